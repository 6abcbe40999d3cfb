/*
 * Bridges Unity scripts and FusionCommonSdk through static methods. Unity calls a public method
 * such as Login, Pay or Submit. The method moves the work onto the stored activity's UI thread,
 * turns the JSON arguments into SDK parameter objects and calls the SDK. Results come back only
 * through the listener registered in InitSdkInternal, which sends them to a Unity GameObject with
 * UnitySendMessage. RecieveActivity must run first, because every other path uses _activity, and
 * InitSdk must run before Login, Pay or Logout results can reach Unity.
 */
package com.p001.native_sdk;

import android.util.Log;

import cn.lm.sdk.util.plugin.PluginManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import fusion.lm.channel.util.IHandler;
import fusion.lm.communal.SdkCallBack;
import fusion.lm.communal.utils.various.GsonUtil;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.proxy.FusionCommonSdk;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkBridge {
    /**
     * Log tag shared by every method here and by the listener callbacks.
     */
    private static String _tag = "MainActivity";
    /**
     * Set to true by initSuc and to false by initFailed, so it reflects the latest init callback.
     */
    private static boolean _initSuc = false;
    /**
     * Holds user_id from the last successful login; onLoginFailed and onLogout reset it to "".
     */
    private static String _userId = "";
    private static UnityPlayerActivity _activity;
    /**
     * Captured once at class load as epoch milliseconds, so createUserPrams reports the same role
     * id for the whole process.
     */
    private static long _roldId = System.currentTimeMillis();

    /**
     * Stores the activity that all later calls post to; calling anything else first throws
     * NullPointerException at _activity.runOnUiThread.
     */
    public static void RecieveActivity(UnityPlayerActivity activity){
        Log.i(_tag, "RecieveActivity...");
        _activity = activity;
    }

    // =====================================================================
    // === 初始化 SDK ===
    // =====================================================================
    public static void InitSdk(final String unityTarget, String data) {
        // 使用 lambda 表达式
        _activity.runOnUiThread(() -> {
            try {
                InitSdkInternal(unityTarget, data);
            } catch (Exception e) {
                Log.e(_tag, "init Error: ", e);
            }
        });
    }

    /**
     * Registers the single listener that carries every later SDK result to unityTarget, using a
     * fixed Unity method name per event and, except for login success, a fixed JSON message body.
     */
    private static void InitSdkInternal(String unityTarget, String data) {
        Log.i(_tag, "initSdk...");
        FusionCommonSdk.getInstance().FusionInit(_activity, new FusionsdkListener(){
            @Override
            public void initSuc(String msg) {
                _initSuc = true;
                LmGameLogger.e(_tag, "收到回调初始化成功: " + msg);
                LmGameLogger.e("fusion_sdk", "收到回调初始化成功: " + msg);
                sendCallbackToUnity(unityTarget, "OnInitSuc", "{\"message\":\"初始化成功.\"}");
            }

            @Override
            public void initFailed(String msg) {
                _initSuc = false;
                LmGameLogger.e(_tag, "收到回调初始化失败: " + msg);
                sendCallbackToUnity(unityTarget, "OnInitFailed", "{\"message\":\"初始化失败.\"}");
            }

            @Override
            public void onLoginSuc(String msg) {
                LmGameLogger.e(_tag, "收到回调登录成功 " + msg);
                // getString throws on any missing key, so all eleven keys must be present.
                // Otherwise Unity gets OnLoginFailed, as for any other failed login.
                try {
                    // Invalid JSON lands in the same catch as a missing key and takes the
                    // failed-login path.
                    JSONObject o = new JSONObject(msg);

                    // 从 JSON 中解析所有需要的字段
                    String user_id = o.getString("user_id");
                    String new_sign = o.getString("new_sign");
                    String time = o.getString("time");
                    String cp_ext = o.getString("cp_ext");
                    String guid = o.getString("guid");
                    String channelId = o.getString("channelId");
                    String channelVersion = o.getString("channelVersion");
                    String packageId = o.getString("packageId");
                    String age = o.getString("age");
                    String realNameStatus = o.getString("realNameStatus");
                    String isVisitors = o.getString("isVisitors");

                    // 更新用户ID
                    _userId = user_id;

                    // --- 构建 "OnLoginSuc" 回调 ---
                    // 格式: "AuthSuccess#<完整的JSON字符串>"
                    String loginSuccessMsg = "AuthSuccess#" + o;
                    sendCallbackToUnity(unityTarget, "OnLoginSuc", loginSuccessMsg);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Calls this listener's own onLoginFailed, which also resets _userId to "" and
                    // logs msg a second time.
                    onLoginFailed(msg);
                }
            }

            @Override
            public void onLoginFailed(String msg) {
                LmGameLogger.e(_tag, "收到回调登录失败 " + msg);
                _userId = "";
                sendCallbackToUnity(unityTarget, "OnLoginFailed", "{\"message\":\"登录失败.\"}");
            }

            @Override
            public void onLogout(boolean isLogoutAccount) {
                LmGameLogger.e(_tag, "收到回调登出 " + isLogoutAccount);
                // _userId is cleared whether or not isLogoutAccount is true.
                _userId = "";
                sendCallbackToUnity(unityTarget, "OnLogout", "{\"message\":\"SDK登出成功.\"}");
            }

            @Override
            public void onPaySuc(String msg) {
                LmGameLogger.e(_tag, "收到回调支付成功:" + msg);
                sendCallbackToUnity(unityTarget, "OnPaySuc", "{\"message\":\"支付成功.\"}");
            }

            @Override
            public void onPayFail(String msg) {
                LmGameLogger.e(_tag, "收到回调支付失败:" + msg);
                sendCallbackToUnity(unityTarget, "OnPayFail", "{\"message\":\"支付失败.\"}");
            }

            @Override
            public void onExit() {
                LmGameLogger.e(_tag, "收到回调退出 onExit");
                // Runs in this order: report data type 5 with role level 10 built by
                // createUserPrams, queue OnExit to Unity, finish the activity, then end the
                // process with status 0.
                FusionCommonSdk.getInstance().FusionSubmitData(_activity, createUserPrams(5, 10));
                sendCallbackToUnity(unityTarget, "OnExit", "{\"message\":\"退出游戏.\"}");
                _activity.finish(); // 应用将会关闭
                System.exit(0);
            }

            @Override
            public void onResult(int code, String msg) {
                LmGameLogger.e(_tag, "收到回调其他 code=" + code + " msg=" + msg);
                sendCallbackToUnity(unityTarget, "OnResult", "{\"message\":\"其他回调.\"}");
            }
        });
    }

    /**
     * The outcome reaches Unity asynchronously, as OnLoginSuc or OnLoginFailed on the unityTarget
     * given to InitSdk.
     */
    public static void Login(String gameObject, String methodName) {
        // 使用 lambda 表达式
        _activity.runOnUiThread(() -> {
            try {
                Log.i(_tag, "Login...");
                FusionCommonSdk.getInstance().FusionLogin(_activity);
            } catch (Exception e) {
                Log.e(_tag, "Login Error: ", e);
            }
        });
    }

    public static void Logout(String gameObject, String methodName) {
        // 使用 lambda 表达式
        _activity.runOnUiThread(() -> {
            try {
                Log.i(_tag, "Logout...");
                // The outcome reaches Unity as OnLogout through the init listener.
                FusionCommonSdk.getInstance().FusionLogout(_activity, false);
            } catch (Exception e) {
                Log.e(_tag, "Logout Error: ", e);
            }
        });
    }

    /**
     * Expects JSON with integer "type" and "level", e.g. {"type":3,"level":20} gives data type 3
     * and role level 20; every other field comes from createUserPrams. A missing key or
     * non-integer value is logged and nothing is submitted.
     */
    public static void Submit(String gameObject, String jsonData) {
        // 使用 lambda 表达式
        _activity.runOnUiThread(() -> {
            try {
                Log.i(_tag, "Submit...");
                JSONObject data = new JSONObject(jsonData);
                int type = data.getInt("type");
                int level = data.getInt("level");
                FusionCommonSdk.getInstance().FusionSubmitData(_activity, createUserPrams(type, level));
            } catch (Exception e) {
                Log.e(_tag, "Submit Error: ", e);
            }
        });
    }


    /**
     * Builds the role report from the given type and level plus fixed values for every other
     * field; the role id comes from _roldId, and the creation and level-up times are the current
     * epoch seconds.
     */
    private static FusionUserExtraData createUserPrams(int type, int level){
        FusionUserExtraData extraData = new FusionUserExtraData();

        extraData.setDataType(type);
        extraData.setServerId("1");
        extraData.setServerName("华中区");
        extraData.setRoleId(String.valueOf(_roldId));
        extraData.setRoleName("班ellor");
        extraData.setRoleLevel(level);
        extraData.setProfessionId("2");
        extraData.setProfession("刺客");
        extraData.setPower("10000");
        extraData.setVip(5);
        extraData.setRoleGender("女");
        extraData.setPayTotal(2000);
        extraData.setRemainCoinNum(5000);
        extraData.setPartyId("1");
        extraData.setPartyName("武当派");
        extraData.setPartyRoleId(1);
        extraData.setPartyRoleName("武当-大师兄");
        // Milliseconds divided by 1000 give epoch seconds, which the int cast holds while the
        // value is at most 2147483647.
        extraData.setRoleCreateTime((int)(System.currentTimeMillis() / 1000));
        extraData.setRoleServerDay(5);

        // 数组写法1：直接JSONArray手动添加
        JSONArray balance = new JSONArray();
        JSONObject ingot = new JSONObject();
        JSONObject diamond = new JSONObject();
        // Android's put throws only for a null name or a non-finite number, and neither occurs
        // here; the catch is there for the checked exception.
        try {
            ingot.put("balanceid", "1");
            ingot.put("balancename", "元宝");
            ingot.put("balancenum", "5000");
            diamond.put("balanceid", "2");
            diamond.put("balancename", "钻石");
            diamond.put("balancenum", "100");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialized as a two-element JSON array string, e.g.
        // [{"balanceid":"1","balancename":"元宝","balancenum":"5000"},{…}].
        balance.put(ingot).put(diamond);
        extraData.setBanlance(balance.toString());

        // 数组写法2：同样用JSONArray手动添加好友关系
        JSONArray friendship = new JSONArray();
        JSONObject wife = new JSONObject();
        JSONObject brother = new JSONObject();
        try {
            wife.put("roleid", "150");
            wife.put("intimacy", "100");
            wife.put("nexusid", "1");
            wife.put("nexusname", "夫妻");
            brother.put("roleid", "151");
            brother.put("intimacy", "2");
            brother.put("nexusid", "6");
            brother.put("nexusname", "师兄弟");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        friendship.put(wife).put(brother);
        extraData.setFriendShip(friendship.toString());

        extraData.setRoleLevelUpTime((int)(System.currentTimeMillis() / 1000));
        extraData.setTask_id(11);
        extraData.setTask_name("追查凶手");
        extraData.setTask_status(1);
        extraData.setHonor_id(1);
        extraData.setHonor_name("晋升副掌门");
        // Logs the whole object serialized with Gson at debug level before returning it.
        LmGameLogger.d(_tag,"上报参数:" + GsonUtil.GsonToString(extraData));
        return extraData;
    }

    // =====================================================================
    // === 支付 (Pay) 方法 ===
    // 接收一个包含所有参数的单一JSON字符串
    // =====================================================================
    public static void Pay(String gameObject, String paymentInfoJson) {
        // Parses every field first and calls FusionPay only if all seventeen keys parse. The
        // result reaches Unity as OnPaySuc or OnPayFail through the init listener.
        _activity.runOnUiThread(() -> {
            try {
                Log.d(_tag, "pay called from Unity with params: " + paymentInfoJson);
                JSONObject o;
                // These defaults only satisfy definite assignment, because the catch below returns
                // before any of them could reach FusionPay.
                String cpOrderId = "";
                String productId = "";
                int totalPrice = 0;
                String productName = "";
                String productDesc = "";
                int ratio =0;
                int remainCoinNum = 0;
                String roleId = "";
                String roleName = "";
                int roleLevel = 0;
                String vip = "";
                String serverId = "";
                String serverName = "";
                String partyName = "";
                int per_price = 0;
                String callBackUrl = "";
                String extension = "";
                try {
                    o = new JSONObject(paymentInfoJson);
                     cpOrderId = o.getString("orderId");//cp订单号
                     productId = o.getString("productId");//商品id
                     totalPrice = o.getInt("totalPrice");//总价格
                     productName = o.getString("productName");//商品名称
                     productDesc = o.getString("productDesc");//商品描述
                     ratio = o.getInt("ratio");//比例
                     remainCoinNum = o.getInt("remainCoinNum");//剩余币种数量
                     roleId = o.getString("roleId");//角色id
                     roleName = o.getString("roleName");//角色名称
                     roleLevel = o.getInt("roleLevel");//角色等级
                     vip = o.getString("vip");//vip等级
                     serverId = o.getString("serverId");//服务器id
                     serverName = o.getString("serverName");//服务器名称
                     partyName = o.getString("partyName");//角色工会信息
                     // The JSON key "price" feeds per_price, while "totalPrice" is a separate
                     // field.
                     per_price = o.getInt("price");//价格
                     callBackUrl = o.getString("callBackUrl");//用于接受回调的地址
                     extension = o.getString("extension");//透传参数
                } catch (JSONException e) {
                    Log.e(_tag, "Error parsing payment info JSON", e);
                    // Returns from the lambda only, and no message goes to Unity for this case.
                    return;
                }

                FusionPayParams payParams = new FusionPayParams();
                // Quantity is fixed at 1 whatever totalPrice holds.
                payParams.setBuyNum(1);//订购数量
                payParams.setCallBackUrl(callBackUrl);//用于接受回调的地址
                payParams.setExtension(extension);//透传参数
                payParams.setOrderId(cpOrderId);//cp订单号
                payParams.setPartyName(partyName);//角色工会信息
                payParams.setPer_price(per_price);//价格
                payParams.setProductDesc(productDesc);//商品描述
                payParams.setProductId(productId);//商品id
                payParams.setProductName(productName);//商品名称
                payParams.setRatio(ratio);//比例
                payParams.setRemainCoinNum(remainCoinNum);//剩余币种数量
                payParams.setRoleId(roleId);//角色id
                payParams.setRoleLevel(roleLevel);//角色等级
                payParams.setRoleName(roleName);//角色名称
                payParams.setServerId(serverId);//服务器id
                payParams.setServerName(serverName);//服务器名称
                // Order time is in epoch milliseconds, unlike the role reports, which send
                // seconds.
                payParams.setTime(System.currentTimeMillis());
                payParams.setTotalPrice(totalPrice);//总价格
                payParams.setVip(vip);//vip等级
                FusionCommonSdk.getInstance().FusionPay(_activity, payParams);
            } catch (Exception e) {
                Log.e(_tag, "Pay Error: ", e);
            }
        });
    }
    // =====================================================================
    // =======   上报角色事件 (JSON 参数)   =======
    // 解析失败时保留已解析的字段，其余使用默认值，仍然上报
    // =====================================================================
    public static void ReportRoleEvent(String gameObject, String eventDataJson) {
        // 使用 lambda 表达式
        _activity.runOnUiThread(() -> {
            try {
                Log.d(_tag, "reportRoleEvent called from Unity with data: " + eventDataJson);

                // 1. 解析 JSON
                JSONObject o;
                int eventType = 0;
                String serverId = "";
                String serverName = "";
                String roleId = "";
                String roleName = "";
                int roleLevel = 0;
                String professionId = "";
                String profession = "";
                String power = "";
                int vip = 0;
                String roleGender = "";
                int payTotal = 0;
                int remainCoinNum = 0;
                String partyId = "";
                String partyName = "";
                int partyRoleId = 0;
                String partyRoleName = "";
                int roleServerDay = 0;
                String balance = "";
                String friendship = "";
                try {
                    // If the text is not valid JSON at all, every field keeps its default,
                    // including eventType 0, and the report is still sent.
                    o = new JSONObject(eventDataJson);
                    // Keys are read in this order and the first missing one stops parsing; e.g.
                    // without "power", eventType through profession keep their parsed values and
                    // power onward keep their defaults.
                    eventType = o.getInt("eventType");//上报类型
                    serverId = o.getString("serverId");//服务器ID
                    serverName = o.getString("serverName");//服务器名称
                    roleId = o.getString("roleId");//角色id
                    roleName = o.getString("roleName");//角色名称
                    roleLevel = o.getInt("roleLevel");//角色等级
                    professionId = o.getString("professionId");//职业id
                    profession = o.getString("profession");//职业名称
                    power = o.getString("power");//角色战力
                    vip = o.getInt("vip");//vip等级
                    roleGender = o.getString("roleGender");//角色性别
                    payTotal = o.getInt("payTotal");//累计充值
                    remainCoinNum = o.getInt("remainCoinNum");//游戏剩余币
                    partyId = o.getString("partyId");//帮派id
                    partyName = o.getString("partyName");//帮派名称
                    partyRoleId = o.getInt("partyRoleId");//帮派角色id
                    partyRoleName = o.getString("partyRoleName");//帮派角色名称
                    roleServerDay = o.getInt("roleServerDay");//角色服务器天数
                    // balance and friend are taken as strings and passed through unchanged;
                    // createUserPrams builds these as JSON array text.
                    balance = o.getString("balance");//货币信息
                    friendship = o.getString("friend");//好友信息
                } catch (JSONException e) {
                    Log.e(_tag, "Error parsing role event data JSON", e);
                }

                FusionUserExtraData extraData = new FusionUserExtraData();

                extraData.setDataType(eventType);
                extraData.setServerId(serverId);
                extraData.setServerName(serverName);
                extraData.setRoleId(roleId);
                extraData.setRoleName(roleName);
                extraData.setRoleLevel(roleLevel);
                extraData.setProfessionId(professionId);
                extraData.setProfession(profession);
                extraData.setPower(power);
                extraData.setVip(vip);
                extraData.setRoleGender(roleGender);
                extraData.setPayTotal(payTotal);
                extraData.setRemainCoinNum(remainCoinNum);
                extraData.setPartyId(partyId);
                extraData.setPartyName(partyName);
                extraData.setPartyRoleId(partyRoleId);
                extraData.setPartyRoleName(partyRoleName);
                // Creation time is always the current epoch seconds, not a value from the JSON.
                extraData.setRoleCreateTime((int)(System.currentTimeMillis() / 1000));
                extraData.setRoleServerDay(roleServerDay);
                extraData.setBanlance(balance);
                extraData.setFriendShip(friendship);

                // For any other type the level-up time stays unset on this new object.
                if(eventType == 4){//类型 4 时附带升级时间
                    extraData.setRoleLevelUpTime((int)(System.currentTimeMillis() / 1000));
                }

                FusionCommonSdk.getInstance().FusionSubmitData(_activity, extraData);
            } catch (Exception e) {
                Log.e(_tag, "ReportRoleEvent Error: ", e);
            }
        });
    }

    public static void ExitGame(String gameObject, String methodName) {
        _activity.runOnUiThread(() -> {
            try {
                Log.d(_tag, "exitGame called from Unity");
                // The process is ended only in the listener's onExit, not here.
                FusionCommonSdk.getInstance().FusionExit(_activity);
            } catch (Exception e) {
                Log.e(_tag, "ExitGame Error: ", e);
            }
        });
    }


    /**
     * Logs on the calling thread, then posts UnitySendMessage to the UI thread with message passed
     * as is.
     */
    private static void sendCallbackToUnity(String gameObject, String methodName, String message) {
        Log.d(_tag, "Sending message to Unity: GameObject='" + gameObject + "', Method='" + methodName + "', Message='" + message + "'");
        _activity.runOnUiThread(() -> {
            try {
                UnityPlayer.UnitySendMessage(gameObject, methodName, message);
            } catch (UnsatisfiedLinkError jniError) {
                Log.e(_tag, "UnitySendMessage JNI Error. Is Unity running and Library loaded correctly?", jniError);
            } catch (Exception ex) {
                Log.e(_tag, "UnitySendMessage Error: ", ex);
            }
        });
    }

    // 获取获得当前设备唯一id (TDDistinctId)
    public static void GetDistinctId(final String unityTarget, String methodName) {

        // Runs on the calling thread without runOnUiThread; code is ignored and distinctId is
        // forwarded as raw text, not JSON, to OnGetDistinctId.
        FusionCommonSdk.getInstance().getTDDistinctId(new SdkCallBack() {
            @Override
            public void callback(int code, String distinctId) {
                sendCallbackToUnity(unityTarget, "OnGetDistinctId", distinctId);
            }
        });
    }

    // 设置动态超级属性。动态超级属性是指一类属性的值是动态更新的
    public static void RegisterDynamicSuperProperties(ArrayList<IHandler> generators) {
        Log.d(_tag, "RegisterDynamicSuperProperties");
        // Passes the list straight to the SDK on the calling thread.
        FusionCommonSdk.getInstance().registerDynamicSuperProperties(generators);
    }

    // 上报自定义事件
    public static void ReportData(String key, String dataJson) {
        // Goes through PluginManager rather than FusionCommonSdk on the calling thread; invalid
        // dataJson only prints a stack trace, and the event is not sent.
        Log.d(_tag, "ReportData:  " + key);
        try {
            JSONObject data = new JSONObject(dataJson);
            PluginManager.getInstance().setTrackEvent(key, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
