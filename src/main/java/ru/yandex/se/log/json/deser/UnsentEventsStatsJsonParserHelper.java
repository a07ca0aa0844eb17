/*
 * Turns one nested JSON object into an UnsentEventsStats event by walking the "source",
 * "timeContext" and "tags" sub-objects and four top-level counters. Every string it reads and
 * every value object it builds passes through two caller-owned maps, so repeated values across
 * many parsed records share one instance. Sub-objects are built innermost first (ids, version tag,
 * version), so each outer object is looked up holding the already shared inner pieces. An absent
 * or JSON-null field yields null for object fields and 0 or false for primitives.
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
import ru.yandex.se.log.UnsentEventsStats$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; the caller owns both maps and decides how long they live, and the
 * shown code only adds entries to them, never removes any.
 */
public final class UnsentEventsStatsJsonParserHelper {

    /**
     * deduplicateStrings maps a string to the instance to reuse in its place, and
     * deduplicateEvents does the same for value objects. Both use the map's own key lookup, so two
     * objects the map treats as equal collapse into whichever was stored first. Both maps are
     * mutated during the call.
     */
    public static BaseEvent parse(final JsonNode baseJson, final Map<String, String> deduplicateStrings, final Map<Object, Object> deduplicateEvents) {
        ApplicationSource source;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so {"source":
        // null} and no "source" at all both give a null source.
        if (baseJson.hasNonNull("source")) {
            JsonNode sourceJson = baseJson.get("source");
            UserId sender;
            if (sourceJson.hasNonNull("sender")) {
                JsonNode senderJson = sourceJson.get("sender");
                UniversalUserId cpUuid;
                if (senderJson.hasNonNull("uuid")) {
                    // textValue returns text only for JSON string nodes; a number such as "uuid":
                    // 42 yields null here rather than "42".
                    String value = senderJson.get("uuid").textValue();
                    // The first occurrence of a string registers it as its own canonical copy, and
                    // later equal strings are swapped for that stored copy. For example, two
                    // records both sending uuid "abc" end up holding the same String object.
                    if (deduplicateStrings.containsKey(value)) {
                        value = deduplicateStrings.get(value);
                    } else {
                        deduplicateStrings.put(value, value);
                    }
                    cpUuid = new UniversalUserId(value);
                } else {
                    cpUuid = null;
                }
                YandexUserId cpYuid;
                if (senderJson.hasNonNull("yuid")) {
                    String value = senderJson.get("yuid").textValue();
                    if (deduplicateStrings.containsKey(value)) {
                        value = deduplicateStrings.get(value);
                    } else {
                        deduplicateStrings.put(value, value);
                    }
                    cpYuid = new YandexUserId(value);
                } else {
                    cpYuid = null;
                }
                PlatformId cpPid;
                if (senderJson.hasNonNull("pid")) {
                    String value = senderJson.get("pid").textValue();
                    if (deduplicateStrings.containsKey(value)) {
                        value = deduplicateStrings.get(value);
                    } else {
                        deduplicateStrings.put(value, value);
                    }
                    cpPid = new PlatformId(value);
                } else {
                    cpPid = null;
                }
                DeviceId cpDid;
                if (senderJson.hasNonNull("did")) {
                    String value = senderJson.get("did").textValue();
                    if (deduplicateStrings.containsKey(value)) {
                        value = deduplicateStrings.get(value);
                    } else {
                        deduplicateStrings.put(value, value);
                    }
                    cpDid = new DeviceId(value);
                } else {
                    cpDid = null;
                }
                FlashId cpFuid;
                if (senderJson.hasNonNull("fuid")) {
                    String value = senderJson.get("fuid").textValue();
                    if (deduplicateStrings.containsKey(value)) {
                        value = deduplicateStrings.get(value);
                    } else {
                        deduplicateStrings.put(value, value);
                    }
                    cpFuid = new FlashId(value);
                } else {
                    cpFuid = null;
                }
                PlatformId2 cpPid2;
                if (senderJson.hasNonNull("pid2")) {
                    String value = senderJson.get("pid2").textValue();
                    if (deduplicateStrings.containsKey(value)) {
                        value = deduplicateStrings.get(value);
                    } else {
                        deduplicateStrings.put(value, value);
                    }
                    cpPid2 = new PlatformId2(value);
                } else {
                    cpPid2 = null;
                }
                // The UserId is built even if all six ids are absent; it then carries six nulls
                // and is still canonicalised like any other value.
                UserId candidate = new UserId(cpUuid, cpYuid, cpPid, cpDid, cpFuid, cpPid2);
                // Lookup-or-insert: if an equal UserId is already in the map, it replaces the
                // fresh candidate; otherwise the candidate becomes the canonical one for later
                // records.
                if (deduplicateEvents.containsKey(candidate)) {
                    candidate = (UserId) deduplicateEvents.get(candidate);
                } else {
                    deduplicateEvents.put(candidate, candidate);
                }

                // Reading back from the map means sender is always the instance the map holds for
                // this key.
                sender = (UserId) deduplicateEvents.get(candidate);
            } else {
                sender = null;
            }
            Application application;
            if (sourceJson.hasNonNull("application")) {
                JsonNode applicationJson = sourceJson.get("application");
                String name;
                if (applicationJson.hasNonNull("name")) {
                    name = applicationJson.get("name").textValue();
                    if (deduplicateStrings.containsKey(name)) {
                        name = deduplicateStrings.get(name);
                    } else {
                        deduplicateStrings.put(name, name);
                    }
                } else {
                    name = null;
                }
                Version version;
                if (applicationJson.hasNonNull("version")) {
                    JsonNode versionJson = applicationJson.get("version");
                    int majorVersion;
                    if (versionJson.hasNonNull("majorVersion")) {
                        // asInt(0) converts numeric nodes and parses numeric text, falling back to
                        // 0 otherwise. So "majorVersion": "3" gives 3, 3.7 gives 3, and "x" gives
                        // 0 without an error.
                        majorVersion = versionJson.get("majorVersion").asInt(0);
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if (versionJson.hasNonNull("minorVersion")) {
                        minorVersion = versionJson.get("minorVersion").asInt(0);
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if (versionJson.hasNonNull("revision")) {
                        revision = versionJson.get("revision").asInt(0);
                    } else {
                        revision = 0;
                    }
                    int build;
                    if (versionJson.hasNonNull("build")) {
                        build = versionJson.get("build").asInt(0);
                    } else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    if (versionJson.hasNonNull("versionTag")) {
                        JsonNode versionTagJson = versionJson.get("versionTag");
                        VersionMeta tagType;
                        if (versionTagJson.hasNonNull("tagType")) {
                            // The text is handed to valueOf exactly as written, with no trimming
                            // or case folding. valueOf alone decides what an unknown name does,
                            // and anything it throws ends the whole parse, since nothing here
                            // catches it.
                            tagType = VersionMeta.valueOf(versionTagJson.get("tagType").textValue());
                        } else {
                            tagType = null;
                        }
                        int tagIndex;
                        if (versionTagJson.hasNonNull("tagIndex")) {
                            tagIndex = versionTagJson.get("tagIndex").asInt(0);
                        } else {
                            tagIndex = 0;
                        }
                        // The tag is canonicalised before the Version that holds it, so equal
                        // versions from different records reference one shared VersionTag.
                        VersionTag candidate = new VersionTag(tagType, tagIndex);
                        if (deduplicateEvents.containsKey(candidate)) {
                            candidate = (VersionTag) deduplicateEvents.get(candidate);
                        } else {
                            deduplicateEvents.put(candidate, candidate);
                        }

                        versionTag = (VersionTag) deduplicateEvents.get(candidate);
                    } else {
                        versionTag = null;
                    }
                    // Versions from "source.application.version" and from "tags.version" go into
                    // the same map, so an application version equal to the tags version resolves
                    // to a single instance.
                    Version candidate = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (deduplicateEvents.containsKey(candidate)) {
                        candidate = (Version) deduplicateEvents.get(candidate);
                    } else {
                        deduplicateEvents.put(candidate, candidate);
                    }

                    version = (Version) deduplicateEvents.get(candidate);
                } else {
                    version = null;
                }
                ApplicationType type;
                if (applicationJson.hasNonNull("type")) {
                    // As with tagType, the "type" text goes straight to ApplicationType.valueOf
                    // with no normalising.
                    type = ApplicationType.valueOf(applicationJson.get("type").textValue());
                } else {
                    type = null;
                }
                // name may be null here when "name" is absent or not a JSON string; the
                // Application is still built and canonicalised.
                Application candidate = new Application(name, version, type);
                if (deduplicateEvents.containsKey(candidate)) {
                    candidate = (Application) deduplicateEvents.get(candidate);
                } else {
                    deduplicateEvents.put(candidate, candidate);
                }

                application = (Application) deduplicateEvents.get(candidate);
            } else {
                application = null;
            }
            // ApplicationSource itself is not put in deduplicateEvents; each call creates a new
            // one around the shared sender and application.
            source = new ApplicationSource(sender, application);
        } else {
            source = null;
        }
        TimeContext timeContext;
        if (baseJson.hasNonNull("timeContext")) {
            JsonNode timeContextJson = baseJson.get("timeContext");
            Timestamp timestamp;
            if (timeContextJson.hasNonNull("timestamp")) {
                JsonNode timestampJson = timeContextJson.get("timestamp");
                // Unlike the canonicalised values, the timestamp uses asLong(0). A present field
                // holding non-numeric text still yields a Timestamp of 0 rather than null.
                timestamp = new Timestamp(timestampJson.asLong(0));
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if (timeContextJson.hasNonNull("tz")) {
                String value = timeContextJson.get("tz").textValue();
                if (deduplicateStrings.containsKey(value)) {
                    value = deduplicateStrings.get(value);
                } else {
                    deduplicateStrings.put(value, value);
                }
                tz = new TimeZone(value);
            } else {
                tz = null;
            }
            // TimeContext(null, null) results when the object is present but empty, and it is
            // canonicalised like any other value.
            TimeContext candidate = new TimeContext(timestamp, tz);
            if (deduplicateEvents.containsKey(candidate)) {
                candidate = (TimeContext) deduplicateEvents.get(candidate);
            } else {
                deduplicateEvents.put(candidate, candidate);
            }

            timeContext = (TimeContext) deduplicateEvents.get(candidate);
        } else {
            timeContext = null;
        }
        EventTagType tags;
        // "tags" repeats the version parsing used under "source.application" and feeds the same
        // maps.
        if (baseJson.hasNonNull("tags")) {
            JsonNode tagsJson = baseJson.get("tags");
            Version version;
            if (tagsJson.hasNonNull("version")) {
                JsonNode versionJson = tagsJson.get("version");
                int majorVersion;
                if (versionJson.hasNonNull("majorVersion")) {
                    majorVersion = versionJson.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if (versionJson.hasNonNull("minorVersion")) {
                    minorVersion = versionJson.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }
                int revision;
                if (versionJson.hasNonNull("revision")) {
                    revision = versionJson.get("revision").asInt(0);
                } else {
                    revision = 0;
                }
                int build;
                if (versionJson.hasNonNull("build")) {
                    build = versionJson.get("build").asInt(0);
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if (versionJson.hasNonNull("versionTag")) {
                    JsonNode versionTagJson = versionJson.get("versionTag");
                    VersionMeta tagType;
                    if (versionTagJson.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagJson.get("tagType").textValue());
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if (versionTagJson.hasNonNull("tagIndex")) {
                        tagIndex = versionTagJson.get("tagIndex").asInt(0);
                    } else {
                        tagIndex = 0;
                    }
                    VersionTag candidate = new VersionTag(tagType, tagIndex);
                    if (deduplicateEvents.containsKey(candidate)) {
                        candidate = (VersionTag) deduplicateEvents.get(candidate);
                    } else {
                        deduplicateEvents.put(candidate, candidate);
                    }

                    versionTag = (VersionTag) deduplicateEvents.get(candidate);
                } else {
                    versionTag = null;
                }
                Version candidate = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (deduplicateEvents.containsKey(candidate)) {
                    candidate = (Version) deduplicateEvents.get(candidate);
                } else {
                    deduplicateEvents.put(candidate, candidate);
                }

                version = (Version) deduplicateEvents.get(candidate);
            } else {
                version = null;
            }
            boolean deprecated;
            if (tagsJson.hasNonNull("deprecated")) {
                // asBoolean(false) turns JSON true, the text "true" and non-zero numbers into
                // true, and everything else into false.
                deprecated = tagsJson.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if (tagsJson.hasNonNull("priority")) {
                JsonNode priorityJson = tagsJson.get("priority");
                // intValue, unlike asInt, does no text parsing: "priority": 5 gives 5, but
                // "priority": "5" gives 0. Either way a non-null EventPriority is created.
                priority = new EventPriority(priorityJson.intValue());
            } else {
                priority = null;
            }
            // deprecated defaults to false and priority to null, so a "tags" object holding only a
            // version still yields a full EventTagType.
            EventTagType candidate = new EventTagType(version, deprecated, priority);
            if (deduplicateEvents.containsKey(candidate)) {
                candidate = (EventTagType) deduplicateEvents.get(candidate);
            } else {
                deduplicateEvents.put(candidate, candidate);
            }

            tags = (EventTagType) deduplicateEvents.get(candidate);
        } else {
            tags = null;
        }
        long sequenceNumber;
        if (baseJson.hasNonNull("sequenceNumber")) {
            // The four counters are plain longs read with asLong(0). A missing field and an
            // unparsable one both give 0, so 0 cannot tell "absent" apart from "zero".
            sequenceNumber = baseJson.get("sequenceNumber").asLong(0);
        } else {
            sequenceNumber = 0;
        }
        long lastEventTs;
        if (baseJson.hasNonNull("lastEventTs")) {
            lastEventTs = baseJson.get("lastEventTs").asLong(0);
        } else {
            lastEventTs = 0;
        }
        long eventsSize;
        if (baseJson.hasNonNull("eventsSize")) {
            eventsSize = baseJson.get("eventsSize").asLong(0);
        } else {
            eventsSize = 0;
        }
        long eventsCount;
        if (baseJson.hasNonNull("eventsCount")) {
            eventsCount = baseJson.get("eventsCount").asLong(0);
        } else {
            eventsCount = 0;
        }

        // The builder receives every parsed part in one chain, and its build() result is returned
        // as a BaseEvent.
        return new UnsentEventsStats$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .lastEventTs(lastEventTs)
            .eventsSize(eventsSize)
            .eventsCount(eventsCount)
            .build();
    }
}
