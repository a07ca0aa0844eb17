/*
 * Writes one Answer as a single flat JSON object to the given Writer, with nested parts flattened
 * into dotted keys such as "userId.uuid" or "serverVersion.build". After "type" it emits
 * timeContext, tags, requestId, userId, experiment, serviceKey, serverVersion and the answer
 * payload, in that fixed order. A null parent part writes one null key for that part, while null
 * leaves and null simple values are left out. Each call creates and closes its own JsonGenerator,
 * so calls share no state.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Answer;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.ValidatedExperiment;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class AnswerFlatJsonSer {
    /**
     * answer and eventTypeEnum must be non-null, since both are dereferenced before any check.
     */
    public static void decode(final Answer answer, final EventTypeEnum eventTypeEnum, final Writer out) throws IOException {
        // The try block closes the generator even if a write fails, so a failure leaves an
        // unfinished object in the Writer.
        try (final JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            g.writeStartObject();

            g.writeObjectField("type", eventTypeEnum.toString());
            final TimeContext timeContext = answer.getTimeContext();
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    g.writeObjectField("timeContext.tz", timeZone.getTimeZone());
                }
            } else {
                g.writeNullField("timeContext");
            }
            final EventTagType tags = answer.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", version.getRevision());
                    g.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        g.writeNullField("tags.version.versionTag");
                    }
                } else {
                    g.writeNullField("tags.version");
                }
                // deprecated is written unconditionally once tags exist; priority only when it is
                // non-null.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                g.writeNullField("tags");
            }
            final RequestId requestId = answer.getRequestId();
            // requestId is treated as a simple value, so a null one omits the key instead of
            // writing null, unlike userId below.
            if (requestId != null) {
                g.writeObjectField("requestId", requestId.getRequestId());
            }
            final UserId userId = answer.getUserId();
            // userId is flattened under the prefix "userId."; a non-null userId whose ids are all
            // null writes no key, while a null userId writes "userId": null.
            if (userId != null) {
                final UniversalUserId uuid = userId.getUuid();
                if (uuid != null) {
                    g.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                }
                final YandexUserId yuid = userId.getYuid();
                if (yuid != null) {
                    g.writeObjectField("userId.yuid", yuid.getYandexUserId());
                }
                final PlatformId pid = userId.getPid();
                if (pid != null) {
                    g.writeObjectField("userId.pid", pid.getPlatformId());
                }
                final DeviceId did = userId.getDid();
                if (did != null) {
                    g.writeObjectField("userId.did", did.getDeviceId());
                }
                final FlashId fuid = userId.getFuid();
                if (fuid != null) {
                    g.writeObjectField("userId.fuid", fuid.getFlashId());
                }
                final PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) {
                    g.writeObjectField("userId.pid2", pid2.getPlatformId2());
                }
            } else {
                g.writeNullField("userId");
            }
            final ValidatedExperiment experiment = answer.getExperiment();
            if (experiment != null) {
                // Once experiment exists all three of its fields are written without null checks,
                // the last as a JSON boolean.
                g.writeNumberField("experiment.experimentId", experiment.getExperimentId());
                g.writeNumberField("experiment.configId", experiment.getConfigId());
                g.writeBooleanField("experiment.experimentValid", experiment.getExperimentValid());
            } else {
                g.writeNullField("experiment");
            }
            final ServiceKey serviceKey = answer.getServiceKey();
            if (serviceKey != null) {
                // Written by enum name(); a null serviceKey omits the key entirely.
                g.writeObjectField("serviceKey", serviceKey.name());
            }
            final Version serverVersion = answer.getServerVersion();
            if (serverVersion != null) {
                // serverVersion is flattened the same way as tags.version but under its own
                // prefix, so the two versions never collide; its four numbers are always written,
                // and tagIndex is written even when tagType is null.
                g.writeNumberField("serverVersion.majorVersion", serverVersion.getMajorVersion());
                g.writeNumberField("serverVersion.minorVersion", serverVersion.getMinorVersion());
                g.writeNumberField("serverVersion.revision", serverVersion.getRevision());
                g.writeNumberField("serverVersion.build", serverVersion.getBuild());
                final VersionTag versionTag = serverVersion.getVersionTag();
                if (versionTag != null) {
                    final VersionMeta tagType = versionTag.getTagType();
                    if (tagType != null) {
                        g.writeObjectField("serverVersion.versionTag.tagType", tagType.name());
                    }
                    g.writeNumberField("serverVersion.versionTag.tagIndex", versionTag.getTagIndex());
                } else {
                    g.writeNullField("serverVersion.versionTag");
                }
            } else {
                g.writeNullField("serverVersion");
            }
            final JsonedString answer1 = answer.getAnswer();
            if (answer1 != null) {
                // A null answer and an answer with null bytes both omit the "answer" key rather
                // than writing null. writeBinaryField stores the bytes as a base64 string, so the
                // single byte 0x41 becomes "QQ==".
                if (answer1.getBytes() != null) {
                    g.writeBinaryField("answer", answer1.getBytes());
                }
            }
            // Closes the only object opened; the flat form has no nested objects left to close.
            g.writeEndObject();
        }
    }
}
