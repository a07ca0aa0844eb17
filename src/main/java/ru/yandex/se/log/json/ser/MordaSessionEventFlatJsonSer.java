/*
 * Serializes one MordaSessionEvent into a single flat JSON object on a caller-supplied Writer,
 * through a Jackson JsonGenerator from LogJsonParser.JSON_FACTORY. Nesting is spelled out in
 * dotted key names such as "source.application.version.build" instead of nested objects. The
 * static decode method visits the type label first, then source, timeContext and tags, and last
 * the session numbers and shownCards. A null group writes one null key at its own path and no keys
 * under it, while a present group writes only the leaves that exist. For example, a null sender
 * gives "source.sender": null, but a sender whose ids are all null writes no source.sender key at
 * all.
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
import ru.yandex.se.log.MordaSessionEvent;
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
import ru.yandex.se.log.YandexUserId;

public class MordaSessionEventFlatJsonSer {
    /**
     * The label is eventType.toString(). Both arguments are first used after writeStartObject, so
     * a null in either throws NullPointerException with output already begun.
     */
    public static void decode(MordaSessionEvent event, EventTypeEnum eventType, Writer w) throws IOException {
        // Closing the generator in try-with-resources flushes buffered text to w even when a
        // getter throws; whether w is closed too depends on the factory's configuration.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            generator.writeStartObject();

            generator.writeObjectField("type", eventType.toString());

            // source
            ApplicationSource eventTypeItem = event.getSource();
            // No JSON object is opened for a group, so nothing has to be closed; each key below
            // carries its full path by itself.
            if (eventTypeItem != null) {
                UserId userId = eventTypeItem.getSender();
                if (userId != null) {
                    UniversalUserId universalUserId = userId.getUuid();
                    if (universalUserId != null) {
                        // The dotted name is one literal key; Jackson does not interpret the dots,
                        // so a reader sees "source.sender.uuid" as a single member, with its JSON
                        // type chosen from the value's runtime class.
                        generator.writeObjectField("source.sender.uuid", universalUserId.getUniversalUserId());
                    }

                    YandexUserId yandexUserId = userId.getYuid();
                    if (yandexUserId != null) {
                        generator.writeObjectField("source.sender.yuid", yandexUserId.getYandexUserId());
                    }

                    PlatformId platformId = userId.getPid();
                    if (platformId != null) {
                        generator.writeObjectField("source.sender.pid", platformId.getPlatformId());
                    }

                    DeviceId deviceId = userId.getDid();
                    if (deviceId != null) {
                        generator.writeObjectField("source.sender.did", deviceId.getDeviceId());
                    }

                    FlashId flashId = userId.getFuid();
                    if (flashId != null) {
                        generator.writeObjectField("source.sender.fuid", flashId.getFlashId());
                    }

                    PlatformId2 platformId2 = userId.getPid2();
                    if (platformId2 != null) {
                        generator.writeObjectField("source.sender.pid2", platformId2.getPlatformId2());
                    }

                } else {
                    // This null marker stands for the whole sender, so it never appears together
                    // with any source.sender.* key.
                    generator.writeNullField("source.sender");
                }

                Application application = eventTypeItem.getApplication();
                if (application != null) {

                    String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("source.application.name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {

                        // The four version numbers are written without null checks whenever a
                        // version exists.
                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());

                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());

                        generator.writeNumberField("source.application.version.revision", version.getRevision());

                        generator.writeNumberField("source.application.version.build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {

                            VersionMeta versionMeta = versionTag.getTagType();
                            if (versionMeta != null) {
                                generator.writeObjectField("source.application.version.versionTag.tagType", versionMeta.name());
                            }

                            // tagIndex is written even when tagType is missing, so
                            // "source.application.version.versionTag.tagIndex" can appear alone.
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());

                        } else {
                            generator.writeNullField("source.application.version.versionTag");
                        }

                    } else {
                        generator.writeNullField("source.application.version");
                    }

                    ApplicationType applicationType = application.getType();
                    if (applicationType != null) {
                        // The key is "source.application.type", which keeps it distinct from the
                        // top-level "type".
                        generator.writeObjectField("source.application.type", applicationType.name());
                    }

                } else {
                    generator.writeNullField("source.application");
                }

            } else {
                generator.writeNullField("source");
            }

            // timeContext
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    // tz goes through writeObjectField, so its JSON type follows the runtime class
                    // of the unwrapped value; timestamp above is always a number.
                    generator.writeObjectField("timeContext.tz", timeZone.getTimeZone());
                }

            } else {
                generator.writeNullField("timeContext");
            }

            // tags
            EventTagType eventTagType = event.getTags();
            if (eventTagType != null) {

                Version version = eventTagType.getVersion();
                if (version != null) {

                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());

                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());

                    generator.writeNumberField("tags.version.revision", version.getRevision());

                    generator.writeNumberField("tags.version.build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {

                        VersionMeta versionMeta = versionTag.getTagType();
                        if (versionMeta != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", versionMeta.name());
                        }

                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());

                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }

                } else {
                    generator.writeNullField("tags.version");
                }

                // tags.deprecated has no null check and is written whenever tags exists;
                // tags.priority is skipped when its wrapper is null.
                generator.writeBooleanField("tags.deprecated", eventTagType.getDeprecated());

                EventPriority eventPriority = eventTagType.getPriority();
                if (eventPriority != null) {
                    generator.writeNumberField("tags.priority", eventPriority.getEventPriority());
                }

            } else {
                generator.writeNullField("tags");
            }

            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // The session numbers are copied as they are, with no checks between them; for
            // example, an endTimestamp before startTimestamp, or a sessionTime that is not their
            // difference, passes through unchanged.
            generator.writeNumberField("startTimestamp", event.getStartTimestamp());

            generator.writeNumberField("endTimestamp", event.getEndTimestamp());

            generator.writeNumberField("sessionTime", event.getSessionTime());

            String shownCards = event.getShownCards();
            if (shownCards != null) {
                // shownCards is written as one string value, without splitting or parsing; only
                // null is skipped.
                generator.writeObjectField("shownCards", shownCards);
            }

            // Closes the only object this method opens.
            generator.writeEndObject();
        }
    }
}
