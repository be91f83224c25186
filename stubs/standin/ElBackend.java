package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the el backend (init, channel login, role report, order, web store page); see StandInServer. */
public class ElBackend implements HttpHandler {
    public static String appKey = "el-app-key-demo";
    public static boolean payByWebStore;
    public static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    public static final List<Map<String, String>> ROLES = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> ORDERS = new CopyOnWriteArrayList<>();
    static final Map<String, String> USERS = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.form(exchange);
        String endpoint = StandInServer.endpoint(exchange);
        String reply;
        if (endpoint.equals("store")) {
            StandInServer.page(exchange, "Web store (stand-in: no payment is taken here)");
            return;
        } else if (endpoint.equals("init")) {
            reply = appKey.equals(form.get("app_key")) ? ok("{}") : refuse("unknown app key");
        } else if (endpoint.equals("channel_login")) {
            String cuid = form.get("cuid");
            if (cuid == null || cuid.isEmpty() || form.get("token") == null || form.get("token").isEmpty()) {
                reply = refuse("no channel user");
            } else {
                String uid = USERS.computeIfAbsent(cuid, k -> String.valueOf(10001 + USERS.size()));
                String token = UUID.randomUUID().toString();
                TOKENS.add(token);
                reply = ok(quote("{\"token\":\"" + token + "\",\"uid\":\"" + uid + "\",\"uname\":\"el" + uid + "\"}"));
            }
        } else if (!TOKENS.contains(form.get("token"))) {
            reply = refuse("unknown token");
        } else if (endpoint.equals("role")) {
            ROLES.add(form);
            reply = ok("{}");
        } else if (endpoint.equals("pay")) {
            ORDERS.add(form);
            String orderNo = "el" + ORDERS.size();
            String store = payByWebStore ? ",\"url\":\"http://" + exchange.getRequestHeaders().getFirst("Host")
                    + exchange.getHttpContext().getPath() + "store?order_no=" + orderNo + "\"" : "";
            reply = ok(quote("{\"channel_pay_switch\":" + (payByWebStore ? 1 : 0) + ",\"order_no\":\"" + orderNo + "\"" + store + "}"));
        } else {
            reply = refuse("unknown endpoint");
        }
        StandInServer.reply(exchange, reply);
    }

    private static String quote(String json) {
        return "\"" + json.replace("\"", "\\\"") + "\"";
    }

    private static String ok(String data) {
        return "{\"status\":1,\"data\":" + data + "}";
    }

    private static String refuse(String msg) {
        return "{\"status\":0,\"msg\":\"" + msg + "\"}";
    }
}
