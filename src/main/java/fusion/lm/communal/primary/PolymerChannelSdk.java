/*
 * Carries each game call along a fixed path: the channel's own hook, a request to the fusion
 * server on one background thread, and an answer posted back to the main thread through the
 * listener the game gave at init. Init reads the server config and then starts the channel. Login
 * hands the channel's login data to the server for verification before the game hears of it. Pay
 * creates a fusion order before the channel's payment opens. Analytics calls go to PluginManager,
 * and calls this channel lacks answer at once with code -1.
 */
package fusion.lm.communal.primary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import cn.lm.sdk.util.plugin.PluginManager;

import fusion.lm.channel.ChannelCommonCallback;
import fusion.lm.channel.util.IHandler;
import fusion.lm.communal.SdkCallBack;
import fusion.lm.communal.bean.BaseResultInfo;
import fusion.lm.communal.bean.CheckRealNameInfo;
import fusion.lm.communal.bean.JjyzUserInfo;
import fusion.lm.communal.bean.ServerLoginResult;
import fusion.lm.communal.primary.listenercallbacks.IverifyListener;
import fusion.lm.communal.primary.listenercallbacks.RealNameCallback;
import fusion.lm.communal.primary.listenercallbacks.dialogListener;
import fusion.lm.communal.primary.listenercallbacks.initListener;
import fusion.lm.communal.primary.listenercallbacks.loginStateListener;
import fusion.lm.communal.primary.listenercallbacks.payListener;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.SharePreferencesUtil;
import fusion.lm.means.callback.ChannelCallbakc;
import fusion.lm.means.callback.FusionQuestionnaire;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.callback.GallerySubscribeCallback;
import fusion.lm.means.callback.ICommonCallBack;
import fusion.lm.means.callback.SubscribeCallback;
import fusion.lm.means.callback.SubscribeHistoryCallback;
import fusion.lm.means.module.CommonInterface;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every channel module: joins the game's calls, the fusion server and the channel's
 * hooks. Calls to the fusion server run on the module's own thread; the game's listener is
 * answered on the main thread.
 */
public abstract class PolymerChannelSdk implements CommonInterface {
    /**
     * Built from the runtime subclass, so log lines name the concrete channel module.
     */
    protected final String TAG = getClass().getSimpleName();
    /** The game's listener, given at init. */
    protected FusionsdkListener globalListener;
    /**
     * isInit becomes true only after the channel's own init reports success.
     */
    private boolean isInit;
    /**
     * isLogin is true after the server has verified a login and false after the channel reports a
     * logout.
     */
    private boolean isLogin;
    /**
     * checkState is taken from check_package in the init config.
     */
    private boolean checkState;
    /**
     * Sent to the game when a server call produced no result at all.
     */
    private static final String UNREACHABLE = "fusion server can't be reached";
    /**
     * Each instance has its own single-looper thread. Its tasks run one at a time in the order
     * they were posted, so init, login verification, order creation and monitor uploads never
     * overlap.
     */
    private final Handler worker;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * getLooper waits until the started thread has its looper ready, so worker can accept posts as
     * soon as the constructor returns.
     */
    protected PolymerChannelSdk() {
        HandlerThread thread = new HandlerThread("fusion-sdk");
        thread.start();
        worker = new Handler(thread.getLooper());
    }

    /**
     * The channel must answer the listener. Only initSuc marks the module as initialized.
     */
    protected abstract void initChannel(Activity activity, initListener listener);

    protected abstract void loginChannel(Activity activity, loginStateListener listener);

    protected abstract void logoutChannel(Activity activity, boolean isLogoutAccount);

    protected abstract void submitChannelData(Activity activity, FusionUserExtraData data);

    protected abstract void payChannel(Activity activity, FusionPayParams params, payListener listener);

    protected abstract boolean exitChannel(Activity activity, dialogListener listener);

    /**
     * @param logo the init config's logo JSON
     */
    protected abstract void changeLogo(String logo);

    protected abstract void showFlyingBallItem(Activity activity);

    protected abstract void showFloatBall(Activity activity);

    protected abstract void hideFloatBall(Activity activity);

    /**
     * The fusion user who is logged in, "" when nobody is.
     */
    public String getUser_id() {
        // Set by verifyLogin from the server's answer before the game is told of the login.
        return JjyzUserInfo.getInstance().getUserId();
    }

    /**
     * data.d of a successful answer, or null when the call failed or was refused.
     */
    private static JSONObject data(BaseResultInfo result) {
        // Example: code 0 with d "{\"order_id\":\"A1\"}" gives an object holding order_id A1. A
        // non-zero code gives null, and so does a d that is not JSON. The default d "{}" gives an
        // empty object, not null.
        if (result == null || result.getCode() != 0) {
            return null;
        }
        try {
            return new JSONObject(result.getData().getD());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Calls the fusion server; blocks, so it runs on the module's thread.
     */
    private <T> T post(String module, String action, Map<String, String> params, Class<T> cls) {
        // Module and action pick the endpoint, for example init/config or order/create. The
        // channel's name and version are sent with every request.
        String url = PolymerUrls.getInstance().getUrl(3, module, action);
        return PolymerApiUtil.postNafCommonApi(getChannelName(), getChannelVersion(), url, params, cls);
    }

    @Override
    public void initModule(final Activity activity, FusionsdkListener listener) {
        // Stored first and synchronously, because every later answer goes through it. initModule
        // therefore has to run before login, pay, exit or the real-name check.
        globalListener = listener;
        // The head info is built on the calling thread before the request is queued.
        Map<String, String> params = PolymerApiUtil.getHeadInfo(this);
        worker.post(() -> {
            BaseResultInfo result = post("init", "config", params, BaseResultInfo.class);
            // The result is handled on the main thread, whether or not it is null.
            main.post(() -> onInitConfig(activity, result));
        });
    }

    private void onInitConfig(Activity activity, BaseResultInfo result) {
        JSONObject config = data(result);
        if (config == null) {
            // A null result reports UNREACHABLE. A refused call or an unreadable d reports the
            // server's msg, which is "" when the server sent none.
            globalListener.initFailed(result == null ? UNREACHABLE : result.getMsg());
            return;
        }
        String openUpdata = config.optString("open_updata", "0");
        // The value is stored as text with default "0". The same key is read below as an int with
        // default 0, so a stored "1" is passed on as 1.
        SharePreferencesUtil.putString(activity, "open_updata", openUpdata);
        changeLogo(config.optString("logo", "{}"));
        // check_package 1 gives true; 0, an absent key or any other number gives false.
        checkState = config.optInt("check_package", 0) == 1;
        // Plug-ins get their privacy init before the channel's init, with the channel name as both
        // the registration and the current channel.
        PluginManager.getInstance().initPrivacy(activity, getChannelName(), getChannelName());
        initChannel(activity, new initListener() {
            @Override
            public void initSuc(String msg) {
                // A null message is passed to the game as "".
                isInit = true;
                globalListener.initSuc(msg == null ? "" : msg);
            }

            @Override
            public void initFailed(String msg) {
                globalListener.initFailed(msg);
            }
        });
        // Only modules that also implement ChannelCallbakc receive the statistics type.
        if (this instanceof ChannelCallbakc) {
            ((ChannelCallbakc) this).initStatisticsSdkType(config.optInt("open_updata", 0));
        }
    }

    @Override
    public void login(Activity activity) {
        loginChannel(activity, new loginStateListener() {
            @Override
            public void onLoginSuc(Map<String, String> extra, IverifyListener verify) {
                Map<String, String> params = PolymerApiUtil.getHeadInfo(PolymerChannelSdk.this);
                // Entries from the channel's login overwrite head-info entries with the same key.
                params.putAll(extra);
                // Verification blocks on the network, so it is moved to the worker thread.
                worker.post(() -> verifyLogin(params, extra, verify));
            }

            @Override
            public void onLoginFailed(String msg) {
                globalListener.onLoginFailed(msg);
            }

            @Override
            public void onLogout(boolean isLogoutAccount) {
                // The channel reports logouts only through this listener, so the game hears of one
                // only after login has been called.
                isLogin = false;
                globalListener.onLogout(isLogoutAccount);
            }
        });
    }

    /**
     * Runs on the module's thread: the fusion server verifies the channel's login.
     */
    private void verifyLogin(Map<String, String> params, Map<String, String> extra, IverifyListener verify) {
        // On failure the game is told on the main thread and nothing is stored.
        ServerLoginResult result = post("user", "login", params, ServerLoginResult.class);
        if (result == null || result.getCode() != 0) {
            String msg = result == null ? UNREACHABLE : result.getMsg();
            main.post(() -> globalListener.onLoginFailed(msg));
            return;
        }
        // The user id is stored before verify runs, so verify and getUser_id already see the new
        // user.
        JjyzUserInfo.getInstance().setUserId(result.getUser_id());
        try {
            // verify runs on the worker thread. Any exception it throws is logged, so the game
            // still gets onLoginSuc.
            verify.onVerifySuccess(result);
        } catch (RuntimeException e) {
            LmGameLogger.Ex(TAG, e);
        }
        // The JSON text the game receives. It mixes the server's login fields with this module's
        // channel and package ids.
        JSONObject user = new JSONObject();
        try {
            user.put("user_id", result.getUser_id());
            user.put("new_sign", result.getNew_sign());
            user.put("time", result.getTime());
            user.put("cp_ext", result.getCp_ext());
            user.put("guid", result.getGuid());
            user.put("channelId", String.valueOf(getChannelId()));
            user.put("channelVersion", getChannelVersion());
            user.put("packageId", getGamePackageId());
            // When extra lacks a key, put with a null value leaves that key out of the JSON
            // instead of writing null.
            user.put("age", extra.get("age"));
            user.put("realNameStatus", extra.get("realNameStatus"));
            user.put("isVisitors", extra.get("isVisitors"));
        } catch (JSONException e) {
            LmGameLogger.Ex(TAG, e);
        }
        main.post(() -> {
            // isLogin is set on the main thread just before the game is told, so the game sees
            // getIsLogin true inside onLoginSuc.
            isLogin = true;
            globalListener.onLoginSuc(user.toString());
        });
    }

    @Override
    public void logout(Activity activity, boolean isVoidChangeAccount) {
        // No listener is passed here. The game hears of the logout through the onLogout of the
        // listener given at login.
        logoutChannel(activity, isVoidChangeAccount);
    }

    @Override
    public void pay(final Activity activity, final FusionPayParams params) {
        Map<String, String> order = PolymerApiUtil.getHeadInfo(this);
        // The user id is "" when nobody is logged in; it is still sent.
        order.put("user_id", getUser_id());
        order.put("cp_order_id", params.getOrderId());
        order.put("product_id", params.getProductId());
        order.put("total_price", String.valueOf(params.getTotalPrice()));
        order.put("role_id", params.getRoleId());
        order.put("server_id", params.getServerId());
        worker.post(() -> {
            BaseResultInfo result = post("order", "create", order, BaseResultInfo.class);
            main.post(() -> {
                JSONObject created = data(result);
                // The order needs both a successful answer and a non-empty order_id. For example,
                // code 0 with d "{}" fails with the server's msg.
                if (created == null || TextUtils.isEmpty(created.optString("order_id"))) {
                    globalListener.onPayFail(result == null ? UNREACHABLE : result.getMsg());
                    return;
                }
                // The fusion order is attached to params before payChannel runs, so the channel's
                // payment can use it.
                params.setFusionOrder(new FusionPayParams.FusionOrder(created.optString("order_id")));
                payChannel(activity, params, new payListener() {
                    @Override
                    public void onPaySuc(String msg) {
                        globalListener.onPaySuc(msg);
                    }

                    @Override
                    public void onPayFail(String msg) {
                        globalListener.onPayFail(msg);
                    }
                });
            });
        });
    }

    @Override
    public void exit(Activity activity) {
        // Confirm tells the game to exit. Cancel only logs, and the game is not told.
        exitChannel(activity, new dialogListener() {
            @Override
            public void clickConfirm() {
                globalListener.onExit();
            }

            @Override
            public void clickCancel() {
                LmGameLogger.d(TAG, "exit cancelled");
            }
        });
    }

    @Override
    public void submitData(Activity activity, FusionUserExtraData data) {
        submitChannelData(activity, data);
    }

    @Override
    public void showFloat(Activity activity) {
        showFloatBall(activity);
    }

    @Override
    public void hideFloat(Activity activity) {
        hideFloatBall(activity);
    }

    @Override
    public void showDetailByFloatView(Activity activity) {
        showFlyingBallItem(activity);
    }

    @Override
    public boolean getIsInit() {
        return isInit;
    }

    @Override
    public boolean getIsLogin() {
        return isLogin;
    }

    @Override
    public boolean getCheckState() {
        return checkState;
    }

    @Override
    public String getGamePackageId() {
        return PolymerParams.getInstance().getFusionPackageId();
    }

    @Override
    public String getModuleName() {
        return getClass().getName();
    }

    @Override
    public String fusionChannel(Activity context) {
        return getChannelName();
    }

    /**
     * The channel answers through its own hooks; the base only notes the call.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LmGameLogger.d(TAG, "onCreate " + activity);
    }

    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback) {
        // This base version never calls realNameCallback. As a result, checkRealNameInfo answers
        // only in subclasses that override this method.
        LmGameLogger.d(TAG, "onGetRealNameInfo");
    }

    /**
     * Tells the game, as onResult(5, ...), when the real-name state differs from the one it knows.
     */
    @Override
    public void checkRealNameInfo(Activity activity, final CheckRealNameInfo realNameInfo) {
        onGetRealNameInfo(activity, (isRealName, age) -> {
            // Example: the game knows true and 18, and the channel reports true and 20. The game
            // then gets onResult(5, "{\"realName\":true,\"age\":20}"). An identical state sends
            // nothing.
            if (isRealName != realNameInfo.isRealName() || age != realNameInfo.getAge()) {
                globalListener.onResult(5, "{\"realName\":" + isRealName + ",\"age\":" + age + "}");
            }
        });
    }

    @Override
    public void openBrowser(Activity activity, String url) {
        // ACTION_VIEW lets the system choose the app that opens the url.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void fusionCallThirdPartySurvey(Activity activity, String url) {
        openBrowser(activity, url);
    }

    /**
     * This channel has no third-party customer service: its own customer service opens instead.
     */
    @Override
    public void fusionCallThirdPartyKF(Activity activity, String mGonggao) {
        fusionCallQiYuKF(activity);
    }

    private String unsupported(String call) {
        // For example, "xyz channel does not support subscribeState".
        return getChannelName() + " channel does not support " + call;
    }

    @Override
    public void queryGallerySub(List<String> skuIds, GallerySubscribeCallback callback) {
        // These unsupported calls answer at once on the calling thread with code -1.
        callback.callback(-1, unsupported("queryGallerySub"));
    }

    @Override
    public void subscribeState(Activity activity, SubscribeCallback callback) {
        callback.callback(-1, unsupported("subscribeState"));
    }

    @Override
    public void subscribe(Activity activity, FusionPayParams fusionPayParams) {
        // Subscribe has no callback of its own, so the failure reaches the game as a pay failure.
        globalListener.onPayFail(unsupported("subscribe"));
    }

    @Override
    public void subscribeHistoryState(Activity activity, SubscribeHistoryCallback callback) {
        callback.callback(-1, unsupported("subscribeHistoryState"));
    }

    @Override
    public void fusionCallGetWelfareInfo(Activity activity, String welfareId, ICommonCallBack callback) {
        callback.callback(-1, unsupported("fusionCallGetWelfareInfo"));
    }

    @Override
    public void fusionCallGetSurveyForms(Activity activity, String id, FusionQuestionnaire callback) {
        callback.onFailed(-1, unsupported("fusionCallGetSurveyForms"));
    }

    @Override
    public void getChannelHwSubscriptionState(String userInfo, ChannelCommonCallback callback) {
        callback.callback(-1, unsupported("getChannelHwSubscriptionState"));
    }

    @Override
    public void getTDDistinctId(SdkCallBack callback) {
        // The distinct id comes from the plug-ins, so the callback may be answered once per
        // plug-in.
        PluginManager.getInstance().getDistinctId(callback);
    }

    @Override
    public void setCommonParmsByJson(JSONObject jsonObject) {
        // The analytics calls below go unchanged to every plug-in that PluginManager has loaded.
        PluginManager.getInstance().setCommonParmsByJson(jsonObject);
    }

    @Override
    public void setCommonParms(Map<String, String> parms) {
        PluginManager.getInstance().setCommonParms(parms);
    }

    @Override
    public void setTrackEvent(String eventName, JSONObject jsonObject) {
        PluginManager.getInstance().setTrackEvent(eventName, jsonObject);
    }

    @Override
    public void setTrackEvent(String eventName) {
        PluginManager.getInstance().setTrackEvent(eventName);
    }

    @Override
    public void registerDynamicSuperProperties(List<IHandler> iHandlers) {
        PluginManager.getInstance().registerDynamicSuperProperties(iHandlers);
    }

    @Override
    public void setUserSetByJson(JSONObject jsonObject) {
        PluginManager.getInstance().setUserSetByJson(jsonObject);
    }

    @Override
    public void setUserSet(Map<String, String> map) {
        PluginManager.getInstance().setUserSet(map);
    }

    /**
     * Hands the monitoring SDK's log to the fusion server.
     */
    protected void uploadMonitorLog(Map<String, String> uploadList) {
        upload("log", uploadList);
    }

    protected void uploadMonitorChannel(Map<String, String> uploadList) {
        upload("channel", uploadList);
    }

    private void upload(String action, Map<String, String> uploadList) {
        // The upload is queued behind any other worker task, and the server's answer is discarded.
        worker.post(() -> post("monitor", action, uploadList, BaseResultInfo.class));
    }
}
