/*
 * Builds a UserLocaleEvent from nested JSON in which source, timeContext and tags are sub-objects
 * holding their own fields. Each group is optional: a missing or JSON-null group leaves the
 * matching event part null, and inside a present group each missing field gives null or a default
 * of 0 or false. Identifier, time zone and locale strings are looked up in stringsCache and
 * composite values in objectsCache, so equal values across events share one instance, and both
 * maps grow with each new value seen.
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
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.UserLocaleEvent;
import ru.yandex.se.log.UserLocaleEvent$Builder;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class UserLocaleEventJsonParserHelper {

    // Equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(final JsonNode rawData, final Map<String, String> stringsCache, final Map<Object, Object> objectsCache) {
        DeviceSource sourceRef;
        // A present source node always yields a DeviceSource, even when neither sender nor
        // platform is inside it.
        if (rawData.hasNonNull("source")) {
            final JsonNode sourceNode = rawData.get("source");
            UserId senderRef;
            // Without a sender object the source keeps a null sender, and no UserId is created or
            // cached.
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns the string only for a textual node; for a number or other
                    // node type it returns null, unlike the asText used by the flat form.
                    String uuidStr = senderNode.get("uuid").textValue();
                    // Interning step: an earlier equal string is reused, or this one is stored as
                    // the shared copy for later events.
                    if (stringsCache.containsKey(uuidStr)) {
                        uuidStr = stringsCache.get(uuidStr);
                    } else {
                        stringsCache.put(uuidStr, uuidStr);
                    }
                    uuid = new UniversalUserId(uuidStr);
                } else {
                    uuid = null;
                }
                YandexUserId yuid;
                if (senderNode.hasNonNull("yuid")) {
                    String yuidStr = senderNode.get("yuid").textValue();
                    if (stringsCache.containsKey(yuidStr)) {
                        yuidStr = stringsCache.get(yuidStr);
                    } else {
                        stringsCache.put(yuidStr, yuidStr);
                    }
                    yuid = new YandexUserId(yuidStr);
                } else {
                    yuid = null;
                }
                PlatformId pid;
                if (senderNode.hasNonNull("pid")) {
                    String pidStr = senderNode.get("pid").textValue();
                    if (stringsCache.containsKey(pidStr)) {
                        pidStr = stringsCache.get(pidStr);
                    } else {
                        stringsCache.put(pidStr, pidStr);
                    }
                    pid = new PlatformId(pidStr);
                } else {
                    pid = null;
                }
                DeviceId did;
                if (senderNode.hasNonNull("did")) {
                    String didStr = senderNode.get("did").textValue();
                    if (stringsCache.containsKey(didStr)) {
                        didStr = stringsCache.get(didStr);
                    } else {
                        stringsCache.put(didStr, didStr);
                    }
                    did = new DeviceId(didStr);
                } else {
                    did = null;
                }
                FlashId fuid;
                if (senderNode.hasNonNull("fuid")) {
                    String fuidStr = senderNode.get("fuid").textValue();
                    if (stringsCache.containsKey(fuidStr)) {
                        fuidStr = stringsCache.get(fuidStr);
                    } else {
                        stringsCache.put(fuidStr, fuidStr);
                    }
                    fuid = new FlashId(fuidStr);
                } else {
                    fuid = null;
                }
                PlatformId2 pid2;
                if (senderNode.hasNonNull("pid2")) {
                    String pid2Str = senderNode.get("pid2").textValue();
                    if (stringsCache.containsKey(pid2Str)) {
                        pid2Str = stringsCache.get(pid2Str);
                    } else {
                        stringsCache.put(pid2Str, pid2Str);
                    }
                    pid2 = new PlatformId2(pid2Str);
                } else {
                    pid2 = null;
                }
                // Once a sender object exists, a UserId is built even if all six ids inside it are
                // null, and then interned by equality.
                UserId sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectsCache.containsKey(sender)) {
                    sender = (UserId) objectsCache.get(sender);
                } else {
                    objectsCache.put(sender, sender);
                }
                // After the reuse or put, the map returns the same instance that sender already
                // refers to.
                senderRef = (UserId) objectsCache.get(sender);
            } else {
                senderRef = null;
            }
            // The platform text is converted with Platform.valueOf only when present; otherwise
            // the platform is null.
            final Platform platformRef = sourceNode.hasNonNull("platform")
                    ? Platform.valueOf(sourceNode.get("platform").textValue()) : null;
            sourceRef = new DeviceSource(senderRef, platformRef);
        } else {
            sourceRef = null;
        }
        TimeContext timeContextRef;
        if (rawData.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = rawData.get("timeContext");
            Timestamp timestampRef;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) reads a numeric node directly and parses a textual one, falling back
                // to 0 when the text is not a number, so "abc" gives a Timestamp of 0 instead of
                // an error.
                timestampRef = new Timestamp(timestampNode.asLong(0L));
            } else {
                timestampRef = null;
            }
            TimeZone zone;
            if (timeContextNode.hasNonNull("tz")) {
                String tzStr = timeContextNode.get("tz").textValue();
                if (stringsCache.containsKey(tzStr)) {
                    tzStr = stringsCache.get(tzStr);
                } else {
                    stringsCache.put(tzStr, tzStr);
                }
                zone = new TimeZone(tzStr);
            } else {
                zone = null;
            }
            // TimeContext is interned whenever the timeContext node exists, even if both timestamp
            // and zone inside it are null.
            TimeContext obj = new TimeContext(timestampRef, zone);
            if (objectsCache.containsKey(obj)) {
                obj = (TimeContext) objectsCache.get(obj);
            } else {
                objectsCache.put(obj, obj);
            }
            timeContextRef = (TimeContext) objectsCache.get(obj);
        } else {
            timeContextRef = null;
        }
        EventTagType tagsRef;
        if (rawData.hasNonNull("tags")) {
            final JsonNode tagsNode = rawData.get("tags");
            Version versionRef;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                // Version numbers use asInt(0): absent, null or unparsable values become 0, while
                // a textual "3" reads as 3.
                final int majorVersionRef = versionNode.hasNonNull("majorVersion")
                        ? versionNode.get("majorVersion").asInt(0) : 0;
                final int minorVersionRef = versionNode.hasNonNull("minorVersion")
                        ? versionNode.get("minorVersion").asInt(0) : 0;
                final int revisionRef = versionNode.hasNonNull("revision")
                        ? versionNode.get("revision").asInt(0) : 0;
                final int buildRef = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                VersionTag versionTagRef;
                // Without a versionTag node the tag is null here, whereas the flat parsers always
                // build VersionTag(null, 0).
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    final VersionMeta tagTypeRef = versionTagNode.hasNonNull("tagType")
                            ? VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
                    final int tagIndexRef = versionTagNode.hasNonNull("tagIndex")
                            ? versionTagNode.get("tagIndex").asInt(0) : 0;
                    // The tag is interned before the Version that contains it, so the Version is
                    // built from the shared tag instance.
                    VersionTag obj2 = new VersionTag(tagTypeRef, tagIndexRef);
                    if (objectsCache.containsKey(obj2)) {
                        obj2 = (VersionTag) objectsCache.get(obj2);
                    } else {
                        objectsCache.put(obj2, obj2);
                    }
                    versionTagRef = (VersionTag) objectsCache.get(obj2);
                } else {
                    versionTagRef = null;
                }
                // A missing version node leaves versionRef null, but when the node exists the
                // Version is built even if every number defaulted to 0.
                Version obj3 = new Version(majorVersionRef, minorVersionRef, revisionRef, buildRef, versionTagRef);
                if (objectsCache.containsKey(obj3)) {
                    obj3 = (Version) objectsCache.get(obj3);
                } else {
                    objectsCache.put(obj3, obj3);
                }
                versionRef = (Version) objectsCache.get(obj3);
            } else {
                versionRef = null;
            }
            // asBoolean(false) gives true for a JSON true or the text "true"; a missing field
            // gives false.
            final boolean deprecatedRef = tagsNode.hasNonNull("deprecated")
                    ? tagsNode.get("deprecated").asBoolean(false) : false;
            EventPriority priorityRef;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue does not parse text: a numeric node gives its value, while a textual
                // priority such as "5" gives 0, unlike the fields read with asInt.
                priorityRef = new EventPriority(priorityNode.intValue());
            } else {
                priorityRef = null;
            }
            // The tag record is interned last, from its already shared version and the priority,
            // which may each be null.
            EventTagType obj4 = new EventTagType(versionRef, deprecatedRef, priorityRef);
            if (objectsCache.containsKey(obj4)) {
                obj4 = (EventTagType) objectsCache.get(obj4);
            } else {
                objectsCache.put(obj4, obj4);
            }
            tagsRef = (EventTagType) objectsCache.get(obj4);
        } else {
            tagsRef = null;
        }
        // A missing, null or unparsable sequence number becomes 0 through asLong(0L).
        final long sequenceNumberRef = rawData.hasNonNull("sequenceNumber")
                ? rawData.get("sequenceNumber").asLong(0L) : 0L;
        Locale locale;
        if (rawData.hasNonNull("locale")) {
            // A locale that is not a JSON string yields null from textValue before the interning
            // step.
            String localeStr = rawData.get("locale").textValue();
            if (stringsCache.containsKey(localeStr)) {
                localeStr = stringsCache.get(localeStr);
            } else {
                stringsCache.put(localeStr, localeStr);
            }
            locale = new Locale(localeStr);
        } else {
            locale = null;
        }
        // Any of source, time context, tags and locale may be null here, depending on which
        // top-level fields were present.
        return new UserLocaleEvent$Builder().source(sourceRef).timeContext(timeContextRef).tags(tagsRef)
                .sequenceNumber(sequenceNumberRef).locale(locale).build();

    }

}
