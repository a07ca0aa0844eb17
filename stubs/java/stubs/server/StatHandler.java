package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the library's usage counter ({@code /yamobile/metric}): a counting pixel that adds
 * each numeric parameter of a request to its running total per clid and, having no page, answers
 * 404 Not Found, which the library's StatCollector takes as "received" (it then clears its counters).
 */
public final class StatHandler implements HttpHandler {
    /** Kept in the system properties, so that tests reach them from any class loader (Robolectric's). */
    @SuppressWarnings("unchecked")
    private static Map<String, Long> totals() {
        return (Map<String, Long>) System.getProperties().computeIfAbsent("stubs.stat.totals", k -> new ConcurrentHashMap<String, Long>());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String clid = String.valueOf(query.get("clid"));
        StringBuilder note = new StringBuilder("clid=" + clid);
        synchronized (StatHandler.class) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                if (entry.getKey().equals("clid")) {
                    continue;
                }
                try {
                    long total = totals().merge(clid + "/" + entry.getKey(), Long.parseLong(entry.getValue()), Long::sum);
                    note.append(' ').append(entry.getKey()).append('+').append(entry.getValue()).append('=').append(total);
                } catch (NumberFormatException ignored) {
                    // not a counter (app_version, uuid, ...)
                }
            }
        }
        StandInServer.note(note.toString());
        StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
    }

    /** The total counted so far for the clid's counter. */
    public static long total(String clid, String counter) {
        return totals().getOrDefault(clid + "/" + counter, 0L);
    }
}
