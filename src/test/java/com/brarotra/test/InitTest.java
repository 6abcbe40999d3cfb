package com.brarotra.test;

import cn.lm.sdk.CallbackResultService;

import fusion.lm.communal.utils.various.SharePreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InitTest extends SdkTestCase {

    @Test
    public void initSdkTakesTheServerConfigAndAnswersOnInitSuc() {
        initSdk();
        assertEquals(1, count(unity(), "GameRoot.OnInitSuc"));
        assertEquals("1", SharePreferencesUtil.getString(activity, "open_updata", ""));
        assertEquals("logo_light_101", CallbackResultService.initResult.light_logo);
        assertTrue(sdk().getInitState());
    }

    @Test
    public void initSdkAnswersOnInitFailedWhenTheServerCantBeReached() {
        server.stop();
        initSdk();
        assertEquals(1, count(unity(), "GameRoot.OnInitFailed"));
        assertEquals(0, count(unity(), "OnInitSuc"));
        assertFalse(sdk().getInitState());
    }
}
