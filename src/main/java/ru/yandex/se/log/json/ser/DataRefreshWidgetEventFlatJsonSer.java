/*
 * Writes one DataRefreshWidgetEvent to a caller-supplied Writer as a flat JSON object: each leaf
 * gets a dotted path key such as "source.application.version.build", and every key sits at the top
 * level. The method walks source (sender, then application), timeContext and tags with the same
 * presence checks and order as DataRefreshWidgetEventJsonSer. It then appends sequenceNumber,
 * scope, size and automatically. A missing group is written as a null under its path prefix, for
 * example "source.sender": null, while a missing leaf produces no key. No child objects are
 * opened, so only the outer writeStartObject and writeEndObject must balance.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DataRefreshWidgetEvent;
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
import ru.yandex.se.log.YandexUserId;

public class DataRefreshWidgetEventFlatJsonSer
{
    /**
     * The type key comes first and holds eventType's toString form, not a value read from the
     * event. Key order follows statement order.
     */
    public static void decode(final DataRefreshWidgetEvent event, final EventTypeEnum eventType, final Writer writer) throws IOException {
        // Closing the generator in try-with-resources on any exit pushes its buffered text out to
        // the writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", eventType.toString());

            final ApplicationSource source = event.getSource();
            // A present source gets no key of its own. It shows up only through the
            // "source."-prefixed keys written below.
            if (source != null) {

                final UserId sender = source.getSender();
                if (sender != null) {

                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // For example, a sender holding only a uuid yields the single key
                        // "source.sender.uuid". The other five identifiers are skipped, not
                        // written as null.
                        jg.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jg.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jg.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        jg.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jg.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jg.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }

                } else {
                    // A present sender only ever produces deeper keys, so this null is the one
                    // marker that the sender itself was absent, as opposed to present with no
                    // identifiers.
                    jg.writeNullField("source.sender");
                }

                final Application application = source.getApplication();
                if (application != null) {

                    final String n = application.getName();
                    if (n != null) {
                        jg.writeObjectField("source.application.name", n);
                    }

                    final Version version2 = application.getVersion();
                    if (version2 != null) {

                        // The application version is held in version2 to keep it apart from the
                        // tags version below. Both versions are flattened with the same four
                        // number keys under different prefixes, and each number is written
                        // unconditionally once its version exists.
                        jg.writeNumberField("source.application.version.majorVersion", version2.getMajorVersion());
                        jg.writeNumberField("source.application.version.minorVersion", version2.getMinorVersion());
                        jg.writeNumberField("source.application.version.revision", version2.getRevision());
                        jg.writeNumberField("source.application.version.build", version2.getBuild());

                        final VersionTag versionTag = version2.getVersionTag();
                        if (versionTag != null) {

                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // The tag type is written as its enum constant name. tagIndex
                                // below is written even when tagType is absent.
                                jg.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            jg.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());

                        } else {
                            // A present versionTag leaves keys only under
                            // "source.application.version.versionTag.", so this null marks its
                            // absence.
                            jg.writeNullField("source.application.version.versionTag");
                        }

                    } else {
                        jg.writeNullField("source.application.version");
                    }

                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // This is the application's type, written by enum name under
                        // "source.application.type". It is separate from the top-level "type" key
                        // taken from eventType.
                        jg.writeObjectField("source.application.type", type.name());
                    }

                } else {
                    jg.writeNullField("source.application");
                }

            } else {
                jg.writeNullField("source");
            }

            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {

                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp is written as a JSON number. tz goes through writeObjectField, so
                    // its JSON form depends on what getTimeZone returns.
                    jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                }

            } else {
                jg.writeNullField("timeContext");
            }

            final EventTagType tags = event.getTags();
            if (tags != null) {

                final Version version = tags.getVersion();
                if (version != null) {

                    jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    jg.writeNumberField("tags.version.revision", version.getRevision());
                    jg.writeNumberField("tags.version.build", version.getBuild());

                    final VersionTag versionTag2 = version.getVersionTag();
                    if (versionTag2 != null) {

                        final VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            // The same tag rules apply as under the application: tagType is
                            // written by name and only when present, while tagIndex is always
                            // written.
                            jg.writeObjectField("tags.version.versionTag.tagType", tagType2.name());
                        }
                        jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag2.getTagIndex());

                    } else {
                        jg.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jg.writeNullField("tags.version");
                }

                // deprecated is written whenever tags exist, while priority below is skipped when
                // absent.
                jg.writeBooleanField("tags.deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                jg.writeNullField("tags");
            }

            // sequenceNumber and automatically are always written, as a number and a boolean.
            // scope and size are written by enum name, and only when present.
            jg.writeNumberField("sequenceNumber", event.getSequenceNumber());

            final ScopeType scope = event.getScope();
            if (scope != null) {
                jg.writeObjectField("scope", scope.name());
            }

            final WidgetSize size = event.getSize();
            if (size != null) {
                jg.writeObjectField("size", size.name());
            }

            jg.writeBooleanField("automatically", event.getAutomatically());

            jg.writeEndObject();
        }
    }
}
