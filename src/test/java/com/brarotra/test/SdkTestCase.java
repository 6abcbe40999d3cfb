/*
 * Base class for the SDK tests. Before each test it starts the server and the bridge activity and
 * hands the activity to SdkBridge. After each test it stops the server and nulls every static
 * field whose type is its own class in the listed classes, so the next getInstance builds fresh
 * state. Helpers read Robolectric's log lines by tag and drive the bridge calls, each followed by
 * settle so the answers are logged before any assert.
 */
package com.brarotra.test;

import cn.lm.sdk.SdkCenterManger;
import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.ui.floatView.FlyingBall;
import cn.lm.sdk.util.plugin.PluginManager;

import com.collect.monitor.lmsdk.MonitorManage;
import com.module.utils.TTAdManage;
import com.p001.native_sdk.SdkBridge;
import com.p001.native_sdk.SdkBridgeActivity;

import fusion.lm.communal.bean.JjyzUserInfo;
import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.sql.JGCheckDbHelper;
import fusion.lm.communal.sql.JGDbHelper;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.CrashHandler;
import fusion.lm.communal.utils.various.PermissionHelper;
import fusion.lm.communal.utils.various.PhoneInfo;
import fusion.lm.communal.utils.various.ResUtils;
import fusion.lm.communal.utils.various.SdkFileUtil;
import fusion.lm.means.module.ModuleFactory;
import fusion.lm.means.proxy.FusionCommonSdk;
import fusion.lm.means.proxy.FusionPlatformLifecycle;
import fusionserver.FusionServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app, SdkBridgeActivity and the fusion server stand-in as the example does; after
 * each test, the process-wide singletons are dropped, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * Only static fields typed as the class itself are cleared; any other static state in these
     * classes stays as it is.
     */
    private static final Class<?>[] SINGLETONS = {FusionCommonSdk.class, FusionPlatformLifecycle.class,
            ModuleFactory.class, PluginManager.class, PolymerParams.class, PolymerUrls.class, JjyzUserInfo.class,
            PermissionHelper.class, SdkFileUtil.class, PhoneInfo.class, ResUtils.class, CrashHandler.class,
            JGDbHelper.class, JGCheckDbHelper.class, SdkCenterManger.class, FlyingBall.class, ApiClient.class,
            TTAdManage.class, MonitorManage.class};
    protected FusionServer server;
    protected ActivityController<SdkBridgeActivity> controller;
    protected SdkBridgeActivity activity;

    @Before
    public void startApp() throws Exception {
        server = RunCalls.startServer();
        controller = Robolectric.buildActivity(SdkBridgeActivity.class).setup();
        activity = controller.get();
        // The activity reaches SdkBridge before any test code runs, and the bridge calls in the
        // tests rely on that.
        SdkBridge.RecieveActivity(activity);
    }

    @After
    public void endProcess() throws Exception {
        server.stop();
        for (Class<?> type : SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                // For example, a static FusionCommonSdk field inside FusionCommonSdk is set to
                // null, while a static String field there is left alone.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    protected static void settle() {
        RunCalls.settle();
    }

    protected static List<String> logs(String tag) {
        // ShadowLog keeps every line of the test, so counts include the lines logged during setup.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The messages Unity got, as "GameObject.Method message". */
    protected static List<String> unity() {
        return logs("UnityPlayer");
    }

    protected static long count(List<String> lines, String part) {
        // This counts lines that contain the text anywhere, so "OnExit" also matches
        // "GameRoot.OnExit".
        return lines.stream().filter(line -> line.contains(part)).count();
    }

    protected static FusionCommonSdk sdk() {
        return FusionCommonSdk.getInstance();
    }

    protected static void initSdk() {
        // Init takes an empty JSON object, and the answer goes to the GameRoot object.
        SdkBridge.InitSdk("GameRoot", "{}");
        settle();
    }

    protected static void login() {
        SdkBridge.Login("GameRoot", "x");
        settle();
    }

    protected static void submit(int type) {
        // Each report sends only the event type and a fixed level of 10.
        SdkBridge.Submit("GameRoot", "{\"type\":" + type + ",\"level\":10}");
        settle();
    }
}
