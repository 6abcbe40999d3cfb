package fusion.lm.communal;

/**
 * Answer of one SDK call: code 0 is success, any other code a failure described by msg.
 */
public interface SdkCallBack {
    void callback(int code, String msg);
}
