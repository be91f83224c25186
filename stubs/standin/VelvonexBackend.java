package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the velvonex backend (accounts, authorize codes, coupons, messages, float menu, pop layers); see StandInServer. */
public class VelvonexBackend implements HttpHandler {
    /** user name (or phone number) → password */
    public static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** authorize code (also the access token) → user name */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** user name → coupons (JSON objects) */
    public static final Map<String, List<String>> COUPONS = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.form(exchange);
        String endpoint = StandInServer.endpoint(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getHttpContext().getPath();
        if (exchange.getRequestURI().getPath().contains("/page/")) {
            StandInServer.page(exchange, endpoint);
            return;
        }
        String name = form.get("userName");
        String password = form.get("password");
        String user = form.get("token") == null ? null : CODES.get(form.get("token"));
        String reply;
        switch (endpoint) {
            case "quickAccount": {
                String newName = freshName();
                String newPassword = freshPassword();
                ACCOUNTS.put(newName, newPassword);
                reply = reply(6, "", "{\"userName\":\"" + newName + "\",\"password\":\"" + newPassword
                        + "\",\"authorizeCode\":\"" + issue(newName) + "\",\"register\":true,\"userType\":2}");
                break;
            }
            case "generateAccount":
                reply = reply(1, "", "{\"userName\":\"" + freshName() + "\",\"password\":\"" + freshPassword() + "\",\"userType\":2}");
                break;
            case "register":
                if (name == null || !name.matches("\\w{1,32}") || password == null || password.isEmpty()) {
                    reply = reply(10, "invalid user name or password", "null");
                } else if (ACCOUNTS.putIfAbsent(name, password) != null) {
                    reply = reply(10, "user name taken", "null");
                } else {
                    reply = reply(9, "", quote(issue(name)));
                }
                break;
            case "accountLogin": {
                String phone = form.get("phone");
                String key = "3".equals(form.get("userType")) && phone != null && !phone.isEmpty() ? phone : name;
                String stored = key == null ? null : ACCOUNTS.get(key);
                if (stored == null) {
                    reply = reply(12, "account not found", "null");
                } else if (!stored.equals(password)) {
                    reply = reply(8, "wrong password", "null");
                } else {
                    reply = reply(11, "", quote(issue(key)));
                }
                break;
            }
            case "autoLogin": {
                String code = form.get("authorizeCode");
                String owner = code == null ? null : CODES.get(code);
                reply = owner == null ? reply(22, "login expired", "null")
                        : reply(21, "", "{\"authorizeCode\":\"" + issue(owner) + "\",\"register\":false}");
                break;
            }
            case "getPopLayer": {
                String type = form.get("type");
                reply = "LOGIN_AFTER".equals(type) || "CANCELLATION".equals(type)
                        ? reply(1, "", "{\"list\":[{\"url\":\"" + base + "page/poplayer?type=" + type + "\"}]}")
                        : reply(0, "unknown pop layer type", "null");
                break;
            }
            default:
                if (user == null) {
                    reply = reply(0, "unknown token", "null");
                } else if (endpoint.equals("getAutoReceivedCouponList")) {
                    reply = reply(1, "", "{\"list\":[" + String.join(",", coupons(user)) + "]}");
                } else if (endpoint.equals("getMessageList")) {
                    reply = reply(1, "", "{\"list\":[{\"id\":1,\"title\":\"Welcome\",\"content\":\"Welcome, " + user + "\"}]}");
                } else if (endpoint.equals("getFloatMenu")) {
                    reply = reply(1, "", "{\"icon\":\"\",\"content\":[{\"name\":\"Account\",\"child\":["
                            + "{\"name\":\"Account\",\"item\":1,\"jumpType\":2,\"url\":\"" + base + "page/account\"},"
                            + "{\"name\":\"Coupons\",\"item\":2,\"jumpType\":2,\"url\":\"" + base + "page/coupon\"},"
                            + "{\"name\":\"Service\",\"item\":3,\"jumpType\":4,\"url\":\"" + base + "page/workorder\"}]},"
                            + "{\"name\":\"News\",\"child\":null}]}");
                } else {
                    reply = reply(0, "unknown endpoint", "null");
                }
        }
        StandInServer.reply(exchange, reply);
    }

    private static List<String> coupons(String user) {
        return COUPONS.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>(
                List.of("{\"id\":1,\"name\":\"Welcome coupon\",\"amount\":5}")));
    }

    private static String issue(String user) {
        String code = UUID.randomUUID().toString().replace("-", "");
        CODES.put(code, user);
        return code;
    }

    private static String freshName() {
        String name;
        do {
            name = "vx" + (100000 + (int) (Math.random() * 900000));
        } while (ACCOUNTS.containsKey(name));
        return name;
    }

    private static String freshPassword() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    private static String quote(String s) {
        return "\"" + s + "\"";
    }

    private static String reply(int status, String msg, String data) {
        return "{\"status\":" + status + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }
}
