/*
 * Writes one MordaCitySettingsChangeEvent to a Writer as a single nested JSON object, using the
 * shared JSON_FACTORY from LogJsonParser. The static method reads the event's getters in a fixed
 * order: the caller-supplied type name, then source (sender ids and the application with its
 * version), timeContext, tags, sequenceNumber, cityId and isAutoRegion. A missing sub-object
 * becomes an explicit JSON null, while a missing leaf value is left out altogether, so readers
 * must treat an absent key and a null key differently. Each call creates and closes its own
 * generator.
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
import ru.yandex.se.log.MordaCitySettingsChangeEvent;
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

/**
 * Holds no fields; decode is its only member, so calls on different events do not interfere.
 */
public class MordaCitySettingsChangeEventJsonSer {
    /**
     * The "type" value comes from ete rather than from the event, so the caller decides which type
     * name is recorded. ev and ete are both dereferenced before any null check, so neither may be
     * null. An IOException from dst propagates out of the method after the generator has been
     * closed.
     */
    public static void decode(MordaCitySettingsChangeEvent ev, EventTypeEnum ete, Writer dst) throws IOException {
        // try-with-resources closes the generator when the object is finished or when writing
        // fails, and closing is what pushes its buffered text to dst. Whether dst itself is also
        // closed depends on how JSON_FACTORY is configured.
        try (JsonGenerator jGenerator = LogJsonParser.JSON_FACTORY.createGenerator(dst)) {
            jGenerator.writeStartObject();
            jGenerator.writeObjectField("type", ete.toString());
            {
                ApplicationSource source = ev.getSource();
                // Every nested object follows this pattern. A present object is opened with
                // writeObjectFieldStart and closed by the matching writeEndObject in the same
                // branch. An absent one is written as, for example, "source": null, so the key
                // always appears.
                if (source != null) {
                    jGenerator.writeObjectFieldStart("source");
                    {
                        UserId sender = source.getSender();
                        if (sender != null) {
                            jGenerator.writeObjectFieldStart("sender");
                            {
                                // Each sender id is written only when its wrapper is non-null, and
                                // it is written as the unwrapped value. A sender whose ids are all
                                // null still yields "sender": {}.
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    jGenerator.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    jGenerator.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    jGenerator.writeObjectField("pid", pid.getPlatformId());
                                }
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    jGenerator.writeObjectField("did", did.getDeviceId());
                                }
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    jGenerator.writeObjectField("fuid", fuid.getFlashId());
                                }
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    jGenerator.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            jGenerator.writeEndObject();
                        } else {
                            jGenerator.writeNullField("sender");
                        }
                        Application application = source.getApplication();
                        if (application != null) {
                            jGenerator.writeObjectFieldStart("application");
                            {
                                String name = application.getName();
                                if (name != null) {
                                    jGenerator.writeObjectField("name", name);
                                }
                                Version version = application.getVersion();
                                if (version != null) {
                                    // Once a version exists, its four numeric parts are written
                                    // unconditionally; only the versionTag below has a null
                                    // branch. The same block is repeated under tags, so a change
                                    // to how versions are written must be made in both places to
                                    // keep the two shapes identical.
                                    jGenerator.writeObjectFieldStart("version");
                                    {
                                        jGenerator.writeNumberField("majorVersion", version.getMajorVersion());
                                        jGenerator.writeNumberField("minorVersion", version.getMinorVersion());
                                        jGenerator.writeNumberField("revision", version.getRevision());
                                        jGenerator.writeNumberField("build", version.getBuild());
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            jGenerator.writeObjectFieldStart("versionTag");
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    // Enum values are stored by their constant name(),
                                                    // so renaming a VersionMeta constant changes the
                                                    // logged text.
                                                    jGenerator.writeObjectField("tagType", tagType.name());
                                                }
                                                // tagIndex is written even when tagType was null and
                                                // skipped, so a versionTag object always holds at
                                                // least this key.
                                                jGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            }
                                            jGenerator.writeEndObject();
                                        } else {
                                            jGenerator.writeNullField("versionTag");
                                        }
                                    }
                                    jGenerator.writeEndObject();
                                } else {
                                    jGenerator.writeNullField("version");
                                }
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    // This "type" sits inside the application object, so it does
                                    // not clash with the top-level "type" taken from ete.
                                    jGenerator.writeObjectField("type", type.name());
                                }
                            }
                            jGenerator.writeEndObject();
                        } else {
                            jGenerator.writeNullField("application");
                        }
                    }
                    jGenerator.writeEndObject();
                } else {
                    jGenerator.writeNullField("source");
                }
            }
            {
                TimeContext timeContext = ev.getTimeContext();
                if (timeContext != null) {
                    jGenerator.writeObjectFieldStart("timeContext");
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        // A missing timestamp or tz is omitted rather than written as null; a
                        // timeContext with neither yields "timeContext": {}.
                        if (timestamp != null) {
                            jGenerator.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            jGenerator.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    jGenerator.writeEndObject();
                } else {
                    jGenerator.writeNullField("timeContext");
                }
            }
            {
                EventTagType tags = ev.getTags();
                if (tags != null) {
                    jGenerator.writeObjectFieldStart("tags");
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            jGenerator.writeObjectFieldStart("version");
                            {
                                jGenerator.writeNumberField("majorVersion", version.getMajorVersion());
                                jGenerator.writeNumberField("minorVersion", version.getMinorVersion());
                                jGenerator.writeNumberField("revision", version.getRevision());
                                jGenerator.writeNumberField("build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    jGenerator.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            jGenerator.writeObjectField("tagType", tagType.name());
                                        }
                                        jGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    }
                                    jGenerator.writeEndObject();
                                } else {
                                    jGenerator.writeNullField("versionTag");
                                }
                            }
                            jGenerator.writeEndObject();
                        } else {
                            jGenerator.writeNullField("version");
                        }
                        Boolean deprecated = tags.getDeprecated();
                        // There is no null branch here, unlike the wrapped values above. The
                        // Boolean is unboxed for writeBooleanField, so a null from getDeprecated()
                        // throws NullPointerException and decode stops partway through the object.
                        jGenerator.writeBooleanField("deprecated", deprecated);
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            // Priority is written as the number returned by getEventPriority and
                            // is omitted entirely when absent.
                            jGenerator.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
                    jGenerator.writeEndObject();
                } else {
                    jGenerator.writeNullField("tags");
                }
            }
            // The top-level scalars come after the three sub-objects. sequenceNumber and cityId
            // are held in long locals, so each is written as a JSON number.
            long sequenceNumber = ev.getSequenceNumber();
            jGenerator.writeNumberField("sequenceNumber", sequenceNumber);
            long cityId = ev.getCityId();
            jGenerator.writeNumberField("cityId", cityId);
            Boolean isAutoRegion = ev.getIsAutoRegion();
            // isAutoRegion is unboxed the same way as deprecated: a null value throws
            // NullPointerException instead of producing a JSON null.
            jGenerator.writeBooleanField("isAutoRegion", isAutoRegion);
            // Closes the object opened at the start. It has to stay last so that every field above
            // lands inside it.
            jGenerator.writeEndObject();
        }
    }
}
