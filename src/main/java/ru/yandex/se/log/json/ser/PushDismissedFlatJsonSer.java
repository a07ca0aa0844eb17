/*
 * Writes one PushDismissed event as a single flat JSON object, turning each nested value into a
 * top-level key whose name is its dotted path, such as "source.sender.uuid" or
 * "tags.version.build". The walk and key order match the nested PushDismissedJsonSer layout: type,
 * then source, timeContext, tags, sequenceNumber and id. No nested objects are opened, so there is
 * only one writeStartObject and one writeEndObject. A missing sub-object becomes one null key
 * named after its path, such as "source.application": null, while a missing leaf is omitted.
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
import ru.yandex.se.log.PushDismissed;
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

/**
 * {@see PushDismissed}
 */
public class PushDismissedFlatJsonSer {
    /**
     * Takes the same arguments as PushDismissedJsonSer.decode and writes one complete object per
     * call. Closing the generator at the end of the try block flushes output into writer.
     */
    public static void decode(final PushDismissed pushDismissed, final EventTypeEnum ete, final Writer writer) throws IOException {
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());

            final UiSource source = pushDismissed.getSource();
            // When source is present, no key named "source" is written, only prefixed ones. For
            // example, a source whose sender and application are both null yields
            // "source.sender":null and "source.application":null.
            if (source != null) {

                final UserId sender = source.getSender();
                if (sender != null) {

                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // For a sender with only uuid "u1", this emits "source.sender.uuid":"u1"
                        // and nothing else for the sender. A sender with no ids set writes no
                        // source.sender key at all, so an empty sender, unlike a null one, leaves
                        // no trace in the output.
                        jg.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }

                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jg.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }

                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jg.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }

                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        jg.writeObjectField("source.sender.did", did.getDeviceId());
                    }

                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jg.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }

                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jg.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }

                } else {
                    // The null marker uses the parent's path as its key, so the output has either
                    // this key or source.sender.* keys, never both.
                    jg.writeNullField("source.sender");
                }

                final Application application = source.getApplication();
                if (application != null) {

                    final String name = application.getName();
                    if (name != null) {
                        jg.writeObjectField("source.application.name", name);
                    }

                    final Version version = application.getVersion();
                    if (version != null) {

                        // Once version exists, all four numbers are written, each under its full
                        // source.application.version path.
                        jg.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        jg.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        jg.writeNumberField("source.application.version.revision", version.getRevision());
                        jg.writeNumberField("source.application.version.build", version.getBuild());

                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {

                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jg.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }

                            // tagIndex is written even without tagType, so a present versionTag
                            // always yields at least this key.
                            jg.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());

                        } else {
                            jg.writeNullField("source.application.version.versionTag");
                        }

                    } else {
                        jg.writeNullField("source.application.version");
                    }

                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // The full path keeps this key separate from the event-level "type" key,
                        // since both live in the same flat object.
                        jg.writeObjectField("source.application.type", type.name());
                    }

                } else {
                    jg.writeNullField("source.application");
                }

            } else {
                // A plain "source" key appears only when source itself is null, and then its value
                // is null.
                jg.writeNullField("source");
            }

            final TimeContext timeContext = pushDismissed.getTimeContext();
            if (timeContext != null) {

                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp goes out as a number and tz through writeObjectField. As with the
                    // sender, a timeContext with neither value set produces no keys at all.
                    jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                }

            } else {
                jg.writeNullField("timeContext");
            }

            final EventTagType tags = pushDismissed.getTags();
            if (tags != null) {

                final Version version = tags.getVersion();
                if (version != null) {

                    // Uses the same four-number layout as the application version, under the
                    // tags.version prefix.
                    jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    jg.writeNumberField("tags.version.revision", version.getRevision());
                    jg.writeNumberField("tags.version.build", version.getBuild());

                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {

                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            jg.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }

                        jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());

                    } else {
                        jg.writeNullField("tags.version.versionTag");
                    }

                } else {
                    jg.writeNullField("tags.version");
                }

                // tags.deprecated is written whenever tags exists, while tags.priority is dropped
                // when the priority is absent.
                jg.writeBooleanField("tags.deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("tags.priority", priority.getEventPriority());
                }

            } else {
                jg.writeNullField("tags");
            }

            // sequenceNumber is always written, and id only when it is not null.
            jg.writeNumberField("sequenceNumber", pushDismissed.getSequenceNumber());

            final String id = pushDismissed.getId();
            if (id != null) {
                jg.writeObjectField("id", id);
            }

            // This single closing call matches the one writeStartObject, since no nested objects
            // were opened.
            jg.writeEndObject();
        }
    }
}
