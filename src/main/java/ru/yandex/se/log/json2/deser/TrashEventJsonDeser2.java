/*
 * Turns one JSON event node into a TrashEvent. Each field comes from its parent JSON node when
 * present and non-null, otherwise from a helper header named after the field alone. Fields that
 * have sub-fields and neither source fall back to a typed object the helper holds under that name,
 * then to expandMacro on the parent node. The tree covers source (sender ids plus application
 * name, version and type), timeContext, tags, sequenceNumber and two free-text fields, trashAction
 * and trashParams. Each top-level value is passed to the builder only when found, and build is
 * called last.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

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

public class TrashEventJsonDeser2 {

    /**
     * Keeps no state between calls, and any outside context comes from _helper. Fields are parsed
     * in the order source, timeContext, tags, sequenceNumber, trashAction, trashParams. An
     * exception in any step, such as an enum name with no match, leaves the method before build,
     * so nothing partial is returned.
     */
    public static BaseEvent parseTrashEvent(JsonNode _eventNode, ParsingHelper _helper) {
        // Only values that were found are set on this builder; the rest keep the builder's own
        // defaults.
        TrashEvent$Builder trashEvent = new TrashEvent$Builder();
        /* source */
        ApplicationSource source = null;
        // This source carries an application as well as a sender. A JSON null source counts as
        // absent and falls through to the header.
        if ((_eventNode != null && _eventNode.hasNonNull("source"))
                || _helper.hasHeader("source")) {
            JsonNode _sourceNode = null;
            if (_eventNode != null && _eventNode.hasNonNull("source")) {
                _sourceNode = _eventNode.get("source");
            } else {
                _sourceNode = _helper.getHeader("source");
            }
            /* source.sender */
            UserId sender = null;
            // Sender and each of its ids fall back to headers keyed by the bare name, so a uuid
            // header fills source.sender.uuid whether the sender node came from the event or from
            // a sender header.
            if ((_sourceNode != null && _sourceNode.hasNonNull("sender"))
                    || _helper.hasHeader("sender")) {
                JsonNode _senderNode = null;
                if (_sourceNode != null && _sourceNode.hasNonNull("sender")) {
                    _senderNode = _sourceNode.get("sender");
                } else {
                    _senderNode = _helper.getHeader("sender");
                }
                /* source.sender.uuid */
                UniversalUserId uuid = null;
                if ((_senderNode != null && _senderNode.hasNonNull("uuid"))
                        || _helper.hasHeader("uuid")) {
                    JsonNode _uuidNode = null;
                    if (_senderNode != null && _senderNode.hasNonNull("uuid")) {
                        _uuidNode = _senderNode.get("uuid");
                    } else {
                        _uuidNode = _helper.getHeader("uuid");
                    }
                    // asText turns a numeric id such as 99 into the string "99", so the id
                    // wrappers receive text.
                    uuid =
                            new UniversalUserId(_uuidNode.asText());
                }
                /* source.sender.yuid */
                YandexUserId yuid = null;
                if ((_senderNode != null && _senderNode.hasNonNull("yuid"))
                        || _helper.hasHeader("yuid")) {
                    JsonNode _yuidNode = null;
                    if (_senderNode != null && _senderNode.hasNonNull("yuid")) {
                        _yuidNode = _senderNode.get("yuid");
                    } else {
                        _yuidNode = _helper.getHeader("yuid");
                    }
                    yuid =
                            new YandexUserId(_yuidNode.asText());
                }
                /* source.sender.pid */
                PlatformId pid = null;
                if ((_senderNode != null && _senderNode.hasNonNull("pid"))
                        || _helper.hasHeader("pid")) {
                    JsonNode _pidNode = null;
                    if (_senderNode != null && _senderNode.hasNonNull("pid")) {
                        _pidNode = _senderNode.get("pid");
                    } else {
                        _pidNode = _helper.getHeader("pid");
                    }
                    pid =
                            new PlatformId(_pidNode.asText());
                }
                /* source.sender.did */
                DeviceId did = null;
                if ((_senderNode != null && _senderNode.hasNonNull("did"))
                        || _helper.hasHeader("did")) {
                    JsonNode _didNode = null;
                    if (_senderNode != null && _senderNode.hasNonNull("did")) {
                        _didNode = _senderNode.get("did");
                    } else {
                        _didNode = _helper.getHeader("did");
                    }
                    did =
                            new DeviceId(_didNode.asText());
                }
                /* source.sender.fuid */
                FlashId fuid = null;
                if ((_senderNode != null && _senderNode.hasNonNull("fuid"))
                        || _helper.hasHeader("fuid")) {
                    JsonNode _fuidNode = null;
                    if (_senderNode != null && _senderNode.hasNonNull("fuid")) {
                        _fuidNode = _senderNode.get("fuid");
                    } else {
                        _fuidNode = _helper.getHeader("fuid");
                    }
                    fuid =
                            new FlashId(_fuidNode.asText());
                }
                /* source.sender.pid2 */
                PlatformId2 pid2 = null;
                if ((_senderNode != null && _senderNode.hasNonNull("pid2"))
                        || _helper.hasHeader("pid2")) {
                    JsonNode _pid2Node = null;
                    if (_senderNode != null && _senderNode.hasNonNull("pid2")) {
                        _pid2Node = _senderNode.get("pid2");
                    } else {
                        _pid2Node = _helper.getHeader("pid2");
                    }
                    // pid2 is looked up under its own name, so a pid header never fills it and a
                    // pid2 header never fills pid.
                    pid2 =
                            new PlatformId2(_pid2Node.asText());
                }
                // Built whenever a sender node or header exists, even when every id is null.
                sender =
                        new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (_helper.hasType(UserId.class, "sender")) {
                // A prepared UserId registered under sender is preferred over expandMacro.
                sender =
                        _helper.getType(UserId.class, "sender");
            } else {
                // expandMacro receives the source node, which came either from the event or from
                // the source header.
                sender =
                        _helper.expandMacro(UserId.class, _sourceNode);
            }
            /* source.application */
            Application application = null;
            // Application is resolved from the same source node as sender; neither result feeds
            // into the other.
            if ((_sourceNode != null && _sourceNode.hasNonNull("application"))
                    || _helper.hasHeader("application")) {
                JsonNode _applicationNode = null;
                if (_sourceNode != null && _sourceNode.hasNonNull("application")) {
                    _applicationNode = _sourceNode.get("application");
                } else {
                    _applicationNode = _helper.getHeader("application");
                }
                /* source.application.name */
                String name = null;
                if ((_applicationNode != null && _applicationNode.hasNonNull("name"))
                        || _helper.hasHeader("name")) {
                    JsonNode _nameNode = null;
                    if (_applicationNode != null && _applicationNode.hasNonNull("name")) {
                        _nameNode = _applicationNode.get("name");
                    } else {
                        _nameNode = _helper.getHeader("name");
                    }
                    // name stays null when missing, and the Application is still built with it.
                    name = _nameNode.asText();
                }
                /* source.application.version */
                Version version = null;
                // Header lookups use the bare name version both here and under tags. When neither
                // JSON node has the field, one version header fills both
                // source.application.version and tags.version. The same holds for majorVersion,
                // minorVersion, revision, build, versionTag, tagType and tagIndex.
                if ((_applicationNode != null && _applicationNode.hasNonNull("version"))
                        || _helper.hasHeader("version")) {
                    JsonNode _versionNode = null;
                    if (_applicationNode != null && _applicationNode.hasNonNull("version")) {
                        _versionNode = _applicationNode.get("version");
                    } else {
                        _versionNode = _helper.getHeader("version");
                    }
                    /* source.application.version.majorVersion */
                    int majorVersion = 0;
                    // Primitive parts default to 0: {"majorVersion": 3, "revision": 1} becomes
                    // Version(3, 0, 1, 0, versionTag).
                    if ((_versionNode != null && _versionNode.hasNonNull("majorVersion"))
                            || _helper.hasHeader("majorVersion")) {
                        JsonNode _majorVersionNode = null;
                        if (_versionNode != null && _versionNode.hasNonNull("majorVersion")) {
                            _majorVersionNode = _versionNode.get("majorVersion");
                        } else {
                            _majorVersionNode = _helper.getHeader("majorVersion");
                        }
                        // asInt returns 0 for text it cannot parse, so a malformed part reads like
                        // a missing one.
                        majorVersion = _majorVersionNode.asInt();
                    }
                    /* source.application.version.minorVersion */
                    int minorVersion = 0;
                    if ((_versionNode != null && _versionNode.hasNonNull("minorVersion"))
                            || _helper.hasHeader("minorVersion")) {
                        JsonNode _minorVersionNode = null;
                        if (_versionNode != null && _versionNode.hasNonNull("minorVersion")) {
                            _minorVersionNode = _versionNode.get("minorVersion");
                        } else {
                            _minorVersionNode = _helper.getHeader("minorVersion");
                        }
                        minorVersion = _minorVersionNode.asInt();
                    }
                    /* source.application.version.revision */
                    int revision = 0;
                    if ((_versionNode != null && _versionNode.hasNonNull("revision"))
                            || _helper.hasHeader("revision")) {
                        JsonNode _revisionNode = null;
                        if (_versionNode != null && _versionNode.hasNonNull("revision")) {
                            _revisionNode = _versionNode.get("revision");
                        } else {
                            _revisionNode = _helper.getHeader("revision");
                        }
                        revision = _revisionNode.asInt();
                    }
                    /* source.application.version.build */
                    int build = 0;
                    if ((_versionNode != null && _versionNode.hasNonNull("build"))
                            || _helper.hasHeader("build")) {
                        JsonNode _buildNode = null;
                        if (_versionNode != null && _versionNode.hasNonNull("build")) {
                            _buildNode = _versionNode.get("build");
                        } else {
                            _buildNode = _helper.getHeader("build");
                        }
                        build = _buildNode.asInt();
                    }
                    /* source.application.version.versionTag */
                    VersionTag versionTag = null;
                    if ((_versionNode != null && _versionNode.hasNonNull("versionTag"))
                            || _helper.hasHeader("versionTag")) {
                        JsonNode _versionTagNode = null;
                        if (_versionNode != null && _versionNode.hasNonNull("versionTag")) {
                            _versionTagNode = _versionNode.get("versionTag");
                        } else {
                            _versionTagNode = _helper.getHeader("versionTag");
                        }
                        /* source.application.version.versionTag.tagType */
                        VersionMeta tagType = null;
                        if ((_versionTagNode != null && _versionTagNode.hasNonNull("tagType"))
                                || _helper.hasHeader("tagType")) {
                            // Chooses the node in one expression using the same rule as the other
                            // fields: event first, header second. Its text is upper-cased with
                            // Locale.ROOT, so the default locale cannot alter letters, and then
                            // mapped to a VersionMeta constant. valueOf throws
                            // IllegalArgumentException when no constant has that name.
                            tagType = VersionMeta.valueOf((_versionTagNode != null && _versionTagNode.hasNonNull("tagType") ? _versionTagNode.get("tagType") : _helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        /* source.application.version.versionTag.tagIndex */
                        int tagIndex = 0;
                        if ((_versionTagNode != null && _versionTagNode.hasNonNull("tagIndex"))
                                || _helper.hasHeader("tagIndex")) {
                            JsonNode _tagIndexNode = null;
                            if (_versionTagNode != null && _versionTagNode.hasNonNull("tagIndex")) {
                                _tagIndexNode = _versionTagNode.get("tagIndex");
                            } else {
                                _tagIndexNode = _helper.getHeader("tagIndex");
                            }
                            tagIndex = _tagIndexNode.asInt();
                        }
                        // tagType null and tagIndex 0 stand for missing parts; the VersionTag is
                        // built regardless.
                        versionTag =
                                new VersionTag(tagType, tagIndex);
                    } else if (_helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = _helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The version node is the context for the VersionTag expandMacro, one
                        // level above the missing field.
                        versionTag = _helper.expandMacro(VersionTag.class, _versionNode);
                    }
                    version =
                            new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (_helper.hasType(Version.class, "version")) {
                    version = _helper.getType(Version.class, "version");
                } else {
                    // A missing version is expanded against the application node.
                    version = _helper.expandMacro(Version.class, _applicationNode);
                }
                /* source.application.type */
                ApplicationType type = null;
                if ((_applicationNode != null && _applicationNode.hasNonNull("type"))
                        || _helper.hasHeader("type")) {
                    // Text differing only in letter case is looked up as the same upper-case
                    // ApplicationType name. An unknown name makes valueOf throw
                    // IllegalArgumentException, ending the parse.
                    type = ApplicationType.valueOf((_applicationNode != null && _applicationNode.hasNonNull("type") ? _applicationNode.get("type") : _helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT));
                }
                // name, version and type may each be null here.
                application =
                        new Application(name, version, type);
            } else if (_helper.hasType(Application.class, "application")) {
                // A ready Application under the name application is used before expandMacro is
                // tried.
                application =
                        _helper.getType(Application.class, "application");
            } else {
                application =
                        _helper.expandMacro(Application.class, _sourceNode);
            }
            // Built whenever a source node or header was found, with whatever sender and
            // application resolved to.
            source =
                    new ApplicationSource(sender, application);
        } else if (_helper.hasType(ApplicationSource.class, "source")) {
            source = _helper.getType(ApplicationSource.class, "source");
        } else {
            // With no source anywhere, the whole event node, possibly null, goes to expandMacro.
            source = _helper.expandMacro(ApplicationSource.class, _eventNode);
        }
        // Skips the setter for a null source instead of clearing it.
        if (source != null) {
            trashEvent.source(source);
        }
        /* timeContext */
        TimeContext timeContext = null;
        // Each part comes from the timeContext node or a header of the same bare name, so a tz
        // header fills the zone even when timeContext came from the event.
        if ((_eventNode != null && _eventNode.hasNonNull("timeContext"))
                || _helper.hasHeader("timeContext")) {
            JsonNode _timeContextNode = null;
            if (_eventNode != null && _eventNode.hasNonNull("timeContext")) {
                _timeContextNode = _eventNode.get("timeContext");
            } else {
                _timeContextNode = _helper.getHeader("timeContext");
            }
            /* timeContext.timestamp */
            Timestamp timestamp = null;
            if ((_timeContextNode != null && _timeContextNode.hasNonNull("timestamp"))
                    || _helper.hasHeader("timestamp")) {
                JsonNode _timestampNode = null;
                if (_timeContextNode != null && _timeContextNode.hasNonNull("timestamp")) {
                    _timestampNode = _timeContextNode.get("timestamp");
                } else {
                    _timestampNode = _helper.getHeader("timestamp");
                }
                // asLong reads a number directly and parses numeric text, so 12345 and "12345"
                // give the same Timestamp.
                timestamp =
                        new Timestamp(_timestampNode.asLong());
            }
            /* timeContext.tz */
            TimeZone tz = null;
            if ((_timeContextNode != null && _timeContextNode.hasNonNull("tz"))
                    || _helper.hasHeader("tz")) {
                JsonNode _tzNode = null;
                if (_timeContextNode != null && _timeContextNode.hasNonNull("tz")) {
                    _tzNode = _timeContextNode.get("tz");
                } else {
                    _tzNode = _helper.getHeader("tz");
                }
                tz =
                        new TimeZone(_tzNode.asText());
            }
            // A TimeContext is built even if both timestamp and tz are null.
            timeContext =
                    new TimeContext(timestamp, tz);
        } else if (_helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = _helper.getType(TimeContext.class, "timeContext");
        } else {
            // Without timeContext anywhere, a typed TimeContext is tried first, then expandMacro
            // with the event node.
            timeContext = _helper.expandMacro(TimeContext.class, _eventNode);
        }
        if (timeContext != null) {
            trashEvent.timeContext(timeContext);
        }
        /* tags */
        EventTagType tags = null;
        // tags is resolved after source, but version headers are not scoped, so a header consulted
        // here for a missing version is the same one source.application.version may already have
        // used.
        if ((_eventNode != null && _eventNode.hasNonNull("tags"))
                || _helper.hasHeader("tags")) {
            JsonNode _tagsNode = null;
            if (_eventNode != null && _eventNode.hasNonNull("tags")) {
                _tagsNode = _eventNode.get("tags");
            } else {
                _tagsNode = _helper.getHeader("tags");
            }
            /* tags.version */
            Version version = null;
            if ((_tagsNode != null && _tagsNode.hasNonNull("version"))
                    || _helper.hasHeader("version")) {
                JsonNode _versionNode = null;
                if (_tagsNode != null && _tagsNode.hasNonNull("version")) {
                    _versionNode = _tagsNode.get("version");
                } else {
                    _versionNode = _helper.getHeader("version");
                }
                /* tags.version.majorVersion */
                int majorVersion = 0;
                if ((_versionNode != null && _versionNode.hasNonNull("majorVersion"))
                        || _helper.hasHeader("majorVersion")) {
                    JsonNode _majorVersionNode = null;
                    if (_versionNode != null && _versionNode.hasNonNull("majorVersion")) {
                        _majorVersionNode = _versionNode.get("majorVersion");
                    } else {
                        _majorVersionNode = _helper.getHeader("majorVersion");
                    }
                    majorVersion = _majorVersionNode.asInt();
                }
                /* tags.version.minorVersion */
                int minorVersion = 0;
                if ((_versionNode != null && _versionNode.hasNonNull("minorVersion"))
                        || _helper.hasHeader("minorVersion")) {
                    JsonNode _minorVersionNode = null;
                    if (_versionNode != null && _versionNode.hasNonNull("minorVersion")) {
                        _minorVersionNode = _versionNode.get("minorVersion");
                    } else {
                        _minorVersionNode = _helper.getHeader("minorVersion");
                    }
                    minorVersion = _minorVersionNode.asInt();
                }
                /* tags.version.revision */
                int revision = 0;
                if ((_versionNode != null && _versionNode.hasNonNull("revision"))
                        || _helper.hasHeader("revision")) {
                    JsonNode _revisionNode = null;
                    if (_versionNode != null && _versionNode.hasNonNull("revision")) {
                        _revisionNode = _versionNode.get("revision");
                    } else {
                        _revisionNode = _helper.getHeader("revision");
                    }
                    revision = _revisionNode.asInt();
                }
                /* tags.version.build */
                int build = 0;
                if ((_versionNode != null && _versionNode.hasNonNull("build"))
                        || _helper.hasHeader("build")) {
                    JsonNode _buildNode = null;
                    if (_versionNode != null && _versionNode.hasNonNull("build")) {
                        _buildNode = _versionNode.get("build");
                    } else {
                        _buildNode = _helper.getHeader("build");
                    }
                    build = _buildNode.asInt();
                }
                /* tags.version.versionTag */
                VersionTag versionTag = null;
                if ((_versionNode != null && _versionNode.hasNonNull("versionTag"))
                        || _helper.hasHeader("versionTag")) {
                    JsonNode _versionTagNode = null;
                    if (_versionNode != null && _versionNode.hasNonNull("versionTag")) {
                        _versionTagNode = _versionNode.get("versionTag");
                    } else {
                        _versionTagNode = _helper.getHeader("versionTag");
                    }
                    /* tags.version.versionTag.tagType */
                    VersionMeta tagType = null;
                    if ((_versionTagNode != null && _versionTagNode.hasNonNull("tagType"))
                            || _helper.hasHeader("tagType")) {
                        // Same inline lookup and case-insensitive VersionMeta mapping as under the
                        // application version.
                        tagType = VersionMeta.valueOf((_versionTagNode != null && _versionTagNode.hasNonNull("tagType") ? _versionTagNode.get("tagType") : _helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    /* tags.version.versionTag.tagIndex */
                    int tagIndex = 0;
                    if ((_versionTagNode != null && _versionTagNode.hasNonNull("tagIndex"))
                            || _helper.hasHeader("tagIndex")) {
                        JsonNode _tagIndexNode = null;
                        if (_versionTagNode != null && _versionTagNode.hasNonNull("tagIndex")) {
                            _tagIndexNode = _versionTagNode.get("tagIndex");
                        } else {
                            _tagIndexNode = _helper.getHeader("tagIndex");
                        }
                        tagIndex = _tagIndexNode.asInt();
                    }
                    versionTag =
                            new VersionTag(tagType, tagIndex);
                } else if (_helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = _helper.getType(VersionTag.class, "versionTag");

                } else {
                    // As with the application version, a typed VersionTag wins over expandMacro on
                    // the version node.
                    versionTag = _helper.expandMacro(VersionTag.class, _versionNode);
                }
                // The five parts are passed in the order major, minor, revision, build, tag.
                version =
                        new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (_helper.hasType(Version.class, "version")) {
                version = _helper.getType(Version.class, "version");
            } else {
                version = _helper.expandMacro(Version.class, _tagsNode);
            }
            /* tags.deprecated */
            boolean deprecated = false;
            if ((_tagsNode != null && _tagsNode.hasNonNull("deprecated"))
                    || _helper.hasHeader("deprecated")) {
                JsonNode _deprecatedNode = null;
                if (_tagsNode != null && _tagsNode.hasNonNull("deprecated")) {
                    _deprecatedNode = _tagsNode.get("deprecated");
                } else {
                    _deprecatedNode = _helper.getHeader("deprecated");
                }
                // asBoolean is true for JSON true, the text "true" and non-zero numbers.
                // Everything else gives false, which is also what an absent flag yields.
                deprecated = _deprecatedNode.asBoolean();
            }
            /* tags.priority */
            EventPriority priority = null;
            if ((_tagsNode != null && _tagsNode.hasNonNull("priority"))
                    || _helper.hasHeader("priority")) {
                JsonNode _priorityNode = null;
                if (_tagsNode != null && _tagsNode.hasNonNull("priority")) {
                    _priorityNode = _tagsNode.get("priority");
                } else {
                    _priorityNode = _helper.getHeader("priority");
                }
                // priority stays null when missing; a present but unconvertible value becomes
                // EventPriority(0) via asInt.
                priority =
                        new EventPriority(_priorityNode.asInt());
            }
            // Built as soon as a tags node or header exists, whatever its parts resolved to.
            tags =
                    new EventTagType(version, deprecated, priority);
        } else if (_helper.hasType(EventTagType.class, "tags")) {
            tags = _helper.getType(EventTagType.class, "tags");
        } else {
            // With no tags anywhere, the event node is the context for expandMacro.
            tags = _helper.expandMacro(EventTagType.class, _eventNode);
        }
        // Null tags leave the builder's tags unset.
        if (tags != null) {
            trashEvent.tags(tags);
        }
        /* sequenceNumber */
        long sequenceNumber = 0L;
        if ((_eventNode != null && _eventNode.hasNonNull("sequenceNumber"))
                || _helper.hasHeader("sequenceNumber")) {
            JsonNode _sequenceNumberNode = null;
            if (_eventNode != null && _eventNode.hasNonNull("sequenceNumber")) {
                _sequenceNumberNode = _eventNode.get("sequenceNumber");
            } else {
                _sequenceNumberNode = _helper.getHeader("sequenceNumber");
            }
            // asLong parses numeric text too, so "42" and 42 give the same sequence number.
            sequenceNumber = _sequenceNumberNode.asLong();
        }
        // A zero sequence number, whether explicit or defaulted, is treated as absent and not
        // passed to the builder.
        if (sequenceNumber != 0L) {
            trashEvent.sequenceNumber(sequenceNumber);
        }
        /* trashAction */
        String trashAction = null;
        // trashAction and trashParams are plain strings with no typed or expandMacro fallback.
        // Only the event field or a header of the same name can supply them.
        if ((_eventNode != null && _eventNode.hasNonNull("trashAction"))
                || _helper.hasHeader("trashAction")) {
            JsonNode _trashActionNode = null;
            if (_eventNode != null && _eventNode.hasNonNull("trashAction")) {
                _trashActionNode = _eventNode.get("trashAction");
            } else {
                _trashActionNode = _helper.getHeader("trashAction");
            }
            // asText keeps text as is and renders numbers as their text, so {"trashAction": 5}
            // gives "5".
            trashAction = _trashActionNode.asText();
        }
        // null means neither source had the field; any text that was found is passed on.
        if (trashAction != null) {
            trashEvent.trashAction(trashAction);
        }
        /* trashParams */
        String trashParams = null;
        if ((_eventNode != null && _eventNode.hasNonNull("trashParams"))
                || _helper.hasHeader("trashParams")) {
            JsonNode _trashParamsNode = null;
            if (_eventNode != null && _eventNode.hasNonNull("trashParams")) {
                _trashParamsNode = _eventNode.get("trashParams");
            } else {
                _trashParamsNode = _helper.getHeader("trashParams");
            }
            // Read with asText like trashAction, so the params stay one string and are not split
            // into separate fields.
            trashParams = _trashParamsNode.asText();
        }
        if (trashParams != null) {
            trashEvent.trashParams(trashParams);
        }
        // No field is required by this method; whether build accepts the result is up to the
        // builder.
        return trashEvent.build();
    }
}
