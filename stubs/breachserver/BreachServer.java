// Stands in for the breach-lookup service (GET /api/v3/breachedaccount/{account}) so the anti-hack check runs offline.
package breachserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers from breaches.json (one top-level key per account, each an array of breaches): 200 with
 * the account's array, 404 when the account has none. Run from the project root:
 * java stubs/breachserver/BreachServer.java PORT
 */
public final class BreachServer {
    static final Path DATA = Path.of("stubs", "breachserver", "breaches.json");
    static final String PREFIX = "/api/v3/breachedaccount/";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Breach server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the bound server. */
    public static HttpServer start(int port) throws IOException {
        Map<String, String> accounts = read(Files.readString(DATA, StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, exchange -> {
            String account = exchange.getRequestURI().getPath().substring(PREFIX.length());
            String body = "GET".equals(exchange.getRequestMethod())
                    ? accounts.get(account.toLowerCase(Locale.ROOT)) : null;
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** Cuts each top-level key's value text out of the JSON object; keys are lower-cased. */
    static Map<String, String> read(String json) {
        Map<String, String> map = new HashMap<>();
        int i = json.indexOf('{') + 1;
        while (true) {
            int keyStart = json.indexOf('"', i);
            if (keyStart < 0) return map;
            int keyEnd = skipString(json, keyStart);
            int valueStart = json.indexOf(':', keyEnd) + 1;
            while (Character.isWhitespace(json.charAt(valueStart))) valueStart++;
            int valueEnd = valueStart;
            int depth = 0;
            do {
                char c = json.charAt(valueEnd);
                if (c == '"') valueEnd = skipString(json, valueEnd) - 1;
                else if (c == '[' || c == '{') depth++;
                else if (c == ']' || c == '}') depth--;
                valueEnd++;
            } while (depth > 0);
            map.put(json.substring(keyStart + 1, keyEnd - 1).toLowerCase(Locale.ROOT),
                    json.substring(valueStart, valueEnd));
            i = valueEnd;
        }
    }

    /** Returns the index just past the string starting at the quote at {@code start}. */
    private static int skipString(String s, int start) {
        int i = start + 1;
        while (s.charAt(i) != '"') i += s.charAt(i) == '\\' ? 2 : 1;
        return i + 1;
    }
}
