/*
 * Checks that the home-screen view JSON in the test resources is read by MordaObjectMapperHolder
 * into a MordaV4View and written back by ViewportCodec.writeNode to an equal JsonNode, both as a
 * whole and card by card. sample() parses the resource again on every call, so tests can edit the
 * tree freely. readView turns a tree into bytes and reads it as View, letting the @type field
 * choose the concrete class. The failure tests pin down which faults drop a single card of a view
 * and which fail the whole read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;

import ru.yandex.searchplugin.morda.storage.MordaObjectMapperHolder;
import ru.yandex.viewport.Action;
import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.mordav3.pojo.MordaV4View;
import ru.yandex.viewport.mordav3.pojo.TvCard;

/**
 * The home-screen view: read from JSON, every card written to bytes and read back.
 */
public class ViewportCodecTest {

    private static JsonNode sample() throws Exception {
        // A fresh tree on every call, so edits made to it in one test never reach another.
        try (InputStream in = ViewportCodecTest.class.getResourceAsStream("/viewport/morda_v4_view.json")) {
            return Json.parseTree(in);
        }
    }

    private static MordaV4View readView(JsonNode json) throws Exception {
        // Going through bytes makes the mapper's type handling run as it does on stored data; the
        // cast throws ClassCastException if @type names another View class.
        return (MordaV4View) MordaObjectMapperHolder.fromBytes(Json.toBytes(json), View.class);
    }

    @Test
    public void readsEveryCardOfTheHomeScreenView() throws Exception {
        JsonNode json = sample();
        try (InputStream in = ViewportCodecTest.class.getResourceAsStream("/viewport/morda_v4_view.json")) {
            // Reads through fromStream instead of fromBytes, while json holds the same resource
            // for the final comparison.
            MordaV4View view = (MordaV4View) MordaObjectMapperHolder.fromStream(in, View.class);
            int cards = 0;
            for (OneOrMany<? extends Part> part : view.getParts()) {
                assertNotNull(part.getOne());
                cards++;
            }
            // Every part of the sample holds a single card, and there are 13 of them.
            assertEquals(13, cards);
            assertEquals("ttl", view.getTv().getMeta().iterator().next().getName());
            // Every field of every card comes back as it was read.
            assertEquals(json, ViewportCodec.writeNode(view));
        }
    }

    @Test
    public void cardWrittenForTheCacheReadsBackEqual() throws Exception {
        MordaV4View view = readView(sample());
        for (OneOrMany<? extends Part> part : view.getParts()) {
            Card card = (Card) part.getOne();
            // as SqlCardCache stores and loads a card
            byte[] blob = Json.toBytes(ViewportCodec.writeNode(card));
            // Read back by the card's concrete class, as a cache would do for one stored card.
            Card back = MordaObjectMapperHolder.fromBytes(blob, card.getClass());
            assertEquals(card.getClass(), back.getClass());
            assertEquals(card, back);
            // Comparing the written trees as well catches fields that the cards' equals would not
            // compare.
            assertEquals(ViewportCodec.writeNode(card), ViewportCodec.writeNode(back));
        }
    }

    @Test
    public void everyOtherCardTypeReadsAndWritesBackEqual() throws Exception {
        JsonNode samples;
        try (InputStream in = ViewportCodecTest.class.getResourceAsStream("/viewport/other_cards.json")) {
            samples = Json.parseTree(in);
        }
        for (JsonNode json : samples) {
            // Read as Object, so the class comes only from the @type field, which the next line
            // checks against the fully qualified class name.
            Object value = MordaObjectMapperHolder.fromBytes(Json.toBytes(json), Object.class);
            assertEquals(json.get("@type").asText(), value.getClass().getName());
            assertEquals(json, ViewportCodec.writeNode(value));
            Object back = MordaObjectMapperHolder.fromBytes(Json.toBytes(ViewportCodec.writeNode(value)), Object.class);
            // A second round trip must give a value equal to the first one read.
            assertEquals(value, back);
        }
    }

    @Test
    public void unknownCardTypeDropsOnlyThatCardOfTheView() throws Exception {
        JsonNode json = sample();
        ((ObjectNode) json.get("tv")).put("@type", "ru.yandex.viewport.mordav3.pojo.RadioCard");
        ((ObjectNode) json.get("poi")).put("@type", "ru.yandex.viewport.mordav3.pojo.NewsCard");
        // Both altered slots read as null, while news still reads, so the bad @type dropped only
        // those two cards.
        MordaV4View view = readView(json);
        assertNull(view.getTv());
        assertNull(view.getPoi());
        assertNotNull(view.getNews());
    }

    @Test
    public void unknownTypeElsewhereFailsTheRead() throws Exception {
        JsonNode json = sample();
        ((ObjectNode) json).put("@type", "ru.yandex.viewport.mordav3.pojo.MordaV9View");
        try {
            // An unknown @type on the view itself is not dropped like a card: the whole read
            // throws, naming the type.
            readView(json);
            fail();
        } catch (JsonMappingException expected) {
            assertTrue(expected.getMessage().contains("MordaV9View"));
        }
        JsonNode tv = sample().get("tv");
        ((ObjectNode) tv.get("title")).remove("@type");
        try {
            // The title nested in tv without its @type makes reading the card fail, with a message
            // naming @type.
            MordaObjectMapperHolder.fromBytes(Json.toBytes(tv), TvCard.class);
            fail();
        } catch (JsonMappingException expected) {
            assertTrue(expected.getMessage().contains("@type"));
        }
    }

    @Test
    public void malformedFieldFailsTheCard() throws Exception {
        JsonNode json = sample();
        // a date cell whose date is not a number
        ((ObjectNode) json.get("alert").get("badge").get("date")).put("date", "tomorrow");
        // Inside the view, the card with the bad date is dropped to null and the other cards are
        // kept.
        MordaV4View view = readView(json);
        assertNull(view.getAlert());
        assertNotNull(view.getNews());
        // hints that are not a list
        JsonNode tv = sample().get("tv");
        ((ObjectNode) tv).put("hints", "SIZE_LARGE");
        try {
            // Read directly rather than inside a view, a wrongly shaped field throws, with a
            // message naming that field.
            MordaObjectMapperHolder.fromBytes(Json.toBytes(tv), TvCard.class);
            fail();
        } catch (JsonMappingException expected) {
            assertTrue(expected.getMessage().contains("hints"));
        }
    }

    @Test
    public void missingTtlLeavesTheCardWithoutIt() throws Exception {
        JsonNode json = sample();
        ((ObjectNode) json.get("tv")).remove("meta");
        MordaV4View view = readView(json);
        // Without its meta, tv still reads but has no ttl, while news keeps its own ttl of "600".
        assertNull(view.getTv().getMetaData().get("ttl"));
        assertEquals("600", view.getNews().getMetaData().get("ttl").getValue());
    }
}
