/*
 * Builds a SystemDefaultBrowserEvent from a nested Jackson JSON tree. The tree has source,
 * timeContext and tags objects and top-level sequenceNumber, packageName and hasDefaultBrowser
 * fields. Every value is resolved first and only then handed to the builder, whose result is
 * returned as a BaseEvent. A missing or JSON-null block becomes a null field, and a missing number
 * becomes zero. Two caller-owned maps are read and written on every call: strValuesCacher maps
 * each string to one stored instance, and instCacher maps value objects such as UserId, Version
 * and TimeContext to a stored equal instance. When the caller passes the same maps to many calls,
 * repeated values across events share objects.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SystemDefaultBrowserEvent;
import ru.yandex.se.log.SystemDefaultBrowserEvent$Builder;
import ru.yandex.se.log.SystemDefaultBrowserType;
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
 * Holds no fields; each call to parse works only on its arguments and the two caller-supplied
 * maps.
 */
public final class SystemDefaultBrowserEventJsonParserHelper {
    /**
     * Each field is checked with hasNonNull first, so a missing key and an explicit JSON null are
     * treated alike. Both maps receive put calls, so they must be mutable, and callers sharing
     * them across threads need maps that allow concurrent writes. Enum-like fields are passed
     * straight to valueOf, so unexpected text there fails the whole parse instead of being
     * skipped.
     */
    public static BaseEvent parse(final JsonNode root,
                                  final Map<String, String> strValuesCacher,
                                  final Map<Object, Object> instCacher) {
        // Created up front but filled only at the end, after every nested value has been resolved.
        final SystemDefaultBrowserEvent$Builder builder = new SystemDefaultBrowserEvent$Builder();
        final UiSource source;
        // Without a source object the event gets a null source; sender and application are looked
        // at only inside it.
        if (root.hasNonNull("source")) {
            final JsonNode sourceNode = root.get("source");
            final UserId sender;
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                final UniversalUserId uuid;
                // textValue gives text only for JSON string nodes, so a numeric uuid yields null
                // here rather than its digits, unlike the flat parser's asText. The
                // lookup-then-put pattern interns the string: the first occurrence is stored as
                // its own key and value, and later equal strings are replaced by that stored
                // instance.
                if (senderNode.hasNonNull("uuid")) {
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
                // The remaining five sender ids repeat the same intern-and-wrap steps; any absent
                // id stays null inside the UserId.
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
                // The UserId is built whenever the sender object exists, even if all six ids are
                // null.
                UserId userId = new UserId(uuid,
                        yuid,
                        pid,
                        did,
                        fuid,
                        pid2);
                // If instCacher already holds an equal UserId, as judged by UserId's equals and
                // hashCode, that stored one replaces the new one; otherwise the new one becomes
                // the stored entry. Either way the lookup below returns the stored instance, so
                // equal senders across calls share one object.
                if (instCacher.containsKey(userId)) {
                    userId = (UserId) instCacher.get(userId);
                } else {
                    instCacher.put(userId, userId);
                }
                sender = (UserId) instCacher.get(userId);
            } else {
                sender = null;
            }
            final Application application;
            if (sourceNode.hasNonNull("application")) {
                final JsonNode appNode = sourceNode.get("application");
                final String name;
                // The application name is interned like the ids but kept as a plain String.
                if (appNode.hasNonNull("name")) {
                    String value = appNode.get("name").textValue();
                    if (strValuesCacher.containsKey(value)) {
                        value = strValuesCacher.get(value);
                    } else {
                        strValuesCacher.put(value, value);
                    }
                    name = value;
                } else {
                    name = null;
                }
                final Version version;
                if (appNode.hasNonNull("version")) {
                    final JsonNode versionNode = appNode.get("version");
                    final int majorVersion;
                    // asInt(0) accepts a JSON number or numeric text, so both 3 and "3" give 3,
                    // while "3a" or a missing key gives 0; a version whose four parts are all
                    // absent is therefore 0.0.0.0.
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
                    // versionTag is optional; when present but empty it still yields a VersionTag
                    // with a null type and index 0.
                    if (versionNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagNode = versionNode.get("versionTag");
                        final VersionMeta tagType;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // The text is passed unchanged to VersionMeta.valueOf, so it must
                            // match exactly what that method accepts or the parse fails.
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
                        // VersionTag is resolved before Version, so the cached Version holds the
                        // cached tag instance.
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
                final ApplicationType type;
                if (appNode.hasNonNull("type")) {
                    // Same valueOf rule as the tag type: type text that valueOf does not accept
                    // stops the parse.
                    type = ApplicationType.valueOf(appNode.get("type").textValue());
                } else {
                    type = null;
                }
                Application appValue = new Application(name,
                        version,
                        type);
                // Application is cached as a whole, including its already cached Version.
                if (instCacher.containsKey(appValue)) {
                    appValue = (Application) instCacher.get(appValue);
                } else {
                    instCacher.put(appValue, appValue);
                }
                application = (Application) instCacher.get(appValue);
            } else {
                application = null;
            }
            // Unlike its parts, the UiSource itself is not put in instCacher, so each event gets a
            // new UiSource even when sender and application are shared.
            UiSource uiSourceValue = new UiSource(sender,
                    application);
            source = uiSourceValue;
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if (root.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = root.get("timeContext");
            final Timestamp timestamp;
            // asLong(0L) accepts a number or numeric text; any other text becomes timestamp 0, not
            // null. Timestamp is not cached on its own, but the TimeContext holding it is.
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                long timestampValue = timestampNode.asLong(0L);
                Timestamp timestampInst = new Timestamp(timestampValue);
                timestamp = timestampInst;
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            // Time zone text is interned and wrapped like the sender ids.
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
            // Equal TimeContext values, as judged by its equals and hashCode, share one instance.
            // Each new distinct timestamp-and-zone value adds an entry to instCacher, and nothing
            // here removes entries.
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
            // The tags version is parsed by the same steps as the application version and uses the
            // same cache, so an application version and a tags version with equal parts resolve to
            // one Version object.
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                final int majorVersion;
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
                // asBoolean(false) gives true for a JSON true or the text "true"; a missing key or
                // other text gives false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, does not parse text: a numeric priority 5 gives
                // EventPriority(5), but the string "5" gives EventPriority(0). The priority is not
                // cached on its own.
                priority = new EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }
            EventTagType tagsVal = new EventTagType(version,
                    deprecated,
                    priority);
            // The whole tag set is cached after its Version, so EventTagType values with equal
            // version, flag and priority share one instance.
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
            // A missing sequence number becomes 0, so an explicit 0 cannot be told apart from an
            // absent one.
            sequenceNumber = root.get("sequenceNumber").asLong(0L);
        } else {
            sequenceNumber = 0L;
        }
        final String packageName;
        // packageName is interned through strValuesCacher but, being a plain String, is not put in
        // instCacher.
        if (root.hasNonNull("packageName")) {
            String value = root.get("packageName").textValue();
            if (strValuesCacher.containsKey(value)) {
                value = strValuesCacher.get(value);
            } else {
                strValuesCacher.put(value, value);
            }
            packageName = value;
        } else {
            packageName = null;
        }
        final SystemDefaultBrowserType hasDefaultBrowser;
        if (root.hasNonNull("hasDefaultBrowser")) {
            // SystemDefaultBrowserType.valueOf receives the raw text, so it must match an accepted
            // name exactly.
            hasDefaultBrowser = SystemDefaultBrowserType.valueOf(root.get("hasDefaultBrowser").textValue());
        } else {
            hasDefaultBrowser = null;
        }
        // Every setter is called, including with nulls and zeros, so absent JSON blocks reach the
        // built event as explicit null or 0 values.
        builder.source(source);
        builder.timeContext(timeContext);
        builder.tags(tags);
        builder.sequenceNumber(sequenceNumber);
        builder.packageName(packageName);
        builder.hasDefaultBrowser(hasDefaultBrowser);
        return builder.build();
    }
}
