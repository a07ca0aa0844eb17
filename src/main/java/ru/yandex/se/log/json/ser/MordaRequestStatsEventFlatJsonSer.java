/*
 * Writes one MordaRequestStatsEvent as a single flat JSON object to the given Writer, with every
 * nested value under a dotted-path key. The one static method reads source (an ApplicationSource),
 * timeContext and tags using the same null rules as the flat MordaPTREvent serializer. It then
 * adds sequenceNumber, eight timing values, and the connection, state, launchType and
 * cardClassName fields. A missing parent object is written as an explicit null under its path, and
 * a missing leaf value is left out.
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
import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.se.log.MordaRequestState;
import ru.yandex.se.log.MordaRequestStatsEvent;
import ru.yandex.se.log.NetworkConnectionType;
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
 * Holds no state; each call builds its own generator from the shared LogJsonParser.JSON_FACTORY.
 */
public class MordaRequestStatsEventFlatJsonSer {

    /**
     * Writes exactly one JSON object per call. A null eventTypeEnum or mordaRequestStatsEvent
     * throws NullPointerException, because both are dereferenced with no check.
     */
    public static void decode(MordaRequestStatsEvent mordaRequestStatsEvent, EventTypeEnum eventTypeEnum, Writer out) throws IOException {
        // try-with-resources closes the generator even on failure. Under Jackson's default
        // AUTO_CLOSE_TARGET this also closes out, so the Writer takes one event unless the factory
        // turns that feature off.
        try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            jsonGenerator.writeStartObject();
            // "type" takes the enum's toString(), while the enum-valued fields further down use
            // name().
            jsonGenerator.writeObjectField("type", eventTypeEnum.toString());
            ApplicationSource source = mordaRequestStatsEvent.getSource();
            // A null source gives "source": null and no "source.*" keys. Otherwise sender and
            // application are each checked on their own.
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each sender id key is written only when its wrapper is non-null. An
                        // absent key means the id was missing, while a null key such as
                        // "source.sender" means the whole parent was missing.
                        jsonGenerator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jsonGenerator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jsonGenerator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        jsonGenerator.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jsonGenerator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jsonGenerator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // Example: a null sender with an application that has name "m", no version and
                    // no type gives "source.sender": null, "source.application.name": "m" and
                    // "source.application.version": null, with no type key.
                    jsonGenerator.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        jsonGenerator.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        // With a version present, all four numeric parts are written
                        // unconditionally, so they always appear together.
                        jsonGenerator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        jsonGenerator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        jsonGenerator.writeNumberField("source.application.version.revision", version.getRevision());
                        jsonGenerator.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jsonGenerator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a present
                            // versionTag always adds at least this key.
                            jsonGenerator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            jsonGenerator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        jsonGenerator.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        jsonGenerator.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    jsonGenerator.writeNullField("source.application");
                }
            } else {
                jsonGenerator.writeNullField("source");
            }
            TimeContext timeContext = mordaRequestStatsEvent.getTimeContext();
            // timeContext follows the same rule: a null parent gives "timeContext": null, and a
            // null timestamp or tz is skipped.
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jsonGenerator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jsonGenerator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                jsonGenerator.writeNullField("timeContext");
            }
            EventTagType tags = mordaRequestStatsEvent.getTags();
            if (tags != null) {
                // This repeats the source Version layout under the "tags.version" prefix. The two
                // blocks have to be changed together to keep their key names matching.
                Version version2 = tags.getVersion();
                if (version2 != null) {
                    jsonGenerator.writeNumberField("tags.version.majorVersion", version2.getMajorVersion());
                    jsonGenerator.writeNumberField("tags.version.minorVersion", version2.getMinorVersion());
                    jsonGenerator.writeNumberField("tags.version.revision", version2.getRevision());
                    jsonGenerator.writeNumberField("tags.version.build", version2.getBuild());
                    VersionTag versionTag2 = version2.getVersionTag();
                    if (versionTag2 != null) {
                        VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            jsonGenerator.writeObjectField("tags.version.versionTag.tagType", tagType2.name());
                        }
                        jsonGenerator.writeNumberField("tags.version.versionTag.tagIndex", versionTag2.getTagIndex());
                    } else {
                        jsonGenerator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jsonGenerator.writeNullField("tags.version");
                }
                // deprecated is written unconditionally whenever tags is non-null.
                jsonGenerator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jsonGenerator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                jsonGenerator.writeNullField("tags");
            }
            // From here, sequenceNumber and the eight timing values are written with no null
            // check, so all nine keys appear in every output object, whatever source, timeContext
            // and tags hold.
            jsonGenerator.writeNumberField("sequenceNumber", mordaRequestStatsEvent.getSequenceNumber());
            // Each timing value is copied as read; no difference between start and finish times is
            // computed here, so a reader wanting a duration must subtract, for example
            // responseFinishedTime minus requestStartedTime.
            jsonGenerator.writeNumberField("totalTime", mordaRequestStatsEvent.getTotalTime());
            jsonGenerator.writeNumberField("requestStartedTime", mordaRequestStatsEvent.getRequestStartedTime());
            jsonGenerator.writeNumberField("responseStartedTime", mordaRequestStatsEvent.getResponseStartedTime());
            jsonGenerator.writeNumberField("responseFinishedTime", mordaRequestStatsEvent.getResponseFinishedTime());
            jsonGenerator.writeNumberField("responseParseStartedTime", mordaRequestStatsEvent.getResponseParseStartedTime());
            jsonGenerator.writeNumberField("responseParseFinishedTime", mordaRequestStatsEvent.getResponseParseFinishedTime());
            jsonGenerator.writeNumberField("requiredImagesLoadedTime", mordaRequestStatsEvent.getRequiredImagesLoadedTime());
            jsonGenerator.writeNumberField("allImagesLoadedTime", mordaRequestStatsEvent.getAllImagesLoadedTime());
            NetworkConnectionType connection = mordaRequestStatsEvent.getConnection();
            if (connection != null) {
                // connection, state and launchType are each written as the enum constant name, and
                // each is left out when null.
                jsonGenerator.writeObjectField("connection", connection.name());
            }
            MordaRequestState state = mordaRequestStatsEvent.getState();
            if (state != null) {
                jsonGenerator.writeObjectField("state", state.name());
            }
            MordaLaunchType launchType = mordaRequestStatsEvent.getLaunchType();
            if (launchType != null) {
                jsonGenerator.writeObjectField("launchType", launchType.name());
            }
            String cardClassName = mordaRequestStatsEvent.getCardClassName();
            if (cardClassName != null) {
                // cardClassName is copied as a plain string and left out when null, so an absent
                // key and a missing value mean the same here.
                jsonGenerator.writeObjectField("cardClassName", cardClassName);
            }
            // Closes the single top-level object before the try block closes the generator, so the
            // generator holds a balanced structure when it is flushed.
            jsonGenerator.writeEndObject();
        }
    }

}
