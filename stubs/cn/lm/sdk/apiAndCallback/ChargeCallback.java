package cn.lm.sdk.apiAndCallback;

/**
 * Replacement of the channel SDK's callback: code 0 is success.
 */
public interface ChargeCallback {
    void callback(int code, String msg);
}
