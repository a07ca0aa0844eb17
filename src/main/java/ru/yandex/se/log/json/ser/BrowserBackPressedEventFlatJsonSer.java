/*
 * Serializes a BrowserBackPressedEvent into one flat JSON object with dot-joined path keys,
 * written through a Jackson JsonGenerator onto the caller's Writer. Its source is a UiSource, but
 * the sender and application fields read from it are the same as in the BlockStatEvent flat
 * serializer. These are followed by timeContext, tags, sequenceNumber and two enum fields, scope
 * and backAction, each written by its constant name. A null composite turns into a null value
 * under its path and hides everything beneath it, while null leaves and null enums are simply left
 * out. Each call is self-contained and shares no state with others.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BrowserBackAction;
import ru.yandex.se.log.BrowserBackPressedEvent;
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

public class BrowserBackPressedEventFlatJsonSer {

    /**
     * Writes a single object per call, with "type" taken from ete rather than from obj.
     */
    public static void decode(BrowserBackPressedEvent obj, EventTypeEnum ete, Writer os) throws IOException {
        // The generator is closed when the block exits, even on a failed write, so buffered text
        // reaches os. Whether os is closed too depends on JSON_FACTORY's configuration.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(os)) {
            gen.writeStartObject();
            {
                gen.writeObjectField("type", ete.toString());
                UiSource tmp_source = obj.getSource();
                if (tmp_source != null) {
                    UserId tmp_source_sender = tmp_source.getSender();
                    // If the sender exists but all six ids are null, no "source.sender.*" key is
                    // emitted. A null sender instead produces "source.sender": null.
                    if (tmp_source_sender != null) {
                        UniversalUserId tmp_source_sender_uuid = tmp_source_sender.getUuid();
                        if (tmp_source_sender_uuid != null) {
                            gen.writeObjectField("source.sender.uuid", tmp_source_sender_uuid.getUniversalUserId());
                        }
                        YandexUserId tmp_source_sender_yuid = tmp_source_sender.getYuid();
                        if (tmp_source_sender_yuid != null) {
                            gen.writeObjectField("source.sender.yuid", tmp_source_sender_yuid.getYandexUserId());
                        }
                        PlatformId tmp_source_sender_pid = tmp_source_sender.getPid();
                        if (tmp_source_sender_pid != null) {
                            gen.writeObjectField("source.sender.pid", tmp_source_sender_pid.getPlatformId());
                        }
                        DeviceId tmp_source_sender_did = tmp_source_sender.getDid();
                        if (tmp_source_sender_did != null) {
                            gen.writeObjectField("source.sender.did", tmp_source_sender_did.getDeviceId());
                        }
                        FlashId tmp_source_sender_fuid = tmp_source_sender.getFuid();
                        if (tmp_source_sender_fuid != null) {
                            gen.writeObjectField("source.sender.fuid", tmp_source_sender_fuid.getFlashId());
                        }
                        PlatformId2 tmp_source_sender_pid2 = tmp_source_sender.getPid2();
                        if (tmp_source_sender_pid2 != null) {
                            gen.writeObjectField("source.sender.pid2", tmp_source_sender_pid2.getPlatformId2());
                        }
                    } else {
                        gen.writeNullField("source.sender");
                    }
                    Application tmp_source_application = tmp_source.getApplication();
                    if (tmp_source_application != null) {
                        String tmp_source_application_name = tmp_source_application.getName();
                        if (tmp_source_application_name != null) {
                            gen.writeObjectField("source.application.name", tmp_source_application_name);
                        }
                        Version tmp_source_application_version = tmp_source_application.getVersion();
                        if (tmp_source_application_version != null) {
                            // Once the Version exists, its four numbers are written without null
                            // checks, so they always appear as a group.
                            gen.writeNumberField("source.application.version.majorVersion", tmp_source_application_version.getMajorVersion());
                            gen.writeNumberField("source.application.version.minorVersion", tmp_source_application_version.getMinorVersion());
                            gen.writeNumberField("source.application.version.revision", tmp_source_application_version.getRevision());
                            gen.writeNumberField("source.application.version.build", tmp_source_application_version.getBuild());
                            VersionTag tmp_source_application_version_versionTag = tmp_source_application_version.getVersionTag();
                            if (tmp_source_application_version_versionTag != null) {
                                VersionMeta tmp_source_application_version_versionTag_tagType = tmp_source_application_version_versionTag.getTagType();
                                // tagType is written by enum name(). Even when tagType is null,
                                // tagIndex is still written, so a tagIndex key can appear alone.
                                if (tmp_source_application_version_versionTag_tagType != null) {
                                    gen.writeObjectField("source.application.version.versionTag.tagType", tmp_source_application_version_versionTag_tagType.name());
                                }
                                gen.writeNumberField("source.application.version.versionTag.tagIndex", tmp_source_application_version_versionTag.getTagIndex());
                            } else {
                                gen.writeNullField("source.application.version.versionTag");
                            }
                        } else {
                            gen.writeNullField("source.application.version");
                        }
                        ApplicationType tmp_source_application_type = tmp_source_application.getType();
                        if (tmp_source_application_type != null) {
                            gen.writeObjectField("source.application.type", tmp_source_application_type.name());
                        }
                    } else {
                        gen.writeNullField("source.application");
                    }
                } else {
                    // Example: a null source yields just "source":null, with no "source.sender" or
                    // "source.application" keys, since the whole branch is skipped.
                    gen.writeNullField("source");
                }
                TimeContext tmp_timeContext = obj.getTimeContext();
                if (tmp_timeContext != null) {
                    Timestamp tmp_timeContext_timestamp = tmp_timeContext.getTimestamp();
                    if (tmp_timeContext_timestamp != null) {
                        // A timeContext with neither a timestamp nor a time zone writes no key,
                        // which is distinguishable from a null timeContext's "timeContext":null.
                        gen.writeNumberField("timeContext.timestamp", tmp_timeContext_timestamp.getTimestamp());
                    }
                    TimeZone tmp_timeContext_tz = tmp_timeContext.getTz();
                    if (tmp_timeContext_tz != null) {
                        gen.writeObjectField("timeContext.tz", tmp_timeContext_tz.getTimeZone());
                    }
                } else {
                    gen.writeNullField("timeContext");
                }
                EventTagType tmp_tags = obj.getTags();
                if (tmp_tags != null) {
                    Version tmp_tags_version = tmp_tags.getVersion();
                    if (tmp_tags_version != null) {
                        gen.writeNumberField("tags.version.majorVersion", tmp_tags_version.getMajorVersion());
                        gen.writeNumberField("tags.version.minorVersion", tmp_tags_version.getMinorVersion());
                        gen.writeNumberField("tags.version.revision", tmp_tags_version.getRevision());
                        gen.writeNumberField("tags.version.build", tmp_tags_version.getBuild());
                        VersionTag tmp_tags_version_versionTag = tmp_tags_version.getVersionTag();
                        if (tmp_tags_version_versionTag != null) {
                            VersionMeta tmp_tags_version_versionTag_tagType = tmp_tags_version_versionTag.getTagType();
                            if (tmp_tags_version_versionTag_tagType != null) {
                                gen.writeObjectField("tags.version.versionTag.tagType", tmp_tags_version_versionTag_tagType.name());
                            }
                            gen.writeNumberField("tags.version.versionTag.tagIndex", tmp_tags_version_versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        // A null tags version writes "tags.version":null. "tags.deprecated" below
                        // is still written, because it sits outside the version check.
                        gen.writeNullField("tags.version");
                    }
                    // Whenever tags is non-null, deprecated is always present as a boolean.
                    gen.writeBooleanField("tags.deprecated", tmp_tags.getDeprecated());
                    EventPriority tmp_tags_priority = tmp_tags.getPriority();
                    if (tmp_tags_priority != null) {
                        gen.writeNumberField("tags.priority", tmp_tags_priority.getEventPriority());
                    }
                } else {
                    gen.writeNullField("tags");
                }
                // sequenceNumber is written on every call, with no null check.
                gen.writeNumberField("sequenceNumber", obj.getSequenceNumber());
                ScopeType tmp_scope = obj.getScope();
                if (tmp_scope != null) {
                    // scope is written by enum name() and omitted when null, so "scope":null never
                    // appears in the output.
                    gen.writeObjectField("scope", tmp_scope.name());
                }
                BrowserBackAction tmp_backAction = obj.getBackAction();
                if (tmp_backAction != null) {
                    // backAction is the last key written. For example, with backAction set and
                    // scope null, the output ends ..."sequenceNumber":n,"backAction":"<NAME>"}.
                    gen.writeObjectField("backAction", tmp_backAction.name());
                }
            }
            // Ends the only object this method writes, so the document is complete before the
            // generator is closed.
            gen.writeEndObject();
        }
    }

}
