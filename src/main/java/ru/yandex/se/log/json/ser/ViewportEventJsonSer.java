/*
 * Serializes a ViewportEvent into one JSON object on the given writer: the event type first, then
 * source, timeContext, tags, sequenceNumber and requestId, in that fixed order. The single static
 * method walks the event depth first. It opens a nested JSON object for each non-null composite
 * value and closes it before moving to the next sibling. Missing composites are written as
 * explicit JSON nulls, while missing leaf wrappers and strings are left out, so a reader must
 * handle both a null key and an absent key. No state is kept between calls.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportEvent;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public class ViewportEventJsonSer {
    /**
     * object and eventType are dereferenced without checks, so both must be non-null. For an event
     * whose composites are all null, the output is {"type": ..., "source": null, "timeContext":
     * null, "tags": null, "sequenceNumber": n}, with requestId absent.
     */
    public static void decode(ViewportEvent object, EventTypeEnum eventType, Writer writer) throws IOException {
        // Closing the generator at the end of the try block flushes its buffered output. Whether
        // the writer itself is closed as well depends on how JSON_FACTORY is configured.
        try (
            JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer);
        ) {
            gen.writeStartObject();
            // The event type comes from the parameter, not from the event object, and is written
            // through toString().
            gen.writeObjectField("type", eventType.toString());
            ViewportSource source = object.getSource();
            if (source != null) {
                // Each object start here is paired with a writeEndObject after all of its
                // children. Dropping or moving one would nest the following sibling fields inside
                // the wrong object.
                gen.writeObjectFieldStart("source");
                {
                    UserId sender = source.getSender();
                    if (sender != null) {
                        gen.writeObjectFieldStart("sender");
                        {
                            // A null identifier wrapper is omitted rather than written as null, so
                            // a sender with no identifiers still yields "sender": {}.
                            UniversalUserId uuid = sender.getUuid();
                            if (uuid != null) {
                                gen.writeObjectField("uuid", uuid.getUniversalUserId());
                            }
                            YandexUserId yuid = sender.getYuid();
                            if (yuid != null) {
                                gen.writeObjectField("yuid", yuid.getYandexUserId());
                            }
                            PlatformId pid = sender.getPid();
                            if (pid != null) {
                                gen.writeObjectField("pid", pid.getPlatformId());
                            }
                            DeviceId did = sender.getDid();
                            if (did != null) {
                                gen.writeObjectField("did", did.getDeviceId());
                            }
                            FlashId fuid = sender.getFuid();
                            if (fuid != null) {
                                gen.writeObjectField("fuid", fuid.getFlashId());
                            }
                            PlatformId2 pid2 = sender.getPid2();
                            if (pid2 != null) {
                                gen.writeObjectField("pid2", pid2.getPlatformId2());
                            }
                        }
                        gen.writeEndObject();
                    } else {
                        // The missing sender becomes an explicit null, unlike its child
                        // identifiers, which are simply omitted.
                        gen.writeNullField("sender");
                    }
                    Application application = source.getApplication();
                    if (application != null) {
                        gen.writeObjectFieldStart("application");
                        {
                            String name = application.getName();
                            if (name != null) {
                                gen.writeObjectField("name", name);
                            }
                            Version version = application.getVersion();
                            if (version != null) {
                                // The four version numbers are written unconditionally whenever
                                // version is non-null; only versionTag can be null inside it.
                                gen.writeObjectFieldStart("version");
                                {
                                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                                    gen.writeNumberField("revision", version.getRevision());
                                    gen.writeNumberField("build", version.getBuild());
                                    VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) {
                                        gen.writeObjectFieldStart("versionTag");
                                        {
                                            VersionMeta tagType = versionTag.getTagType();
                                            if (tagType != null) {
                                                // Written with name() rather than toString().
                                                gen.writeObjectField("tagType", tagType.name());
                                            }
                                            // tagIndex is written even when tagType is null, so
                                            // such a tag still appears as {"tagIndex": n}.
                                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                        }
                                        gen.writeEndObject();
                                    } else {
                                        gen.writeNullField("versionTag");
                                    }
                                }
                                gen.writeEndObject();
                            } else {
                                gen.writeNullField("version");
                            }
                            ApplicationType type = application.getType();
                            if (type != null) {
                                // This "type" key sits inside the application object, so it does
                                // not clash with the top-level event "type".
                                gen.writeObjectField("type", type.name());
                            }
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("application");
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = object.getTimeContext();
            // A present context whose timestamp and tz are both null gives "timeContext": {}. That
            // differs from the "timeContext": null written when the context itself is missing.
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        gen.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        gen.writeObjectField("tz", tz.getTimeZone());
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = object.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                {
                    // This uses the same key layout and null rules as the application version
                    // block above.
                    Version version = tags.getVersion();
                    if (version != null) {
                        gen.writeObjectFieldStart("version");
                        {
                            gen.writeNumberField("majorVersion", version.getMajorVersion());
                            gen.writeNumberField("minorVersion", version.getMinorVersion());
                            gen.writeNumberField("revision", version.getRevision());
                            gen.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                gen.writeObjectFieldStart("versionTag");
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null) {
                                        gen.writeObjectField("tagType", tagType.name());
                                    }
                                    gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                }
                                gen.writeEndObject();
                            } else {
                                gen.writeNullField("versionTag");
                            }
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    // deprecated is written unconditionally, so it is present whenever tags is
                    // non-null.
                    gen.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        gen.writeNumberField("priority", priority.getEventPriority());
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally, so it appears in every output, even when
            // every composite before it is null.
            gen.writeNumberField("sequenceNumber", object.getSequenceNumber());
            RequestId requestId = object.getRequestId();
            if (requestId != null) {
                // requestId is the last field and is left out, not nulled, when absent.
                gen.writeObjectField("requestId", requestId.getRequestId());
            }
            gen.writeEndObject();
        }
    }
}
