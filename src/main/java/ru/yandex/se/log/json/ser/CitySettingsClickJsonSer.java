/*
 * Writes one CitySettingsClick event as nested JSON whose object structure mirrors the event's own
 * tree: source holds sender and application, application holds version, and version holds
 * versionTag. decode visits parts in a fixed order: type, source, timeContext, tags, then
 * sequenceNumber. Each present composite opens an object with writeObjectFieldStart and closes it
 * with a matching writeEndObject. A missing composite becomes a null field under its plain name. A
 * missing leaf wrapper is left out, so the keys and null rules match the flat serializer once the
 * nesting is flattened into dotted names.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.CitySettingsClick;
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

/**
 * Has no fields; all state lives in the generator that a single decode call creates and closes.
 */
public class CitySettingsClickJsonSer {
    /**
     * src and eventTypeEnum are dereferenced without checks, so a null in either throws
     * NullPointerException after output has begun. The caller must then treat dest as holding a
     * partial document.
     */
    public static void decode(CitySettingsClick src, EventTypeEnum eventTypeEnum, Writer dest) throws IOException {
        // The generator is closed when the try block exits, including when a write throws partway
        // through a nested object.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(dest)) {
            g.writeStartObject();
            {
                // The "type" label comes from the argument, not from src, so the same event can be
                // written under whichever enum constant the caller passes.
                g.writeObjectField("type", eventTypeEnum.toString());
                UiSource source = src.getSource();
                if (null != source) {
                    // Opens the "source" object. Everything up to the matching writeEndObject
                    // below lands inside it, so the sender and application blocks must stay
                    // between the two calls.
                    g.writeObjectFieldStart("source");
                    {
                        {
                            UserId sender = source.getSender();
                            if (null != sender) {
                                // Opens "sender" inside "source". If the pairing writeEndObject
                                // were removed, the application object and all later top-level
                                // keys would be nested inside sender instead.
                                g.writeObjectFieldStart("sender");
                                {
                                    {
                                        UniversalUserId uuid = sender.getUuid();
                                        if (null != uuid) {
                                            // A null wrapper skips the key entirely. A sender
                                            // whose six identifiers are all null is therefore
                                            // written as an empty object "sender": {}, which
                                            // differs from "sender": null for a missing sender.
                                            g.writeObjectField("uuid", uuid.getUniversalUserId());
                                        }
                                    }
                                    {
                                        YandexUserId yuid = sender.getYuid();
                                        if (null != yuid) {
                                            g.writeObjectField("yuid", yuid.getYandexUserId());
                                        }
                                    }
                                    {
                                        PlatformId pid = sender.getPid();
                                        if (null != pid) {
                                            g.writeObjectField("pid", pid.getPlatformId());
                                        }
                                    }
                                    {
                                        DeviceId did = sender.getDid();
                                        if (null != did) {
                                            g.writeObjectField("did", did.getDeviceId());
                                        }
                                    }
                                    {
                                        FlashId fuid = sender.getFuid();
                                        if (null != fuid) {
                                            g.writeObjectField("fuid", fuid.getFlashId());
                                        }
                                    }
                                    {
                                        PlatformId2 pid2 = sender.getPid2();
                                        if (null != pid2) {
                                            g.writeObjectField("pid2", pid2.getPlatformId2());
                                        }
                                    }
                                }
                                // Closes "sender". This must come before application is read,
                                // because application is a sibling of sender inside "source".
                                g.writeEndObject();
                            } else {
                                // Written only in the else branch, so "sender" appears exactly
                                // once, either as an object or as null.
                                g.writeNullField("sender");
                            }
                        }
                        {
                            Application application = source.getApplication();
                            if (null != application) {
                                // Opens "application" as the second member of "source". Its own
                                // type key lives here, so it does not clash with the top-level
                                // "type".
                                g.writeObjectFieldStart("application");
                                {
                                    {
                                        String name = application.getName();
                                        if (null != name) {
                                            g.writeObjectField("name", name);
                                        }
                                    }
                                    {
                                        Version version = application.getVersion();
                                        if (null != version) {
                                            g.writeObjectFieldStart("version");
                                            {
                                                g.writeNumberField("majorVersion", version.getMajorVersion());
                                                g.writeNumberField("minorVersion", version.getMinorVersion());
                                                g.writeNumberField("revision", version.getRevision());
                                                g.writeNumberField("build", version.getBuild());
                                                VersionTag versionTag = version.getVersionTag();
                                                if (null != versionTag) {
                                                    // versionTag is nested one level deeper inside
                                                    // version. tagType may be left out, but tagIndex is
                                                    // always written, so a tag without a type still
                                                    // produces {"tagIndex": n}.
                                                    g.writeObjectFieldStart("versionTag");
                                                    {
                                                        {
                                                            VersionMeta tagType = versionTag.getTagType();
                                                            if (null != tagType) {
                                                                // name() writes the enum constant's declared
                                                                // identifier rather than any overridden toString
                                                                // text.
                                                                g.writeObjectField("tagType", tagType.name());
                                                            }
                                                        }
                                                        g.writeNumberField("tagIndex", versionTag.getTagIndex());
                                                    }
                                                    // Closes versionTag. The next writeEndObject closes
                                                    // version, and the order of these two calls follows
                                                    // the order in which the objects were opened.
                                                    g.writeEndObject();
                                                } else {
                                                    g.writeNullField("versionTag");
                                                }
                                            }
                                            g.writeEndObject();
                                        } else {
                                            g.writeNullField("version");
                                        }
                                    }
                                    {
                                        ApplicationType type = application.getType();
                                        if (null != type) {
                                            g.writeObjectField("type", type.name());
                                        }
                                    }
                                }
                                // Closes "application". The writeEndObject after it closes
                                // "source", so both must stay in this order to leave the generator
                                // at the top level again.
                                g.writeEndObject();
                            } else {
                                g.writeNullField("application");
                            }
                        }
                    }
                    g.writeEndObject();
                } else {
                    // When source is null, this single null stands for the whole subtree, and no
                    // sender or application keys appear.
                    g.writeNullField("source");
                }
                TimeContext timeContext = src.getTimeContext();
                if (null != timeContext) {
                    // timeContext becomes an object that holds at most a numeric timestamp and a
                    // tz value. If both wrappers are null, it is written as an empty object, not
                    // as null.
                    g.writeObjectFieldStart("timeContext");
                    {
                        {
                            Timestamp timestamp = timeContext.getTimestamp();
                            if (null != timestamp) {
                                g.writeNumberField("timestamp", timestamp.getTimestamp());
                            }
                        }
                        {
                            TimeZone tz = timeContext.getTz();
                            if (null != tz) {
                                g.writeObjectField("tz", tz.getTimeZone());
                            }
                        }
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("timeContext");
                }
                EventTagType tags = src.getTags();
                if (null != tags) {
                    // The tags object repeats the application version layout under "tags.version",
                    // then adds deprecated and priority.
                    g.writeObjectFieldStart("tags");
                    {
                        {
                            Version version = tags.getVersion();
                            if (null != version) {
                                g.writeObjectFieldStart("version");
                                {
                                    g.writeNumberField("majorVersion", version.getMajorVersion());
                                    g.writeNumberField("minorVersion", version.getMinorVersion());
                                    g.writeNumberField("revision", version.getRevision());
                                    g.writeNumberField("build", version.getBuild());
                                    VersionTag versionTag = version.getVersionTag();
                                    if (null != versionTag) {
                                        g.writeObjectFieldStart("versionTag");
                                        {
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (null != tagType) {
                                                    g.writeObjectField("tagType", tagType.name());
                                                }
                                            }
                                            g.writeNumberField("tagIndex", versionTag.getTagIndex());
                                        }
                                        g.writeEndObject();
                                    } else {
                                        g.writeNullField("versionTag");
                                    }
                                }
                                g.writeEndObject();
                            } else {
                                g.writeNullField("version");
                            }
                        }
                        // deprecated has no null check, so it is written whenever a tags object is
                        // present.
                        g.writeBooleanField("deprecated", tags.getDeprecated());
                        {
                            EventPriority priority = tags.getPriority();
                            if (null != priority) {
                                // priority is written through writeNumberField, so
                                // getEventPriority must return a numeric type. A null
                                // EventPriority wrapper leaves the key out.
                                g.writeNumberField("priority", priority.getEventPriority());
                            }
                        }
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("tags");
                }
                // sequenceNumber is written after "tags" is closed, so it sits at the top level,
                // not inside tags.
                g.writeNumberField("sequenceNumber", src.getSequenceNumber());
            }
            // Closes the outer object. At this point every writeObjectFieldStart above has been
            // matched, so the generator is back at the root when it is closed.
            g.writeEndObject();
        }
    }
}
