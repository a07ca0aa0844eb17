package ru.yandex.se.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ru.yandex.se.log.util.EventFlatten;

public class LogGeneratorRoundTripTest {

    @Test
    public void everyTypeGoesThroughBothSerializersAndAllParsers() throws Exception {
        LogGenerator generator = new LogGenerator();
        for (EventTypeEnum type : EventTypeEnum.values()) {
            BaseEvent event = generator.generateEvent(type);
            assertEquals(type, event.type());
            String json = EventJsonSerializer.SERIALIZER.serialize(event);
            String flat = FlatEventJsonSerializer.SERIALIZER.serialize(event);
            check(type, event, LogJsonParser.DESERIALIZER.parseString(json));
            check(type, event, LogJsonParser2.DESERIALIZER.parseString(json));
            check(type, event, LogJsonParserFlat.DESERIALIZER.parseString(flat));
            check(type, event, EventFlatten.restoreEvent(EventFlatten.flattenEvent(event)));
        }
    }

    private static void check(EventTypeEnum type, BaseEvent expected, BaseEvent parsed) {
        assertEquals(type.name(), expected, parsed);
        if (expected instanceof ClientEvent) {
            assertEquals(type.name(), ((ClientEvent) expected).sequenceNumber(), ((ClientEvent) parsed).sequenceNumber());
        }
    }
}
