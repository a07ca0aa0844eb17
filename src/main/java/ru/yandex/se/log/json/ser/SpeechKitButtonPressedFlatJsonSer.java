/*
 * Serializes a SpeechKitButtonPressed event into one flat JSON object on the given Writer. Instead
 * of nesting, each leaf is written at the top level under a dotted key built from its path, such
 * as "source.application.version.build". The single static method covers source, time context,
 * tags, sequence number, fragment and button, in that order. It keeps the same null rules as the
 * nested SpeechKitButtonPressedJsonSer: a missing composite yields a null under its dotted prefix,
 * and a missing leaf is omitted. The generator comes from the shared LogJsonParser factory and is
 * closed when the method returns or throws.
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

public class SpeechKitButtonPressedFlatJsonSer {

    /**
     * Only one writeStartObject/writeEndObject pair is used, and every other field is a top-level
     * sibling, so there is no nesting to balance. The path of each field lives only in its literal
     * key string, so renaming a field means editing every string that contains it.
     */
    public static void decode(SpeechKitButtonPressed obj, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            // The event type is supplied by the caller and written through toString().
            gen.writeObjectField("type", ete.toString());

            // getSource() already returns a UiSource here, so no cast is needed, unlike the
            // SolicitedUiEvent serializer.
            UiSource source = obj.getSource();
            if (source != null) {
                UserId sender = source.getSender();
                // A sender holding only a uuid "u1" produces the single key
                // "source.sender.uuid":"u1". A sender with no ids adds no keys at all, while a
                // null sender writes "source.sender":null. The flat form therefore still separates
                // the two cases.
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }

                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }

                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("source.sender.did", did.getDeviceId());
                    }

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    gen.writeNullField("source.sender");
                }

                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("source.application.name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {
                        // Once a version exists, its four numbers are written unconditionally, so
                        // all four dotted keys appear together.
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());

                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());

                        gen.writeNumberField("source.application.version.revision", version.getRevision());

                        gen.writeNumberField("source.application.version.build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }

                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            // A single null key stands in for every leaf below it. For example, a
                            // version without a tag gives
                            // "source.application.version.versionTag":null and no tagType or
                            // tagIndex keys.
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }

                    ApplicationType type = application.getType();
                    if (type != null) {
                        // Enums are written by name(), so renaming a constant changes the logged
                        // value.
                        gen.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                gen.writeNullField("source");
            }

            TimeContext timeContext = obj.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp goes out as a JSON number. The time zone goes through
                    // writeObjectField, so its form depends on the type that getTimeZone returns.
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                gen.writeNullField("timeContext");
            }

            EventTagType tags = obj.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    // Mirrors the application version block, only under the "tags.version." prefix
                    // instead of "source.application.version.".
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());

                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());

                    gen.writeNumberField("tags.version.revision", version.getRevision());

                    gen.writeNumberField("tags.version.build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }

                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    gen.writeNullField("tags.version");
                }

                // "tags.deprecated" is written whenever tags is non-null, while "tags.priority" is
                // omitted when absent.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }

            // "sequenceNumber" is written regardless of which parts above were null.
            gen.writeNumberField("sequenceNumber", obj.getSequenceNumber());

            SpeechKitFragment fragment = obj.getFragment();
            if (fragment != null) {
                // Fragment and button are written by enum name and left out entirely when null,
                // never written as JSON null.
                gen.writeObjectField("fragment", fragment.name());
            }

            SpeechKitButton button = obj.getButton();
            if (button != null) {
                gen.writeObjectField("button", button.name());
            }

            // Closes the only object this method opens.
            gen.writeEndObject();
        }
    }
}
