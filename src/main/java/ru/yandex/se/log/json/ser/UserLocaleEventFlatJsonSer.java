/*
 * Serializes one UserLocaleEvent into a single flat JSON object on the given Writer. Each nested
 * getter chain becomes one dotted key, such as "source.sender.uuid", instead of a nested object.
 * The event is walked top-down in a fixed order (type, source, timeContext, tags, sequenceNumber,
 * locale), so keys appear in that order. A null intermediate object is written as an explicit null
 * under its dotted prefix, while a null leaf value is left out. Each call opens and closes its own
 * generator from LogJsonParser.JSON_FACTORY and keeps no state between calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.UserLocaleEvent;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields, so concurrent calls share nothing but LogJsonParser.JSON_FACTORY.
 */
public class UserLocaleEventFlatJsonSer {

    /**
     * event and ete must be non-null, since getters and toString are called on them unchecked, and
     * an IOException from the Writer reaches the caller. Example: if the sender has only uuid
     * "u1", platform is null, and timeContext and tags are null, the keys are "type",
     * "source.sender.uuid":"u1", "timeContext":null, "tags":null and "sequenceNumber", and no
     * locale key when locale is null.
     */
    public static void decode(final UserLocaleEvent event, final EventTypeEnum ete,
            final Writer w) throws IOException {
        // try-with-resources closes the generator even if a write throws, which flushes what it
        // buffered; whether this also closes w depends on how JSON_FACTORY is configured.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
                jgen.writeStartObject();
                // The label comes from ete, not from the event, so the caller decides what "type"
                // says.
                jgen.writeObjectField("type", ete.toString());
                final DeviceSource deviceSource = event.getSource();
                if (deviceSource != null) {
                    final UserId userId = deviceSource.getSender();
                    // Each sender id adds a key only when non-null, so a sender whose ids are all
                    // null leaves no keys at all, unlike a null sender, which writes
                    // "source.sender": null.
                    if (userId != null) {
                        final UniversalUserId uuid = userId.getUuid();
                        if (uuid != null) {
                            jgen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                        }
                        final YandexUserId yuid = userId.getYuid();
                        if (yuid != null) {
                            jgen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                        }
                        final PlatformId pid = userId.getPid();
                        if (pid != null) {
                            jgen.writeObjectField("source.sender.pid", pid.getPlatformId());
                        }
                        final DeviceId did = userId.getDid();
                        if (did != null) {
                            jgen.writeObjectField("source.sender.did", did.getDeviceId());
                        }
                        final FlashId fuid = userId.getFuid();
                        if (fuid != null) {
                            jgen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                        }
                        final PlatformId2 pid2 = userId.getPid2();
                        if (pid2 != null) {
                            jgen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                        }
                    } else {
                        jgen.writeNullField("source.sender");
                    }

                    // Platform is checked whether or not the sender was null, because the two are
                    // independent members of the source.
                    final Platform platform = deviceSource.getPlatform();
                    if (platform != null) {
                        // name() writes the enum constant's name, so renaming a constant changes
                        // the logged value.
                        jgen.writeObjectField("source.platform", platform.name());
                    }
                } else {
                    jgen.writeNullField("source");
                }

                final TimeContext timeContext = event.getTimeContext();
                // A null timeContext writes one explicit null; a present one whose timestamp and
                // tz are both null writes no key.
                if (timeContext != null) {
                    final Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    final TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                } else {
                    jgen.writeNullField("timeContext");
                }

                final EventTagType tags = event.getTags();
                if (tags != null) {
                    final Version version = tags.getVersion();
                    if (version != null) {
                        // Once version is non-null, all four numeric parts are written
                        // unconditionally, including zeros; only the object levels can be null.
                        jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                        jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                        jgen.writeNumberField("tags.version.revision", version.getRevision());
                        jgen.writeNumberField("tags.version.build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jgen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written whenever versionTag exists, even when tagType
                            // was null and skipped.
                            jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            jgen.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        jgen.writeNullField("tags.version");
                    }
                    // deprecated is written for every non-null tags, whether or not version was
                    // present.
                    jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    final EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        jgen.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                } else {
                    jgen.writeNullField("tags");
                }

                // sequenceNumber has no null check and is written for every event.
                jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

                final Locale locale = event.getLocale();
                // Locale is the last key and is omitted when null, rather than written as an
                // explicit null like the object sections.
                if (locale != null) {
                    jgen.writeObjectField("locale", locale.getLocale());
                }
                // The flat form opens no nested object, so this is the only end call and closes
                // the root.
                jgen.writeEndObject();
            }
        }
}
