/*
 * Writes a search event to a Writer as one nested JSON object. The event type comes first, then
 * the source with its sender ids and application details, then the time context, the tags and the
 * sequence number. A missing nested object becomes an explicit null, and a missing leaf value is
 * left out. The key names and the layout of the shared parts match the settings-event serializer,
 * without the settings flags. The flat serializer writes the same data with dotted keys instead of
 * nested objects.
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
 * Has no fields; each call creates and closes its own generator, so calls share only the factory.
 */
public class SearchEventJsonSer {


    /**
     * et must be non-null because its toString() is written as the top-level "type". All output
     * goes to the given writer, and failures propagate as IOException.
     */
    public static void decode(SearchEvent searchEvent, EventTypeEnum et, Writer writer) throws IOException {
        // Leaving the try block closes the generator and flushes output; the factory's
        // configuration decides whether the Writer is closed too.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", et.toString());
            SearchSource source = searchEvent.getSource();
            if (source != null) {
                // Opens the "source" object; every start below is closed in reverse order before
                // the next top-level key is written.
                jg.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    jg.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each id is written only when present, so a sender with no ids becomes
                        // {}, while a missing sender becomes null.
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
                    // Explicit null for the container, unlike the skipped leaf ids, so readers can
                    // tell the two cases apart.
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
                        // All four numeric parts are always emitted when a version exists. For
                        // example, 1.2.3 build 40 with no tag gives
                        // {"majorVersion":1,"minorVersion":2,"revision":3,"build":40,"versionTag":null}.
                        jg.writeObjectFieldStart("version");
                        jg.writeNumberField("majorVersion", version.getMajorVersion());
                        jg.writeNumberField("minorVersion", version.getMinorVersion());
                        jg.writeNumberField("revision", version.getRevision());
                        jg.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jg.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is missing, so a tag object is
                            // never empty.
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
                        // name() writes the declared enum constant; the key sits inside
                        // "application", so it does not collide with the top-level "type".
                        jg.writeObjectField("type", type.name());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("application");
                }
                jg.writeEndObject();
            } else {
                // A missing source yields "source":null and no source object at all.
                jg.writeNullField("source");
            }
            TimeContext timeContext = searchEvent.getTimeContext();
            if (timeContext != null) {
                jg.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a JSON number, and the time zone is written via
                    // writeObjectField.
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
            EventTagType tags = searchEvent.getTags();
            if (tags != null) {
                // The tags object reuses the version layout from the application block, including
                // nulls for a missing version or versionTag.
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
                // Always written once tags exist, even when version and priority are absent.
                jg.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }
            // Written last in the root object, whatever the state of the blocks before it.
            jg.writeNumberField("sequenceNumber", searchEvent.getSequenceNumber());
            // Closes the root object that was opened first; without it the output is an
            // unterminated object.
            jg.writeEndObject();
        }
    }
}
