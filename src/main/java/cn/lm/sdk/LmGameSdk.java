package cn.lm.sdk;

import android.content.Context;

import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.means.proxy.FusionCommonSdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The channel module of this app, named by the meta-data fusion_lm_channel_module.
 */
public class LmGameSdk extends GameSdk {
    /** The channel file packed in the app's assets. */
    public static final String CHANNEL_FILE = "lm_channel.properties";

    @Override
    public String getNotifyUrl() {
        return PolymerUrls.getInstance().getUrl(3, "pay", "notify");
    }

    /**
     * The channel file's values (tf_planid, tf_pfname, package_id, ...), or null without one.
     */
    @Override
    public Map<String, String> getPakeageChannelInfo() {
        Context context = FusionCommonSdk.getInstance().getContext();
        try (InputStream in = context.getAssets().open(CHANNEL_FILE)) {
            Properties properties = new Properties();
            properties.load(in);
            Map<String, String> channel = new HashMap<>();
            for (String key : properties.stringPropertyNames()) {
                channel.put(key, properties.getProperty(key));
            }
            return channel;
        } catch (IOException e) {
            return null;
        }
    }
}
