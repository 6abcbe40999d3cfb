package cn.thinkingdata.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement of the ThinkingData SDK (not served by Maven Central). It keeps the super and
 * dynamic super properties, the account id, a distinct id kept for the install and the user
 * properties; each tracked event, with its merged properties, and each user_set are logged under
 * the tag TDAnalytics. It contacts no host. Calls before init are dropped, as the SDK does.
 */
public class TDAnalytics {
    private static final String TAG = "TDAnalytics";
    private static TDConfig config;
    private static String distinctId;
    private static String accountId = "";
    private static final JSONObject superProperties = new JSONObject();
    private static final JSONObject userProperties = new JSONObject();
    private static TDDynamicSuperPropertiesHandler dynamicHandler;

    public interface TDDynamicSuperPropertiesHandler {
        JSONObject getDynamicSuperProperties();
    }

    public static synchronized void init(TDConfig tdConfig) {
        config = tdConfig;
        SharedPreferences prefs = tdConfig.context.getSharedPreferences("td_analytics", Context.MODE_PRIVATE);
        distinctId = prefs.getString("distinct_id", null);
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
            prefs.edit().putString("distinct_id", distinctId).apply();
        }
        Log.i(TAG, "init " + tdConfig.appId + " " + tdConfig.serverUrl + " mode=" + tdConfig.mode);
    }

    /**
     * Only notes the time server's name.
     */
    public static void calibrateTimeWithNtp(String server) {
        Log.i(TAG, "time server " + server);
    }

    public static void enableAutoTrack(int types) {
        Log.i(TAG, "auto track " + types);
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                into.put(key, from.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void setSuperProperties(JSONObject properties) {
        if (config != null) {
            merge(superProperties, properties);
        }
    }

    public static synchronized JSONObject getSuperProperties() {
        JSONObject copy = new JSONObject();
        merge(copy, superProperties);
        return copy;
    }

    public static synchronized void setDynamicSuperProperties(TDDynamicSuperPropertiesHandler handler) {
        dynamicHandler = handler;
    }

    public static synchronized void login(String id) {
        accountId = id;
    }

    public static synchronized void logout() {
        accountId = "";
    }

    public static synchronized String getDistinctId() {
        return distinctId;
    }

    public static synchronized void userSet(JSONObject properties) {
        if (config != null) {
            merge(userProperties, properties);
            Log.i(TAG, "user_set #account_id=" + accountId + " " + userProperties);
        }
    }

    public static void track(String eventName) {
        track(eventName, null);
    }

    /**
     * Records the event with the super properties, the dynamic ones as they are now, and its own.
     */
    public static synchronized void track(String eventName, JSONObject properties) {
        if (config == null) {
            return;
        }
        JSONObject merged = getSuperProperties();
        if (dynamicHandler != null) {
            merge(merged, dynamicHandler.getDynamicSuperProperties());
        }
        merge(merged, properties);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(config.timeZone);
        Log.i(TAG, "track " + eventName + " #account_id=" + accountId + " #distinct_id=" + distinctId
                + " #time=" + format.format(new Date()) + " " + merged);
    }
}
