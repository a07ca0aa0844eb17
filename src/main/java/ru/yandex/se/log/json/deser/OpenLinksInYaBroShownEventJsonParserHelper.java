/*
 * Rebuilds a shown event from a nested Jackson JsonNode tree. The parse method walks the "source",
 * "timeContext" and "tags" objects plus the top-level "sequenceNumber", builds value objects
 * bottom-up and passes them to the event builder. Every string it reads goes through
 * stringDeduplicationMap, and most composite values go through genericDeduplicationMap, so a value
 * equal to one met on an earlier call comes back as the instance stored first. Both maps belong to
 * the caller and are read and written on every call with no locking here, so they accumulate
 * entries across events. Absent or JSON-null fields become null references or zero/false
 * primitives rather than errors.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.OpenLinksInYaBroShownEvent;
import ru.yandex.se.log.OpenLinksInYaBroShownEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; all shared state lives in the two maps passed to parse.
 */
public final class OpenLinksInYaBroShownEventJsonParserHelper {
    /**
     * Each nested value is canonicalized before its parent is constructed, so the parent candidate
     * already holds the shared child instances when it is looked up itself. If an enum field's
     * text matches no constant, valueOf throws IllegalArgumentException, which propagates out, and
     * no event is returned.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringDeduplicationMap, Map<Object, Object> genericDeduplicationMap) {
        // Stays null when "source" is missing or JSON null; a built UiSource is never passed
        // through genericDeduplicationMap.
        UiSource source = null;

        if (node.hasNonNull("source")) {
            JsonNode sourceParent = node.get("source");

            UserId sender = null;

            // With no "sender" object the sender stays null; with an empty one, a UserId whose six
            // parts are all null is still built and canonicalized.
            if (sourceParent.hasNonNull("sender")) {
                JsonNode senderParent = sourceParent.get("sender");

                UniversalUserId uuid = null;

                // String interning step, repeated for every text field: the first occurrence of a
                // value is stored as its own key and value, and later equal strings are swapped
                // for that stored instance. Example: two events that both carry uuid "abc" end up
                // wrapping the same String object.
                if (senderParent.hasNonNull("uuid")) {
                    String uuidValue = senderParent.get("uuid").textValue();
                    if (stringDeduplicationMap.containsKey(uuidValue)) {
                        uuidValue = stringDeduplicationMap.get(uuidValue);
                    } else {
                        stringDeduplicationMap.put(uuidValue, uuidValue);
                    }
                    uuid = new UniversalUserId(uuidValue);
                }

                YandexUserId yuid = null;

                if (senderParent.hasNonNull("yuid")) {
                    String yuidValue = senderParent.get("yuid").textValue();
                    if (stringDeduplicationMap.containsKey(yuidValue)) {
                        yuidValue = stringDeduplicationMap.get(yuidValue);
                    } else {
                        stringDeduplicationMap.put(yuidValue, yuidValue);
                    }
                    yuid = new YandexUserId(yuidValue);
                }

                PlatformId pid = null;

                if (senderParent.hasNonNull("pid")) {
                    String pidValue = senderParent.get("pid").textValue();
                    if (stringDeduplicationMap.containsKey(pidValue)) {
                        pidValue = stringDeduplicationMap.get(pidValue);
                    } else {
                        stringDeduplicationMap.put(pidValue, pidValue);
                    }
                    pid = new PlatformId(pidValue);
                }

                DeviceId did = null;

                if (senderParent.hasNonNull("did")) {
                    String didValue = senderParent.get("did").textValue();
                    if (stringDeduplicationMap.containsKey(didValue)) {
                        didValue = stringDeduplicationMap.get(didValue);
                    } else {
                        stringDeduplicationMap.put(didValue, didValue);
                    }
                    did = new DeviceId(didValue);
                }

                FlashId fuid = null;

                if (senderParent.hasNonNull("fuid")) {
                    String fuidValue = senderParent.get("fuid").textValue();
                    if (stringDeduplicationMap.containsKey(fuidValue)) {
                        fuidValue = stringDeduplicationMap.get(fuidValue);
                    } else {
                        stringDeduplicationMap.put(fuidValue, fuidValue);
                    }
                    fuid = new FlashId(fuidValue);
                }

                PlatformId2 pid2 = null;

                if (senderParent.hasNonNull("pid2")) {
                    String pid2Value = senderParent.get("pid2").textValue();
                    if (stringDeduplicationMap.containsKey(pid2Value)) {
                        pid2Value = stringDeduplicationMap.get(pid2Value);
                    } else {
                        stringDeduplicationMap.put(pid2Value, pid2Value);
                    }
                    pid2 = new PlatformId2(pid2Value);
                }

                // The candidate is looked up by equality. On a hit it is replaced by the stored
                // instance; on a miss it becomes the stored instance. Either way, the get that
                // follows returns the canonical object.
                UserId senderCandidate = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (genericDeduplicationMap.containsKey(senderCandidate)) {
                    senderCandidate = (UserId) genericDeduplicationMap.get(senderCandidate);
                } else {
                    genericDeduplicationMap.put(senderCandidate, senderCandidate);
                }
                sender = (UserId) genericDeduplicationMap.get(senderCandidate);
            }

            Application application = null;

            // Application is assembled from "name", "version" and "type"; each part may be missing
            // on its own and then stays null.
            if (sourceParent.hasNonNull("application")) {
                JsonNode applicationParent = sourceParent.get("application");

                String name = null;

                if (applicationParent.hasNonNull("name")) {
                    String nameValue = applicationParent.get("name").textValue();
                    if (stringDeduplicationMap.containsKey(nameValue)) {
                        nameValue = stringDeduplicationMap.get(nameValue);
                    } else {
                        stringDeduplicationMap.put(nameValue, nameValue);
                    }
                    name = nameValue;
                }

                Version version = null;

                if (applicationParent.hasNonNull("version")) {
                    JsonNode versionParent = applicationParent.get("version");

                    // Numeric version parts default to 0 when the key is absent, and through
                    // asInt(0) when the node cannot be converted; under Jackson's coercion a
                    // textual "7" still becomes 7.
                    int majorVersion = 0;

                    if (versionParent.hasNonNull("majorVersion")) {
                        majorVersion = versionParent.get("majorVersion").asInt(0);
                    }

                    int minorVersion = 0;

                    if (versionParent.hasNonNull("minorVersion")) {
                        minorVersion = versionParent.get("minorVersion").asInt(0);
                    }

                    int revision = 0;

                    if (versionParent.hasNonNull("revision")) {
                        revision = versionParent.get("revision").asInt(0);
                    }

                    int build = 0;

                    if (versionParent.hasNonNull("build")) {
                        build = versionParent.get("build").asInt(0);
                    }

                    VersionTag versionTag = null;

                    // The version tag is canonicalized before the Version that contains it, so
                    // versions that compare equal share one VersionTag instance.
                    if (versionParent.hasNonNull("versionTag")) {
                        JsonNode versionTagParent = versionParent.get("versionTag");

                        VersionMeta tagType = null;

                        // Requires the exact name of an enum constant, because valueOf is
                        // case-sensitive.
                        if (versionTagParent.hasNonNull("tagType")) {
                            tagType = VersionMeta.valueOf(versionTagParent.get("tagType").textValue());
                        }

                        int tagIndex = 0;

                        if (versionTagParent.hasNonNull("tagIndex")) {
                            tagIndex = versionTagParent.get("tagIndex").asInt(0);
                        }

                        // A versionTag object with neither key still yields VersionTag(null, 0),
                        // which is stored like any other candidate.
                        VersionTag versionTagCandidate = new VersionTag(tagType, tagIndex);
                        if (genericDeduplicationMap.containsKey(versionTagCandidate)) {
                            versionTagCandidate = (VersionTag) genericDeduplicationMap.get(versionTagCandidate);
                        } else {
                            genericDeduplicationMap.put(versionTagCandidate, versionTagCandidate);
                        }
                        versionTag = (VersionTag) genericDeduplicationMap.get(versionTagCandidate);
                    }

                    // A version object with no recognised keys produces Version(0, 0, 0, 0, null),
                    // which goes through the same lookup-or-store step.
                    Version versionCandidate = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (genericDeduplicationMap.containsKey(versionCandidate)) {
                        versionCandidate = (Version) genericDeduplicationMap.get(versionCandidate);
                    } else {
                        genericDeduplicationMap.put(versionCandidate, versionCandidate);
                    }
                    version = (Version) genericDeduplicationMap.get(versionCandidate);
                }

                ApplicationType type = null;

                // Follows the same enum rule as tagType: an unmatched name aborts the whole parse
                // with IllegalArgumentException.
                if (applicationParent.hasNonNull("type")) {
                    type = ApplicationType.valueOf(applicationParent.get("type").textValue());
                }

                Application applicationCandidate = new Application(name, version, type);
                if (genericDeduplicationMap.containsKey(applicationCandidate)) {
                    applicationCandidate = (Application) genericDeduplicationMap.get(applicationCandidate);
                } else {
                    genericDeduplicationMap.put(applicationCandidate, applicationCandidate);
                }
                application = (Application) genericDeduplicationMap.get(applicationCandidate);
            }

            // Built fresh on every call from the canonical sender and application, either of which
            // may be null when its object is absent.
            UiSource sourceCandidate = new UiSource(sender, application);
            source = sourceCandidate;
        }

        TimeContext timeContext = null;

        // When the key is missing, timeContext stays null rather than holding an empty
        // TimeContext.
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextParent = node.get("timeContext");

            Timestamp timestamp = null;

            if (timeContextParent.hasNonNull("timestamp")) {
                JsonNode timestampParent = timeContextParent.get("timestamp");

                // asLong(0L) accepts a numeric node or numeric text; any other value gives 0, so a
                // malformed timestamp becomes Timestamp(0). Timestamp itself is not canonicalized.
                Timestamp timestampCandidate = new Timestamp(timestampParent.asLong(0L));
                timestamp = timestampCandidate;
            }

            TimeZone tz = null;

            // The tz text is interned before wrapping, in the same way as the sender ids.
            if (timeContextParent.hasNonNull("tz")) {
                String tzValue = timeContextParent.get("tz").textValue();
                if (stringDeduplicationMap.containsKey(tzValue)) {
                    tzValue = stringDeduplicationMap.get(tzValue);
                } else {
                    stringDeduplicationMap.put(tzValue, tzValue);
                }
                tz = new TimeZone(tzValue);
            }

            // Canonicalized even when both parts are null; for example "timeContext": {} maps to
            // one shared TimeContext(null, null).
            TimeContext timeContextCandidate = new TimeContext(timestamp, tz);
            if (genericDeduplicationMap.containsKey(timeContextCandidate)) {
                timeContextCandidate = (TimeContext) genericDeduplicationMap.get(timeContextCandidate);
            } else {
                genericDeduplicationMap.put(timeContextCandidate, timeContextCandidate);
            }
            timeContext = (TimeContext) genericDeduplicationMap.get(timeContextCandidate);
        }

        EventTagType tags = null;

        // Repeats the version parsing of the application block, reading tags.version instead. Both
        // blocks use the same map, so an application version and a tags version that compare equal
        // resolve to one instance.
        if (node.hasNonNull("tags")) {
            JsonNode tagsParent = node.get("tags");

            Version version = null;

            if (tagsParent.hasNonNull("version")) {
                JsonNode versionParent = tagsParent.get("version");

                int majorVersion = 0;

                if (versionParent.hasNonNull("majorVersion")) {
                    majorVersion = versionParent.get("majorVersion").asInt(0);
                }

                int minorVersion = 0;

                if (versionParent.hasNonNull("minorVersion")) {
                    minorVersion = versionParent.get("minorVersion").asInt(0);
                }

                int revision = 0;

                if (versionParent.hasNonNull("revision")) {
                    revision = versionParent.get("revision").asInt(0);
                }

                int build = 0;

                if (versionParent.hasNonNull("build")) {
                    build = versionParent.get("build").asInt(0);
                }

                VersionTag versionTag = null;

                if (versionParent.hasNonNull("versionTag")) {
                    JsonNode versionTagParent = versionParent.get("versionTag");

                    VersionMeta tagType = null;

                    if (versionTagParent.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagParent.get("tagType").textValue());
                    }

                    int tagIndex = 0;

                    if (versionTagParent.hasNonNull("tagIndex")) {
                        tagIndex = versionTagParent.get("tagIndex").asInt(0);
                    }

                    VersionTag versionTagCandidate = new VersionTag(tagType, tagIndex);
                    if (genericDeduplicationMap.containsKey(versionTagCandidate)) {
                        versionTagCandidate = (VersionTag) genericDeduplicationMap.get(versionTagCandidate);
                    } else {
                        genericDeduplicationMap.put(versionTagCandidate, versionTagCandidate);
                    }
                    versionTag = (VersionTag) genericDeduplicationMap.get(versionTagCandidate);
                }

                Version versionCandidate = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (genericDeduplicationMap.containsKey(versionCandidate)) {
                    versionCandidate = (Version) genericDeduplicationMap.get(versionCandidate);
                } else {
                    genericDeduplicationMap.put(versionCandidate, versionCandidate);
                }
                version = (Version) genericDeduplicationMap.get(versionCandidate);
            }

            // asBoolean(false) gives true for a JSON true and, under Jackson's coercion, for the
            // text "true"; anything that cannot be converted falls back to false.
            boolean deprecated = false;

            if (tagsParent.hasNonNull("deprecated")) {
                deprecated = tagsParent.get("deprecated").asBoolean(false);
            }

            EventPriority priority = null;

            // intValue() returns the int of a numeric node and 0 for non-numeric nodes, so
            // "priority": "5" yields EventPriority(0). The priority object is not canonicalized.
            if (tagsParent.hasNonNull("priority")) {
                JsonNode priorityParent = tagsParent.get("priority");

                EventPriority priorityCandidate = new EventPriority(priorityParent.intValue());
                priority = priorityCandidate;
            }

            // Canonicalized after its version, so equal tag sets across events share one
            // EventTagType.
            EventTagType tagsCandidate = new EventTagType(version, deprecated, priority);
            if (genericDeduplicationMap.containsKey(tagsCandidate)) {
                tagsCandidate = (EventTagType) genericDeduplicationMap.get(tagsCandidate);
            } else {
                genericDeduplicationMap.put(tagsCandidate, tagsCandidate);
            }
            tags = (EventTagType) genericDeduplicationMap.get(tagsCandidate);
        }

        // Held in a primitive, so a missing key and an unconvertible value both end up as 0 rather
        // than null.
        long sequenceNumber = 0L;

        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        }

        // Every field is passed to the builder even when it is null; the event class decides how
        // null parts are handled.
        BaseEvent value = new OpenLinksInYaBroShownEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .build();

        return value;
    }
}
