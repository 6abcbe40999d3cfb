package fusion.lm.communal.bean;

/**
 * The fusion user who is logged in; empty when nobody is.
 */
public class JjyzUserInfo {
    private static JjyzUserInfo instance;
    private String userId = "";

    public static synchronized JjyzUserInfo getInstance() {
        if (instance == null) {
            instance = new JjyzUserInfo();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }
}
