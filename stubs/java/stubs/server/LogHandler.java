package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the log server: takes the multipart slices the log sender posts (/search/logs),
 * checks the CRC, unzips and keeps each one under its log_slice_id, and answers the delivery
 * verifier (/search/logverifier?log_slice_id=) with EXISTS for the slices it holds and NOT_EXISTS
 * for any other.
 */
public final class LogHandler implements HttpHandler {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Map<String, String> sSlices = new ConcurrentHashMap<>();

    /** The unzipped logs of a slice received, or null. */
    public static String slice(String sliceId) {
        return sSlices.get(sliceId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/logverifier")) {
            String id = StandInServer.query(exchange).get("log_slice_id");
            String status = id != null && sSlices.containsKey(id) ? "EXISTS" : "NOT_EXISTS";
            StandInServer.note("slice=" + id + " " + status);
            reply(exchange, 200, "{\"version\":1,\"status\":\"" + status + "\"}");
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "{\"error\":\"POST a slice\"}");
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            reply(exchange, 400, "{\"error\":\"not multipart\"}");
            return;
        }
        Map<String, byte[]> parts = parts(StandInServer.body(exchange), type.substring(b + 9).replace("\"", ""));
        byte[] logs = parts.get("logs");
        byte[] id = parts.get("log_slice_id");
        byte[] crc = parts.get("log_crc");
        if (logs == null || id == null || crc == null) {
            reply(exchange, 400, "{\"error\":\"log_slice_id, log_crc and logs are required\"}");
            return;
        }
        CRC32 crc32 = new CRC32();
        crc32.update(logs);
        if (crc32.getValue() != Long.parseLong(new String(crc, StandardCharsets.UTF_8).trim())) {
            reply(exchange, 400, "{\"error\":\"crc mismatch\"}");
            return;
        }
        String json;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(logs))) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            reply(exchange, 400, "{\"error\":\"logs are not gzip\"}");
            return;
        }
        sSlices.put(new String(id, StandardCharsets.UTF_8), json);
        StandInServer.note("slice=" + new String(id, StandardCharsets.UTF_8) + " size=" + logs.length);
        reply(exchange, 200, "{\"serverTime\":" + System.currentTimeMillis() + "}");
    }

    /** Splits a multipart/form-data body into its parts by form field name. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> result = new LinkedHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            Matcher m = NAME.matcher(headers);
            if (m.find()) {
                ByteArrayOutputStream part = new ByteArrayOutputStream();
                part.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
                result.put(m.group(1), part.toByteArray());
            }
            start = next;
        }
        return result;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        StandInServer.reply(exchange, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
