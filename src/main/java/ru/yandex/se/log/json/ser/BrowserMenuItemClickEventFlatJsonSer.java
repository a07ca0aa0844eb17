/*
 * Writes a BrowserMenuItemClickEvent as one flat JSON object whose keys spell out the nesting path
 * with dots, such as "source.sender.uuid" or "tags.version.build". It visits the same fields in
 * the same order as the nested serializer for this event: type, source, timeContext, tags,
 * sequenceNumber, scope and browserMenuItem. A null intermediate object becomes a null field keyed
 * by its path prefix, for example "source.application.version": null. A null leaf is omitted. Only
 * the root object is opened and closed, so there is no nesting to balance.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BrowserMenuItemClickEvent;
import ru.yandex.se.log.BrowserMenuItemType;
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

public class BrowserMenuItemClickEventFlatJsonSer {
    /**
     * Emits one root JSON object per call and returns nothing. eventType supplies the type label.
     * IOExceptions from the generator propagate, possibly after a partial object has been written.
     */
    public static void decode(BrowserMenuItemClickEvent message, EventTypeEnum eventType, Writer writer) throws IOException {
        // The generator is created per call from the shared factory and closed by
        // try-with-resources, which hands any buffered output to the writer when the method ends.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            gen.writeObjectField("type", eventType.toString());
            UiSource source = message.getSource();

            // No object is opened here: every value below goes straight into the root object under
            // a dotted key.
            if (source != null) {

                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // A sender with only uuid set produces the single pair
                        // "source.sender.uuid":... and no other source.sender keys.
                        gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A null sender yields only "source.sender": null. A sender whose ids are all
                    // null yields no source.sender keys at all, so the two cases look different in
                    // the output.
                    gen.writeNullField("source.sender");
                }

                Application application = source.getApplication();
                if (application != null) {

                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is missing, so a present tag
                            // always leaves at least one key.
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // The key is prefixed with the full path, so it does not clash with the
                        // top-level type key.
                        gen.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                // When source is null, no source.* keys are written, only "source": null.
                gen.writeNullField("source");
            }

            TimeContext timeContext = message.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // Keys under timeContext follow the same rule: a missing timestamp or tz is
                    // simply absent, while a missing timeContext becomes "timeContext": null.
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                gen.writeNullField("timeContext");
            }

            EventTagType tags = message.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    // This repeats the application version layout under the tags.version prefix.
                    // It is kept as its own copy, so a change to one must be repeated in the
                    // other.
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version.getRevision());
                    gen.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    gen.writeNullField("tags.version");
                }
                // tags.deprecated is written whenever tags exists. tags.priority appears only when
                // it is non-null.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is written unconditionally. scope and browserMenuItem follow only
            // when set, each by its enum constant name.
            gen.writeNumberField("sequenceNumber", message.getSequenceNumber());
            ScopeType scope = message.getScope();
            if (scope != null) {
                gen.writeObjectField("scope", scope.name());
            }
            BrowserMenuItemType browserMenuItem = message.getBrowserMenuItem();
            if (browserMenuItem != null) {
                gen.writeObjectField("browserMenuItem", browserMenuItem.name());
            }
            // This closes the only object opened, the root, right before the generator itself is
            // closed.
            gen.writeEndObject();
        }
    }
}
