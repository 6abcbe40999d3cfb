/*
 * Covers the SDK's start. A reachable server gives OnInitSuc, stores settings from its answer and
 * turns the init state on; an unreachable one gives OnInitFailed and leaves it off. The last test
 * turns on delayed statistics in the manifest metadata, replays application create, and checks
 * that init then starts the monitor again with the current activity.
 */
package com.brarotra.test;

import android.app.Application;

import cn.lm.sdk.CallbackResultService;

import fusion.lm.communal.utils.various.SharePreferencesUtil;
import fusion.lm.means.proxy.FusionPlatformLifecycle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InitTest extends SdkTestCase {

    @Test
    public void initSdkTakesTheServerConfigAndAnswersOnInitSuc() {
        initSdk();
        assertEquals(1, count(unity(), "GameRoot.OnInitSuc"));
        // open_updata and the light logo both come from the server's init answer.
        assertEquals("1", SharePreferencesUtil.getString(activity, "open_updata", ""));
        assertEquals("logo_light_101", CallbackResultService.initResult.light_logo);
        assertTrue(sdk().getInitState());
    }

    @Test
    public void initSdkAnswersOnInitFailedWhenTheServerCantBeReached() {
        // Stopping the server before initSdk makes the init request fail.
        server.stop();
        initSdk();
        assertEquals(1, count(unity(), "GameRoot.OnInitFailed"));
        assertEquals(0, count(unity(), "OnInitSuc"));
        assertFalse(sdk().getInitState());
    }

    @Test
    public void delayedActivationResumesTheMonitorWithTheInitActivityOnceTheServerSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        // The package info is mutable here, so the flag is set before onApplicationCreate reads
        // it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("fusion_statistics_active", true);
        FusionPlatformLifecycle.getInstance().onApplicationCreate(app);
        assertEquals(1, count(logs("MonitorManage"), "collectInit [longmao, 2.4, true]"));
        initSdk();
        // each first one came before the switch, with the manifest's setting
        assertEquals(2, count(logs("MonitorManage"), "collectInit [longmao, 2.4, false]"));
        // Two resumes carry the current activity and none carry null, so the replayed resume gets
        // the activity that initSdk was given.
        assertEquals(2, count(logs("MonitorManage"), "onResume [" + activity + "]"));
        assertEquals(0, count(logs("MonitorManage"), "onResume [null]"));
    }
}
