/*
 * Exercises the public FusionCommonSdk calls one group at a time: the float ball, channel info and
 * state, the device id, real-name state, play time, browser and survey links, calls by name, role
 * services, customer service, and calls the channel turns down. Callbacks are gathered in answers
 * as "code msg" strings so that codes and order can be asserted together. Effects outside the SDK
 * are read from Robolectric's started intents, from the view tree and from tagged log lines. Tests
 * about accounts call initSdk and login before the call they check.
 */
package com.brarotra.test;

import android.content.Intent;
import android.view.View;

import fusion.lm.communal.bean.CheckRealNameInfo;
import fusion.lm.communal.ui.act.MessageActivity;
import fusion.lm.means.callback.FusionQuestionnaire;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApiTest extends SdkTestCase {
    /**
     * Each callback appends "code msg" in call order. Later asserts index into this list, so the
     * order of calls within a test matters.
     */
    private final List<String> answers = new ArrayList<>();

    private void answer(int code, String msg) {
        answers.add(code + " " + msg);
    }

    private View ball() {
        // The ball is found by its tag under the content view; null means it is not on screen.
        return activity.findViewById(android.R.id.content).findViewWithTag("lm_flying_ball");
    }

    @Test
    public void floatBallShowsAndHides() {
        initSdk();
        sdk().showFloat(activity);
        assertNotNull(ball());
        sdk().hideFloat(activity);
        assertNull(ball());
        // After hideFloat removed the ball, this call puts it back.
        sdk().FusionShowDetailByFloatView(activity);
        assertNotNull(ball());
    }

    @Test
    public void channelInfoAndState() throws Exception {
        // Channel info and ids can be read before initSdk. Only the state flags wait for init and
        // login.
        JSONObject info = new JSONObject(sdk().FusionShowInfo(activity));
        assertEquals(1001, info.getInt("pgGameId"));
        assertEquals(101, info.getInt("gameId"));
        assertEquals("lm_client_01", info.getString("LeBianClientChld"));
        assertEquals("2001", info.getString("bpSubGameId"));
        assertEquals("com.brarotra.test", info.getString("packageName"));
        assertEquals(1001, sdk().getChannelId());
        assertEquals("longmao", sdk().getChannelName());
        assertEquals("longmao", sdk().FusionChannel(activity));
        assertEquals("2.4", sdk().getChannelVersion());
        assertEquals("3001", sdk().getPackageId());
        // All three flags start false. Only init and login are turned on below; the check state is
        // not asserted afterwards.
        assertFalse(sdk().getInitState() || sdk().getLoginState() || sdk().getCheckState());
        initSdk();
        login();
        assertTrue(sdk().getInitState() && sdk().getLoginState());
    }

    @Test
    public void utmaIsTheDevicesAndNeedsAnActivity() throws Exception {
        // The value is 32 lowercase hex characters and is the same on a second call. An
        // Application context in place of an Activity makes the call throw.
        String utma = sdk().getUtma(activity);
        assertTrue(utma.matches("[0-9a-f]{32}"));
        assertEquals(utma, sdk().getUtma(activity));
        assertThrows(Exception.class, () -> sdk().getUtma(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void realNameStateFollowsTheSignIn() {
        initSdk();
        // Asked before sign-in, the SDK answers age 0 and not real-named, so answers gets "0
        // false".
        sdk().onGetRealNameInfo(activity, (isRealName, age) -> answer(age, String.valueOf(isRealName)));
        login();
        // Signing in sends exactly one OnResult message to the game object.
        assertEquals(1, count(unity(), "GameRoot.OnResult"));
        sdk().onGetRealNameInfo(activity, (isRealName, age) -> answer(age, String.valueOf(isRealName)));
        assertEquals(List.of("0 false", "18 true"), answers);
        // A result equal to the current one (real-named, 18) sends no new OnResult. The false/0
        // result below does, which raises the count to 2.
        sdk().checkRealNameInfo(activity, new CheckRealNameInfo(true, 18));
        settle();
        assertEquals(1, count(unity(), "GameRoot.OnResult"));
        sdk().checkRealNameInfo(activity, new CheckRealNameInfo(false, 0));
        settle();
        assertEquals(2, count(unity(), "GameRoot.OnResult"));
        // Signing in again adds no OnResult, so the count stays at 2.
        login();
        assertEquals(2, count(unity(), "GameRoot.OnResult"));
    }

    @Test
    public void accountTimesAddUpForTheSignedInAccount() {
        initSdk();
        // Before login the upload is refused with code 1. After login the uploads of 60 and 30 add
        // up to a total of 90.
        sdk().uploadAccountTimes(activity, 60);
        login();
        sdk().uploadAccountTimes(activity, 60);
        sdk().uploadAccountTimes(activity, 30);
        settle();
        List<String> results = logs("MainActivity");
        assertEquals(1, count(results, "code=1 msg=no signed-in account"));
        assertEquals(1, count(results, "\"total\":90"));
    }

    @Test
    public void browserAndThirdPartySurveyOpenTheUrl() {
        sdk().openBrowser(activity, "https://example.com/a");
        // Each intent is taken right after its call, because getNextStartedActivity hands them out
        // in start order.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        sdk().FusionCallThirdPartySurvey(activity, "https://example.com/survey");
        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/a", browser.getDataString());
        assertEquals(Intent.ACTION_VIEW, survey.getAction());
        assertEquals("https://example.com/survey", survey.getDataString());
    }

    @Test
    public void optcApiCallsTheChannelModulesMethodByName() {
        initSdk();
        // optcApi finds the method by name on the channel module, here setTrackEvent with one
        // argument, so a track line appears for the event.
        sdk().optcApi("setTrackEvent", "optc_event");
        assertEquals(1, count(logs("TDAnalytics"), "track optc_event "));
    }

    @Test
    public void channelServicesAnswerForTheSignedInRole() {
        // Both outcomes record the same text, so only the code tells success from failure.
        FusionQuestionnaire questionnaire = new FusionQuestionnaire() {
            @Override
            public void onSuccess(int code, String msg) {
                answer(code, "questionnaire");
            }

            @Override
            public void onFailed(int code, String msg) {
                answer(code, "questionnaire");
            }
        };
        initSdk();
        // Before login the questionnaire answers code 1; after login it answers code 0.
        sdk().FusionQuestionnaire(activity, questionnaire);
        login();
        sdk().FusionQuestionnaire(activity, questionnaire);
        FusionUserExtraData role = new FusionUserExtraData();
        role.setRoleId("9001");
        sdk().FusionShowVip(activity, role, this::answer);
        sdk().FusionGetLike(activity, role, this::answer);
        sdk().FusionCheckShowQuestionnaire(activity, role, this::answer);
        sdk().FusionCheckVideo(activity, role, this::answer);
        // A null role makes show_video answer code 1, even after login.
        sdk().FusionShowVideo(activity, null, this::answer);
        // Indexes follow the call order: 0 and 1 are the questionnaire before and after login, 2
        // is vip, 3 like, 4 the questionnaire check, 5 the video check and 6 show video.
        assertEquals("1 questionnaire", answers.get(0));
        assertEquals("0 questionnaire", answers.get(1));
        assertTrue(answers.get(2), answers.get(2).startsWith("0 ") && answers.get(2).contains("\"role_id\":\"9001\""));
        assertTrue(answers.get(5).contains("\"query\":\"check_video\""));
        assertEquals("1 show_video: no signed-in role", answers.get(6));
    }

    @Test
    public void customerServiceIsOpened() {
        initSdk();
        sdk().FusionCallQiYuKF(activity);
        sdk().FusionCallThirdPartyKF(activity, "{}");
        // setup runs the activity's start, which opens customer service and finishes the activity
        // at once.
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // There are three opens in all: two log the channel name before the title and one does
        // not.
        assertEquals(2, count(logs("Unicorn"), "openServiceActivity longmao 客服"));
        assertEquals(1, count(logs("Unicorn"), "openServiceActivity 客服"));
        assertTrue(message.isFinishing());
    }

    @Test
    public void callsThisChannelDoesNotOfferAnswerSo() {
        initSdk();
        sdk().FusionCallGetSurveyForms(activity, "{}", new FusionQuestionnaire() {
            @Override
            public void onSuccess(int code, String msg) {
                answer(code, msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                answer(code, msg);
            }
        });
        sdk().FusionCallGetWelfareInfo(activity, "{}", this::answer);
        sdk().FusionSubscribeState(activity, this::answer);
        sdk().FusionSubscribeHistoryState(activity, this::answer);
        sdk().FusionGallerySub(Collections.singletonList("sku"), this::answer);
        sdk().getChannelHwSubscriptionState("{}", this::answer);
        // All six calls answer with code -1 before they return, each naming the call that is not
        // supported.
        assertEquals(6, answers.size());
        for (String answer : answers) {
            assertTrue(answer, answer.startsWith("-1 longmao channel does not support "));
        }
        // FusionPaySubscribe gives no answer at all, not even OnPayFail to the game.
        sdk().FusionPaySubscribe(activity, new FusionPayParams());
        settle();
        assertEquals(0, count(unity(), "OnPayFail"));
    }
}
