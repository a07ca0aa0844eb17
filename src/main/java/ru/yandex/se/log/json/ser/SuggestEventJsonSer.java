/*
 * Writes one SuggestEvent to the given Writer as a single nested JSON object, using a Jackson
 * generator taken from LogJsonParser.JSON_FACTORY. The method walks the event from the top down:
 * the caller-supplied type, then source with its sender and application, then timeContext, tags
 * and sequenceNumber, and last the suggest enum fields and the query. A container that is null is
 * written as an explicit JSON null, while a null leaf value is left out, so a reader can tell a
 * missing block from a block with missing parts. Primitive fields such as the version numbers,
 * deprecated and sequenceNumber are written whenever their container exists.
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
import ru.yandex.se.log.SuggestActionType;
import ru.yandex.se.log.SuggestEvent;
import ru.yandex.se.log.SuggestSourceType;
import ru.yandex.se.log.SuggestType;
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

public class SuggestEventJsonSer {

    /**
     * The "type" value comes from the ete argument and not from the event, so the caller decides
     * it; it is written with toString(), while the other enums use name(). The try-with-resources
     * block closes the generator even if a write throws, which pushes its buffered output to the
     * Writer; whether the Writer itself is closed depends on how the shared factory is configured.
     */
    public static void decode(SuggestEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            // Each writeObjectFieldStart below is matched by a writeEndObject in the same branch.
            // Dropping or reordering one of them moves later fields into the wrong object or
            // leaves the output unbalanced.
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            UiSource source = event.getSource();
            // A null source produces "source": null rather than an absent key. Sender,
            // application, version, versionTag, timeContext and tags follow the same pattern.
            if (source != null) {
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                // Every identifier inside sender is optional and is left out when null, so
                // "sender" can be an empty object {} when none of them is set.
                if (sender != null) {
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
                                // Enum values here and in the suggest fields are written by
                                // name(), so renaming an enum constant changes the JSON output.
                                gen.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a versionTag
                            // object always holds at least this field.
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());

                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }

                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    // This "type" key sits inside the application object, so it does not clash
                    // with the top-level "type" written from ete.
                    ApplicationType type = application.getType();
                    if (type != null) {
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
                // This repeats the Version layout used under application. A change to one copy
                // must be made in the other to keep the two blocks the same shape.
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
                // deprecated is written with no null check whenever tags exists, unlike priority
                // below, which is left out when null.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is always written at the top level, whichever of the blocks above
            // were null.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // The three suggest enums and the query are optional and are left out when null. None
            // of them is written as an explicit null, unlike the container blocks.
            SuggestType suggestType = event.getSuggestType();
            if (suggestType != null) {
                gen.writeObjectField("suggestType", suggestType.name());
            }

            SuggestActionType suggestActionType = event.getSuggestActionType();
            if (suggestActionType != null) {
                gen.writeObjectField("suggestActionType", suggestActionType.name());
            }

            SuggestSourceType suggestSourceType = event.getSuggestSourceType();
            if (suggestSourceType != null) {
                gen.writeObjectField("suggestSourceType", suggestSourceType.name());
            }

            String query = event.getQuery();
            if (query != null) {
                gen.writeObjectField("query", query);
            }

            // Closes the root object; the try block then closes the generator.
            gen.writeEndObject();
        }
    }
}
