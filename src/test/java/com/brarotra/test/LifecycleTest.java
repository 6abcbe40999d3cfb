/*
 * Checks what happens around the activity rather than through API calls. It covers the set-up done
 * at application create, the crash handler, the screen density and splash overlay, lifecycle and
 * permission results passed to the channel module, and a trace file of SDK steps. The base class
 * has already started the application and SdkBridgeActivity before each test, so several tests
 * only read the logs and files that start left behind.
 */
package com.brarotra.test;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.p001.native_sdk.SdkBridgeActivity;

import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.utils.CrashHandler;
import fusion.lm.communal.utils.various.SdkFileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LifecycleTest extends SdkTestCase {

    @Test
    public void applicationCreateSetsUpTheSdkAndTheChannelModule() {
        Application app = RuntimeEnvironment.getApplication();
        // No initSdk runs here: every one of these results comes from application create alone.
        assertEquals(1, count(logs("Unicorn"), "config qiyu_app_key_demo"));
        assertTrue(app.getDatabasePath("fusion_jg.db").exists());
        assertTrue(app.getDatabasePath("fusion_jg_check.db").exists());
        assertEquals("2001", PolymerParams.getInstance().getTf_planId());
        assertEquals("lmgame", PolymerParams.getInstance().getTf_pfname());
        assertEquals("3001", PolymerParams.getInstance().getFusionPackageId());
        assertEquals(1, count(logs("MonitorManage"), "collectInit [longmao, 2.4, false]"));
        assertEquals(1, count(logs("TTAdManage"), "collectInit longmao 2.4 delayed=false"));
    }

    @Test
    public void crashesAreRecordedAndHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is swapped for one that records, so the crash handler installed
        // below can be seen handing the throwable on. The finally block restores the original for
        // later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            CrashHandler.getInstance().init(activity);
            RuntimeException crash = new RuntimeException("boom");
            // This calls whatever default handler is installed now, which after init is the crash
            // handler and not the lambda directly.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.get(0));
            String recorded = new String(Files.readAllBytes(new File(activity.getFilesDir(), CrashHandler.FILE_NAME).toPath()));
            assertTrue(recorded.contains("java.lang.RuntimeException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void activitiesGetTheAdaptedDensityAndTheEntryActivityOneSplash() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Density is scaled so that the shorter screen side is 360 units; for example, a shorter
        // side of 1080 px gives density 3.
        assertEquals(Math.min(metrics.widthPixels, metrics.heightPixels) / 360f, metrics.density, 0.001f);
        // the overlay shows, fades and is removed while the activity starts
        assertEquals(1, count(logs("lmgame_sdk"), "drawable:android.graphics.drawable.BitmapDrawable"));
        assertEquals(1, count(logs("lmgame_sdk"), "onAnimationEnd"));
        // Even after a second SdkBridgeActivity starts, only one animation start is logged.
        Robolectric.buildActivity(SdkBridgeActivity.class).setup();
        assertEquals(1, count(logs("lmgame_sdk"), "onAnimationStart"));
    }

    @Test
    public void activityLifecycleReachesTheChannelModule() {
        initSdk();
        login();
        assertEquals(1, count(logs("MonitorManage"), "onResume"));
        // Of these two results, which differ only in request code, only one reaches the permission
        // helper.
        activity.onRequestPermissionsResult(1110, new String[]{"android.permission.CAMERA"}, new int[]{0});
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(1, count(logs("PermissionHelper"), "android.permission.CAMERA granted=true"));
        // The controller must run pause, stop and destroy in this order. The monitor logs exactly
        // one onPause.
        controller.pause().stop().destroy();
        assertEquals(1, count(logs("MonitorManage"), "onPause"));
        // After destroy, sdk_uid is stored as an empty string rather than removed.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("sdk_uid", null));
        // The broadcast is limited to this package. After destroy it produces no OnLogout.
        activity.sendBroadcast(new Intent("cn.lm.change.user").setPackage(activity.getPackageName()));
        settle();
        assertEquals(0, count(unity(), "OnLogout"));
    }

    @Test
    public void sdkCallsAreTracedToAFile() throws Exception {
        initSdk();
        login();
        // The trace file gets one line per SDK step, in order: init first, then login.
        List<String> trace = Files.readAllLines(SdkFileUtil.getTraceFile(activity).toPath());
        assertTrue(trace.get(0).endsWith("1.init    初始化动作"));
        assertTrue(trace.get(1).endsWith("2.login    登录动作"));
    }
}
