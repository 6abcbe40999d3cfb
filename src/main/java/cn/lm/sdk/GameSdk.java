/*
 * Adapts one game channel to the fusion layer by extending PolymerChannelSdk and forwarding init,
 * login, logout, role data, payment, exit, floating-ball and questionnaire/VIP/video calls to the
 * SdkCenterManger singleton. Events are also reported to MonitorManage, TTAdManage and
 * PluginManager. Application onCreate must run first: it stores mApplication, applies packaging
 * overrides to PolymerParams and reads the delayed-activation switch that decides when the
 * statistics SDKs are started. initChannel must then run before login or payment, because it
 * stores mActivity, which getLandscape, getPayUrl, changeLogo and the charge view all read. The
 * user id captured at login and the session filled by setUserRegisterMsg are later reused by
 * payChannel and submitChannelData.
 */
package cn.lm.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;

import cn.lm.sdk.apiAndCallback.ApiClient;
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
import cn.lm.sdk.util.Encryption;
import cn.lm.sdk.util.FileUtil;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.StrUtil;
import cn.lm.sdk.util.plugin.PluginManager;

import com.collect.monitor.lmsdk.MonitorManage;
import com.module.utils.CheckVideoCallback;
import com.module.utils.ShowVideoCallback;
import com.module.utils.TTAdManage;

import fusion.lm.communal.ReleaseSwitch;
import fusion.lm.communal.bean.BaseResultInfo;
import fusion.lm.communal.bean.JjyzUserInfo;
import fusion.lm.communal.bean.ServerLoginResult;
import fusion.lm.communal.bean.UserExtraData;
import fusion.lm.communal.primary.PolymerChannelSdk;
import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.primary.listenercallbacks.IverifyListener;
import fusion.lm.communal.primary.listenercallbacks.RealNameCallback;
import fusion.lm.communal.primary.listenercallbacks.dialogListener;
import fusion.lm.communal.primary.listenercallbacks.initListener;
import fusion.lm.communal.primary.listenercallbacks.loginStateListener;
import fusion.lm.communal.primary.listenercallbacks.payListener;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.Constantsly;
import fusion.lm.communal.utils.various.CommonUtil;
import fusion.lm.communal.utils.various.GsonUtil;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.communal.utils.various.PermissionHelper;
import fusion.lm.communal.utils.various.SharePreferencesUtil;
import fusion.lm.means.callback.ActivityCallback;
import fusion.lm.means.callback.Appication;
import fusion.lm.means.callback.ChannelCallbakc;
import fusion.lm.means.callback.FusionQuestionnaire;
import fusion.lm.means.callback.GetLikeCallback;
import fusion.lm.means.callback.ShowQuestionCallback;
import fusion.lm.means.callback.ShowVipCallback;
import fusion.lm.means.proxy.FusionCommonSdk;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply getNotifyUrl and getPakeageChannelInfo. Everything else about this channel,
 * including its name, its version and the fixed channel id, is fixed here.
 */
public  abstract class GameSdk  extends PolymerChannelSdk implements Appication, ActivityCallback, ChannelCallbakc {

    /**
     * Created lazily by getChangeUserRevice. It is registered only after a successful init and
     * unregistered in onDestroy.
     */
    private ChangeUserRevice changeUserRevice;
    /**
     * Set only by loginChannel. While it is null, logoutChannel and the change-user broadcast skip
     * their account reset and raise no logout event.
     */
    private loginStateListener listener;
    /**
     * Set to true when role data of type 3 is submitted, and cleared by both logout paths.
     */
    private boolean hasEnterGame;
    /**
     * Channel uid from the last successful login. payChannel, the type-2 role-data report and the
     * register/login tracking all read it, so before a login they receive null.
     */
    private String userId;
    private Activity mActivity;
    /**
     * Read in Application onCreate from the manifest meta-data fusion_statistics_active, default
     * false. When it is true, statistics activation waits for the open_updata preference or for
     * initStatisticsSdkType(1).
     */
    private boolean put_off_activity; //sdk延迟激活
    /**
     * Assigned in Application onCreate. initStatisticsSdkType and onDestroy pass it on, so both
     * rely on that call having happened first.
     */
    private Application mApplication;
    /**
     * Builds the init info from PolymerParams, the screen size and the orientation, then starts
     * SdkCenterManger. The initListener is answered only from the asynchronous InitCallback: code
     * 0 means success, and any other code passes msg to initFailed.
     */
    @Override
    protected void initChannel(final Activity context, final initListener initListener) {
        // Must be assigned before getLandscape is called a few lines below, because that method
        // reads mActivity rather than its argument.
        mActivity = context;
        Point point = new Point();
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        // If there is no default display, the size falls back to 0 x 0, so the position below
        // becomes (0, 0).
        if (defaultDisplay != null) {
            defaultDisplay.getSize(point);
        } else {
            point.x = 0;
            point.y = 0;
        }

        FileUtil.initCacheDirPath(context);

        final LongMaoinitInfo initInfo = new LongMaoinitInfo();
        initInfo.setFromId(PolymerParams.getInstance().getFusionPackageId());
        initInfo.setGameId(PolymerParams.getInstance().getFusionPfGameId());
        initInfo.setGameName(PolymerParams.getInstance().getFusionGameName());
        initInfo.setPlanId(PolymerParams.getInstance().getTf_planId());
        initInfo.setLandS(getLandscape(context));
        initInfo.setxLocation(point.x);
        // The vertical position is half the screen height. For a 1080 x 2340 display, xLocation is
        // 1080 and yLocation is 1170.
        initInfo.setyLocation(point.y / 2);

        SdkCenterManger instance = SdkCenterManger.getInstance();
        instance.setDebuggable(ReleaseSwitch.SHOW_LOG);
        instance.init(context, initInfo, new InitCallback() {
            @Override
            public void callback(int code, String msg) {
                LmGameLogger.d(TAG, "code:" + code + " msg:" + msg);
                // The change-user receiver is registered only after a successful init. Without
                // this, the cn.lm.change.user broadcast would never trigger a logout.
                if (code == 0) {
                    changeUserRevice = getChangeUserRevice();
                    IntentFilter intentFilter = new IntentFilter("cn.lm.change.user");
                    // From API 33 (TIRAMISU) the receiver is registered with
                    // RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach it. Older
                    // versions use the two-argument overload.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {//33android
                        context.registerReceiver(changeUserRevice, intentFilter);
                    } else {
                        context.registerReceiver(changeUserRevice, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    }
                    initListener.initSuc(null);
                }else {
                    initListener.initFailed(msg);
                }
            }
        });
        // The channel name and the common callback are set right after init is requested, not
        // inside the init callback.
        SdkCenterManger.getInstance().setChannelName(getChannelName());
        // When real-name verification finishes, the result is forwarded to the inherited
        // globalListener with result code 5.
        SdkCenterManger.getInstance().setCommonSdkCallBack(new CommonCallBack() {
            @Override
            public void realNameOnFinish(String msg) {
                //实名回调
                globalListener.onResult(5, msg);
            }
        });
        // Records an app-launch event with MonitorManage on every channel init, whatever the init
        // result.
        MonitorManage.getInstance().onLaunchApp(context);
    }

    /**
     * Does something only when delayed activation is on and fromId is 1. In that case it starts
     * both collectors with the false flag (skipped for the yxzu platform name) and then sends the
     * resume event that onResume withheld. It needs mApplication and mActivity to be set already.
     */
    @Override
    public void initStatisticsSdkType(int fromId) {  //统计sdk激活
        LmGameLogger.v( "lmgame_sdk","initStatisticsSdkType status :"+fromId +" sdk延迟激活开关："+put_off_activity);
        if(put_off_activity){
            if (fromId == 1) {
                //初始化统计sdk和广告sdk
                if(!PolymerParams.getInstance().getTf_pfname().equals("yxzu")){
                    // Both collectors receive the same channel name and version as in Application
                    // onCreate, but here always with the false flag.
                    MonitorManage.getInstance().collectInit(mApplication,getChannelName(),getChannelVersion(),false);
                    TTAdManage.getInstance().collectInit(mApplication,getChannelName(),getChannelVersion(),false);
                }
                //监测日常sdk激活
                MonitorManage.getInstance().onResume(mActivity);
            }
        }
    }

    /**
     * Uploads the reported times for the current user and game. Status and message go to
     * globalListener only when one is set.
     */
    @Override
    public void uploadAccountTimes(Activity activity, long times) {
        SdkCenterManger.getInstance().uploadAccountTimes(activity, getUser_id(), PolymerParams.getInstance().getFusionPfGameId(), times, new SdkCallBack() {
            @Override
            public void callback(int status, String msg) {
                if(globalListener != null){
                    globalListener.onResult(status, msg);
                }
            }
        });
    }

    @Override
    protected void showFlyingBallItem(Activity activity) {
        SdkCenterManger.getInstance().showFlyingBall(activity);
    }


    @Override
    public void onStart(Activity activity) {
        LmGameLogger.d(TAG, "activity onStart");
    }

    // 监测日常用户
    @Override
    public void onPause(Activity activity) {
        // Forwards every pause to MonitorManage, whatever the delayed-activation switch says. Only
        // onResume applies that switch.
        MonitorManage.getInstance().onPause(activity);
        LmGameLogger.d(TAG, "activity onPause");
    }


    /**
     * 未开启延迟激活时直接激活监测；开启延迟激活时，仅在 open_updata 为 1 时激活
     */
    @Override
    public void onResume(Activity activity) {
        LmGameLogger.d(TAG, "onResume");
        // With the switch off, every resume is reported. With it on, resumes are reported only
        // after open_updata has been stored as "1"; an empty or "0" value suppresses them.
        if(!put_off_activity){  //正常激活sdk
            LmGameLogger.d(TAG, "onResume 正常激活媒体sdk");
            MonitorManage.getInstance().onResume(activity);
        }else{
            //open_updata值为1:激活
            String value = SharePreferencesUtil.getString(activity,"open_updata","");
            if(value.equals("1")){
                MonitorManage.getInstance().onResume(activity);
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LmGameLogger.d(TAG, "onNewIntent");

    }

    /**
     * Only request code 1110 is handed to PermissionHelper. Results for any other request code are
     * ignored here.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1110) {
            PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onStop(Activity activity) {
        LmGameLogger.d(TAG, "onStop");
    }

    /**
     * Destroys the ad manager with the application context before releasing SdkCenterManger. The
     * release, the sdk_uid reset and the receiver removal share one try block, so a failure in any
     * of them skips the later steps and is only logged.
     */
    @Override
    public void onDestroy(Activity activity) {
        LmGameLogger.d(TAG, "onDestroy");
        TTAdManage.getInstance().onDestroy(mApplication);
        try {
            SdkCenterManger.getInstance().DoRelease(activity);
            // commit writes the empty sdk_uid synchronously, so the value is cleared before the
            // activity finishes being destroyed.
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor tEditor = defaultSharedPreferences.edit();
            tEditor.putString("sdk_uid", "");
            tEditor.commit();
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered (for example after a failed init). The catch below turns that into a log
            // entry.
            activity.unregisterReceiver(changeUserRevice);
        } catch (Exception e) {
            LmGameLogger.Ex(TAG, e);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        LmGameLogger.d(TAG, "activity onRestart");

    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LmGameLogger.d(TAG, "activity onWindowFocusChanged");

    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * 切换用户广播
     */
    private class ChangeUserRevice extends BroadcastReceiver {

        /**
         * Acts only on the cn.lm.change.user action, and only after loginChannel has stored a
         * listener. It clears the plugin account, resets the stored user id and the in-game flag,
         * reports a full account logout (true), and hides the floating view.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.lm.change.user")) {
                LmGameLogger.d(TAG, "ChangeUserRevice onReceive");
                if (listener != null) {
                    PluginManager.getInstance().clearAccountId();
                    HashMap<String, String> userSet = new HashMap<>();
                    userSet.put("current_channel_v2", FusionCommonSdk.getInstance().getChannelName());
                    PluginManager.getInstance().setUserSet(userSet);
                    hasEnterGame = false;
                    JjyzUserInfo.getInstance().setUserId("");
                    listener.onLogout(true);
                    SdkCenterManger.getInstance().controlFlowView(mActivity, false);
                }
            }
        }
    }

    /**
     * Creates the receiver on first use and returns the same instance afterwards, so registration
     * and unregistration refer to one object.
     */
    public ChangeUserRevice getChangeUserRevice() {
        if (changeUserRevice == null) {
            changeUserRevice = new ChangeUserRevice();
        }
        return changeUserRevice;
    }

    /**
     * Stores the listener for the logout paths, logs a login attempt through ApiClient and opens
     * the channel login view. The listener is answered from LoginCallback: code 0 leads to
     * onLoginSuc with a parameter map, and any other code leads to onLoginFailed.
     */
    @Override
    protected void loginChannel(final Activity context, final loginStateListener listener) {
        this.listener = listener;
        LmGameLogger.d(TAG, "listener:" + listener + " loginChannel:");
        ApiClient instance = ApiClient.getInstance(context);
        instance.userRegLog("", 1);
        SdkCenterManger.getInstance().showloginView(context, new LoginCallback() {

            @Override
            public void callback(int code, String userid, String timer, String sign, String mMsg,int age,int realNameStatus,int isVisitors) {
                LmGameLogger.d(TAG, "code:" + code + " userid:" + userid + " timer:" + timer + " sign:" + sign);
                // On success the uid is stored before collectLogin, which reads the userId field.
                if (code == 0) {
                    HashMap<String, String> extra = new HashMap<>();
                    GameSdk.this.userId = userid;
                    MonitorManage.getInstance().collectLogin("zhanghao",userId);
                    extra.put("realNameStatus",String.valueOf(realNameStatus));
                    extra.put("age",String.valueOf(age));
                    extra.put("uid", userid);
                    extra.put("time", timer);
                    extra.put("sign", sign);
                    extra.put("channel", getChannelName());
                    extra.put("game_id", PolymerParams.getInstance().getFusionGameId());
                    extra.put("isVisitors",isVisitors+"");
                    // The map carries the channel uid, time, sign, age, real-name status, visitor
                    // flag, channel name and fusion game id. The IverifyListener runs once the
                    // fusion server has accepted these credentials.
                    listener.onLoginSuc(extra, new IverifyListener() {
                        @Override
                        public Map<String, String> onVerifySuccess(ServerLoginResult serverLoginResult) {
                            CommonUtil.setHasBeenAutoLogined(true);
                            //上报登录事件
                            Map<String, String> ext = serverLoginResult.getExt();
                            // Registration or login tracking happens only when the server result
                            // carries extra parameters. A type of registerAndLogin takes the
                            // register path; any other type takes the login path.
                            if (!ext.isEmpty()) {
                                LmGameLogger.d(TAG, "具有特殊参数 :" + ext);
                                String type = ext.get("type");
                                if (type.equals("registerAndLogin")) {//注册账号 和用户注册信息
                                    LmGameLogger.d(TAG, "register");
                                    setUserRegisterMsg("register", userId);
                                    MonitorManage.getInstance().collectRegister("zhanghao",userId);
                                } else {
                                    setUserRegisterMsg("login", userId);
                                }
                            }
                            // Returns null, so this listener adds no extra parameters to the
                            // verification result.
                            return null;
                        }
                    });

                } else {
                    // The failure text has the form "code:-1 message:..." when the callback
                    // supplies a message, and is empty when it does not.
                    if (mMsg != null) {
                        listener.onLoginFailed("code:" + code + " message:" + mMsg);
                    } else {
                        listener.onLoginFailed("");
                    }
                }

            }
        });
    }

    /**
     * Hides the floating view and clears the in-game flag on every call. The plugin account reset
     * and the onLogout event are sent only when a login listener exists, and isLogoutAccount is
     * passed through unchanged.
     */
    @Override
    protected void logoutChannel(final Activity context, final boolean isLogoutAccount) {
        SdkCenterManger.getInstance().controlFlowView(mActivity, false);
        hasEnterGame = false;
        if (listener != null) {
            PluginManager.getInstance().clearAccountId();
            HashMap<String, String> userSet = new HashMap<>();
            userSet.put("current_channel_v2", FusionCommonSdk.getInstance().getChannelName());
            PluginManager.getInstance().setUserSet(userSet);
            JjyzUserInfo.getInstance().setUserId("");
            listener.onLogout(isLogoutAccount);
        }
    }


    /**
     * Always forwards the role data to SdkCenterManger and stores it in UserExtraData before
     * examining the data type. A null data object is forwarded but skips both branches.
     */
    @Override
    protected void submitChannelData(Activity context, FusionUserExtraData data) {
        SdkCenterManger.getInstance().submitRoleData(context, data);
        UserExtraData.setParams(data);

        // Type 3 marks the player as in game, shows the floating view and ties the plugin account
        // to the role id, reporting only the current channel.
        if (data != null && data.getDataType() == 3) {
            hasEnterGame = true;
            LmGameLogger.e("submitChannelData_entry_game");
            SdkCenterManger.getInstance().controlFlowView(context, true);

            //上报账号id，关联用户
            PluginManager.getInstance().setAccountId(data.getRoleId());
            HashMap<String, String> userSet = new HashMap<>();
            userSet.put("current_channel_v2", FusionCommonSdk.getInstance().getChannelName());
            PluginManager.getInstance().setUserSet(userSet);

        } else if (data != null && data.getDataType() == 2) {
            // Type 2 reports the full user profile from CallbackResultService.mSession. Those
            // session values are filled by setUserRegisterMsg after login, so before that they are
            // whatever the session already holds.
            PluginManager.getInstance().setAccountId(data.getRoleId());
            HashMap<String, String> userSet = new HashMap<>();
            userSet.put("account_id", userId);
            userSet.put("register_channel_v2", CallbackResultService.mSession.register_channel);
            userSet.put("current_channel_v2", FusionCommonSdk.getInstance().getChannelName());
            userSet.put("game_register_time", CallbackResultService.mSession.game_register_time);
            userSet.put("sub_game_register_time", CallbackResultService.mSession.sub_game_register_time);
            PluginManager.getInstance().setUserSet(userSet);

        }

    }


    /**
     * Expects a JSON object string. Missing keys become empty strings or 0. Unparsable input is
     * only logged, and because it fails in the constructor, the stored logos stay unchanged.
     */
    @Override
    protected void changeLogo(String logo) {
        LmGameLogger.d("changeLogo=" + logo);
        try {
            JSONObject jsonObject = new JSONObject(logo);
            CallbackResultService.initResult.light_logo = jsonObject.optString("light_logo", "");
            CallbackResultService.initResult.dark_logo = jsonObject.optString("dark_logo", "");
            CallbackResultService.initResult.login_logo = jsonObject.optString("login_logo", "");
            CallbackResultService.initResult.left_logo = jsonObject.optString("left_logo", "");
            CallbackResultService.initResult.right_logo = jsonObject.optString("right_logo", "");
            CallbackResultService.initResult.hongbao = jsonObject.optInt("hongbao", 0);
            // n_hb takes priority over hongbao: {"hongbao":1} gives 1, {"hongbao":1,"n_hb":0}
            // gives 0, and {} gives 0.
            CallbackResultService.initResult.hongbao = jsonObject.optInt("n_hb", CallbackResultService.initResult.hongbao);
            // Rebuilds the floating ball from the updated init result, using the activity stored
            // by initChannel.
            FlyingBall.getInstance().reload(mActivity, CallbackResultService.initResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the fusion pay parameters into a PayInfo, builds the encrypted pay URL and the
     * order-check URL, records the order with MonitorManage, and opens the charge view. The
     * outcome reaches the payListener only through ChargeCallback.
     */
    @Override
    protected void payChannel(final Activity context, FusionPayParams payParams, final payListener listener) {
        PayInfo info = new PayInfo();
        // Uses the uid from the last login, which is null if no login has succeeded.
        info.setUid(userId);
        info.setAmount(payParams.getTotalPrice());
        // The game's own order id travels as callbackInfo, while the fusion order id goes into
        // order_id. getPayUrl sends them under cpOrderId and callback_info respectively.
        info.setCallbackInfo(payParams.getOrderId());
        info.setServerId(payParams.getServerId() + "");
        info.setServerName(payParams.getServerName());
        info.setRoleId(payParams.getRoleId());
        info.setRoleName(payParams.getRoleName());
        info.setTimesTamp(System.currentTimeMillis() + "");
        info.setOrder_id(payParams.getFusionOrder().getOrder_id());
        info.setProducName(payParams.getProductName());
        // getPayUrl reads the uid, server, role, amount, order ids and timestamp from info, so
        // every field it uses must be set above this line.
        String url = getPayUrl(info);
        LmGameLogger.d(TAG, "url:" + url);
        info.setPayUrl(url);
        String payOrderQuery = PolymerUrls.getInstance().getUrl(3, "order", "check");
        info.setPayOrderQuery(payOrderQuery);

        //积点
        MonitorManage.getInstance().collectOrderId(context,payParams.getFusionOrder().getOrder_id()
                ,"", "CNY", payParams.getTotalPrice());
        // The charge view is shown on the activity stored by initChannel, not on the context
        // passed in. That context is used only for monitoring.
        SdkCenterManger.getInstance().showChargeView(mActivity, info, new ChargeCallback() {
            @Override
            public void callback(int code, String msg) {
                LmGameLogger.d(TAG, "code:" + code + " msg:" + msg);
                // With no listener, the callback returns before parsing, so no payment events are
                // reported either.
                if (listener == null) {
                    return;
                }
                // These defaults are kept if msg is not valid JSON or a key is missing. A success
                // code then still calls onPaySuc but sends no collectPay events, because both
                // flags stay empty.
                String equal_date = "";
                String odds_date = "";
                String orderId = "";
                String payType = "";
                float totalFee = 0.0f;
                float equalFee = 0.0f;
                float oddFee = 0.0f;
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    equal_date = jsonObject.getString("equal_date");
                    odds_date = jsonObject.getString("odds_date");
                    orderId = jsonObject.getString("orderId");
                   // The type may arrive as a number or a string, because it is converted through
                   // String.valueOf before parsing. Only 0 and 12 are mapped; any other type
                   // leaves payType empty.
                   int type = Integer.parseInt(String.valueOf(jsonObject.get("type")));
//                    0	微信支付	wap pay
//                    12	支付宝支付	alipay native pay
                   if (type == 0){
                       payType = "weixinpay";
                   }else if (type == 12){
                       payType = "alipay";
                   }

                    // The amounts are likewise read through String.valueOf, so values such as 6
                    // and "6.00" both parse.
                    totalFee = Float.parseFloat(String.valueOf(jsonObject.get("amount")));
                    equalFee = Float.parseFloat(String.valueOf(jsonObject.get("equal_money")));
                    oddFee = Float.parseFloat(String.valueOf(jsonObject.get("odds_money")));
                    Float.parseFloat(String.valueOf(jsonObject.get("money")));
                    LmGameLogger.e(TAG,orderId+"---"+payType+"---"+totalFee);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        // Only code 0 counts as success. onPaySuc is called before any collectPay report.
        if (code == 0) {
            listener.onPaySuc("支付成功");
                    // Each flag set to "1" sends its own collectPay with its own amount. For
                    // example, equal_date "1" with equal_money 6 and odds_date "1" with odds_money
                    // 3 send two reports, of 6 and 3.
                    if(equal_date.equals("1")){
                        LmGameLogger.e(TAG,"支付成功----->equalDate："+equal_date);
                        MonitorManage.getInstance().collectPay(context,payParams.getProductDesc(),payParams.getProductName(),payParams.getProductId(),payParams.getBuyNum(),orderId,payType,"CNY", equalFee, true);
                    }
                    if(odds_date.equals("1")){
                        LmGameLogger.e(TAG,"支付成功----->odds_date："+odds_date);
                        MonitorManage.getInstance().collectPay(context,payParams.getProductDesc(),payParams.getProductName(),payParams.getProductId(),payParams.getBuyNum(),orderId,payType,"CNY", oddFee, true);
                    }
                    LmGameLogger.e(TAG,equal_date);
        } else {
            listener.onPayFail("支付失败");

        }
    }
    });
    }

    /**
     * Produces base + "/v1/pay?" + "&p=" + cipher + "&ts=" + seconds, where the cipher is the
     * AES-style encryption of a signed JSON map of head info and order fields. It also registers
     * this object with PaymentActivity and needs mActivity for the package name.
     */
    public String getPayUrl(PayInfo payInfo) {
        PaymentActivity.setICommonInterface(this);
        // Starts from the common request head of this SDK, which is expected to contain deviceId;
        // that value is copied to device below.
        Map<String, String> encrpytMaps = PolymerApiUtil.getHeadInfo(this);
        encrpytMaps.put("uid", payInfo.getUid());
        encrpytMaps.put("server_id", payInfo.getServerId() + "");
        encrpytMaps.put("server_name", payInfo.getServerName());
        encrpytMaps.put("role_id", payInfo.getRoleId());
        encrpytMaps.put("user_name", payInfo.getRoleName());
        encrpytMaps.put("fee", payInfo.getAmount() + "");
        // callback_info carries the fusion order id and cpOrderId carries the game order id. This
        // is the reverse of the PayInfo field names.
        encrpytMaps.put("callback_info", payInfo.getOrder_id());

        encrpytMaps.put("cpOrderId", payInfo.getCallbackInfo());


        encrpytMaps.put("timestamp", payInfo.getTimesTamp());
        encrpytMaps.put("sdk", "android");

        encrpytMaps.put("device", encrpytMaps.get("deviceId"));

        encrpytMaps.put("app_name", mActivity.getPackageName());
        encrpytMaps.put("notify_url", getNotifyUrl());
        encrpytMaps.put("game_id", PolymerParams.getInstance().getFusionPfGameId());
        encrpytMaps.put("app_key", PolymerParams.getInstance().getFusionAppKey());

        // The sign is the MD5 of uid, server_id, server_name, role_id, callback_info, notify_url,
        // timestamp and app_key joined in exactly this order. fee and cpOrderId are not part of
        // it, and reordering these fields changes the sign.
        String sign = encrpytMaps.get("uid") +
                encrpytMaps.get("server_id") +
                encrpytMaps.get("server_name") +
                encrpytMaps.get("role_id") +
                encrpytMaps.get("callback_info") +
                encrpytMaps.get("notify_url") +
                encrpytMaps.get("timestamp") +
                encrpytMaps.get("app_key");
        sign = EncoderUtil.encodeByMD5(sign);
        encrpytMaps.put("sign", sign);
        String s = GsonUtil.GsonToString(encrpytMaps);

        // ts is in seconds, while the timestamp field inside the payload is the millisecond value
        // set in payChannel. The receiver needs ts to rebuild the key.
        String timeMills = (System.currentTimeMillis() / 1000) + "";

        // 由时间戳的MD5每隔5个字符取一位，拼出16位密钥
        String encode = EncoderUtil.encodeByMD5(timeMills);
        // The digest is repeated eight times so that stepping by 5 up to index 75 stays inside the
        // string; this needs a digest of at least 10 characters. For a 32-character digest the key
        // takes digest positions 0, 5, 10, 15, 20, 25, 30, 3, 8, 13, 18, 23, 28, 1, 6 and 11.
        encode = encode + encode;
        encode = encode + encode + encode + encode;
        String aesKey = new String();
        // The loop walks the whole repeated string, but the length check stops adding characters
        // once 16 have been collected.
        for (int i = 0; i <= encode.length() - 1; i = i + 5) {
            if (aesKey.length() < 16) {
                aesKey = aesKey + encode.charAt(i);
            }
        }

        s = Encryption.encrypt(s, aesKey);


        StringBuffer stringBuffer = new StringBuffer();

        String payUrl = "";

        // When PARPY_URL is empty the result has no base address and starts directly with "&p=".
        if (!TextUtils.isEmpty(PolymerUrls.PARPY_URL)) {
            payUrl = PolymerUrls.PARPY_URL + "/v1/pay" + "?";
        }
        stringBuffer.append(payUrl);

        stringBuffer.append("&p=").append(s);
        stringBuffer.append("&ts=").append(timeMills);
        return stringBuffer.toString();
    }

    /**
     * Supplied by each subclass. It is both sent as notify_url and included in the sign, so it
     * must match what the server uses to verify.
     */
    public abstract String getNotifyUrl();

    /**
     * Opens the exit view and returns true at once. The actual choice arrives later through
     * ExitCallback: code 0 records an exit with MonitorManage and confirms, and any other code
     * cancels.
     */
    @Override
    protected boolean exitChannel(final Activity activity, final dialogListener listener) {
        SdkCenterManger.getInstance().showExitView(activity, new ExitCallback() {

            @Override
            public void onFinish(String msg, int code) {
                LmGameLogger.d(TAG, "code:" + code + " msg:" + msg);
                if (code == 0) {
                    MonitorManage.getInstance().onExit(activity);
                    listener.clickConfirm();
                } else {
                    listener.clickCancel();
                }

            }
        });
        return true;
    }


    /**
     * A null context gives false. Otherwise the orientation is read from mActivity, not from the
     * argument, so mActivity must already be set.
     */
    protected boolean getLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = mActivity.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public String getChannelName() {
        return Constantsly.CHANNEL_NAME;
    }

    @Override
    public String getChannelVersion() {
        return "2.4";
    }


    /**
     * Calls the parent first, then answers with SdkCenterManger's current real-name flag and user
     * age. Nothing is answered when the callback is null.
     */
    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback listener) {
        super.onGetRealNameInfo(activity, listener);
        if (listener != null) {
            listener.onGetRealNameResult(SdkCenterManger.getInstance().isRealName(), SdkCenterManger.getInstance().getUserAge());
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        LmGameLogger.d(TAG, "activity  onCreate");
    }

    /**
     * Runs at Application creation. It initialises SdkCenterManger, lets non-empty packaging
     * values override PolymerParams, reads the delayed-activation switch, starts the statistics
     * collectors and wires the monitor upload listeners.
     */
    @Override
    public void onCreate(Application application) {
        SdkCenterManger.getInstance().onAppCreate(application);
        LmGameLogger.d(TAG, "application  onCreate");
        // The map comes from the subclass. If it is null, every override below is skipped and
        // PolymerParams keeps its previous values.
        Map<String, String> channelMap = getPakeageChannelInfo();
        if (channelMap != null) {
            LmGameLogger.d(TAG, "channelMap getPlan_ID=" + channelMap.get("tf_planid") + "\n getPlan_pfname=" + channelMap.get("tf_pfname")
                    + "\n getPackage_id=" + channelMap.get("package_id")
                    + "\n getUser_name=" + channelMap.get("user_name")
                    + "\n getPassword=******");

            String tf_planId = channelMap.get("tf_planid");
            String tf_pfname = channelMap.get("tf_pfname");
            String package_id = channelMap.get("package_id");
            String account = channelMap.get("user_name");
            String password = channelMap.get("password");
            LmGameLogger.d(TAG, "channelMap tf_planId=" + tf_planId + "\n tf_pfname=" + tf_pfname + "\n package_id" + package_id + "\n account" + account + "\n password******");

            // Only non-empty values replace the plan id, platform name and package id, so a
            // missing key keeps the earlier setting.
            if (tf_planId != null && !TextUtils.isEmpty(tf_planId)) {
                PolymerParams.getInstance().setTf_planId(tf_planId);
            }
            if (tf_pfname != null && !TextUtils.isEmpty(tf_pfname)) {
                PolymerParams.getInstance().setTf_pfname(tf_pfname);
            }
            if (package_id != null && !TextUtils.isEmpty(package_id)) {
                PolymerParams.getInstance().setNaf_package_id(package_id);
            }
            if (account != null && !TextUtils.isEmpty(account)) {
                if (password != null && !TextUtils.isEmpty(password)) {
                }
            }
        }

        //配置sdk延迟激活开关
        put_off_activity = ManifestUtil.getMetaBoolean(application,"fusion_statistics_active",false);
        // This must run before any activity lifecycle call, because onResume and
        // initStatisticsSdkType branch on this flag and use mApplication.
        LmGameLogger.d(TAG, "onCreate put_off_activity="+put_off_activity);
        mApplication = application;
        //yxzu 包和本地开关关闭 sdk正常激活
        if(!PolymerParams.getInstance().getTf_pfname().equals("yxzu")){
            // With the switch off, both collectors start at once with the false flag, and onResume
            // reports every resume.
            if(!put_off_activity){  //正常激活媒体sdk
                LmGameLogger.d(TAG, "正常激活媒体sdk");
                MonitorManage.getInstance().collectInit(application,getChannelName(),getChannelVersion(),false);
                TTAdManage.getInstance().collectInit(application,getChannelName(),getChannelVersion(),false);
            }else{
                // With the switch on, an open_updata value that is absent or "0" starts the
                // collectors with the true flag, and any other stored value starts them with
                // false.
                String value = SharePreferencesUtil.getString(application,"open_updata","");
                if(value.equals("0")||TextUtils.isEmpty(value)){ // 监测日常sdk激活，监测日常用户
                    MonitorManage.getInstance().collectInit(application,getChannelName(),getChannelVersion(),true);
                    TTAdManage.getInstance().collectInit(application,getChannelName(),getChannelVersion(),true);
                }else{
                    MonitorManage.getInstance().collectInit(application,getChannelName(),getChannelVersion(),false);
                    TTAdManage.getInstance().collectInit(application,getChannelName(),getChannelVersion(),false);
                }
            }
        }else{
            // The yxzu platform always starts both collectors with the false flag, whatever the
            // delayed-activation switch says.
            MonitorManage.getInstance().collectInit(application,getChannelName(),getChannelVersion(),false);
            TTAdManage.getInstance().collectInit(application,getChannelName(),getChannelVersion(),false);
        }
        //添加监测日志上传结果监听
        MonitorManage.getInstance().addMonitorListener(new MonitorManage.uploadMonitorLogListener() {
            // Hands every batch MonitorManage produces to the inherited uploadMonitorLog. The
            // channel listener below does the same through uploadMonitorChannel.
            @Override
            public void uploadData(Map<String, String> uploadList) {
                uploadMonitorLog(uploadList);
            }
        });
        //添加监测渠道原子上报监听
        MonitorManage.getInstance().addMonitorChannelListener(new MonitorManage.uploadMonitorChannelListener() {
            @Override
            public void uploadData(Map<String, String> uploadList) {
                uploadMonitorChannel(uploadList);
            }
        });
    }


    /**
     * Maps the questionnaire result onto the fusion callback: code 0 becomes onSuccess(0, ""), and
     * any other code becomes onFailed(1, "").
     */
    @Override
    public void fusionQuestionnaire(Activity activity, FusionQuestionnaire fusionQuestionnaire) {
        SdkCenterManger.getInstance().fusionQuestionnaire(activity, new SdkCallBack() {
            @Override
            public void callback(int code, String msg) {
                if (code == 0) {
                    fusionQuestionnaire.onSuccess(code, "");
                } else {
                    fusionQuestionnaire.onFailed(1, "");
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    @Override
    public void onTerminate(Application application) {
    }


    /**
     * Returns a JSON string with version code and name, package name, the two game ids from
     * meta-data, the ClientChId value and the bp_sub_game_id string resource. If the outer block
     * fails, it returns an empty string.
     */
    @Override
    public String showInfo(final Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            String package_name = packageInfo.packageName;
            // Both ids are cast to Integer, so missing meta-data or a value that is not an integer
            // throws. The outer catch then returns an empty string.
            int pfGameId = (Integer) applicationInfo.metaData.get("fusion_lm_gameid");
            int gameId = (Integer) applicationInfo.metaData.get("fusion_lm_game_id");
            String le_bian_clientch_id = (String) applicationInfo.metaData.get("ClientChId");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("versionName", versionName);
            jsonObject.put("packageName", package_name);
            jsonObject.put("pgGameId", pfGameId);
            jsonObject.put("gameId", gameId);
            String bpSubGameId = "";
            // Errors from the ClientChId value or from the bp_sub_game_id string resource are
            // caught separately, so the result still carries an empty bpSubGameId.
            try {
                String LeBianClientChId = "";
                if (!TextUtils.isEmpty(le_bian_clientch_id)) {
                    LeBianClientChId = le_bian_clientch_id;
                } else {
                    LeBianClientChId = "";
                }
                jsonObject.put("LeBianClientChld", LeBianClientChId);

                int stringId = ResourceUtil.getStringId(activity, "bp_sub_game_id");
                bpSubGameId = activity.getString(stringId);
                jsonObject.put("bpSubGameId", bpSubGameId);
            } catch (Exception e) {
                e.printStackTrace();
                jsonObject.put("bpSubGameId", bpSubGameId);
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Supplied by each subclass. It may return null, and it may contain the keys tf_planid,
     * tf_pfname, package_id, user_name and password.
     */
    public abstract Map<String, String> getPakeageChannelInfo();


    /**
     * Showing uses controlFlowView, while hiding uses controlFlowViewBall with false.
     */
    @Override
    protected void showFloatBall(Activity activity) {
        SdkCenterManger.getInstance().controlFlowView(activity, true);
    }

    @Override
    protected void hideFloatBall(Activity activity) {
        SdkCenterManger.getInstance().controlFlowViewBall(activity, false);
    }

    @Override
    public void fusionCheckShowQuestionnaire(Activity activity, FusionUserExtraData data, ShowQuestionCallback callback) {
        SdkCenterManger.getInstance().fusionCheckShowQuestionnaire(activity,data,callback);
    }

    @Override
    public void fusionShowVip(Activity activity, FusionUserExtraData data, ShowVipCallback callback) {
        SdkCenterManger.getInstance().fusionShowVip(activity,data,callback);
    }

    @Override
    public void fusionCallQiYuKF(Activity activity) {
        SdkCenterManger.getInstance().fusionCallQiYuKF(activity);
    }

    @Override
    public void fusionGetLike(Activity activity,FusionUserExtraData data, GetLikeCallback callback) {
        SdkCenterManger.getInstance().fusionGetLike(activity,data,callback);
    }

    @Override
    public void fusionCheckVideo(Activity activity, FusionUserExtraData data, CheckVideoCallback callback) {
        SdkCenterManger.getInstance().fusionCheckVideo(activity,data,callback);
    }

    @Override
    public void fusionShowVideo(Activity activity, FusionUserExtraData data, ShowVideoCallback callback) {
        SdkCenterManger.getInstance().fusionShowVideo(activity,data,callback);
    }

    @Override
    public int getChannelId() {
        return 1001;
    }

    /**
     * Returns null, so this channel adds no special init parameters.
     */
    @Override
    public Map<String, String> getNewChannelInitSpecialParam() {
        return null;
    }

    /**
     * Calls the get_user endpoint and reads its response directly, converts the two register
     * timestamps, and stores them with the register channel in CallbackResultService.mSession. It
     * then sends register and login tracking to PluginManager. A later role submission of type 2
     * reads this session data.
     */
    public void setUserRegisterMsg(String type, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        String get_user = PolymerUrls.getInstance().getUrl(3, "user", "get_user");
        // The response and its data are used without null checks, so this call must return a
        // result whose data holds a JSON string.
        BaseResultInfo baseResultInfo = PolymerApiUtil.postNafCommonApi(FusionCommonSdk.getInstance().getChannelName(), FusionCommonSdk.getInstance().getChannelVersion(), get_user, map, BaseResultInfo.class);
        LmGameLogger.i(baseResultInfo.getMsg());
        String data = baseResultInfo.getData().getD();

        try {
            JSONObject jsonObject = new JSONObject(data);
            // optLong returns 0 when a key is missing, and that 0 is still passed to
            // StrUtil.getFormattedNow.
            long game_register_time = jsonObject.optLong("game_register_time");
            String game_register_datetime = StrUtil.getFormattedNow(game_register_time);
            CallbackResultService.mSession.game_register_time = game_register_datetime;

            long sub_game_register_time = jsonObject.optLong("sub_game_register_time");
            String sub_game_register_datetime = StrUtil.getFormattedNow(sub_game_register_time);
            CallbackResultService.mSession.sub_game_register_time = sub_game_register_datetime;

            String register_channel = jsonObject.optString("register_channel");
            CallbackResultService.mSession.register_channel = register_channel;
            // Session fields and setParms are updated for every type, before the switch, even if
            // the type is neither register nor login.
            CallbackResultService.setParms(userId);
            HashMap<String, String> userSet = new HashMap<>();
            // The register path reports the full profile and then sends register followed by
            // account_login. The login path reports only the current channel and sends
            // account_login. Any other type sends no events.
            switch (type) {
                case "register":  //注册
                    userSet.put("account_id", userId);
                    userSet.put("register_channel_v2", CallbackResultService.mSession.register_channel);
                    userSet.put("current_channel_v2", FusionCommonSdk.getInstance().getChannelName());
                    userSet.put("game_register_time", CallbackResultService.mSession.game_register_time);
                    userSet.put("sub_game_register_time", CallbackResultService.mSession.sub_game_register_time);
                    PluginManager.getInstance().setUserSet(userSet);
                    PluginManager.getInstance().setTrackEvent("register");
                    PluginManager.getInstance().setTrackEvent("account_login");
                    break;
                case "login":  //登录
                    userSet.put("current_channel_v2", FusionCommonSdk.getInstance().getChannelName());
                    PluginManager.getInstance().setUserSet(userSet);
                    PluginManager.getInstance().setTrackEvent("account_login");
                    break;

            }


        } catch (JSONException e) {
            // Invalid data JSON is only logged, so the session and the tracking events are left
            // unchanged.
            LmGameLogger.e(e.getMessage());
        }



    }

}
