package fusion.lm.communal.utils;

public class Constantsly {
    /** Name of the channel served by cn.lm.sdk. */
    public static final String CHANNEL_NAME = "longmao";
}
