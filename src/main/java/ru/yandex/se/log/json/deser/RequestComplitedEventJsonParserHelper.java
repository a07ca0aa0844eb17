/*
 * Builds the same kind of request-completed event as the flat parser, but from nested JSON in
 * which source, timeContext and tags are child objects holding their own fields. Each level is
 * read only when its node is present and non-null; otherwise that value stays null instead of
 * being built from defaults. Strings are pooled through stringMap and value objects through
 * objectMap, both kept by the caller, with inner values pooled before the objects that hold them.
 * Numbers go through Jackson's asInt/asLong with a 0 fallback, so bad numerals become 0, while
 * unknown enum names still throw.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestComplitedEvent;
import ru.yandex.se.log.RequestComplitedEvent$Builder;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.ReturnCodeType;
import ru.yandex.se.log.SearchSource;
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
 * Holds no state of its own; parse depends only on its arguments and the two maps it extends.
 */
public final class RequestComplitedEventJsonParserHelper {

    /**
     * node is the event object. Reusing the same maps across calls lets equal strings and equal
     * value objects from different events share one instance, and both maps grow by one entry for
     * each new distinct value.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringMap, Map<Object, Object> objectMap) {
        SearchSource source = null;
        // Without a source object the event's source is null. With one, a missing sender or
        // application leaves that half of the SearchSource null.
        if (node.hasNonNull("source")) {
            JsonNode source_node = node.get("source");
            UserId sender = null;
            if (source_node.hasNonNull("sender")) {
                JsonNode sender_node = source_node.get("sender");
                UniversalUserId uuid = null;
                if (sender_node.hasNonNull("uuid")) {
                    // textValue() returns text only for JSON string nodes, whereas the flat parser
                    // reads ids with asText().
                    String uuid_s = sender_node.get("uuid").textValue();
                    // Interning step: a string seen for the first time is stored as its own key
                    // and value; later equal strings are replaced by that stored instance.
                    if (stringMap.containsKey(uuid_s)) {
                        uuid_s = stringMap.get(uuid_s);
                    } else {
                        stringMap.put(uuid_s, uuid_s);
                    }
                    uuid = new UniversalUserId(uuid_s);
                }
                YandexUserId yuid = null;
                if (sender_node.hasNonNull("yuid")) {
                    String yuid_s = sender_node.get("yuid").textValue();
                    if (stringMap.containsKey(yuid_s)) {
                        yuid_s = stringMap.get(yuid_s);
                    } else {
                        stringMap.put(yuid_s, yuid_s);
                    }
                    yuid = new YandexUserId(yuid_s);
                }
                PlatformId pid = null;
                if (sender_node.hasNonNull("pid")) {
                    String pid_s = sender_node.get("pid").textValue();
                    if (stringMap.containsKey(pid_s)) {
                        pid_s = stringMap.get(pid_s);
                    } else {
                        stringMap.put(pid_s, pid_s);
                    }
                    pid = new PlatformId(pid_s);
                }
                DeviceId did = null;
                if (sender_node.hasNonNull("did")) {
                    String did_s = sender_node.get("did").textValue();
                    if (stringMap.containsKey(did_s)) {
                        did_s = stringMap.get(did_s);
                    } else {
                        stringMap.put(did_s, did_s);
                    }
                    did = new DeviceId(did_s);
                }
                FlashId fuid = null;
                if (sender_node.hasNonNull("fuid")) {
                    String fuid_s = sender_node.get("fuid").textValue();
                    if (stringMap.containsKey(fuid_s)) {
                        fuid_s = stringMap.get(fuid_s);
                    } else {
                        stringMap.put(fuid_s, fuid_s);
                    }
                    fuid = new FlashId(fuid_s);
                }
                PlatformId2 pid2 = null;
                if (sender_node.hasNonNull("pid2")) {
                    String pid2_s = sender_node.get("pid2").textValue();
                    if (stringMap.containsKey(pid2_s)) {
                        pid2_s = stringMap.get(pid2_s);
                    } else {
                        stringMap.put(pid2_s, pid2_s);
                    }
                    pid2 = new PlatformId2(pid2_s);
                }
                // UserId is created only when a sender object exists, though its six ids may all
                // be null.
                UserId tmp = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // If an equal UserId is already a key in objectMap, that stored instance is used;
                // otherwise this one is stored for later calls.
                if (objectMap.containsKey(tmp)) {
                    tmp = (UserId)objectMap.get(tmp);
                } else {
                    objectMap.put(tmp, tmp);
                }
                // Whichever branch ran, objectMap now holds the key, so this lookup returns the
                // stored UserId.
                tmp = (UserId)objectMap.get (tmp);
                sender = tmp;
            }
            Application application = null;
            if (source_node.hasNonNull("application")) {
                JsonNode application_node = source_node.get("application");
                String name = null;
                if (application_node.hasNonNull("name")) {
                    String name_s = application_node.get("name").textValue();
                    if (stringMap.containsKey(name_s)) {
                        name_s = stringMap.get(name_s);
                    } else {
                        stringMap.put(name_s, name_s);
                    }
                    name = name_s;
                }
                Version version = null;
                // A missing version object leaves Version null, whereas the flat parser always
                // builds one from zero defaults.
                if (application_node.hasNonNull("version")) {
                    JsonNode version_node = application_node.get("version");
                    int majorVersion = 0;
                    if (version_node.hasNonNull("majorVersion")) {
                        // asInt(0) converts numeric nodes and numeric text such as "3" to int,
                        // falling back to 0 when the value can't be converted.
                        majorVersion = version_node.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (version_node.hasNonNull("minorVersion")) {
                        minorVersion = version_node.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (version_node.hasNonNull("revision")) {
                        revision = version_node.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (version_node.hasNonNull("build")) {
                        build = version_node.get("build").asInt(0);
                    }
                    VersionTag versionTag = null;
                    // The tag is built and pooled only when a versionTag object exists. It is
                    // pooled before Version is built, so the Version stored in objectMap refers to
                    // the stored tag.
                    if (version_node.hasNonNull("versionTag")) {
                        JsonNode versionTag_node = version_node.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTag_node.hasNonNull("tagType")) {
                            // The name must match a VersionMeta constant exactly; otherwise
                            // valueOf throws IllegalArgumentException.
                            tagType = VersionMeta.valueOf(versionTag_node.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTag_node.hasNonNull("tagIndex")) {
                            tagIndex = versionTag_node.get("tagIndex").asInt(0);
                        }
                        VersionTag tmp = new VersionTag(tagType, tagIndex);
                        if (objectMap.containsKey(tmp)) {
                            tmp = (VersionTag)objectMap.get(tmp);
                        } else {
                            objectMap.put(tmp, tmp);
                        }
                        tmp = (VersionTag)objectMap.get (tmp);
                        versionTag = tmp;
                    }
                    // Version is pooled after its tag; a null tag is allowed and takes part in the
                    // lookup as a plain null field.
                    Version tmp = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectMap.containsKey(tmp)) {
                        tmp = (Version)objectMap.get(tmp);
                    } else {
                        objectMap.put(tmp, tmp);
                    }
                    tmp = (Version)objectMap.get (tmp);
                    version = tmp;
                }
                ApplicationType type = null;
                if (application_node.hasNonNull("type")) {
                    type = ApplicationType.valueOf(application_node.get("type").textValue());
                }
                // Application is pooled with whatever name, version and type were found, any of
                // which may be null.
                Application tmp = new Application(name, version, type);
                if (objectMap.containsKey(tmp)) {
                    tmp = (Application)objectMap.get(tmp);
                } else {
                    objectMap.put(tmp, tmp);
                }
                tmp = (Application)objectMap.get (tmp);
                application = tmp;
            }
            // SearchSource itself is not pooled; each call creates a new one.
            source = new SearchSource(sender, application);

        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContext_node = node.get("timeContext");
            Timestamp timestamp = null;
            if (timeContext_node.hasNonNull("timestamp")) {
                JsonNode timestamp_node = timeContext_node.get("timestamp");
                // asLong(0L) falls back to 0 for a value that can't be read as a long, so a
                // malformed timestamp becomes Timestamp(0) rather than an error.
                timestamp = new Timestamp(timestamp_node.asLong(0L));
            }
            TimeZone tz = null;
            if (timeContext_node.hasNonNull("tz")) {
                String tz_s = timeContext_node.get("tz").textValue();
                if (stringMap.containsKey(tz_s)) {
                    tz_s = stringMap.get(tz_s);
                } else {
                    stringMap.put(tz_s, tz_s);
                }
                tz = new TimeZone(tz_s);
            }
            // TimeContext is built only when the timeContext object exists, and it is pooled even
            // if both its parts are null.
            TimeContext tmp = new TimeContext(timestamp, tz);
            if (objectMap.containsKey(tmp)) {
                tmp = (TimeContext)objectMap.get(tmp);
            } else {
                objectMap.put(tmp, tmp);
            }
            tmp = (TimeContext)objectMap.get (tmp);
            timeContext = tmp;
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode tags_node = node.get("tags");
            // tags.version is read with the same steps as the application version, so an equal
            // version from either place resolves to the same pooled instance.
            Version version = null;
            if (tags_node.hasNonNull("version")) {
                JsonNode version_node = tags_node.get("version");
                int majorVersion = 0;
                if (version_node.hasNonNull("majorVersion")) {
                    majorVersion = version_node.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (version_node.hasNonNull("minorVersion")) {
                    minorVersion = version_node.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (version_node.hasNonNull("revision")) {
                    revision = version_node.get("revision").asInt(0);
                }
                int build = 0;
                if (version_node.hasNonNull("build")) {
                    build = version_node.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (version_node.hasNonNull("versionTag")) {
                    JsonNode versionTag_node = version_node.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTag_node.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTag_node.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTag_node.hasNonNull("tagIndex")) {
                        tagIndex = versionTag_node.get("tagIndex").asInt(0);
                    }
                    VersionTag tmp = new VersionTag(tagType, tagIndex);
                    if (objectMap.containsKey(tmp)) {
                        tmp = (VersionTag)objectMap.get(tmp);
                    } else {
                        objectMap.put(tmp, tmp);
                    }
                    tmp = (VersionTag)objectMap.get (tmp);
                    versionTag = tmp;
                }
                Version tmp = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectMap.containsKey(tmp)) {
                    tmp = (Version)objectMap.get(tmp);
                } else {
                    objectMap.put(tmp, tmp);
                }
                tmp = (Version)objectMap.get (tmp);
                version = tmp;
            }
            boolean deprecated = false;
            if (tags_node.hasNonNull("deprecated")) {
                // asBoolean(false) falls back to false when the node can't be read as a boolean.
                deprecated = tags_node.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tags_node.hasNonNull("priority")) {
                JsonNode priority_node = tags_node.get("priority");
                // intValue() gives a number only for numeric nodes and 0 otherwise. A priority
                // written as the text "5" therefore becomes EventPriority(0) here, while the flat
                // parser would give 5.
                priority = new EventPriority(priority_node.intValue());
            }
            // The tags are pooled last, after their version, so equal tag sets across events share
            // one EventTagType.
            EventTagType tmp = new EventTagType(version, deprecated, priority);
            if (objectMap.containsKey(tmp)) {
                tmp = (EventTagType)objectMap.get(tmp);
            } else {
                objectMap.put(tmp, tmp);
            }
            tmp = (EventTagType)objectMap.get (tmp);
            tags = tmp;
        }
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber and duration use asLong(0L): absent or unreadable values become 0.
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        }
        RequestType requestType = null;
        if (node.hasNonNull("requestType")) {
            // requestType and returnCode stay null when absent; an unmatched name throws
            // IllegalArgumentException.
            requestType = RequestType.valueOf(node.get("requestType").textValue());
        } 
        ReturnCodeType returnCode = null;
        if (node.hasNonNull("returnCode")) {
            returnCode = ReturnCodeType.valueOf(node.get("returnCode").textValue());
        } 
        String url = null;
        if (node.hasNonNull("url")) {
            // The url is interned like the ids but kept as a plain String.
            String url_s = node.get("url").textValue();
            if (stringMap.containsKey(url_s)) {
                url_s = stringMap.get(url_s);
            } else {
                stringMap.put(url_s, url_s);
            }
            url = url_s;
        }
        long duration = 0L;
        if (node.hasNonNull("duration")) {
            duration = node.get("duration").asLong(0L);
        }
        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            String requestId_s = node.get("requestId").textValue();
            if (stringMap.containsKey(requestId_s)) {
                requestId_s = stringMap.get(requestId_s);
            } else {
                stringMap.put(requestId_s, requestId_s);
            }
            requestId = new RequestId(requestId_s);
        }
        RequestId appRequestId = null;
        if (node.hasNonNull("appRequestId")) {
            // appRequestId shares stringMap with requestId, so equal values of the two fields
            // share one String, each in its own RequestId wrapper.
            String appRequestId_s = node.get("appRequestId").textValue();
            if (stringMap.containsKey(appRequestId_s)) {
                appRequestId_s = stringMap.get(appRequestId_s);
            } else {
                stringMap.put(appRequestId_s, appRequestId_s);
            }
            appRequestId = new RequestId(appRequestId_s);
        }

        // All ten fields go to the builder, nulls and zero defaults included, in the same order as
        // in the flat parser.
        RequestComplitedEvent$Builder builder = new RequestComplitedEvent$Builder();
        builder.source(source);
        builder.timeContext(timeContext);
        builder.tags(tags);
        builder.sequenceNumber(sequenceNumber);
        builder.requestType(requestType);
        builder.returnCode(returnCode);
        builder.url(url);
        builder.duration(duration);
        builder.requestId(requestId);
        builder.appRequestId(appRequestId);
        // The built event is returned through a BaseEvent-typed local, so callers see only the
        // base type.
        BaseEvent tmp = builder.build();
        return tmp;

    }

}
