/*
 * Builds a ResourceUsageReportEvent from nested JSON, where each group such as source, timeContext
 * or tags is its own object, walking down the tree one level at a time. Most leaves are read with
 * Jackson's lenient accessors taking a default (asInt, asLong, asBoolean), strings and enums with
 * textValue, and the priority with intValue. Strings are swapped for the shared copy in the
 * caller's stringPool. Each composite value is swapped for the canonical instance in objectPool
 * once its inner parts have been resolved. Unlike the flat form, a missing or null group leaves
 * that part of the event null instead of building it from defaults, and both maps only grow.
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
 * Holds no state of its own; the maps passed to parse carry everything shared between calls.
 */
public final class ResourceUsageReportEventJsonParserHelper {

    // stringPool and objectPool deduplicate equal strings and value objects across parsed events
    public static BaseEvent parse(final JsonNode jn, final Map<String, String> stringPool, final Map<Object, Object> objectPool) {
        // All locals are declared up front, and each final one is assigned exactly once on every
        // path. That is why every absent-node else branch explicitly assigns null: dropping one of
        // those assignments breaks compilation under Java's definite-assignment rules.
        String uuid_temp;
        UniversalUserId uuid;
        String yuid_temp;
        YandexUserId yuid;
        String pid_temp;
        PlatformId pid;
        String did_temp;
        DeviceId did;
        String fuid_temp;
        FlashId fuid;
        String pid2_temp;
        PlatformId2 pid2;
        UserId sender;
        final UserId sender_f;
        String name_temp;
        final String name;
        int majorVersion_temp;
        final int majorVersion;
        int minorVersion_temp;
        final int minorVersion;
        int revision_temp;
        final int revision;
        int build_temp;
        final int build;
        VersionMeta tagType_temp;
        final VersionMeta tagType;
        int tagIndex_temp;
        final int tagIndex;
        VersionTag versionTag;
        final VersionTag versionTag_f;
        Version version;
        final Version version_f;
        ApplicationType apptype_temp;
        final ApplicationType apptype;
        Application application;
        final Application application_f;
        ApplicationSource source;
        Timestamp timestamp;
        final Timestamp timestamp_f;
        String tz_temp;
        TimeZone tz;
        final TimeZone tz_f;
        TimeContext timeContext;
        final TimeContext timeContext_f;
        int majorVersion_temp_tags;
        final int majorVersion_tags;
        int minorVersion_temp_tags;
        final int minorVersion_tags;
        int revision_temp_tags;
        final int revision_tags;
        int build_temp_tags;
        final int build_tags;
        VersionMeta tagType_temp_tags;
        final VersionMeta tagType_tags;
        int tagIndex_temp_tags;
        final int tagIndex_tags;
        VersionTag versionTag_tags;
        final VersionTag versionTag_tags_f;
        Version version_tags;
        final Version version_tags_f;
        boolean deprecated;
        final boolean deprecated_f;
        EventPriority priority;
        final EventPriority priority_f;
        EventTagType tags;
        final EventTagType tags_f;
        long sequenceNumber;
        final long sequenceNumber_f;
        Timestamp date;
        final Timestamp date_f;
        ExecutingType mode;
        final ExecutingType mode_f;
        NetworkConnectionType connection;
        final NetworkConnectionType connection_f;
        int incoming;
        final int incoming_f;
        int outgoing;
        final int outgoing_f;
        TrafficUsage traffic;
        final TrafficUsage traffic_f;
        int max;
        final int max_f;
        int average;
        final int average_f;
        int percentile90;
        final int percentile90_f;
        CPUUsage cpu;
        final CPUUsage cpu_f;
        int max_temp;
        final int max_temp_f;
        int average_temp;
        final int average_temp_f;
        int percentile90_temp;
        final int percentile90_temp_f;
        MemoryUsage mem;
        final MemoryUsage mem_f;
        // A missing or JSON-null "source" leaves the event's source null. If only one of sender or
        // application is present, the ApplicationSource is still built with the other part null.
        if (jn.hasNonNull("source")) {
            final JsonNode jn_f = jn.get("source");
            if (jn_f.hasNonNull("sender")) {
                final JsonNode jn_f_f = jn_f.get("sender");
                if (jn_f_f.hasNonNull("uuid")) {
                    // textValue returns the string only for a text node. A numeric id yields null
                    // here, whereas the flat parser's asText would render it as text.
                    uuid_temp = jn_f_f.get("uuid").textValue();
                    // The first sighting of a string stores it as its own key and value, and later
                    // equal strings are replaced by that stored copy. The same interning is
                    // applied to every string read below.
                    if (stringPool.containsKey(uuid_temp)) {
                        uuid_temp = stringPool.get(uuid_temp);
                    } else {
                        stringPool.put(uuid_temp, uuid_temp);
                    }
                    uuid = new UniversalUserId(uuid_temp);
                } else {
                    uuid = null;
                }
                if (jn_f_f.hasNonNull("yuid")) {
                    yuid_temp = jn_f_f.get("yuid").textValue();
                    if (stringPool.containsKey(yuid_temp)) {
                        yuid_temp = stringPool.get(yuid_temp);
                    } else {
                        stringPool.put(yuid_temp, yuid_temp);
                    }
                    yuid = new YandexUserId(yuid_temp);
                } else {
                    yuid = null;
                }
                if (jn_f_f.hasNonNull("pid")) {
                    pid_temp = jn_f_f.get("pid").textValue();
                    if (stringPool.containsKey(pid_temp)) {
                        pid_temp = stringPool.get(pid_temp);
                    } else {
                        stringPool.put(pid_temp, pid_temp);
                    }
                    pid = new PlatformId(pid_temp);
                } else {
                    pid = null;
                }
                if (jn_f_f.hasNonNull("did")) {
                    did_temp = jn_f_f.get("did").textValue();
                    if (stringPool.containsKey(did_temp)) {
                        did_temp = stringPool.get(did_temp);
                    } else {
                        stringPool.put(did_temp, did_temp);
                    }
                    did = new DeviceId(did_temp);
                } else {
                    did = null;
                }
                if (jn_f_f.hasNonNull("fuid")) {
                    fuid_temp = jn_f_f.get("fuid").textValue();
                    if (stringPool.containsKey(fuid_temp)) {
                        fuid_temp = stringPool.get(fuid_temp);
                    } else {
                        stringPool.put(fuid_temp, fuid_temp);
                    }
                    fuid = new FlashId(fuid_temp);
                } else {
                    fuid = null;
                }
                if (jn_f_f.hasNonNull("pid2")) {
                    pid2_temp = jn_f_f.get("pid2").textValue();
                    if (stringPool.containsKey(pid2_temp)) {
                        pid2_temp = stringPool.get(pid2_temp);
                    } else {
                        stringPool.put(pid2_temp, pid2_temp);
                    }
                    pid2 = new PlatformId2(pid2_temp);
                } else {
                    pid2 = null;
                }
                // The sender exists only when the sender object does, but it is then built even if
                // all six ids inside it are absent.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Pooling depends on UserId's equals and hashCode: the first equal instance stored
                // becomes canonical. The get after the branch returns it whichever branch ran.
                if (objectPool.containsKey(sender)) {
                    sender = (UserId) objectPool.get(sender);
                } else {
                    objectPool.put(sender, sender);
                }
                sender = (UserId) objectPool.get(sender);
                sender_f = sender;
            } else {
                sender_f = null;
            }
            if (jn_f.hasNonNull("application")) {
                final JsonNode jn_f_f = jn_f.get("application");
                if (jn_f_f.hasNonNull("name")) {
                    name_temp = jn_f_f.get("name").textValue();
                    if (stringPool.containsKey(name_temp)) {
                        name_temp = stringPool.get(name_temp);
                    } else {
                        stringPool.put(name_temp, name_temp);
                    }
                } else {
                    name_temp = null;
                }
                // The name is fixed before the version is read because the final local must be
                // assigned exactly once before use in the Application constructor.
                name = name_temp;
                if (jn_f_f.hasNonNull("version")) {
                    final JsonNode jn_f_f_f = jn_f_f.get("version");
                    // asInt(0) converts numeric nodes and numeric text alike: 3 and "3" both give
                    // 3. "abc" gives 0 instead of throwing, unlike Long.parseLong in the flat
                    // parser. An absent field also gives 0.
                    majorVersion_temp = jn_f_f_f.hasNonNull("majorVersion") ? jn_f_f_f.get("majorVersion").asInt(0) : 0;
                    majorVersion = majorVersion_temp;
                    minorVersion_temp = jn_f_f_f.hasNonNull("minorVersion") ? jn_f_f_f.get("minorVersion").asInt(0) : 0;
                    minorVersion = minorVersion_temp;
                    revision_temp = jn_f_f_f.hasNonNull("revision") ? jn_f_f_f.get("revision").asInt(0) : 0;
                    revision = revision_temp;
                    build_temp = jn_f_f_f.hasNonNull("build") ? jn_f_f_f.get("build").asInt(0) : 0;
                    build = build_temp;
                    // A missing versionTag leaves the Version's tag null, whereas the flat parser
                    // always builds a tag from defaults.
                    if (jn_f_f_f.hasNonNull("versionTag")) {
                        final JsonNode jn_f_f_f_f = jn_f_f_f.get("versionTag");
                        // valueOf needs the exact constant name and throws
                        // IllegalArgumentException for an unknown one. A non-text tagType makes
                        // textValue return null, which valueOf rejects with NullPointerException.
                        tagType_temp = jn_f_f_f_f.hasNonNull("tagType") ? VersionMeta.valueOf(jn_f_f_f_f.get("tagType").textValue()) : null;
                        tagType = tagType_temp;
                        tagIndex_temp = jn_f_f_f_f.hasNonNull("tagIndex") ? jn_f_f_f_f.get("tagIndex").asInt(0) : 0;
                        tagIndex = tagIndex_temp;
                        versionTag = new VersionTag(tagType, tagIndex);
                        if (objectPool.containsKey(versionTag)) {
                            versionTag = (VersionTag) objectPool.get(versionTag);
                        } else {
                            objectPool.put(versionTag, versionTag);
                        }
                        versionTag = (VersionTag) objectPool.get(versionTag);
                        versionTag_f = versionTag;
                    } else {
                        versionTag_f = null;
                    }
                    // The Version is created only after its tag has been pooled, so it holds the
                    // canonical tag; then the Version itself is pooled.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag_f);
                    if (objectPool.containsKey(version)) {
                        version = (Version) objectPool.get(version);
                    } else {
                        objectPool.put(version, version);
                    }
                    version = (Version) objectPool.get(version);
                    version_f = version;
                } else {
                    version_f = null;
                }
                // Once the application object exists, the Application is built even if name,
                // version and type are all absent, each becoming null.
                apptype_temp = jn_f_f.hasNonNull("type") ? ApplicationType.valueOf(jn_f_f.get("type").textValue()) : null;
                apptype = apptype_temp;
                application = new Application(name, version_f, apptype);
                if (objectPool.containsKey(application)) {
                    application = (Application) objectPool.get(application);
                } else {
                    objectPool.put(application, application);
                }
                application = (Application) objectPool.get(application);
                application_f = application;
            } else {
                application_f = null;
            }
            // ApplicationSource is not pooled, so each event gets a fresh instance that shares
            // pooled sender and application parts.
            source = new ApplicationSource(sender_f, application_f);
        } else {
            source = null;
        }
        if (jn.hasNonNull("timeContext")) {
            final JsonNode jn_f = jn.get("timeContext");
            if (jn_f.hasNonNull("timestamp")) {
                final JsonNode jn_f_f = jn_f.get("timestamp");
                // asLong(0) turns a non-numeric timestamp text into Timestamp(0) rather than null;
                // only an absent or JSON-null timestamp gives null.
                timestamp = new Timestamp(jn_f_f.asLong(0));
            } else {
                timestamp = null;
            }
            timestamp_f = timestamp;
            if (jn_f.hasNonNull("tz")) {
                // Like the sender ids, tz must be a text node for textValue to return it; a
                // numeric tz yields null.
                tz_temp = jn_f.get("tz").textValue();
                if (stringPool.containsKey(tz_temp)) {
                    tz_temp = stringPool.get(tz_temp);
                } else {
                    stringPool.put(tz_temp, tz_temp);
                }
                tz = new TimeZone(tz_temp);
            } else {
                tz = null;
            }
            tz_f = tz;
            // Present whenever timeContext exists, even with both inner fields absent, in which
            // case both parts are null.
            timeContext = new TimeContext(timestamp_f, tz_f);
            if (objectPool.containsKey(timeContext)) {
                timeContext = (TimeContext) objectPool.get(timeContext);
            } else {
                objectPool.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objectPool.get(timeContext);
            timeContext_f = timeContext;
        } else {
            timeContext_f = null;
        }
        if (jn.hasNonNull("tags")) {
            final JsonNode jn_f = jn.get("tags");
            if (jn_f.hasNonNull("version")) {
                final JsonNode jn_f_f = jn_f.get("version");
                // Mirrors the application-version block on the tags object and shares the same
                // objectPool. Versions from either place that compare equal therefore resolve to
                // one instance.
                majorVersion_temp_tags = jn_f_f.hasNonNull("majorVersion") ? jn_f_f.get("majorVersion").asInt(0) : 0;
                majorVersion_tags = majorVersion_temp_tags;
                minorVersion_temp_tags = jn_f_f.hasNonNull("minorVersion") ? jn_f_f.get("minorVersion").asInt(0) : 0;
                minorVersion_tags = minorVersion_temp_tags;
                revision_temp_tags = jn_f_f.hasNonNull("revision") ? jn_f_f.get("revision").asInt(0) : 0;
                revision_tags = revision_temp_tags;
                build_temp_tags = jn_f_f.hasNonNull("build") ? jn_f_f.get("build").asInt(0) : 0;
                build_tags = build_temp_tags;
                if (jn_f_f.hasNonNull("versionTag")) {
                    final JsonNode jn_f_f_f = jn_f_f.get("versionTag");
                    tagType_temp_tags = jn_f_f_f.hasNonNull("tagType") ? VersionMeta.valueOf(jn_f_f_f.get("tagType").textValue()) : null;
                    tagType_tags = tagType_temp_tags;
                    tagIndex_temp_tags = jn_f_f_f.hasNonNull("tagIndex") ? jn_f_f_f.get("tagIndex").asInt(0) : 0;
                    tagIndex_tags = tagIndex_temp_tags;
                    versionTag_tags = new VersionTag(tagType_tags, tagIndex_tags);
                    if (objectPool.containsKey(versionTag_tags)) {
                        versionTag_tags = (VersionTag) objectPool.get(versionTag_tags);
                    } else {
                        objectPool.put(versionTag_tags, versionTag_tags);
                    }
                    versionTag_tags = (VersionTag) objectPool.get(versionTag_tags);
                    versionTag_tags_f = versionTag_tags;
                } else {
                    versionTag_tags_f = null;
                }
                version_tags = new Version(majorVersion_tags, minorVersion_tags, revision_tags, build_tags, versionTag_tags_f);
                if (objectPool.containsKey(version_tags)) {
                    version_tags = (Version) objectPool.get(version_tags);
                } else {
                    objectPool.put(version_tags, version_tags);
                }
                version_tags = (Version) objectPool.get(version_tags);
                version_tags_f = version_tags;
            } else {
                version_tags_f = null;
            }
            // asBoolean(false) returns a boolean node's own value and reads the text "true". Input
            // it cannot interpret falls back to false, as does an absent field.
            deprecated = jn_f.hasNonNull("deprecated") ? jn_f.get("deprecated").asBoolean(false) : false;
            deprecated_f = deprecated;
            if (jn_f.hasNonNull("priority")) {
                final JsonNode jn_f_f = jn_f.get("priority");
                // intValue, unlike asInt, does not parse text: a numeric priority gives its value,
                // but a textual one such as "5" gives 0. A missing priority gives null rather than
                // an EventPriority of 0.
                priority = new EventPriority(jn_f_f.intValue());
            } else {
                priority = null;
            }
            priority_f = priority;
            // Built whenever the tags object exists, even if it is empty: the version is then
            // null, deprecated false and priority null.
            tags = new EventTagType(version_tags_f, deprecated_f, priority_f);
            if (objectPool.containsKey(tags)) {
                tags = (EventTagType) objectPool.get(tags);
            } else {
                objectPool.put(tags, tags);
            }
            tags = (EventTagType) objectPool.get(tags);
            tags_f = tags;
        } else {
            tags_f = null;
        }
        // asLong(0) parses numeric text too, and unparseable input becomes 0.
        sequenceNumber = jn.hasNonNull("sequenceNumber") ? jn.get("sequenceNumber").asLong(0) : 0;
        // sequenceNumber is a top-level scalar, so it defaults to 0 rather than null when absent.
        sequenceNumber_f = sequenceNumber;
        if (jn.hasNonNull("date")) {
            final JsonNode jn_f = jn.get("date");
            // As with the timestamp, unparseable text becomes 0 via asLong(0), while an absent or
            // JSON-null date leaves date null.
            date = new Timestamp(jn_f.asLong(0));
        } else {
            date = null;
        }
        date_f = date;
        // mode is a top-level enum; the valueOf rules above apply, and absence gives null.
        mode = jn.hasNonNull("mode") ? ExecutingType.valueOf(jn.get("mode").textValue()) : null;
        mode_f = mode;
        // A missing trafficUsage object makes the event's traffic null, unlike the flat parser,
        // which always builds one from zeros.
        if (jn.hasNonNull("trafficUsage")) {
            final JsonNode jn_f = jn.get("trafficUsage");
            connection = jn_f.hasNonNull("connection") ? NetworkConnectionType.valueOf(jn_f.get("connection").textValue()) : null;
            connection_f = connection;
            incoming = jn_f.hasNonNull("incoming") ? jn_f.get("incoming").asInt(0) : 0;
            incoming_f = incoming;
            outgoing = jn_f.hasNonNull("outgoing") ? jn_f.get("outgoing").asInt(0) : 0;
            outgoing_f = outgoing;
            // Connection, incoming and outgoing are fixed before pooling, so two events with
            // identical figures share one TrafficUsage.
            traffic = new TrafficUsage(connection_f, incoming_f, outgoing_f);
            if (objectPool.containsKey(traffic)) {
                traffic = (TrafficUsage) objectPool.get(traffic);
            } else {
                objectPool.put(traffic, traffic);
            }
            traffic = (TrafficUsage) objectPool.get(traffic);
            traffic_f = traffic;
        } else {
            traffic_f = null;
        }
        if (jn.hasNonNull("cpuUsage")) {
            final JsonNode jn_f = jn.get("cpuUsage");
            // Each figure defaults to 0 when absent or unparseable; the CPUUsage exists only if
            // the cpuUsage object does.
            max = jn_f.hasNonNull("max") ? jn_f.get("max").asInt(0) : 0;
            max_f = max;
            average = jn_f.hasNonNull("average") ? jn_f.get("average").asInt(0) : 0;
            average_f = average;
            percentile90 = jn_f.hasNonNull("percentile90") ? jn_f.get("percentile90").asInt(0) : 0;
            percentile90_f = percentile90;
            cpu = new CPUUsage(max_f, average_f, percentile90_f);
            if (objectPool.containsKey(cpu)) {
                cpu = (CPUUsage) objectPool.get(cpu);
            } else {
                objectPool.put(cpu, cpu);
            }
            cpu = (CPUUsage) objectPool.get(cpu);
            cpu_f = cpu;
        } else {
            cpu_f = null;
        }
        if (jn.hasNonNull("memoryUsage")) {
            final JsonNode jn_f = jn.get("memoryUsage");
            // Reads the same field names as the CPU block but under the memoryUsage object;
            // separate locals keep the two sets of figures apart.
            max_temp = jn_f.hasNonNull("max") ? jn_f.get("max").asInt(0) : 0;
            max_temp_f = max_temp;
            average_temp = jn_f.hasNonNull("average") ? jn_f.get("average").asInt(0) : 0;
            average_temp_f = average_temp;
            percentile90_temp = jn_f.hasNonNull("percentile90") ? jn_f.get("percentile90").asInt(0) : 0;
            percentile90_temp_f = percentile90_temp;
            mem = new MemoryUsage(max_temp_f, average_temp_f, percentile90_temp_f);
            if (objectPool.containsKey(mem)) {
                mem = (MemoryUsage) objectPool.get(mem);
            } else {
                objectPool.put(mem, mem);
            }
            mem = (MemoryUsage) objectPool.get(mem);
            mem_f = mem;
        } else {
            mem_f = null;
        }
        // Any group argument here may be null when its JSON object was absent, so the builder
        // receives nulls where the flat parser would pass default-filled values.
        return new ResourceUsageReportEvent.Builder()
                .source(source)
                .timeContext(timeContext_f)
                .tags(tags_f)
                .sequenceNumber(sequenceNumber_f)
                .date(date_f)
                .mode(mode_f)
                .trafficUsage(traffic_f)
                .cpuUsage(cpu_f)
                .memoryUsage(mem_f)
                .build();
    }
}
