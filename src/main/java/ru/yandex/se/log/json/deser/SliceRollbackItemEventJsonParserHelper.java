/*
 * Turns one nested JSON object into a SliceRollbackItemEvent. It walks the tree in the same shape
 * as the event: source (sender ids and application with its version), then timeContext, then tags,
 * then the top-level scalars. Each nested object is built only when its key is present and
 * non-null; otherwise that part stays null. Every string read is swapped for an equal instance
 * already in the caller's stringDedup map. Every value object is swapped for an equal one in
 * objDedup, so repeated parses share instances instead of allocating copies.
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
import ru.yandex.se.log.SliceRollbackItemEvent;
import ru.yandex.se.log.SliceRollbackItemEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class SliceRollbackItemEventJsonParserHelper {

    /**
     * Both maps belong to the caller and are mutated here: each new distinct string or value
     * object is added, so the maps grow across calls and equal values from later events resolve to
     * the first instance stored. The result is returned as BaseEvent, so callers see only the base
     * type.
     */
    public static BaseEvent parse(JsonNode value, Map<String, String> stringDedup, Map<Object, Object> objDedup) {

        ApplicationSource source = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
        // leaves source null in the built event.
        if (value.hasNonNull("source")) {
            JsonNode nodeSource = value.get("source");
            UserId sourceSender = null;
            // A missing sender leaves sourceSender null, but ApplicationSource is still built
            // below with whatever application was found.
            if (nodeSource.hasNonNull("sender")) {
                JsonNode nodeSourceSender = nodeSource.get("sender");
                UniversalUserId _universalUserId = null;
                if (nodeSourceSender.hasNonNull("uuid")) {
                    JsonNode nodeUniversalUserId = nodeSourceSender.get("uuid");
                    String universalUserId = nodeUniversalUserId.textValue();
                    // String interning through the shared map: the first time "abc" is seen, it is
                    // stored as "abc"→"abc". A later event carrying an equal but separate "abc"
                    // string gets back the stored instance, so both events reference one String
                    // object. The same pattern repeats for every string field below.
                    if (stringDedup.containsKey(universalUserId)) {
                        universalUserId = stringDedup.get(universalUserId);
                    } else {
                        stringDedup.put(universalUserId, universalUserId);
                    }
                    _universalUserId = new UniversalUserId(universalUserId);
                }
                YandexUserId _yandexUserId = null;
                if (nodeSourceSender.hasNonNull("yuid")) {
                    JsonNode nodeYandexUserId = nodeSourceSender.get("yuid");
                    String yandexUserId = nodeYandexUserId.textValue();
                    if (stringDedup.containsKey(yandexUserId)) {
                        yandexUserId = stringDedup.get(yandexUserId);
                    } else {
                        stringDedup.put(yandexUserId, yandexUserId);
                    }
                    _yandexUserId = new YandexUserId(yandexUserId);
                }
                PlatformId _platformId = null;
                if (nodeSourceSender.hasNonNull("pid")) {
                    JsonNode nodePlatformId = nodeSourceSender.get("pid");
                    String platformId = nodePlatformId.textValue();
                    if (stringDedup.containsKey(platformId)) {
                        platformId = stringDedup.get(platformId);
                    } else {
                        stringDedup.put(platformId, platformId);
                    }
                    _platformId = new PlatformId(platformId);
                }
                DeviceId _deviceId = null;
                if (nodeSourceSender.hasNonNull("did")) {
                    JsonNode nodeDeviceId = nodeSourceSender.get("did");
                    String deviceId = nodeDeviceId.textValue();
                    if (stringDedup.containsKey(deviceId)) {
                        deviceId = stringDedup.get(deviceId);
                    } else {
                        stringDedup.put(deviceId, deviceId);
                    }
                    _deviceId = new DeviceId(deviceId);
                }
                FlashId _flashId = null;
                if (nodeSourceSender.hasNonNull("fuid")) {
                    JsonNode nodeFlashId = nodeSourceSender.get("fuid");
                    String flashId = nodeFlashId.textValue();
                    if (stringDedup.containsKey(flashId)) {
                        flashId = stringDedup.get(flashId);
                    } else {
                        stringDedup.put(flashId, flashId);
                    }
                    _flashId = new FlashId(flashId);
                }
                PlatformId2 _platformId2 = null;
                if (nodeSourceSender.hasNonNull("pid2")) {
                    JsonNode nodePlatformId2 = nodeSourceSender.get("pid2");
                    String platformId2 = nodePlatformId2.textValue();
                    if (stringDedup.containsKey(platformId2)) {
                        platformId2 = stringDedup.get(platformId2);
                    } else {
                        stringDedup.put(platformId2, platformId2);
                    }
                    _platformId2 = new PlatformId2(platformId2);
                }
                // The UserId is created whenever the sender object exists, even if none of the six
                // ids were present, in which case all its parts are null.
                UserId tmpUserId = new UserId(_universalUserId, _yandexUserId, _platformId, _deviceId, _flashId, _platformId2);
                // Object interning works like string interning, but the Map lookup relies on
                // UserId's equals and hashCode. Two senders with the same six ids therefore
                // collapse to the first UserId stored.
                if (objDedup.containsKey(tmpUserId)) {
                    tmpUserId = (UserId) objDedup.get(tmpUserId);
                } else {
                    objDedup.put(tmpUserId, tmpUserId);
                }
                // Either branch leaves an entry equal to tmpUserId in the map, so this lookup
                // returns the canonical instance.
                tmpUserId = (UserId) objDedup.get(tmpUserId);
                sourceSender = tmpUserId;
            }
            Application sourceApplication = null;
            if (nodeSource.hasNonNull("application")) {
                JsonNode nodeSourceApplication = nodeSource.get("application");
                String _name = null;
                if (nodeSourceApplication.hasNonNull("name")) {
                    JsonNode nodeName = nodeSourceApplication.get("name");
                    String name = nodeName.textValue();
                    if (stringDedup.containsKey(name)) {
                        name = stringDedup.get(name);
                    } else {
                        stringDedup.put(name, name);
                    }
                    // The application name is kept as the interned String itself, with no wrapper
                    // type.
                    _name = name;
                }
                Version _version = null;
                if (nodeSourceApplication.hasNonNull("version")) {
                    JsonNode nodeVersion = nodeSourceApplication.get("version");
                    // Each version part defaults to 0 when its key is absent. asInt(0) also falls
                    // back to 0 for values it cannot convert, so an absent and an unreadable part
                    // give the same result.
                    int _version_majorVersion = 0;
                    if (nodeVersion.hasNonNull("majorVersion")) {
                        JsonNode nodeMajorVersion = nodeVersion.get("majorVersion");
                        int majorVersion = nodeMajorVersion.asInt(0);
                        _version_majorVersion = majorVersion;
                    }
                    int _version_minorVersion = 0;
                    if (nodeVersion.hasNonNull("minorVersion")) {
                        JsonNode nodeMinorVersion = nodeVersion.get("minorVersion");
                        int minorVersion = nodeMinorVersion.asInt(0);
                        _version_minorVersion = minorVersion;
                    }
                    int _version_revision = 0;
                    if (nodeVersion.hasNonNull("revision")) {
                        JsonNode nodeRevision = nodeVersion.get("revision");
                        int revision = nodeRevision.asInt(0);
                        _version_revision = revision;
                    }
                    int _version_build = 0;
                    if (nodeVersion.hasNonNull("build")) {
                        JsonNode nodeBuild = nodeVersion.get("build");
                        int build = nodeBuild.asInt(0);
                        _version_build = build;
                    }
                    VersionTag _version_versionTag = null;
                    if (nodeVersion.hasNonNull("versionTag")) {
                        JsonNode nodeVersionTag = nodeVersion.get("versionTag");
                        VersionMeta _version_versionTag_tagType = null;
                        if (nodeVersionTag.hasNonNull("tagType")) {
                            JsonNode nodeTagType = nodeVersionTag.get("tagType");
                            String tagType = nodeTagType.textValue();
                            // The text is passed to VersionMeta.valueOf unchanged, so its spelling
                            // and case must match what VersionMeta accepts.
                            VersionMeta meta = VersionMeta.valueOf(tagType);
                            _version_versionTag_tagType = meta;
                        }
                        int _version_versionTag_tagIndex = 0;
                        if (nodeVersionTag.hasNonNull("tagIndex")) {
                            JsonNode nodeTagIndex = nodeVersionTag.get("tagIndex");
                            int tagIndex = nodeTagIndex.asInt(0);
                            _version_versionTag_tagIndex = tagIndex;
                        }
                        // The tag is interned before the Version that holds it. Equal versions
                        // then carry the same VersionTag instance, and the Version lookup below
                        // compares already-canonical parts.
                        VersionTag tmpVersionTag = new VersionTag(_version_versionTag_tagType, _version_versionTag_tagIndex);
                        if (objDedup.containsKey(tmpVersionTag)) {
                            tmpVersionTag = (VersionTag) objDedup.get(tmpVersionTag);
                        } else {
                            objDedup.put(tmpVersionTag, tmpVersionTag);
                        }
                        tmpVersionTag = (VersionTag) objDedup.get(tmpVersionTag);
                        _version_versionTag = tmpVersionTag;
                    }
                    // For example, {"majorVersion":1,"minorVersion":2} becomes Version(1, 2, 0, 0,
                    // null). Any later version with the same five parts resolves to this same
                    // instance.
                    Version tmpVersion = new Version(_version_majorVersion, _version_minorVersion, _version_revision, _version_build, _version_versionTag);
                    if (objDedup.containsKey(tmpVersion)) {
                        tmpVersion = (Version) objDedup.get(tmpVersion);
                    } else {
                        objDedup.put(tmpVersion, tmpVersion);
                    }
                    tmpVersion = (Version) objDedup.get(tmpVersion);
                    _version = tmpVersion;
                }
                ApplicationType _type = null;
                if (nodeSourceApplication.hasNonNull("type")) {
                    JsonNode nodeType = nodeSourceApplication.get("type");
                    String type = nodeType.textValue();
                    // The type text goes through ApplicationType.valueOf without interning, so it
                    // must match a name that ApplicationType accepts.
                    ApplicationType applicationType = ApplicationType.valueOf(type);
                    _type = applicationType;
                }
                // Application equality covers name, version and type. Because name and version are
                // already canonical, equal applications from different events collapse to one
                // instance.
                Application tmpSourceApplication = new Application(_name, _version, _type);
                if (objDedup.containsKey(tmpSourceApplication)) {
                    tmpSourceApplication = (Application) objDedup.get(tmpSourceApplication);
                } else {
                    objDedup.put(tmpSourceApplication, tmpSourceApplication);
                }
                tmpSourceApplication = (Application) objDedup.get(tmpSourceApplication);
                sourceApplication = tmpSourceApplication;
            }
            // ApplicationSource is not put into objDedup, so each event gets its own instance even
            // when sender and application are shared.
            ApplicationSource rv = new ApplicationSource(sourceSender, sourceApplication);
            source = rv;
        }
        TimeContext timeContext = null;
        if (value.hasNonNull("timeContext")) {
            JsonNode nodeTimeContext = value.get("timeContext");
            Timestamp _timestamp = null;
            if (nodeTimeContext.hasNonNull("timestamp")) {
                JsonNode nodeTimestamp = nodeTimeContext.get("timestamp");
                // asLong(0) keeps the full long range for the timestamp. A value it cannot convert
                // becomes Timestamp(0), not a missing timestamp.
                long timestamp = nodeTimestamp.asLong(0);
                Timestamp timestamp2 = new Timestamp(timestamp);
                _timestamp = timestamp2;
            }
            TimeZone _tz = null;
            if (nodeTimeContext.hasNonNull("tz")) {
                JsonNode nodeTz = nodeTimeContext.get("tz");
                String tz = nodeTz.textValue();
                if (stringDedup.containsKey(tz)) {
                    tz = stringDedup.get(tz);
                } else {
                    stringDedup.put(tz, tz);
                }
                TimeZone timeZone = new TimeZone(tz);
                _tz = timeZone;
            }
            // A timeContext object with neither key still yields TimeContext(null, null), which is
            // interned like any other.
            TimeContext tmpTimeContext = new TimeContext(_timestamp, _tz);
            if (objDedup.containsKey(tmpTimeContext)) {
                tmpTimeContext = (TimeContext) objDedup.get(tmpTimeContext);
            } else {
                objDedup.put(tmpTimeContext, tmpTimeContext);
            }
            tmpTimeContext = (TimeContext) objDedup.get(tmpTimeContext);
            timeContext = tmpTimeContext;
        }
        EventTagType tags = null;
        if (value.hasNonNull("tags")) {
            JsonNode nodeTags = value.get("tags");
            // The tags version goes through the same steps as the application version and uses the
            // same objDedup. An event whose tags version equals its application version therefore
            // holds one shared Version instance.
            Version _version = null;
            if (nodeTags.hasNonNull("version")) {
                JsonNode nodeVersion = nodeTags.get("version");
                int _version_majorVersion = 0;
                if (nodeVersion.hasNonNull("majorVersion")) {
                    JsonNode nodeMajorVersion = nodeVersion.get("majorVersion");
                    int majorVersion = nodeMajorVersion.asInt(0);
                    _version_majorVersion = majorVersion;
                }
                int _version_minorVersion = 0;
                if (nodeVersion.hasNonNull("minorVersion")) {
                    JsonNode nodeMinorVersion = nodeVersion.get("minorVersion");
                    int minorVersion = nodeMinorVersion.asInt(0);
                    _version_minorVersion = minorVersion;
                }
                int _version_revision = 0;
                if (nodeVersion.hasNonNull("revision")) {
                    JsonNode nodeRevision = nodeVersion.get("revision");
                    int revision = nodeRevision.asInt(0);
                    _version_revision = revision;
                }
                int _version_build = 0;
                if (nodeVersion.hasNonNull("build")) {
                    JsonNode nodeBuild = nodeVersion.get("build");
                    int build = nodeBuild.asInt(0);
                    _version_build = build;
                }
                VersionTag _version_versionTag = null;
                if (nodeVersion.hasNonNull("versionTag")) {
                    JsonNode nodeVersionTag = nodeVersion.get("versionTag");
                    VersionMeta _version_versionTag_tagType = null;
                    if (nodeVersionTag.hasNonNull("tagType")) {
                        JsonNode nodeTagType = nodeVersionTag.get("tagType");
                        String tagType = nodeTagType.textValue();
                        VersionMeta meta = VersionMeta.valueOf(tagType);
                        _version_versionTag_tagType = meta;
                    }
                    int _version_versionTag_tagIndex = 0;
                    if (nodeVersionTag.hasNonNull("tagIndex")) {
                        JsonNode nodeTagIndex = nodeVersionTag.get("tagIndex");
                        int tagIndex = nodeTagIndex.asInt(0);
                        _version_versionTag_tagIndex = tagIndex;
                    }
                    VersionTag tmpVersionTag = new VersionTag(_version_versionTag_tagType, _version_versionTag_tagIndex);
                    if (objDedup.containsKey(tmpVersionTag)) {
                        tmpVersionTag = (VersionTag) objDedup.get(tmpVersionTag);
                    } else {
                        objDedup.put(tmpVersionTag, tmpVersionTag);
                    }
                    tmpVersionTag = (VersionTag) objDedup.get(tmpVersionTag);
                    _version_versionTag = tmpVersionTag;
                }
                Version tmpVersion = new Version(_version_majorVersion, _version_minorVersion, _version_revision, _version_build, _version_versionTag);
                if (objDedup.containsKey(tmpVersion)) {
                    tmpVersion = (Version) objDedup.get(tmpVersion);
                } else {
                    objDedup.put(tmpVersion, tmpVersion);
                }
                tmpVersion = (Version) objDedup.get(tmpVersion);
                _version = tmpVersion;
            }
            // deprecated is false unless the key is present. asBoolean(false) coerces the node and
            // falls back to false for anything it cannot read as a boolean.
            boolean _deprecated = false;
            if (nodeTags.hasNonNull("deprecated")) {
                JsonNode nodeDeprecated = nodeTags.get("deprecated");
                boolean deprecated = nodeDeprecated.asBoolean(false);
                _deprecated = deprecated;
            }
            EventPriority _priority = null;
            if (nodeTags.hasNonNull("priority")) {
                JsonNode nodePriority = nodeTags.get("priority");
                // intValue yields the number for numeric nodes and 0 for other node types, so a
                // textual priority such as "5" becomes EventPriority(0) here.
                int priority = nodePriority.intValue();
                EventPriority eventPriority = new EventPriority(priority);
                _priority = eventPriority;
            }
            // deprecated is a primitive inside EventTagType, so it is part of the equality used
            // for interning along with version and priority.
            EventTagType tmpTags = new EventTagType(_version, _deprecated, _priority);
            if (objDedup.containsKey(tmpTags)) {
                tmpTags = (EventTagType) objDedup.get(tmpTags);
            } else {
                objDedup.put(tmpTags, tmpTags);
            }
            tmpTags = (EventTagType) objDedup.get(tmpTags);
            tags = tmpTags;
        }
        // 0 is both the default and a possible real value, so an absent sequenceNumber cannot be
        // told apart from an explicit 0.
        long sequenceNumber = 0;
        if (value.hasNonNull("sequenceNumber")) {
            JsonNode nodeSequenceNumber = value.get("sequenceNumber");
            long sequenceNumber2 = nodeSequenceNumber.asLong(0);
            sequenceNumber = sequenceNumber2;
        }
        String sliceId = null;
        if (value.hasNonNull("sliceId")) {
            JsonNode nodeSliceId = value.get("sliceId");
            String sliceId2 = nodeSliceId.textValue();
            // sliceId is interned but not wrapped, so equal slice ids across events share one
            // String.
            if (stringDedup.containsKey(sliceId2)) {
                sliceId2 = stringDedup.get(sliceId2);
            } else {
                stringDedup.put(sliceId2, sliceId2);
            }
            sliceId = sliceId2;
        }
        // Read the same way as sequenceNumber: absent, null or unconvertible values all become 0.
        long actionSequenceId = 0;
        if (value.hasNonNull("actionSequenceId")) {
            JsonNode nodeActionSequenceId = value.get("actionSequenceId");
            long actionSequenceId2 = nodeActionSequenceId.asLong(0);
            actionSequenceId = actionSequenceId2;
        }
        // Every builder field is set, including nulls for absent objects and 0 for absent numbers.
        SliceRollbackItemEvent$Builder rvBuilder = new SliceRollbackItemEvent$Builder();
        rvBuilder.source(source);
        rvBuilder.timeContext(timeContext);
        rvBuilder.tags(tags);
        rvBuilder.sequenceNumber(sequenceNumber);
        rvBuilder.sliceId(sliceId);
        rvBuilder.actionSequenceId(actionSequenceId);
        SliceRollbackItemEvent rv = rvBuilder.build();
        return rv;
    }

}
