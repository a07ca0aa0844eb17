/*
 * Writes one ItemPressed event as a flat JSON object. Instead of nesting, every leaf value gets a
 * dotted key that spells out its path, such as "source.sender.uuid" or
 * "tags.version.versionTag.tagIndex". Traversal order and null handling follow the nested
 * ItemPressedJsonSer: a missing branch becomes a single null key at its path (for example
 * "source.application": null), and a missing leaf is omitted. The only JSON object opened is the
 * outer one, so the single writeEndObject at the end is the only close needed.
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
import ru.yandex.se.log.ItemPressed;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiItemSource;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ItemPressedFlatJsonSer {
    /**
     * Fields are emitted in the order type, source.*, timeContext.*, tags.*, sequenceNumber,
     * itemSource. ete supplies the "type" value, and a null ete throws NullPointerException after
     * the opening brace is written.
     */
    public static void decode(ItemPressed itemPressed, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is closed and flushed by try-with-resources even if a write fails. Whether
        // the Writer is closed as well depends on the JSON_FACTORY configuration.
        try (JsonGenerator sourceGen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            // Object start
            sourceGen.writeStartObject();
            sourceGen.writeObjectField("type", ete.toString());
            {
                UiSource source = itemPressed.getSource();
                // The braces below only scope local variables; no JSON object is opened. Adding a
                // writeObjectFieldStart here would require a matching writeEndObject.
                if (source != null) {
                    {
                        UserId sender = source.getSender();
                        if (sender != null) {
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    // Each key literal carries its full path, so renaming a nested
                                    // field means editing every key string beneath it by hand.
                                    sourceGen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                                }
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    sourceGen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                                }
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    sourceGen.writeObjectField("source.sender.pid", pid.getPlatformId());
                                }
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    sourceGen.writeObjectField("source.sender.did", did.getDeviceId());
                                }
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    sourceGen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                                }
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    sourceGen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                                }
                            }
                        } else {
                            // With a null sender, the output has the one key "source.sender": null
                            // and no "source.sender.*" keys. A reader therefore sees either the
                            // null path key or the leaf keys, never both.
                            sourceGen.writeNullField("source.sender");
                        }
                    }
                    {
                        Application application = source.getApplication();
                        if (application != null) {
                            {
                                String applicationName = application.getName();
                                if (applicationName != null) {
                                    sourceGen.writeObjectField("source.application.name", applicationName);
                                }
                                Version version = application.getVersion();
                                if (version != null) {
                                    {
                                        sourceGen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                        sourceGen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                        sourceGen.writeNumberField("source.application.version.revision", version.getRevision());
                                        sourceGen.writeNumberField("source.application.version.build", version.getBuild());
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            {
                                                VersionMeta versionMeta = versionTag.getTagType();
                                                if (versionMeta != null) {
                                                    // The tag type is written by enum name(), and
                                                    // tagIndex on the next line is written even when the
                                                    // tag type is null.
                                                    sourceGen.writeObjectField("source.application.version.versionTag.tagType", versionMeta.name());
                                                }
                                                sourceGen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                            }
                                        } else {
                                            // A version without a tag gets
                                            // "source.application.version.versionTag": null, with
                                            // no tagType or tagIndex keys.
                                            sourceGen.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    sourceGen.writeNullField("source.application.version");
                                }
                                ApplicationType applicationType = application.getType();
                                if (applicationType != null) {
                                    // "source.application.type" is a separate key from the
                                    // top-level "type".
                                    sourceGen.writeObjectField("source.application.type", applicationType.name());
                                }
                            }
                        } else {
                            sourceGen.writeNullField("source.application");
                        }
                    }
                }
                else {
                    // A null source yields only "source": null. Because no object was opened,
                    // nothing needs closing on either branch.
                    sourceGen.writeNullField("source");
                }
            }
            {
                TimeContext timeContext = itemPressed.getTimeContext();
                if (timeContext != null) {
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            // timeContext leaves are skipped individually when null. When both are
                            // null, no timeContext key appears at all, unlike the nested form,
                            // which would write an empty object.
                            sourceGen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                        }
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            sourceGen.writeObjectField("timeContext.tz", tz.getTimeZone());
                        }
                    }
                } else {
                    // A missing timeContext is the only case that produces a plain "timeContext"
                    // key.
                    sourceGen.writeNullField("timeContext");
                }
            }
            {
                EventTagType tags = itemPressed.getTags();
                if (tags != null) {
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            {
                                // The tag version uses the same four number keys as the
                                // application version, under the "tags.version." prefix.
                                sourceGen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                                sourceGen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                                sourceGen.writeNumberField("tags.version.revision", version.getRevision());
                                sourceGen.writeNumberField("tags.version.build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    {
                                        VersionMeta versionMeta = versionTag.getTagType();
                                        if (versionMeta != null) {
                                            sourceGen.writeObjectField("tags.version.versionTag.tagType", versionMeta.name());
                                        }
                                        sourceGen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                    }
                                } else {
                                    // A missing version tag becomes "tags.version.versionTag":
                                    // null.
                                    sourceGen.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            sourceGen.writeNullField("tags.version");
                        }
                        // "tags.deprecated" is always written once tags is non-null, since it has
                        // no null check.
                        sourceGen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            // A null priority is omitted rather than written as null.
                            sourceGen.writeNumberField("tags.priority", priority.getEventPriority());
                        }
                    }
                } else {
                    sourceGen.writeNullField("tags");
                }
            }
            // sequenceNumber is always written at the top level, between the tags keys and
            // itemSource.
            sourceGen.writeNumberField("sequenceNumber", itemPressed.getSequenceNumber());
            {
                UiItemSource itemSource = itemPressed.getItemSource();
                if (itemSource != null) {
                    // itemSource is written by enum name() and omitted when null. It is the last
                    // key before the outer object closes.
                    sourceGen.writeObjectField("itemSource", itemSource.name());
                }
            }
            // Object end
            sourceGen.writeEndObject();
        }
    }
}
