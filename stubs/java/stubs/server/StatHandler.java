package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the library's usage counter ({@code /yamobile/metric}): a counting pixel that adds
 * each numeric parameter of a request to its running total per clid and, having no page, answers
 * 404 Not Found, which the library's StatCollector takes as "received" (it then clears its counters).
 */
public final class StatHandler implements HttpHandler {
    private static final Map<String, Map<String, Long>> TOTALS = new HashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String clid = String.valueOf(query.get("clid"));
        synchronized (TOTALS) {
            Map<String, Long> totals = TOTALS.computeIfAbsent(clid, k -> new HashMap<>());
            for (Map.Entry<String, String> entry : query.entrySet()) {
                if (entry.getKey().equals("clid")) {
                    continue;
                }
                try {
                    totals.merge(entry.getKey(), Long.parseLong(entry.getValue()), Long::sum);
                } catch (NumberFormatException ignored) {
                    // not a counter (app_version, uuid, ...)
                }
            }
        }
        StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
    }

    /** The totals counted so far for the clid (counter name to sum). */
    public static Map<String, Long> totals(String clid) {
        synchronized (TOTALS) {
            return new HashMap<>(TOTALS.getOrDefault(clid, new HashMap<>()));
        }
    }
}
