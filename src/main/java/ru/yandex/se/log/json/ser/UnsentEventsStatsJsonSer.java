/*
 * Turns an UnsentEventsStats record into one nested JSON object on a caller-supplied Writer, using
 * a generator from the shared LogJsonParser factory. The single static method writes type, then
 * source with its sender ids and application version, then timeContext and tags, and ends with
 * four counters: sequenceNumber, lastEventTs, eventsSize and eventsCount. Each nested message gets
 * its own JSON object. An absent message becomes an explicit null field, while an absent leaf
 * value is omitted. The key set and order match UnsentEventsStatsFlatJsonSer, which spells the
 * same paths as dotted keys instead of nesting.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UnsentEventsStats;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UnsentEventsStatsJsonSer {

    /**
     * Writes exactly one top-level object per call. srcProto and eventType must be non-null,
     * because both are dereferenced without a check, and the caller supplies the type value
     * separately from the record.
     */
    public static void decode(UnsentEventsStats srcProto, EventTypeEnum eventType, Writer mainOut) throws IOException {

       // The generator is closed by try-with-resources even if a write throws, which writes out
       // buffered output. Whether mainOut itself is closed depends on how the shared factory is
       // configured.
       try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(mainOut)) {
                jg.writeStartObject();
                // type comes from toString() of the enum, while the enum fields further down are
                // written with name().
                jg.writeObjectField("type", eventType.toString());
                ApplicationSource appSource = srcProto.getSource();
                if (appSource != null) {
                    // Every writeObjectFieldStart in this method is matched by exactly one
                    // writeEndObject in the same branch. Dropping or moving one would shift all
                    // later fields into the wrong object.
                    jg.writeObjectFieldStart("source");
                    UserId userId = appSource.getSender();
                    if (userId != null) {
                        jg.writeObjectFieldStart("sender");
                        UniversalUserId universalUserId = userId.getUuid();
                        if (universalUserId != null) {
                            // The six sender ids are independent and optional: each null wrapper
                            // just drops its key, so a sender with no ids serializes as
                            // "sender":{}.
                            jg.writeObjectField("uuid", universalUserId.getUniversalUserId());
                        }
                        YandexUserId yandexUserId = userId.getYuid();
                        if (yandexUserId != null) {
                            jg.writeObjectField("yuid", yandexUserId.getYandexUserId());
                        }
                        PlatformId platformId = userId.getPid();
                        if (platformId != null) {
                            jg.writeObjectField("pid", platformId.getPlatformId());
                        }
                        DeviceId deviceId = userId.getDid();
                        if (deviceId != null) {
                            jg.writeObjectField("did", deviceId.getDeviceId());
                        }
                        FlashId flashId = userId.getFuid();
                        if (flashId != null) {
                            jg.writeObjectField("fuid", flashId.getFlashId());
                        }
                        PlatformId2 platformId2 = userId.getPid2();
                        if (platformId2 != null) {
                            jg.writeObjectField("pid2", platformId2.getPlatformId2());
                        }
                        jg.writeEndObject();
                    } else {
                        // An absent sender is an explicit null, so a reader can tell it apart from
                        // a sender object with no ids.
                        jg.writeNullField("sender");
                    }
                    Application appApplication = appSource.getApplication();
                    if (appApplication != null) {
                        jg.writeObjectFieldStart("application");
                        String name = appApplication.getName();
                        if (name != null) {
                            jg.writeObjectField("name", name);
                        }
                        Version version = appApplication.getVersion();
                        if (version != null) {
                            jg.writeObjectFieldStart("version");
                            // The version numbers are written whenever a version object exists;
                            // there is no per-number null check here, only for versionTag.
                            jg.writeNumberField("majorVersion", version.getMajorVersion());
                            jg.writeNumberField("minorVersion", version.getMinorVersion());
                            jg.writeNumberField("revision", version.getRevision());
                            jg.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                jg.writeObjectFieldStart("versionTag");
                                VersionMeta VersionMeta = versionTag.getTagType();
                                if (VersionMeta != null) {
                                    jg.writeObjectField("tagType", VersionMeta.name());
                                }
                                // tagIndex is written even if tagType was null, so a present
                                // versionTag object always contains tagIndex.
                                jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                                jg.writeEndObject();
                            } else {
                                jg.writeNullField("versionTag");
                            }
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("version");
                        }
                        ApplicationType applicationType = appApplication.getType();
                        if (applicationType != null) {
                            // This type is scoped inside application and does not collide with the
                            // record's top-level type key.
                            jg.writeObjectField("type", applicationType.name());
                        }
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("application");
                    }
                    // Ends the source object opened above; it must run after both the sender and
                    // application branches have closed their own objects.
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("source");
                }
                TimeContext timeContext = srcProto.getTimeContext();
                if (timeContext != null) {
                    jg.writeObjectFieldStart("timeContext");
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        // timestamp and tz are separately optional, so a time context carrying
                        // neither is written as "timeContext":{}.
                        jg.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    TimeZone timeZone = timeContext.getTz();
                    if (timeZone != null) {
                        jg.writeObjectField("tz", timeZone.getTimeZone());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("timeContext");
                }
                EventTagType eventTag = srcProto.getTags();
                if (eventTag != null) {
                    jg.writeObjectFieldStart("tags");
                    // Uses the same layout and null rules as the application version; any change
                    // to one block should be made to both.
                    Version minAppVersion = eventTag.getVersion();
                    if (minAppVersion != null) {
                        jg.writeObjectFieldStart("version");
                        jg.writeNumberField("majorVersion", minAppVersion.getMajorVersion());
                        jg.writeNumberField("minorVersion", minAppVersion.getMinorVersion());
                        jg.writeNumberField("revision", minAppVersion.getRevision());
                        jg.writeNumberField("build", minAppVersion.getBuild());
                        VersionTag versionTag = minAppVersion.getVersionTag();
                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");
                            VersionMeta VersionMeta = versionTag.getTagType();
                            if (VersionMeta != null) {
                                jg.writeObjectField("tagType", VersionMeta.name());
                            }
                            jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("versionTag");
                        }
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("version");
                    }
                    // deprecated is always present inside tags, whereas priority is dropped when
                    // its wrapper is null.
                    jg.writeBooleanField("deprecated", eventTag.getDeprecated());
                    EventPriority priority = eventTag.getPriority();
                    if (priority != null) {
                        jg.writeNumberField("priority", priority.getEventPriority());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("tags");
                }
                // The four counters are written unconditionally in this fixed order, even when
                // source, timeContext and tags were all null. In that case the object holds type,
                // three null fields, and then these four numbers.
                jg.writeNumberField("sequenceNumber", srcProto.getSequenceNumber());
                jg.writeNumberField("lastEventTs", srcProto.getLastEventTs());
                jg.writeNumberField("eventsSize", srcProto.getEventsSize());
                jg.writeNumberField("eventsCount", srcProto.getEventsCount());
                jg.writeEndObject();
        }
    }
}
