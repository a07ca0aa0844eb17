/*
 * Builds a MordaContentScrolledEvent from a flat JSON object whose keys are whole dotted paths
 * such as "source.sender.uuid" instead of nested objects. The single static parse reads each path
 * with hasNonNull and falls back to null or zero when the path is absent. It assembles the event
 * from the bottom up: sender ids into a UserId, then name, version and type into an Application,
 * then timestamp and zone into a TimeContext, then the tags, and finally the sequence number and
 * scope, all handed to the event builder. Both maps come from the caller and are read and written
 * on every call. interningCache maps each string to one shared copy, and canonicalizingCache maps
 * each value object to the first equal instance seen, so repeated events reuse the same objects.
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
import ru.yandex.se.log.MordaContentScrolledEvent;
import ru.yandex.se.log.MordaContentScrolledEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * Holds no state of its own; everything parse remembers between calls lives in the two maps the
 * caller passes in.
 */
public final class MordaContentScrolledEventFlatJsonParserHelper {
    // Strings are shared through interningCache, value objects through canonicalizingCache.
    public static BaseEvent parse(
        final JsonNode node,
        final Map<String, String> interningCache,
        final Map<Object, Object> canonicalizingCache
    ) {
        // Every sender id is optional, yet a UserId is always built here. An event with none of
        // the six sender paths still gets a UserId whose parts are all null, and all such events
        // share one canonical instance.
        UserId interned0;
        {
            UniversalUserId interned1;
            {
                UniversalUserId uuid = null;
                // hasNonNull is false both when the key is missing and when it holds JSON null, so
                // either case leaves uuid null. asText turns a numeric value into its decimal
                // text, so 42 and "42" intern to the same string.
                if (node.hasNonNull("source.sender.uuid")) {
                    String interned;
                    {
                        String uuid1 = node.get("source.sender.uuid").asText();
                        // The first occurrence of a string becomes the shared copy, and later
                        // equal strings are swapped for it, so two events with the same uuid hold
                        // one String object.
                        if (interningCache.containsKey(uuid1)) {
                            interned = interningCache.get(uuid1);
                        } else {
                            interned = uuid1;
                            interningCache.put(uuid1, uuid1);
                        }
                    }
                    uuid = new UniversalUserId(interned);
                }
                interned1 = uuid;
            }
            // The yuid, pid, did, fuid and pid2 blocks repeat the uuid steps with their own paths
            // and wrapper types; only the strings are shared, and a new wrapper is made each time.
            YandexUserId interned2;
            {
                YandexUserId yuid = null;
                if (node.hasNonNull("source.sender.yuid")) {
                    String interned;
                    {
                        String yuid1 = node.get("source.sender.yuid").asText();
                        if (interningCache.containsKey(yuid1)) {
                            interned = interningCache.get(yuid1);
                        } else {
                            interned = yuid1;
                            interningCache.put(yuid1, yuid1);
                        }
                    }
                    yuid = new YandexUserId(interned);
                }
                interned2 = yuid;
            }
            PlatformId interned3;
            {
                PlatformId pid = null;
                if (node.hasNonNull("source.sender.pid")) {
                    String interned;
                    {
                        String pid1 = node.get("source.sender.pid").asText();
                        if (interningCache.containsKey(pid1)) {
                            interned = interningCache.get(pid1);
                        } else {
                            interned = pid1;
                            interningCache.put(pid1, pid1);
                        }
                    }
                    pid = new PlatformId(interned);
                }
                interned3 = pid;
            }
            DeviceId interned4;
            {
                DeviceId did = null;
                if (node.hasNonNull("source.sender.did")) {
                    String interned;
                    {
                        String did1 = node.get("source.sender.did").asText();
                        if (interningCache.containsKey(did1)) {
                            interned = interningCache.get(did1);
                        } else {
                            interned = did1;
                            interningCache.put(did1, did1);
                        }
                    }
                    did = new DeviceId(interned);
                }
                interned4 = did;
            }
            FlashId interned5;
            {
                FlashId fuid = null;
                if (node.hasNonNull("source.sender.fuid")) {
                    String interned;
                    {
                        String fuid1 = node.get("source.sender.fuid").asText();
                        if (interningCache.containsKey(fuid1)) {
                            interned = interningCache.get(fuid1);
                        } else {
                            interned = fuid1;
                            interningCache.put(fuid1, fuid1);
                        }
                    }
                    fuid = new FlashId(interned);
                }
                interned5 = fuid;
            }
            PlatformId2 interned6;
            {
                PlatformId2 pid2 = null;
                if (node.hasNonNull("source.sender.pid2")) {
                    String interned;
                    {
                        String pid21 = node.get("source.sender.pid2").asText();
                        if (interningCache.containsKey(pid21)) {
                            interned = interningCache.get(pid21);
                        } else {
                            interned = pid21;
                            interningCache.put(pid21, pid21);
                        }
                    }
                    pid2 = new PlatformId2(interned);
                }
                interned6 = pid2;
            }

            UserId tmp = new UserId(
                interned1,
                interned2,
                interned3,
                interned4,
                interned5,
                interned6
            );

            // The map's equality lookup decides whether an equal UserId was seen before. If so,
            // that earlier instance is reused and tmp is dropped; otherwise tmp is stored as its
            // own key and value and becomes the instance later events get.
            if (canonicalizingCache.containsKey(tmp)) {
                interned0 = (UserId) canonicalizingCache.get(tmp);
            } else {
                interned0 = tmp;
                canonicalizingCache.put(tmp, tmp);
            }
        }
        // Looks the value up again by itself. interned0 was either just fetched from the map or
        // just stored as its own key, so this returns the canonical instance. The same second
        // lookup follows each canonicalized value below.
        UserId canonical0 = (UserId) canonicalizingCache.get(interned0);
        Application interned11;
        {
            {
                String interned9;
                {
                    String interned10 = null;
                    {
                        // Unlike the id paths, the name is read with textValue, which gives null
                        // for a non-string JSON value instead of its text, so a numeric name is
                        // not turned into digits.
                        if (node.hasNonNull("source.application.name")) {
                            {
                                String name1 = node.get("source.application.name").textValue();
                                if (interningCache.containsKey(name1)) {
                                    interned10 = interningCache.get(name1);
                                } else {
                                    interned10 = name1;
                                    interningCache.put(name1, name1);
                                }
                            }
                        }
                    }
                    interned9 = interned10;
                }
                Version interned12;
                {
                    Version version = null;
                    // Each version part defaults to 0 when absent. The value is read as text and
                    // parsed as a long, so "12" and 12 both give 12, while non-numeric text throws
                    // NumberFormatException out of parse; the cast to int then keeps only the low
                    // 32 bits of the long.
                    int majorVersion = 0;
                    if (node.hasNonNull("source.application.version.majorVersion")) {
                        majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
                    }
                    int minorVersion = 0;
                    if (node.hasNonNull("source.application.version.minorVersion")) {
                        minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
                    }
                    int revision = 0;
                    if (node.hasNonNull("source.application.version.revision")) {
                        revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
                    }
                    int build = 0;
                    if (node.hasNonNull("source.application.version.build")) {
                        build = (int) Long.parseLong(node.get("source.application.version.build").asText());
                    }
                    VersionTag interned13;
                    {
                        VersionTag versionTag = null;
                        VersionTag interned;
                        {
                            // A VersionTag is always built, even with both tag paths absent,
                            // giving a tag with a null type and index 0. It is canonicalized like
                            // every other value object here.
                            VersionTag tmp = null;
                            VersionMeta tagType = null;
                            if (node.hasNonNull("source.application.version.versionTag.tagType")) {
                                // valueOf needs the exact constant name. An unknown name throws
                                // IllegalArgumentException, and a non-string value gives textValue
                                // null, which valueOf rejects with NullPointerException.
                                tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
                            }
                            int tagIndex = 0;
                            if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
                                tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
                            }
                            tmp = new VersionTag(
                                tagType,
                                tagIndex
                            );

                            if (canonicalizingCache.containsKey(tmp)) {
                                interned = (VersionTag) canonicalizingCache.get(tmp);
                            } else {
                                interned = tmp;
                                canonicalizingCache.put(tmp, tmp);
                            }
                        }
                        versionTag = interned;
                        interned13 = versionTag;
                    }
                    // The nested tag is made canonical before the Version is built around it. The
                    // Version is then compared and stored with canonical parts, so equal versions
                    // from different events share the tag object as well.
                    VersionTag canonical4 = (VersionTag) canonicalizingCache.get(interned13);
                    Version tmp = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        canonical4
                    );

                    // The application Version is always built, since every part has a default;
                    // with no version paths at all it holds 0, 0, 0, 0 and the default tag.
                    if (canonicalizingCache.containsKey(tmp)) {
                        version = (Version) canonicalizingCache.get(tmp);
                    } else {
                        version = tmp;
                        canonicalizingCache.put(tmp, tmp);
                    }
                    interned12 = version;
                }
                Version canonical2 = (Version) canonicalizingCache.get(interned12);
                ApplicationType interned14;
                {
                    ApplicationType applicationType = null;
                    if (node.hasNonNull("source.application.type")) {
                        // The same valueOf rule holds for the application type: an unknown or
                        // non-string type throws instead of becoming null.
                        applicationType = ApplicationType.valueOf(node.get("source.application.type").textValue());
                    }
                    interned14 = applicationType;
                }
                Application tmp = new Application(
                    interned9,
                    canonical2,
                    interned14
                );

                // The Application is keyed by its name, canonical Version and type together, so
                // two events differing only in version get different Application instances.
                if (canonicalizingCache.containsKey(tmp)) {
                    interned11 = (Application) canonicalizingCache.get(tmp);
                } else {
                    interned11 = tmp;
                    canonicalizingCache.put(tmp, tmp);
                }
            }
        }
        Application canonical5 = (Application) canonicalizingCache.get(interned11);
        // The ApplicationSource is not canonicalized; a new one is made for each event around the
        // shared UserId and Application.
        ApplicationSource applicationSource = new ApplicationSource(
            canonical0,
            canonical5
        );

        TimeContext interned18;
        {
            Timestamp interned15;
            {
                Timestamp timestamp = null;
                // The timestamp is parsed from text as a long with no narrowing, so 123456 and
                // "123456" both give 123456; non-numeric text throws NumberFormatException.
                if (node.hasNonNull("timeContext.timestamp")) {
                    JsonNode timestamp1 = node.get("timeContext.timestamp");
                    { timestamp = new Timestamp(Long.parseLong(timestamp1.asText())); }
                }
                interned15 = timestamp;
            }
            TimeZone interned17;
            {
                TimeZone tz = null;
                if (node.hasNonNull("timeContext.tz")) {
                    String interned;
                    {
                        String tz1 = node.get("timeContext.tz").asText();
                        if (interningCache.containsKey(tz1)) {
                            interned = interningCache.get(tz1);
                        } else {
                            interned = tz1;
                            interningCache.put(tz1, tz1);
                        }
                    }
                    tz = new TimeZone(interned);
                }
                interned17 = tz;
            }

            // TimeContext is always built. With neither path present it holds two nulls and is
            // still canonicalized, so all such events share one instance.
            TimeContext tmp = new TimeContext(
                interned15,
                interned17
            );

            if (canonicalizingCache.containsKey(tmp)) {
                interned18 = (TimeContext) canonicalizingCache.get(tmp);
            } else {
                interned18 = tmp;
                canonicalizingCache.put(tmp, tmp);
            }
        }
        TimeContext canonical6 = (TimeContext) canonicalizingCache.get(interned18);
        // The tag version parts follow the same default-0 and parse-then-narrow rules as the
        // application version, but are read from the tags.version.* paths, so the two versions are
        // independent.
        int versionMajorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            versionMajorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int versionMinorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            versionMinorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int versionRevision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            versionRevision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int versionBuild = 0;
        if (node.hasNonNull("tags.version.build")) {
            versionBuild = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionTag interned20;
        {
            VersionTag versionTag = null;
            VersionTag interned;
            {
                VersionTag tmp = null;
                VersionMeta versionTagTagType = null;
                // An unknown or non-string tag type throws here as well, aborting the whole event.
                if (node.hasNonNull("tags.version.versionTag.tagType")) {
                    versionTagTagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
                }
                int versionTagTagIndex = 0;
                if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
                    versionTagTagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
                }
                tmp = new VersionTag(
                    versionTagTagType,
                    versionTagTagIndex
                );

                if (canonicalizingCache.containsKey(tmp)) {
                    interned = (VersionTag) canonicalizingCache.get(tmp);
                } else {
                    interned = tmp;
                    canonicalizingCache.put(tmp, tmp);
                }
            }
            versionTag = interned;
            interned20 = versionTag;
        }
        // The tag's VersionTag is canonicalized before the tag Version is built around it, in the
        // same order as for the application version.
        VersionTag canonical8 = (VersionTag) canonicalizingCache.get(interned20);
        Version interned19;
        {
            Version tmp = new Version(
                versionMajorVersion,
                versionMinorVersion,
                versionRevision,
                versionBuild,
                canonical8
            );

            if (canonicalizingCache.containsKey(tmp)) {
                interned19 = (Version) canonicalizingCache.get(tmp);
            } else {
                interned19 = tmp;
                canonicalizingCache.put(tmp, tmp);
            }
        }
        Version canonical7 = (Version) canonicalizingCache.get(interned19);
        // Boolean.parseBoolean gives true only for the text "true" in any letter case; any other
        // text, such as "1" or "yes", gives false.
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority interned21;
        {
            EventPriority priority = null;
            // Priority stays null when absent, unlike the numeric parts that default to 0. A
            // present value is parsed as a long and narrowed to int.
            if (node.hasNonNull("tags.priority")) {
                JsonNode priority1 = node.get("tags.priority");
                { priority = new EventPriority((int) Long.parseLong(priority1.asText())); }
            }
            interned21 = priority;
        }
        EventTagType interned16;
        {
            EventTagType tmp = new EventTagType(
                canonical7,
                deprecated,
                interned21
            );

            // The tags are canonicalized as a whole after their Version, so events with equal
            // version, deprecated flag and priority share one EventTagType.
            if (canonicalizingCache.containsKey(tmp)) {
                interned16 = (EventTagType) canonicalizingCache.get(tmp);
            } else {
                interned16 = tmp;
                canonicalizingCache.put(tmp, tmp);
            }
        }
        EventTagType canonical3 = (EventTagType) canonicalizingCache.get(interned16);
        // sequenceNumber defaults to 0 and, being a long, is parsed without narrowing.
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        ScopeType scope = null;
        // scope is the only top-level value left null when absent; a present but unknown name
        // throws through valueOf.
        if (node.hasNonNull("scope")) {
            scope = ScopeType.valueOf(node.get("scope").textValue());
        }
        // The builder receives the per-event ApplicationSource plus the canonical TimeContext and
        // EventTagType, so among the objects built here only the source wrapper is unique to this
        // event.
        return new MordaContentScrolledEvent$Builder()
            .source(applicationSource)
            .timeContext(canonical6)
            .tags(canonical3)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .build();
    }
}
