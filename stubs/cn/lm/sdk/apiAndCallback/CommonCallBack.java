package cn.lm.sdk.apiAndCallback;

/**
 * Replacement of the channel SDK's callback for events the game didn't ask for.
 */
public interface CommonCallBack {
    void realNameOnFinish(String msg);
}
