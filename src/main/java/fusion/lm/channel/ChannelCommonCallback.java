package fusion.lm.channel;

/**
 * Answer of one SDK call: code 0 is success, any other code a failure described by msg.
 */
public interface ChannelCommonCallback {
    void callback(int code, String msg);
}
