/*
 * Builds a RequestCompletedEvent from a nested JSON object, walking source, timeContext and tags
 * as sub-objects and reading scalar fields from each. A missing or null sub-object makes the
 * matching record null, while a present but empty one still yields a record of nulls, zeros or
 * false. Strings go through the caller's stringInterner, and every composite record except
 * SearchSource goes through immutableInterner, each inner record interned before the outer one
 * that holds it. Most numeric reads use Jackson's lenient asInt and asLong with a default of 0
 * instead of throwing, but enum names are still matched strictly.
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
import ru.yandex.se.log.RequestCompletedEvent;
import ru.yandex.se.log.RequestCompletedEvent$Builder;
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
 * Stateless holder of a static method; the two maps passed in carry all state between calls.
 */
public final class RequestCompletedEventJsonParserHelper {

    /**
     * If node is not a JSON object, every hasNonNull check finds nothing and the event carries
     * only nulls, zeros and false.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringInterner, Map<Object, Object> immutableInterner) {
        SearchSource source;
       
        // The parser descends only into a present, non-null source object; otherwise source is
        // null and sender and application are never read.
        if (node.hasNonNull("source")) {
            JsonNode rootOfSource = node.get("source");

            UserId sender;
            
            if (rootOfSource.hasNonNull("sender")) {
                JsonNode rootOfSender = rootOfSource.get("sender");

                UniversalUserId uuuid = null;
                if (rootOfSender.hasNonNull("uuid")) {
                    // textValue returns the string only when the node is a JSON string; a number
                    // here gives null, which then flows into the map lookups and into
                    // UniversalUserId. The flat helper uses asText and would turn 42 into "42".
                    String v = rootOfSender.get("uuid").textValue();

                    if (stringInterner.containsKey(v)) {
                        v = stringInterner.get(v);
                    } else {
                        stringInterner.put(v, v);
                    }
                    uuuid = new UniversalUserId(v);
                }

                YandexUserId yuid = null;
                if (rootOfSender.hasNonNull("yuid")) {
                    String v = rootOfSender.get("yuid").textValue();

                    if (stringInterner.containsKey(v)) {
                        v = stringInterner.get(v);
                    } else {
                        stringInterner.put(v, v);
                    }
                    yuid = new YandexUserId(v);
                }

                PlatformId pid = null;
                if (rootOfSender.hasNonNull("pid")) {
                    String v = rootOfSender.get("pid").textValue();

                    if (stringInterner.containsKey(v)) {
                        v = stringInterner.get(v);
                    } else {
                        stringInterner.put(v, v);
                    }
                    pid = new PlatformId(v);
                }

                DeviceId did = null;
                if (rootOfSender.hasNonNull("did")) {
                    String v = rootOfSender.get("did").textValue();

                    if (stringInterner.containsKey(v)) {
                        v = stringInterner.get(v);
                    } else {
                        stringInterner.put(v, v);
                    }
                    did = new DeviceId(v);
                }

                FlashId fuid = null;
                if (rootOfSender.hasNonNull("fuid")) {
                    String v = rootOfSender.get("fuid").textValue();

                    if (stringInterner.containsKey(v)) {
                        v = stringInterner.get(v);
                    } else {
                        stringInterner.put(v, v);
                    }
                    fuid = new FlashId(v);
                }

                PlatformId2 pid2 = null;
                if (rootOfSender.hasNonNull("pid2")) {
                    String v = rootOfSender.get("pid2").textValue();

                    if (stringInterner.containsKey(v)) {
                        v = stringInterner.get(v);
                    } else {
                        stringInterner.put(v, v);
                    }
                    pid2 = new PlatformId2(v);
                }

                // Built whenever a sender object exists, even an empty one: {} gives a UserId
                // whose six ids are all null, which differs from sender being null when the key is
                // missing.
                sender = new UserId(uuuid, yuid, pid, did, fuid, pid2);

                // The canonical instance is the first equal UserId ever put into the shared map,
                // and the fetch after the branch yields it on both paths.
                if (immutableInterner.containsKey(sender)) {
                    sender = (UserId) immutableInterner.get(sender);
                } else {
                    immutableInterner.put(sender, sender);
                }
                sender = (UserId) immutableInterner.get(sender);
            } else {
                sender = null;
            }

            Application application;
            
            if (rootOfSource.hasNonNull("application")) {
                JsonNode rootOfApplication = rootOfSource.get("application");

                String name = null;
                if (rootOfApplication.hasNonNull("name")) {
                    name = rootOfApplication.get("name").textValue();

                    if (stringInterner.containsKey(name)) {
                        name = stringInterner.get(name);
                    } else {
                        stringInterner.put(name, name);
                    }
                }

                Version version;
                
                if (rootOfApplication.hasNonNull("version")) {
                    JsonNode rootOfVersion = rootOfApplication.get("version");

                    int majorVersion = 0;
                    if (rootOfVersion.hasNonNull("majorVersion")) {
                        // For a numeric node, asInt(0) casts the value, so 4294967297 gives 1. It
                        // parses numeric text, so "7" gives 7. Non-numeric text gives 0 instead of
                        // throwing, so it cannot be told apart from an absent field.
                        majorVersion = rootOfVersion.get("majorVersion").asInt(0);
                    }

                    int minorVersion = 0;
                    if (rootOfVersion.hasNonNull("minorVersion")) {
                        minorVersion = rootOfVersion.get("minorVersion").asInt(0);
                    }

                    int revision = 0;
                    if (rootOfVersion.hasNonNull("revision")) {
                        revision = rootOfVersion.get("revision").asInt(0);
                    }

                    int build = 0;
                    if (rootOfVersion.hasNonNull("build")) {
                        build = rootOfVersion.get("build").asInt(0);
                    }

                    VersionTag versionTag;
                    
                    // A version without a versionTag object gets a null tag rather than a
                    // VersionTag of null and 0, unlike the flat format, which always builds one.
                    if (rootOfVersion.hasNonNull("versionTag")) {
                        JsonNode rootOfVersionTag = rootOfVersion.get("versionTag");

                        VersionMeta tagType = null;
                        if (rootOfVersionTag.hasNonNull("tagType")) {
                            // A tagType string that names no VersionMeta constant throws
                            // IllegalArgumentException. A non-string tagType gives null text,
                            // which valueOf also rejects by throwing.
                            tagType = VersionMeta.valueOf(rootOfVersionTag.get("tagType").textValue());
                        }

                        int tagIndex = 0;
                        if (rootOfVersionTag.hasNonNull("tagIndex")) {
                            tagIndex = rootOfVersionTag.get("tagIndex").asInt(0);
                        }

                        versionTag = new VersionTag(tagType, tagIndex);

                        if (immutableInterner.containsKey(versionTag)) {
                            versionTag = (VersionTag) immutableInterner.get(versionTag);
                        } else {
                            immutableInterner.put(versionTag, versionTag);
                        }
                        versionTag = (VersionTag) immutableInterner.get(versionTag);
                    } else {
                        versionTag = null;
                    }

                    // The tag is already canonical here, so equal versions compare and intern
                    // consistently, and the Version is interned before it goes into the
                    // Application.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                    if (immutableInterner.containsKey(version)) {
                        version = (Version) immutableInterner.get(version);
                    } else {
                        immutableInterner.put(version, version);
                    }
                    version = (Version) immutableInterner.get(version);
                } else {
                    version = null;
                }

                ApplicationType type = null;
                if (rootOfApplication.hasNonNull("type")) {
                    // The type name must match an ApplicationType constant exactly; anything else
                    // throws and aborts the parse.
                    type = ApplicationType.valueOf(rootOfApplication.get("type").textValue());
                }

                application = new Application(name, version, type);

                if (immutableInterner.containsKey(application)) {
                    application = (Application) immutableInterner.get(application);
                } else {
                    immutableInterner.put(application, application);
                }
                application = (Application) immutableInterner.get(application);
            } else {
                application = null;
            }

            // SearchSource is not interned. When source exists but neither sender nor application
            // does, it holds two nulls.
            source = new SearchSource(sender, application);
        } else {
            source = null;
        }

        TimeContext timeContext;
        
        if (node.hasNonNull("timeContext")) {
            JsonNode rootOfTimeContext = node.get("timeContext");

            Timestamp timestamp;
           
            if (rootOfTimeContext.hasNonNull("timestamp")) {
                JsonNode longNode = rootOfTimeContext.get("timestamp");

                // asLong(0L) keeps the full 64-bit value of a numeric node and parses numeric
                // text. Other text becomes 0 rather than an error, while an absent timestamp stays
                // null.
                timestamp = new Timestamp(longNode.asLong(0L));
            } else {
                timestamp = null;
            }

            TimeZone tz = null;
            if (rootOfTimeContext.hasNonNull("tz")) {
                String v = rootOfTimeContext.get("tz").textValue();

                if (stringInterner.containsKey(v)) {
                    v = stringInterner.get(v);
                } else {
                    stringInterner.put(v, v);
                }
                tz = new TimeZone(v);
            }

            // TimeContext is interned even when both of its parts are null, as with {} for
            // timeContext.
            timeContext = new TimeContext(timestamp, tz);

            if (immutableInterner.containsKey(timeContext)) {
                timeContext = (TimeContext) immutableInterner.get(timeContext);
            } else {
                immutableInterner.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) immutableInterner.get(timeContext);
        } else {
            timeContext = null;
        }

        EventTagType tags;
        
        if (node.hasNonNull("tags")) {
            JsonNode rootOfTags = node.get("tags");

            // The tags version repeats the application version parsing but stands alone, so it may
            // differ from source.application.version.
            Version version;
            
            if (rootOfTags.hasNonNull("version")) {
                JsonNode rootOfVersion = rootOfTags.get("version");

                int majorVersion = 0;
                if (rootOfVersion.hasNonNull("majorVersion")) {
                    majorVersion = rootOfVersion.get("majorVersion").asInt(0);
                }

                int minorVersion = 0;
                if (rootOfVersion.hasNonNull("minorVersion")) {
                    minorVersion = rootOfVersion.get("minorVersion").asInt(0);
                }

                int revision = 0;
                if (rootOfVersion.hasNonNull("revision")) {
                    revision = rootOfVersion.get("revision").asInt(0);
                }

                int build = 0;
                if (rootOfVersion.hasNonNull("build")) {
                    build = rootOfVersion.get("build").asInt(0);
                }

                VersionTag versionTag;
                if (rootOfVersion.hasNonNull("versionTag")) {
                    JsonNode rootOfVersionTag = rootOfVersion.get("versionTag");

                    VersionMeta tagType = null;
                    if (rootOfVersionTag.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(rootOfVersionTag.get("tagType").textValue());
                    }

                    int tagIndex = 0;
                    if (rootOfVersionTag.hasNonNull("tagIndex")) {
                        tagIndex = rootOfVersionTag.get("tagIndex").asInt(0);
                    }

                    versionTag = new VersionTag(tagType, tagIndex);

                    if (immutableInterner.containsKey(versionTag)) {
                        versionTag = (VersionTag) immutableInterner.get(versionTag);
                    } else {
                        immutableInterner.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag) immutableInterner.get(versionTag);
                } else {
                    versionTag = null;
                }

                version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                if (immutableInterner.containsKey(version)) {
                    version = (Version) immutableInterner.get(version);
                } else {
                    immutableInterner.put(version, version);
                }
                version = (Version) immutableInterner.get(version);
            } else {
                version = null;
            }

            boolean isDeprecated;
            isDeprecated = false;
            if (rootOfTags.hasNonNull("deprecated")) {
                // asBoolean(false) yields true for JSON true, for the text "true" and for a
                // nonzero number; anything else falls back to false.
                isDeprecated = rootOfTags.get("deprecated").asBoolean(false);
            }

            EventPriority prio = null;
            if (rootOfTags.hasNonNull("priority")) {
                JsonNode intNode = rootOfTags.get("priority");

                // intValue, unlike the asInt calls above, does not parse text: "priority":"5"
                // gives EventPriority(0), while 5 gives 5. A long-sized number keeps only its low
                // 32 bits.
                prio = new EventPriority(intNode.intValue());
            }

            // The tags record is built whenever a tags object exists, with version null,
            // isDeprecated false and prio null when its fields are missing.
            tags = new EventTagType(version, isDeprecated, prio);

            if (immutableInterner.containsKey(tags)) {
                tags = (EventTagType) immutableInterner.get(tags);
            } else {
                immutableInterner.put(tags, tags);
            }
            tags = (EventTagType) immutableInterner.get(tags);
        } else {
            tags = null;
        }

        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber and duration fall back to 0 both when absent and when given as
            // non-numeric text, so the event cannot tell the two cases apart.
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        }

        RequestType requestType = null;
        if (node.hasNonNull("requestType")) {
            // requestType and returnCode are matched strictly by constant name; an unknown or
            // non-string value throws.
            requestType = RequestType.valueOf(node.get("requestType").textValue());
        }

        ReturnCodeType returnCode = null;
        if (node.hasNonNull("returnCode")) {
            returnCode = ReturnCodeType.valueOf(node.get("returnCode").textValue());
        }

        String url = null;
        if (node.hasNonNull("url")) {
            // The URL is interned as a whole; a non-string url node gives null.
            url = node.get("url").textValue();

            if (stringInterner.containsKey(url)) {
                url = stringInterner.get(url);
            } else {
                stringInterner.put(url, url);
            }
        }

        long duration = 0L;
        if (node.hasNonNull("duration")) {
            duration = node.get("duration").asLong(0L);
        }

        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            // A non-string requestId gives null text, which is still wrapped in a RequestId rather
            // than leaving the field null.
            String v = node.get("requestId").textValue();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            requestId = new RequestId(v);
        }

        RequestId appRequestId = null;
        if (node.hasNonNull("appRequestId")) {
            String v = node.get("appRequestId").textValue();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            appRequestId = new RequestId(v);
        }

        BaseEvent finishedBuild;

        // Every value goes to the builder, with null for each absent sub-object; the event itself
        // does not pass through immutableInterner.
        finishedBuild = new RequestCompletedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .requestType(requestType)
                .returnCode(returnCode)
                .url(url)
                .duration(duration)
                .requestId(requestId)
                .appRequestId(appRequestId)
                .build();

        return finishedBuild;
    }
}
