/*
 * Writes one ApplicationStartEvent as nested JSON that mirrors the message: source holds sender
 * and application, application holds version, version holds versionTag, and tags holds its own
 * version. Output goes through a Jackson generator built from the shared LogJsonParser factory
 * over the caller's writer. Keys come in order: the event type, then source, timeContext, tags,
 * sequenceNumber and from. Each present object is opened with writeObjectFieldStart and closed by
 * the writeEndObject right after its braced block, so these calls must stay balanced and in this
 * order. An absent object is written as a null-valued key, while an absent leaf is left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationStartEvent;
import ru.yandex.se.log.ApplicationStartSource;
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
import ru.yandex.se.log.YandexUserId;

public class ApplicationStartEventJsonSer {
    /**
     * Returns nothing and writes straight to the writer. message and type must be non-null or the
     * first calls on them throw NullPointerException. The try-with-resources closes the generator
     * on every exit path, including an IOException from a write.
     */
    public static void decode(final ApplicationStartEvent message, final EventTypeEnum type, final Writer writer) throws IOException {
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            {
                // The type goes out first, as its toString text; the braces around it and around
                // later blocks only group writes and carry no logic.
                gen.writeObjectField("type", type.toString());
            }
            final ApplicationSource source = message.getSource();

            if (source != null) {
                // source is opened before its children are inspected, so a source whose sender and
                // application are both null still produces "source": {"sender": null,
                // "application": null}.
                gen.writeObjectFieldStart("source");
                {
                    final UserId sender = source.getSender();

                    if (sender != null) {
                        // An existing sender with no ids set becomes the empty object "sender":
                        // {}, unlike a null sender, which becomes "sender": null.
                        gen.writeObjectFieldStart("sender");
                        {
                            final UniversalUserId uuid = sender.getUuid();

                            if (uuid != null) {
                                gen.writeObjectField("uuid", uuid.getUniversalUserId());
                            }

                            final YandexUserId yuid = sender.getYuid();

                            if (yuid != null) {
                                gen.writeObjectField("yuid", yuid.getYandexUserId());
                            }

                            final PlatformId pid = sender.getPid();

                            if (pid != null) {
                                gen.writeObjectField("pid", pid.getPlatformId());
                            }

                            final DeviceId did = sender.getDid();

                            if (did != null) {
                                gen.writeObjectField("did", did.getDeviceId());
                            }

                            final FlashId fuid = sender.getFuid();

                            if (fuid != null) {
                                gen.writeObjectField("fuid", fuid.getFlashId());
                            }

                            final PlatformId2 pid2 = sender.getPid2();

                            if (pid2 != null) {
                                gen.writeObjectField("pid2", pid2.getPlatformId2());
                            }

                        }
                        // Ends sender; without it the application key below would be written
                        // inside sender.
                        gen.writeEndObject();
                    }
                    else {
                        gen.writeNullField("sender");
                    }
                    final Application application = source.getApplication();

                    if (application != null) {
                        gen.writeObjectFieldStart("application");
                        {
                            final String name = application.getName();

                            if (name != null) {
                                gen.writeObjectField("name", name);
                            }

                            final Version version = application.getVersion();

                            if (version != null) {
                                gen.writeObjectFieldStart("version");
                                {
                                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                                    gen.writeNumberField("revision", version.getRevision());
                                    gen.writeNumberField("build", version.getBuild());

                                    final VersionTag versionTag = version.getVersionTag();

                                    if (versionTag != null) {
                                        gen.writeObjectFieldStart("versionTag");
                                        {
                                            final VersionMeta tagType = versionTag.getTagType();

                                            if (tagType != null) {
                                                gen.writeObjectField("tagType", tagType.name());
                                            }
                                            // tagIndex is written whether or not tagType is set,
                                            // so a tag without a type serialises as {"tagIndex":
                                            // n}.
                                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());

                                        }
                                        gen.writeEndObject();
                                    }
                                    else {
                                        gen.writeNullField("versionTag");
                                    }

                                }
                                // Closes version, so the type key that follows lands in
                                // application rather than in version.
                                gen.writeEndObject();
                            }
                            else {
                                gen.writeNullField("version");
                            }

                            // type1 keeps the application type apart from the method parameter
                            // type, since Java does not allow redeclaring that name. The resulting
                            // "type" key sits inside application and does not collide with the
                            // top-level type.
                            final ApplicationType type1 = application.getType();

                            if (type1 != null) {
                                gen.writeObjectField("type", type1.name());
                            }

                        }
                        gen.writeEndObject();
                    }
                    else {
                        gen.writeNullField("application");
                    }

                }
                // Closes source; the remaining groups and scalar fields become top-level members
                // again.
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("source");
            }

            final TimeContext timeContext = message.getTimeContext();

            if (timeContext != null) {
                // A timeContext with neither timestamp nor tz still opens and closes, giving
                // "timeContext": {}.
                gen.writeObjectFieldStart("timeContext");
                {
                    final Timestamp timestamp = timeContext.getTimestamp();

                    if (timestamp != null) {
                        gen.writeNumberField("timestamp", timestamp.getTimestamp());
                    }

                    final TimeZone tz = timeContext.getTz();

                    if (tz != null) {
                        gen.writeObjectField("tz", tz.getTimeZone());
                    }

                }
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("timeContext");
            }

            final EventTagType tags = message.getTags();

            if (tags != null) {
                // tags nests its version the same way application does, with the same rules for
                // versionTag. It then adds deprecated, which is always written as a boolean, and
                // priority, which is written only when present.
                gen.writeObjectFieldStart("tags");
                {
                    final Version version = tags.getVersion();

                    if (version != null) {
                        gen.writeObjectFieldStart("version");
                        {
                            gen.writeNumberField("majorVersion", version.getMajorVersion());
                            gen.writeNumberField("minorVersion", version.getMinorVersion());
                            gen.writeNumberField("revision", version.getRevision());
                            gen.writeNumberField("build", version.getBuild());

                            final VersionTag versionTag = version.getVersionTag();

                            if (versionTag != null) {
                                gen.writeObjectFieldStart("versionTag");
                                {
                                    final VersionMeta tagType = versionTag.getTagType();

                                    if (tagType != null) {
                                        gen.writeObjectField("tagType", tagType.name());
                                    }
                                    gen.writeNumberField("tagIndex", versionTag.getTagIndex());

                                }
                                gen.writeEndObject();
                            }
                            else {
                                gen.writeNullField("versionTag");
                            }

                        }
                        // Ends tags.version; deprecated and priority below must be written after
                        // it so they belong to tags and not to version.
                        gen.writeEndObject();
                    }
                    else {
                        gen.writeNullField("version");
                    }

                    gen.writeBooleanField("deprecated", tags.getDeprecated());

                    final EventPriority priority = tags.getPriority();

                    if (priority != null) {
                        gen.writeNumberField("priority", priority.getEventPriority());
                    }

                }
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is always written, with no null check.
            gen.writeNumberField("sequenceNumber", message.getSequenceNumber());

            final ApplicationStartSource from = message.getFrom();

            // from appears as its enum name or not at all; it is never written as null.
            if (from != null) {
                gen.writeObjectField("from", from.name());
            }

            // Matches the writeStartObject at the top.
            gen.writeEndObject();
        }
    }

}
