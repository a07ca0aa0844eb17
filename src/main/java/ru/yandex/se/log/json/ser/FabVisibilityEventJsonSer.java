/*
 * Writes one FabVisibilityEvent to a Writer as a nested JSON object that mirrors the event's
 * structure: source, timeContext and tags each become child objects, followed by sequenceNumber,
 * scope and visible, with the type string first. It uses the same null rules as the flat form: a
 * missing container is written as a null field under its own key, while a missing leaf is left
 * out. Each writeObjectFieldStart is paired with a writeEndObject inside the same non-null branch,
 * so the open-object depth is back at the root before the final close.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FabVisibilityEvent;
import ru.yandex.se.log.LogJsonParser;

public class FabVisibilityEventJsonSer {

    /**
     * _event and _ete are dereferenced without checks and must be non-null. Output is written
     * straight into _w as the generator proceeds.
     */
    public static void decode(final FabVisibilityEvent _event, final EventTypeEnum _ete, final Writer _w) throws IOException {
        // Closing the generator through try-with-resources pushes its buffered text to _w on every
        // exit, including when an exception stops the object partway.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(_w)) {
            gen.writeStartObject();
            gen.writeObjectField("type", _ete.toString());

            final ApplicationSource _source = _event.getSource();
            // Example: a source whose sender holds only uuid "u1" and whose application is null
            // produces "source":{"sender":{"uuid":"u1"},"application":null}.
            if (_source != null) {
                gen.writeObjectFieldStart("source");

                final ru.yandex.se.log.UserId _sourceSender = _source.getSender();
                if (_sourceSender != null) {
                    // Up to the matching writeEndObject, keys belong to the sender object, so they
                    // drop the "source.sender." prefix that the flat form uses.
                    gen.writeObjectFieldStart("sender");

                    final ru.yandex.se.log.UniversalUserId universalUserId = _sourceSender.getUuid();
                    if (universalUserId != null) {
                        // writeObjectField lets each id's JSON type follow the runtime value the
                        // getter returns. Absent ids are omitted, not written as null.
                        gen.writeObjectField("uuid", universalUserId.getUniversalUserId());
                    }

                    final ru.yandex.se.log.YandexUserId yandexUserId = _sourceSender.getYuid();
                    if (yandexUserId != null) {
                        gen.writeObjectField("yuid", yandexUserId.getYandexUserId());
                    }

                    final ru.yandex.se.log.PlatformId platformId = _sourceSender.getPid();
                    if (platformId != null) {
                        gen.writeObjectField("pid", platformId.getPlatformId());
                    }

                    final ru.yandex.se.log.DeviceId deviceId = _sourceSender.getDid();
                    if (deviceId != null) {
                        gen.writeObjectField("did", deviceId.getDeviceId());
                    }

                    final ru.yandex.se.log.FlashId flashId = _sourceSender.getFuid();
                    if (flashId != null) {
                        gen.writeObjectField("fuid", flashId.getFlashId());
                    }

                    final ru.yandex.se.log.PlatformId2 platformId2 = _sourceSender.getPid2();
                    if (platformId2 != null) {
                        gen.writeObjectField("pid2", platformId2.getPlatformId2());
                    }

                    // If this close is moved or removed, the following "application" key is
                    // written inside sender instead of source.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }

                final ru.yandex.se.log.Application _application = _source.getApplication();
                if (_application != null) {
                    gen.writeObjectFieldStart("application");

                    final String name = _application.getName();
                    if (name != null) {
                        gen.writeObjectField("name", name);
                    }

                    final ru.yandex.se.log.Version version = _application.getVersion();
                    if (version != null) {
                        // The four numbers are written whenever a version exists; only the version
                        // and its tag are null-checked.
                        gen.writeObjectFieldStart("version");
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                        gen.writeNumberField("revision", version.getRevision());
                        gen.writeNumberField("build", version.getBuild());

                        final ru.yandex.se.log.VersionTag _versionTag = version.getVersionTag();
                        if (_versionTag != null) {
                            // tagType, written by enum constant name, is optional, but tagIndex is
                            // written whenever the tag object exists.
                            gen.writeObjectFieldStart("versionTag");

                            final ru.yandex.se.log.VersionMeta tagType = _versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("tagType", tagType.name());
                            }

                            gen.writeNumberField("tagIndex", _versionTag.getTagIndex());

                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }

                        // Closes version. The close at the end of this branch then closes
                        // application, and the one after it closes source, in reverse order of
                        // opening.
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }

                    final ru.yandex.se.log.ApplicationType applicationType = _application.getType();
                    if (applicationType != null) {
                        gen.writeObjectField("type", applicationType.name());
                    }

                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }

                // Ends source only on the branch that opened it. The null branch writes a single
                // null field and opens nothing.
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }

            final ru.yandex.se.log.TimeContext _timeContext = _event.getTimeContext();
            if (_timeContext != null) {
                // Same pattern: a null timeContext gives "timeContext":null, while a null
                // timestamp or tz is simply left out of the child object.
                gen.writeObjectFieldStart("timeContext");

                final ru.yandex.se.log.Timestamp timestamp = _timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                final ru.yandex.se.log.TimeZone tz = _timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }

            final ru.yandex.se.log.EventTagType _tags = _event.getTags();
            if (_tags != null) {
                gen.writeObjectFieldStart("tags");

                // The tags version uses the same layout as the application version, so changing
                // one block without the other makes the two version objects differ in shape.
                final ru.yandex.se.log.Version version = _tags.getVersion();
                if (version != null) {
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                    gen.writeNumberField("revision", version.getRevision());
                    gen.writeNumberField("build", version.getBuild());

                    final ru.yandex.se.log.VersionTag _versionTag = version.getVersionTag();
                    if (_versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");

                        final ru.yandex.se.log.VersionMeta tagType = _versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tagType", tagType.name());
                        }

                        gen.writeNumberField("tagIndex", _versionTag.getTagIndex());

                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }

                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }

                // deprecated is always present inside a non-null tags object, while priority
                // appears only when set.
                gen.writeBooleanField("deprecated", _tags.getDeprecated());

                final ru.yandex.se.log.EventPriority eventPriority = _tags.getPriority();
                if (eventPriority != null) {
                    gen.writeNumberField("priority", eventPriority.getEventPriority());
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber and visible are always emitted at the root. scope is the only
            // optional top-level value and is written by enum constant name.
            gen.writeNumberField("sequenceNumber", _event.getSequenceNumber());

            final ru.yandex.se.log.ScopeType _scope = _event.getScope();
            if (_scope != null) {
                gen.writeObjectField("scope", _scope.name());
            }

            gen.writeBooleanField("visible", _event.getVisible());

            // Closes the root object opened at the start, which must be the last write before the
            // generator is closed.
            gen.writeEndObject();
        }
    }

}
