package cn.lm.sdk.apiAndCallback;

/**
 * Replacement of the channel SDK's exit callback: code 0 confirms, any other cancels.
 */
public interface ExitCallback {
    void onFinish(String msg, int code);
}
