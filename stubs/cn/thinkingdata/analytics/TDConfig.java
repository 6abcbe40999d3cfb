package cn.thinkingdata.analytics;

import android.content.Context;

import java.util.TimeZone;

/**
 * Replacement of the ThinkingData SDK's settings.
 */
public class TDConfig {
    public enum TDMode {
        NORMAL, DEBUG, DEBUG_ONLY
    }

    final Context context;
    final String appId;
    final String serverUrl;
    TimeZone timeZone = TimeZone.getDefault();
    TDMode mode = TDMode.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }

    public void setDefaultTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setMode(TDMode mode) {
        this.mode = mode;
    }
}
