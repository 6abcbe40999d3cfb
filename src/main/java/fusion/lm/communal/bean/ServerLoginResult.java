package fusion.lm.communal.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The fusion server's answer to a login verification.
 */
public class ServerLoginResult {
    private int code = -1;
    private String msg = "";
    private String user_id = "";
    private String new_sign = "";
    private String time = "";
    private String cp_ext = "";
    private String guid = "";
    /** Extra values of the login, such as type: registerAndLogin or login. */
    private Map<String, String> ext = new HashMap<>();

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNew_sign() {
        return new_sign;
    }

    public String getTime() {
        return time;
    }

    public String getCp_ext() {
        return cp_ext;
    }

    public String getGuid() {
        return guid;
    }

    public Map<String, String> getExt() {
        return ext;
    }
}
