/*
 * Writes one SystemDefaultBrowserEvent to the given Writer as a nested JSON object, using a
 * Jackson generator from LogJsonParser.JSON_FACTORY. The walk goes through type, source (sender,
 * then application with its version and versionTag), timeContext, tags and sequenceNumber, then
 * packageName and hasDefaultBrowser. Each nested block is opened with writeObjectFieldStart and
 * closed with writeEndObject in the same branch. A null container becomes an explicit JSON null
 * and a null leaf is left out, while the primitive numbers and the deprecated flag are written
 * whenever their container exists. The keys mirror the flat serializer's dotted paths, one level
 * per object.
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
import ru.yandex.se.log.SystemDefaultBrowserEvent;
import ru.yandex.se.log.SystemDefaultBrowserType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SystemDefaultBrowserEventJsonSer {

    /**
     * The "type" value comes from the ete argument through toString(), not from the event. The
     * try-with-resources block closes the generator even when a write throws, which pushes its
     * buffered output to the Writer.
     */
    public static void decode(SystemDefaultBrowserEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            UiSource source = event.getSource();
            if (source != null) {
                // The end call for "source" comes after both sender and application. Moving it
                // earlier would put application at the top level.
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // Each identifier is optional, so when every one is null the output is
                    // "sender":{} rather than "sender":null. Only a null UserId produces the null
                    // form.
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("pid2", pid2.getPlatformId2());
                    }

                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }

                Application application = source.getApplication();
                if (application != null) {
                    gen.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeObjectFieldStart("version");
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                        gen.writeNumberField("revision", version.getRevision());
                        gen.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("tagType", tagType.name());
                            }
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());

                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }

                        // Closes "version", so the application "type" written next belongs to the
                        // application object.
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This key sits inside the application object, so it is separate from the
                        // top-level "type".
                        gen.writeObjectField("type", type.name());
                    }

                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }

            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                // timestamp is written as a number and tz through writeObjectField. Both are left
                // out when null, so timeContext can come out as an empty object.
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }

            EventTagType tags = event.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                // This repeats the Version layout used under application. Both copies must change
                // together to keep the blocks alike.
                Version version = tags.getVersion();
                if (version != null) {
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                    gen.writeNumberField("revision", version.getRevision());
                    gen.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tagType", tagType.name());
                        }
                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());

                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }

                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                // deprecated has no null check, unlike priority, so it appears whenever tags
                // exists.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is written at the top level every time.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // packageName and hasDefaultBrowser are optional and are left out when null, never
            // written as explicit nulls. The enum is written by name().
            String packageName = event.getPackageName();
            if (packageName != null) {
                gen.writeObjectField("packageName", packageName);
            }

            SystemDefaultBrowserType hasDefaultBrowser = event.getHasDefaultBrowser();
            if (hasDefaultBrowser != null) {
                gen.writeObjectField("hasDefaultBrowser", hasDefaultBrowser.name());
            }

            // Closes the root object. Every nested object was already closed in its own branch, so
            // this is the last structural write.
            gen.writeEndObject();
        }
    }
}
