package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's message channel: prints each message that would reach a game
 * object, and logs it under the tag UnityPlayer.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + "." + methodName + " " + message;
        System.out.println("UnitySendMessage " + line);
        Log.i("UnityPlayer", line);
    }
}
