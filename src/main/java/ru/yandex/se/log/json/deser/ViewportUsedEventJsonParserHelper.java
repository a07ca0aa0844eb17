/*
 * Turns one nested JSON object into a ViewportUsedEvent. The single static parse reads the
 * top-level keys timeContext, tags, requestId, userId, cellId and elementId in that order, builds
 * each value object from its sub-keys, and passes them all to the event builder. The source is not
 * read from the input. Two caller-owned maps act as shared state across calls: stringInterner
 * swaps each string read for the first equal instance seen, and recordInterner does the same for
 * composite records, so repeated values across many parsed events collapse onto one object.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportUsedEvent;
import ru.yandex.se.log.ViewportUsedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

public final class ViewportUsedEventJsonParserHelper {
    /**
     * Both maps are read and written, so the caller must pass mutable maps and keep them across
     * calls for the sharing to have any effect. Lookups rely on the equals and hashCode of the
     * strings and records used as keys. A key that is absent or JSON null leaves its object field
     * null, and its primitive field 0 or false.
     */
    public static BaseEvent parse(JsonNode jnode, Map<String, String> stringInterner, Map<Object, Object> recordInterner) {
        // Every event built here gets the default server source, whatever the JSON holds.
        ServerSource source = ServerSource.DEFAULT;

        TimeContext timeContext = null;
        // hasNonNull is false both for a missing key and for an explicit null, so either case
        // leaves timeContext null instead of building an empty record.
        if (jnode.hasNonNull("timeContext")) {
            JsonNode subnode = jnode.get("timeContext");
            Timestamp timestamp_b = null;
            if (subnode.hasNonNull("timestamp")) {
                // asLong(0L) converts numeric nodes and numeric text; input it cannot convert,
                // such as an object or the text "abc", becomes timestamp 0 instead of failing.
                JsonNode subsubnode = subnode.get("timestamp");

                // constructor
                Timestamp timestamp_b_tmp = new Timestamp(subsubnode.asLong(0L));
                timestamp_b = timestamp_b_tmp;
            }

            TimeZone tz_b = null;
            if (subnode.hasNonNull("tz")) {
                JsonNode subsubnode = subnode.get("tz");

                // constructor
                String tz_b_tmp = subsubnode.textValue();
                // String interning: if the map already holds an equal string, that stored instance
                // replaces the one just read; otherwise the new string is stored as its own
                // canonical copy for later calls.
                if (stringInterner.containsKey(tz_b_tmp)) {
                    tz_b_tmp = stringInterner.get(tz_b_tmp);
                } else {
                    stringInterner.put(tz_b_tmp, tz_b_tmp);
                }

                // Only the string inside TimeZone is interned. The TimeZone wrapper, like
                // Timestamp above, is new on each call and is dropped when an equal TimeContext is
                // already in the map.
                TimeZone tz_b_tmp_tmp = new TimeZone(tz_b_tmp);
                tz_b = tz_b_tmp_tmp;
            }

            // constructor
            TimeContext timeContext_tmp = new TimeContext(timestamp_b, tz_b);
            // Record interning: an equal TimeContext from an earlier call wins over the new one.
            // The closing get returns the stored instance in both branches, so timeContext ends up
            // as the map's copy, not a second equal object.
            if (recordInterner.containsKey(timeContext_tmp)) {
                timeContext_tmp = (TimeContext) recordInterner.get(timeContext_tmp);
            } else {
                recordInterner.put(timeContext_tmp, timeContext_tmp);
            }
            timeContext = (TimeContext) recordInterner.get(timeContext_tmp);
        }

        EventTagType tags = null;
        if (jnode.hasNonNull("tags")) {
            JsonNode subnode = jnode.get("tags");
            // Version is built only when tags.version is present. Each of its four numeric parts
            // defaults to 0 when missing, so {"majorVersion":2} yields Version(2, 0, 0, 0, null).
            Version version_b = null;
            if (subnode.hasNonNull("version")) {
                JsonNode subsubnode = subnode.get("version");
                int majorVersion_c = 0;
                if (subsubnode.hasNonNull("majorVersion")) {
                    JsonNode valuenode = subsubnode.get("majorVersion");

                    // asInt(0) accepts numbers and numeric text such as "3"; a value it cannot
                    // convert becomes 0.
                    majorVersion_c = valuenode.asInt(0);
                }

                int minorVersion_c = 0;
                if (subsubnode.hasNonNull("minorVersion")) {
                    JsonNode valuenode = subsubnode.get("minorVersion");

                    minorVersion_c = valuenode.asInt(0);
                }

                int revision_c = 0;
                if (subsubnode.hasNonNull("revision")) {
                    JsonNode valuenode = subsubnode.get("revision");

                    revision_c = valuenode.asInt(0);
                }

                int build_c = 0;
                if (subsubnode.hasNonNull("build")) {
                    JsonNode valuenode = subsubnode.get("build");

                    build_c = valuenode.asInt(0);
                }

                // Inner records are interned before the outer one is constructed, so the Version
                // stored in the map holds the canonical VersionTag.
                VersionTag versionTag_c = null;
                if (subsubnode.hasNonNull("versionTag")) {
                    JsonNode subsubsubnode = subsubnode.get("versionTag");
                    VersionMeta tagType_d = null;
                    if (subsubsubnode.hasNonNull("tagType")) {
                        JsonNode valuenode = subsubsubnode.get("tagType");

                        // valueOf needs an exact constant name. Unknown text throws
                        // IllegalArgumentException, and a non-text node, where textValue is null,
                        // throws NullPointerException; either one aborts the whole parse.
                        tagType_d = VersionMeta.valueOf(valuenode.textValue());
                    }

                    int tagIndex_d = 0;
                    if (subsubsubnode.hasNonNull("tagIndex")) {
                        JsonNode valuenode = subsubsubnode.get("tagIndex");

                        tagIndex_d = valuenode.asInt(0);
                    }

                    // constructor
                    VersionTag versionTag_c_tmp = new VersionTag(tagType_d, tagIndex_d);
                    if (recordInterner.containsKey(versionTag_c_tmp)) {
                        versionTag_c_tmp = (VersionTag) recordInterner.get(versionTag_c_tmp);
                    } else {
                        recordInterner.put(versionTag_c_tmp, versionTag_c_tmp);
                    }
                    versionTag_c = (VersionTag) recordInterner.get(versionTag_c_tmp);
                }

                // constructor
                Version version_b_tmp = new Version(majorVersion_c, minorVersion_c, revision_c, build_c, versionTag_c);
                if (recordInterner.containsKey(version_b_tmp)) {
                    version_b_tmp = (Version) recordInterner.get(version_b_tmp);
                } else {
                    recordInterner.put(version_b_tmp, version_b_tmp);
                }
                version_b = (Version) recordInterner.get(version_b_tmp);
            }

            // asBoolean(false) gives true for JSON true and for the text "true"; a missing flag or
            // a value it cannot convert gives false.
            boolean deprecated_b = false;
            if (subnode.hasNonNull("deprecated")) {
                JsonNode valuenode = subnode.get("deprecated");

                deprecated_b = valuenode.asBoolean(false);
            }

            EventPriority priority_b = null;
            if (subnode.hasNonNull("priority")) {
                // intValue, unlike the asInt calls above, does not parse text: a priority written
                // as the string "5" becomes EventPriority(0), while the number 5 becomes
                // EventPriority(5).
                JsonNode subsubnode = subnode.get("priority");

                // constructor
                EventPriority priority_b_tmp = new EventPriority(subsubnode.intValue());
                priority_b = priority_b_tmp;
            }

            // constructor
            EventTagType tags_tmp = new EventTagType(version_b, deprecated_b, priority_b);
            // The whole tag record is interned after its parts, so equal version, deprecated and
            // priority triples share one EventTagType.
            if (recordInterner.containsKey(tags_tmp)) {
                tags_tmp = (EventTagType) recordInterner.get(tags_tmp);
            } else {
                recordInterner.put(tags_tmp, tags_tmp);
            }
            tags = (EventTagType) recordInterner.get(tags_tmp);
        }

        // Only the string is interned; the RequestId wrapper is created anew on every call and
        // never goes into recordInterner.
        RequestId requestId = null;
        if (jnode.hasNonNull("requestId")) {
            JsonNode valuenode = jnode.get("requestId");

            String requestId_tmp = valuenode.textValue();
            if (stringInterner.containsKey(requestId_tmp)) {
                requestId_tmp = stringInterner.get(requestId_tmp);
            } else {
                stringInterner.put(requestId_tmp, requestId_tmp);
            }
            requestId = new RequestId(requestId_tmp);
        }

        // Each of the six identifiers is optional and wraps an interned string. A UserId whose
        // parts are all missing still gets built, with six nulls, as long as the userId object
        // itself is present.
        UserId userId = null;
        if (jnode.hasNonNull("userId")) {
            JsonNode subnode = jnode.get("userId");
            UniversalUserId uuid_b = null;
            if (subnode.hasNonNull("uuid")) {
                JsonNode subsubnode = subnode.get("uuid");

                // constructor
                String uuid_b_tmp = subsubnode.textValue();
                if (stringInterner.containsKey(uuid_b_tmp)) {
                    uuid_b_tmp = stringInterner.get(uuid_b_tmp);
                } else {
                    stringInterner.put(uuid_b_tmp, uuid_b_tmp);
                }

                UniversalUserId uuid_b_tmp_tmp = new UniversalUserId(uuid_b_tmp);
                uuid_b = uuid_b_tmp_tmp;
            }

            YandexUserId yuid_b = null;
            if (subnode.hasNonNull("yuid")) {
                JsonNode subsubnode = subnode.get("yuid");

                // constructor
                String yuid_b_tmp = subsubnode.textValue();
                if (stringInterner.containsKey(yuid_b_tmp)) {
                    yuid_b_tmp = stringInterner.get(yuid_b_tmp);
                } else {
                    stringInterner.put(yuid_b_tmp, yuid_b_tmp);
                }

                YandexUserId yuid_b_tmp_tmp = new YandexUserId(yuid_b_tmp);
                yuid_b = yuid_b_tmp_tmp;
            }

            PlatformId pid_b = null;
            if (subnode.hasNonNull("pid")) {
                JsonNode subsubnode = subnode.get("pid");

                // constructor
                String pid_b_tmp = subsubnode.textValue();
                if (stringInterner.containsKey(pid_b_tmp)) {
                    pid_b_tmp = stringInterner.get(pid_b_tmp);
                } else {
                    stringInterner.put(pid_b_tmp, pid_b_tmp);
                }

                PlatformId pid_b_tmp_tmp = new PlatformId(pid_b_tmp);
                pid_b = pid_b_tmp_tmp;
            }

            DeviceId did_b = null;
            if (subnode.hasNonNull("did")) {
                JsonNode subsubnode = subnode.get("did");

                // constructor
                String did_b_tmp = subsubnode.textValue();
                if (stringInterner.containsKey(did_b_tmp)) {
                    did_b_tmp = stringInterner.get(did_b_tmp);
                } else {
                    stringInterner.put(did_b_tmp, did_b_tmp);
                }

                DeviceId did_b_tmp_tmp = new DeviceId(did_b_tmp);
                did_b = did_b_tmp_tmp;
            }

            FlashId fuid_b = null;
            if (subnode.hasNonNull("fuid")) {
                JsonNode subsubnode = subnode.get("fuid");

                // constructor
                String fuid_b_tmp = subsubnode.textValue();
                if (stringInterner.containsKey(fuid_b_tmp)) {
                    fuid_b_tmp = stringInterner.get(fuid_b_tmp);
                } else {
                    stringInterner.put(fuid_b_tmp, fuid_b_tmp);
                }

                FlashId fuid_b_tmp_tmp = new FlashId(fuid_b_tmp);
                fuid_b = fuid_b_tmp_tmp;
            }

            PlatformId2 pid2_b = null;
            if (subnode.hasNonNull("pid2")) {
                JsonNode subsubnode = subnode.get("pid2");

                // constructor
                String pid2_b_tmp = subsubnode.textValue();
                if (stringInterner.containsKey(pid2_b_tmp)) {
                    pid2_b_tmp = stringInterner.get(pid2_b_tmp);
                } else {
                    stringInterner.put(pid2_b_tmp, pid2_b_tmp);
                }

                PlatformId2 pid2_b_tmp_tmp = new PlatformId2(pid2_b_tmp);
                pid2_b = pid2_b_tmp_tmp;
            }

            // constructor
            UserId userId_tmp = new UserId(uuid_b, yuid_b, pid_b, did_b, fuid_b, pid2_b);
            if (recordInterner.containsKey(userId_tmp)) {
                userId_tmp = (UserId) recordInterner.get(userId_tmp);
            } else {
                recordInterner.put(userId_tmp, userId_tmp);
            }
            userId = (UserId) recordInterner.get(userId_tmp);
        }

        // cellId and elementId are kept as bare interned strings, with no wrapper type around
        // them.
        String cellId = null;
        if (jnode.hasNonNull("cellId")) {
            JsonNode valuenode = jnode.get("cellId");

            cellId = valuenode.textValue();
            if (stringInterner.containsKey(cellId)) {
                cellId = stringInterner.get(cellId);
            } else {
                stringInterner.put(cellId, cellId);
            }
        }

        String elementId = null;
        if (jnode.hasNonNull("elementId")) {
            JsonNode valuenode = jnode.get("elementId");

            elementId = valuenode.textValue();
            if (stringInterner.containsKey(elementId)) {
                elementId = stringInterner.get(elementId);
            } else {
                stringInterner.put(elementId, elementId);
            }
        }

        // constructor
        ViewportUsedEvent viewportUsedEvent_tmp = new ViewportUsedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .requestId(requestId)
            .userId(userId)
            .cellId(cellId)
            .elementId(elementId)
            .build();
        // Absent fields reach the builder as null; build receives them unchanged.
        return viewportUsedEvent_tmp;
    }
}
