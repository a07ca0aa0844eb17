/*
 * Serializes one UserPhoneContactInfo event into a single flat JSON object on the given Writer,
 * using dotted keys such as "tags.version.build" in place of nesting. Keys are written in a fixed
 * order: type, the source's sender ids, timeContext, tags, sequenceNumber, then contact, phType
 * and number. The source here is a SysSource whose only member read is the sender, so no platform
 * key is ever written. A null intermediate object becomes an explicit null under its dotted
 * prefix; null leaves, including the three contact fields, are omitted. Each call creates and
 * closes its own generator from LogJsonParser.JSON_FACTORY and keeps no state.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PhoneType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.UserPhoneContactInfo;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields, so concurrent calls share nothing but LogJsonParser.JSON_FACTORY.
 */
public class UserPhoneContactInfoFlatJsonSer {

    /**
     * event and ete must be non-null, since getters and toString are called on them unchecked.
     * Example tail: if contact is "c", phType is null and number is "123", the output ends with
     * "sequenceNumber", "contact":"c", "number":"123", and there is no phType key.
     */
    public static void decode(final UserPhoneContactInfo event, final EventTypeEnum ete,
            final Writer w) throws IOException {
        // try-with-resources closes the generator even if a write throws, flushing what it
        // buffered; whether w is closed too depends on JSON_FACTORY's settings.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
                jgen.writeStartObject();
                // The label comes from ete, not from the event, so the caller decides what "type"
                // says.
                jgen.writeObjectField("type", ete.toString());
                final SysSource sysSource = event.getSource();
                if (sysSource != null) {
                    final UserId userId = sysSource.getSender();
                    // Each id adds a key only when non-null, so a sender with all ids null leaves
                    // no keys, unlike a null sender, which writes "source.sender": null.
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
                } else {
                    // A null source writes "source": null, and then no "source.sender" key appears
                    // at all.
                    jgen.writeNullField("source");
                }

                final TimeContext timeContext = event.getTimeContext();
                // A present timeContext with a null timestamp and tz writes no key, unlike a null
                // timeContext.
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
                        // unconditionally, including zeros.
                        jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                        jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                        jgen.writeNumberField("tags.version.revision", version.getRevision());
                        jgen.writeNumberField("tags.version.build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType !=  null) {
                                jgen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written whenever versionTag exists, even if tagType was
                            // null and skipped.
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

                final String contact = event.getContact();
                // Only null is tested, so an empty contact or number string is still written as a
                // key.
                if (contact != null) {
                    jgen.writeObjectField("contact", contact);
                }
                final PhoneType phType = event.getPhType();
                if (phType != null) {
                    // name() writes the enum constant's name, so renaming a PhoneType constant
                    // changes the logged value.
                    jgen.writeObjectField("phType", phType.name());
                }
                final String number = event.getNumber();
                if (number != null) {
                    jgen.writeObjectField("number", number);
                }

                // The flat form opens no nested object, so this single end call closes the root.
                jgen.writeEndObject();
            }
        }
}
