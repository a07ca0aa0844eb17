/*
 * Serializes one UserPhoneContactInfo event into nested JSON on the given Writer, mirroring its
 * object graph. "source" holds only "sender", "timeContext" holds timestamp and tz, and "tags"
 * holds version (with versionTag), deprecated and priority, followed by the top-level contact,
 * phType and number. Each present intermediate object is opened with writeObjectFieldStart and
 * closed with writeEndObject before its next sibling, so those calls must stay paired and nested
 * in the same order. An absent intermediate object is written as an explicit null under its name,
 * while an absent leaf is left out. It carries the same values in the same order as
 * UserPhoneContactInfoFlatJsonSer.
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
public class UserPhoneContactInfoJsonSer {

    /**
     * event and ete must be non-null, since getters and toString are called on them unchecked.
     * Example: a sender with only did "d1" gives "source":{"sender":{"did":"d1"}}, and a null
     * sender gives "source":{"sender":null}. A sender with no ids still gives "sender":{}.
     */
    public static void decode(final UserPhoneContactInfo event, final EventTypeEnum ete,
            final Writer w) throws IOException {
        // Closing the generator when the block ends flushes its buffer even after a failed write;
        // whether w is closed too depends on JSON_FACTORY's settings.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
                jgen.writeStartObject();
                jgen.writeObjectField("type", ete.toString());
                final SysSource sysSource = event.getSource();
                if (sysSource != null) {
                    // Opens "source"; everything up to its matching writeEndObject, which is only
                    // the sender member, is written inside it.
                    jgen.writeObjectFieldStart("source");
                    final UserId userId = sysSource.getSender();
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
                        // Ends sender; the next end call closes source, so the two must stay in
                        // this order.
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("sender");
                    }
                    // Ends source in the non-null branch only, because the null branch opens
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
                            // tagType is optional, but tagIndex is written whenever versionTag
                            // exists.
                            if (tagType !=  null) {
                                jgen.writeObjectField("tagType", tagType.name());
                            }
                            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("versionTag");
                        }
                        // Ends version after versionTag has been ended, matching the order in
                        // which they were opened.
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
                    // Ends tags here so that sequenceNumber and the contact fields stay at the top
                    // level rather than inside tags.
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("tags");
                }

                // sequenceNumber has no null check and is written for every event.
                jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

                final String contact = event.getContact();
                // Only null is tested, so an empty contact or number string is still written.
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

                // Closes the root; every nested start above has been matched by this point, so the
                // generator closes at root level.
                jgen.writeEndObject();
            }
        }
}
