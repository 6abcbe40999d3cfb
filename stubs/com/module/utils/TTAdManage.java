package com.module.utils;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the ad SDK (ads are not rebuilt): logs each call under the tag TTAdManage.
 */
public class TTAdManage {
    private static TTAdManage instance;

    public static synchronized TTAdManage getInstance() {
        if (instance == null) {
            instance = new TTAdManage();
        }
        return instance;
    }

    public void collectInit(Application application, String channel, String version, boolean delayed) {
        Log.i("TTAdManage", "collectInit " + channel + " " + version + " delayed=" + delayed);
    }

    public void onDestroy(Application application) {
        Log.i("TTAdManage", "onDestroy");
    }
}
