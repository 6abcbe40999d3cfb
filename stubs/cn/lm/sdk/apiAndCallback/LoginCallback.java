package cn.lm.sdk.apiAndCallback;

/**
 * Replacement of the channel SDK's sign-in callback: code 0 is a signed-in account.
 */
public interface LoginCallback {
    void callback(int code, String userid, String timer, String sign, String mMsg, int age, int realNameStatus, int isVisitors);
}
