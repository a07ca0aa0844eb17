/*
 * Builds a device event from a JSON tree with the same field-resolution rules as the
 * charging-state parser, minus its state field. For each key, the method reads a non-null child of
 * the current JSON node, or else the parsing-helper header with that bare key. It fills source,
 * timeContext, tags and sequenceNumber in that order, building nested value objects from the
 * leaves up. Each usable result goes to one builder, and its build() result is returned. A
 * composite value present in neither place comes from a helper-registered typed value, otherwise
 * from the helper's macro expansion of the enclosing node.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; the only entry point is the static parseDeviceEvent.
 */
public class DeviceEventJsonDeser2 {

    /**
     * node may be null, in which case values are drawn only from ph; ph is always dereferenced and
     * must be non-null. Values that resolve to null, or to 0 for sequenceNumber, are not set on
     * the builder, leaving the builder defaults.
     */
    public static BaseEvent parseDeviceEvent(JsonNode node, ParsingHelper ph) {
        DeviceSource source = null;
        TimeContext timeContext = null;
        EventTagType tags = null;
        // Starts at 0, which the later check treats as "no sequence number".
        long sequenceNumber = 0;
        DeviceEvent$Builder builder = new DeviceEvent$Builder();
        // The JSON node takes priority over headers for every key: a "source" header is consulted
        // only when node is null or its "source" is missing or JSON null.
        if (((node != null && node.hasNonNull("source")) || (ph.hasHeader("source")))) {
            JsonNode json_source = node != null && node.hasNonNull("source") ? node.get("source") : ph.getHeader("source");
            UserId sender = null;
            // Headers are looked up by leaf key only, so a "sender" header fills in even when
            // json_source itself came from the JSON node; one UserId can combine JSON ids with
            // header ids.
            if (((json_source != null && json_source.hasNonNull("sender")) || (ph.hasHeader("sender")))) {
                JsonNode json_sender = json_source != null && json_source.hasNonNull("sender") ? json_source.get("sender") : ph.getHeader("sender");
                UniversalUserId uuid = null;
                if (((json_sender != null && json_sender.hasNonNull("uuid")) || (ph.hasHeader("uuid")))) {
                    JsonNode json_uuid = json_sender != null && json_sender.hasNonNull("uuid") ? json_sender.get("uuid") : ph.getHeader("uuid");
                    // A numeric uuid becomes its string form via asText, e.g. 7 becomes "7".
                    uuid = new UniversalUserId(json_uuid.asText());
                }
                YandexUserId yuid = null;
                if (((json_sender != null && json_sender.hasNonNull("yuid")) || (ph.hasHeader("yuid")))) {
                    JsonNode json_yuid = json_sender != null && json_sender.hasNonNull("yuid") ? json_sender.get("yuid") : ph.getHeader("yuid");
                    yuid = new YandexUserId(json_yuid.asText());
                }
                PlatformId pid = null;
                if (((json_sender != null && json_sender.hasNonNull("pid")) || (ph.hasHeader("pid")))) {
                    JsonNode json_pid = json_sender != null && json_sender.hasNonNull("pid") ? json_sender.get("pid") : ph.getHeader("pid");
                    pid = new PlatformId(json_pid.asText());
                }
                DeviceId did = null;
                if (((json_sender != null && json_sender.hasNonNull("did")) || (ph.hasHeader("did")))) {
                    JsonNode json_did = json_sender != null && json_sender.hasNonNull("did") ? json_sender.get("did") : ph.getHeader("did");
                    did = new DeviceId(json_did.asText());
                }
                FlashId fuid = null;
                if (((json_sender != null && json_sender.hasNonNull("fuid")) || (ph.hasHeader("fuid")))) {
                    JsonNode json_fuid = json_sender != null && json_sender.hasNonNull("fuid") ? json_sender.get("fuid") : ph.getHeader("fuid");
                    fuid = new FlashId(json_fuid.asText());
                }
                PlatformId2 pid2 = null;
                if (((json_sender != null && json_sender.hasNonNull("pid2")) || (ph.hasHeader("pid2")))) {
                    JsonNode json_pid2 = json_sender != null && json_sender.hasNonNull("pid2") ? json_sender.get("pid2") : ph.getHeader("pid2");
                    pid2 = new PlatformId2(json_pid2.asText());
                }
                // Any subset of the six ids may be null; the UserId is constructed regardless.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Used only when "sender" is absent from both json_source and the headers: a
                // registered UserId under "sender" wins over macro expansion against json_source.
                if (ph.hasType(UserId.class, "sender")) {
                    sender = ph.getType(UserId.class, "sender");
                } else {
                    sender = ph.expandMacro(UserId.class, json_source);
                }
            }
            Platform platform = null;
            if (((json_source != null && json_source.hasNonNull("platform")) || (ph.hasHeader("platform")))) {
                JsonNode json_platform = json_source != null && json_source.hasNonNull("platform") ? json_source.get("platform") : ph.getHeader("platform");
                // Locale.ROOT keeps the upper-casing independent of the JVM's default locale; text
                // "xyz" becomes "XYZ". A name that matches no Platform constant makes Enum.valueOf
                // throw IllegalArgumentException, ending the parse.
                platform = Platform.valueOf(json_platform.asText().toUpperCase(java.util.Locale.ROOT));
            } 
            // platform may be null, and DeviceSource is still built with it.
            source = new DeviceSource(sender, platform);
        } else {
            if (ph.hasType(DeviceSource.class, "source")) {
                source = ph.getType(DeviceSource.class, "source");
            } else {
                // Macro expansion receives the top-level event node here.
                source = ph.expandMacro(DeviceSource.class, node);
            }
        } 
        // A null source is skipped, leaving the builder's default in place.
        if (source != null) {
            builder.source(source);
        }

        {
            if (((node != null && node.hasNonNull("timeContext")) || (ph.hasHeader("timeContext")))) {
                JsonNode json_timeContext = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : ph.getHeader("timeContext");
                Timestamp timestamp = null;
                if (((json_timeContext != null && json_timeContext.hasNonNull("timestamp")) || (ph.hasHeader("timestamp")))) {
                    JsonNode json_timestamp = json_timeContext != null && json_timeContext.hasNonNull("timestamp") ? json_timeContext.get("timestamp") : ph.getHeader("timestamp");
                    // asLong converts numeric text as well and falls back to 0 for unconvertible
                    // input, so bad timestamps become 0 without an error.
                    timestamp = new Timestamp(json_timestamp.asLong());
                }
                ru.yandex.se.log.TimeZone tz = null;
                if (((json_timeContext != null && json_timeContext.hasNonNull("tz")) || (ph.hasHeader("tz")))) {
                    JsonNode json_tz = json_timeContext != null && json_timeContext.hasNonNull("tz") ? json_timeContext.get("tz") : ph.getHeader("tz");
                    tz = new ru.yandex.se.log.TimeZone(json_tz.asText());
                }
                // timestamp and tz are independent and may each be null.
                timeContext = new TimeContext(timestamp, tz);
            } else {
                if (ph.hasType(TimeContext.class, "timeContext")) {
                    timeContext = ph.getType(TimeContext.class, "timeContext");
                } else {
                    // The macro is expanded against the whole event node, as for source.
                    timeContext = ph.expandMacro(TimeContext.class, node);
                }
            } 
            if (timeContext != null) {
                builder.timeContext(timeContext);
            }

            if (((node != null && node.hasNonNull("tags")) || (ph.hasHeader("tags")))) {
                JsonNode json_tags = node != null && node.hasNonNull("tags") ? node.get("tags") : ph.getHeader("tags");
                Version version = null;
                if (((json_tags != null && json_tags.hasNonNull("version")) || (ph.hasHeader("version")))) {
                    JsonNode json_version = json_tags != null && json_tags.hasNonNull("version") ? json_tags.get("version") : ph.getHeader("version");
                    // Missing or non-numeric version parts become 0, so {"majorVersion": 2} yields
                    // version 2.0.0.0.
                    int majorVersion = 0;
                    if (((json_version != null && json_version.hasNonNull("majorVersion")) || (ph.hasHeader("majorVersion")))) {
                        JsonNode json_majorVersion = json_version != null && json_version.hasNonNull("majorVersion") ? json_version.get("majorVersion") : ph.getHeader("majorVersion");
                        majorVersion = json_majorVersion.asInt();
                    } 
                    int minorVersion = 0;
                    if (((json_version != null && json_version.hasNonNull("minorVersion")) || (ph.hasHeader("minorVersion")))) {
                        JsonNode json_minorVersion = json_version != null && json_version.hasNonNull("minorVersion") ? json_version.get("minorVersion") : ph.getHeader("minorVersion");
                        minorVersion = json_minorVersion.asInt();
                    } 
                    int revision = 0;
                    if (((json_version != null && json_version.hasNonNull("revision")) || (ph.hasHeader("revision")))) {
                        JsonNode json_revision = json_version != null && json_version.hasNonNull("revision") ? json_version.get("revision") : ph.getHeader("revision");
                        revision = json_revision.asInt();
                    } 
                    int build = 0;
                    if (((json_version != null && json_version.hasNonNull("build")) || (ph.hasHeader("build")))) {
                        JsonNode json_build = json_version != null && json_version.hasNonNull("build") ? json_version.get("build") : ph.getHeader("build");
                        build = json_build.asInt();
                    } 
                    VersionTag versionTag = null;
                    if (((json_version != null && json_version.hasNonNull("versionTag")) || (ph.hasHeader("versionTag")))) {
                        JsonNode json_versionTag = json_version != null && json_version.hasNonNull("versionTag") ? json_version.get("versionTag") : ph.getHeader("versionTag");
                        VersionMeta meta = null;
                        // The key read is "tagType", both in JSON and as a header name, and its
                        // value fills meta.
                        if (((json_versionTag != null && json_versionTag.hasNonNull("tagType")) || (ph.hasHeader("tagType")))) {
                            JsonNode json_meta = json_versionTag != null && json_versionTag.hasNonNull("tagType") ? json_versionTag.get("tagType") : ph.getHeader("tagType");
                            meta = VersionMeta.valueOf(json_meta.asText().toUpperCase(java.util.Locale.ROOT));
                        } 
                        int tagIndex = 0;
                        if (((json_versionTag != null && json_versionTag.hasNonNull("tagIndex")) || (ph.hasHeader("tagIndex")))) {
                            JsonNode json_tagIndex = json_versionTag != null && json_versionTag.hasNonNull("tagIndex") ? json_versionTag.get("tagIndex") : ph.getHeader("tagIndex");
                            tagIndex = json_tagIndex.asInt();
                        } 
                        // Built even when versionTag has no usable children, giving a null meta
                        // and tagIndex 0.
                        versionTag = new VersionTag(meta, tagIndex);
                    } else {
                        if (ph.hasType(VersionTag.class, "versionTag")) {
                            versionTag = ph.getType(VersionTag.class, "versionTag");
                        } else {
                            // The macro for a missing versionTag is expanded against json_version.
                            versionTag = ph.expandMacro(VersionTag.class, json_version);
                        }
                    } 
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    if (ph.hasType(Version.class, "version")) {
                        version = ph.getType(Version.class, "version");
                    } else {
                        // The macro for a missing version is expanded against json_tags.
                        version = ph.expandMacro(Version.class, json_tags);
                    }
                } 
                boolean deprecated = false;
                if (((json_tags != null && json_tags.hasNonNull("deprecated")) || (ph.hasHeader("deprecated")))) {
                    JsonNode json_deprecated = json_tags != null && json_tags.hasNonNull("deprecated") ? json_tags.get("deprecated") : ph.getHeader("deprecated");
                    // asBoolean yields true for boolean true, any non-zero number or the text
                    // "true"; every other value, like absence, gives false.
                    deprecated = json_deprecated.asBoolean();
                } 
                EventPriority priority = null;
                if (((json_tags != null && json_tags.hasNonNull("priority")) || (ph.hasHeader("priority")))) {
                    JsonNode json_priority = json_tags != null && json_tags.hasNonNull("priority") ? json_tags.get("priority") : ph.getHeader("priority");
                    // Absent priority stays null rather than getting a default EventPriority.
                    priority = new EventPriority(json_priority.asInt());
                }
                tags = new EventTagType(version, deprecated, priority);
            } else {
                if (ph.hasType(EventTagType.class, "tags")) {
                    tags = ph.getType(EventTagType.class, "tags");
                } else {
                    // When neither JSON nor headers carry "tags", a registered EventTagType is
                    // preferred, then macro expansion of the event node.
                    tags = ph.expandMacro(EventTagType.class, node);
                }
            } 
            if (tags != null) {
                builder.tags(tags);
            }

            if (((node != null && node.hasNonNull("sequenceNumber")) || (ph.hasHeader("sequenceNumber")))) {
                JsonNode json_sequenceNumber = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : ph.getHeader("sequenceNumber");
                sequenceNumber = json_sequenceNumber.asLong();
            } 
            // A supplied 0 is treated exactly like a missing value and is not passed to the
            // builder.
            if (sequenceNumber != 0) {
                builder.sequenceNumber(sequenceNumber);
            }
            // Returns the built event once all four fields have been resolved; fields never set
            // keep the builder's defaults.
            return builder.build();
        }
    }
}
