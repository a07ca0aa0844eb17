/*
 * Turns a nested JSON tree for a widget view click event into a BaseEvent built by
 * WidgetViewClickEvent$Builder. The single static parse walks source (sender ids, then application
 * with its version), timeContext and tags, then the scalar and name-typed fields, and hands each
 * result to the builder. Both maps belong to the caller and are written during the call.
 * stringsMap keeps one canonical instance per distinct string, and internsMap keeps one canonical
 * instance per distinct composite value, so parsing many events reuses equal objects. A field that
 * is absent or JSON null becomes null for objects, 0 for numbers and false for the flag.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiElement;
import ru.yandex.se.log.WidgetViewClickEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; anything parse remembers between calls lives only in the two maps the caller
 * passes in.
 */
public final class WidgetViewClickEventJsonParserHelper {
    /**
     * Each optional child is tested with hasNonNull, so a missing key and an explicit JSON null
     * are handled the same way. Both maps are read and written on every call, so they must be
     * non-null and writable. Name-typed fields (tagType, type, scope, size, element) go through
     * valueOf, so their text must be a name that valueOf accepts, or the call throws.
     */
    public static BaseEvent parse(final JsonNode rootNode,
                                  final Map<String, String> stringsMap,
                                  final Map<Object, Object> internsMap) {
        // Stays null only when the event has no source object. When the source object is present,
        // ApplicationSource is built even if both sender and application are missing, and unlike
        // the nested values it is not put into internsMap.
        final ApplicationSource source;
        if (rootNode.hasNonNull("source")) {
            JsonNode sourceNode = rootNode.get("source");
            final UserId sender;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                final UniversalUserId uuid;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue yields text only for a JSON string node. The lookup-or-insert that
                    // follows makes the first instance seen the canonical one: two events that
                    // both carry uuid "abc" end up holding the same String object, the one stored
                    // while parsing the first event.
                    String _uuid = senderNode.get("uuid").textValue();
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
                if (senderNode.hasNonNull("yuid")) {
                    String _yuid = senderNode.get("yuid").textValue();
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
                if (senderNode.hasNonNull("pid")) {
                    String _pid = senderNode.get("pid").textValue();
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
                if (senderNode.hasNonNull("did")) {
                    String _did = senderNode.get("did").textValue();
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
                if (senderNode.hasNonNull("fuid")) {
                    String _fuid = senderNode.get("fuid").textValue();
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
                if (senderNode.hasNonNull("pid2")) {
                    String _pid2 = senderNode.get("pid2").textValue();
                    if (stringsMap.containsKey(_pid2)) {
                        _pid2 = stringsMap.get(_pid2);
                    } else {
                        stringsMap.put(_pid2, _pid2);
                    }
                    pid2 = new PlatformId2(_pid2);
                } else {
                    pid2 = null;
                }
                // The sender is interned only after all six ids are read. A sender object with
                // none of the id keys still produces a UserId whose six parts are all null.
                UserId _sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (internsMap.containsKey(_sender)) {
                    _sender = (UserId) internsMap.get(_sender);
                } else {
                    internsMap.put(_sender, _sender);
                }
                // Either branch above leaves the canonical instance in the map, so this get
                // returns the shared object, whether it was just inserted or already there.
                sender = (UserId) internsMap.get(_sender);
            } else {
                sender = null;
            }
            final Application application;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
                final String name;
                if (applicationNode.hasNonNull("name")) {
                    String _name = applicationNode.get("name").textValue();
                    if (stringsMap.containsKey(_name)) {
                        _name = stringsMap.get(_name);
                    } else {
                        stringsMap.put(_name, _name);
                    }
                    name = _name;
                } else {
                    name = null;
                }
                final Version version;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");
                    final int majorVersion;
                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) also returns 0 when the node cannot be read as a number, so a
                        // missing part and an unreadable part both give 0. For example,
                        // {"majorVersion":3} on its own yields a version of 3.0.0.0.
                        majorVersion = versionNode.get("majorVersion").asInt(0);
                    } else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (versionNode.hasNonNull("minorVersion")) {
                        minorVersion = versionNode.get("minorVersion").asInt(0);
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (versionNode.hasNonNull("revision")) {
                        revision = versionNode.get("revision").asInt(0);
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (versionNode.hasNonNull("build")) {
                        build = versionNode.get("build").asInt(0);
                    } else {
                        build = 0;
                    }
                    final VersionTag versionTag;
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");
                        final VersionMeta tagType;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // A non-string node makes textValue return null, so tagType must be a
                            // string holding a name that valueOf accepts.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        } else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        } else {
                            tagIndex = 0;
                        }
                        // The tag is interned before the Version is built, so the Version created
                        // next refers to the shared tag instance rather than to a fresh copy.
                        VersionTag _versionTag = new VersionTag(tagType, tagIndex);
                        if (internsMap.containsKey(_versionTag)) {
                            _versionTag = (VersionTag) internsMap.get(_versionTag);
                        } else {
                            internsMap.put(_versionTag, _versionTag);
                        }
                        versionTag = (VersionTag) internsMap.get(_versionTag);
                    } else {
                        versionTag = null;
                    }
                    Version _version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (internsMap.containsKey(_version)) {
                        _version = (Version) internsMap.get(_version);
                    } else {
                        internsMap.put(_version, _version);
                    }
                    version = (Version) internsMap.get(_version);
                } else {
                    version = null;
                }
                final ApplicationType type;
                if (applicationNode.hasNonNull("type")) {
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                } else {
                    type = null;
                }
                // The application is interned last, after its name, version and type are all
                // canonical, so equal applications from different events collapse to one instance.
                Application _application = new Application(name, version, type);
                if (internsMap.containsKey(_application)) {
                    _application = (Application) internsMap.get(_application);
                } else {
                    internsMap.put(_application, _application);
                }
                application = (Application) internsMap.get(_application);
            } else {
                application = null;
            }
            source = new ApplicationSource(sender, application);
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if (rootNode.hasNonNull("timeContext")) {
            JsonNode timeContextNode = rootNode.get("timeContext");
            final Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) turns a non-numeric timestamp value into 0, not null. Only an absent
                // or null timestamp key gives a null Timestamp.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContextNode.hasNonNull("tz")) {
                String _tz = timeContextNode.get("tz").textValue();
                if (stringsMap.containsKey(_tz)) {
                    _tz = stringsMap.get(_tz);
                } else {
                    stringsMap.put(_tz, _tz);
                }
                tz = new TimeZone(_tz);
            } else {
                tz = null;
            }
            // Interned even when both the timestamp and the tz are null, so every such empty time
            // context shares one instance.
            TimeContext _timeContext = new TimeContext(timestamp, tz);
            if (internsMap.containsKey(_timeContext)) {
                _timeContext = (TimeContext) internsMap.get(_timeContext);
            } else {
                internsMap.put(_timeContext, _timeContext);
            }
            timeContext = (TimeContext) internsMap.get(_timeContext);
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        if (rootNode.hasNonNull("tags")) {
            JsonNode tagsNode = rootNode.get("tags");
            // Decoded the same way as the application version above. Both versions go through the
            // same internsMap, so a tags version equal to an application version shares its
            // instance.
            final Version version;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                final int majorVersion;
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                } else {
                    revision = 0;
                }
                final int build;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                } else {
                    build = 0;
                }
                final VersionTag versionTag;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    final VersionMeta tagType;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    } else {
                        tagIndex = 0;
                    }
                    VersionTag _versionTag = new VersionTag(tagType, tagIndex);
                    if (internsMap.containsKey(_versionTag)) {
                        _versionTag = (VersionTag) internsMap.get(_versionTag);
                    } else {
                        internsMap.put(_versionTag, _versionTag);
                    }
                    versionTag = (VersionTag) internsMap.get(_versionTag);
                } else {
                    versionTag = null;
                }
                Version _version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (internsMap.containsKey(_version)) {
                    _version = (Version) internsMap.get(_version);
                } else {
                    internsMap.put(_version, _version);
                }
                version = (Version) internsMap.get(_version);
            } else {
                version = null;
            }
            final boolean deprecated;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) reads the node's boolean value, and an absent, null or
                // unreadable value gives false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, does not parse text: a non-numeric node gives 0. So
                // {"priority":5} yields priority 5, while {"priority":"5"} yields priority 0.
                priority = new EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }
            // deprecated is a primitive and defaults to false, so tags with no deprecated key and
            // tags with deprecated false intern to the same object.
            EventTagType _tags = new EventTagType(version, deprecated, priority);
            if (internsMap.containsKey(_tags)) {
                _tags = (EventTagType) internsMap.get(_tags);
            } else {
                internsMap.put(_tags, _tags);
            }
            tags = (EventTagType) internsMap.get(_tags);
        } else {
            tags = null;
        }
        final long sequenceNumber;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // Kept as a plain long and not interned; absent or unreadable values give 0.
            sequenceNumber = rootNode.get("sequenceNumber").asLong(0L);
        } else {
            sequenceNumber = 0L;
        }
        final ScopeType scope;
        if (rootNode.hasNonNull("scope")) {
            // scope, size and element are read by name through valueOf, and each stays null when
            // its key is absent.
            scope = ScopeType.valueOf(rootNode.get("scope").textValue());
        } else {
            scope = null;
        }
        final WidgetSize size;
        if (rootNode.hasNonNull("size")) {
            size = WidgetSize.valueOf(rootNode.get("size").textValue());
        } else {
            size = null;
        }
        final WidgetUiElement element;
        if (rootNode.hasNonNull("element")) {
            element = WidgetUiElement.valueOf(rootNode.get("element").textValue());
        } else {
            element = null;
        }
        // Every value read above is passed to the builder, nulls included. The interned parts stay
        // referenced from internsMap after the event is built.
        return new WidgetViewClickEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .size(size)
                .element(element)
                .build();
    }
}
