/*
 * Writes one UiEvent to the given Writer as a single flat JSON object, using dot-separated keys
 * such as "source.application.version.build" in place of nested objects. decode reads the event
 * from the top and writes keys as it goes, in this order: type, source (sender identifiers, then
 * the application's name, version and type), timeContext, tags, and finally sequenceNumber. A null
 * object at any level writes one null key at its path and skips everything beneath it. A null
 * leaf, such as an identifier, the application name or an enum value, leaves its key out.
 * sequenceNumber is written on every call.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiEvent;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UiEventFlatJsonSer {
    /**
     * event and ete must be non-null, because both are dereferenced before any check. The
     * generator comes from the shared LogJsonParser.JSON_FACTORY.
     */
    public static void decode(UiEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // try-with-resources closes the generator on every exit, including when a write throws,
        // which can leave a partial object on the writer.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();

            jgen.writeObjectField("type", ete.toString());
            UiSource source1 = event.getSource();
            if (source1 != null) {
                // sender is a UserId, so it contributes the same six optional identifiers as a
                // userId group, here prefixed with "source.sender.".
                UserId sender1 = source1.getSender();
                if (sender1 != null) {
                UniversalUserId uuid1 = sender1.getUuid();
                if (uuid1 != null) {
                    jgen.writeObjectField("source.sender.uuid", uuid1.getUniversalUserId());
                }

                YandexUserId yuid1 = sender1.getYuid();
                if (yuid1 != null) {
                    jgen.writeObjectField("source.sender.yuid", yuid1.getYandexUserId());
                }

                PlatformId pid1 = sender1.getPid();
                if (pid1 != null) {
                    jgen.writeObjectField("source.sender.pid", pid1.getPlatformId());
                }

                DeviceId did1 = sender1.getDid();
                if (did1 != null) {
                    jgen.writeObjectField("source.sender.did", did1.getDeviceId());
                }

                FlashId fuid1 = sender1.getFuid();
                if (fuid1 != null) {
                    jgen.writeObjectField("source.sender.fuid", fuid1.getFlashId());
                }

                PlatformId2 pid21 = sender1.getPid2();
                if (pid21 != null) {
                    jgen.writeObjectField("source.sender.pid2", pid21.getPlatformId2());
                }

                }
                else {
                // A null sender writes "source.sender": null, but the application branch below
                // still runs, because sender and application are checked independently.
                jgen.writeNullField("source.sender");
                }

                Application application1 = source1.getApplication();
                if (application1 != null) {
                // name is a plain String and is written as it is; a null name omits the key.
                String name1 = application1.getName();
                if (name1 != null) {
                    jgen.writeObjectField("source.application.name", name1);
                }

                Version version1 = application1.getVersion();
                if (version1 != null) {
                    jgen.writeNumberField("source.application.version.majorVersion", version1.getMajorVersion());
                    jgen.writeNumberField("source.application.version.minorVersion", version1.getMinorVersion());
                    jgen.writeNumberField("source.application.version.revision", version1.getRevision());
                    jgen.writeNumberField("source.application.version.build", version1.getBuild());
                    VersionTag versionTag1 = version1.getVersionTag();
                    if (versionTag1 != null) {
                        VersionMeta tagType1 = versionTag1.getTagType();
                        if (tagType1 != null) {
                            jgen.writeObjectField("source.application.version.versionTag.tagType", tagType1.name());
                        }

                        // tagIndex is written even when tagType was null, so a present tag always
                        // adds at least this key.
                        jgen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag1.getTagIndex());
                    }
                    else {
                        jgen.writeNullField("source.application.version.versionTag");
                    }

                }
                else {
                    jgen.writeNullField("source.application.version");
                }

                ApplicationType type1 = application1.getType();
                if (type1 != null) {
                    // ApplicationType is written by name(). A null type omits only this key, and
                    // the name and version keys above are unaffected.
                    jgen.writeObjectField("source.application.type", type1.name());
                }

                }
                else {
                jgen.writeNullField("source.application");
                }

            }
            else {
                // A null source writes only "source": null, and no sender or application keys
                // appear.
                jgen.writeNullField("source");
            }

            // timeContext and tags use the same key names and null rules as
            // UITreeEventFlatJsonSer, so both event types share these prefixes in flat output.
            TimeContext timeContext1 = event.getTimeContext();
            if (timeContext1 != null) {
                Timestamp timestamp = timeContext1.getTimestamp();
                if (timestamp != null) {
                jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext1.getTz();
                if (tz != null) {
                jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }

            }
            else {
                jgen.writeNullField("timeContext");
            }

            EventTagType tags1 = event.getTags();
            if (tags1 != null) {
                Version version1 = tags1.getVersion();
                if (version1 != null) {
                // The four version numbers are written whenever a Version exists. A null
                // versionTag then adds "tags.version.versionTag": null after them.
                jgen.writeNumberField("tags.version.majorVersion", version1.getMajorVersion());
                jgen.writeNumberField("tags.version.minorVersion", version1.getMinorVersion());
                jgen.writeNumberField("tags.version.revision", version1.getRevision());
                jgen.writeNumberField("tags.version.build", version1.getBuild());
                VersionTag versionTag1 = version1.getVersionTag();
                if (versionTag1 != null) {
                    VersionMeta tagType1 = versionTag1.getTagType();
                    if (tagType1 != null) {
                    jgen.writeObjectField("tags.version.versionTag.tagType", tagType1.name());
                    }

                    jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag1.getTagIndex());
                }
                else {
                    jgen.writeNullField("tags.version.versionTag");
                }

                }
                else {
                jgen.writeNullField("tags.version");
                }

                // deprecated is written whenever tags is present, independent of version and
                // priority.
                jgen.writeBooleanField("tags.deprecated", tags1.getDeprecated());
                EventPriority priority1 = tags1.getPriority();
                if (priority1 != null) {
                jgen.writeNumberField("tags.priority", priority1.getEventPriority());
                }

            }
            else {
                jgen.writeNullField("tags");
            }

            // This is written unconditionally and after all optional groups, so every object this
            // method produces carries sequenceNumber as its last key.
            jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            jgen.writeEndObject();
        }
    }
}
