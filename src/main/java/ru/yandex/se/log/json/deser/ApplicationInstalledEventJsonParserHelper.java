/*
 * Builds an ApplicationInstalledEvent from nested JSON in which source, timeContext, tags and info
 * are objects holding their own fields. The single static parse method descends one level at a
 * time and builds leaf values first. It then builds each composite bottom-up (version tag before
 * version, version before tags or application) and canonicalises every string and composite
 * through the caller-owned maps. The finished parts go to the event builder. A missing or null
 * group leaves that part null in the event, while a present but empty group yields a composite
 * whose own fields are null or zero. Numbers and booleans are read with Jackson's lenient
 * accessors, which return a default instead of throwing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationInstalledEvent;
import ru.yandex.se.log.ApplicationInstalledEvent$Builder;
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

public final class ApplicationInstalledEventJsonParserHelper {

    // stringsDict and objectsDict intern repeated values so equal instances are shared across events
    public static BaseEvent parse(final JsonNode jsonObject, final Map<String, String> stringsDict, final Map<Object, Object> objectsDict) {
        // Stays null when the source key is absent or JSON null. A present source without sender
        // still gives a SysSource, holding a null sender.
        SysSource source = null;
        if (jsonObject.hasNonNull("source")) {
            JsonNode sourceJson = jsonObject.get("source");
            UserId sender = null;
            if (sourceJson.hasNonNull("sender")) {
                JsonNode senderJson = sourceJson.get("sender");
                // Each identity part reads textValue, which is null for a non-text node such as a
                // number. The flat parser uses asText instead.
                UniversalUserId uuid = null;
                if (senderJson.hasNonNull("uuid")) {
                    String uuidTypedVal = senderJson.get("uuid").textValue();
                    // Interning: the first occurrence of a text becomes both key and value in
                    // stringsDict, and later equal texts are replaced by that stored instance. The
                    // same three steps repeat for every string below.
                    String internedString = stringsDict.get(uuidTypedVal);
                    if (internedString != null) {
                        uuidTypedVal = internedString;
                    } else {
                        stringsDict.put(uuidTypedVal, uuidTypedVal);
                    }

                    uuid = new UniversalUserId(uuidTypedVal);
                }
                YandexUserId yuid = null;
                if (senderJson.hasNonNull("yuid")) {
                    String yuidTypedVal = senderJson.get("yuid").textValue();
                    String internedString = stringsDict.get(yuidTypedVal);
                    if (internedString != null) {
                        yuidTypedVal = internedString;
                    } else {
                        stringsDict.put(yuidTypedVal, yuidTypedVal);
                    }

                    yuid = new YandexUserId(yuidTypedVal);
                }
                PlatformId pid = null;
                if (senderJson.hasNonNull("pid")) {
                    String pidTypedVal = senderJson.get("pid").textValue();
                    String internedString = stringsDict.get(pidTypedVal);
                    if (internedString != null) {
                        pidTypedVal = internedString;
                    } else {
                        stringsDict.put(pidTypedVal, pidTypedVal);
                    }

                    pid = new PlatformId(pidTypedVal);
                }
                DeviceId did = null;
                if (senderJson.hasNonNull("did")) {
                    String didTypedVal = senderJson.get("did").textValue();
                    String internedString = stringsDict.get(didTypedVal);
                    if (internedString != null) {
                        didTypedVal = internedString;
                    } else {
                        stringsDict.put(didTypedVal, didTypedVal);
                    }

                    did = new DeviceId(didTypedVal);
                }
                FlashId fuid = null;
                if (senderJson.hasNonNull("fuid")) {
                    String fuidTypedVal = senderJson.get("fuid").textValue();
                    String internedString = stringsDict.get(fuidTypedVal);
                    if (internedString != null) {
                        fuidTypedVal = internedString;
                    } else {
                        stringsDict.put(fuidTypedVal, fuidTypedVal);
                    }

                    fuid = new FlashId(fuidTypedVal);
                }
                PlatformId2 pid2 = null;
                if (senderJson.hasNonNull("pid2")) {
                    String pid2TypedVal = senderJson.get("pid2").textValue();
                    String internedString = stringsDict.get(pid2TypedVal);
                    if (internedString != null) {
                        pid2TypedVal = internedString;
                    } else {
                        stringsDict.put(pid2TypedVal, pid2TypedVal);
                    }

                    pid2 = new PlatformId2(pid2TypedVal);
                }
                // A sender object with none of the six keys still yields a UserId of six nulls,
                // which is then canonicalised like any other.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Reuse an equal UserId already in objectsDict, or register this one as the shared
                // instance. The match follows the map's key equality, so it depends on how UserId
                // compares.
                Object senderObject = objectsDict.get(sender);
                if (senderObject != null) {
                    sender = (ru.yandex.se.log.UserId) senderObject;
                } else {
                    objectsDict.put(sender, sender);
                }
                sender = (ru.yandex.se.log.UserId) objectsDict.get(sender);
            }
            source = new SysSource(sender);
        }
        TimeContext timeContext = null;
        if (jsonObject.hasNonNull("timeContext")) {
            JsonNode timeContextJson = jsonObject.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextJson.hasNonNull("timestamp")) {
                final JsonNode timestampJson = timeContextJson.get("timestamp");
                // asLong(0) accepts a JSON number or numeric text. Text it cannot read, such as
                // abc, gives a timestamp of 0 rather than an error, and a JSON fraction such as
                // 1.9 is cut to 1.
                timestamp = new Timestamp(timestampJson.asLong(0));
            }
            TimeZone tz = null;
            if (timeContextJson.hasNonNull("tz")) {
                String tzTypedVal = timeContextJson.get("tz").textValue();
                String internedString = stringsDict.get(tzTypedVal);
                if (internedString != null) {
                    tzTypedVal = internedString;
                } else {
                    stringsDict.put(tzTypedVal, tzTypedVal);
                }

                tz = new TimeZone(tzTypedVal);
            }
            // Built whenever the timeContext object exists, even when it is empty, so a
            // timeContext of {} becomes a TimeContext with both parts null.
            timeContext = new TimeContext(timestamp, tz);

            Object timeContextObject = objectsDict.get(timeContext);
            if (timeContextObject != null) {
                timeContext = (ru.yandex.se.log.TimeContext) timeContextObject;
            } else {
                objectsDict.put(timeContext, timeContext);
            }
            timeContext = (ru.yandex.se.log.TimeContext) objectsDict.get(timeContext);
        }
        EventTagType tags = null;
        if (jsonObject.hasNonNull("tags")) {
            JsonNode tagsJson = jsonObject.get("tags");
            Version version = null;
            if (tagsJson.hasNonNull("version")) {
                JsonNode versionJson = tagsJson.get("version");
                int majorVersionInt;
                if (versionJson.hasNonNull("majorVersion")) {
                    JsonNode majorVersionJson = versionJson.get("majorVersion");
                    // asInt(0) reads numbers and numeric text. Anything it cannot read becomes 0,
                    // the same value used for an absent key, so an unreadable and a missing major
                    // version look alike.
                    majorVersionInt = majorVersionJson.asInt(0);
                } else {
                    majorVersionInt = 0;
                }
                int minorVersionInt;
                if (versionJson.hasNonNull("minorVersion")) {
                    JsonNode minorVersionJson = versionJson.get("minorVersion");
                    minorVersionInt = minorVersionJson.asInt(0);
                } else {
                    minorVersionInt = 0;
                }
                int revisionInt;
                if (versionJson.hasNonNull("revision")) {
                    JsonNode revisionJson = versionJson.get("revision");
                    revisionInt = revisionJson.asInt(0);
                } else {
                    revisionInt = 0;
                }
                int buildInt;
                if (versionJson.hasNonNull("build")) {
                    JsonNode buildJson = versionJson.get("build");
                    buildInt = buildJson.asInt(0);
                } else {
                    buildInt = 0;
                }
                // Unlike the flat parser, the tag stays null when versionTag is absent, so a
                // Version here can hold a null tag.
                VersionTag versionTag = null;
                if (versionJson.hasNonNull("versionTag")) {
                    JsonNode versionTagJson = versionJson.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagJson.hasNonNull("tagType")) {
                        // The tag type must match an enum constant name exactly. A non-text node
                        // gives null, and valueOf then throws NullPointerException. An unknown
                        // name throws IllegalArgumentException, which aborts the whole parse.
                        tagType = VersionMeta.valueOf(versionTagJson.get("tagType").textValue());
                    }
                    int tagIndexInt;
                    if (versionTagJson.hasNonNull("tagIndex")) {
                        JsonNode tagIndexJson = versionTagJson.get("tagIndex");
                        tagIndexInt = tagIndexJson.asInt(0);
                    } else {
                        tagIndexInt = 0;
                    }
                    // Built whenever versionTag exists: an empty {} gives a null type with index
                    // 0.
                    versionTag = new VersionTag(tagType, tagIndexInt);

                    Object versionTagObject = objectsDict.get(versionTag);
                    if (versionTagObject != null) {
                        versionTag = (ru.yandex.se.log.VersionTag) versionTagObject;
                    } else {
                        objectsDict.put(versionTag, versionTag);
                    }
                    versionTag = (ru.yandex.se.log.VersionTag) objectsDict.get(versionTag);
                }
                version = new Version(majorVersionInt, minorVersionInt, revisionInt, buildInt, versionTag);

                Object versionObject = objectsDict.get(version);
                if (versionObject != null) {
                    version = (ru.yandex.se.log.Version) versionObject;
                } else {
                    objectsDict.put(version, version);
                }
                version = (ru.yandex.se.log.Version) objectsDict.get(version);
            }
            boolean isDeprecatedBool;
            if (tagsJson.hasNonNull("deprecated")) {
                JsonNode isDeprecatedJson = tagsJson.get("deprecated");
                // asBoolean(false) falls back to false for values it cannot read as a boolean, so
                // a malformed flag never throws.
                isDeprecatedBool = isDeprecatedJson.asBoolean(false);
            } else {
                isDeprecatedBool = false;
            }
            EventPriority rank = null;
            if (tagsJson.hasNonNull("priority")) {
                final JsonNode rankJson = tagsJson.get("priority");
                // intValue, unlike asInt, returns 0 for any non-number node, so a priority written
                // as the text "5" becomes EventPriority 0. A missing key leaves rank null.
                rank = new EventPriority(rankJson.intValue());
            }
            // Tags are canonicalised after their version, and the version may be null when tags
            // has no version object.
            tags = new EventTagType(version, isDeprecatedBool, rank);

            Object tagsObject = objectsDict.get(tags);
            if (tagsObject != null) {
                tags = (ru.yandex.se.log.EventTagType) tagsObject;
            } else {
                objectsDict.put(tags, tags);
            }
            tags = (ru.yandex.se.log.EventTagType) objectsDict.get(tags);
        }
        long eventSequenceNumberLong;
        if (jsonObject.hasNonNull("sequenceNumber")) {
            // A missing sequence number becomes 0, so an explicit 0 and an absent key produce the
            // same event.
            eventSequenceNumberLong = jsonObject.get("sequenceNumber").asLong(0);
        } else {
            eventSequenceNumberLong = 0;
        }
        Application info = null;
        if (jsonObject.hasNonNull("info")) {
            JsonNode infoJson = jsonObject.get("info");
            String nameStr;
            if (infoJson.hasNonNull("name")) {
                // textValue returns null for a non-text name node, and that null then goes through
                // the interning step.
                String nameTypedVal = infoJson.get("name").textValue();
                String internedString = stringsDict.get(nameTypedVal);
                if (internedString != null) {
                    nameTypedVal = internedString;
                } else {
                    stringsDict.put(nameTypedVal, nameTypedVal);
                }

                nameStr = nameTypedVal;
            } else {
                nameStr = null;
            }
            Version infoVersion = null;
            // The application's version repeats the tags.version steps, including the asInt
            // defaults and a null tag when versionTag is absent.
            if (infoJson.hasNonNull("version")) {
                JsonNode infoVersionJson = infoJson.get("version");
                int info_majorVersionInt;
                if (infoVersionJson.hasNonNull("majorVersion")) {
                    JsonNode info_majorVersionJson = infoVersionJson.get("majorVersion");
                    info_majorVersionInt = info_majorVersionJson.asInt(0);
                } else {
                    info_majorVersionInt = 0;
                }
                int info_minorVersionInt;
                if (infoVersionJson.hasNonNull("minorVersion")) {
                    JsonNode info_minorVersionJson = infoVersionJson.get("minorVersion");
                    info_minorVersionInt = info_minorVersionJson.asInt(0);
                } else {
                    info_minorVersionInt = 0;
                }
                int info_revisionInt;
                if (infoVersionJson.hasNonNull("revision")) {
                    JsonNode info_revisionJson = infoVersionJson.get("revision");
                    info_revisionInt = info_revisionJson.asInt(0);
                } else {
                    info_revisionInt = 0;
                }
                int info_buildInt;
                if (infoVersionJson.hasNonNull("build")) {
                    JsonNode info_buildJson = infoVersionJson.get("build");
                    info_buildInt = info_buildJson.asInt(0);
                } else {
                    info_buildInt = 0;
                }
                VersionTag versionVersionTag = null;
                if (infoVersionJson.hasNonNull("versionTag")) {
                    JsonNode versionVersionTagJson = infoVersionJson.get("versionTag");
                    VersionMeta info_version_tagType = null;
                    if (versionVersionTagJson.hasNonNull("tagType")) {
                        info_version_tagType = VersionMeta.valueOf(versionVersionTagJson.get("tagType").textValue());
                    }
                    int info_tagIndexInt;
                    if (versionVersionTagJson.hasNonNull("tagIndex")) {
                        JsonNode info_tagIndexJson = versionVersionTagJson.get("tagIndex");
                        info_tagIndexInt = info_tagIndexJson.asInt(0);
                    } else {
                        info_tagIndexInt = 0;
                    }
                    versionVersionTag = new VersionTag(info_version_tagType, info_tagIndexInt);

                    Object infoVersionVersionTagObject = objectsDict.get(versionVersionTag);
                    if (infoVersionVersionTagObject != null) {
                        versionVersionTag = (ru.yandex.se.log.VersionTag) infoVersionVersionTagObject;
                    } else {
                        objectsDict.put(versionVersionTag, versionVersionTag);
                    }
                    versionVersionTag = (ru.yandex.se.log.VersionTag) objectsDict.get(versionVersionTag);
                }
                // Built from the canonical tag (or null), then canonicalised in turn so the
                // Application below holds a shared instance.
                infoVersion = new Version(info_majorVersionInt, info_minorVersionInt, info_revisionInt, info_buildInt, versionVersionTag);

                Object infoVersionObject = objectsDict.get(infoVersion);
                if (infoVersionObject != null) {
                    infoVersion = (ru.yandex.se.log.Version) infoVersionObject;
                } else {
                    objectsDict.put(infoVersion, infoVersion);
                }
                infoVersion = (ru.yandex.se.log.Version) objectsDict.get(infoVersion);
            }
            ApplicationType applicationType = null;
            if (infoJson.hasNonNull("type")) {
                // Uses the same exact-name enum lookup as the tag type, with the same exceptions
                // on non-text or unknown values.
                applicationType = ApplicationType.valueOf(infoJson.get("type").textValue());
            }
            // Built whenever the info object exists, even when it is empty, giving an Application
            // with null name, version and type.
            info = new Application(nameStr, infoVersion, applicationType);

            Object infoObject = objectsDict.get(info);
            if (infoObject != null) {
                info = (ru.yandex.se.log.Application) infoObject;
            } else {
                objectsDict.put(info, info);
            }
            info = (ru.yandex.se.log.Application) objectsDict.get(info);
        }
        // Any group that was absent reaches the builder as null. The sequence number is always
        // set, using 0 when missing.
        return new ApplicationInstalledEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(eventSequenceNumberLong).info(info).build();
    }
}
