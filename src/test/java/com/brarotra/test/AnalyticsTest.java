/*
 * Checks the analytics path from end to end. Each test starts the SDK, drives events through
 * SdkBridge or FusionCommonSdk, and then reads what reached the analytics plugin from the log
 * lines under the TDAnalytics tag. lastEvent finds the newest track line for one event name. The
 * distinct id reaches the game as a message under the UnityPlayer tag.
 */
package com.brarotra.test;

import com.p001.native_sdk.SdkBridge;

import fusion.lm.channel.util.IHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AnalyticsTest extends SdkTestCase {

    /**
     * Walks the log from its end so the newest matching track line wins. The space after the name
     * keeps "level" from matching a "level_up" line. It returns null when nothing matches, and the
     * broken-JSON case relies on that.
     */
    private static String lastEvent(String name) {
        List<String> events = logs("TDAnalytics");
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).startsWith("track " + name + " ")) {
                return events.get(i);
            }
        }
        return null;
    }

    @Test
    public void distinctIdIsTheInstallsOnEveryCall() {
        initSdk();
        SdkBridge.GetDistinctId("GameRoot", "x");
        SdkBridge.GetDistinctId("GameRoot", "x");
        // The ids are read only after settle, because both replies arrive as logged messages to
        // the game object.
        settle();
        List<String> ids = new ArrayList<>();
        for (String message : unity()) {
            if (message.startsWith("GameRoot.OnGetDistinctId ")) {
                ids.add(message.substring("GameRoot.OnGetDistinctId ".length()));
            }
        }
        assertEquals(2, ids.size());
        assertEquals(36, ids.get(0).length());
        // Two calls give one value, so the id is kept between calls and not made anew each time.
        assertEquals(ids.get(0), ids.get(1));
    }

    @Test
    public void reportDataTracksTheEventWithItsAndTheSuperProperties() {
        initSdk();
        // Init starts the plugin exactly once, in NORMAL mode.
        assertEquals(1, count(logs("TDAnalytics"), "mode=NORMAL"));
        SdkBridge.ReportData("level_up", "{\"level\":5}");
        String event = lastEvent("level_up");
        assertTrue(event, event.contains("\"level\":5") && event.contains("\"current_channel_v2\":\"longmao\""));
        // A truncated JSON body is dropped: no track line appears for it, and no exception reaches
        // the test.
        SdkBridge.ReportData("broken", "{\"level\":");
        assertEquals(null, lastEvent("broken"));
    }

    @Test
    public void dynamicSuperPropertiesAreReadWhenEachEventIsTracked() {
        initSdk();
        // The counter sits in an array so the anonymous handler can change it. Each getValue call
        // returns scene1, scene2 and so on, which shows in the event lines when the value was
        // read.
        int[] calls = {0};
        ArrayList<IHandler> handlers = new ArrayList<>();
        handlers.add(new IHandler() {
            @Override
            public String getKey() {
                return "scene";
            }

            @Override
            public String getValue() {
                return "scene" + (++calls[0]);
            }
        });
        SdkBridge.RegisterDynamicSuperProperties(handlers);
        sdk().setTrackEvent("first");
        sdk().setTrackEvent("second", new JSONObject());
        // scene1 on the first event and scene2 on the second prove that getValue runs once per
        // tracked event, not once at registration.
        assertTrue(lastEvent("first").contains("\"scene\":\"scene1\""));
        assertTrue(lastEvent("second").contains("\"scene\":\"scene2\""));
    }

    @Test
    public void fusionAnalyticsCallsReachThePlugin() throws Exception {
        initSdk();
        sdk().setCommonParmsByJson(new JSONObject("{\"server\":\"s9\"}"));
        sdk().setTrackEvent("open_shop", new JSONObject("{\"shop\":2}"));
        String event = lastEvent("open_shop");
        // The server value set once through setCommonParmsByJson is merged into the later
        // open_shop event next to its own shop field.
        assertTrue(event, event.contains("\"shop\":2") && event.contains("\"server\":\"s9\""));
        sdk().setUserSetByJson(new JSONObject("{\"vip\":3}"));
        List<String> logs = logs("TDAnalytics");
        assertTrue(logs.get(logs.size() - 1).contains("\"vip\":3"));
        String[] id = {null};
        // The callback has already run when getTDDistinctId returns, so id[0] is set on the next
        // line.
        sdk().getTDDistinctId((code, distinctId) -> id[0] = distinctId);
        assertFalse(id[0].isEmpty());
    }
}
