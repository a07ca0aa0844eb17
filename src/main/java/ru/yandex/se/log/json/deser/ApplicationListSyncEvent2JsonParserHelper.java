/*
 * Builds an application-list sync event from a nested JSON object. It walks source.sender,
 * timeContext, tags.version.versionTag and application.version.versionTag as real child objects,
 * then reads the top-level scalars. It fills the same seven builder fields as the flat parser in
 * this package, with the same string and object pooling through the caller's stringPool and
 * objectPool maps. It differs in two ways. An absent or null group yields null for that whole
 * value instead of an object of defaults. Numbers and booleans go through Jackson's lenient asInt,
 * asLong and asBoolean readers, which return the given default instead of throwing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationListSyncEvent2;
import ru.yandex.se.log.ApplicationListSyncEvent2$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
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

public final class ApplicationListSyncEvent2JsonParserHelper {
    /**
     * Takes the same inputs and pooling contract as the flat parser, but each group is optional.
     * source, timeContext, tags, application and the inner version and versionTag become null when
     * their object is absent or JSON null. A group object that is present but empty still produces
     * a composite of nulls and zeros. Only an unknown or non-string enum name throws; ints, longs
     * and booleans fall back to defaults.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringPool, final Map<Object, Object> objectPool) {
        final SysSource source;

        // An absent source gives a null source, while a source with no sender gives a SysSource
        // wrapping null, so callers can see which level was missing.
        if (node.hasNonNull("source")) {
            final JsonNode sourceNode = node.get("source");
            final UserId sourceSender;

            if (sourceNode.hasNonNull("sender")) {
                final JsonNode sourceSenderNode = sourceNode.get("sender");
                final UniversalUserId sourceSenderUuid;

                if (sourceSenderNode.hasNonNull("uuid")) {
                    final JsonNode sourceSenderUuidNode = sourceSenderNode.get("uuid");
                    // textValue returns null for any node that is not a string, so a numeric uuid
                    // such as 42 is not turned into "42" here, unlike the flat parser's asText.
                    final String value = sourceSenderUuidNode.textValue();

                    // The first occurrence of a text becomes the pooled instance and later equal
                    // texts reuse it, so events parsed with the same pool share one String per
                    // distinct id.
                    if (stringPool.containsKey(value)) {
                        sourceSenderUuid = new UniversalUserId(stringPool.get(value));
                    } else {
                        stringPool.put(value, value);
                        sourceSenderUuid = new UniversalUserId(value);
                    }
                } else {
                    sourceSenderUuid = null;
                }

                final YandexUserId sourceSenderYuid;

                if (sourceSenderNode.hasNonNull("yuid")) {
                    final JsonNode sourceSenderYuidNode = sourceSenderNode.get("yuid");
                    final String value = sourceSenderYuidNode.textValue();

                    if (stringPool.containsKey(value)) {
                        sourceSenderYuid = new YandexUserId(stringPool.get(value));
                    } else {
                        stringPool.put(value, value);
                        sourceSenderYuid = new YandexUserId(value);
                    }
                } else {
                    sourceSenderYuid = null;
                }

                final PlatformId sourceSenderPid;

                if (sourceSenderNode.hasNonNull("pid")) {
                    final JsonNode sourceSenderPidNode = sourceSenderNode.get("pid");
                    final String value = sourceSenderPidNode.textValue();

                    if (stringPool.containsKey(value)) {
                        sourceSenderPid = new PlatformId(stringPool.get(value));
                    } else {
                        stringPool.put(value, value);
                        sourceSenderPid = new PlatformId(value);
                    }
                } else {
                    sourceSenderPid = null;
                }

                final DeviceId sourceSenderDid;

                if (sourceSenderNode.hasNonNull("did")) {
                    final JsonNode sourceSenderDidNode = sourceSenderNode.get("did");
                    final String value = sourceSenderDidNode.textValue();

                    if (stringPool.containsKey(value)) {
                        sourceSenderDid = new DeviceId(stringPool.get(value));
                    } else {
                        stringPool.put(value, value);
                        sourceSenderDid = new DeviceId(value);
                    }
                } else {
                    sourceSenderDid = null;
                }

                final FlashId sourceSenderFuid;

                if (sourceSenderNode.hasNonNull("fuid")) {
                    final JsonNode sourceSenderFuidNode = sourceSenderNode.get("fuid");
                    final String value = sourceSenderFuidNode.textValue();

                    if (stringPool.containsKey(value)) {
                        sourceSenderFuid = new FlashId(stringPool.get(value));
                    } else {
                        stringPool.put(value, value);
                        sourceSenderFuid = new FlashId(value);
                    }
                } else {
                    sourceSenderFuid = null;
                }

                final PlatformId2 sourceSenderPid2;

                if (sourceSenderNode.hasNonNull("pid2")) {
                    final JsonNode sourceSenderPid2Node = sourceSenderNode.get("pid2");
                    final String value = sourceSenderPid2Node.textValue();

                    if (stringPool.containsKey(value)) {
                        sourceSenderPid2 = new PlatformId2(stringPool.get(value));
                    } else {
                        stringPool.put(value, value);
                        sourceSenderPid2 = new PlatformId2(value);
                    }
                } else {
                    sourceSenderPid2 = null;
                }

                // Built only when a sender object exists. For an empty sender object, all six
                // parts are null. The UserId is then matched in the pool by the key type's
                // equality.
                UserId userId = new UserId(sourceSenderUuid, sourceSenderYuid, sourceSenderPid, sourceSenderDid, sourceSenderFuid, sourceSenderPid2);

                if (objectPool.containsKey(userId)) {
                    userId = (UserId) objectPool.get(userId);
                } else {
                    objectPool.put(userId, userId);
                }

                // The second get yields the pooled instance whichever branch ran above.
                sourceSender = (UserId) objectPool.get(userId);
            } else {
                sourceSender = null;
            }

            // SysSource is created fresh per event and not pooled; only the UserId inside it is
            // shared.
            source = new SysSource(sourceSender);
        } else {
            source = null;
        }

        final TimeContext timeContext;

        if (node.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = node.get("timeContext");
            final Timestamp timeContextTimestamp;

            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timeContextTimestampNode = timeContextNode.get("timestamp");
                // asLong(0) accepts a number or numeric text. Text that does not parse, such as
                // "soon", gives 0, so the timestamp becomes Timestamp(0) rather than null or an
                // exception.
                timeContextTimestamp = new Timestamp(timeContextTimestampNode.asLong(0));
            } else {
                timeContextTimestamp = null;
            }

            final TimeZone timeContextTz;

            if (timeContextNode.hasNonNull("tz")) {
                final JsonNode timeContextTzNode = timeContextNode.get("tz");
                final String value = timeContextTzNode.textValue();

                if (stringPool.containsKey(value)) {
                    timeContextTz = new TimeZone(stringPool.get(value));
                } else {
                    stringPool.put(value, value);
                    timeContextTz = new TimeZone(value);
                }
            } else {
                timeContextTz = null;
            }

            // TimeContext is pooled by (timestamp, tz). An empty timeContext object pools the pair
            // (null, null).
            TimeContext cachedTimeContext = new TimeContext(timeContextTimestamp, timeContextTz);

            if (objectPool.containsKey(cachedTimeContext)) {
                cachedTimeContext = (TimeContext) objectPool.get(cachedTimeContext);
            } else {
                objectPool.put(cachedTimeContext, cachedTimeContext);
            }

            timeContext = (TimeContext) objectPool.get(cachedTimeContext);
        } else {
            timeContext = null;
        }

        final EventTagType tags;

        if (node.hasNonNull("tags")) {
            final JsonNode tagsNode = node.get("tags");
            final Version version;

            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                final int versionMajorVersion;

                if (versionNode.hasNonNull("majorVersion")) {
                    final JsonNode versionMajorVersionNode = versionNode.get("majorVersion");
                    // asInt(0) takes numbers and numeric text. A fraction is truncated (3.9 gives
                    // 3), a long outside int range wraps (4294967297 gives 1), and unparseable
                    // text gives 0.
                    versionMajorVersion = versionMajorVersionNode.asInt(0);
                } else {
                    // A missing part defaults to 0, the same value as an explicit 0.
                    versionMajorVersion = 0;
                }

                final int versionMinorVersion;

                if (versionNode.hasNonNull("minorVersion")) {
                    final JsonNode versionMinorVersionNode = versionNode.get("minorVersion");
                    versionMinorVersion = versionMinorVersionNode.asInt(0);
                } else {
                    versionMinorVersion = 0;
                }

                final int versionRevision;

                if (versionNode.hasNonNull("revision")) {
                    final JsonNode versionRevisionNode = versionNode.get("revision");
                    versionRevision = versionRevisionNode.asInt(0);
                } else {
                    versionRevision = 0;
                }

                final int versionBuild;

                if (versionNode.hasNonNull("build")) {
                    final JsonNode versionBuildNode = versionNode.get("build");
                    versionBuild = versionBuildNode.asInt(0);
                } else {
                    versionBuild = 0;
                }

                final VersionTag versionVersionTag;

                // Without a versionTag object the Version carries a null tag, whereas the flat
                // parser always builds a VersionTag of (null, 0).
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionVersionTagNode = versionNode.get("versionTag");
                    final VersionMeta versionVersionTagTagType;

                    if (versionVersionTagNode.hasNonNull("tagType")) {
                        final JsonNode versionVersionTagTagTypeNode = versionVersionTagNode.get("tagType");
                        // valueOf needs the exact constant name. An unknown name throws
                        // IllegalArgumentException. A node that is not a string has a null
                        // textValue, which makes valueOf throw NullPointerException.
                        versionVersionTagTagType = VersionMeta.valueOf(versionVersionTagTagTypeNode.textValue());
                    } else {
                        versionVersionTagTagType = null;
                    }

                    final int versionVersionTagTagIndex;

                    if (versionVersionTagNode.hasNonNull("tagIndex")) {
                        final JsonNode versionVersionTagTagIndexNode = versionVersionTagNode.get("tagIndex");
                        versionVersionTagTagIndex = versionVersionTagTagIndexNode.asInt(0);
                    } else {
                        versionVersionTagTagIndex = 0;
                    }

                    // The tag is pooled before the Version is built, so the Version entering the
                    // pool holds the shared tag. Likewise, the Version is pooled before
                    // EventTagType is built.
                    VersionTag cachedVersionTag = new VersionTag(versionVersionTagTagType, versionVersionTagTagIndex);

                    if (objectPool.containsKey(cachedVersionTag)) {
                        cachedVersionTag = (VersionTag) objectPool.get(cachedVersionTag);
                    } else {
                        objectPool.put(cachedVersionTag, cachedVersionTag);
                    }

                    versionVersionTag = (VersionTag) objectPool.get(cachedVersionTag);
                } else {
                    versionVersionTag = null;
                }

                // Tags versions and application versions share one pool, so equal versions from
                // either place, in any event, resolve to one instance.
                Version cachedVersion = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
                if (objectPool.containsKey(cachedVersion)) {
                    cachedVersion = (Version) objectPool.get(cachedVersion);
                } else {
                    objectPool.put(cachedVersion, cachedVersion);
                }

                version = (Version) objectPool.get(cachedVersion);
            } else {
                version = null;
            }

            final boolean tagsDeprecated;

            if (tagsNode.hasNonNull("deprecated")) {
                final JsonNode tagsDeprecatedNode = tagsNode.get("deprecated");
                // A JSON boolean is used as is, the text "true" gives true, and text that is
                // neither "true" nor "false" gives the default false.
                tagsDeprecated = tagsDeprecatedNode.asBoolean(false);
            } else {
                tagsDeprecated = false;
            }

            final EventPriority tagsPriority;
            final EventPriority tagsPriorityNodeEventPriority;

            if (tagsNode.hasNonNull("priority")) {
                final JsonNode tagsPriorityNode = tagsNode.get("priority");
                // intValue reads only numeric nodes and returns 0 for others, so a quoted "5"
                // gives EventPriority(0), whereas asInt elsewhere would give 5. An absent priority
                // stays null.
                tagsPriorityNodeEventPriority = new EventPriority(tagsPriorityNode.intValue());
            } else {
                tagsPriorityNodeEventPriority = null;
            }

            tagsPriority = tagsPriorityNodeEventPriority;
            // Tags are pooled by (version, deprecated, priority). A tags object without a version
            // passes null for it.
            EventTagType cachedTags = new EventTagType(version, tagsDeprecated, tagsPriority);

            if (objectPool.containsKey(cachedTags)) {
                cachedTags = (EventTagType) objectPool.get(cachedTags);
            } else {
                objectPool.put(cachedTags, cachedTags);
            }

            tags = (EventTagType) objectPool.get(cachedTags);
        } else {
            tags = null;
        }

        final long sequenceNumber;

        if (node.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumberNode = node.get("sequenceNumber");
            // Absent, null and unparseable sequence numbers all become 0.
            sequenceNumber = sequenceNumberNode.asLong(0);
        } else {
            sequenceNumber = 0;
        }

        final Application application;

        if (node.hasNonNull("application")) {
            final JsonNode applicationNode = node.get("application");
            String applicationName;

            if (applicationNode.hasNonNull("name")) {
                final JsonNode applicationNameNode = applicationNode.get("name");
                // The name is read with textValue, so only a string name is kept and a numeric
                // name yields null.
                applicationName = applicationNameNode.textValue();

                if (stringPool.containsKey(applicationName)) {
                    applicationName = stringPool.get(applicationName);
                } else {
                    stringPool.put(applicationName, applicationName);
                }
            } else {
                applicationName = null;
            }

            final Version applicationVersion;

            // The application version mirrors the tags version block on application.version, with
            // the same asInt defaults, and is null when absent.
            if (applicationNode.hasNonNull("version")) {
                final JsonNode applicationVersionNode = applicationNode.get("version");
                final int applicationVersionMajorVersion;

                if (applicationVersionNode.hasNonNull("majorVersion")) {
                    final JsonNode applicationVersionMajorVersionNode = applicationVersionNode.get("majorVersion");
                    applicationVersionMajorVersion = applicationVersionMajorVersionNode.asInt(0);
                } else {
                    applicationVersionMajorVersion = 0;
                }

                final int applicationVersionMinorVersion;

                if (applicationVersionNode.hasNonNull("minorVersion")) {
                    final JsonNode applicationVersionMinorVersionNode = applicationVersionNode.get("minorVersion");
                    applicationVersionMinorVersion = applicationVersionMinorVersionNode.asInt(0);
                } else {
                    applicationVersionMinorVersion = 0;
                }

                final int applicationVersionRevision;

                if (applicationVersionNode.hasNonNull("revision")) {
                    final JsonNode applicationVersionRevisionNode = applicationVersionNode.get("revision");
                    applicationVersionRevision = applicationVersionRevisionNode.asInt(0);
                } else {
                    applicationVersionRevision = 0;
                }

                final int applicationVersionBuild;

                if (applicationVersionNode.hasNonNull("build")) {
                    final JsonNode applicationVersionBuildNode = applicationVersionNode.get("build");
                    applicationVersionBuild = applicationVersionBuildNode.asInt(0);
                } else {
                    applicationVersionBuild = 0;
                }

                final VersionTag applicationVersionVersionTag;

                if (applicationVersionNode.hasNonNull("versionTag")) {
                    final JsonNode applicationVersionVersionTagNode = applicationVersionNode.get("versionTag");
                    final VersionMeta applicationVersionVersionTagTagType;

                    if (applicationVersionVersionTagNode.hasNonNull("tagType")) {
                        final JsonNode applicationVersionVersionTagTagTypeNode = applicationVersionVersionTagNode.get("tagType");
                        applicationVersionVersionTagTagType = VersionMeta.valueOf(applicationVersionVersionTagTagTypeNode.textValue());
                    } else {
                        applicationVersionVersionTagTagType = null;
                    }

                    final int applicationVersionVersionTagTagIndex;

                    if (applicationVersionVersionTagNode.hasNonNull("tagIndex")) {
                        final JsonNode applicationVersionVersionTagTagIndexNode = applicationVersionVersionTagNode.get("tagIndex");
                        applicationVersionVersionTagTagIndex = applicationVersionVersionTagTagIndexNode.asInt(0);
                    } else {
                        applicationVersionVersionTagTagIndex = 0;
                    }

                    VersionTag cachedVersionTag = new VersionTag(applicationVersionVersionTagTagType, applicationVersionVersionTagTagIndex);

                    if (objectPool.containsKey(cachedVersionTag)) {
                        cachedVersionTag = (VersionTag) objectPool.get(cachedVersionTag);
                    } else {
                        objectPool.put(cachedVersionTag, cachedVersionTag);
                    }

                    applicationVersionVersionTag = (VersionTag) objectPool.get(cachedVersionTag);
                } else {
                    applicationVersionVersionTag = null;
                }

                // Pooled in the same map as the tags versions, so an application version equal to
                // any tags version already seen returns that same instance.
                Version cachedVersion = new Version(applicationVersionMajorVersion, applicationVersionMinorVersion, applicationVersionRevision, applicationVersionBuild, applicationVersionVersionTag);
                if (objectPool.containsKey(cachedVersion)) {
                    cachedVersion = (Version) objectPool.get(cachedVersion);
                } else {
                    objectPool.put(cachedVersion, cachedVersion);
                }

                applicationVersion = (Version) objectPool.get(cachedVersion);
            } else {
                applicationVersion = null;
            }

            final ApplicationType applicationType;

            if (applicationNode.hasNonNull("type")) {
                final JsonNode applicationTypeNode = applicationNode.get("type");
                // The same exact-name rule applies, so an unknown type name throws
                // IllegalArgumentException.
                applicationType = ApplicationType.valueOf(applicationTypeNode.textValue());
            } else {
                applicationType = null;
            }

            // The application is pooled by (name, version, type), each already pooled. An empty
            // application object pools (null, null, null).
            Application cachedApplication = new Application(applicationName, applicationVersion, applicationType);

            if (objectPool.containsKey(cachedApplication)) {
                cachedApplication = (Application) objectPool.get(cachedApplication);
            } else {
                objectPool.put(cachedApplication, cachedApplication);
            }

            application = (Application) objectPool.get(cachedApplication);
        } else {
            application = null;
        }

        final Timestamp installTime;
        final Timestamp installTimeNodeTimestamp;

        // The two times here are plain Timestamps and are not pooled. A present value that asLong
        // cannot parse becomes Timestamp(0).
        if (node.hasNonNull("installTime")) {
            final JsonNode installTimeNode = node.get("installTime");
            // Missing or null gives null.
            installTimeNodeTimestamp = new Timestamp(installTimeNode.asLong(0));
        } else {
            installTimeNodeTimestamp = null;
        }

        installTime = installTimeNodeTimestamp;
        final Timestamp lastUpdateTime;
        final Timestamp lastUpdateTimeNodeTimestamp;

        // lastUpdateTime follows the same rules as installTime.
        if (node.hasNonNull("lastUpdateTime")) {
            final JsonNode lastUpdateTimeNode = node.get("lastUpdateTime");
            lastUpdateTimeNodeTimestamp = new Timestamp(lastUpdateTimeNode.asLong(0));
        } else {
            lastUpdateTimeNodeTimestamp = null;
        }

        lastUpdateTime = lastUpdateTimeNodeTimestamp;

        // All seven fields go to the builder. On this path any of them may be null except
        // sequenceNumber, which is a primitive long.
        return new ApplicationListSyncEvent2$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .application(application)
            .installTime(installTime)
            .lastUpdateTime(lastUpdateTime)
            .build();
    }

}
