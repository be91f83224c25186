package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the three game backends (el, sollarix, velvonex): one JDK HttpServer bound to
 * 127.0.0.1 that keeps accounts, tokens, roles and orders in memory. The manifest's base URL
 * settings point each SDK at it. Run alone with
 * {@code java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar standin.StandInServer}.
 */
public class StandInServer {
    public static final int PORT = 28188;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT);
    }

    /**
     * Starts the server once; a port already bound (by an earlier start in this process) is left
     * as it is.
     */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/el/", new ElBackend());
        server.createContext("/sollarix/", new SollarixBackend());
        server.createContext("/sollarix/verify", new SollarixVerify());
        server.createContext("/velvonex/", new VelvonexBackend());
        server.start();
    }

    /** The form fields of a request: the query string and a url-encoded body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        String all = (query == null ? "" : query) + "&" + body.toString(StandardCharsets.UTF_8.name());
        for (String pair : all.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            map.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    /** The last part of the request path, which names the endpoint. */
    static String endpoint(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        send(exchange, "application/json", json);
    }

    /** A plain HTML page titled with its name, for the page URLs the backends hand out. */
    static void page(HttpExchange exchange, String title) throws IOException {
        send(exchange, "text/html", "<html><body><h3>" + title + "</h3></body></html>");
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
