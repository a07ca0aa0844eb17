/*
 * Turns one RawLBSDataEvent into a single flat JSON object on the given Writer, writing nested
 * parts as dot-joined keys such as "source.application.version.build". The static method streams
 * fields through a Jackson JsonGenerator in a fixed order: type, then the source, timeContext and
 * tags groups, then the location and Wi‑Fi scalars, ending after internalWifiDelimiter. A missing
 * group is written as null under its partial key, while a missing leaf simply gets no key. Its key
 * layout matches RawLBSDataEvent2FlatJsonSer, except that no cellTs or wifiTs keys are written.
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
import ru.yandex.se.log.RawLBSDataEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class RawLBSDataEventFlatJsonSer {
    /**
     * The "type" value comes from ete, which must be non-null or its toString() throws a
     * NullPointerException. The generator is closed by try-with-resources however the method
     * exits.
     */
    public static void decode(RawLBSDataEvent rawLBSDataEvent, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            {
                // Sender and application are flattened side by side under "source.". For example,
                // a source with a sender holding only a did and no application gives
                // "source.sender.did" followed by "source.application": null.
                ApplicationSource rawLBSDataEventSource = rawLBSDataEvent.getSource();
                if (rawLBSDataEventSource != null) {
                    UserId sender = rawLBSDataEventSource.getSender();
                    if (sender != null) {
                        // Each id key appears only when its wrapper object is non-null; only a
                        // wholly missing sender produces an explicit null.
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
                        if (version != null) {
                            // The four version numbers are always written once a version exists.
                            // For example, 2.0.5 build 7 yields majorVersion 2, minorVersion 0,
                            // revision 5 and build 7 under "source.application.version.".
                            gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                            gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                            gen.writeNumberField("source.application.version.revision", version.getRevision());
                            gen.writeNumberField("source.application.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                // tagType is written as the enum constant's name(), and only when
                                // it is set; tagIndex is written for every present tag regardless.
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
                // A null context writes "timeContext": null. A present but empty context writes no
                // keys, so the group can disappear without any null marker.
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
                EventTagType eventTagType = rawLBSDataEvent.getTags();
                if (eventTagType != null) {
                    // Flattened with the same key layout as the application version, under the
                    // "tags.version." prefix.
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
                    // deprecated is always written for present tags; priority is skipped when it
                    // is null.
                    gen.writeBooleanField("tags.deprecated", eventTagType.getDeprecated());
                    EventPriority priority = eventTagType.getPriority();
                    if (priority != null) {
                        gen.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                } else {
                    gen.writeNullField("tags");
                }
            }

            // These six numbers are written unconditionally, so their keys are present in every
            // object, even when zero.
            gen.writeNumberField("sequenceNumber", rawLBSDataEvent.getSequenceNumber());
            gen.writeNumberField("locationAreaCode", rawLBSDataEvent.getLocationAreaCode());
            gen.writeNumberField("clientId", rawLBSDataEvent.getClientId());
            gen.writeNumberField("mobileCountryCode", rawLBSDataEvent.getMobileCountryCode());
            gen.writeNumberField("mobileNetworkCode", rawLBSDataEvent.getMobileNetworkCode());
            gen.writeNumberField("db", rawLBSDataEvent.getDb());

            // The Wi‑Fi string and both delimiters are copied as plain strings without splitting,
            // and each is skipped when null.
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

            // Closes the root object. The last key is internalWifiDelimiter when it is set,
            // otherwise the nearest preceding non-null string, or db when all three strings are
            // null.
            gen.writeEndObject();
        }
    }
}
