/*
 * Writes one RemoveWidgetFromHomeScreenEvent as a single flat JSON object in which each nested
 * value becomes a top-level field named by its dotted path, such as
 * source.application.version.build. The static decode method walks the event tree depth first in a
 * fixed order: type, source, timeContext, tags, the four numeric fields, then widgetApp. When an
 * object-valued reference is null, one explicit null field named by its path is written and
 * nothing below it is visited. When a leaf such as a name or an identifier is null, it is simply
 * left out. Output goes to the caller's writer through a generator built by the shared factory in
 * LogJsonParser.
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
import ru.yandex.se.log.RemoveWidgetFromHomeScreenEvent;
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

/**
 * Has no fields, and each call builds its own generator, so nothing in this class is shared
 * between calls.
 */
public class RemoveWidgetFromHomeScreenEventFlatJsonSer {
    /**
     * Emits exactly one JSON object per call. ete only supplies the value of the leading "type"
     * field and is not checked against the event. It must be non-null because toString is called
     * on it. Any IOException from the generator or writer propagates to the caller.
     */
    public static void decode(RemoveWidgetFromHomeScreenEvent log, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator on every exit, including when a write throws
        // partway through the object.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            final UiSource source = log.getSource();
            // A null source yields "source": null and no source.* keys. A non-null source
            // contributes only its parts: if both its sender and application are null, the output
            // has "source.sender": null and "source.application": null, and no plain "source" key.
            if (source != null) {
                {
                    // The bare braces only scope the sender and application locals. Flattening
                    // writes leaves and nulls only, so no object is opened here.
                    final UserId sender1 = source.getSender();
                    if (sender1 != null) {
                        final UniversalUserId sender_uuid = sender1.getUuid();
                        if (sender_uuid != null) {
                            // Each identifier is written only when its wrapper is non-null, and a
                            // missing one leaves no key at all. In this format a null key
                            // therefore marks a missing parent object, while an absent key marks a
                            // missing leaf.
                            generator.writeObjectField("source.sender.uuid", sender_uuid.getUniversalUserId());
                        }
                        final YandexUserId sender_yuid = sender1.getYuid();
                        if (sender_yuid != null) {
                            generator.writeObjectField("source.sender.yuid", sender_yuid.getYandexUserId());
                        }
                        final PlatformId sender_pid = sender1.getPid();
                        if (sender_pid != null) {
                            generator.writeObjectField("source.sender.pid", sender_pid.getPlatformId());
                        }
                        final DeviceId sender_did = sender1.getDid();
                        if (sender_did != null) {
                            generator.writeObjectField("source.sender.did", sender_did.getDeviceId());
                        }
                        final FlashId sender_fuid = sender1.getFuid();
                        if (sender_fuid != null) {
                            generator.writeObjectField("source.sender.fuid", sender_fuid.getFlashId());
                        }
                        final PlatformId2 sender_pid2 = sender1.getPid2();
                        if (sender_pid2 != null) {
                            generator.writeObjectField("source.sender.pid2", sender_pid2.getPlatformId2());
                        }
                    }
                    else {
                        generator.writeNullField("source.sender");
                    }
                }
                {
                    final Application application1 = source.getApplication();
                    if (application1 != null) {
                        final String application_name = application1.getName();
                        if (application_name != null) {
                            generator.writeObjectField("source.application.name", application_name);
                        }
                        final Version application_version = application1.getVersion();
                        if (application_version != null) {
                            generator.writeNumberField("source.application.version.majorVersion", application_version.getMajorVersion());
                            generator.writeNumberField("source.application.version.minorVersion", application_version.getMinorVersion());
                            generator.writeNumberField("source.application.version.revision", application_version.getRevision());
                            generator.writeNumberField("source.application.version.build", application_version.getBuild());
                            final VersionTag application_version_versionTag = application_version.getVersionTag();
                            if (application_version_versionTag != null) {
                                final VersionMeta application_version_versionTag_tagType = application_version_versionTag.getTagType();
                                if (application_version_versionTag_tagType != null) {
                                    // name() gives the declared enum constant name even if the
                                    // enum overrides toString.
                                    generator.writeObjectField("source.application.version.versionTag.tagType", application_version_versionTag_tagType.name());
                                }
                                // tagIndex is written even when tagType is null, so a tag can
                                // appear as only source.application.version.versionTag.tagIndex.
                                generator.writeNumberField("source.application.version.versionTag.tagIndex", application_version_versionTag.getTagIndex());
                            }
                            else {
                                generator.writeNullField("source.application.version.versionTag");
                            }
                        }
                        else {
                            generator.writeNullField("source.application.version");
                        }
                        final ApplicationType application_type = application1.getType();
                        if (application_type != null) {
                            // Like tagType, the application type is written by its enum constant
                            // name and is omitted when null.
                            generator.writeObjectField("source.application.type", application_type.name());
                        }
                    }
                    else {
                        generator.writeNullField("source.application");
                    }
                }
            }
            else {
                generator.writeNullField("source");
            }
            // Follows the same pattern as source, one level shallower. timestamp is written as a
            // number. tz goes through writeObjectField, so its JSON type follows whatever
            // getTimeZone returns.
            final TimeContext timeContext1 = log.getTimeContext();
            if (timeContext1 != null) {
                final Timestamp timeContext_timestamp = timeContext1.getTimestamp();
                if (timeContext_timestamp != null) {
                    generator.writeNumberField("timeContext.timestamp", timeContext_timestamp.getTimestamp());
                }
                final TimeZone timeContext_tz = timeContext1.getTz();
                if (timeContext_tz != null) {
                    generator.writeObjectField("timeContext.tz", timeContext_tz.getTimeZone());
                }
            }
            else {
                generator.writeNullField("timeContext");
            }
            final EventTagType tags1 = log.getTags();
            // The version block repeats the application version layout under the tags.version
            // prefix, including the null marker for a missing versionTag.
            if (tags1 != null) {
                {
                    final Version tags_version = tags1.getVersion();
                    if (tags_version != null) {
                        generator.writeNumberField("tags.version.majorVersion", tags_version.getMajorVersion());
                        generator.writeNumberField("tags.version.minorVersion", tags_version.getMinorVersion());
                        generator.writeNumberField("tags.version.revision", tags_version.getRevision());
                        generator.writeNumberField("tags.version.build", tags_version.getBuild());
                        final VersionTag tags_version_versionTag = tags_version.getVersionTag();
                        if (tags_version_versionTag != null) {
                            final VersionMeta tags_version_versionTag_tagType = tags_version_versionTag.getTagType();
                            if (tags_version_versionTag_tagType != null) {
                                generator.writeObjectField("tags.version.versionTag.tagType", tags_version_versionTag_tagType.name());
                            }
                            generator.writeNumberField("tags.version.versionTag.tagIndex", tags_version_versionTag.getTagIndex());
                        }
                        else {
                            generator.writeNullField("tags.version.versionTag");
                        }
                    }
                    else {
                        generator.writeNullField("tags.version");
                    }
                }
                // deprecated has no null check and is written whenever tags exists, so it appears
                // even when version and priority are both absent.
                generator.writeBooleanField("tags.deprecated", tags1.getDeprecated());
                final EventPriority tags_priority = tags1.getPriority();
                if (tags_priority != null) {
                    // priority is written only when its wrapper is non-null, so its absence leaves
                    // no tags.priority key.
                    generator.writeNumberField("tags.priority", tags_priority.getEventPriority());
                }
            }
            else {
                generator.writeNullField("tags");
            }
            // These four numbers are written on every call, between tags and widgetApp, whichever
            // objects above them were null.
            generator.writeNumberField("sequenceNumber", log.getSequenceNumber());
            generator.writeNumberField("screenId", log.getScreenId());
            generator.writeNumberField("spanX", log.getSpanX());
            generator.writeNumberField("spanY", log.getSpanY());
            // widgetApp uses the same Application layout as source.application but under its own
            // top-level prefix, so the two applications never share a key.
            final Application widgetApp1 = log.getWidgetApp();
            if (widgetApp1 != null) {
                final String widgetApp_name = widgetApp1.getName();
                if (widgetApp_name != null) {
                    generator.writeObjectField("widgetApp.name", widgetApp_name);
                }
                final Version widgetApp_version = widgetApp1.getVersion();
                if (widgetApp_version != null) {
                    generator.writeNumberField("widgetApp.version.majorVersion", widgetApp_version.getMajorVersion());
                    generator.writeNumberField("widgetApp.version.minorVersion", widgetApp_version.getMinorVersion());
                    generator.writeNumberField("widgetApp.version.revision", widgetApp_version.getRevision());
                    generator.writeNumberField("widgetApp.version.build", widgetApp_version.getBuild());
                    final VersionTag widgetApp_version_versionTag = widgetApp_version.getVersionTag();
                    if (widgetApp_version_versionTag != null) {
                        final VersionMeta widgetApp_version_versionTag_tagType = widgetApp_version_versionTag.getTagType();
                        if (widgetApp_version_versionTag_tagType != null) {
                            generator.writeObjectField("widgetApp.version.versionTag.tagType", widgetApp_version_versionTag_tagType.name());
                        }
                        generator.writeNumberField("widgetApp.version.versionTag.tagIndex", widgetApp_version_versionTag.getTagIndex());
                    }
                    else {
                        generator.writeNullField("widgetApp.version.versionTag");
                    }
                }
                else {
                    generator.writeNullField("widgetApp.version");
                }
                final ApplicationType widgetApp_type = widgetApp1.getType();
                if (widgetApp_type != null) {
                    generator.writeObjectField("widgetApp.type", widgetApp_type.name());
                }
            }
            else {
                generator.writeNullField("widgetApp");
            }
            // Closes the single top-level object. The flat format never opens a nested object or
            // array, so this is the only end call.
            generator.writeEndObject();
        }
    }
}
