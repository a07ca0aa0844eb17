/*
 * Turns one JSON event node into a SensorInfoEvent through its builder, resolving each field from
 * a fixed order of sources. For every key the node's own non-null child wins, and a ParsingHelper
 * header with the same bare name comes next. For composite values only, a typed value registered
 * under the key is tried after that, and last a macro expanded from the enclosing node. Composites
 * recurse through the same order: source holds sender, and tags hold version, which holds
 * versionTag. Scalar results start at zero, false or null and reach the builder only when they
 * differ from that default.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SensorInfoEvent;
import ru.yandex.se.log.SensorInfoEvent$Builder;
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
 * Has no fields; all lookup state for a parse lives in the ParsingHelper passed to the static
 * method.
 */
public class SensorInfoEventJsonDeser2 {
    /**
     * The node may be null, and every access to it is guarded, so values can then come only from
     * headers, registered types or macros. Headers are keyed by the leaf name alone, not by path.
     * One header such as "version" is therefore consulted both for tags.version and for the
     * top-level integer version.
     */
    public static BaseEvent parseSensorInfoEvent(JsonNode node, ParsingHelper parsingHelper) {
        SensorInfoEvent$Builder baseEventBuilder = new SensorInfoEvent$Builder();
        DeviceSource source;
        // The block is entered if the node has a non-null "source" or a "source" header exists,
        // and when the node has it the header is never read. If sourceNode came from a header, the
        // nested lookups below search that header node first and then the flat headers.
        if((node != null && node.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            JsonNode sourceNode = (node != null && node.hasNonNull("source")) ? node.get("source") : parsingHelper.getHeader("source");
            UserId sender;
            // This is the same three-way choice as for source, one level down: node or header
            // data, then a registered UserId, then a macro.
            if((sourceNode != null && sourceNode.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : parsingHelper.getHeader("sender");
                UniversalUserId uuid = null;
                // Each id below stays null when neither senderNode nor a header holds it, and
                // UserId receives those nulls as they are. asText turns a numeric node into its
                // decimal text, so 42 becomes "42".
                if((senderNode != null && senderNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode uuidNode = (senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : parsingHelper.getHeader("uuid");
                    uuid = new UniversalUserId(
                            uuidNode.asText()
                    );
                }
                YandexUserId yuid = null;
                if((senderNode != null && senderNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode yuidNode = (senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : parsingHelper.getHeader("yuid");
                    yuid = new YandexUserId(
                            yuidNode.asText()
                    );
                }
                PlatformId pid = null;
                if((senderNode != null && senderNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode pidNode = (senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : parsingHelper.getHeader("pid");
                    pid = new PlatformId(
                            pidNode.asText()
                    );
                }
                DeviceId did = null;
                if((senderNode != null && senderNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode didNode = (senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : parsingHelper.getHeader("did");
                    did = new DeviceId(
                            didNode.asText()
                    );
                }
                FlashId fuid = null;
                if((senderNode != null && senderNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode fuidNode = (senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : parsingHelper.getHeader("fuid");
                    fuid = new FlashId(
                            fuidNode.asText()
                    );
                }
                PlatformId2 pid2 = null;
                if((senderNode != null && senderNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode pid2Node = (senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : parsingHelper.getHeader("pid2");
                    pid2 = new PlatformId2(
                            pid2Node.asText()
                    );
                }
                // The six ids go in by position, and this branch yields a non-null sender even
                // when all six are null.
                sender =  new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if(parsingHelper.hasType(UserId.class, "sender")) {
                sender = parsingHelper.getType(UserId.class, "sender");
            } else {
                // This is reached only with no sender data, no header and no registered UserId,
                // and the macro is given sourceNode, the parent, not a sender node.
                sender = parsingHelper.expandMacro(UserId.class, sourceNode);
            }
            // The text is upper-cased with Locale.ROOT, so "ios" is looked up as "IOS" whatever
            // the default locale is. A name with no matching Platform constant makes valueOf throw
            // IllegalArgumentException, which this method does not catch. When neither node nor
            // header has it, platform stays null.
            Platform platform = ((sourceNode != null && sourceNode.hasNonNull("platform")) || parsingHelper.hasHeader("platform")) ? Platform.valueOf(
                    (sourceNode != null && sourceNode.hasNonNull("platform")) ? sourceNode.get("platform").asText().toUpperCase(java.util.Locale.ROOT) : parsingHelper.getHeader("platform").asText().toUpperCase(java.util.Locale.ROOT)
            ) : null;
            // A source built on this branch is never null, even if both parts are.
            source = new DeviceSource(sender, platform);
        } else if(parsingHelper.hasType(DeviceSource.class, "source")) {
            source = parsingHelper.getType(DeviceSource.class, "source");
        } else {
            // The macro receives the event node itself, which may be null here.
            source = parsingHelper.expandMacro(DeviceSource.class, node);
        }
        // Only the registered-type or macro paths can leave source null, and then the builder is
        // not called for it.
        if (source != null) baseEventBuilder.source(source);
        TimeContext timeContext;
        if((node != null && node.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextNode = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : parsingHelper.getHeader("timeContext");
            Timestamp timestamp = null;
            if((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode timestampNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) ? timeContextNode.get("timestamp") : parsingHelper.getHeader("timestamp");
                // asLong converts numbers and numeric text, so "123" gives 123, while text that is
                // not a number gives 0, the same as a literal 0. Timestamp and TimeZone are
                // created only when a value was found, so TimeContext may receive a null for
                // either.
                timestamp = new Timestamp(
                        timestampNode.asLong()
                );
            }
            TimeZone tz = null;
            if((timeContextNode != null && timeContextNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode tzNode = (timeContextNode != null && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : parsingHelper.getHeader("tz");
                tz = new TimeZone(
                        tzNode.asText()
                );
            }
            timeContext =  new TimeContext(timestamp, tz);
        } else if(parsingHelper.hasType(TimeContext.class, "timeContext")) {
            timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        } else {
            // As with source, the macro expands from the event node, not from a timeContext node.
            timeContext = parsingHelper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) baseEventBuilder.timeContext(timeContext);
        EventTagType tags;
        // Tags follow the source pattern with a deeper nesting: version and its versionTag each
        // have their own header, registered-type and macro fallbacks.
        if((node != null && node.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode tagsNode = (node != null && node.hasNonNull("tags")) ? node.get("tags") : parsingHelper.getHeader("tags");
            Version version;
            if((tagsNode != null && tagsNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : parsingHelper.getHeader("version");
                // The four version parts default to 0 and, unlike the top-level scalars, are
                // always passed into Version. A missing majorVersion and an explicit 0 therefore
                // build the same Version.
                int majorVersion = 0;
                if((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                    majorVersion =
                            majorVersionNode.asInt()
                    ;
                }
                int minorVersion = 0;
                if((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                    minorVersion =
                            minorVersionNode.asInt()
                    ;
                }
                int revision = 0;
                if((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : parsingHelper.getHeader("revision");
                    revision =
                            revisionNode.asInt()
                    ;
                }
                int build = 0;
                if((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : parsingHelper.getHeader("build");
                    build =
                            buildNode.asInt()
                    ;
                }
                VersionTag versionTag;
                if((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");
                    // This uses the same Locale.ROOT upper-casing as platform, and a tag type with
                    // no matching VersionMeta constant throws from valueOf. tagIndex defaults to 0
                    // and is passed even when tagType is null.
                    VersionMeta tagType = ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) ? VersionMeta.valueOf(
                            (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType").asText().toUpperCase(java.util.Locale.ROOT) : parsingHelper.getHeader("tagType").asText().toUpperCase(java.util.Locale.ROOT)
                    ) : null;
                    int tagIndex = 0;
                    if((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                        tagIndex =
                                tagIndexNode.asInt()
                        ;
                    }
                    versionTag =  new VersionTag(tagType, tagIndex);
                } else if(parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                } else {
                    // The versionTag macro expands from versionNode, its parent.
                    versionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                }
                version =  new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if(parsingHelper.hasType(Version.class, "version")) {
                version = parsingHelper.getType(Version.class, "version");
            } else {
                // The version macro expands from tagsNode, not from the event node.
                version = parsingHelper.expandMacro(Version.class, tagsNode);
            }
            // asBoolean gives true for a boolean true, the text "true" or a non-zero integer, and
            // false for anything else, which cannot be told apart from a missing key.
            boolean deprecated = false;
            if((tagsNode != null && tagsNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = (tagsNode != null && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : parsingHelper.getHeader("deprecated");
                deprecated =
                        deprecatedNode.asBoolean()
                ;
            }
            // priority stays null when absent, and EventTagType receives that null.
            EventPriority priority = null;
            if((tagsNode != null && tagsNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : parsingHelper.getHeader("priority");
                priority = new EventPriority(
                        priorityNode.asInt()
                );
            }
            tags =  new EventTagType(version, deprecated, priority);
        } else if(parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        } else {
            // The tags macro expands from the event node.
            tags = parsingHelper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) baseEventBuilder.tags(tags);
        // Top-level scalars are read here and below in the same way: node child first, then
        // header, converted with Jackson's as* methods, whose fallback is 0 for text that does not
        // parse.
        long sequenceNumber = 0;
        if((node != null && node.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = (node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");
            sequenceNumber =
                    sequenceNumberNode.asLong()
            ;
        }
        // A zero sequence number is not forwarded. An explicit 0, an absent key and non-numeric
        // text all leave the builder's own default in place.
        if (sequenceNumber != 0) baseEventBuilder.sequenceNumber(sequenceNumber);

        int fifoMaxEventsCount = 0;
        if((node != null && node.hasNonNull("fifoMaxEventsCount")) || parsingHelper.hasHeader("fifoMaxEventsCount")) {
            JsonNode fifoMaxEventsCountNode = (node != null && node.hasNonNull("fifoMaxEventsCount")) ? node.get("fifoMaxEventsCount") : parsingHelper.getHeader("fifoMaxEventsCount");
            fifoMaxEventsCount =
                    fifoMaxEventsCountNode.asInt()
            ;
        }
        // Zero is treated as unset here, so a count of 0 cannot be set through this path.
        if (fifoMaxEventsCount != 0) baseEventBuilder.fifoMaxEventsCount(fifoMaxEventsCount);

        int fifoReservedEventsCount = 0;
        if((node != null && node.hasNonNull("fifoReservedEventsCount")) || parsingHelper.hasHeader("fifoReservedEventsCount")) {
            JsonNode fifoReservedEventsCountNode = (node != null && node.hasNonNull("fifoReservedEventsCount")) ? node.get("fifoReservedEventsCount") : parsingHelper.getHeader("fifoReservedEventsCount");
            fifoReservedEventsCount =
                    fifoReservedEventsCountNode.asInt()
            ;
        }
        if (fifoReservedEventsCount != 0) baseEventBuilder.fifoReservedEventsCount(fifoReservedEventsCount);

        // The local is max_delay, but the JSON key and header name are "maxDelay"; both lookups
        // use the string, not the variable name.
        int max_delay = 0;
        if((node != null && node.hasNonNull("maxDelay")) || parsingHelper.hasHeader("maxDelay")) {
            JsonNode max_delayNode = (node != null && node.hasNonNull("maxDelay")) ? node.get("maxDelay") : parsingHelper.getHeader("maxDelay");
            max_delay =
                    max_delayNode.asInt()
            ;
        }
        if (max_delay != 0) baseEventBuilder.maxDelay(max_delay);

        // maxRange is read as a double, and the check below treats both 0.0 and -0.0 as unset.
        double max_range = 0;
        if((node != null && node.hasNonNull("maxRange")) || parsingHelper.hasHeader("maxRange")) {
            JsonNode max_rangeNode = (node != null && node.hasNonNull("maxRange")) ? node.get("maxRange") : parsingHelper.getHeader("maxRange");
            max_range =
                    max_rangeNode.asDouble()
            ;
        }
        // The comparison promotes the int literal to double, so 0.0 and -0.0 are both equal to 0
        // and skipped.
        if (max_range != 0) baseEventBuilder.maxRange(max_range);

        int min_delay = 0;
        if((node != null && node.hasNonNull("minDelay")) || parsingHelper.hasHeader("minDelay")) {
            JsonNode min_delayNode = (node != null && node.hasNonNull("minDelay")) ? node.get("minDelay") : parsingHelper.getHeader("minDelay");
            min_delay =
                    min_delayNode.asInt()
            ;
        }
        if (min_delay != 0) baseEventBuilder.minDelay(min_delay);

        // This field is read from the key "sensorName", not "name".
        String name = null;
        if((node != null && node.hasNonNull("sensorName")) || parsingHelper.hasHeader("sensorName")) {
            JsonNode nameNode = (node != null && node.hasNonNull("sensorName")) ? node.get("sensorName") : parsingHelper.getHeader("sensorName");
            name =
                    nameNode.asText()
            ;
        }
        // An empty string is not null, so "" is forwarded to the builder while a missing key is
        // not.
        if (name != null) baseEventBuilder.sensorName(name);

        // This field is read from the key "sensorPower"; zero is skipped below like the other
        // doubles.
        double power = 0;
        if((node != null && node.hasNonNull("sensorPower")) || parsingHelper.hasHeader("sensorPower")) {
            JsonNode powerNode = (node != null && node.hasNonNull("sensorPower")) ? node.get("sensorPower") : parsingHelper.getHeader("sensorPower");
            power =
                    powerNode.asDouble()
            ;
        }
        if (power != 0) baseEventBuilder.sensorPower(power);

        String reportingMode = null;
        if((node != null && node.hasNonNull("reportingMode")) || parsingHelper.hasHeader("reportingMode")) {
            JsonNode reportingModeNode = (node != null && node.hasNonNull("reportingMode")) ? node.get("reportingMode") : parsingHelper.getHeader("reportingMode");
            reportingMode =
                    reportingModeNode.asText()
            ;
        }
        // Any non-null text is forwarded as is, with no case change or validation, unlike the enum
        // fields above.
        if (reportingMode != null) baseEventBuilder.reportingMode(reportingMode);

        double resolution = 0;
        if((node != null && node.hasNonNull("resolution")) || parsingHelper.hasHeader("resolution")) {
            JsonNode resolutionNode = (node != null && node.hasNonNull("resolution")) ? node.get("resolution") : parsingHelper.getHeader("resolution");
            resolution =
                    resolutionNode.asDouble()
            ;
        }
        // A resolution of zero is not forwarded.
        if (resolution != 0) baseEventBuilder.resolution(resolution);

        String sensorType = null;
        if((node != null && node.hasNonNull("sensorType")) || parsingHelper.hasHeader("sensorType")) {
            JsonNode sensorTypeNode = (node != null && node.hasNonNull("sensorType")) ? node.get("sensorType") : parsingHelper.getHeader("sensorType");
            sensorType =
                    sensorTypeNode.asText()
            ;
        }
        // sensorType stays free text and is not mapped to an enum.
        if (sensorType != null) baseEventBuilder.sensorType(sensorType);

        String vendor = null;
        if((node != null && node.hasNonNull("vendor")) || parsingHelper.hasHeader("vendor")) {
            JsonNode vendorNode = (node != null && node.hasNonNull("vendor")) ? node.get("vendor") : parsingHelper.getHeader("vendor");
            vendor =
                    vendorNode.asText()
            ;
        }
        // The vendor string is forwarded as given, and only null is skipped.
        if (vendor != null) baseEventBuilder.vendor(vendor);

        // This top-level integer shares the header name "version" with tags.version. If only an
        // object-valued "version" header exists, asInt reads it here as 0, so nothing is
        // forwarded.
        int version = 0;
        if((node != null && node.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
            JsonNode versionNode = (node != null && node.hasNonNull("version")) ? node.get("version") : parsingHelper.getHeader("version");
            version =
                    versionNode.asInt()
            ;
        }
        if (version != 0) baseEventBuilder.version(version);

        // The value is read from the key "isWakeup".
        boolean is_wakeup = false;
        if((node != null && node.hasNonNull("isWakeup")) || parsingHelper.hasHeader("isWakeup")) {
            JsonNode is_wakeupNode = (node != null && node.hasNonNull("isWakeup")) ? node.get("isWakeup") : parsingHelper.getHeader("isWakeup");
            is_wakeup =
                    is_wakeupNode.asBoolean()
            ;
        }
        // Only true is forwarded, so the builder is never explicitly told false.
        if (is_wakeup) baseEventBuilder.isWakeup(is_wakeup);

        // build() runs even when every field was skipped. Which fields are required is up to
        // SensorInfoEvent$Builder.
        return baseEventBuilder.build();
    }
}
