/*
 * Writes one WidgetAppClickEvent as a single nested JSON object to a Writer supplied by the
 * caller, using a generator from the shared LogJsonParser.JSON_FACTORY. It emits the same fields
 * as WidgetAppClickEventFlatJsonSer, but as nested objects instead of dotted keys. The static
 * method walks the getters depth-first, opening an object for each non-null composite part and
 * closing it before the next sibling. A null composite part becomes an explicit null field, a null
 * leaf is omitted, and number and boolean fields are always written. One difference from the flat
 * form: a present sender with no ids still appears as an empty object.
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

public class WidgetAppClickEventJsonSer {
    /**
     * The "type" field is taken from et rather than from the event. A null et or value throws
     * NullPointerException after the opening brace has been passed to the generator.
     */
    public static void decode(WidgetAppClickEvent value, EventTypeEnum et, Writer w) throws IOException {
        // The try-with-resources block closes the generator on every exit, including when a getter
        // throws partway. Whether w is closed as well depends on the shared factory's settings.
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jg.writeStartObject();
            jg.writeObjectField("type", et.toString());

            final ApplicationSource source = value.getSource();
            // Every writeObjectFieldStart in this method pairs with one writeEndObject on the same
            // branch. Dropping or adding one would put later fields into the wrong object or make
            // the generator throw.
            if (source != null) {
                jg.writeObjectFieldStart("source");

                final UserId sender = source.getSender();
                // If all six ids are null, a non-null sender still produces "sender": {}. Only a
                // null sender produces "sender": null.
                if (sender != null) {
                    jg.writeObjectFieldStart("sender");

                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each id wrapper is unwrapped, so the output holds the raw value rather
                        // than a nested object.
                        jg.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jg.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jg.writeObjectField("pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        jg.writeObjectField("did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jg.writeObjectField("fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jg.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("sender");
                }

                final Application application = source.getApplication();
                if (application != null) {
                    jg.writeObjectFieldStart("application");

                    final String name = application.getName();
                    if (name != null) {
                        jg.writeObjectField("name", name);
                    }
                    final Version version = application.getVersion();
                    if (version != null) {
                        jg.writeObjectFieldStart("version");

                        // The four numbers are always written; only versionTag may be null.
                        // Example: 3.1.0 build 12 with a null tag gives
                        // {"majorVersion":3,"minorVersion":1,"revision":0,"build":12,"versionTag":null}.
                        jg.writeNumberField("majorVersion", version.getMajorVersion());
                        jg.writeNumberField("minorVersion", version.getMinorVersion());
                        jg.writeNumberField("revision", version.getRevision());
                        jg.writeNumberField("build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");

                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enums are written by name(), so renaming a constant changes the
                                // output text.
                                jg.writeObjectField("tagType", tagType.name());
                            }
                            jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("versionTag");
                        }
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" is nested inside application, so it is separate from the
                        // top-level event "type".
                        jg.writeObjectField("type", type.name());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("application");
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("source");
            }

            final TimeContext timeContext = value.getTimeContext();
            if (timeContext != null) {
                jg.writeObjectFieldStart("timeContext");

                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jg.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("tz", tz.getTimeZone());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("timeContext");
            }

            final EventTagType tags = value.getTags();
            if (tags != null) {
                jg.writeObjectFieldStart("tags");

                // This is the same version layout as under application, written as a separate
                // copy. A format change has to be applied to both.
                final Version version = tags.getVersion();
                if (version != null) {
                    jg.writeObjectFieldStart("version");

                    jg.writeNumberField("majorVersion", version.getMajorVersion());
                    jg.writeNumberField("minorVersion", version.getMinorVersion());
                    jg.writeNumberField("revision", version.getRevision());
                    jg.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        jg.writeObjectFieldStart("versionTag");

                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            jg.writeObjectField("tagType", tagType.name());
                        }
                        jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("versionTag");
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("version");
                }
                // deprecated is written whether it is true or false.
                jg.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }

            {

                // The bare braces only scope locals. sequenceNumber is always written.
                jg.writeNumberField("sequenceNumber", value.getSequenceNumber());
            }

            {

                // A null packageName is omitted, unlike null composite parts, which get an
                // explicit null field.
                final String packageName = value.getPackageName();
                if (packageName != null) {
                    jg.writeObjectField("packageName", packageName);
                }
            }

            {

                // fromRecommended is always written, including when it is false.
                jg.writeBooleanField("fromRecommended", value.getFromRecommended());
            }
            // This closes the outer object. The try block then closes the generator, which
            // completes the output to w.
            jg.writeEndObject();

        }
    }
}
