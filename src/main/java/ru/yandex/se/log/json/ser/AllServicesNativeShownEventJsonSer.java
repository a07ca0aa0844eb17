/*
 * Serializes an AllServicesNativeShownEvent into one nested JSON object written to the given
 * Writer. The parts go out in a fixed order: type, source (sender ids and application),
 * timeContext, tags and sequenceNumber. A single static method drives a Jackson JsonGenerator
 * created from the shared LogJsonParser.JSON_FACTORY. Every object opened with
 * writeObjectFieldStart is closed by a matching writeEndObject before its next sibling is written.
 * A missing nested object is written as an explicit JSON null, while a missing leaf value is left
 * out entirely.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AllServicesNativeShownEvent;
import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class AllServicesNativeShownEventJsonSer {

    /**
     * The "type" key comes from the ete argument rather than from the event, so the caller picks
     * the label. A null value or ete throws NullPointerException. Example: an event whose only set
     * part is a source holding a sender with uuid u1 yields
     * {"type":...,"source":{"sender":{"uuid":"u1"},"application":null},"timeContext":null,"tags":null,"sequenceNumber":N}.
     */
    public static void decode(AllServicesNativeShownEvent value, EventTypeEnum ete, Writer sw) throws IOException {
        // Try-with-resources closes the generator when the method ends, whether normally or by an
        // exception from a getter or a write. The generator lives only for this one call.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(sw)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString());

            UiSource source = value.getSource();
            // A null source produces "source": null rather than an absent key; the same rule holds
            // for every nested part below.
            if (source!=null) {
                g.writeObjectFieldStart("source");

                UserId sender = source.getSender();
                // Each id is written only when its wrapper object is non-null. A sender with just
                // uuid u1 and did d1 set gives {"uuid":"u1","did":"d1"}, and a sender whose ids
                // are all null gives {}.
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
                        // The four version numbers are written without null checks, so a present
                        // version always carries majorVersion, minorVersion, revision and build.
                        // Only versionTag inside it may come out as null.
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
                                // Enum constants are written with name(), so the JSON holds the
                                // declared constant name whatever toString returns.
                                g.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType was null and omitted.
                            g.writeNumberField("tagIndex", versionTag.getTagIndex());
                            g.writeEndObject();
                        }   else {
                            g.writeNullField("versionTag");
                        }
                        // This closes version and must follow the versionTag branch so that
                        // versionTag nests inside version. Dropping or moving any writeEndObject
                        // would place later fields in the wrong object or leave the output
                        // unbalanced.
                        g.writeEndObject();
                    }   else {
                        g.writeNullField("version");
                    }

                    ApplicationType type = app.getType();
                    if (type!=null) {
                        // This "type" sits inside the application object, so it does not clash
                        // with the top-level event type key.
                        g.writeObjectField("type", type.name());
                    }
                    g.writeEndObject();
                }   else {
                    g.writeNullField("application");
                }

                g.writeEndObject();
            }   else {
                g.writeNullField("source");
            }

            TimeContext timeContext = value.getTimeContext();
            if (timeContext!=null) {
                g.writeObjectFieldStart("timeContext");
                Timestamp timestamp =  timeContext.getTimestamp();
                if (timestamp!=null) {
                    // The timestamp is written as a number and tz as a generic value. Each is
                    // skipped when its wrapper is null, so a timeContext with both unset gives {}.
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
                // tags.version uses the same layout and null rules as the application version
                // above.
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

                // Whenever tags exist, deprecated is written unconditionally.
                g.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority =  tags.getPriority();
                if (priority!=null) {
                    g.writeNumberField("priority", priority.getEventPriority());
                }
                g.writeEndObject();
            }   else {
                g.writeNullField("tags");
            }

            // sequenceNumber is always written, last, after every nested part has been closed.
            g.writeNumberField("sequenceNumber", value.getSequenceNumber());
            g.writeEndObject();
        }
    }


}
