/*
 * Builds a ResourceUsageReportEvent from a flat JSON object whose field names are whole dotted
 * paths such as "source.sender.uuid", rather than nested objects. It reads each path in turn and
 * turns the text into strings, ints, longs, booleans and enum constants. It then assembles them
 * bottom-up into sender, application, time context, tags, traffic, CPU and memory values and
 * passes them all to the event builder. Strings pass through the caller's stringPool and most
 * composite values through the caller's objectPool, so equal values across many calls share one
 * instance. The code only adds entries to both maps and never removes any, so their size and
 * lifetime are the caller's concern.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CPUUsage;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.ExecutingType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MemoryUsage;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ResourceUsageReportEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.TrafficUsage;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; everything that persists between calls lives in the two maps the
 * caller passes to parse.
 */
public final class ResourceUsageReportEventFlatJsonParserHelper {

    // stringPool and objectPool deduplicate equal strings and value objects across parsed events
    public static BaseEvent parse(final JsonNode jn, final Map<String, String> stringPool, final Map<Object, Object> objectPool) {
        // Every group object is built even when all of its paths are missing: absent strings and
        // enums become null and absent numbers become 0. The returned event therefore never has a
        // null source, time context, tags, traffic, CPU or memory part; only date and mode can be
        // null.
        String uuid_temp;
        UniversalUserId uuid = null;
        // hasNonNull is false both for an absent key and for a JSON null, so either case leaves
        // uuid null. asText renders a numeric node as its decimal text, so a numeric id is
        // accepted as a string.
        if (jn.hasNonNull("source.sender.uuid")) {
            uuid_temp = jn.get("source.sender.uuid").asText();
            // The first time a string is seen it is stored as its own key and value. Later equal
            // strings are swapped for that stored instance, so all events reference one copy. The
            // same pattern repeats for every string read below.
            if (stringPool.containsKey(uuid_temp)) {
                uuid_temp = stringPool.get(uuid_temp);
            } else {
                stringPool.put(uuid_temp, uuid_temp);
            }
            uuid = new UniversalUserId(uuid_temp);
        }
        String yuid_temp;
        YandexUserId yuid = null;
        if (jn.hasNonNull("source.sender.yuid")) {
            yuid_temp = jn.get("source.sender.yuid").asText();
            if (stringPool.containsKey(yuid_temp)) {
                yuid_temp = stringPool.get(yuid_temp);
            } else {
                stringPool.put(yuid_temp, yuid_temp);
            }
            yuid = new YandexUserId(yuid_temp);
        }
        String pid_temp;
        PlatformId pid = null;
        if (jn.hasNonNull("source.sender.pid")) {
            pid_temp = jn.get("source.sender.pid").asText();
            if (stringPool.containsKey(pid_temp)) {
                pid_temp = stringPool.get(pid_temp);
            } else {
                stringPool.put(pid_temp, pid_temp);
            }
            pid = new PlatformId(pid_temp);
        }
        String did_temp;
        DeviceId did = null;
        if (jn.hasNonNull("source.sender.did")) {
            did_temp = jn.get("source.sender.did").asText();
            if (stringPool.containsKey(did_temp)) {
                did_temp = stringPool.get(did_temp);
            } else {
                stringPool.put(did_temp, did_temp);
            }
            did = new DeviceId(did_temp);
        }
        String fuid_temp;
        FlashId fuid = null;
        if (jn.hasNonNull("source.sender.fuid")) {
            fuid_temp = jn.get("source.sender.fuid").asText();
            if (stringPool.containsKey(fuid_temp)) {
                fuid_temp = stringPool.get(fuid_temp);
            } else {
                stringPool.put(fuid_temp, fuid_temp);
            }
            fuid = new FlashId(fuid_temp);
        }
        String pid2_temp;
        PlatformId2 pid2 = null;
        if (jn.hasNonNull("source.sender.pid2")) {
            pid2_temp = jn.get("source.sender.pid2").asText();
            if (stringPool.containsKey(pid2_temp)) {
                pid2_temp = stringPool.get(pid2_temp);
            } else {
                stringPool.put(pid2_temp, pid2_temp);
            }
            pid2 = new PlatformId2(pid2_temp);
        }
        // The UserId is created even when all six ids are null, so a sender with no ids still
        // yields a non-null, pooled UserId.
        UserId sender;
        sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        // Pooling relies on UserId's equals and hashCode: the first equal instance stored becomes
        // canonical and later duplicates are dropped. The get after the branch returns that stored
        // instance on either path.
        if (objectPool.containsKey(sender)) {
            sender = (UserId) objectPool.get(sender);
        } else {
            objectPool.put(sender, sender);
        }
        sender = (UserId) objectPool.get(sender);
        final UserId sender_f = sender;
        String name_temp;
        if (jn.hasNonNull("source.application.name")) {
            // textValue, unlike the asText used for the ids, returns null for a non-text node, so
            // a numeric name is not turned into text.
            name_temp = jn.get("source.application.name").textValue();
            if (stringPool.containsKey(name_temp)) {
                name_temp = stringPool.get(name_temp);
            } else {
                stringPool.put(name_temp, name_temp);
            }
        } else {
            name_temp = null;
        }
        final String name = name_temp;
        int majorVersion_temp;
        // Numbers are read as text, parsed with Long.parseLong and narrowed to int. "3" gives 3,
        // while 4294967297 wraps to 1. Text such as "1.5" or "abc" throws NumberFormatException
        // and aborts the whole event. An absent path gives 0.
        majorVersion_temp = jn.hasNonNull("source.application.version.majorVersion") ? (int) Long.parseLong(jn.get("source.application.version.majorVersion").asText()) : 0;
        final int majorVersion = majorVersion_temp;
        int minorVersion_temp;
        minorVersion_temp = jn.hasNonNull("source.application.version.minorVersion") ? (int) Long.parseLong(jn.get("source.application.version.minorVersion").asText()) : 0;
        final int minorVersion = minorVersion_temp;
        int revision_temp;
        revision_temp = jn.hasNonNull("source.application.version.revision") ? (int) Long.parseLong(jn.get("source.application.version.revision").asText()) : 0;
        final int revision = revision_temp;
        int build_temp;
        build_temp = jn.hasNonNull("source.application.version.build") ? (int) Long.parseLong(jn.get("source.application.version.build").asText()) : 0;
        final int build = build_temp;
        VersionMeta tagType_temp;
        // valueOf needs the exact constant name, and an unknown name throws
        // IllegalArgumentException. A non-text node gives a null name, which valueOf rejects with
        // NullPointerException.
        tagType_temp = jn.hasNonNull("source.application.version.versionTag.tagType") ? VersionMeta.valueOf(jn.get("source.application.version.versionTag.tagType").textValue()) : null;
        final VersionMeta tagType = tagType_temp;
        int tagIndex_temp;
        tagIndex_temp = jn.hasNonNull("source.application.version.versionTag.tagIndex") ? (int) Long.parseLong(jn.get("source.application.version.versionTag.tagIndex").asText()) : 0;
        final int tagIndex = tagIndex_temp;
        VersionTag versionTag;
        // The tag is pooled before the Version is built so the Version holds the canonical tag
        // instance. When both tag paths are missing, a VersionTag with a null type and index 0 is
        // still created.
        versionTag = new VersionTag(tagType, tagIndex);
        if (objectPool.containsKey(versionTag)) {
            versionTag = (VersionTag) objectPool.get(versionTag);
        } else {
            objectPool.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) objectPool.get(versionTag);
        final VersionTag versionTag_f = versionTag;
        Version version;
        version = new Version(majorVersion, minorVersion, revision, build, versionTag_f);
        if (objectPool.containsKey(version)) {
            version = (Version) objectPool.get(version);
        } else {
            objectPool.put(version, version);
        }
        version = (Version) objectPool.get(version);
        final Version version_f = version;
        ApplicationType apptype_temp;
        apptype_temp = jn.hasNonNull("source.application.type") ? ApplicationType.valueOf(jn.get("source.application.type").textValue()) : null;
        final ApplicationType apptype = apptype_temp;
        Application application;
        // Application is built from name, version and type even when all three paths are absent;
        // only the pooled instance is kept.
        application = new Application(name, version_f, apptype);
        if (objectPool.containsKey(application)) {
            application = (Application) objectPool.get(application);
        } else {
            objectPool.put(application, application);
        }
        application = (Application) objectPool.get(application);
        final Application application_f = application;
        ApplicationSource source;
        // ApplicationSource is not pooled, so each event gets its own instance, although its
        // sender and application parts are shared.
        source = new ApplicationSource(sender_f, application_f);
        Timestamp timestamp;
        if (jn.hasNonNull("timeContext.timestamp")) {
            final JsonNode jn_f = jn.get("timeContext.timestamp");
            // The timestamp stays a full long without the int narrowing used elsewhere. A missing
            // path leaves the timestamp null rather than 0.
            timestamp = new Timestamp(Long.parseLong(jn_f.asText()));
        } else {
            timestamp = null;
        }
        final Timestamp timestamp_f = timestamp;
        String tz_temp;
        TimeZone tz = null;
        if (jn.hasNonNull("timeContext.tz")) {
            tz_temp = jn.get("timeContext.tz").asText();
            if (stringPool.containsKey(tz_temp)) {
                tz_temp = stringPool.get(tz_temp);
            } else {
                stringPool.put(tz_temp, tz_temp);
            }
            tz = new TimeZone(tz_temp);
        }
        final TimeZone tz_f = tz;
        TimeContext timeContext;
        timeContext = new TimeContext(timestamp_f, tz_f);
        if (objectPool.containsKey(timeContext)) {
            timeContext = (TimeContext) objectPool.get(timeContext);
        } else {
            objectPool.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objectPool.get(timeContext);
        final TimeContext timeContext_f = timeContext;
        int majorVersion_temp_tags;
        // The tags version repeats the application-version logic on the "tags.version" paths. Both
        // go through the same objectPool, so an application version and a tags version that
        // compare equal resolve to one instance.
        majorVersion_temp_tags = jn.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(jn.get("tags.version.majorVersion").asText()) : 0;
        final int majorVersion_tags = majorVersion_temp_tags;
        int minorVersion_temp_tags;
        minorVersion_temp_tags = jn.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(jn.get("tags.version.minorVersion").asText()) : 0;
        final int minorVersion_tags = minorVersion_temp_tags;
        int revision_temp_tags;
        revision_temp_tags = jn.hasNonNull("tags.version.revision") ? (int) Long.parseLong(jn.get("tags.version.revision").asText()) : 0;
        final int revision_tags = revision_temp_tags;
        int build_temp_tags;
        build_temp_tags = jn.hasNonNull("tags.version.build") ? (int) Long.parseLong(jn.get("tags.version.build").asText()) : 0;
        final int build_tags = build_temp_tags;
        VersionMeta tagType_temp_tags;
        tagType_temp_tags = jn.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(jn.get("tags.version.versionTag.tagType").textValue()) : null;
        final VersionMeta tagType_tags = tagType_temp_tags;
        int tagIndex_temp_tags;
        tagIndex_temp_tags = jn.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(jn.get("tags.version.versionTag.tagIndex").asText()) : 0;
        final int tagIndex_tags = tagIndex_temp_tags;
        VersionTag versionTag_tags;
        versionTag_tags = new VersionTag(tagType_tags, tagIndex_tags);
        if (objectPool.containsKey(versionTag_tags)) {
            versionTag_tags = (VersionTag) objectPool.get(versionTag_tags);
        } else {
            objectPool.put(versionTag_tags, versionTag_tags);
        }
        versionTag_tags = (VersionTag) objectPool.get(versionTag_tags);
        final VersionTag versionTag_tags_f = versionTag_tags;
        Version version_tags;
        version_tags = new Version(majorVersion_tags, minorVersion_tags, revision_tags, build_tags, versionTag_tags_f);
        if (objectPool.containsKey(version_tags)) {
            version_tags = (Version) objectPool.get(version_tags);
        } else {
            objectPool.put(version_tags, version_tags);
        }
        version_tags = (Version) objectPool.get(version_tags);
        final Version version_tags_f = version_tags;
        boolean deprecated;
        // Boolean.parseBoolean yields true only for the text "true" in any letter case; "1", "yes"
        // or a missing path all give false.
        deprecated = jn.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(jn.get("tags.deprecated").asText()) : false;
        final boolean deprecated_f = deprecated;
        EventPriority priority;
        if (jn.hasNonNull("tags.priority")) {
            final JsonNode jn_f = jn.get("tags.priority");
            // Priority is narrowed from long to int like the other numbers, but a missing path
            // gives a null EventPriority rather than one holding 0.
            priority = new EventPriority((int) Long.parseLong(jn_f.asText()));
        } else {
            priority = null;
        }
        final EventPriority priority_f = priority;
        EventTagType tags;
        tags = new EventTagType(version_tags_f, deprecated_f, priority_f);
        if (objectPool.containsKey(tags)) {
            tags = (EventTagType) objectPool.get(tags);
        } else {
            objectPool.put(tags, tags);
        }
        tags = (EventTagType) objectPool.get(tags);
        final EventTagType tags_f = tags;
        long sequenceNumber;
        // sequenceNumber is kept as a long without narrowing; a missing path gives 0.
        sequenceNumber = jn.hasNonNull("sequenceNumber") ? Long.parseLong(jn.get("sequenceNumber").asText()) : 0;
        final long sequenceNumber_f = sequenceNumber;
        Timestamp date;
        if (jn.hasNonNull("date")) {
            final JsonNode jn_f = jn.get("date");
            // Handled like the timestamp: a full long, or null when the path is absent.
            date = new Timestamp(Long.parseLong(jn_f.asText()));
        } else {
            date = null;
        }
        final Timestamp date_f = date;
        ExecutingType mode;
        // mode is a top-level enum path, parsed with valueOf under the same name rules as the
        // other enums.
        mode = jn.hasNonNull("mode") ? ExecutingType.valueOf(jn.get("mode").textValue()) : null;
        final ExecutingType mode_f = mode;
        NetworkConnectionType connection;
        connection = jn.hasNonNull("trafficUsage.connection") ? NetworkConnectionType.valueOf(jn.get("trafficUsage.connection").textValue()) : null;
        final NetworkConnectionType connection_f = connection;
        int incoming;
        incoming = jn.hasNonNull("trafficUsage.incoming") ? (int) Long.parseLong(jn.get("trafficUsage.incoming").asText()) : 0;
        final int incoming_f = incoming;
        int outgoing;
        outgoing = jn.hasNonNull("trafficUsage.outgoing") ? (int) Long.parseLong(jn.get("trafficUsage.outgoing").asText()) : 0;
        final int outgoing_f = outgoing;
        TrafficUsage traffic;
        // Traffic, CPU and memory groups are always built and pooled. An event with none of their
        // paths still carries values holding zeros, and traffic also has a null connection.
        traffic = new TrafficUsage(connection_f, incoming_f, outgoing_f);
        if (objectPool.containsKey(traffic)) {
            traffic = (TrafficUsage) objectPool.get(traffic);
        } else {
            objectPool.put(traffic, traffic);
        }
        traffic = (TrafficUsage) objectPool.get(traffic);
        final TrafficUsage traffic_f = traffic;
        int max;
        max = jn.hasNonNull("cpuUsage.max") ? (int) Long.parseLong(jn.get("cpuUsage.max").asText()) : 0;
        final int max_f = max;
        int average;
        average = jn.hasNonNull("cpuUsage.average") ? (int) Long.parseLong(jn.get("cpuUsage.average").asText()) : 0;
        final int average_f = average;
        int percentile90;
        percentile90 = jn.hasNonNull("cpuUsage.percentile90") ? (int) Long.parseLong(jn.get("cpuUsage.percentile90").asText()) : 0;
        final int percentile90_f = percentile90;
        CPUUsage cpu;
        cpu = new CPUUsage(max_f, average_f, percentile90_f);
        if (objectPool.containsKey(cpu)) {
            cpu = (CPUUsage) objectPool.get(cpu);
        } else {
            objectPool.put(cpu, cpu);
        }
        cpu = (CPUUsage) objectPool.get(cpu);
        final CPUUsage cpu_f = cpu;
        int max_temp;
        // The memory figures use the same max, average and percentile90 suffixes as the CPU
        // figures but under "memoryUsage."; separate locals keep the two sets apart.
        max_temp = jn.hasNonNull("memoryUsage.max") ? (int) Long.parseLong(jn.get("memoryUsage.max").asText()) : 0;
        final int max_temp_f = max_temp;
        int average_temp;
        average_temp = jn.hasNonNull("memoryUsage.average") ? (int) Long.parseLong(jn.get("memoryUsage.average").asText()) : 0;
        final int average_temp_f = average_temp;
        int percentile90_temp;
        percentile90_temp = jn.hasNonNull("memoryUsage.percentile90") ? (int) Long.parseLong(jn.get("memoryUsage.percentile90").asText()) : 0;
        final int percentile90_temp_f = percentile90_temp;
        MemoryUsage mem;
        mem = new MemoryUsage(max_temp_f, average_temp_f, percentile90_temp_f);
        if (objectPool.containsKey(mem)) {
            mem = (MemoryUsage) objectPool.get(mem);
        } else {
            objectPool.put(mem, mem);
        }
        mem = (MemoryUsage) objectPool.get(mem);
        final MemoryUsage mem_f = mem;
        // The builder receives the pooled parts, the unpooled source and the scalar fields; only
        // date and mode can be null here.
        return new ResourceUsageReportEvent.Builder().source(source).timeContext(timeContext_f).tags(tags_f).sequenceNumber(sequenceNumber_f).date(date_f).mode(mode_f).trafficUsage(traffic_f).cpuUsage(cpu_f)
                .memoryUsage(mem_f).build();
    }
}
