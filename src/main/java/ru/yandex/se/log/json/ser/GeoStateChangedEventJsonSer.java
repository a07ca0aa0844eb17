/*
 * Serializes a GeoStateChangedEvent into a nested JSON object on the given Writer. The structure
 * of the event's sub-objects is mirrored: source, sender, application, version, versionTag,
 * timeContext, tags and location. Keys and values appear in the same order as in
 * GeoStateChangedEventFlatJsonSer, but each parent opens its own object and its children use short
 * relative keys. A null parent becomes an explicit null field. A null reference leaf is omitted.
 * Primitive fields are always written once their parent exists. Each writeObjectFieldStart must be
 * closed by a matching writeEndObject in the same branch to keep the output balanced.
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
import ru.yandex.se.log.GeoDataProviderType;
import ru.yandex.se.log.GeoStateChangedEvent;
import ru.yandex.se.log.Location;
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

/**
 * Stateless holder for the nested serializer. Separate calls share no state beyond the static
 * JSON_FACTORY.
 */
public class GeoStateChangedEventJsonSer {

    /**
     * Writes one nested JSON object for res to w. res and eventType must be non-null, since both
     * are dereferenced before any null check.
     */
    public static void decode(GeoStateChangedEvent res, EventTypeEnum eventType, Writer w) throws IOException {
        // The generator is closed by try-with-resources, so its buffer is flushed even when a
        // write fails partway. Closing w as well is governed by JSON_FACTORY's configuration.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jgen.writeStartObject();
            jgen.writeObjectField("type", eventType.toString());
            if (res.getSource() != null) {
                ApplicationSource objVal = res.getSource();
                // Opens the "source" object. Every key written until the matching writeEndObject
                // is relative to it, for example "sender" here corresponds to "source.sender" in
                // the flat form.
                jgen.writeObjectFieldStart("source");
                if (objVal.getSender() != null) {
                    UserId objVal2 = objVal.getSender();
                    jgen.writeObjectFieldStart("sender");
                    // The sender IDs are optional leaves. A sender holding only a uuid "u1"
                    // serializes as "sender": {"uuid": "u1"}, and an all-null sender still
                    // produces an empty {} object rather than null.
                    if (objVal2.getUuid() != null) {
                        UniversalUserId objVal3 = objVal2.getUuid();
                        jgen.writeObjectField("uuid", objVal3.getUniversalUserId());
                    }
                    if (objVal2.getYuid() != null) {
                        YandexUserId objVal3 = objVal2.getYuid();
                        jgen.writeObjectField("yuid", objVal3.getYandexUserId());
                    }
                    if (objVal2.getPid() != null) {
                        PlatformId objVal3 = objVal2.getPid();
                        jgen.writeObjectField("pid", objVal3.getPlatformId());
                    }
                    if (objVal2.getDid() != null) {
                        DeviceId objVal3 = objVal2.getDid();
                        jgen.writeObjectField("did", objVal3.getDeviceId());
                    }
                    if (objVal2.getFuid() != null) {
                        FlashId objVal3 = objVal2.getFuid();
                        jgen.writeObjectField("fuid", objVal3.getFlashId());
                    }
                    if (objVal2.getPid2() != null) {
                        PlatformId2 objVal3 = objVal2.getPid2();
                        jgen.writeObjectField("pid2", objVal3.getPlatformId2());
                    }
                    // Closes "sender". Without it, "application" would be written inside sender
                    // instead of beside it.
                    jgen.writeEndObject();
                } else {
                    // A missing sender is written as an explicit null, so consumers can tell it
                    // apart from a sender with no IDs.
                    jgen.writeNullField("sender");
                }
                if (objVal.getApplication() != null) {
                    Application objVal2 = objVal.getApplication();
                    jgen.writeObjectFieldStart("application");
                    if (objVal2.getName() != null) {
                        String objVal3 = objVal2.getName();
                        jgen.writeObjectField("name", objVal3);
                    }
                    if (objVal2.getVersion() != null) {
                        Version objVal3 = objVal2.getVersion();
                        // Opens "version". Its four numbers are written unconditionally, and the
                        // optional versionTag is nested one level deeper.
                        jgen.writeObjectFieldStart("version");
                        jgen.writeNumberField("majorVersion", objVal3.getMajorVersion());
                        jgen.writeNumberField("minorVersion", objVal3.getMinorVersion());
                        jgen.writeNumberField("revision", objVal3.getRevision());
                        jgen.writeNumberField("build", objVal3.getBuild());
                        if (objVal3.getVersionTag() != null) {
                            VersionTag objVal4 = objVal3.getVersionTag();
                            jgen.writeObjectFieldStart("versionTag");
                            if (objVal4.getTagType() != null) {
                                VersionMeta objVal5 = objVal4.getTagType();
                                jgen.writeObjectField("tagType", objVal5.name());
                            }
                            // tagIndex is always written inside versionTag, even when tagType was
                            // null and skipped, so the versionTag object is never empty.
                            jgen.writeNumberField("tagIndex", objVal4.getTagIndex());
                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("versionTag");
                        }
                        // Closes "version". It must come after the versionTag branch, because that
                        // branch either opens and closes its own object or writes a null field
                        // inside version.
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("version");
                    }
                    if (objVal2.getType() != null) {
                        ApplicationType objVal3 = objVal2.getType();
                        // This "type" key sits inside the application object, so it does not
                        // collide with the top-level "type" written from eventType.
                        jgen.writeObjectField("type", objVal3.name());
                    }
                    // The first of two closes that pair with the application and source starts.
                    // Their order matters: application must close before source.
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("application");
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("source");
            }
            if (res.getTimeContext() != null) {
                TimeContext objVal = res.getTimeContext();
                jgen.writeObjectFieldStart("timeContext");
                if (objVal.getTimestamp() != null) {
                    Timestamp objVal2 = objVal.getTimestamp();
                    jgen.writeNumberField("timestamp", objVal2.getTimestamp());
                }
                if (objVal.getTz() != null) {
                    TimeZone objVal2 = objVal.getTz();
                    jgen.writeObjectField("tz", objVal2.getTimeZone());
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("timeContext");
            }
            if (res.getTags() != null) {
                EventTagType objVal = res.getTags();
                // Opens "tags". Its layout repeats the version handling used under application,
                // followed by deprecated and the optional priority.
                jgen.writeObjectFieldStart("tags");
                if (objVal.getVersion() != null) {
                    Version objVal2 = objVal.getVersion();
                    jgen.writeObjectFieldStart("version");
                    jgen.writeNumberField("majorVersion", objVal2.getMajorVersion());
                    jgen.writeNumberField("minorVersion", objVal2.getMinorVersion());
                    jgen.writeNumberField("revision", objVal2.getRevision());
                    jgen.writeNumberField("build", objVal2.getBuild());
                    if (objVal2.getVersionTag() != null) {
                        VersionTag objVal3 = objVal2.getVersionTag();
                        jgen.writeObjectFieldStart("versionTag");
                        if (objVal3.getTagType() != null) {
                            VersionMeta objVal4 = objVal3.getTagType();
                            jgen.writeObjectField("tagType", objVal4.name());
                        }
                        jgen.writeNumberField("tagIndex", objVal3.getTagIndex());
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("versionTag");
                    }
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("version");
                }
                // The deprecated flag has no null branch and is always written once tags exists.
                jgen.writeBooleanField("deprecated", objVal.getDeprecated());
                if (objVal.getPriority() != null) {
                    EventPriority objVal2 = objVal.getPriority();
                    jgen.writeNumberField("priority", objVal2.getEventPriority());
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("tags");
            }
            // sequenceNumber, cellSignalStrength and speed are written at top level in every
            // record, with no presence checks.
            jgen.writeNumberField("sequenceNumber", res.getSequenceNumber());
            jgen.writeNumberField("cellSignalStrength", res.getCellSignalStrength());
            if (res.getLocation() != null) {
                Location objVal = res.getLocation();
                // Opens "location". Latitude, longitude and accuracy are always written together
                // inside it.
                jgen.writeObjectFieldStart("location");
                jgen.writeNumberField("latitude", objVal.getLatitude());
                jgen.writeNumberField("longitude", objVal.getLongitude());
                jgen.writeNumberField("accuracy", objVal.getAccuracy());
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("location");
            }
            // A null sampleTime is omitted rather than written as null. The key is either a number
            // or absent.
            if (res.getSampleTime() != null) {
                Timestamp objVal = res.getSampleTime();
                jgen.writeNumberField("sampleTime", objVal.getTimestamp());
            }
            jgen.writeNumberField("speed", res.getSpeed());
            if (res.getProviderType() != null) {
                GeoDataProviderType objVal = res.getProviderType();
                jgen.writeObjectField("providerType", objVal.name());
            }
            // Closes the top-level object. At this point every nested object opened above has
            // already been closed in its own branch.
            jgen.writeEndObject();
        }
    }
}
