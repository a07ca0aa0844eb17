/*
 * Turns an UnsentEventsStats record into one flat JSON object whose keys are dot-joined paths such
 * as source.sender.uuid, instead of nested objects. It visits the same fields in the same order as
 * UnsentEventsStatsJsonSer but never opens a nested object, so every value sits directly in the
 * top-level object. When an intermediate message is missing, a single null is written under that
 * message's path prefix, for example source.application.version, and none of its child keys
 * appear. Missing leaf values are omitted. The four counters sequenceNumber, lastEventTs,
 * eventsSize and eventsCount always close the object.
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

public class UnsentEventsStatsFlatJsonSer {

    /**
     * srcProto and eventType must be non-null, as both are dereferenced without checks. Each call
     * writes one complete top-level object to mainOut.
     */
    public static void decode(UnsentEventsStats srcProto, EventTypeEnum eventType, Writer mainOut) throws IOException {

       // Try-with-resources closes the generator even if a write fails. Whether mainOut is closed
       // too depends on the shared factory's configuration.
       try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(mainOut)) {
                jg.writeStartObject();
                jg.writeObjectField("type", eventType.toString());
                ApplicationSource appSource = srcProto.getSource();
                // No nested object is opened here: the path is carried inside each key name, so
                // only the top-level start and end calls need to balance.
                if (appSource != null) {
                    UserId userId = appSource.getSender();
                    if (userId != null) {
                        UniversalUserId universalUserId = userId.getUuid();
                        if (universalUserId != null) {
                            // Worked example: a sender with only uuid and did set writes
                            // source.sender.uuid and source.sender.did, and no key at all for the
                            // other four ids.
                            jg.writeObjectField("source.sender.uuid", universalUserId.getUniversalUserId());
                        }
                        YandexUserId yandexUserId = userId.getYuid();
                        if (yandexUserId != null) {
                            jg.writeObjectField("source.sender.yuid", yandexUserId.getYandexUserId());
                        }
                        PlatformId platformId = userId.getPid();
                        if (platformId != null) {
                            jg.writeObjectField("source.sender.pid", platformId.getPlatformId());
                        }
                        DeviceId deviceId = userId.getDid();
                        if (deviceId != null) {
                            jg.writeObjectField("source.sender.did", deviceId.getDeviceId());
                        }
                        FlashId flashId = userId.getFuid();
                        if (flashId != null) {
                            jg.writeObjectField("source.sender.fuid", flashId.getFlashId());
                        }
                        PlatformId2 platformId2 = userId.getPid2();
                        if (platformId2 != null) {
                            jg.writeObjectField("source.sender.pid2", platformId2.getPlatformId2());
                        }
                    } else {
                        // The null is keyed by the prefix itself. A reader that rebuilds nesting
                        // from these paths must accept source.sender as a null leaf here, and as a
                        // prefix of other keys in records that have a sender.
                        jg.writeNullField("source.sender");
                    }
                    Application appApplication = appSource.getApplication();
                    if (appApplication != null) {
                        String name = appApplication.getName();
                        if (name != null) {
                            jg.writeObjectField("source.application.name", name);
                        }
                        Version version = appApplication.getVersion();
                        if (version != null) {
                            // All four version numbers are written whenever a version exists. The
                            // full path is repeated in every key, so renaming a level means
                            // editing each string literal.
                            jg.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                            jg.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                            jg.writeNumberField("source.application.version.revision", version.getRevision());
                            jg.writeNumberField("source.application.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                VersionMeta VersionMeta = versionTag.getTagType();
                                if (VersionMeta != null) {
                                    jg.writeObjectField("source.application.version.versionTag.tagType", VersionMeta.name());
                                }
                                // tagIndex is written even when tagType was null, so a present
                                // versionTag always produces at least this key.
                                jg.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                            } else {
                                jg.writeNullField("source.application.version.versionTag");
                            }
                        } else {
                            jg.writeNullField("source.application.version");
                        }
                        ApplicationType applicationType = appApplication.getType();
                        if (applicationType != null) {
                            // source.application.type is a different key from the top-level type,
                            // so the flat keys do not collide.
                            jg.writeObjectField("source.application.type", applicationType.name());
                        }
                    } else {
                        jg.writeNullField("source.application");
                    }
                } else {
                    jg.writeNullField("source");
                }
                TimeContext timeContext = srcProto.getTimeContext();
                if (timeContext != null) {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    TimeZone timeZone = timeContext.getTz();
                    if (timeZone != null) {
                        jg.writeObjectField("timeContext.tz", timeZone.getTimeZone());
                    }
                } else {
                    // A missing time context yields only this null. A present one with neither
                    // timestamp nor tz writes no timeContext key at all, so in flat form those two
                    // cases can be told apart only by this null.
                    jg.writeNullField("timeContext");
                }
                EventTagType eventTag = srcProto.getTags();
                if (eventTag != null) {
                    // Mirrors the application version block under the tags. prefix, with the same
                    // rule that a null level writes one null at its own path.
                    Version minAppVersion = eventTag.getVersion();
                    if (minAppVersion != null) {
                        jg.writeNumberField("tags.version.majorVersion", minAppVersion.getMajorVersion());
                        jg.writeNumberField("tags.version.minorVersion", minAppVersion.getMinorVersion());
                        jg.writeNumberField("tags.version.revision", minAppVersion.getRevision());
                        jg.writeNumberField("tags.version.build", minAppVersion.getBuild());
                        VersionTag versionTag = minAppVersion.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta VersionMeta = versionTag.getTagType();
                            if (VersionMeta != null) {
                                jg.writeObjectField("tags.version.versionTag.tagType", VersionMeta.name());
                            }
                            jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            jg.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        jg.writeNullField("tags.version");
                    }
                    // tags.deprecated is always written when tags exist, unlike tags.priority,
                    // which is dropped when the priority wrapper is null.
                    jg.writeBooleanField("tags.deprecated", eventTag.getDeprecated());
                    EventPriority priority = eventTag.getPriority();
                    if (priority != null) {
                        jg.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                } else {
                    jg.writeNullField("tags");
                }
                // The four counters are written unconditionally and in this order, after all
                // path-prefixed fields. For example, a record with no source, no time context and
                // no tags produces type, then null source, timeContext and tags, then these four
                // numbers.
                jg.writeNumberField("sequenceNumber", srcProto.getSequenceNumber());
                jg.writeNumberField("lastEventTs", srcProto.getLastEventTs());
                jg.writeNumberField("eventsSize", srcProto.getEventsSize());
                jg.writeNumberField("eventsCount", srcProto.getEventsCount());
                jg.writeEndObject();
        }
    }
}
