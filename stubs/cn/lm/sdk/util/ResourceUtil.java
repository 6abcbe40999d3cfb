package cn.lm.sdk.util;

import android.content.Context;

/**
 * Replacement of the channel SDK's resource lookup by name.
 */
public class ResourceUtil {
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
