/*
 * Turns one nested JSON event object into a LockScreenNotificationOpenNotificationSettingsEvent.
 * It reads the members source, timeContext, tags, sequenceNumber and accepted, and hands them to
 * the event builder. Each sub-object is assembled bottom-up: leaf strings and numbers first, then
 * the value object holding them, then its parent. Identifiers feed UserId, version fields feed
 * VersionTag and then Version, and those feed Application and EventTagType. The two
 * caller-supplied maps persist across calls: stringCache keeps one String instance per distinct
 * text and objectCache keeps one instance per equal value object, so repeated events share
 * objects. A missing or JSON-null member leaves its field null, zero or false.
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
import ru.yandex.se.log.LockScreenNotificationOpenNotificationSettingsEvent;
import ru.yandex.se.log.LockScreenNotificationOpenNotificationSettingsEvent$Builder;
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
 * Holds no state of its own; the only shared state is the pair of cache maps passed into parse.
 */
public final class LockScreenNotificationOpenNotificationSettingsEventJsonParserHelper {

    /**
     * Expects an object node and two writable maps, because every cache miss calls put. An unknown
     * enum name for tagType or type makes valueOf throw IllegalArgumentException, and no event is
     * returned.
     */
    public static BaseEvent parse(
        final JsonNode event, final Map<String, String> stringCache, final Map<Object, Object> objectCache)
    {
        /* ================================= BEGIN PARSE JSON ============================================== */
        /* :: LockScreenNotificationOpenNotificationSettingsEvent */

        UiSource source = null;
        // Each do { } while (false) runs exactly once; break acts as an early exit that skips a
        // member and leaves the variable declared just above at its default.
        do {
            final JsonNode sourceValue = event.get("source");
            // get returns null when the key is absent, and isNull catches an explicit JSON null.
            // In both cases source stays null and the builder receives null for it.
            if (sourceValue == null || sourceValue.isNull()) {
                break;
            }

            UserId sender = null;
            do {
                final JsonNode senderValue = sourceValue.get("sender");
                if (senderValue == null || senderValue.isNull()) {
                    break;
                }

                // The six identifiers are independent: any subset may be present, and the ones
                // that are missing stay null inside the UserId.
                UniversalUserId uuid = null;
                YandexUserId yuid = null;
                PlatformId pid = null;
                DeviceId did = null;
                FlashId fuid = null;
                PlatformId2 pid2 = null;

                do {
                    final JsonNode uuidValue = senderValue.get("uuid");
                    if (uuidValue == null || uuidValue.isNull()) {
                        break;
                    }
                    // textValue returns the string only for a JSON string node. The cache check
                    // then swaps in an earlier equal String, so two events carrying the same uuid
                    // text end up holding one shared String instance.
                    String value = uuidValue.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    uuid = new UniversalUserId(value);
                } while (false);
                do {
                    final JsonNode yuidValue = senderValue.get("yuid");
                    if (yuidValue == null || yuidValue.isNull()) {
                        break;
                    }
                    String value = yuidValue.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    yuid = new YandexUserId(value);
                } while (false);
                do {
                    final JsonNode pidValue = senderValue.get("pid");
                    if (pidValue == null || pidValue.isNull()) {
                        break;
                    }
                    String value = pidValue.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    pid = new PlatformId(value);
                } while (false);
                do {
                    final JsonNode didValue = senderValue.get("did");
                    if (didValue == null || didValue.isNull()) {
                        break;
                    }
                    String value = didValue.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    did = new DeviceId(value);
                } while (false);
                do {
                    final JsonNode fuidValue = senderValue.get("fuid");
                    if (fuidValue == null || fuidValue.isNull()) {
                        break;
                    }
                    String value = fuidValue.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    fuid = new FlashId(value);
                } while (false);
                do {
                    final JsonNode pid2Value = senderValue.get("pid2");
                    if (pid2Value == null || pid2Value.isNull()) {
                        break;
                    }
                    String value = pid2Value.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    pid2 = new PlatformId2(value);
                } while (false);

                // A UserId is built whenever a sender object exists, even one with none of the six
                // ids, which gives a UserId of all nulls. objectCache canonicalizes it: an equal
                // UserId seen earlier replaces the new one, otherwise the new one is stored as
                // both key and value.
                UserId value = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectCache.containsKey(value)) {
                    value = (UserId) objectCache.get(value);
                } else {
                    objectCache.put(value, value);
                }
                // Reading back from the map yields the canonical instance in both branches, since
                // the key now maps either to itself or to the earlier equal object.
                sender = (UserId) objectCache.get(value);
            } while (false);

            Application application = null;
            do {
                final JsonNode applicationValue = sourceValue.get("application");
                if (applicationValue == null || applicationValue.isNull()) {
                    break;
                }

                String name = null;
                Version version = null;
                ApplicationType type = null;

                // The application name goes through the same string interning, but it is kept as a
                // plain String rather than wrapped in an id type.
                do {
                    final JsonNode nameValue = applicationValue.get("name");
                    if (nameValue == null || nameValue.isNull()) {
                        break;
                    }
                    String value = nameValue.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    name = value;
                } while (false);
                do {
                    final JsonNode versionValue = applicationValue.get("version");
                    if (versionValue == null || versionValue.isNull()) {
                        break;
                    }

                    // These defaults of 0 remain for any version part that is absent or null, so a
                    // version object with only majorVersion 3 becomes 3.0.0.0.
                    int majorVersion = 0;
                    int minorVersion = 0;
                    int revision = 0;
                    int build = 0;
                    VersionTag versionTag = null;

                    do {
                        final JsonNode majorVersionValue = versionValue.get("majorVersion");
                        if (majorVersionValue == null || majorVersionValue.isNull()) {
                            break;
                        }
                        // asInt(0) converts JSON numbers and numeric text. Content it cannot
                        // convert, such as "x" or an object, yields 0, and a fractional number
                        // like 2.7 is truncated to 2.
                        majorVersion = majorVersionValue.asInt(0);
                    } while (false);
                    do {
                        final JsonNode minorVersionValue = versionValue.get("minorVersion");
                        if (minorVersionValue == null || minorVersionValue.isNull()) {
                            break;
                        }
                        minorVersion = minorVersionValue.asInt(0);
                    } while (false);
                    do {
                        final JsonNode revisionValue = versionValue.get("revision");
                        if (revisionValue == null || revisionValue.isNull()) {
                            break;
                        }
                        revision = revisionValue.asInt(0);
                    } while (false);
                    do {
                        final JsonNode buildValue = versionValue.get("build");
                        if (buildValue == null || buildValue.isNull()) {
                            break;
                        }
                        build = buildValue.asInt(0);
                    } while (false);
                    // If versionTag is absent, versionTag stays null and the Version is built with
                    // a null tag.
                    do {
                        final JsonNode versionTagValue = versionValue.get("versionTag");
                        if (versionTagValue == null || versionTagValue.isNull()) {
                            break;
                        }

                        VersionMeta tagType = null;
                        int tagIndex = 0;

                        do {
                            final JsonNode tagTypeValue = versionTagValue.get("tagType");
                            if (tagTypeValue == null || tagTypeValue.isNull()) {
                                break;
                            }
                            // valueOf needs the exact constant name, so unknown text throws
                            // IllegalArgumentException. A non-string node makes textValue return
                            // null, and valueOf then throws NullPointerException.
                            VersionMeta value = VersionMeta.valueOf(tagTypeValue.textValue());
                            tagType = value;
                        } while (false);
                        do {
                            final JsonNode tagIndexValue = versionTagValue.get("tagIndex");
                            if (tagIndexValue == null || tagIndexValue.isNull()) {
                                break;
                            }
                            // A missing tagIndex leaves 0. The VersionTag below is still built,
                            // with a null tagType if that was missing too.
                            tagIndex = tagIndexValue.asInt(0);
                        } while (false);

                        // The VersionTag is canonicalized first so that the Version constructed
                        // next holds the shared instance.
                        VersionTag value = new VersionTag(tagType, tagIndex);
                        if (objectCache.containsKey(value)) {
                            value = (VersionTag) objectCache.get(value);
                        } else {
                            objectCache.put(value, value);
                        }
                        versionTag = (VersionTag) objectCache.get(value);
                    } while (false);

                    // The Version is canonicalized the same way. Two events whose versions agree
                    // in all four numbers and in the tag therefore resolve to one stored Version.
                    Version value = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectCache.containsKey(value)) {
                        value = (Version) objectCache.get(value);
                    } else {
                        objectCache.put(value, value);
                    }
                    version = (Version) objectCache.get(value);
                } while (false);
                do {
                    final JsonNode typeValue = applicationValue.get("type");
                    if (typeValue == null || typeValue.isNull()) {
                        break;
                    }
                    // As with VersionMeta, the text must match an ApplicationType constant name
                    // exactly, or valueOf throws.
                    ApplicationType value = ApplicationType.valueOf(typeValue.textValue());
                    type = value;
                } while (false);

                // Any of name, version and type may be null here. The Application is still built
                // and cached whenever an application object exists.
                Application value = new Application(name, version, type);
                if (objectCache.containsKey(value)) {
                    value = (Application) objectCache.get(value);
                } else {
                    objectCache.put(value, value);
                }
                application = (Application) objectCache.get(value);
            } while (false);

            // The UiSource itself is created fresh on each call and not put into objectCache,
            // unlike its two parts.
            UiSource value = new UiSource(sender, application);
            source = value;
        } while (false);
        TimeContext timeContext = null;
        do {
            final JsonNode timeContextValue = event.get("timeContext");
            if (timeContextValue == null || timeContextValue.isNull()) {
                break;
            }

            Timestamp timestamp = null;
            TimeZone tz = null;

            do {
                final JsonNode timestampValue = timeContextValue.get("timestamp");
                if (timestampValue == null || timestampValue.isNull()) {
                    break;
                }
                // asLong(0) reads numbers or numeric text. Unconvertible content gives
                // Timestamp(0) rather than leaving timestamp null.
                Timestamp value = new Timestamp(timestampValue.asLong(0));
                timestamp = value;
            } while (false);
            do {
                final JsonNode tzValue = timeContextValue.get("tz");
                if (tzValue == null || tzValue.isNull()) {
                    break;
                }
                String value = tzValue.textValue();
                if (stringCache.containsKey(value)) {
                    value = stringCache.get(value);
                } else {
                    stringCache.put(value, value);
                }
                // The zone text is interned through stringCache before being wrapped, so events
                // from the same zone share the string.
                tz = new TimeZone(value);
            } while (false);

            // A timeContext object with neither key still produces a TimeContext of two nulls,
            // which is then canonicalized.
            TimeContext value = new TimeContext(timestamp, tz);
            if (objectCache.containsKey(value)) {
                value = (TimeContext) objectCache.get(value);
            } else {
                objectCache.put(value, value);
            }
            timeContext = (TimeContext) objectCache.get(value);
        } while (false);
        EventTagType tags = null;
        do {
            final JsonNode tagsValue = event.get("tags");
            if (tagsValue == null || tagsValue.isNull()) {
                break;
            }

            // The tags version is decoded with the same steps as the application version above,
            // but from the tags object and into separate locals.
            Version version = null;
            boolean deprecated = false;
            EventPriority priority = null;

            do {
                final JsonNode versionValue = tagsValue.get("version");
                if (versionValue == null || versionValue.isNull()) {
                    break;
                }

                int majorVersion = 0;
                int minorVersion = 0;
                int revision = 0;
                int build = 0;
                VersionTag versionTag = null;

                do {
                    final JsonNode majorVersionValue = versionValue.get("majorVersion");
                    if (majorVersionValue == null || majorVersionValue.isNull()) {
                        break;
                    }
                    majorVersion = majorVersionValue.asInt(0);
                } while (false);
                do {
                    final JsonNode minorVersionValue = versionValue.get("minorVersion");
                    if (minorVersionValue == null || minorVersionValue.isNull()) {
                        break;
                    }
                    minorVersion = minorVersionValue.asInt(0);
                } while (false);
                do {
                    final JsonNode revisionValue = versionValue.get("revision");
                    if (revisionValue == null || revisionValue.isNull()) {
                        break;
                    }
                    revision = revisionValue.asInt(0);
                } while (false);
                do {
                    final JsonNode buildValue = versionValue.get("build");
                    if (buildValue == null || buildValue.isNull()) {
                        break;
                    }
                    build = buildValue.asInt(0);
                } while (false);
                do {
                    final JsonNode versionTagValue = versionValue.get("versionTag");
                    if (versionTagValue == null || versionTagValue.isNull()) {
                        break;
                    }

                    VersionMeta tagType = null;
                    int tagIndex = 0;

                    do {
                        final JsonNode tagTypeValue = versionTagValue.get("tagType");
                        if (tagTypeValue == null || tagTypeValue.isNull()) {
                            break;
                        }
                        VersionMeta value = VersionMeta.valueOf(tagTypeValue.textValue());
                        tagType = value;
                    } while (false);
                    do {
                        final JsonNode tagIndexValue = versionTagValue.get("tagIndex");
                        if (tagIndexValue == null || tagIndexValue.isNull()) {
                            break;
                        }
                        tagIndex = tagIndexValue.asInt(0);
                    } while (false);

                    VersionTag value = new VersionTag(tagType, tagIndex);
                    if (objectCache.containsKey(value)) {
                        value = (VersionTag) objectCache.get(value);
                    } else {
                        objectCache.put(value, value);
                    }
                    versionTag = (VersionTag) objectCache.get(value);
                } while (false);

                Version value = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectCache.containsKey(value)) {
                    value = (Version) objectCache.get(value);
                } else {
                    objectCache.put(value, value);
                }
                version = (Version) objectCache.get(value);
            } while (false);
            do {
                final JsonNode deprecatedValue = tagsValue.get("deprecated");
                if (deprecatedValue == null || deprecatedValue.isNull()) {
                    break;
                }
                // JSON booleans and the text "true" or "false" convert; any other content falls
                // back to false.
                boolean value = deprecatedValue.asBoolean(false);
                deprecated = value;
            } while (false);
            do {
                final JsonNode priorityValue = tagsValue.get("priority");
                if (priorityValue == null || priorityValue.isNull()) {
                    break;
                }
                // Unlike the other numeric reads, intValue() has no text fallback. A string such
                // as "5" gives EventPriority(0), so only a JSON number sets a real priority.
                EventPriority value = new EventPriority(priorityValue.intValue());
                priority = value;
            } while (false);

            // The version, deprecated flag and priority together form the cache key, so equal tag
            // sets across events share one EventTagType.
            EventTagType value = new EventTagType(version, deprecated, priority);
            if (objectCache.containsKey(value)) {
                value = (EventTagType) objectCache.get(value);
            } else {
                objectCache.put(value, value);
            }
            tags = (EventTagType) objectCache.get(value);
        } while (false);
        long sequenceNumber = 0;
        do {
            final JsonNode sequenceNumberValue = event.get("sequenceNumber");
            if (sequenceNumberValue == null || sequenceNumberValue.isNull()) {
                break;
            }
            // sequenceNumber is read as a full long with no narrowing. Unconvertible content gives
            // 0, the same as when the member is missing.
            long value = sequenceNumberValue.asLong(0);
            sequenceNumber = value;
        } while (false);
        boolean accepted = false;
        do {
            final JsonNode acceptedValue = event.get("accepted");
            if (acceptedValue == null || acceptedValue.isNull()) {
                break;
            }
            boolean value = acceptedValue.asBoolean(false);
            accepted = value;
        } while (false);

        // The builder receives null for any of source, timeContext or tags that was missing from
        // the input, and 0 or false for the two scalars.
        return new LockScreenNotificationOpenNotificationSettingsEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .accepted(accepted)
            .build();
        /* ================================= END PARSE JSON ================================================ */
    }
}
