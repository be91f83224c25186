package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Stand-in for the sollarix backend's token check: a token is valid when the el stand-in issued it. */
class SollarixVerify implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String token = SollarixBackend.field(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "token");
        if (token != null && ElBackend.TOKENS.contains(token)) {
            StandInServer.reply(exchange, "{\"code\":0,\"msg\":\"\",\"data\":{\"token\":\"" + token + "\"}}");
        } else {
            StandInServer.reply(exchange, "{\"code\":1,\"msg\":\"invalid token\"}");
        }
    }
}
