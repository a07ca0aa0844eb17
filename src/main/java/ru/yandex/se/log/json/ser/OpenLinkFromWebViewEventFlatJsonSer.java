/*
 * Writes one OpenLinkFromWebViewEvent to the given writer as a single flat JSON object, spelling
 * nested values as dot-joined keys such as "source.sender.uuid" so that a reader needs no nested
 * parsing. The single static method emits the event type, then source, time context, tags,
 * sequence number and finally uri, all through one Jackson generator built from the shared
 * LogJsonParser.JSON_FACTORY. A missing group becomes an explicit null under its own dotted
 * prefix, while a missing leaf or uri is dropped. The shared part matches the omnibox flat
 * serializer key for key; only the tail differs, with uri in place of scope and view.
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
import ru.yandex.se.log.OpenLinkFromWebViewEvent;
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

public class OpenLinkFromWebViewEventFlatJsonSer {
    /**
     * Inputs are not null-checked. The first key is always "type", taken from ete.toString().
     */
    public static void decode(OpenLinkFromWebViewEvent o, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator after the object ends, flushing the JSON to
        // writer. Under Jackson's default settings this also closes writer.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            gen.writeObjectField("type", ete.toString());
            // serialize ru.yandex.se.log.UiSource
            UiSource source = o.getSource();
            // A null source produces only "source": null. Because flat keys carry the full path,
            // no object needs closing on either branch.
            if (source != null) {
                UserId sourceSender = source.getSender();
                if (sourceSender != null) {
                    // Each identifier is optional. With only uuid and pid set, the output holds
                    // source.sender.uuid and source.sender.pid and no other sender keys, and
                    // nothing marks the others as absent.
                    UniversalUserId senderUuid = sourceSender.getUuid();
                    if (senderUuid != null) {
                        gen.writeObjectField("source.sender.uuid", senderUuid.getUniversalUserId());
                    }
                    YandexUserId senderYuid = sourceSender.getYuid();
                    if (senderYuid != null) {
                        gen.writeObjectField("source.sender.yuid", senderYuid.getYandexUserId());
                    }
                    PlatformId senderPid = sourceSender.getPid();
                    if (senderPid != null) {
                        gen.writeObjectField("source.sender.pid", senderPid.getPlatformId());
                    }
                    DeviceId senderDid = sourceSender.getDid();
                    if (senderDid != null) {
                        gen.writeObjectField("source.sender.did", senderDid.getDeviceId());
                    }
                    FlashId senderFuid = sourceSender.getFuid();
                    if (senderFuid != null) {
                        gen.writeObjectField("source.sender.fuid", senderFuid.getFlashId());
                    }
                    PlatformId2 senderPid2 = sourceSender.getPid2();
                    if (senderPid2 != null) {
                        gen.writeObjectField("source.sender.pid2", senderPid2.getPlatformId2());
                    }
                }
                else {
                    // Unlike a missing identifier, a missing sender is recorded explicitly as
                    // "source.sender": null.
                    gen.writeNullField("source.sender");
                }
                Application sourceApplication = source.getApplication();
                if (sourceApplication != null) {
                    String applicationName = sourceApplication.getName();
                    if (applicationName != null) {
                        gen.writeObjectField("source.application.name", applicationName);
                    }
                    Version applicationVersion = sourceApplication.getVersion();
                    if (applicationVersion != null) {
                        gen.writeNumberField("source.application.version.majorVersion", applicationVersion.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", applicationVersion.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", applicationVersion.getRevision());
                        gen.writeNumberField("source.application.version.build", applicationVersion.getBuild());
                        VersionTag tag = applicationVersion.getVersionTag();
                        if (tag != null) {
                            VersionMeta type = tag.getTagType();
                            if (type != null) {
                                // Enum values are logged by name(), which ties the output text to
                                // the constant names.
                                gen.writeObjectField("source.application.version.versionTag.tagType", type.name());
                            }
                            // tagIndex is written even when tagType is null, because it has no
                            // null guard of its own.
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", tag.getTagIndex());
                        }
                        else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    }
                    else {
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType applicationType = sourceApplication.getType();
                    if (applicationType != null) {
                        gen.writeObjectField("source.application.type", applicationType.name());
                    }
                }
                else {
                    gen.writeNullField("source.application");
                }
            }
            else {
                gen.writeNullField("source");
            }
            // serialize ru.yandex.se.log.TimeContext
            TimeContext timeContext = o.getTimeContext();
            if (timeContext != null) {
                Timestamp timeContextTimestamp = timeContext.getTimestamp();
                if (timeContextTimestamp != null) {
                    // A timeContext with both parts null writes no keys at all. A missing
                    // timeContext instead emits "timeContext": null, which is the only way a
                    // reader can tell the two apart.
                    gen.writeNumberField("timeContext.timestamp", timeContextTimestamp.getTimestamp());
                }
                TimeZone timeContextTz = timeContext.getTz();
                if (timeContextTz != null) {
                    gen.writeObjectField("timeContext.tz", timeContextTz.getTimeZone());
                }
            }
            else {
                gen.writeNullField("timeContext");
            }
            // serialize ru.yandex.se.log.EventTagType
            EventTagType tags = o.getTags();
            if (tags != null) {
                Version tagsVersion = tags.getVersion();
                if (tagsVersion != null) {
                    gen.writeNumberField("tags.version.majorVersion", tagsVersion.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", tagsVersion.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", tagsVersion.getRevision());
                    gen.writeNumberField("tags.version.build", tagsVersion.getBuild());
                    VersionTag tag = tagsVersion.getVersionTag();
                    if (tag != null) {
                        VersionMeta type = tag.getTagType();
                        if (type != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", type.name());
                        }
                        gen.writeNumberField("tags.version.versionTag.tagIndex", tag.getTagIndex());
                    }
                    else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                }
                else {
                    gen.writeNullField("tags.version");
                }
                // deprecated is written as true or false whenever tags is present, never omitted.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority tagsPriority = tags.getPriority();
                if (tagsPriority != null) {
                    gen.writeNumberField("tags.priority", tagsPriority.getEventPriority());
                }
            }
            else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally, between the tags keys and uri.
            gen.writeNumberField("sequenceNumber", o.getSequenceNumber());
            // serialize java.lang.String
            String uri = o.getUri();
            // uri is written as a JSON string when present and omitted entirely when null, rather
            // than written as null.
            if (uri != null) {
                gen.writeObjectField("uri", uri);
            }
            // Only this one end call is needed, because the flat layout never opens nested
            // objects.
            gen.writeEndObject();
        }
    }
}
