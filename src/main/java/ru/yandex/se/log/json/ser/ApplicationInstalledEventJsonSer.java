/*
 * Serializes an ApplicationInstalledEvent as nested JSON to a caller-supplied Writer through a
 * generator from LogJsonParser.JSON_FACTORY. The field order is type, source (sender ids only),
 * timeContext, tags, sequenceNumber and then info, which describes the installed application.
 * Present nested values become nested JSON objects, and missing ones become explicit null fields.
 * Missing leaf values such as ids, names and enums are omitted. Each opened object is closed in
 * the same branch that opened it, and the writes must follow this order for the nesting to come
 * out right.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationInstalledEvent;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Keeps no state; each decode call creates its own generator and closes it before returning.
 */
public class ApplicationInstalledEventJsonSer {

    /**
     * Both event and ete must be non-null. A null ete throws NullPointerException on toString(),
     * and a null event throws on getSource().
     */
    public static void decode(ApplicationInstalledEvent event, EventTypeEnum ete, Writer out) throws IOException {
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            generator.writeStartObject();

            generator.writeObjectField("type", ete.toString());

            {
                SysSource source = event.getSource();
                if (source != null) {
                    // Unlike ApplicationEvent's source, this SysSource carries only a sender, so
                    // the "source" object holds at most one key.
                    generator.writeObjectFieldStart("source");

                    {
                        UserId sender = source.getSender();
                        // A sender with no ids still produces "sender": {}, because the object is
                        // opened before any id is checked.
                        if (sender != null) {
                            generator.writeObjectFieldStart("sender");

                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    generator.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                            }

                            {
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    generator.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                            }

                            {
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    generator.writeObjectField("pid", pid.getPlatformId());
                                }
                            }

                            {
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    generator.writeObjectField("did", did.getDeviceId());
                                }
                            }

                            {
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    generator.writeObjectField("fuid", fuid.getFlashId());
                                }
                            }

                            {
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    generator.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            // The first writeEndObject closes "sender" and the second closes
                            // "source"; swapping or dropping one would push later fields to the
                            // wrong depth.
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("sender");
                        }
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("source");
                }
            }

            {
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    // A present timeContext with a null timestamp and timezone is written as
                    // "timeContext": {}.
                    generator.writeObjectFieldStart("timeContext");

                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            generator.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                    }

                    {
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            generator.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("timeContext");
                }
            }

            {
                EventTagType tags = event.getTags();
                if (tags != null) {
                    // The tags section follows the same layout as in ApplicationEvent output:
                    // version, then deprecated, then optional priority.
                    generator.writeObjectFieldStart("tags");

                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            generator.writeObjectFieldStart("version");

                            generator.writeNumberField("majorVersion", version.getMajorVersion());

                            generator.writeNumberField("minorVersion", version.getMinorVersion());

                            generator.writeNumberField("revision", version.getRevision());

                            generator.writeNumberField("build", version.getBuild());

                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    generator.writeObjectFieldStart("versionTag");

                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            generator.writeObjectField("tagType", tagType.name());
                                        }
                                    }

                                    generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    generator.writeEndObject();
                                } else {
                                    generator.writeNullField("versionTag");
                                }
                            }
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("version");
                        }
                    }

                    // Always written while tags exist, since the boolean is written without a null
                    // check.
                    generator.writeBooleanField("deprecated", tags.getDeprecated());

                    {
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            generator.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("tags");
                }
            }

            // Written between tags and info, so info is always the last field of the root object.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            {
                Application info = event.getInfo();
                if (info != null) {
                    // "info" holds the installed application's name, version and type and is
                    // written after sequenceNumber.
                    generator.writeObjectFieldStart("info");

                    {
                        String name = info.getName();
                        if (name != null) {
                            generator.writeObjectField("name", name);
                        }
                    }

                    {
                        Version version = info.getVersion();
                        if (version != null) {
                            // Once a version exists, its four numeric parts are always written;
                            // only versionTag can be null inside it.
                            generator.writeObjectFieldStart("version");

                            generator.writeNumberField("majorVersion", version.getMajorVersion());

                            generator.writeNumberField("minorVersion", version.getMinorVersion());

                            generator.writeNumberField("revision", version.getRevision());

                            generator.writeNumberField("build", version.getBuild());

                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    generator.writeObjectFieldStart("versionTag");

                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            generator.writeObjectField("tagType", tagType.name());
                                        }
                                    }

                                    generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    generator.writeEndObject();
                                } else {
                                    generator.writeNullField("versionTag");
                                }
                            }
                            // Closes "version" so that the following "type" field belongs to
                            // "info".
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("version");
                        }
                    }

                    {
                        ApplicationType type = info.getType();
                        if (type != null) {
                            // Uses the enum constant's name(), and the key is omitted when the
                            // type is null. Being inside "info", it does not collide with the root
                            // "type".
                            generator.writeObjectField("type", type.name());
                        }
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("info");
                }
            }
            // Closes the root object; the generator is then closed by the try, which flushes the
            // output.
            generator.writeEndObject();
        }
    }
}
