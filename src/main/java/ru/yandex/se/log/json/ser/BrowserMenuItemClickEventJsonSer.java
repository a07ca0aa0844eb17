/*
 * Writes a BrowserMenuItemClickEvent as one nested JSON object to a Writer. The layout matches the
 * BrowserIsOpenedEvent serializer, with one extra top-level browserMenuItem field at the end. The
 * values are the same as in the flat serializer for this event; there, "source.sender.uuid"
 * appears as a key, while here it is the uuid key inside sender inside source. The method visits
 * type, source, timeContext, tags, sequenceNumber, scope and browserMenuItem in that order. A null
 * sub-object becomes a null field, and a null leaf is omitted.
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

public class BrowserMenuItemClickEventJsonSer {
    /**
     * Writes exactly one root JSON object per call, with the type label taken from eventType
     * rather than from the message. Any IOException propagates, and the writer may then hold a
     * partial object.
     */
    public static void decode(BrowserMenuItemClickEvent message, EventTypeEnum eventType, Writer writer) throws IOException {
        // A generator is built per call from the shared factory. Closing it through
        // try-with-resources pushes any buffered output to the writer before the method returns.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            gen.writeObjectField("type", eventType.toString());
            UiSource source = message.getSource();

            // A null source is written as "source": null, keeping the key. The same rule applies
            // below to sender, application, version, versionTag, timeContext and tags.
            if (source != null) {
                gen.writeObjectFieldStart("source");

                UserId sender = source.getSender();
                if (sender != null) {
                    // Each of the six ids is written only when present. A sender with none of them
                    // set still produces an empty "sender":{}, which differs from "sender":null.
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Ends sender. Every writeObjectFieldStart here needs exactly one matching
                    // writeEndObject on the same branch, or the fields that follow are nested in
                    // the wrong object.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }

                Application application = source.getApplication();
                if (application != null) {
                    gen.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeObjectFieldStart("version");
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                        gen.writeNumberField("revision", version.getRevision());
                        gen.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even without a tagType, so a present versionTag
                            // is never an empty object.
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This type lives inside application and does not collide with the
                        // root-level type key.
                        gen.writeObjectField("type", type.name());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }
                // Closes source. It must follow both the sender and application blocks so they
                // stay nested under source.
                gen.writeEndObject();

            } else {
                gen.writeNullField("source");
            }

            TimeContext timeContext = message.getTimeContext();
            if (timeContext != null) {
                // Only non-null timestamp and tz are written, so timeContext may be an empty
                // object.
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }

            EventTagType tags = message.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                // Same layout as application.version above, kept as a separate copy. Edits to one
                // block must be mirrored in the other, and in the flat serializer's tags.version
                // keys.
                Version version = tags.getVersion();
                if (version != null) {
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                    gen.writeNumberField("revision", version.getRevision());
                    gen.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tagType", tagType.name());
                        }
                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                // deprecated is written whenever tags is present, while priority appears only when
                // non-null.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is always written, and scope only when set. Both follow the nested
            // objects at the top level.
            gen.writeNumberField("sequenceNumber", message.getSequenceNumber());
            ScopeType scope = message.getScope();
            if (scope != null) {
                gen.writeObjectField("scope", scope.name());
            }
            // browserMenuItem is the only field this event adds to the common layout. It is
            // written by constant name and left out when null.
            BrowserMenuItemType browserMenuItem = message.getBrowserMenuItem();
            if (browserMenuItem != null) {
                gen.writeObjectField("browserMenuItem", browserMenuItem.name());
            }
            // Closes the root object. The try block then closes the generator.
            gen.writeEndObject();
        }
    }
}
