/*
 * Turns one flat JSON object, whose keys are dotted paths such as "source.sender.uuid", into a
 * ClientServerTimeSyncEvent. The single parse method reads every key straight from the top-level
 * node and builds the value objects from the leaves up: six identifiers into a UserId; version
 * parts into a VersionTag, then a Version, then an Application; timestamp and zone into a
 * TimeContext; version, flag and priority into an EventTagType. It then hands them to the event
 * builder. Two maps owned by the caller persist across calls and are filled here: stringCache
 * keeps the first instance of each string, and objectCache keeps the first instance of each equal
 * value object, so repeated values across many events share one object. Missing keys become null
 * or zero inside the composites, but every composite is still built, so the event's source, both
 * time contexts and tags are never null.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientServerTimeSyncEvent;
import ru.yandex.se.log.ClientServerTimeSyncEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; everything that survives a call lives in the two maps passed to
 * parse.
 */
public final class ClientServerTimeSyncEventFlatJsonParserHelper {

    /**
     * Expects node to be a JSON object and both maps to accept puts, since parse adds entries to
     * them. Numeric fields are read as text and parsed with Long.parseLong, so a non-numeric value
     * such as "abc" throws NumberFormatException. Enum fields go through valueOf, which throws on
     * a name that matches no constant.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        UniversalUserId mySource1Sender = null;
        // This interning step is repeated for every string below. If an equal string is already a
        // key, the cached instance replaces the new one; otherwise the new one becomes the
        // canonical copy. For example, two events with uuid "a1" end up holding the same String
        // object.
        if (node.hasNonNull("source.sender.uuid")) {
            String uuid = node.get("source.sender.uuid").asText();
            if (stringCache.containsKey(uuid)) {
                uuid = stringCache.get(uuid);
            } else {
                stringCache.put(uuid, uuid);
            }
            mySource1Sender = new UniversalUserId(uuid);
        }
        YandexUserId mySource2Sender = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String yuid = node.get("source.sender.yuid").asText();
            if (stringCache.containsKey(yuid)) {
                yuid = stringCache.get(yuid);
            } else {
                stringCache.put(yuid, yuid);
            }
            mySource2Sender = new YandexUserId(yuid);
        }
        PlatformId mySource3Sender = null;
        if (node.hasNonNull("source.sender.pid")) {
            String pid = node.get("source.sender.pid").asText();
            if (stringCache.containsKey(pid)) {
                pid = stringCache.get(pid);
            } else {
                stringCache.put(pid, pid);
            }
            mySource3Sender = new PlatformId(pid);
        }
        DeviceId mySource4Sender = null;
        if (node.hasNonNull("source.sender.did")) {
            String did = node.get("source.sender.did").asText();
            if (stringCache.containsKey(did)) {
                did = stringCache.get(did);
            } else {
                stringCache.put(did, did);
            }
            mySource4Sender = new DeviceId(did);
        }
        FlashId mySource5Sender = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String fuid = node.get("source.sender.fuid").asText();
            if (stringCache.containsKey(fuid)) {
                fuid = stringCache.get(fuid);
            } else {
                stringCache.put(fuid, fuid);
            }
            mySource5Sender = new FlashId(fuid);
        }
        PlatformId2 mySource6Sender = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String pid2 = node.get("source.sender.pid2").asText();
            if (stringCache.containsKey(pid2)) {
                pid2 = stringCache.get(pid2);
            } else {
                stringCache.put(pid2, pid2);
            }
            mySource6Sender = new PlatformId2(pid2);
        }
        // The UserId is built even when all six keys are absent, which gives a UserId whose parts
        // are all null. If objectCache already holds an equal UserId, that earlier instance
        // replaces this one.
        UserId mySourceSender = new UserId(mySource1Sender, mySource2Sender, mySource3Sender, mySource4Sender, mySource5Sender, mySource6Sender);
        if ((objectCache.containsKey(mySourceSender))) {
            mySourceSender = ((UserId)(objectCache.get(mySourceSender)));
        } else {
            objectCache.put(mySourceSender, mySourceSender);
        }
        // After the check above the cache always holds this key, so the lookup returns the
        // canonical UserId, the same object mySourceSender already refers to.
        UserId mySource = ((UserId)(objectCache.get(mySourceSender)));
        String mySource1Application = null;
        if (node.hasNonNull("source.application.name")) {
            // Unlike the identifiers above, the name is read with textValue, which yields null for
            // a non-textual JSON value such as a number.
            mySource1Application = node.get("source.application.name").textValue();
            if (stringCache.containsKey(mySource1Application)) {
                mySource1Application = stringCache.get(mySource1Application);
            } else {
                stringCache.put(mySource1Application, mySource1Application);
            }
        }
        // Each version part is parsed as a long and then narrowed to int, which keeps only the low
        // 32 bits. An absent key gives 0. For example, "2" yields 2, and a missing minorVersion
        // yields 0.
        final int mySource11Application = (node.hasNonNull("source.application.version.majorVersion") ? ((int) Long.parseLong(node.get("source.application.version.majorVersion").asText())) : 0);
        final int mySource12Application = (node.hasNonNull("source.application.version.minorVersion") ? ((int) Long.parseLong(node.get("source.application.version.minorVersion").asText())) : 0);
        final int mySource13Application = (node.hasNonNull("source.application.version.revision") ? ((int) Long.parseLong(node.get("source.application.version.revision").asText())) : 0);
        final int mySource14Application = (node.hasNonNull("source.application.version.build") ? ((int) Long.parseLong(node.get("source.application.version.build").asText())) : 0);
        // tagType must exactly match the name of a VersionMeta constant. When the key is absent
        // the type is null, and the tag is still built with that null type and index 0.
        final VersionMeta mySource15Application = node.hasNonNull("source.application.version.versionTag.tagType") ? VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue()) : null;
        final int mySource151Application = (node.hasNonNull("source.application.version.versionTag.tagIndex") ? ((int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText())) : 0);
        // The tag is canonicalized before the Version that contains it, so cached Versions point
        // at cached tags. The same inner-before-outer order holds for Version before Application
        // and for the tags chain further down.
        VersionTag mySource15Version = new VersionTag(mySource15Application, mySource151Application);
        if ((objectCache.containsKey(mySource15Version))) {
            mySource15Version = ((VersionTag)(objectCache.get(mySource15Version)));
        } else {
            objectCache.put(mySource15Version, mySource15Version);
        }
        VersionTag mySource15 = ((VersionTag)(objectCache.get(mySource15Version)));
        Version mySource1Version = new Version(mySource11Application, mySource12Application, mySource13Application, mySource14Application, mySource15);
        if ((objectCache.containsKey(mySource1Version))) {
            mySource1Version = ((Version)(objectCache.get(mySource1Version)));
        } else {
            objectCache.put(mySource1Version, mySource1Version);
        }
        Version mySource1 = ((Version)(objectCache.get(mySource1Version)));
        // ApplicationType.valueOf throws IllegalArgumentException for an unknown name. An absent
        // key leaves the type null.
        final ApplicationType mySource2Application = (node.hasNonNull("source.application.type") ? ApplicationType.valueOf(node.get("source.application.type").textValue()) : null);
        Application mySourceApplication = new Application(mySource1Application, mySource1, mySource2Application);
        if ((objectCache.containsKey(mySourceApplication))) {
            mySourceApplication = ((Application)(objectCache.get(mySourceApplication)));
        } else {
            objectCache.put(mySourceApplication, mySourceApplication);
        }
        Application mySource2 = ((Application)(objectCache.get(mySourceApplication)));
        // ApplicationSource itself is not put into objectCache, only its parts are, so each call
        // creates a new ApplicationSource.
        ApplicationSource source = new ApplicationSource(mySource, mySource2);
        // The client timestamp keeps the full long range without narrowing. When the key is absent
        // it stays null rather than 0.
        final Timestamp mySource1TimeContext = (node.hasNonNull("timeContext.timestamp") ? new Timestamp(Long.parseLong(node.get("timeContext.timestamp").asText())) : null);
        TimeZone mySource2TimeContext = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tz = node.get("timeContext.tz").asText();
            if (stringCache.containsKey(tz)) {
                tz = stringCache.get(tz);
            } else {
                stringCache.put(tz, tz);
            }
            mySource2TimeContext = new TimeZone(tz);
        }
        TimeContext mySourceTimeContext = new TimeContext(mySource1TimeContext, mySource2TimeContext);
        if ((objectCache.containsKey(mySourceTimeContext))) {
            mySourceTimeContext = ((TimeContext)(objectCache.get(mySourceTimeContext)));
        } else {
            objectCache.put(mySourceTimeContext, mySourceTimeContext);
        }
        TimeContext mySourceTimeContext_ = ((TimeContext)(objectCache.get(mySourceTimeContext)));
        // The tags version is read with the same defaults, narrowing and caching order as the
        // application version above, but under the "tags.version." prefix.
        final int myTags1Version = (node.hasNonNull("tags.version.majorVersion") ? ((int) Long.parseLong(node.get("tags.version.majorVersion").asText())) : 0);
        final int myTags2Version = (node.hasNonNull("tags.version.minorVersion") ? ((int) Long.parseLong(node.get("tags.version.minorVersion").asText())) : 0);
        final int myTags3Version = (node.hasNonNull("tags.version.revision") ? ((int) Long.parseLong(node.get("tags.version.revision").asText())) : 0);
        final int myTags4Version = (node.hasNonNull("tags.version.build") ? ((int) Long.parseLong(node.get("tags.version.build").asText())) : 0);
        final VersionMeta myTags5Version = node.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue()) : null;
        final int myTags51Version = (node.hasNonNull("tags.version.versionTag.tagIndex") ? ((int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText())) : 0);
        VersionTag myTags5_ = new VersionTag(myTags5Version, myTags51Version);
        if ((objectCache.containsKey(myTags5_))) {
            myTags5_ = ((VersionTag)(objectCache.get(myTags5_)));
        } else {
            objectCache.put(myTags5_, myTags5_);
        }
        VersionTag myTags5 = ((VersionTag)(objectCache.get(myTags5_)));
        Version myTagsVersion = new Version(myTags1Version, myTags2Version, myTags3Version, myTags4Version, myTags5);
        if ((objectCache.containsKey(myTagsVersion))) {
            myTagsVersion = ((Version)(objectCache.get(myTagsVersion)));
        } else {
            objectCache.put(myTagsVersion, myTagsVersion);
        }
        Version myTagsVersion_ = ((Version)(objectCache.get(myTagsVersion)));
        // Boolean.parseBoolean gives true only for the text "true" in any letter case. Any other
        // text, such as "1" or "yes", gives false, as does an absent key.
        final boolean myTags2 = node.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(node.get("tags.deprecated").asText()) : false;
        // The priority stays null when absent. When present it is parsed as a long and narrowed to
        // int, like the version parts.
        final EventPriority myTags3 = (node.hasNonNull("tags.priority") ? new EventPriority(((int) Long.parseLong(node.get("tags.priority").asText()))) : null);
        EventTagType mySourceEventTagType = new EventTagType(myTagsVersion_, myTags2, myTags3);
        if ((objectCache.containsKey(mySourceEventTagType))) {
            mySourceEventTagType = ((EventTagType)(objectCache.get(mySourceEventTagType)));
        } else {
            objectCache.put(mySourceEventTagType, mySourceEventTagType);
        }
        EventTagType mySourceEventTagType_ = ((EventTagType)(objectCache.get(mySourceEventTagType)));
        // The sequence number keeps the full long range and defaults to 0 when the key is absent.
        final long mySequenceNumber = (node.hasNonNull("sequenceNumber") ? Long.parseLong(node.get("sequenceNumber").asText()) : ((long) 0));
        final Timestamp myServerTimeContext1TimeContext = (node.hasNonNull("serverTimeContext.timestamp") ? new Timestamp(Long.parseLong(node.get("serverTimeContext.timestamp").asText())) : null);
        TimeZone myServerTimeContext2TimeContext = null;
        if (node.hasNonNull("serverTimeContext.tz")) {
            String tz = node.get("serverTimeContext.tz").asText();
            if (stringCache.containsKey(tz)) {
                tz = stringCache.get(tz);
            } else {
                stringCache.put(tz, tz);
            }
            myServerTimeContext2TimeContext = new TimeZone(tz);
        }
        // The server time context is built and cached the same way as the client one. If the two
        // contexts are equal, both resolve to one cached instance.
        TimeContext myServerTimeContext = new TimeContext(myServerTimeContext1TimeContext, myServerTimeContext2TimeContext);
        if ((objectCache.containsKey(myServerTimeContext))) {
            myServerTimeContext = ((TimeContext)(objectCache.get(myServerTimeContext)));
        } else {
            objectCache.put(myServerTimeContext, myServerTimeContext);
        }
        TimeContext myServerTimeContext_ = ((TimeContext)(objectCache.get(myServerTimeContext)));
        // Every value given to the builder except source comes from objectCache, so events that
        // share equal parts share the same objects.
        return new ClientServerTimeSyncEvent$Builder()
            .source(source)
            .timeContext(mySourceTimeContext_)
            .tags(mySourceEventTagType_)
            .sequenceNumber(mySequenceNumber)
            .serverTimeContext(myServerTimeContext_)
            .build();
    }

}
