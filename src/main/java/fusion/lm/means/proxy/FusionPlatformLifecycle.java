/*
 * A singleton that keeps two lists of modules, one for each lifecycle interface, and passes each
 * lifecycle call to every module in its list in registration order. onApplicationCreate also
 * initialises PluginManager before the modules' onCreate, then registers
 * FusionActivityLifecycleCallback with the application. The state-saving methods only log.
 */
package fusion.lm.means.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.lm.sdk.util.plugin.PluginManager;

import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.means.callback.ActivityCallback;
import fusion.lm.means.callback.Appication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Hands the application's and the activities' lifecycle calls to the registered modules.
 */
public class FusionPlatformLifecycle {
    private static FusionPlatformLifecycle instance;
    /**
     * A module that implements both interfaces sits in both lists.
     */
    private final List<Appication> applicationCallbacks = new ArrayList<>();
    private final List<ActivityCallback> activityCallbacks = new ArrayList<>();

    public static synchronized FusionPlatformLifecycle getInstance() {
        if (instance == null) {
            instance = new FusionPlatformLifecycle();
        }
        return instance;
    }

    /**
     * Registers a module for the lifecycle calls of each kind it implements.
     */
    public void register(Object module) {
        // A module implementing neither interface is ignored. Registering the same module twice
        // adds it twice, so it then receives every call twice.
        if (module instanceof Appication) {
            applicationCallbacks.add((Appication) module);
        }
        if (module instanceof ActivityCallback) {
            activityCallbacks.add((ActivityCallback) module);
        }
    }

    /**
     * Calls run one after another on the caller's thread. An exception from one module stops the
     * loop, so later modules miss that call.
     */
    private void eachApplication(Consumer<Appication> call) {
        for (Appication callback : applicationCallbacks) {
            call.accept(callback);
        }
    }

    private void eachActivity(Consumer<ActivityCallback> call) {
        for (ActivityCallback callback : activityCallbacks) {
            call.accept(callback);
        }
    }

    public void onApplicationAttachBaseContext(Application application, Context base) {
        eachApplication(c -> c.onAttachBaseContext(application, base));
    }

    public void onApplicationCreate(Application application) {
        // PluginManager is initialised before any module's onCreate runs.
        PluginManager.getInstance().initApplication(application);
        eachApplication(c -> c.onCreate(application));
        // Registered after the modules' onCreate. A second call of this method registers a second
        // callback.
        application.registerActivityLifecycleCallbacks(new FusionActivityLifecycleCallback());
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        eachApplication(c -> c.onConfigurationChanged(application, newConfig));
    }

    public void onTerminate(Application application) {
        eachApplication(c -> c.onTerminate(application));
    }

    /**
     * Passed on unchanged, without filtering by request code.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        eachActivity(c -> c.onActivityResult(activity, requestCode, resultCode, data));
    }

    public void onBackPressed(Activity activity) {
        eachActivity(c -> c.onBackPressed(activity));
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        eachActivity(c -> c.onConfigurationChanged(activity, newConfig));
    }

    /**
     * These activity methods reach only modules registered by the time of the call; a module
     * registered later misses the earlier events.
     */
    public void onStart(Activity activity) {
        eachActivity(c -> c.onStart(activity));
    }

    public void onPause(Activity activity) {
        eachActivity(c -> c.onPause(activity));
    }

    public void onResume(Activity activity) {
        eachActivity(c -> c.onResume(activity));
    }

    public void onNewIntent(Activity activity, Intent intent) {
        eachActivity(c -> c.onNewIntent(activity, intent));
    }

    /**
     * Every module sees the same arrays, so a module that changes them affects the modules after
     * it.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        eachActivity(c -> c.onRequestPermissionsResult(activity, requestCode, permissions, grantResults));
    }

    public void onStop(Activity activity) {
        eachActivity(c -> c.onStop(activity));
    }

    public void onDestroy(Activity activity) {
        eachActivity(c -> c.onDestroy(activity));
    }

    public void onRestart(Activity activity) {
        eachActivity(c -> c.onRestart(activity));
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        eachActivity(c -> c.onWindowFocusChanged(activity, hasFocus));
    }

    /**
     * No channel module keeps state of its own in the activity's bundle.
     */
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        // outState isn't passed to any module, and nothing is written to it.
        LmGameLogger.d("lmgame_sdk", "onSaveInstanceState");
    }

    /**
     * savedInstanceState isn't passed on either. This only logs.
     */
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        LmGameLogger.d("lmgame_sdk", "onRestoreInstanceState");
    }
}
