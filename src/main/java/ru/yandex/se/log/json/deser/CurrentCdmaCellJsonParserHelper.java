/*
 * Turns one nested JSON event, with objects under source, timeContext and tags, into a
 * CurrentCdmaCell event. The static parse method descends into each object only if it is present
 * and not null. It builds the children first and interns each one in the caller's maps before
 * building the parent that holds it, then passes everything to the CurrentCdmaCell builder.
 * Scalars are read with Jackson's lenient accessors (asInt, asLong, asDouble and asBoolean with
 * defaults, plus textValue and intValue), so most malformed values become defaults instead of
 * exceptions. Both maps grow on each call and are shared by all events parsed with them.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CurrentCdmaCell;
import ru.yandex.se.log.CurrentCdmaCell$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class CurrentCdmaCellJsonParserHelper {

    /**
     * Returns the built event; an absent or null object yields null for source, timeContext or
     * tags, while absent cell fields stay 0 or 0.0. Parent objects are checked only with has and
     * isNull, so a source given as a string has no children and is treated as an empty object.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringsIntern, Map<Object, Object> objIntern) {
        // Strings and value objects are deduplicated through the shared intern maps.
        SysSource source = null;
        JsonNode source_node;
        // When source is missing, the whole SysSource is null; when source exists but sender does
        // not, a SysSource wrapping a null sender is built instead.
        if (node.has("source") && !node.get("source").isNull()) {
            source_node = node.get("source");
            UserId sender = null;
            JsonNode sender_node;
            if (source_node.has("sender") && !source_node.get("sender").isNull()) {
                sender_node = source_node.get("sender");

                UniversalUserId uuid = null;
                String uuid_temp;
                if (sender_node.has("uuid") && !sender_node.get("uuid").isNull()) {
                    // textValue returns null for any non-text node, so a uuid sent as the number
                    // 42 is not converted the way asText converts it in the flat helper; only JSON
                    // strings yield a value.
                    uuid_temp = sender_node.get("uuid").textValue();
                    // A string seen before is replaced by the copy already stored; otherwise this
                    // one becomes the canonical copy in stringsIntern.
                    if (stringsIntern.containsKey(uuid_temp)) {
                        uuid_temp = stringsIntern.get(uuid_temp);
                    } else {
                        stringsIntern.put(uuid_temp, uuid_temp);
                    }
                    uuid = new UniversalUserId(uuid_temp);
                }
                YandexUserId yuid = null;
                String yuid_temp;
                if (sender_node.has("yuid") && !sender_node.get("yuid").isNull()) {
                    yuid_temp = sender_node.get("yuid").textValue();
                    if (stringsIntern.containsKey(yuid_temp)) {
                        yuid_temp = stringsIntern.get(yuid_temp);
                    } else {
                        stringsIntern.put(yuid_temp, yuid_temp);
                    }
                    yuid = new YandexUserId(yuid_temp);
                }
                PlatformId pid = null;
                String pid_temp;
                if (sender_node.has("pid") && !sender_node.get("pid").isNull()) {
                    pid_temp = sender_node.get("pid").textValue();
                    if (stringsIntern.containsKey(pid_temp)) {
                        pid_temp = stringsIntern.get(pid_temp);
                    } else {
                        stringsIntern.put(pid_temp, pid_temp);
                    }
                    pid = new PlatformId(pid_temp);
                }
                DeviceId did = null;
                String did_temp;
                if (sender_node.has("did") && !sender_node.get("did").isNull()) {
                    did_temp = sender_node.get("did").textValue();
                    if (stringsIntern.containsKey(did_temp)) {
                        did_temp = stringsIntern.get(did_temp);
                    } else {
                        stringsIntern.put(did_temp, did_temp);
                    }
                    did = new DeviceId(did_temp);
                }
                FlashId fuid = null;
                String fuid_temp;
                if (sender_node.has("fuid") && !sender_node.get("fuid").isNull()) {
                    fuid_temp = sender_node.get("fuid").textValue();
                    if (stringsIntern.containsKey(fuid_temp)) {
                        fuid_temp = stringsIntern.get(fuid_temp);
                    } else {
                        stringsIntern.put(fuid_temp, fuid_temp);
                    }
                    fuid = new FlashId(fuid_temp);
                }
                PlatformId2 pid2 = null;
                String pid2_temp;
                if (sender_node.has("pid2") && !sender_node.get("pid2").isNull()) {
                    pid2_temp = sender_node.get("pid2").textValue();
                    if (stringsIntern.containsKey(pid2_temp)) {
                        pid2_temp = stringsIntern.get(pid2_temp);
                    } else {
                        stringsIntern.put(pid2_temp, pid2_temp);
                    }
                    pid2 = new PlatformId2(pid2_temp);
                }

                // A UserId is built once a sender object exists, even if all six ids inside it are
                // null.
                UserId sender_sender = new UserId(
                        uuid,
                        yuid,
                        pid,
                        did,
                        fuid,
                        pid2
                );
                // Reuse is decided by the key's equals and hashCode; an equal UserId stored by an
                // earlier call replaces this one before it is copied to sender.
                if (objIntern.containsKey(sender_sender)) {
                    sender_sender = (UserId) objIntern.get(sender_sender);
                } else {
                    objIntern.put(sender_sender, sender_sender);
                }
                sender_sender = (UserId) objIntern.get(sender_sender);
                sender = sender_sender;
            }
            source = new SysSource(sender);
        }
        TimeContext timeContext = null;
        JsonNode timeContext_node;
        if (node.has("timeContext") && !node.get("timeContext").isNull()) {
            timeContext_node = node.get("timeContext");

            Timestamp timestamp = null;
            JsonNode timestamp_node;
            if (timeContext_node.has("timestamp") && !timeContext_node.get("timestamp").isNull()) {
                timestamp_node = timeContext_node.get("timestamp");
                // asLong(0L) reads numeric text and truncates fractions, while text it cannot
                // parse, such as "abc", quietly becomes Timestamp 0 instead of throwing.
                timestamp = new Timestamp(timestamp_node.asLong(0L));
            }
            TimeZone tz = null;
            String tz_temp;
            if (timeContext_node.has("tz") && !timeContext_node.get("tz").isNull()) {
                tz_temp = timeContext_node.get("tz").textValue();
                if (stringsIntern.containsKey(tz_temp)) {
                    tz_temp = stringsIntern.get(tz_temp);
                } else {
                    stringsIntern.put(tz_temp, tz_temp);
                }
                tz = new TimeZone(tz_temp);
            }

            // Created whenever the timeContext object exists, even if both timestamp and tz are
            // missing.
            TimeContext timeContext_timeContext = new TimeContext(
                    timestamp,
                    tz
            );
            if (objIntern.containsKey(timeContext_timeContext)) {
                timeContext_timeContext = (TimeContext) objIntern.get(timeContext_timeContext);
            } else {
                objIntern.put(timeContext_timeContext, timeContext_timeContext);
            }
            timeContext_timeContext = (TimeContext) objIntern.get(timeContext_timeContext);
            timeContext = timeContext_timeContext;
        }
        EventTagType tags = null;
        JsonNode tags_node;
        if (node.has("tags") && !node.get("tags").isNull()) {
            tags_node = node.get("tags");

            Version version = null;
            JsonNode version_node;
            if (tags_node.has("version") && !tags_node.get("version").isNull()) {
                version_node = tags_node.get("version");

                int majorVersion = 0;
                if (version_node.has("majorVersion") && !version_node.get("majorVersion").isNull()) {
                    // asInt(0) converts the text "7" to 7 and truncates the double 7.9 to 7; text
                    // it cannot parse, such as "x", falls back to 0.
                    majorVersion = version_node.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (version_node.has("minorVersion") && !version_node.get("minorVersion").isNull()) {
                    minorVersion = version_node.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (version_node.has("revision") && !version_node.get("revision").isNull()) {
                    revision = version_node.get("revision").asInt(0);
                }
                int build = 0;
                if (version_node.has("build") && !version_node.get("build").isNull()) {
                    build = version_node.get("build").asInt(0);
                }
                // versionTag stays null when absent, so the Version can hold a null tag here,
                // unlike the flat helper, which always builds one.
                VersionTag versionTag = null;
                JsonNode versionTag_node;
                if (version_node.has("versionTag") && !version_node.get("versionTag").isNull()) {
                    versionTag_node = version_node.get("versionTag");

                    VersionMeta tagType = null;
                    if (versionTag_node.has("tagType") && !versionTag_node.get("tagType").isNull()) {
                        // This is the one scalar not read leniently: an unknown name throws
                        // IllegalArgumentException, and a non-text node hands null to valueOf,
                        // which throws NullPointerException.
                        tagType = VersionMeta.valueOf(versionTag_node.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTag_node.has("tagIndex") && !versionTag_node.get("tagIndex").isNull()) {
                        tagIndex = versionTag_node.get("tagIndex").asInt(0);
                    }

                    // Interned before Version is built so that the Version holds the shared tag
                    // instance.
                    VersionTag version_versionTag = new VersionTag(
                            tagType,
                            tagIndex
                    );
                    if (objIntern.containsKey(version_versionTag)) {
                        version_versionTag = (VersionTag) objIntern.get(version_versionTag);
                    } else {
                        objIntern.put(version_versionTag, version_versionTag);
                    }
                    version_versionTag = (VersionTag) objIntern.get(version_versionTag);
                    versionTag = version_versionTag;
                }

                Version tags_version = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag
                );
                // Version is interned only after its tag, so the Version stored in the map refers
                // to the canonical VersionTag.
                if (objIntern.containsKey(tags_version)) {
                    tags_version = (Version) objIntern.get(tags_version);
                } else {
                    objIntern.put(tags_version, tags_version);
                }
                tags_version = (Version) objIntern.get(tags_version);
                version = tags_version;
            }
            boolean deprecated = false;
            if (tags_node.has("deprecated") && !tags_node.get("deprecated").isNull()) {
                // asBoolean(false) accepts a JSON boolean, the text "true" or a non-zero integer;
                // anything else gives false.
                deprecated = tags_node.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            int priority_temp;
            JsonNode priority_node;
            if (tags_node.has("priority") && !tags_node.get("priority").isNull()) {
                priority_node = tags_node.get("priority");
                // intValue, unlike asInt, does not parse text: a priority sent as the string "5"
                // becomes EventPriority(0), while the number 5 gives 5.
                priority_temp = priority_node.intValue();
                priority = new EventPriority(priority_temp);
            }

            // Built whenever tags exists, with version possibly null and deprecated defaulting to
            // false.
            EventTagType tags_tags = new EventTagType(
                    version,
                    deprecated,
                    priority
            );
            if (objIntern.containsKey(tags_tags)) {
                tags_tags = (EventTagType) objIntern.get(tags_tags);
            } else {
                objIntern.put(tags_tags, tags_tags);
            }
            tags_tags = (EventTagType) objIntern.get(tags_tags);
            tags = tags_tags;
        }
        long sequenceNumber = 0L;
        if (node.has("sequenceNumber") && !node.get("sequenceNumber").isNull()) {
            // The cell fields sit at the top level of the event, beside source, timeContext and
            // tags, and stay 0 when missing.
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        }
        int bid = 0;
        if (node.has("bid") && !node.get("bid").isNull()) {
            bid = node.get("bid").asInt(0);
        }
        double latitude = 0;
        if (node.has("latitude") && !node.get("latitude").isNull()) {
            // asDouble(0) parses numeric text such as "55.75" and returns 0 for text it cannot
            // parse, so a bad coordinate cannot be told apart from a real 0.0.
            latitude = node.get("latitude").asDouble(0);
        }
        double longitude = 0;
        if (node.has("longitude") && !node.get("longitude").isNull()) {
            longitude = node.get("longitude").asDouble(0);
        }
        int nid = 0;
        if (node.has("nid") && !node.get("nid").isNull()) {
            nid = node.get("nid").asInt(0);
        }
        int sid = 0;
        if (node.has("sid") && !node.get("sid").isNull()) {
            sid = node.get("sid").asInt(0);
        }
        // source, timeContext and tags may each be null here, and the builder receives them as
        // they are.
        return new CurrentCdmaCell$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .bid(bid)
                .latitude(latitude)
                .longitude(longitude)
                .nid(nid)
                .sid(sid)
                .build();
    }
}
