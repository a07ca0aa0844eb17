/*
 * Writes one FirstWidgetClickEvent to a Writer as a flat JSON object whose nested data appears
 * under dotted keys such as "source.application.version.build". It visits source, time context and
 * tags in a fixed order and ends with the sequence number, with no scope or visible keys. A null
 * intermediate object becomes a single null field named by its path, whereas a null leaf value is
 * omitted, so readers must distinguish missing keys from null ones.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FirstWidgetClickEvent;
import ru.yandex.se.log.LogJsonParser;

public class FirstWidgetClickEventFlatJsonSer {

    /**
     * _event and _ete are dereferenced without checks and must be non-null. JSON text goes
     * straight into _w as each field is written, in call order.
     */
    public static void decode(final FirstWidgetClickEvent _event, final EventTypeEnum _ete, final Writer _w) throws IOException {
        // Try-with-resources closes the generator on every exit, which pushes its buffered output
        // into _w.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(_w)) {
            gen.writeStartObject();
            // The type uses the enum's toString, whereas the application type and version tag type
            // below use name().
            gen.writeObjectField("type", _ete.toString());

            final ru.yandex.se.log.ApplicationSource _source = _event.getSource();
            if (_source != null) {

                final ru.yandex.se.log.UserId _sourceSender = _source.getSender();
                // Example: a sender with only yuid "y1" produces "source.sender.yuid":"y1" and no
                // other "source.sender.*" keys, while a null sender produces just
                // "source.sender":null.
                if (_sourceSender != null) {

                    final ru.yandex.se.log.UniversalUserId universalUserId = _sourceSender.getUuid();
                    if (universalUserId != null) {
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
                    // A sender that exists but carries no ids leaves no key at all, while a null
                    // sender leaves this one null key, and that key is the only way readers can
                    // tell the two cases apart.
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
                        // Major, minor, revision and build are written without checks once the
                        // version exists; only the version and its tag are null-checked.
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());

                        final ru.yandex.se.log.VersionTag _versionTag = version.getVersionTag();
                        if (_versionTag != null) {

                            final ru.yandex.se.log.VersionMeta tagType = _versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }

                            // tagIndex is written whenever a tag exists, even if tagType was null
                            // and skipped.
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
                    // A null application collapses to one key, so the name, version and type keys
                    // are all absent in that case.
                    gen.writeNullField("source.application");
                }

            } else {
                gen.writeNullField("source");
            }

            // Time context follows the same rule: a null container gives "timeContext":null, while
            // a null timestamp or tz is left out.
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

                final ru.yandex.se.log.Version version = _tags.getVersion();
                if (version != null) {
                    // This block has the same layout as the application version but sits under
                    // "tags.version". Keeping both blocks aligned keeps the two key families
                    // parallel.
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

                // deprecated appears whenever tags is non-null, while priority is optional and
                // skipped when null.
                gen.writeBooleanField("tags.deprecated", _tags.getDeprecated());

                final ru.yandex.se.log.EventPriority eventPriority = _tags.getPriority();
                if (eventPriority != null) {
                    gen.writeNumberField("tags.priority", eventPriority.getEventPriority());
                }

            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is emitted for every event and is the last key before the root object
            // closes.
            gen.writeNumberField("sequenceNumber", _event.getSequenceNumber());

            // The root must be closed before the generator closes so that the object written to _w
            // is complete.
            gen.writeEndObject();
        }
    }

}
