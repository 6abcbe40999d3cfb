package fusion.lm.communal.bean;

/**
 * Common answer of the fusion server: code 0 is success; data.d carries the result as JSON text.
 */
public class BaseResultInfo {
    private int code = -1;
    private String msg = "";
    private Data data = new Data();

    public static class Data {
        private String d = "{}";

        public String getD() {
            return d;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
