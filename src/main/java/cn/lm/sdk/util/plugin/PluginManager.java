/*
 * Keeps one shared list of plug-in objects. initApplication fills the list from the manifest and
 * then starts each plug-in; every other method passes the same call to each plug-in in the order
 * they were loaded. Calls made before initApplication reach no plug-in, because the list starts
 * empty.
 */
package cn.lm.sdk.util.plugin;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import fusion.lm.channel.util.IHandler;
import fusion.lm.communal.SdkCallBack;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.verify.InterfaceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Loads the analytics plug-ins that the meta-data fusion_lm_plugins names (class names, separated
 * by commas) and hands every call on to each.
 */
public class PluginManager {
    /**
     * Created lazily under the class lock in getInstance, so the SDK and the analytics calls share
     * this one list.
     */
    private static PluginManager instance;
    private final List<InterfaceListener> plugins = new ArrayList<>();

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Plug-ins are called in load order. An exception thrown by one plug-in leaves this loop, so
     * the plug-ins after it miss that call.
     */
    private void each(Consumer<InterfaceListener> call) {
        for (InterfaceListener plugin : plugins) {
            call.accept(plugin);
        }
    }

    public void initApplication(Application application) {
        // The meta-data value is split on commas and each part is trimmed. For example "a.B, ,c.D"
        // loads a.B, skips the blank part and loads c.D.
        for (String className : ManifestUtil.getMetaString(application, "fusion_lm_plugins").split(",")) {
            if (TextUtils.isEmpty(className.trim())) {
                continue;
            }
            try {
                // Each class needs a no-argument constructor and must implement InterfaceListener.
                // A missing class, a wrong type or a failing constructor is only logged, and the
                // remaining names still load.
                plugins.add((InterfaceListener) Class.forName(className.trim()).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                LmGameLogger.e("lmgame_sdk", "plug-in " + className + " can't be created: " + e);
            }
        }
        // Plug-ins are started only after every name has been tried, so they start in the same
        // order in which they were loaded.
        each(p -> p.initApplication(application));
    }

    public void initPrivacy(Context context, String registerChannel, String currentChannel) {
        each(p -> p.initPrivacy(context, registerChannel, currentChannel));
    }

    public void setAccountId(String accountId) {
        each(p -> p.setAccountId(accountId));
    }

    public void clearAccountId() {
        each(InterfaceListener::clearAccountId);
    }

    public void setCommonParmsByJson(JSONObject jsonObject) {
        each(p -> p.setCommonParmsByJson(jsonObject));
    }

    public void setCommonParms(Map<String, String> map) {
        each(p -> p.setCommonParms(map));
    }

    public void setTrackEvent(String eventName, JSONObject properties) {
        each(p -> p.setTrackEvent(eventName, properties));
    }

    public void setTrackEvent(String eventName) {
        each(p -> p.setTrackEvent(eventName));
    }

    public void registerDynamicSuperProperties(List<IHandler> handlers) {
        each(p -> p.registerDynamicSuperProperties(handlers));
    }

    public void setUserSetByJson(JSONObject jsonObject) {
        each(p -> p.setUserSetByJson(jsonObject));
    }

    public void setUserSet(Map<String, String> map) {
        each(p -> p.setUserSet(map));
    }

    /**
     * Every plug-in gets the same callback. It may therefore answer once per plug-in, or never
     * when no plug-in loaded.
     */
    public void getDistinctId(SdkCallBack callback) {
        each(p -> p.getDistinctId(callback));
    }
}
