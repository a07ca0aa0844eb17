/*
 * Writes one RequestCompletedEvent to a Writer as a single flat JSON object. Nested parts such as
 * source.sender, source.application, timeContext and tags become top-level members with
 * dotted-path keys, for example "source.application.version.build", rather than nested objects.
 * The static decode method walks the event's getters in a fixed order and spells out each key from
 * its path. When a composite part is absent, one null member named by its path prefix stands in
 * for all of its leaf keys, while absent single values are left out.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestCompletedEvent;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.ReturnCodeType;
import ru.yandex.se.log.SearchSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class RequestCompletedEventFlatJsonSer {
    /**
     * Follows the same contract as Request2JsonSer.decode. The eventType's toString becomes
     * "type", event must be non-null, and IOException from sink propagates. The generator is
     * closed by try-with-resources, which flushes the output.
     */
    static public void decode(RequestCompletedEvent event, EventTypeEnum eventType, Writer sink) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(sink)) {
            gen.writeStartObject();

            gen.writeObjectField("type", eventType.toString());
            SearchSource source = event.getSource();
            if (source != null) {
                // Example: a null sender writes "source.sender":null and none of the six
                // "source.sender.*" keys. A sender holding only a uuid writes just the
                // "source.sender.uuid" key. Consumers must therefore check either the prefix key
                // or each leaf key.
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    gen.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // Enums are written by name(), matching the nested serializer.
                        gen.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = event.getTimeContext();
            // A present timeContext whose timestamp and tz are both null writes no key at all. The
            // nested form would write an empty object instead, so here an empty timeContext cannot
            // be told apart from the other missing keys.
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    // The four version numbers have no null check, and only versionTag below can
                    // be replaced by a null prefix key.
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version.getRevision());
                    gen.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    gen.writeNullField("tags.version");
                }
                // Written without a null check, so "tags.deprecated" appears whenever tags is
                // present.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }
            // The sequenceNumber, and duration below, are written without null checks and so
            // appear in every output.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            RequestType requestType = event.getRequestType();
            if (requestType != null) {
                gen.writeObjectField("requestType", requestType.name());
            }
            ReturnCodeType returnCode = event.getReturnCode();
            if (returnCode != null) {
                gen.writeObjectField("returnCode", returnCode.name());
            }
            // The url is a plain String written as-is, and it is omitted when null.
            String url = event.getUrl();
            if (url != null) {
                gen.writeObjectField("url", url);
            }
            gen.writeNumberField("duration", event.getDuration());
            RequestId requestId = event.getRequestId();
            if (requestId != null) {
                gen.writeObjectField("requestId", requestId.getRequestId());
            }
            // appRequestId uses the same RequestId wrapper as requestId and is unwrapped in the
            // same way.
            RequestId appRequestId = event.getAppRequestId();
            if (appRequestId != null) {
                gen.writeObjectField("appRequestId", appRequestId.getRequestId());
            }

            // Ends the single top-level object, in which every dotted key is a direct sibling.
            gen.writeEndObject();
        }
    }
}
