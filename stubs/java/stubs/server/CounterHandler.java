package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the click counter host ({@code /counter/key=value/.../*}, sent by the app's StatSender
 * for each user action Prefs.sendEvent counts): it takes the counter and answers an empty 200, as a
 * counting pixel does; its line shows the counter's path (the action) and type.
 */
final class CounterHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> segments = new LinkedHashMap<>();
        String counter = exchange.getRequestURI().getPath().substring("/counter/".length());
        for (String segment : counter.replaceAll("\\*$", "").split("/")) {
            int eq = segment.indexOf('=');
            if (eq > 0) {
                segments.putIfAbsent(segment.substring(0, eq), segment.substring(eq + 1));
            }
        }
        StandInServer.note("path=" + segments.get("path") + " dtype=" + segments.get("dtype"));
        StandInServer.reply(exchange, 200, "text/plain", new byte[0]);
    }
}
