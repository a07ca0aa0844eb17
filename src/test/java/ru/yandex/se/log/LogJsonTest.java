/*
 * Tests the event JSON layer on the fixed event from LogEvents. It checks both serializers' output
 * shape and reading back through each parser and EventFlatten. It covers LogJsonParser2's
 * registered headers, types and macros, long ranges, and malformed and unknown input. It also
 * checks that the parser and the flattener can initialise on two threads at once. The parser2
 * tests build their own LogJsonParser2 instead of using DESERIALIZER, so their registrations stay
 * inside the test.
 */
package ru.yandex.se.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.junit.Test;

import ru.yandex.se.log.util.EventFlatten;

public class LogJsonTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly built event.
     */
    private final LoggerLibVersionEvent event = LogEvents.builder().build();

    @Test
    public void serializersWriteNestedAndFlatJson() throws IOException {
        // The nested form keeps objects inside objects, with yuid three levels down. The flat form
        // is one level deep, with dotted keys such as "source.sender.yuid".
        JsonNode nested = new ObjectMapper().readTree(EventJsonSerializer.SERIALIZER.serialize(event));
        JsonNode flat = new ObjectMapper().readTree(FlatEventJsonSerializer.SERIALIZER.serialize(event));

        assertEquals("LOGGERLIBVERSIONEVENT", nested.get("type").asText());
        assertEquals("12345678901234567", nested.get("source").get("sender").get("yuid").asText());
        assertEquals("BETA", nested.get("tags").get("version").get("versionTag").get("tagType").asText());
        // Read with asLong because 5000000000 does not fit in an int.
        assertEquals(5000000000L, nested.get("sequenceNumber").asLong());
        assertEquals("12345678901234567", flat.get("source.sender.yuid").asText());
        assertEquals(2, flat.get("tags.version.versionTag.tagIndex").asInt());
        assertEquals(4, flat.get("libVersion.build").asInt());
    }

    @Test
    public void parsersReadTheEventBack() throws IOException {
        assertEquals(event, LogJsonParser.DESERIALIZER.parseString(EventJsonSerializer.SERIALIZER.serialize(event)));
        assertEquals(event, LogJsonParserFlat.DESERIALIZER.parseString(FlatEventJsonSerializer.SERIALIZER.serialize(event)));
        // LogJsonParser2 reads the same nested JSON as LogJsonParser, not the flat form.
        assertEquals(event, LogJsonParser2.DESERIALIZER.parseString(EventJsonSerializer.SERIALIZER.serialize(event)));

        // flattenEvent keys values by their flat dotted names and stores them as strings; the
        // Platform enum appears by its name.
        Map<String, String> map = EventFlatten.flattenEvent(event);
        assertEquals("ANDROID", map.get("source.platform"));
        assertEquals(event, EventFlatten.restoreEvent(map));
    }

    @Test
    public void parser2FillsMissingPartsFromHeadersTypesAndMacros() throws IOException {
        final ObjectMapper mapper = new ObjectMapper();
        final ObjectNode json = (ObjectNode) mapper.readTree(EventJsonSerializer.SERIALIZER.serialize(event));
        // Removing the top-level source and timeContext and the tags' version leaves the parser
        // only the producers registered below to fill them.
        final JsonNode source = json.remove("source");
        final JsonNode timeContext = json.remove("timeContext");
        ((ObjectNode) json.get("tags")).remove("version");

        LogJsonParser2 parser = new LogJsonParser2();
        // A header producer gives raw JSON for an absent top-level field, and the parser decodes
        // that node as if it had been in the text.
        parser.addHeader("source", new LogJsonParser2$Producer<JsonNode>() {
            @Override public JsonNode produce(Object... args) {
                return source;
            }
        });
        // A type producer gives a whole Version. The event still equals the original although
        // libVersion differs from this value, so the producer is used only where a Version is
        // missing.
        parser.addType(Version.class, new LogJsonParser2$Producer<Version>() {
            @Override public Version produce(Object... args) {
                return event.tags().getVersion();
            }
        });
        // A macro producer builds the TimeContext. args[1] is the whole object being parsed, which
        // the assertion inside checks.
        parser.addMacro(TimeContext.class, new LogJsonParser2$Producer<TimeContext>() {
            @Override public TimeContext produce(Object... args) {
                assertEquals(json, args[1]);
                return event.timeContext();
            }
        });

        // The parser gets text, not the edited ObjectNode, so the producers must act while it
        // parses.
        assertEquals(event, parser.parseString(json.toString()));
    }

    @Test
    public void parser2ReadsAnEnumFieldFromItsHeader() throws IOException {
        BaseEvent suggest = new LogGenerator().generateEvent(EventTypeEnum.SUGGESTEVENT);
        ObjectNode json = (ObjectNode) new ObjectMapper().readTree(EventJsonSerializer.SERIALIZER.serialize(suggest));
        // Here the removed field is an enum, so the header path must decode enums as well as
        // objects.
        final JsonNode suggestType = json.remove("suggestType");

        LogJsonParser2 parser = new LogJsonParser2();
        parser.addHeader("suggestType", new LogJsonParser2$Producer<JsonNode>() {
            @Override public JsonNode produce(Object... args) {
                return suggestType;
            }
        });

        assertEquals(suggest, parser.parseString(json.toString()));
    }

    @Test
    public void longExperimentIdsKeepTheirValue() throws IOException {
        // 3000000000 and 5000000000 both exceed Integer.MAX_VALUE; both ids must reach the getters
        // as unchanged longs.
        Request request = (Request) LogJsonParser.DESERIALIZER.parseString(
                "{\"type\":\"REQUEST\",\"experiment\":{\"experimentId\":3000000000,\"configId\":5000000000}}");
        assertEquals(3000000000L, request.getExperiment().getExperimentId());
        assertEquals(5000000000L, request.getExperiment().getConfigId());
    }

    @Test(expected = IOException.class)
    public void malformedJsonFails() throws IOException {
        // The object is cut off after a comma, and the parser must report this as IOException.
        LogJsonParser.DESERIALIZER.parseString("{\"type\":\"LOGGERLIBVERSIONEVENT\",");
    }

    @Test
    public void unknownTypeFailsInEveryParser() throws IOException {
        String line = "{\"type\":\"NOSUCHEVENT\"}";
        // Each parser must reject an unknown type with IllegalArgumentException. A parser that
        // returns normally leaves the count below 3, and any other exception fails the test
        // directly.
        int failures = 0;
        try {
            LogJsonParser.DESERIALIZER.parseString(line);
        } catch (IllegalArgumentException e) {
            failures++;
        }
        try {
            LogJsonParserFlat.DESERIALIZER.parseString(line);
        } catch (IllegalArgumentException e) {
            failures++;
        }
        try {
            LogJsonParser2.DESERIALIZER.parseString(line);
        } catch (IllegalArgumentException e) {
            failures++;
        }
        assertEquals(3, failures);
        // Also shows the serializer writes type as the first key of the object.
        assertTrue(EventJsonSerializer.SERIALIZER.serialize(event).startsWith("{\"type\":"));
    }

    @Test
    public void bothParsersInitialiseFromTwoThreadsAtOnce() throws InterruptedException {
        // As at the start: UserSession's thread decodes (LogJsonParser), SessionEventLogger's flattens.
        ClassLoader loader = new FreshLogClasses();
        Thread parser = initialise("parser", LogJsonParser.class, loader);
        Thread flatten = initialise("flatten", EventFlatten.class, loader);
        // Each join gives up after ten seconds. If the two initialisers wait on each other, the
        // threads stay alive and the assertion fails instead of hanging.
        parser.join(10000);
        flatten.join(10000);
        assertTrue("class initialisation deadlock", !parser.isAlive() && !flatten.isAlive());
    }

    private static Thread initialise(String name, Class<?> type, ClassLoader loader) {
        Thread thread = new Thread(() -> {
            try {
                // initialize=true runs the static initialiser on this thread.
                Class.forName(type.getName(), true, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }, name);
        // Daemon threads, so a deadlocked pair does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** The log classes loaded anew; the thread "parser" pauses a second inside LogJsonParser's initialisation. */
    static class FreshLogClasses extends URLClassLoader {
        static {
            // Without this, getClassLoadingLock returns the loader itself and the two threads'
            // loads would run one after the other. Per-name locks let the two initialisations
            // overlap.
            registerAsParallelCapable();
        }

        FreshLogClasses() {
            // Loads from the same location as the already loaded LogJsonParser, with the test's
            // loader as parent for everything else.
            super(new URL[] {LogJsonParser.class.getProtectionDomain().getCodeSource().getLocation()},
                    LogJsonTest.class.getClassLoader());
        }

        @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Classes outside the log package are delegated as usual, so only log classes get
            // second copies.
            if (!name.startsWith("ru.yandex.se.log.")) {
                return super.loadClass(name, resolve);
            }
            // The delay is triggered when the thread named parser loads JsonedString, which gives
            // the other thread time to begin its own initialisation.
            if (name.endsWith(".JsonedString") && Thread.currentThread().getName().equals("parser")) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt during the pause becomes a load failure for that class.
                    throw new ClassNotFoundException(name, e);
                }
            }
            // Child-first for log classes: findClass defines them here even though the parent has
            // them too. The per-name lock and findLoadedClass keep a class from being defined
            // twice.
            synchronized (getClassLoadingLock(name)) {
                Class<?> c = findLoadedClass(name);
                return c != null ? c : findClass(name);
            }
        }
    }
}
