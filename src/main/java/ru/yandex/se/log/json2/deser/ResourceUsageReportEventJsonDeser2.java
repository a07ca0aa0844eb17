/*
 * Builds a ResourceUsageReportEvent from a Jackson JSON tree, filling each part from the node
 * itself or, failing that, from values the ParsingHelper supplies. For every property the code
 * first checks the JSON object for a non-null field, then checks for a helper header with the same
 * bare name. If neither exists, object-valued properties fall back to a type registered with the
 * helper, or else to expandMacro applied to the enclosing node. Nested objects (source,
 * application, version, tags, traffic, CPU and memory usage) are decoded by the same lookup one
 * level down and passed to constructors. Each top-level part reaches the builder only when it is
 * non-null (or, for the sequence number, non-zero), and build() is called last.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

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
 * Keeps no fields and offers only a static entry point; all state for a parse lives in the builder
 * local to each call and in the helper passed in.
 */
public class ResourceUsageReportEventJsonDeser2 {
    /**
     * The rootNode may be null, in which case every value comes from headers, registered types or
     * expandMacro. The helper is dereferenced for every property, so it must not be null. The
     * result of builder.build() is returned typed as BaseEvent.
     */
    public static BaseEvent parseResourceUsageReportEvent(JsonNode rootNode, ParsingHelper helper) {
        // The builder collects the top-level parts one by one below; nothing is set on it until
        // each part has been fully resolved.
        ResourceUsageReportEvent.Builder builder = new ResourceUsageReportEvent.Builder();

        ApplicationSource source = null;
        // The condition parses as (rootNode != null && rootNode.hasNonNull("source")) ||
        // helper.hasHeader("source"). A header named "source" therefore activates this branch even
        // when the JSON lacks the field, and a JSON null counts as absent. The same pattern
        // repeats for every property below.
        if (rootNode != null && rootNode.hasNonNull("source") || helper.hasHeader("source")) {
            // The JSON field wins over the header when both exist; the header node is taken only
            // when the node has no non-null "source". Its children are then read from whichever
            // node was chosen.
            JsonNode sourceField = rootNode != null && rootNode.hasNonNull("source") ? rootNode.get("source") : helper.getHeader("source");
            UserId sender = null;
            // Nested lookups consult headers by the leaf name alone, so a header "sender" is used
            // here whatever the surrounding path, and the same holds for every nested name below.
            if (sourceField != null && sourceField.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode userIdField = sourceField != null && sourceField.hasNonNull("sender") ? sourceField.get("sender") : helper.getHeader("sender");
                UniversalUserId uuid = null;
                // Each of the six identifiers is optional and stays null when neither the sender
                // object nor a same-named header provides it.
                if (userIdField != null && userIdField.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode uuidField = userIdField != null && userIdField.hasNonNull("uuid") ? userIdField.get("uuid") : helper.getHeader("uuid");
                    // asText returns the textual form of any scalar node, so a numeric uuid such
                    // as 42 becomes "42" rather than failing.
                    uuid = new UniversalUserId(uuidField.asText());
                }
                YandexUserId yuid = null;
                if (userIdField != null && userIdField.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode yuidField = userIdField != null && userIdField.hasNonNull("yuid") ? userIdField.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(yuidField.asText());
                }
                PlatformId pid = null;
                if (userIdField != null && userIdField.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode pidField = userIdField != null && userIdField.hasNonNull("pid") ? userIdField.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(pidField.asText());
                }
                DeviceId did = null;
                if (userIdField != null && userIdField.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode didField = userIdField != null && userIdField.hasNonNull("did") ? userIdField.get("did") : helper.getHeader("did");
                    did = new DeviceId(didField.asText());
                }
                FlashId fuid = null;
                if (userIdField != null && userIdField.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode fuidField = userIdField != null && userIdField.hasNonNull("fuid") ? userIdField.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(fuidField.asText());
                }
                PlatformId2 pid2 = null;
                if (userIdField != null && userIdField.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode pid2Field = userIdField != null && userIdField.hasNonNull("pid2") ? userIdField.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Field.asText());
                }
                // A UserId is built whenever this branch is taken, even if all six components
                // turned out null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Without a sender field or header, a UserId registered with the helper under
                // "sender" is preferred. Otherwise expandMacro receives the enclosing source node
                // rather than a sender node.
                sender = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") 
                    : helper.expandMacro(UserId.class, sourceField);
            }

            Application application = null;
            // Application is resolved the same way as sender: JSON field first, then a header
            // named "application", then a registered type or macro.
            if (sourceField != null && sourceField.hasNonNull("application") || helper.hasHeader("application")) {
                JsonNode applicationField = sourceField != null && sourceField.hasNonNull("application") ? sourceField.get("application") : helper.getHeader("application");
                String name = null;
                if (applicationField != null && applicationField.hasNonNull("name") || helper.hasHeader("name")) {
                    JsonNode nameField = applicationField != null && applicationField.hasNonNull("name") ? applicationField.get("name") : helper.getHeader("name");
                    name = nameField.asText();
                }
                Version version = null;
                if (applicationField != null && applicationField.hasNonNull("version") || helper.hasHeader("version")) {
                    JsonNode versionField = applicationField != null && applicationField.hasNonNull("version") ? applicationField.get("version") : helper.getHeader("version");
                    // Numeric version parts default to 0, so a missing majorVersion and an
                    // explicit 0 produce the same Version.
                    int majorVersion = 0;
                    if (versionField != null && versionField.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersionField = versionField != null && versionField.hasNonNull("majorVersion") ? versionField.get("majorVersion") : helper.getHeader("majorVersion");
                        // Jackson's asInt also converts numeric text, so "3" yields 3, while text
                        // that is not a number yields the default 0 instead of throwing.
                        majorVersion = majorVersionField.asInt();
                    }
                    int minorVersion = 0;
                    if (versionField != null && versionField.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersionField = versionField != null && versionField.hasNonNull("minorVersion") ? versionField.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = minorVersionField.asInt();
                    }
                    int revision = 0;
                    if (versionField != null && versionField.hasNonNull("revision") || helper.hasHeader("revision")) {
                        JsonNode revisionField = versionField != null && versionField.hasNonNull("revision") ? versionField.get("revision") : helper.getHeader("revision");
                        revision = revisionField.asInt();
                    }
                    int build = 0;
                    if (versionField != null && versionField.hasNonNull("build") || helper.hasHeader("build")) {
                        JsonNode buildField = versionField != null && versionField.hasNonNull("build") ? versionField.get("build") : helper.getHeader("build");
                        build = buildField.asInt();
                    }
                    VersionTag versionTag = null;
                    if (versionField != null && versionField.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        JsonNode versionTagField = versionField != null && versionField.hasNonNull("versionTag") ? versionField.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        // The version tag is decoded one level deeper still, with tagType and
                        // tagIndex read from the versionTag node or from same-named headers.
                        if (versionTagField != null && versionTagField.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            JsonNode tagTypeField = versionTagField != null && versionTagField.hasNonNull("tagType") ? versionTagField.get("tagType") : helper.getHeader("tagType");
                            // Enum text is upper-cased with Locale.ROOT before valueOf, so "beta"
                            // is looked up as BETA regardless of the default locale. valueOf
                            // throws IllegalArgumentException when no constant matches, which
                            // aborts the whole parse.
                            tagType = VersionMeta.valueOf(tagTypeField.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        if (versionTagField != null && versionTagField.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndexField = versionTagField != null && versionTagField.hasNonNull("tagIndex") ? versionTagField.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = tagIndexField.asInt();
                        }
                        // A VersionTag is created whenever the versionTag branch is taken, even
                        // with a null tagType and a tagIndex of 0.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // The fallback macro is expanded against the version node that was being
                        // read, not the application or root node.
                        versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") 
                            : helper.expandMacro(VersionTag.class, versionField);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // Here expandMacro gets the application node, mirroring how each fallback
                    // receives the parent of the missing field.
                    version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") 
                        : helper.expandMacro(Version.class, applicationField);
                }
                ApplicationType type = null;
                if (applicationField != null && applicationField.hasNonNull("type") || helper.hasHeader("type")) {
                    JsonNode typeField = applicationField != null && applicationField.hasNonNull("type") ? applicationField.get("type") : helper.getHeader("type");
                    // The same upper-casing and valueOf rule as for tagType applies to the
                    // application type.
                    type = ApplicationType.valueOf(typeField.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Name, version and type may each be null; the Application is still constructed.
                application = new Application(name, version, type);
            } else {
                // A registered Application under "application" takes priority over macro expansion
                // of the source node.
                application = helper.hasType(Application.class, "application") ? helper.getType(Application.class, "application") 
                    : helper.expandMacro(Application.class, sourceField);
            }
            // Sender and application may be null here; ApplicationSource receives whatever the two
            // lookups produced.
            source = new ApplicationSource(sender, application);
        } else {
            // At the top level the fallback macro is expanded against rootNode itself, which may
            // be null.
            source = helper.hasType(ApplicationSource.class, "source") ? helper.getType(ApplicationSource.class, "source") 
                : helper.expandMacro(ApplicationSource.class, rootNode);
        }
        // Only a non-null source reaches the builder; how build() treats an unset source is up to
        // the builder.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext = null;
        // The time context follows the same field, header, registered type, macro order as source.
        if (rootNode != null && rootNode.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode timeContextField = rootNode != null && rootNode.hasNonNull("timeContext") ? rootNode.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp = null;
            if (timeContextField != null && timeContextField.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode timestampField = timeContextField != null && timeContextField.hasNonNull("timestamp") ? timeContextField.get("timestamp") : helper.getHeader("timestamp");
                // asLong keeps values beyond int range, so 5000000000 survives intact; non-numeric
                // text yields 0.
                timestamp = new Timestamp(timestampField.asLong());
            }
            TimeZone tz = null;
            if (timeContextField != null && timeContextField.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode tzField = timeContextField != null && timeContextField.hasNonNull("tz") ? timeContextField.get("tz") : helper.getHeader("tz");
                tz = new TimeZone(tzField.asText());
            }
            // A TimeContext is constructed even if both timestamp and tz are null.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            timeContext = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") 
                : helper.expandMacro(TimeContext.class, rootNode);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType eventTagType = null;
        // The tags object carries its own Version decoded exactly like the application version.
        // Because headers are matched by leaf name, one set of "version", "majorVersion" and
        // similar headers feeds both Version objects when the JSON omits them.
        if (rootNode != null && rootNode.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode tagsField = rootNode != null && rootNode.hasNonNull("tags") ? rootNode.get("tags") : helper.getHeader("tags");
            Version version = null;
            if (tagsField != null && tagsField.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode versionField = tagsField != null && tagsField.hasNonNull("version") ? tagsField.get("version") : helper.getHeader("version");
                int majorVersion = 0;
                if (versionField != null && versionField.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionField = versionField != null && versionField.hasNonNull("majorVersion") ? versionField.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = majorVersionField.asInt();
                }
                int minorVersion = 0;
                if (versionField != null && versionField.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionField = versionField != null && versionField.hasNonNull("minorVersion") ? versionField.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = minorVersionField.asInt();
                }
                int revision = 0;
                if (versionField != null && versionField.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode revisionField = versionField != null && versionField.hasNonNull("revision") ? versionField.get("revision") : helper.getHeader("revision");
                    revision = revisionField.asInt();
                }
                int build = 0;
                if (versionField != null && versionField.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode buildField = versionField != null && versionField.hasNonNull("build") ? versionField.get("build") : helper.getHeader("build");
                    build = buildField.asInt();
                }
                VersionTag versionTag = null;
                if (versionField != null && versionField.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode versionTagField = versionField != null && versionField.hasNonNull("versionTag") ? versionField.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagField != null && versionTagField.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode tagTypeField = versionTagField != null && versionTagField.hasNonNull("tagType") ? versionTagField.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeField.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if (versionTagField != null && versionTagField.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexField = versionTagField != null && versionTagField.hasNonNull("tagIndex") ? versionTagField.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = tagIndexField.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") 
                        : helper.expandMacro(VersionTag.class, versionField);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                // Registered types are looked up under "version" here too, so one registered
                // Version can serve both the application and the tags.
                version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") 
                    : helper.expandMacro(Version.class, tagsField);
            }
            // deprecated defaults to false. Jackson's asBoolean returns true for a boolean true or
            // the text "true", treats numeric nodes as true when non-zero, and returns false for
            // most other values.
            boolean deprecated = false;
            if (tagsField != null && tagsField.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode deprecatedField = tagsField != null && tagsField.hasNonNull("deprecated") ? tagsField.get("deprecated") : helper.getHeader("deprecated");
                deprecated = deprecatedField.asBoolean();
            }
            EventPriority priority = null;
            if (tagsField != null && tagsField.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode priorityField = tagsField != null && tagsField.hasNonNull("priority") ? tagsField.get("priority") : helper.getHeader("priority");
                // Priority wraps the integer value; a missing or non-numeric node inside the tags
                // object still produces an EventPriority, with 0 for non-numeric text.
                priority = new EventPriority(priorityField.asInt());
            }
            // Version and priority may be null here, while deprecated is always a concrete
            // boolean.
            eventTagType = new EventTagType(version, deprecated, priority);
        } else {
            // The registered type is looked up under the JSON name "tags", not under the class
            // name.
            eventTagType = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags") 
                : helper.expandMacro(EventTagType.class, rootNode);
        }
        if (eventTagType != null) {
            builder.tags(eventTagType);
        }

        // Scalar top-level values such as the sequence number, date and mode have no
        // registered-type or macro fallback; they come only from the JSON field or a header.
        long sequenceNumber = 0;
        if (rootNode != null && rootNode.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberField = rootNode != null && rootNode.hasNonNull("sequenceNumber") ? rootNode.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberField.asLong();
        }
        // Zero doubles as "absent": {"sequenceNumber": 0} leaves the builder untouched exactly
        // like a missing field, while a value such as -1 is passed through.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        Timestamp date = null;
        if (rootNode != null && rootNode.hasNonNull("date") || helper.hasHeader("date")) {
            JsonNode dateField = rootNode != null && rootNode.hasNonNull("date") ? rootNode.get("date") : helper.getHeader("date");
            // The date is read as a long and wrapped in a Timestamp, separately from the timestamp
            // inside timeContext, which it shares the Timestamp type with but not the lookup name.
            date = new Timestamp(dateField.asLong());
        }
        if (date != null) {
            builder.date(date);
        }

        ExecutingType mode = null;
        if (rootNode != null && rootNode.hasNonNull("mode") || helper.hasHeader("mode")) {
            JsonNode modeField = rootNode != null && rootNode.hasNonNull("mode") ? rootNode.get("mode") : helper.getHeader("mode");
            // Mode text goes through the same Locale.ROOT upper-casing and valueOf lookup, so an
            // unknown mode string throws IllegalArgumentException.
            mode = ExecutingType.valueOf(modeField.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (mode != null) {
            builder.mode(mode);
        }

        // Traffic usage is a nested object of one enum and two integer counters, resolved with the
        // usual fallbacks.
        TrafficUsage trafficUsage = null;
        if (rootNode != null && rootNode.hasNonNull("trafficUsage") || helper.hasHeader("trafficUsage")) {
            JsonNode trafficUsageField = rootNode != null && rootNode.hasNonNull("trafficUsage") ? rootNode.get("trafficUsage") : helper.getHeader("trafficUsage");
            NetworkConnectionType connection = null;
            if (trafficUsageField != null && trafficUsageField.hasNonNull("connection") || helper.hasHeader("connection")) {
                JsonNode connectionField = trafficUsageField != null && trafficUsageField.hasNonNull("connection") ? trafficUsageField.get("connection") : helper.getHeader("connection");
                // An unrecognised connection name fails the parse through valueOf, like every enum
                // in this method.
                connection = NetworkConnectionType.valueOf(connectionField.asText().toUpperCase(java.util.Locale.ROOT));
            }
            // Incoming and outgoing counts default to 0 when neither the traffic node nor a header
            // supplies them.
            int incoming = 0;
            if (trafficUsageField != null && trafficUsageField.hasNonNull("incoming") || helper.hasHeader("incoming")) {
                JsonNode incomingField = trafficUsageField != null && trafficUsageField.hasNonNull("incoming") ? trafficUsageField.get("incoming") : helper.getHeader("incoming");
                incoming = incomingField.asInt();
            }
            int outgoing = 0;
            if (trafficUsageField != null && trafficUsageField.hasNonNull("outgoing") || helper.hasHeader("outgoing")) {
                JsonNode outgoingField = trafficUsageField != null && trafficUsageField.hasNonNull("outgoing") ? trafficUsageField.get("outgoing") : helper.getHeader("outgoing");
                outgoing = outgoingField.asInt();
            }
            // connection may be null here while both counters are concrete integers.
            trafficUsage = new TrafficUsage(connection, incoming, outgoing);
        } else {
            // The fallback macro is expanded against rootNode because trafficUsage is a top-level
            // property.
            trafficUsage = helper.hasType(TrafficUsage.class, "trafficUsage") ? helper.getType(TrafficUsage.class, "trafficUsage") 
                : helper.expandMacro(TrafficUsage.class, rootNode);
        }
        if (trafficUsage != null) {
            builder.trafficUsage(trafficUsage);
        }

        CPUUsage cpuUsage = null;
        // CPU and memory usage share the leaf names "max", "average" and "percentile90", so a
        // single header with one of those names fills the matching value in both objects when the
        // JSON omits it.
        if (rootNode != null && rootNode.hasNonNull("cpuUsage") || helper.hasHeader("cpuUsage")) {
            JsonNode cpuUsageField = rootNode != null && rootNode.hasNonNull("cpuUsage") ? rootNode.get("cpuUsage") : helper.getHeader("cpuUsage");
            // All three statistics default to 0, so a missing value cannot be told apart from a
            // measured 0.
            int max = 0;
            if (cpuUsageField != null && cpuUsageField.hasNonNull("max") || helper.hasHeader("max")) {
                JsonNode maxField = cpuUsageField != null && cpuUsageField.hasNonNull("max") ? cpuUsageField.get("max") : helper.getHeader("max");
                max = maxField.asInt();
            }
            int average = 0;
            if (cpuUsageField != null && cpuUsageField.hasNonNull("average") || helper.hasHeader("average")) {
                JsonNode averageField = cpuUsageField != null && cpuUsageField.hasNonNull("average") ? cpuUsageField.get("average") : helper.getHeader("average");
                average = averageField.asInt();
            }
            int percentile90 = 0;
            if (cpuUsageField != null && cpuUsageField.hasNonNull("percentile90") || helper.hasHeader("percentile90")) {
                JsonNode percentile90Field = cpuUsageField != null && cpuUsageField.hasNonNull("percentile90") ? cpuUsageField.get("percentile90") : helper.getHeader("percentile90");
                percentile90 = percentile90Field.asInt();
            }
            // A CPUUsage is built whenever the cpuUsage branch is taken, even if all three values
            // stayed at 0.
            cpuUsage = new CPUUsage(max, average, percentile90);
        } else {
            // The CPUUsage fallback is looked up under the JSON name "cpuUsage" and expanded
            // against rootNode.
            cpuUsage = helper.hasType(CPUUsage.class, "cpuUsage") ? helper.getType(CPUUsage.class, "cpuUsage") 
                : helper.expandMacro(CPUUsage.class, rootNode);
        }
        if (cpuUsage != null) {
            builder.cpuUsage(cpuUsage);
        }

        MemoryUsage memoryUsage = null;
        // Memory usage is decoded with the same three-statistic shape and defaults as CPU usage.
        if (rootNode != null && rootNode.hasNonNull("memoryUsage") || helper.hasHeader("memoryUsage")) {
            JsonNode memoryUsageField = rootNode != null && rootNode.hasNonNull("memoryUsage") ? rootNode.get("memoryUsage") : helper.getHeader("memoryUsage");
            int max = 0;
            if (memoryUsageField != null && memoryUsageField.hasNonNull("max") || helper.hasHeader("max")) {
                JsonNode maxField = memoryUsageField != null && memoryUsageField.hasNonNull("max") ? memoryUsageField.get("max") : helper.getHeader("max");
                max = maxField.asInt();
            }
            int average = 0;
            if (memoryUsageField != null && memoryUsageField.hasNonNull("average") || helper.hasHeader("average")) {
                JsonNode averageField = memoryUsageField != null && memoryUsageField.hasNonNull("average") ? memoryUsageField.get("average") : helper.getHeader("average");
                average = averageField.asInt();
            }
            int percentile90 = 0;
            if (memoryUsageField != null && memoryUsageField.hasNonNull("percentile90") || helper.hasHeader("percentile90")) {
                JsonNode percentile90Field = memoryUsageField != null && memoryUsageField.hasNonNull("percentile90") ? memoryUsageField.get("percentile90") : helper.getHeader("percentile90");
                percentile90 = percentile90Field.asInt();
            }
            // The constructor receives max, average and percentile90 in that order, matching the
            // CPUUsage call above.
            memoryUsage = new MemoryUsage(max, average, percentile90);
        } else {
            // The MemoryUsage fallback is looked up under the JSON name "memoryUsage" and expanded
            // against rootNode.
            memoryUsage = helper.hasType(MemoryUsage.class, "memoryUsage") ? helper.getType(MemoryUsage.class, "memoryUsage") 
                : helper.expandMacro(MemoryUsage.class, rootNode);
        }
        if (memoryUsage != null) {
            builder.memoryUsage(memoryUsage);
        }

        // build() runs once, after every part has been resolved and the non-null ones set, so a
        // failure in any lookup above leaves no partially built event.
        return builder.build();
    }
}
