/*
 * Builds a server geo event from a nested JSON tree, filling each optional section only when its
 * key is present and not JSON null. The static parse walks timeContext, tags, requestId, userId,
 * location and locationSource in that order. It converts leaves with Jackson's lenient as*
 * accessors and passes the results to the event builder. Two caller-owned maps are changed along
 * the way: intern keeps one String instance per distinct text, and objectInternImpl keeps one
 * instance per equal value object. Any absent section leaves its builder argument null.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerGeoEvent;
import ru.yandex.se.log.ServerGeoEvent$Builder;
import ru.yandex.se.log.ServerGeoSource;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class ServerGeoEventJsonParserHelper {

    /**
     * Sections are independent, so a missing timeContext does not affect tags or userId. If json
     * is not an object node, get finds no fields and every section stays null.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> intern, final Map<Object, Object> objectInternImpl) {
        // Source is fixed; nothing in the JSON can change it.
        final ServerSource source = ServerSource.DEFAULT;
        TimeContext timeContext = null;
        if (json.hasNonNull("timeContext")) {
            final JsonNode subNode = json.get("timeContext");
            Timestamp timestamp = null;
            if (subNode.hasNonNull("timestamp")) {
                final JsonNode subSubNode = subNode.get("timestamp");
                // asLong(0L) coerces: the number 1500 and the text "1500" both give 1500, while
                // text it cannot parse, such as "abc", gives 0 instead of throwing.
                timestamp = new Timestamp(subSubNode.asLong(0L));
            }
            TimeZone tz = null;
            if (subNode.hasNonNull("tz")) {
                // textValue returns a String only for text nodes; a numeric tz yields null, and
                // that null is what gets looked up and wrapped.
                String _tz = subNode.get("tz").textValue();
                // String interning: the first occurrence of a value is stored as its own key, and
                // later equal strings are replaced by that first instance, so repeated zone names
                // share one object.
                if (intern.containsKey(_tz)) {
                    _tz = intern.get(_tz);
                } else {
                    intern.put(_tz, _tz);
                }
                tz = new TimeZone(_tz);
            }
            // A timeContext object with neither field still yields TimeContext(null, null), not
            // null.
            TimeContext timeContext_ = new TimeContext(timestamp, tz);
            // Value interning by equals and hashCode: if an equal instance is already in the map
            // it replaces the freshly built one, otherwise the new one becomes canonical.
            if (objectInternImpl.containsKey(timeContext_)) {
                timeContext_ = (TimeContext) objectInternImpl.get(timeContext_);
            } else {
                objectInternImpl.put(timeContext_, timeContext_);
            }
            // After the branch above the key is always present, so this lookup returns the
            // canonical instance.
            timeContext = (TimeContext) objectInternImpl.get(timeContext_);
        }
        EventTagType tags = null;
        if (json.hasNonNull("tags")) {
            final JsonNode subNode = json.get("tags");
            Version version = null;
            if (subNode.hasNonNull("version")) {
                final JsonNode subSubNode = subNode.get("version");
                int majorVersion = 0;
                // Each numeric part defaults to 0 when absent. asInt(0) also accepts numeric text
                // such as "3" and falls back to 0 for text it cannot parse.
                if (subSubNode.hasNonNull("majorVersion")) {
                    majorVersion = subSubNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (subSubNode.hasNonNull("minorVersion")) {
                    minorVersion = subSubNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (subSubNode.hasNonNull("revision")) {
                    revision = subSubNode.get("revision").asInt(0);
                }
                int build = 0;
                if (subSubNode.hasNonNull("build")) {
                    build = subSubNode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (subSubNode.hasNonNull("versionTag")) {
                    final JsonNode subSubSubNode = subSubNode.get("versionTag");
                    VersionMeta versionMeta = null;
                    if (subSubSubNode.hasNonNull("tagType")) {
                        // Enum.valueOf needs the exact constant name. An unknown name throws
                        // IllegalArgumentException, and a non-text node makes textValue return
                        // null, which throws NullPointerException; either way the whole parse
                        // fails.
                        versionMeta = Enum.<VersionMeta>valueOf(VersionMeta.class, subSubSubNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (subSubSubNode.hasNonNull("tagIndex")) {
                        tagIndex = subSubSubNode.get("tagIndex").asInt(0);
                    }
                    // A versionTag object without fields gives VersionTag(null, 0).
                    VersionTag versionTag_ = new VersionTag(versionMeta, tagIndex);
                    if (objectInternImpl.containsKey(versionTag_)) {
                        versionTag_ = (VersionTag) objectInternImpl.get(versionTag_);
                    } else {
                        objectInternImpl.put(versionTag_, versionTag_);
                    }
                    versionTag = (VersionTag) objectInternImpl.get(versionTag_);
                }
                // The tag is interned before the enclosing Version is built, so equal versions
                // from different events hold the same canonical tag.
                Version version_ = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectInternImpl.containsKey(version_)) {
                    version_ = (Version) objectInternImpl.get(version_);
                } else {
                    objectInternImpl.put(version_, version_);
                }
                version = (Version) objectInternImpl.get(version_);
            }
            boolean deprecated = false;
            if (subNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for JSON true, the text "true" or a non-zero number;
                // any other value leaves false.
                deprecated = subNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (subNode.hasNonNull("priority")) {
                final JsonNode subSubNode = subNode.get("priority");
                // intValue does no text coercion, unlike the asInt calls above: a quoted "5"
                // yields 0, and a fractional 2.7 is truncated to 2.
                priority = new EventPriority(subSubNode.intValue());
            }
            // With only priority present, the result is a tag with version null and deprecated
            // false.
            EventTagType tags_ = new EventTagType(version, deprecated, priority);
            if (objectInternImpl.containsKey(tags_)) {
                tags_ = (EventTagType) objectInternImpl.get(tags_);
            } else {
                objectInternImpl.put(tags_, tags_);
            }
            tags = (EventTagType) objectInternImpl.get(tags_);
        }
        RequestId requestId = null;
        if (json.hasNonNull("requestId")) {
            String _requestId = json.get("requestId").textValue();
            if (intern.containsKey(_requestId)) {
                _requestId = intern.get(_requestId);
            } else {
                intern.put(_requestId, _requestId);
            }
            // Only the string is interned; the RequestId wrapper is not put into objectInternImpl,
            // so each event gets its own wrapper around the shared string.
            requestId = new RequestId(_requestId);
        }
        UserId userId = null;
        if (json.hasNonNull("userId")) {
            final JsonNode subNode = json.get("userId");
            UniversalUserId uuid = null;
            if (subNode.hasNonNull("uuid")) {
                // Each id string is interned on its own before wrapping; only the combined UserId
                // below goes into objectInternImpl.
                String _uuid = subNode.get("uuid").textValue();
                if (intern.containsKey(_uuid)) {
                    _uuid = intern.get(_uuid);
                } else {
                    intern.put(_uuid, _uuid);
                }
                uuid = new UniversalUserId(_uuid);
            }
            YandexUserId yuid = null;
            if (subNode.hasNonNull("yuid")) {
                String _yuid = subNode.get("yuid").textValue();
                if (intern.containsKey(_yuid)) {
                    _yuid = intern.get(_yuid);
                } else {
                    intern.put(_yuid, _yuid);
                }
                yuid = new YandexUserId(_yuid);
            }
            PlatformId pid = null;
            if (subNode.hasNonNull("pid")) {
                String _pid = subNode.get("pid").textValue();
                if (intern.containsKey(_pid)) {
                    _pid = intern.get(_pid);
                } else {
                    intern.put(_pid, _pid);
                }
                pid = new PlatformId(_pid);
            }
            DeviceId did = null;
            if (subNode.hasNonNull("did")) {
                String _did = subNode.get("did").textValue();
                if (intern.containsKey(_did)) {
                    _did = intern.get(_did);
                } else {
                    intern.put(_did, _did);
                }
                did = new DeviceId(_did);
            }
            FlashId fuid = null;
            if (subNode.hasNonNull("fuid")) {
                String _fuid = subNode.get("fuid").textValue();
                if (intern.containsKey(_fuid)) {
                    _fuid = intern.get(_fuid);
                } else {
                    intern.put(_fuid, _fuid);
                }
                fuid = new FlashId(_fuid);
            }
            PlatformId2 pid2 = null;
            if (subNode.hasNonNull("pid2")) {
                String _pid2 = subNode.get("pid2").textValue();
                if (intern.containsKey(_pid2)) {
                    _pid2 = intern.get(_pid2);
                } else {
                    intern.put(_pid2, _pid2);
                }
                pid2 = new PlatformId2(_pid2);
            }
            // Any of the six ids may be null; an empty userId object still produces a UserId with
            // all nulls.
            UserId userId_ = new UserId(uuid, yuid, pid, did, fuid, pid2);
            if (objectInternImpl.containsKey(userId_)) {
                userId_ = (UserId) objectInternImpl.get(userId_);
            } else {
                objectInternImpl.put(userId_, userId_);
            }
            userId = (UserId) objectInternImpl.get(userId_);
        }
        Location location = null;
        if (json.hasNonNull("location")) {
            final JsonNode subNode = json.get("location");
            double latitude = 0.;
            if (subNode.hasNonNull("latitude")) {
                // Each coordinate defaults to 0.0, so a location with only latitude 55.7 becomes
                // (55.7, 0.0, 0.0) rather than null.
                latitude = subNode.get("latitude").asDouble(0.);
            }
            double longitude = 0.;
            if (subNode.hasNonNull("longitude")) {
                longitude = subNode.get("longitude").asDouble(0.);
            }
            double accuracy = 0.;
            if (subNode.hasNonNull("accuracy")) {
                accuracy = subNode.get("accuracy").asDouble(0.);
            }
            Location location_ = new Location(latitude, longitude, accuracy);
            if (objectInternImpl.containsKey(location_)) {
                location_ = (Location) objectInternImpl.get(location_);
            } else {
                objectInternImpl.put(location_, location_);
            }
            location = (Location) objectInternImpl.get(location_);
        }
        ServerGeoSource locationSource = null;
        if (json.hasNonNull("locationSource")) {
            // Uses the same strict name matching as tagType: an unknown or non-text value throws.
            locationSource = Enum.<ServerGeoSource>valueOf(ServerGeoSource.class, json.get("locationSource").textValue());
        }
        // Each setter receives either a parsed value or null; no field is checked for presence
        // here.
        return new ServerGeoEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .requestId(requestId)
                .userId(userId)
                .location(location)
                .locationSource(locationSource)
                .build();
    }

}
