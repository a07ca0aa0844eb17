/*
 * Writes one ClientEvent to a Writer as a nested JSON object that mirrors the event's object
 * graph: source holds sender, and tags holds version, which holds versionTag. The single static
 * method opens an object with writeObjectFieldStart for each present container and closes it with
 * a matching writeEndObject. Every start/end pair must stay balanced when fields are added or
 * moved. Absent containers are written as explicit nulls and absent leaf values are left out. Keys
 * appear in the fixed order type, source, timeContext, tags, sequenceNumber, carrying the same
 * data as ClientEventFlatJsonSer with nested objects in place of dotted keys.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ClientEvent;
import ru.yandex.se.log.ClientSource;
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

public class ClientEventJsonSer {

    /**
     * The "type" value comes from ete.toString(). e and ete are dereferenced without null checks,
     * and writer failures surface as IOException.
     */
    public static void decode(ClientEvent e, EventTypeEnum ete,
            Writer out) throws IOException {
        // Closing the generator in try-with-resources pushes its buffered output to out, even when
        // a write fails midway.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
g.writeStartObject();
g.writeObjectField("type", ete.toString());
if (e.getSource() != null) {
    // "source" is opened before its contents are examined, so a source whose sender is null comes
    // out as {"source":{"sender":null}}.
    g.writeObjectFieldStart("source");
    ClientSource ef = e.getSource();
    if (ef != null) {
        if (ef.getSender() != null) {
            // "sender" is opened only when a sender exists. Null identifiers inside are omitted,
            // so a sender with none set gives "sender":{}.
            g.writeObjectFieldStart("sender");
            UserId ef2 = ef.getSender();
            if (ef2 != null) {
                if (ef2.getUuid() != null) {
                    UniversalUserId ef3 = ef2.getUuid();
                    if (ef3 != null) {
                        g.writeObjectField("uuid", ef3.getUniversalUserId());
                    }
                }
                if (ef2.getYuid() != null) {
                    YandexUserId ef3 = ef2.getYuid();
                    if (ef3 != null) {
                        g.writeObjectField("yuid", ef3.getYandexUserId());
                    }
                }
                if (ef2.getPid() != null) {
                    PlatformId ef3 = ef2.getPid();
                    if (ef3 != null) {
                        g.writeObjectField("pid", ef3.getPlatformId());
                    }
                }
                if (ef2.getDid() != null) {
                    DeviceId ef3 = ef2.getDid();
                    if (ef3 != null) {
                        g.writeObjectField("did", ef3.getDeviceId());
                    }
                }
                if (ef2.getFuid() != null) {
                    FlashId ef3 = ef2.getFuid();
                    if (ef3 != null) {
                        g.writeObjectField("fuid", ef3.getFlashId());
                    }
                }
                if (ef2.getPid2() != null) {
                    PlatformId2 ef3 = ef2.getPid2();
                    if (ef3 != null) {
                        g.writeObjectField("pid2", ef3.getPlatformId2());
                    }
                }
            }
        // Closes "sender". It sits in the non-null branch because the null branch writes a plain
        // field and opens nothing.
        g.writeEndObject();
        } else {
            g.writeNullField("sender");
        }
    }
    // Closes "source", which was opened before the sender check.
    g.writeEndObject();
} else {
    g.writeNullField("source");
}
if (e.getTimeContext() != null) {
    // A timeContext with neither timestamp nor tz set is written as an empty object {}, not as
    // null.
    g.writeObjectFieldStart("timeContext");
    TimeContext ef = e.getTimeContext();
    if (ef != null) {
        if (ef.getTimestamp() != null) {
            Timestamp ef2 = ef.getTimestamp();
            if (ef2 != null) {
            g.writeNumberField("timestamp", ef2.getTimestamp());
            }
        }
        if (ef.getTz() != null) {
            TimeZone ef2 = ef.getTz();
            if (ef2 != null) {
                g.writeObjectField("tz", ef2.getTimeZone());
            }
        }
    }
    g.writeEndObject();
} else {
    g.writeNullField("timeContext");
}
if (e.getTags() != null) {
    g.writeObjectFieldStart("tags");
    EventTagType ef = e.getTags();
    if (ef != null) {
        if (ef.getVersion() != null) {
            // For majorVersion 1, minorVersion 2, revision 3 and build 4, this yields
            // "version":{"majorVersion":1,"minorVersion":2,"revision":3,"build":4, ...}, with
            // versionTag or its null following build.
            g.writeObjectFieldStart("version");
            Version ef2 = ef.getVersion();
            if (ef2 != null) {
            g.writeNumberField("majorVersion", ef2.getMajorVersion());
            g.writeNumberField("minorVersion", ef2.getMinorVersion());
            g.writeNumberField("revision", ef2.getRevision());
            g.writeNumberField("build", ef2.getBuild());
            if (ef2.getVersionTag() != null) {
                // Inside versionTag, tagType is written by its enum constant name and omitted when
                // null, while tagIndex is written whenever versionTag exists.
                g.writeObjectFieldStart("versionTag");
                VersionTag ef3 = ef2.getVersionTag();
                if (ef3 != null) {
                    if (ef3.getTagType() != null) {
                        VersionMeta ef4 = ef3.getTagType();
                        if (ef4 != null) {
                            g.writeObjectField("tagType", ef4.name());
                        }
                    }
                g.writeNumberField("tagIndex", ef3.getTagIndex());
                }
            // Closes "versionTag"; it must stay paired with the writeObjectFieldStart in this same
            // branch.
            g.writeEndObject();
            } else {
                g.writeNullField("versionTag");
            }
            }
        // Closes "version"; the null-version branch opens nothing and needs no close.
        g.writeEndObject();
        } else {
            g.writeNullField("version");
        }
        // deprecated comes after version inside "tags" and is written for every present tags,
        // whereas a null priority is left out.
        g.writeBooleanField("deprecated", ef.getDeprecated());
        if (ef.getPriority() != null) {
            EventPriority ef2 = ef.getPriority();
            if (ef2 != null) {
                g.writeNumberField("priority", ef2.getEventPriority());
            }
        }
    }
    // Closes "tags", so the sequenceNumber that follows is a top-level key.
    g.writeEndObject();
} else {
    g.writeNullField("tags");
}
g.writeNumberField("sequenceNumber", e.getSequenceNumber());
// Closes the outer object opened by writeStartObject at the top.
g.writeEndObject();
        }
    }

}
