/*
 * Serializes a SearchRequestStatsEvent2 into one JSON object through a Jackson streaming generator
 * that writes straight to the caller's Writer, so no tree is built in memory. The object mirrors
 * the event's own nesting: source with sender and application, timeContext, and tags each become
 * nested objects, and the flat request and timing values follow at top level. Keys appear in the
 * order the write calls are made. A missing nested object is written as an explicit JSON null,
 * while a missing string or enum leaf is left out. Primitive numbers and booleans are always
 * written.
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
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QuerySource;
import ru.yandex.se.log.SearchRequestState;
import ru.yandex.se.log.SearchRequestStatsEvent2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SearchRequestStatsEvent2JsonSer {

    /**
     * Writes the whole event as a single JSON object to writer. Both event and eventType must be
     * non-null, since getters and toString are called on them without checks. Any IOException from
     * the generator propagates to the caller. If one is thrown partway through, the writer may
     * already hold a partial, unterminated object.
     */
    public static void decode(SearchRequestStatsEvent2 event, EventTypeEnum eventType, Writer writer) throws IOException {
        // Closing the generator when the block ends flushes its buffered output into writer.
        // Whether the writer itself is then closed depends on how LogJsonParser.JSON_FACTORY is
        // configured.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The event kind comes from the separate eventType argument, not from the event
            // object, and it is always the first key.
            generator.writeObjectField("type", eventType.toString());
            final ApplicationSource source = event.getSource();
            // Each nested group follows the same rule. When the holder is present, an object is
            // opened and must be closed by the matching writeEndObject below. When the holder is
            // absent, the key is written with a null value instead of being omitted.
            if (source != null) {
                generator.writeObjectFieldStart("source");
                final UserId sender = source.getSender();
                if (sender != null) {
                    // The sender object is opened even if every id inside is null, giving
                    // "sender":{} rather than null.
                    generator.writeObjectFieldStart("sender");
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Id leaves are skipped when absent. For example, a sender with only a
                        // uuid of "abc" yields "sender":{"uuid":"abc"}.
                        generator.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("sender");
                }
                final Application application = source.getApplication();
                if (application != null) {
                    generator.writeObjectFieldStart("application");
                    final String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("name", name);
                    }
                    final Version version = application.getVersion();
                    if (version != null) {
                        generator.writeObjectFieldStart("version");
                        // The four version parts are primitives, so they are written without any
                        // null check.
                        generator.writeNumberField("majorVersion", version.getMajorVersion());
                        generator.writeNumberField("minorVersion", version.getMinorVersion());
                        generator.writeNumberField("revision", version.getRevision());
                        generator.writeNumberField("build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            generator.writeObjectFieldStart("versionTag");
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum values are written by name(), so renaming an enum constant
                                // changes the JSON output.
                                generator.writeObjectField("tagType", tagType.name());
                            }
                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" key sits inside the application object, so it does not clash
                        // with the top-level event "type" written earlier.
                        generator.writeObjectField("type", type.name());
                    }
                    // Closes application. Dropping or moving this call would nest the following
                    // keys inside the wrong object.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }
            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext");
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a JSON number, while tz is written as whatever
                    // object getTimeZone returns.
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("tz", tz.getTimeZone());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }
            final EventTagType tags = event.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");
                // Uses the same version layout as the application version above, but placed under
                // tags.
                final Version version = tags.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tagType", tagType.name());
                        }
                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // Written unconditionally because getDeprecated is used as a plain boolean.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            // The sequence number and the timing values below are always present in the output,
            // whatever the getters return.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            final String state = event.getState();
            if (state != null) {
                generator.writeObjectField("state", state);
            }
            final String querySource = event.getQuerySource();
            if (querySource != null) {
                generator.writeObjectField("querySource", querySource);
            }
            generator.writeNumberField("totalTime", event.getTotalTime());
            generator.writeNumberField("requestStartedTime", event.getRequestStartedTime());
            generator.writeNumberField("responseStartedTime", event.getResponseStartedTime());
            generator.writeNumberField("responseFinishedTime", event.getResponseFinishedTime());
            generator.writeNumberField("gotMetaJSONTime", event.getGotMetaJSONTime());
            generator.writeNumberField("pageStartedTime", event.getPageStartedTime());
            generator.writeNumberField("pageWasReadTime", event.getPageWasReadTime());
            final String request = event.getRequest();
            if (request != null) {
                generator.writeObjectField("request", request);
            }
            final String connection = event.getConnection();
            if (connection != null) {
                generator.writeObjectField("connection", connection);
            }
            // state2, querySource2 and connection2 are enum counterparts written by name(). They
            // are emitted independently of the string state, querySource and connection fields, so
            // both forms can appear together.
            final SearchRequestState state2 = event.getState2();
            if (state2 != null) {
                generator.writeObjectField("state2", state2.name());
            }
            final QuerySource querySource2 = event.getQuerySource2();
            if (querySource2 != null) {
                generator.writeObjectField("querySource2", querySource2.name());
            }
            final NetworkConnectionType connection2 = event.getConnection2();
            if (connection2 != null) {
                generator.writeObjectField("connection2", connection2.name());
            }
            generator.writeNumberField("pageReadyTime", event.getPageReadyTime());
            // Closes the root object. Every writeObjectFieldStart above has a matching
            // writeEndObject, so the generator is back at root level here.
            generator.writeEndObject();
        }
    }
}
