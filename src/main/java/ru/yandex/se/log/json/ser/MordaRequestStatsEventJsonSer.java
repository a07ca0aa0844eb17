/*
 * Serializes one MordaRequestStatsEvent into a single nested JSON object on a caller-supplied
 * Writer, through a Jackson JsonGenerator built by LogJsonParser.JSON_FACTORY. The static decode
 * method walks the event from the top down: first the type label, then the nested source,
 * timeContext and tags groups, then the timing numbers, and last the optional enums and the card
 * class name. A missing group is written as an explicit JSON null, but a missing leaf inside a
 * present group is left out, so a reader must handle both an absent key and a null one. The class
 * keeps no state between calls.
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
import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.se.log.MordaRequestState;
import ru.yandex.se.log.MordaRequestStatsEvent;
import ru.yandex.se.log.NetworkConnectionType;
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

public class MordaRequestStatsEventJsonSer {
    /**
     * On success this emits one top-level object. Both event and eventType are first used after
     * writeStartObject, so a null in either throws NullPointerException after output has already
     * begun.
     */
    public static void decode(MordaRequestStatsEvent event, EventTypeEnum eventType, Writer w) throws IOException {
        // Try-with-resources closes the generator even when a getter throws, and closing flushes
        // its buffered text to w; whether w itself is closed depends on how JSON_FACTORY is
        // configured.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            generator.writeStartObject();

            // The label comes from eventType.toString(), which the caller passes in rather than
            // reading it from the event; every other enum below is written with name(), which
            // ignores any toString override.
            generator.writeObjectField("type", eventType.toString());

            // source
            ApplicationSource eventTypeItem = event.getSource();
            // A present source becomes a nested object whose sender and application members follow
            // the same rule: an object when present, an explicit null when absent.
            if (eventTypeItem != null) {
                generator.writeObjectFieldStart("source");

                UserId userId = eventTypeItem.getSender();
                // Each id wrapper is unwrapped, and a null wrapper drops its key entirely, so a
                // sender whose six ids are all null is written as an empty object {}.
                if (userId != null) {
                    generator.writeObjectFieldStart("sender");

                    UniversalUserId universalUserId = userId.getUuid();
                    if (universalUserId != null) {
                        // writeObjectField lets Jackson choose the JSON type from the unwrapped
                        // value's runtime class; strings, numbers and booleans are written
                        // directly, and any other class needs a codec on the factory or Jackson
                        // throws IllegalStateException.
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

                        // The four version numbers have no null checks and are always written once
                        // a version exists; for example, a Version whose parts were never set
                        // still yields majorVersion, minorVersion, revision and build with
                        // whatever its getters return.
                        generator.writeNumberField("majorVersion", version.getMajorVersion());

                        generator.writeNumberField("minorVersion", version.getMinorVersion());

                        generator.writeNumberField("revision", version.getRevision());

                        generator.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            generator.writeObjectFieldStart("versionTag");

                            VersionMeta versionMeta = versionTag.getTagType();
                            // tagType and tagIndex are independent: with no tag type the object
                            // still carries tagIndex, giving {"tagIndex": n}.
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
                        // This "type" sits inside the application object, so it does not collide
                        // with the top-level event type written first.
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
            // timestamp goes out as a JSON number and tz through writeObjectField; either may be
            // missing, and when both are null the group is written as {}.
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
                // This block uses the same layout as source.application.version but is written by
                // its own copy of the code, so a change to the version layout must be made in both
                // places to keep them alike.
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

                generator.writeBooleanField("deprecated", eventTagType.getDeprecated());

                EventPriority eventPriority = eventTagType.getPriority();
                if (eventPriority != null) {
                    // priority is the unwrapped numeric value; when the wrapper is absent the key
                    // is omitted rather than set to null, while deprecated above is always
                    // written.
                    generator.writeNumberField("priority", eventPriority.getEventPriority());
                }

                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }

            // The sequence number and the eight timing values are written unconditionally and
            // copied as they are, with no check relating them; for example, a responseFinishedTime
            // smaller than responseStartedTime passes through unchanged.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            generator.writeNumberField("totalTime", event.getTotalTime());

            generator.writeNumberField("requestStartedTime", event.getRequestStartedTime());

            generator.writeNumberField("responseStartedTime", event.getResponseStartedTime());

            generator.writeNumberField("responseFinishedTime", event.getResponseFinishedTime());

            generator.writeNumberField("responseParseStartedTime", event.getResponseParseStartedTime());

            generator.writeNumberField("responseParseFinishedTime", event.getResponseParseFinishedTime());

            generator.writeNumberField("requiredImagesLoadedTime", event.getRequiredImagesLoadedTime());

            generator.writeNumberField("allImagesLoadedTime", event.getAllImagesLoadedTime());

            NetworkConnectionType networkConnectionType = event.getConnection();
            // connection, state and launchType are enums written by name() and dropped from the
            // output when null, unlike the groups above, which become null.
            if (networkConnectionType != null) {
                generator.writeObjectField("connection", networkConnectionType.name());
            }

            MordaRequestState mordaRequestState = event.getState();
            if (mordaRequestState != null) {
                generator.writeObjectField("state", mordaRequestState.name());
            }

            MordaLaunchType mordaLaunchType = event.getLaunchType();
            if (mordaLaunchType != null) {
                generator.writeObjectField("launchType", mordaLaunchType.name());
            }

            String cardClassName = event.getCardClassName();
            if (cardClassName != null) {
                // Only null is skipped; an empty class name is written as an empty string.
                generator.writeObjectField("cardClassName", cardClassName);
            }

            // Closes the top-level object; each branch above balances its own start and end calls,
            // so this matches the writeStartObject at the top.
            generator.writeEndObject();
        }
    }
}
