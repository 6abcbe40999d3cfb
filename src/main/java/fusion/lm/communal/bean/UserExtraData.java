package fusion.lm.communal.bean;

import fusion.lm.means.proxy.FusionUserExtraData;

/**
 * The role data the game submitted last.
 */
public class UserExtraData {
    private static FusionUserExtraData params;

    public static void setParams(FusionUserExtraData data) {
        params = data;
    }
}
