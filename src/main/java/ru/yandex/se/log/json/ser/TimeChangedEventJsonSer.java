/*
 * Serializes a TimeChangedEvent into a single nested JSON object on the given Writer, using a
 * Jackson streaming generator built from the shared LogJsonParser factory. Keys come out in a
 * fixed order: type, source with its sender, timeContext, tags and sequenceNumber. A null
 * intermediate object is written as an explicit JSON null. A null leaf value is left out
 * altogether. Readers can therefore rely on the top-level keys being present but must tolerate
 * missing keys inside them.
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
import ru.yandex.se.log.TimeChangedEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class TimeChangedEventJsonSer {

    /**
     * Writes exactly one JSON object per call. The value of the type key comes from ete, not from
     * the event, so the caller picks the label that appears.
     */
    public static void decode(final TimeChangedEvent event, EventTypeEnum ete, Writer w) throws IOException {
        // Try-with-resources closes the generator when the method returns or throws, which flushes
        // buffered output to w; whether w itself is closed then depends on the factory's settings.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
                g.writeObjectField("type", ete.toString());
                SysSource source = event.getSource();
                if (source != null) {
                    // writeObjectFieldStart opens a nested object that must be balanced by the
                    // writeEndObject in the same branch; moving either call out of its branch
                    // would leave the generator in the wrong context, so later keys would nest
                    // wrongly or the write would fail.
                    g.writeObjectFieldStart("source");
                        UserId sender = source.getSender();
                        if (sender != null) {
                            g.writeObjectFieldStart("sender");
                                UniversalUserId uuid = sender.getUuid();
                                // Each id is written only when present, so a sender holding just a
                                // uuid produces {"uuid": ...} with no other keys rather than a
                                // null per id.
                                if (uuid != null) g.writeObjectField("uuid", uuid.getUniversalUserId());
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) g.writeObjectField("yuid", yuid.getYandexUserId());
                                PlatformId pid = sender.getPid();
                                if (pid != null) g.writeObjectField("pid", pid.getPlatformId());
                                DeviceId did = sender.getDid();
                                if (did != null) g.writeObjectField("did", did.getDeviceId());
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) g.writeObjectField("fuid", fuid.getFlashId());
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) g.writeObjectField("pid2", pid2.getPlatformId2());
                            g.writeEndObject();
                        } else {
                            // A missing sender becomes "sender": null inside source, which differs
                            // from a sender whose ids are all absent; that case yields an empty
                            // object {}.
                            g.writeNullField("sender");
                        }
                    g.writeEndObject();
                } else {
                    g.writeNullField("source");
                }
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    g.writeObjectFieldStart("timeContext");
                        Timestamp timestamp = timeContext.getTimestamp();
                        // The timestamp is written as a JSON number, not a string.
                        if (timestamp != null) g.writeNumberField("timestamp", timestamp.getTimestamp());
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) g.writeObjectField("tz", tz.getTimeZone());
                    g.writeEndObject();
                } else {
                    g.writeNullField("timeContext");
                }
                EventTagType tags = event.getTags();
                if (tags != null) {
                    g.writeObjectFieldStart("tags");
                        Version version = tags.getVersion();
                        if (version != null) {
                            g.writeObjectFieldStart("version");
                                // The four version parts have no null checks, so every written
                                // version object carries all four keys.
                                g.writeNumberField("majorVersion", version.getMajorVersion());
                                g.writeNumberField("minorVersion", version.getMinorVersion());
                                g.writeNumberField("revision", version.getRevision());
                                g.writeNumberField("build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    g.writeObjectFieldStart("versionTag");
                                        VersionMeta tagType = versionTag.getTagType();
                                        // name() emits the enum constant's declared name,
                                        // independent of any toString override.
                                        if (tagType != null) g.writeObjectField("tagType", tagType.name());
                                        g.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    g.writeEndObject();
                                } else {
                                    g.writeNullField("versionTag");
                                }
                            g.writeEndObject();
                        } else {
                            g.writeNullField("version");
                        }
                        // deprecated is written as true or false whenever tags exists.
                        g.writeBooleanField("deprecated", tags.getDeprecated());
                        EventPriority priority = tags.getPriority();
                        if (priority != null) g.writeNumberField("priority", priority.getEventPriority());
                    g.writeEndObject();
                } else {
                    g.writeNullField("tags");
                }
                // sequenceNumber is the last key and is written unconditionally, even when every
                // object before it was null.
                g.writeNumberField("sequenceNumber", event.getSequenceNumber());
            g.writeEndObject();
        }
    }
}
