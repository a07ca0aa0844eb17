/*
 * Turns one nested JSON record into an AllServicesNativeShownEvent, following the object tree from
 * source to sender and application, then version and versionTag, alongside timeContext and tags.
 * parse descends one level at a time and builds each value object from its children before its
 * parent. It then passes the finished source, time context, tags and sequence number to the event
 * builder. Text values are interned through stringCache and composite objects are deduplicated
 * through identityCache, so calls that share the two maps reuse one instance per equal value. A
 * missing or null sub-object leaves the matching part null rather than building an empty one,
 * while missing leaf fields default to null, 0 or false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AllServicesNativeShownEvent;
import ru.yandex.se.log.AllServicesNativeShownEvent$Builder;
import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Parser of AllServicesNativeShownEvent from JsonNode
 */
public final class AllServicesNativeShownEventJsonParserHelper {

    /**
     * The caller supplies and keeps both caches. They are only added to here, so they hold every
     * distinct string and value object seen across all calls that share them.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringCache, final Map<Object, Object> identityCache) {

        UiSource source = null;
        // hasNonNull is false for an absent key and for an explicit JSON null, so in both cases
        // source stays null and none of its parts is built.
        if (node.hasNonNull("source")) {

            final JsonNode uiSourceNode = node.get("source");

            UserId sender0 = null;
            // Without a sender object the UserId stays null, unlike the all-null UserId built when
            // the object is present but empty.
            if (uiSourceNode.hasNonNull("sender")) {
                final JsonNode sender = uiSourceNode.get("sender");

                // equal strings and value objects are shared through the caches
                UniversalUserId userId0 = null;
                if (sender.hasNonNull("uuid")) {
                    // textValue returns text only for a JSON string node, so an identifier given
                    // as a JSON number does not become its decimal text here.
                    String propVal0 = sender.get("uuid").textValue();
                    // The first occurrence of a string is stored as its own key and value; later
                    // equal strings are replaced by that stored instance.
                    if (stringCache.containsKey(propVal0)) propVal0 = stringCache.get(propVal0); else stringCache.put(propVal0, propVal0);
                    userId0 = new UniversalUserId(propVal0);
                }

                YandexUserId yandexUserId0 = null;
                if (sender.hasNonNull("yuid")) {
                    String propVal0 = sender.get("yuid").textValue();
                    if (stringCache.containsKey(propVal0)) propVal0 = stringCache.get(propVal0); else stringCache.put(propVal0, propVal0);
                    yandexUserId0 = new YandexUserId(propVal0);
                }

                PlatformId platformId0 = null;
                if (sender.hasNonNull("pid")) {
                    String propVal0 = sender.get("pid").textValue();
                    if (stringCache.containsKey(propVal0)) propVal0 = stringCache.get(propVal0); else stringCache.put(propVal0, propVal0);
                    platformId0 = new PlatformId(propVal0);
                }

                DeviceId deviceId0 = null;
                if (sender.hasNonNull("did")) {
                    String propVal0 = sender.get("did").textValue();
                    if (stringCache.containsKey(propVal0)) propVal0 = stringCache.get(propVal0); else stringCache.put(propVal0, propVal0);
                    deviceId0 = new DeviceId(propVal0);
                }

                FlashId flashId0 = null;
                if (sender.hasNonNull("fuid")) {
                    String propVal0 = sender.get("fuid").textValue();
                    if (stringCache.containsKey(propVal0)) propVal0 = stringCache.get(propVal0); else stringCache.put(propVal0, propVal0);
                    flashId0 = new FlashId(propVal0);
                }

                PlatformId2 pid20 = null;
                if (sender.hasNonNull("pid2")) {
                    String propVal0 = sender.get("pid2").textValue();
                    if (stringCache.containsKey(propVal0)) propVal0 = stringCache.get(propVal0); else stringCache.put(propVal0, propVal0);
                    pid20 = new PlatformId2(propVal0);
                }

                // All six identifiers go into one UserId, and each may be null.
                sender0 = new UserId(userId0, yandexUserId0, platformId0, deviceId0, flashId0, pid20);
                // If identityCache already holds an equal UserId, judged by the class's equals and
                // hashCode, that instance replaces the new one; otherwise the new one is stored as
                // the shared copy.
                if (identityCache.containsKey(sender0)) sender0 = (UserId) identityCache.get(sender0); else identityCache.put(sender0, sender0);
                // The key is present after either branch, so this lookup returns the shared
                // instance. Every cached object below repeats this pair of steps.
                sender0 = (UserId) identityCache.get(sender0);
            }

            Application application0 = null;
            if (uiSourceNode.hasNonNull("application")) {
                final JsonNode application = uiSourceNode.get("application");
                String propVal0 = null;
                if (application.hasNonNull("name")) {
                    propVal0 = application.get("name").textValue();
                    if (stringCache.containsKey(propVal0)) propVal0 = stringCache.get(propVal0); else stringCache.put(propVal0, propVal0);
                }

                Version version0 = null;
                if (application.hasNonNull("version")) {
                    final JsonNode version = application.get("version");

                    int majorVersion0 = 0;
                    if (version.hasNonNull("majorVersion")) {
                        // asInt(0) accepts a JSON number or numeric text, so both 7 and "7" give
                        // 7. For text that is not a number it falls back to 0 instead of throwing.
                        majorVersion0 = version.get("majorVersion").asInt(0);
                    }

                    int minorVersion0 = 0;
                    if (version.hasNonNull("minorVersion")) {
                        minorVersion0 = version.get("minorVersion").asInt(0);
                    }

                    int revision0 = 0;
                    if (version.hasNonNull("revision")) {
                        revision0 = version.get("revision").asInt(0);
                    }

                    int build0 = 0;
                    if (version.hasNonNull("build")) {
                        build0 = version.get("build").asInt(0);
                    }

                    VersionTag versionTag0 = null;
                    if (version.hasNonNull("versionTag")) {
                        final JsonNode versionTag = version.get("versionTag");

                        VersionMeta tagType0 = null;
                        if (versionTag.hasNonNull("tagType")) {
                            // VersionMeta.valueOf needs the exact constant name and throws
                            // IllegalArgumentException for any other text. ApplicationType.valueOf
                            // below follows the same rule.
                            tagType0 = VersionMeta.valueOf(versionTag.get("tagType").textValue());
                        }

                        int tagIndex0 = 0;
                        if (versionTag.hasNonNull("tagIndex")) {
                            tagIndex0 = versionTag.get("tagIndex").asInt(0);
                        }

                        // A versionTag object with neither field still yields VersionTag(null, 0);
                        // only a missing or null versionTag leaves it null.
                        versionTag0 = new VersionTag(tagType0, tagIndex0);
                        if (identityCache.containsKey(versionTag0)) versionTag0 = (VersionTag) identityCache.get(versionTag0); else identityCache.put(versionTag0, versionTag0);
                        versionTag0 = (VersionTag) identityCache.get(versionTag0);
                    }

                    // The Version is built after its tag so that it holds the shared VersionTag
                    // instance.
                    version0 = new Version(majorVersion0, minorVersion0, revision0, build0, versionTag0);
                    if (identityCache.containsKey(version0)) version0 = (Version) identityCache.get(version0); else identityCache.put(version0, version0);
                    version0 = (Version) identityCache.get(version0);
                }

                ApplicationType type0 = null;
                if (application.hasNonNull("type")) {
                    type0 = ApplicationType.valueOf(application.get("type").textValue());
                }

                // Name, version and type may each be null here. The Application is still built
                // whenever the application object exists.
                application0 = new Application(propVal0, version0, type0);
                if (identityCache.containsKey(application0)) application0 = (Application) identityCache.get(application0); else identityCache.put(application0, application0);
                application0 = (Application) identityCache.get(application0);
            }

            // UiSource is not put through identityCache, so every call with a source object
            // creates a new one, even if both parts are null.
            source = new UiSource(sender0, application0);
        }

        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {

            final JsonNode timeContextNode = node.get("timeContext");

            Timestamp timestamp0 = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode node1 = timeContextNode.get("timestamp");
                // asLong(0) reads the full long range from a number or numeric text and gives 0
                // for other text. In that case the Timestamp is still created, holding 0.
                timestamp0 = new Timestamp(node1.asLong(0));
            }

            TimeZone tz0 = null;
            if (timeContextNode.hasNonNull("tz")) {
                String propVal0 = timeContextNode.get("tz").textValue();
                if (stringCache.containsKey(propVal0)) propVal0 = stringCache.get(propVal0); else stringCache.put(propVal0, propVal0);
                tz0 = new TimeZone(propVal0);
            }

            // An empty timeContext object gives a TimeContext with a null timestamp and a null
            // zone.
            timeContext = new TimeContext(timestamp0, tz0);
            if (identityCache.containsKey(timeContext)) timeContext = (TimeContext) identityCache.get(timeContext); else identityCache.put(timeContext, timeContext);
            timeContext = (TimeContext) identityCache.get(timeContext);
        }

        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            final JsonNode tagsNode0 = node.get("tags");

            Version version0 = null;
            // The tags version is parsed by the same steps as the application version but from its
            // own subtree. Equal versions from both places resolve to one cached instance.
            if (tagsNode0.hasNonNull("version")) {
                final JsonNode version = tagsNode0.get("version");

                int majorVersion0 = 0;
                if (version.hasNonNull("majorVersion")) {
                    majorVersion0 = version.get("majorVersion").asInt(0);
                }

                int minorVersion0 = 0;
                if (version.hasNonNull("minorVersion")) {
                    minorVersion0 = version.get("minorVersion").asInt(0);
                }

                int revision0 = 0;
                if (version.hasNonNull("revision")) {
                    revision0 = version.get("revision").asInt(0);
                }

                int build0 = 0;
                if (version.hasNonNull("build")) {
                    build0 = version.get("build").asInt(0);
                }

                VersionTag versionTag0 = null;
                if (version.hasNonNull("versionTag")) {
                    final JsonNode versionTag = version.get("versionTag");

                    VersionMeta tagType0 = null;
                    if (versionTag.hasNonNull("tagType")) {
                        tagType0 = VersionMeta.valueOf(versionTag.get("tagType").textValue());
                    }

                    int tagIndex0 = 0;
                    if (versionTag.hasNonNull("tagIndex")) {
                        tagIndex0 = versionTag.get("tagIndex").asInt(0);
                    }

                    versionTag0 = new VersionTag(tagType0, tagIndex0);
                    if (identityCache.containsKey(versionTag0)) versionTag0 = (VersionTag) identityCache.get(versionTag0); else identityCache.put(versionTag0, versionTag0);
                    versionTag0 = (VersionTag) identityCache.get(versionTag0);
                }

                version0 = new Version(majorVersion0, minorVersion0, revision0, build0, versionTag0);
                if (identityCache.containsKey(version0)) version0 = (Version) identityCache.get(version0); else identityCache.put(version0, version0);
                version0 = (Version) identityCache.get(version0);
            }

            boolean deprecated0 = false;
            if (tagsNode0.hasNonNull("deprecated")) {
                // JSON true and the text "true" both give true, while text such as "yes" gives the
                // false default.
                deprecated0 = tagsNode0.get("deprecated").asBoolean(false);
            }

            EventPriority priority0 = null;
            if (tagsNode0.hasNonNull("priority")) {
                final JsonNode node1 = tagsNode0.get("priority");
                // intValue reads only numeric nodes: a priority of 5 gives 5, but the text "5"
                // gives 0, and the EventPriority is still created.
                priority0 = new EventPriority(node1.intValue());
            }

            // When absent, deprecated defaults to false, and version and priority default to null.
            tags = new EventTagType(version0, deprecated0, priority0);
            if (identityCache.containsKey(tags)) tags = (EventTagType) identityCache.get(tags); else identityCache.put(tags, tags);
            tags = (EventTagType) identityCache.get(tags);
        }

        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // Defaults to 0 when absent; asLong(0) also yields 0 for non-numeric text.
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        }

        // The builder receives each part as built above, so source, timeContext or tags are null
        // when their objects were missing or null.
        final AllServicesNativeShownEvent event =
            new AllServicesNativeShownEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .build();
        return event;
    }
}
