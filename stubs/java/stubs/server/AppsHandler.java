package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shortcut catalogue server behind the big widget's local-apps card: {@code
 * /mobile/get} answers the shortcuts XML with the first {@code lim} shortcuts of
 * {@code stubs/data/shortcuts.txt}; {@code /mobile/icons/<icon>_<density>.png} answers a square PNG
 * of one solid colour computed from the icon name, sized for the density asked.
 */
final class AppsHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/mobile/icons/")) {
            icon(exchange, path.substring("/mobile/icons/".length()));
            return;
        }
        Map<String, String> query = StandInServer.query(exchange);
        int limit = query.containsKey("lim") ? Integer.parseInt(query.get("lim")) : Integer.MAX_VALUE;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<shortcuts>\n");
        for (String line : Files.readAllLines(MordaHandler.dataDir().resolve("shortcuts.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 5 || limit-- <= 0) {
                continue;
            }
            xml.append("  <shortcut type=\"").append(f[0]).append("\"><app packageName=\"").append(f[1])
                    .append("\" url=\"").append(f[2]).append("\"/><info>").append(f[3])
                    .append("</info><icon version=\"1\">").append(f[4]).append("</icon></shortcut>\n");
        }
        xml.append("</shortcuts>\n");
        StandInServer.reply(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void icon(HttpExchange exchange, String file) throws IOException {
        int cut = file.lastIndexOf('_');
        if (cut <= 0 || !file.endsWith(".png")) {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String density = file.substring(cut + 1, file.length() - 4);
        int size = "ldpi".equals(density) ? 36 : "mdpi".equals(density) ? 48 : "xhdpi".equals(density) ? 96 : 72;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((file.substring(0, cut).hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        StandInServer.reply(exchange, 200, "image/png", out.toByteArray());
    }
}
