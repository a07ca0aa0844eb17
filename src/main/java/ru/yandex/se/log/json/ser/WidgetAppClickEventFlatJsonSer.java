/*
 * Writes one WidgetAppClickEvent as a single flat JSON object to a Writer supplied by the caller,
 * using a generator from the shared LogJsonParser.JSON_FACTORY. Instead of nesting, each leaf's
 * key is its dotted path from the event root, such as "source.application.version.build", so the
 * output has only one level of fields. The method reads the event's getters in a fixed order. A
 * null composite part yields one null field named by its path, a null leaf is omitted, and number
 * and boolean fields are always written. The outer object is the only one opened, so there is a
 * single start/end pair.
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
import ru.yandex.se.log.WidgetAppClickEvent;
import ru.yandex.se.log.YandexUserId;

public class WidgetAppClickEventFlatJsonSer {
    /**
     * value and et must be non-null. Otherwise a NullPointerException is thrown after the opening
     * brace has already been handed to the generator.
     */
    public static void decode(WidgetAppClickEvent value, EventTypeEnum et, Writer w) throws IOException {
        // The try-with-resources block closes the generator even when a write fails midway.
        // Whether the Writer is closed too depends on the shared factory's configuration.
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jg.writeStartObject();
            jg.writeObjectField("type", et.toString());

            final ApplicationSource source = value.getSource();
            // A null source gives a single "source": null. A source whose sender and application
            // are both null gives "source.sender": null and "source.application": null instead.
            if (source != null) {

                final UserId sender = source.getSender();
                // A non-null sender whose six ids are all null contributes no keys at all. A null
                // sender, by contrast, contributes "source.sender": null.
                if (sender != null) {

                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // The dots are just characters in the key. The generator treats each
                        // dotted string as one ordinary field name.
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
                    jg.writeNullField("source.sender");
                }

                final Application application = source.getApplication();
                if (application != null) {

                    final String name = application.getName();
                    if (name != null) {
                        jg.writeObjectField("source.application.name", name);
                    }
                    final Version version = application.getVersion();
                    if (version != null) {

                        // Example: version 2.0.1 build 7 with no tag gives
                        // "source.application.version.majorVersion": 2, "...minorVersion": 0,
                        // "...revision": 1, "...build": 7, plus
                        // "source.application.version.versionTag": null.
                        jg.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        jg.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        jg.writeNumberField("source.application.version.revision", version.getRevision());
                        jg.writeNumberField("source.application.version.build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {

                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jg.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            jg.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            // The null marker uses the same path as the prefix of the keys it
                            // replaces. A given path therefore shows up either as a null field or
                            // as the prefix of its child keys, never both.
                            jg.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        jg.writeNullField("source.application.version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // "source.application.type" differs from the top-level "type" key that
                        // holds the event type, so both can exist in the one flat object.
                        jg.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    jg.writeNullField("source.application");
                }
            } else {
                jg.writeNullField("source");
            }

            final TimeContext timeContext = value.getTimeContext();
            if (timeContext != null) {

                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                jg.writeNullField("timeContext");
            }

            final EventTagType tags = value.getTags();
            if (tags != null) {

                // This mirrors the application version block under the "tags.version" prefix. The
                // two are separate copies, so a change to the version keys must be made in both.
                final Version version = tags.getVersion();
                if (version != null) {

                    jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    jg.writeNumberField("tags.version.revision", version.getRevision());
                    jg.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {

                        final VersionMeta tagType = versionTag.getTagType();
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
                // tags.deprecated is written whether it is true or false.
                jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                jg.writeNullField("tags");
            }

            {

                // The bare braces only scope locals. sequenceNumber is always written.
                jg.writeNumberField("sequenceNumber", value.getSequenceNumber());
            }

            {

                // A null packageName is left out rather than written as null.
                final String packageName = value.getPackageName();
                if (packageName != null) {
                    jg.writeObjectField("packageName", packageName);
                }
            }

            {

                // fromRecommended is always written, including when it is false.
                jg.writeBooleanField("fromRecommended", value.getFromRecommended());
            }
            // This closes the only object opened. Every key above was written directly into it.
            jg.writeEndObject();

        }
    }
}
