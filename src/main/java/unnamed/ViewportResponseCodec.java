/*
 * Converts a CardList to and from a Jackson JSON object tree. write copies the request id,
 * version, id-to-TTL map, cards, type, status, error fields, region and unsupported-card names
 * into the given node. readResponse rebuilds a CardList from the same field names, so the two must
 * be kept in step. Cards pass through the JsonRegistry list helpers, and id2ttl keys travel as
 * decimal strings because JSON object keys are strings.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.yandex.se.viewport.Card;

public final class ViewportResponseCodec implements JsonNodeMapper {
    @Override
    public final void write(Object object, ObjectNode node) throws JsonMappingException {
        // Any object other than a CardList raises ClassCastException here.
        CardList cardList = (CardList) object;
        JsonNodeUtils.putString(node, "requestId", cardList.getRequestId());
        node.put("version", cardList.getVersion());
        Map<Integer, Long> id2ttl = cardList.getId2ttl();
        // A null map writes no id2ttl field, and readResponse then leaves the map unset.
        if (id2ttl != null) {
            ObjectNode map = node.objectNode();
            for (Map.Entry<Integer, Long> entry : id2ttl.entrySet()) {
                // Integer keys are written as decimal strings: key 42 with TTL 3600 becomes "42":
                // 3600, and readResponse parses the key back with Integer.parseInt.
                map.put(entry.getKey() == null ? null : entry.getKey().toString(), entry.getValue());
            }
            node.set("id2ttl", map);
        }
        Collection<Card> cards = cardList.getCards();
        if (cards != null) {
            JsonRegistry.writeList(node, "cards", cards);
        }
        // Puts the stored type string in place of the "@type" that JsonRegistry.serialize wrote.
        JsonNodeUtils.putString(node, "@type", cardList.type);
        JsonNodeUtils.putString(node, "status", cardList.status);
        node.put("errorCode", cardList.errorCode);
        JsonNodeUtils.putString(node, "errorMessage", cardList.errorMessage);
        JsonNodeUtils.putInteger(node, "regionId", cardList.regionId);
        JsonNodeUtils.putString(node, "regionName", cardList.regionName);
        String[] unsupportedCards = cardList.unsupportedCards;
        if (unsupportedCards != null) {
            ArrayNode array = node.arrayNode();
            // Names are added in array order, and readResponse restores them by index, so their
            // positions survive a round trip.
            for (String unsupportedCard : unsupportedCards) {
                array.add(JsonNodeUtils.toTextNode(unsupportedCard));
            }
            node.set("unsupportedCards", array);
        }
    }

    @Override
    public final Object read(JsonNode node) throws JsonMappingException {
        // Delegates to readResponse, whose return type is CardList rather than Object.
        return readResponse(node);
    }

    private static CardList readResponse(JsonNode node) throws JsonMappingException {
        // The block-scoped locals feed the CardList constructor, which takes the type, status,
        // error and region fields; the other fields are applied afterwards through setters.
        final CardList data;
        {
            String type = JsonNodeUtils.getStringField(node, "@type");
            String status = JsonNodeUtils.getStringField(node, "status");
            int errorCode = JsonNodeUtils.getInt(node, "errorCode");
            String errorMessage = JsonNodeUtils.getStringField(node, "errorMessage");
            Integer regionId = JsonNodeUtils.getInteger(node, "regionId");
            String regionName = JsonNodeUtils.getStringField(node, "regionName");
            // The array stays null when the field is absent, while an empty JSON array gives a
            // zero-length String array.
            String[] unsupportedCards = null;
            JsonNode array = JsonNodeUtils.getArray(node, "unsupportedCards");
            if (array != null) {
                int size = array.size();
                unsupportedCards = new String[size];
                for (int i = 0; i < size; i++) {
                    JsonNode value = array.get(i);
                    unsupportedCards[i] = JsonNodeUtils.getString(value);
                }
            }
            data = new CardList(type, status, errorCode, errorMessage, regionId, regionName, unsupportedCards);
        }

        String requestId = JsonNodeUtils.getStringField(node, "requestId");
        // setRequestId is called only for a present requestId, so otherwise the value set by the
        // constructor stays.
        if (requestId != null) {
            data.setRequestId(requestId);
        }
        data.setVersion(JsonNodeUtils.getInt(node, "version"));
        JsonNode id2ttlNode = JsonNodeUtils.getObject(node, "id2ttl");
        if (id2ttlNode != null) {
            Map<Integer, Long> id2ttl = new ArrayMap<Integer, Long>();
            Iterator<Map.Entry<String, JsonNode>> it = id2ttlNode.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> entry = it.next();
                Integer id;
                try {
                	// A non-numeric key such as "abc" stops the whole read with
                	// JsonMappingException rather than skipping that entry.
                	id = Integer.parseInt(entry.getKey());
                } catch (NumberFormatException e) {
                    throw new JsonMappingException("expected Integer id", e);
                }
                id2ttl.put(id, JsonNodeUtils.getLong(entry.getValue()));
            }
            data.setId2ttl(id2ttl);
        }
        List<Card> cards = JsonRegistry.readList(node, "cards", Card.class);
        // When readList returns null, setCards is skipped and the cards set by the constructor
        // stay.
        if (cards != null) {
            data.setCards(cards);
        }
        return data;
    }
}
