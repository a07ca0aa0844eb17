/*
 * Serializes an ApplicationStopped event as one nested JSON object written to the given Writer.
 * The flat serializer's dotted keys appear here as real nesting, so "source.sender.uuid" there is
 * uuid inside sender inside source here. Keys follow the fixed order type, source, timeContext,
 * tags, sequenceNumber, application. An absent nested object is written as an explicit null, while
 * an absent leaf is omitted, so readers see three cases: key missing, null, or a value.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationStopped;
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
 * Holds no state, so concurrent calls share only the factory on LogJsonParser.
 */
public class ApplicationStoppedJsonSer {

    /**
     * Emits exactly one top-level object. The "type" value is eventType's toString and is not read
     * from the entity. A null argument throws NullPointerException after the opening brace may
     * already be buffered.
     */
    public static void decode(ApplicationStopped entity, EventTypeEnum eventType, Writer out) throws IOException {
        // The generator is closed even when a write throws, which flushes any partial object to
        // the Writer. Whether the Writer is closed depends on the factory's settings.
        try (JsonGenerator json = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            json.writeStartObject();
            json.writeObjectField("type", eventType.toString());
            {
                SysSource obj = entity.getSource();
                // A null source becomes "source":null. A source with a null sender becomes
                // "source":{"sender":null}.
                if (obj != null) {
                    json.writeObjectFieldStart("source");
                    {
                        UserId objSender = obj.getSender();
                        if (objSender != null) {
                            json.writeObjectFieldStart("sender");
                            {
                                // Each of the six id wrappers is checked on its own and skipped
                                // when null, so a sender with no ids renders as "sender":{}.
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
                            // Closes sender before the enclosing source object closes. Dropping or
                            // reordering either writeEndObject would shift every later key into
                            // the wrong object.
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
                // Example: a timestamp of 1000 with a null tz gives
                // "timeContext":{"timestamp":1000}, with no tz key.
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
                        // The version layout here is repeated under application. Both copies must
                        // change together to keep the two version objects the same shape.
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
                                            // VersionMeta constant changes what readers see.
                                            json.writeObjectField("tagType", fi.name());
                                        }
                                    }
                                    // tagIndex is written whenever the tag object exists, even
                                    // when tagType was skipped.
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
                    // deprecated is always written inside tags. priority follows it only when its
                    // wrapper is non-null.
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
            // sequenceNumber is a top-level number with no null check, placed between tags and
            // application.
            json.writeNumberField("sequenceNumber", entity.getSequenceNumber());
            {
                Application obj = entity.getApplication();
                if (obj != null) {
                    json.writeObjectFieldStart("application");
                    {
                        // name is a plain String and is omitted when null. It is not replaced with
                        // null or an empty value.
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
                        // This "type" sits inside the application object, so it does not clash
                        // with the event "type" at the top level.
                        ApplicationType fi = obj.getType();
                        if (fi != null) {
                            json.writeObjectField("type", fi.name());
                        }
                    }
                    json.writeEndObject();
                } else {
                    json.writeNullField("application");
                }
            }
            // Closes the top-level object. Each nested start above has its matching end inside the
            // same non-null branch, so the depth is one again here.
            json.writeEndObject();
        }
    }
}
