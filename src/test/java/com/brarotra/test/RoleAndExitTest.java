/*
 * Covers role reports and leaving the game. submit(type) and ReportRoleEvent end up as
 * submitRoleData log lines: type 3 shows the float ball and sets the analytics account id to the
 * role id, type 2 sets the register user properties, and a partial event is filled with defaults.
 * The exit tests press back or call ExitGame, settle so the dialog shows, and then press one of
 * its buttons. Confirming reports type 5, onExit and OnExit and asks the process to exit with
 * status 0.
 */
package com.brarotra.test;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.p001.native_sdk.SdkBridge;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class RoleAndExitTest extends SdkTestCase {

    /**
     * Keeps the last matching line, so the newest report or event wins; it returns null if no line
     * matches.
     */
    private static String last(List<String> lines, String prefix) {
        String found = null;
        for (String line : lines) {
            if (line.startsWith(prefix)) {
                found = line;
            }
        }
        return found;
    }

    @Test
    public void enterGameShowsTheFloatBallAndSetsTheAnalyticsAccount() {
        initSdk();
        login();
        submit(3);
        assertTrue(last(logs("SdkCenterManger"), "submitRoleData").contains("\"dataType\":3"));
        assertNotNull(activity.findViewById(android.R.id.content).findViewWithTag("lm_flying_ball"));
        // The role id is cut out of the logged report so that the event's account id can be
        // checked against it.
        String roleId = last(logs("SdkCenterManger"), "submitRoleData").replaceAll(".*\"roleId\":\"(\\d+)\".*", "$1");
        sdk().setTrackEvent("after_enter");
        assertTrue(last(logs("TDAnalytics"), "track after_enter").contains("#account_id=" + roleId + " "));
    }

    @Test
    public void createRoleSetsTheRegisterUserProperties() {
        initSdk();
        login();
        submit(2);
        String userSet = last(logs("TDAnalytics"), "user_set");
        assertTrue(userSet, userSet.contains("\"register_channel_v2\":\"longmao\""));
        // Only the start of the time is checked, because its exact value depends on the clock.
        assertTrue(userSet, userSet.contains("\"game_register_time\":\"20"));
    }

    @Test
    public void roleEventThatStopsPartwayIsReportedWithDefaults() {
        initSdk();
        SdkBridge.ReportRoleEvent("GameRoot", "{\"eventType\":4,\"serverId\":\"7\"}");
        settle();
        String role = last(logs("SdkCenterManger"), "submitRoleData");
        assertTrue(role, role.contains("\"dataType\":4") && role.contains("\"serverId\":\"7\""));
        // The role id falls back to an empty string, and a level-up time is still filled in.
        assertTrue(role, role.contains("\"roleId\":\"\"") && role.contains("\"roleLevelUpTime\":"));
    }

    private static AlertDialog exitDialog() {
        // settle runs first so that the dialog posted by the back press or by ExitGame exists.
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void cancellingTheExitDialogDoesNothing() {
        initSdk();
        activity.onBackPressed();
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(0, count(unity(), "OnExit"));
        assertEquals(0, count(logs("MonitorManage"), "onExit"));
    }

    @Test
    public void confirmingExitReportsExitAndEndsTheProcess() {
        initSdk();
        SdkBridge.ExitGame("GameRoot", "x");
        AlertDialog dialog = exitDialog();
        int[] exitStatus = {-1};
        // The manager stops System.exit by throwing from checkExit and records the status.
        // checkPermission allows everything else, so the test can go on and remove the manager
        // afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        } catch (SecurityException expected) {
            // The exit attempt throws out of the click, so settle runs again to let the posted
            // work finish.
            settle();
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, exitStatus[0]);
        assertEquals(1, count(logs("MonitorManage"), "onExit"));
        assertTrue(last(logs("SdkCenterManger"), "submitRoleData").contains("\"dataType\":5"));
        assertEquals(1, count(unity(), "GameRoot.OnExit"));
        assertTrue(activity.isFinishing());
    }
}
