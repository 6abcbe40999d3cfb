/*
 * Acts as a single entry point through which a game reaches a channel module: one CommonInterface
 * instance, built by ModuleFactory inside onApplicationCreate, receives login, payment, data
 * submission, survey, subscription and tracking calls, and most forwarding methods log and return
 * a fallback value when that module is absent. Application and Activity lifecycle events are
 * passed on to FusionPlatformLifecycle, and the Unicorn customer-service library is configured
 * from a manifest meta value and initialised in FusionInit. The required order is
 * onApplicationCreate in the main process, then FusionInit, then the other calls; until the first
 * of these runs, channelModule is null and the forwarding methods do nothing. The latest known
 * Context and the Activity passed to FusionInit are kept for getContext and getAct.
 */
package fusion.lm.means.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.module.utils.CheckVideoCallback;
import com.module.utils.ShowVideoCallback;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import fusion.lm.channel.ChannelCommonCallback;
import fusion.lm.channel.util.IHandler;
import fusion.lm.communal.SdkCallBack;
import fusion.lm.communal.bean.CheckRealNameInfo;
import fusion.lm.communal.primary.listenercallbacks.RealNameCallback;
import fusion.lm.communal.sql.JGCheckDbHelper;
import fusion.lm.communal.sql.JGDbHelper;
import fusion.lm.communal.ui.act.MessageActivity;
import fusion.lm.communal.utils.CrashHandler;
import fusion.lm.communal.utils.GlideImageLoader;
import fusion.lm.communal.utils.various.CommonUtil;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.communal.utils.various.PhoneInfo;
import fusion.lm.communal.utils.various.SdkFileUtil;
import fusion.lm.means.callback.FusionQuestionnaire;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.callback.GallerySubscribeCallback;
import fusion.lm.means.callback.GetLikeCallback;
import fusion.lm.means.callback.ICommonCallBack;
import fusion.lm.means.callback.ShowQuestionCallback;
import fusion.lm.means.callback.ShowVipCallback;
import fusion.lm.means.callback.SubscribeCallback;
import fusion.lm.means.callback.SubscribeHistoryCallback;
import fusion.lm.means.module.CommonInterface;
import fusion.lm.means.module.ModuleFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the shared channel module plus the last seen Context and init Activity; every public entry
 * point reads them through getInstance().
 */
public class FusionCommonSdk {
	

	/**
	 * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile FusionCommonSdk instance=null;
	/**
	 * Assigned only in onApplicationCreate, after the main-process check, so in other processes it
	 * stays null and the guarded methods only log.
	 */
	private CommonInterface channelModule;
    /**
     * Overwritten by attachBaseContext (base context), onApplicationCreate, FusionInit, onPause
     * and onResume; whichever ran last decides what getContext returns.
     */
    private Context context;
    /**
     * Set at the start of FusionInit, before the null check, so a call with a null activity also
     * replaces any earlier value with null.
     */
    private Activity mActivity;

	/**
	 * The first null check avoids locking once the instance exists; the second, inside the lock,
	 * stops two threads that both saw null from creating two instances.
	 */
	public static FusionCommonSdk getInstance(){
		if(instance==null){
			synchronized (FusionCommonSdk.class) {
				if(instance==null){
					instance=new FusionCommonSdk();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Private so getInstance is the only way to obtain the object.
	 */
	private FusionCommonSdk(){}

	
	/**
	 * 悬浮窗显示 渠道入口
	 * */
	public void showFloat(Activity act) {
		// Most forwarding methods use this guard: before onApplicationCreate has built the module,
		// or in a non-main process, the call only writes an error log and returns.
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> showFloat,channelModule == null");
			return;
		}
		channelModule.showFloat(act);
	}

	/**
	 * 通过悬浮窗显示详情 渠道入口
	 * */
	public void FusionShowDetailByFloatView(Activity act) {
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> FusionShowDetailByFloatView,channelModule == null");
			return;
		}
		channelModule.showDetailByFloatView(act);
	}

	/**
	 * 获取渠道信息 渠道入口
	 * */
	public String FusionShowInfo(Activity act) {
		// The fallback here is an empty string, so callers cannot tell "no module" apart from a
		// module that returned "".
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> FusionShowInfo,channelModule == null");
			return "";
		}
		return channelModule.showInfo(act);
	}

	/**
	 * 悬浮窗 渠道入口 关闭渠道窗口
	 * */
	public void hideFloat(Activity act) {
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> hideFloat,channelModule == null");
			return;
		}
		channelModule.hideFloat(act);
	}
	/**
	 * 获取sdk是否初始化成功
	 */
	public boolean getInitState(){
		// A false result covers both "module not built" and "module built but not yet
		// initialised".
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> getInitState,channelModule == null");
			return false;
		}
		return channelModule.getIsInit();
	}
	/**
	 * 获取是否已登录
	 */
	public boolean getLoginState(){
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> getLoginState,channelModule == null");
			return false;
		}
		return channelModule.getIsLogin();
	}
	/**
	 * 获取是否已经实名
	 */
	public boolean getCheckState(){
		// As with the login state, false is returned both when the module is missing and when it
		// reports no check done.
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> getLoginState,channelModule == null");
			return false;
		}
		return channelModule.getCheckState();
	}
	
	/**
	 * 用于打开webView
	 * 
	 * @param url 要打开的网址
	 */
	public void openBrowser(Activity mActivity, String url) {
		// The url is passed on unchanged; this method checks neither its emptiness nor its format.
		if (channelModule == null) {
			Log.e("lmgame_sdk", "FusionCommonSdk -> openBrowser,channelModule == null");
			return;
		}
		channelModule.openBrowser(mActivity, url);
	}
	
	/**
	 * 游戏调用sdk通过此方法初始化channelModule
	 * 
	 * @param activity 初始化用的activity
	 * @param listener 初始化结果回调
	 */
	public void FusionInit(final Activity activity,
			final FusionsdkListener listener) {
		// 保存初始化的activity
		mActivity = activity;

		// Context and module work below need a real Activity, so a null one ends the call with
		// only a log and no listener callback.
		if(activity == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> init, activity 参数为空!");
			return;
		}
		// 取得applicationContext
		context = activity.getApplicationContext();
		// A missing listener also ends the call without any callback, but only after the
		// application context has already been stored.
		if (listener == null) {
			Log.e("lmgame_sdk", "FusionCommonSdk -> init listener 参数为空!");
			return;
		}
		//初始化channelModule
		if (channelModule == null) {
			
			// Reported synchronously through the listener, and the Unicorn setup further down is
			// skipped as well.
			listener.initFailed("拉起 渠道sdk失败");
			
			return;
		}
		// The module's onCreate hook runs with a null Bundle before initModule, so the module is
		// created before it is asked to initialise.
		channelModule.onCreate(activity, null);
		// Records step "1.init" through SdkFileUtil; the numbered step labels used across this
		// class (1, 2, 3, 4, 5, 22–25) mark each entry point.
		SdkFileUtil.getInstence().write("1.init    初始化动作", activity);

		// The init outcome reaches the game through the same listener, delivered by the module
		// rather than by this method.
		channelModule.initModule(activity, listener);

		// 初始化七鱼
		boolean inSdk = Unicorn.initSdk();
		LmGameLogger.i("Unicorn.initSdk()初始化七鱼客服"+":"+inSdk);
		// Logging out and clearing the cache right after initSdk means each FusionInit starts
		// without a previously signed-in customer-service user.
		Unicorn.logout();
		Unicorn.clearCache();
        //初始化七鱼结束

	}
	
	/**
	 * 退出接口
	 */
	public void FusionExit(final Activity act) {
		if (channelModule == null) {
			Log.e("lmgame_sdk", "FusionCommonSdk -> exit,channelModule == null");
			return;
		}
		// Exit is forwarded before the step log is written, whereas login and logout write their
		// log first.
		channelModule.exit(act);
		SdkFileUtil.getInstence().write("25.EXIT    退出接口", act);
	}

	/**
	 * 游戏的登录操作
	 */
	public void FusionLogin(final Activity activity) {
		if (channelModule == null) {
			Log.e("lmgame_sdk", "FusionCommonSdk -> login,channelModule == null");
			return;
		}
		// The step is logged before forwarding, so the record exists even if the module's login
		// throws.
		SdkFileUtil.getInstence().write("2.login    登录动作", activity);
		channelModule.login(activity);
	}

	/**
	 * 游戏的登出操作 指的是游戏会从角色选择功能回退到登录注册选择页面的情况，所以，请在游戏回退到登录页面的时候调用。
	 */
	public void FusionLogout(final Activity act, final boolean LogSdk) {
		if (channelModule == null) {
			Log.e("lmgame_sdk", "FusionCommonSdk -> logout,channelModule == null");
			return;
		}
		SdkFileUtil.getInstence().write("4.logout    登出接口", act);
		// The boolean is passed on unchanged; its meaning is decided inside the module's logout.
		channelModule.logout(act, LogSdk);
	}
	
	/**
	 * 用于提交游戏的额外数据（登录、进入游戏...）
	 */
	public void FusionSubmitData(Activity act, FusionUserExtraData userExtraData) {
		// The payload check comes before the module check, so a null payload logs the parameter
		// error even when no module exists.
		if(userExtraData == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> submitData,参数为空!");
			return;
		}
		if (channelModule == null) {
			Log.e("lmgame_sdk", "FusionCommonSdk -> submitExtraData,channelModule == null");
			return;
		}
		SdkFileUtil.getInstence().write("5.submitData    提交数据接口",act);
		channelModule.submitData(act, userExtraData);
	}

	/**
	 * 支付
	 */
	public void FusionPay(final Activity activity,FusionPayParams payParams) {
		// Same ordering as data submission: null payment params are rejected first, then a missing
		// module.
		if(payParams == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> pay,参数为空!");
			return;
		}
		if (channelModule == null) {
			Log.e("lmgame_sdk", "FusionCommonSdk -> pay,channelModule == null");
			return;
		}
		channelModule.pay(activity,payParams);
		// Written after pay returns, so the step appears in the record only if the module's pay
		// call did not throw.
		SdkFileUtil.getInstence().write("3.pay    支付动作",activity);
	}

	/**
	 * 获取渠道ID
	 */
	public int getChannelId() {
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> getChannelId,channelModule == null");
			// 0 is the "no module" fallback, so a module that itself reports id 0 cannot be told
			// apart.
			return 0;
		}
		return channelModule.getChannelId();
	}

	/**
	 * 获取SDK 渠道名称
	 */
	public String getChannelName() {
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> getChannelName,channelModule == null");
			return "";
		}
		return channelModule.getChannelName();
	}

	/**
	 * 获取sdk版本
	 */
	public String getChannelVersion() {
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> getChannelVersion,channelModule == null");
			// The fallback is the string "0", unlike getChannelName, which falls back to "".
			return "0";
		}
		return channelModule.getChannelVersion();
	}

	/**
	 * 获取游戏包名
	 */
	public String getPackageId() {
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> getChannelVersion,channelModule == null");
			// The value comes from the module's getGamePackageId, not from the Android package
			// manager.
			return "0";
		}
		return channelModule.getGamePackageId();
	}

	/**
	 * Needs no channel module; the identifier is produced by PhoneInfo, and any Context that is
	 * not an Activity (an Application context, for example) gets a checked Exception instead of a
	 * value.
	 */
	public String getUtma(Context context) throws Exception {
		if (context instanceof Activity) {
			return	PhoneInfo.getInstance(context).generateUtma();
		}
		else {
			throw new Exception("FusionCommonSdk -> getUtma,context 不是一个Activity对象");
		}
	}

	/**
	 * 校验实名信息
	 * @param activity          游戏入口的activity
     * @param checkRealNameInfo 一个包含一些参数的bean，详见CheckRealNameInfo.java
     */
	public void checkRealNameInfo(Activity activity,CheckRealNameInfo checkRealNameInfo){
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> checkRealNameInfo,channelModule == null");
			return;
		}
		// The check runs in the module, and the step "22" record is written only after the call
		// returns.
		channelModule.checkRealNameInfo(activity,checkRealNameInfo);
		SdkFileUtil.getInstence().write("22.checkRealNameInfo    checkRealNameInfo接口",activity);
	}

	/**
	 * 上报游戏时长
	 * @param activity 游戏入口的activity
	 * @param time 游戏时长
	 */
	public void uploadAccountTimes(Activity activity,long time){
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> uploadAccountTimes,channelModule == null");
			return;
		}

		// The duration is passed through as given; this method neither validates nor converts
		// units.
		channelModule.uploadAccountTimes(activity,time);
		SdkFileUtil.getInstence().write("23.uploadAccountTimes    uploadAccountTimes接口",activity);
	}

	/**
	 * 监听从后台获取的实名信息
	 * @param activity 游戏入口的activity
	 * @param callback 监听的回调
	 */
	public void onGetRealNameInfo(Activity activity,RealNameCallback callback){
		if(channelModule == null){
			Log.e("lmgame_sdk", "FusionCommonSdk -> onGetRealNameInfo,channelModule == null");
			return;
		}
		// The callback is handed to the module, which decides when and how often it fires.
		channelModule.onGetRealNameInfo(activity,callback);
		SdkFileUtil.getInstence().write("24.onGetRealNameInfo    onGetRealNameInfo接口",activity);
	}
	
	/*
	 * 游戏在Application的attachBaseContext里面调用以下代码
	 */
	public void onApplicationAttachBaseContextInApplication(Application application, Context base) {
		// Runs before Application.onCreate, so at this stage context is the raw base context, and
		// the lifecycle dispatcher sees the attach before any module exists.
		context = base;
		FusionPlatformLifecycle.getInstance().onApplicationAttachBaseContext(application, base);
	}

	/*
	 * 游戏在Application的onCreate里面调用以下代码
	 */
	public void onApplicationCreate(Application application) {
		// Unicorn is configured in every process that has the meta value, before the main-process
		// check below; when the key is missing or empty, Unicorn is never configured.
		String appKey = ManifestUtil.getMetaMsg(application, "QIYU_APPKEY");
		if (!TextUtils.isEmpty(appKey)) {
			Unicorn.config(application, appKey, ysfOptions(application), new GlideImageLoader(application));
		}

		// A process whose name differs from the package name (a secondary ":xxx" process, for
		// example) stops here, so databases, crash handler and channel module are set up only in
		// the main process.
		if (!application.getPackageName().equals(CommonUtil.getCurrentProcessName(application))) {
			return;
		}

		//初始化数据库 存储刻金相关数据-刻金数
		JGDbHelper.getInstance().init(application);
		//初始化数据库 存储刻金相关数据-刻金检查问题
		JGCheckDbHelper.getInstance().init(application);
		//初始化那个异常捕获
		CrashHandler.getInstance().init(application);
		/** 获取全局的ApplicationContext */
		context = application.getApplicationContext();
		// The module must exist before FusionPlatformLifecycle.onApplicationCreate runs below, and
		// the dialog-closing reflection is done only after that lifecycle call.
		channelModule = ModuleFactory.getInstance().getChannelModule(application);

		// 回调APPLICATION生命周期
		FusionPlatformLifecycle.getInstance().onApplicationCreate(application);

		// 在渠道Application生命周期之后关闭弹框
		closeDetectedProblemApiDialog();
	}

	/**
	 * 关闭检测弹框
	 */
	private void closeDetectedProblemApiDialog() {
		// 关闭“检测到问题的API”弹框
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			// The reflected field is only looked up from API 28 upward; on older versions nothing
			// is touched.
			return;
		}
		try {
			Class<?> packageClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor<?> constructor = packageClass.getDeclaredConstructor(String.class);
			constructor.setAccessible(true);
			// Gets the process's current ActivityThread through its static currentActivityThread
			// method, invoked with a null receiver.
			Class<?> clazz = Class.forName("android.app.ActivityThread");
			Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
			currentActivityThread.setAccessible(true);
			Object activityThread = currentActivityThread.invoke(null);
			Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			// Setting mHiddenApiWarningShown to true makes the platform treat its one-time
			// hidden-API warning dialog as already shown; any reflection failure is printed and
			// otherwise ignored.
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares the manifest process name with the name read from /proc; if the read fails,
	 * getProcessName returns null and the result is false.
	 */
	public static boolean inMainProcess(Context context) {
		String packageName = context.getApplicationInfo().processName;
		String processName = getProcessName();
		return TextUtils.equals(packageName, processName);
	}

	/**
	 * Reads /proc/<pid>/cmdline, whose entries are NUL-separated; trim() strips every leading and
	 * trailing char at or below U+0020, NUL included, so "com.app\0" becomes "com.app".
	 */
	public static String getProcessName() {
		BufferedReader cmdlineReader = null;
		try {
			File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
			cmdlineReader = new BufferedReader(new FileReader(file));
			// An IOException falls through to the null return at the end.
			return cmdlineReader.readLine().trim();
		} catch (IOException ignored) {
		} finally {
			// The reader is closed in finally on both the success and the failure path.
			if (null != cmdlineReader) {
				try {
					cmdlineReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Builds the Unicorn options: tapping a message notification opens MessageActivity, the
	 * notification extra type is MESSAGE, and the UI orientation is set to 0.
	 */
	private YSFOptions ysfOptions(Application application) {
		YSFOptions options = new YSFOptions();
		options.statusBarNotificationConfig = new StatusBarNotificationConfig();
		options.statusBarNotificationConfig.notificationEntrance = MessageActivity.class;
		options.statusBarNotificationConfig.notificationExtraType = NotificationExtraTypeEnum.MESSAGE;
		options.uiCustomization=new UICustomization();
		options.uiCustomization.screenOrientation = 0;
		return options;
	}

	/*
	 * 游戏在Application的onConfigurationChanged里面调用以下代码
	 */
	public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
		/* 回调APPLICATION生命周期 */
		FusionPlatformLifecycle.getInstance().onApplicationConfigurationChanged(application, newConfig);
	}

	/*
	 * 游戏在Application的onTerminate里面调用以下代码
	 */
	public void onApplicationTerminate(Application application) {
		/* 回调APPLICATION生命周期 */
		FusionPlatformLifecycle.getInstance().onTerminate(application);
	}

	/* 游戏在自己的 **Activity.java 生命周期中插入以下代码 */


	/* 游戏在自己的 **Activity.java 的onActivityResult中调用以下代码 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		/* 回调onActivityResult生命周期 */
		FusionPlatformLifecycle.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	/* 游戏在自己的 **Activity.java 的onBackPressed中调用以下代码 */
	public void onBackPressed(Activity activity) {
		/* 回调BackPressed生命周期 */
		FusionPlatformLifecycle.getInstance().onBackPressed(activity);
	}

	/* 游戏在自己的*Activity.java 的onConfigurationChanged中调用以下代码 */
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		// This is the only lifecycle entry point that filters out null arguments; the others pass
		// them straight to FusionPlatformLifecycle.
		if(null != activity && null != newConfig){
			/* 回调onConfigurationChanged生命周期 */
			FusionPlatformLifecycle.getInstance().onConfigurationChanged(activity, newConfig);
		}
	}

	/* 游戏在自己的 **Activity.java 的onCreate或onStart中调用以下代码 */
	public void onStart(Activity activity) {
		/* 回调onStart生命周期 */
		FusionPlatformLifecycle.getInstance().onStart(activity);
	}

	/* 游戏在自己的 **Activity.java 的onPause中调用以下代码 */
	public void onPause(Activity activity) {
		FusionPlatformLifecycle.getInstance().onPause(activity);
		// The lifecycle call happens first; the activity must be non-null here, because its
		// application context is then read to refresh context.
		context=activity.getApplicationContext();
	}

	/* 游戏在自己的 **Activity.java 的onResume中调用以下代码 */
	public void onResume(Activity activity) {

		FusionPlatformLifecycle.getInstance().onResume(activity);
		// Same refresh as in onPause, so getContext follows the activity that was most recently
		// resumed or paused.
		context=activity.getApplicationContext();
	}

	/* 游戏在自己的 **Activity.java 的onNewIntent中调用以下代码 */
	public void onNewIntent(Activity activity, Intent intent) {
		/* 回调onNewIntent生命周期 */
		FusionPlatformLifecycle.getInstance().onNewIntent(activity, intent);
	}

	/* 游戏在自己的 **Activity.java 的onRequestPermissionsResult中调用以下代码 */
	public void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
		/* 回调onRequestPermissionsResult生命周期 */
		FusionPlatformLifecycle.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	/* 游戏在自己的 **Activity.java 的onStop中调用以下代码 */
	public void onStop(Activity activity) {
		/* 回调onStop生命周期 */
		FusionPlatformLifecycle.getInstance().onStop(activity);
	}

	/* 游戏在自己的 **Activity.java 的onDestroy中调用以下代码 */
	public void onDestroy(Activity activity) {
		/* 回调onDestroy生命周期 */
		FusionPlatformLifecycle.getInstance().onDestroy(activity);
	}

	/* 游戏在自己的 **Activity.java 的onRestart中调用以下代码 */
	public void onRestart(Activity activity) {
		/* 回调onRestart生命周期 */
		FusionPlatformLifecycle.getInstance().onRestart(activity);
	}

	/* 游戏在自己的 **Activity.java 的onWindowFocusChanged中调用以下代码 */
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		/* 回调onWindowFocusChanged生命周期 */
		FusionPlatformLifecycle.getInstance().onWindowFocusChanged(activity, hasFocus);
	}

	/* 游戏在自己的 **Activity.java 的onSaveInstanceState中调用以下代码 */
	public void onSaveInstanceState(Activity activity, Bundle outState) {
		/* 回调onSaveInstanceState生命周期 */
		FusionPlatformLifecycle.getInstance().onSaveInstanceState(activity, outState);
	}

	/* 游戏在自己的 **Activity.java 的onRestoreInstanceState中调用以下代码 */
	public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
		/* 回调onRestoreInstanceState生命周期 */
		FusionPlatformLifecycle.getInstance().onRestoreInstanceState(activity, savedInstanceState);
	}
	
	/*
	 * 游戏如需要使用context请调用此方法获取
	 */
	public Context getContext() {
		// Returns null if none of the setters (attachBaseContext, onApplicationCreate, FusionInit,
		// onPause, onResume) has run yet.
		return context;
	}
	/*
	 * 游戏如需要使用activity请调用此方法获取
	 */
	public Activity getAct(){
		// Returns the Activity from the most recent FusionInit call, or null before the first one.
		return mActivity;
	}
	
	
	//提供渠道定制接口
	public void optcApi(String fun,String id) {
		// Unlike the other entry points, a missing module is ignored here without any log.
		if (channelModule != null) {
			try {
				// 取得channelModule的名称
				String classModuleName = channelModule.getModuleName();
				// 通过反射调用渠道方法
				Class<?> classModule = Class.forName(classModuleName);
				// 得到渠道中名为fun、参数为String的方法
				Method method = classModule.getMethod(fun,String.class);
				// Example: optcApi("foo", "7") calls channelModule.foo("7") when the class named
				// by getModuleName has a public foo(String). A missing class or method, a class
				// the module is not an instance of, or an exception inside foo is caught and
				// logged.
				method.invoke(channelModule,id);
			} catch (Exception e) {
				LmGameLogger.e("lmgame_sdk","执行渠道特殊api异常");
				LmGameLogger.Ex("lmgame_sdk", e);
			}
		}
	}

    //显示问卷调查
    public void FusionQuestionnaire(Activity activity, FusionQuestionnaire fusionQuestionnaire){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionQuestionnaire,channelModule == null");
            return;
        }
        // The questionnaire object is passed through; any results go back through it from the
        // module.
        channelModule.fusionQuestionnaire(activity, fusionQuestionnaire);
    }

    //检查是否可以显示问卷
    public void FusionCheckShowQuestionnaire(Activity activity, FusionUserExtraData fusionUserExtraData,ShowQuestionCallback showQuestionCallback){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionQuestionnaire,channelModule == null");
            return;
        }
        // If the module is missing, showQuestionCallback is never invoked, so callers should not
        // wait on it without a timeout.
        channelModule.fusionCheckShowQuestionnaire(activity, fusionUserExtraData, showQuestionCallback);
    }

    //查询会员权益
    public void FusionShowVip(Activity activity, FusionUserExtraData fusionUserExtraData, ShowVipCallback showVipCallback){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionShowVip,channelModule == null");
            return;
        }
        // The VIP result arrives only through showVipCallback, and only when the module exists.
        channelModule.fusionShowVip(activity, fusionUserExtraData, showVipCallback);
    }

    //获取点赞数，评论数
    public void FusionGetLike(Activity activity, FusionUserExtraData fusionUserExtraData, GetLikeCallback getLikeCallback){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionShowVip,channelModule == null");
            return;
        }
        // Like and comment counts are delivered asynchronously by the module through
        // getLikeCallback.
        channelModule.fusionGetLike(activity, fusionUserExtraData, getLikeCallback);
    }

    public void FusionCallQiYuKF(Activity activity){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionShowVip,channelModule == null");
            return;
        }
        // Opening the customer-service screen is left to the module; it depends on the Unicorn
        // setup done in onApplicationCreate and FusionInit.
        channelModule.fusionCallQiYuKF(activity);
    }

    public void FusionCallThirdPartyKF(Activity activity, String thirdUserInfo){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionShowVip,channelModule == null");
            return;
        }

        // thirdUserInfo is passed as an opaque string; its format is defined by the module.
        channelModule.fusionCallThirdPartyKF(activity, thirdUserInfo);
    }

    public void FusionCheckVideo(Activity activity, FusionUserExtraData fusionUserExtraData, CheckVideoCallback checkVideoCallback){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionCheckVideo,channelModule == null");
            return;
        }

        // No callback is fired when the module is missing.
        channelModule.fusionCheckVideo(activity, fusionUserExtraData, checkVideoCallback);
    }

    public String FusionChannel(Activity activity){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionChannel,channelModule == null");
            return "";
        }
        // The fallback is an empty string, matching FusionShowInfo.
        return channelModule.fusionChannel(activity);
    }

    //查询是否能播放激励视频
    public void FusionShowVideo(Activity activity, FusionUserExtraData fusionUserExtraData, ShowVideoCallback showVideoCallback){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionShowVideo,channelModule == null");
            return;
        }

        // The result arrives only through showVideoCallback.
        channelModule.fusionShowVideo(activity, fusionUserExtraData, showVideoCallback);
    }

    //订阅支付，仅华为渠道
    public void FusionPaySubscribe(final Activity activity, FusionPayParams payParams) {
        // Three checks run in order (payload, module, channel name), and any one of them ends the
        // call with only a log.
        if(payParams == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> pay,参数为空!");
            return;
        }
        if (channelModule == null) {
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionPaySubscribe,channelModule == null");
            return;
        }
        // Only the exact channel name compared here passes; any other channel, in any other case,
        // is rejected before the module is reached.
        if (!getChannelName().equals("huawei")){
            Log.e("lmgame_sdk", "FusionCommonSdk -> 查询订阅状态只用于华为渠道使用");
            return;
        }
        LmGameLogger.e("lmgame_sdk", "FusionCommonSdk ->" + payParams.toString());
        // The params are logged through toString just above, then passed to subscribe; the same
        // "3.pay" step label as FusionPay is recorded afterwards.
        channelModule.subscribe(activity,payParams);
        SdkFileUtil.getInstence().write("3.pay    支付动作",activity);
    }


    //查询订阅状态
    public void FusionSubscribeState(Activity activity, SubscribeCallback subscribeCallback){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionSubscribeState,channelModule == null");
            return;
        }
        // The subscription state arrives through subscribeCallback; unlike FusionPaySubscribe,
        // this check has no channel-name filter.
        channelModule.subscribeState(activity, subscribeCallback);
    }

    //查询历史订阅状态
    public void FusionSubscribeHistoryState(Activity activity, SubscribeHistoryCallback subscribeHistoryCallback){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionSubscribeState,channelModule == null");
            return;
        }
        // History results come back through subscribeHistoryCallback.
        channelModule.subscribeHistoryState(activity, subscribeHistoryCallback);
    }

    //查询画廊接口
    public void FusionGallerySub(List<String> list, GallerySubscribeCallback gallerySubscribeCallback){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionSubscribeState,channelModule == null");
            return;
        }
        // The list goes to the module as is; this method does not check it for null or emptiness.
        channelModule.queryGallerySub(list, gallerySubscribeCallback);
    }

    public void FusionCallThirdPartySurvey(Activity activity, String thirdUserInfo){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionShowVip,channelModule == null");
            return;
        }

        // Same pass-through shape as FusionCallThirdPartyKF, but it routes to the module's survey
        // entry point.
        channelModule.fusionCallThirdPartySurvey(activity, thirdUserInfo);
    }

    public void FusionCallGetSurveyForms(Activity activity, String jsonUserInfo, FusionQuestionnaire fusionQuestionnaire){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionShowVip,channelModule == null");
            return;
        }

        // jsonUserInfo is forwarded without parsing; the form data returns through
        // fusionQuestionnaire.
        channelModule.fusionCallGetSurveyForms(activity, jsonUserInfo, fusionQuestionnaire);
    }

    /**
     * 供渠道查询公告，福利，公告的接口
     */
    public void FusionCallGetWelfareInfo(Activity activity, String jsonUserInfo, ICommonCallBack fusionWelfareInfoCallback){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> FusionCallGetWelfareInfo,channelModule == null");
            return;
        }

        // The welfare and notice data returns through the ICommonCallBack given here.
        channelModule.fusionCallGetWelfareInfo(activity, jsonUserInfo, fusionWelfareInfoCallback);
    }

    /**
     * 查询华为渠道对应玩家的订阅状态
     */
    public void getChannelHwSubscriptionState(String userInfo, ChannelCommonCallback channelCommonCallback){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> getChannelHwSubscriptionState,channelModule == null");
            return;
        }

        // The query's result is delivered by the module through channelCommonCallback.
        channelModule.getChannelHwSubscriptionState(userInfo, channelCommonCallback);

    }

    /**
     * 获取TD的distinct_id
     */
    public void getTDDistinctId(SdkCallBack sdkCallBack){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> getTDDistinctId,channelModule == null");
            return;
        }
        // The TD distinct id is delivered asynchronously through sdkCallBack; with no module, the
        // callback never fires.
        channelModule.getTDDistinctId(sdkCallBack);
    }

    /**
     * 注册动态公共属性到TD
     */
    public void registerDynamicSuperProperties(final List<IHandler> iHandlerList){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> registerDynamicSuperProperties,channelModule == null");
            return;
        }
        // The handler list is passed through; registration and the timing of its use are left to
        // the module.
        channelModule.registerDynamicSuperProperties(iHandlerList);
    }

    /**
     * 上报事件到TD
     * @param eventName 事件名
     */
    public void setTrackEvent(String eventName) {
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> setTrackEvent,channelModule == null");
            return;
        }
        // This overload sends the event with no properties; the two-argument overload below
        // carries a JSONObject.
        channelModule.setTrackEvent(eventName);
    }

    /**
     * 上报带属性的事件到TD
     * @param eventName 事件名
     * @param properties 事件属性
     */
    public void setTrackEvent(String eventName, JSONObject properties) {
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> setTrackEvent,channelModule == null");
            return;
        }
        // properties is passed as the same JSONObject reference the caller supplied.
        channelModule.setTrackEvent(eventName, properties);
    }

    /**
     * 设置需要记录的相关属性到TD的用户属性中
     * @param properties 用户属性
     */
    public void setUserSetByJson(JSONObject properties) {
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> setUserSetByJson,channelModule == null");
            return;
        }
        // The JSONObject goes straight to the module, which decides how the user properties are
        // applied.
        channelModule.setUserSetByJson(properties);
    }

    /**
     * 设置通用参数
     * @param jsonParameter 通用参数
     */
    public void setCommonParmsByJson(JSONObject jsonParameter){
        if(channelModule == null){
            Log.e("lmgame_sdk", "FusionCommonSdk -> setCommonParmsByJson,channelModule == null");
            return;
        }
        // The common parameters are handed to the module in one call; any merge with earlier
        // values is up to the module.
        channelModule.setCommonParmsByJson(jsonParameter);
    }
}
