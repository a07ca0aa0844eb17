package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the assistant card server ({@code /search/assistant}) behind the widgets and the
 * notification bar: answers with the cards (weather, traffic, rates, news) of the region asked
 * ({@code region_id}, else the one nearest {@code lat}/{@code lon}, else the first) from
 * {@code stubs/data/regions.json}, in the viewport card format, each with the file's ttl.
 */
final class AssistantHandler implements HttpHandler {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String BLOCKS = "ru.yandex.se.viewport.blocks.";

    private int mNextId;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        JsonNode data = MordaHandler.regions();
        JsonNode region = MordaHandler.pickRegion(data, query);
        StandInServer.note("region=" + region.get("id").asText() + " " + region.get("name").asText());
        ObjectNode reply = MAPPER.createObjectNode();
        reply.put("@type", "ru.yandex.searchplugin.viewport.network.ViewportResponseData");
        reply.put("requestId", UUID.randomUUID().toString());
        reply.put("version", 2);
        reply.put("status", "ok");
        reply.put("errorCode", 0);
        reply.put("regionId", region.get("id").asInt());
        reply.put("regionName", region.get("name").asText());
        ObjectNode ttls = reply.putObject("id2ttl");
        ArrayNode cards = reply.putArray("cards");
        synchronized (this) {
            mNextId = 1;
            addCard(cards, ttls, data, weather(region));
            addCard(cards, ttls, data, traffic(region));
            addCard(cards, ttls, data, rates(region));
            for (JsonNode source : region.path("news")) {
                for (JsonNode headline : source.get(1)) {
                    addCard(cards, ttls, data, news(headline.asText()));
                }
            }
        }
        StandInServer.reply(exchange, 200, "application/json", MAPPER.writeValueAsBytes(reply));
    }

    private void addCard(ArrayNode cards, ObjectNode ttls, JsonNode data, ObjectNode card) {
        int id = mNextId++;
        card.put("@id", id);
        // the file's ttl is in seconds; the app reads id2ttl in milliseconds
        ttls.put(String.valueOf(id), data.path("ttl").asLong(600) * 1000);
        cards.add(card);
    }

    private ObjectNode block(String type) {
        ObjectNode block = MAPPER.createObjectNode();
        block.put("@type", BLOCKS + type);
        block.put("@id", 1000 + mNextId++);
        return block;
    }

    private ObjectNode card(String type) {
        ObjectNode card = MAPPER.createObjectNode();
        card.put("@type", "ru.yandex.se.viewport.cards." + type);
        return card;
    }

    private ObjectNode weather(JsonNode region) {
        int now = region.path("weather").path("now").asInt();
        ObjectNode card = card("WeatherCard");
        ObjectNode temperature = block("TemperatureBlock");
        temperature.put("temperature", now);
        temperature.put("unit", "CELSIUS");
        card.set("temperature", temperature);
        ObjectNode condition = block("WeatherConditionBlock");
        condition.put("condition", now < 0 ? "SNOW" : "CLOUDY");
        condition.put("description", now < 0 ? "Snow" : "Cloudy");
        card.set("weatherCondition", condition);
        // the condition's icon, a picture the home page handler serves (the bar shows the temperature only with it)
        ObjectNode images = block("ListBlock");
        ObjectNode icon = block("ImageBlock");
        icon.put("url", "http://" + System.getProperty("searchplugin.host") + "/morda-img/weather-"
                + condition.get("condition").asText().toLowerCase(Locale.ROOT) + ".png");
        icon.put("title", condition.get("description").asText());
        icon.put("width", 48);
        icon.put("height", 48);
        images.putArray("items").add(icon);
        card.set("images", images);
        ObjectNode forecasts = block("ListBlock");
        ArrayNode items = forecasts.putArray("items");
        for (JsonNode part : region.path("weather").path("forecast")) {
            ObjectNode forecast = block("WeatherForecastBlock");
            forecast.put("periodOfDay", part.get(0).asText().toUpperCase());
            forecast.put("periodDescription", part.get(0).asText());
            forecast.put("temperature", part.get(1).asInt());
            forecast.put("unit", "CELSIUS");
            forecast.put("condition", part.get(1).asInt() < 0 ? "SNOW" : "CLOUDY");
            items.add(forecast);
        }
        card.set("forecasts", forecasts);
        return card;
    }

    private ObjectNode traffic(JsonNode region) {
        int level = region.path("traffic").path("level").asInt();
        ObjectNode card = card("TrafficJamCard");
        ObjectNode point = block("TrafficJamBlock");
        point.put("value", level);
        point.put("semaphore", level <= 3 ? "GREEN" : level <= 6 ? "YELLOW" : "RED");
        point.put("trend", "ZERO");
        point.put("description", region.path("traffic").path("text").asText());
        point.put("@role", searchUri("traffic " + region.path("name").asText()));
        card.set("point", point);
        return card;
    }

    private ObjectNode rates(JsonNode region) {
        ObjectNode card = card("RatesOfExchangeCard");
        ObjectNode list = block("ListBlock");
        ArrayNode items = list.putArray("items");
        for (JsonNode rate : region.path("rates")) {
            ObjectNode block = block("RateOfExchangeBlock");
            block.put("currencyName", rate.get(0).asText());
            block.put("currency", rate.get(0).asText());
            block.put("localCurrency", "RUR");
            block.put("value", rate.get(1).asDouble());
            block.put("format", ",2");
            block.put("trend", "ZERO");
            items.add(block);
        }
        card.set("rates", list);
        return card;
    }

    /** A block's role: the search for its words, which a tap on the block opens. */
    private static String searchUri(String text) {
        return "https://www.search.example/search?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private ObjectNode news(String headline) {
        ObjectNode card = card("NewsCard");
        ObjectNode title = block("TextBlock");
        title.put("text", headline);
        title.put("@role", searchUri(headline));
        card.set("title", title);
        return card;
    }
}
