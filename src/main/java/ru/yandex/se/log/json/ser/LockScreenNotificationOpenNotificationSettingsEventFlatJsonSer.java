/*
 * Serializes a LockScreenNotificationOpenNotificationSettingsEvent into one flat JSON object on
 * the caller's Writer, using a generator from LogJsonParser.JSON_FACTORY. Instead of nesting, each
 * leaf gets a single dot-joined key that spells its path, such as
 * "source.application.version.build". When a whole branch is absent, one key for that branch's
 * path is written with a null value and nothing below it appears. It writes the same fields as
 * LockScreenNotificationOpenNotificationSettingsEventJsonSer, only under flattened keys.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.LockScreenNotificationOpenNotificationSettingsEvent;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionTag;

/**
 * Has no fields; the static decode method does all the work.
 */
public class LockScreenNotificationOpenNotificationSettingsEventFlatJsonSer {

    /**
     * decode writes JSON rather than parsing it. The result has one object level, so every key
     * here is top-level and keys stay unique only because each path string is distinct. Order is
     * type, source keys, timeContext keys, tags keys, sequenceNumber, accepted.
     */
    public static void decode(LockScreenNotificationOpenNotificationSettingsEvent object, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator belongs to this call only; try-with-resources closes it even when a write
        // throws.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();
            // The type key comes from the ete argument, not from the event, and nothing here
            // checks that the two match.
            jgen.writeObjectField("type", ete.toString());
            {
                // Each braced block fetches one sub-object into a local and tests it once, instead
                // of calling the getter again as the nested serializer does.
                UiSource value = object.getSource();
                if (value != null) {
                    {
                        UserId value2 = value.getSender();
                        if (value2 != null) {
                            if (value2.getUuid() != null) {
                                // The hierarchy exists only in these literal key prefixes; a
                                // sender with only a uuid produces just "source.sender.uuid":"..."
                                // and no sender object.
                                jgen.writeObjectField("source.sender.uuid", value2.getUuid().getUniversalUserId());
                            }
                            if (value2.getYuid() != null) {
                                jgen.writeObjectField("source.sender.yuid", value2.getYuid().getYandexUserId());
                            }
                            if (value2.getPid() != null) {
                                jgen.writeObjectField("source.sender.pid", value2.getPid().getPlatformId());
                            }
                            if (value2.getDid() != null) {
                                jgen.writeObjectField("source.sender.did", value2.getDid().getDeviceId());
                            }
                            if (value2.getFuid() != null) {
                                jgen.writeObjectField("source.sender.fuid", value2.getFuid().getFlashId());
                            }
                            if (value2.getPid2() != null) {
                                jgen.writeObjectField("source.sender.pid2", value2.getPid2().getPlatformId2());
                            }
                        } else {
                            // A null sender gives "source.sender":null, which never appears
                            // together with the "source.sender.*" keys above.
                            jgen.writeNullField("source.sender");
                        }
                    }
                    {
                        Application value2 = value.getApplication();
                        if (value2 != null) {
                            if (value2.getName() != null) {
                                jgen.writeObjectField("source.application.name", value2.getName());
                            }
                            {
                                Version value3 = value2.getVersion();
                                if (value3 != null) {
                                    // The four version numbers have no null check and are written
                                    // whenever the version is present.
                                    jgen.writeNumberField("source.application.version.majorVersion", value3.getMajorVersion());
                                    jgen.writeNumberField("source.application.version.minorVersion", value3.getMinorVersion());
                                    jgen.writeNumberField("source.application.version.revision", value3.getRevision());
                                    jgen.writeNumberField("source.application.version.build", value3.getBuild());
                                    {
                                        VersionTag value4 = value3.getVersionTag();
                                        if (value4 != null) {
                                            if (value4.getTagType() != null) {
                                                // Enum values are written with name(), so the JSON
                                                // holds the constant's identifier.
                                                jgen.writeObjectField("source.application.version.versionTag.tagType", value4.getTagType().name());
                                            }
                                            jgen.writeNumberField("source.application.version.versionTag.tagIndex", value4.getTagIndex());
                                        } else {
                                            // For example, a version without a tag yields the four
                                            // number keys followed by
                                            // "source.application.version.versionTag":null.
                                            jgen.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    jgen.writeNullField("source.application.version");
                                }
                            }
                            if (value2.getType() != null) {
                                jgen.writeObjectField("source.application.type", value2.getType().name());
                            }
                        } else {
                            jgen.writeNullField("source.application");
                        }
                    }
                } else {
                    // A missing source is one null key, and none of the source.* keys appear in
                    // that case.
                    jgen.writeNullField("source");
                }
            }
            {
                TimeContext value = object.getTimeContext();
                if (value != null) {

                    // The timestamp is unwrapped to a number, while tz goes through
                    // writeObjectField, which leaves the value's JSON form to the generator.
                    if (value.getTimestamp() != null) {
                        jgen.writeNumberField("timeContext.timestamp", value.getTimestamp().getTimestamp());
                    }
                    if (value.getTz() != null) {
                        jgen.writeObjectField("timeContext.tz", value.getTz().getTimeZone());
                    }
                } else {
                    // A missing time context is one null key with no timeContext.* keys.
                    jgen.writeNullField("timeContext");
                }
            }
            {
                EventTagType value = object.getTags();
                if (value != null) {
                    {
                        Version value2 = value.getVersion();
                        if (value2 != null) {
                            jgen.writeNumberField("tags.version.majorVersion", value2.getMajorVersion());
                            jgen.writeNumberField("tags.version.minorVersion", value2.getMinorVersion());
                            jgen.writeNumberField("tags.version.revision", value2.getRevision());
                            jgen.writeNumberField("tags.version.build", value2.getBuild());
                            {
                                VersionTag value3 = value2.getVersionTag();
                                if (value3 != null) {
                                    if (value3.getTagType() != null) {
                                        jgen.writeObjectField("tags.version.versionTag.tagType", value3.getTagType().name());
                                    }
                                    jgen.writeNumberField("tags.version.versionTag.tagIndex", value3.getTagIndex());
                                } else {
                                    jgen.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            jgen.writeNullField("tags.version");
                        }
                    }
                    // tags.deprecated has no null check and is written whenever tags is present.
                    jgen.writeBooleanField("tags.deprecated", value.getDeprecated());
                    if (value.getPriority() != null) {
                        jgen.writeNumberField("tags.priority", value.getPriority().getEventPriority());
                    }
                } else {
                    jgen.writeNullField("tags");
                }
            }
            // sequenceNumber and accepted have no null check and are written for every event,
            // after all the path keys.
            jgen.writeNumberField("sequenceNumber", object.getSequenceNumber());
            jgen.writeBooleanField("accepted", object.getAccepted());
            // Closes the single top-level object; the try block then closes the generator.
            jgen.writeEndObject();
        }
    }

}
