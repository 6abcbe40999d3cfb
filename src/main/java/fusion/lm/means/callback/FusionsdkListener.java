package fusion.lm.means.callback;

/**
 * The game's listener: every result of the SDK reaches the game through it.
 */
public interface FusionsdkListener {
    void initSuc(String msg);

    void initFailed(String msg);

    /**
     * @param msg JSON with user_id, new_sign, time, cp_ext, guid, channelId, channelVersion,
     *            packageId, age, realNameStatus and isVisitors
     */
    void onLoginSuc(String msg);

    void onLoginFailed(String msg);

    void onLogout(boolean isLogoutAccount);

    void onPaySuc(String msg);

    void onPayFail(String msg);

    void onExit();

    void onResult(int code, String msg);
}
