/*
 * Writes one MordaCitySettingsClickEvent to a Writer as a nested JSON object, in this order: the
 * caller-supplied type, source with its sender ids and application, timeContext, tags and
 * sequenceNumber. The source here is a UiSource, read through the same getSender and
 * getApplication calls used for the change event. An absent sub-object is written as an explicit
 * null, an absent leaf is omitted, and each call opens and closes its own generator from
 * LogJsonParser.JSON_FACTORY. The flat serializer for this event writes the same values under
 * dotted keys, so for both outputs to carry the same values, a field added here needs a matching
 * key there.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.MordaCitySettingsClickEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * A stateless container for decode, with no fields, so concurrent calls on different writers share
 * nothing beyond JSON_FACTORY.
 */
public class MordaCitySettingsClickEventJsonSer {
    /**
     * ete supplies the top-level "type" string through toString(), independently of the event's
     * contents. Neither argument is null-checked, and IOExceptions from dst are passed on to the
     * caller.
     */
    public static void decode(MordaCitySettingsClickEvent ev, EventTypeEnum ete, Writer dst) throws IOException {
        // The generator is closed by try-with-resources whether writing succeeds or throws;
        // closing it is what delivers its buffered text to dst.
        try (JsonGenerator jGenerator = LogJsonParser.JSON_FACTORY.createGenerator(dst)) {
            jGenerator.writeStartObject();
            jGenerator.writeObjectField("type", ete.toString());
            {
                UiSource source = ev.getSource();
                // A null source produces "source": null, so consumers can tell a missing source
                // from an empty one, which would be "source": {}.
                if (source != null) {
                    jGenerator.writeObjectFieldStart("source");
                    {
                        UserId sender = source.getSender();
                        // The writeObjectFieldStart for "sender" and its writeEndObject are both
                        // inside this branch; moving either one out would unbalance the nesting
                        // for events without a sender.
                        if (sender != null) {
                            jGenerator.writeObjectFieldStart("sender");
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    // Each id is unwrapped from its holder type and written only
                                    // when the holder is non-null. A sender with, say, only did
                                    // set becomes {"did": ...} with no other keys.
                                    jGenerator.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    jGenerator.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    jGenerator.writeObjectField("pid", pid.getPlatformId());
                                }
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    jGenerator.writeObjectField("did", did.getDeviceId());
                                }
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    jGenerator.writeObjectField("fuid", fuid.getFlashId());
                                }
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    jGenerator.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            jGenerator.writeEndObject();
                        } else {
                            jGenerator.writeNullField("sender");
                        }
                        Application application = source.getApplication();
                        if (application != null) {
                            jGenerator.writeObjectFieldStart("application");
                            {
                                String name = application.getName();
                                if (name != null) {
                                    jGenerator.writeObjectField("name", name);
                                }
                                Version version = application.getVersion();
                                if (version != null) {
                                    // After a version is found, majorVersion, minorVersion,
                                    // revision and build are always written, and only versionTag
                                    // may be null. The tags branch below repeats this block
                                    // exactly, so both copies must change together.
                                    jGenerator.writeObjectFieldStart("version");
                                    {
                                        jGenerator.writeNumberField("majorVersion", version.getMajorVersion());
                                        jGenerator.writeNumberField("minorVersion", version.getMinorVersion());
                                        jGenerator.writeNumberField("revision", version.getRevision());
                                        jGenerator.writeNumberField("build", version.getBuild());
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            jGenerator.writeObjectFieldStart("versionTag");
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    // tagType is stored as its enum constant name, and
                                                    // tagIndex follows even when tagType is absent.
                                                    jGenerator.writeObjectField("tagType", tagType.name());
                                                }
                                                jGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            }
                                            jGenerator.writeEndObject();
                                        } else {
                                            jGenerator.writeNullField("versionTag");
                                        }
                                    }
                                    jGenerator.writeEndObject();
                                } else {
                                    jGenerator.writeNullField("version");
                                }
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    // The application's "type" is nested inside "application", so
                                    // it cannot collide with the top-level "type" taken from ete.
                                    jGenerator.writeObjectField("type", type.name());
                                }
                            }
                            jGenerator.writeEndObject();
                        } else {
                            jGenerator.writeNullField("application");
                        }
                    }
                    jGenerator.writeEndObject();
                } else {
                    jGenerator.writeNullField("source");
                }
            }
            {
                TimeContext timeContext = ev.getTimeContext();
                if (timeContext != null) {
                    jGenerator.writeObjectFieldStart("timeContext");
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        // timestamp goes out as a number and tz through writeObjectField. Either
                        // one is skipped when its wrapper is null, leaving "timeContext": {} when
                        // both are missing.
                        if (timestamp != null) {
                            jGenerator.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            jGenerator.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    jGenerator.writeEndObject();
                } else {
                    jGenerator.writeNullField("timeContext");
                }
            }
            {
                EventTagType tags = ev.getTags();
                if (tags != null) {
                    jGenerator.writeObjectFieldStart("tags");
                    {
                        Version version = tags.getVersion();
                        // A null tags version is written as "version": null inside "tags", which
                        // mirrors how a null application version is handled above.
                        if (version != null) {
                            jGenerator.writeObjectFieldStart("version");
                            {
                                jGenerator.writeNumberField("majorVersion", version.getMajorVersion());
                                jGenerator.writeNumberField("minorVersion", version.getMinorVersion());
                                jGenerator.writeNumberField("revision", version.getRevision());
                                jGenerator.writeNumberField("build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    jGenerator.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            jGenerator.writeObjectField("tagType", tagType.name());
                                        }
                                        jGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    }
                                    jGenerator.writeEndObject();
                                } else {
                                    jGenerator.writeNullField("versionTag");
                                }
                            }
                            jGenerator.writeEndObject();
                        } else {
                            jGenerator.writeNullField("version");
                        }
                        Boolean deprecated = tags.getDeprecated();
                        // deprecated is unboxed with no null check, so a null value throws
                        // NullPointerException rather than producing "deprecated": null.
                        jGenerator.writeBooleanField("deprecated", deprecated);
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            // priority appears only when an EventPriority wrapper exists, as the
                            // number returned by getEventPriority.
                            jGenerator.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
                    jGenerator.writeEndObject();
                } else {
                    jGenerator.writeNullField("tags");
                }
            }
            long sequenceNumber = ev.getSequenceNumber();
            // sequenceNumber is read into a long and always written as a number; it is the last
            // field before the object closes.
            jGenerator.writeNumberField("sequenceNumber", sequenceNumber);
            // Ends the top-level object opened right after the generator was created; all fields
            // above belong to it.
            jGenerator.writeEndObject();
        }
    }
}
