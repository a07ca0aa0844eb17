/*
 * Turns a WidgetLifecycleEvent into a single flat JSON object on a caller-supplied Writer, using a
 * Jackson generator from LogJsonParser.JSON_FACTORY. It never nests: every value is written at the
 * root under a dotted path key such as "source.application.version.build", built from the names of
 * the enclosing structures. The static decode method visits the event in a fixed order: the type
 * label, the source, the time context, the tags, the sequence number, then scope, size and
 * lifecycle event type. A null intermediate structure is recorded as one null key at its path, and
 * a null leaf is omitted.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetLifecycleEvent;
import ru.yandex.se.log.WidgetLifecycleEventType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

public class WidgetLifecycleEventFlatJsonSer {

    /**
     * Produces one flat object per call, and ete is used only through toString for the "type" key.
     * No writeObjectFieldStart is ever called, so the root object stays the only open context from
     * start to end.
     */
    public static void decode(WidgetLifecycleEvent obj, EventTypeEnum ete, Writer writer) throws IOException {
        // Closing the generator at the end of the try block, even on exception, pushes its
        // buffered output into the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();

            generator.writeObjectField("type", ete.toString());

            ApplicationSource applicationSource = obj.getSource();
            // No object is opened here. The "source." prefix is spelled out in every key below, so
            // renaming a level means editing each string that contains it.
            if (applicationSource != null) {

                UserId userId = applicationSource.getSender();
                if (userId != null) {

                    UniversalUserId universalUserId = userId.getUuid();
                    if (universalUserId != null) {
                        // A sender holding only a uuid "abc" adds "source.sender.uuid": "abc" and
                        // no other source.sender keys. A null wrapper simply skips its key.
                        generator.writeObjectField("source.sender.uuid", universalUserId.getUniversalUserId());
                    }

                    YandexUserId yandexUserId = userId.getYuid();
                    if (yandexUserId != null) {
                        generator.writeObjectField("source.sender.yuid", yandexUserId.getYandexUserId());
                    }

                    PlatformId platformId = userId.getPid();
                    if (platformId != null) {
                        generator.writeObjectField("source.sender.pid", platformId.getPlatformId());
                    }

                    DeviceId deviceId = userId.getDid();
                    if (deviceId != null) {
                        generator.writeObjectField("source.sender.did", deviceId.getDeviceId());
                    }

                    FlashId flashId = userId.getFuid();
                    if (flashId != null) {
                        generator.writeObjectField("source.sender.fuid", flashId.getFlashId());
                    }

                    PlatformId2 platformId2 = userId.getPid2();
                    if (platformId2 != null) {
                        generator.writeObjectField("source.sender.pid2", platformId2.getPlatformId2());
                    }

                } else {
                    // A null sender collapses the whole subtree to "source.sender": null. A
                    // present sender with every id null writes nothing with that prefix, so in
                    // that case the output shows no trace of the sender.
                    generator.writeNullField("source.sender");
                }

                Application application = applicationSource.getApplication();
                if (application != null) {

                    String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("source.application.name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {

                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());

                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());

                        generator.writeNumberField("source.application.version.revision", version.getRevision());

                        generator.writeNumberField("source.application.version.build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {

                            VersionMeta versionMeta = versionTag.getTagType();
                            if (versionMeta != null) {
                                generator.writeObjectField("source.application.version.versionTag.tagType", versionMeta.name());
                            }

                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());

                        } else {
                            // A null key at a path and real keys under that path never appear
                            // together for the same level, because each is written only on its own
                            // branch.
                            generator.writeNullField("source.application.version.versionTag");
                        }

                    } else {
                        generator.writeNullField("source.application.version");
                    }

                    ApplicationType applicationType = application.getType();
                    if (applicationType != null) {
                        // The full dotted key keeps this application type apart from the top-level
                        // "type" written at the start.
                        generator.writeObjectField("source.application.type", applicationType.name());
                    }

                } else {
                    generator.writeNullField("source.application");
                }

            } else {
                generator.writeNullField("source");
            }

            TimeContext timeContext = obj.getTimeContext();
            if (timeContext != null) {

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    generator.writeObjectField("timeContext.tz", timeZone.getTimeZone());
                }

            } else {
                // A missing time context gives "timeContext": null. A present one with neither
                // timestamp nor tz writes no timeContext keys at all.
                generator.writeNullField("timeContext");
            }

            EventTagType eventTagType = obj.getTags();
            if (eventTagType != null) {

                // The tags version repeats the application version layout under the "tags."
                // prefix. Changes to one block have to be copied to the other.
                Version version = eventTagType.getVersion();
                if (version != null) {

                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());

                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());

                    generator.writeNumberField("tags.version.revision", version.getRevision());

                    generator.writeNumberField("tags.version.build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {

                        VersionMeta versionMeta = versionTag.getTagType();
                        if (versionMeta != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", versionMeta.name());
                        }

                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());

                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }

                } else {
                    generator.writeNullField("tags.version");
                }

                // Always written, even when false, while tags.priority appears only when its
                // wrapper is set.
                generator.writeBooleanField("tags.deprecated", eventTagType.getDeprecated());

                EventPriority eventPriority = eventTagType.getPriority();
                if (eventPriority != null) {
                    generator.writeNumberField("tags.priority", eventPriority.getEventPriority());
                }

            } else {
                generator.writeNullField("tags");
            }

            generator.writeNumberField("sequenceNumber", obj.getSequenceNumber());

            // scope, size and eventType are written by enum name() and skipped when null, with no
            // null placeholder. Renaming a constant changes the output text.
            ScopeType scope = obj.getScope();
            if (scope != null) {
                generator.writeObjectField("scope", scope.name());
            }

            WidgetSize size = obj.getSize();
            if (size != null) {
                generator.writeObjectField("size", size.name());
            }

            WidgetLifecycleEventType eventType = obj.getEventType();
            if (eventType != null) {
                generator.writeObjectField("eventType", eventType.name());
            }

            generator.writeEndObject();
        }
    }
}
