/*
 * Serializes an ApplicationStopped event as a single-level JSON object. Nested paths are spelled
 * out as dot-joined key names such as "source.sender.uuid" instead of real sub-objects. The walk
 * and null checks follow the nested serializer: same field order, same leaves, and the same rule
 * that an absent leaf is omitted. An absent intermediate object is written as a null under its own
 * path prefix, and nothing below that prefix is written.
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
 * Holds no state; each call creates its own generator from the shared factory.
 */
public class ApplicationStoppedFlatJsonSer {

    /**
     * Writes one flat object to out. The caller supplies the event type for the "type" key, and it
     * is not checked against the entity. Keys are literal strings containing dots, and the
     * generator does not split them, so readers must treat "a.b" as a single name.
     */
    public static void decode(ApplicationStopped entity, EventTypeEnum eventType, Writer out) throws IOException {
        // The generator is closed, and so flushed, on both normal and exceptional exit. Closing
        // the Writer is left to the factory's configuration.
        try (JsonGenerator json = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            json.writeStartObject();
            json.writeObjectField("type", eventType.toString());
            {
                SysSource obj = entity.getSource();
                // No opening brace is written for source. A non-null source contributes only its
                // descendants' dotted keys, so a source whose sender has no ids leaves no trace in
                // the output.
                if (obj != null) {
                    {
                        UserId objSender = obj.getSender();
                        // A null sender yields "source.sender":null. Keys for the individual ids
                        // are never written in that case, so "source.sender" and
                        // "source.sender.uuid" never appear together.
                        if (objSender != null) {
                            {
                                UniversalUserId fi = objSender.getUuid();
                                if (fi != null) {
                                    // Each id is checked separately and dropped when null.
                                    // Example: a sender with only a device id produces just
                                    // "source.sender.did".
                                    json.writeObjectField("source.sender.uuid", fi.getUniversalUserId());
                                }
                            }
                            {
                                YandexUserId fi = objSender.getYuid();
                                if (fi != null) {
                                    json.writeObjectField("source.sender.yuid", fi.getYandexUserId());
                                }
                            }
                            {
                                PlatformId fi = objSender.getPid();
                                if (fi != null) {
                                    json.writeObjectField("source.sender.pid", fi.getPlatformId());
                                }
                            }
                            {
                                DeviceId fi = objSender.getDid();
                                if (fi != null) {
                                    json.writeObjectField("source.sender.did", fi.getDeviceId());
                                }
                            }
                            {
                                FlashId fi = objSender.getFuid();
                                if (fi != null) {
                                    json.writeObjectField("source.sender.fuid", fi.getFlashId());
                                }
                            }
                            {
                                PlatformId2 fi = objSender.getPid2();
                                if (fi != null) {
                                    json.writeObjectField("source.sender.pid2", fi.getPlatformId2());
                                }
                            }
                        } else {
                            json.writeNullField("source.sender");
                        }
                    }
                } else {
                    json.writeNullField("source");
                }
            }
            {
                // Example: timestamp 1000 with no tz gives "timeContext.timestamp":1000, and a
                // null time context gives "timeContext":null instead.
                TimeContext obj = entity.getTimeContext();
                if (obj != null) {
                    {
                        Timestamp fi = obj.getTimestamp();
                        if (fi != null) {
                            json.writeNumberField("timeContext.timestamp", fi.getTimestamp());
                        }
                    }
                    {
                        TimeZone fi = obj.getTz();
                        if (fi != null) {
                            json.writeObjectField("timeContext.tz", fi.getTimeZone());
                        }
                    }
                } else {
                    json.writeNullField("timeContext");
                }
            }
            {
                EventTagType obj = entity.getTags();
                if (obj != null) {
                    {
                        Version objVersion = obj.getVersion();
                        if (objVersion != null) {
                            json.writeNumberField("tags.version.majorVersion", objVersion.getMajorVersion());
                            json.writeNumberField("tags.version.minorVersion", objVersion.getMinorVersion());
                            json.writeNumberField("tags.version.revision", objVersion.getRevision());
                            json.writeNumberField("tags.version.build", objVersion.getBuild());
                            {
                                VersionTag objVersionTag = objVersion.getVersionTag();
                                // A missing tag is written as "tags.version.versionTag":null after
                                // the build number. When the tag exists, tagIndex is written even
                                // if tagType is null.
                                if (objVersionTag != null) {
                                    {
                                        VersionMeta fi = objVersionTag.getTagType();
                                        if (fi != null) {
                                            // The enum is written by name(), so renaming a
                                            // constant changes the stored key values.
                                            json.writeObjectField("tags.version.versionTag.tagType", fi.name());
                                        }
                                    }
                                    json.writeNumberField("tags.version.versionTag.tagIndex", objVersionTag.getTagIndex());
                                } else {
                                    json.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            json.writeNullField("tags.version");
                        }
                    }
                    // "tags.deprecated" is written for every non-null tags object with no null
                    // check, while "tags.priority" appears only when the priority wrapper exists.
                    json.writeBooleanField("tags.deprecated", obj.getDeprecated());
                    {
                        EventPriority fi = obj.getPriority();
                        if (fi != null) {
                            json.writeNumberField("tags.priority", fi.getEventPriority());
                        }
                    }
                } else {
                    json.writeNullField("tags");
                }
            }
            // sequenceNumber has no prefix and is always written, between the tags keys and the
            // application keys.
            json.writeNumberField("sequenceNumber", entity.getSequenceNumber());
            {
                Application obj = entity.getApplication();
                // A null application gives "application":null. Otherwise only the dotted keys
                // under "application." are written, and "application.type" is kept separate from
                // the top-level "type".
                if (obj != null) {
                    {
                        String fi = obj.getName();
                        if (fi != null) {
                            json.writeObjectField("application.name", fi);
                        }
                    }
                    {
                        Version objVersion = obj.getVersion();
                        if (objVersion != null) {
                            // This version block copies the tags version block with the
                            // "application.version" prefix. Keep both in step when the Version
                            // fields change.
                            json.writeNumberField("application.version.majorVersion", objVersion.getMajorVersion());
                            json.writeNumberField("application.version.minorVersion", objVersion.getMinorVersion());
                            json.writeNumberField("application.version.revision", objVersion.getRevision());
                            json.writeNumberField("application.version.build", objVersion.getBuild());
                            {
                                VersionTag objVersionTag = objVersion.getVersionTag();
                                if (objVersionTag != null) {
                                    {
                                        VersionMeta fi = objVersionTag.getTagType();
                                        if (fi != null) {
                                            json.writeObjectField("application.version.versionTag.tagType", fi.name());
                                        }
                                    }
                                    // tagIndex is written whenever a tag object exists, regardless
                                    // of tagType.
                                    json.writeNumberField("application.version.versionTag.tagIndex",
                                            objVersionTag.getTagIndex());
                                } else {
                                    json.writeNullField("application.version.versionTag");
                                }
                            }
                        } else {
                            json.writeNullField("application.version");
                        }
                    }
                    {
                        ApplicationType fi = obj.getType();
                        if (fi != null) {
                            json.writeObjectField("application.type", fi.name());
                        }
                    }
                } else {
                    json.writeNullField("application");
                }
            }
            // The only writeEndObject in the method, matching the single writeStartObject, because
            // flat output never opens sub-objects.
            json.writeEndObject();
        }
    }
}
