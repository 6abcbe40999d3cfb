package fusion.lm.means.callback;

/**
 * Answer of one SDK call: code 0 is success, any other code a failure described by msg.
 */
public interface ICommonCallBack {
    void callback(int code, String msg);
}
