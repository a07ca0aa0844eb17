/*
 * Reads a card sync response from a classpath resource into a Jackson tree, edits the tree in
 * place through ObjectNode, and reads it again with ViewportReader to see whether the read
 * succeeds and, if not, what the message says. Each card is round-tripped through
 * JsonRegistry.serialize, Json.toBytes and CardDeserializer.deserializeCard. The whole response,
 * serialized again, must equal the source tree. sample reparses the resource on every call, so a
 * test that breaks the JSON several times reloads it between faults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.cards.FootballCard;
import ru.yandex.se.viewport.cards.NewsCard;
import ru.yandex.se.viewport.cards.builders.FootballCardBuilder;

/**
 * The widget cards: the sync response read, each card stored and read back.
 */
public class JsonRegistryTest {

    private static JsonNode sample() throws Exception {
        try (InputStream in = JsonRegistryTest.class.getResourceAsStream("/viewport/cards_response.json")) {
            return Json.parseTree(in);
        }
    }

    private static CardList read(JsonNode json) throws Exception {
        // The tree is turned back into bytes so the read follows the same byte-stream path a raw
        // response takes.
        return ViewportReader.read(new ByteArrayInputStream(Json.toBytes(json)), CardList.class);
    }

    @Test
    public void readsTheResponseWithEveryCardAndStoresEachCard() throws Exception {
        JsonNode json = sample();
        CardList response = read(json);
        assertEquals("req-1", response.getRequestId());
        assertEquals(Integer.valueOf(213), response.regionId);
        assertEquals("SportCard", response.unsupportedCards[0]);
        List<String> types = new ArrayList<>();
        for (Card card : response.getCards()) {
            types.add(card.getClass().getSimpleName());
            // In the sample every card's id maps to a TTL of 600.
            assertEquals(Long.valueOf(600), response.getId2ttl().get(card.getId()));
            // stored for the widgets and read back
            byte[] blob = Json.toBytes(JsonRegistry.serialize(card));
            Card back = CardDeserializer.deserializeCard(blob);
            assertEquals(card.getClass(), back.getClass());
            // Equality is checked on the serialized forms, so every field the registry writes must
            // survive the store-and-read cycle.
            assertEquals(JsonRegistry.serialize(card), JsonRegistry.serialize(back));
        }
        // The cards keep the response's order; SportCard appears in unsupportedCards and not as a
        // card.
        assertEquals("[WeatherCard, TrafficJamCard, RatesOfExchangeCard, NewsCard, CinemaCard, FootballCard,"
                + " MovieCard, InstalledApplicationCard, RecommendedApplicationCard]", types.toString());
        // The full round trip reproduces the source tree field for field, including
        // unsupportedCards, regionId and id2ttl.
        assertEquals(json, Json.parseTree(Json.toBytes(JsonRegistry.serialize(response))));
        // Index 3 is the NewsCard in the order above; its action keeps its whole query string.
        NewsCard news = (NewsCard) new ArrayList<>(response.getCards()).get(3);
        assertEquals("https://news.example.com/story?id=7&utm=widget", news.getTitle().getAction());
    }

    @Test
    public void footballCardKeepsItsActionApartFromTheRole() throws Exception {
        FootballCard card = new FootballCardBuilder("http://sport.example.com/match?id=1").team1("A").build();
        assertNull(card.getTeam1().getRole());
        FootballCard back = CardDeserializer.deserializeCard(Json.toBytes(JsonRegistry.serialize(card)));
        assertEquals("sport://sportEvent?url=sport.example.com%2Fmatch%3Fid%3D1", back.getTeam1().getAction());
    }

    @Test
    public void unknownCardTypeFailsTheResponse() throws Exception {
        JsonNode json = sample();
        ((ObjectNode) json.get("cards").get(0)).put("@type", "ru.yandex.se.viewport.cards.SportCard");
        // An unknown card type fails the whole response, and the message names the type.
        assertReadFails(json, "SportCard");
        ((ObjectNode) json.get("cards").get(0)).remove("@type");
        // With no "@type" at all the read also fails, this time naming the missing property.
        assertReadFails(json, "@type");
        // a stored card that can't be read gives no card
        assertNull(CardDeserializer.deserializeCard(Json.toBytes(json.get("cards").get(0))));
    }

    @Test
    public void missingTtlLeavesTheCardWithoutOne() throws Exception {
        JsonNode json = sample();
        ((ObjectNode) json.get("id2ttl")).remove("1");
        CardList response = read(json);
        assertEquals(9, response.getCards().size());
        assertNull(response.getId2ttl().get(1));
        ((ObjectNode) json.get("id2ttl")).put("1", "soon");
        // A TTL that is not a number fails the read, with a message mentioning Long.
        assertReadFails(json, "Long");
    }

    @Test
    public void malformedFieldFailsTheResponse() throws Exception {
        JsonNode json = sample();
        ((ObjectNode) json.get("id2ttl")).put("first", 600);
        // A non-numeric key in id2ttl fails with a message mentioning "Integer id".
        assertReadFails(json, "Integer id");
        json = sample();
        ((ObjectNode) json.get("cards").get(0).get("temperature")).put("unit", "KELVIN");
        // A temperature unit the enum doesn't know fails the read and the message names the value.
        assertReadFails(json, "KELVIN");
        json = sample();
        ((ObjectNode) json.get("cards").get(3).get("title")).put("@action", "https://news.example.com/a story");
        // A space in the title's action URL fails the read, and the message names the "@action"
        // field.
        assertReadFails(json, "@action");
    }

    /**
     * fail() throws an AssertionError, which this catch doesn't take, so a read that succeeds
     * fails the test. The exception's own message is the assertion text, so a mismatch shows what
     * was thrown.
     */
    private static void assertReadFails(JsonNode json, String message) throws Exception {
        try {
            read(json);
            fail();
        } catch (JsonMappingException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains(message));
        }
    }
}
