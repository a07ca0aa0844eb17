/*
 * Writes one PushClicked event to the given Writer as a single nested JSON object, using a
 * generator from the shared factory in LogJsonParser. The event type goes first under "type".
 * Source, timeContext, tags, sequenceNumber and id follow in that fixed order, and each
 * sub-structure becomes a nested object that mirrors the getter hierarchy. A missing sub-object
 * such as source, sender or version is written as an explicit null field. A missing leaf value
 * such as uuid, name or tz is left out of the output.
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
import ru.yandex.se.log.PushClicked;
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
 * {@see PushClicked}
 */
public class PushClickedJsonSer {
    /**
     * Each call creates its own generator, so each call produces exactly one complete top-level
     * object. Closing the generator at the end of the try block flushes buffered output into
     * writer. ete is written through toString, so the "type" value is whatever that method
     * returns, while the nested enums below are written by name().
     */
    public static void decode(final PushClicked pushClicked, final EventTypeEnum ete, final Writer writer) throws IOException {
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());

            final UiSource source = pushClicked.getSource();
            if (source != null) {
                // Opens the "source" object. Every nested writeObjectFieldStart below is matched
                // by a writeEndObject at the end of its own branch, and moving a field write past
                // that closing call would put the field in the enclosing object instead.
                jg.writeObjectFieldStart("source");

                final UserId sender = source.getSender();
                if (sender != null) {
                    jg.writeObjectFieldStart("sender");

                    // Each identifier is unwrapped from its wrapper type and written as a plain
                    // value. For example, a sender with only uuid and did set produces
                    // "sender":{"uuid":...,"did":...}, and the other four keys are absent rather
                    // than null.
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
                    // A null sender stays distinct from an empty one: this branch writes
                    // "sender":null, whereas a sender whose six ids are all missing becomes
                    // "sender":{}.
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

                        // The four version numbers are written without checks, so a present
                        // version always carries all four keys. For example, values 2, 1, 0 and
                        // 345 become majorVersion 2, minorVersion 1, revision 0 and build 345.
                        jg.writeNumberField("majorVersion", version.getMajorVersion());
                        jg.writeNumberField("minorVersion", version.getMinorVersion());
                        jg.writeNumberField("revision", version.getRevision());
                        jg.writeNumberField("build", version.getBuild());

                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");

                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum values such as tagType and the application type are written
                                // by name(), so renaming a constant changes the emitted string.
                                jg.writeObjectField("tagType", tagType.name());
                            }

                            // tagIndex is written even when tagType is absent, so a present
                            // versionTag object always holds at least this key.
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
                        // This "type" key sits inside the application object, so it does not clash
                        // with the event-level "type" written first.
                        jg.writeObjectField("type", type.name());
                    }

                    jg.writeEndObject();
                } else {
                    jg.writeNullField("application");
                }

                jg.writeEndObject();
            } else {
                // Source, timeContext and tags each become null at the top level when missing, so
                // these three keys are present in every output.
                jg.writeNullField("source");
            }

            final TimeContext timeContext = pushClicked.getTimeContext();
            if (timeContext != null) {
                jg.writeObjectFieldStart("timeContext");

                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp is written as a JSON number, and tz is written through
                    // writeObjectField as whatever getTimeZone returns. If both are null, the
                    // output is "timeContext":{}.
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

            final EventTagType tags = pushClicked.getTags();
            if (tags != null) {
                jg.writeObjectFieldStart("tags");

                // The tags version block repeats the application version layout with the same keys
                // in the same order.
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

                // deprecated is written on every tags object, unlike priority, which is dropped
                // when absent and otherwise unwrapped to its number.
                jg.writeBooleanField("deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }

                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }

            // sequenceNumber is always written. id is the only top-level field that can be missing
            // entirely rather than written as null.
            jg.writeNumberField("sequenceNumber", pushClicked.getSequenceNumber());

            final String id = pushClicked.getId();
            if (id != null) {
                jg.writeObjectField("id", id);
            }

            // Closes the top-level object opened at the start, after which try-with-resources
            // closes the generator.
            jg.writeEndObject();
        }
    }
}
