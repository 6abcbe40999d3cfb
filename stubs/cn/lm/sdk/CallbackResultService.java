package cn.lm.sdk;

/**
 * Replacement of the channel SDK's session store: the signed-in account's register data and the
 * init config's logos.
 */
public class CallbackResultService {
    public static final Session mSession = new Session();
    public static final InitResult initResult = new InitResult();

    public static class Session {
        public String user_id = "";
        public String game_register_time = "";
        public String sub_game_register_time = "";
        public String register_channel = "";
    }

    public static class InitResult {
        public String light_logo = "";
        public String dark_logo = "";
        public String login_logo = "";
        public String left_logo = "";
        public String right_logo = "";
        public int hongbao;
    }

    public static void setParms(String userId) {
        mSession.user_id = userId;
    }
}
