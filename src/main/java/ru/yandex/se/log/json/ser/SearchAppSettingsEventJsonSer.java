/*
 * Serializes one SearchAppSettingsEvent into a single JSON object whose shape mirrors the event's
 * nesting: source, sender, application, version, versionTag, timeContext and tags each become a
 * nested JSON object. The static method writes the caller-given type first, then descends into
 * each sub-object. It opens each one with writeObjectFieldStart and closes it with writeEndObject
 * before moving to its next sibling, and finishes with the sequence number and six settings flags.
 * A missing sub-object becomes an explicit null member in its parent, while a missing leaf is left
 * out of its object. Output goes to the caller's Writer through a generator from
 * LogJsonParser.JSON_FACTORY, and nothing survives the call.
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
 * Has no fields, and each call creates and closes its own generator, so calls share nothing but
 * the factory.
 */
public class SearchAppSettingsEventJsonSer {
    /**
     * Keys here are only the last segment of each path, so the data nests instead of flattening.
     * For example, {"source":{"application":{"name":"x"}}} carries what a dotted layout writes as
     * "source.application.name":"x". Both obj and eventTypeValue are used before any null check.
     */
    public static void decode(SearchAppSettingsEvent obj, EventTypeEnum eventTypeValue, Writer out) throws IOException {
        // Closing the generator at the end of the try block, including after a failed write,
        // flushes its buffered text into out. Whether out is closed too depends on the factory's
        // settings.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            g.writeStartObject();
            g.writeObjectField("type", eventTypeValue.toString());
            ApplicationSource source = obj.getSource();
            if (source != null) {
                // Every writeObjectFieldStart must be matched by exactly one writeEndObject on the
                // same branch. An unmatched one would leave later keys such as "timeContext"
                // nested inside "source".
                g.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // Inside "sender", each id is written only when its wrapper is present. A
                    // sender with no ids becomes an empty object {}, while a null sender becomes
                    // "sender":null.
                    g.writeObjectFieldStart("sender");
                    UniversalUserId sender_uuid = sender.getUuid();
                    if (sender_uuid != null) {
                        g.writeObjectField("uuid", sender_uuid.getUniversalUserId());
                    }
                    YandexUserId sender_yuid = sender.getYuid();
                    if (sender_yuid != null) {
                        g.writeObjectField("yuid", sender_yuid.getYandexUserId());
                    }
                    PlatformId sender_pid = sender.getPid();
                    if (sender_pid != null) {
                        g.writeObjectField("pid", sender_pid.getPlatformId());
                    }
                    DeviceId sender_did = sender.getDid();
                    if (sender_did != null) {
                        g.writeObjectField("did", sender_did.getDeviceId());
                    }
                    FlashId sender_fuid = sender.getFuid();
                    if (sender_fuid != null) {
                        g.writeObjectField("fuid", sender_fuid.getFlashId());
                    }
                    PlatformId2 sender_pid2 = sender.getPid2();
                    if (sender_pid2 != null) {
                        g.writeObjectField("pid2", sender_pid2.getPlatformId2());
                    }
                    // Sender is closed before application is read, so "application" becomes a
                    // sibling of "sender" inside "source" rather than a child of it.
                    g.writeEndObject();
                } else {
                    g.writeNullField("sender");
                }

                Application source_application = source.getApplication();
                if (source_application != null) {
                    g.writeObjectFieldStart("application");
                    String source_application_name = source_application.getName();
                    if (source_application_name != null) {
                        g.writeObjectField("name", source_application_name);
                    }
                    Version source_application_version = source_application.getVersion();
                    if (source_application_version != null) {
                        // Once version exists, its four numbers are written unconditionally, and
                        // only versionTag below them is optional.
                        g.writeObjectFieldStart("version");
                        g.writeNumberField("majorVersion", source_application_version.getMajorVersion());
                        g.writeNumberField("minorVersion", source_application_version.getMinorVersion());
                        g.writeNumberField("revision", source_application_version.getRevision());
                        g.writeNumberField("build", source_application_version.getBuild());
                        VersionTag source_application_version_versionTag = source_application_version.getVersionTag();
                        if (source_application_version_versionTag != null) {
                            g.writeObjectFieldStart("versionTag");
                            VersionMeta source_application_version_versionTag_tagType = source_application_version_versionTag.getTagType();
                            if (source_application_version_versionTag_tagType != null) {
                                // The enum is written by name(), so the JSON carries the
                                // constant's declared name. tagIndex follows even when tagType is
                                // null.
                                g.writeObjectField("tagType", source_application_version_versionTag_tagType.name());
                            }
                            g.writeNumberField("tagIndex", source_application_version_versionTag.getTagIndex());
                            g.writeEndObject();
                        } else {
                            g.writeNullField("versionTag");
                        }
                        // Closes "version", returning to the application object so that "type"
                        // below lands in application, not in version.
                        g.writeEndObject();
                    } else {
                        g.writeNullField("version");
                    }
                    ApplicationType source_application_type = source_application.getType();
                    if (source_application_type != null) {
                        // This "type" is a member of the nested application object, so it does not
                        // clash with the event-level "type" written at the start.
                        g.writeObjectField("type", source_application_type.name());
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("application");
                }
                // Ends "source". Sender and application have each been closed already, so the
                // generator is back at the top-level object.
                g.writeEndObject();
            } else {
                g.writeNullField("source");
            }
            TimeContext timeContext = obj.getTimeContext();
            if (timeContext != null) {
                // timestamp and tz are each omitted when absent, so a time context with neither
                // becomes "timeContext":{}.
                g.writeObjectFieldStart("timeContext");
                Timestamp timeContext_timestamp = timeContext.getTimestamp();
                if (timeContext_timestamp != null) {
                    g.writeNumberField("timestamp", timeContext_timestamp.getTimestamp());
                }
                TimeZone timeContext_tz = timeContext.getTz();
                if (timeContext_tz != null) {
                    g.writeObjectField("tz", timeContext_tz.getTimeZone());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }
            EventTagType tags = obj.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");
                // Tags reuse the same version and versionTag structure and null rules as the
                // application block.
                Version tags_version = tags.getVersion();
                if (tags_version != null) {
                    g.writeObjectFieldStart("version");
                    g.writeNumberField("majorVersion", tags_version.getMajorVersion());
                    g.writeNumberField("minorVersion", tags_version.getMinorVersion());
                    g.writeNumberField("revision", tags_version.getRevision());
                    g.writeNumberField("build", tags_version.getBuild());
                    VersionTag tags_version_versionTag = tags_version.getVersionTag();
                    if (tags_version_versionTag != null) {
                        g.writeObjectFieldStart("versionTag");
                        VersionMeta tags_version_versionTag_tagType = tags_version_versionTag.getTagType();
                        if (tags_version_versionTag_tagType != null) {
                            g.writeObjectField("tagType", tags_version_versionTag_tagType.name());
                        }
                        g.writeNumberField("tagIndex", tags_version_versionTag.getTagIndex());
                        g.writeEndObject();
                    } else {
                        g.writeNullField("versionTag");
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("version");
                }
                // deprecated is written whenever tags exists, while priority is dropped if its
                // wrapper is null.
                g.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority tags_priority = tags.getPriority();
                if (tags_priority != null) {
                    g.writeNumberField("priority", tags_priority.getEventPriority());
                }
                // Closes "tags" so that the scalar fields below belong to the top-level object.
                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }
            // These top-level values are written without checks in a fixed order: sequenceNumber,
            // then the six flags.
            g.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            g.writeBooleanField("saveHistory", obj.getSaveHistory());
            g.writeBooleanField("searchBarEnabled", obj.getSearchBarEnabled());
            g.writeBooleanField("reportWeather", obj.getReportWeather());
            g.writeBooleanField("reportTraffic", obj.getReportTraffic());
            g.writeBooleanField("reportRates", obj.getReportRates());
            g.writeBooleanField("collectUserData", obj.getCollectUserData());
            // Closes the top-level object. All nested objects were closed on their own branches,
            // so the depth returns to zero here.
            g.writeEndObject();
        }
    }
}
