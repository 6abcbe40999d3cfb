package com.brarotra.test;

import android.app.Application;
import android.os.Looper;

import com.p001.native_sdk.SdkBridge;
import com.p001.native_sdk.SdkBridgeActivity;

import fusion.lm.communal.utils.various.ManifestUtil;
import fusionserver.FusionServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does Unity's part: starts the app and the fusion server stand-in under Robolectric, then
 * SdkBridgeActivity, hands the activity to SdkBridge, then calls the SdkBridge method named by
 * each line of the calls file (-Dcalls=FILE): "Method firstArgument second argument ...". Every
 * UnitySendMessage is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class RunCalls {

    /**
     * Lets the main looper and the SDK's threads finish what they were given.
     */
    public static void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    public static FusionServer startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return FusionServer.start(ManifestUtil.getMetaString(app, "fusion_lm_server_url"));
    }

    @Test
    public void run() throws Exception {
        FusionServer server = startServer();
        SdkBridgeActivity activity = Robolectric.buildActivity(SdkBridgeActivity.class).setup().get();
        SdkBridge.RecieveActivity(activity);
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] words = line.trim().split(" ", 3);
                System.out.println("> " + line.trim());
                SdkBridge.class.getMethod(words[0], String.class, String.class)
                        .invoke(null, words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "");
                settle();
            }
        } finally {
            server.stop();
        }
    }
}
