/*
 * Writes one omnibox swipe event as a nested JSON object: a source object holding sender ids and
 * application details, a timeContext object, a tags object, then the sequence number and the scope
 * name. The shared blocks have the same layout as in the network request serializer, and only the
 * last field differs. Absent blocks appear as explicit nulls and absent leaves are omitted. Key
 * names and order line up with the flat form of the same event, where each nested path becomes a
 * dotted key.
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
import ru.yandex.se.log.OmniboxSwipeEvent;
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

public class OmniboxSwipeEventJsonSer {
    public static void decode(OmniboxSwipeEvent ose, EventTypeEnum ete, Writer writer) throws IOException {
        // Closing the generator at the end of the try block, including on an exception, flushes
        // output to the writer. Whether the writer is closed too depends on the factory's
        // auto-close setting.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString());
            UiSource us = ose.getSource();
            if (us != null) {
                // Every object start in this branch needs its matching writeEndObject before the
                // branch ends. A missing or misplaced one puts later keys into the wrong object or
                // makes the final end call fail.
                g.writeObjectFieldStart("source");
                UserId userId = us.getSender();
                if (userId != null) {
                    // The id keys are each optional. A sender with no ids set still yields an
                    // empty "sender" object, not null.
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
                    // A null sender is written as an explicit null so that it differs from a
                    // present sender with no ids.
                    g.writeNullField("sender");
                }
                Application application = us.getApplication();
                if (application != null) {
                    g.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        g.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        g.writeObjectFieldStart("version");
                        // The four version numbers are written unconditionally whenever a version
                        // exists.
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
                            // tagIndex is written even without tagType, so a versionTag object is
                            // never empty.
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
                        // This nested "type" holds the ApplicationType name, apart from the
                        // top-level event type.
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
            TimeContext tc = ose.getTimeContext();
            if (tc != null) {
                g.writeObjectFieldStart("timeContext");
                // Timestamp and tz are each skipped when null, so a present time context can come
                // out as an empty object.
                Timestamp ts = tc.getTimestamp();
                if (ts != null) {
                    g.writeNumberField("timestamp", ts.getTimestamp());
                }
                TimeZone tz = tc.getTz();
                if (tz != null) {
                    g.writeObjectField("tz", tz.getTimeZone());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }
            EventTagType tags = ose.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");
                // The tags version repeats the application-version layout exactly, keeping one
                // JSON shape for both.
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
                // deprecated is written whenever tags exist, and priority only when set.
                g.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority ep = tags.getPriority();
                if (ep != null) {
                    g.writeNumberField("priority", ep.getEventPriority());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }
            // The sequence number is always written, after all optional blocks and before scope.
            g.writeNumberField("sequenceNumber", ose.getSequenceNumber());
            ScopeType st = ose.getScope();
            if (st != null) {
                // scope is the last field, holds the enum name, and is omitted when absent.
                g.writeObjectField("scope", st.name());
            }
            g.writeEndObject();
        }
    }

}
