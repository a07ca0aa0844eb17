/*
 * Turns one JSON event node into a TimeChangedEvent by walking a fixed tree of fields:
 * source.sender with six ids, timeContext with timestamp and tz, tags with version, deprecated and
 * priority, and a top-level sequenceNumber. Every field is first looked up in its parent JSON
 * node. If it is absent or JSON null there, the helper's headers are checked under the bare field
 * name. Fields that have sub-fields and neither source fall back to a typed object the helper
 * holds under that name, then to the helper's expandMacro on the parent node. Each top-level value
 * found is handed to the builder, and build is called last.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeChangedEvent;
import ru.yandex.se.log.TimeChangedEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class TimeChangedEventJsonDeser2 {

    /**
     * Keeps no state between calls, since everything lives in locals and any outside context comes
     * from _helper. An exception from any conversion, such as an enum name with no match, leaves
     * the method before build runs, so no partial event is returned. The result is declared as
     * BaseEvent although it comes from the TimeChangedEvent builder.
     */
    public static BaseEvent parseTimeChangedEvent(JsonNode _eventNode, ParsingHelper _helper) {
        // Builder setters are called only for values that were found, so anything left unset keeps
        // whatever default the builder has.
        TimeChangedEvent$Builder timeChangedEvent = new TimeChangedEvent$Builder();
        /* source */
        SysSource source = null;
        // A header stands in only when the event node lacks a non-null source. A JSON null counts
        // as missing, so {"source": null} still falls through to the header or the typed
        // fallbacks.
        if ((_eventNode != null && _eventNode.hasNonNull("source"))
                || _helper.hasHeader("source")) {
            JsonNode _sourceNode = null;
            // Repeats the first half of the test above to learn which side supplied the value; the
            // event node wins over a header of the same name.
            if (_eventNode != null && _eventNode.hasNonNull("source")) {
                _sourceNode = _eventNode.get("source");
            } else {
                _sourceNode = _helper.getHeader("source");
            }
            /* source.sender */
            UserId sender = null;
            // Nested lookups fall back to headers by the leaf name alone, not the full path. A
            // header named sender fills source.sender, and a header named uuid fills
            // source.sender.uuid even when the sender node itself came from the event.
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
                    // asText gives the node's text form, so a numeric uuid such as 123 becomes the
                    // string "123".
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
                    pid2 =
                            new PlatformId2(_pid2Node.asText());
                }
                // Once this branch is taken, a UserId is built even when all six ids were missing,
                // with each such argument null.
                sender =
                        new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (_helper.hasType(UserId.class, "sender")) {
                sender =
                        _helper.getType(UserId.class, "sender");
            } else {
                // Last resort: expandMacro gets the source node, which may itself have come from
                // the source header, and its return value becomes the sender.
                sender =
                        _helper.expandMacro(UserId.class, _sourceNode);
            }
            // Constructed whenever a source node or header was found, so the null check below only
            // filters results of getType or expandMacro.
            source =
                    new SysSource(sender);
        } else if (_helper.hasType(SysSource.class, "source")) {
            source = _helper.getType(SysSource.class, "source");
        } else {
            // Falls back with the whole event node, which may be null when the caller passed none.
            source = _helper.expandMacro(SysSource.class, _eventNode);
        }
        // A null source leaves the builder's source untouched rather than setting it to null.
        if (source != null) {
            timeChangedEvent.source(source);
        }
        /* timeContext */
        TimeContext timeContext = null;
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
            // Both parts may be null, for example when timeContext is present but empty; the
            // TimeContext is still built and set.
            timeContext =
                    new TimeContext(timestamp, tz);
        } else if (_helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = _helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = _helper.expandMacro(TimeContext.class, _eventNode);
        }
        if (timeContext != null) {
            timeChangedEvent.timeContext(timeContext);
        }
        /* tags */
        EventTagType tags = null;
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
                    // asInt returns 0 for values it cannot convert, so malformed text reads the
                    // same as a missing part.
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
                        JsonNode _tagTypeNode = null;
                        if (_versionTagNode != null && _versionTagNode.hasNonNull("tagType")) {
                            _tagTypeNode = _versionTagNode.get("tagType");
                        } else {
                            _tagTypeNode = _helper.getHeader("tagType");
                        }
                        // The text is upper-cased with Locale.ROOT, so matching against
                        // VersionMeta constant names ignores case and is not affected by the
                        // default locale. valueOf throws IllegalArgumentException for a name with
                        // no constant, which aborts the whole parse.
                        tagType = VersionMeta.valueOf(_tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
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
                    // tagType stays null and tagIndex 0 when the versionTag node lacks them.
                    versionTag =
                            new VersionTag(tagType, tagIndex);
                } else if (_helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = _helper.getType(VersionTag.class, "versionTag");
                } else {
                    // The fallback for versionTag gets the version node as context, one level up,
                    // just as each level passes its own parent to expandMacro.
                    versionTag = _helper.expandMacro(VersionTag.class, _versionNode);
                }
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
                // asBoolean is true for JSON true, the text "true" and non-zero numbers. Anything
                // else, like a missing field, leaves deprecated false.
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
                // Unlike the version parts, priority is wrapped in an object, so a missing
                // priority stays null while a present but unconvertible one becomes
                // EventPriority(0).
                priority =
                        new EventPriority(_priorityNode.asInt());
            }
            // Because deprecated defaults to false, an absent flag and an explicit false produce
            // the same EventTagType.
            tags =
                    new EventTagType(version, deprecated, priority);
        } else if (_helper.hasType(EventTagType.class, "tags")) {
            tags = _helper.getType(EventTagType.class, "tags");
        } else {
            tags = _helper.expandMacro(EventTagType.class, _eventNode);
        }
        if (tags != null) {
            timeChangedEvent.tags(tags);
        }
        /* sequenceNumber */
        long sequenceNumber = 0L;
        // Uses the same event-then-header lookup as the other top-level fields, but with no typed
        // or expandMacro fallback.
        if ((_eventNode != null && _eventNode.hasNonNull("sequenceNumber"))
                || _helper.hasHeader("sequenceNumber")) {
            JsonNode _sequenceNumberNode = null;
            if (_eventNode != null && _eventNode.hasNonNull("sequenceNumber")) {
                _sequenceNumberNode = _eventNode.get("sequenceNumber");
            } else {
                _sequenceNumberNode = _helper.getHeader("sequenceNumber");
            }
            sequenceNumber = _sequenceNumberNode.asLong();
        }
        // Zero doubles as absent: {"sequenceNumber": 0} and a missing field both leave the
        // builder's sequence number unset, while 42 is passed through.
        if (sequenceNumber != 0L) {
            timeChangedEvent.sequenceNumber(sequenceNumber);
        }
        // The method itself never rejects an event for missing fields; whatever checks exist are
        // left to build.
        return timeChangedEvent.build();
    }
}
