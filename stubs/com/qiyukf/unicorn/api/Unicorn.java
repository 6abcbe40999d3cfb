package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the customer-service SDK (the service is not rebuilt): keeps its configuration and
 * logs each call under the tag Unicorn.
 */
public class Unicorn {
    private static String appKey;

    public static void config(Context context, String key, YSFOptions options, UnicornImageLoader imageLoader) {
        appKey = key;
        Log.i("Unicorn", "config " + key + " entrance=" + options.statusBarNotificationConfig.notificationEntrance.getName());
    }

    /**
     * @return whether config has run
     */
    public static boolean initSdk() {
        return appKey != null;
    }

    public static void logout() {
        Log.i("Unicorn", "logout");
    }

    public static void clearCache() {
        Log.i("Unicorn", "clearCache");
    }

    public static void openServiceActivity(Context context, String title) {
        Log.i("Unicorn", "openServiceActivity " + title + (appKey == null ? " (not configured)" : ""));
    }
}
