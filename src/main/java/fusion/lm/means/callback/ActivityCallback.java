/*
 * The activity events a channel module receives. FusionPlatformLifecycle forwards each of these
 * calls to every registered module that implements this interface, in the order they were
 * registered.
 */
package fusion.lm.means.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle of a channel module.
 */
public interface ActivityCallback {
    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * The arrays are passed as the activity got them, and the same arrays reach every module.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onBackPressed(Activity activity);

    /**
     * data may be null when the finished activity returned no intent.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
