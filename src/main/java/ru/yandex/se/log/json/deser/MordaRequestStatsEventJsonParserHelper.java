/*
 * Builds a MordaRequestStatsEvent from nested JSON, walking from the root into the "source",
 * "timeContext" and "tags" objects and their children instead of reading dotted keys. Each nested
 * object is parsed only when present and non-null; otherwise the matching value stays null, so a
 * record without "tags" yields null tags rather than a zeroed EventTagType. Strings pass through
 * the caller's stringCache and composite values through objectCache, which map each value to the
 * first equal instance seen, so the same maps can be shared across many calls. Numbers are read
 * with Jackson's lenient asInt, asLong and intValue, which fall back to defaults instead of
 * throwing on bad input.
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
import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.se.log.MordaRequestState;
import ru.yandex.se.log.MordaRequestStatsEvent;
import ru.yandex.se.log.MordaRequestStatsEvent$Builder;
import ru.yandex.se.log.NetworkConnectionType;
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
 * Holds no fields; all state that outlives a call lives in the maps passed to parse.
 */
public final class MordaRequestStatsEventJsonParserHelper  {
    /**
     * Takes the same arguments as the flat helper and yields the same event type, but expects
     * nested objects; malformed numbers do not abort this parse, while an unrecognized name in a
     * valueOf conversion still can.
     */
    public static BaseEvent parse(JsonNode rootNode,
                                  Map<String, String> stringCache,
                                  Map<Object, Object> objectCache) {
        // Child names are declared inside each branch, so they exist only while the matching
        // parent object is being read.
        final String propertyNameSource = "source";

        ApplicationSource fieldSource;

        // A missing or null "source" skips sender and application together, leaving the event's
        // source null rather than an empty ApplicationSource.
        if (rootNode.hasNonNull(propertyNameSource)) {
            final JsonNode node = rootNode.get(propertyNameSource);

            final String propertySubNameSourceSender = "sender";
            final String propertySubNameSourceSenderUuid = "uuid";
            final String propertySubNameSourceSenderYuid = "yuid";
            final String propertySubNameSourceSenderPid = "pid";
            final String propertySubNameSourceSenderDid = "did";
            final String propertySubNameSourceSenderFuid = "fuid";
            final String propertySubNameSourceSenderPid2 = "pid2";

            UserId fieldSender;

            // Inside source, sender and application are each optional; an absent sender gives an
            // ApplicationSource whose sender is null.
            if (node.hasNonNull(propertySubNameSourceSender)) {
                final JsonNode node2 = node.get(propertySubNameSourceSender);

                UniversalUserId fieldUuid;

                if (node2.hasNonNull(propertySubNameSourceSenderUuid)) {
                    final JsonNode node3 = node2.get(propertySubNameSourceSenderUuid);

                    // textValue() yields null for non-string nodes, so a numeric uuid is not
                    // turned into text here the way asText() does it in the flat helper.
                    String strValue = node3.textValue();
                    // Interning step: the first occurrence of a string is stored as its own value
                    // and later equal strings are replaced by that instance, so repeated ids share
                    // one String object.
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    fieldUuid = new UniversalUserId(strValue);
                } else {
                    fieldUuid = null;
                }

                YandexUserId fieldYuid;

                // The yuid, pid, did, fuid and pid2 blocks repeat the uuid pattern with their own
                // child key and wrapper type.
                if (node2.hasNonNull(propertySubNameSourceSenderYuid)) {
                    final JsonNode node3 = node2.get(propertySubNameSourceSenderYuid);

                    String strValue = node3.textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    fieldYuid = new YandexUserId(strValue);
                } else {
                    fieldYuid = null;
                }

                PlatformId fieldPid;

                if (node2.hasNonNull(propertySubNameSourceSenderPid)) {
                    final JsonNode node3 = node2.get(propertySubNameSourceSenderPid);

                    String strValue = node3.textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    fieldPid = new PlatformId(strValue);
                } else {
                    fieldPid = null;
                }

                DeviceId fieldDid;

                if (node2.hasNonNull(propertySubNameSourceSenderDid)) {
                    final JsonNode node3 = node2.get(propertySubNameSourceSenderDid);

                    String strValue = node3.textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    fieldDid = new DeviceId(strValue);
                } else {
                    fieldDid = null;
                }

                FlashId fieldFuid;

                if (node2.hasNonNull(propertySubNameSourceSenderFuid)) {
                    final JsonNode node3 = node2.get(propertySubNameSourceSenderFuid);

                    String strValue = node3.textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    fieldFuid = new FlashId(strValue);
                } else {
                    fieldFuid = null;
                }

                PlatformId2 fieldPid2;

                if (node2.hasNonNull(propertySubNameSourceSenderPid2)) {
                    final JsonNode node3 = node2.get(propertySubNameSourceSenderPid2);

                    String strValue = node3.textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    fieldPid2 = new PlatformId2(strValue);
                } else {
                    fieldPid2 = null;
                }

                UserId fieldUserId;

                // The UserId is created whenever the sender object exists, even if none of its six
                // ids are present, in which case it holds six nulls.
                fieldUserId = new UserId(
                        fieldUuid,
                        fieldYuid,
                        fieldPid,
                        fieldDid,
                        fieldFuid,
                        fieldPid2);

                // Canonicalizes through objectCache using UserId's equals and hashCode: an equal
                // UserId from an earlier call replaces the new one, otherwise the new one is
                // stored.
                if (objectCache.containsKey(fieldUserId)) {
                    fieldUserId = (UserId)objectCache.get(fieldUserId);
                } else {
                    objectCache.put(fieldUserId, fieldUserId);
                }

                // Reading back leaves fieldUserId on the cached instance whichever branch ran
                // above.
                fieldUserId = (UserId)objectCache.get(fieldUserId);

                fieldSender = fieldUserId;
            } else {
                fieldSender = null;
            }

            final String propertySubNameSourceApplication = "application";
            final String propertySubNameSourceApplicationName = "name";
            final String propertySubNameSourceApplicationVersion = "version";
            final String propertySubNameSourceApplicationType = "type";
            final String propertySubNameSourceApplicationVersionMajorVersion = "majorVersion";
            final String propertySubNameSourceApplicationVersionMinorVersion = "minorVersion";
            final String propertySubNameSourceApplicationVersionRevision = "revision";
            final String propertySubNameSourceApplicationVersionBuild = "build";
            final String propertySubNameSourceApplicationVersionVersionTag = "versionTag";
            final String propertySubNameSourceApplicationVersionVersionTagTagType = "tagType";
            final String propertySubNameSourceApplicationVersionVersionTagTagIndex = "tagIndex";

            Application fieldApplication;

            // A missing or null application leaves the source's application null while the sender,
            // if any, is still kept.
            if (node.hasNonNull(propertySubNameSourceApplication)) {
                final JsonNode node2 = node.get(propertySubNameSourceApplication);

                String fieldName;

                if (node2.hasNonNull(propertySubNameSourceApplicationName)) {
                    final JsonNode node3 = node2.get(propertySubNameSourceApplicationName);

                    String strValue = node3.textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    fieldName = strValue;
                } else {
                    fieldName = null;
                }

                Version fieldVersion;

                // An absent version object leaves the application's version null, which differs
                // from the flat helper's zeroed version.
                if (node2.hasNonNull(propertySubNameSourceApplicationVersion)) {
                    final JsonNode node3 = node2.get(propertySubNameSourceApplicationVersion);

                    final long fieldMajorVersionLong;

                    if (node3.hasNonNull(propertySubNameSourceApplicationVersionMajorVersion)) {
                        final JsonNode node4 = node3.get(propertySubNameSourceApplicationVersionMajorVersion);

                        // asInt(0) returns a numeric node's value and parses numeric strings,
                        // returning 0 for text it cannot parse, so "7" gives 7 and "x" gives 0
                        // without an exception.
                        fieldMajorVersionLong = node4.asInt(0);
                    } else {
                        fieldMajorVersionLong = 0L;
                    }
                    // The int was only widened to long, so narrowing it back changes nothing.
                    int fieldMajorVersion = (int)fieldMajorVersionLong;

                    final long fieldMinorVersionLong;

                    if (node3.hasNonNull(propertySubNameSourceApplicationVersionMinorVersion)) {
                        final JsonNode node4 = node3.get(propertySubNameSourceApplicationVersionMinorVersion);

                        fieldMinorVersionLong = node4.asInt(0);
                    } else {
                        fieldMinorVersionLong = 0L;
                    }
                    int fieldMinorVersion = (int)fieldMinorVersionLong;

                    final long fieldRevisionLong;

                    if (node3.hasNonNull(propertySubNameSourceApplicationVersionRevision)) {
                        final JsonNode node4 = node3.get(propertySubNameSourceApplicationVersionRevision);

                        fieldRevisionLong = node4.asInt(0);
                    } else {
                        fieldRevisionLong = 0L;
                    }
                    int fieldRevision = (int)fieldRevisionLong;

                    final long fieldBuildLong;

                    if (node3.hasNonNull(propertySubNameSourceApplicationVersionBuild)) {
                        final JsonNode node4 = node3.get(propertySubNameSourceApplicationVersionBuild);

                        fieldBuildLong = node4.asInt(0);
                    } else {
                        fieldBuildLong = 0L;
                    }
                    int fieldBuild = (int)fieldBuildLong;

                    VersionTag fieldVersionTag;

                    // A missing versionTag leaves the Version's tag null, whereas the flat helper
                    // always builds a tag.
                    if (node3.hasNonNull(propertySubNameSourceApplicationVersionVersionTag)) {
                        final JsonNode node4 = node3.get(propertySubNameSourceApplicationVersionVersionTag);

                        VersionMeta fieldTagType;

                        if (node4.hasNonNull(propertySubNameSourceApplicationVersionVersionTagTagType)) {
                            final JsonNode node5 = node4.get(propertySubNameSourceApplicationVersionVersionTagTagType);

                            // Converted by VersionMeta.valueOf from textValue(); a missing or null
                            // tagType leaves it null.
                            fieldTagType = VersionMeta.valueOf(node5.textValue());
                        } else {
                            fieldTagType = null;
                        }

                        final long fieldTagIndexLong;

                        if (node4.hasNonNull(propertySubNameSourceApplicationVersionVersionTagTagIndex)) {
                            final JsonNode node5 = node4.get(propertySubNameSourceApplicationVersionVersionTagTagIndex);

                            // Same lenient asInt rule as the version parts, so an unreadable index
                            // becomes 0.
                            fieldTagIndexLong = node5.asInt(0);
                        } else {
                            fieldTagIndexLong = 0L;
                        }
                        int fieldTagIndex = (int)fieldTagIndexLong;

                        VersionTag fieldVersionTagValue;

                        fieldVersionTagValue = new VersionTag(
                                fieldTagType,
                                fieldTagIndex);

                        // Canonicalized before the Version is built, so the Version below is
                        // constructed around the cached tag.
                        if (objectCache.containsKey(fieldVersionTagValue)) {
                            fieldVersionTagValue = (VersionTag)objectCache.get(fieldVersionTagValue);
                        } else {
                            objectCache.put(fieldVersionTagValue, fieldVersionTagValue);
                        }

                        fieldVersionTagValue = (VersionTag)objectCache.get(fieldVersionTagValue);

                        fieldVersionTag = fieldVersionTagValue;
                    } else {
                        fieldVersionTag = null;
                    }

                    Version fieldVersionValue;

                    fieldVersionValue = new Version(
                            fieldMajorVersion,
                            fieldMinorVersion,
                            fieldRevision,
                            fieldBuild,
                            fieldVersionTag);

                    // Application and tags versions share this objectCache, so equal versions from
                    // either place become one shared object.
                    if (objectCache.containsKey(fieldVersionValue)) {
                        fieldVersionValue = (Version)objectCache.get(fieldVersionValue);
                    } else {
                        objectCache.put(fieldVersionValue, fieldVersionValue);
                    }

                    fieldVersionValue = (Version)objectCache.get(fieldVersionValue);

                    fieldVersion = fieldVersionValue;
                } else {
                    fieldVersion = null;
                }

                ApplicationType fieldType;

                if (node2.hasNonNull(propertySubNameSourceApplicationType)) {
                    final JsonNode node3 = node2.get(propertySubNameSourceApplicationType);

                    // Converted by ApplicationType.valueOf from textValue(); absence leaves the
                    // type null.
                    fieldType = ApplicationType.valueOf(node3.textValue());
                } else {
                    fieldType = null;
                }

                Application fieldApplicationValue;

                // The Application is built whenever the application object exists, even if all
                // three fields are null, and then canonicalized.
                fieldApplicationValue = new Application(
                        fieldName,
                        fieldVersion,
                        fieldType);

                if (objectCache.containsKey(fieldApplicationValue)) {
                    fieldApplicationValue = (Application)objectCache.get(fieldApplicationValue);
                } else {
                    objectCache.put(fieldApplicationValue, fieldApplicationValue);
                }

                fieldApplicationValue = (Application)objectCache.get(fieldApplicationValue);

                fieldApplication = fieldApplicationValue;
            } else {
                fieldApplication = null;
            }

            ApplicationSource fieldSourceValue;

            // ApplicationSource is not put into objectCache; a fresh one wraps the canonical
            // sender and application for each event.
            fieldSourceValue = new ApplicationSource(
                    fieldSender,
                    fieldApplication);

            fieldSource = fieldSourceValue;
        } else {
            fieldSource = null;
        }

        final String propertyNameTimeContext = "timeContext";

        TimeContext fieldTimeContext;

        // A missing or null timeContext leaves the event's timeContext null; otherwise both
        // children are optional.
        if (rootNode.hasNonNull(propertyNameTimeContext)) {
            final JsonNode node = rootNode.get(propertyNameTimeContext);

            final String propertySubNameTimeContextTimestamp = "timestamp";
            final String propertySubNameTimeContextTz = "tz";

            Timestamp fieldTimestamp;

            if (node.hasNonNull(propertySubNameTimeContextTimestamp)) {
                final JsonNode node2 = node.get(propertySubNameTimeContextTimestamp);

                // asLong(0) returns a numeric node's value or parses a numeric string, giving 0 on
                // failure, so an unreadable timestamp becomes Timestamp(0) rather than null.
                fieldTimestamp = new Timestamp(node2.asLong(0));
            } else {
                fieldTimestamp = null;
            }

            TimeZone fieldTz;

            if (node.hasNonNull(propertySubNameTimeContextTz)) {
                final JsonNode node2 = node.get(propertySubNameTimeContextTz);

                // The tz string is read with textValue() and interned, so a non-string tz reaches
                // the cache as null.
                String strValue = node2.textValue();
                if (stringCache.containsKey(strValue)) {
                    strValue = stringCache.get(strValue);
                } else {
                    stringCache.put(strValue, strValue);
                }
                fieldTz = new TimeZone(strValue);
            } else {
                fieldTz = null;
            }

            TimeContext fieldTimeContextValue;

            // TimeContext is built and canonicalized whenever the timeContext object exists, even
            // if it is empty.
            fieldTimeContextValue = new TimeContext(
                    fieldTimestamp,
                    fieldTz);

            if (objectCache.containsKey(fieldTimeContextValue)) {
                fieldTimeContextValue = (TimeContext)objectCache.get(fieldTimeContextValue);
            } else {
                objectCache.put(fieldTimeContextValue, fieldTimeContextValue);
            }

            fieldTimeContextValue = (TimeContext)objectCache.get(fieldTimeContextValue);

            fieldTimeContext = fieldTimeContextValue;
        } else {
            fieldTimeContext = null;
        }

        final String propertyNameTags = "tags";

        EventTagType fieldTags;

        // A missing or null "tags" object leaves the event's tags null instead of a default
        // EventTagType.
        if (rootNode.hasNonNull(propertyNameTags)) {
            final JsonNode node = rootNode.get(propertyNameTags);

            final String propertySubNameTagsVersion = "version";
            final String propertySubNameTagsDeprecated = "deprecated";
            final String propertySubNameTagsPriority = "priority";
            final String propertySubNameTagsVersionMajorVersion = "majorVersion";
            final String propertySubNameTagsVersionMinorVersion = "minorVersion";
            final String propertySubNameTagsVersionRevision = "revision";
            final String propertySubNameTagsVersionBuild = "build";
            final String propertySubNameTagsVersionVersionTag = "versionTag";
            final String propertySubNameTagsVersionVersionTagTagType = "tagType";
            final String propertySubNameTagsVersionVersionTagTagIndex = "tagIndex";

            Version fieldVersion;

            // The tags version follows the same rules as the application version: optional as a
            // whole, zero-filled parts, optional tag.
            if (node.hasNonNull(propertySubNameTagsVersion)) {
                final JsonNode node2 = node.get(propertySubNameTagsVersion);

                final long fieldMajorVersionLong;

                if (node2.hasNonNull(propertySubNameTagsVersionMajorVersion)) {
                    final JsonNode node3 = node2.get(propertySubNameTagsVersionMajorVersion);

                    // Lenient asInt again, so "3" gives 3 and unparseable text gives 0.
                    fieldMajorVersionLong = node3.asInt(0);
                } else {
                    fieldMajorVersionLong = 0L;
                }
                int fieldMajorVersion = (int)fieldMajorVersionLong;

                final long fieldMinorVersionLong;

                if (node2.hasNonNull(propertySubNameTagsVersionMinorVersion)) {
                    final JsonNode node3 = node2.get(propertySubNameTagsVersionMinorVersion);

                    fieldMinorVersionLong = node3.asInt(0);
                } else {
                    fieldMinorVersionLong = 0L;
                }
                int fieldMinorVersion = (int)fieldMinorVersionLong;

                final long fieldRevisionLong;

                if (node2.hasNonNull(propertySubNameTagsVersionRevision)) {
                    final JsonNode node3 = node2.get(propertySubNameTagsVersionRevision);

                    fieldRevisionLong = node3.asInt(0);
                } else {
                    fieldRevisionLong = 0L;
                }
                int fieldRevision = (int)fieldRevisionLong;

                final long fieldBuildLong;

                if (node2.hasNonNull(propertySubNameTagsVersionBuild)) {
                    final JsonNode node3 = node2.get(propertySubNameTagsVersionBuild);

                    fieldBuildLong = node3.asInt(0);
                } else {
                    fieldBuildLong = 0L;
                }
                int fieldBuild = (int)fieldBuildLong;

                VersionTag fieldVersionTag;

                // A missing versionTag here also leaves the tags Version with a null tag.
                if (node2.hasNonNull(propertySubNameTagsVersionVersionTag)) {
                    final JsonNode node3 = node2.get(propertySubNameTagsVersionVersionTag);

                    VersionMeta fieldTagType;

                    if (node3.hasNonNull(propertySubNameTagsVersionVersionTagTagType)) {
                        final JsonNode node4 = node3.get(propertySubNameTagsVersionVersionTagTagType);

                        fieldTagType = VersionMeta.valueOf(node4.textValue());
                    } else {
                        fieldTagType = null;
                    }

                    final long fieldTagIndexLong;

                    if (node3.hasNonNull(propertySubNameTagsVersionVersionTagTagIndex)) {
                        final JsonNode node4 = node3.get(propertySubNameTagsVersionVersionTagTagIndex);

                        fieldTagIndexLong = node4.asInt(0);
                    } else {
                        fieldTagIndexLong = 0L;
                    }
                    int fieldTagIndex = (int)fieldTagIndexLong;

                    VersionTag fieldVersionTagValue;

                    fieldVersionTagValue = new VersionTag(
                            fieldTagType,
                            fieldTagIndex);

                    // Canonicalized before the tags Version is built around it.
                    if (objectCache.containsKey(fieldVersionTagValue)) {
                        fieldVersionTagValue = (VersionTag)objectCache.get(fieldVersionTagValue);
                    } else {
                        objectCache.put(fieldVersionTagValue, fieldVersionTagValue);
                    }

                    fieldVersionTagValue = (VersionTag)objectCache.get(fieldVersionTagValue);

                    fieldVersionTag = fieldVersionTagValue;
                } else {
                    fieldVersionTag = null;
                }

                Version fieldVersionValue;

                fieldVersionValue = new Version(
                        fieldMajorVersion,
                        fieldMinorVersion,
                        fieldRevision,
                        fieldBuild,
                        fieldVersionTag);

                // Canonicalized in the same objectCache as the application version.
                if (objectCache.containsKey(fieldVersionValue)) {
                    fieldVersionValue = (Version)objectCache.get(fieldVersionValue);
                } else {
                    objectCache.put(fieldVersionValue, fieldVersionValue);
                }

                fieldVersionValue = (Version)objectCache.get(fieldVersionValue);

                fieldVersion = fieldVersionValue;
            } else {
                fieldVersion = null;
            }

            final boolean fieldDeprecatedBoolean;

            if (node.hasNonNull(propertySubNameTagsDeprecated)) {
                final JsonNode node2 = node.get(propertySubNameTagsDeprecated);

                // asBoolean(false) gives true for a JSON true or the string "true"; anything it
                // cannot read as a boolean gives false, the same as absence.
                fieldDeprecatedBoolean = node2.asBoolean(false);
            } else {
                fieldDeprecatedBoolean = false;
            }
            boolean fieldDeprecated = fieldDeprecatedBoolean;

            EventPriority fieldPriority;

            if (node.hasNonNull(propertySubNameTagsPriority)) {
                final JsonNode node2 = node.get(propertySubNameTagsPriority);

                // intValue() returns 0 for any non-numeric node, so a priority written as the
                // string "5" becomes EventPriority(0), not 5; only a missing or null priority
                // yields null.
                fieldPriority = new EventPriority(node2.intValue());
            } else {
                fieldPriority = null;
            }

            EventTagType fieldTagsValue;

            // Built and canonicalized even when version and priority are null, as long as the tags
            // object itself exists.
            fieldTagsValue = new EventTagType(
                    fieldVersion,
                    fieldDeprecated,
                    fieldPriority);

            if (objectCache.containsKey(fieldTagsValue)) {
                fieldTagsValue = (EventTagType)objectCache.get(fieldTagsValue);
            } else {
                objectCache.put(fieldTagsValue, fieldTagsValue);
            }

            fieldTagsValue = (EventTagType)objectCache.get(fieldTagsValue);

            fieldTags = fieldTagsValue;
        } else {
            fieldTags = null;
        }

        final String propertyNameSequenceNumber = "sequenceNumber";

        long fieldsequenceNumber;

        if (rootNode.hasNonNull(propertyNameSequenceNumber)) {
            final JsonNode node = rootNode.get(propertyNameSequenceNumber);

            // Counters default to 0 both when absent and when asLong cannot convert the node, so a
            // 0 in the event does not show which of these happened.
            fieldsequenceNumber = node.asLong(0);
        } else {
            fieldsequenceNumber = 0L;
        }

        // totalTime and the request, response and image timings below use the same rule: top-level
        // keys read with asLong(0), keeping the full long range.
        final String propertyNameTotalTime = "totalTime";

        long fieldtotalTime;

        if (rootNode.hasNonNull(propertyNameTotalTime)) {
            final JsonNode node = rootNode.get(propertyNameTotalTime);

            fieldtotalTime = node.asLong(0);
        } else {
            fieldtotalTime = 0L;
        }

        final String propertyNameRequestStartedTime = "requestStartedTime";

        long fieldrequestStartedTime;

        if (rootNode.hasNonNull(propertyNameRequestStartedTime)) {
            final JsonNode node = rootNode.get(propertyNameRequestStartedTime);

            fieldrequestStartedTime = node.asLong(0);
        } else {
            fieldrequestStartedTime = 0L;
        }

        final String propertyNameResponseStartedTime = "responseStartedTime";

        long fieldresponseStartedTime;

        if (rootNode.hasNonNull(propertyNameResponseStartedTime)) {
            final JsonNode node = rootNode.get(propertyNameResponseStartedTime);

            fieldresponseStartedTime = node.asLong(0);
        } else {
            fieldresponseStartedTime = 0L;
        }

        final String propertyNameResponseFinishedTime = "responseFinishedTime";

        long fieldresponseFinishedTime;

        if (rootNode.hasNonNull(propertyNameResponseFinishedTime)) {
            final JsonNode node = rootNode.get(propertyNameResponseFinishedTime);

            fieldresponseFinishedTime = node.asLong(0);
        } else {
            fieldresponseFinishedTime = 0L;
        }

        final String propertyNameResponseParseStartedTime = "responseParseStartedTime";

        long fieldresponseParseStartedTime;

        if (rootNode.hasNonNull(propertyNameResponseParseStartedTime)) {
            final JsonNode node = rootNode.get(propertyNameResponseParseStartedTime);

            fieldresponseParseStartedTime = node.asLong(0);
        } else {
            fieldresponseParseStartedTime = 0L;
        }

        final String propertyNameResponseParseFinishedTime = "responseParseFinishedTime";

        long fieldresponseParseFinishedTime;

        if (rootNode.hasNonNull(propertyNameResponseParseFinishedTime)) {
            final JsonNode node = rootNode.get(propertyNameResponseParseFinishedTime);

            fieldresponseParseFinishedTime = node.asLong(0);
        } else {
            fieldresponseParseFinishedTime = 0L;
        }

        final String propertyNameRequiredImagesLoadedTime = "requiredImagesLoadedTime";

        long fieldrequiredImagesLoadedTime;

        if (rootNode.hasNonNull(propertyNameRequiredImagesLoadedTime)) {
            final JsonNode node = rootNode.get(propertyNameRequiredImagesLoadedTime);

            fieldrequiredImagesLoadedTime = node.asLong(0);
        } else {
            fieldrequiredImagesLoadedTime = 0L;
        }

        final String propertyNameAllImagesLoadedTime = "allImagesLoadedTime";

        long fieldallImagesLoadedTime;

        if (rootNode.hasNonNull(propertyNameAllImagesLoadedTime)) {
            final JsonNode node = rootNode.get(propertyNameAllImagesLoadedTime);

            fieldallImagesLoadedTime = node.asLong(0);
        } else {
            fieldallImagesLoadedTime = 0L;
        }

        final String propertyNameConnection = "connection";

        NetworkConnectionType fieldconnection;

        if (rootNode.hasNonNull(propertyNameConnection)) {
            final JsonNode node = rootNode.get(propertyNameConnection);

            // Converted by NetworkConnectionType.valueOf from textValue(); absence leaves the
            // connection null.
            fieldconnection = NetworkConnectionType.valueOf(node.textValue());
        } else {
            fieldconnection = null;
        }

        final String propertyNameState = "state";

        MordaRequestState fieldstate;

        if (rootNode.hasNonNull(propertyNameState)) {
            final JsonNode node = rootNode.get(propertyNameState);

            // State is converted by MordaRequestState.valueOf from the string and stays null when
            // absent or null.
            fieldstate = MordaRequestState.valueOf(node.textValue());
        } else {
            fieldstate = null;
        }

        final String propertyNameLaunchType = "launchType";

        MordaLaunchType fieldlaunchType;

        if (rootNode.hasNonNull(propertyNameLaunchType)) {
            final JsonNode node = rootNode.get(propertyNameLaunchType);

            // Launch type is converted by MordaLaunchType.valueOf from the string and stays null
            // when absent or null.
            fieldlaunchType = MordaLaunchType.valueOf(node.textValue());
        } else {
            fieldlaunchType = null;
        }

        final String propertyNameCardClassName = "cardClassName";

        String fieldcardClassName;

        if (rootNode.hasNonNull(propertyNameCardClassName)) {
            final JsonNode node = rootNode.get(propertyNameCardClassName);

            // cardClassName is read with textValue() and interned like the sender ids, so a
            // non-string node reaches the cache as null.
            String strValue = node.textValue();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fieldcardClassName = strValue;
        } else {
            fieldcardClassName = null;
        }

        // Primitive long timings are passed straight to the builder; source, timeContext and tags
        // may be null here, unlike in the flat helper.
        return new MordaRequestStatsEvent$Builder()
                  .source(fieldSource)
                  .timeContext(fieldTimeContext)
                  .tags(fieldTags)
                  .sequenceNumber(fieldsequenceNumber)
                  .totalTime(fieldtotalTime)
                  .requestStartedTime(fieldrequestStartedTime)
                  .responseStartedTime(fieldresponseStartedTime)
                  .responseFinishedTime(fieldresponseFinishedTime)
                  .responseParseStartedTime(fieldresponseParseStartedTime)
                  .responseParseFinishedTime(fieldresponseParseFinishedTime)
                  .requiredImagesLoadedTime(fieldrequiredImagesLoadedTime)
                  .allImagesLoadedTime(fieldallImagesLoadedTime)
                  .connection(fieldconnection)
                  .state(fieldstate)
                  .launchType(fieldlaunchType)
                  .cardClassName(fieldcardClassName)
                  .build();
    }
}
