/*
 * Plain JUnit tests of Action.UriData.fromUri, the Actions factories, and a JSON read through
 * MordaObjectMapperHolder. URLs come back percent-encoded with IDN hosts in ASCII form, and
 * encoded separators inside a query value are kept. A card's title gives its actions and intents
 * in JSON order, and key-value lists make a view action unless a name leads them. A malformed URI
 * fails the read. The action helper builds the typed JSON for one action so that a card can nest
 * several.
 */
package ru.yandex.viewport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import ru.yandex.viewport.actions.Actions;
import ru.yandex.viewport.mordav3.pojo.TvCard;
import ru.yandex.searchplugin.morda.storage.MordaObjectMapperHolder;

/**
 * Actions: URLs normalised, and a card's actions and intents as Actionable gives them.
 */
public class ActionTest {

    @Test
    public void fromUriNormalisesUrlsAndIdnHosts() {
        // The non-ASCII host and query must come out in ASCII form, while the already escaped %20
        // in the path is kept rather than escaped a second time.
        assertEquals("http://xn--e1afmkfd.xn--p1ai/a%20b?q=%D1%8F#top",
                Action.UriData.fromUri("http://пример.рф/a%20b?q=я#top").toUri().toASCIIString());
        // A scheme-relative URL keeps its leading // and has its raw space escaped.
        assertEquals("//example.com/a%20b", Action.UriData.fromUri("//example.com/a b").toUri().toString());
        Action.UriData tel = Action.UriData.fromUri("tel:+7 900");
        assertEquals("tel", tel.getSchema());
        // For an opaque URI the schema is the part before the colon and the data is the rest, with
        // its space escaped.
        assertEquals("+7%20900", tel.getData());
        // An already escaped fragment comes back unchanged.
        assertEquals("x:a#b%20c", Action.UriData.fromUri("x:a#b%20c").toUri().toString());
    }

    @Test
    public void fromUriKeepsEncodedSeparatorsInAQueryValue() {
        // The encoded &, #, ? and + must stay encoded; decoded, they would split the value into
        // another parameter, a fragment or a space.
        assertEquals("https://www.search.example/search?text=a%26b%23c%3Fd%2Be+f",
                Action.UriData.fromUri("https://www.search.example/search?text=a%26b%23c%3Fd%2Be+f").toUri().toString());
    }

    @Test
    public void cardActionsAndIntentsComeBackFromActionable() throws Exception {
        // Every object carries its class name under @type: the card, the title block, each action
        // and each URI data.
        String json = "{\"@type\":\"ru.yandex.viewport.mordav3.pojo.TvCard\",\"title\":{"
                + "\"@type\":\"ru.yandex.viewport.mordav3.pojo.TitleBlock\",\"actions\":["
                + action("view", "https", "//tv.example.com/?channel=1") + ","
                + action("call", "tel", "+7%20900") + "]}}";
        TvCard card = MordaObjectMapperHolder.fromBytes(json.getBytes("UTF-8"), TvCard.class);
        Actionable title = card.getTitle();
        assertEquals(Arrays.asList("view", "call"), title.getIntents());
        // The first action must equal the one Actions.fromUri builds from the same schema and data
        // joined.
        assertEquals(Actions.fromUri("https://tv.example.com/?channel=1"), title.getActions().iterator().next());
        // getIntentActions maps each intent to its action, and the tel data comes back still
        // encoded.
        assertEquals("tel:+7%20900", card.getTitle().getIntentActions().get("call").getData().toUri().toString());
    }

    @Test
    public void keysAndValuesWithoutANameMakeAViewAction() {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("a", "1");
        attrs.put("b", "2");
        // Without a leading name the keys and values make a view action, and with one, that name
        // becomes the intent; the numbers 1 and 2 must match the strings "1" and "2".
        assertEquals(Actions.fromMap("view", attrs), Actions.fromKeysVals("a", 1, "b", 2));
        assertEquals(Actions.fromMap("open", attrs), Actions.fromKeysVals("open", "a", 1, "b", 2));
    }

    @Test(expected = JsonMappingException.class)
    public void malformedUriFailsTheRead() throws Exception {
        String json = "{\"@type\":\"ru.yandex.viewport.mordav3.pojo.TitleBlock\",\"actions\":["
                + action("view", "https", "//bad host/%zz") + "]}";
        // The space in the host and the bad escape %zz must make fromBytes throw
        // JsonMappingException.
        MordaObjectMapperHolder.fromBytes(json.getBytes("UTF-8"), Block.class);
    }

    private static String action(String intent, String schema, String data) {
        return "{\"@type\":\"ru.yandex.viewport.Action\",\"intent\":\"" + intent + "\",\"data\":{"
                + "\"@type\":\"ru.yandex.viewport.Action$UriData\",\"schema\":\"" + schema + "\",\"data\":\"" + data + "\"}}";
    }
}
