/*
 * Thin wrappers over android.util.Log at the debug, error, info and verbose levels, each with an
 * optional tag. The flag is checked on every call, so switching it needs no other change.
 */
package fusion.lm.communal.utils.various;

import android.util.Log;

import fusion.lm.communal.ReleaseSwitch;

/**
 * The SDK's log; silent unless ReleaseSwitch.SHOW_LOG is on.
 */
public class LmGameLogger {
    /**
     * The tag used by the overloads that take only a message.
     */
    private static final String TAG = "lmgame_sdk";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        if (ReleaseSwitch.SHOW_LOG) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (ReleaseSwitch.SHOW_LOG) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (ReleaseSwitch.SHOW_LOG) Log.i(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (ReleaseSwitch.SHOW_LOG) Log.v(tag, String.valueOf(msg));
    }

    /**
     * Logs the stack trace too. A throwable without a message is logged as the text null.
     */
    public static void Ex(String tag, Throwable e) {
        if (ReleaseSwitch.SHOW_LOG) Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
