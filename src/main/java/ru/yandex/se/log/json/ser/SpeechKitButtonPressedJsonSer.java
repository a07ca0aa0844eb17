/*
 * Serializes a SpeechKitButtonPressed event into one nested JSON object on the given Writer, using
 * a Jackson streaming generator from the shared LogJsonParser factory. The single static method
 * walks source (sender ids, then the application and its version), time context, tags and sequence
 * number, then fragment and button. A JSON object is opened and closed for each composite, so the
 * output mirrors the object graph. It emits the same data as SpeechKitButtonPressedFlatJsonSer,
 * which writes dotted top-level keys instead. Up to sequenceNumber, its layout matches
 * SolicitedUiEventJsonSer.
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
import ru.yandex.se.log.SpeechKitButton;
import ru.yandex.se.log.SpeechKitButtonPressed;
import ru.yandex.se.log.SpeechKitFragment;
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

public class SpeechKitButtonPressedJsonSer {

    /**
     * Each writeObjectFieldStart has a matching writeEndObject in the same branch. Dropping one
     * would push every following field into the still-open object.
     */
    public static void decode(SpeechKitButtonPressed obj, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is closed by try-with-resources when the method returns or when any write
        // or getter throws.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            // getSource() is already typed as UiSource, so no cast is needed. A null source writes
            // "source":null and skips the whole block.
            UiSource source = obj.getSource();
            if (source != null) {
                gen.writeObjectFieldStart("source");

                UserId sender = source.getSender();
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");

                    // Identifiers are written only when present. A sender with only a did "d1"
                    // becomes "sender":{"did":"d1"}, and a sender with no ids becomes an empty
                    // object.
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
                    // A missing composite becomes an explicit null, unlike a missing leaf, which
                    // is simply absent from its object.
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

                        // The version numbers are written unconditionally, so any version object
                        // present always holds all four keys.
                        gen.writeNumberField("majorVersion", version.getMajorVersion());

                        gen.writeNumberField("minorVersion", version.getMinorVersion());

                        gen.writeNumberField("revision", version.getRevision());

                        gen.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // name() is used for enum values, so the logged text is the
                                // constant's declared name.
                                gen.writeObjectField("tagType", tagType.name());
                            }

                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());

                            gen.writeEndObject();
                        } else {
                            // For example, a version whose tag is null comes out as
                            // {"majorVersion":3,"minorVersion":0,"revision":1,"build":12,"versionTag":null}.
                            gen.writeNullField("versionTag");
                        }

                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }

                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" belongs to the application object and is separate from the
                        // top-level event "type".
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

            TimeContext timeContext = obj.getTimeContext();
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a number, while the time zone is written through
                    // writeObjectField, so its JSON form follows the type that getTimeZone
                    // returns.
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

            EventTagType tags = obj.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");

                // Same layout as the application version block; the two are written separately, so
                // a layout change must be made in both.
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

                // "deprecated" appears in every tags object, while "priority" is omitted when
                // absent.
                gen.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }

            // The keys type, source, timeContext, tags and sequenceNumber appear in every output,
            // as values or nulls; fragment and button may be missing.
            gen.writeNumberField("sequenceNumber", obj.getSequenceNumber());

            SpeechKitFragment fragment = obj.getFragment();
            if (fragment != null) {
                // Fragment and button are written by enum name and omitted, not nulled, when
                // absent.
                gen.writeObjectField("fragment", fragment.name());
            }

            SpeechKitButton button = obj.getButton();
            if (button != null) {
                gen.writeObjectField("button", button.name());
            }

            // Closes the top-level object opened at the start of the method.
            gen.writeEndObject();
        }
    }
}
