/*
 * Builds a SpeechKitResultsShownEvent from a nested JSON tree by reading source, timeContext,
 * tags, sequenceNumber and scope and passing them to the event builder. A nested object is built
 * only when its key is present and not JSON null, and its innermost parts are built first, so a
 * missing branch leaves that value null and a missing number defaults to 0. The caller owns two
 * maps that carry over between calls: strings interns text values so that equal strings reuse one
 * instance, and canonical does the same for the built value objects. Inner parts are canonicalized
 * before their outer object is built, so equal outer objects also share their inner instances.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.SpeechKitResultsShownEvent$Builder;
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
 * Holds only the static parse method and keeps no state of its own, so all sharing between calls
 * goes through the maps the caller passes in.
 */
public final class SpeechKitResultsShownEventJsonParserHelper {
    /**
     * Returns the event as a BaseEvent. Both maps must be non-null and kept across calls for
     * interning to have any effect. Nothing here removes entries, so each map grows with every new
     * distinct string or object.
     */
    public static BaseEvent parse(JsonNode json, Map<String, String> strings, Map<Object, Object> canonical) {
        ApplicationSource source = null;
        // Without a non-null source object, source stays null and neither sender nor application
        // is read.
        if (json.hasNonNull("source")) {
            UserId tmpSource1sender = null;
            JsonNode tmpVar1 = json.get("source");
            // Sender and application are read independently, so a source that has only an
            // application gives an ApplicationSource whose sender is null.
            if (tmpVar1.hasNonNull("sender")) {
                UniversalUserId tmpSource1sender1uuid = null;
                JsonNode tmpVar2 = tmpVar1.get("sender");
                if (tmpVar2.hasNonNull("uuid")) {
                    // textValue gives the content of a text node. The interning step then stores
                    // the first instance of each value as its own key and swaps later equal
                    // strings for that stored one, so two events with the same uuid share one
                    // String.
                    String uuid = tmpVar2.get("uuid").textValue();
                    if (strings.containsKey(uuid)) uuid = strings.get(uuid);
                    else strings.put(uuid, uuid);
                    tmpSource1sender1uuid = new UniversalUserId(uuid);
                }
                YandexUserId tmpSource1sender1yuid = null;
                if (tmpVar2.hasNonNull("yuid")) {
                    String yuid = tmpVar2.get("yuid").textValue();
                    if (strings.containsKey(yuid)) yuid = strings.get(yuid);
                    else strings.put(yuid, yuid);
                    tmpSource1sender1yuid = new YandexUserId(yuid);
                }
                PlatformId tmpSource1sender1pid = null;
                if (tmpVar2.hasNonNull("pid")) {
                    String pid = tmpVar2.get("pid").textValue();
                    if (strings.containsKey(pid)) pid = strings.get(pid);
                    else strings.put(pid, pid);
                    tmpSource1sender1pid = new PlatformId(pid);
                }
                DeviceId tmpSource1sender1did = null;
                if (tmpVar2.hasNonNull("did")) {
                    String did = tmpVar2.get("did").textValue();
                    if (strings.containsKey(did)) did = strings.get(did);
                    else strings.put(did, did);
                    tmpSource1sender1did = new DeviceId(did);
                }
                FlashId tmpSource1sender1fuid = null;
                if (tmpVar2.hasNonNull("fuid")) {
                    String fuid = tmpVar2.get("fuid").textValue();
                    if (strings.containsKey(fuid)) fuid = strings.get(fuid);
                    else strings.put(fuid, fuid);
                    tmpSource1sender1fuid = new FlashId(fuid);
                }
                PlatformId2 tmpSource1sender1pid2 = null;
                if (tmpVar2.hasNonNull("pid2")) {
                    String pid2 = tmpVar2.get("pid2").textValue();
                    if (strings.containsKey(pid2)) pid2 = strings.get(pid2);
                    else strings.put(pid2, pid2);
                    tmpSource1sender1pid2 = new PlatformId2(pid2);
                }
                // UserId is built even when all six ids are absent, and then every argument is
                // null.
                tmpSource1sender = new UserId(tmpSource1sender1uuid, tmpSource1sender1yuid, tmpSource1sender1pid,
                                              tmpSource1sender1did, tmpSource1sender1fuid, tmpSource1sender1pid2);
                // If an equal UserId is already a key in canonical, that stored instance replaces
                // this one; otherwise this instance is stored and becomes the shared one for later
                // calls.
                if (canonical.containsKey(tmpSource1sender)) {
                    tmpSource1sender = (UserId) canonical.get(tmpSource1sender);
                } else {
                    canonical.put(tmpSource1sender, tmpSource1sender);
                }
                tmpSource1sender = (UserId) canonical.get(tmpSource1sender);
            }
            Application tmpSource1application = null;
            if (tmpVar1.hasNonNull("application")) {
                String tmpSource1applicationname = null;
                JsonNode tmpVar3 = tmpVar1.get("application");
                if (tmpVar3.hasNonNull("name")) {
                    tmpSource1applicationname = tmpVar3.get("name").textValue();
                    if (strings.containsKey(tmpSource1applicationname)) {
                        tmpSource1applicationname = strings.get(tmpSource1applicationname);
                    } else {
                        strings.put(tmpSource1applicationname, tmpSource1applicationname);
                    }
                }
                Version tmpSource1applicationversion = null;
                if (tmpVar3.hasNonNull("version")) {
                    // Each version part defaults to 0. asInt(0) converts numeric nodes and numeric
                    // text such as "3", and falls back to 0 for text that is not a number.
                    int tmpSource1applicationversionmajorVersion = 0;
                    JsonNode tmpVar4 = tmpVar3.get("version");
                    if (tmpVar4.hasNonNull("majorVersion")) tmpSource1applicationversionmajorVersion = tmpVar4.get("majorVersion").asInt(0);
                    int tmpSource1applicationversionminorVersion = 0;
                    if (tmpVar4.hasNonNull("minorVersion")) tmpSource1applicationversionminorVersion = tmpVar4.get("minorVersion").asInt(0);
                    int tmpSource1applicationversionrevision = 0;
                    if (tmpVar4.hasNonNull("revision")) tmpSource1applicationversionrevision = tmpVar4.get("revision").asInt(0);
                    int tmpSource1applicationversionbuild = 0;
                    if (tmpVar4.hasNonNull("build")) tmpSource1applicationversionbuild = tmpVar4.get("build").asInt(0);
                    VersionTag tmpSource1applicationversionversionTag = null;
                    if (tmpVar4.hasNonNull("versionTag")) {
                        VersionMeta tmpSource1applicationversionversionTagtagType = null;
                        JsonNode tmpVar5 = tmpVar4.get("versionTag");
                        if (tmpVar5.hasNonNull("tagType")) {
                            // The tag type text goes straight to VersionMeta.valueOf, so its exact
                            // spelling decides the result.
                            tmpSource1applicationversionversionTagtagType = VersionMeta.valueOf(tmpVar5.get("tagType").textValue());
                        }
                        int tmpSource1applicationversionversionTagtagIndex = 0;
                        if (tmpVar5.hasNonNull("tagIndex")) {
                            tmpSource1applicationversionversionTagtagIndex = tmpVar5.get("tagIndex").asInt(0);
                        }
                        // The tag is canonicalized before the Version is built, so equal versions
                        // hold the same VersionTag instance.
                        tmpSource1applicationversionversionTag = new VersionTag(tmpSource1applicationversionversionTagtagType, tmpSource1applicationversionversionTagtagIndex);
                        if (canonical.containsKey(tmpSource1applicationversionversionTag)) {
                            tmpSource1applicationversionversionTag = (VersionTag) canonical.get(tmpSource1applicationversionversionTag);
                        } else {
                            canonical.put(tmpSource1applicationversionversionTag, tmpSource1applicationversionversionTag);
                        }
                        tmpSource1applicationversionversionTag = (VersionTag) canonical.get(tmpSource1applicationversionversionTag);
                    }
                    tmpSource1applicationversion = new Version(tmpSource1applicationversionmajorVersion, tmpSource1applicationversionminorVersion,
                                                               tmpSource1applicationversionrevision, tmpSource1applicationversionbuild,
                                                               tmpSource1applicationversionversionTag);
                    if (canonical.containsKey(tmpSource1applicationversion)) {
                        tmpSource1applicationversion = (Version) canonical.get(tmpSource1applicationversion);
                    } else {
                        canonical.put(tmpSource1applicationversion, tmpSource1applicationversion);
                    }
                    tmpSource1applicationversion = (Version) canonical.get(tmpSource1applicationversion);
                }
                ApplicationType tmpSource1applicationtype = null;
                if (tmpVar3.hasNonNull("type")) {
                    // The type text is passed unchanged to ApplicationType.valueOf, so its exact
                    // spelling decides the result.
                    tmpSource1applicationtype = ApplicationType.valueOf(tmpVar3.get("type").textValue());
                }
                // name, version and type may each be null here when their keys are missing. The
                // Application is still built and canonicalized.
                tmpSource1application = new Application(tmpSource1applicationname, tmpSource1applicationversion, tmpSource1applicationtype);
                if (canonical.containsKey(tmpSource1application)) {
                    tmpSource1application = (Application) canonical.get(tmpSource1application);
                } else {
                    canonical.put(tmpSource1application, tmpSource1application);
                }
                tmpSource1application = (Application) canonical.get(tmpSource1application);
            }
            // ApplicationSource is not put through canonical, unlike its parts, so each event gets
            // its own source object built around the shared sender and application.
            source = new ApplicationSource(tmpSource1sender, tmpSource1application);
        }

        TimeContext timeContext = null;
        if (json.hasNonNull("timeContext")) {
            Timestamp timeContexttimestamp = null;
            JsonNode tmpVar6 = json.get("timeContext");
            if (tmpVar6.hasNonNull("timestamp")) {
                JsonNode tmpVar7 = tmpVar6.get("timestamp");
                // asLong(0) reads the value whether it is a JSON number or numeric text; any other
                // value gives a Timestamp of 0.
                timeContexttimestamp = new Timestamp(tmpVar7.asLong(0));
            }
            TimeZone timeContexttz = null;
            if (tmpVar6.hasNonNull("tz")) {
                String timeContexttztz = tmpVar6.get("tz").textValue();
                if (strings.containsKey(timeContexttztz)) timeContexttztz = strings.get(timeContexttztz);
                else strings.put(timeContexttztz, timeContexttztz);
                timeContexttz = new TimeZone(timeContexttztz);
            }
            // A timeContext object with neither field still yields a TimeContext with two null
            // parts, and that TimeContext is shared through canonical.
            timeContext = new TimeContext(timeContexttimestamp, timeContexttz);
            if (canonical.containsKey(timeContext)) {
                timeContext = (TimeContext) canonical.get(timeContext);
            } else {
                canonical.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) canonical.get(timeContext);
        }

        EventTagType tags = null;
        if (json.hasNonNull("tags")) {
            Version tagsversion = null;
            JsonNode tmpVar8 = json.get("tags");
            if (tmpVar8.hasNonNull("version")) {
                int tagsversionmajorVersion = 0;
                JsonNode tmpVar9 = tmpVar8.get("version");
                if (tmpVar9.hasNonNull("majorVersion")) tagsversionmajorVersion = tmpVar9.get("majorVersion").asInt(0);
                int tagsversionminorVersion = 0;
                if (tmpVar9.hasNonNull("minorVersion")) tagsversionminorVersion = tmpVar9.get("minorVersion").asInt(0);
                int tagsversionrevision = 0;
                if (tmpVar9.hasNonNull("revision")) tagsversionrevision = tmpVar9.get("revision").asInt(0);
                int tagsversionbuild = 0;
                if (tmpVar9.hasNonNull("build")) tagsversionbuild = tmpVar9.get("build").asInt(0);
                VersionTag tagsversionversionTag = null;
                if (tmpVar9.hasNonNull("versionTag")) {
                    VersionMeta tagsversionversionTagtagType = null;
                    JsonNode tmpVar10 = tmpVar9.get("versionTag");
                    if (tmpVar10.hasNonNull("tagType")) {
                        tagsversionversionTagtagType = VersionMeta.valueOf(tmpVar10.get("tagType").textValue());
                    }
                    int tagsversionversionTagtagIndex = 0;
                    if (tmpVar10.hasNonNull("tagIndex")) {
                        tagsversionversionTagtagIndex = tmpVar10.get("tagIndex").asInt(0);
                    }
                    tagsversionversionTag = new VersionTag(tagsversionversionTagtagType, tagsversionversionTagtagIndex);
                    if (canonical.containsKey(tagsversionversionTag)) {
                        tagsversionversionTag = (VersionTag) canonical.get(tagsversionversionTag);
                    } else {
                        canonical.put(tagsversionversionTag, tagsversionversionTag);
                    }
                    tagsversionversionTag = (VersionTag) canonical.get(tagsversionversionTag);
                }
                tagsversion = new Version(tagsversionmajorVersion, tagsversionminorVersion, tagsversionrevision, tagsversionbuild, tagsversionversionTag);
                if (canonical.containsKey(tagsversion)) {
                    tagsversion = (Version) canonical.get(tagsversion);
                } else {
                    canonical.put(tagsversion, tagsversion);
                }
                tagsversion = (Version) canonical.get(tagsversion);
            }
            boolean tagsdeprecated = false;
            // asBoolean(false) converts the node to a boolean, and a missing or null key leaves
            // false.
            if (tmpVar8.hasNonNull("deprecated")) tagsdeprecated = tmpVar8.get("deprecated").asBoolean(false);
            EventPriority tagspriority = null;
            if (tmpVar8.hasNonNull("priority")) {
                JsonNode tmpVar11 = tmpVar8.get("priority");
                // Unlike the other numbers, priority uses intValue, which in Jackson gives 0 for a
                // non-numeric node. A priority written as the text "5" therefore becomes
                // EventPriority(0), not 5.
                tagspriority = new EventPriority(tmpVar11.intValue());
            }
            tags = new EventTagType(tagsversion, tagsdeprecated, tagspriority);
            if (canonical.containsKey(tags)) {
                tags = (EventTagType) canonical.get(tags);
            } else {
                canonical.put(tags, tags);
            }
            tags = (EventTagType) canonical.get(tags);
        }

        long sequenceNumber = 0;
        // sequenceNumber is a primitive, so a missing key and an explicit 0 cannot be told apart
        // in the result.
        if (json.hasNonNull("sequenceNumber")) sequenceNumber = json.get("sequenceNumber").asLong(0);

        ScopeType scope = null;
        // scope is read as a top-level string, passed to ScopeType.valueOf and not canonicalized.
        if (json.hasNonNull("scope")) scope = ScopeType.valueOf(json.get("scope").textValue());

        // Any of the five values may be null or 0 here, and the builder receives them as they are.
        return new SpeechKitResultsShownEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }
}
