/*
 * Turns one nested JSON object into a MergedViewportUsedIdsTechEvent by reading the timeContext,
 * tags, requestId and userId sub-objects and three plain strings, then passing every value to the
 * event builder. Text values go through internedStringsMap and composite values through
 * internedObjectsMap, so equal strings and equal value objects seen across calls come back as one
 * shared instance. Both maps are owned by the caller: this code reads them and only ever adds
 * entries, so how long they live and how they are reused across calls is up to the caller. Every
 * field is optional: a missing or JSON-null key gives null, or 0 / false for primitives.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MergedViewportUsedIdsTechEvent;
import ru.yandex.se.log.MergedViewportUsedIdsTechEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Holder for the single static parse method; it has no fields or instance state.
 */
public final class MergedViewportUsedIdsTechEventJsonParserHelper {

    /**
     * Builds values bottom-up, innermost first, because each composite constructor (VersionTag,
     * Version, EventTagType, TimeContext, UserId) needs its parts already canonicalized. The
     * returned event can therefore share sub-objects with earlier events parsed through the same
     * maps. hasNonNull treats an absent key and an explicit JSON null the same way.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> internedStringsMap, final Map<Object, Object> internedObjectsMap) {
        // The source is always ServerSource.DEFAULT; a "source" key in the JSON is never read.
        final ServerSource source = ServerSource.DEFAULT;
        final TimeContext timeContext;
        // When the timeContext key is missing, the whole block is skipped and timeContext stays
        // null rather than becoming an empty TimeContext.
        if (json.hasNonNull("timeContext")) {
            final JsonNode timeContextRoot = json.get("timeContext");
            final Timestamp timestamp;
            if (timeContextRoot.hasNonNull("timestamp")) {
                final JsonNode timestampRoot = timeContextRoot.get("timestamp");
                // asLong(0L) accepts a number or numeric text, so "timestamp": "1500" and
                // "timestamp": 1500 both give 1500. Non-numeric text falls back to 0 instead of
                // failing.
                timestamp = new Timestamp(timestampRoot.asLong(0L));
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContextRoot.hasNonNull("tz")) {
                // textValue() returns text only for JSON strings; a number such as 3 here gives
                // null, not "3".
                String tmp__sablja = timeContextRoot.get("tz").textValue();
                final String interned__sablja;
                // String interning: the first occurrence of a text becomes its own canonical copy,
                // and later equal texts are replaced by that copy so many events point at one
                // String.
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                    interned__sablja = tmp__sablja;
                }
                tz = new TimeZone(interned__sablja);
            } else {
                tz = null;
            }
            {
                // A TimeContext is built whenever the timeContext object exists, even if both
                // parts are null; {"timeContext": {}} gives an interned TimeContext(null, null),
                // not a null field.
                final TimeContext tmp__sablja = new TimeContext(timestamp, tz);
                final TimeContext interned__sablja;
                // Object interning relies on the map's key equality. An equal TimeContext from an
                // earlier call is reused, and the freshly built one is dropped.
                if (internedObjectsMap.containsKey(tmp__sablja)) {
                    interned__sablja = (TimeContext) internedObjectsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedObjectsMap.put(interned__sablja, interned__sablja);
                }
                // Reads back the canonical instance. After either branch the map holds
                // interned__sablja mapped to itself, so this returns that same object.
                timeContext = (TimeContext) internedObjectsMap.get(interned__sablja);
            }
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        // A missing tags key leaves tags null; nothing inside it is defaulted.
        if (json.hasNonNull("tags")) {
            final JsonNode tagsRoot = json.get("tags");
            final Version version;
            if (tagsRoot.hasNonNull("version")) {
                final JsonNode versionRoot = tagsRoot.get("version");
                // Version parts default to 0 when absent. asInt(0) also parses numeric text, so
                // "majorVersion": "7" gives 7, while unparsable text gives 0.
                final int _dz_majorVersion = versionRoot.hasNonNull("majorVersion") ? versionRoot.get("majorVersion").asInt(0) : 0;
                final int _dz_minorVersion = versionRoot.hasNonNull("minorVersion") ? versionRoot.get("minorVersion").asInt(0) : 0;
                final int _dz_revision = versionRoot.hasNonNull("revision") ? versionRoot.get("revision").asInt(0) : 0;
                final int _dz_build = versionRoot.hasNonNull("build") ? versionRoot.get("build").asInt(0) : 0;
                final VersionTag versionTag;
                if (versionRoot.hasNonNull("versionTag")) {
                    final JsonNode versionTagRoot = versionRoot.get("versionTag");
                    // tagType is read with textValue(), so only a JSON string reaches
                    // VersionMeta.valueOf, and its text must be a name that valueOf accepts.
                    final VersionMeta _dz_tagType = versionTagRoot.hasNonNull("tagType") ? VersionMeta.valueOf(versionTagRoot.get("tagType").textValue()) : null;
                    final int _dz_tagIndex = versionTagRoot.hasNonNull("tagIndex") ? versionTagRoot.get("tagIndex").asInt(0) : 0;
                    {
                        final VersionTag tmp__sablja = new VersionTag(_dz_tagType, _dz_tagIndex);
                        final VersionTag interned__sablja;
                        if (internedObjectsMap.containsKey(tmp__sablja)) {
                            interned__sablja = (VersionTag) internedObjectsMap.get(tmp__sablja);
                        } else {
                            interned__sablja = tmp__sablja;
                            internedObjectsMap.put(interned__sablja, interned__sablja);
                        }
                        versionTag = (VersionTag) internedObjectsMap.get(interned__sablja);
                    }
                } else {
                    versionTag = null;
                }
                {
                    // Version is interned after its VersionTag, so two equal versions also share
                    // the same tag instance.
                    final Version tmp__sablja = new Version(_dz_majorVersion, _dz_minorVersion, _dz_revision, _dz_build, versionTag);
                    final Version interned__sablja;
                    if (internedObjectsMap.containsKey(tmp__sablja)) {
                        interned__sablja = (Version) internedObjectsMap.get(tmp__sablja);
                    } else {
                        interned__sablja = tmp__sablja;
                        internedObjectsMap.put(interned__sablja, interned__sablja);
                    }
                    version = (Version) internedObjectsMap.get(interned__sablja);
                }
            } else {
                version = null;
            }
            // A missing deprecated means false; asBoolean(false) also reads the text "true" as
            // true.
            final boolean deprecated = tagsRoot.hasNonNull("deprecated") ? tagsRoot.get("deprecated").asBoolean(false) : false;
            final EventPriority priority;
            if (tagsRoot.hasNonNull("priority")) {
                final JsonNode priorityRoot = tagsRoot.get("priority");
                // Unlike the asInt calls above, intValue() does not parse text: "priority": "5"
                // gives EventPriority(0), while "priority": 5 gives EventPriority(5). An absent
                // key leaves priority null, so absent and 0 stay distinct.
                priority = new EventPriority(priorityRoot.intValue());
            } else {
                priority = null;
            }
            {
                // Because deprecated is a primitive, omitting it and writing false give equal
                // EventTagType values, which intern to one instance.
                final EventTagType tmp__sablja = new EventTagType(version, deprecated, priority);
                final EventTagType interned__sablja;
                if (internedObjectsMap.containsKey(tmp__sablja)) {
                    interned__sablja = (EventTagType) internedObjectsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedObjectsMap.put(interned__sablja, interned__sablja);
                }
                tags = (EventTagType) internedObjectsMap.get(interned__sablja);
            }
        } else {
            tags = null;
        }
        final RequestId requestId;
        // requestId is read from the top level of the JSON, not from inside tags or userId.
        if (json.hasNonNull("requestId")) {
            String tmp__sablja = json.get("requestId").textValue();
            final String interned__sablja;
            if (internedStringsMap.containsKey(tmp__sablja)) {
                interned__sablja = internedStringsMap.get(tmp__sablja);
            } else {
                internedStringsMap.put(tmp__sablja, tmp__sablja);
                interned__sablja = tmp__sablja;
            }
            // Only the String is interned. The RequestId wrapper is not put into
            // internedObjectsMap, so each event gets its own RequestId around a shared String.
            requestId = new RequestId(interned__sablja);
        } else {
            requestId = null;
        }
        final UserId userId;
        // Each of the six identifiers inside userId is optional and read independently of the
        // others.
        if (json.hasNonNull("userId")) {
            final JsonNode userIdRoot = json.get("userId");
            final UniversalUserId uuid;
            if (userIdRoot.hasNonNull("uuid")) {
                String tmp__sablja = userIdRoot.get("uuid").textValue();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                    interned__sablja = tmp__sablja;
                }
                uuid = new UniversalUserId(interned__sablja);
            } else {
                uuid = null;
            }
            final YandexUserId yuid;
            if (userIdRoot.hasNonNull("yuid")) {
                String tmp__sablja = userIdRoot.get("yuid").textValue();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                    interned__sablja = tmp__sablja;
                }
                yuid = new YandexUserId(interned__sablja);
            } else {
                yuid = null;
            }
            final PlatformId pid;
            if (userIdRoot.hasNonNull("pid")) {
                String tmp__sablja = userIdRoot.get("pid").textValue();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                    interned__sablja = tmp__sablja;
                }
                pid = new PlatformId(interned__sablja);
            } else {
                pid = null;
            }
            final DeviceId did;
            if (userIdRoot.hasNonNull("did")) {
                String tmp__sablja = userIdRoot.get("did").textValue();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                    interned__sablja = tmp__sablja;
                }
                did = new DeviceId(interned__sablja);
            } else {
                did = null;
            }
            final FlashId fuid;
            if (userIdRoot.hasNonNull("fuid")) {
                String tmp__sablja = userIdRoot.get("fuid").textValue();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                    interned__sablja = tmp__sablja;
                }
                fuid = new FlashId(interned__sablja);
            } else {
                fuid = null;
            }
            final PlatformId2 pid2;
            if (userIdRoot.hasNonNull("pid2")) {
                String tmp__sablja = userIdRoot.get("pid2").textValue();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                    interned__sablja = tmp__sablja;
                }
                pid2 = new PlatformId2(interned__sablja);
            } else {
                pid2 = null;
            }
            {
                // UserId is built whenever the userId object exists, even with all six ids null,
                // and is interned as a whole. A change in any single id gives a separate entry.
                final UserId tmp__sablja = new UserId(uuid, yuid, pid, did, fuid, pid2);
                final UserId interned__sablja;
                if (internedObjectsMap.containsKey(tmp__sablja)) {
                    interned__sablja = (UserId) internedObjectsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedObjectsMap.put(interned__sablja, interned__sablja);
                }
                userId = (UserId) internedObjectsMap.get(interned__sablja);
            }
        } else {
            userId = null;
        }
        // cellIds, elementIds and delimiter stay raw interned Strings; nothing here splits the id
        // lists by the delimiter.
        final String cellIds;
        if (json.hasNonNull("cellIds")) {
            final String tmp__sablja = json.get("cellIds").textValue();
            // The same interning as above, with the put after the assignment; the order does not
            // change the result.
            if (internedStringsMap.containsKey(tmp__sablja)) {
                cellIds = internedStringsMap.get(tmp__sablja);
            } else {
                cellIds = tmp__sablja;
                internedStringsMap.put(tmp__sablja, tmp__sablja);
            }
        } else {
            cellIds = null;
        }
        final String elementIds;
        if (json.hasNonNull("elementIds")) {
            final String tmp__sablja = json.get("elementIds").textValue();
            if (internedStringsMap.containsKey(tmp__sablja)) {
                elementIds = internedStringsMap.get(tmp__sablja);
            } else {
                elementIds = tmp__sablja;
                internedStringsMap.put(tmp__sablja, tmp__sablja);
            }
        } else {
            elementIds = null;
        }
        final String delimiter;
        if (json.hasNonNull("delimiter")) {
            final String tmp__sablja = json.get("delimiter").textValue();
            if (internedStringsMap.containsKey(tmp__sablja)) {
                delimiter = internedStringsMap.get(tmp__sablja);
            } else {
                delimiter = tmp__sablja;
                internedStringsMap.put(tmp__sablja, tmp__sablja);
            }
        } else {
            delimiter = null;
        }
        // Every field, nulls included, goes to the builder in one chain.
        return new MergedViewportUsedIdsTechEvent$Builder().source(source).timeContext(timeContext).tags(tags).requestId(requestId).userId(userId).cellIds(cellIds).elementIds(elementIds).delimiter(delimiter).build();
    }

}
