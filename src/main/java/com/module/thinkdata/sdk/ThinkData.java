/*
 * Adapts the InterfaceListener callbacks onto the static TDAnalytics API. initApplication, init,
 * login and addTagsAndAlias only log. initPrivacy builds the config, initialises TDAnalytics and
 * stores the channel values, so it must run before the account, property and tracking methods can
 * reach an initialised SDK. Map-based methods copy each entry into a new JSONObject before passing
 * it on, while the JSON variants pass their object through unchanged.
 */
package com.module.thinkdata.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import fusion.lm.channel.util.IHandler;
import fusion.lm.communal.SdkCallBack;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.verify.InterfaceListener;
import fusion.lm.verify.JGVerifyListener;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkData implements InterfaceListener {

    private ThinkingAnalyticsSDK instance;
    private Context context;
    @Override
    public void initApplication(Application application){
        LmGameLogger.i("thinkdata initApplication");
    }
    @Override
    public void init(Context context, JGVerifyListener jgVerifyListener){
        LmGameLogger.i("thinkdata init");
    }

    @Override
    public void login(Context context, String phoneInfo, String deviceToken, JGVerifyListener jgVerifyListener){
        LmGameLogger.i("thinkdata login");
    }

    @Override
    public void addTagsAndAlias(Context context, String tags, String alias){
        LmGameLogger.i("thinkdata addTagsAndAlias");
    }

    @Override
    public void initPrivacy(final Context context, String registerChannel, String currentChannel){
        LmGameLogger.i("thinkdata initPrivacy");
        LmGameLogger.i("获取 TDConfig 实例");
        // The app id and server URL are read from the manifest meta-data keys TDAPP_ID and
        // TDAPP_URL, so both must be declared for the config to point anywhere.
        TDConfig config = TDConfig.getInstance(context, ManifestUtil.getMetaString(context, "TDAPP_ID"), ManifestUtil.getMetaString(context, "TDAPP_URL"));

        // Time calibration is requested before init, alongside the fixed time zone and normal mode
        // set on the config that init then consumes.
        TDAnalytics.calibrateTimeWithNtp("time.apple.com");

        config.setDefaultTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        config.setMode(TDConfig.TDMode.NORMAL);
        TDAnalytics.init(config);
        try {
            // Both channel values become super properties attached to later events. A
            // JSONException is only printed, so auto-tracking is still enabled afterwards.
            JSONObject properties = new JSONObject();
            //渠道信息
            properties.put("register_channel_v2", registerChannel);
            properties.put("current_channel_v2", currentChannel);
            TDAnalytics.setSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // bit flags of the auto-tracked event types
        TDAnalytics.enableAutoTrack(35);
    }

    @Override
    public void setCommonParms(Map<String, String> params){
        LmGameLogger.i("thinkdata setCommonParms");
        try {
            JSONObject properties = new JSONObject();
            // A null map throws NullPointerException here. Values are stored as strings, so an
            // entry "level" -> "5" reaches the SDK as the string "5", not a number.
            Set<String> sets = params.keySet();
            for(String key : sets){
                properties.put(key, params.get(key));
            }
            TDAnalytics.setSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCommonParmsByJson(JSONObject params){
        LmGameLogger.i("thinkdata setCommonParmsByJson");
        TDAnalytics.setSuperProperties(params);
    }

    @Override
    public void setAccountId(String accountId){
        LmGameLogger.i("thinkdata setAccountId");
        // Null and empty ids are both sent as "", so login is never called with null.
        TDAnalytics.login(TextUtils.isEmpty(accountId) ? "" : accountId);
    }

    @Override
    public void clearAccountId(){
        LmGameLogger.i("thinkdata clearAccountId");
        TDAnalytics.logout();
    }

    @Override
    public void setUserSet(Map<String, String> params){
        LmGameLogger.i("thinkdata setUserSet");
        try {
            JSONObject properties = new JSONObject();
            // Same copy as setCommonParms, but the result goes to userSet as user properties
            // instead of super properties.
            Set<String> sets = params.keySet();
            for(String key : sets){
                properties.put(key, params.get(key));
            }
            TDAnalytics.userSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserSetByJson(JSONObject params){
        LmGameLogger.i("thinkdata setUserSetByJson");
        TDAnalytics.userSet(params);
    }

    @Override
    public void setTrackEvent(String eventName){
        // Without explicit properties, the event carries a snapshot of the current super
        // properties as its own properties.
        TDAnalytics.track(eventName, TDAnalytics.getSuperProperties());
    }

    @Override
    public void setTrackEvent(String eventName, JSONObject params){
        TDAnalytics.track(eventName, params);
    }

    @Override
    public void getDistinctId(SdkCallBack callBack){
        // Result code 0 is passed with the id.
        callBack.callback(0, TDAnalytics.getDistinctId());
    }

    @Override
    public void registerDynamicSuperProperties(final List<IHandler> handlers){
        // The handler builds a fresh object from every IHandler each time the SDK asks for it, so
        // values reflect handler state at that moment, not at registration. If a put throws, the
        // loop stops and only the keys collected so far are returned.
        TDAnalytics.setDynamicSuperProperties(new TDAnalytics.TDDynamicSuperPropertiesHandler() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                JSONObject properties = new JSONObject();
                try {
                    for(IHandler handler : handlers){
                        properties.put(handler.getKey(), handler.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return properties;
            }
        });
    }
}
