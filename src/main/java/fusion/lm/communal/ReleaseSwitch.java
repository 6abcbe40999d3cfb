package fusion.lm.communal;

public class ReleaseSwitch {
    /** Whether the SDK writes its log. */
    public static boolean SHOW_LOG = true;
}
