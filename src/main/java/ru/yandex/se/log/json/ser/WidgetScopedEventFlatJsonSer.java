/*
 * Writes one WidgetScopedEvent as a single flat JSON object via a generator from
 * LogJsonParser.JSON_FACTORY, using dotted keys such as "tags.version.build" in place of nested
 * objects. The source, timeContext and tags branches use the same layout as the flat widget region
 * serializer above. The event ends with sequenceNumber and then its scope and size enums. Missing
 * containers become explicit nulls under their dotted path, while missing leaves, scope and size
 * included, are left out.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetScopedEvent;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

public class WidgetScopedEventFlatJsonSer {

    /**
     * The event type comes from ete rather than from obj and is always the first key of the
     * object.
     */
    public static void decode(WidgetScopedEvent obj, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator when the method ends, and closing it flushes the
        // buffered object to writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {

            jg.writeStartObject();

            jg.writeObjectField("type", ete.toString());

            ApplicationSource source = obj.getSource();
            
            if (source != null) {

            UserId sender = source.getSender();
            
            // If sender is present but all six ids are null, no source.sender key is written,
            // which differs from the explicit null when sender is missing.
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

            // tagType is dropped when null, but tagIndex is still written, so a versionTag can
            // appear as its index alone.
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
            
            // timestamp and tz are each optional, so a timeContext with both null leaves no
            // timeContext key behind.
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

            Version version = tags.getVersion();
            
            // Same version layout as the application branch, under the tags.version prefix.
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

            // deprecated is written whenever tags exists, while priority is omitted when null.
            jg.writeBooleanField("tags.deprecated", tags.getDeprecated());

            EventPriority priority = tags.getPriority();

            if (priority != null) {
                jg.writeNumberField("tags.priority", priority.getEventPriority());
            }
            } else {
                jg.writeNullField("tags");
            }

            // sequenceNumber is always written; the scope and size enums that follow are written
            // by name() only when present.
            jg.writeNumberField("sequenceNumber", obj.getSequenceNumber());

            ScopeType scope = obj.getScope();

            if (scope != null) {
                jg.writeObjectField("scope", scope.name());
            }

            // Written by name after scope, so a null size leaves scope as the last key before the
            // object closes.
            WidgetSize size = obj.getSize();

            if (size != null) {
                jg.writeObjectField("size", size.name());
            }

            jg.writeEndObject();
        }
    }
}
