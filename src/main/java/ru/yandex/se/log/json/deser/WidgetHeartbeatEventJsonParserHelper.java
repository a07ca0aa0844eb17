/*
 * Builds a WidgetHeartbeatEvent from a nested JSON tree. The tree holds source (with sender and
 * application), timeContext, tags, and the scalar fields sequenceNumber and widgetType. Parsing
 * runs top down: each leaf value is built before the object that holds it, and the five parts are
 * then passed to a fresh builder. Both maps come from the caller and are shared across calls: each
 * string read is swapped for an equal string already in stringInterner, and each composite value
 * for an equal one already in bodyDistinct, so events parsed with the same maps share instances.
 * An absent or JSON-null object gives a null part, and nothing below it is read.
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
import ru.yandex.se.log.WidgetHeartbeatEvent;
import ru.yandex.se.log.WidgetHeartbeatEvent$Builder;
import ru.yandex.se.log.YandexUserId;

public final class WidgetHeartbeatEventJsonParserHelper {
    /**
     * The json node is dereferenced at once and both maps are written to as a side effect, so they
     * must be mutable; on return they also hold each new string and value met in this event.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> stringInterner, final Map<Object, Object> bodyDistinct) {
        final ApplicationSource source;
        // hasNonNull is false both when the key is missing and when it maps to JSON null, so
        // either case leaves source null and skips the sender and application blocks entirely.
        if (json.hasNonNull("source")) {
            final JsonNode jsonSource = json.get("source");
            final UserId user;
            if (jsonSource.hasNonNull("sender")) {
                final JsonNode jsonUser = jsonSource.get("sender");
                final UniversalUserId universalUuid;
                if (jsonUser.hasNonNull("uuid")) {
                    // textValue returns the string only for a JSON text node; a number here such
                    // as 42 yields null rather than "42", unlike the asText calls in the flat
                    // parser.
                    String uuid  = jsonUser.get("uuid").textValue();
                    // The first time a string is seen it is stored as its own key and kept; later
                    // equal strings are replaced by that stored instance, so two events with the
                    // same uuid end up holding one String object.
                    if (stringInterner.containsKey(uuid)) {
                        uuid = stringInterner.get(uuid);
                    } else {
                        stringInterner.put(uuid, uuid);
                    }
                    universalUuid = new UniversalUserId(uuid);
                } else {
                    universalUuid = null;
                }
                final YandexUserId yuid;
                if (jsonUser.hasNonNull("yuid")) {
                    String yuid_  = jsonUser.get("yuid").textValue();
                    if (stringInterner.containsKey(yuid_)) {
                        yuid_ = stringInterner.get(yuid_);
                    } else {
                        stringInterner.put(yuid_, yuid_);
                    }
                    yuid = new YandexUserId(yuid_);
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (jsonUser.hasNonNull("pid")) {
                    String pid_  = jsonUser.get("pid").textValue();
                    if (stringInterner.containsKey(pid_)) {
                        pid_ = stringInterner.get(pid_);
                    } else {
                        stringInterner.put(pid_, pid_);
                    }
                    pid = new PlatformId(pid_);
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (jsonUser.hasNonNull("did")) {
                    String did_  = jsonUser.get("did").textValue();
                    if (stringInterner.containsKey(did_)) {
                        did_ = stringInterner.get(did_);
                    } else {
                        stringInterner.put(did_, did_);
                    }
                    did = new DeviceId(did_);
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (jsonUser.hasNonNull("fuid")) {
                    String fuid_  = jsonUser.get("fuid").textValue();
                    if (stringInterner.containsKey(fuid_)) {
                        fuid_ = stringInterner.get(fuid_);
                    } else {
                        stringInterner.put(fuid_, fuid_);
                    }
                    fuid = new FlashId(fuid_);
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (jsonUser.hasNonNull("pid2")) {
                    String pid2_  = jsonUser.get("pid2").textValue();
                    if (stringInterner.containsKey(pid2_)) {
                        pid2_ = stringInterner.get(pid2_);
                    } else {
                        stringInterner.put(pid2_, pid2_);
                    }
                    pid2 = new PlatformId2(pid2_);
                } else {
                    pid2 = null;
                }
                // The UserId is built whenever the sender object exists, even if all six ids are
                // absent: "sender": {} gives UserId(null, null, null, null, null, null).
                UserId newUser = new UserId(universalUuid, yuid, pid, did, fuid, pid2);
                if (bodyDistinct.containsKey(newUser)) {
                    newUser = (UserId)bodyDistinct.get(newUser);
                } else {
                    bodyDistinct.put(newUser, newUser);
                }
                // This lookup returns the instance now stored under this key, which is the earlier
                // equal UserId when one existed and otherwise newUser itself; what counts as equal
                // is whatever UserId's equals and hashCode define.
                user = (UserId)bodyDistinct.get(newUser);
            } else {
                user = null;
            }
            final Application application;
            if (jsonSource.hasNonNull("application")) {
                final JsonNode jsonApplication = jsonSource.get("application");
                final String name;
                if (jsonApplication.hasNonNull("name")) {
                    String name_  = jsonApplication.get("name").textValue();
                    if (stringInterner.containsKey(name_)) {
                        name_ = stringInterner.get(name_);
                    } else {
                        stringInterner.put(name_, name_);
                    }
                    name = name_;
                } else {
                    name = null;
                }
                final Version version;
                if (jsonApplication.hasNonNull("version")) {
                    final JsonNode jsonVersion = jsonApplication.get("version");
                    // Each number defaults to 0 when missing or null, and asInt(0) also converts
                    // numeric text such as "7" and yields 0 for text it cannot read. For
                    // {"majorVersion": 3, "build": 12} the result is Version(3, 0, 0, 12,
                    // versionTag).
                    final int majorVersion = (jsonVersion.hasNonNull("majorVersion") ? jsonVersion.get("majorVersion").asInt(0) : 0);
                    final int minorVersion = (jsonVersion.hasNonNull("minorVersion") ? jsonVersion.get("minorVersion").asInt(0) : 0);
                    final int revision = (jsonVersion.hasNonNull("revision") ? jsonVersion.get("revision").asInt(0) : 0);
                    final int build = (jsonVersion.hasNonNull("build") ? jsonVersion.get("build").asInt(0) : 0);
                    final VersionTag versionTag;
                    if (jsonVersion.hasNonNull("versionTag")) {
                        final JsonNode jsonVersionTag = jsonVersion.get("versionTag");
                        // The tag type is looked up by exact name through valueOf with no
                        // fallback, so the text must match a VersionMeta name.
                        final VersionMeta tagType = (jsonVersionTag.hasNonNull("tagType") ? VersionMeta.valueOf(jsonVersionTag.get("tagType").textValue()) : null);
                        final int tagIndex = (jsonVersionTag.hasNonNull("tagIndex") ? jsonVersionTag.get("tagIndex").asInt(0) : 0);
                        // The tag is deduplicated before the Version that contains it, so the
                        // Version is built around the shared instance.
                        VersionTag newVersionTag = new VersionTag(tagType, tagIndex);
                        if (bodyDistinct.containsKey(newVersionTag)) {
                            newVersionTag = (VersionTag)bodyDistinct.get(newVersionTag);
                        } else {
                            bodyDistinct.put(newVersionTag, newVersionTag);
                        }
                        versionTag = (VersionTag)bodyDistinct.get(newVersionTag);
                    } else {
                        versionTag = null;
                    }
                    Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (bodyDistinct.containsKey(newVersion)) {
                        newVersion = (Version)bodyDistinct.get(newVersion);
                    } else {
                        bodyDistinct.put(newVersion, newVersion);
                    }
                    version = (Version)bodyDistinct.get(newVersion);
                } else {
                    version = null;
                }
                // As with tagType, the text must name an ApplicationType exactly; a missing or
                // null type leaves the field null.
                final ApplicationType type = (jsonApplication.hasNonNull("type") ? ApplicationType.valueOf(jsonApplication.get("type").textValue()) : null);
                Application newApplication = new Application(name, version, type);
                if (bodyDistinct.containsKey(newApplication)) {
                    newApplication = (Application)bodyDistinct.get(newApplication);
                } else {
                    bodyDistinct.put(newApplication, newApplication);
                }
                application = (Application)bodyDistinct.get(newApplication);
            } else {
                application = null;
            }
            // ApplicationSource is the one composite here not put through bodyDistinct, so each
            // event gets its own source object even when its user and application are shared.
            source = new ApplicationSource(user, application);
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if (json.hasNonNull("timeContext")) {
            final JsonNode jsonTimeContext = json.get("timeContext");
            final Timestamp timestamp;
            if (jsonTimeContext.hasNonNull("timestamp")) {
                final JsonNode jsonTimestamp = jsonTimeContext.get("timestamp");
                // asLong(0) takes a JSON number or numeric text; anything else becomes
                // Timestamp(0), not null, so a null timestamp means only that the key was missing
                // or null.
                timestamp = new Timestamp(jsonTimestamp.asLong(0));
            } else {
                timestamp = null;
            }
            final TimeZone timezone;
            if (jsonTimeContext.hasNonNull("tz")) {
                String timezone_  = jsonTimeContext.get("tz").textValue();
                if (stringInterner.containsKey(timezone_)) {
                    timezone_ = stringInterner.get(timezone_);
                } else {
                    stringInterner.put(timezone_, timezone_);
                }
                timezone = new TimeZone(timezone_);
            } else {
                timezone = null;
            }
            // The TimeContext is built whenever the timeContext object exists, even if both
            // members are null.
            TimeContext newTimeContext = new TimeContext(timestamp, timezone);
            if (bodyDistinct.containsKey(newTimeContext)) {
                newTimeContext = (TimeContext)bodyDistinct.get(newTimeContext);
            } else {
                bodyDistinct.put(newTimeContext, newTimeContext);
            }
            timeContext = (TimeContext)bodyDistinct.get(newTimeContext);
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        if (json.hasNonNull("tags")) {
            final JsonNode jsonTags = json.get("tags");
            // The tags version goes through the same steps as the application version and the same
            // bodyDistinct map, so an equal version appearing in both places resolves to one
            // instance.
            final Version version_;
            if (jsonTags.hasNonNull("version")) {
                final JsonNode jsonVersion = jsonTags.get("version");
                final int majorVersion = (jsonVersion.hasNonNull("majorVersion") ? jsonVersion.get("majorVersion").asInt(0) : 0);
                final int minorVersion = (jsonVersion.hasNonNull("minorVersion") ? jsonVersion.get("minorVersion").asInt(0) : 0);
                final int revision = (jsonVersion.hasNonNull("revision") ? jsonVersion.get("revision").asInt(0) : 0);
                final int build = (jsonVersion.hasNonNull("build") ? jsonVersion.get("build").asInt(0) : 0);
                final VersionTag versionTag;
                if (jsonVersion.hasNonNull("versionTag")) {
                    final JsonNode jsonVersionTag = jsonVersion.get("versionTag");
                    final VersionMeta tagType = (jsonVersionTag.hasNonNull("tagType") ? VersionMeta.valueOf(jsonVersionTag.get("tagType").textValue()) : null);
                    final int tagIndex = (jsonVersionTag.hasNonNull("tagIndex") ? jsonVersionTag.get("tagIndex").asInt(0) : 0);
                    VersionTag newVersionTag = new VersionTag(tagType, tagIndex);
                    if (bodyDistinct.containsKey(newVersionTag)) {
                        newVersionTag = (VersionTag)bodyDistinct.get(newVersionTag);
                    } else {
                        bodyDistinct.put(newVersionTag, newVersionTag);
                    }
                    versionTag = (VersionTag)bodyDistinct.get(newVersionTag);
                } else {
                    versionTag = null;
                }
                Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (bodyDistinct.containsKey(newVersion)) {
                    newVersion = (Version)bodyDistinct.get(newVersion);
                } else {
                    bodyDistinct.put(newVersion, newVersion);
                }
                version_ = (Version)bodyDistinct.get(newVersion);
            } else {
                version_ = null;
            }
            // deprecated is a primitive and defaults to false; asBoolean(false) also accepts text
            // and numbers, and yields false for anything it cannot read.
            final boolean deprecated = (jsonTags.hasNonNull("deprecated") ? jsonTags.get("deprecated").asBoolean(false) : false);
            final EventPriority priority;
            if (jsonTags.hasNonNull("priority")) {
                final JsonNode jsonPriority = jsonTags.get("priority");
                // Unlike the asInt calls above, intValue does not read text: a priority of 5 gives
                // EventPriority(5), but "5" gives EventPriority(0).
                priority = new EventPriority(jsonPriority.intValue());
            } else {
                priority = null;
            }
            // Tags are built whenever the tags object exists, so "tags": {} gives
            // EventTagType(null, false, null).
            EventTagType newTags = new EventTagType(version_, deprecated, priority);
            if (bodyDistinct.containsKey(newTags)) {
                newTags = (EventTagType)bodyDistinct.get(newTags);
            } else {
                bodyDistinct.put(newTags, newTags);
            }
            tags = (EventTagType)bodyDistinct.get(newTags);
        } else {
            tags = null;
        }
        // A missing or null sequenceNumber reads as 0, the same as an explicit 0, so the two
        // cannot be told apart after parsing.
        final long sequenceNumber = (json.hasNonNull("sequenceNumber") ? json.get("sequenceNumber").asLong(0) : 0);
        final String widgetType;
        if (json.hasNonNull("widgetType")) {
            // widgetType is kept as a plain interned String; it is neither wrapped nor put into
            // bodyDistinct.
            String widgetType_  = json.get("widgetType").textValue();
            if (stringInterner.containsKey(widgetType_)) {
                widgetType_ = stringInterner.get(widgetType_);
            } else {
                stringInterner.put(widgetType_, widgetType_);
            }
            widgetType = widgetType_;
        } else {
            widgetType = null;
        }
        // The builder receives the five parts in one chain and build() makes the returned event;
        // nulls from absent parts are passed on as they are.
        final WidgetHeartbeatEvent$Builder event = new WidgetHeartbeatEvent$Builder();
        return event.source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .widgetType(widgetType)
        .build();
    }
}
