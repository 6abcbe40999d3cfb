/*
 * The application events a channel module receives. FusionPlatformLifecycle forwards them to
 * registered modules in the order they were registered.
 */
package fusion.lm.means.callback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle of a channel module.
 */
public interface Appication {
    void onCreate(Application application);

    /**
     * base is the context the application received in attachBaseContext.
     */
    void onAttachBaseContext(Application application, Context base);

    void onConfigurationChanged(Application application, Configuration newConfig);

    void onTerminate(Application application);
}
