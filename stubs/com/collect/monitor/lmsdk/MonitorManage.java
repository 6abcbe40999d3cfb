package com.collect.monitor.lmsdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the attribution (monitoring) SDK: logs each event under the tag MonitorManage and
 * hands it to the log listener; account and payment events also go to the channel listener.
 */
public class MonitorManage {
    private static MonitorManage instance;
    private uploadMonitorLogListener logListener;
    private uploadMonitorChannelListener channelListener;

    public interface uploadMonitorLogListener {
        void uploadData(Map<String, String> uploadList);
    }

    public interface uploadMonitorChannelListener {
        void uploadData(Map<String, String> uploadList);
    }

    public static synchronized MonitorManage getInstance() {
        if (instance == null) {
            instance = new MonitorManage();
        }
        return instance;
    }

    public void addMonitorListener(uploadMonitorLogListener listener) {
        logListener = listener;
    }

    public void addMonitorChannelListener(uploadMonitorChannelListener listener) {
        channelListener = listener;
    }

    private void record(boolean channelEvent, String event, Object... values) {
        String detail = Arrays.toString(values);
        Log.i("MonitorManage", event + " " + detail);
        Map<String, String> upload = new HashMap<>();
        upload.put("event", event);
        upload.put("detail", detail);
        if (logListener != null) {
            logListener.uploadData(upload);
        }
        if (channelEvent && channelListener != null) {
            channelListener.uploadData(upload);
        }
    }

    public void collectInit(Application application, String channel, String version, boolean delayed) {
        record(false, "collectInit", channel, version, delayed);
    }

    public void onLaunchApp(Activity activity) {
        record(false, "onLaunchApp");
    }

    public void onResume(Activity activity) {
        record(false, "onResume", activity);
    }

    public void onPause(Activity activity) {
        record(false, "onPause");
    }

    public void onExit(Activity activity) {
        record(false, "onExit");
    }

    public void collectLogin(String way, String userId) {
        record(true, "collectLogin", way, userId);
    }

    public void collectRegister(String way, String userId) {
        record(true, "collectRegister", way, userId);
    }

    public void collectOrderId(Activity activity, String orderId, String productName, String currency, int amount) {
        record(true, "collectOrderId", orderId, productName, currency, amount);
    }

    public void collectPay(Activity activity, String desc, String name, String productId, int count, String orderId,
                           String payType, String currency, float amount, boolean success) {
        record(true, "collectPay", desc, name, productId, count, orderId, payType, currency, amount, success);
    }
}
