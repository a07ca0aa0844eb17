/*
 * Writes a search event to a Writer as one flat JSON object. Each nested value gets a key that
 * spells its whole path with dots, such as "source.sender.uuid". The checks and field order follow
 * the nested search-event serializer. Where a nested object is missing, only its path key is
 * written, with the value null. Where a leaf is missing, the key is left out. Only the root object
 * is ever opened, so one writeEndObject closes the output.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchEvent;
import ru.yandex.se.log.SearchSource;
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
 * Has no fields; each call works only through the generator it creates.
 */
public class SearchEventFlatJsonSer {

    /**
     * et must be non-null since its toString() becomes the "type" value; the event fields are read
     * but never changed.
     */
    public static void decode(SearchEvent searchEvent, EventTypeEnum et, Writer writer) throws IOException {
        // Closing the generator flushes output; closing the Writer as well is governed by the
        // shared factory's configuration.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            // The application's type goes under "source.application.type", so the dotted prefix
            // keeps it apart from this top-level "type".
            jg.writeObjectField("type", et.toString());
            SearchSource source = searchEvent.getSource();
            // No sub-objects are opened in this branch; structure exists only in the key names, so
            // consumers must split keys on dots to rebuild it.
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // For a sender with only a uuid, the output holds just
                        // "source.sender.uuid" and none of the other five sender keys.
                        jg.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jg.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jg.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        jg.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jg.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jg.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A missing sender becomes the single key "source.sender" with null, and no
                    // "source.sender.*" keys appear, so readers must check for both forms.
                    jg.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        jg.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        // Version parts are flattened under the full path. For example, version
                        // 4.5.0 build 123 yields four keys from
                        // "source.application.version.majorVersion":4 to
                        // "source.application.version.build":123.
                        jg.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        jg.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        jg.writeNumberField("source.application.version.revision", version.getRevision());
                        jg.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jg.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType was absent.
                            jg.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            // A null marker under the parent path stands in for the missing
                            // versionTag's two child keys.
                            jg.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        jg.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        jg.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    jg.writeNullField("source.application");
                }
            } else {
                // With no source, this one null key replaces every "source.*" key that would
                // otherwise appear.
                jg.writeNullField("source");
            }
            TimeContext timeContext = searchEvent.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // Written as a number; a missing timestamp or tz simply omits that key, while
                    // a missing timeContext writes "timeContext":null instead.
                    jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                jg.writeNullField("timeContext");
            }
            EventTagType tags = searchEvent.getTags();
            if (tags != null) {
                Version version2 = tags.getVersion();
                if (version2 != null) {
                    // The tags version is flattened the same way as the application version, but
                    // under the "tags.version" prefix.
                    jg.writeNumberField("tags.version.majorVersion", version2.getMajorVersion());
                    jg.writeNumberField("tags.version.minorVersion", version2.getMinorVersion());
                    jg.writeNumberField("tags.version.revision", version2.getRevision());
                    jg.writeNumberField("tags.version.build", version2.getBuild());
                    VersionTag versionTag2 = version2.getVersionTag();
                    if (versionTag2 != null) {
                        VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            jg.writeObjectField("tags.version.versionTag.tagType", tagType2.name());
                        }
                        jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag2.getTagIndex());
                    } else {
                        jg.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jg.writeNullField("tags.version");
                }
                // Always written when tags exist, whatever the state of version and priority.
                jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                jg.writeNullField("tags");
            }
            // Written whether or not source, timeContext or tags were present.
            jg.writeNumberField("sequenceNumber", searchEvent.getSequenceNumber());
            // Only the root object was opened, so this single end call closes the whole output.
            jg.writeEndObject();
        }
    }
}
