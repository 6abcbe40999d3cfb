/*
 * Two static helpers for the fusion server. getHeadInfo gathers the device id, the channel
 * module's name and version, and the fusion game and package ids into a map. postNafCommonApi
 * sends a map as the JSON body of a POST, with the channel and version as headers, and parses a
 * 200 answer with Gson. Any other status and any exception are logged and turned into null.
 */
package fusion.lm.communal.urlRequest;

import android.content.Context;

import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.utils.various.GsonUtil;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.PhoneInfo;
import fusion.lm.means.module.CommonInterface;
import fusion.lm.means.proxy.FusionCommonSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls to the fusion server. They block, so they run off the main thread.
 */
public class PolymerApiUtil {

    /**
     * The values every call to the fusion server carries.
     */
    public static Map<String, String> getHeadInfo(CommonInterface channel) {
        // The context comes from FusionCommonSdk, so that SDK must already hold one. PhoneInfo
        // keeps whichever context it was first given.
        Context context = FusionCommonSdk.getInstance().getContext();
        Map<String, String> head = new HashMap<>();
        // The MD5 hex from PhoneInfo.generateUtma, which is the same on every call on one device.
        head.put("deviceId", PhoneInfo.getInstance(context).generateUtma());
        // The name and version come from the module passed in, so a null channel throws here,
        // before any request is made.
        head.put("channel", channel.getChannelName());
        head.put("channelVersion", channel.getChannelVersion());
        head.put("game_id", PolymerParams.getInstance().getFusionGameId());
        head.put("package_id", PolymerParams.getInstance().getFusionPackageId());
        return head;
    }

    /**
     * POSTs the map as JSON and parses the answer into cls.
     *
     * @return the answer, or null when the server can't be reached or doesn't answer 200
     */
    public static <T> T postNafCommonApi(String channel, String version, String url, Map<String, String> map, Class<T> cls) {
        HttpURLConnection connection = null;
        try {
            // The cast holds for http and https addresses. A malformed url throws, and the catch
            // below turns that into null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each get 10 seconds. A timeout ends in the catch and a null
            // result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The channel and version travel as request headers, apart from the JSON body.
            connection.setRequestProperty("channel", channel);
            connection.setRequestProperty("channelVersion", version);
            // The stream is closed before the response code is read, so the whole body has been
            // sent by then.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GsonUtil.GsonToString(map).getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request and waits for the status. Any status other than
            // 200 counts as a failure, other 2xx codes included.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LmGameLogger.e("lmgame_sdk", url + " answered " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                // Reads the whole answer into memory before parsing.
                in.transferTo(body);
            }
            // The body is decoded as UTF-8. JSON that doesn't fit cls makes Gson throw, which
            // becomes null in the catch, and an empty body makes Gson return null.
            return GsonUtil.GsonToBean(body.toString(StandardCharsets.UTF_8.name()), cls);
        } catch (Exception e) {
            LmGameLogger.e("lmgame_sdk", url + " failed: " + e);
            return null;
        } finally {
            // connection is null only when opening failed. Otherwise it is disconnected after
            // every outcome.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
