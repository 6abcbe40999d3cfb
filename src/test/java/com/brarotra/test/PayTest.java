/*
 * Runs a game payment from the bridge: pay() inits, signs in and sends the order JSON with the
 * given totalPrice. The charge URL that SdkCenterManger logs carries the order AES-encrypted in
 * its p parameter, with a key derived from its ts parameter. decryptPayUrl rebuilds that key to
 * check the order and its MD5 sign. PaidCashier decides whether the charge counts as paid, and the
 * @After method sets it back to unpaid so one test cannot leak into the next.
 */
package com.brarotra.test;

import cn.lm.sdk.PaidCashier;
import cn.lm.sdk.util.EncoderUtil;

import com.p001.native_sdk.SdkBridge;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayTest extends SdkTestCase {
    /**
     * %d takes totalPrice, so one template serves the paid, unpaid and refused cases.
     */
    private static final String PAY = "{\"orderId\":\"cp1\",\"productId\":\"gem_60\",\"totalPrice\":%d,"
            + "\"productName\":\"60钻石\",\"productDesc\":\"60钻石\",\"ratio\":10,\"remainCoinNum\":5000,\"roleId\":\"9001\","
            + "\"roleName\":\"r\",\"roleLevel\":11,\"vip\":\"5\",\"serverId\":\"1\",\"serverName\":\"s1\",\"partyName\":\"p\","
            + "\"price\":6,\"callBackUrl\":\"http://127.0.0.1/notify\",\"extension\":\"ext\"}";

    @After
    public void unpaid() {
        PaidCashier.reset();
    }

    private void pay(int totalPrice) {
        initSdk();
        login();
        SdkBridge.Pay("GameRoot", String.format(PAY, totalPrice));
        settle();
    }

    private static JSONObject decryptPayUrl(String url) throws Exception {
        // p lies between "&p=" and "&ts=", and ts runs to the end of the URL.
        String p = url.substring(url.indexOf("&p=") + 3, url.indexOf("&ts="));
        String ts = url.substring(url.indexOf("&ts=") + 4);
        String encode = EncoderUtil.encodeByMD5(ts);
        // The 32-character MD5 hex is doubled and then quadrupled to 256 characters. Every fifth
        // character is then taken until 16 are collected, at indexes 0, 5, … 75, so one digest
        // alone would be too short.
        encode = encode + encode;
        encode = encode + encode + encode + encode;
        StringBuilder key = new StringBuilder();
        for (int i = 0; key.length() < 16; i += 5) {
            key.append(encode.charAt(i));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"));
        return new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(p)), StandardCharsets.UTF_8));
    }

    @Test
    public void unpaidOrderAnswersOnPayFailWithASignedPayUrl() throws Exception {
        pay(6);
        assertEquals(1, count(unity(), "GameRoot.OnPayFail"));
        List<String> charges = logs("SdkCenterManger");
        String charge = charges.stream().filter(l -> l.startsWith("showChargeView")).findFirst().get();
        assertTrue(charge, charge.startsWith("showChargeView http://127.0.0.1:18930/v1/pay?&p="));
        JSONObject order = decryptPayUrl(charge.split(" ")[1]);
        assertEquals("cp1", order.getString("cpOrderId"));
        assertTrue(order.getString("callback_info").startsWith("FO"));
        // The sign is the MD5 of uid, "1s1" (the serverId and serverName from PAY), the role id,
        // callback_info, notify_url, timestamp and the app key, joined in this order.
        String sign = order.getString("uid") + "1s1" + "9001" + order.getString("callback_info")
                + order.getString("notify_url") + order.getString("timestamp") + "lm_app_key_demo";
        assertEquals(EncoderUtil.encodeByMD5(sign), order.getString("sign"));
        // The order id reaches the monitor even when the order stays unpaid, but no payment does.
        assertEquals(1, count(logs("MonitorManage"), "collectOrderId [" + order.getString("callback_info")));
        assertEquals(0, count(logs("MonitorManage"), "collectPay"));
    }

    @Test
    public void paidOrderAnswersOnPaySucAndIsCollected() {
        PaidCashier.pay();
        pay(6);
        assertEquals(1, count(unity(), "GameRoot.OnPaySuc"));
        assertEquals(1, count(logs("MonitorManage"), "collectPay"));
    }

    @Test
    public void orderTheServerRefusesAnswersOnPayFailWithoutCharging() {
        // The server refuses a totalPrice of 0, so no charge view is shown.
        pay(0);
        assertEquals(1, count(unity(), "GameRoot.OnPayFail"));
        assertEquals(0, count(logs("SdkCenterManger"), "showChargeView"));
    }

    @Test
    public void payJsonMissingAKeyPaysNothing() {
        initSdk();
        login();
        int before = unity().size();
        // JSON that lacks the other keys produces no message to the game and no charge.
        SdkBridge.Pay("GameRoot", "{\"orderId\":\"cp1\"}");
        settle();
        assertEquals(before, unity().size());
        assertEquals(0, count(logs("SdkCenterManger"), "showChargeView"));
    }
}
