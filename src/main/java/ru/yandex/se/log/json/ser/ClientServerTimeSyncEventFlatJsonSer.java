/*
 * Writes one ClientServerTimeSyncEvent to a Writer as a single flat JSON object, naming each
 * nested property by its dotted path, such as source.application.version.build. The one static
 * method writes, in a fixed order, the event type, the source (sender identifiers, then
 * application), the client timeContext, tags, sequenceNumber and finally serverTimeContext.
 * serverTimeContext has the same TimeContext shape as the client one but is written under its own
 * prefix. A missing source, sender, application, version, versionTag or either time context
 * becomes an explicit null under its path, while missing leaves are left out. The generator comes
 * from the LogJsonParser factory and is closed when the method returns.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ClientServerTimeSyncEvent;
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

public class ClientServerTimeSyncEventFlatJsonSer {

    /**
     * e and ete are dereferenced without null checks. ete.toString() becomes the leading "type"
     * value, and writer failures propagate as IOException.
     */
    public static void decode(ClientServerTimeSyncEvent e, EventTypeEnum ete,
            Writer out) throws IOException {
        // Try-with-resources closes the generator on every exit path; closing is what pushes its
        // buffered output to out.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
g.writeStartObject();
g.writeObjectField("type", ete.toString());
// Only a null source produces "source": null. A present source writes only its dotted sub-keys.
if (e.getSource() != null) {
    ApplicationSource ef = e.getSource();
    if (ef != null) {
        // A null sender becomes "source.sender": null, but a null identifier under a present
        // sender is omitted. A sender with only yuid "y1" set contributes just
        // "source.sender.yuid":"y1".
        if (ef.getSender() != null) {
            UserId ef2 = ef.getSender();
            if (ef2 != null) {
                if (ef2.getUuid() != null) {
                    UniversalUserId ef3 = ef2.getUuid();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.uuid", ef3.getUniversalUserId());
                    }
                }
                if (ef2.getYuid() != null) {
                    YandexUserId ef3 = ef2.getYuid();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.yuid", ef3.getYandexUserId());
                    }
                }
                if (ef2.getPid() != null) {
                    PlatformId ef3 = ef2.getPid();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.pid", ef3.getPlatformId());
                    }
                }
                if (ef2.getDid() != null) {
                    DeviceId ef3 = ef2.getDid();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.did", ef3.getDeviceId());
                    }
                }
                if (ef2.getFuid() != null) {
                    FlashId ef3 = ef2.getFuid();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.fuid", ef3.getFlashId());
                    }
                }
                if (ef2.getPid2() != null) {
                    PlatformId2 ef3 = ef2.getPid2();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.pid2", ef3.getPlatformId2());
                    }
                }
            }
        } else {
            g.writeNullField("source.sender");
        }
        // The application block runs whether or not sender was null. A source with neither set
        // therefore gives "source.sender":null followed by "source.application":null.
        if (ef.getApplication() != null) {
            Application ef2 = ef.getApplication();
            if (ef2 != null) {
                // A null name is omitted rather than written as null.
                if (ef2.getName() != null) {
                    String ef3 = ef2.getName();
                    if (ef3 != null) {
                        g.writeObjectField("source.application.name", ef3);
                    }
                }
                // This uses the same four-number layout as tags.version under a longer prefix.
                // majorVersion 1, minorVersion 2, revision 3 and build 4 give
                // "source.application.version.majorVersion":1 through
                // "source.application.version.build":4.
                if (ef2.getVersion() != null) {
                    Version ef3 = ef2.getVersion();
                    if (ef3 != null) {
                    g.writeNumberField("source.application.version.majorVersion", ef3.getMajorVersion());
                    g.writeNumberField("source.application.version.minorVersion", ef3.getMinorVersion());
                    g.writeNumberField("source.application.version.revision", ef3.getRevision());
                    g.writeNumberField("source.application.version.build", ef3.getBuild());
                    // A null versionTag becomes "source.application.version.versionTag": null.
                    // When it is present, tagType is written by its enum constant name and skipped
                    // if null, while tagIndex is always written.
                    if (ef3.getVersionTag() != null) {
                        VersionTag ef4 = ef3.getVersionTag();
                        if (ef4 != null) {
                            if (ef4.getTagType() != null) {
                                VersionMeta ef5 = ef4.getTagType();
                                if (ef5 != null) {
                                    g.writeObjectField("source.application.version.versionTag.tagType", ef5.name());
                                }
                            }
                        g.writeNumberField("source.application.version.versionTag.tagIndex", ef4.getTagIndex());
                        }
                    } else {
                        g.writeNullField("source.application.version.versionTag");
                    }
                    }
                } else {
                    g.writeNullField("source.application.version");
                }
                // type is written by its enum constant name and left out when null. It follows the
                // version keys, so the application's keys run name, version fields, type.
                if (ef2.getType() != null) {
                    ApplicationType ef3 = ef2.getType();
                    if (ef3 != null) {
                        g.writeObjectField("source.application.type", ef3.name());
                    }
                }
            }
        } else {
            g.writeNullField("source.application");
        }
    }
} else {
    g.writeNullField("source");
}
// A null client time context becomes "timeContext": null, while a missing timestamp or tz is left
// out, so an empty one adds no keys.
if (e.getTimeContext() != null) {
    TimeContext ef = e.getTimeContext();
    if (ef != null) {
        if (ef.getTimestamp() != null) {
            Timestamp ef2 = ef.getTimestamp();
            if (ef2 != null) {
            g.writeNumberField("timeContext.timestamp", ef2.getTimestamp());
            }
        }
        if (ef.getTz() != null) {
            TimeZone ef2 = ef.getTz();
            if (ef2 != null) {
                g.writeObjectField("timeContext.tz", ef2.getTimeZone());
            }
        }
    }
} else {
    g.writeNullField("timeContext");
}
// tags follow the same rules as in ClientEventFlatJsonSer: null tags, version or versionTag become
// explicit nulls under their tags.* path.
if (e.getTags() != null) {
    EventTagType ef = e.getTags();
    if (ef != null) {
        if (ef.getVersion() != null) {
            Version ef2 = ef.getVersion();
            if (ef2 != null) {
            g.writeNumberField("tags.version.majorVersion", ef2.getMajorVersion());
            g.writeNumberField("tags.version.minorVersion", ef2.getMinorVersion());
            g.writeNumberField("tags.version.revision", ef2.getRevision());
            g.writeNumberField("tags.version.build", ef2.getBuild());
            if (ef2.getVersionTag() != null) {
                VersionTag ef3 = ef2.getVersionTag();
                if (ef3 != null) {
                    if (ef3.getTagType() != null) {
                        VersionMeta ef4 = ef3.getTagType();
                        if (ef4 != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", ef4.name());
                        }
                    }
                g.writeNumberField("tags.version.versionTag.tagIndex", ef3.getTagIndex());
                }
            } else {
                g.writeNullField("tags.version.versionTag");
            }
            }
        } else {
            g.writeNullField("tags.version");
        }
        // deprecated is written whenever tags is present, but a null priority is left out.
        g.writeBooleanField("tags.deprecated", ef.getDeprecated());
        if (ef.getPriority() != null) {
            EventPriority ef2 = ef.getPriority();
            if (ef2 != null) {
                g.writeNumberField("tags.priority", ef2.getEventPriority());
            }
        }
    }
} else {
    g.writeNullField("tags");
}
// sequenceNumber comes before serverTimeContext, so the server clock fields are the last keys of
// the object.
g.writeNumberField("sequenceNumber", e.getSequenceNumber());
// serverTimeContext mirrors timeContext: a null container becomes "serverTimeContext": null, and a
// missing timestamp or tz is left out. A server timestamp of 1000 with no tz yields only
// "serverTimeContext.timestamp":1000.
if (e.getServerTimeContext() != null) {
    TimeContext ef = e.getServerTimeContext();
    if (ef != null) {
        if (ef.getTimestamp() != null) {
            Timestamp ef2 = ef.getTimestamp();
            if (ef2 != null) {
            g.writeNumberField("serverTimeContext.timestamp", ef2.getTimestamp());
            }
        }
        if (ef.getTz() != null) {
            TimeZone ef2 = ef.getTz();
            if (ef2 != null) {
                g.writeObjectField("serverTimeContext.tz", ef2.getTimeZone());
            }
        }
    }
} else {
    g.writeNullField("serverTimeContext");
}
// Closes the single top-level object. This serializer opens no other objects, since every nested
// value is written as a dotted key.
g.writeEndObject();
        }
    }

}
