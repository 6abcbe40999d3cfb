/*
 * A singleton that only logs each permission result, one line per permission.
 */
package fusion.lm.communal.utils.various;

import android.content.pm.PackageManager;

/**
 * Receives the results of the SDK's permission requests (request code 1110).
 */
public class PermissionHelper {
    private static PermissionHelper instance;

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The loop stops at the shorter array. A cancelled request, which arrives with empty
        // arrays, logs nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // The request code is only logged, never checked, so results for every request code
            // end up here.
            LmGameLogger.d("PermissionHelper", "request " + requestCode + ": " + permissions[i] + " granted=" + granted);
        }
    }
}
