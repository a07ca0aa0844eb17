/*
 * Writes one WidgetRegionAppShortcutItem as a nested JSON object through a Jackson generator built
 * from the shared LogJsonParser.JSON_FACTORY, following the object graph: source holds sender and
 * application, application holds version, and version holds versionTag. Each present container
 * opens a named object, which has to be closed by a matching writeEndObject before its sibling
 * fields are written, so start and end calls must stay paired. A missing container becomes an
 * explicit null under its own name, while a missing leaf is left out. Keys and their order match
 * the flat serializer above, with the dotted prefixes turned into nesting.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetRegionAppShortcutItem;
import ru.yandex.se.log.YandexUserId;

public class WidgetRegionAppShortcutItemJsonSer {

    /**
     * The event type comes from ete rather than from obj and is always the first key of the root
     * object.
     */
    public static void decode(WidgetRegionAppShortcutItem obj, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator when the method ends, and closing it flushes the
        // buffered object to writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {

            jg.writeStartObject();

            jg.writeObjectField("type", ete.toString());

            ApplicationSource source = obj.getSource();

            if (source != null) {
                // Opens the source object; the writeEndObject after the application branch closes
                // it, so any new source field has to go between these two calls.
                jg.writeObjectFieldStart("source");

                UserId sender = source.getSender();

                // A sender whose ids are all null still produces an empty "sender": {} object,
                // whereas a null sender produces "sender": null.
                if (sender != null) {
                    jg.writeObjectFieldStart("sender");

                    UniversalUserId uuid = sender.getUuid();

                    if (uuid != null) {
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

                    // Closes sender. Without this call, application would be written inside sender
                    // instead of beside it.
                    jg.writeEndObject();
                } else {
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

                        jg.writeNumberField("majorVersion", version.getMajorVersion());

                        jg.writeNumberField("minorVersion", version.getMinorVersion());

                        jg.writeNumberField("revision", version.getRevision());

                        jg.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();

                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");

                            VersionMeta tagType = versionTag.getTagType();

                            // tagType is written by its enum name and left out when null, while
                            // tagIndex is written in every case, so a versionTag object can hold
                            // just its index.
                            if (tagType != null) {
                                jg.writeObjectField("tagType", tagType.name());
                            }

                            jg.writeNumberField("tagIndex", versionTag.getTagIndex());

                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("versionTag");
                        }

                        // Closes version before type is written, so that type lands in the
                        // application object and not inside version.
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("version");
                    }

                    ApplicationType type = application.getType();

                    if (type != null) {
                        jg.writeObjectField("type", type.name());
                    }

                    jg.writeEndObject();
                } else {
                    jg.writeNullField("application");
                }

                // Closes source so that timeContext becomes a root-level field.
                jg.writeEndObject();
            } else {
                jg.writeNullField("source");
            }

            TimeContext timeContext = obj.getTimeContext();

            if (timeContext != null) {
                // If both timestamp and tz are null, this still yields an empty "timeContext": {}
                // rather than a null.
                jg.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();

                if (timestamp != null) {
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

            EventTagType tags = obj.getTags();

            if (tags != null) {
                jg.writeObjectFieldStart("tags");

                // The tags version uses the same nested layout as the application version,
                // including the versionTag rules.
                Version version = tags.getVersion();

                if (version != null) {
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

                        jg.writeNumberField("tagIndex", versionTag.getTagIndex());

                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("versionTag");
                    }

                    jg.writeEndObject();
                } else {
                    jg.writeNullField("version");
                }

                // deprecated is written whenever tags exists, unlike priority, which is omitted
                // when null.
                jg.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();

                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }

                // Closes tags before the root-level scalars, which keeps sequenceNumber, cityId
                // and isAutoRegion at the top level.
                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }

            jg.writeNumberField("sequenceNumber", obj.getSequenceNumber());

            jg.writeNumberField("cityId", obj.getCityId());

            jg.writeBooleanField("isAutoRegion", obj.getIsAutoRegion());

            // Closes the root object opened by writeStartObject at the start of the method.
            jg.writeEndObject();
        }
    }
}
