/*
 * Serializes one MordaCardContentClickEvent to a Writer as a single flat JSON object. The nested
 * source, timeContext and tags parts are spread into top-level keys whose names are dot-joined
 * paths such as "source.sender.uuid" or "tags.version.build". The data read and the order of keys
 * match MordaCardContentClickEventJsonSer for the same event; only the key naming differs, because
 * no inner object is opened. A missing composite part becomes one null key named by its path, for
 * example "source.application.version":null, and a missing leaf is omitted. Card fields follow at
 * the end: cardType, viewType, clickable, position, groupPosition and id.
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

public class MordaCardContentClickEventFlatJsonSer {

    /**
     * Writes the flat object and closes the generator, so on normal return the Writer has received
     * one complete object with nothing nested below the top level. For a click whose source has a
     * sender with only a uuid and no application, the output starts
     * {"type":...,"source.sender.uuid":...,"source.application":null,...}.
     */
    public static void decode(MordaCardContentClickEvent event, EventTypeEnum ete, Writer w) throws IOException {
        // Try-with-resources closes the generator on every exit path and flushes its buffer.
        // Whether the Writer is closed too depends on JSON_FACTORY settings.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString()); //EventTypeEnum "type"

            // No writeObjectFieldStart appears in this method, so every key lands in the single
            // top-level object. The dots are literal characters in the key name, not nesting.
            UiSource source = event.getSource();
            if (source != null) {
                UserId sender = source.getSender();
                // A non-null sender whose identifiers are all missing writes no key at all, unlike
                // the "source.sender":null written when the sender is absent.
                if (sender != null) {

                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }

                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }

                    DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("source.sender.did", did.getDeviceId());
                    }

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }

                } else {
                    // The null key uses the parent path. A reader rebuilding nesting from the
                    // dotted names must therefore accept either "source.sender":null or
                    // "source.sender.*" child keys; one call writes one or the other, never both.
                    g.writeNullField("source.sender");
                }

                Application application = source.getApplication();
                if (application != null) {

                    String name = application.getName();
                    if (name != null) {
                        g.writeObjectField("source.application.name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {

                        g.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());

                        g.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());

                        g.writeNumberField("source.application.version.revision", version.getRevision());

                        g.writeNumberField("source.application.version.build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                g.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }

                            // tagIndex is written even when tagType is missing, so a present
                            // versionTag always leaves at least this key.
                            g.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());

                        } else {
                            g.writeNullField("source.application.version.versionTag");
                        }

                    } else {
                        g.writeNullField("source.application.version");
                    }

                    ApplicationType type = application.getType();
                    if (type != null) {
                        // The full-path key keeps this application type distinct from the
                        // top-level "type" key written from ete.
                        g.writeObjectField("source.application.type", type.name());
                    }

                } else {
                    g.writeNullField("source.application");
                }

            } else {
                g.writeNullField("source");
            }

            TimeContext timeContext = event.getTimeContext();
            // There is no timeContext object here. A timeContext with neither timestamp nor tz
            // therefore produces no keys at all, while a null timeContext produces
            // "timeContext":null.
            if (timeContext != null) {

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("timeContext.tz", tz.getTimeZone());
                }

            } else {
                g.writeNullField("timeContext");
            }

            EventTagType tags = event.getTags();
            if (tags != null) {

                Version version = tags.getVersion();
                if (version != null) {

                    // Same layout as the application version, with the prefix "tags.version"
                    // instead.
                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());

                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());

                    g.writeNumberField("tags.version.revision", version.getRevision());

                    g.writeNumberField("tags.version.build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {

                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }

                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());

                    } else {
                        g.writeNullField("tags.version.versionTag");
                    }

                } else {
                    g.writeNullField("tags.version");
                }

                // tags.deprecated is written for every non-null tags, with no null check.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }

            } else {
                g.writeNullField("tags");
            }

            // From here the keys are plain top-level names. sequenceNumber, clickable, position
            // and groupPosition are written on every call, while cardType, viewType and id are
            // omitted when null.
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

            // Closes the only object this method opens, so it must follow the last field write.
            g.writeEndObject();
        }
    }
}
