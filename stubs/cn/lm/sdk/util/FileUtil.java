package cn.lm.sdk.util;

import android.content.Context;

import java.io.File;

/**
 * Replacement of the channel SDK's file helpers: the SDK's cache folder.
 */
public class FileUtil {
    private static File cacheDir;

    public static void initCacheDirPath(Context context) {
        File base = context.getExternalCacheDir();
        cacheDir = new File(base != null ? base : context.getCacheDir(), "lmsdk");
        cacheDir.mkdirs();
    }
}
