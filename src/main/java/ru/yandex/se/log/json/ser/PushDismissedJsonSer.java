/*
 * Writes one PushDismissed event to the given Writer as a single nested JSON object, with the same
 * structure, key names and order as PushClickedJsonSer. It is the nested counterpart of
 * PushDismissedFlatJsonSer: where that class writes "source.sender.uuid", this one writes
 * "source":{"sender":{"uuid":...}}. Each absent sub-object is written as an explicit null under
 * its own key, and each absent leaf value is left out. As a result, type, source, timeContext,
 * tags and sequenceNumber are present in every output, and id appears only when set.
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
public class PushDismissedJsonSer {
    /**
     * A fresh generator from the shared factory is used for each call and closed by
     * try-with-resources, which flushes its output into writer. The event type is written through
     * toString rather than name().
     */
    public static void decode(final PushDismissed pushDismissed, final EventTypeEnum ete, final Writer writer) throws IOException {
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());

            final UiSource source = pushDismissed.getSource();
            if (source != null) {
                // From here, each nested writeObjectFieldStart is paired with the writeEndObject
                // at the end of the same if branch. Moving a field write past its closing call
                // puts that field in the enclosing object.
                jg.writeObjectFieldStart("source");

                final UserId sender = source.getSender();
                if (sender != null) {
                    jg.writeObjectFieldStart("sender");

                    // The six sender ids are each optional, and only the non-null ones get a key,
                    // so a sender whose ids are all null is written as "sender":{}.
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        jg.writeObjectField("uuid", uuid.getUniversalUserId());
                    }

                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jg.writeObjectField("yuid", yuid.getYandexUserId());
                    }

                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jg.writeObjectField("pid", pid.getPlatformId());
                    }

                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        jg.writeObjectField("did", did.getDeviceId());
                    }

                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jg.writeObjectField("fuid", fuid.getFlashId());
                    }

                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jg.writeObjectField("pid2", pid2.getPlatformId2());
                    }

                    jg.writeEndObject();
                } else {
                    // A null sender, by contrast, is written as "sender":null, so readers can tell
                    // a missing sender from an empty one.
                    jg.writeNullField("sender");
                }

                final Application application = source.getApplication();
                if (application != null) {
                    jg.writeObjectFieldStart("application");

                    final String name = application.getName();
                    if (name != null) {
                        jg.writeObjectField("name", name);
                    }

                    final Version version = application.getVersion();
                    if (version != null) {
                        jg.writeObjectFieldStart("version");

                        // majorVersion, minorVersion, revision and build are always present in a
                        // version object. For example, values 3, 4, 0 and 12 become
                        // {"majorVersion":3,"minorVersion":4,"revision":0,"build":12,...},
                        // followed by versionTag.
                        jg.writeNumberField("majorVersion", version.getMajorVersion());
                        jg.writeNumberField("minorVersion", version.getMinorVersion());
                        jg.writeNumberField("revision", version.getRevision());
                        jg.writeNumberField("build", version.getBuild());

                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");

                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // tagType is written by its enum constant name, and its key is
                                // skipped when tagType is null, while tagIndex below is always
                                // written.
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

                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" lives inside the application object, so it is separate from
                        // the event-level "type" key.
                        jg.writeObjectField("type", type.name());
                    }

                    jg.writeEndObject();
                } else {
                    jg.writeNullField("application");
                }

                jg.writeEndObject();
            } else {
                // A missing source still produces a "source" key, with a null value.
                jg.writeNullField("source");
            }

            final TimeContext timeContext = pushDismissed.getTimeContext();
            if (timeContext != null) {
                jg.writeObjectFieldStart("timeContext");

                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a number and tz through writeObjectField. Either
                    // one is omitted when absent, which leaves "timeContext":{} if both are
                    // missing.
                    jg.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("tz", tz.getTimeZone());
                }

                jg.writeEndObject();
            } else {
                jg.writeNullField("timeContext");
            }

            final EventTagType tags = pushDismissed.getTags();
            if (tags != null) {
                jg.writeObjectFieldStart("tags");

                // The tags version uses the same keys and order as the application version above.
                final Version version = tags.getVersion();
                if (version != null) {
                    jg.writeObjectFieldStart("version");

                    jg.writeNumberField("majorVersion", version.getMajorVersion());
                    jg.writeNumberField("minorVersion", version.getMinorVersion());
                    jg.writeNumberField("revision", version.getRevision());
                    jg.writeNumberField("build", version.getBuild());

                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        jg.writeObjectFieldStart("versionTag");

                        final VersionMeta tagType = versionTag.getTagType();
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

                // deprecated is always written for a present tags object, while priority is
                // unwrapped to its number and skipped when absent.
                jg.writeBooleanField("deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }

                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }

            // sequenceNumber is written without a null check, whereas id is written only when it
            // is not null.
            jg.writeNumberField("sequenceNumber", pushDismissed.getSequenceNumber());

            final String id = pushDismissed.getId();
            if (id != null) {
                jg.writeObjectField("id", id);
            }

            // Closes the top-level object, and the generator is then closed as the try block
            // exits.
            jg.writeEndObject();
        }
    }
}
