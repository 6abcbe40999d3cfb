/*
 * Declares the contract a platform module implements: activity lifecycle hooks, login and logout,
 * payment and subscription, event tracking, real-name checks, questionnaires, customer service and
 * channel information. Long-running queries hand back their results through a callback object
 * passed in by the caller. Plain getters return their value directly. Most methods take the
 * current Activity. Implementers also satisfy ChannelModule, which this interface extends.
 */
package fusion.lm.means.module;

import android.app.Activity;
import android.os.Bundle;

import com.module.utils.CheckVideoCallback;
import com.module.utils.ShowVideoCallback;

import fusion.lm.channel.ChannelModule;
import fusion.lm.channel.util.IHandler;
import fusion.lm.communal.SdkCallBack;
import fusion.lm.communal.bean.CheckRealNameInfo;
import fusion.lm.communal.primary.listenercallbacks.RealNameCallback;
import fusion.lm.means.callback.FusionQuestionnaire;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.callback.GallerySubscribeCallback;
import fusion.lm.means.callback.GetLikeCallback;
import fusion.lm.means.callback.ICommonCallBack;
import fusion.lm.means.callback.ShowQuestionCallback;
import fusion.lm.means.callback.ShowVipCallback;
import fusion.lm.means.callback.SubscribeCallback;
import fusion.lm.means.callback.SubscribeHistoryCallback;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 运营平台通用接口
 */

public interface CommonInterface extends ChannelModule {
    /**
     * SDK 模块类型
     */
    int MODULE_TYPE = 1;
    /**
     * 初始化监听接口，SDK初始化成功的回调。
     *
     */
    void initModule(Activity activity,FusionsdkListener data);

    /**
     *  登出
     *
     */
    void logout(Activity activity,boolean isVoidChangeAccount);

    /**
     * Receives only the Activity and returns nothing, so the caller gets no result from this call
     * itself.
     */
    void exit(Activity activity);

    /**
     * One of the few members that return a String directly instead of reporting through a
     * callback.
     */
    String showInfo(Activity activity);

    /**
     * Paired with hideFloat below; both take only the Activity.
     */
    void showFloat(Activity activity);

    void hideFloat(Activity activity);

    void showDetailByFloatView(Activity activity);

    /**
     * FusionUserExtraData is the same carrier type passed to fusionGetLike, fusionCheckVideo,
     * fusionShowVideo, fusionShowVip and fusionCheckShowQuestionnaire.
     */
    void submitData(Activity activity, FusionUserExtraData data);

    /**
     * FusionPayParams is also the argument type of subscribe, so one-off payment and subscription
     * share a parameter shape.
     */
    void pay(Activity activity,FusionPayParams params);

    /**
     * Synchronous state query with no Activity argument, unlike the callback-based queries.
     */
    boolean getIsInit();

    boolean getIsLogin();

    /**
     * 查询订阅商品信息
     *
     * @param skuIds       商品信息
     * @param gallerySubscribeCallback 结果回调
     */
    void queryGallerySub(List<String> skuIds, GallerySubscribeCallback gallerySubscribeCallback);

    /**
     *
     *  获取订阅状态
     */
    void subscribeState(Activity activity, SubscribeCallback gallerySubscribeCallback);

    /**
     *  订阅
     */
    void subscribe(Activity activity, FusionPayParams fusionPayParams);

    /**
     * 查询订阅历史
     */
    void subscribeHistoryState(Activity activity, SubscribeHistoryCallback subscribeHistoryCallback);

    /**
     * 福利
     */
    void fusionCallGetWelfareInfo(Activity activity, String welfareId, ICommonCallBack iCommonCallBack);

    /**
     * 登录
     */
    void login(Activity activity);

    /**
     * 上报账号时长
     */
    void uploadAccountTimes(Activity activity,long loginmilliSecond);

    /**
     * 获取打点 distinct id
     */
    void getTDDistinctId(SdkCallBack callback);

    /**
     * Common parameters can be supplied either as a JSONObject or, in the next method, as a string
     * map; InterfaceListener declares the same pair.
     */
    void setCommonParmsByJson(JSONObject jsonObject);

    void setCommonParms(Map<String, String> parms);

    /**
     * Overloaded with the next method; this form carries a property object alongside the event
     * name.
     */
    void setTrackEvent(String eventName, JSONObject jsonObject);

    void setTrackEvent(String eventName);

    /**
     * Takes a list of IHandler objects.
     */
    void registerDynamicSuperProperties(List<IHandler> iHandlers);

    /**
     * JSON and map forms for user-level properties, mirroring the common-parameter pair above.
     */
    void setUserSetByJson(JSONObject jsonObject);

    void setUserSet(Map<String, String> map);

    /**
     *
     * "GM问卷接口"
     */
    void fusionQuestionnaire(Activity activity, FusionQuestionnaire fusionQuestionnaireActivity);

    /**
     * 实名认证信息查询回调
     *
     */
    void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback);

    /**
     *
     * "检测实名认证状态变更"
     */
    void checkRealNameInfo(Activity activity, CheckRealNameInfo realNameInfo);

    /**
     * Has the same parameters as Activity.onCreate, so a host activity can forward its creation
     * call with its saved state.
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void openBrowser(Activity activity,String url);

    /**
     * The outcome arrives through GetLikeCallback rather than a return value.
     */
    void fusionGetLike(Activity context, FusionUserExtraData fusionUserExtraData, GetLikeCallback callback);

    /**
     * Needs an Activity, unlike getChannelName further down, which takes no argument.
     */
    String fusionChannel(Activity context);

    /**
     * 监测事件回调
     *
     * @param activity
     * @param fusionUserExtraData 渠道额外的参数
     * @param callBack callBack 回调接口
     */
    void fusionCheckVideo(Activity activity, FusionUserExtraData fusionUserExtraData, CheckVideoCallback callBack);

    /**
     * 上报事件回调
     *
     * @param activity
     * @param fusionUserExtraData 渠道额外的参数
     */
    void fusionShowVideo(Activity activity, FusionUserExtraData fusionUserExtraData, ShowVideoCallback callBack);

    /**
     * 显示会员弹窗回调
     *
     * @param activity
     * @param fusionUserExtraData 渠道额外的参数
     * @param callBack callBack 回调接口
     */
    void fusionShowVip(Activity activity, FusionUserExtraData fusionUserExtraData,ShowVipCallback callBack);

    /**
     * 调七鱼客服
     *
     * @param activity
     */
    void fusionCallQiYuKF(Activity activity);

    /**
     * 调GM 第三方客服
     *
     * @param activity
     */
    void fusionCallThirdPartyKF(Activity activity, String mGonggao);

    /**
     * 调GM 第三方问卷
     *
     * @param url 第三方问卷连接
     */
    void fusionCallThirdPartySurvey(Activity activity, String url);

    /**
     * 获取渠道名 推广匹配
     *
     * @return channelName 渠道名
     */
    String getChannelName();

    /**
     * 获取渠道版本号 推广匹配
     *
     * @return channelVersion 渠道版本名
     */
    String getChannelVersion();

    /**
     * 获取渠道Id 推广匹配
     */
    int getChannelId();

    /**
     * 获取需要检查包名
     */
    String getGamePackageId();

    /**
     * 获取是否调用检测包名接口
     */
    boolean getCheckState();

    /**
     * Uses the same FusionQuestionnaire callback type as fusionQuestionnaire, with an extra id
     * argument.
     */
    void fusionCallGetSurveyForms(Activity activity, String id, FusionQuestionnaire fusionQuestionnaireActivity);

    /**
     * 检测是否显示问卷
     *
     * @param activity
     */
    void fusionCheckShowQuestionnaire(Activity activity, FusionUserExtraData fusionUserExtraData, ShowQuestionCallback callBack);
}
