/*
 * Writes one TechInfoEvent as a nested JSON object to a Writer, through Jackson's streaming
 * generator from LogJsonParser's shared factory. Each non-null part of the event becomes an inner
 * object opened by writeObjectFieldStart and closed by a matching writeEndObject: source with
 * sender, timeContext, and tags with version and versionTag. A null part is written as a null
 * field under its own name, while a null leaf is omitted. Severity, component and message follow
 * as optional top-level keys after sequenceNumber.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TechEventSeverity;
import ru.yandex.se.log.TechInfoEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class TechInfoEventJsonSer {

    /**
     * One root object per call, with keys in the fixed order type, source, timeContext, tags,
     * sequenceNumber, severity, component, message. The type value comes from ete, not from the
     * event.
     */
    public static void decode(final TechInfoEvent clazz, final EventTypeEnum ete, final Writer wrt) throws IOException {
        // Closing the generator, which happens here even when a write throws, flushes its output
        // into wrt. Whether wrt is closed too is decided by the shared factory's settings.
        try (JsonGenerator jsonGen = LogJsonParser.JSON_FACTORY.createGenerator(wrt)) {
            jsonGen.writeStartObject();

            jsonGen.writeObjectField("type", ete.toString());

            final DeviceSource source = clazz.getSource();
            if (source != null) {
                // Every object opened here must be ended before its parent ends, in reverse order
                // of opening. Otherwise later keys, such as platform after sender, would land in
                // the wrong object.
                jsonGen.writeObjectFieldStart("source");

                final UserId f_sender = source.getSender();
                if (f_sender != null) {
                    // Example: a sender with only pid p1 gives "sender":{"pid":"p1"} inside
                    // source. A sender with all ids null still gives the empty object "sender":{},
                    // while a null sender gives "sender":null.
                    jsonGen.writeObjectFieldStart("sender");

                    final UniversalUserId f_uuid = f_sender.getUuid();
                    if (f_uuid != null) {
                        jsonGen.writeObjectField("uuid", f_uuid.getUniversalUserId());
                    }
                    final YandexUserId f_yuid = f_sender.getYuid();
                    if (f_yuid != null) {
                        jsonGen.writeObjectField("yuid", f_yuid.getYandexUserId());
                    }
                    final PlatformId f_pid = f_sender.getPid();
                    if (f_pid != null) {
                        jsonGen.writeObjectField("pid", f_pid.getPlatformId());
                    }
                    final DeviceId f_did = f_sender.getDid();
                    if (f_did != null) {
                        jsonGen.writeObjectField("did", f_did.getDeviceId());
                    }
                    final FlashId f_fuid = f_sender.getFuid();
                    if (f_fuid != null) {
                        jsonGen.writeObjectField("fuid", f_fuid.getFlashId());
                    }
                    final PlatformId2 f_pid2 = f_sender.getPid2();
                    if (f_pid2 != null) {
                        jsonGen.writeObjectField("pid2", f_pid2.getPlatformId2());
                    }

                    jsonGen.writeEndObject(); // sender
                } else {
                    jsonGen.writeNullField("sender");
                }

                // Read only after sender has been closed, so platform sits beside sender inside
                // source, written by its enum name(). A source with a null sender and a null
                // platform becomes {"sender":null}.
                final Platform f_platform = source.getPlatform();
                if (f_platform != null) {
                    jsonGen.writeObjectField("platform", f_platform.name());
                }

                jsonGen.writeEndObject(); //source
            } else {
                jsonGen.writeNullField("source");
            }

            final TimeContext f_timeContext = clazz.getTimeContext();
            if (f_timeContext != null) {
                jsonGen.writeObjectFieldStart("timeContext");

                final Timestamp f_timestamp = f_timeContext.getTimestamp();
                if (f_timestamp != null) {
                    jsonGen.writeNumberField("timestamp", f_timestamp.getTimestamp());
                }

                final TimeZone f_tz = f_timeContext.getTz();
                if (f_tz != null) {
                    jsonGen.writeObjectField("tz", f_tz.getTimeZone());
                }

                jsonGen.writeEndObject(); //timeContext

            } else {
                jsonGen.writeNullField("timeContext");
            }

            final EventTagType f_tags = clazz.getTags();
            if (f_tags != null) {
                jsonGen.writeObjectFieldStart("tags");

                final Version f_version = f_tags.getVersion();
                if (f_version != null) {
                    // A present version always holds all four numeric parts. Inside a present
                    // versionTag, tagIndex is always written and tagType only when non-null.
                    jsonGen.writeObjectFieldStart("version");

                    jsonGen.writeNumberField("majorVersion", f_version.getMajorVersion());
                    jsonGen.writeNumberField("minorVersion", f_version.getMinorVersion());
                    jsonGen.writeNumberField("revision", f_version.getRevision());
                    jsonGen.writeNumberField("build", f_version.getBuild());
                    final VersionTag f_versionTag = f_version.getVersionTag();
                    if (f_versionTag != null) {
                        jsonGen.writeObjectFieldStart("versionTag");

                        final VersionMeta f_tagType = f_versionTag.getTagType();
                        if (f_tagType != null) {
                            jsonGen.writeObjectField("tagType", f_tagType.name());
                        }
                        jsonGen.writeNumberField("tagIndex", f_versionTag.getTagIndex());

                        jsonGen.writeEndObject(); //versionTag
                    } else {
                        jsonGen.writeNullField("versionTag");
                    }

                    jsonGen.writeEndObject(); //version

                } else {
                    jsonGen.writeNullField("version");
                }

                // Written after version has been closed, so deprecated and priority are direct
                // members of tags. deprecated is always written for present tags, priority only
                // when non-null.
                jsonGen.writeBooleanField("deprecated", f_tags.getDeprecated());
                final EventPriority f_priority = f_tags.getPriority();
                if (f_priority != null) {
                    jsonGen.writeNumberField("priority", f_priority.getEventPriority());
                }

                jsonGen.writeEndObject(); //tags

            } else {
                jsonGen.writeNullField("tags");
            }

            // Placed after tags is closed, so it sits at the root. It is the only top-level event
            // value written without a null check.
            jsonGen.writeNumberField("sequenceNumber", clazz.getSequenceNumber());

            // Each of these three is written only when non-null: severity as its enum name(), and
            // component and message as the strings themselves. With all three null, the object
            // ends right after sequenceNumber.
            final TechEventSeverity f_severity = clazz.getSeverity();
            if (f_severity != null) {
                jsonGen.writeObjectField("severity", f_severity.name());
            }

            final String f_component = clazz.getComponent();
            if (f_component != null) {
                jsonGen.writeObjectField("component", f_component);
            }

            final String f_message = clazz.getMessage();
            if (f_message != null) {
                jsonGen.writeObjectField("message", f_message);
            }

            jsonGen.writeEndObject();

        }
    }
}
