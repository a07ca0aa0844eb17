/*
 * Serializes one RequestStarted2 event into a flat JSON object. Nested members are not written as
 * nested objects but as top-level keys whose names spell the path with dots, such as
 * "source.application.version.build". The single static method opens a Jackson generator on the
 * Writer and writes the event type. It then walks source (sender and application), timeContext and
 * tags before three top-level fields. When an intermediate object is missing, one null key named
 * after its path replaces all of its leaves, and absent scalar wrappers are left out.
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
import ru.yandex.se.log.RequestStarted2;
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

public class RequestStarted2FlatJsonSer {
    /**
     * Writes requestStarted2 to w as one JSON object whose only nesting level is the root, and ete
     * supplies the "type" value.
     */
    public static void decode(RequestStarted2 requestStarted2, EventTypeEnum ete, Writer w) throws IOException {
        // Closing the generator in try-with-resources flushes its output into w even when a write
        // throws. Whether w is closed too depends on how JSON_FACTORY is configured.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jgen.writeStartObject();

            // Uses toString() on the enum, as the nested serializer does, so both outputs label
            // events the same way.
            jgen.writeObjectField("type", ete.toString());

            {
                // A present source has no key of its own, so only its leaves appear. "source":
                // null is written when it is missing.
                final SearchSource source = requestStarted2.getSource();
                if (source != null) {
                    {
                        final UserId sender = source.getSender();
                        // A present sender with no identifiers set adds no keys, while a null
                        // sender adds "source.sender": null, so the two cases stay
                        // distinguishable.
                        if (sender != null) {
                            {
                                // The six identifier keys share the "source.sender." prefix, and
                                // each is omitted when its wrapper is null.
                                final UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    jgen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                                }
                            }
                            {
                                final YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    jgen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                                }
                            }
                            {
                                final PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    jgen.writeObjectField("source.sender.pid", pid.getPlatformId());
                                }
                            }
                            {
                                final DeviceId did = sender.getDid();
                                if (did != null) {
                                    jgen.writeObjectField("source.sender.did", did.getDeviceId());
                                }
                            }
                            {
                                final FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    jgen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                                }
                            }
                            {
                                final PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    jgen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                                }
                            }
                        } else {
                            jgen.writeNullField("source.sender");
                        }
                    }
                    {
                        final Application application = source.getApplication();
                        if (application != null) {
                            {
                                final String name = application.getName();
                                if (name != null) {
                                    // The application name is written as a string and omitted when
                                    // null.
                                    jgen.writeObjectField("source.application.name", name);
                                }
                            }
                            {
                                final Version version = application.getVersion();
                                if (version != null) {
                                    jgen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                    jgen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                    jgen.writeNumberField("source.application.version.revision", version.getRevision());
                                    jgen.writeNumberField("source.application.version.build", version.getBuild());
                                    {
                                        final VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            {
                                                final VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    jgen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                                }
                                            }
                                            jgen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                        } else {
                                            jgen.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    // A null version produces one null key in place of all its
                                    // leaves.
                                    jgen.writeNullField("source.application.version");
                                }
                            }
                            {
                                final ApplicationType type = application.getType();
                                if (type != null) {
                                    // The application type is emitted by enum name and omitted
                                    // when null.
                                    jgen.writeObjectField("source.application.type", type.name());
                                }
                            }
                        } else {
                            jgen.writeNullField("source.application");
                        }
                    }
                } else {
                    // Only reached when source itself is null, in which case none of the source.*
                    // keys appear.
                    jgen.writeNullField("source");
                }
            }
            {
                // timeContext is flattened to timeContext.timestamp, a number, and timeContext.tz,
                // each skipped when null. A present context with both null therefore writes
                // nothing, while a missing one writes "timeContext": null.
                final TimeContext timeContext = requestStarted2.getTimeContext();
                if (timeContext != null) {
                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                        }
                    }
                    {
                        final TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
                        }
                    }
                } else {
                    jgen.writeNullField("timeContext");
                }
            }
            {
                // tags flattens the same way, with the version layout above repeated under the
                // "tags.version." prefix.
                final EventTagType tags = requestStarted2.getTags();
                if (tags != null) {
                    {
                        final Version version = tags.getVersion();
                        if (version != null) {
                            jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            jgen.writeNumberField("tags.version.revision", version.getRevision());
                            jgen.writeNumberField("tags.version.build", version.getBuild());
                            {
                                final VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    {
                                        final VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            jgen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                        }
                                    }
                                    jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                } else {
                                    jgen.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            jgen.writeNullField("tags.version");
                        }
                    }
                    // tags.deprecated is written for every non-null tags without a null check,
                    // while tags.priority is skipped when absent.
                    jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    {
                        final EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            jgen.writeNumberField("tags.priority", priority.getEventPriority());
                        }
                    }
                } else {
                    jgen.writeNullField("tags");
                }
            }
            // sequenceNumber is written unconditionally as a number after source, timeContext and
            // tags, so key order in the output follows the code order.
            jgen.writeNumberField("sequenceNumber", requestStarted2.getSequenceNumber());
            {
                // requestType is emitted as its enum name and url as-is; both are omitted when
                // null rather than written as JSON null.
                final RequestType requestType = requestStarted2.getRequestType();
                if (requestType != null) {
                    jgen.writeObjectField("requestType", requestType.name());
                }
            }
            {
                final String url = requestStarted2.getUrl();
                if (url != null) {
                    jgen.writeObjectField("url", url);
                }
            }

            // Closes the root object. Because every nested value was flattened into dotted keys,
            // it is the only object to close.
            jgen.writeEndObject();
        }
    }
}
