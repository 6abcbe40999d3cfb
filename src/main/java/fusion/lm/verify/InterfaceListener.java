/*
 * Declares the contract for a login module. init and login report their outcome through a
 * JGVerifyListener. An account id can be set and cleared. The same tracking and property setters
 * as CommonInterface are provided, along with application and privacy initialisation. A distinct
 * id is returned through SdkCallBack.
 */
package fusion.lm.verify;

import android.app.Application;
import android.content.Context;

import fusion.lm.channel.util.IHandler;
import fusion.lm.communal.SdkCallBack;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录sdk接口
 */
public interface InterfaceListener {

    void init(Context context , JGVerifyListener initListener);

    /**
     * Login takes the phone information string and a device token, with the result delivered to
     * the listener instead of returned.
     */
    void login(Context context,String phoneInfo, String deviceToken, JGVerifyListener loginListener);

    void setAccountId(String accountId);

    void clearAccountId();

    void setCommonParmsByJson(JSONObject jsonObject);

    void setCommonParms(Map<String, String> map);

    void setTrackEvent(String eventName, JSONObject jsonObject);

    void setTrackEvent(String eventName);

    void registerDynamicSuperProperties(List<IHandler> iHandlers);

    void setUserSetByJson(JSONObject jsonObject);

    void setUserSet(Map<String, String> map);

    void initApplication(Application application);

    void initPrivacy(Context context,String registerChannel,String currentChannel);

    void getDistinctId(SdkCallBack callback);

    void addTagsAndAlias(Context context,String tags,String alias);
}
