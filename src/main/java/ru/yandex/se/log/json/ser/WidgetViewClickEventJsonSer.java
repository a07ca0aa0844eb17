/*
 * Writes one WidgetViewClickEvent to a Writer as a nested JSON object that mirrors the event's
 * structure: source holds sender and application, application holds version, and version holds
 * versionTag. The method descends the event in a fixed order (type, source, timeContext, tags,
 * sequenceNumber, scope, size, element), opening a JSON object for each present container and
 * closing it before moving to the next sibling. An absent container becomes an explicit null under
 * its own key, while an absent leaf is omitted. Each call makes and closes its own generator and
 * keeps no state.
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
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiElement;
import ru.yandex.se.log.WidgetViewClickEvent;
import ru.yandex.se.log.YandexUserId;

public class WidgetViewClickEventJsonSer {

    /**
     * event and eventType are dereferenced without checks and must be non-null; all deeper parts
     * of the event may be null.
     */
    public static void decode(WidgetViewClickEvent event, EventTypeEnum eventType, Writer w) throws IOException {

        // The generator is closed when the block ends, even on an exception, which writes its
        // buffer to w; an exception midway leaves an unfinished object in w.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {

            jgen.writeStartObject();

            jgen.writeObjectField("type", eventType.toString());

            final ApplicationSource source = event.getSource();
            if (source != null) {
                // Each writeObjectFieldStart here is paired with a writeEndObject inside the same
                // branch; dropping or moving one would put the following keys into the wrong
                // object.
                jgen.writeObjectFieldStart("source");
                final UserId sender = source.getSender();
                // Trace: a sender with only uuid set produces "sender":{"uuid":...}, while a null
                // sender produces "sender":null inside source.
                if (sender != null) {
                    jgen.writeObjectFieldStart("sender");
                    final UniversalUserId uuid = sender.getUuid();
                    // Leaf identifiers are omitted when null, so a sender with no ids still yields
                    // "sender":{} rather than null.
                    if (uuid != null) jgen.writeObjectField("uuid", uuid.getUniversalUserId());
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) jgen.writeObjectField("yuid", yuid.getYandexUserId());
                    final PlatformId pid = sender.getPid();
                    if (pid != null) jgen.writeObjectField("pid", pid.getPlatformId());
                    final DeviceId did = sender.getDid();
                    if (did != null) jgen.writeObjectField("did", did.getDeviceId());
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) jgen.writeObjectField("fuid", fuid.getFlashId());
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) jgen.writeObjectField("pid2", pid2.getPlatformId2());
                    // Ending sender here makes application a sibling inside source rather than a
                    // child of sender.
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("sender");
                }
                final Application application = source.getApplication();
                if (application != null) {
                    jgen.writeObjectFieldStart("application");
                    final String name = application.getName();
                    if (name != null) jgen.writeObjectField("name", name);
                    final Version version = application.getVersion();
                    if (version != null) {
                        jgen.writeObjectFieldStart("version");
                        jgen.writeNumberField("majorVersion", version.getMajorVersion());
                        jgen.writeNumberField("minorVersion", version.getMinorVersion());
                        jgen.writeNumberField("revision", version.getRevision());
                        jgen.writeNumberField("build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jgen.writeObjectFieldStart("versionTag");
                            final VersionMeta tagType = versionTag.getTagType();
                            // Enums are written by name(), and tagIndex is written even if tagType
                            // is null.
                            if (tagType != null) jgen.writeObjectField("tagType", tagType.name());
                            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("versionTag");
                        }
                        // Closes version, so the type field below belongs to application.
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) jgen.writeObjectField("type", type.name());
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("application");
                }
                // Closes source, returning to the top-level object before timeContext is written.
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("source");
            }

            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                // A timeContext with neither timestamp nor tz still produces an empty object
                // "timeContext":{} rather than null.
                jgen.writeObjectFieldStart("timeContext");
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) jgen.writeNumberField("timestamp", timestamp.getTimestamp());
                final TimeZone tz = timeContext.getTz();
                if (tz != null) jgen.writeObjectField("tz", tz.getTimeZone());
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("timeContext");
            }

            final EventTagType tags = event.getTags();
            if (tags != null) {
                // The tags block repeats the version layout used under application, here placed
                // directly under tags.
                jgen.writeObjectFieldStart("tags");
                final Version version = tags.getVersion();
                if (version != null) {
                    jgen.writeObjectFieldStart("version");
                    jgen.writeNumberField("majorVersion", version.getMajorVersion());
                    jgen.writeNumberField("minorVersion", version.getMinorVersion());
                    jgen.writeNumberField("revision", version.getRevision());
                    jgen.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        jgen.writeObjectFieldStart("versionTag");
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) jgen.writeObjectField("tagType", tagType.name());
                        jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("versionTag");
                    }
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("version");
                }
                // deprecated has no null check and is written whenever tags exists, while priority
                // is omitted when null.
                jgen.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) jgen.writeNumberField("priority", priority.getEventPriority());
                // Closes tags so the remaining scalar fields land in the top-level object.
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("tags");
            }

            // sequenceNumber has no null check, so it appears in every object this method
            // completes.
            jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // scope, size and element are written as enum names and omitted when null instead of
            // being written as null.
            final ScopeType scope = event.getScope();
            if (scope != null) jgen.writeObjectField("scope", scope.name());

            final WidgetSize size = event.getSize();
            if (size != null) jgen.writeObjectField("size", size.name());

            final WidgetUiElement element = event.getElement();
            if (element != null) jgen.writeObjectField("element", element.name());

            // Closes the top-level object; each nested object opened above has already been closed
            // in its own branch, so the braces balance.
            jgen.writeEndObject();
        }
    }

}
