/*
 * Builds a MobileDataStateEvent from nested JSON: the source.sender object, timeContext, tags with
 * its version and versionTag, a sequence number and two strings. Each sub-object is optional, and
 * when its key is missing or JSON null the whole composite is left null instead of being filled
 * with defaults. Strings are canonicalized through internedStringsMap and composites through
 * internedObjectsMap, so equal values from different calls share one instance. Both maps belong to
 * the caller and only ever gain entries. Most scalars are read with the lenient asInt, asLong and
 * asBoolean, which fall back to a default on an unexpected type.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MobileDataStateEvent;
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

/**
 * Holder for the single static parse method; it has no fields or instance state.
 */
public final class MobileDataStateEventJsonParserHelper {

    /**
     * Reads in dependency order: inner values are created and interned first, then passed to the
     * constructor of the value that holds them. Absent keys and JSON-null keys are not
     * distinguished; both count as missing.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> internedStringsMap, final Map<Object, Object> internedObjectsMap) {
        final SysSource source;
        // A present source always gives a SysSource, even without a sender: {"source": {}} yields
        // SysSource(null), while a missing source key yields a null source.
        if (json.hasNonNull("source")) {
            final JsonNode sourceRoot = json.get("source");
            final UserId sender;
            if (sourceRoot.hasNonNull("sender")) {
                final JsonNode senderRoot = sourceRoot.get("sender");
                final UniversalUserId uuid;
                if (senderRoot.hasNonNull("uuid")) {
                    // textValue() returns text only for JSON strings; a numeric uuid gives null
                    // here.
                    String tmp__sablja = senderRoot.get("uuid").textValue();
                    final String interned__sablja;
                    // The first occurrence of a string becomes canonical, and later equal strings
                    // are replaced by that stored copy.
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
                if (senderRoot.hasNonNull("yuid")) {
                    String tmp__sablja = senderRoot.get("yuid").textValue();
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
                if (senderRoot.hasNonNull("pid")) {
                    String tmp__sablja = senderRoot.get("pid").textValue();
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
                if (senderRoot.hasNonNull("did")) {
                    String tmp__sablja = senderRoot.get("did").textValue();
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
                if (senderRoot.hasNonNull("fuid")) {
                    String tmp__sablja = senderRoot.get("fuid").textValue();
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
                if (senderRoot.hasNonNull("pid2")) {
                    String tmp__sablja = senderRoot.get("pid2").textValue();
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
                    // UserId is built whenever sender exists, even with all six ids null, and is
                    // interned as a whole. A change in any one id gives a separate entry.
                    final UserId tmp__sablja = new UserId(uuid, yuid, pid, did, fuid, pid2);
                    final UserId interned__sablja;
                    if (internedObjectsMap.containsKey(tmp__sablja)) {
                        interned__sablja = (UserId) internedObjectsMap.get(tmp__sablja);
                    } else {
                        interned__sablja = tmp__sablja;
                        internedObjectsMap.put(interned__sablja, interned__sablja);
                    }
                    sender = (UserId) internedObjectsMap.get(interned__sablja);
                }
            } else {
                sender = null;
            }
            // Only the UserId is canonical; a new SysSource wraps it on every call.
            source = new SysSource(sender);
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if (json.hasNonNull("timeContext")) {
            final JsonNode timeContextRoot = json.get("timeContext");
            final Timestamp timestamp;
            if (timeContextRoot.hasNonNull("timestamp")) {
                final JsonNode timestampRoot = timeContextRoot.get("timestamp");
                // asLong(0L) parses numeric text too: "1500" and 1500 both give 1500, and
                // non-numeric text gives 0 rather than failing.
                timestamp = new Timestamp(timestampRoot.asLong(0L));
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContextRoot.hasNonNull("tz")) {
                String tmp__sablja = timeContextRoot.get("tz").textValue();
                final String interned__sablja;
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
                // {"timeContext": {}} still produces an interned TimeContext(null, null), not a
                // null timeContext.
                final TimeContext tmp__sablja = new TimeContext(timestamp, tz);
                final TimeContext interned__sablja;
                if (internedObjectsMap.containsKey(tmp__sablja)) {
                    interned__sablja = (TimeContext) internedObjectsMap.get(tmp__sablja);
                } else {
                    interned__sablja = tmp__sablja;
                    internedObjectsMap.put(interned__sablja, interned__sablja);
                }
                // Returns the canonical instance, which after either branch is interned__sablja
                // itself.
                timeContext = (TimeContext) internedObjectsMap.get(interned__sablja);
            }
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        if (json.hasNonNull("tags")) {
            final JsonNode tagsRoot = json.get("tags");
            final Version version;
            if (tagsRoot.hasNonNull("version")) {
                final JsonNode versionRoot = tagsRoot.get("version");
                // Each version part defaults to 0 when missing; asInt(0) reads "3" as 3 and
                // unparsable text as 0.
                final int _dz_majorVersion = versionRoot.hasNonNull("majorVersion") ? versionRoot.get("majorVersion").asInt(0) : 0;
                final int _dz_minorVersion = versionRoot.hasNonNull("minorVersion") ? versionRoot.get("minorVersion").asInt(0) : 0;
                final int _dz_revision = versionRoot.hasNonNull("revision") ? versionRoot.get("revision").asInt(0) : 0;
                final int _dz_build = versionRoot.hasNonNull("build") ? versionRoot.get("build").asInt(0) : 0;
                final VersionTag versionTag;
                if (versionRoot.hasNonNull("versionTag")) {
                    final JsonNode versionTagRoot = versionRoot.get("versionTag");
                    // tagType must be a JSON string that VersionMeta.valueOf accepts. tagIndex
                    // defaults to 0.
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
                    // Version is interned after its tag, so equal versions share both the Version
                    // and its VersionTag.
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
            // A missing deprecated means false; asBoolean(false) also accepts the text "true".
            final boolean deprecated = tagsRoot.hasNonNull("deprecated") ? tagsRoot.get("deprecated").asBoolean(false) : false;
            final EventPriority priority;
            if (tagsRoot.hasNonNull("priority")) {
                final JsonNode priorityRoot = tagsRoot.get("priority");
                // intValue() does not parse text, so "priority": "5" gives EventPriority(0) while
                // 5 gives EventPriority(5). An absent key leaves priority null.
                priority = new EventPriority(priorityRoot.intValue());
            } else {
                priority = null;
            }
            {
                // Because deprecated is a primitive, omitting it and writing false give equal
                // EventTagType values that intern to one instance.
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
        // A missing sequenceNumber and an explicit 0 both give 0L; asLong also parses numeric text
        // such as "12" into 12.
        final long sequenceNumber = json.hasNonNull("sequenceNumber") ? json.get("sequenceNumber").asLong(0L) : 0L;
        final String networkType;
        if (json.hasNonNull("networkType")) {
            // networkType and state stay raw interned Strings and are not wrapped in any value
            // type.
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
        // source, timeContext and tags may each be null here, depending on which top-level keys
        // were present.
        return new MobileDataStateEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).networkType(networkType).state(state).build();
    }

}
