/*
 * Serializes one SearchAppSettingsEvent into a single JSON object whose nested data is flattened
 * into dot-separated keys such as "source.application.version.build", written to the caller's
 * Writer by a generator from LogJsonParser.JSON_FACTORY. The static method walks the event from
 * the top down: first the caller-supplied type string, then the source block (sender ids and
 * application), the time context and the tags, and last the sequence number and six settings
 * flags. A missing intermediate object is emitted as one explicit null under its dotted prefix,
 * while a missing leaf value is simply left out. Readers must therefore treat both an absent key
 * and a null prefix key as no data. No state is kept between calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchAppSettingsEvent;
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
 * Has no fields, and each call builds and closes its own generator, so the only thing calls share
 * is the factory.
 */
public class SearchAppSettingsEventFlatJsonSer {
    /**
     * The "type" value comes from eventTypeValue rather than from obj, so it is whatever the
     * caller passes. Both obj and eventTypeValue are dereferenced before any null check, so
     * neither may be null. IOException from the writer propagates to the caller.
     */
    public static void decode(SearchAppSettingsEvent obj, EventTypeEnum eventTypeValue, Writer out) throws IOException {
        // Try-with-resources closes the generator both after a normal finish and when a write
        // throws, which pushes its buffered text into out. Whether out itself is closed as well
        // depends on the shared factory's settings.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            g.writeStartObject();
            g.writeObjectField("type", eventTypeValue.toString());
            ApplicationSource source = obj.getSource();
            // Every optional sub-object follows one pattern: when it is present its leaves go out
            // as dotted keys, and when it is absent a single null is written under its prefix. For
            // example, an event with no source yields "source":null and no "source.sender.*" or
            // "source.application.*" keys at all.
            if (source != null) {
                UserId sender = source.getSender();
                // Each of the six sender ids is written only if its wrapper is non-null. A sender
                // whose ids are all missing therefore leaves no key, unlike a null sender, which
                // writes "source.sender":null.
                if (sender != null) {
                    UniversalUserId sender_uuid = sender.getUuid();
                    if (sender_uuid != null) {
                        g.writeObjectField("source.sender.uuid", sender_uuid.getUniversalUserId());
                    }
                    YandexUserId sender_yuid = sender.getYuid();
                    if (sender_yuid != null) {
                        g.writeObjectField("source.sender.yuid", sender_yuid.getYandexUserId());
                    }
                    PlatformId sender_pid = sender.getPid();
                    if (sender_pid != null) {
                        g.writeObjectField("source.sender.pid", sender_pid.getPlatformId());
                    }
                    DeviceId sender_did = sender.getDid();
                    if (sender_did != null) {
                        g.writeObjectField("source.sender.did", sender_did.getDeviceId());
                    }
                    FlashId sender_fuid = sender.getFuid();
                    if (sender_fuid != null) {
                        g.writeObjectField("source.sender.fuid", sender_fuid.getFlashId());
                    }
                    PlatformId2 sender_pid2 = sender.getPid2();
                    if (sender_pid2 != null) {
                        g.writeObjectField("source.sender.pid2", sender_pid2.getPlatformId2());
                    }
                } else {
                    g.writeNullField("source.sender");
                }

                Application source_application = source.getApplication();
                if (source_application != null) {
                    String source_application_name = source_application.getName();
                    if (source_application_name != null) {
                        g.writeObjectField("source.application.name", source_application_name);
                    }
                    Version source_application_version = source_application.getVersion();
                    // Once a version object exists, its four numeric parts are written with no
                    // presence checks, and only the tag beneath it is optional.
                    if (source_application_version != null) {
                        g.writeNumberField("source.application.version.majorVersion", source_application_version.getMajorVersion());
                        g.writeNumberField("source.application.version.minorVersion", source_application_version.getMinorVersion());
                        g.writeNumberField("source.application.version.revision", source_application_version.getRevision());
                        g.writeNumberField("source.application.version.build", source_application_version.getBuild());
                        VersionTag source_application_version_versionTag = source_application_version.getVersionTag();
                        if (source_application_version_versionTag != null) {
                            VersionMeta source_application_version_versionTag_tagType = source_application_version_versionTag.getTagType();
                            // tagType is written as the enum constant's name(), so renaming a
                            // constant changes the output text. tagIndex below is written even
                            // when tagType is missing.
                            if (source_application_version_versionTag_tagType != null) {
                                g.writeObjectField("source.application.version.versionTag.tagType", source_application_version_versionTag_tagType.name());
                            }
                            g.writeNumberField("source.application.version.versionTag.tagIndex", source_application_version_versionTag.getTagIndex());
                        } else {
                            g.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        g.writeNullField("source.application.version");
                    }
                    ApplicationType source_application_type = source_application.getType();
                    if (source_application_type != null) {
                        // "source.application.type" is a separate key from the top-level "type"
                        // written first, so the two never collide in the flat object.
                        g.writeObjectField("source.application.type", source_application_type.name());
                    }
                } else {
                    g.writeNullField("source.application");
                }
            } else {
                g.writeNullField("source");
            }
            TimeContext timeContext = obj.getTimeContext();
            // timestamp and tz are dropped one by one when absent, and only a null timeContext
            // produces an explicit null.
            if (timeContext != null) {
                Timestamp timeContext_timestamp = timeContext.getTimestamp();
                if (timeContext_timestamp != null) {
                    g.writeNumberField("timeContext.timestamp", timeContext_timestamp.getTimestamp());
                }
                TimeZone timeContext_tz = timeContext.getTz();
                if (timeContext_tz != null) {
                    g.writeObjectField("timeContext.tz", timeContext_tz.getTimeZone());
                }
            } else {
                g.writeNullField("timeContext");
            }
            EventTagType tags = obj.getTags();
            if (tags != null) {
                // Tags repeat the application's version layout under the "tags.version" prefix,
                // with the same null rules for version and versionTag.
                Version tags_version = tags.getVersion();
                if (tags_version != null) {
                    g.writeNumberField("tags.version.majorVersion", tags_version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", tags_version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", tags_version.getRevision());
                    g.writeNumberField("tags.version.build", tags_version.getBuild());
                    VersionTag tags_version_versionTag = tags_version.getVersionTag();
                    if (tags_version_versionTag != null) {
                        VersionMeta tags_version_versionTag_tagType = tags_version_versionTag.getTagType();
                        if (tags_version_versionTag_tagType != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", tags_version_versionTag_tagType.name());
                        }
                        g.writeNumberField("tags.version.versionTag.tagIndex", tags_version_versionTag.getTagIndex());
                    } else {
                        g.writeNullField("tags.version.versionTag");
                    }
                } else {
                    g.writeNullField("tags.version");
                }
                // deprecated is written whenever tags exists, with no presence check. priority
                // below is dropped when its wrapper is null.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority tags_priority = tags.getPriority();
                if (tags_priority != null) {
                    g.writeNumberField("tags.priority", tags_priority.getEventPriority());
                }
            } else {
                g.writeNullField("tags");
            }
            // These top-level values are written without checks after all nested blocks, so every
            // output object ends with sequenceNumber followed by the six flags in this fixed
            // order.
            g.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            g.writeBooleanField("saveHistory", obj.getSaveHistory());
            g.writeBooleanField("searchBarEnabled", obj.getSearchBarEnabled());
            g.writeBooleanField("reportWeather", obj.getReportWeather());
            g.writeBooleanField("reportTraffic", obj.getReportTraffic());
            g.writeBooleanField("reportRates", obj.getReportRates());
            g.writeBooleanField("collectUserData", obj.getCollectUserData());
            // This is the only writeEndObject because the flat layout opens no nested objects, so
            // the output always has depth one.
            g.writeEndObject();
        }
    }
}
