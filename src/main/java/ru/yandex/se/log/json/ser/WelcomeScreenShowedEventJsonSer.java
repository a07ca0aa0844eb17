/*
 * Writes one WelcomeScreenShowedEvent as a single nested JSON object to a Writer supplied by the
 * caller, using a generator made by the shared LogJsonParser.JSON_FACTORY. The static method walks
 * the event's getters depth-first. For each non-null composite part (source, sender, application,
 * version, versionTag, timeContext, tags) it opens a JSON object and closes it before moving to
 * the next sibling. A null composite part becomes an explicit null field, while a null leaf value
 * is left out entirely. Number and boolean fields are written unconditionally, and enum values are
 * written by their constant name.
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
import ru.yandex.se.log.WelcomeScreenShowedEvent;
import ru.yandex.se.log.YandexUserId;

public class WelcomeScreenShowedEventJsonSer {
    /**
     * The event type comes from the et argument, not from the event, so "type" holds whatever the
     * caller passes. A null et or value throws NullPointerException partway through, after the
     * opening brace has already gone to the generator.
     */
    public static void decode(WelcomeScreenShowedEvent value, EventTypeEnum et, Writer w) throws IOException {
        // The try-with-resources block closes the generator on every exit, including when a getter
        // or a write throws midway. Whether the Writer is closed as well depends on how the shared
        // factory is configured.
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jg.writeStartObject();
            jg.writeObjectField("type", et.toString());

            final ApplicationSource source = value.getSource();
            // A missing source is written as "source": null rather than omitted, so an absent
            // source stays distinguishable from a present one.
            if (source != null) {
                // Each writeObjectFieldStart here is matched by exactly one writeEndObject on the
                // same branch. Without that pairing, later field names would land in the wrong
                // object, or the generator would throw because it is not in an object context.
                jg.writeObjectFieldStart("source");

                final UserId sender = source.getSender();
                // The identifier leaves are optional. A sender whose six ids are all null still
                // produces "sender": {}, an empty object, whereas only a null sender produces
                // "sender": null.
                if (sender != null) {
                    jg.writeObjectFieldStart("sender");

                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each id wrapper is unwrapped to its inner value, so the output holds the
                        // raw id rather than a nested object.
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
                        // The four version numbers are always written; only the tag can be absent.
                        // For example, version 1.2.3 build 45 with no tag gives
                        // {"majorVersion":1,"minorVersion":2,"revision":3,"build":45,"versionTag":null}.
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
                                // Enums go out by name(), so renaming a constant changes the
                                // emitted text.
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
                        // This "type" sits inside the application object, so it does not collide
                        // with the top-level event "type" written first.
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

                // This block repeats the application version layout above as a separate copy, so
                // any change to the version format has to be made in both places.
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

                // The bare braces only scope locals. sequenceNumber is written unconditionally.
                jg.writeNumberField("sequenceNumber", value.getSequenceNumber());
            }

            {

                // A null scope is omitted, unlike the composite parts above, which get an explicit
                // null.
                final ScopeType scope = value.getScope();
                if (scope != null) {
                    jg.writeObjectField("scope", scope.name());
                }
            }
            // This closes the outer object. Closing the generator afterwards finishes the output
            // to w.
            jg.writeEndObject();

        }
    }
}
