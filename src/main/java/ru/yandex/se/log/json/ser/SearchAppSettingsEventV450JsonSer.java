/*
 * Writes a search-app settings event to a Writer as one nested JSON object, using a generator from
 * the shared LogJsonParser factory. The event type comes first, then the source (sender ids and
 * application with its version), the time context, the tags, the sequence number and the settings
 * flags. A missing nested object such as source, sender, application, version, versionTag,
 * timeContext or tags is written as an explicit null. A missing leaf value such as an id, name,
 * timestamp or priority is left out of the output. Every writeObjectFieldStart is matched by a
 * writeEndObject, so the output stays well formed.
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
 * Has no fields of its own; each call creates its own generator from the shared factory, so
 * separate calls with separate writers share no output state here.
 */
public class SearchAppSettingsEventV450JsonSer {

    /**
     * Encodes the event into JSON rather than reading it; the caller passes the event type
     * separately, and et must be non-null because its toString() becomes the top-level "type"
     * value. Failures from the writer surface as IOException.
     */
    public static void decode(SearchAppSettingsEventV450 searchAppSettingsEventV450, EventTypeEnum et, Writer writer) throws IOException {
        // Closing the generator at the end of the try block flushes buffered output; whether the
        // Writer is closed too depends on the factory's AUTO_CLOSE_TARGET setting.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            // The application's own "type" is written inside the nested "application" object, so
            // it never clashes with this top-level key.
            jg.writeObjectField("type", et.toString());
            ApplicationSource source = searchAppSettingsEventV450.getSource();
            // A null source produces "source":null; otherwise an object is opened here and must be
            // closed before any later top-level key is written.
            if (source != null) {
                jg.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    jg.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Absent identifiers are skipped rather than nulled, so a sender with no
                        // ids at all serializes as an empty object {}.
                        jg.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jg.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jg.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        jg.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jg.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jg.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    jg.writeEndObject();
                } else {
                    // Containers get an explicit null, unlike leaves, so a consumer can tell a
                    // missing sender from a sender with no ids.
                    jg.writeNullField("sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    jg.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        jg.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        jg.writeObjectFieldStart("version");
                        // All four numbers are written whenever a version exists. For example,
                        // 4.5.0 build 123 with no tag gives
                        // {"majorVersion":4,"minorVersion":5,"revision":0,"build":123,"versionTag":null}.
                        jg.writeNumberField("majorVersion", version.getMajorVersion());
                        jg.writeNumberField("minorVersion", version.getMinorVersion());
                        jg.writeNumberField("revision", version.getRevision());
                        jg.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // The enum constant's name() is written, not its toString(), so
                                // the output matches the declared constant name.
                                jg.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is absent, so a tag object
                            // always has at least this key.
                            jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("versionTag");
                        }
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // Enum name() again, keyed "type" but scoped inside the application
                        // object.
                        jg.writeObjectField("type", type.name());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("application");
                }
                // Closes the source object opened above; dropping or reordering any of these end
                // calls makes the generator reject the next field name or emit invalid JSON.
                jg.writeEndObject();
            } else {
                jg.writeNullField("source");
            }
            TimeContext timeContext = searchAppSettingsEventV450.getTimeContext();
            if (timeContext != null) {
                jg.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // Written as a JSON number, not a string, so readers get the raw numeric
                    // timestamp.
                    jg.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("tz", tz.getTimeZone());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("timeContext");
            }
            // The tags version uses the same layout as the application version, including the
            // explicit null for a missing versionTag.
            EventTagType tags = searchAppSettingsEventV450.getTags();
            if (tags != null) {
                jg.writeObjectFieldStart("tags");
                Version version2 = tags.getVersion();
                if (version2 != null) {
                    jg.writeObjectFieldStart("version");
                    jg.writeNumberField("majorVersion", version2.getMajorVersion());
                    jg.writeNumberField("minorVersion", version2.getMinorVersion());
                    jg.writeNumberField("revision", version2.getRevision());
                    jg.writeNumberField("build", version2.getBuild());
                    VersionTag versionTag2 = version2.getVersionTag();
                    if (versionTag2 != null) {
                        jg.writeObjectFieldStart("versionTag");
                        VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            jg.writeObjectField("tagType", tagType2.name());
                        }
                        jg.writeNumberField("tagIndex", versionTag2.getTagIndex());
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("versionTag");
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("version");
                }
                // Written unconditionally, so the tags object always carries "deprecated" even
                // when version and priority are missing.
                jg.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }
            // These trailing keys follow all nested blocks and are always present, whatever the
            // state of source, timeContext or tags.
            jg.writeNumberField("sequenceNumber", searchAppSettingsEventV450.getSequenceNumber());
            // Eight boolean settings follow, each written unconditionally in this fixed order.
            jg.writeBooleanField("saveHistory", searchAppSettingsEventV450.getSaveHistory());
            jg.writeBooleanField("searchBarEnabled", searchAppSettingsEventV450.getSearchBarEnabled());
            jg.writeBooleanField("reportWeather", searchAppSettingsEventV450.getReportWeather());
            jg.writeBooleanField("reportTraffic", searchAppSettingsEventV450.getReportTraffic());
            jg.writeBooleanField("reportRates", searchAppSettingsEventV450.getReportRates());
            jg.writeBooleanField("collectUserData", searchAppSettingsEventV450.getCollectUserData());
            jg.writeBooleanField("reportInputSuggest", searchAppSettingsEventV450.getReportInputSuggest());
            jg.writeBooleanField("reportLockNotification", searchAppSettingsEventV450.getReportLockNotification());
            // Closes the root object; without it the output ends mid-object, or the generator
            // closes it only if its auto-close-content setting is enabled.
            jg.writeEndObject();
        }
    }
}
