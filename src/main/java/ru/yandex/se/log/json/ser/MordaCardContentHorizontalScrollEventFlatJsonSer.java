/*
 * Writes one MordaCardContentHorizontalScrollEvent as a single flat JSON object on the given
 * Writer. Nested values are stored under dotted keys that spell their path, such as
 * "source.sender.uuid", instead of inside nested objects. The event is walked top-down in a fixed
 * order: type, source, timeContext, tags, sequenceNumber, cardType, scrollable, id, and the keys
 * appear in that order. A null group (source, sender, application, version, versionTag,
 * timeContext, tags) becomes one null under its own path and its children are skipped. A null leaf
 * value is left out.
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
 * The class declares no fields, so everything a call builds lives in the generator that call
 * creates.
 */
public class MordaCardContentHorizontalScrollEventFlatJsonSer {
    /**
     * Both t and eventTypeEnum must be non-null, since each is dereferenced with no check. An
     * IOException from the writer propagates to the caller, and a failure partway through can
     * leave an incomplete object behind.
     */
    public static void decode(MordaCardContentHorizontalScrollEvent t, EventTypeEnum eventTypeEnum, Writer writer) throws IOException {
        // Try-with-resources closes the generator whether decode returns or throws. Closing is
        // also what flushes the generator's buffered text to the writer.
        try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            // This is the only object opened in the flat form. Every later key, dotted or not, is
            // a direct member of it.
            jsonGenerator.writeStartObject();
            // event type
            {
                // The type text comes from the caller, not from t, and is whatever
                // EventTypeEnum.toString() returns.
                jsonGenerator.writeObjectField("type", eventTypeEnum.toString());
            }
            // source
            {
                UiSource uiSource = t.getSource();
                // A null source writes "source": null and no source.* keys at all. A non-null
                // source writes no key of its own, only the dotted keys of its children.
                if (uiSource != null) {
                    // sender
                    {
                        UserId sender = uiSource.getSender();
                        // A null sender writes "source.sender": null. A sender whose six ids are
                        // all null writes no source.sender key at all, so readers can tell the two
                        // cases apart.
                        if (sender != null) {
                            // uuid
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    // Each id wrapper is unwrapped before writing, and
                                    // writeObjectField serializes the inner value. Its JSON form
                                    // therefore follows the return type of that getter.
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
                        Application application = uiSource.getApplication();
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
                                    // Once version exists, the four numeric parts are written with
                                    // no check. For example, major 3, minor 12, revision 0 and
                                    // build 455 yield source.application.version.majorVersion 3,
                                    // .minorVersion 12, .revision 0 and .build 455.
                                    jsonGenerator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                    jsonGenerator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                    jsonGenerator.writeNumberField("source.application.version.revision", version.getRevision());
                                    jsonGenerator.writeNumberField("source.application.version.build", version.getBuild());
                                    // versionTag
                                    {
                                        VersionTag versionTag = version.getVersionTag();
                                        // A null versionTag writes only
                                        // "source.application.version.versionTag": null, after the
                                        // four number keys that were already written.
                                        if (versionTag != null) {
                                            // tagType
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    // Enum values are written by name(), the declared
                                                    // constant name, so renaming a constant changes the
                                                    // output text.
                                                    jsonGenerator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                                }
                                            }
                                            // tagIndex
                                            {
                                                // tagIndex is written even when tagType is null, so
                                                // a tag can show up as tagIndex alone.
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
                // A null timeContext writes "timeContext": null. Otherwise timestamp and tz are
                // each omitted when null, so a context with both null adds no key.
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
                // Same rule as source. Null tags writes "tags": null; otherwise version,
                // deprecated and priority follow in that order.
                if (tags != null) {
                    // version
                    {
                        Version version = tags.getVersion();
                        // These tags.version.* keys mirror the source.application.version.* block,
                        // including the null handling at version and versionTag.
                        if (version != null) {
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
                            // The priority wrapper is unwrapped and its inner value is written as
                            // a JSON number.
                            jsonGenerator.writeNumberField("tags.priority", priority.getEventPriority());
                        }
                    }
                } else {
                    jsonGenerator.writeNullField("tags");
                }
            }
            // sequenceNumber
            {
                // sequenceNumber and scrollable have no null check, so they appear in every
                // output. cardType and id are skipped when null.
                jsonGenerator.writeNumberField("sequenceNumber", t.getSequenceNumber());
            }
            // cardType
            {
                MordaCardType cardType = t.getCardType();
                if (cardType != null) {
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
            // This closes the top-level object. It is the only end call here, because the flat
            // form opens no nested objects.
            jsonGenerator.writeEndObject();
        }
    }

}
