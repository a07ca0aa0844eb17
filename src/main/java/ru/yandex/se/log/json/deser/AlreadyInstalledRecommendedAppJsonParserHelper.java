/*
 * Builds the same kind of event as the flat parser, but from nested JSON in which "source",
 * "timeContext" and "tags" are objects with their own sub-objects. A level is read only when its
 * node is present and not null; otherwise its value stays null. So unlike the flat form, a missing
 * "source", "sender", "application", "version", "versionTag", "timeContext" or "tags" gives null
 * rather than an object filled with defaults. Strings go through the caller's stringCache and
 * composites through parsedObjectsCache, innermost first, so equal values from different calls
 * share instances. Numbers use Jackson's lenient accessors, which fall back to defaults instead of
 * throwing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AlreadyInstalledRecommendedApp$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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

public final class AlreadyInstalledRecommendedAppJsonParserHelper {

    /**
     * The returned event's source, timeContext and tags may each be null. For example,
     * {"packageName":"a"} gives only that package name, sequence number 0 and three null parts.
     */
    public static BaseEvent parse(JsonNode json, Map<String, String> stringCache, Map<Object, Object> parsedObjectsCache) {

        JsonNode application_sourceJsonNode;
        ApplicationSource application_source = null;
        // Jackson's get by field name returns null on any node that is not an object. So a scalar
        // "source", such as a string, still passes this check but yields an ApplicationSource
        // whose sender and application are both null.
        if ((json.hasNonNull("source"))) {
            application_sourceJsonNode = json.get("source");
            String application_source_sender_uuidNextValue;
            UniversalUserId application_source_senderUuid = null;
            UserId application_source_sender = null;
            // When "sender" is absent the sender stays null and is passed to the ApplicationSource
            // below as null.
            if ((application_sourceJsonNode.hasNonNull("sender"))) {
                JsonNode application_source_senderJsonNode = (application_sourceJsonNode.get("sender"));
                if ((application_source_senderJsonNode.hasNonNull("uuid"))) {
                    // textValue returns text only for a JSON string node, so a numeric uuid is not
                    // turned into text, unlike the asText used by the flat parser.
                    application_source_sender_uuidNextValue = (application_source_senderJsonNode.get("uuid")).textValue();
                    // The id is interned. The first time a string appears it is stored as both key
                    // and value, and later equal strings are swapped for that stored instance.
                    // Nothing here removes entries, so the map holds every distinct string seen by
                    // the caller's calls.
                    if (stringCache.containsKey(application_source_sender_uuidNextValue)) {
                        application_source_sender_uuidNextValue = stringCache.get(application_source_sender_uuidNextValue);
                    } else {
                        stringCache.put(application_source_sender_uuidNextValue, application_source_sender_uuidNextValue);
                    }
                    application_source_senderUuid = new UniversalUserId(application_source_sender_uuidNextValue);
                }
                // The yuid, pid, did, fuid and pid2 blocks below repeat the uuid steps. Each wraps
                // its interned text in its own id type and stays null when its field is absent.
                String application_source_sender_yuidNextValue;
                YandexUserId application_source_senderYuid = null;
                if ((application_source_senderJsonNode.hasNonNull("yuid"))) {
                    application_source_sender_yuidNextValue = (application_source_senderJsonNode.get("yuid")).textValue();
                    if (stringCache.containsKey(application_source_sender_yuidNextValue)) {
                        application_source_sender_yuidNextValue = stringCache.get(application_source_sender_yuidNextValue);
                    } else {
                        stringCache.put(application_source_sender_yuidNextValue, application_source_sender_yuidNextValue);
                    }
                    application_source_senderYuid = new YandexUserId(application_source_sender_yuidNextValue);
                }
                String application_source_sender_pidNextValue;
                PlatformId application_source_senderPid = null;
                if ((application_source_senderJsonNode.hasNonNull("pid"))) {
                    application_source_sender_pidNextValue = (application_source_senderJsonNode.get("pid")).textValue();
                    if (stringCache.containsKey(application_source_sender_pidNextValue)) {
                        application_source_sender_pidNextValue = stringCache.get(application_source_sender_pidNextValue);
                    } else {
                        stringCache.put(application_source_sender_pidNextValue, application_source_sender_pidNextValue);
                    }
                    application_source_senderPid = new PlatformId(application_source_sender_pidNextValue);
                }
                String application_source_sender_didNextValue;
                DeviceId application_source_senderDid = null;
                if ((application_source_senderJsonNode.hasNonNull("did"))) {
                    application_source_sender_didNextValue = (application_source_senderJsonNode.get("did")).textValue();
                    if (stringCache.containsKey(application_source_sender_didNextValue)) {
                        application_source_sender_didNextValue = stringCache.get(application_source_sender_didNextValue);
                    } else {
                        stringCache.put(application_source_sender_didNextValue, application_source_sender_didNextValue);
                    }
                    application_source_senderDid = new DeviceId(application_source_sender_didNextValue);
                }
                String application_source_sender_fuidNextValue;
                FlashId application_source_senderFuid = null;
                if ((application_source_senderJsonNode.hasNonNull("fuid"))) {
                    application_source_sender_fuidNextValue = (application_source_senderJsonNode.get("fuid")).textValue();
                    if (stringCache.containsKey(application_source_sender_fuidNextValue)) {
                        application_source_sender_fuidNextValue = stringCache.get(application_source_sender_fuidNextValue);
                    } else {
                        stringCache.put(application_source_sender_fuidNextValue, application_source_sender_fuidNextValue);
                    }
                    application_source_senderFuid = new FlashId(application_source_sender_fuidNextValue);
                }
                String application_source_sender_pid2NextValue;
                PlatformId2 application_source_senderPid2 = null;
                if ((application_source_senderJsonNode.hasNonNull("pid2"))) {
                    application_source_sender_pid2NextValue = (application_source_senderJsonNode.get("pid2")).textValue();
                    if (stringCache.containsKey(application_source_sender_pid2NextValue)) {
                        application_source_sender_pid2NextValue = stringCache.get(application_source_sender_pid2NextValue);
                    } else {
                        stringCache.put(application_source_sender_pid2NextValue, application_source_sender_pid2NextValue);
                    }
                    application_source_senderPid2 = new PlatformId2(application_source_sender_pid2NextValue);
                }
                // The UserId exists only when "sender" is present. Once it is present, the UserId
                // is built even if none of the six ids are, giving an object of nulls.
                UserId application_source_senderNextValue = new UserId(application_source_senderUuid, application_source_senderYuid, application_source_senderPid, application_source_senderDid, application_source_senderFuid, application_source_senderPid2);
                // Canonicalization uses the map's key equality. An equal UserId stored by an
                // earlier call replaces this new one; otherwise the new one is stored and becomes
                // the shared instance. Every composite below follows the same pattern.
                if (parsedObjectsCache.containsKey(application_source_senderNextValue)) {
                    application_source_senderNextValue = (UserId) parsedObjectsCache.get(application_source_senderNextValue);
                } else {
                    parsedObjectsCache.put(application_source_senderNextValue, application_source_senderNextValue);
                }
                application_source_senderNextValue = (UserId) parsedObjectsCache.get(application_source_senderNextValue);
                application_source_sender = application_source_senderNextValue;
            }
            String application_source_application_nameNextValue;
            Application application_source_application = null;
            // Without an "application" node the application stays null. The flat parser, by
            // contrast, always builds one.
            if ((application_sourceJsonNode.hasNonNull("application"))) {
                JsonNode application_source_applicationJsonNode = (application_sourceJsonNode.get("application"));
                String application_source_application_name = null;
                if ((application_source_applicationJsonNode.hasNonNull("name"))) {
                    application_source_application_nameNextValue = (application_source_applicationJsonNode.get("name")).textValue();
                    if (stringCache.containsKey(application_source_application_nameNextValue)) {
                        application_source_application_nameNextValue = stringCache.get(application_source_application_nameNextValue);
                    } else {
                        stringCache.put(application_source_application_nameNextValue, application_source_application_nameNextValue);
                    }
					application_source_application_name = application_source_application_nameNextValue;
                }
                JsonNode application_source_application_versionJsonNode;
                Version application_source_application_version = null;
                // Without a "version" node the Version stays null, where the flat parser would
                // build 0.0.0.0.
                if ((application_source_applicationJsonNode.hasNonNull("version"))) {
                    application_source_application_versionJsonNode = (application_source_applicationJsonNode.get("version"));
                    int application_source_application_versionMajorVersion = 0;
                    if(application_source_application_versionJsonNode.hasNonNull("majorVersion")){
                        // asInt(0) returns a number node's value and parses a numeric string such
                        // as "7". For text it cannot parse it returns 0, so bad input gives 0
                        // here, where the flat parser throws.
                        application_source_application_versionMajorVersion = application_source_application_versionJsonNode.get("majorVersion").asInt(0);
                    }
                    int application_source_application_versionMinorVersion = 0;
                    if(application_source_application_versionJsonNode.hasNonNull("minorVersion")){
                        application_source_application_versionMinorVersion = application_source_application_versionJsonNode.get("minorVersion").asInt(0);
                    }
                    int application_source_application_versionRevision = 0;
                    if(application_source_application_versionJsonNode.hasNonNull("revision")){
                        application_source_application_versionRevision = application_source_application_versionJsonNode.get("revision").asInt(0);
                    }
                    int application_source_application_versionBuild = 0;
                    if(application_source_application_versionJsonNode.hasNonNull("build")){
                        application_source_application_versionBuild = application_source_application_versionJsonNode.get("build").asInt(0);
                    }
                    VersionTag application_source_application_versionVersionTag = null;
                    // The VersionTag is built only when "versionTag" is present. Otherwise the
                    // Version gets a null tag, not the (null, 0) tag the flat parser creates.
                    if ((application_source_application_versionJsonNode.hasNonNull("versionTag"))) {
                        JsonNode application_source_application_versionVersionTagJsonNode = (application_source_application_versionJsonNode.get("versionTag"));
                        VersionMeta application_source_application_versionVersionTag_tagType = null;
                        if ((application_source_application_versionVersionTagJsonNode.hasNonNull("tagType"))) {
                            JsonNode application_source_application_versionVersionTag_tagTypeJsonNode = (application_source_application_versionVersionTagJsonNode.get("tagType"));
                            // textValue is null unless tagType is a JSON string, and the result
                            // goes straight to VersionMeta.valueOf.
                            application_source_application_versionVersionTag_tagType = VersionMeta.valueOf(application_source_application_versionVersionTag_tagTypeJsonNode.textValue());
                        }
                        int application_source_application_versionVersionTag_tagIndex = 0;
                        if(application_source_application_versionVersionTagJsonNode.hasNonNull("tagIndex")){
                            application_source_application_versionVersionTag_tagIndex = application_source_application_versionVersionTagJsonNode.get("tagIndex").asInt(0);
                        }
                        VersionTag application_source_application_versionVersionTagNextValue;
                        // The tag is canonicalized before the Version is built, so the cached
                        // Version refers to the shared tag instance.
                        application_source_application_versionVersionTagNextValue = new VersionTag(application_source_application_versionVersionTag_tagType, application_source_application_versionVersionTag_tagIndex);
                        if (parsedObjectsCache.containsKey(application_source_application_versionVersionTagNextValue)) {
                            application_source_application_versionVersionTagNextValue = (VersionTag) parsedObjectsCache.get(application_source_application_versionVersionTagNextValue);
                        } else {
                            parsedObjectsCache.put(application_source_application_versionVersionTagNextValue, application_source_application_versionVersionTagNextValue);
                        }
                        application_source_application_versionVersionTagNextValue = (VersionTag) parsedObjectsCache.get(application_source_application_versionVersionTagNextValue);
						application_source_application_versionVersionTag = application_source_application_versionVersionTagNextValue;
                    }
                    Version application_source_application_versionNextValue;
                    // Example: a version node {"majorVersion":3,"build":"9"} gives Version(3, 0,
                    // 0, 9, null). The string "9" is parsed and the missing fields default to 0.
                    application_source_application_versionNextValue = new Version(application_source_application_versionMajorVersion, application_source_application_versionMinorVersion, application_source_application_versionRevision, application_source_application_versionBuild, application_source_application_versionVersionTag);
                    if (parsedObjectsCache.containsKey(application_source_application_versionNextValue)) {
                        application_source_application_versionNextValue = (Version) parsedObjectsCache.get(application_source_application_versionNextValue);
                    } else {
                        parsedObjectsCache.put(application_source_application_versionNextValue, application_source_application_versionNextValue);
                    }
                    application_source_application_versionNextValue = (Version) parsedObjectsCache.get(application_source_application_versionNextValue);
					application_source_application_version = application_source_application_versionNextValue;
                }
                ApplicationType application_source_application_type = null;
                if ((application_source_applicationJsonNode.hasNonNull("type"))) {
                    // The type is looked up from the field's text with ApplicationType.valueOf,
                    // and it stays null when the field is absent.
                    application_source_application_type = ApplicationType.valueOf((application_source_applicationJsonNode.get("type")).textValue());
                }
                Application application_source_applicationNextValue;
                // Once an "application" node exists, an Application is built even if it has no
                // name, version or type. In that case it is (null, null, null) and is shared
                // through the cache.
                application_source_applicationNextValue = new Application(application_source_application_name, application_source_application_version, application_source_application_type);
                if (parsedObjectsCache.containsKey(application_source_applicationNextValue)) {
                    application_source_applicationNextValue = (Application) parsedObjectsCache.get(application_source_applicationNextValue);
                } else {
                    parsedObjectsCache.put(application_source_applicationNextValue, application_source_applicationNextValue);
                }
                application_source_applicationNextValue = (Application) parsedObjectsCache.get(application_source_applicationNextValue);
                application_source_application = application_source_applicationNextValue;
            }
            // ApplicationSource is not passed through parsedObjectsCache, so each call creates a
            // new one around the shared sender and application.
            application_source = new ApplicationSource(application_source_sender, application_source_application);
        } else {
            application_source = null;
        }
        JsonNode timeContextJsonNode;
        TimeContext timeContextNextValue;
        TimeContext timeContext = null;
        if ((json.hasNonNull("timeContext"))) {
            timeContextJsonNode = (json.get("timeContext"));
            Timestamp timeContext_timestamp = null;
            if ((timeContextJsonNode.hasNonNull("timestamp"))) {
                JsonNode timeContext_timestampJsonNode = (timeContextJsonNode.get("timestamp"));
                // asLong(0) parses numeric text and returns 0 for anything else. A present but
                // unparsable timestamp therefore becomes Timestamp(0), not null.
                timeContext_timestamp = new Timestamp(timeContext_timestampJsonNode.asLong(0));
            }
            String timeContext_tzNextValue;
            TimeZone timeContext_tz = null;
            // The time zone is read with textValue, so only a JSON string gives a value. It is
            // interned before it is wrapped.
            if ((timeContextJsonNode.hasNonNull("tz"))) {
                timeContext_tzNextValue = (timeContextJsonNode.get("tz")).textValue();
                if (stringCache.containsKey(timeContext_tzNextValue)) {
                    timeContext_tzNextValue = stringCache.get(timeContext_tzNextValue);
                } else {
                    stringCache.put(timeContext_tzNextValue, timeContext_tzNextValue);
                }
                timeContext_tz = new TimeZone(timeContext_tzNextValue);
            }
            // If the timeContext node is present but empty, this becomes a TimeContext(null,
            // null), canonicalized like any other.
            timeContextNextValue = new TimeContext(timeContext_timestamp, timeContext_tz);
            if (parsedObjectsCache.containsKey(timeContextNextValue)) {
                timeContextNextValue = (TimeContext) parsedObjectsCache.get(timeContextNextValue);
            } else {
                parsedObjectsCache.put(timeContextNextValue, timeContextNextValue);
            }
            timeContextNextValue = (TimeContext) parsedObjectsCache.get(timeContextNextValue);
            timeContext = timeContextNextValue;
        }
        JsonNode tagsJsonNode;
        EventTagType tagsNextValue;
        EventTagType tags = null;
        if ((json.hasNonNull("tags"))) {
            tagsJsonNode = (json.get("tags"));
            JsonNode tags_versionJsonNode;
            Version tags_version = null;
            // The tags version repeats the application-version steps with the same cache. Equal
            // versions in source and tags therefore end up as one Version instance.
            if ((tagsJsonNode.hasNonNull("version"))) {
                tags_versionJsonNode = (tagsJsonNode.get("version"));
                int tags_versionMajorVersion = 0;
                if(tags_versionJsonNode.hasNonNull("majorVersion")){
                    tags_versionMajorVersion = tags_versionJsonNode.get("majorVersion").asInt(0);
                }
                int tags_versionMinorVersion = 0;
                if(tags_versionJsonNode.hasNonNull("minorVersion")){
                    tags_versionMinorVersion = tags_versionJsonNode.get("minorVersion").asInt(0);
                }
                int tags_versionRevision = 0;
                if(tags_versionJsonNode.hasNonNull("revision")){
                    tags_versionRevision = tags_versionJsonNode.get("revision").asInt(0);
                }
                int tags_versionBuild = 0;
                if(tags_versionJsonNode.hasNonNull("build")){
                    tags_versionBuild = tags_versionJsonNode.get("build").asInt(0);
                }
                VersionTag tags_versionVersionTag = null;
                if ((tags_versionJsonNode.hasNonNull("versionTag"))) {
                    JsonNode tags_versionVersionTagJsonNode = (tags_versionJsonNode.get("versionTag"));
                    VersionMeta tags_versionVersionTag_tagType = null;
                    if ((tags_versionVersionTagJsonNode.hasNonNull("tagType"))) {
                        JsonNode tags_versionVersionTag_tagTypeJsonNode = (tags_versionVersionTagJsonNode.get("tagType"));
                        tags_versionVersionTag_tagType = VersionMeta.valueOf(tags_versionVersionTag_tagTypeJsonNode.textValue());
                    }
                    int tags_versionVersionTag_tagIndex = 0;
                    if(tags_versionVersionTagJsonNode.hasNonNull("tagIndex")){
                        tags_versionVersionTag_tagIndex = tags_versionVersionTagJsonNode.get("tagIndex").asInt(0);
                    }
                    VersionTag tags_versionVersionTagNextValue;
                    tags_versionVersionTagNextValue = new VersionTag(tags_versionVersionTag_tagType, tags_versionVersionTag_tagIndex);
                    if (parsedObjectsCache.containsKey(tags_versionVersionTagNextValue)) {
                        tags_versionVersionTagNextValue = (VersionTag) parsedObjectsCache.get(tags_versionVersionTagNextValue);
                    } else {
                        parsedObjectsCache.put(tags_versionVersionTagNextValue, tags_versionVersionTagNextValue);
                    }
                    tags_versionVersionTagNextValue = (VersionTag) parsedObjectsCache.get(tags_versionVersionTagNextValue);
                    tags_versionVersionTag = tags_versionVersionTagNextValue;
                }
                Version tags_versionNextValue;
                tags_versionNextValue = new Version(tags_versionMajorVersion, tags_versionMinorVersion, tags_versionRevision, tags_versionBuild, tags_versionVersionTag);
                if (parsedObjectsCache.containsKey(tags_versionNextValue)) {
                    tags_versionNextValue = (Version) parsedObjectsCache.get(tags_versionNextValue);
                } else {
                    parsedObjectsCache.put(tags_versionNextValue, tags_versionNextValue);
                }
                tags_versionNextValue = (Version) parsedObjectsCache.get(tags_versionNextValue);
                tags_version = tags_versionNextValue;
            }
            boolean tags_deprecated = false;
            if ((tagsJsonNode.hasNonNull("deprecated"))) {
                // asBoolean(false) gives true for a JSON true and for the text "true". Most other
                // input falls back to false.
                tags_deprecated = tagsJsonNode.get("deprecated").asBoolean(false);
            }
            JsonNode tags_priorityJsonNode;
            EventPriority tags_priority = null;
            if ((tagsJsonNode.hasNonNull("priority"))) {
                tags_priorityJsonNode = (tagsJsonNode.get("priority"));
                // intValue returns the value only for a number node and 0 for anything else. A
                // string such as "5" therefore gives EventPriority(0), while the asInt calls above
                // would parse it.
                tags_priority = new EventPriority(tags_priorityJsonNode.intValue());
            }
            // Once a "tags" node exists, an EventTagType is built even if it is empty. It then
            // holds a null version, false and a null priority.
            tagsNextValue = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (parsedObjectsCache.containsKey(tagsNextValue)) {
                tagsNextValue = (EventTagType) parsedObjectsCache.get(tagsNextValue);
            } else {
                parsedObjectsCache.put(tagsNextValue, tagsNextValue);
            }
            tagsNextValue = (EventTagType) parsedObjectsCache.get(tagsNextValue);
            tags = tagsNextValue;
        }
        JsonNode sequenceNumberJsonNode;
        long sequenceNumber = 0;
        if ((json.hasNonNull("sequenceNumber"))) {
            sequenceNumberJsonNode = (json.get("sequenceNumber"));
            // asLong(0) keeps the full long range, parses numeric text, and gives 0 for anything
            // unparsable or absent.
            sequenceNumber = sequenceNumberJsonNode.asLong(0);
        }
        String packageName = null;
        if ((json.hasNonNull("packageName"))) {
            // The package name is read with textValue, so only a JSON string gives a name. It is
            // interned like the ids.
            packageName = (json.get("packageName")).textValue();
            if (stringCache.containsKey(packageName)) {
                packageName = stringCache.get(packageName);
            } else {
                stringCache.put(packageName, packageName);
            }
        }

        // The builder gets the possibly null source, timeContext and tags directly. build produces
        // the event that is returned as a BaseEvent.
        final AlreadyInstalledRecommendedApp$Builder obj = new AlreadyInstalledRecommendedApp$Builder().source(application_source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).packageName(packageName);
        return obj.build();
    }
}
