/*
 * Every getter goes through getMeta, which fetches the application's meta-data bundle and returns
 * the raw value. The typed getters convert that value or fall back to a default.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestUtil {

    /**
     * Null when the package has no meta-data, the key is missing, or the package can't be found.
     */
    private static Object getMeta(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The value as text, "" when it is absent.
     */
    public static String getMetaString(Context context, String key) {
        Object value = getMeta(context, key);
        // A non-text value comes back as its string form; a manifest value of 123, stored as an
        // Integer, yields "123".
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Gives exactly what getMetaString gives.
     */
    public static String getMetaMsg(Context context, String key) {
        return getMetaString(context, key);
    }

    public static int getMetaInt(Context context, String key, int defValue) {
        Object value = getMeta(context, key);
        // Only Integer values count. A float or a text value gives defValue.
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public static boolean getMetaBoolean(Context context, String key, boolean defValue) {
        Object value = getMeta(context, key);
        // Only a stored Boolean counts. Anything else gives defValue.
        return value instanceof Boolean ? (Boolean) value : defValue;
    }
}
