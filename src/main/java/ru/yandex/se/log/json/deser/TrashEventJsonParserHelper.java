/*
 * Builds a TrashEvent from one nested JSON object. It reads the optional source, timeContext and
 * tags sub-objects, then the top-level sequenceNumber, trashAction and trashParams fields, and
 * hands each result to the event builder. The two caller-owned maps are caches that persist across
 * calls and that this method both reads and adds to: strings maps each text value to the first
 * equal String seen, and objects does the same for value objects. Equal values decoded from many
 * events therefore end up as one shared instance. A field that is absent or JSON null leaves its
 * part null, or 0 or false for primitives.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.TrashEvent;
import ru.yandex.se.log.TrashEvent$Builder;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; all caching goes through the maps passed to parse.
 */
public final class TrashEventJsonParserHelper {
    /**
     * If node is not a JSON object, Jackson's get returns null for every name, so each hasNonNull
     * check fails and the result is an event with null parts and sequenceNumber 0.
     */
    public static BaseEvent parse(JsonNode node, Map<String,String> strings, Map<Object,Object> objects) {
        ApplicationSource sourceCanonical = null;

        // An ApplicationSource is built whenever the source key is present, even if sender and
        // application are both missing. In that case it holds two nulls.
        if (node.hasNonNull("source")) {
            JsonNode source = node.get("source");

            UserId sourceSenderCanonical = null;

            if (source.hasNonNull("sender")) {
                JsonNode sourceSender = source.get("sender");

                UniversalUserId universalUserId = null;

                // hasNonNull skips both a missing key and an explicit JSON null, and textValue
                // reads only string nodes. The lookup-or-insert below stores the first instance of
                // each distinct text as both key and value, so a later equal uuid is swapped for
                // that stored String. For example, two events with uuid "a1" end up holding the
                // same String object.
                if (sourceSender.hasNonNull("uuid")) {
                    String uuidTmp = sourceSender.get("uuid").textValue();
                    if (strings.containsKey(uuidTmp)) {
                        uuidTmp = strings.get(uuidTmp);
                    } else {
                        strings.put(uuidTmp, uuidTmp);
                    }

                    universalUserId = new UniversalUserId(uuidTmp);
                }

                YandexUserId yandexUserId = null;

                // Applies the same read-and-intern step to the yuid field.
                if (sourceSender.hasNonNull("yuid")) {
                    String uuidTmp = sourceSender.get("yuid").textValue();
                    if (strings.containsKey(uuidTmp)) {
                        uuidTmp = strings.get(uuidTmp);
                    } else {
                        strings.put(uuidTmp, uuidTmp);
                    }

                    yandexUserId = new YandexUserId(uuidTmp);
                }

                PlatformId platformId = null;

                // The pid, did, fuid and pid2 reads below repeat this pattern, and each absent
                // field leaves its id null.
                if (sourceSender.hasNonNull("pid")) {
                    String pidTmp = sourceSender.get("pid").textValue();
                    if (strings.containsKey(pidTmp)) {
                        pidTmp = strings.get(pidTmp);
                    } else {
                        strings.put(pidTmp, pidTmp);
                    }

                    platformId = new PlatformId(pidTmp);
                }

                DeviceId deviceId = null;

                if (sourceSender.hasNonNull("did")) {
                    String didTmp = sourceSender.get("did").textValue();
                    if (strings.containsKey(didTmp)) {
                        didTmp = strings.get(didTmp);
                    } else {
                        strings.put(didTmp, didTmp);
                    }

                    deviceId = new DeviceId(didTmp);
                }

                FlashId flashId = null;

                if (sourceSender.hasNonNull("fuid")) {
                    String fuidTmp = sourceSender.get("fuid").textValue();
                    if (strings.containsKey(fuidTmp)) {
                        fuidTmp = strings.get(fuidTmp);
                    } else {
                        strings.put(fuidTmp, fuidTmp);
                    }

                    flashId = new FlashId(fuidTmp);
                }

                PlatformId2 platformId2 = null;

                if (sourceSender.hasNonNull("pid2")) {
                    String pid2Tmp = sourceSender.get("pid2").textValue();
                    if (strings.containsKey(pid2Tmp)) {
                        pid2Tmp = strings.get(pid2Tmp);
                    } else {
                        strings.put(pid2Tmp, pid2Tmp);
                    }

                    platformId2 = new PlatformId2(pid2Tmp);
                }


                // The UserId is built whenever sender is present, including the case where all six
                // ids are missing and every argument is null.
                UserId sourceSenderTmp = new UserId(universalUserId == null ? null : universalUserId,
                                           yandexUserId == null ? null : yandexUserId,
                                           platformId == null ? null : platformId,
                                           deviceId == null ? null : deviceId,
                                           flashId == null ? null : flashId,
                                           platformId2 == null ? null : platformId2);

                // Lookup uses UserId equality as a map key. The first instance built for a given
                // set of ids stays in objects, and later equal senders are replaced by it.
                if (objects.containsKey(sourceSenderTmp)) {
                    sourceSenderTmp = (UserId) objects.get(sourceSenderTmp);
                } else {
                    objects.put(sourceSenderTmp, sourceSenderTmp);
                }

                // After the branch above, the entry under this key is the shared instance, so this
                // read returns that canonical UserId.
                sourceSenderCanonical = (UserId) objects.get(sourceSenderTmp);
            }

            Application sourceApplicationCanonical = null;

            if (source.hasNonNull("application")) {
                JsonNode sourceApplication = source.get("application");

                String nameTmp = null;
                // The name stays null when absent, and otherwise is interned through strings like
                // the ids.
                if (sourceApplication.hasNonNull("name")) {
                    nameTmp = sourceApplication.get("name").textValue();
                    if (strings.containsKey(nameTmp)) {
                        nameTmp = strings.get(nameTmp);
                    } else {
                        strings.put(nameTmp, nameTmp);
                    }

                }

                Version versionCanonical = null;

                if (sourceApplication.hasNonNull("version")) {
                    JsonNode version = sourceApplication.get("version");
                    // asInt(0) converts numeric nodes and numeric text and falls back to 0
                    // otherwise. So "majorVersion":"3" gives 3, "majorVersion":"x" gives 0, and
                    // 2.9 is truncated to 2.
                    int major = 0;
                    if (version.hasNonNull("majorVersion")) {
                        major = version.get("majorVersion").asInt(0);
                    }
                    int minor = 0;
                    if (version.hasNonNull("minorVersion")) {
                        minor = version.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (version.hasNonNull("revision")) {
                        revision = version.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (version.hasNonNull("build")) {
                        build = version.get("build").asInt(0);
                    }

                    VersionTag versionTagCanonical = null;

                    // The tag is interned before the Version is built, so the Version used as a
                    // lookup key already refers to the shared tag instance. Equal versions then
                    // resolve to one object that also shares its tag.
                    if (version.hasNonNull("versionTag")) {

                        JsonNode versionTag = version.get("versionTag");


                        VersionMeta tagType = null;

                        if (versionTag.hasNonNull("tagType")) {
                            // The tag type text goes through VersionMeta.valueOf, and tagIndex
                            // defaults to 0 when absent.
                            tagType = VersionMeta.valueOf(versionTag.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTag.hasNonNull("tagIndex")) {
                            tagIndex = versionTag.get("tagIndex").asInt(0);
                        }

                        VersionTag versionTagTmp = new VersionTag(tagType, tagIndex);

                        if (objects.containsKey(versionTagTmp)) {
                            versionTagTmp = (VersionTag) objects.get(versionTagTmp);
                        } else {
                            objects.put(versionTagTmp, versionTagTmp);
                        }

                        versionTagCanonical = (VersionTag) objects.get(versionTagTmp);
                    }

                    // With no versionTag key the Version is built with a null tag. The missing
                    // numbers are 0, so {"build":7} alone becomes version 0.0.0.7.
                    Version versionTmp = new Version(major, minor, revision, build, versionTagCanonical);

                    if (objects.containsKey(versionTmp)) {
                        versionTmp = (Version) objects.get(versionTmp);
                    } else {
                        objects.put(versionTmp, versionTmp);
                    }

                    versionCanonical = (Version) objects.get(versionTmp);
                }

                ApplicationType typeTmp = null;

                if (sourceApplication.hasNonNull("type")) {
                    // The type text goes through ApplicationType.valueOf only when present, and
                    // otherwise stays null.
                    typeTmp = ApplicationType.valueOf(sourceApplication.get("type").textValue());
                }

                // Application is interned only after its version, keeping the bottom-up order. Its
                // version and name are already shared instances when the equality lookup runs.
                Application sourceApplicationTmp = new Application(nameTmp == null ? null : nameTmp,
                        versionCanonical == null ? null : versionCanonical,
                        typeTmp == null ? null : typeTmp);

                if (objects.containsKey(sourceApplicationTmp)) {
                    sourceApplicationTmp = (Application) objects.get(sourceApplicationTmp);
                } else {
                    objects.put(sourceApplicationTmp, sourceApplicationTmp);
                }

                sourceApplicationCanonical = (Application) objects.get(sourceApplicationTmp);
            }


            // The ApplicationSource itself is never put into objects: each call creates a new one,
            // though its sender and application parts are shared.
            ApplicationSource sourceTmp = new ApplicationSource(sourceSenderCanonical == null ? null : sourceSenderCanonical,
                    sourceApplicationCanonical == null ? null : sourceApplicationCanonical);

            sourceCanonical = sourceTmp;
        }

        TimeContext timeContextCanonical = null;

        if (node.hasNonNull("timeContext")) {
            JsonNode timeContext = node.get("timeContext");

            Timestamp timestampCanonical = null;

            if (timeContext.hasNonNull("timestamp")) {
                JsonNode timestamp = timeContext.get("timestamp");

                // asLong(0) accepts a JSON number or numeric text, so "1500" and 1500 both give
                // 1500. Any other value gives 0.
                Timestamp timestampTmp = new Timestamp(timestamp.asLong(0));

                timestampCanonical = timestampTmp;
            }

            // Timestamp and TimeZone are not put into objects; only the tz text is interned here.
            // The enclosing TimeContext is interned below, so equal time contexts from different
            // events collapse to one instance.
            TimeZone timeZoneCanonical = null;

            if (timeContext.hasNonNull("tz")) {
                String tzTmp = timeContext.get("tz").textValue();
                if (strings.containsKey(tzTmp)) {
                    tzTmp = strings.get(tzTmp);
                } else {
                    strings.put(tzTmp, tzTmp);
                }

                TimeZone timeZoneTmp = new TimeZone(tzTmp);

                timeZoneCanonical = timeZoneTmp;
            }

            TimeContext timeCntxtTmp = new TimeContext(timestampCanonical == null ? null : timestampCanonical,
                    timeZoneCanonical == null ? null : timeZoneCanonical);

            if (objects.containsKey(timeCntxtTmp)) {
                timeCntxtTmp = (TimeContext) objects.get(timeCntxtTmp);
            } else {
                objects.put(timeCntxtTmp, timeCntxtTmp);
            }

            timeContextCanonical = (TimeContext) objects.get(timeCntxtTmp);
        }

        EventTagType eventTagTypeCanonical = null;

        // The version here is parsed exactly like the application version and goes into the same
        // objects map. A tags version equal to an application version, as Version equality judges
        // it, resolves to the same instance.
        if (node.hasNonNull("tags")) {
            JsonNode tags = node.get("tags");

            Version versionCanonical = null;

            if (tags.hasNonNull("version")) {

                JsonNode version = tags.get("version");
                int major = 0;
                if (version.hasNonNull("majorVersion")) {
                    major = version.get("majorVersion").asInt(0);
                }
                int minor = 0;
                if (version.hasNonNull("minorVersion")) {
                    minor = version.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (version.hasNonNull("revision")) {
                    revision = version.get("revision").asInt(0);
                }
                int build = 0;
                if (version.hasNonNull("build")) {
                    build = version.get("build").asInt(0);
                }

                VersionTag versionTagCanonical = null;

                if (version.hasNonNull("versionTag")) {

                    JsonNode versionTag = version.get("versionTag");


                    VersionMeta tagType = null;

                    if (versionTag.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTag.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTag.hasNonNull("tagIndex")) {
                        tagIndex = versionTag.get("tagIndex").asInt(0);
                    }

                    VersionTag versionTagTmp = new VersionTag(tagType, tagIndex);

                    if (objects.containsKey(versionTagTmp)) {
                        versionTagTmp = (VersionTag) objects.get(versionTagTmp);
                    } else {
                        objects.put(versionTagTmp, versionTagTmp);
                    }

                    versionTagCanonical = (VersionTag) objects.get(versionTagTmp);
                }

                Version versionTmp = new Version(major, minor, revision, build, versionTagCanonical);

                if (objects.containsKey(versionTmp)) {
                    versionTmp = (Version) objects.get(versionTmp);
                } else {
                    objects.put(versionTmp, versionTmp);
                }

                versionCanonical = (Version) objects.get(versionTmp);
            }

            boolean deprecatedTmp = false;

            if (tags.hasNonNull("deprecated")) {
                // asBoolean(false) keeps JSON booleans as they are and falls back to false for
                // values it cannot convert.
                deprecatedTmp = tags.get("deprecated").asBoolean(false);
            }

            EventPriority priorityCanonical = null;

            if (tags.hasNonNull("priority")) {

                JsonNode priority = tags.get("priority");

                // intValue, unlike asInt, gives 0 for any non-numeric node. So a priority written
                // as the text "5" becomes priority 0, while the number 5 becomes 5.
                EventPriority priorityTmp = new EventPriority(priority.intValue());

                priorityCanonical = priorityTmp;
            }

            // An EventTagType is built whenever tags is present. Its version and priority stay
            // null and deprecated stays false when those keys are missing.
            EventTagType eventTagTypeTmp = new EventTagType(versionCanonical == null ? null : versionCanonical,
                    deprecatedTmp,
                    priorityCanonical == null ? null : priorityCanonical);

            if (objects.containsKey(eventTagTypeTmp)) {
                eventTagTypeTmp = (EventTagType) objects.get(eventTagTypeTmp);
            } else {
                objects.put(eventTagTypeTmp, eventTagTypeTmp);
            }

            eventTagTypeCanonical = (EventTagType) objects.get(eventTagTypeTmp);

        }


        // Stays 0 when the key is absent or its value cannot be converted to a long.
        long sequenceNumberTmp = 0;

        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumberTmp = node.get("sequenceNumber").asLong(0);
        }


        // trashAction and trashParams are read with textValue, so only string nodes give text.
        // Present values are interned through strings like the other texts.
        String trashActionTmp = null;
        if (node.hasNonNull("trashAction")) {
            trashActionTmp = node.get("trashAction").textValue();
            if (strings.containsKey(trashActionTmp)) {
                trashActionTmp = strings.get(trashActionTmp);
            } else {
                strings.put(trashActionTmp, trashActionTmp);
            }
        }


        String trashParamsTmp = null;
        if (node.hasNonNull("trashParams")) {
            trashParamsTmp = node.get("trashParams").textValue();
            if (strings.containsKey(trashParamsTmp)) {
                trashParamsTmp = strings.get(trashParamsTmp);
            } else {
                strings.put(trashParamsTmp, trashParamsTmp);
            }
        }




        // Each section left null above reaches the builder as null; the conditional expressions
        // pass values through unchanged.
        return new TrashEvent$Builder()
                .source(sourceCanonical == null ? null : sourceCanonical)
                .timeContext(timeContextCanonical == null ? null : timeContextCanonical)
                .tags(eventTagTypeCanonical == null ? null : eventTagTypeCanonical)
                .sequenceNumber(sequenceNumberTmp)
                .trashAction(trashActionTmp == null ? null : trashActionTmp)
                .trashParams(trashParamsTmp == null ? null : trashParamsTmp)
                .build();

    }
}
