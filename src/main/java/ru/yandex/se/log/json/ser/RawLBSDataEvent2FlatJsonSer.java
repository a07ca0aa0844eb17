/*
 * Turns one RawLBSDataEvent2 into a single flat JSON object written to the given Writer, where
 * nested data is spelled out as dot-joined keys such as "source.sender.uuid" instead of nested
 * objects. The one static method streams everything through a Jackson JsonGenerator in a fixed
 * order: the type, then the source, timeContext and tags groups, then the cell and Wi‑Fi scalars.
 * An absent group is written as an explicit null under its partial path, while an absent leaf
 * value is left out altogether. No state is kept between calls, so each call yields one
 * self-contained object.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RawLBSDataEvent2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class RawLBSDataEvent2FlatJsonSer {
    /**
     * The ete argument, not the event, supplies the "type" value, so it must be non-null or its
     * toString() throws a NullPointerException before any key is written. The JsonGenerator is
     * created on the caller's writer and closed by try-with-resources when the method exits,
     * whether it returns normally or a getter or write throws.
     */
    public static void decode(RawLBSDataEvent2 rawLBSDataEvent, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            {
                // A null source becomes "source": null; otherwise its sender and application are
                // flattened one after the other with no wrapping object, so every key in this
                // block carries the full "source." prefix.
                ApplicationSource rawLBSDataEventSource = rawLBSDataEvent.getSource();
                if (rawLBSDataEventSource != null) {
                    // Each id is written only when its wrapper object is present, so a missing id
                    // leaves no key at all, whereas a missing sender yields "source.sender": null.
                    // For example, a sender holding only a uuid produces the single key
                    // "source.sender.uuid".
                    UserId sender = rawLBSDataEventSource.getSender();
                    if (sender != null) {
                        UniversalUserId uuid = sender.getUuid();
                        if (uuid != null) {
                            gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                        }
                        YandexUserId yuid = sender.getYuid();
                        if (yuid != null) {
                            gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                        }
                        PlatformId pid = sender.getPid();
                        if (pid != null) {
                            gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                        }
                        DeviceId did = sender.getDid();
                        if (did != null) {
                            gen.writeObjectField("source.sender.did", did.getDeviceId());
                        }
                        FlashId fuid = sender.getFuid();
                        if (fuid != null) {
                            gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                        }
                        PlatformId2 pid2 = sender.getPid2();
                        if (pid2 != null) {
                            gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                        }
                    } else {
                        gen.writeNullField("source.sender");
                    }

                    Application application = rawLBSDataEventSource.getApplication();
                    if (application != null) {
                        String name = application.getName();
                        if (name != null) {
                            gen.writeObjectField("source.application.name", name);
                        }
                        Version version = application.getVersion();
                        // Once the version exists, its four numbers are always written. For
                        // example, version 3.1.0 build 42 gives majorVersion 3, minorVersion 1,
                        // revision 0 and build 42, each under the "source.application.version."
                        // prefix.
                        if (version != null) {
                            gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                            gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                            gen.writeNumberField("source.application.version.revision", version.getRevision());
                            gen.writeNumberField("source.application.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            // tagIndex is written whenever the tag object exists, even if its
                            // tagType is null; tagType is written as the enum constant's name().
                            if (versionTag != null) {
                                VersionMeta tagType = versionTag.getTagType();
                                if (tagType != null) {
                                    gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                }
                                gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                            } else {
                                gen.writeNullField("source.application.version.versionTag");
                            }
                        } else {
                            gen.writeNullField("source.application.version");
                        }
                        // type is read after the version, so the "source.application.type" key
                        // follows all of the version keys in the output.
                        ApplicationType type = application.getType();
                        if (type != null) {
                            gen.writeObjectField("source.application.type", type.name());
                        }
                    } else {
                        gen.writeNullField("source.application");
                    }
                } else {
                    gen.writeNullField("source");
                }
            }


            {
                // A null context gives "timeContext": null. A present context with neither
                // timestamp nor tz writes no timeContext keys at all, so the group can vanish from
                // the output entirely.
                TimeContext timeContext = rawLBSDataEvent.getTimeContext();
                if (timeContext != null) {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                } else {
                    gen.writeNullField("timeContext");
                }
            }

            {
                // The tags version is flattened with the same key layout as the application
                // version, but under the "tags.version." prefix.
                EventTagType eventTagType = rawLBSDataEvent.getTags();
                if (eventTagType != null) {
                    Version version = eventTagType.getVersion();
                    if (version != null) {
                        gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("tags.version.revision", version.getRevision());
                        gen.writeNumberField("tags.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }
                            gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("tags.version");
                    }
                    // deprecated is always written once tags exist, unlike priority, which appears
                    // only when it is non-null.
                    gen.writeBooleanField("tags.deprecated", eventTagType.getDeprecated());
                    EventPriority priority = eventTagType.getPriority();
                    if (priority != null) {
                        gen.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                } else {
                    gen.writeNullField("tags");
                }
            }

            // These six numbers are written unconditionally, so each of these keys appears in
            // every object, even when its value is zero.
            gen.writeNumberField("sequenceNumber", rawLBSDataEvent.getSequenceNumber());
            gen.writeNumberField("locationAreaCode", rawLBSDataEvent.getLocationAreaCode());
            gen.writeNumberField("clientId", rawLBSDataEvent.getClientId());
            gen.writeNumberField("mobileCountryCode", rawLBSDataEvent.getMobileCountryCode());
            gen.writeNumberField("mobileNetworkCode", rawLBSDataEvent.getMobileNetworkCode());
            gen.writeNumberField("db", rawLBSDataEvent.getDb());

            // The Wi‑Fi string and its two delimiters are copied as plain JSON strings without
            // being split or parsed; each key is omitted when its value is null.
            String wifis = rawLBSDataEvent.getWifis();
            if (wifis != null) {
                gen.writeObjectField("wifis", wifis);
            }

            String singleWifiPointDelimiter = rawLBSDataEvent.getSingleWifiPointDelimiter();
            if (singleWifiPointDelimiter != null) {
                gen.writeObjectField("singleWifiPointDelimiter", singleWifiPointDelimiter);
            }

            String internalWifiDelimiter = rawLBSDataEvent.getInternalWifiDelimiter();
            if (internalWifiDelimiter != null) {
                gen.writeObjectField("internalWifiDelimiter", internalWifiDelimiter);
            }

            // cellTs and wifiTs are the last keys. The following writeEndObject closes the root
            // object begun at the top of the method, so any key added after it would fall outside
            // that object.
            gen.writeNumberField("cellTs", rawLBSDataEvent.getCellTs());
            gen.writeNumberField("wifiTs", rawLBSDataEvent.getWifiTs());
            gen.writeEndObject();
        }
    }
}
