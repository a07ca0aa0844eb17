package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the home page servers: the card view ({@code /mobilesearch/vps}) built for the region
 * or position asked from {@code stubs/data/regions.json}, the experiments zip and the web home bundle
 * zip packed from {@code stubs/data/experiments} and {@code stubs/data/websources}, the city search
 * (names starting with the typed text; a blank text, which asks the current city, as no text: the first
 * region first), the push ban, and solid-colour card images.
 */
final class MordaHandler implements HttpHandler {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String POJO = "ru.yandex.viewport.mordav3.pojo.";
    private static final String CELLS = "ru.yandex.viewport.cells.";

    /** Push ban per device id, as set through push_set_ban. */
    private final Map<String, Integer> mBans = new ConcurrentHashMap<>();

    static Path dataDir() {
        return Paths.get(System.getProperty("stubs.data", "stubs/data"));
    }

    static JsonNode regions() throws IOException {
        return MAPPER.readTree(dataDir().resolve("regions.json").toFile());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        if (path.startsWith("/mobilesearch/vps")) {
            JsonNode data = regions();
            JsonNode region = pickRegion(data, query);
            StandInServer.note("region=" + region.get("id").asText() + " " + region.get("name").asText());
            byte[] body = MAPPER.writeValueAsBytes(view(data, region, query.get("vp_ids")));
            StandInServer.reply(exchange, 200, "application/json", body);
        } else if (path.startsWith("/exp-app-update")) {
            StandInServer.reply(exchange, 200, "application/zip", zip(dataDir().resolve("experiments")));
        } else if (path.startsWith("/oldschool/")) {
            StandInServer.reply(exchange, 200, "application/zip", zip(dataDir().resolve("websources")));
        } else if (path.startsWith("/api/search/2/search.xml")) {
            StandInServer.reply(exchange, 200, "application/json", citySearch(query));
        } else if (path.startsWith("/push_get_ban")) {
            ObjectNode reply = MAPPER.createObjectNode();
            reply.put("is_banned", mBans.getOrDefault(query.getOrDefault("device_id", ""), 0));
            StandInServer.reply(exchange, 200, "application/json", MAPPER.writeValueAsBytes(reply));
        } else if (path.startsWith("/push_set_ban")) {
            mBans.put(query.getOrDefault("device_id", ""), "1".equals(query.get("is_banned")) ? 1 : 0);
            StandInServer.reply(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/morda-img/")) {
            StandInServer.reply(exchange, 200, "image/png", solidPng(path.substring("/morda-img/".length())));
        } else {
            StandInServer.reply(exchange, 404, "text/plain", ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The region asked by id, else the one nearest the position, else the first. */
    static JsonNode pickRegion(JsonNode data, Map<String, String> query) {
        JsonNode regions = data.get("regions");
        String id = query.get("region_id");
        if (id != null) {
            for (JsonNode region : regions) {
                if (id.equals(region.get("id").asText())) {
                    return region;
                }
            }
        }
        JsonNode best = regions.get(0);
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            double bestDistance = Double.MAX_VALUE;
            for (JsonNode region : regions) {
                double dLat = region.get("lat").asDouble() - lat;
                double dLon = region.get("lon").asDouble() - lon;
                double distance = dLat * dLat + dLon * dLon;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = region;
                }
            }
        } catch (NullPointerException | NumberFormatException noPosition) {
            // no position asked: the first region
        }
        return best;
    }

    private ObjectNode view(JsonNode data, JsonNode region, String viewIds) {
        long ttl = data.path("ttl").asLong(600);
        long ttv = data.path("ttv").asLong(300);
        ObjectNode view = typed(POJO + "MordaV4View");
        String name = region.get("name").asText();
        String host = "//" + name.toLowerCase(Locale.ROOT).replace(' ', '-') + ".example";
        if (region.has("alert")) {
            ObjectNode card = typed(POJO + "AlertCard");
            ArrayNode alerts = card.putArray("alerts");
            ObjectNode alert = alerts.addObject();
            alert.put("@type", POJO + "AlertBlock");
            alert.set("title", text(region.get("alert").asText()));
            alert.set("description", text(name));
            actions(alert, host + "/alert");
            view.set("alert", timed(card, ttl, ttv));
        }
        if (region.has("informers")) {
            ObjectNode card = typed(POJO + "InformerCard");
            ArrayNode informers = card.putArray("informers");
            for (JsonNode informer : region.get("informers")) {
                ObjectNode block = informers.addObject();
                block.put("@type", POJO + "InformerBlock");
                block.set("key", text(informer.get(0).asText()));
                block.set("text", text(informer.get(1).asText()));
                block.set("image", image(informer.get(0).asText()));
                actions(block, host + "/" + informer.get(0).asText());
            }
            view.set("informer", timed(card, ttl, ttv));
        }
        if (region.has("news")) {
            ObjectNode card = typed(POJO + "NewsCard");
            card.set("title", title("News"));
            ArrayNode rubrics = card.putArray("rubrics");
            for (JsonNode rubric : region.get("news")) {
                ObjectNode rubricCard = rubrics.addObject();
                rubricCard.put("@type", POJO + "NewsRubricCard");
                ObjectNode rubricTitle = typed(POJO + "NewsRubricTitleBlock");
                rubricTitle.set("text", text(rubric.get(0).asText()));
                rubricCard.set("title", rubricTitle);
                ArrayNode news = rubricCard.putArray("news");
                int i = 0;
                for (JsonNode headline : rubric.get(1)) {
                    ObjectNode block = news.addObject();
                    block.put("@type", POJO + "NewsBlock");
                    block.set("text", text(headline.asText()));
                    actions(block, host + "/news/" + i++);
                }
            }
            view.set("news", timed(card, ttl, ttv));
        }
        if (region.has("weather")) {
            JsonNode weather = region.get("weather");
            ObjectNode card = typed(POJO + "WeatherCard");
            card.set("title", title("Weather in " + name + " " + signed(weather.get("now").asInt())));
            ArrayNode forecasts = card.putArray("weatherForecasts");
            for (JsonNode part : weather.get("forecast")) {
                ObjectNode block = forecasts.addObject();
                block.put("@type", POJO + "WeatherForecastBlock");
                ObjectNode temperature = typed(CELLS + "QuantityCell");
                temperature.put("value", part.get(1).asInt());
                temperature.put("unit", "celsius");
                block.set("temperature", temperature);
                block.set("icon", image("weather-" + part.get(0).asText()));
                block.set("time", text(part.get(0).asText()));
                block.set("bgColor", text(part.get(1).asInt() < 0 ? "#3a5a8c" : "#8c6a3a"));
            }
            actions(card, host + "/weather");
            view.set("weather", timed(card, ttl, ttv));
        }
        if (region.has("poi")) {
            ObjectNode card = typed(POJO + "PoiCard");
            card.set("title", title("Places"));
            ObjectNode poiTitle = typed(POJO + "PoiTitleBlock");
            poiTitle.set("image", image("poi-" + region.get("id").asText()));
            poiTitle.set("text", text(name + " on the map"));
            card.set("poiTitle", poiTitle);
            ArrayNode rubrics = card.putArray("poiRubrics");
            for (JsonNode rubric : region.get("poi")) {
                ObjectNode block = rubrics.addObject();
                block.put("@type", POJO + "PoiRubricBlock");
                block.set("text", text(rubric.asText()));
                block.set("image", image("poi-" + rubric.asText()));
                actions(block, host + "/maps/" + rubric.asText().toLowerCase(Locale.ROOT));
            }
            view.set("poi", timed(card, ttl, ttv));
        }
        if (region.has("movies")) {
            ObjectNode card = typed(POJO + "MovieCard");
            card.set("title", title("Cinema in " + name));
            ArrayNode movies = card.putArray("movies");
            for (JsonNode movie : region.get("movies")) {
                ObjectNode block = movies.addObject();
                block.put("@type", POJO + "MovieBlock");
                block.set("title", text(movie.get(0).asText()));
                block.putArray("genres").add(text(movie.get(1).asText()));
                block.set("premiere", text(movie.get(2).asText()));
                block.set("poster", image("poster-" + movie.get(0).asText()));
                actions(block, host + "/afisha");
            }
            view.set("movie", timed(card, ttl, ttv));
        }
        if (region.has("apps")) {
            ObjectNode card = typed(POJO + "AppsCard");
            card.set("title", title("Apps"));
            ArrayNode apps = card.putArray("apps");
            for (JsonNode app : region.get("apps")) {
                ObjectNode block = apps.addObject();
                block.put("@type", POJO + "AppBlock");
                block.set("text", text(app.get(0).asText()));
                block.set("image", image("app-" + app.get(0).asText()));
                block.set("description", text(app.get(1).asText()));
                ObjectNode rating = typed(CELLS + "RatingCell");
                rating.put("value", app.get(2).asDouble());
                rating.put("min", 0);
                rating.put("max", 5);
                block.set("rating", rating);
                String store = "//play.example/store/apps/" + app.get(0).asText().toLowerCase(Locale.ROOT);
                actions(block, store);
                // The app the card offers: its package and store link.
                ObjectNode offer = ((ArrayNode) block.get("actions")).addObject();
                offer.put("@type", "ru.yandex.viewport.Action");
                ObjectNode offered = typed("ru.yandex.viewport.Action$MapData");
                offered.putObject("data").put("package", "com.example." + app.get(0).asText().toLowerCase(Locale.ROOT))
                        .put("url", "https:" + store);
                offer.set("data", offered);
            }
            view.set("apps", timed(card, ttl, ttv));
        }
        if (region.has("tv")) {
            ObjectNode card = typed(POJO + "TvCard");
            card.set("title", title("TV in " + name));
            ObjectNode rubric = card.putArray("rubrics").addObject();
            rubric.put("@type", POJO + "ChannelRubricCard");
            ObjectNode rubricTitle = typed(POJO + "TvRubricTitleBlock");
            rubricTitle.set("text", text("Now on TV"));
            rubric.set("title", rubricTitle);
            ArrayNode events = rubric.putArray("events");
            for (JsonNode show : region.get("tv")) {
                ObjectNode event = events.addObject();
                event.put("@type", POJO + "TvEventBlock");
                event.set("channel", text(show.get(0).asText()));
                event.set("time", text(show.get(1).asText()));
                event.set("event", text(show.get(2).asText()));
                // Seconds until the show's next start (today's or tomorrow's, UTC), as the app reads it.
                long now = System.currentTimeMillis();
                long start = now / 86_400_000L * 86_400_000L + minutes(show.get(1).asText());
                if (start <= now) {
                    start += 86_400_000L;
                }
                event.putArray("meta").add(meta("ttl", String.valueOf((start - now + 999) / 1000)));
                actions(event, host + "/tv");
            }
            view.set("tv", timed(card, ttl, ttv));
        }
        if (region.has("traffic")) {
            JsonNode traffic = region.get("traffic");
            ObjectNode card = typed(POJO + "TransitCard");
            card.set("title", title("Traffic " + traffic.get("level").asInt() + " of 10"));
            ObjectNode block = card.putArray("transits").addObject();
            block.put("@type", POJO + "TransitBlock");
            block.set("text", text(traffic.get("text").asText()));
            block.set("image", text(imageUrl("traffic-" + traffic.get("level").asInt())));
            actions(block, host + "/maps/traffic");
            view.set("transit", timed(card, ttl, ttv));
        }
        if (region.has("rates")) {
            ObjectNode card = typed(POJO + "QuotesCard");
            card.set("title", title("Rates"));
            ObjectNode group = card.putArray("quoteGroups").addObject();
            group.put("@type", POJO + "QuoteGroupCard");
            ArrayNode quotes = group.putArray("quotes");
            for (JsonNode rate : region.get("rates")) {
                ObjectNode quote = quotes.addObject();
                quote.put("@type", POJO + "QuoteBlock");
                quote.set("key", text(rate.get(0).asText()));
                quote.set("name", text(rate.get(0).asText()));
                quote.set("value", text(String.format(Locale.ROOT, "%.2f", rate.get(1).asDouble())));
                actions(quote, host + "/rates/" + rate.get(0).asText().toLowerCase(Locale.ROOT));
            }
            view.set("quotes", timed(card, ttl, ttv));
        }
        if (region.has("bridges")) {
            ObjectNode card = typed(POJO + "BridgeCard");
            ArrayNode bridges = card.putArray("bridges");
            long day = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
            for (JsonNode bridge : region.get("bridges")) {
                ObjectNode block = bridges.addObject();
                block.put("@type", POJO + "BridgeBlock");
                block.set("name", text(bridge.get(0).asText()));
                block.putArray("up").add(date(day + minutes(bridge.get(1).asText())));
                block.putArray("down").add(date(day + minutes(bridge.get(2).asText())));
                // A required bridge shows on the card's first tab too; the app takes only "true".
                block.set("required", text(String.valueOf(bridge.path(3).asBoolean())));
            }
            ObjectNode info = typed(POJO + "BridgeBadgeBlock");
            info.set("title", text("Bridges of " + name));
            card.set("info", info);
            view.set("bridge", timed(card, ttl, ttv));
        }
        if (region.has("countdown")) {
            ObjectNode card = typed(POJO + "CountdownCard");
            card.set("title", title("Until the New Year"));
            ObjectNode info = typed(POJO + "CountdownInfoBlock");
            info.set("timestamp_start", date(region.get("countdown").asLong() * 1000L));
            info.set("text_color", text("#ffffff"));
            info.set("background_color_top", text("#1d3c78"));
            info.set("background_color_bottom", text("#0b1a3a"));
            info.set("type", text("new_year"));
            card.set("info", info);
            // The reminder the card offers (a push subscription for the event).
            ObjectNode push = typed(POJO + "ChampionshipPushInfoBlock");
            push.set("team_id", text("new_year_" + region.get("id").asText()));
            push.set("push_text", text("Remind me at midnight"));
            card.set("push_info", push);
            view.set("countdown", timed(card, ttl, ttv));
        }
        if (region.has("championship")) {
            JsonNode championship = region.get("championship");
            ObjectNode card = typed(POJO + "ChampionshipCard");
            ObjectNode info = typed(POJO + "ChampionshipInfoBlock");
            info.set("text_color", text("#ffffff"));
            info.set("background_color_top", text("#1b5e20"));
            info.set("background_color_bottom", text("#0d2e10"));
            info.set("description", text(championship.get("name").asText()));
            info.set("championship_type", text(championship.get("type").asText()));
            info.set("minimized_text", text(championship.get("name").asText() + " in " + name));
            actions(info, host + "/sport");
            card.set("info", info);
            ArrayNode events = card.putArray("events");
            int match = 0;
            for (JsonNode game : championship.get("matches")) {
                ObjectNode event = events.addObject();
                event.put("@type", POJO + "ChampionshipEventCard");
                ObjectNode eventInfo = typed(POJO + "ChampionshipEventInfoBlock");
                eventInfo.set("status_text1", text(game.get(4).asText()));
                actions(eventInfo, host + "/sport/match/" + match++);
                event.set("info", eventInfo);
                ArrayNode teams = event.putArray("teams");
                ObjectNode result = typed(POJO + "ChampionshipResultBlock");
                ArrayNode score = result.putArray("goals");
                for (int side = 0; side < 2; side++) {
                    ObjectNode team = teams.addObject();
                    team.put("@type", POJO + "ChampionshipTeamBlock");
                    team.set("name_text", text(game.get(side).asText()));
                    team.set("icon", image("team-" + game.get(side).asText()));
                    ObjectNode goals = typed(CELLS + "QuantityCell");
                    goals.put("value", game.get(2 + side).asInt());
                    score.add(goals);
                }
                event.set("event_result", result);
                ArrayNode goals = event.putArray("goals");
                for (JsonNode goal : game.get(5)) {
                    ObjectNode block = goals.addObject();
                    block.put("@type", POJO + "ChampionshipGoalBlock");
                    block.set("team", text(goal.get(0).asText()));
                    block.set("player_name", text(goal.get(1).asText()));
                    block.set("time", text(goal.get(2).asText()));
                }
            }
            view.set("championship", timed(card, ttl, ttv));
        }
        view.putArray("meta").add(meta("geo", region.get("id").asText()));
        return view;
    }

    private static byte[] citySearch(Map<String, String> query) throws IOException {
        StandInServer.note("part=\"" + query.getOrDefault("part", "") + "\"");
        // a blank part (the app's " ", asking the current city) is no part: the data's first region first
        String part = query.getOrDefault("part", "").trim().toLowerCase(Locale.ROOT);
        int count;
        try {
            count = Integer.parseInt(query.getOrDefault("count", "10"));
        } catch (NumberFormatException e) {
            count = 10;
        }
        ArrayNode reply = MAPPER.createArrayNode();
        reply.add(query.getOrDefault("part", ""));
        ArrayNode cities = reply.addArray();
        for (JsonNode region : regions().get("regions")) {
            String name = region.get("name").asText();
            if (cities.size() < count && name.toLowerCase(Locale.ROOT).startsWith(part)) {
                cities.addArray().add(name).add(region.get("id").asInt());
            }
        }
        return MAPPER.writeValueAsBytes(reply);
    }

    /** Packs every folder and file under the folder, with paths relative to it, folders first. */
    static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(path -> !path.equals(folder)).sorted()::iterator) {
                String name = folder.relativize(file).toString().replace(File.separatorChar, '/');
                boolean directory = Files.isDirectory(file);
                out.putNextEntry(new ZipEntry(directory ? name + "/" : name));
                if (!directory) {
                    out.write(Files.readAllBytes(file));
                }
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static ObjectNode timed(ObjectNode card, long ttl, long ttv) {
        card.putArray("meta").add(meta("ttl", String.valueOf(ttl))).add(meta("ttv", String.valueOf(ttv)));
        return card;
    }

    private static ObjectNode typed(String type) {
        ObjectNode node = MAPPER.createObjectNode();
        node.put("@type", type);
        return node;
    }

    private static ObjectNode text(String text) {
        ObjectNode cell = typed(CELLS + "TextCell");
        cell.put("text", text);
        return cell;
    }

    private static ObjectNode title(String text) {
        ObjectNode block = typed(POJO + "TitleBlock");
        block.set("title", text(text));
        return block;
    }

    private static ObjectNode date(long millis) {
        ObjectNode cell = typed(CELLS + "DateCell");
        cell.put("date", millis);
        return cell;
    }

    private static String imageUrl(String name) {
        String host = System.getProperty("searchplugin.host", "127.0.0.1");
        return "http://" + host + "/morda-img/" + name.toLowerCase(Locale.ROOT).replace(' ', '-') + ".png";
    }

    private static ObjectNode image(String name) {
        ObjectNode cell = typed(CELLS + "ImageCell");
        cell.put("src", imageUrl(name));
        cell.put("width", 48);
        cell.put("height", 48);
        return cell;
    }

    private static ObjectNode meta(String name, String value) {
        ObjectNode meta = typed("ru.yandex.viewport.Meta");
        meta.put("name", name);
        meta.put("value", value);
        meta.put("internal", false);
        return meta;
    }

    private static void actions(ObjectNode block, String schemeSpecificPart) {
        ObjectNode action = block.putArray("actions").addObject();
        action.put("@type", "ru.yandex.viewport.Action");
        ObjectNode data = typed("ru.yandex.viewport.Action$UriData");
        data.put("schema", "https");
        data.put("data", schemeSpecificPart);
        action.set("data", data);
    }

    /** A 48x48 image of one colour taken from the name, so that different images look different. */
    static byte[] solidPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String signed(int degrees) {
        return (degrees > 0 ? "+" : "") + degrees + "°";
    }

    private static long minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return (Integer.parseInt(parts[0]) * 60L + Integer.parseInt(parts[1])) * 60_000L;
    }
}
