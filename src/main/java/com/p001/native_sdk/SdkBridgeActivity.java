/*
 * Unity player activity that forwards each lifecycle, result, permission, configuration and
 * window-focus callback to the FusionCommonSdk singleton. In each override the superclass runs
 * first and the SDK hook second. The back key is handed to the SDK exit flow instead of the
 * default behavior.
 */
package com.p001.native_sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import fusion.lm.means.proxy.FusionCommonSdk;

public class SdkBridgeActivity extends UnityPlayerActivity {
    /**
     * Instance fields, separate from SdkBridge's static fields of the same names; SdkBridge reads
     * only its own.
     */
    private String _tag = "MainActivity";
    private boolean _initSuc = false;
    private String _userId = "";
    private long _roldId = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass handles the result first, then the SDK gets the same request and result
        // codes.
        FusionCommonSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling does not run; the SDK
        // back hook runs, then the SDK exit flow starts.
        FusionCommonSdk.getInstance().onBackPressed(this);
        FusionCommonSdk.getInstance().FusionExit(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FusionCommonSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FusionCommonSdk.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FusionCommonSdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FusionCommonSdk.getInstance().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FusionCommonSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK gets the same arrays the superclass saw, after the superclass has handled them.
        FusionCommonSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FusionCommonSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK hook runs after super.onDestroy.
        FusionCommonSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FusionCommonSdk.getInstance().onRestart(this);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FusionCommonSdk.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FusionCommonSdk.getInstance().onSaveInstanceState(this,outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        FusionCommonSdk.getInstance().onRestoreInstanceState(this,savedInstanceState);
    }
}
