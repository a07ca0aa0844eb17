/*
 * Serializes one back-pressed UI event into nested JSON that mirrors the event's object graph:
 * "source" holds "sender" and "application", "application" holds "version", which holds
 * "versionTag", and "tags" holds its own "version". One static method writes through one Jackson
 * generator. It opens an object for each present sub-object and closes it before the next sibling
 * field. A missing sub-object is written as a null field and a missing leaf value is left out, so
 * an object whose leaves are all missing comes out as {}. Fields appear in the order the code
 * writes them.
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
 * Writes a YellowSkinUiBackPressedEvent as a nested JSON object.
 */
public class YellowSkinUiBackPressedEventJsonSer {
    /**
     * The top-level order is type, source, timeContext, tags, sequenceNumber, scope, and ete
     * supplies only the "type" value. Example: a source whose sender has only a uuid and whose
     * application is null gives "source": {"sender": {"uuid": ...}, "application": null}.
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
                    // Each writeObjectFieldStart in this method is matched by exactly one
                    // writeEndObject at the end of the same branch. The generator tracks nesting,
                    // so a missing or extra end call would put later fields inside the wrong
                    // object.
                    jg.writeObjectFieldStart("source");
                    {
                        final UserId sender = source.getSender();
                        if (sender != null) {
                            // Every id inside sender is optional. With all six null the result is
                            // "sender": {}, while a null sender gives "sender": null instead.
                            jg.writeObjectFieldStart("sender");
                            {
                                final UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    jg.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                            }
                            {
                                final YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    jg.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                            }
                            {
                                final PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    jg.writeObjectField("pid", pid.getPlatformId());
                                }
                            }
                            {
                                final DeviceId did = sender.getDid();
                                if (did != null) {
                                    jg.writeObjectField("did", did.getDeviceId());
                                }
                            }
                            {
                                final FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    jg.writeObjectField("fuid", fuid.getFlashId());
                                }
                            }
                            {
                                final PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    jg.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            // Ending the sender object here is what makes "application" a sibling
                            // of "sender" inside "source" rather than a member of "sender".
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("sender");
                        }
                    }
                    {
                        final Application application = source.getApplication();
                        if (application != null) {
                            jg.writeObjectFieldStart("application");
                            {
                                final String name = application.getName();
                                if (name != null) {
                                    jg.writeObjectField("name", name);
                                }
                            }
                            {
                                final Version version = application.getVersion();
                                if (version != null) {
                                    // Once a Version exists, its four numbers are written with no
                                    // null check, so they always appear together inside it.
                                    jg.writeObjectFieldStart("version");
                                    jg.writeNumberField("majorVersion", version.getMajorVersion());
                                    jg.writeNumberField("minorVersion", version.getMinorVersion());
                                    jg.writeNumberField("revision", version.getRevision());
                                    jg.writeNumberField("build", version.getBuild());
                                    {
                                        final VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            // tagIndex is written even when tagType is skipped.
                                            // For example, a VersionTag with a null tagType gives
                                            // "versionTag": {"tagIndex": n}.
                                            jg.writeObjectFieldStart("versionTag");
                                            {
                                                final VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    jg.writeObjectField("tagType", tagType.name());
                                                }
                                            }
                                            jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            jg.writeEndObject();
                                        } else {
                                            jg.writeNullField("versionTag");
                                        }
                                    }
                                    // Closes the version object opened above. It must come after
                                    // the versionTag block so that versionTag nests inside
                                    // version.
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("version");
                                }
                            }
                            {
                                final ApplicationType type = application.getType();
                                if (type != null) {
                                    jg.writeObjectField("type", type.name());
                                }
                            }
                            // Closes application. The following writeEndObject closes source, so
                            // timeContext lands at the top level.
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("application");
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("source");
                }
            }
            {
                final TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    // If both the timestamp and the zone are absent, this writes "timeContext":
                    // {}. Only a missing TimeContext gives null.
                    jg.writeObjectFieldStart("timeContext");
                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            jg.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                    }
                    {
                        final TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            jg.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                final EventTagType tags = event.getTags();
                if (tags != null) {
                    // The tags object holds a version object with the same shape and null rules as
                    // the application version, then deprecated and priority.
                    jg.writeObjectFieldStart("tags");
                    {
                        final Version version = tags.getVersion();
                        if (version != null) {
                            jg.writeObjectFieldStart("version");
                            jg.writeNumberField("majorVersion", version.getMajorVersion());
                            jg.writeNumberField("minorVersion", version.getMinorVersion());
                            jg.writeNumberField("revision", version.getRevision());
                            jg.writeNumberField("build", version.getBuild());
                            {
                                final VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    jg.writeObjectFieldStart("versionTag");
                                    {
                                        final VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            jg.writeObjectField("tagType", tagType.name());
                                        }
                                    }
                                    jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("versionTag");
                                }
                            }
                            // Closes tags.version, so the deprecated and priority fields that
                            // follow are members of tags itself.
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("version");
                        }
                    }
                    // deprecated is written whenever tags exist, with no null guard. priority is
                    // omitted when absent.
                    jg.writeBooleanField("deprecated", tags.getDeprecated());
                    {
                        final EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            jg.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("tags");
                }
            }
            // sequenceNumber is always written at the top level. scope is omitted, with no null
            // field, when absent.
            jg.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                final ScopeType scope = event.getScope();
                if (scope != null) {
                    jg.writeObjectField("scope", scope.name());
                }
            }
            // Closes the root object. Every nested object has already been closed by its own
            // branch above.
            jg.writeEndObject();
        }
    }
}
