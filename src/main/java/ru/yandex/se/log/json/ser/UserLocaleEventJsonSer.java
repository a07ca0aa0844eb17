/*
 * Serializes one UserLocaleEvent into nested JSON on the given Writer, mirroring the event's
 * object graph. "source" holds sender and platform, "timeContext" holds timestamp and tz, and
 * "tags" holds version (with versionTag), deprecated and priority. Each present intermediate
 * object is opened with writeObjectFieldStart and closed with writeEndObject before its next
 * sibling is written, so those calls must stay strictly paired and nested. An absent intermediate
 * object becomes an explicit null under its own name, while an absent leaf is omitted. It writes
 * the same values, in the same order, as UserLocaleEventFlatJsonSer; only the shape differs.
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
public class UserLocaleEventJsonSer {

    /**
     * event and ete must be non-null, since getters and toString are called on them unchecked.
     * Example: a source whose sender has only uuid "u1" and whose platform is null gives
     * "source":{"sender":{"uuid":"u1"}}. A sender with no ids still gives "sender":{}, which
     * records that the sender existed, unlike the flat form.
     */
    public static void decode(final UserLocaleEvent event, final EventTypeEnum ete,
            final Writer w) throws IOException {
        // Closing the generator at the end of the block flushes its buffer even when a write
        // throws; whether w is closed too depends on JSON_FACTORY's settings.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
                jgen.writeStartObject();
                jgen.writeObjectField("type", ete.toString());
                final DeviceSource deviceSource = event.getSource();
                if (deviceSource != null) {
                    // Opens "source"; every write up to its matching writeEndObject lands inside
                    // it.
                    jgen.writeObjectFieldStart("source");
                    final UserId userId = deviceSource.getSender();
                    if (userId != null) {
                        jgen.writeObjectFieldStart("sender");
                        final UniversalUserId uuid = userId.getUuid();
                        if (uuid != null) {
                            jgen.writeObjectField("uuid", uuid.getUniversalUserId());
                        }
                        final YandexUserId yuid = userId.getYuid();
                        if (yuid != null) {
                            jgen.writeObjectField("yuid", yuid.getYandexUserId());
                        }
                        final PlatformId pid = userId.getPid();
                        if (pid != null) {
                            jgen.writeObjectField("pid", pid.getPlatformId());
                        }
                        final DeviceId did = userId.getDid();
                        if (did != null) {
                            jgen.writeObjectField("did", did.getDeviceId());
                        }
                        final FlashId fuid = userId.getFuid();
                        if (fuid != null) {
                            jgen.writeObjectField("fuid", fuid.getFlashId());
                        }
                        final PlatformId2 pid2 = userId.getPid2();
                        if (pid2 != null) {
                            jgen.writeObjectField("pid2", pid2.getPlatformId2());
                        }
                        // Ends sender before platform is written; moving platform above this line
                        // would nest it inside sender.
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("sender");
                    }

                    final Platform platform = deviceSource.getPlatform();
                    if (platform != null) {
                        jgen.writeObjectField("platform", platform.name());
                    }
                    // Ends source inside the non-null branch only, because the null branch opens
                    // nothing and must leave the root object open.
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("source");
                }

                final TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    // If timestamp and tz are both null, this still produces "timeContext":{}.
                    jgen.writeObjectFieldStart("timeContext");
                    final Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        jgen.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    final TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        jgen.writeObjectField("tz", tz.getTimeZone());
                    }
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("timeContext");
                }

                final EventTagType tags = event.getTags();
                if (tags != null) {
                    jgen.writeObjectFieldStart("tags");
                    final Version version = tags.getVersion();
                    if (version != null) {
                        jgen.writeObjectFieldStart("version");
                        // Once version exists, all four numeric parts are written unconditionally,
                        // including zeros.
                        jgen.writeNumberField("majorVersion", version.getMajorVersion());
                        jgen.writeNumberField("minorVersion", version.getMinorVersion());
                        jgen.writeNumberField("revision", version.getRevision());
                        jgen.writeNumberField("build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jgen.writeObjectFieldStart("versionTag");
                            final VersionMeta tagType = versionTag.getTagType();
                            // tagType is optional, but tagIndex below is written whenever
                            // versionTag exists.
                            if (tagType !=  null) {
                                jgen.writeObjectField("tagType", tagType.name());
                            }
                            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("versionTag");
                        }
                        // Ends version after versionTag was ended, matching the order in which
                        // they were opened.
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("version");
                    }
                    // deprecated is written for every non-null tags, whether or not version was
                    // present.
                    jgen.writeBooleanField("deprecated", tags.getDeprecated());
                    final EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        jgen.writeNumberField("priority", priority.getEventPriority());
                    }
                    // Ends tags here so that sequenceNumber and locale stay at the top level
                    // rather than inside tags.
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("tags");
                }

                // sequenceNumber has no null check and is written for every event.
                jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

                final Locale locale = event.getLocale();
                // Locale is the last key and is omitted when null.
                if (locale != null) {
                    jgen.writeObjectField("locale", locale.getLocale());
                }
                // Closes the root; every nested start above has been matched by this point, so the
                // generator closes at root level.
                jgen.writeEndObject();
            }
        }
}
