/*
 * Serializes one back-pressed UI event into a single-level JSON object whose keys are dot-joined
 * paths such as "source.sender.uuid" or "tags.version.build". The one static method walks the
 * event's source, time context, tags, sequence number and scope in that fixed order. It writes
 * each leaf value through one Jackson generator bound to the caller's writer. A missing
 * intermediate object becomes one null-valued key named by its path, while a missing leaf value is
 * simply left out.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
import ru.yandex.se.log.YellowSkinUiBackPressedEvent;

/**
 * Writes a YellowSkinUiBackPressedEvent as a single flat JSON object with dotted field names.
 */
public class YellowSkinUiBackPressedEventFlatJsonSer {
    /**
     * Builds the whole output in one pass: ete supplies only the "type" value, written first, and
     * the event supplies every other key. Keys appear in the order the code writes them, so
     * reordering blocks changes the output text. Example: a source whose sender and application
     * are both null yields "source.sender": null and "source.application": null, with no bare
     * "source" key.
     */
    public static void decode(YellowSkinUiBackPressedEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // try-with-resources closes the generator both after a normal finish and when a write
        // throws IOException.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());
            {
                final UiSource source = event.getSource();
                if (source != null) {
                    final UserId sender = source.getSender();
                    // A present sender whose six ids are all null writes no "source.sender.*" key
                    // at all. A null sender instead writes "source.sender": null, so readers can
                    // tell the two cases apart only by that key.
                    if (sender != null) {
                        final UniversalUserId uuid = sender.getUuid();
                        if (uuid != null) {
                            jg.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                        }
                        final YandexUserId yuid = sender.getYuid();
                        if (yuid != null) {
                            jg.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                        }
                        final PlatformId pid = sender.getPid();
                        if (pid != null) {
                            jg.writeObjectField("source.sender.pid", pid.getPlatformId());
                        }
                        final DeviceId did = sender.getDid();
                        if (did != null) {
                            jg.writeObjectField("source.sender.did", did.getDeviceId());
                        }
                        final FlashId fuid = sender.getFuid();
                        if (fuid != null) {
                            jg.writeObjectField("source.sender.fuid", fuid.getFlashId());
                        }
                        final PlatformId2 pid2 = sender.getPid2();
                        if (pid2 != null) {
                            jg.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                        }
                    } else {
                        jg.writeNullField("source.sender");
                    }
                    final Application application = source.getApplication();
                    if (application != null) {
                        final String name = application.getName();
                        if (name != null) {
                            jg.writeObjectField("source.application.name", name);
                        }
                        final Version version = application.getVersion();
                        // Once a Version exists, its four numbers are written with no null check,
                        // so they always appear together.
                        if (version != null) {
                            jg.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                            jg.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                            jg.writeNumberField("source.application.version.revision", version.getRevision());
                            jg.writeNumberField("source.application.version.build", version.getBuild());
                            final VersionTag versionTag = version.getVersionTag();
                            // A null VersionTag gives one "source.application.version.versionTag":
                            // null key in place of its two leaf keys.
                            if (versionTag != null) {
                                final VersionMeta tagType = versionTag.getTagType();
                                // tagType is optional and is written by enum name. The tagIndex
                                // below is still written whenever the VersionTag exists, even if
                                // tagType was skipped.
                                if (tagType != null) {
                                    jg.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                }
                                jg.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                            } else {
                                jg.writeNullField("source.application.version.versionTag");
                            }
                        } else {
                            jg.writeNullField("source.application.version");
                        }
                        final ApplicationType type = application.getType();
                        if (type != null) {
                            jg.writeObjectField("source.application.type", type.name());
                        }
                    } else {
                        jg.writeNullField("source.application");
                    }
                } else {
                    jg.writeNullField("source");
                }
            }
            {
                final TimeContext timeContext = event.getTimeContext();
                // The timestamp is written as a number and the zone through writeObjectField, and
                // each is skipped when absent. A "timeContext": null key appears only when the
                // whole TimeContext is missing.
                if (timeContext != null) {
                    final Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    final TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                final EventTagType tags = event.getTags();
                if (tags != null) {
                    final Version version = tags.getVersion();
                    // Writes the same keys as the application version block, but under the
                    // "tags.version" prefix and with the same null rules.
                    if (version != null) {
                        jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                        jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                        jg.writeNumberField("tags.version.revision", version.getRevision());
                        jg.writeNumberField("tags.version.build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jg.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }
                            jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            jg.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        jg.writeNullField("tags.version");
                    }
                    // deprecated is written whenever tags exist, with no null guard, after any
                    // tags.version keys.
                    jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    final EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        jg.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                } else {
                    jg.writeNullField("tags");
                }
            }
            // sequenceNumber is always written. The scope below is omitted, with no null key, when
            // absent.
            jg.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                final ScopeType scope = event.getScope();
                if (scope != null) {
                    jg.writeObjectField("scope", scope.name());
                }
            }
            // Closes the only object this method opens; since nothing nested is started, every key
            // above is a direct member of it.
            jg.writeEndObject();
        }
    }
}
