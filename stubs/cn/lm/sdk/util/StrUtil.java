package cn.lm.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Replacement of the channel SDK's text helpers.
 */
public class StrUtil {
    /**
     * @param seconds seconds since the epoch
     * @return that time as yyyy-MM-dd HH:mm:ss
     */
    public static String getFormattedNow(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }
}
