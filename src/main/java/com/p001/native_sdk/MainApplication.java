/*
 * Forwards every Application lifecycle callback to the FusionCommonSdk singleton, in each case
 * after the superclass call has run, and passes this Application so the SDK always receives the
 * same instance. attachBaseContext also hands over the base context.
 */
package com.p001.native_sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import fusion.lm.means.proxy.FusionCommonSdk;

public class MainApplication extends Application {
    private static String _tag = MainApplication.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        FusionCommonSdk.getInstance().onApplicationCreate(this);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FusionCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(this, base);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FusionCommonSdk.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        FusionCommonSdk.getInstance().onApplicationTerminate(this);
    }
}
