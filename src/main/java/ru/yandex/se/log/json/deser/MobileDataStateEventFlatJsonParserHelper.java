/*
 * Builds a MobileDataStateEvent from a flat JSON object, reading each nested event field from its
 * own dotted key. Text goes through internedStringsMap and composite values through
 * internedObjectsMap. Every composite (SysSource with its UserId, TimeContext, VersionTag,
 * Version, EventTagType) is always constructed, using null parts or zero defaults when its keys
 * are missing, so the builder is never handed a null source, timeContext or tags. Numbers and
 * booleans are read as text and parsed explicitly, so JSON numbers and numeric strings are
 * accepted alike. Both maps are owned by the caller and only gain entries here.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MobileDataStateEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

// Reads a flattened event whose keys are dotted paths such as "source.sender.uuid".
public final class MobileDataStateEventFlatJsonParserHelper {

    /**
     * Parses in dependency order: the sender ids before UserId and SysSource, timestamp and tz
     * before TimeContext, VersionTag before Version, and Version before EventTagType. Each
     * composite is canonicalized before it is used in the next one. A missing key and one mapped
     * to JSON null are treated alike.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> internedStringsMap, final Map<Object, Object> internedObjectsMap) {
        final SysSource source;
        {
            final UniversalUserId source_sender_uuid;
            if (json.hasNonNull("source.sender.uuid")) {
                // asText() turns any scalar into text, so a numeric uuid such as 42 becomes "42"
                // here, where textValue() would give null.
                String tmp__sablja = json.get("source.sender.uuid").asText();
                final String interned__sablja;
                // The first occurrence of a text becomes canonical; later equal texts are replaced
                // by the stored copy.
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                }
                source_sender_uuid = new UniversalUserId(interned__sablja);
            } else {
                source_sender_uuid = null;
            }
            final YandexUserId source_sender_yuid;
            if (json.hasNonNull("source.sender.yuid")) {
                String tmp__sablja = json.get("source.sender.yuid").asText();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                }
                source_sender_yuid = new YandexUserId(interned__sablja);
            } else {
                source_sender_yuid = null;
            }
            final PlatformId source_sender_pid;
            if (json.hasNonNull("source.sender.pid")) {
                String tmp__sablja = json.get("source.sender.pid").asText();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                }
                source_sender_pid = new PlatformId(interned__sablja);
            } else {
                source_sender_pid = null;
            }
            final DeviceId source_sender_did;
            if (json.hasNonNull("source.sender.did")) {
                String tmp__sablja = json.get("source.sender.did").asText();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                }
                source_sender_did = new DeviceId(interned__sablja);
            } else {
                source_sender_did = null;
            }
            final FlashId source_sender_fuid;
            if (json.hasNonNull("source.sender.fuid")) {
                String tmp__sablja = json.get("source.sender.fuid").asText();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                }
                source_sender_fuid = new FlashId(interned__sablja);
            } else {
                source_sender_fuid = null;
            }
            final PlatformId2 source_sender_pid2;
            if (json.hasNonNull("source.sender.pid2")) {
                String tmp__sablja = json.get("source.sender.pid2").asText();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                }
                source_sender_pid2 = new PlatformId2(interned__sablja);
            } else {
                source_sender_pid2 = null;
            }
            // UserId is created even if all six sender keys are absent, so an empty flat object
            // yields a SysSource around an interned UserId of six nulls, shared by every such
            // event.
            final UserId tmp__sablja = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
            final UserId interned__sablja;
            if (internedObjectsMap.containsKey(tmp__sablja)) {
                interned__sablja = (UserId) internedObjectsMap.get(tmp__sablja);
            } else {
                interned__sablja = tmp__sablja;
                internedObjectsMap.put(interned__sablja, interned__sablja);
            }
            // SysSource itself is not interned; only the UserId inside it is canonical.
            source = new SysSource((UserId) internedObjectsMap.get(interned__sablja));
        }
        final TimeContext timeContext;
        {
            final Timestamp timeContext_timestamp;
            // hasNonNull checks only the exact dotted key; a nested "timeContext" object would not
            // be looked into.
            if (json.hasNonNull("timeContext.timestamp")) {
                final JsonNode node__sablja = json.get("timeContext.timestamp");
                // Long.parseLong over asText() turns 1500 or "1500" into 1500. Text such as "abc",
                // "1.5" or "" throws NumberFormatException and aborts the whole parse, where
                // asLong would fall back to 0.
                timeContext_timestamp = new Timestamp(Long.parseLong(node__sablja.asText()));
            } else {
                timeContext_timestamp = null;
            }
            final TimeZone timeContext_tz;
            if (json.hasNonNull("timeContext.tz")) {
                String tmp__sablja = json.get("timeContext.tz").asText();
                final String interned__sablja;
                if (internedStringsMap.containsKey(tmp__sablja)) {
                    interned__sablja = internedStringsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedStringsMap.put(tmp__sablja, tmp__sablja);
                }
                timeContext_tz = new TimeZone(interned__sablja);
            } else {
                timeContext_tz = null;
            }
            // With neither timestamp nor tz present, this still builds and interns
            // TimeContext(null, null).
            final TimeContext tmp__sablja = new TimeContext(timeContext_timestamp, timeContext_tz);
            final TimeContext interned__sablja;
            if (internedObjectsMap.containsKey(tmp__sablja)) {
                interned__sablja = (TimeContext) internedObjectsMap.get(tmp__sablja);
            } else {
                interned__sablja = tmp__sablja;
                internedObjectsMap.put(interned__sablja, interned__sablja);
            }
            timeContext = (TimeContext) internedObjectsMap.get(interned__sablja);
        }
        final Version tags_version;
        {
            // Each part is parsed as a long and then cast to int, which keeps only the low 32
            // bits: "4294967301" (2^32 + 5) becomes 5 instead of failing. An absent key gives 0.
            final int tags_version_majorVersion = json.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(json.get("tags.version.majorVersion").asText()) : 0;
            final int tags_version_minorVersion = json.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(json.get("tags.version.minorVersion").asText()) : 0;
            final int tags_version_revision = json.hasNonNull("tags.version.revision") ? (int) Long.parseLong(json.get("tags.version.revision").asText()) : 0;
            final int tags_version_build = json.hasNonNull("tags.version.build") ? (int) Long.parseLong(json.get("tags.version.build").asText()) : 0;
            final VersionTag tags_version_versionTag;
            {
                final VersionMeta tags_version_versionTag_tagType;
                if (json.hasNonNull("tags.version.versionTag.tagType")) {
                    // tagType uses textValue(), so only a JSON string reaches VersionMeta.valueOf,
                    // and the text must be a name valueOf accepts.
                    tags_version_versionTag_tagType = VersionMeta.valueOf(json.get("tags.version.versionTag.tagType").textValue());
                } else {
                    tags_version_versionTag_tagType = null;
                }
                final int tags_version_versionTag_tagIndex = json.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(json.get("tags.version.versionTag.tagIndex").asText()) : 0;
                // VersionTag(null, 0) is built and interned when both tag keys are absent, so the
                // Version below always receives a tag object.
                final VersionTag tmp__sablja = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
                final VersionTag interned__sablja;
                if (internedObjectsMap.containsKey(tmp__sablja)) {
                    interned__sablja = (VersionTag) internedObjectsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedObjectsMap.put(interned__sablja, interned__sablja);
                }
                tags_version_versionTag = (VersionTag) internedObjectsMap.get(interned__sablja);
            }
            // With no version keys at all this produces Version(0, 0, 0, 0, VersionTag(null, 0)),
            // shared through the map by every such event.
            final Version tmp__sablja = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
            final Version interned__sablja;
            if (internedObjectsMap.containsKey(tmp__sablja)) {
                interned__sablja = (Version) internedObjectsMap.get(tmp__sablja);
            } else {
                interned__sablja = tmp__sablja;
                internedObjectsMap.put(interned__sablja, interned__sablja);
            }
            tags_version = (Version) internedObjectsMap.get(interned__sablja);
        }
        final EventTagType tags;
        {
            // Boolean.parseBoolean is true only for the text "true" in any letter case; "1", "yes"
            // or a typo give false without an error.
            final boolean tags_deprecated = json.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(json.get("tags.deprecated").asText()) : false;
            final EventPriority tags_priority;
            if (json.hasNonNull("tags.priority")) {
                final JsonNode node__sablja = json.get("tags.priority");
                // Priority takes the same parse-then-cast path, so "5" and 5 both give
                // EventPriority(5). Only a present key creates an EventPriority.
                tags_priority = new EventPriority((int) Long.parseLong(node__sablja.asText()));
            } else {
                tags_priority = null;
            }
            // tags is always an EventTagType here, either new or canonical, even for input with no
            // tags.* keys.
            final EventTagType tmp__sablja = new EventTagType(tags_version, tags_deprecated, tags_priority);
            final EventTagType interned__sablja;
            if (internedObjectsMap.containsKey(tmp__sablja)) {
                interned__sablja = (EventTagType) internedObjectsMap.get(tmp__sablja);
            } else {
                interned__sablja = tmp__sablja;
                internedObjectsMap.put(interned__sablja, interned__sablja);
            }
            tags = (EventTagType) internedObjectsMap.get(interned__sablja);
        }
        // sequenceNumber is a primitive long. An absent key gives 0, and non-numeric text throws
        // from parseLong.
        final long sequenceNumber = json.hasNonNull("sequenceNumber") ? Long.parseLong(json.get("sequenceNumber").asText()) : 0L;
        final String networkType;
        if (json.hasNonNull("networkType")) {
            // networkType and state use textValue() rather than asText(), so a numeric value here
            // gives null.
            final String tmp__sablja = json.get("networkType").textValue();
            if (internedStringsMap.containsKey(tmp__sablja)) {
                networkType = internedStringsMap.get(tmp__sablja);
            } else {
                networkType = tmp__sablja;
                internedStringsMap.put(tmp__sablja, tmp__sablja);
            }
        } else {
            networkType = null;
        }
        final String state;
        if (json.hasNonNull("state")) {
            final String tmp__sablja = json.get("state").textValue();
            if (internedStringsMap.containsKey(tmp__sablja)) {
                state = internedStringsMap.get(tmp__sablja);
            } else {
                state = tmp__sablja;
                internedStringsMap.put(tmp__sablja, tmp__sablja);
            }
        } else {
            state = null;
        }
        // source, timeContext and tags are always non-null at this point, because every branch
        // above builds them.
        return new MobileDataStateEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).networkType(networkType).state(state).build();
    }

}
