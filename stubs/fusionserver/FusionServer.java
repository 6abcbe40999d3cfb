package fusionserver;

import cn.lm.sdk.util.EncoderUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the fusion server (the game's server side is not rebuilt): an HTTP server on the
 * loopback address that the meta-data fusion_lm_server_url names. It answers the calls that
 * PolymerApiUtil makes from their input: init config, login verification (the channel's sign must
 * be the MD5 of uid and time; an account's first login is registerAndLogin, later ones login),
 * get_user, order creation (refused without a signed-in user or a positive price) and the
 * monitor uploads. It keeps its accounts in memory.
 */
public class FusionServer {
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(10000);

    private static class Account {
        String userId;
        long registered;
        String channel;
    }

    private FusionServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the server on the host and port of baseUrl.
     */
    public static FusionServer start(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        FusionServer fusion = new FusionServer(http);
        http.createContext("/", fusion::handle);
        http.start();
        return fusion;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> in = GSON.fromJson(body, new TypeToken<Map<String, String>>() { }.getType());
        Object out = answer(exchange.getRequestURI().getPath(), in == null ? new HashMap<>() : in);
        byte[] bytes = (out == null ? "not found" : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, Object> result(int code, String msg, Map<String, Object> d) {
        Map<String, Object> out = new HashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        Map<String, Object> data = new HashMap<>();
        data.put("d", GSON.toJson(d == null ? new HashMap<>() : d));
        out.put("data", data);
        return out;
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    private Object answer(String path, Map<String, String> in) {
        Map<String, Object> d = new HashMap<>();
        switch (path) {
            case "/v3/init/config":
                if (blank(in.get("game_id"))) {
                    return result(1, "unknown game", null);
                }
                d.put("open_updata", "1");
                d.put("check_package", 0);
                Map<String, Object> logo = new HashMap<>();
                logo.put("light_logo", "logo_light_" + in.get("game_id"));
                logo.put("dark_logo", "logo_dark_" + in.get("game_id"));
                logo.put("n_hb", 0);
                d.put("logo", GSON.toJson(logo));
                return result(0, "ok", d);
            case "/v3/user/login":
                return verify(in);
            case "/v3/user/get_user":
                Account account = accounts.get(String.valueOf(in.get("user_id")));
                if (account == null) {
                    return result(1, "unknown user", null);
                }
                d.put("game_register_time", account.registered);
                d.put("sub_game_register_time", account.registered);
                d.put("register_channel", account.channel);
                return result(0, "ok", d);
            case "/v3/order/create":
                int price = blank(in.get("total_price")) ? 0 : Integer.parseInt(in.get("total_price"));
                if (blank(in.get("user_id")) || price <= 0) {
                    return result(2, "order refused", null);
                }
                d.put("order_id", "FO" + ids.incrementAndGet());
                return result(0, "ok", d);
            case "/v3/monitor/log":
            case "/v3/monitor/channel":
                d.put("received", in.get("event"));
                return result(0, "ok", d);
            default:
                return null;
        }
    }

    private Object verify(Map<String, String> in) {
        Map<String, Object> out = new HashMap<>();
        String uid = in.get("uid");
        String time = in.get("time");
        if (blank(uid) || blank(time) || !EncoderUtil.encodeByMD5(uid + time).equals(in.get("sign"))) {
            out.put("code", 1);
            out.put("msg", "login not verified");
            return out;
        }
        boolean first = !accounts.containsKey(uid);
        Account account = accounts.computeIfAbsent(uid, key -> {
            Account created = new Account();
            created.userId = String.valueOf(ids.incrementAndGet());
            created.registered = System.currentTimeMillis() / 1000;
            created.channel = in.get("channel");
            return created;
        });
        Map<String, String> ext = new HashMap<>();
        ext.put("type", first ? "registerAndLogin" : "login");
        out.put("code", 0);
        out.put("msg", "ok");
        out.put("user_id", account.userId);
        out.put("time", time);
        out.put("new_sign", EncoderUtil.encodeByMD5(account.userId + time + in.get("game_id")));
        out.put("cp_ext", "");
        out.put("guid", in.get("deviceId"));
        out.put("ext", ext);
        return out;
    }
}
