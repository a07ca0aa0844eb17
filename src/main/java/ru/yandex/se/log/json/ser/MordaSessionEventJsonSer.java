/*
 * Serializes one MordaSessionEvent into a single nested JSON object on a caller-supplied Writer,
 * through a Jackson JsonGenerator built by LogJsonParser.JSON_FACTORY. The static decode method
 * writes the type label first, then the nested source, timeContext and tags groups, and last the
 * session numbers and shownCards. A missing group becomes an explicit JSON null, while a missing
 * leaf inside a present group is omitted. For example, a null timeContext gives "timeContext":
 * null, but a timeContext with neither timestamp nor tz gives "timeContext": {}.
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

public class MordaSessionEventJsonSer {
    /**
     * eventType is written as it stands, via toString(). event and eventType are first used after
     * writeStartObject, so a null in either throws NullPointerException once output has started.
     */
    public static void decode(MordaSessionEvent event, EventTypeEnum eventType, Writer w) throws IOException {
        // Try-with-resources closes the generator even if a getter throws, flushing buffered text
        // to w; whether w is closed as well depends on the factory's configuration.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            generator.writeStartObject();

            generator.writeObjectField("type", eventType.toString());

            // source
            ApplicationSource eventTypeItem = event.getSource();
            if (eventTypeItem != null) {
                // Every writeObjectFieldStart here is paired with a writeEndObject in the same
                // branch; dropping one would leave later fields nested inside the wrong object.
                generator.writeObjectFieldStart("source");

                UserId userId = eventTypeItem.getSender();
                // Each of the six ids is unwrapped, and a null wrapper drops its key, so a sender
                // with no ids becomes {}.
                if (userId != null) {
                    generator.writeObjectFieldStart("sender");

                    UniversalUserId universalUserId = userId.getUuid();
                    if (universalUserId != null) {
                        // writeObjectField picks the JSON type from the value's runtime class; a
                        // class other than a string, number or boolean needs a codec on the
                        // factory.
                        generator.writeObjectField("uuid", universalUserId.getUniversalUserId());
                    }

                    YandexUserId yandexUserId = userId.getYuid();
                    if (yandexUserId != null) {
                        generator.writeObjectField("yuid", yandexUserId.getYandexUserId());
                    }

                    PlatformId platformId = userId.getPid();
                    if (platformId != null) {
                        generator.writeObjectField("pid", platformId.getPlatformId());
                    }

                    DeviceId deviceId = userId.getDid();
                    if (deviceId != null) {
                        generator.writeObjectField("did", deviceId.getDeviceId());
                    }

                    FlashId flashId = userId.getFuid();
                    if (flashId != null) {
                        generator.writeObjectField("fuid", flashId.getFlashId());
                    }

                    PlatformId2 platformId2 = userId.getPid2();
                    if (platformId2 != null) {
                        generator.writeObjectField("pid2", platformId2.getPlatformId2());
                    }

                    generator.writeEndObject();
                } else {
                    generator.writeNullField("sender");
                }

                Application application = eventTypeItem.getApplication();
                if (application != null) {
                    generator.writeObjectFieldStart("application");

                    String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {
                        generator.writeObjectFieldStart("version");

                        // The version numbers carry no null checks and are always written when the
                        // version object exists.
                        generator.writeNumberField("majorVersion", version.getMajorVersion());

                        generator.writeNumberField("minorVersion", version.getMinorVersion());

                        generator.writeNumberField("revision", version.getRevision());

                        generator.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            generator.writeObjectFieldStart("versionTag");

                            VersionMeta versionMeta = versionTag.getTagType();
                            // tagType is written with name(), which ignores any toString override;
                            // tagIndex follows whether or not tagType was present.
                            if (versionMeta != null) {
                                generator.writeObjectField("tagType", versionMeta.name());
                            }

                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());

                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }

                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    }

                    ApplicationType applicationType = application.getType();
                    if (applicationType != null) {
                        // This "type" is nested inside application, so it cannot clash with the
                        // top-level event type.
                        generator.writeObjectField("type", applicationType.name());
                    }

                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }

                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }

            // timeContext
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    generator.writeObjectField("tz", timeZone.getTimeZone());
                }

                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }

            // tags
            EventTagType eventTagType = event.getTags();
            if (eventTagType != null) {
                generator.writeObjectFieldStart("tags");

                Version version = eventTagType.getVersion();
                // This tags version uses the same layout as source.application.version but is
                // produced by its own copy of the code, so both must change together to stay
                // alike.
                if (version != null) {
                    generator.writeObjectFieldStart("version");

                    generator.writeNumberField("majorVersion", version.getMajorVersion());

                    generator.writeNumberField("minorVersion", version.getMinorVersion());

                    generator.writeNumberField("revision", version.getRevision());

                    generator.writeNumberField("build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");

                        VersionMeta versionMeta = versionTag.getTagType();
                        if (versionMeta != null) {
                            generator.writeObjectField("tagType", versionMeta.name());
                        }

                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());

                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }

                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }

                // deprecated is always written inside a present tags object; priority is omitted
                // when its wrapper is null.
                generator.writeBooleanField("deprecated", eventTagType.getDeprecated());

                EventPriority eventPriority = eventTagType.getPriority();
                if (eventPriority != null) {
                    generator.writeNumberField("priority", eventPriority.getEventPriority());
                }

                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }

            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // These numbers are copied unchecked; for example, an endTimestamp earlier than
            // startTimestamp, or a sessionTime unequal to their difference, is written as given.
            generator.writeNumberField("startTimestamp", event.getStartTimestamp());

            generator.writeNumberField("endTimestamp", event.getEndTimestamp());

            generator.writeNumberField("sessionTime", event.getSessionTime());

            String shownCards = event.getShownCards();
            if (shownCards != null) {
                // shownCards is emitted as one opaque string; only null is skipped, and an empty
                // string is kept.
                generator.writeObjectField("shownCards", shownCards);
            }

            // Closes the top-level object opened at the start.
            generator.writeEndObject();
        }
    }
}
