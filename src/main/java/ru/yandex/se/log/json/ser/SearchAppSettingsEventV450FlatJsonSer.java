/*
 * Serializes one SearchAppSettingsEventV450 into a single JSON object with flattened dot-separated
 * keys. It uses the same layout and null handling as SearchAppSettingsEventFlatJsonSer and adds
 * two more settings flags at the end. The static method writes the caller-given type, then source
 * (sender ids, and application with version and tag), timeContext and tags, and last the sequence
 * number and eight flags. An absent sub-object is written as one null under its dotted prefix, and
 * an absent leaf is omitted. Output goes to the caller's Writer through a generator from
 * LogJsonParser.JSON_FACTORY, with nothing kept between calls.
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
import ru.yandex.se.log.SearchAppSettingsEventV450;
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
 * Has no fields, and each call builds and closes its own generator.
 */
public class SearchAppSettingsEventV450FlatJsonSer {
    /**
     * The "type" key takes eventTypeValue from the caller rather than anything read from obj. Both
     * arguments are dereferenced unchecked, and writer failures surface as IOException.
     */
    public static void decode(SearchAppSettingsEventV450 obj, EventTypeEnum eventTypeValue, Writer out) throws IOException {
        // Try-with-resources closes the generator after success or a thrown write, which flushes
        // its buffer into out. Whether out is closed depends on the factory's settings.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            g.writeStartObject();
            g.writeObjectField("type", eventTypeValue.toString());
            ApplicationSource source = obj.getSource();
            // Nulls are handled per level. A missing source writes "source":null and skips every
            // "source.*" key, and a missing sender or application inside it writes its own null
            // prefix instead.
            if (source != null) {
                UserId sender = source.getSender();
                // The six ids are checked one by one, so a present sender with no ids contributes
                // no keys at all, while a null sender contributes "source.sender":null.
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
                    // With a version present, all four numeric parts are written with no checks,
                    // and only its tag is optional.
                    if (source_application_version != null) {
                        g.writeNumberField("source.application.version.majorVersion", source_application_version.getMajorVersion());
                        g.writeNumberField("source.application.version.minorVersion", source_application_version.getMinorVersion());
                        g.writeNumberField("source.application.version.revision", source_application_version.getRevision());
                        g.writeNumberField("source.application.version.build", source_application_version.getBuild());
                        VersionTag source_application_version_versionTag = source_application_version.getVersionTag();
                        if (source_application_version_versionTag != null) {
                            VersionMeta source_application_version_versionTag_tagType = source_application_version_versionTag.getTagType();
                            // The enum goes out by name(). tagIndex is written regardless of
                            // whether tagType was present.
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
                        // "source.application.type" and the top-level "type" are different keys,
                        // so both can appear in the same flat object.
                        g.writeObjectField("source.application.type", source_application_type.name());
                    }
                } else {
                    g.writeNullField("source.application");
                }
            } else {
                g.writeNullField("source");
            }
            TimeContext timeContext = obj.getTimeContext();
            // timestamp and tz are skipped individually when their wrappers are null, and only a
            // missing timeContext yields an explicit null.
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
                // Same version layout as the application block, under the "tags.version" prefix.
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
                // deprecated has no presence check, while priority is written only when its
                // wrapper exists.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority tags_priority = tags.getPriority();
                if (tags_priority != null) {
                    g.writeNumberField("tags.priority", tags_priority.getEventPriority());
                }
            } else {
                g.writeNullField("tags");
            }
            // Unconditional top-level values come after the nested blocks, in fixed order:
            // sequenceNumber and the six shared flags first.
            g.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            g.writeBooleanField("saveHistory", obj.getSaveHistory());
            g.writeBooleanField("searchBarEnabled", obj.getSearchBarEnabled());
            g.writeBooleanField("reportWeather", obj.getReportWeather());
            g.writeBooleanField("reportTraffic", obj.getReportTraffic());
            g.writeBooleanField("reportRates", obj.getReportRates());
            g.writeBooleanField("collectUserData", obj.getCollectUserData());
            // These two flags follow collectUserData, so they are the last two keys of every
            // object this method writes.
            g.writeBooleanField("reportInputSuggest", obj.getReportInputSuggest());
            g.writeBooleanField("reportLockNotification", obj.getReportLockNotification());
            // The flat layout opens no nested objects, so this single call closes the whole
            // output.
            g.writeEndObject();
        }
    }
}
