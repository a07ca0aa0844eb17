/*
 * Writes one OmniboxViewClickEvent to the given writer as a single flat JSON object, with nested
 * values spelled out as dot-joined keys such as "source.application.version.build" instead of
 * nested objects. The single static method walks the event's source, time context, tags, sequence
 * number, scope and view in that fixed order. It emits each field through one Jackson generator
 * built from the shared LogJsonParser.JSON_FACTORY. A missing group (source, sender, application,
 * version, versionTag, timeContext, tags) becomes an explicit null under its own prefix. A missing
 * leaf such as uuid or tz is simply left out.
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
import ru.yandex.se.log.OmniboxViewClickEvent;
import ru.yandex.se.log.OmniboxViewType;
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

public class OmniboxViewClickEventFlatJsonSer {
    /**
     * Neither o nor ete is null-checked. The event type is written first, under the key "type", as
     * ete.toString(), so the label comes from the enum's toString and not necessarily from its
     * name().
     */
    public static void decode(OmniboxViewClickEvent o, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator once the object ends, which flushes the buffered
        // JSON to writer. Under Jackson's default settings closing also closes writer itself, so
        // with those defaults the caller cannot keep using writer after this returns.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            gen.writeObjectField("type", ete.toString());
            // serialize ru.yandex.se.log.UiSource
            UiSource source = o.getSource();
            // Groups are null-guarded at each level. A null group emits a single null under its
            // dotted path (for example "source": null) and none of its children, so a reader can
            // tell an absent source from a source with no fields set.
            if (source != null) {
                UserId sourceSender = source.getSender();
                if (sourceSender != null) {
                    // Identifier leaves are written only when present. A null uuid adds no key at
                    // all rather than a null, unlike the enclosing sender, which is written as
                    // null when missing.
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
                                // Enum constants go out by name(), so renaming a VersionMeta
                                // constant changes the logged text.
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
                    // The timestamp is emitted as a JSON number. tz goes through writeObjectField,
                    // so its JSON form depends on the runtime type that getTimeZone returns.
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
                // deprecated is written whenever tags exist, so inside a present tags group it
                // appears as true or false and is never a missing key.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority tagsPriority = tags.getPriority();
                if (tagsPriority != null) {
                    gen.writeNumberField("tags.priority", tagsPriority.getEventPriority());
                }
            }
            else {
                gen.writeNullField("tags");
            }
            // sequenceNumber sits outside every null guard and is always present, written between
            // the tags keys and scope.
            gen.writeNumberField("sequenceNumber", o.getSequenceNumber());
            // serialize ru.yandex.se.log.ScopeType
            ScopeType scope = o.getScope();
            // scope and view are optional: a null one is omitted rather than written as null,
            // unlike the object groups above.
            if (scope != null) {
                gen.writeObjectField("scope", scope.name());
            }
            // serialize ru.yandex.se.log.OmniboxViewType
            OmniboxViewType view = o.getView();
            if (view != null) {
                gen.writeObjectField("view", view.name());
            }
            // Closes the single top-level object. Because flat keys never open nested objects,
            // this is the only end call needed on every branch.
            gen.writeEndObject();
        }
    }
}
