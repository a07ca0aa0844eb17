/*
 * For every EventTypeEnum value, makes a sample event with LogGenerator and writes it as nested
 * and as flat JSON. It reads the nested text through LogJsonParser and LogJsonParser2 and the flat
 * text through LogJsonParserFlat. It also puts the event through the EventFlatten map and back.
 * checkNested and checkFlat compare each result with the generated event and with the text it was
 * read from.
 */
package ru.yandex.se.log;

import static org.junit.Assert.assertEquals;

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
            // Guards against the generator returning an event of another type, which would leave
            // that type untested.
            assertEquals(type, event.type());
            String json = EventJsonSerializer.SERIALIZER.serialize(event);
            String flat = FlatEventJsonSerializer.SERIALIZER.serialize(event);
            checkNested(type, event, json, LogJsonParser.DESERIALIZER.parseString(json));
            checkNested(type, event, json, LogJsonParser2.DESERIALIZER.parseString(json));
            checkFlat(type, event, flat, LogJsonParserFlat.DESERIALIZER.parseString(flat));
            // EventFlatten goes through a Map rather than a string, but it is judged against the
            // flat JSON, so the restored event must write exactly the flat serializer's fields.
            checkFlat(type, event, flat, EventFlatten.restoreEvent(EventFlatten.flattenEvent(event)));
        }
    }

    private static void checkNested(EventTypeEnum type, BaseEvent expected, String json, BaseEvent parsed) {
        // The type name is the assertion message, so a failure names the event type that failed
        // inside the loop.
        assertEquals(type.name(), expected, parsed);
        assertEquals(json, EventJsonSerializer.SERIALIZER.serialize(parsed));
    }

    private static void checkFlat(EventTypeEnum type, BaseEvent expected, String flat, BaseEvent parsed) {
        assertEquals(type.name(), expected, parsed);
        assertEquals(flat, FlatEventJsonSerializer.SERIALIZER.serialize(parsed));
    }
}
