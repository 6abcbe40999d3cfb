/*
 * Rewrites density, scaledDensity and densityDpi in both the application's and the activity's
 * display metrics, so that dp values scale to the screen's shorter side.
 */
package fusion.lm.communal.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Adapts the density so that the screen's shorter side is DESIGN_WIDTH_DP wide on every device.
 */
public class ScreenAdapterUtils {
    public static final float DESIGN_WIDTH_DP = 360f;

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Keeps the user's font-size setting as a ratio on top of the new density.
        float fontScale = appMetrics.scaledDensity / appMetrics.density;
        // For example, 1080 by 2340 pixels gives a density of 1080 / 360 = 3.0 and a densityDpi of
        // 160 * 3 = 480.
        float density = Math.min(appMetrics.widthPixels, appMetrics.heightPixels) / DESIGN_WIDTH_DP;
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
        for (DisplayMetrics metrics : new DisplayMetrics[]{appMetrics, activity.getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = density * fontScale;
            metrics.densityDpi = densityDpi;
        }
    }
}
