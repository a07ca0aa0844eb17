package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the startup config server ({@code /searchapp/startup}): answers the app's startup
 * request with {@code <startup>} XML computed from the request. Every query host points back at
 * this server (taken from the request's Host header), each feature the request names is switched
 * on but those the {@code stubs.features.off} setting names ("show_morda,show_fab"), the country
 * comes from the request's country or language, and the search token from its uuid.
 */
final class StartupHandler implements HttpHandler {
    /** The host types the app asks for (unnamed.ServiceHost names). */
    private static final String[] HOST_TYPES = {"default", "suggest", "search", "assistant", "settings", "morda",
            "logverifier", "ajax_search", "image_search", "championship_push", "push_notifications", "asr"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<startup>\n");
        xml.append(" <features>\n");
        String features = query.get("features");
        List<String> off = Arrays.asList(System.getProperty("stubs.features.off", "").split(","));
        if (features != null && !features.isEmpty()) {
            for (String feature : features.split(",")) {
                xml.append("  <").append(escape(feature)).append(" enabled=\"").append(off.contains(feature) ? "0" : "1").append("\"/>\n");
            }
        }
        xml.append(" </features>\n");
        if ("1".equals(query.get("query_hosts"))) {
            xml.append(" <query_hosts>\n");
            for (String type : HOST_TYPES) {
                xml.append("  <host type=\"").append(type).append("\">").append(escape(self)).append("</host>\n");
            }
            xml.append(" </query_hosts>\n");
        }
        if ("1".equals(query.get("search_token"))) {
            String uuid = query.getOrDefault("uuid", "");
            xml.append(" <search_token>").append(escape(Integer.toHexString(uuid.hashCode()))).append("</search_token>\n");
        }
        xml.append(" <locale>\n  <country reliable=\"").append(query.containsKey("country_init") ? "1" : "0").append("\">")
                .append(escape(country(query))).append("</country>\n </locale>\n");
        xml.append("</startup>\n");
        StandInServer.note("country=" + country(query) + (off.contains("") ? "" : " off=" + String.join(",", off)));
        StandInServer.reply(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The country the request gives, else the region of its language ("ru-RU", "en_US"), else "ru". */
    private static String country(Map<String, String> query) {
        String country = query.get("country_init");
        if (country != null && !country.isEmpty()) {
            return country.toLowerCase();
        }
        String lang = query.getOrDefault("lang", query.getOrDefault("locale", ""));
        String[] parts = lang.split("[-_]");
        return parts.length > 1 && !parts[1].isEmpty() ? parts[1].toLowerCase() : "ru";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
