/*
 * Turns one nested JSON event into a widget viewport config item. Each object under the root
 * (source with sender and application, timeContext, tags) is read only when its key is present and
 * non-null, and so is each of its fields, so an absent key leaves null, 0 or false. Text values
 * are swapped for the first equal string already held in stringCache. Each built value object
 * except ApplicationSource is swapped for an equal instance in objectCache, so events parsed with
 * the same caches share instances. The gathered parts go into a fresh builder at the end.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetViewportConfigItem$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and no state; any sharing across calls lives in the two maps
 * the caller passes, which parse both reads and fills.
 */
public final class WidgetViewportConfigItemJsonParserHelper {

    // Strings and value objects are deduplicated through the given caches.
    public static BaseEvent parse(JsonNode baseEvent, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        // Stays null when the event has no usable "source" object; when it exists, an
        // ApplicationSource is built even if both sender and application are missing, holding two
        // nulls.
        ApplicationSource source = null;
        if (baseEvent.hasNonNull("source")) {
            JsonNode element1 = baseEvent.get("source");
            UserId element2 = null;
            if (element1.hasNonNull("sender")) {
                JsonNode element3 = element1.get("sender");
                // Each of the six sender ids follows one pattern: read the text, replace it with
                // the cached copy if an equal string was seen before, else record it as its own
                // canonical copy, then wrap it. textValue() gives null for a non-string node such
                // as a bare number.
                UniversalUserId se4 = null;
                if (element3.hasNonNull("uuid")) {
                    String textValue = element3.get("uuid").textValue();
                    // First occurrence wins: for two events with uuid "a", the second event's
                    // string is dropped in favour of the instance stored by the first.
                    if (stringCache.containsKey(textValue)) {
                        textValue = stringCache.get(textValue);
                    } else {
                        // Storing the string as both key and value makes the map a lookup from any
                        // equal string to the one canonical instance.
                        stringCache.put(textValue, textValue);
                    }
                    se4 = new UniversalUserId(textValue);
                }
                YandexUserId se5 = null;
                if (element3.hasNonNull("yuid")) {
                    String textValue = element3.get("yuid").textValue();
                    if (stringCache.containsKey(textValue)) {
                        textValue = stringCache.get(textValue);
                    } else {
                        stringCache.put(textValue, textValue);
                    }
                    se5 = new YandexUserId(textValue);
                }
                PlatformId se6 = null;
                if (element3.hasNonNull("pid")) {
                    String textValue = element3.get("pid").textValue();
                    if (stringCache.containsKey(textValue)) {
                        textValue = stringCache.get(textValue);
                    } else {
                        stringCache.put(textValue, textValue);
                    }
                    se6 = new PlatformId(textValue);
                }
                DeviceId se7 = null;
                if (element3.hasNonNull("did")) {
                    String textValue = element3.get("did").textValue();
                    if (stringCache.containsKey(textValue)) {
                        textValue = stringCache.get(textValue);
                    } else {
                        stringCache.put(textValue, textValue);
                    }
                    se7 = new DeviceId(textValue);
                }
                FlashId se8 = null;
                if (element3.hasNonNull("fuid")) {
                    String textValue = element3.get("fuid").textValue();
                    if (stringCache.containsKey(textValue)) {
                        textValue = stringCache.get(textValue);
                    } else {
                        stringCache.put(textValue, textValue);
                    }
                    se8 = new FlashId(textValue);
                }
                PlatformId2 se9 = null;
                if (element3.hasNonNull("pid2")) {
                    String textValue = element3.get("pid2").textValue();
                    if (stringCache.containsKey(textValue)) {
                        textValue = stringCache.get(textValue);
                    } else {
                        stringCache.put(textValue, textValue);
                    }
                    se9 = new PlatformId2(textValue);
                }
                // The UserId is built from all six ids, any of which may be null, then looked up
                // in objectCache; an equal UserId already there is used instead, otherwise this
                // one becomes the canonical entry.
                element2 = new UserId(se4, se5, se6, se7, se8, se9);
                if (objectCache.containsKey(element2)) {
                    element2 = (UserId) objectCache.get(element2);
                } else {
                    objectCache.put(element2, element2);
                }
                element2 = (UserId) objectCache.get(element2);
            }
            Application element10 = null;
            if (element1.hasNonNull("application")) {
                JsonNode element11 = element1.get("application");
                String se12 = null;
                if (element11.hasNonNull("name")) {
                    // The application name is interned the same way but kept as a plain String
                    // rather than wrapped.
                    se12 = element11.get("name").textValue();
                    if (stringCache.containsKey(se12)) {
                        se12 = stringCache.get(se12);
                    } else {
                        stringCache.put(se12, se12);
                    }
                }
                Version element13 = null;
                if (element11.hasNonNull("version")) {
                    JsonNode element14 = element11.get("version");
                    int se15 = 0;
                    if (element14.hasNonNull("majorVersion")) {
                        // asInt(0) converts numbers and numeric text ("7" gives 7) and falls back
                        // to 0 for anything else, so a malformed part reads the same as a missing
                        // one.
                        se15 = element14.get("majorVersion").asInt(0);
                    }
                    int se15_1 = 0;
                    if (element14.hasNonNull("minorVersion")) {
                        se15_1 = element14.get("minorVersion").asInt(0);
                    }
                    int se15_2 = 0;
                    if (element14.hasNonNull("revision")) {
                        se15_2 = element14.get("revision").asInt(0);
                    }
                    int se15_3 = 0;
                    if (element14.hasNonNull("build")) {
                        se15_3 = element14.get("build").asInt(0);
                    }
                    VersionTag element16 = null;
                    if (element14.hasNonNull("versionTag")) {
                        JsonNode element17 = element14.get("versionTag");
                        VersionMeta se18 = null;
                        if (element17.hasNonNull("tagType")) {
                            // The tag type text is passed unchanged to VersionMeta.valueOf, so
                            // spelling and case must match what that method accepts.
                            se18 = VersionMeta.valueOf(element17.get("tagType").textValue());
                        }
                        int se19 = 0;
                        if (element17.hasNonNull("tagIndex")) {
                            se19 = element17.get("tagIndex").asInt(0);
                        }
                        // Inner objects are canonicalised before the object that contains them, so
                        // the Version built next is constructed around the shared VersionTag
                        // instance.
                        element16 = new VersionTag(se18, se19);
                        if (objectCache.containsKey(element16)) {
                            element16 = (VersionTag) objectCache.get(element16);
                        } else {
                            objectCache.put(element16, element16);
                        }
                        element16 = (VersionTag) objectCache.get(element16);
                    }
                    element13 = new Version(se15, se15_1, se15_2, se15_3, element16);
                    if (objectCache.containsKey(element13)) {
                        element13 = (Version) objectCache.get(element13);
                    } else {
                        objectCache.put(element13, element13);
                    }
                    element13 = (Version) objectCache.get(element13);
                }
                ApplicationType se20 = null;
                if (element11.hasNonNull("type")) {
                    // Same rule as the tag type: the text must be a name ApplicationType.valueOf
                    // accepts.
                    se20 = ApplicationType.valueOf(element11.get("type").textValue());
                }
                element10 = new Application(se12, element13, se20);
                if (objectCache.containsKey(element10)) {
                    element10 = (Application) objectCache.get(element10);
                } else {
                    objectCache.put(element10, element10);
                }
                element10 = (Application) objectCache.get(element10);
            }
            // Not passed through objectCache, unlike the sender and application inside it, so each
            // event gets its own ApplicationSource.
            source = new ApplicationSource(element2, element10);
        }
        TimeContext element21 = null;
        if (baseEvent.hasNonNull("timeContext")) {
            JsonNode element22 = baseEvent.get("timeContext");
            Timestamp se23 = null;
            if (element22.hasNonNull("timestamp")) {
                JsonNode element24 = element22.get("timestamp");
                // asLong(0) takes the numeric value, or parses numeric text, and yields 0 when
                // neither works.
                se23 = new Timestamp(element24.asLong(0));
            }
            TimeZone se25 = null;
            if (element22.hasNonNull("tz")) {
                String textValue = element22.get("tz").textValue();
                if (stringCache.containsKey(textValue)) {
                    textValue = stringCache.get(textValue);
                } else {
                    stringCache.put(textValue, textValue);
                }
                se25 = new TimeZone(textValue);
            }
            // A TimeContext is built even when both timestamp and tz are absent, holding two
            // nulls, and is cached like the others.
            element21 = new TimeContext(se23, se25);
            if (objectCache.containsKey(element21)) {
                element21 = (TimeContext) objectCache.get(element21);
            } else {
                objectCache.put(element21, element21);
            }
            element21 = (TimeContext) objectCache.get(element21);
        }
        EventTagType element28 = null;
        if (baseEvent.hasNonNull("tags")) {
            JsonNode element29 = baseEvent.get("tags");
            Version se30 = null;
            // The tags version is parsed by the same steps as the application version above, and
            // both go through the same objectCache, so an equal version from either place maps to
            // one instance.
            if (element29.hasNonNull("version")) {
                JsonNode element31 = element29.get("version");
                int se32 = 0;
                if (element31.hasNonNull("majorVersion")) {
                    se32 = element31.get("majorVersion").asInt(0);
                }
                int se32_1 = 0;
                if (element31.hasNonNull("minorVersion")) {
                    se32_1 = element31.get("minorVersion").asInt(0);
                }
                int se32_2 = 0;
                if (element31.hasNonNull("revision")) {
                    se32_2 = element31.get("revision").asInt(0);
                }
                int se32_3 = 0;
                if (element31.hasNonNull("build")) {
                    se32_3 = element31.get("build").asInt(0);
                }
                VersionTag element33 = null;
                if (element31.hasNonNull("versionTag")) {
                    JsonNode element34 = element31.get("versionTag");
                    VersionMeta se35 = null;
                    if (element34.hasNonNull("tagType")) {
                        se35 = VersionMeta.valueOf(element34.get("tagType").textValue());
                    }
                    int se36 = 0;
                    if (element34.hasNonNull("tagIndex")) {
                        se36 = element34.get("tagIndex").asInt(0);
                    }
                    element33 = new VersionTag(se35, se36);
                    if (objectCache.containsKey(element33)) {
                        element33 = (VersionTag) objectCache.get(element33);
                    } else {
                        objectCache.put(element33, element33);
                    }
                    element33 = (VersionTag) objectCache.get(element33);
                }
                se30 = new Version(se32, se32_1, se32_2, se32_3, element33);
                if (objectCache.containsKey(se30)) {
                    se30 = (Version) objectCache.get(se30);
                } else {
                    objectCache.put(se30, se30);
                }
                se30 = (Version) objectCache.get(se30);
            }
            boolean se37 = false;
            if (element29.hasNonNull("deprecated")) {
                // A JSON boolean is taken as is; unusable input falls back to false, the same as a
                // missing key.
                se37 = element29.get("deprecated").asBoolean(false);
            }
            EventPriority se38 = null;
            if (element29.hasNonNull("priority")) {
                JsonNode element39 = element29.get("priority");
                // Unlike the other numbers, intValue() does not parse text: a priority given as
                // "5" becomes 0, while 5 becomes 5.
                se38 = new EventPriority(element39.intValue());
            }
            element28 = new EventTagType(se30, se37, se38);
            if (objectCache.containsKey(element28)) {
                element28 = (EventTagType) objectCache.get(element28);
            } else {
                objectCache.put(element28, element28);
            }
            element28 = (EventTagType) objectCache.get(element28);
        }
        long element41 = 0L;
        if (baseEvent.hasNonNull("sequenceNumber")) {
            // A missing or unusable sequence number becomes 0L, which cannot be told apart from a
            // real 0.
            element41 = baseEvent.get("sequenceNumber").asLong(0);
        }
        String element42 = null;
        if (baseEvent.hasNonNull("viewportType")) {
            // viewportType is interned but stays a plain String.
            element42 = baseEvent.get("viewportType").textValue();
            if (stringCache.containsKey(element42)) {
                element42 = stringCache.get(element42);
            } else {
                stringCache.put(element42, element42);
            }
        }
        // Every builder setter gets a value, null or default included, so fields absent from the
        // JSON reach build() as null, 0 or false.
        return new WidgetViewportConfigItem$Builder().source(source).timeContext(element21).tags(element28).sequenceNumber(element41).viewportType(element42).build();
    }

}
