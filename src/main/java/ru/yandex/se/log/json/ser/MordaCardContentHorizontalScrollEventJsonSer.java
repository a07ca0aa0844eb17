/*
 * Writes one MordaCardContentHorizontalScrollEvent as nested JSON on the given Writer. source
 * holds sender and application, application holds version, and version holds versionTag.
 * timeContext and tags each get their own object. Fields come in the same order and follow the
 * same null rules as the flat serializer above. Each non-null group is opened with
 * writeObjectFieldStart and closed with writeEndObject, while a null group becomes a single null
 * member under its plain name. For example, a source with only sender uuid "u1" and no application
 * gives "source":{"sender":{"uuid":"u1"},"application":null}.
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
import ru.yandex.se.log.MordaCardContentHorizontalScrollEvent;
import ru.yandex.se.log.MordaCardType;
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
 * The class declares no fields, so each call works only through the generator it creates.
 */
public class MordaCardContentHorizontalScrollEventJsonSer {
    /**
     * Both t and eventTypeEnum must be non-null, since both are dereferenced with no check.
     * IOException from the writer propagates to the caller.
     */
    public static void decode(MordaCardContentHorizontalScrollEvent t, EventTypeEnum eventTypeEnum, Writer writer) throws IOException {
        // Closing the generator at the end of this block flushes its buffered output to the
        // writer. This happens on both normal and exceptional exit.
        try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            // Every writeObjectFieldStart below must be matched by exactly one writeEndObject on
            // the same branch. Jackson throws JsonGenerationException if an end is written with no
            // open object, or if a field is written where a value is expected.
            jsonGenerator.writeStartObject();
            // event type
            {
                // The type text is taken from the caller's enum via toString(), not from t.
                jsonGenerator.writeObjectField("type", eventTypeEnum.toString());
            }
            // source
            {
                UiSource uiSource = t.getSource();
                if (uiSource != null) {
                    // The object is opened only after the null check, so a null source never
                    // leaves an unclosed object. Its matching end comes after the application
                    // block.
                    jsonGenerator.writeObjectFieldStart("source");
                    // sender
                    {
                        UserId sender = uiSource.getSender();
                        if (sender != null) {
                            // A sender whose ids are all null is still written, as the empty
                            // object "sender":{}. Only a null sender is written as null.
                            jsonGenerator.writeObjectFieldStart("sender");
                            // uuid
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    // Each id wrapper is unwrapped before writing, so the JSON
                                    // form follows the inner getter's type.
                                    jsonGenerator.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                            }
                            // yuid
                            {
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    jsonGenerator.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                            }
                            // pid
                            {
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    jsonGenerator.writeObjectField("pid", pid.getPlatformId());
                                }
                            }
                            // did
                            {
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    jsonGenerator.writeObjectField("did", did.getDeviceId());
                                }
                            }
                            // fuid
                            {
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    jsonGenerator.writeObjectField("fuid", fuid.getFlashId());
                                }
                            }
                            // pid2
                            {
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    jsonGenerator.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            // This closes sender. It must come after all six id writes, or later
                            // ids would land directly inside source.
                            jsonGenerator.writeEndObject();
                        } else {
                            jsonGenerator.writeNullField("sender");
                        }
                    }
                    // application
                    {
                        Application application = uiSource.getApplication();
                        if (application != null) {
                            // application is opened only when non-null. Its name, version and type
                            // members are written in that order.
                            jsonGenerator.writeObjectFieldStart("application");
                            // name
                            {
                                String name = application.getName();
                                if (name != null) {
                                    jsonGenerator.writeObjectField("name", name);
                                }
                            }
                            // version
                            {
                                Version version = application.getVersion();
                                if (version != null) {
                                    // Inside version, the four numbers come first and versionTag
                                    // comes last. For example, 3.12.0 build 455 gives
                                    // "version":{"majorVersion":3,"minorVersion":12,"revision":0,"build":455,...}.
                                    jsonGenerator.writeObjectFieldStart("version");
                                    jsonGenerator.writeNumberField("majorVersion", version.getMajorVersion());
                                    jsonGenerator.writeNumberField("minorVersion", version.getMinorVersion());
                                    jsonGenerator.writeNumberField("revision", version.getRevision());
                                    jsonGenerator.writeNumberField("build", version.getBuild());
                                    // versionTag
                                    {
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            jsonGenerator.writeObjectFieldStart("versionTag");
                                            // tagType
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    // The enum is written by name(), so the text is the
                                                    // declared constant name.
                                                    jsonGenerator.writeObjectField("tagType", tagType.name());
                                                }
                                            }
                                            // tagIndex
                                            {
                                                // tagIndex is written even when tagType is null, so
                                                // a tag can be {"tagIndex":n} alone.
                                                jsonGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            }
                                            // This closes versionTag. It must come before the end
                                            // of version just below, or the two objects would be
                                            // closed at the wrong depth.
                                            jsonGenerator.writeEndObject();
                                        } else {
                                            jsonGenerator.writeNullField("versionTag");
                                        }
                                    }
                                    // This closes version, so the following type field becomes a
                                    // member of application again.
                                    jsonGenerator.writeEndObject();
                                } else {
                                    jsonGenerator.writeNullField("version");
                                }
                            }
                            // type
                            {
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    jsonGenerator.writeObjectField("type", type.name());
                                }
                            }
                            // This closes application. The end of source follows immediately.
                            jsonGenerator.writeEndObject();
                        } else {
                            jsonGenerator.writeNullField("application");
                        }
                    }
                    // This closes source, so timeContext is written as a top-level member.
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("source");
                }
            }
            // timeContext
            {
                TimeContext timeContext = t.getTimeContext();
                if (timeContext != null) {
                    // A non-null timeContext with a null timestamp and a null tz is written as the
                    // empty object "timeContext":{}.
                    jsonGenerator.writeObjectFieldStart("timeContext");
                    // timestamp
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            jsonGenerator.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                    }
                    // tz
                    {
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            jsonGenerator.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    // This closes timeContext. It is needed before tags can be written at the top
                    // level.
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("timeContext");
                }
            }
            // tags
            {
                EventTagType tags = t.getTags();
                if (tags != null) {
                    // Same nesting as source: tags holds version, then deprecated, then priority.
                    jsonGenerator.writeObjectFieldStart("tags");
                    // version
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            // This block mirrors the application version block, including the
                            // versionTag sub-object and its explicit null.
                            jsonGenerator.writeObjectFieldStart("version");
                            jsonGenerator.writeNumberField("majorVersion", version.getMajorVersion());
                            jsonGenerator.writeNumberField("minorVersion", version.getMinorVersion());
                            jsonGenerator.writeNumberField("revision", version.getRevision());
                            jsonGenerator.writeNumberField("build", version.getBuild());
                            // versionTag
                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    jsonGenerator.writeObjectFieldStart("versionTag");
                                    // tagType
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            jsonGenerator.writeObjectField("tagType", tagType.name());
                                        }
                                    }
                                    // tagIndex
                                    {
                                        jsonGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    }
                                    jsonGenerator.writeEndObject();
                                } else {
                                    jsonGenerator.writeNullField("versionTag");
                                }
                            }
                            // This closes the version object inside tags, so deprecated becomes a
                            // member of tags.
                            jsonGenerator.writeEndObject();
                        } else {
                            jsonGenerator.writeNullField("version");
                        }
                    }
                    // deprecated
                    {
                        // deprecated has no null check, so it is written whenever tags exists.
                        jsonGenerator.writeBooleanField("deprecated", tags.getDeprecated());
                    }
                    // priority
                    {
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            jsonGenerator.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
                    // This closes tags. Every remaining field is top-level.
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("tags");
                }
            }
            // sequenceNumber
            {
                // sequenceNumber and scrollable are always written. cardType and id are skipped
                // when null.
                jsonGenerator.writeNumberField("sequenceNumber", t.getSequenceNumber());
            }
            // cardType
            {
                MordaCardType cardType = t.getCardType();
                if (cardType != null) {
                    // cardType is written as its enum constant name.
                    jsonGenerator.writeObjectField("cardType", cardType.name());
                }
            }
            // scrollable
            {
                jsonGenerator.writeBooleanField("scrollable", t.getScrollable());
            }
            // id
            {
                String id = t.getId();
                if (id != null) {
                    jsonGenerator.writeObjectField("id", id);
                }
            }
            // This closes the top-level object. By this point each nested start on the path taken
            // has already been closed.
            jsonGenerator.writeEndObject();
        }
    }

}
