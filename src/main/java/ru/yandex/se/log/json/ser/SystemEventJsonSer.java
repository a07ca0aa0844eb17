/*
 * Writes one SystemEvent as a nested JSON object to the given Writer, through Jackson's streaming
 * generator from LogJsonParser's shared factory. Each non-null part of the event becomes an inner
 * object opened with writeObjectFieldStart and closed with a matching writeEndObject, so the
 * output mirrors the event's structure. A null part is written as an explicit null field under its
 * own name, while a null leaf value is left out. The leaf key names are the ones the flat
 * serializer joins with dots.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.SystemEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SystemEventJsonSer {

    /**
     * Emits one root object per call. The type value is taken from ete, not from the event, and
     * the top-level keys follow in the fixed order type, source, timeContext, tags,
     * sequenceNumber.
     */
    public static void decode(final SystemEvent clazz, final EventTypeEnum ete, final Writer wrt) throws IOException {
        // Closing the generator at the end of the try block, including when a write fails, flushes
        // the buffered output into wrt. Whether wrt is closed as well depends on how the shared
        // factory is configured.
        try (JsonGenerator jsonGen = LogJsonParser.JSON_FACTORY.createGenerator(wrt)) {
            jsonGen.writeStartObject();

            jsonGen.writeObjectField("type", ete.toString());

            final SysSource source = clazz.getSource();
            if (source != null) {
                // Each writeObjectFieldStart must be paired with a writeEndObject before its
                // parent ends. A missing end call places later keys inside the wrong object.
                jsonGen.writeObjectFieldStart("source");

                final UserId f_sender = source.getSender();
                if (f_sender != null) {
                    // Example: a sender with only uuid u1 gives "source":{"sender":{"uuid":"u1"}}.
                    // A sender whose ids are all null still yields the empty object "sender":{},
                    // and a null sender yields "sender":null inside source.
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
                    // A present version always carries all four numeric parts. Inside a present
                    // versionTag, tagIndex is always written, and tagType is written by its enum
                    // name() only when it is non-null.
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

                // Written after version has been closed, so deprecated and priority land directly
                // in tags. deprecated is written for every present tags object, priority only when
                // non-null.
                jsonGen.writeBooleanField("deprecated", f_tags.getDeprecated());
                final EventPriority f_priority = f_tags.getPriority();
                if (f_priority != null) {
                    jsonGen.writeNumberField("priority", f_priority.getEventPriority());
                }

                jsonGen.writeEndObject(); //tags

            } else {
                jsonGen.writeNullField("tags");
            }

            // Written after tags is closed, so it sits at the root. Unlike source, timeContext and
            // tags, it has no null check.
            jsonGen.writeNumberField("sequenceNumber", clazz.getSequenceNumber());

            jsonGen.writeEndObject();

        }
    }
}
