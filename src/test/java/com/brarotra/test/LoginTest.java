/*
 * Follows sign-in from the bridge to the game. A verified login sends OnLoginSuc with an
 * eleven-key user JSON after "AuthSuccess#". The first login also counts as a registration in
 * analytics and the monitor; later ones count only as logins. A failed verification, an incomplete
 * login answer, a logout and a tap on the float ball each leave no signed-in state, and the ball
 * appears only after submit(3).
 */
package com.brarotra.test;

import android.view.View;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.ui.floatView.FlyingBall;

import com.p001.native_sdk.SdkBridge;

import fusion.lm.communal.primary.PolymerChannelSdk;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.proxy.FusionCommonSdk;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends SdkTestCase {

    private View ball() {
        return activity.findViewById(android.R.id.content).findViewWithTag(FlyingBall.TAG);
    }

    @Test
    public void loginIsVerifiedRegistersTheFirstTimeAndLogsInPlainlyAfter() throws Exception {
        initSdk();
        login();
        List<String> messages = unity();
        String login = messages.get(messages.size() - 1);
        assertTrue(login, login.startsWith("GameRoot.OnLoginSuc AuthSuccess#"));
        // The user JSON is everything after the first '#'.
        JSONObject user = new JSONObject(login.substring(login.indexOf('#') + 1));
        assertEquals(11, user.length());
        assertEquals("3001", user.getString("packageId"));
        assertEquals("1", user.getString("isVisitors"));
        assertTrue(sdk().getLoginState());
        assertEquals("longmao", CallbackResultService.mSession.register_channel);
        assertEquals(1, count(logs("TDAnalytics"), "track register "));
        assertEquals(1, count(logs("MonitorManage"), "collectRegister"));

        // On a second login the register counts stay at 1 while account_login reaches 2, so only
        // the first sign-in counts as a registration.
        login();
        assertEquals(2, count(unity(), "OnLoginSuc"));
        assertEquals(1, count(logs("TDAnalytics"), "track register "));
        assertEquals(2, count(logs("TDAnalytics"), "track account_login "));
        assertEquals(1, count(logs("MonitorManage"), "collectRegister"));
    }

    @Test
    public void loginFailsWhenTheServerCantVerifyIt() {
        initSdk();
        server.stop();
        login();
        assertEquals(1, count(unity(), "GameRoot.OnLoginFailed"));
        assertFalse(sdk().getLoginState());
    }

    @Test
    public void loginAnswerMissingAKeyAnswersOnLoginFailed() throws Exception {
        initSdk();
        login();
        // Reflection reaches the channel module's private listener so a login answer can be fed in
        // directly. The answer below lacks keys, which makes the SDK send OnLoginFailed.
        Field module = FusionCommonSdk.class.getDeclaredField("channelModule");
        module.setAccessible(true);
        Field listener = PolymerChannelSdk.class.getDeclaredField("globalListener");
        listener.setAccessible(true);
        ((FusionsdkListener) listener.get(module.get(sdk()))).onLoginSuc("{\"user_id\":\"10002\"}");
        assertEquals(1, count(unity(), "GameRoot.OnLoginFailed"));
    }

    @Test
    public void logoutHidesTheFloatBallAndClearsTheAnalyticsAccount() {
        initSdk();
        login();
        submit(3);
        assertTrue(ball() != null);
        SdkBridge.Logout("GameRoot", "x");
        settle();
        assertEquals(1, count(unity(), "GameRoot.OnLogout"));
        assertNull(ball());
        assertFalse(sdk().getLoginState());
        sdk().setTrackEvent("after_logout");
        List<String> events = logs("TDAnalytics");
        // After logout the account id in the event line is empty, as the space right after '='
        // shows.
        assertTrue(events.get(events.size() - 1).contains("#account_id= "));
    }

    @Test
    public void tappingTheFloatBallSwitchesAccount() {
        initSdk();
        login();
        submit(3);
        // The click acts at once; settle lets the logout answer arrive before the asserts.
        ball().performClick();
        settle();
        assertEquals(1, count(unity(), "GameRoot.OnLogout"));
        assertFalse(sdk().getLoginState());
        assertNull(ball());
    }
}
