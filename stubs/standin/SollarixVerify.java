package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the sollarix backend's token check: a token is valid when the el stand-in issued it. */
class SollarixVerify implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"token\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        if (m.find() && ElBackend.TOKENS.contains(m.group(1))) {
            StandInServer.reply(exchange, "{\"code\":0,\"msg\":\"\",\"data\":{\"token\":\"" + m.group(1) + "\"}}");
        } else {
            StandInServer.reply(exchange, "{\"code\":1,\"msg\":\"invalid token\"}");
        }
    }
}
