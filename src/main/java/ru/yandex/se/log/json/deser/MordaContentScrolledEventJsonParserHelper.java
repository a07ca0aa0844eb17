/*
 * Builds a MordaContentScrolledEvent from nested JSON: source holds sender and application,
 * application holds version and versionTag, and timeContext and tags are objects of their own.
 * parse walks the tree from the top down with hasNonNull checks, and it builds each compound value
 * only when its object is present. A missing source, sender, application, version, versionTag,
 * timeContext or tags leaves that value null instead of an object full of nulls. Strings are
 * shared through the caller's interningCache and compound values through canonicalizingCache, both
 * kept across calls, so equal values from different events end up as one instance. Numbers are
 * read with Jackson's asInt, asLong and intValue, so malformed numbers fall back to defaults
 * instead of throwing.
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
 * Holds no state; everything kept between calls lives in the caller's two maps.
 */
public final class MordaContentScrolledEventJsonParserHelper {
    // Strings are shared through interningCache, value objects through canonicalizingCache.
    public static BaseEvent parse(
        final JsonNode node,
        final Map<String, String> interningCache,
        final Map<Object, Object> canonicalizingCache
    ) {
        // applicationSource stays null when source is missing or JSON null. When source is present
        // an ApplicationSource is always made, even if both sender and application are absent,
        // giving one whose two parts are null.
        ApplicationSource applicationSource = null;
        if (node.hasNonNull("source")) {
            JsonNode source = node.get("source");
            // sender is built only when source.sender is a non-null node; a present sender with
            // none of the six ids still yields a UserId whose parts are all null.
            UserId sender = null;
            if (source.hasNonNull("sender")) {

                JsonNode sender1 = source.get("sender");

                UniversalUserId interned1;
                {
                    UniversalUserId uuid = null;
                    if (sender1.hasNonNull("uuid")) {
                        String interned;
                        {
                            // The ids are read with textValue, so only JSON strings are kept as
                            // text; a numeric id gives null rather than its digits.
                            String uuid1 = sender1.get("uuid").textValue();
                            // The first occurrence of a string is stored as its own key and value
                            // and becomes the shared copy; later equal strings are replaced by it.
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
                // The yuid, pid, did, fuid and pid2 blocks repeat the uuid steps with their own
                // keys and wrapper types; a new wrapper is made each time around the shared
                // string.
                YandexUserId interned2;
                {
                    YandexUserId yuid = null;
                    if (sender1.hasNonNull("yuid")) {
                        String interned;
                        {
                            String yuid1 = sender1.get("yuid").textValue();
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
                    if (sender1.hasNonNull("pid")) {
                        String interned;
                        {
                            String pid1 = sender1.get("pid").textValue();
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
                    if (sender1.hasNonNull("did")) {
                        String interned;
                        {
                            String did1 = sender1.get("did").textValue();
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
                    if (sender1.hasNonNull("fuid")) {
                        String interned;
                        {
                            String fuid1 = sender1.get("fuid").textValue();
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
                    if (sender1.hasNonNull("pid2")) {
                        String interned;
                        {
                            String pid21 = sender1.get("pid2").textValue();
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

                // The map's equality lookup decides reuse. An equal UserId seen earlier is
                // returned in place of tmp; otherwise tmp is stored and becomes the instance
                // handed to later events.
                if (canonicalizingCache.containsKey(tmp)) {
                    sender = (UserId) canonicalizingCache.get(tmp);
                } else {
                    sender = tmp;
                    canonicalizingCache.put(tmp, tmp);
                }
            }
            // The null guard skips the lookup when no sender was present. Otherwise this returns
            // the canonical instance just fetched or stored, and the same guarded lookup follows
            // each optional value below.
            UserId canonical0 = sender != null ? (UserId) canonicalizingCache.get(sender) : null;

            Application application = null;
            if (source.hasNonNull("application")) {
                JsonNode application1 = source.get("application");

                Application interned8;
                {
                    String interned9;
                    {
                        String interned10 = null;
                        {
                            if (application1.hasNonNull("name")) {
                                {
                                    // textValue gives null for a non-string name, so a numeric
                                    // name is not turned into digits.
                                    String name1 = application1.get("name").textValue();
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
                    Version interned19;
                    {
                        Version version = null;
                        // A Version is built only when the version object exists. When it is
                        // absent, canonical7 stays null instead of becoming a version of four
                        // zeros.
                        if (application1.hasNonNull("version")) {
                            JsonNode version1 = application1.get("version");
                            int majorVersion = 0;
                            if (version1.hasNonNull("majorVersion")) {
                                // asInt(0) takes a JSON number as an int and parses numeric text,
                                // falling back to 0 for text that is not a number. So "7" and 7
                                // both give 7, and "x" gives 0.
                                majorVersion = version1.get("majorVersion").asInt(0);
                            }
                            int minorVersion = 0;
                            if (version1.hasNonNull("minorVersion")) {
                                minorVersion = version1.get("minorVersion").asInt(0);
                            }
                            int revision = 0;
                            if (version1.hasNonNull("revision")) {
                                revision = version1.get("revision").asInt(0);
                            }
                            int build = 0;
                            if (version1.hasNonNull("build")) {
                                build = version1.get("build").asInt(0);
                            }
                            VersionTag interned20;
                            {
                                VersionTag versionTag = null;
                                // The VersionTag is built only when versionTag is present, so an
                                // absent tag leaves the Version with a null tag rather than a tag
                                // of null type and index 0.
                                if (version1.hasNonNull("versionTag")) {
                                    VersionTag interned;
                                    {
                                        VersionTag tmp = null;

                                        JsonNode versionTag1 = version1.get("versionTag");
                                        VersionMeta tagType = null;
                                        if (versionTag1.hasNonNull("tagType")) {
                                            // valueOf needs the exact constant name. An unknown
                                            // name throws IllegalArgumentException, and a
                                            // non-string value gives textValue null, which valueOf
                                            // rejects with NullPointerException; either aborts the
                                            // whole event.
                                            tagType = VersionMeta.valueOf(versionTag1.get("tagType").textValue());
                                        }
                                        int tagIndex = 0;
                                        if (versionTag1.hasNonNull("tagIndex")) {
                                            tagIndex = versionTag1.get("tagIndex").asInt(0);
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
                                }
                                interned20 = versionTag;
                            }
                            // The tag is made canonical before it goes into the Version, so equal
                            // Versions are compared and stored with shared parts.
                            VersionTag canonical9 = interned20 != null ? (VersionTag) canonicalizingCache.get(interned20) : null;
                            Version tmp = new Version(
                                majorVersion,
                                minorVersion,
                                revision,
                                build,
                                canonical9
                            );

                            if (canonicalizingCache.containsKey(tmp)) {
                                version = (Version) canonicalizingCache.get(tmp);
                            } else {
                                version = tmp;
                                canonicalizingCache.put(tmp, tmp);
                            }
                        }
                        interned19 = version;
                    }
                    Version canonical7 = interned19 != null ? (Version) canonicalizingCache.get(interned19) : null;
                    ApplicationType interned21;
                    {
                        ApplicationType type = null;
                        if (application1.hasNonNull("type")) {
                            // The same valueOf rule holds for the application type: an absent type
                            // gives null, but an unknown or non-string one throws.
                            type = ApplicationType.valueOf(application1.get("type").textValue());
                        }
                        interned21 = type;
                    }
                    Application tmp = new Application(
                        interned9,
                        canonical7,
                        interned21
                    );

                    // The Application is keyed by its name, canonical Version and type together,
                    // so events differing only in version get different instances.
                    if (canonicalizingCache.containsKey(tmp)) {
                        interned8 = (Application) canonicalizingCache.get(tmp);
                    } else {
                        interned8 = tmp;
                        canonicalizingCache.put(tmp, tmp);
                    }
                }
                // application is set to the canonical instance only inside this branch; with no
                // application object it stays null.
                application = (Application) canonicalizingCache.get(interned8);
            }
            // The ApplicationSource is not canonicalized; each event gets its own wrapper around
            // the shared UserId and Application.
            ApplicationSource tmp = new ApplicationSource(
                canonical0,
                application
            );

            applicationSource = tmp;
        }

        TimeContext context = null;
        // TimeContext is built only when a timeContext object is present, so an event without one
        // passes null to the builder.
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContext = node.get("timeContext");

            Timestamp timestamp = null;
            if (timeContext.hasNonNull("timestamp")) {
                // asLong(0) takes a number as a long or parses numeric text, giving 0 for
                // non-numeric text, so the timestamp is never narrowed to int.
                JsonNode timestamp1 = timeContext.get("timestamp");
                { timestamp = new Timestamp(timestamp1.asLong(0)); }
            }
            TimeZone tz = null;
            if (timeContext.hasNonNull("tz")) {
                String interned;
                {
                    // tz is read with textValue, so a non-string zone gives null, which is then
                    // interned and wrapped like any other string.
                    String tz1 = timeContext.get("tz").textValue();
                    if (interningCache.containsKey(tz1)) {
                        interned = interningCache.get(tz1);
                    } else {
                        interned = tz1;
                        interningCache.put(tz1, tz1);
                    }
                }
                tz = new TimeZone(interned);
            }
            TimeContext tmp = new TimeContext(
                timestamp,
                tz
            );

            // Equal time contexts, meaning the same timestamp and zone, collapse to the first
            // instance stored.
            if (canonicalizingCache.containsKey(tmp)) {
                context = (TimeContext) canonicalizingCache.get(tmp);
            } else {
                context = tmp;
                canonicalizingCache.put(tmp, tmp);
            }
        }
        TimeContext canonical6 = context != null ? (TimeContext) canonicalizingCache.get(context) : null;
        EventTagType eventTags = null;
        // eventTags is built only when a tags object is present. Inside it, version is optional in
        // the same way as the application version, so canonical5 may be null.
        if (node.hasNonNull("tags")) {
            JsonNode tags = node.get("tags");


            // The tag version follows the same default-0 asInt reads and optional versionTag as
            // the application version, but it comes from tags.version and is canonicalized
            // separately.
            Version interned10;
            {
                Version version = null;
                if (tags.hasNonNull("version")) {
                    JsonNode version1 = tags.get("version");
                    int majorVersion = 0;
                    if (version1.hasNonNull("majorVersion")) {
                        majorVersion = version1.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (version1.hasNonNull("minorVersion")) {
                        minorVersion = version1.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (version1.hasNonNull("revision")) {
                        revision = version1.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (version1.hasNonNull("build")) {
                        build = version1.get("build").asInt(0);
                    }
                    VersionTag interned11;
                    {
                        VersionTag versionTag = null;
                        if (version1.hasNonNull("versionTag")) {
                            VersionTag interned;
                            {
                                VersionTag tmp = null;


                                JsonNode versionTag1 = version1.get("versionTag");
                                VersionMeta tagType = null;
                                if (versionTag1.hasNonNull("tagType")) {
                                    // An unknown or non-string tag type throws here as well.
                                    tagType = VersionMeta.valueOf(versionTag1.get("tagType").textValue());
                                }
                                int tagIndex = 0;
                                if (versionTag1.hasNonNull("tagIndex")) {
                                    tagIndex = versionTag1.get("tagIndex").asInt(0);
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
                        }
                        interned11 = versionTag;
                    }
                    // The tag is made canonical before being wrapped, the same order used for the
                    // application version.
                    VersionTag canonical11 = interned11 != null ? (VersionTag) canonicalizingCache.get(interned11) : null;
                    Version tmp = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        canonical11
                    );

                    if (canonicalizingCache.containsKey(tmp)) {
                        version = (Version) canonicalizingCache.get(tmp);
                    } else {
                        version = tmp;
                        canonicalizingCache.put(tmp, tmp);
                    }
                }
                interned10 = version;
            }
            Version canonical5 = interned10 != null ? (Version) canonicalizingCache.get(interned10) : null;

            boolean deprecated = false;
            if (tags.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for JSON true, for the text "true", and for a
                // non-zero number; anything else gives false.
                deprecated = tags.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            // intValue reads only numeric nodes and returns 0 for any other kind. A present
            // priority therefore always yields an EventPriority, never null; the text "5", for
            // example, gives priority 0.
            if (tags.hasNonNull("priority")) {
                JsonNode priority1 = tags.get("priority");
                { priority = new EventPriority(priority1.intValue()); }
            }

            EventTagType tmp = new EventTagType(
                canonical5,
                deprecated,
                priority
            );

            // The tags are canonicalized as a whole, so events with equal version, deprecated flag
            // and priority share one EventTagType.
            if (canonicalizingCache.containsKey(tmp)) {
                eventTags = (EventTagType) canonicalizingCache.get(tmp);
            } else {
                eventTags = tmp;
                canonicalizingCache.put(tmp, tmp);
            }
        }
        EventTagType canonical2 = eventTags != null ? (EventTagType) canonicalizingCache.get(eventTags) : null;
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber defaults to 0 and is read with asLong(0), so numeric text is parsed
            // and other text gives 0.
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        }
        ScopeType scope = null;
        // scope stays null when absent; a present but unknown or non-string value throws through
        // valueOf.
        if (node.hasNonNull("scope")) {
            scope = ScopeType.valueOf(node.get("scope").textValue());
        }
        // Any of source, timeContext, tags and scope may be null here when its JSON object was
        // missing; they are passed to the builder as they are.
        return new MordaContentScrolledEvent$Builder()
            .source(applicationSource)
            .timeContext(canonical6)
            .tags(canonical2)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .build();
    }
}
