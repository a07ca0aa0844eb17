/*
 * Converts one nested JSON object into a suggest event by reading each known field, applying
 * defaults for absent ones and handing the results to SuggestEvent$Builder. Control runs top-down:
 * first the source block (sender identifiers, then the application with its name, version and
 * type), then the time context, then tags, then the scalar and enum fields, and finally the
 * builder. Two caller-owned maps are updated on every call: parsedStrings maps each string to the
 * first equal instance seen, and internedObjects does the same for value objects by equality. A
 * caller that keeps both maps across many events therefore gets equal strings and sub-objects
 * shared between those events. Each composite is interned only after its inner parts, so it is
 * always built from canonical parts.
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
import ru.yandex.se.log.SuggestActionType;
import ru.yandex.se.log.SuggestEvent$Builder;
import ru.yandex.se.log.SuggestSourceType;
import ru.yandex.se.log.SuggestType;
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
 * Holds only the static parse method and keeps no state of its own; any reuse between calls lives
 * in the two maps passed in.
 */
public final class SuggestEventJsonParserHelper {
    /**
     * Returns the built event, with each absent or JSON-null field left null (objects, enums,
     * strings), 0 (numbers) or false (deprecated). An exception from an unknown enum name
     * propagates out, so one bad enum value aborts the whole event rather than nulling just that
     * field. Both maps gain an entry for every string or composite not seen before.
     */
    public static BaseEvent parse(
        JsonNode node,
        Map<String, String> parsedStrings,
        Map<Object, Object> internedObjects
    ) {
        UiSource source = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
        // leaves source null; a present source lacking sender or application gets null in that
        // slot of the UiSource.
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");

            UserId senderNode = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode sndr = sourceNode.get("sender");


                UniversalUserId senderNodeUuid = null;
                if (sndr.hasNonNull("uuid")) {
                    // textValue yields the string only for a JSON text node, so a number or
                    // boolean given here comes back as null instead of as its text.
                    String senderNodeUuid_value = sndr.get("uuid").textValue();
                    // String interning: the first time a string appears it is stored as its own
                    // key, and later equal strings are swapped for that stored instance. Example:
                    // two events each carrying uuid "abc" as separate String objects both end up
                    // referencing the first one stored. The other identifier blocks repeat this
                    // pattern.
                    if (parsedStrings.containsKey(senderNodeUuid_value)) {
                        senderNodeUuid_value = parsedStrings.get(senderNodeUuid_value);
                    } else {
                        parsedStrings.put(senderNodeUuid_value, senderNodeUuid_value);
                    }
                    senderNodeUuid = new UniversalUserId(senderNodeUuid_value);
                }
                YandexUserId senderNodeYuid = null;
                if (sndr.hasNonNull("yuid")) {
                    String senderNodeYuid_value = sndr.get("yuid").textValue();
                    if (parsedStrings.containsKey(senderNodeYuid_value)) {
                        senderNodeYuid_value = parsedStrings.get(senderNodeYuid_value);
                    } else {
                        parsedStrings.put(senderNodeYuid_value, senderNodeYuid_value);
                    }
                    senderNodeYuid = new YandexUserId(senderNodeYuid_value);
                }
                PlatformId senderNodePid = null;
                if (sndr.hasNonNull("pid")) {
                    String senderNodePid_value = sndr.get("pid").textValue();
                    if (parsedStrings.containsKey(senderNodePid_value)) {
                        senderNodePid_value = parsedStrings.get(senderNodePid_value);
                    } else {
                        parsedStrings.put(senderNodePid_value, senderNodePid_value);
                    }
                    senderNodePid = new PlatformId(senderNodePid_value);
                }
                DeviceId senderNodeDid = null;
                if (sndr.hasNonNull("did")) {
                    String senderNodeDid_value = sndr.get("did").textValue();
                    if (parsedStrings.containsKey(senderNodeDid_value)) {
                        senderNodeDid_value = parsedStrings.get(senderNodeDid_value);
                    } else {
                        parsedStrings.put(senderNodeDid_value, senderNodeDid_value);
                    }
                    senderNodeDid = new DeviceId(senderNodeDid_value);
                }
                FlashId senderNodeFuid = null;
                if (sndr.hasNonNull("fuid")) {
                    String senderNodeFuid_value = sndr.get("fuid").textValue();
                    if (parsedStrings.containsKey(senderNodeFuid_value)) {
                        senderNodeFuid_value = parsedStrings.get(senderNodeFuid_value);
                    } else {
                        parsedStrings.put(senderNodeFuid_value, senderNodeFuid_value);
                    }
                    senderNodeFuid = new FlashId(senderNodeFuid_value);
                }
                PlatformId2 senderNodePid2 = null;
                if (sndr.hasNonNull("pid2")) {
                    String senderNodePid2_value = sndr.get("pid2").textValue();
                    if (parsedStrings.containsKey(senderNodePid2_value)) {
                        senderNodePid2_value = parsedStrings.get(senderNodePid2_value);
                    } else {
                        parsedStrings.put(senderNodePid2_value, senderNodePid2_value);
                    }
                    senderNodePid2 = new PlatformId2(senderNodePid2_value);
                }
                // All six identifiers may be null; an empty sender object still yields a UserId
                // with every component null, which interns like any other value.
                senderNode = new UserId(senderNodeUuid, senderNodeYuid, senderNodePid, senderNodeDid, senderNodeFuid, senderNodePid2);
                // Object interning relies on the equals and hashCode of UserId: a freshly built
                // value is replaced by an equal one seen earlier, and the get that follows returns
                // the canonical instance whichever branch ran.
                if (internedObjects.containsKey(senderNode)) {
                    senderNode = (UserId) internedObjects.get(senderNode);
                } else {
                    internedObjects.put(senderNode, senderNode);
                }
                senderNode = (UserId) internedObjects.get(senderNode);
            }

            Application applicationNode = null;
            if (sourceNode.hasNonNull("application")) {
                JsonNode appl = sourceNode.get("application");
                String applicationNodeName = null;
                if (appl.hasNonNull("name")) {
                    String applicationNodeName_value = appl.get("name").textValue();
                    if (parsedStrings.containsKey(applicationNodeName_value)) {
                        applicationNodeName_value = parsedStrings.get(applicationNodeName_value);
                    } else {
                        parsedStrings.put(applicationNodeName_value, applicationNodeName_value);
                    }
                    applicationNodeName = applicationNodeName_value;
                }
                Version applicationNodeVersion = null;
                if (appl.hasNonNull("version")) {
                    JsonNode vrsn = appl.get("version");
                    int applicationNodeVersionMajorVersion = 0;
                    if (vrsn.hasNonNull("majorVersion")) {
                        // asInt(0) converts numbers and numeric text ("3" gives 3, 3.7 gives 3)
                        // and falls back to 0 for anything else, so a malformed part reads the
                        // same as an absent one.
                        applicationNodeVersionMajorVersion = vrsn.get("majorVersion").asInt(0);
                    }
                    int applicationNodeVersionMinorVersion = 0;
                    if (vrsn.hasNonNull("minorVersion")) {
                        applicationNodeVersionMinorVersion = vrsn.get("minorVersion").asInt(0);
                    }
                    int applicationNodeVersionRevision = 0;
                    if (vrsn.hasNonNull("revision")) {
                        applicationNodeVersionRevision = vrsn.get("revision").asInt(0);
                    }
                    int applicationNodeVersionBuild = 0;
                    if (vrsn.hasNonNull("build")) {
                        applicationNodeVersionBuild = vrsn.get("build").asInt(0);
                    }
                    // versionTag stays null when absent, but once present a VersionTag is always
                    // built, even with both tagType and tagIndex missing, giving (null, 0).
                    VersionTag applicationNodeVersionVersionTag = null;
                    if (vrsn.hasNonNull("versionTag")) {
                        JsonNode tgtp = vrsn.get("versionTag");

                        VersionMeta applicationNodeVersionVersionTagTagType = null;
                        if (tgtp.hasNonNull("tagType")) {
                            // Enum.valueOf needs the exact constant name: an unknown name throws
                            // IllegalArgumentException, and a non-text node gives a null name,
                            // which throws NullPointerException; either one ends the parse.
                            VersionMeta applicationNodeVersionVersionTagTagType_value = VersionMeta.valueOf(tgtp.get("tagType").textValue());
                            applicationNodeVersionVersionTagTagType = applicationNodeVersionVersionTagTagType_value;
                        }
                        int applicationNodeVersionVersionTagTagIndex = 0;
                        if (tgtp.hasNonNull("tagIndex")) {
                            applicationNodeVersionVersionTagTagIndex = tgtp.get("tagIndex").asInt(0);
                        }
                        // Interned before the enclosing Version is built, so equal versions coming
                        // from different events hold the same VersionTag instance.
                        applicationNodeVersionVersionTag = new VersionTag(applicationNodeVersionVersionTagTagType, applicationNodeVersionVersionTagTagIndex);
                        if (internedObjects.containsKey(applicationNodeVersionVersionTag)) {
                            applicationNodeVersionVersionTag = (VersionTag) internedObjects.get(applicationNodeVersionVersionTag);
                        } else {
                            internedObjects.put(applicationNodeVersionVersionTag, applicationNodeVersionVersionTag);
                        }
                        applicationNodeVersionVersionTag = (VersionTag) internedObjects.get(applicationNodeVersionVersionTag);
                    }
                    applicationNodeVersion = new Version(applicationNodeVersionMajorVersion, applicationNodeVersionMinorVersion, applicationNodeVersionRevision, applicationNodeVersionBuild, applicationNodeVersionVersionTag);
                    if (internedObjects.containsKey(applicationNodeVersion)) {
                        applicationNodeVersion = (Version) internedObjects.get(applicationNodeVersion);
                    } else {
                        internedObjects.put(applicationNodeVersion, applicationNodeVersion);
                    }
                    applicationNodeVersion = (Version) internedObjects.get(applicationNodeVersion);
                }
                ApplicationType applicationNodeType = null;
                if (appl.hasNonNull("type")) {
                    ApplicationType applicationNodeType_value = ApplicationType.valueOf(appl.get("type").textValue());
                    applicationNodeType = applicationNodeType_value;
                }
                applicationNode = new Application(applicationNodeName, applicationNodeVersion, applicationNodeType);
                if (internedObjects.containsKey(applicationNode)) {
                    applicationNode = (Application) internedObjects.get(applicationNode);
                } else {
                    internedObjects.put(applicationNode, applicationNode);
                }
                applicationNode = (Application) internedObjects.get(applicationNode);
            }
            // UiSource itself is not interned; every event gets a new one wrapping the shared
            // sender and application.
            source = new UiSource(senderNode, applicationNode);
        }

        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timn = node.get("timeContext");
            Timestamp timeContextTimestamp = null;
            if (timn.hasNonNull("timestamp")) {
                JsonNode timeContextTimestamp_node = timn.get("timestamp");
                // asLong(0L) reads a number or numeric text; a missing timestamp key leaves the
                // Timestamp null, while a non-numeric value gives a Timestamp of 0.
                timeContextTimestamp = new Timestamp(timeContextTimestamp_node.asLong(0L));
            }
            TimeZone timeContextTz = null;
            if (timn.hasNonNull("tz")) {
                String timeContextTz_value = timn.get("tz").textValue();
                if (parsedStrings.containsKey(timeContextTz_value)) {
                    timeContextTz_value = parsedStrings.get(timeContextTz_value);
                } else {
                    parsedStrings.put(timeContextTz_value, timeContextTz_value);
                }
                timeContextTz = new TimeZone(timeContextTz_value);
            }
            // Interned by timestamp and zone together, so only events agreeing on both share one
            // TimeContext.
            timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
            if (internedObjects.containsKey(timeContext)) {
                timeContext = (TimeContext) internedObjects.get(timeContext);
            } else {
                internedObjects.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) internedObjects.get(timeContext);
        }

        // Repeats the application version logic for the tags' own version, then reads deprecated
        // and priority.
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode tgs = node.get("tags");
            Version tagsVersion = null;
            if (tgs.hasNonNull("version")) {
                JsonNode vrsn = tgs.get("version");
                int tagsVersionMajorVersion = 0;
                if (vrsn.hasNonNull("majorVersion")) {
                    tagsVersionMajorVersion = vrsn.get("majorVersion").asInt(0);
                }
                int tagsVersionMinorVersion = 0;
                if (vrsn.hasNonNull("minorVersion")) {
                    tagsVersionMinorVersion = vrsn.get("minorVersion").asInt(0);
                }
                int tagsVersionRevision = 0;
                if (vrsn.hasNonNull("revision")) {
                    tagsVersionRevision = vrsn.get("revision").asInt(0);
                }
                int tagsVersionBuild = 0;
                if (vrsn.hasNonNull("build")) {
                    tagsVersionBuild = vrsn.get("build").asInt(0);
                }
                VersionTag tagsVersionVersionTag = null;
                if (vrsn.hasNonNull("versionTag")) {
                    JsonNode tgtp = vrsn.get("versionTag");

                    VersionMeta tagsVersionVersionTagTagType = null;
                    if (tgtp.hasNonNull("tagType")) {
                        VersionMeta tagsVersionVersionTagTagType_value = VersionMeta.valueOf(tgtp.get("tagType").textValue());
                        tagsVersionVersionTagTagType = tagsVersionVersionTagTagType_value;
                    }
                    int tagsVersionVersionTagTagIndex = 0;
                    if (tgtp.hasNonNull("tagIndex")) {
                        tagsVersionVersionTagTagIndex = tgtp.get("tagIndex").asInt(0);
                    }
                    tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
                    if (internedObjects.containsKey(tagsVersionVersionTag)) {
                        tagsVersionVersionTag = (VersionTag) internedObjects.get(tagsVersionVersionTag);
                    } else {
                        internedObjects.put(tagsVersionVersionTag, tagsVersionVersionTag);
                    }
                    tagsVersionVersionTag = (VersionTag) internedObjects.get(tagsVersionVersionTag);
                }
                tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
                if (internedObjects.containsKey(tagsVersion)) {
                    tagsVersion = (Version) internedObjects.get(tagsVersion);
                } else {
                    internedObjects.put(tagsVersion, tagsVersion);
                }
                tagsVersion = (Version) internedObjects.get(tagsVersion);
            }
            boolean tagsDeprecated = false;
            if (tgs.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for JSON true, a non-zero number or the text "true";
                // anything else stays false.
                tagsDeprecated = tgs.get("deprecated").asBoolean(false);
            }
            EventPriority tagsPriority = null;
            if (tgs.hasNonNull("priority")) {
                JsonNode prrt = tgs.get("priority");
                // intValue does not parse text: a numeric node gives its int value, but a priority
                // written as a string such as "5" yields 0.
                tagsPriority = new EventPriority(prrt.intValue());
            }
            tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            if (internedObjects.containsKey(tags)) {
                tags = (EventTagType) internedObjects.get(tags);
            } else {
                internedObjects.put(tags, tags);
            }
            tags = (EventTagType) internedObjects.get(tags);
        }
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            JsonNode sqnm = node.get("sequenceNumber");
            // sequenceNumber is a primitive, so absence and a non-numeric value both give 0.
            sequenceNumber = sqnm.asLong(0L);
        }
        SuggestType suggestType = null;
        if (node.hasNonNull("suggestType")) {
            // The three enum fields follow the same valueOf rule as tagType and the application
            // type: exact names only, otherwise the parse throws.
            SuggestType suggestType_value = SuggestType.valueOf(node.get("suggestType").textValue());
            suggestType = suggestType_value;
        }
        SuggestActionType suggestActionType = null;
        if (node.hasNonNull("suggestActionType")) {
            SuggestActionType suggestActionType_value = SuggestActionType.valueOf(node.get("suggestActionType").textValue());
            suggestActionType = suggestActionType_value;
        }
        SuggestSourceType suggestSourceType = null;
        if (node.hasNonNull("suggestSourceType")) {
            SuggestSourceType suggestSourceType_value = SuggestSourceType.valueOf(node.get("suggestSourceType").textValue());
            suggestSourceType = suggestSourceType_value;
        }
        // query goes through the same string interning as the identifiers but is kept as a plain
        // String.
        String query = null;
        if (node.hasNonNull("query")) {
            String query_value = node.get("query").textValue();
            if (parsedStrings.containsKey(query_value)) {
                query_value = parsedStrings.get(query_value);
            } else {
                parsedStrings.put(query_value, query_value);
            }
            query = query_value;
        }

        // Every value is passed to the builder, nulls and defaults included, and the built event
        // is returned as a BaseEvent.
        return new SuggestEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .suggestType(suggestType)
            .suggestActionType(suggestActionType)
            .suggestSourceType(suggestSourceType)
            .query(query)
            .build();
    }
}
