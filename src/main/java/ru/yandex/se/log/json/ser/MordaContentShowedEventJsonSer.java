/*
 * Serializes one content-showed event into a single nested JSON object, written to a
 * caller-supplied Writer through a Jackson streaming generator. The static decode walks the event
 * top-down: source (sender identifiers, then the application and its version), time context, tags
 * (their own version, the deprecated flag and priority), and finally sequence number and scope. A
 * null container is written as an explicit JSON null under its key, but a null leaf is simply left
 * out, so readers must handle both a null object and a missing key. Keys appear in the output in
 * the same order as the generator calls.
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
import ru.yandex.se.log.MordaContentShowedEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * Has no fields; all work happens in the static method, so each call builds and closes its own
 * generator.
 */
public class MordaContentShowedEventJsonSer {

    /**
     * Writes exactly one JSON object for the event. The top-level "type" value comes from ete's
     * toString, not from the event itself. Neither event nor ete is null-checked, so a null for
     * either ends in NullPointerException.
     */
    public static void decode(MordaContentShowedEvent event,
                              EventTypeEnum ete,
                              Writer writer) throws IOException {
        // The try-with-resources closes the generator on both normal exit and exception, and
        // closing flushes buffered output into the writer. Whether the writer itself is also
        // closed depends on how the shared factory is configured.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            ApplicationSource source = event.getSource();
            // A missing source becomes "source": null rather than being omitted. The same rule
            // applies below to sender, application, version, versionTag, timeContext and tags.
            if (source != null) {
                // Each writeObjectFieldStart is paired with the writeEndObject after its brace
                // block; the braces only scope local variables. Dropping or reordering an end call
                // unbalances the nesting, and Jackson rejects that with an exception.
                generator.writeObjectFieldStart("source"); {
                    UserId sender = source.getSender();
                    if (sender != null) {
                        generator.writeObjectFieldStart("sender"); {
                            UniversalUserId uuid = sender.getUuid();
                            // Each sender identifier is written only when present and gets no null
                            // placeholder, so a sender whose ids are all null still yields
                            // "sender": {}.
                            if (uuid != null)
                                generator.writeObjectField("uuid", uuid.getUniversalUserId());
                            YandexUserId yuid = sender.getYuid();
                            if (yuid != null)
                                generator.writeObjectField("yuid", yuid.getYandexUserId());
                            PlatformId pid = sender.getPid();
                            if (pid != null)
                                generator.writeObjectField("pid", pid.getPlatformId());
                            DeviceId did = sender.getDid();
                            if (did != null)
                                generator.writeObjectField("did", did.getDeviceId());
                            FlashId fuid = sender.getFuid();
                            if (fuid != null)
                                generator.writeObjectField("fuid", fuid.getFlashId());
                            PlatformId2 pid2 = sender.getPid2();
                            if (pid2 != null)
                                generator.writeObjectField("pid2", pid2.getPlatformId2());
                        } generator.writeEndObject();
                    } else
                        generator.writeNullField("sender");
                    Application application = source.getApplication();
                    if (application != null) {
                        generator.writeObjectFieldStart("application"); {
                            String name = application.getName();
                            if (name != null)
                                generator.writeObjectField("name", name);
                            Version version = application.getVersion();
                            if (version != null) {
                                generator.writeObjectFieldStart("version"); {
                                    // The four version numbers are written with no null check, so
                                    // every version object carries all four; only versionTag
                                    // inside it may turn into null.
                                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                                    generator.writeNumberField("revision", version.getRevision());
                                    generator.writeNumberField("build", version.getBuild());
                                    VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) {
                                        generator.writeObjectFieldStart("versionTag"); {
                                            VersionMeta tagType = versionTag.getTagType();
                                            // tagType is an enum written by its constant name.
                                            // tagIndex is written unconditionally, so a tag with a
                                            // null type still gives {"tagIndex": n}.
                                            if (tagType != null)
                                                generator.writeObjectField("tagType", tagType.name());
                                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                        } generator.writeEndObject();
                                    } else
                                        generator.writeNullField("versionTag");
                                } generator.writeEndObject();
                            } else
                                generator.writeNullField("version");
                            // This "type" holds the application type name and sits inside the
                            // "application" object, so it does not clash with the event-level
                            // "type" written first.
                            ApplicationType type = application.getType();
                            if (type != null)
                                generator.writeObjectField("type", type.name());
                        } generator.writeEndObject();
                    } else
                        generator.writeNullField("application");
                } generator.writeEndObject();
            } else
                generator.writeNullField("source");
            // timeContext follows the same rule as source: a null context writes an explicit null,
            // while a null timestamp or tz is omitted. For example, a context with only timestamp
            // t writes {"timestamp": t} with no tz key.
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext"); {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null)
                        generator.writeNumberField("timestamp", timestamp.getTimestamp());
                    TimeZone tz = timeContext.getTz();
                    if (tz != null)
                        generator.writeObjectField("tz", tz.getTimeZone());
                } generator.writeEndObject();
            } else
                generator.writeNullField("timeContext");
            EventTagType tags = event.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags"); {
                    // The tags version has exactly the same shape as the application version
                    // above, so a change to one block needs the same change in the other to keep
                    // the two objects alike.
                    Version version = tags.getVersion();
                    if (version != null) {
                        generator.writeObjectFieldStart("version"); {
                            generator.writeNumberField("majorVersion", version.getMajorVersion());
                            generator.writeNumberField("minorVersion", version.getMinorVersion());
                            generator.writeNumberField("revision", version.getRevision());
                            generator.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                generator.writeObjectFieldStart("versionTag"); {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null)
                                        generator.writeObjectField("tagType", tagType.name());
                                    generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                } generator.writeEndObject();
                            } else
                                generator.writeNullField("versionTag");
                        } generator.writeEndObject();
                    } else
                        generator.writeNullField("version");
                    // deprecated is written every time, as a JSON boolean, even when it is false.
                    generator.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null)
                        generator.writeNumberField("priority", priority.getEventPriority());
                } generator.writeEndObject();
            } else
                generator.writeNullField("tags");
            // sequenceNumber is written unconditionally. Unlike the containers, a null scope omits
            // the "scope" key instead of writing null, and a present scope is written by its enum
            // constant name.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            ScopeType scope = event.getScope();
            if (scope != null)
                generator.writeObjectField("scope", scope.name());
            // Closes the top-level object opened at the start; the try block then closes the
            // generator.
            generator.writeEndObject();
        }
    }

}
