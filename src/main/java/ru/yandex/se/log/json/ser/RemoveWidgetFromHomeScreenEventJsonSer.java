/*
 * Writes one RemoveWidgetFromHomeScreenEvent as a nested JSON object that mirrors its object tree:
 * type, source, timeContext, tags, sequenceNumber, screenId, spanX, spanY and widgetApp, in that
 * order. The static decode method descends depth first. For each non-null sub-object it calls
 * writeObjectFieldStart, writes the children, then calls writeEndObject, so the generator's
 * nesting matches the Java nesting. A null sub-object becomes an explicit JSON null under its own
 * name, while a null leaf is left out entirely. Output goes to the caller's writer through a
 * generator from LogJsonParser's shared factory.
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
public class RemoveWidgetFromHomeScreenEventJsonSer {
    /**
     * Emits exactly one JSON object per call, with ete's toString as the "type" value, so ete must
     * be non-null. IOExceptions from the generator or writer propagate, and a failure can leave a
     * partly written object in the writer.
     */
    public static void decode(RemoveWidgetFromHomeScreenEvent log, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator on every exit, including when a write throws
        // partway through a nested object.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // This top-level "type" does not clash with the application "type" fields, because
            // those are written inside their own nested objects.
            generator.writeObjectField("type", ete.toString());
            final UiSource source = log.getSource();
            // For example, a source with only a sender whose uuid is "u" yields
            // {"source":{"sender":{"uuid":"u"},"application":null}}. A null source yields
            // "source": null and skips the whole block.
            if (source != null) {
                generator.writeObjectFieldStart("source");
                {
                    final UserId sender1 = source.getSender();
                    if (sender1 != null) {
                        // Every start call here is paired with the end call below before the
                        // application block begins. Without that pairing, application would be
                        // written inside sender.
                        generator.writeObjectFieldStart("sender");
                        final UniversalUserId sender_uuid = sender1.getUuid();
                        if (sender_uuid != null) {
                            // Each identifier is written only when its wrapper is non-null. A
                            // missing identifier leaves no key at all, unlike a missing sender,
                            // which is written as null.
                            generator.writeObjectField("uuid", sender_uuid.getUniversalUserId());
                        }
                        final YandexUserId sender_yuid = sender1.getYuid();
                        if (sender_yuid != null) {
                            generator.writeObjectField("yuid", sender_yuid.getYandexUserId());
                        }
                        final PlatformId sender_pid = sender1.getPid();
                        if (sender_pid != null) {
                            generator.writeObjectField("pid", sender_pid.getPlatformId());
                        }
                        final DeviceId sender_did = sender1.getDid();
                        if (sender_did != null) {
                            generator.writeObjectField("did", sender_did.getDeviceId());
                        }
                        final FlashId sender_fuid = sender1.getFuid();
                        if (sender_fuid != null) {
                            generator.writeObjectField("fuid", sender_fuid.getFlashId());
                        }
                        final PlatformId2 sender_pid2 = sender1.getPid2();
                        if (sender_pid2 != null) {
                            generator.writeObjectField("pid2", sender_pid2.getPlatformId2());
                        }
                        generator.writeEndObject();
                    }
                    else {
                        generator.writeNullField("sender");
                    }
                }
                {
                    final Application application1 = source.getApplication();
                    if (application1 != null) {
                        generator.writeObjectFieldStart("application");
                        final String application_name = application1.getName();
                        if (application_name != null) {
                            generator.writeObjectField("name", application_name);
                        }
                        final Version application_version = application1.getVersion();
                        if (application_version != null) {
                            generator.writeObjectFieldStart("version");
                            generator.writeNumberField("majorVersion", application_version.getMajorVersion());
                            generator.writeNumberField("minorVersion", application_version.getMinorVersion());
                            generator.writeNumberField("revision", application_version.getRevision());
                            generator.writeNumberField("build", application_version.getBuild());
                            final VersionTag application_version_versionTag = application_version.getVersionTag();
                            if (application_version_versionTag != null) {
                                generator.writeObjectFieldStart("versionTag");
                                final VersionMeta application_version_versionTag_tagType = application_version_versionTag.getTagType();
                                if (application_version_versionTag_tagType != null) {
                                    // name() gives the declared enum constant name even if the
                                    // enum overrides toString.
                                    generator.writeObjectField("tagType", application_version_versionTag_tagType.name());
                                }
                                // tagIndex is written even when tagType is null, so a versionTag
                                // object can hold tagIndex alone.
                                generator.writeNumberField("tagIndex", application_version_versionTag.getTagIndex());
                                // Closes versionTag. The next end call closes version, and the one
                                // after the type field closes application. The order must mirror
                                // the start calls exactly.
                                generator.writeEndObject();
                            }
                            else {
                                generator.writeNullField("versionTag");
                            }
                            generator.writeEndObject();
                        }
                        else {
                            generator.writeNullField("version");
                        }
                        final ApplicationType application_type = application1.getType();
                        if (application_type != null) {
                            // The application type is written by its enum constant name and is
                            // omitted when null.
                            generator.writeObjectField("type", application_type.name());
                        }
                        generator.writeEndObject();
                    }
                    else {
                        generator.writeNullField("application");
                    }
                }
                // Closes source, and must come after both the sender and application blocks so
                // that each of them stays nested inside it.
                generator.writeEndObject();
            }
            else {
                generator.writeNullField("source");
            }
            final TimeContext timeContext1 = log.getTimeContext();
            if (timeContext1 != null) {
                // Follows the same pattern as source. timestamp is written as a number, and tz's
                // JSON type follows whatever getTimeZone returns.
                generator.writeObjectFieldStart("timeContext");
                final Timestamp timeContext_timestamp = timeContext1.getTimestamp();
                if (timeContext_timestamp != null) {
                    generator.writeNumberField("timestamp", timeContext_timestamp.getTimestamp());
                }
                final TimeZone timeContext_tz = timeContext1.getTz();
                if (timeContext_tz != null) {
                    generator.writeObjectField("tz", timeContext_tz.getTimeZone());
                }
                generator.writeEndObject();
            }
            else {
                generator.writeNullField("timeContext");
            }
            final EventTagType tags1 = log.getTags();
            if (tags1 != null) {
                // The version block inside tags repeats the application version layout, including
                // the null marker for a missing versionTag.
                generator.writeObjectFieldStart("tags");
                {
                    final Version tags_version = tags1.getVersion();
                    if (tags_version != null) {
                        generator.writeObjectFieldStart("version");
                        generator.writeNumberField("majorVersion", tags_version.getMajorVersion());
                        generator.writeNumberField("minorVersion", tags_version.getMinorVersion());
                        generator.writeNumberField("revision", tags_version.getRevision());
                        generator.writeNumberField("build", tags_version.getBuild());
                        final VersionTag tags_version_versionTag = tags_version.getVersionTag();
                        if (tags_version_versionTag != null) {
                            generator.writeObjectFieldStart("versionTag");
                            final VersionMeta tags_version_versionTag_tagType = tags_version_versionTag.getTagType();
                            if (tags_version_versionTag_tagType != null) {
                                generator.writeObjectField("tagType", tags_version_versionTag_tagType.name());
                            }
                            generator.writeNumberField("tagIndex", tags_version_versionTag.getTagIndex());
                            generator.writeEndObject();
                        }
                        else {
                            generator.writeNullField("versionTag");
                        }
                        generator.writeEndObject();
                    }
                    else {
                        generator.writeNullField("version");
                    }
                }
                // deprecated has no null check and is written whenever tags exists, even when
                // version and priority are absent.
                generator.writeBooleanField("deprecated", tags1.getDeprecated());
                final EventPriority tags_priority = tags1.getPriority();
                if (tags_priority != null) {
                    generator.writeNumberField("priority", tags_priority.getEventPriority());
                }
                // Closes tags, after the optional priority, so that priority stays inside the tags
                // object.
                generator.writeEndObject();
            }
            else {
                generator.writeNullField("tags");
            }
            // These four numbers sit at the top level and are written on every call, whichever
            // objects above them were null.
            generator.writeNumberField("sequenceNumber", log.getSequenceNumber());
            generator.writeNumberField("screenId", log.getScreenId());
            generator.writeNumberField("spanX", log.getSpanX());
            generator.writeNumberField("spanY", log.getSpanY());
            final Application widgetApp1 = log.getWidgetApp();
            if (widgetApp1 != null) {
                // widgetApp is its own top-level object with the same layout as
                // source.application, so the two never share a key.
                generator.writeObjectFieldStart("widgetApp");
                final String widgetApp_name = widgetApp1.getName();
                if (widgetApp_name != null) {
                    generator.writeObjectField("name", widgetApp_name);
                }
                final Version widgetApp_version = widgetApp1.getVersion();
                if (widgetApp_version != null) {
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", widgetApp_version.getMajorVersion());
                    generator.writeNumberField("minorVersion", widgetApp_version.getMinorVersion());
                    generator.writeNumberField("revision", widgetApp_version.getRevision());
                    generator.writeNumberField("build", widgetApp_version.getBuild());
                    final VersionTag widgetApp_version_versionTag = widgetApp_version.getVersionTag();
                    if (widgetApp_version_versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        final VersionMeta widgetApp_version_versionTag_tagType = widgetApp_version_versionTag.getTagType();
                        if (widgetApp_version_versionTag_tagType != null) {
                            generator.writeObjectField("tagType", widgetApp_version_versionTag_tagType.name());
                        }
                        generator.writeNumberField("tagIndex", widgetApp_version_versionTag.getTagIndex());
                        generator.writeEndObject();
                    }
                    else {
                        generator.writeNullField("versionTag");
                    }
                    generator.writeEndObject();
                }
                else {
                    generator.writeNullField("version");
                }
                final ApplicationType widgetApp_type = widgetApp1.getType();
                if (widgetApp_type != null) {
                    generator.writeObjectField("type", widgetApp_type.name());
                }
                // Closes widgetApp. Each start call opened under it has already been closed by
                // this point.
                generator.writeEndObject();
            }
            else {
                generator.writeNullField("widgetApp");
            }
            // Closes the top-level object opened at the start. Every nested start call in this
            // method has a matching end call inside its own branch.
            generator.writeEndObject();
        }
    }
}
