/*
 * Writes a RequestStartedEvent as one flat JSON object. Instead of nesting, each leaf is keyed by
 * its dotted path from the event root, so a sender uuid becomes "source.sender.uuid". Traversal
 * order and null handling follow the nested serializer. A missing intermediate object yields a
 * single key for its path with a null value, such as "source.application": null, while a missing
 * leaf is omitted. Only the root object is opened and closed, so the output never nests. No url
 * key is produced.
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
import ru.yandex.se.log.RequestStartedEvent;
import ru.yandex.se.log.RequestType;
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

public class RequestStartedEventFlatJsonSer {

    /**
     * A new generator is built per call over the caller's writer. The event type is supplied
     * separately and written first via toString().
     */
    public static void decode(RequestStartedEvent requestStartedEvent, EventTypeEnum eventType, Writer writer) throws IOException {
        // Closing the generator on exit, including on exceptions, pushes its buffered text out to
        // the writer.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {

            g.writeStartObject();

            g.writeObjectField("type", eventType.toString());

            SearchSource source = requestStartedEvent.getSource();
            // No object is opened for source. When source is present, it contributes only its
            // children's dotted keys.
            if (source != null) {


                UserId sender = source.getSender();
                // A sender whose ids are all null contributes no keys at all, whereas the nested
                // serializer would write "sender": {}.
                if (sender != null) {


                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Keys are literal dotted strings. Renaming a nested field means editing
                        // every key built on its path, for example all
                        // "source.application.version.*" keys.
                        g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }

                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }

                    DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("source.sender.did", did.getDeviceId());
                    }

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }

                }else {
                    // Example: source present, sender null, application named "app" with no
                    // version and no type. The output is "source.sender": null,
                    // "source.application.name": "app", "source.application.version": null, in
                    // that order, and the type key is absent.
                    g.writeNullField("source.sender");
                }

                Application application = source.getApplication();
                if (application != null) {


                    String name = application.getName();
                    if (name != null) {
                        g.writeObjectField("source.application.name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {


                        // Once a version exists, its four numbers are written unconditionally
                        // under their full paths.
                        g.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        g.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        g.writeNumberField("source.application.version.revision", version.getRevision());
                        g.writeNumberField("source.application.version.build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {


                            // Enum values such as tagType are written by name(), their constant
                            // name.
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                g.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }

                            // tagIndex is written even when tagType was null and skipped.
                            g.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());

                        }else {
                            g.writeNullField("source.application.version.versionTag");
                        }

                    }else {
                        g.writeNullField("source.application.version");
                    }

                    ApplicationType type = application.getType();
                    if (type != null) {
                        g.writeObjectField("source.application.type", type.name());
                    }

                }else {
                    g.writeNullField("source.application");
                }

            }else {
                g.writeNullField("source");
            }

            TimeContext timeContext = requestStartedEvent.getTimeContext();
            // A null timeContext yields a single "timeContext": null key. Otherwise only its
            // present leaves appear.
            if (timeContext != null) {


                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("timeContext.tz", tz.getTimeZone());
                }

            }else {
                g.writeNullField("timeContext");
            }

            EventTagType tags = requestStartedEvent.getTags();
            if (tags != null) {


                // The tags version uses the same leaf layout as the application version, prefixed
                // with "tags.version." instead.
                Version version = tags.getVersion();
                if (version != null) {


                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", version.getRevision());
                    g.writeNumberField("tags.version.build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {


                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }

                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());

                    }else {
                        g.writeNullField("tags.version.versionTag");
                    }

                }else {
                    g.writeNullField("tags.version");
                }

                // "tags.deprecated" is always written when tags exists.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }

            }else {
                g.writeNullField("tags");
            }

            // sequenceNumber is written regardless of whether the other parts were null.
            g.writeNumberField("sequenceNumber", requestStartedEvent.getSequenceNumber());

            RequestType requestType = requestStartedEvent.getRequestType();
            if (requestType != null) {
                // requestType is the last key and is omitted when null. Unlike RequestStarted2, no
                // url follows.
                g.writeObjectField("requestType", requestType.name());
            }

            // Closes the single root object. Since nothing else was opened, this is the only end
            // call needed.
            g.writeEndObject();

        }
    }
}
