/*
 * Serializes one MordaCardContentClickEvent to a Writer as a single nested JSON object through a
 * Jackson generator from LogJsonParser.JSON_FACTORY. The ete argument supplies the top-level
 * "type". The UiSource then becomes a "source" object holding "sender" and "application", followed
 * by "timeContext", "tags", "sequenceNumber" and the card fields cardType, viewType, clickable,
 * position, groupPosition and id. Missing composite parts are written as explicit nulls, missing
 * leaf values are omitted, and values read without a null check are written on every call.
 * MordaCardContentClickEventFlatJsonSer writes the same data with flat, dot-joined keys.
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
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.MordaCardContentClickEvent;
import ru.yandex.se.log.MordaCardType;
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
import ru.yandex.se.log.ViewType;
import ru.yandex.se.log.YandexUserId;

public class MordaCardContentClickEventJsonSer {

    /**
     * Writes the event as one top-level object and closes the generator before returning. For an
     * event with no tags, the output holds "tags":null between the "timeContext" entry and
     * "sequenceNumber".
     */
    public static void decode(MordaCardContentClickEvent event, EventTypeEnum ete, Writer w) throws IOException {
        // Try-with-resources closes the generator on every exit path and flushes buffered output.
        // The Writer's own fate depends on how JSON_FACTORY is configured.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString()); //EventTypeEnum "type"

            UiSource source = event.getSource();
            if (source != null) {
                // Every writeObjectFieldStart below is paired with a writeEndObject in the same
                // branch. Dropping one nests all later fields inside the wrong object, and an
                // extra one makes the generator throw because no object is open.
                g.writeObjectFieldStart("source");

                UserId sender = source.getSender();                    
                // A sender whose identifiers are all null is still written, as "sender":{}, which
                // differs from the "sender":null of the else branch.
                if (sender != null) {
                    g.writeObjectFieldStart("sender");

                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("uuid", uuid.getUniversalUserId());
                    }

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("yuid", yuid.getYandexUserId());
                    }

                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("pid", pid.getPlatformId());
                    }

                    DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("did", did.getDeviceId());
                    }

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("pid2", pid2.getPlatformId2());
                    }

                    g.writeEndObject();
                } else {
                    g.writeNullField("sender");
                }

                Application application = source.getApplication();
                if (application != null) {
                    g.writeObjectFieldStart("application");

                    String name = application.getName();
                    if (name != null) {
                        g.writeObjectField("name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {
                        g.writeObjectFieldStart("version");

                        g.writeNumberField("majorVersion", version.getMajorVersion());

                        g.writeNumberField("minorVersion", version.getMinorVersion());

                        g.writeNumberField("revision", version.getRevision());

                        g.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            g.writeObjectFieldStart("versionTag");

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                g.writeObjectField("tagType", tagType.name());
                            }

                            // tagIndex is written whether or not tagType is present, so a non-null
                            // versionTag never serializes as an empty object.
                            g.writeNumberField("tagIndex", versionTag.getTagIndex());

                            g.writeEndObject();
                        } else {
                            g.writeNullField("versionTag");
                        }

                        g.writeEndObject();
                    } else {
                        g.writeNullField("version");
                    }

                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" is a key of the application object and stays separate from
                        // the top-level "type" taken from ete.
                        g.writeObjectField("type", type.name());
                    }

                    g.writeEndObject();
                } else {
                    g.writeNullField("application");
                }

                g.writeEndObject();
            } else {
                g.writeNullField("source");
            }

            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                // A timeContext with no timestamp and no tz is written as "timeContext":{}, while
                // a null one becomes "timeContext":null.
                g.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("tz", tz.getTimeZone());
                }

                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }

            EventTagType tags = event.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");

                // The tag set carries its own version, with the same shape as the application
                // version.
                Version version = tags.getVersion();
                if (version != null) {
                    g.writeObjectFieldStart("version");

                    g.writeNumberField("majorVersion", version.getMajorVersion());

                    g.writeNumberField("minorVersion", version.getMinorVersion());

                    g.writeNumberField("revision", version.getRevision());

                    g.writeNumberField("build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        g.writeObjectFieldStart("versionTag");

                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tagType", tagType.name());
                        }

                        g.writeNumberField("tagIndex", versionTag.getTagIndex());

                        g.writeEndObject();
                    } else {
                        g.writeNullField("versionTag");
                    }

                    g.writeEndObject();
                } else {
                    g.writeNullField("version");
                }

                // deprecated is read without a null check and written for each non-null tags.
                g.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("priority", priority.getEventPriority());
                }

                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }

            // sequenceNumber, clickable, position and groupPosition are written on every call.
            // cardType, viewType and id are left out when null and never written as null.
            g.writeNumberField("sequenceNumber", event.getSequenceNumber());

            MordaCardType cardType = event.getCardType();
            if (cardType != null) {
                g.writeObjectField("cardType", cardType.name()); //mordacardtype "cardType"
            }

            ViewType viewType = event.getViewType();
            if (viewType != null) {
                g.writeObjectField("viewType", viewType.name()); //viewtype "viewType"
            }

            g.writeBooleanField("clickable", event.getClickable()); //boolean "clickable"

            g.writeNumberField("position", event.getPosition());

            g.writeNumberField("groupPosition", event.getGroupPosition());

            String id = event.getId();
            if (id != null) {
                g.writeObjectField("id", id); //string "id"
            }

            // Closes the top-level object. It must be the final write, after the optional id.
            g.writeEndObject();
        }
    }
}
