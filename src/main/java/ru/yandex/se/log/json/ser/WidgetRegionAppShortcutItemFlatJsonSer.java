/*
 * Writes one WidgetRegionAppShortcutItem as a single flat JSON object through a Jackson generator
 * built from the shared LogJsonParser.JSON_FACTORY. Each nested value gets a dotted key such as
 * "source.sender.uuid" in place of a nested object. The only method walks source, timeContext and
 * tags in a fixed order and ends with the item's own scalar fields. A missing container becomes an
 * explicit null under its dotted path, while a missing leaf value is left out, so a reader can
 * tell an absent branch from a present but empty one.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetRegionAppShortcutItem;
import ru.yandex.se.log.YandexUserId;

public class WidgetRegionAppShortcutItemFlatJsonSer {

    /**
     * The event type comes from ete rather than from obj and is always the first key of the
     * object.
     */
    public static void decode(WidgetRegionAppShortcutItem obj, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator when the method ends, and closing it flushes the
        // buffered object to writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {

            jg.writeStartObject();

            jg.writeObjectField("type", ete.toString());

            ApplicationSource source = obj.getSource();
            
            if (source != null) {

            UserId sender = source.getSender();
            
            // If sender is present but every one of its ids is null, no source.sender key is
            // written at all; the explicit null below appears only when sender itself is missing.
            if (sender != null) {

            UniversalUserId uuid = sender.getUuid();

            if (uuid != null) {
                jg.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
            }

            YandexUserId yuid = sender.getYuid();

            if (yuid != null) {
                jg.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
            }

            PlatformId pid = sender.getPid();

            if (pid != null) {
                jg.writeObjectField("source.sender.pid", pid.getPlatformId());
            }

            DeviceId did = sender.getDid();

            if (did != null) {
                jg.writeObjectField("source.sender.did", did.getDeviceId());
            }

            FlashId fuid = sender.getFuid();

            if (fuid != null) {
                jg.writeObjectField("source.sender.fuid", fuid.getFlashId());
            }

            PlatformId2 pid2 = sender.getPid2();

            if (pid2 != null) {
                jg.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
            }
            } else {
                // Being in the else of the sender check, this null is written only when sender is
                // missing, and application is still processed afterwards.
                jg.writeNullField("source.sender");
            }

            Application application = source.getApplication();
            
            if (application != null) {

            String name = application.getName();

            if (name != null) {
                jg.writeObjectField("source.application.name", name);
            }

            Version version = application.getVersion();
            
            if (version != null) {

            jg.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());

            jg.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());

            jg.writeNumberField("source.application.version.revision", version.getRevision());

            jg.writeNumberField("source.application.version.build", version.getBuild());

            VersionTag versionTag = version.getVersionTag();
            
            if (versionTag != null) {

            VersionMeta tagType = versionTag.getTagType();

            // tagType is written by its enum name and dropped when null, but tagIndex below is
            // still written, so a versionTag can show up as its index alone.
            if (tagType != null) {
                jg.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
            }

            jg.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
            } else {
                jg.writeNullField("source.application.version.versionTag");
            }
            } else {
                jg.writeNullField("source.application.version");
            }

            ApplicationType type = application.getType();

            if (type != null) {
                jg.writeObjectField("source.application.type", type.name());
            }
            } else {
                jg.writeNullField("source.application");
            }
            } else {
                // A null source yields a single "source": null entry, and no sender or application
                // keys.
                jg.writeNullField("source");
            }

            TimeContext timeContext = obj.getTimeContext();
            
            // Both timestamp and tz are optional, so a timeContext whose two values are null
            // leaves no timeContext key in the output.
            if (timeContext != null) {

            Timestamp timestamp = timeContext.getTimestamp();

            if (timestamp != null) {
                jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
            }

            TimeZone tz = timeContext.getTz();

            if (tz != null) {
                jg.writeObjectField("timeContext.tz", tz.getTimeZone());
            }
            } else {
                jg.writeNullField("timeContext");
            }

            EventTagType tags = obj.getTags();
            
            if (tags != null) {

            // The tags branch repeats the version layout used for the application version, under
            // the tags.version prefix instead.
            Version version = tags.getVersion();
            
            if (version != null) {

            jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());

            jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());

            jg.writeNumberField("tags.version.revision", version.getRevision());

            jg.writeNumberField("tags.version.build", version.getBuild());

            VersionTag versionTag = version.getVersionTag();
            
            if (versionTag != null) {

            VersionMeta tagType = versionTag.getTagType();

            if (tagType != null) {
                jg.writeObjectField("tags.version.versionTag.tagType", tagType.name());
            }

            jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
            } else {
                jg.writeNullField("tags.version.versionTag");
            }
            } else {
                jg.writeNullField("tags.version");
            }

            // deprecated is written whenever tags exists, unlike priority, which is omitted when
            // null.
            jg.writeBooleanField("tags.deprecated", tags.getDeprecated());

            EventPriority priority = tags.getPriority();

            if (priority != null) {
                jg.writeNumberField("tags.priority", priority.getEventPriority());
            }
            } else {
                jg.writeNullField("tags");
            }

            // These three scalars close the object and are written whatever the branches above
            // produced.
            jg.writeNumberField("sequenceNumber", obj.getSequenceNumber());

            jg.writeNumberField("cityId", obj.getCityId());

            jg.writeBooleanField("isAutoRegion", obj.getIsAutoRegion());
            
            jg.writeEndObject();
        }
    }
}
