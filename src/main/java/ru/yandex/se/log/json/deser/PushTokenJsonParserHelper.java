/*
 * Converts one nested JSON object into a push-token event by reading source (sender ids and
 * application), timeContext, tags, sequenceNumber and token in that order, then handing the
 * results to the event builder. Two caller-supplied maps act as interning pools shared across
 * calls: memPool canonicalizes strings, and objectMemPool canonicalizes composite values such as
 * UserId, VersionTag, Version, Application, TimeContext and EventTagType. Repeated values across
 * many events therefore resolve to one instance. Every optional part is tested with hasNonNull, so
 * a missing key and an explicit JSON null are handled alike: objects, strings and enums become
 * null, numbers 0 and booleans false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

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
import ru.yandex.se.log.PushToken$Builder;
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
 * Has no fields of its own; all shared state lives in the two pools passed to parse.
 */
public final class PushTokenJsonParserHelper {
    /**
     * Builds the event bottom-up: leaf strings and numbers first, then each enclosing value
     * object. Each composite is pooled only after its parts are already canonical. Nothing here
     * removes pool entries, so the pools grow with the number of distinct values seen, and the
     * caller decides how long they live. Enum fields go through valueOf, so one unknown or
     * non-text enum name throws and aborts the whole event.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> memPool, Map<Object, Object> objectMemPool) {
        final ApplicationSource source;
        // The whole source stays null when the key is absent. An empty source object still yields
        // an ApplicationSource whose sender and application are both null.
        if (node.hasNonNull("source")) {
            final JsonNode jsonValSource = node.get("source");
            final UserId sender;
            if (jsonValSource.hasNonNull("sender")) {
                final JsonNode jsonValSender = jsonValSource.get("sender");
                final UniversalUserId uuid;
                if (jsonValSender.hasNonNull("uuid")) {
                    String tempUuid;
                    // textValue returns null for a non-text node, so only a JSON string produces
                    // real id text here; a number in this slot is not converted to text.
                    tempUuid = jsonValSender.get("uuid").textValue();
                    // String interning, repeated for every string field below. The first
                    // occurrence of a value is stored mapping to itself, and any later equal
                    // string is swapped for that stored instance, so the same uuid seen across
                    // many events occupies a single String.
                    if (memPool.containsKey(tempUuid)) {
                        tempUuid = memPool.get(tempUuid);
                    } else {
                        memPool.put(tempUuid, tempUuid);
                    }
                    // Only the string is shared. The UniversalUserId wrapper is created fresh each
                    // time, and pooling happens one level up, on the UserId.
                    final UniversalUserId tempUuid2 = new UniversalUserId(tempUuid);
                    uuid = tempUuid2;
                } else {
                    uuid = null;
                }

                final YandexUserId yuid;
                if (jsonValSender.hasNonNull("yuid")) {
                    String tempYuid;
                    tempYuid = jsonValSender.get("yuid").textValue();
                    if (memPool.containsKey(tempYuid)) {
                        tempYuid = memPool.get(tempYuid);
                    } else {
                        memPool.put(tempYuid, tempYuid);
                    }
                    final YandexUserId tempYuid2 = new YandexUserId(tempYuid);
                    yuid = tempYuid2;
                } else {
                    yuid = null;
                }

                final PlatformId pid;
                if (jsonValSender.hasNonNull("pid")) {
                    String tempPid;
                    tempPid = jsonValSender.get("pid").textValue();
                    if (memPool.containsKey(tempPid)) {
                        tempPid = memPool.get(tempPid);
                    } else {
                        memPool.put(tempPid, tempPid);
                    }
                    final PlatformId tempPid2 = new PlatformId(tempPid);
                    pid = tempPid2;
                } else {
                    pid = null;
                }

                final DeviceId did;
                if (jsonValSender.hasNonNull("did")) {
                    String tempDid;
                    tempDid = jsonValSender.get("did").textValue();
                    if (memPool.containsKey(tempDid)) {
                        tempDid = memPool.get(tempDid);
                    } else {
                        memPool.put(tempDid, tempDid);
                    }
                    final DeviceId tempDid2 = new DeviceId(tempDid);
                    did = tempDid2;
                } else {
                    did = null;
                }

                final FlashId fuid;
                if (jsonValSender.hasNonNull("fuid")) {
                    String tempFuid;
                    tempFuid = jsonValSender.get("fuid").textValue();
                    if (memPool.containsKey(tempFuid)) {
                        tempFuid = memPool.get(tempFuid);
                    } else {
                        memPool.put(tempFuid, tempFuid);
                    }
                    final FlashId tempFuid2 = new FlashId(tempFuid);
                    fuid = tempFuid2;
                } else {
                    fuid = null;
                }

                final PlatformId2 pid2;
                if (jsonValSender.hasNonNull("pid2")) {
                    String tempPid2;
                    tempPid2 = jsonValSender.get("pid2").textValue();
                    if (memPool.containsKey(tempPid2)) {
                        tempPid2 = memPool.get(tempPid2);
                    } else {
                        memPool.put(tempPid2, tempPid2);
                    }
                    final PlatformId2 tempPid22 = new PlatformId2(tempPid2);
                    pid2 = tempPid22;
                } else {
                    pid2 = null;
                }

                // A present but empty sender object still builds a UserId, with all six parts
                // null.
                UserId tempSender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Object pooling follows the same shape as string interning. Lookup goes through
                // the key's equals and hashCode, so two events with identical id sets end up
                // referencing one UserId.
                if (objectMemPool.containsKey(tempSender)) {
                    tempSender = (UserId) objectMemPool.get(tempSender);
                } else {
                    objectMemPool.put(tempSender, tempSender);
                }
                // This second get returns the pooled instance on both paths, whether it was found
                // above or just inserted, so sender is always the canonical object.
                final UserId tempSender2 = (UserId) objectMemPool.get(tempSender);
                sender = tempSender2;
            } else {
                sender = null;
            }
            final Application application;
            if (jsonValSource.hasNonNull("application")) {
                final JsonNode jsonValApplication = jsonValSource.get("application");
                final String name;
                if (jsonValApplication.hasNonNull("name")) {
                    String tempName;
                    tempName = jsonValApplication.get("name").textValue();
                    if (memPool.containsKey(tempName)) {
                        tempName = memPool.get(tempName);
                    } else {
                        memPool.put(tempName, tempName);
                    }
                    final String tempName2 = tempName;
                    name = tempName2;
                } else {
                    name = null;
                }

                final Version version;
                if (jsonValApplication.hasNonNull("version")) {
                    final JsonNode jsonValVersion = jsonValApplication.get("version");
                    final int majorVersion;
                    if (jsonValVersion.hasNonNull("majorVersion")) {
                        int tempMajorVersion;
                        // asInt(0) coerces its input: a JSON number is truncated to int, a numeric
                        // string such as "3" gives 3, and anything unparsable gives 0, the same as
                        // a missing key. Example: {"majorVersion":"3","minorVersion":1} with no
                        // revision, build or versionTag gives Version(3, 1, 0, 0, null).
                        tempMajorVersion = jsonValVersion.get("majorVersion").asInt(0);
                        final int tempMajorVersion2 = tempMajorVersion;
                        majorVersion = tempMajorVersion2;
                    } else {
                        majorVersion = 0;
                    }

                    final int minorVersion;
                    if (jsonValVersion.hasNonNull("minorVersion")) {
                        int tempMinorVersion;
                        tempMinorVersion = jsonValVersion.get("minorVersion").asInt(0);
                        final int tempMinorVersion2 = tempMinorVersion;
                        minorVersion = tempMinorVersion2;
                    } else {
                        minorVersion = 0;
                    }

                    final int revision;
                    if (jsonValVersion.hasNonNull("revision")) {
                        int tempRevision;
                        tempRevision = jsonValVersion.get("revision").asInt(0);
                        final int tempRevision2 = tempRevision;
                        revision = tempRevision2;
                    } else {
                        revision = 0;
                    }

                    final int build;
                    if (jsonValVersion.hasNonNull("build")) {
                        int tempBuild;
                        tempBuild = jsonValVersion.get("build").asInt(0);
                        final int tempBuild2 = tempBuild;
                        build = tempBuild2;
                    } else {
                        build = 0;
                    }

                    final VersionTag versionTag;
                    // An absent versionTag stays null, unlike the int fields, which fall back to
                    // 0.
                    if (jsonValVersion.hasNonNull("versionTag")) {
                        final JsonNode jsonValVersionTag = jsonValVersion.get("versionTag");
                        final VersionMeta tagType;
                        if (jsonValVersionTag.hasNonNull("tagType")) {
                            VersionMeta tempTagType;
                            // Enum.valueOf needs the exact constant name. An unknown name throws
                            // IllegalArgumentException, and a non-text node hands valueOf a null,
                            // which throws NullPointerException.
                            tempTagType = VersionMeta.valueOf(jsonValVersionTag.get("tagType").textValue());
                            final VersionMeta tempTagType2 = tempTagType;
                            tagType = tempTagType2;
                        } else {
                            tagType = null;
                        }

                        final int tagIndex;
                        if (jsonValVersionTag.hasNonNull("tagIndex")) {
                            int tempTagIndex;
                            tempTagIndex = jsonValVersionTag.get("tagIndex").asInt(0);
                            final int tempTagIndex2 = tempTagIndex;
                            tagIndex = tempTagIndex2;
                        } else {
                            tagIndex = 0;
                        }

                        // VersionTag is pooled before Version so that the Version key built below
                        // compares and stores an already canonical tag.
                        VersionTag tempVersionTag = new VersionTag(tagType, tagIndex);
                        if (objectMemPool.containsKey(tempVersionTag)) {
                            tempVersionTag = (VersionTag) objectMemPool.get(tempVersionTag);
                        } else {
                            objectMemPool.put(tempVersionTag, tempVersionTag);
                        }
                        final VersionTag tempVersionTag2 = (VersionTag) objectMemPool.get(tempVersionTag);
                        versionTag = tempVersionTag2;
                    } else {
                        versionTag = null;
                    }

                    Version tempVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectMemPool.containsKey(tempVersion)) {
                        tempVersion = (Version) objectMemPool.get(tempVersion);
                    } else {
                        objectMemPool.put(tempVersion, tempVersion);
                    }
                    final Version tempVersion2 = (Version) objectMemPool.get(tempVersion);
                    version = tempVersion2;
                } else {
                    version = null;
                }

                final ApplicationType type;
                if (jsonValApplication.hasNonNull("type")) {
                    ApplicationType tempType;
                    // The same strict valueOf rule applies here: the text must match an
                    // ApplicationType constant exactly.
                    tempType = ApplicationType.valueOf(jsonValApplication.get("type").textValue());
                    final ApplicationType tempType2 = tempType;
                    type = tempType2;
                } else {
                    type = null;
                }

                // Application is pooled from an interned name, a canonical version and an enum, so
                // equal applications from different events collapse to one instance.
                Application tempApplication = new Application(name, version, type);
                if (objectMemPool.containsKey(tempApplication)) {
                    tempApplication = (Application) objectMemPool.get(tempApplication);
                } else {
                    objectMemPool.put(tempApplication, tempApplication);
                }
                final Application tempApplication2 = (Application) objectMemPool.get(tempApplication);
                application = tempApplication2;
            } else {
                application = null;
            }


            // Unlike its parts, the ApplicationSource wrapper is not pooled; each event gets a new
            // one.
            ApplicationSource tempSource = new ApplicationSource(sender, application);
            source = tempSource;
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if (node.hasNonNull("timeContext")) {
            final JsonNode jsonValTimeContext = node.get("timeContext");
            final Timestamp timestamp;
            if (jsonValTimeContext.hasNonNull("timestamp")) {
                final JsonNode jsonValTimestamp = jsonValTimeContext.get("timestamp");
                // asLong(0) accepts a number or a numeric string, and anything else becomes a
                // timestamp of 0 rather than null. The Timestamp itself is not pooled, but the
                // TimeContext that holds it is.
                Timestamp tempTimestamp = new Timestamp(jsonValTimestamp.asLong(0));
                timestamp = tempTimestamp;
            } else {
                timestamp = null;
            }

            final TimeZone tz;
            if (jsonValTimeContext.hasNonNull("tz")) {
                String tempTz;
                tempTz = jsonValTimeContext.get("tz").textValue();
                if (memPool.containsKey(tempTz)) {
                    tempTz = memPool.get(tempTz);
                } else {
                    memPool.put(tempTz, tempTz);
                }
                final TimeZone tempTz2 = new TimeZone(tempTz);
                tz = tempTz2;
            } else {
                tz = null;
            }

            // TimeContext is pooled on the pair of timestamp and zone, so the pool gains one entry
            // for each distinct pair seen.
            TimeContext tempTimeContext = new TimeContext(timestamp, tz);
            if (objectMemPool.containsKey(tempTimeContext)) {
                tempTimeContext = (TimeContext) objectMemPool.get(tempTimeContext);
            } else {
                objectMemPool.put(tempTimeContext, tempTimeContext);
            }
            final TimeContext tempTimeContext2 = (TimeContext) objectMemPool.get(tempTimeContext);
            timeContext = tempTimeContext2;
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        if (node.hasNonNull("tags")) {
            final JsonNode jsonValTags = node.get("tags");
            final Version version;
            // The tag version is parsed by the same rules as the application version above and
            // uses the same objectMemPool. A tag version equal to an application version therefore
            // resolves to the same Version instance.
            if (jsonValTags.hasNonNull("version")) {
                final JsonNode jsonValVersion = jsonValTags.get("version");
                final int majorVersion;
                if (jsonValVersion.hasNonNull("majorVersion")) {
                    int tempMajorVersion;
                    tempMajorVersion = jsonValVersion.get("majorVersion").asInt(0);
                    final int tempMajorVersion2 = tempMajorVersion;
                    majorVersion = tempMajorVersion2;
                } else {
                    majorVersion = 0;
                }

                final int minorVersion;
                if (jsonValVersion.hasNonNull("minorVersion")) {
                    int tempMinorVersion;
                    tempMinorVersion = jsonValVersion.get("minorVersion").asInt(0);
                    final int tempMinorVersion2 = tempMinorVersion;
                    minorVersion = tempMinorVersion2;
                } else {
                    minorVersion = 0;
                }

                final int revision;
                if (jsonValVersion.hasNonNull("revision")) {
                    int tempRevision;
                    tempRevision = jsonValVersion.get("revision").asInt(0);
                    final int tempRevision2 = tempRevision;
                    revision = tempRevision2;
                } else {
                    revision = 0;
                }

                final int build;
                if (jsonValVersion.hasNonNull("build")) {
                    int tempBuild;
                    tempBuild = jsonValVersion.get("build").asInt(0);
                    final int tempBuild2 = tempBuild;
                    build = tempBuild2;
                } else {
                    build = 0;
                }

                final VersionTag versionTag;
                if (jsonValVersion.hasNonNull("versionTag")) {
                    final JsonNode jsonValVersionTag = jsonValVersion.get("versionTag");
                    final VersionMeta tagType;
                    if (jsonValVersionTag.hasNonNull("tagType")) {
                        VersionMeta tempTagType;
                        tempTagType = VersionMeta.valueOf(jsonValVersionTag.get("tagType").textValue());
                        final VersionMeta tempTagType2 = tempTagType;
                        tagType = tempTagType2;
                    } else {
                        tagType = null;
                    }

                    final int tagIndex;
                    if (jsonValVersionTag.hasNonNull("tagIndex")) {
                        int tempTagIndex;
                        tempTagIndex = jsonValVersionTag.get("tagIndex").asInt(0);
                        final int tempTagIndex2 = tempTagIndex;
                        tagIndex = tempTagIndex2;
                    } else {
                        tagIndex = 0;
                    }

                    VersionTag tempVersionTag = new VersionTag(tagType, tagIndex);
                    if (objectMemPool.containsKey(tempVersionTag)) {
                        tempVersionTag = (VersionTag) objectMemPool.get(tempVersionTag);
                    } else {
                        objectMemPool.put(tempVersionTag, tempVersionTag);
                    }
                    final VersionTag tempVersionTag2 = (VersionTag) objectMemPool.get(tempVersionTag);
                    versionTag = tempVersionTag2;
                } else {
                    versionTag = null;
                }

                Version tempVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectMemPool.containsKey(tempVersion)) {
                    tempVersion = (Version) objectMemPool.get(tempVersion);
                } else {
                    objectMemPool.put(tempVersion, tempVersion);
                }
                final Version tempVersion2 = (Version) objectMemPool.get(tempVersion);
                version = tempVersion2;
            } else {
                version = null;
            }

            final boolean deprecated;
            if (jsonValTags.hasNonNull("deprecated")) {
                boolean tempDeprecated;
                // asBoolean(false) maps JSON true and the text "true" to true. Values that cannot
                // be read as a boolean give false, which matches the absent case.
                tempDeprecated = jsonValTags.get("deprecated").asBoolean(false);
                final boolean tempDeprecated2 = tempDeprecated;
                deprecated = tempDeprecated2;
            } else {
                deprecated = false;
            }

            final EventPriority priority;
            if (jsonValTags.hasNonNull("priority")) {
                final JsonNode jsonValPriority = jsonValTags.get("priority");
                // intValue, unlike asInt, does not parse text: a textual "5" yields 0, while a
                // JSON number gives its int value. A present priority is never null, even when it
                // reads as 0.
                EventPriority tempPriority = new EventPriority(jsonValPriority.intValue());
                priority = tempPriority;
            } else {
                priority = null;
            }

            // EventTagType is pooled last, after its Version. The EventPriority inside is created
            // fresh, so whether two tags share an instance depends on how EventPriority compares.
            EventTagType tempTags = new EventTagType(version, deprecated, priority);
            if (objectMemPool.containsKey(tempTags)) {
                tempTags = (EventTagType) objectMemPool.get(tempTags);
            } else {
                objectMemPool.put(tempTags, tempTags);
            }
            final EventTagType tempTags2 = (EventTagType) objectMemPool.get(tempTags);
            tags = tempTags2;
        } else {
            tags = null;
        }

        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            long tempSequenceNumber;
            // A missing sequence number and an unparsable one both become 0, so a 0 cannot tell
            // the two apart.
            tempSequenceNumber = node.get("sequenceNumber").asLong(0);
            final long tempSequenceNumber2 = tempSequenceNumber;
            sequenceNumber = tempSequenceNumber2;
        } else {
            sequenceNumber = 0;
        }

        final String token;
        if (node.hasNonNull("token")) {
            String tempToken;
            // The token is interned like the ids, so repeated tokens across events share one
            // String.
            tempToken = node.get("token").textValue();
            if (memPool.containsKey(tempToken)) {
                tempToken = memPool.get(tempToken);
            } else {
                memPool.put(tempToken, tempToken);
            }
            final String tempToken2 = tempToken;
            token = tempToken2;
        } else {
            token = null;
        }


        // All five values go to the builder in one chain. source, timeContext and tags may each be
        // null here, and sequenceNumber is 0 when absent.
        final BaseEvent out = new PushToken$Builder().source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .token(token)
            .build();
        return out;
    }
}
