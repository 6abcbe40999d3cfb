package fusion.lm.communal.primary.listenercallbacks;

import java.util.Map;

public interface loginStateListener {
    /**
     * @param extra  what the channel's login returned, sent to the fusion server for verification
     * @param verify called off the main thread once the server has verified the login
     */
    void onLoginSuc(Map<String, String> extra, IverifyListener verify);

    void onLoginFailed(String msg);

    void onLogout(boolean isLogoutAccount);
}
