/*
 * Writes one FabVisibilityEvent to a Writer as a single flat JSON object, where nested data is
 * spelled out as dotted keys such as "source.sender.uuid" rather than as nested objects. It walks
 * the event's source, time context and tags in a fixed order, then writes the sequence number,
 * scope and visibility flag, with the event type string always first. A missing intermediate
 * object becomes one null field named by its path, while a missing leaf value is left out
 * entirely, so readers must treat absent keys and null keys differently.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FabVisibilityEvent;
import ru.yandex.se.log.LogJsonParser;

public class FabVisibilityEventFlatJsonSer {

    /**
     * _event and _ete are dereferenced without checks and must be non-null. JSON text goes
     * straight into _w as each field is written, and key order in the output follows the order of
     * the calls below.
     */
    public static void decode(final FabVisibilityEvent _event, final EventTypeEnum _ete, final Writer _w) throws IOException {
        // Try-with-resources closes the generator on every exit, including an exception, and
        // closing pushes its buffered text into _w.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(_w)) {
            gen.writeStartObject();
            // The type is written with the enum's toString, not name() as the scope and tag enums
            // below are, so readers must match whatever toString returns.
            gen.writeObjectField("type", _ete.toString());

            final ApplicationSource _source = _event.getSource();
            // Example: a source whose sender holds only uuid "u1" and whose application is null
            // yields "source.sender.uuid":"u1" and "source.application":null, with no keys for
            // yuid, pid, did, fuid or pid2.
            if (_source != null) {

                final ru.yandex.se.log.UserId _sourceSender = _source.getSender();
                if (_sourceSender != null) {

                    final ru.yandex.se.log.UniversalUserId universalUserId = _sourceSender.getUuid();
                    if (universalUserId != null) {
                        // Each sender id goes through writeObjectField, so its JSON type follows
                        // the runtime value the getter returns. Null ids are skipped rather than
                        // written as null.
                        gen.writeObjectField("source.sender.uuid", universalUserId.getUniversalUserId());
                    }

                    final ru.yandex.se.log.YandexUserId yandexUserId = _sourceSender.getYuid();
                    if (yandexUserId != null) {
                        gen.writeObjectField("source.sender.yuid", yandexUserId.getYandexUserId());
                    }

                    final ru.yandex.se.log.PlatformId platformId = _sourceSender.getPid();
                    if (platformId != null) {
                        gen.writeObjectField("source.sender.pid", platformId.getPlatformId());
                    }

                    final ru.yandex.se.log.DeviceId deviceId = _sourceSender.getDid();
                    if (deviceId != null) {
                        gen.writeObjectField("source.sender.did", deviceId.getDeviceId());
                    }

                    final ru.yandex.se.log.FlashId flashId = _sourceSender.getFuid();
                    if (flashId != null) {
                        gen.writeObjectField("source.sender.fuid", flashId.getFlashId());
                    }

                    final ru.yandex.se.log.PlatformId2 platformId2 = _sourceSender.getPid2();
                    if (platformId2 != null) {
                        gen.writeObjectField("source.sender.pid2", platformId2.getPlatformId2());
                    }

                } else {
                    // A null sender is recorded as one null under the parent path, so no
                    // "source.sender.*" keys appear beside it. A sender that exists but has no ids
                    // leaves no key at all.
                    gen.writeNullField("source.sender");
                }

                final ru.yandex.se.log.Application _application = _source.getApplication();
                if (_application != null) {

                    final String name = _application.getName();
                    if (name != null) {
                        gen.writeObjectField("source.application.name", name);
                    }

                    final ru.yandex.se.log.Version version = _application.getVersion();
                    if (version != null) {
                        // The four version numbers are written without checks once a version
                        // exists; only the version object itself and its tag are null-checked.
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());

                        final ru.yandex.se.log.VersionTag _versionTag = version.getVersionTag();
                        if (_versionTag != null) {

                            final ru.yandex.se.log.VersionMeta tagType = _versionTag.getTagType();
                            if (tagType != null) {
                                // Enum values are written by their declared constant name via
                                // name().
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }

                            // tagIndex is written even when tagType is null, so a tag with no type
                            // still yields its index key.
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", _versionTag.getTagIndex());

                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }

                    final ru.yandex.se.log.ApplicationType applicationType = _application.getType();
                    if (applicationType != null) {
                        gen.writeObjectField("source.application.type", applicationType.name());
                    }

                } else {
                    gen.writeNullField("source.application");
                }

            } else {
                gen.writeNullField("source");
            }

            // Time context follows the same rule: a null container gives "timeContext":null, while
            // a null timestamp or tz is omitted.
            final ru.yandex.se.log.TimeContext _timeContext = _event.getTimeContext();
            if (_timeContext != null) {

                final ru.yandex.se.log.Timestamp timestamp = _timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                final ru.yandex.se.log.TimeZone tz = _timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }

            } else {
                gen.writeNullField("timeContext");
            }

            final ru.yandex.se.log.EventTagType _tags = _event.getTags();
            if (_tags != null) {

                // The tag version repeats the application version layout under the "tags.version"
                // prefix, so the two blocks must change together to keep their key shapes aligned.
                final ru.yandex.se.log.Version version = _tags.getVersion();
                if (version != null) {
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version.getRevision());
                    gen.writeNumberField("tags.version.build", version.getBuild());

                    final ru.yandex.se.log.VersionTag _versionTag = version.getVersionTag();
                    if (_versionTag != null) {

                        final ru.yandex.se.log.VersionMeta tagType = _versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }

                        gen.writeNumberField("tags.version.versionTag.tagIndex", _versionTag.getTagIndex());

                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    gen.writeNullField("tags.version");
                }

                // deprecated has no null check, so every non-null tags object yields this key,
                // while priority is optional.
                gen.writeBooleanField("tags.deprecated", _tags.getDeprecated());

                final ru.yandex.se.log.EventPriority eventPriority = _tags.getPriority();
                if (eventPriority != null) {
                    gen.writeNumberField("tags.priority", eventPriority.getEventPriority());
                }

            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber and visible are emitted whatever else was null; scope is the only
            // optional top-level value.
            gen.writeNumberField("sequenceNumber", _event.getSequenceNumber());

            final ru.yandex.se.log.ScopeType _scope = _event.getScope();
            if (_scope != null) {
                gen.writeObjectField("scope", _scope.name());
            }

            gen.writeBooleanField("visible", _event.getVisible());

            // The root object must be closed inside the try so the generator holds a complete
            // object when it is closed.
            gen.writeEndObject();
        }
    }

}
