/*
 * Writes one ItemPressed event to a Writer as a single nested JSON object through a Jackson
 * generator from LogJsonParser.JSON_FACTORY. The layout matches InstantSearchShowedEventJsonSer,
 * except that the source is read as a UiSource and the last field is itemSource instead of scope.
 * Every non-null part opens its own object, closed before the next part. A missing part is written
 * as null and a missing leaf is omitted. The output carries the same information as
 * ItemPressedFlatJsonSer, with "source.sender.uuid" there becoming source → sender → uuid here.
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

public class ItemPressedJsonSer {
    /**
     * Fields are written in the order type, source, timeContext, tags, sequenceNumber, itemSource.
     * The "type" value is ete.toString(), so a null ete throws NullPointerException after the
     * opening brace.
     */
    public static void decode(ItemPressed itemPressed, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes and flushes the generator even when a write throws. Whether
        // the Writer is closed as well depends on how JSON_FACTORY is configured.
        try (JsonGenerator sourceGen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            // Object start
            sourceGen.writeStartObject();
            sourceGen.writeObjectField("type", ete.toString());
            {
                // The source is typed as UiSource but read through the same getSender and
                // getApplication calls as in the application-source serializer.
                UiSource source = itemPressed.getSource();
                if (source != null) {
                    // Opens "source": { ... }, closed by the writeEndObject after the application
                    // block. Every writeObjectFieldStart below has a matching writeEndObject in
                    // the same non-null branch, and the null branches open nothing.
                    sourceGen.writeObjectFieldStart("source");
                    {
                        UserId sender = source.getSender();
                        if (sender != null) {
                            sourceGen.writeObjectFieldStart("sender");
                            {
                                UniversalUserId uuid = sender.getUuid();
                                // Null identifiers are skipped with no key, so a sender with no
                                // identifiers is written as "sender": {}.
                                if (uuid != null) {
                                    sourceGen.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    sourceGen.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    sourceGen.writeObjectField("pid", pid.getPlatformId());
                                }
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    sourceGen.writeObjectField("did", did.getDeviceId());
                                }
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    sourceGen.writeObjectField("fuid", fuid.getFlashId());
                                }
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    sourceGen.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            sourceGen.writeEndObject();
                        } else {
                            // A missing sender is written as explicit null, keeping the key
                            // present, unlike the omitted identifier leaves.
                            sourceGen.writeNullField("sender");
                        }
                    }
                    {
                        Application application = source.getApplication();
                        if (application != null) {
                            sourceGen.writeObjectFieldStart("application");
                            {
                                String applicationName = application.getName();
                                if (applicationName != null) {
                                    sourceGen.writeObjectField("name", applicationName);
                                }
                                Version version = application.getVersion();
                                if (version != null) {
                                    sourceGen.writeObjectFieldStart("version");
                                    {
                                        sourceGen.writeNumberField("majorVersion", version.getMajorVersion());
                                        sourceGen.writeNumberField("minorVersion", version.getMinorVersion());
                                        sourceGen.writeNumberField("revision", version.getRevision());
                                        sourceGen.writeNumberField("build", version.getBuild());
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            sourceGen.writeObjectFieldStart("versionTag");
                                            {
                                                VersionMeta versionMeta = versionTag.getTagType();
                                                if (versionMeta != null) {
                                                    // The tag type is written by enum name(), and
                                                    // tagIndex is written even when the tag type is
                                                    // null.
                                                    sourceGen.writeObjectField("tagType", versionMeta.name());
                                                }
                                                sourceGen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            }
                                            sourceGen.writeEndObject();
                                        } else {
                                            // A version without a tag keeps the key, as
                                            // "versionTag": null.
                                            sourceGen.writeNullField("versionTag");
                                        }
                                    }
                                    sourceGen.writeEndObject();
                                } else {
                                    sourceGen.writeNullField("version");
                                }
                                ApplicationType applicationType = application.getType();
                                if (applicationType != null) {
                                    // This "type" sits inside "application" and is distinct from
                                    // the top-level "type"; it is omitted when null.
                                    sourceGen.writeObjectField("type", applicationType.name());
                                }
                            }
                            sourceGen.writeEndObject();
                        } else {
                            sourceGen.writeNullField("application");
                        }
                    }
                    // Closes "source", returning the generator to the top level of the event
                    // object.
                    sourceGen.writeEndObject();
                }
                else {
                    sourceGen.writeNullField("source");
                }
            }
            {
                TimeContext timeContext = itemPressed.getTimeContext();
                if (timeContext != null) {
                    sourceGen.writeObjectFieldStart("timeContext");
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            // A null timestamp or tz is omitted, so "timeContext": {} is possible
                            // when both are missing.
                            sourceGen.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            sourceGen.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    sourceGen.writeEndObject();
                } else {
                    sourceGen.writeNullField("timeContext");
                }
            }
            {
                EventTagType tags = itemPressed.getTags();
                if (tags != null) {
                    // tags reuses the version layout and null rules of the application version,
                    // then adds deprecated and priority.
                    sourceGen.writeObjectFieldStart("tags");
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            sourceGen.writeObjectFieldStart("version");
                            {
                                sourceGen.writeNumberField("majorVersion", version.getMajorVersion());
                                sourceGen.writeNumberField("minorVersion", version.getMinorVersion());
                                sourceGen.writeNumberField("revision", version.getRevision());
                                sourceGen.writeNumberField("build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    sourceGen.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta versionMeta = versionTag.getTagType();
                                        if (versionMeta != null) {
                                            sourceGen.writeObjectField("tagType", versionMeta.name());
                                        }
                                        sourceGen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    }
                                    sourceGen.writeEndObject();
                                } else {
                                    sourceGen.writeNullField("versionTag");
                                }
                            }
                            sourceGen.writeEndObject();
                        } else {
                            sourceGen.writeNullField("version");
                        }
                        // deprecated is always written once tags exists; it has no null check.
                        sourceGen.writeBooleanField("deprecated", tags.getDeprecated());
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            // A null priority is left out rather than written as null.
                            sourceGen.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
                    sourceGen.writeEndObject();
                } else {
                    sourceGen.writeNullField("tags");
                }
            }
            // sequenceNumber is always written, between tags and itemSource.
            sourceGen.writeNumberField("sequenceNumber", itemPressed.getSequenceNumber());
            {
                UiItemSource itemSource = itemPressed.getItemSource();
                if (itemSource != null) {
                    // itemSource is written by enum name() and omitted when null, unlike source,
                    // timeContext and tags, which become explicit nulls. It is the last field
                    // before the outer object closes.
                    sourceGen.writeObjectField("itemSource", itemSource.name());
                }
            }
            // Object end
            sourceGen.writeEndObject();
        }
    }
}
