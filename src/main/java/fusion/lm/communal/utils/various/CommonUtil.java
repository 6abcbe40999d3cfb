package fusion.lm.communal.utils.various;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public class CommonUtil {
    private static boolean hasBeenAutoLogined;

    /**
     * Name of the process this code runs in.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return Application.getProcessName();
    }

    /**
     * Set once a login has been verified, so that later starts may log in again by themselves.
     */
    public static void setHasBeenAutoLogined(boolean value) {
        hasBeenAutoLogined = value;
    }
}
