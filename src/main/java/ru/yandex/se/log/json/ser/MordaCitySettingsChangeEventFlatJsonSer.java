/*
 * Writes one MordaCitySettingsChangeEvent as a single flat JSON object on the given Writer, with
 * nested values under dotted path keys such as "tags.version.build". The event is walked in a
 * fixed order: type, source, timeContext, tags, sequenceNumber, cityId, isAutoRegion, and the keys
 * come out in that order. A null intermediate group writes one null under its own path and skips
 * its children, while a null leaf is left out. The source here is an ApplicationSource, but its
 * sender and application keys match the other flat serializer's.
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
 * The class has no fields, so a call's only state is the generator it creates.
 */
public class MordaCitySettingsChangeEventFlatJsonSer {
    /**
     * Both t and eventTypeEnum must be non-null, since both are dereferenced with no check. Writer
     * failures surface as IOException, and output may stop partway through the object.
     */
    public static void decode(MordaCitySettingsChangeEvent t, EventTypeEnum eventTypeEnum, Writer writer) throws IOException {
        // Try-with-resources closes the generator on every exit path. Closing flushes any output
        // it still buffers to the writer.
        try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            // This is the only object opened. Every dotted key below is a direct member of it, not
            // a nested object.
            jsonGenerator.writeStartObject();
            // event type
            {
                // The type text is whatever EventTypeEnum.toString() returns for the caller's
                // value.
                jsonGenerator.writeObjectField("type", eventTypeEnum.toString());
            }
            // source
            {
                ApplicationSource applicationSource = t.getSource();
                // A null source writes "source": null and no source.* keys. A non-null source adds
                // only its children's dotted keys.
                if (applicationSource != null) {
                    // sender
                    {
                        UserId sender = applicationSource.getSender();
                        // A null sender writes "source.sender": null. A sender whose six ids are
                        // all null writes no source.sender key at all.
                        if (sender != null) {
                            // uuid
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    // Each id wrapper is unwrapped, and writeObjectField
                                    // serializes the inner value according to its type.
                                    jsonGenerator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                                }
                            }
                            // yuid
                            {
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    jsonGenerator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                                }
                            }
                            // pid
                            {
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    jsonGenerator.writeObjectField("source.sender.pid", pid.getPlatformId());
                                }
                            }
                            // did
                            {
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    jsonGenerator.writeObjectField("source.sender.did", did.getDeviceId());
                                }
                            }
                            // fuid
                            {
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    jsonGenerator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                                }
                            }
                            // pid2
                            {
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    jsonGenerator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                                }
                            }
                        } else {
                            jsonGenerator.writeNullField("source.sender");
                        }
                    }
                    // application
                    {
                        Application application = applicationSource.getApplication();
                        if (application != null) {
                            // name
                            {
                                String name = application.getName();
                                if (name != null) {
                                    jsonGenerator.writeObjectField("source.application.name", name);
                                }
                            }
                            // version
                            {
                                Version version = application.getVersion();
                                if (version != null) {
                                    // These four numbers are written with no check once version
                                    // exists. For example, major 2, minor 5, revision 1 and build
                                    // 30 give source.application.version.majorVersion 2,
                                    // .minorVersion 5, .revision 1 and .build 30.
                                    jsonGenerator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                    jsonGenerator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                    jsonGenerator.writeNumberField("source.application.version.revision", version.getRevision());
                                    jsonGenerator.writeNumberField("source.application.version.build", version.getBuild());
                                    // versionTag
                                    {
                                        VersionTag versionTag = version.getVersionTag();
                                        // A null versionTag adds
                                        // "source.application.version.versionTag": null after the
                                        // four numbers.
                                        if (versionTag != null) {
                                            // tagType
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    jsonGenerator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                                }
                                            }
                                            // tagIndex
                                            {
                                                // tagIndex is written even when tagType was null and
                                                // skipped.
                                                jsonGenerator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                            }
                                        } else {
                                            jsonGenerator.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    jsonGenerator.writeNullField("source.application.version");
                                }
                            }
                            // type
                            {
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    // The application type is written by its enum constant name.
                                    jsonGenerator.writeObjectField("source.application.type", type.name());
                                }
                            }
                        } else {
                            jsonGenerator.writeNullField("source.application");
                        }
                    }
                } else {
                    jsonGenerator.writeNullField("source");
                }
            }
            // timeContext
            {
                TimeContext timeContext = t.getTimeContext();
                // A null timeContext writes "timeContext": null. Otherwise its two leaves are each
                // omitted when null.
                if (timeContext != null) {
                    // timestamp
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            jsonGenerator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                        }
                    }
                    // tz
                    {
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            jsonGenerator.writeObjectField("timeContext.tz", tz.getTimeZone());
                        }
                    }
                } else {
                    jsonGenerator.writeNullField("timeContext");
                }
            }
            // tags
            {
                EventTagType tags = t.getTags();
                // A null tags group writes "tags": null. Otherwise the version keys come first,
                // then deprecated, then priority.
                if (tags != null) {
                    // version
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            // The tags.version.* keys follow the same rules as the
                            // source.application.version.* keys.
                            jsonGenerator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            jsonGenerator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            jsonGenerator.writeNumberField("tags.version.revision", version.getRevision());
                            jsonGenerator.writeNumberField("tags.version.build", version.getBuild());
                            // versionTag
                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    // tagType
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            jsonGenerator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                        }
                                    }
                                    // tagIndex
                                    {
                                        // As with the application version, tagIndex does not
                                        // depend on tagType being present.
                                        jsonGenerator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                    }
                                } else {
                                    jsonGenerator.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            jsonGenerator.writeNullField("tags.version");
                        }
                    }
                    // deprecated
                    {
                        // deprecated has no null check, so it is written whenever tags exists.
                        jsonGenerator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    }
                    // priority
                    {
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            // The priority wrapper is unwrapped and written as a JSON number.
                            jsonGenerator.writeNumberField("tags.priority", priority.getEventPriority());
                        }
                    }
                } else {
                    jsonGenerator.writeNullField("tags");
                }
            }
            // sequenceNumber
            {
                // sequenceNumber, cityId and isAutoRegion have no null check, so every output
                // carries all three. For example, cityId 213 with isAutoRegion false ends the
                // object with "cityId":213,"isAutoRegion":false.
                jsonGenerator.writeNumberField("sequenceNumber", t.getSequenceNumber());
            }
            // cityId
            {
                jsonGenerator.writeNumberField("cityId", t.getCityId());
            }
            // isAutoRegion
            {
                jsonGenerator.writeBooleanField("isAutoRegion", t.getIsAutoRegion());
            }
            // This closes the single top-level object. No nested object was opened in this flat
            // form.
            jsonGenerator.writeEndObject();
        }
    }

}
