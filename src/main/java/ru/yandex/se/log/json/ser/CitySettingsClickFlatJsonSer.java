/*
 * Writes one CitySettingsClick event as a single flat JSON object in which every nested value
 * becomes a top-level key named by its dotted path, such as "source.sender.uuid". decode walks the
 * event tree in a fixed order: type, source (sender, then application), timeContext, tags, and
 * finally sequenceNumber. Two null rules apply throughout. A missing composite part (source,
 * sender, application, version, versionTag, timeContext, tags) is written as an explicit null
 * under its own path, and none of its children are written. A missing leaf wrapper is simply left
 * out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.CitySettingsClick;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; each decode call creates and closes its own generator, so calls share only the
 * factory.
 */
public class CitySettingsClickFlatJsonSer {
    /**
     * src and eventTypeEnum are both dereferenced without checks, so a null in either throws
     * NullPointerException after the opening brace has already been written. Only dest may receive
     * partial output on failure.
     */
    public static void decode(CitySettingsClick src, EventTypeEnum eventTypeEnum, Writer dest) throws IOException {
        // try-with-resources closes the generator when the block exits, whether normally or
        // because a write threw.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(dest)) {
            g.writeStartObject();
            {
                // The "type" value comes from the eventTypeEnum argument, not from src, so the
                // caller decides which label is stored with this event.
                g.writeObjectField("type", eventTypeEnum.toString());
                UiSource source = src.getSource();
                // For a null source, only "source": null is written, and the sender and
                // application keys are absent entirely. A present source always yields either
                // sender keys or "source.sender": null, and likewise for application.
                if (null != source) {
                    UserId sender = source.getSender();
                    if (null != sender) {
                        {
                            UniversalUserId uuid = sender.getUuid();
                            // A null identifier wrapper drops the key rather than writing null, so
                            // consumers see an absent "source.sender.uuid" here but an explicit
                            // "source.sender": null when the whole sender is missing.
                            if (null != uuid) {
                                g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                            }
                        }
                        {
                            YandexUserId yuid = sender.getYuid();
                            if (null != yuid) {
                                g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                            }
                        }
                        {
                            PlatformId pid = sender.getPid();
                            if (null != pid) {
                                g.writeObjectField("source.sender.pid", pid.getPlatformId());
                            }
                        }
                        {
                            DeviceId did = sender.getDid();
                            if (null != did) {
                                g.writeObjectField("source.sender.did", did.getDeviceId());
                            }
                        }
                        {
                            FlashId fuid = sender.getFuid();
                            if (null != fuid) {
                                g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                            }
                        }
                        {
                            PlatformId2 pid2 = sender.getPid2();
                            if (null != pid2) {
                                g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                            }
                        }
                    } else {
                        // Keeping the parent path as the key lets a reader tell "sender missing"
                        // apart from "sender present with no identifiers", which would otherwise
                        // both produce no "source.sender.*" keys.
                        g.writeNullField("source.sender");
                    }
                    Application application = source.getApplication();
                    if (null != application) {
                        {
                            String name = application.getName();
                            if (null != name) {
                                g.writeObjectField("source.application.name", name);
                            }
                        }
                        {
                            Version version = application.getVersion();
                            if (null != version) {
                                g.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                g.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                g.writeNumberField("source.application.version.revision", version.getRevision());
                                g.writeNumberField("source.application.version.build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (null != versionTag) {
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (null != tagType) {
                                            // name() writes the enum constant's declared
                                            // identifier, which does not depend on any toString
                                            // override.
                                            g.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                        }
                                    }
                                    // tagIndex is written whenever a versionTag exists, even when
                                    // tagType was null and left out above.
                                    g.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                } else {
                                    g.writeNullField("source.application.version.versionTag");
                                }
                            } else {
                                g.writeNullField("source.application.version");
                            }
                        }
                        {
                            ApplicationType type = application.getType();
                            if (null != type) {
                                // The application type is stored under "source.application.type",
                                // so in the flat layout it never collides with the top-level
                                // "type" key.
                                g.writeObjectField("source.application.type", type.name());
                            }
                        }
                    } else {
                        g.writeNullField("source.application");
                    }
                } else {
                    g.writeNullField("source");
                }
                TimeContext timeContext = src.getTimeContext();
                if (null != timeContext) {
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (null != timestamp) {
                            // The timestamp is written as a JSON number, while the time zone below
                            // is written through writeObjectField, so its JSON form follows the
                            // value returned by getTimeZone.
                            g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                        }
                    }
                    {
                        TimeZone tz = timeContext.getTz();
                        if (null != tz) {
                            g.writeObjectField("timeContext.tz", tz.getTimeZone());
                        }
                    }
                } else {
                    g.writeNullField("timeContext");
                }
                EventTagType tags = src.getTags();
                if (null != tags) {
                    {
                        // tags.version uses the same layout and null rules as
                        // source.application.version, differing only in the key prefix.
                        Version version = tags.getVersion();
                        if (null != version) {
                            g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            g.writeNumberField("tags.version.revision", version.getRevision());
                            g.writeNumberField("tags.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (null != versionTag) {
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (null != tagType) {
                                        g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                    }
                                }
                                g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                            } else {
                                g.writeNullField("tags.version.versionTag");
                            }
                        } else {
                            g.writeNullField("tags.version");
                        }
                    }
                    // deprecated has no null check and is written whenever tags exists, between
                    // the version keys and the priority key.
                    g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    {
                        EventPriority priority = tags.getPriority();
                        if (null != priority) {
                            g.writeNumberField("tags.priority", priority.getEventPriority());
                        }
                    }
                } else {
                    g.writeNullField("tags");
                }
                // sequenceNumber is written last and unconditionally, so every successful call
                // ends with this key.
                g.writeNumberField("sequenceNumber", src.getSequenceNumber());
            }
            // Closes the only object that was opened, so the output has nesting depth one and
            // every key, dotted or not, sits at the top level.
            g.writeEndObject();
        }
    }
}
