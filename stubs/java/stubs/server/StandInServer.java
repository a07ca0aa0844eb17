package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for every server the app calls (startup, cards, search, suggest, logs, ...): one local HTTP
 * server on 127.0.0.1, one handler a part, registered below by path prefix. Starting it sets the
 * {@code searchplugin.host} setting so that the app's fixed hosts point here.
 */
public final class StandInServer {
    private static StandInServer sInstance;
    /** What the request being answered proves (its query, region, slice, ...), set by its handler. */
    private static final ThreadLocal<String> NOTE = new ThreadLocal<>();

    private final HttpServer mServer;

    private StandInServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // handlers, one line a part: mServer.createContext("/path", safe(new XHandler()));
        mServer.createContext("/searchapp/startup", safe(new StartupHandler()));
        mServer.createContext("/search/logs", safe(new LogHandler()));
        mServer.createContext("/search/logverifier", safe(new LogHandler()));
        MordaHandler morda = new MordaHandler();
        for (String path : new String[] {"/mobilesearch/vps", "/exp-app-update", "/oldschool/", "/api/search/2/search.xml",
                "/push_get_ban", "/push_set_ban", "/morda-img/"}) {
            mServer.createContext(path, safe(morda));
        }
        HttpHandler search = safe(new SearchHandler());
        mServer.createContext("/searchapp", search);
        mServer.createContext("/search/suggest", search);
        mServer.createContext("/search/touch", search);
        mServer.createContext("/images/touch/search", search);
        mServer.createContext("/yamobile/metric", safe(new StatHandler()));
        mServer.createContext("/search/assistant", safe(new AssistantHandler()));
        mServer.createContext("/mobile/", safe(new AppsHandler()));
        mServer.createContext("/counter/", safe(new CounterHandler()));
        mServer.start();
    }

    /** Starts the server once for this process and points the app's hosts at it. */
    public static synchronized StandInServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new StandInServer();
            System.setProperty("searchplugin.host", sInstance.host());
        }
        return sInstance;
    }

    public String host() {
        return "127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        synchronized (StandInServer.class) {
            sInstance = null;
        }
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    public static void reply(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sets the values the printed line of the request being answered shows. */
    static void note(String values) {
        NOTE.set(values);
    }

    /**
     * Wraps a part's handler so that a failure answers 500 instead of hanging the client, and prints
     * one line a request: "server: GET /search/suggest part=ca -> 200".
     */
    static HttpHandler safe(HttpHandler handler) {
        return exchange -> {
            NOTE.remove();
            try {
                handler.handle(exchange);
            } catch (RuntimeException | IOException e) {
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            String note = NOTE.get();
            System.out.println("server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + (note == null ? "" : " " + note) + " -> " + exchange.getResponseCode());
        };
    }
}
