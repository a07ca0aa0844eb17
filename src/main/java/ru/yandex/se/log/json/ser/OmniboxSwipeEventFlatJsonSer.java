/*
 * Writes one omnibox swipe event as a single flat JSON object. Nested data is spelled out as
 * dotted key names at the top level, such as "source.application.version.build", instead of as
 * nested objects. Key order and null handling match OmniboxSwipeEventJsonSer: an absent block
 * becomes one null key named by its path, such as "source.sender" or "tags.version", and an absent
 * leaf is left out. The event type comes first and the scope name last.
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

public class OmniboxSwipeEventFlatJsonSer {
    public static void decode(OmniboxSwipeEvent ose, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString());
            UiSource uiSource = ose.getSource();
            // No object is opened for the source, so there is no matching end call here. The dots
            // are part of each key string and give the generator no structure.
            if (uiSource != null) {
                UserId userId = uiSource.getSender();
                if (userId != null) {
                    UniversalUserId uui = userId.getUuid();
                    // A present sender with no ids set produces no "source.sender" keys at all,
                    // whereas the nested form would show an empty object.
                    if (uui != null) {
                        g.writeObjectField("source.sender.uuid", uui.getUniversalUserId());
                    }
                    YandexUserId yui = userId.getYuid();
                    if (yui != null) {
                        g.writeObjectField("source.sender.yuid", yui.getYandexUserId());
                    }
                    PlatformId pi = userId.getPid();
                    if (pi != null) {
                        g.writeObjectField("source.sender.pid", pi.getPlatformId());
                    }
                    DeviceId di = userId.getDid();
                    if (di != null) {
                        g.writeObjectField("source.sender.did", di.getDeviceId());
                    }
                    FlashId fi = userId.getFuid();
                    if (fi != null) {
                        g.writeObjectField("source.sender.fuid", fi.getFlashId());
                    }
                    PlatformId2 pi2 = userId.getPid2();
                    if (pi2 != null) {
                        g.writeObjectField("source.sender.pid2", pi2.getPlatformId2());
                    }
                } else {
                    // A null sender yields only the key "source.sender" with a null value and none
                    // of the id keys. A reader must handle both forms.
                    g.writeNullField("source.sender");
                }
                Application application = uiSource.getApplication();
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
                        // All four version numbers are written whenever the version exists, each
                        // under its own full path.
                        g.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag vt = version.getVersionTag();
                        if (vt != null) {
                            VersionMeta vm = vt.getTagType();
                            if (vm != null) {
                                g.writeObjectField("source.application.version.versionTag.tagType", vm.name());
                            }
                            // tagIndex is written whenever the version tag exists, even without
                            // tagType.
                            g.writeNumberField("source.application.version.versionTag.tagIndex", vt.getTagIndex());
                        } else {
                            g.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        g.writeNullField("source.application.version");
                    }
                    ApplicationType at = application.getType();
                    if (at != null) {
                        // "source.application.type" holds the ApplicationType name and is separate
                        // from the top-level "type" key.
                        g.writeObjectField("source.application.type", at.name());
                    }
                } else {
                    g.writeNullField("source.application");
                }
            } else {
                g.writeNullField("source");
            }
            TimeContext tc = ose.getTimeContext();
            if (tc != null) {
                Timestamp ts = tc.getTimestamp();
                if (ts != null) {
                    g.writeNumberField("timeContext.timestamp", ts.getTimestamp());
                }
                TimeZone tz = tc.getTz();
                if (tz != null) {
                    g.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                // A null time context yields "timeContext": null. A present one with neither
                // timestamp nor tz yields no timeContext key at all.
                g.writeNullField("timeContext");
            }
            EventTagType tags = ose.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", version.getRevision());
                    g.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag vt = version.getVersionTag();
                    if (vt != null) {
                        VersionMeta vm = vt.getTagType();
                        if (vm != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", vm.name());
                        }
                        // The tags version uses the same key suffixes as the application version,
                        // with the "tags.version" prefix in place of the source path.
                        g.writeNumberField("tags.version.versionTag.tagIndex", vt.getTagIndex());
                    } else {
                        g.writeNullField("tags.version.versionTag");
                    }
                } else {
                    g.writeNullField("tags.version");
                }
                // "tags.deprecated" is written whenever tags exist, and "tags.priority" only when
                // a priority is set.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority ep = tags.getPriority();
                if (ep != null) {
                    g.writeNumberField("tags.priority", ep.getEventPriority());
                }
            } else {
                g.writeNullField("tags");
            }
            g.writeNumberField("sequenceNumber", ose.getSequenceNumber());
            ScopeType st = ose.getScope();
            if (st != null) {
                // scope holds the enum name and is omitted when absent.
                g.writeObjectField("scope", st.name());
            }
            // This is the single end call, closing the one top-level object opened at the start.
            g.writeEndObject();
        }
    }

}
