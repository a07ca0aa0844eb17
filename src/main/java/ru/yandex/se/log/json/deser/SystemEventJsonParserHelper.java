/*
 * Builds a SystemEvent from a nested Jackson JSON tree with source, timeContext and tags objects
 * and a top-level sequenceNumber. The steps mirror the browser-event parser in this package,
 * except that the source holds only a sender wrapped in a SysSource, and there are no application,
 * packageName or hasDefaultBrowser fields. A missing or JSON-null block yields a null field, and a
 * missing number yields zero. Strings are interned through strValuesCacher and value objects are
 * deduplicated through instCacher, both supplied by the caller and changed by each call.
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
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.SystemEvent;
import ru.yandex.se.log.SystemEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class SystemEventJsonParserHelper
{
    /**
     * Only the listed keys are read; any other keys in root are ignored. Both maps must be
     * mutable, and a versionTag tagType that VersionMeta.valueOf does not accept fails the whole
     * parse.
     */
    public static BaseEvent parse(final JsonNode root,
                                  final Map<String, String> strValuesCacher,
                                  final Map<Object, Object> instCacher) {
        final SysSource source;
        // A source object without a sender still produces a SysSource, holding a null sender.
        if (root.hasNonNull("source")) {
            final JsonNode sourceNode = root.get("source");
            final UserId sender;
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                final UniversalUserId uuid;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue gives text only for JSON strings, so a numeric uuid yields null
                    // rather than its digits, unlike the flat parser's asText. The string is then
                    // interned so equal ids share one instance.
                    String value = senderNode.get("uuid").textValue();
                    if (strValuesCacher.containsKey(value)) {
                        value = strValuesCacher.get(value);
                    } else {
                        strValuesCacher.put(value, value);
                    }
                    uuid = new UniversalUserId(value);
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if (senderNode.hasNonNull("yuid")) {
                    String value = senderNode.get("yuid").textValue();
                    if (strValuesCacher.containsKey(value)) {
                        value = strValuesCacher.get(value);
                    } else {
                        strValuesCacher.put(value, value);
                    }
                    yuid = new YandexUserId(value);
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (senderNode.hasNonNull("pid")) {
                    String value = senderNode.get("pid").textValue();
                    if (strValuesCacher.containsKey(value)) {
                        value = strValuesCacher.get(value);
                    } else {
                        strValuesCacher.put(value, value);
                    }
                    pid = new PlatformId(value);
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (senderNode.hasNonNull("did")) {
                    String value = senderNode.get("did").textValue();
                    if (strValuesCacher.containsKey(value)) {
                        value = strValuesCacher.get(value);
                    } else {
                        strValuesCacher.put(value, value);
                    }
                    did = new DeviceId(value);
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (senderNode.hasNonNull("fuid")) {
                    String value = senderNode.get("fuid").textValue();
                    if (strValuesCacher.containsKey(value)) {
                        value = strValuesCacher.get(value);
                    } else {
                        strValuesCacher.put(value, value);
                    }
                    fuid = new FlashId(value);
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (senderNode.hasNonNull("pid2")) {
                    String value = senderNode.get("pid2").textValue();
                    if (strValuesCacher.containsKey(value)) {
                        value = strValuesCacher.get(value);
                    } else {
                        strValuesCacher.put(value, value);
                    }
                    pid2 = new PlatformId2(value);
                } else {
                    pid2 = null;
                }
                // Built whenever the sender object exists, even if all six ids are absent, then
                // replaced by an equal stored UserId if instCacher has one.
                UserId userId = new UserId(uuid,
                        yuid,
                        pid,
                        did,
                        fuid,
                        pid2);
                if (instCacher.containsKey(userId)) {
                    userId = (UserId) instCacher.get(userId);
                } else {
                    instCacher.put(userId, userId);
                }
                // Both branches above leave the stored instance in instCacher, so this lookup
                // returns the shared UserId.
                sender = (UserId) instCacher.get(userId);
            } else {
                sender = null;
            }
            // SysSource is created fresh on each call and is not cached.
            SysSource sysSrcValue = new SysSource(sender);
            source = sysSrcValue;
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if (root.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = root.get("timeContext");
            final Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) takes a number or numeric text; other text gives timestamp 0 instead
                // of failing, unlike the flat parser's Long.parseLong.
                long timestampValue = timestampNode.asLong(0L);
                timestamp = new Timestamp(timestampValue);
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContextNode.hasNonNull("tz")) {
                String value = timeContextNode.get("tz").textValue();
                if (strValuesCacher.containsKey(value)) {
                    value = strValuesCacher.get(value);
                } else {
                    strValuesCacher.put(value, value);
                }
                tz = new TimeZone(value);
            } else {
                tz = null;
            }
            TimeContext timeContextVal = new TimeContext(timestamp,
                    tz);
            // TimeContext's equals and hashCode decide sharing; each new distinct
            // timestamp-and-zone value adds an entry that stays in instCacher.
            if (instCacher.containsKey(timeContextVal)) {
                timeContextVal = (TimeContext) instCacher.get(timeContextVal);
            } else {
                instCacher.put(timeContextVal, timeContextVal);
            }
            timeContext = (TimeContext) instCacher.get(timeContextVal);
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        if (root.hasNonNull("tags")) {
            final JsonNode tagsNode = root.get("tags");
            final Version version;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                final int majorVersion;
                // asInt(0) turns 2 or "2" into 2 and non-numeric text into 0, so missing and
                // malformed parts both read as 0.
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                } else {
                    revision = 0;
                }
                final int build;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                } else {
                    build = 0;
                }
                final VersionTag tag;
                // An empty versionTag object still yields VersionTag(null, 0); only a missing or
                // null versionTag leaves the tag null.
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    final VersionMeta tagType;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    } else {
                        tagIndex = 0;
                    }
                    VersionTag versionTag = new VersionTag(tagType,
                            tagIndex);
                    // The tag is cached before the Version, so the cached Version refers to the
                    // shared tag.
                    if (instCacher.containsKey(versionTag)) {
                        versionTag = (VersionTag) instCacher.get(versionTag);
                    } else {
                        instCacher.put(versionTag, versionTag);
                    }
                    tag = (VersionTag) instCacher.get(versionTag);
                } else {
                    tag = null;
                }
                Version versionVal = new Version(majorVersion,
                        minorVersion,
                        revision,
                        build,
                        tag);
                if (instCacher.containsKey(versionVal)) {
                    versionVal = (Version) instCacher.get(versionVal);
                } else {
                    instCacher.put(versionVal, versionVal);
                }
                version = (Version) instCacher.get(versionVal);
            } else {
                version = null;
            }
            final boolean deprecated;
            if (tagsNode.hasNonNull("deprecated")) {
                // True for a JSON true or the text "true"; a missing key or other text gives
                // false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue does not parse text, so a priority given as "3" becomes
                // EventPriority(0), while the number 3 becomes EventPriority(3).
                priority = new EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }
            EventTagType tagsVal = new EventTagType(version,
                    deprecated,
                    priority);
            // Equal tag sets across events resolve to one cached EventTagType.
            if (instCacher.containsKey(tagsVal)) {
                tagsVal = (EventTagType) instCacher.get(tagsVal);
            } else {
                instCacher.put(tagsVal, tagsVal);
            }
            tags = (EventTagType) instCacher.get(tagsVal);
        } else {
            tags = null;
        }
        final long sequenceNumber;
        if (root.hasNonNull("sequenceNumber")) {
            // A missing sequence number or non-numeric text becomes 0.
            sequenceNumber = root.get("sequenceNumber").asLong(0L);
        } else {
            sequenceNumber = 0L;
        }
        // The builder is created only here, after all values are resolved, and absent blocks are
        // passed to it as null.
        return new SystemEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .build();
    }
}
