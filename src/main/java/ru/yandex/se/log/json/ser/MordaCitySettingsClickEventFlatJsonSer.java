/*
 * Writes one MordaCitySettingsClickEvent to a Writer as a single flat JSON object. Instead of
 * nesting objects, it gives every leaf a dotted key built from its path, such as
 * "source.application.version.build". The order of values matches the nested serializer for this
 * event: type from ete, source, timeContext, tags, then sequenceNumber. A null sub-object is
 * recorded once under its own path, for example "source.sender": null, and nothing below it is
 * written; a null leaf is simply left out. Each call builds and closes its own generator from
 * LogJsonParser.JSON_FACTORY.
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
import ru.yandex.se.log.MordaCitySettingsClickEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public class MordaCitySettingsClickEventFlatJsonSer {
    /**
     * The "type" key is filled from ete rather than from the event, so ev and ete must both be
     * non-null. IOExceptions from dst propagate to the caller.
     */
    public static void decode(MordaCitySettingsClickEvent ev, EventTypeEnum ete, Writer dst) throws IOException {
        // Closing the generator at the end of the try block flushes its buffered output into dst,
        // whether the method finishes or throws.
        try (JsonGenerator jGenerator = LogJsonParser.JSON_FACTORY.createGenerator(dst)) {
            jGenerator.writeStartObject();
            jGenerator.writeObjectField("type", ete.toString());
            {
                UiSource source = ev.getSource();
                // This branch has no writeObjectFieldStart. The bare blocks only scope local
                // variables, and the output never nests, so there is no writeEndObject to keep
                // balanced.
                if (source != null) {
                    {
                        UserId sender = source.getSender();
                        // If sender exists but every id is null, nothing at all is written for it,
                        // whereas the nested form writes "sender": {}. In flat output, therefore,
                        // an empty sender leaves no trace, while a null sender leaves
                        // "source.sender": null.
                        if (sender != null) {
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    // For example, a sender with only uuid "u1" and yuid "y1"
                                    // produces "source.sender.uuid": "u1" and
                                    // "source.sender.yuid": "y1" as top-level keys, and no other
                                    // sender keys.
                                    jGenerator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                                }
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    jGenerator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                                }
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    jGenerator.writeObjectField("source.sender.pid", pid.getPlatformId());
                                }
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    jGenerator.writeObjectField("source.sender.did", did.getDeviceId());
                                }
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    jGenerator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                                }
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    jGenerator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                                }
                            }
                        } else {
                            jGenerator.writeNullField("source.sender");
                        }
                        Application application = source.getApplication();
                        if (application != null) {
                            {
                                String name = application.getName();
                                if (name != null) {
                                    jGenerator.writeObjectField("source.application.name", name);
                                }
                                Version version = application.getVersion();
                                if (version != null) {
                                    {
                                        // The full dotted path is spelled out in every key string,
                                        // so moving a field in the event model means editing each
                                        // literal. The tags.version block below repeats this
                                        // layout with the "tags." prefix.
                                        jGenerator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                        jGenerator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                        jGenerator.writeNumberField("source.application.version.revision", version.getRevision());
                                        jGenerator.writeNumberField("source.application.version.build", version.getBuild());
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    jGenerator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                                }
                                                // tagIndex is written even when tagType was null, so
                                                // a present versionTag always leaves at least this
                                                // key.
                                                jGenerator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                            }
                                        } else {
                                            // A null versionTag is reported under its full path.
                                            // Since the four version numbers were already written
                                            // above, the output then holds those numbers plus this
                                            // null key.
                                            jGenerator.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    jGenerator.writeNullField("source.application.version");
                                }
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    // The enum is stored by name() under
                                    // "source.application.type", a key distinct from the top-level
                                    // "type" written from ete.
                                    jGenerator.writeObjectField("source.application.type", type.name());
                                }
                            }
                        } else {
                            jGenerator.writeNullField("source.application");
                        }
                    }
                } else {
                    jGenerator.writeNullField("source");
                }
            }
            {
                TimeContext timeContext = ev.getTimeContext();
                if (timeContext != null) {
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            // For example, a timeContext whose timestamp is 1000 and whose tz is
                            // null yields only "timeContext.timestamp": 1000. A timeContext with
                            // both values null writes no key at all.
                            jGenerator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                        }
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            jGenerator.writeObjectField("timeContext.tz", tz.getTimeZone());
                        }
                    }
                } else {
                    jGenerator.writeNullField("timeContext");
                }
            }
            {
                EventTagType tags = ev.getTags();
                if (tags != null) {
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            {
                                jGenerator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                                jGenerator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                                jGenerator.writeNumberField("tags.version.revision", version.getRevision());
                                jGenerator.writeNumberField("tags.version.build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            jGenerator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                        }
                                        jGenerator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                    }
                                } else {
                                    jGenerator.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            jGenerator.writeNullField("tags.version");
                        }
                        Boolean deprecated = tags.getDeprecated();
                        // deprecated is unboxed for writeBooleanField with no null check, so a
                        // null value throws NullPointerException instead of writing
                        // "tags.deprecated": null.
                        jGenerator.writeBooleanField("tags.deprecated", deprecated);
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            // The priority number is written only when an EventPriority wrapper is
                            // present; otherwise no "tags.priority" key exists.
                            jGenerator.writeNumberField("tags.priority", priority.getEventPriority());
                        }
                    }
                } else {
                    jGenerator.writeNullField("tags");
                }
            }
            long sequenceNumber = ev.getSequenceNumber();
            // sequenceNumber is the only top-level scalar for this event. It is held in a long, so
            // it is always written as a JSON number.
            jGenerator.writeNumberField("sequenceNumber", sequenceNumber);
            // Closes the one and only object, which started before "type"; every dotted key above
            // is a direct member of it.
            jGenerator.writeEndObject();
        }
    }
}
