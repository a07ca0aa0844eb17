/*
 * Converts a BaseEvent to and from a one-level map by way of the flat JSON form.
 * FlatEventJsonSerializer writes the event, and LogJsonParserFlat reads it back from the map once
 * the map is re-encoded as JSON. In both directions an IOException is only printed, and the caller
 * gets an empty or null result.
 */
package ru.yandex.se.log.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.FlatEventJsonSerializer;
import ru.yandex.se.log.LogJsonParserFlat;

public final class EventFlatten {
    private static final FlatEventJsonSerializer SERIALIZER = new FlatEventJsonSerializer();
    private static final LogJsonParserFlat DESERIALIZER = new LogJsonParserFlat();

    private EventFlatten() {}

    /**
     * The event is serialized to flat JSON first, and that text is parsed into the map. If the
     * parse fails, the empty map created first is returned.
     */
    public static Map<String, String> flattenEvent(BaseEvent event) {
        Map<String, String> map = new HashMap<>();
        String json = SERIALIZER.serialize(event);
        try {
            map = (Map) new ObjectMapper().readValue(json, new TypeReference<HashMap<String, Object>>(){});
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * The map is written back out as JSON text so that the flat parser can read it. The result is
     * null when the map can't be written or parsed.
     */
    public static BaseEvent restoreEvent(Map<String, String> map) {
        TypeReference<HashMap<String, String>> typeRef = new TypeReference<HashMap<String, String>>() {};
        BaseEvent event = null;

        try {
            event = DESERIALIZER.parseString(new ObjectMapper().writeValueAsString(map));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * The result is null if the text is not a JSON object or the event can't be restored. The
     * exception from parsing the text is dropped without printing.
     */
    public static BaseEvent restoreEvent(String json) {
        Map<String, String> eventMap = new HashMap<>();
        BaseEvent event = null;
        try {
            eventMap = (Map) new ObjectMapper().readValue(json, new TypeReference<HashMap<String, Object>>() {});
            event = restoreEvent(eventMap);
        } catch (IOException e) {}

        return event;
    }
}
