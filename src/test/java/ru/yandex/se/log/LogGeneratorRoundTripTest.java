/*
 * Checks that every event type the generator makes survives serialization and parsing unchanged,
 * and that changing one field stops a parsed event from equalling its source. The first test
 * writes each generated event as nested and as flat JSON. It reads each back through every parser
 * and through flatten then restore, and hands each result to checkNested or checkFlat. The second
 * test edits one field at a time in a flat JSON tree and parses the copy back.
 */
package ru.yandex.se.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import ru.yandex.se.log.util.EventFlatten;

public class LogGeneratorRoundTripTest {

    /**
     * Each parsed event must equal the generated one and, written again, give the same JSON, field
     * for field.
     */
    @Test
    public void everyTypeGoesThroughBothSerializersAndAllParsers() throws Exception {
        LogGenerator generator = new LogGenerator();
        for (EventTypeEnum type : EventTypeEnum.values()) {
            BaseEvent event = generator.generateEvent(type);
            // The generator must honour the requested type; without this check a mismatch would
            // surface later only as a confusing equality failure.
            assertEquals(type, event.type());
            String json = EventJsonSerializer.SERIALIZER.serialize(event);
            String flat = FlatEventJsonSerializer.SERIALIZER.serialize(event);
            checkNested(type, event, json, LogJsonParser.DESERIALIZER.parseString(json));
            checkNested(type, event, json, LogJsonParser2.DESERIALIZER.parseString(json));
            checkFlat(type, event, flat, LogJsonParserFlat.DESERIALIZER.parseString(flat));
            // The restored event is compared with the flat JSON because checkFlat writes it back
            // through the flat serializer.
            checkFlat(type, event, flat, EventFlatten.restoreEvent(EventFlatten.flattenEvent(event)));
        }
    }

    /**
     * Two events of one type that differ only in sequence number, two CDMA cells only in cell id or
     * position, two network requests only in url, two widget items only in placement, or two atom
     * requests in one of their plain fields, are not equal, as their hash codes differ.
     */
    @Test
    public void eventsDifferingInOneHashedFieldAreNotEqual() throws Exception {
        LogGenerator generator = new LogGenerator();
        ObjectMapper mapper = new ObjectMapper();
        for (EventTypeEnum type : EventTypeEnum.values()) {
            BaseEvent event = generator.generateEvent(type);
            ObjectNode flat = (ObjectNode) mapper.readTree(FlatEventJsonSerializer.SERIALIZER.serialize(event));
            // Each listed type tests its own fields, and every other type tests only
            // sequenceNumber; the ATOMREQUEST list has no sequenceNumber.
            List<String> fields = type == EventTypeEnum.CURRENTCDMACELL
                    ? Arrays.asList("sequenceNumber", "bid", "nid", "sid", "latitude", "longitude")
                    : type == EventTypeEnum.NETWORKREQUESTEVENT
                    ? Arrays.asList("sequenceNumber", "url")
                    : type == EventTypeEnum.HOMESCREENWIDGETITEMEVENT
                    ? Arrays.asList("sequenceNumber", "screenId", "cellX", "cellY", "spanX", "spanY")
                    : type == EventTypeEnum.ATOMREQUEST
                    ? Arrays.asList("client", "clientReqid", "clientBucket", "testId", "dbg", "urlsId", "useRt",
                            "useSpylog", "useGeneric", "positionBoost", "positionBoostWeight", "boostPriorPower",
                            "fml", "useSeparateWLFormula")
                    : Collections.singletonList("sequenceNumber");
            for (String field : fields) {
                JsonNode value = flat.get(field);
                // A listed field that is absent from this event's flat JSON is skipped rather than
                // failing.
                if (value == null) {
                    continue;
                }
                // A fresh copy for each field keeps the source tree intact, so each variant
                // differs from the event in exactly one field.
                ObjectNode other = flat.deepCopy();
                if (value.isTextual()) {
                    other.put(field, value.asText() + "x");
                } else if (value.isBoolean()) {
                    other.put(field, !value.booleanValue());
                } else if (value.isIntegralNumber()) {
                    // An integer field goes up by one, so 41 becomes 42; any other non-text,
                    // non-boolean node gets 1 added as a double.
                    other.put(field, value.longValue() + 1);
                } else {
                    other.put(field, value.doubleValue() + 1);
                }
                // The message names the type and field, so a failure shows which edit parsed back
                // as equal.
                assertNotEquals(type + " " + field, event, LogJsonParserFlat.DESERIALIZER.parseString(other.toString()));
            }
        }
    }

    /**
     * Asserts that the parsed event equals the generated one and that writing it again yields the
     * same nested JSON string, catching a field that is read but written back differently.
     */
    private static void checkNested(EventTypeEnum type, BaseEvent expected, String json, BaseEvent parsed) {
        assertEquals(type.name(), expected, parsed);
        assertEquals(json, EventJsonSerializer.SERIALIZER.serialize(parsed));
    }

    /**
     * Same as checkNested but with the flat serializer, for the flat parser and the flatten and
     * restore path.
     */
    private static void checkFlat(EventTypeEnum type, BaseEvent expected, String flat, BaseEvent parsed) {
        assertEquals(type.name(), expected, parsed);
        assertEquals(flat, FlatEventJsonSerializer.SERIALIZER.serialize(parsed));
    }
}
