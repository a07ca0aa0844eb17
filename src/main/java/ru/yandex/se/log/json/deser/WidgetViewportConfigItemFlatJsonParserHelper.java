/*
 * Builds a WidgetViewportConfigItem event from a flat JSON object whose keys are whole dotted
 * paths such as "source.sender.uuid", rather than nested objects. The single static parse reads
 * the sender ids, the application fields, the time context, the tags, the sequence number and
 * viewportType in that order, then passes the results to WidgetViewportConfigItem$Builder. As in
 * the nested form, stringsMap and internsMap are caller-owned caches updated on each call, so
 * equal strings and equal composite values share one instance. Unlike the nested form, sender,
 * application, source, time context and tags are always built, even when none of their keys is
 * present.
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
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetViewportConfigItem$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; the only state kept across calls is what the caller's maps hold.
 */
public final class WidgetViewportConfigItemFlatJsonParserHelper {
    /**
     * A number is accepted from any node whose text parses as a decimal long, so both 42 and "42"
     * work. A value such as 4.2 or "x" makes Long.parseLong throw NumberFormatException.
     * Name-typed fields go through valueOf and must hold a name it accepts.
     */
    public static BaseEvent parse(final JsonNode rootNode,
                                  final Map<String, String> stringsMap,
                                  final Map<Object, Object> internsMap) {
        // Each dotted key is looked up as a literal field name of rootNode; get does not follow
        // the dots into nested objects.
        final UserId sender;
        {
            final UniversalUserId uuid;
            if (rootNode.hasNonNull("source.sender.uuid")) {
                // asText, unlike the textValue used for the application name below, turns numeric
                // or boolean nodes into their text. A numeric uuid such as 123 is therefore stored
                // as "123".
                String _uuid = rootNode.get("source.sender.uuid").asText();
                if (stringsMap.containsKey(_uuid)) {
                    _uuid = stringsMap.get(_uuid);
                } else {
                    stringsMap.put(_uuid, _uuid);
                }
                uuid = new UniversalUserId(_uuid);
            } else {
                uuid = null;
            }
            final YandexUserId yuid;
            if (rootNode.hasNonNull("source.sender.yuid")) {
                String _yuid = rootNode.get("source.sender.yuid").asText();
                if (stringsMap.containsKey(_yuid)) {
                    _yuid = stringsMap.get(_yuid);
                } else {
                    stringsMap.put(_yuid, _yuid);
                }
                yuid = new YandexUserId(_yuid);
            } else {
                yuid = null;
            }
            final PlatformId pid;
            if (rootNode.hasNonNull("source.sender.pid")) {
                String _pid = rootNode.get("source.sender.pid").asText();
                if (stringsMap.containsKey(_pid)) {
                    _pid = stringsMap.get(_pid);
                } else {
                    stringsMap.put(_pid, _pid);
                }
                pid = new PlatformId(_pid);
            } else {
                pid = null;
            }
            final DeviceId did;
            if (rootNode.hasNonNull("source.sender.did")) {
                String _did = rootNode.get("source.sender.did").asText();
                if (stringsMap.containsKey(_did)) {
                    _did = stringsMap.get(_did);
                } else {
                    stringsMap.put(_did, _did);
                }
                did = new DeviceId(_did);
            } else {
                did = null;
            }
            final FlashId fuid;
            if (rootNode.hasNonNull("source.sender.fuid")) {
                String _fuid = rootNode.get("source.sender.fuid").asText();
                if (stringsMap.containsKey(_fuid)) {
                    _fuid = stringsMap.get(_fuid);
                } else {
                    stringsMap.put(_fuid, _fuid);
                }
                fuid = new FlashId(_fuid);
            } else {
                fuid = null;
            }
            final PlatformId2 pid2;
            if (rootNode.hasNonNull("source.sender.pid2")) {
                String _pid2 = rootNode.get("source.sender.pid2").asText();
                if (stringsMap.containsKey(_pid2)) {
                    _pid2 = stringsMap.get(_pid2);
                } else {
                    stringsMap.put(_pid2, _pid2);
                }
                pid2 = new PlatformId2(_pid2);
            } else {
                pid2 = null;
            }
            // Built even when no sender key exists, which gives a UserId with all six parts null
            // rather than a null sender.
            UserId _sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            if (internsMap.containsKey(_sender)) {
                _sender = (UserId) internsMap.get(_sender);
            } else {
                internsMap.put(_sender, _sender);
            }
            sender = (UserId) internsMap.get(_sender);
        }
        final Application application;
        {
            final String name;
            if (rootNode.hasNonNull("source.application.name")) {
                String _name = rootNode.get("source.application.name").textValue();
                if (stringsMap.containsKey(_name)) {
                    _name = stringsMap.get(_name);
                } else {
                    stringsMap.put(_name, _name);
                }
                name = _name;
            } else {
                name = null;
            }
            final int majorVersion;
            if (rootNode.hasNonNull("source.application.version.majorVersion")) {
                // The long is narrowed to int, so a value outside the int range wraps instead of
                // failing. For example, "4294967297" parses to 4294967297 and becomes 1.
                majorVersion = (int) Long.parseLong(rootNode.get("source.application.version.majorVersion").asText());
            } else {
                majorVersion = 0;
            }
            final int minorVersion;
            if (rootNode.hasNonNull("source.application.version.minorVersion")) {
                minorVersion = (int) Long.parseLong(rootNode.get("source.application.version.minorVersion").asText());
            } else {
                minorVersion = 0;
            }
            final int revision;
            if (rootNode.hasNonNull("source.application.version.revision")) {
                revision = (int) Long.parseLong(rootNode.get("source.application.version.revision").asText());
            } else {
                revision = 0;
            }
            final int build;
            if (rootNode.hasNonNull("source.application.version.build")) {
                build = (int) Long.parseLong(rootNode.get("source.application.version.build").asText());
            } else {
                build = 0;
            }
            final VersionMeta tagType;
            if (rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
                tagType = VersionMeta.valueOf(rootNode.get("source.application.version.versionTag.tagType").textValue());
            } else {
                tagType = null;
            }
            final int tagIndex;
            if (rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
                tagIndex = (int) Long.parseLong(rootNode.get("source.application.version.versionTag.tagIndex").asText());
            } else {
                tagIndex = 0;
            }
            // The tag is created and interned whether or not its keys exist. With neither key
            // present it is VersionTag(null, 0), so the version built next always has a tag, never
            // null.
            VersionTag _versionTag = new VersionTag(tagType, tagIndex);
            if (internsMap.containsKey(_versionTag)) {
                _versionTag = (VersionTag) internsMap.get(_versionTag);
            } else {
                internsMap.put(_versionTag, _versionTag);
            }
            final VersionTag versionTag = (VersionTag) internsMap.get(_versionTag);
            Version _version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            if (internsMap.containsKey(_version)) {
                _version = (Version) internsMap.get(_version);
            } else {
                internsMap.put(_version, _version);
            }
            final Version version = (Version) internsMap.get(_version);
            final ApplicationType type;
            if (rootNode.hasNonNull("source.application.type")) {
                type = ApplicationType.valueOf(rootNode.get("source.application.type").textValue());
            } else {
                type = null;
            }
            Application _application = new Application(name, version, type);
            if (internsMap.containsKey(_application)) {
                _application = (Application) internsMap.get(_application);
            } else {
                internsMap.put(_application, _application);
            }
            application = (Application) internsMap.get(_application);
        }
        // Built from the two blocks above, so it is never null here. Like the nested form, it is
        // not interned.
        final ApplicationSource source = new ApplicationSource(sender, application);
        final Timestamp timestamp;
        if (rootNode.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = rootNode.get("timeContext.timestamp");
            // The timestamp keeps the full long with no narrowing. An absent key gives a null
            // Timestamp, while non-numeric text throws.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        } else {
            timestamp = null;
        }
        final TimeZone tz;
        if (rootNode.hasNonNull("timeContext.tz")) {
            String _tz = rootNode.get("timeContext.tz").asText();
            if (stringsMap.containsKey(_tz)) {
                _tz = stringsMap.get(_tz);
            } else {
                stringsMap.put(_tz, _tz);
            }
            tz = new TimeZone(_tz);
        } else {
            tz = null;
        }
        final TimeContext timeContext;
        {
            // Interned even when both the timestamp and the tz are null, so items without time
            // keys share one empty context.
            TimeContext _timeContext = new TimeContext(timestamp, tz);
            if (internsMap.containsKey(_timeContext)) {
                _timeContext = (TimeContext) internsMap.get(_timeContext);
            } else {
                internsMap.put(_timeContext, _timeContext);
            }
            timeContext = (TimeContext) internsMap.get(_timeContext);
        }
        final EventTagType tags;
        {
            // Same decoding as the application version, but read from the tags.version.* keys. The
            // results go into the same internsMap, so equal versions from the two places share an
            // instance.
            final int majorVersion;
            if (rootNode.hasNonNull("tags.version.majorVersion")) {
                majorVersion = (int) Long.parseLong(rootNode.get("tags.version.majorVersion").asText());
            } else {
                majorVersion = 0;
            }
            final int minorVersion;
            if (rootNode.hasNonNull("tags.version.minorVersion")) {
                minorVersion = (int) Long.parseLong(rootNode.get("tags.version.minorVersion").asText());
            } else {
                minorVersion = 0;
            }
            final int revision;
            if (rootNode.hasNonNull("tags.version.revision")) {
                revision = (int) Long.parseLong(rootNode.get("tags.version.revision").asText());
            } else {
                revision = 0;
            }
            final int build;
            if (rootNode.hasNonNull("tags.version.build")) {
                build = (int) Long.parseLong(rootNode.get("tags.version.build").asText());
            } else {
                build = 0;
            }
            final VersionMeta tagType;
            if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
                tagType = VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue());
            } else {
                tagType = null;
            }
            final int tagIndex;
            if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
                tagIndex = (int) Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText());
            } else {
                tagIndex = 0;
            }
            VersionTag _versionTag = new VersionTag(tagType, tagIndex);
            if (internsMap.containsKey(_versionTag)) {
                _versionTag = (VersionTag) internsMap.get(_versionTag);
            } else {
                internsMap.put(_versionTag, _versionTag);
            }
            final VersionTag versionTag = (VersionTag) internsMap.get(_versionTag);
            Version _version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            if (internsMap.containsKey(_version)) {
                _version = (Version) internsMap.get(_version);
            } else {
                internsMap.put(_version, _version);
            }
            final Version version = (Version) internsMap.get(_version);
            final boolean deprecated;
            if (rootNode.hasNonNull("tags.deprecated")) {
                // parseBoolean gives true only for text equal to "true", ignoring case. Values
                // such as "1", "yes" or a number give false.
                deprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (rootNode.hasNonNull("tags.priority")) {
                JsonNode priorityNode = rootNode.get("tags.priority");
                // The priority text is narrowed to int like the version numbers. A missing key
                // gives a null priority, while a present non-numeric value throws.
                priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
            } else {
                priority = null;
            }
            EventTagType _tags = new EventTagType(version, deprecated, priority);
            if (internsMap.containsKey(_tags)) {
                _tags = (EventTagType) internsMap.get(_tags);
            } else {
                internsMap.put(_tags, _tags);
            }
            tags = (EventTagType) internsMap.get(_tags);
        }
        final long sequenceNumber;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // Parsed as a full long with no narrowing; an absent key gives 0.
            sequenceNumber = Long.parseLong(rootNode.get("sequenceNumber").asText());
        } else {
            sequenceNumber = 0L;
        }
        final String viewportType;
        if (rootNode.hasNonNull("viewportType")) {
            // textValue gives null for a non-string node, so unlike the asText reads, a numeric
            // viewportType is not turned into text.
            String _viewportType = rootNode.get("viewportType").textValue();
            if (stringsMap.containsKey(_viewportType)) {
                _viewportType = stringsMap.get(_viewportType);
            } else {
                stringsMap.put(_viewportType, _viewportType);
            }
            viewportType = _viewportType;
        } else {
            viewportType = null;
        }
        // The builder receives all five fields. Only viewportType, the timestamp and the tz inside
        // the time context, and the priority and name parts can be null here.
        return new WidgetViewportConfigItem$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .viewportType(viewportType)
                .build();
    }
}
