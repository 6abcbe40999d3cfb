/*
 * Builds one shared set of game parameters, created lazily from FusionCommonSdk's context. That
 * context must therefore exist before the first getInstance call. The game ids, app key and app
 * label are read once in the constructor. The three channel values start as "" and change only
 * through their setters; PolymerChannelSdk reads the package id for every login answer.
 */
package fusion.lm.communal.primary;

import android.content.Context;

import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.means.proxy.FusionCommonSdk;

/**
 * The fusion ids of this game, read from the manifest's meta-data, and the values of the channel
 * file packed in the app. No getter returns null.
 */
public class PolymerParams {
    private static PolymerParams instance;
    /**
     * fusion_lm_gameid and fusion_lm_game_id are separate meta-data keys, kept in separate fields.
     */
    private final String pfGameId;
    private final String gameId;
    private final String appKey;
    private final String gameName;
    private String tf_planId = "";
    private String tf_pfname = "";
    /**
     * Stays "" until setNaf_package_id is called, so logins before then report an empty packageId.
     */
    private String naf_package_id = "";

    private PolymerParams(Context context) {
        pfGameId = ManifestUtil.getMetaString(context, "fusion_lm_gameid");
        gameId = ManifestUtil.getMetaString(context, "fusion_lm_game_id");
        appKey = ManifestUtil.getMetaString(context, "fusion_lm_appkey");
        // The label shown on the launcher, converted to text.
        gameName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static synchronized PolymerParams getInstance() {
        if (instance == null) {
            instance = new PolymerParams(FusionCommonSdk.getInstance().getContext());
        }
        return instance;
    }

    public String getFusionPfGameId() {
        return pfGameId;
    }

    public String getFusionGameId() {
        return gameId;
    }

    public String getFusionAppKey() {
        return appKey;
    }

    public String getFusionGameName() {
        return gameName;
    }

    public String getFusionPackageId() {
        return naf_package_id;
    }

    public String getTf_planId() {
        return tf_planId;
    }

    public void setTf_planId(String tf_planId) {
        this.tf_planId = tf_planId;
    }

    public String getTf_pfname() {
        return tf_pfname;
    }

    public void setTf_pfname(String tf_pfname) {
        this.tf_pfname = tf_pfname;
    }

    public void setNaf_package_id(String naf_package_id) {
        this.naf_package_id = naf_package_id;
    }
}
