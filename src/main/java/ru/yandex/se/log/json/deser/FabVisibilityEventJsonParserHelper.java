/*
 * Builds a FabVisibilityEvent from a nested Jackson JsonNode tree by reading the event object's
 * source, timeContext, tags, sequenceNumber, scope and visible members. Each kept text value
 * passes through stringPool, and the composite values (UserId, VersionTag, Version, Application,
 * TimeContext, EventTagType) pass through objectPool. Parses that share the two maps therefore
 * reuse one instance per equal value instead of holding duplicates. Inner values are pooled before
 * the outer value that holds them is built, so outer pool keys already contain canonical parts. An
 * absent or JSON-null member leaves its field null, 0 or false.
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
import ru.yandex.se.log.FabVisibilityEvent$Builder;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * Holds no state of its own: all shared state is in the two pools the caller passes to parse.
 */
public final class FabVisibilityEventJsonParserHelper {

    /**
     * The caller owns both pools and may reuse them across calls, since entries are only added
     * here, never removed. The pools must accept puts. stringPool maps each String to itself, so a
     * lookup returns the first equal String seen. Returns whatever the event builder produces,
     * typed as BaseEvent.
     */
    public static BaseEvent parse(
            final JsonNode eventNode,
            final Map<String, String> stringPool,
            final Map<Object, Object> objectPool)
    {
        // Stays null when "source" is missing or JSON null; otherwise an ApplicationSource is
        // always built, even if its sender and application both end up null.
        ApplicationSource source = null;

        if (eventNode.hasNonNull("source")) {
            JsonNode sourceNode = eventNode.get("source");
            UserId sender = null;

            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;

                // Interning: on a pool hit the stored String replaces the parsed one, and on a
                // miss the parsed String becomes its own canonical copy. For example, with an
                // empty pool the first uuid "abc" is stored as "abc"->"abc", and a later event
                // carrying "abc" gets that same instance back. textValue yields null for a
                // non-text node such as a number.
                if (senderNode.hasNonNull("uuid")) {
                    String tmpUuid = senderNode.get("uuid").textValue();
                    if (stringPool.containsKey(tmpUuid)) {
                        tmpUuid = stringPool.get(tmpUuid);
                    } else {
                        stringPool.put(tmpUuid, tmpUuid);
                    }
                    uuid = new UniversalUserId(tmpUuid);
                }

                YandexUserId yandexUserId = null;
                // The yuid, pid, did, fuid and pid2 blocks repeat the uuid pattern; each id is
                // optional and stays null independently of the others.
                if (senderNode.hasNonNull("yuid")) {
                    String yuid = senderNode.get("yuid").textValue();
                    if (stringPool.containsKey(yuid)) {
                        yuid = stringPool.get(yuid);
                    } else {
                        stringPool.put(yuid, yuid);
                    }
                    yandexUserId = new YandexUserId(yuid);
                }

                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String tmpPid = senderNode.get("pid").textValue();
                    if (stringPool.containsKey(tmpPid)) {
                        tmpPid = stringPool.get(tmpPid);
                    } else {
                        stringPool.put(tmpPid, tmpPid);
                    }
                    pid = new PlatformId(tmpPid);
                }

                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String tmpDid = senderNode.get("did").textValue();
                    if (stringPool.containsKey(tmpDid)) {
                        tmpDid = stringPool.get(tmpDid);
                    } else {
                        stringPool.put(tmpDid, tmpDid);
                    }
                    did = new DeviceId(tmpDid);
                }

                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String tmpFuid = senderNode.get("fuid").textValue();
                    if (stringPool.containsKey(tmpFuid)) {
                        tmpFuid = stringPool.get(tmpFuid);
                    } else {
                        stringPool.put(tmpFuid, tmpFuid);
                    }
                    fuid = new FlashId(tmpFuid);
                }

                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String tmpUuid2 = senderNode.get("pid2").textValue();
                    if (stringPool.containsKey(tmpUuid2)) {
                        tmpUuid2 = stringPool.get(tmpUuid2);
                    } else {
                        stringPool.put(tmpUuid2, tmpUuid2);
                    }
                    pid2 = new PlatformId2(tmpUuid2);
                }


                // A UserId is created whenever "sender" is present, even if all six ids are null,
                // so an empty sender object still gives a non-null, pooled sender.
                UserId tmpSender = new UserId(uuid, yandexUserId, pid, did, fuid, pid2);
                // Map lookup is by equality: if an equal UserId is already pooled, that earlier
                // instance replaces the one just built.
                if (objectPool.containsKey(tmpSender)) {
                    tmpSender = (UserId) objectPool.get(tmpSender);
                } else {
                    objectPool.put(tmpSender, tmpSender);
                }
                // After either branch the pool holds an entry equal to tmpSender, so this get
                // returns the canonical instance, which may be an object built by an earlier
                // parse.
                sender = (UserId) objectPool.get(tmpSender);
            }

            Application application = null;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
                String name = null;

                if (applicationNode.hasNonNull("name")) {
                    name = applicationNode.get("name").textValue();
                    if (stringPool.containsKey(name)) {
                        name = stringPool.get(name);
                    } else {
                        stringPool.put(name, name);
                    }
                }

                Version version = null;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");

                    // Each version part defaults to 0 when absent. asInt(0) also converts numeric
                    // text, so "12" gives 12, and text that is not a number gives 0.
                    int majorVersion = 0;
                    if (versionNode.hasNonNull("majorVersion")) {
                        majorVersion = versionNode.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (versionNode.hasNonNull("minorVersion")) {
                        minorVersion = versionNode.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (versionNode.hasNonNull("revision")) {
                        revision = versionNode.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (versionNode.hasNonNull("build")) {
                        build = versionNode.get("build").asInt(0);
                    }

                    // versionTag stays null when "versionTag" is absent, so {"majorVersion":1}
                    // yields a Version with a null tag.
                    VersionTag versionTag = null;
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // The tag type name goes to valueOf exactly as written in the JSON,
                            // with no trimming or case change.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }

                        // The tag is pooled before its Version is built, so equal versions hold
                        // the same VersionTag instance and their pool keys compare equal.
                        VersionTag tmpVersionTag = new VersionTag(tagType, tagIndex);
                        if (objectPool.containsKey(tmpVersionTag)) {
                            tmpVersionTag = (VersionTag) objectPool.get(tmpVersionTag);
                        } else {
                            objectPool.put(tmpVersionTag, tmpVersionTag);
                        }
                        versionTag = (VersionTag) objectPool.get(tmpVersionTag);
                    }

                    Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectPool.containsKey(tmpVersion)) {
                        tmpVersion = (Version) objectPool.get(tmpVersion);
                    } else {
                        objectPool.put(tmpVersion, tmpVersion);
                    }
                    version = (Version) objectPool.get(tmpVersion);
                }

                ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }

                // The Application is built from the canonical name String and the canonical
                // Version, so equal applications from different events resolve to one pooled
                // instance.
                Application tmpApplication = new Application(name, version, type);
                if (objectPool.containsKey(tmpApplication)) {
                    tmpApplication = (Application) objectPool.get(tmpApplication);
                } else {
                    objectPool.put(tmpApplication, tmpApplication);
                }
                application = (Application) objectPool.get(tmpApplication);
            }

            // ApplicationSource is not put in objectPool, unlike the other composites, so each
            // event gets its own instance even when its sender and application are shared.
            ApplicationSource tmpSource = new ApplicationSource(sender, application);
            source = tmpSource;
        }

        TimeContext timeContext = null;
        if (eventNode.hasNonNull("timeContext")) {
            JsonNode timeContextNode = eventNode.get("timeContext");
            Timestamp ts = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode tsNode = timeContextNode.get("timestamp");
                // asLong(0) accepts a JSON number or numeric text. Text that is not a number gives
                // Timestamp(0) rather than a null timestamp.
                ts = new Timestamp(tsNode.asLong(0));
            }
            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tzStr = timeContextNode.get("tz").textValue();
                if (stringPool.containsKey(tzStr)) {
                    tzStr = stringPool.get(tzStr);
                } else {
                    stringPool.put(tzStr, tzStr);
                }
                tz = new TimeZone(tzStr);
            }
            // A TimeContext is built whenever "timeContext" exists, even when ts and tz are both
            // null, and is pooled by equality like the other composites.
            TimeContext tmpTimeContext = new TimeContext(ts, tz);
            if (objectPool.containsKey(tmpTimeContext)) {
                tmpTimeContext = (TimeContext) objectPool.get(tmpTimeContext);
            } else {
                objectPool.put(tmpTimeContext, tmpTimeContext);
            }
            timeContext = (TimeContext) objectPool.get(tmpTimeContext);
        }

        EventTagType tags = null;
        if (eventNode.hasNonNull("tags")) {
            JsonNode tagsNode = eventNode.get("tags");
            // The tags version is parsed the same way as the application version and uses the same
            // objectPool, so a tags version equal to the application version resolves to the same
            // Version instance.
            Version v = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");

                int majorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                }
                int build = 0;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                }

                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }

                    VersionTag tmpVersionTag = new VersionTag(tagType, tagIndex);
                    if (objectPool.containsKey(tmpVersionTag)) {
                        tmpVersionTag = (VersionTag) objectPool.get(tmpVersionTag);
                    } else {
                        objectPool.put(tmpVersionTag, tmpVersionTag);
                    }
                    versionTag = (VersionTag) objectPool.get(tmpVersionTag);
                }

                Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectPool.containsKey(tmpVersion)) {
                    tmpVersion = (Version) objectPool.get(tmpVersion);
                } else {
                    objectPool.put(tmpVersion, tmpVersion);
                }
                v = (Version) objectPool.get(tmpVersion);
            }

            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) reads JSON true and the text "true" as true; a missing member
                // leaves false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }

            EventPriority ep = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // Unlike the asInt calls above, intValue does not parse text. A priority given as
                // the string "5" yields EventPriority(0), while the JSON number 5 yields
                // EventPriority(5). An absent priority leaves ep null.
                ep = new EventPriority(priorityNode.intValue());
            }

            // An EventTagType is built whenever "tags" exists, so an empty tags object gives a
            // pooled EventTagType(null, false, null).
            EventTagType tmpTags = new EventTagType(v, deprecated, ep);
            if (objectPool.containsKey(tmpTags)) {
                tmpTags = (EventTagType) objectPool.get(tmpTags);
            } else {
                objectPool.put(tmpTags, tmpTags);
            }
            tags = (EventTagType) objectPool.get(tmpTags);
        }

        long sequenceNumber = 0;
        if (eventNode.hasNonNull("sequenceNumber")) {
            sequenceNumber = eventNode.get("sequenceNumber").asLong(0);
        }

        ScopeType scope = null;
        if (eventNode.hasNonNull("scope")) {
            // The scope text goes to valueOf exactly as written; an absent scope leaves null.
            scope = ScopeType.valueOf(eventNode.get("scope").textValue());
        }

        boolean visible = false;
        if (eventNode.hasNonNull("visible")) {
            visible = eventNode.get("visible").asBoolean(false);
        }

        // The builder receives all six values as parsed, including nulls and zero defaults for
        // absent members.
        return new FabVisibilityEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .visible(visible)
                .build()
                ;
    }
}
