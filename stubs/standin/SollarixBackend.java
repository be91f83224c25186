package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the sollarix backend (init settings, account login, event reports); see StandInServer. */
public class SollarixBackend implements HttpHandler {
    /** Set by a test: a non-empty code makes init refuse the device (emulator). */
    public static String errorCode = "";
    /** The page a login reply points its popup at; empty for no popup. */
    public static String popup = "notice";
    /** account → {password, age} */
    public static final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    static {
        accounts.put("player1", new String[]{"secret1", "20"});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/sollarix/";
        switch (StandInServer.endpoint(exchange)) {
            case "init":
                StandInServer.reply(exchange, "{\"code\":0,\"msg\":\"\",\"data\":{\"customerQQ\":\"10001\",\"customerURL\":\"" + base
                        + "contact\",\"customerTEL\":\"400-000-0000\",\"wxOfficeNo\":\"sollarix\",\"wxAppId\":\"wx0001\","
                        + "\"areaCode\":[\"+1\",\"+86\"],\"activeTime\":\"2026-01-01\",\"tourist\":1,\"touristAutoLogin\":1,"
                        + "\"touristProtocol\":1,\"protocolUrl\":\"" + base + "protocol\",\"idCardCertReward\":{\"coin\":100},"
                        + "\"errorCode\":\"" + errorCode + "\",\"popupMsg\":\"This game does not run on emulators.\"}}");
                return;
            case "login":
                String account = field(body, "account");
                String password = field(body, "password");
                if ("true".equals(field(body, "visitor"))) {
                    account = "visitor" + accounts.size();
                    password = UUID.randomUUID().toString().substring(0, 8);
                    accounts.put(account, new String[]{password, "0"});
                }
                String[] user = account == null ? null : accounts.get(account);
                if (user == null || !user[0].equals(password)) {
                    StandInServer.reply(exchange, "{\"code\":1,\"msg\":\"wrong account or password\"}");
                    return;
                }
                StandInServer.reply(exchange, "{\"code\":0,\"msg\":\"\",\"data\":{\"account\":" + new Gson().toJson(account) + ",\"password\":"
                        + new Gson().toJson(password) + ",\"token\":\"" + UUID.randomUUID() + "\",\"age\":" + user[1] + ",\"popup\":\""
                        + (popup.isEmpty() ? "" : base + popup) + "\"}}");
                return;
            case "report":
                reports.add(body);
                StandInServer.reply(exchange, "{\"code\":0,\"msg\":\"\",\"data\":{}}");
                return;
            default:
                // The pages the settings point at (contact, protocol, notice).
                StandInServer.page(exchange, StandInServer.endpoint(exchange));
        }
    }

    /** A field of the JSON body the client posts, as a string; null when it is absent. */
    static String field(String body, String key) {
        JsonElement value = JsonParser.parseString(body).getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
