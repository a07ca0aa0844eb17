/*
 * Writes a YellowSkinBackPressedEvent to the given Writer as one flat JSON object, with nested
 * values under dot-joined keys such as "source.application.version.build". The single static
 * method walks source (sender, then application), timeContext and tags, then sequenceNumber, scope
 * and backAction. A null container object becomes an explicit null under its path, while a null
 * leaf wrapper, string or enum is omitted. Version data is flattened twice, under
 * "source.application.version" and under "tags.version", with the same rules each time, so a
 * change to one block usually needs the same change in the other.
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
import ru.yandex.se.log.ScopeType;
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
import ru.yandex.se.log.YellowSkinBackAction;
import ru.yandex.se.log.YellowSkinBackPressedEvent;

public class YellowSkinBackPressedEventFlatJsonSer {

    /**
     * The "type" key takes ete's string form, not a value read from the event. The generator is
     * closed by try-with-resources on return or on an exception, and the top-level object is only
     * complete if writeEndObject is reached.
     */
    public static void decode(YellowSkinBackPressedEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            // A null source writes only "source": null, so none of the sender or application keys
            // appear.
            UiSource source = event.getSource();
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    // Each id wrapper is unwrapped to its inner value; a null wrapper drops just
                    // its own key, so a sender yields between zero and six keys.
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                }
                else {
                    // A null sender stays visible as an explicit null, and the application keys
                    // can still follow.
                    generator.writeNullField("source.sender");
                }
                // A null application gives "source.application": null; otherwise name, the version
                // keys and type follow in that order, each with its own null check.
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("source.application.version.revision", version.getRevision());
                        generator.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a present
                            // versionTag always yields this key.
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        }
                        else {
                            generator.writeNullField("source.application.version.versionTag");
                        }
                    }
                    else {
                        generator.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // Enums are written by name(), giving the constant's declared name.
                        generator.writeObjectField("source.application.type", type.name());
                    }
                }
                else {
                    generator.writeNullField("source.application");
                }
            }
            else {
                generator.writeNullField("source");
            }
            // A null timeContext becomes "timeContext": null; a null timestamp or tz inside it is
            // just omitted.
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            }
            else {
                generator.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                // Same flattening as the application version above, under the "tags.version"
                // prefix.
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    }
                    else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                }
                else {
                    generator.writeNullField("tags.version");
                }
                // deprecated is written for every non-null tags; priority is dropped when absent.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            }
            else {
                generator.writeNullField("tags");
            }
            // sequenceNumber has no null check, while scope and backAction below are written by
            // enum name only when present.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            ScopeType scope = event.getScope();
            if (scope != null) {
                generator.writeObjectField("scope", scope.name());
            }
            YellowSkinBackAction backAction = event.getBackAction();
            if (backAction != null) {
                generator.writeObjectField("backAction", backAction.name());
            }
            // Closes the single top-level object; the flat form opens no nested objects.
            generator.writeEndObject();
        }
    }

}
