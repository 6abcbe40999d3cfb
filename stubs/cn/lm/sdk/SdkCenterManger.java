package cn.lm.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import cn.lm.sdk.apiAndCallback.ChargeCallback;
import cn.lm.sdk.apiAndCallback.CommonCallBack;
import cn.lm.sdk.apiAndCallback.ExitCallback;
import cn.lm.sdk.apiAndCallback.InitCallback;
import cn.lm.sdk.apiAndCallback.LoginCallback;
import cn.lm.sdk.apiAndCallback.SdkCallBack;
import cn.lm.sdk.entry.LongMaoinitInfo;
import cn.lm.sdk.entry.PayInfo;
import cn.lm.sdk.ui.floatView.FlyingBall;
import cn.lm.sdk.util.EncoderUtil;

import com.google.gson.Gson;
import com.module.utils.CheckVideoCallback;
import com.module.utils.ShowVideoCallback;
import com.qiyukf.unicorn.api.Unicorn;

import fusion.lm.means.callback.GetLikeCallback;
import fusion.lm.means.callback.ShowQuestionCallback;
import fusion.lm.means.callback.ShowVipCallback;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel SDK's centre (its sign-in, payment and UI services are not rebuilt).
 * Sign-in signs in this device's guest account, whose real-name form the guest completes, as an
 * adult, on its first sign-in; payment answers unpaid; the exit view is a confirm/cancel dialog;
 * the float ball is a plain shape. It contacts no server.
 */
public class SdkCenterManger {
    private static final String TAG = "SdkCenterManger";
    private static SdkCenterManger instance;
    /** The payment service. This stand-in takes no money: every order comes back unpaid. */
    static Predicate<PayInfo> cashier = info -> false;
    private LongMaoinitInfo initInfo;
    private CommonCallBack commonCallBack;
    private String channelName = "";
    private String userId = "";
    private boolean realName;
    private int age;
    private final Map<String, Long> accountTimes = new HashMap<>();

    public static synchronized SdkCenterManger getInstance() {
        if (instance == null) {
            instance = new SdkCenterManger();
        }
        return instance;
    }

    public void setDebuggable(boolean debuggable) {
        Log.i(TAG, "debuggable=" + debuggable);
    }

    public void onAppCreate(Application application) {
        Log.i(TAG, "onAppCreate " + application.getPackageName());
    }

    public void init(Activity activity, LongMaoinitInfo info, InitCallback callback) {
        initInfo = info;
        callback.callback(0, "init success");
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCommonSdkCallBack(CommonCallBack callBack) {
        commonCallBack = callBack;
    }

    public void showloginView(Activity activity, LoginCallback callback) {
        if (initInfo == null) {
            callback.callback(1, "", "", "", "sdk not initialised", 0, 0, 0);
            return;
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        userId = "g" + EncoderUtil.encodeByMD5(androidId + "|" + Build.MODEL).substring(0, 12);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        SharedPreferences prefs = activity.getSharedPreferences("lm_sdk", Context.MODE_PRIVATE);
        realName = true;
        age = 18;
        if (!prefs.getBoolean("real_name_" + userId, false)) {
            prefs.edit().putBoolean("real_name_" + userId, true).apply();
            if (commonCallBack != null) {
                commonCallBack.realNameOnFinish(json("uid", userId, "age", age));
            }
        }
        callback.callback(0, userId, time, EncoderUtil.encodeByMD5(userId + time), "ok", age, 1, 1);
    }

    public boolean isRealName() {
        return realName;
    }

    public int getUserAge() {
        return age;
    }

    public void uploadAccountTimes(Activity activity, String uid, String gameId, long times, SdkCallBack callBack) {
        if (uid == null || uid.isEmpty()) {
            callBack.callback(1, "no signed-in account");
            return;
        }
        long total = accountTimes.merge(uid, times, Long::sum);
        callBack.callback(0, json("uid", uid, "game_id", gameId, "total", total));
    }

    public void showFlyingBall(Activity activity) {
        FlyingBall.getInstance().show(activity, initInfo == null ? 0 : initInfo.getyLocation());
    }

    public void controlFlowView(Activity activity, boolean show) {
        if (show) {
            showFlyingBall(activity);
        } else {
            FlyingBall.getInstance().hide();
        }
    }

    public void controlFlowViewBall(Activity activity, boolean show) {
        controlFlowView(activity, show);
    }

    public void DoRelease(Activity activity) {
        FlyingBall.getInstance().hide();
        userId = "";
        realName = false;
        age = 0;
    }

    public void submitRoleData(Activity activity, FusionUserExtraData data) {
        Log.i(TAG, "submitRoleData " + new Gson().toJson(data));
    }

    public void showChargeView(Activity activity, PayInfo info, ChargeCallback callback) {
        boolean paid = cashier.test(info);
        String answer = json("orderId", info.getOrder_id(), "type", 0, "amount", info.getAmount(),
                "money", info.getAmount(), "equal_money", info.getAmount(), "odds_money", 0,
                "equal_date", paid ? "1" : "0", "odds_date", "0");
        Log.i(TAG, "showChargeView " + info.getPayUrl() + " -> " + answer);
        callback.callback(paid ? 0 : 1, answer);
    }

    public void showExitView(Activity activity, final ExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onFinish("exit", 0))
                .setNegativeButton("取消", (dialog, which) -> callback.onFinish("cancel", 1))
                .show();
    }

    public void fusionQuestionnaire(Activity activity, SdkCallBack callBack) {
        callBack.callback(userId.isEmpty() ? 1 : 0, json("uid", userId));
    }

    /**
     * The services below answer for the signed-in account and the role the game gives.
     */
    private void answer(String query, FusionUserExtraData data, BiConsumer<Integer, String> callback) {
        if (userId.isEmpty() || data == null) {
            callback.accept(1, query + ": no signed-in role");
        } else {
            callback.accept(0, json("query", query, "uid", userId, "role_id", data.getRoleId()));
        }
    }

    public void fusionCheckShowQuestionnaire(Activity activity, FusionUserExtraData data, ShowQuestionCallback callback) {
        answer("questionnaire", data, callback::callback);
    }

    public void fusionShowVip(Activity activity, FusionUserExtraData data, ShowVipCallback callback) {
        answer("vip", data, callback::callback);
    }

    public void fusionGetLike(Activity activity, FusionUserExtraData data, GetLikeCallback callback) {
        answer("like", data, callback::callback);
    }

    public void fusionCheckVideo(Activity activity, FusionUserExtraData data, CheckVideoCallback callback) {
        answer("check_video", data, callback::callback);
    }

    public void fusionShowVideo(Activity activity, FusionUserExtraData data, ShowVideoCallback callback) {
        answer("show_video", data, callback::callback);
    }

    public void fusionCallQiYuKF(Activity activity) {
        Unicorn.openServiceActivity(activity, channelName + " 客服");
    }

    private static String json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }
}
