/*
 * Turns one nested JSON object into an ApplicationUpdateSuggestClickEvent. It walks the source,
 * timeContext and tags sub-objects and reads sequenceNumber, showTime and accepted from the top
 * level. Two maps owned by the caller are shared across calls. internTable maps each string to the
 * first equal string seen, and objTable maps each value object to the first equal one stored, so
 * ids and versions repeated across many events point at one instance. Each part is built bottom-up
 * from its leaf fields, made canonical through the tables, and handed to its parent, and the
 * finished parts go to the event builder.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestClickEvent;
import ru.yandex.se.log.ApplicationUpdateSuggestClickEvent$Builder;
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
 * Holds only the static parse entry point and keeps no state of its own; all sharing lives in the
 * two maps the caller passes in.
 */
public final class ApplicationUpdateSuggestClickEventJsonParserHelper {

    /**
     * Both maps are read and written, and this code never removes entries, so they grow by one
     * entry per distinct string or value object first seen. The caller must pass the same maps on
     * every call for instances to be shared between events.
     */
    public static BaseEvent parse(JsonNode jsonNode,
                                  Map<String, String> internTable,
                                  Map<Object, Object> objTable) {
        // Scratch holder reused for every interned string; each use assigns it before it is read.
        String tmp1;
        UiSource source;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
        // leaves source null and skips all of the nested parsing below.
        if (jsonNode.hasNonNull("source")) {
            JsonNode sourceNode = jsonNode.get("source");

            UserId sender;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");

                UniversalUserId uuid;
                if (senderNode.hasNonNull("uuid")) {
                    tmp1 = senderNode.get("uuid").textValue();
                    // Interning: on first sight a string is stored as its own canonical value, and
                    // later equal strings are swapped for that stored instance. For example, a
                    // uuid repeated in 1,000 events keeps one String alive instead of 1,000.
                    if (internTable.containsKey(tmp1)) {
                        tmp1 = internTable.get(tmp1);
                    } else {
                        internTable.put(tmp1, tmp1);
                    }
                    uuid = new UniversalUserId(tmp1);
                } else {
                    uuid = null;
                }

                YandexUserId yuid;
                if (senderNode.hasNonNull("yuid")) {
                    tmp1 = senderNode.get("yuid").textValue();
                    if (internTable.containsKey(tmp1)) {
                        tmp1 = internTable.get(tmp1);
                    } else {
                        internTable.put(tmp1, tmp1);
                    }
                    yuid = new YandexUserId(tmp1);
                } else {
                    yuid = null;
                }

                PlatformId pid;
                if (senderNode.hasNonNull("pid")) {
                    tmp1 = senderNode.get("pid").textValue();
                    if (internTable.containsKey(tmp1)) {
                        tmp1 = internTable.get(tmp1);
                    } else {
                        internTable.put(tmp1, tmp1);
                    }
                    pid = new PlatformId(tmp1);
                } else {
                    pid = null;
                }

                DeviceId did;
                if (senderNode.hasNonNull("did")) {
                    tmp1 = senderNode.get("did").textValue();
                    if (internTable.containsKey(tmp1)) {
                        tmp1 = internTable.get(tmp1);
                    } else {
                        internTable.put(tmp1, tmp1);
                    }
                    did = new DeviceId(tmp1);
                } else {
                    did = null;
                }

                FlashId fuid;
                if (senderNode.hasNonNull("fuid")) {
                    tmp1 = senderNode.get("fuid").textValue();
                    if (internTable.containsKey(tmp1)) {
                        tmp1 = internTable.get(tmp1);
                    } else {
                        internTable.put(tmp1, tmp1);
                    }
                    fuid = new FlashId(tmp1);
                } else {
                    fuid = null;
                }

                PlatformId2 pid2;
                if (senderNode.hasNonNull("pid2")) {
                    tmp1 = senderNode.get("pid2").textValue();
                    if (internTable.containsKey(tmp1)) {
                        tmp1 = internTable.get(tmp1);
                    } else {
                        internTable.put(tmp1, tmp1);
                    }
                    pid2 = new PlatformId2(tmp1);
                } else {
                    pid2 = null;
                }

                // Each missing sender id stays null inside the UserId. An empty sender object
                // gives UserId(null, null, null, null, null, null), which is made canonical like
                // any other.
                UserId tmpSender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Lookup goes by equality of the key objects, so two events with the same six ids
                // get the same UserId instance, and the first instance stored becomes the shared
                // one.
                if (objTable.containsKey(tmpSender)) {
                    tmpSender = (UserId)objTable.get(tmpSender);
                } else {
                    objTable.put(tmpSender, tmpSender);
                }
                // After the if/else the table holds an entry equal to tmpSender, so this get
                // returns the canonical instance, which is the object tmpSender already refers to.
                sender = (UserId)objTable.get(tmpSender);
            } else {
                sender = null;
            }

            Application application;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");

                String name;
                if (applicationNode.hasNonNull("name")) {
                    // The application name is interned but kept as a plain String, with no wrapper
                    // type.
                    tmp1 = applicationNode.get("name").textValue();
                    if (internTable.containsKey(tmp1)) {
                        tmp1 = internTable.get(tmp1);
                    } else {
                        internTable.put(tmp1, tmp1);
                    }
                    name = tmp1;
                } else {
                    name = null;
                }

                Version version;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");

                    int majorVersion;
                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) converts numeric nodes and numeric text and falls back to 0 for
                        // anything it cannot read. For example,
                        // {"majorVersion":3,"minorVersion":"1"} with no revision, build or
                        // versionTag gives Version(3, 1, 0, 0, null).
                        majorVersion = versionNode.get("majorVersion").asInt(0);
                    } else {
                        majorVersion = 0;
                    }

                    int minorVersion;
                    if (versionNode.hasNonNull("minorVersion")) {
                        minorVersion = versionNode.get("minorVersion").asInt(0);
                    } else {
                        minorVersion = 0;
                    }

                    int revision;
                    if (versionNode.hasNonNull("revision")) {
                        revision = versionNode.get("revision").asInt(0);
                    } else {
                        revision = 0;
                    }

                    int build;
                    if (versionNode.hasNonNull("build")) {
                        build = versionNode.get("build").asInt(0);
                    } else {
                        build = 0;
                    }

                    VersionTag versionTag;
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");

                        VersionMeta tagType;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name. Any other text throws
                            // IllegalArgumentException and ends the whole parse, while entries
                            // already added to the two tables stay there.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        } else {
                            tagType = null;
                        }

                        int tagIndex;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        } else {
                            tagIndex = 0;
                        }

                        // The tag is made canonical before the Version is built, so equal versions
                        // share one tag instance and compare as the same Version key.
                        VersionTag tmpVersionTag = new VersionTag(tagType, tagIndex);
                        if (objTable.containsKey(tmpVersionTag)) {
                            tmpVersionTag = (VersionTag)objTable.get(tmpVersionTag);
                        } else {
                            objTable.put(tmpVersionTag, tmpVersionTag);
                        }
                        versionTag = (VersionTag)objTable.get(tmpVersionTag);
                    } else {
                        versionTag = null;
                    }

                    Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objTable.containsKey(tmpVersion)) {
                        tmpVersion = (Version)objTable.get(tmpVersion);
                    } else {
                        objTable.put(tmpVersion, tmpVersion);
                    }
                    version = (Version)objTable.get(tmpVersion);
                } else {
                    version = null;
                }

                ApplicationType type;
                if (applicationNode.hasNonNull("type")) {
                    // Same rule as tagType: the text must exactly match an ApplicationType
                    // constant name.
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                } else {
                    type = null;
                }

                // Built from parts that are already canonical, then made canonical itself; a
                // missing name, version or type is passed as null.
                Application tmpApplication = new Application(name, version, type);
                if (objTable.containsKey(tmpApplication)) {
                    tmpApplication = (Application)objTable.get(tmpApplication);
                } else {
                    objTable.put(tmpApplication, tmpApplication);
                }
                application = (Application)objTable.get(tmpApplication);
            } else {
                application = null;
            }

            // UiSource does not go through objTable, so each event gets its own UiSource even when
            // its sender and application are shared instances.
            UiSource tmpSource = new UiSource(sender, application);
            source = tmpSource;
        } else {
            source = null;
        }

        TimeContext timeContext;
        if (jsonNode.hasNonNull("timeContext")) {
            JsonNode timeContextNode = jsonNode.get("timeContext");

            Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) keeps the full 64-bit value, and text that is not a number becomes 0.
                timestamp = new Timestamp(timestampNode.asLong(0));
            } else {
                timestamp = null;
            }

            TimeZone tz;
            if (timeContextNode.hasNonNull("tz")) {
                tmp1 = timeContextNode.get("tz").textValue();
                if (internTable.containsKey(tmp1)) {
                    tmp1 = internTable.get(tmp1);
                } else {
                    internTable.put(tmp1, tmp1);
                }
                tz = new TimeZone(tmp1);
            } else {
                tz = null;
            }

            // A timeContext object with neither field still yields TimeContext(null, null) and is
            // shared like any other value.
            TimeContext tmpTimeContext = new TimeContext(timestamp, tz);
            if (objTable.containsKey(tmpTimeContext)) {
                tmpTimeContext = (TimeContext)objTable.get(tmpTimeContext);
            } else {
                objTable.put(tmpTimeContext, tmpTimeContext);
            }
            timeContext = (TimeContext)objTable.get(tmpTimeContext);
        } else {
            timeContext = null;
        }

        EventTagType tags;
        if (jsonNode.hasNonNull("tags")) {
            JsonNode tagsNode = jsonNode.get("tags");

            // The tags version goes through the same steps and the same objTable as the
            // application version above, so an equal version in both places resolves to one
            // instance.
            Version version;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");

                int majorVersion;
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }

                int minorVersion;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }

                int revision;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                } else {
                    revision = 0;
                }

                int build;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                } else {
                    build = 0;
                }

                VersionTag versionTag;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");

                    VersionMeta tagType;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    } else {
                        tagType = null;
                    }

                    int tagIndex;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    } else {
                        tagIndex = 0;
                    }

                    VersionTag tmpVersionTag = new VersionTag(tagType, tagIndex);
                    if (objTable.containsKey(tmpVersionTag)) {
                        tmpVersionTag = (VersionTag)objTable.get(tmpVersionTag);
                    } else {
                        objTable.put(tmpVersionTag, tmpVersionTag);
                    }
                    versionTag = (VersionTag)objTable.get(tmpVersionTag);
                } else {
                    versionTag = null;
                }

                Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objTable.containsKey(tmpVersion)) {
                    tmpVersion = (Version)objTable.get(tmpVersion);
                } else {
                    objTable.put(tmpVersion, tmpVersion);
                }
                version = (Version)objTable.get(tmpVersion);
            } else {
                version = null;
            }

            boolean deprecated;
            if (tagsNode.hasNonNull("deprecated")) {
                // JSON true or the text "true" gives true; values that cannot be read as a boolean
                // give false, the same as a missing field.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }

            EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, returns 0 for non-numeric nodes. So a priority written
                // as the string "5" becomes EventPriority(0), while the number 5 gives
                // EventPriority(5).
                priority = new EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }

            // The tags object holds the shared Version instance, which lets equal tag sets from
            // different events collapse to one entry.
            EventTagType tmpTags = new EventTagType(version, deprecated, priority);
            if (objTable.containsKey(tmpTags)) {
                tmpTags = (EventTagType)objTable.get(tmpTags);
            } else {
                objTable.put(tmpTags, tmpTags);
            }
            tags = (EventTagType)objTable.get(tmpTags);
        } else {
            tags = null;
        }

        long seqNo;
        if (jsonNode.hasNonNull("sequenceNumber")) {
            // A missing or JSON-null sequence number becomes 0, the same as text that cannot be
            // parsed.
            seqNo = jsonNode.get("sequenceNumber").asLong(0);
        } else {
            seqNo = 0;
        }

        int showTime;
        if (jsonNode.hasNonNull("showTime")) {
            showTime = jsonNode.get("showTime").asInt(0);
        } else {
            showTime = 0;
        }

        boolean accepted;
        if (jsonNode.hasNonNull("accepted")) {
            // A missing accepted field reads as false, so an absent field and an explicit false
            // cannot be told apart afterwards.
            accepted = jsonNode.get("accepted").asBoolean(false);
        } else {
            accepted = false;
        }

        // Every field is set explicitly, so a part missing from the JSON reaches the builder as
        // null, 0 or false.
        return new ApplicationUpdateSuggestClickEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(seqNo)
                .showTime(showTime)
                .accepted(accepted)
                .build();
    }

}
