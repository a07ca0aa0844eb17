/*
 * Serializes an AlreadyInstalledRecommendedApp into one nested JSON object on the given Writer.
 * The order is type, source (sender ids and application), timeContext, tags, sequenceNumber and
 * then packageName. A single static method drives a Jackson JsonGenerator from the shared
 * LogJsonParser.JSON_FACTORY, pairing each writeObjectFieldStart with a writeEndObject. A null
 * nested part becomes an explicit JSON null, while a null leaf is simply left out.
 * AlreadyInstalledRecommendedAppFlatJsonSer emits the same data with dotted keys instead of
 * nesting.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AlreadyInstalledRecommendedApp;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class AlreadyInstalledRecommendedAppJsonSer {

    /**
     * The top-level "type" is the ete argument's string, not a field of the event, and a null
     * value or ete throws NullPointerException. Example: an event with only packageName p set
     * gives
     * {"type":...,"source":null,"timeContext":null,"tags":null,"sequenceNumber":N,"packageName":"p"}.
     */
    public static void decode(AlreadyInstalledRecommendedApp value, EventTypeEnum ete, Writer sw) throws IOException {
        // The generator is closed by try-with-resources when the method returns or throws, and is
        // not kept beyond this call.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(sw)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString());

            ApplicationSource source = value.getSource();
            // A present source always gets an object here, while a null one becomes "source":
            // null.
            if (source!=null) {
                g.writeObjectFieldStart("source");

                UserId sender = source.getSender();
                // Ids are written only when their wrapper is non-null. A sender with just yuid y1
                // gives {"yuid":"y1"}, and one with no ids gives an empty object rather than null.
                if (sender!=null) {
                    g.writeObjectFieldStart("sender");

                    UniversalUserId uUserId =  sender.getUuid();
                    if (uUserId!=null) {
                        g.writeObjectField("uuid", uUserId.getUniversalUserId());
                    }

                    YandexUserId yUserId =  sender.getYuid();
                    if (yUserId!=null) {
                        g.writeObjectField("yuid", yUserId.getYandexUserId());
                    }

                    PlatformId pid =  sender.getPid();
                    if (pid!=null) {
                        g.writeObjectField("pid", pid.getPlatformId());
                    }

                    DeviceId did =  sender.getDid();
                    if (did!=null) {
                        g.writeObjectField("did", did.getDeviceId());
                    }

                    FlashId fuid =  sender.getFuid();
                    if (fuid!=null) {
                        g.writeObjectField("fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 =  sender.getPid2();
                    if (pid2!=null) {
                        g.writeObjectField("pid2", pid2.getPlatformId2());
                    }

                    g.writeEndObject();
                }   else {
                    g.writeNullField("sender");
                }

                Application app = source.getApplication();
                if (app!=null) {
                    g.writeObjectFieldStart("application");

                    String name =  app.getName();
                    if (name!=null) {
                        g.writeObjectField("name", name);
                    }

                    Version version =  app.getVersion();
                    if (version!=null) {
                        // majorVersion, minorVersion, revision and build are written with no null
                        // check, so every present version carries all four.
                        g.writeObjectFieldStart("version");
                        g.writeNumberField("majorVersion", version.getMajorVersion());
                        g.writeNumberField("minorVersion", version.getMinorVersion());
                        g.writeNumberField("revision", version.getRevision());
                        g.writeNumberField("build", version.getBuild());


                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag!=null) {
                            g.writeObjectFieldStart("versionTag");

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType!=null) {
                                // name() writes the enum constant's declared name, independent of
                                // toString.
                                g.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written whether or not tagType was present.
                            g.writeNumberField("tagIndex", versionTag.getTagIndex());
                            g.writeEndObject();
                        }   else {
                            g.writeNullField("versionTag");
                        }
                        // This closes version after its versionTag branch so that versionTag stays
                        // nested inside it. Removing or reordering any writeEndObject would
                        // misplace later fields or unbalance the JSON.
                        g.writeEndObject();
                    }   else {
                        g.writeNullField("version");
                    }

                    ApplicationType type = app.getType();
                    if (type!=null) {
                        // This is the application's type, nested inside the application object and
                        // separate from the top-level "type".
                        g.writeObjectField("type", type.name());
                    }
                    g.writeEndObject();
                }   else {
                    g.writeNullField("application");
                }

                // This closes source, so that timeContext and tags become siblings of it at the
                // top level.
                g.writeEndObject();
            }   else {
                g.writeNullField("source");
            }

            TimeContext timeContext = value.getTimeContext();
            if (timeContext!=null) {
                g.writeObjectFieldStart("timeContext");
                Timestamp timestamp =  timeContext.getTimestamp();
                if (timestamp!=null) {
                    // The timestamp is written as a number and tz as a generic value; each is
                    // dropped when its wrapper is null.
                    g.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz =  timeContext.getTz();
                if (tz!=null) {
                    g.writeObjectField("tz", tz.getTimeZone());
                }
                g.writeEndObject();
            }   else {
                g.writeNullField("timeContext");
            }

            EventTagType tags = value.getTags();
            if (tags!=null) {
                g.writeObjectFieldStart("tags");
                // tags.version has the same shape and null handling as the application version.
                Version version =  tags.getVersion();
                if (version!=null) {
                    g.writeObjectFieldStart("version");
                    g.writeNumberField("majorVersion", version.getMajorVersion());
                    g.writeNumberField("minorVersion", version.getMinorVersion());
                    g.writeNumberField("revision", version.getRevision());
                    g.writeNumberField("build", version.getBuild());


                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag!=null) {
                        g.writeObjectFieldStart("versionTag");

                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType!=null) {
                            g.writeObjectField("tagType", tagType.name());
                        }
                        g.writeNumberField("tagIndex", versionTag.getTagIndex());
                        g.writeEndObject();
                    }   else {
                        g.writeNullField("versionTag");
                    }
                    g.writeEndObject();
                }   else {
                    g.writeNullField("version");
                }

                // deprecated is always written inside a present tags object.
                g.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority =  tags.getPriority();
                if (priority!=null) {
                    g.writeNumberField("priority", priority.getEventPriority());
                }
                g.writeEndObject();
            }   else {
                g.writeNullField("tags");
            }

            // sequenceNumber is always written. packageName follows it and is omitted when null
            // rather than written as null, unlike the nested parts.
            g.writeNumberField("sequenceNumber", value.getSequenceNumber());
            String packageName =  value.getPackageName();
            if (packageName!=null) {
                g.writeObjectField("packageName", packageName);
            }
            // This closes the outer object opened at the start of the try block, after which the
            // generator is closed.
            g.writeEndObject();
        }
    }


}
