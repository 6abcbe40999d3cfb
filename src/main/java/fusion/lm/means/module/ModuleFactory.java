package fusion.lm.means.module;

import android.app.Application;

import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.means.proxy.FusionPlatformLifecycle;

/**
 * Creates the channel module that the meta-data fusion_lm_channel_module names.
 */
public class ModuleFactory {
    private static ModuleFactory instance;

    public static synchronized ModuleFactory getInstance() {
        if (instance == null) {
            instance = new ModuleFactory();
        }
        return instance;
    }

    /**
     * Creates the channel module and registers it for the lifecycle calls.
     *
     * @return the module, or null when it can't be created
     */
    public CommonInterface getChannelModule(Application application) {
        String className = ManifestUtil.getMetaString(application, "fusion_lm_channel_module");
        try {
            CommonInterface module = (CommonInterface) Class.forName(className).getDeclaredConstructor().newInstance();
            FusionPlatformLifecycle.getInstance().register(module);
            return module;
        } catch (Exception e) {
            LmGameLogger.e("lmgame_sdk", "channel module " + className + " can't be created: " + e);
            return null;
        }
    }
}
