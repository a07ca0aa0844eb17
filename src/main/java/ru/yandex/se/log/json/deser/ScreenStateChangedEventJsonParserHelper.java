/*
 * Builds a ScreenStateChangedEvent from a JSON object made of nested sub-objects: "source" holding
 * "sender" and "platform", "timeContext", and "tags" holding "version" and its "versionTag". It
 * descends one level at a time. A missing or null sub-object makes the whole value it would
 * produce null, rather than a wrapper full of nulls. Identifier strings go through stringsCache,
 * and every composite except DeviceSource goes through internCache, so repeated values across
 * calls share one instance. Both maps belong to the caller and grow with each new value. Most
 * numbers and booleans use Jackson's lenient as* conversions, with defaults of 0 and false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScreenStateChangedEvent;
import ru.yandex.se.log.ScreenStateChangedEvent$Builder;
import ru.yandex.se.log.ScreenStateType;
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
 * Holds no state; the caches passed to parse carry everything shared between calls.
 */
public final class ScreenStateChangedEventJsonParserHelper {
    /**
     * Reads source, timeContext, tags, sequenceNumber and state in turn. None of these depends on
     * another, and all five are passed to the builder at the end.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringsCache,
                                  final Map<Object, Object> internCache) {
        final DeviceSource source;
        // An absent or JSON-null "source" skips the whole block, so source itself is null, not a
        // DeviceSource with null parts.
        if (node.hasNonNull("source")) {
            final JsonNode node0 = node.get("source");
            // sender0 starts null and is replaced only when a "sender" object exists, so a source
            // can carry a platform with no sender.
            UserId sender0 = null;
            if (node0.hasNonNull("sender")) {
                final JsonNode node2 = node0.get("sender");
                final UniversalUserId uuid;
                if (node2.hasNonNull("uuid")) {
                    final JsonNode strNode = node2.get("uuid");
                    // textValue returns null for a non-text node, so a numeric uuid reaches the
                    // string cache as null rather than as its digits.
                    final String value = strNode.textValue();
                    final String result;
                    // Pools the text: the first occurrence is stored as key and value, and later
                    // equal texts reuse that stored instance.
                    if (stringsCache.containsKey(value)) {
                        result = stringsCache.get(value);
                    } else {
                        result = value;
                        stringsCache.put(result, result);
                    }
                    uuid = new UniversalUserId(result);
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                // The remaining sender ids use the same pooled pattern, and each is optional on
                // its own.
                if (node2.hasNonNull("yuid")) {
                    final JsonNode strNode = node2.get("yuid");
                    final String value = strNode.textValue();
                    final String result;
                    if (stringsCache.containsKey(value)) {
                        result = stringsCache.get(value);
                    } else {
                        result = value;
                        stringsCache.put(result, result);
                    }
                    yuid = new YandexUserId(result);
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (node2.hasNonNull("pid")) {
                    final JsonNode strNode = node2.get("pid");
                    final String value = strNode.textValue();
                    final String result;
                    if (stringsCache.containsKey(value)) {
                        result = stringsCache.get(value);
                    } else {
                        result = value;
                        stringsCache.put(result, result);
                    }
                    pid = new PlatformId(result);
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (node2.hasNonNull("did")) {
                    final JsonNode strNode = node2.get("did");
                    final String value = strNode.textValue();
                    final String result;
                    if (stringsCache.containsKey(value)) {
                        result = stringsCache.get(value);
                    } else {
                        result = value;
                        stringsCache.put(result, result);
                    }
                    did = new DeviceId(result);
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (node2.hasNonNull("fuid")) {
                    final JsonNode strNode = node2.get("fuid");
                    final String value = strNode.textValue();
                    final String result;
                    if (stringsCache.containsKey(value)) {
                        result = stringsCache.get(value);
                    } else {
                        result = value;
                        stringsCache.put(result, result);
                    }
                    fuid = new FlashId(result);
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (node2.hasNonNull("pid2")) {
                    final JsonNode strNode = node2.get("pid2");
                    final String value = strNode.textValue();
                    final String result;
                    if (stringsCache.containsKey(value)) {
                        result = stringsCache.get(value);
                    } else {
                        result = value;
                        stringsCache.put(result, result);
                    }
                    pid2 = new PlatformId2(result);
                } else {
                    pid2 = null;
                }
                // Built whenever "sender" exists, even if all six ids are absent, giving a UserId
                // with six null parts.
                UserId sender1 = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Senders equal to ones from earlier calls, as judged by equals and hashCode, are
                // swapped for the stored instance.
                if (internCache.containsKey(sender1)) {
                    sender1 = (UserId) internCache.get(sender1);
                } else {
                    internCache.put(sender1, sender1);
                }
                // The map holds an entry equal to sender1 after either branch, so this read
                // returns the pooled instance.
                sender1 = (UserId) internCache.get(sender1);
                sender0 = sender1;
            }
            final UserId sender = sender0;
            final Platform platform;
            if (node0.hasNonNull("platform")) {
                final JsonNode strNode = node0.get("platform");
                final String value = strNode.textValue();
                // The platform is matched from its text; a missing "platform" leaves it null,
                // whether or not a sender is present.
                platform = Platform.valueOf(value);
            } else {
                platform = null;
            }
            // DeviceSource is not interned, so each call creates a fresh one around the pooled
            // sender.
            source = new DeviceSource(sender, platform);
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if (node.hasNonNull("timeContext")) {
            final JsonNode node0 = node.get("timeContext");
            final Timestamp timestamp;
            if (node0.hasNonNull("timestamp")) {
                final JsonNode longNode = node0.get("timestamp");
                // asLong(0L) converts numeric nodes and parses numeric text; a value it cannot
                // read, such as an object, yields 0 instead of throwing.
                final long value = longNode.asLong(0L);
                timestamp = new Timestamp(value);
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            // The zone string is pooled like the ids, and textValue again turns a non-text value
            // into null.
            if (node0.hasNonNull("tz")) {
                final JsonNode strNode = node0.get("tz");
                final String value = strNode.textValue();
                final String result;
                if (stringsCache.containsKey(value)) {
                    result = stringsCache.get(value);
                } else {
                    result = value;
                    stringsCache.put(result, result);
                }
                tz = new TimeZone(result);
            } else {
                tz = null;
            }
            // A present "timeContext" with neither field still yields an interned TimeContext of
            // two nulls.
            TimeContext timeContext0 = new TimeContext(timestamp, tz);
            if (internCache.containsKey(timeContext0)) {
                timeContext0 = (TimeContext) internCache.get(timeContext0);
            } else {
                internCache.put(timeContext0, timeContext0);
            }
            timeContext0 = (TimeContext) internCache.get(timeContext0);
            timeContext = timeContext0;
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        // The tags block mirrors source: without a "tags" object, tags is null.
        if (node.hasNonNull("tags")) {
            final JsonNode node0 = node.get("tags");
            // version0 stays null when "version" is absent, so the EventTagType built below may
            // hold a null version.
            Version version0 = null;
            if (node0.hasNonNull("version")) {
                final JsonNode node2 = node0.get("version");
                final int majorVersion;
                if (node2.hasNonNull("majorVersion")) {
                    final JsonNode intNode = node2.get("majorVersion");
                    // asInt(0) reads numbers and numeric text, falling back to 0, so a missing
                    // field and an unreadable one give the same 0.
                    final int value = intNode.asInt(0);
                    majorVersion = value;
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (node2.hasNonNull("minorVersion")) {
                    final JsonNode intNode = node2.get("minorVersion");
                    final int value = intNode.asInt(0);
                    minorVersion = value;
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (node2.hasNonNull("revision")) {
                    final JsonNode intNode = node2.get("revision");
                    final int value = intNode.asInt(0);
                    revision = value;
                } else {
                    revision = 0;
                }
                final int build;
                if (node2.hasNonNull("build")) {
                    final JsonNode intNode = node2.get("build");
                    final int value = intNode.asInt(0);
                    build = value;
                } else {
                    build = 0;
                }
                // versionTag0 remains null when there is no "versionTag" object, and the Version
                // is then built with a null tag.
                VersionTag versionTag0 = null;
                if (node2.hasNonNull("versionTag")) {
                    final JsonNode node4 = node2.get("versionTag");
                    final VersionMeta tagType;
                    if (node4.hasNonNull("tagType")) {
                        final JsonNode enumNode = node4.get("tagType");
                        final String value = enumNode.textValue();
                        tagType = VersionMeta.valueOf(value);
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (node4.hasNonNull("tagIndex")) {
                        final JsonNode intNode = node4.get("tagIndex");
                        final int value = intNode.asInt(0);
                        tagIndex = value;
                    } else {
                        tagIndex = 0;
                    }
                    // Interned before the Version is constructed, so the Version holds the pooled
                    // tag instance.
                    VersionTag versionTag1 = new VersionTag(tagType, tagIndex);
                    if (internCache.containsKey(versionTag1)) {
                        versionTag1 = (VersionTag) internCache.get(versionTag1);
                    } else {
                        internCache.put(versionTag1, versionTag1);
                    }
                    versionTag1 = (VersionTag) internCache.get(versionTag1);
                    versionTag0 = versionTag1;
                }
                final VersionTag versionTag = versionTag0;
                Version version1 = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (internCache.containsKey(version1)) {
                    version1 = (Version) internCache.get(version1);
                } else {
                    internCache.put(version1, version1);
                }
                version1 = (Version) internCache.get(version1);
                version0 = version1;
            }
            final Version version = version0;
            final boolean deprecated;
            if (node0.hasNonNull("deprecated")) {
                final JsonNode boolNode = node0.get("deprecated");
                // asBoolean(false) reads JSON booleans, the text "true" and nonzero numbers as
                // true; other values fall back to false.
                final boolean value = boolNode.asBoolean(false);
                deprecated = value;
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (node0.hasNonNull("priority")) {
                final JsonNode intNode = node0.get("priority");
                // intValue, unlike the as* calls, does no text parsing: a priority given as the
                // string "5" yields 0, while the number 5 yields 5.
                final int value = intNode.intValue();
                priority = new EventPriority(value);
            } else {
                priority = null;
            }
            // Built and interned whenever "tags" exists, even with a null version and null
            // priority.
            EventTagType tags0 = new EventTagType(version, deprecated, priority);
            if (internCache.containsKey(tags0)) {
                tags0 = (EventTagType) internCache.get(tags0);
            } else {
                internCache.put(tags0, tags0);
            }
            tags0 = (EventTagType) internCache.get(tags0);
            tags = tags0;
        } else {
            tags = null;
        }
        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            final JsonNode longNode = node.get("sequenceNumber");
            // asLong accepts a numeric string here too, so "42" and 42 both give 42, and a missing
            // value gives 0.
            final long value = longNode.asLong(0L);
            sequenceNumber = value;
        } else {
            sequenceNumber = 0L;
        }
        final ScreenStateType state;
        if (node.hasNonNull("state")) {
            final JsonNode enumNode = node.get("state");
            final String value = enumNode.textValue();
            // The state is looked up from its text, and absence leaves it null for the builder.
            state = ScreenStateType.valueOf(value);
        } else {
            state = null;
        }
        // Null source, timeContext, tags or state are passed to the builder unchanged.
        return new ScreenStateChangedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .state(state)
            .build();
    }
}
