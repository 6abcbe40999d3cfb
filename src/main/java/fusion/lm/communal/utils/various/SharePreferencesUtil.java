/*
 * Reads and writes string values in the private preferences file fusion_sdk.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;

/**
 * The SDK's own SharedPreferences.
 */
public class SharePreferencesUtil {
    /**
     * One file name shared by both methods, so a value put here can be read back here.
     */
    private static final String NAME = "fusion_sdk";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply saves to disk in the background. A getString right afterwards already sees the new
        // value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
