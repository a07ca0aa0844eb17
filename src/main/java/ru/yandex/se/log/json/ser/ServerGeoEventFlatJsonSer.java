/*
 * Serializes a ServerGeoEvent into one flat JSON object on the given Writer, with each leaf
 * written at the top level under a dotted path key. decode writes type, timeContext, tags,
 * requestId and userId exactly as ServerEventFlatJsonSer does, then adds the location coordinates
 * and the locationSource enum. A missing group becomes one null field named by its prefix, and
 * missing leaves are omitted. Readers therefore see either the prefix key or its dotted keys,
 * never both.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerGeoEvent;
import ru.yandex.se.log.ServerGeoSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ServerGeoEventFlatJsonSer {

    /**
     * Writes one top-level object to w through a generator from LogJsonParser.JSON_FACTORY, which
     * is closed when the try block ends; the type argument is the first field, written with
     * toString().
     */
    public static void decode(ServerGeoEvent event, EventTypeEnum type, Writer w) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            gen.writeStartObject();
            gen.writeObjectField("type", type.toString());
            TimeContext timeContext = event.getTimeContext();
            // Only dotted leaves are emitted, so a TimeContext lacking both timestamp and tz
            // leaves no timeContext key in the output at all.
            if (timeContext != null) {
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                }
            } else{
                // A missing TimeContext gives "timeContext":null in place of the two dotted keys.
                gen.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                {
                    Version version = tags.getVersion();
                    if (version != null) {
                        {
                            gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            gen.writeNumberField("tags.version.revision", version.getRevision());
                            gen.writeNumberField("tags.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null) {
                                        gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                    }
                                    // tagIndex is written even when tagType is absent.
                                    gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                }
                            } else{
                                gen.writeNullField("tags.version.versionTag");
                            }
                        }
                    } else{
                        gen.writeNullField("tags.version");
                    }
                    // deprecated is always written; priority only when present.
                    gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        gen.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                }
            } else{
                gen.writeNullField("tags");
            }
            RequestId requestId = event.getRequestId();
            if (requestId != null) {
                // An absent requestId is omitted rather than nulled, since it is a leaf and not a
                // group.
                gen.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = event.getUserId();
            // Each of the six ids is optional; a UserId with none set leaves no userId key, while
            // a missing UserId gives "userId":null.
            if (userId != null) {
                {
                    UniversalUserId uuid = userId.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = userId.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("userId.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = userId.getPid();
                    if (pid != null) {
                        gen.writeObjectField("userId.pid", pid.getPlatformId());
                    }
                    DeviceId did = userId.getDid();
                    if (did != null) {
                        gen.writeObjectField("userId.did", did.getDeviceId());
                    }
                    FlashId fuid = userId.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("userId.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = userId.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("userId.pid2", pid2.getPlatformId2());
                    }
                }
            } else{
                gen.writeNullField("userId");
            }
            Location location = event.getLocation();
            // The three coordinates are written together whenever a Location exists, with no
            // per-field null checks, as location.latitude, location.longitude and
            // location.accuracy.
            if (location != null) {
                gen.writeNumberField("location.latitude", location.getLatitude());
                gen.writeNumberField("location.longitude", location.getLongitude());
                gen.writeNumberField("location.accuracy", location.getAccuracy());
            } else{
                // Without a Location only "location":null is written, so the dotted coordinate
                // keys never appear alongside it.
                gen.writeNullField("location");
            }
            ServerGeoSource locationSource = event.getLocationSource();
            if (locationSource != null) {
                // locationSource is written by name() and, unlike location, is omitted rather than
                // nulled when absent.
                gen.writeObjectField("locationSource", locationSource.name());
            }
            // Closes the single top-level object; the flat form opens no other object in between.
            gen.writeEndObject();
        }
    }
}
