/*
 * Turns one RawLBSDataEvent2 into a single nested JSON object on the given Writer that mirrors the
 * event's structure: source holds sender and application, application holds version, and version
 * holds versionTag. The lone static method walks the event top-down through a Jackson
 * JsonGenerator. It opens an object for each present group with writeObjectFieldStart and closes
 * it with writeEndObject before moving on to the next sibling. An absent group becomes an explicit
 * null under its own short key, and an absent leaf value is omitted. Keys and their order match
 * the last segments of the dotted keys written by RawLBSDataEvent2FlatJsonSer.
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

public class RawLBSDataEvent2JsonSer {
    /**
     * The ete argument supplies the "type" value and must be non-null, or its toString() throws a
     * NullPointerException. try-with-resources closes the generator when the method exits, whether
     * normally or through an exception.
     */
    public static void decode(RawLBSDataEvent2 rawLBSDataEvent, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            {
                // From here on, each writeObjectFieldStart must be paired with a writeEndObject in
                // the same branch. Dropping or moving one would place later keys, such as
                // "timeContext", inside the wrong object.
                ApplicationSource rawLBSDataEventSource = rawLBSDataEvent.getSource();
                if (rawLBSDataEventSource != null) {
                    gen.writeObjectFieldStart("source");
                    {
                        UserId sender = rawLBSDataEventSource.getSender();
                        if (sender != null) {
                            // sender is opened only when it is non-null. A present sender whose
                            // ids are all null still yields an empty object, "sender": {}, which
                            // is distinct from "sender": null.
                            gen.writeObjectFieldStart("sender");
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    gen.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    gen.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    gen.writeObjectField("pid", pid.getPlatformId());
                                }
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    gen.writeObjectField("did", did.getDeviceId());
                                }
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    gen.writeObjectField("fuid", fuid.getFlashId());
                                }
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    gen.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            // Closing sender here makes "application" a sibling of sender inside
                            // source rather than a child of sender.
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("sender");
                        }
                    }
                    {
                        Application application = rawLBSDataEventSource.getApplication();
                        if (application != null) {
                            gen.writeObjectFieldStart("application");
                            {
                                String name = application.getName();
                                if (name != null) {
                                    gen.writeObjectField("name", name);
                                }
                                Version version = application.getVersion();
                                if (version != null) {
                                    // The four version numbers are always written. For example,
                                    // 3.1.0 build 42 gives
                                    // {"majorVersion":3,"minorVersion":1,"revision":0,"build":42,...},
                                    // followed by either a versionTag object or "versionTag":
                                    // null.
                                    gen.writeObjectFieldStart("version");
                                    {
                                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                                        gen.writeNumberField("revision", version.getRevision());
                                        gen.writeNumberField("build", version.getBuild());
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            gen.writeObjectFieldStart("versionTag");
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    gen.writeObjectField("tagType", tagType.name());
                                                }
                                                // tagIndex is written even when tagType is null, so
                                                // a present versionTag never comes out as an empty
                                                // object.
                                                gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            }
                                            gen.writeEndObject();
                                        } else {
                                            gen.writeNullField("versionTag");
                                        }

                                    }
                                    // Closes version before the application type is read, so
                                    // "type" lands in application and not inside version.
                                    gen.writeEndObject();
                                } else {
                                    gen.writeNullField("version");
                                }
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    gen.writeObjectField("type", type.name());
                                }
                            }
                            // Closes application; the writeEndObject just below it then closes
                            // source, which unwinds two levels in order.
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("application");
                        }
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("source");
                }
            }


            {
                TimeContext timeContext = rawLBSDataEvent.getTimeContext();
                if (timeContext != null) {
                    // A present timeContext always opens an object. With neither timestamp nor tz
                    // set, it is written as an empty object, where the flat form would write no
                    // keys.
                    gen.writeObjectFieldStart("timeContext");
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            gen.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            gen.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("timeContext");
                }
            }

            {
                // The tags version reuses the same nested layout as the application version, with
                // "version" as a child of "tags".
                EventTagType eventTagType = rawLBSDataEvent.getTags();
                if (eventTagType != null) {
                    gen.writeObjectFieldStart("tags");
                    {
                        Version version = eventTagType.getVersion();
                        if (version != null) {
                            gen.writeObjectFieldStart("version");
                            {
                                gen.writeNumberField("majorVersion", version.getMajorVersion());
                                gen.writeNumberField("minorVersion", version.getMinorVersion());
                                gen.writeNumberField("revision", version.getRevision());
                                gen.writeNumberField("build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    gen.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            gen.writeObjectField("tagType", tagType.name());
                                        }
                                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    }
                                    gen.writeEndObject();
                                } else {
                                    gen.writeNullField("versionTag");
                                }

                            }
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("version");
                        }
                        // deprecated is always written inside tags and priority only when it is
                        // present, so an opened tags object is never empty.
                        gen.writeBooleanField("deprecated", eventTagType.getDeprecated());
                        EventPriority priority = eventTagType.getPriority();
                        if (priority != null) {
                            gen.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
                    // Closes tags, so every remaining field is a top-level key of the root object.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("tags");
                }
            }

            // These six numbers are written unconditionally as top-level keys, even when their
            // value is zero.
            gen.writeNumberField("sequenceNumber", rawLBSDataEvent.getSequenceNumber());
            gen.writeNumberField("locationAreaCode", rawLBSDataEvent.getLocationAreaCode());
            gen.writeNumberField("clientId", rawLBSDataEvent.getClientId());
            gen.writeNumberField("mobileCountryCode", rawLBSDataEvent.getMobileCountryCode());
            gen.writeNumberField("mobileNetworkCode", rawLBSDataEvent.getMobileNetworkCode());
            gen.writeNumberField("db", rawLBSDataEvent.getDb());

            // The Wi‑Fi string and its delimiters pass through unchanged as JSON strings; a null
            // value drops its key.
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

            // cellTs and wifiTs are the last top-level keys. The final writeEndObject matches the
            // writeStartObject at the top and completes the single root object.
            gen.writeNumberField("cellTs", rawLBSDataEvent.getCellTs());
            gen.writeNumberField("wifiTs", rawLBSDataEvent.getWifiTs());
            gen.writeEndObject();
        }
    }
}
