package fusion.lm.channel;

/**
 * A module that the fusion SDK loads for one channel.
 */
public interface ChannelModule {
    /**
     * The module's class name, used to call channel-specific methods by reflection.
     */
    String getModuleName();

    void getChannelHwSubscriptionState(String userInfo, ChannelCommonCallback callback);
}
