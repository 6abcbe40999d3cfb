package fusion.lm.verify;

/**
 * Answer of one SDK call: code 0 is success, any other code a failure described by msg.
 */
public interface JGVerifyListener {
    void callback(int code, String msg);
}
