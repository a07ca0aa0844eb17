/*
 * Writes one network-request event as a single nested JSON object to the given Writer, using a
 * generator made by the shared factory held in LogJsonParser. Fields come out in a fixed order:
 * the event type, then the source with its sender ids and application, then the time context, the
 * tags, the sequence number and finally the url. A nested block that is absent becomes an explicit
 * JSON null, while an absent leaf value is left out. A reader can therefore tell a missing block
 * from a block whose parts are missing.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.NetworkRequestEvent;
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

public class NetworkRequestEventJsonSer {
    /**
     * The event and the type enum must both be non-null because each is dereferenced before any
     * check. Example: an event with no source, a time context holding only timestamp 1000, no
     * tags, sequence number 7 and no url yields {"type":..., "source":null,
     * "timeContext":{"timestamp":1000}, "tags":null, "sequenceNumber":7}.
     */
    public static void decode(NetworkRequestEvent  nre, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator even when a write throws, which flushes buffered
        // output to the writer. Whether the writer itself is closed follows the factory's
        // auto-close setting.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString());
            ApplicationSource applicationSource = nre.getSource();
            if (applicationSource != null) {
                // Each writeObjectFieldStart is paired with a writeEndObject later in the same
                // branch. Dropping or moving one leaves the generator in the wrong context, so
                // later keys land in the wrong object or the final end call fails.
                g.writeObjectFieldStart("source");
                UserId userId = applicationSource.getSender();
                if (userId != null) {
                    // The six id keys are each optional and keep this order. A sender with none of
                    // them set still produces an empty "sender" object, not null.
                    g.writeObjectFieldStart("sender");
                    UniversalUserId uui = userId.getUuid();
                    if (uui != null) {
                        g.writeObjectField("uuid", uui.getUniversalUserId());
                    }
                    YandexUserId yui = userId.getYuid();
                    if (yui != null) {
                        g.writeObjectField("yuid", yui.getYandexUserId());
                    }
                    PlatformId pi = userId.getPid();
                    if (pi != null) {
                        g.writeObjectField("pid", pi.getPlatformId());
                    }
                    DeviceId di = userId.getDid();
                    if (di != null) {
                        g.writeObjectField("did", di.getDeviceId());
                    }
                    FlashId fi = userId.getFuid();
                    if (fi != null) {
                        g.writeObjectField("fuid", fi.getFlashId());
                    }
                    PlatformId2 pi2 = userId.getPid2();
                    if (pi2 != null) {
                        g.writeObjectField("pid2", pi2.getPlatformId2());
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("sender");
                }
                Application application = applicationSource.getApplication();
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
                        VersionTag vt = version.getVersionTag();
                        if (vt != null) {
                            g.writeObjectFieldStart("versionTag");
                            VersionMeta vm = vt.getTagType();
                            if (vm != null) {
                                g.writeObjectField("tagType", vm.name());
                            }
                            // tagIndex is written even when tagType is absent, so a versionTag
                            // object always holds at least this key.
                            g.writeNumberField("tagIndex", vt.getTagIndex());
                            g.writeEndObject();
                        } else {
                            g.writeNullField("versionTag");
                        }
                        g.writeEndObject();
                    } else {
                        g.writeNullField("version");
                    }
                    ApplicationType at = application.getType();
                    if (at != null) {
                        // This "type" key sits inside the application object and holds the
                        // ApplicationType name, apart from the event type written at the top
                        // level.
                        g.writeObjectField("type", at.name());
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("application");
                }
                g.writeEndObject();
            } else {
                g.writeNullField("source");
            }
            TimeContext tc = nre.getTimeContext();
            if (tc != null) {
                g.writeObjectFieldStart("timeContext");
                Timestamp ts = tc.getTimestamp();
                if (ts != null) {
                    g.writeNumberField("timestamp", ts.getTimestamp());
                }
                TimeZone tz = tc.getTz();
                if (tz != null) {
                    // Either time key is left out when its wrapper is null, so the timeContext
                    // object can be empty.
                    g.writeObjectField("tz", tz.getTimeZone());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }
            EventTagType tags = nre.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");
                // The tags version repeats the layout of the application version above, so both
                // blocks come out with the same JSON shape.
                Version version = tags.getVersion();
                if (version != null) {
                    g.writeObjectFieldStart("version");
                    g.writeNumberField("majorVersion", version.getMajorVersion());
                    g.writeNumberField("minorVersion", version.getMinorVersion());
                    g.writeNumberField("revision", version.getRevision());
                    g.writeNumberField("build", version.getBuild());
                    VersionTag vt = version.getVersionTag();
                    if (vt != null) {
                        g.writeObjectFieldStart("versionTag");
                        VersionMeta vm = vt.getTagType();
                        if (vm != null) {
                            g.writeObjectField("tagType", vm.name());
                        }
                        g.writeNumberField("tagIndex", vt.getTagIndex());
                        g.writeEndObject();
                    } else {
                        g.writeNullField("versionTag");
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("version");
                }
                // deprecated is always written whenever tags exist, while priority is skipped when
                // unset.
                g.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority ep = tags.getPriority();
                if (ep != null) {
                    g.writeNumberField("priority", ep.getEventPriority());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }
            g.writeNumberField("sequenceNumber", nre.getSequenceNumber());
            String url = nre.getUrl();
            if (url != null) {
                // url comes after the sequence number and is omitted, not nulled, when absent.
                g.writeObjectField("url", url);
            }
            g.writeEndObject();
        }
    }

}
