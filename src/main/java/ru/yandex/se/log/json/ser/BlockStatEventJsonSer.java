/*
 * Serializes a BlockStatEvent into nested JSON that mirrors the event's object graph. Each
 * non-null composite (source, sender, application, version, versionTag, timeContext, tags) opens
 * its own object, and every leaf uses its short name. The walk order and null rules match the flat
 * serializer of the same event: a null composite becomes a null member and a null leaf is omitted,
 * so only the key layout differs. Each writeObjectFieldStart is paired with a writeEndObject, and
 * the extra braces in the code mark those pairs. Moving or dropping one would attach later fields
 * to the wrong object or put the generator in an invalid write state.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BlockStatEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class BlockStatEventJsonSer {

    /**
     * Produces one top-level object per call, with "type" carrying ete's text as chosen by the
     * caller. For example, a sender with only uuid set comes out as
     * "source":{"sender":{"uuid":...},...} instead of a dotted "source.sender.uuid" key.
     */
    public static void decode(BlockStatEvent obj, EventTypeEnum ete, Writer os) throws IOException {
        // Closing the generator at the end of the block pushes its buffered output into os, even
        // when a write fails partway. Whether os is closed as well is decided by JSON_FACTORY's
        // settings.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(os)) {
            gen.writeStartObject();
            {
                gen.writeObjectField("type", ete.toString());
                SearchSource tmp_source = obj.getSource();
                if (tmp_source != null) {
                    // writeObjectFieldStart writes the key and opens the object in one call. The
                    // matching writeEndObject after the application branch is what closes
                    // "source".
                    gen.writeObjectFieldStart("source");
                    {
                        UserId tmp_source_sender = tmp_source.getSender();
                        // A sender with all six ids null still writes "sender":{}, so here an
                        // empty sender and a null sender ("sender":null) remain distinct.
                        if (tmp_source_sender != null) {
                            gen.writeObjectFieldStart("sender");
                            {
                                UniversalUserId tmp_source_sender_uuid = tmp_source_sender.getUuid();
                                if (tmp_source_sender_uuid != null) {
                                    gen.writeObjectField("uuid", tmp_source_sender_uuid.getUniversalUserId());
                                }
                                YandexUserId tmp_source_sender_yuid = tmp_source_sender.getYuid();
                                if (tmp_source_sender_yuid != null) {
                                    gen.writeObjectField("yuid", tmp_source_sender_yuid.getYandexUserId());
                                }
                                PlatformId tmp_source_sender_pid = tmp_source_sender.getPid();
                                if (tmp_source_sender_pid != null) {
                                    gen.writeObjectField("pid", tmp_source_sender_pid.getPlatformId());
                                }
                                DeviceId tmp_source_sender_did = tmp_source_sender.getDid();
                                if (tmp_source_sender_did != null) {
                                    gen.writeObjectField("did", tmp_source_sender_did.getDeviceId());
                                }
                                FlashId tmp_source_sender_fuid = tmp_source_sender.getFuid();
                                if (tmp_source_sender_fuid != null) {
                                    gen.writeObjectField("fuid", tmp_source_sender_fuid.getFlashId());
                                }
                                PlatformId2 tmp_source_sender_pid2 = tmp_source_sender.getPid2();
                                if (tmp_source_sender_pid2 != null) {
                                    gen.writeObjectField("pid2", tmp_source_sender_pid2.getPlatformId2());
                                }
                            }
                            // Closes "sender". This must happen before application is written, so
                            // that application becomes a sibling of sender inside source rather
                            // than a child of it.
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("sender");
                        }
                        Application tmp_source_application = tmp_source.getApplication();
                        if (tmp_source_application != null) {
                            gen.writeObjectFieldStart("application");
                            {
                                String tmp_source_application_name = tmp_source_application.getName();
                                if (tmp_source_application_name != null) {
                                    gen.writeObjectField("name", tmp_source_application_name);
                                }
                                Version tmp_source_application_version = tmp_source_application.getVersion();
                                if (tmp_source_application_version != null) {
                                    // Within "version", the four numbers below are always written
                                    // because they are read with no null check. Only versionTag
                                    // may be null or absent.
                                    gen.writeObjectFieldStart("version");
                                    {
                                        gen.writeNumberField("majorVersion", tmp_source_application_version.getMajorVersion());
                                        gen.writeNumberField("minorVersion", tmp_source_application_version.getMinorVersion());
                                        gen.writeNumberField("revision", tmp_source_application_version.getRevision());
                                        gen.writeNumberField("build", tmp_source_application_version.getBuild());
                                        VersionTag tmp_source_application_version_versionTag = tmp_source_application_version.getVersionTag();
                                        if (tmp_source_application_version_versionTag != null) {
                                            gen.writeObjectFieldStart("versionTag");
                                            {
                                                VersionMeta tmp_source_application_version_versionTag_tagType = tmp_source_application_version_versionTag.getTagType();
                                                if (tmp_source_application_version_versionTag_tagType != null) {
                                                    // The tag type is written by enum name(). When it is
                                                    // null, the key is skipped but tagIndex is still
                                                    // written, so a versionTag object can hold tagIndex
                                                    // alone.
                                                    gen.writeObjectField("tagType", tmp_source_application_version_versionTag_tagType.name());
                                                }
                                                gen.writeNumberField("tagIndex", tmp_source_application_version_versionTag.getTagIndex());
                                            }
                                            // Closes "versionTag" so that the enclosing version
                                            // object can be closed next.
                                            gen.writeEndObject();
                                        } else {
                                            gen.writeNullField("versionTag");
                                        }
                                    }
                                    // Closes "version". The application's own "type" below then
                                    // lands in the application object.
                                    gen.writeEndObject();
                                } else {
                                    gen.writeNullField("version");
                                }
                                ApplicationType tmp_source_application_type = tmp_source_application.getType();
                                if (tmp_source_application_type != null) {
                                    // This "type" sits inside the application object, so it does
                                    // not clash with the top-level "type" written from ete.
                                    gen.writeObjectField("type", tmp_source_application_type.name());
                                }
                            }
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("application");
                        }
                    }
                    // Closes "source", so the timeContext and tags written next are members of the
                    // top-level object.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("source");
                }
                TimeContext tmp_timeContext = obj.getTimeContext();
                if (tmp_timeContext != null) {
                    gen.writeObjectFieldStart("timeContext");
                    {
                        Timestamp tmp_timeContext_timestamp = tmp_timeContext.getTimestamp();
                        if (tmp_timeContext_timestamp != null) {
                            // Null leaves are skipped, so a timeContext with neither a timestamp
                            // nor a time zone comes out as "timeContext":{}.
                            gen.writeNumberField("timestamp", tmp_timeContext_timestamp.getTimestamp());
                        }
                        TimeZone tmp_timeContext_tz = tmp_timeContext.getTz();
                        if (tmp_timeContext_tz != null) {
                            gen.writeObjectField("tz", tmp_timeContext_tz.getTimeZone());
                        }
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("timeContext");
                }
                EventTagType tmp_tags = obj.getTags();
                if (tmp_tags != null) {
                    gen.writeObjectFieldStart("tags");
                    {
                        Version tmp_tags_version = tmp_tags.getVersion();
                        if (tmp_tags_version != null) {
                            gen.writeObjectFieldStart("version");
                            {
                                gen.writeNumberField("majorVersion", tmp_tags_version.getMajorVersion());
                                gen.writeNumberField("minorVersion", tmp_tags_version.getMinorVersion());
                                gen.writeNumberField("revision", tmp_tags_version.getRevision());
                                gen.writeNumberField("build", tmp_tags_version.getBuild());
                                VersionTag tmp_tags_version_versionTag = tmp_tags_version.getVersionTag();
                                if (tmp_tags_version_versionTag != null) {
                                    gen.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta tmp_tags_version_versionTag_tagType = tmp_tags_version_versionTag.getTagType();
                                        if (tmp_tags_version_versionTag_tagType != null) {
                                            gen.writeObjectField("tagType", tmp_tags_version_versionTag_tagType.name());
                                        }
                                        // tagIndex is written whether or not tagType was present,
                                        // mirroring the application version branch.
                                        gen.writeNumberField("tagIndex", tmp_tags_version_versionTag.getTagIndex());
                                    }
                                    gen.writeEndObject();
                                } else {
                                    gen.writeNullField("versionTag");
                                }
                            }
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("version");
                        }
                        // "deprecated" is written on every path through a non-null tags object,
                        // independent of whether version was null.
                        gen.writeBooleanField("deprecated", tmp_tags.getDeprecated());
                        EventPriority tmp_tags_priority = tmp_tags.getPriority();
                        if (tmp_tags_priority != null) {
                            gen.writeNumberField("priority", tmp_tags_priority.getEventPriority());
                        }
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("tags");
                }
                // sequenceNumber has no null check, so it is always present at top level once the
                // tags section is closed.
                gen.writeNumberField("sequenceNumber", obj.getSequenceNumber());
                String tmp_url = obj.getUrl();
                if (tmp_url != null) {
                    gen.writeObjectField("url", tmp_url);
                }
            }
            // Closes the top-level object opened by writeStartObject. Every nested object must
            // already be closed here for the output to be well-formed.
            gen.writeEndObject();
        }
    }

}
