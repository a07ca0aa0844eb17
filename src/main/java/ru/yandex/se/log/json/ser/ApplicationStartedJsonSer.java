/*
 * Serializes an ApplicationStarted event as one nested JSON object written to the given Writer,
 * using a generator from the factory shared on LogJsonParser. The single static method walks the
 * entity from the top down in a fixed key order: type, source, timeContext, tags, sequenceNumber,
 * application. Each nested object is opened, filled and closed before its next sibling starts, so
 * the generator's nesting always mirrors the entity's. A missing nested object becomes an explicit
 * JSON null, while a missing leaf value is left out of the output.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationStarted;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * Holds no state, so each call builds and closes its own generator and concurrent calls share only
 * the factory.
 */
public class ApplicationStartedJsonSer {

    /**
     * Writes exactly one top-level object. The "type" value comes from the eventType argument's
     * toString rather than from the entity, so the caller must pass the matching event type. A
     * null eventType or entity throws NullPointerException after writeStartObject has run, so a
     * partial object may already be buffered.
     */
    public static void decode(ApplicationStarted entity, EventTypeEnum eventType, Writer out) throws IOException {
        // try-with-resources closes the generator even when a write throws, which flushes buffered
        // text. Whether the Writer itself is closed as well depends on how the shared factory is
        // configured.
        try (JsonGenerator json = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            json.writeStartObject();
            json.writeObjectField("type", eventType.toString());
            {
                // This block sets the null rule used throughout: an absent nested object becomes
                // "key":null, so a reader can tell "no source" apart from a source that has no
                // ids.
                SysSource obj = entity.getSource();
                if (obj != null) {
                    json.writeObjectFieldStart("source");
                    {
                        // sender is the only member of source, so a source without a sender is
                        // written as "source":{"sender":null}.
                        UserId objSender = obj.getSender();
                        if (objSender != null) {
                            json.writeObjectFieldStart("sender");
                            {
                                // Each id wrapper is checked on its own and skipped when null, so
                                // the sender object holds only the ids that exist. If all six are
                                // null the result is "sender":{}.
                                UniversalUserId fi = objSender.getUuid();
                                if (fi != null) {
                                    json.writeObjectField("uuid", fi.getUniversalUserId());
                                }
                            }
                            {
                                YandexUserId fi = objSender.getYuid();
                                if (fi != null) {
                                    json.writeObjectField("yuid", fi.getYandexUserId());
                                }
                            }
                            {
                                PlatformId fi = objSender.getPid();
                                if (fi != null) {
                                    json.writeObjectField("pid", fi.getPlatformId());
                                }
                            }
                            {
                                DeviceId fi = objSender.getDid();
                                if (fi != null) {
                                    json.writeObjectField("did", fi.getDeviceId());
                                }
                            }
                            {
                                FlashId fi = objSender.getFuid();
                                if (fi != null) {
                                    json.writeObjectField("fuid", fi.getFlashId());
                                }
                            }
                            {
                                PlatformId2 fi = objSender.getPid2();
                                if (fi != null) {
                                    json.writeObjectField("pid2", fi.getPlatformId2());
                                }
                            }
                            // Closes sender. It must come before the source object is closed on
                            // the next level up.
                            json.writeEndObject();
                        } else {
                            json.writeNullField("sender");
                        }
                    }
                    json.writeEndObject();
                } else {
                    json.writeNullField("source");
                }
            }
            {
                // Example: a time context whose timestamp holds 1000 and whose tz is null becomes
                // "timeContext":{"timestamp":1000}, with no tz key at all.
                TimeContext obj = entity.getTimeContext();
                if (obj != null) {
                    json.writeObjectFieldStart("timeContext");
                    {
                        Timestamp fi = obj.getTimestamp();
                        if (fi != null) {
                            json.writeNumberField("timestamp", fi.getTimestamp());
                        }
                    }
                    {
                        TimeZone fi = obj.getTz();
                        if (fi != null) {
                            json.writeObjectField("tz", fi.getTimeZone());
                        }
                    }
                    json.writeEndObject();
                } else {
                    json.writeNullField("timeContext");
                }
            }
            {
                EventTagType obj = entity.getTags();
                if (obj != null) {
                    json.writeObjectFieldStart("tags");
                    {
                        // The same version layout is written again under application. The two
                        // blocks are copies, so a change to one must be made to both to keep the
                        // shapes equal.
                        Version objVersion = obj.getVersion();
                        if (objVersion != null) {
                            json.writeObjectFieldStart("version");
                            json.writeNumberField("majorVersion", objVersion.getMajorVersion());
                            json.writeNumberField("minorVersion", objVersion.getMinorVersion());
                            json.writeNumberField("revision", objVersion.getRevision());
                            json.writeNumberField("build", objVersion.getBuild());
                            {
                                VersionTag objVersionTag = objVersion.getVersionTag();
                                if (objVersionTag != null) {
                                    json.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta fi = objVersionTag.getTagType();
                                        if (fi != null) {
                                            // The enum is written by name(), so renaming a
                                            // VersionMeta constant changes the text in the log.
                                            json.writeObjectField("tagType", fi.name());
                                        }
                                    }
                                    // tagIndex is written even when tagType was skipped, so a tag
                                    // object can hold tagIndex alone.
                                    json.writeNumberField("tagIndex", objVersionTag.getTagIndex());
                                    json.writeEndObject();
                                } else {
                                    json.writeNullField("versionTag");
                                }
                            }
                            json.writeEndObject();
                        } else {
                            json.writeNullField("version");
                        }
                    }
                    // deprecated is always present inside tags, between version and priority.
                    // priority is dropped when its wrapper is null.
                    json.writeBooleanField("deprecated", obj.getDeprecated());
                    {
                        EventPriority fi = obj.getPriority();
                        if (fi != null) {
                            json.writeNumberField("priority", fi.getEventPriority());
                        }
                    }
                    json.writeEndObject();
                } else {
                    json.writeNullField("tags");
                }
            }
            // sequenceNumber has no null check and sits at the top level between tags and
            // application.
            json.writeNumberField("sequenceNumber", entity.getSequenceNumber());
            {
                Application obj = entity.getApplication();
                if (obj != null) {
                    json.writeObjectFieldStart("application");
                    {
                        // The application name is a plain String, not a wrapper, and it is omitted
                        // when null.
                        String fi = obj.getName();
                        if (fi != null) {
                            json.writeObjectField("name", fi);
                        }
                    }
                    {
                        Version objVersion = obj.getVersion();
                        if (objVersion != null) {
                            json.writeObjectFieldStart("version");
                            json.writeNumberField("majorVersion", objVersion.getMajorVersion());
                            json.writeNumberField("minorVersion", objVersion.getMinorVersion());
                            json.writeNumberField("revision", objVersion.getRevision());
                            json.writeNumberField("build", objVersion.getBuild());
                            {
                                VersionTag objVersionTag = objVersion.getVersionTag();
                                if (objVersionTag != null) {
                                    json.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta fi = objVersionTag.getTagType();
                                        if (fi != null) {
                                            json.writeObjectField("tagType", fi.name());
                                        }
                                    }
                                    json.writeNumberField("tagIndex", objVersionTag.getTagIndex());
                                    json.writeEndObject();
                                } else {
                                    json.writeNullField("versionTag");
                                }
                            }
                            json.writeEndObject();
                        } else {
                            json.writeNullField("version");
                        }
                    }
                    {
                        // This "type" key lives inside the application object, so it never
                        // collides with the top-level event "type".
                        ApplicationType fi = obj.getType();
                        if (fi != null) {
                            // Like tagType, the application type is written by enum name.
                            json.writeObjectField("type", fi.name());
                        }
                    }
                    json.writeEndObject();
                } else {
                    json.writeNullField("application");
                }
            }
            // Matches writeStartObject. Every writeObjectFieldStart above is paired with a
            // writeEndObject in the same non-null branch, so the depth is back to one here.
            json.writeEndObject();
        }
    }
}
