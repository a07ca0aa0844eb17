/*
 * Serializes one OpenLinksInYaBroClickEvent into a single flat JSON object on the given Writer,
 * using a Jackson JsonGenerator from LogJsonParser.JSON_FACTORY. Instead of nesting, each leaf is
 * written at the top level under a dotted key that spells out its path, such as
 * "source.sender.uuid" or "tags.version.build". The static method walks the getter tree depth
 * first. When a sub-structure is null, it writes one null key for that path prefix and skips
 * everything below it; null leaf values are left out. Only the outer object is ever opened, so
 * there is no nesting to balance.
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
import ru.yandex.se.log.OpenLinksInYaBroClickEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class OpenLinksInYaBroClickEventFlatJsonSer {

    /**
     * Writes object to out as one flat JSON object whose first key is "type", taken from ete. Both
     * object and ete must be non-null, because their methods are called unchecked. The generator
     * is created for each call and closed by try-with-resources, which flushes its buffer into
     * out. Keys come in a fixed order: type, source.*, timeContext.*, tags.*, sequenceNumber,
     * accepted.
     */
    @SuppressWarnings("all")
    public static void decode(OpenLinksInYaBroClickEvent object, EventTypeEnum ete, Writer out) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out);){
            gen.writeStartObject();
            gen.writeObjectField("type", ete.toString());
            UiSource source = object.getSource();
            // For example, a source whose sender has only uuid "u1" and whose application is null
            // produces "source.sender.uuid":"u1" and "source.application":null, with no other
            // source.* keys.
            if (source != null) {
                UserId sender = source.getSender();
                // A sender whose identifiers are all null writes no keys here at all, whereas a
                // null sender writes "source.sender":null. Only that null key tells the two cases
                // apart.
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
                    // The null marker uses the parent path itself. For any one event, either
                    // "source.sender" appears or keys starting with "source.sender." appear, never
                    // both.
                    gen.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    // Once the version exists, its four numbers are written unconditionally. The
                    // same layout is repeated under the tags.version prefix below, so key names
                    // must be changed in both places.
                    if (version != null) {
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum constants are written with name(), so the value is the
                                // declared constant name.
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null.
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This key lives under source.application and is unrelated to the
                        // top-level "type" taken from ete.
                        gen.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = object.getTimeContext();
            // A timeContext with both parts null adds no keys at all, while a null timeContext
            // adds "timeContext":null.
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
            EventTagType tags = object.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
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
                // tags.deprecated is written whenever tags exists, even when tags.version is null.
                // tags.priority is written only when its wrapper is non-null.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber and accepted are written for every event, as top-level keys with no
            // prefix.
            gen.writeNumberField("sequenceNumber", object.getSequenceNumber());
            gen.writeBooleanField("accepted", object.getAccepted());
            // This is the only object end, and it matches the single writeStartObject above.
            gen.writeEndObject();
        }
    }
}
