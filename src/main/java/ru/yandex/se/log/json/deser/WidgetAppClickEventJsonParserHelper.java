/*
 * Turns one nested JSON event tree into a widget app click event. It walks the source, timeContext
 * and tags sub-objects plus three top-level scalars, builds the value objects bottom-up, and hands
 * them to the event builder. Every text value goes through the caller's string pool, and most
 * composite values go through the object pool, so repeated parses over many events reuse one
 * instance per distinct value. Absent or JSON-null fields become null objects, 0 numbers or false
 * flags rather than errors. Both pools are read and written in place, so the caller owns them and
 * decides how long they live across calls.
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
import ru.yandex.se.log.WidgetAppClickEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; all sharing between calls lives in the pools the caller passes to
 * parse.
 */
public final class WidgetAppClickEventJsonParserHelper {
    /**
     * Reads root field by field and opens each nested object only after hasNonNull, which is false
     * both for a missing key and for an explicit JSON null. Both maps are mutated: each new string
     * or pooled object is added as its own key and value, so later lookups hand back that first
     * instance. Returns the built event typed as BaseEvent.
     */
    public static BaseEvent parse(JsonNode root,
                                  Map<String, String> stringPool,
                                  Map<Object, Object> objPool)
    {
        // _source stays null only when the source key is absent or null; otherwise an
        // ApplicationSource is built even if both sender and application inside it end up null.
        final ApplicationSource _source;
        if (root.hasNonNull("source")) {
            JsonNode _sourceNode = root.get("source");
            final UserId _tempSourceSender;
            // Each of the six sender ids below follows one pattern: read the text, swap it for the
            // pooled copy and wrap it in its id type, or leave the id null when the key is
            // missing.
            if (_sourceNode.hasNonNull("sender")) {
                JsonNode _senderNode = _sourceNode.get("sender");
                final UniversalUserId _tempSenderUuid;
                if (_senderNode.hasNonNull("uuid")) {
                    String _tempStr;
                    // Example: if two parsed events both carry uuid "abc", the first adds "abc" to
                    // stringPool and the second receives that stored String object, so the pool
                    // holds one entry for both.
                    _tempStr = _senderNode.get("uuid").textValue();
                    // Интернируем при необходимости
                    if (stringPool.containsKey(_tempStr)) {
                        _tempStr = stringPool.get(_tempStr);
                    }
                    else {
                        stringPool.put(_tempStr, _tempStr);
                    }

                    // The pooled text is wrapped in a new UniversalUserId on each call; only the
                    // String inside is shared, not the wrapper.
                    _tempSenderUuid = new UniversalUserId(_tempStr);
                }
                else {
                    _tempSenderUuid = null;
                }

                final YandexUserId _tempSenderYuid;
                if (_senderNode.hasNonNull("yuid")) {
                    String _tempStr;
                    _tempStr = _senderNode.get("yuid").textValue();
                    // Интернируем при необходимости
                    if (stringPool.containsKey(_tempStr)) {
                        _tempStr = stringPool.get(_tempStr);
                    }
                    else {
                        stringPool.put(_tempStr, _tempStr);
                    }

                    _tempSenderYuid = new YandexUserId(_tempStr);
                }
                else {
                    _tempSenderYuid = null;
                }

                final PlatformId _tempSenderPid;
                if (_senderNode.hasNonNull("pid")) {
                    String _tempStr;
                    _tempStr = _senderNode.get("pid").textValue();
                    // Интернируем при необходимости
                    if (stringPool.containsKey(_tempStr)) {
                        _tempStr = stringPool.get(_tempStr);
                    }
                    else {
                        stringPool.put(_tempStr, _tempStr);
                    }

                    _tempSenderPid = new PlatformId(_tempStr);
                }
                else {
                    _tempSenderPid = null;
                }

                final DeviceId _tempSenderDid;
                if (_senderNode.hasNonNull("did")) {
                    String _tempStr;
                    _tempStr = _senderNode.get("did").textValue();
                    // Интернируем при необходимости
                    if (stringPool.containsKey(_tempStr)) {
                        _tempStr = stringPool.get(_tempStr);
                    }
                    else {
                        stringPool.put(_tempStr, _tempStr);
                    }

                    _tempSenderDid = new DeviceId(_tempStr);
                }
                else {
                    _tempSenderDid = null;
                }

                final FlashId _tempSenderFuid;
                if (_senderNode.hasNonNull("fuid")) {
                    String _tempStr;
                    _tempStr = _senderNode.get("fuid").textValue();
                    // Интернируем при необходимости
                    if (stringPool.containsKey(_tempStr)) {
                        _tempStr = stringPool.get(_tempStr);
                    }
                    else {
                        stringPool.put(_tempStr, _tempStr);
                    }

                    _tempSenderFuid = new FlashId(_tempStr);
                }
                else {
                    _tempSenderFuid = null;
                }

                final PlatformId2 _tempSenderPid2;
                if (_senderNode.hasNonNull("pid2")) {
                    String _tempStr;
                    _tempStr = _senderNode.get("pid2").textValue();
                    // Интернируем при необходимости
                    if (stringPool.containsKey(_tempStr)) {
                        _tempStr = stringPool.get(_tempStr);
                    }
                    else {
                        stringPool.put(_tempStr, _tempStr);
                    }

                    _tempSenderPid2 = new PlatformId2(_tempStr);
                }
                else {
                    _tempSenderPid2 = null;
                }

                // An empty sender object still yields a UserId, with all six ids null, and that
                // all-null value is pooled like any other.
                UserId _obj = new UserId(_tempSenderUuid,
                                             _tempSenderYuid,
                                             _tempSenderPid,
                                             _tempSenderDid,
                                             _tempSenderFuid,
                                             _tempSenderPid2);
                // The map lookup uses UserId's equals and hashCode, so an id set matching an
                // earlier one is swapped for the earlier instance, while an unseen one is stored
                // as both key and value.
                if (objPool.containsKey(_obj))
                    _obj = (UserId)objPool.get(_obj);
                else
                    objPool.put(_obj, _obj);
                // After either branch the pool holds _obj under its own key, so this read returns
                // the shared instance that every equal sender now points to.
                _tempSourceSender = (UserId)objPool.get(_obj);
            }
            else {
                _tempSourceSender = null;
            }

            // application is optional inside source, and its name, version and type are each
            // optional too, defaulting to null.
            final Application _tempSourceApplication;
            if (_sourceNode.hasNonNull("application")) {
                JsonNode _applicationNode = _sourceNode.get("application");
                String _tempApplicationName;
                // Unlike the sender ids, the name is kept as a bare pooled String and passed
                // straight to Application.
                if (_applicationNode.hasNonNull("name")) {
                    _tempApplicationName = _applicationNode.get("name").textValue();
                    // Интернируем при необходимости
                    if (stringPool.containsKey(_tempApplicationName)) {
                        _tempApplicationName = stringPool.get(_tempApplicationName);
                    }
                    else {
                        stringPool.put(_tempApplicationName, _tempApplicationName);
                    }
                }
                else {
                    _tempApplicationName = null;
                }

                final Version _tempApplicationVersion;
                if (_applicationNode.hasNonNull("version")) {
                    // A present version object always produces a Version; each missing numeric
                    // part defaults to 0, so an empty {} gives major, minor, revision and build
                    // all 0 with a null tag.
                    JsonNode _versionNode = _applicationNode.get("version");
                    int _tempVersionMajorVersion;
                    if (_versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) converts numeric nodes and numeric text and falls back to 0
                        // otherwise: 3 or "3" give 3, while "beta" gives 0.
                        _tempVersionMajorVersion = _versionNode.get("majorVersion").asInt(0);
                    }
                    else {
                        _tempVersionMajorVersion = 0;
                    }
                    int _tempVersionMinorVersion;
                    if (_versionNode.hasNonNull("minorVersion")) {
                        _tempVersionMinorVersion = _versionNode.get("minorVersion").asInt(0);
                    }
                    else {
                        _tempVersionMinorVersion = 0;
                    }
                    int _tempVersionRevision;
                    if (_versionNode.hasNonNull("revision")) {
                        _tempVersionRevision = _versionNode.get("revision").asInt(0);
                    }
                    else {
                        _tempVersionRevision = 0;
                    }
                    int _tempVersionBuild;
                    if (_versionNode.hasNonNull("build")) {
                        _tempVersionBuild = _versionNode.get("build").asInt(0);
                    }
                    else {
                        _tempVersionBuild = 0;
                    }

                    final VersionTag _tempVersionVersionTag;
                    if (_versionNode.hasNonNull("versionTag")) {
                        JsonNode _versionTagNode = _versionNode.get("versionTag");
                        VersionMeta _tempVersionTagTagType;
                        if (_versionTagNode.hasNonNull("tagType")) {
                            // The tag type is looked up by name through VersionMeta.valueOf on the
                            // raw text.
                            _tempVersionTagTagType = VersionMeta.valueOf(_versionTagNode.get("tagType").textValue());
                        }
                        else {
                            _tempVersionTagTagType = null;
                        }
                        int _tempVersionTagTagIndex;
                        if (_versionTagNode.hasNonNull("tagIndex")) {
                            _tempVersionTagTagIndex = _versionTagNode.get("tagIndex").asInt(0);
                        }
                        else {
                            _tempVersionTagTagIndex = 0;
                        }

                        // The tag is pooled before the enclosing Version is built, so the Version
                        // key below already refers to the shared tag instance, and equal versions
                        // carry the same tag object.
                        VersionTag _obj = new VersionTag(_tempVersionTagTagType,
                                                         _tempVersionTagTagIndex);
                        if (objPool.containsKey(_obj))
                            _obj = (VersionTag)objPool.get(_obj);
                        else
                            objPool.put(_obj, _obj);
                        _tempVersionVersionTag = (VersionTag)objPool.get(_obj);
                    }
                    else {
                        _tempVersionVersionTag = null;
                    }

                    // Version pooling follows the same sequence as the sender: containsKey, then
                    // get or put, then reread.
                    Version _obj = new Version(_tempVersionMajorVersion,
                                                   _tempVersionMinorVersion,
                                                   _tempVersionRevision,
                                                   _tempVersionBuild,
                                                   _tempVersionVersionTag);
                    if (objPool.containsKey(_obj))
                        _obj = (Version)objPool.get(_obj);
                    else
                        objPool.put(_obj, _obj);
                    // The reread gives the shared Version that Application will hold.
                    _tempApplicationVersion = (Version)objPool.get(_obj);
                }
                else {
                    _tempApplicationVersion = null;
                }

                final ApplicationType _tempApplicationType;
                if (_applicationNode.hasNonNull("type")) {
                    // type is looked up by name through ApplicationType.valueOf on the raw text.
                    _tempApplicationType = ApplicationType.valueOf(_applicationNode.get("type").textValue());
                }
                else {
                    _tempApplicationType = null;
                }

                // Application combines the pooled name and version with the type; with all three
                // keys absent it is still built and pooled as an all-null Application.
                Application _obj = new Application(_tempApplicationName,
                                                       _tempApplicationVersion,
                                                       _tempApplicationType);
                if (objPool.containsKey(_obj))
                    _obj = (Application)objPool.get(_obj);
                else
                    objPool.put(_obj, _obj);
                _tempSourceApplication = (Application)objPool.get(_obj);
            }
            else {
                _tempSourceApplication = null;
            }

            // Unlike UserId and Application, ApplicationSource skips objPool: each event gets a
            // fresh instance, though the sender and application inside it are shared.
            ApplicationSource _obj = new ApplicationSource(_tempSourceSender,
                                                               _tempSourceApplication);
            _source = _obj;
        }
        else {
            _source = null;
        }

        final TimeContext _timeContext;
        // timeContext mirrors source: it is null when the key is absent or null, and otherwise a
        // TimeContext whose two parts may each be null.
        if (root.hasNonNull("timeContext")) {
            JsonNode _timeContextNode = root.get("timeContext");
            final Timestamp _tempTimeContextTimestamp;
            if (_timeContextNode.hasNonNull("timestamp")) {
                JsonNode _timeContextTimestampNode = _timeContextNode.get("timestamp");
                // asLong(0) reads the timestamp node itself as a long, so a present but
                // non-numeric value such as "now" becomes Timestamp(0) rather than null; Timestamp
                // is not pooled.
                Timestamp _obj = new Timestamp(_timeContextTimestampNode.asLong(0));
                _tempTimeContextTimestamp = _obj;
            }
            else {
                _tempTimeContextTimestamp = null;
            }

            final TimeZone _tempTimeContextTz;
            if (_timeContextNode.hasNonNull("tz")) {
                String _tempStr;
                _tempStr = _timeContextNode.get("tz").textValue();
                // Интернируем при необходимости
                if (stringPool.containsKey(_tempStr)) {
                    _tempStr = stringPool.get(_tempStr);
                }
                else {
                    stringPool.put(_tempStr, _tempStr);
                }

                // TimeZone wraps the pooled tz text the same way the sender ids do.
                _tempTimeContextTz = new TimeZone(_tempStr);
            }
            else {
                _tempTimeContextTz = null;
            }

            // TimeContext is pooled on the pair, so events whose pair the map treats as equal
            // share one object.
            TimeContext _obj = new TimeContext(_tempTimeContextTimestamp,
                                                   _tempTimeContextTz);
            if (objPool.containsKey(_obj))
                _obj = (TimeContext)objPool.get(_obj);
            else
                objPool.put(_obj, _obj);
            _timeContext = (TimeContext)objPool.get(_obj);
        }
        else {
            _timeContext = null;
        }

        final EventTagType _tags;
        // tags is read like timeContext; a present tags object always yields a pooled
        // EventTagType, even when version, deprecated and priority are all absent.
        if (root.hasNonNull("tags")) {
            JsonNode _tagsNode = root.get("tags");
            final Version _tempTagsVersion;
            if (_tagsNode.hasNonNull("version")) {
                // This version block repeats the application version parsing with 1-suffixed
                // names; because both use one objPool, a tags version equal to a version seen
                // earlier resolves to that stored instance.
                JsonNode _versionNode1 = _tagsNode.get("version");
                int _tempVersionMajorVersion1;
                if (_versionNode1.hasNonNull("majorVersion")) {
                    _tempVersionMajorVersion1 = _versionNode1.get("majorVersion").asInt(0);
                }
                else {
                    _tempVersionMajorVersion1 = 0;
                }
                int _tempVersionMinorVersion1;
                if (_versionNode1.hasNonNull("minorVersion")) {
                    _tempVersionMinorVersion1 = _versionNode1.get("minorVersion").asInt(0);
                }
                else {
                    _tempVersionMinorVersion1 = 0;
                }
                int _tempVersionRevision1;
                if (_versionNode1.hasNonNull("revision")) {
                    _tempVersionRevision1 = _versionNode1.get("revision").asInt(0);
                }
                else {
                    _tempVersionRevision1 = 0;
                }
                int _tempVersionBuild1;
                if (_versionNode1.hasNonNull("build")) {
                    _tempVersionBuild1 = _versionNode1.get("build").asInt(0);
                }
                else {
                    _tempVersionBuild1 = 0;
                }

                final VersionTag _tempVersionVersionTag1;
                if (_versionNode1.hasNonNull("versionTag")) {
                    JsonNode _versionTagNode1 = _versionNode1.get("versionTag");
                    VersionMeta _tempVersionTagTagType1;
                    if (_versionTagNode1.hasNonNull("tagType")) {
                        _tempVersionTagTagType1 = VersionMeta.valueOf(_versionTagNode1.get("tagType").textValue());
                    }
                    else {
                        _tempVersionTagTagType1 = null;
                    }
                    int _tempVersionTagTagIndex1;
                    if (_versionTagNode1.hasNonNull("tagIndex")) {
                        _tempVersionTagTagIndex1 = _versionTagNode1.get("tagIndex").asInt(0);
                    }
                    else {
                        _tempVersionTagTagIndex1 = 0;
                    }

                    VersionTag _obj = new VersionTag(_tempVersionTagTagType1,
                                                     _tempVersionTagTagIndex1);
                    if (objPool.containsKey(_obj))
                        _obj = (VersionTag)objPool.get(_obj);
                    else
                        objPool.put(_obj, _obj);
                    _tempVersionVersionTag1 = (VersionTag)objPool.get(_obj);
                }
                else {
                    _tempVersionVersionTag1 = null;
                }

                Version _obj = new Version(_tempVersionMajorVersion1,
                                               _tempVersionMinorVersion1,
                                               _tempVersionRevision1,
                                               _tempVersionBuild1,
                                               _tempVersionVersionTag1);
                if (objPool.containsKey(_obj))
                    _obj = (Version)objPool.get(_obj);
                else
                    objPool.put(_obj, _obj);
                _tempTagsVersion = (Version)objPool.get(_obj);
            }
            else {
                _tempTagsVersion = null;
            }

            boolean _tempTagsDeprecated;
            if (_tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) coerces booleans and convertible values and falls back to
                // false, so absent and unreadable values both read as false.
                _tempTagsDeprecated = _tagsNode.get("deprecated").asBoolean(false);
            }
            else {
                _tempTagsDeprecated = false;
            }

            final EventPriority _tempTagsPriority;
            if (_tagsNode.hasNonNull("priority")) {
                JsonNode _priorityNode = _tagsNode.get("priority");
                // intValue, unlike the asInt calls elsewhere, does not parse text: a numeric 5
                // gives 5 but a quoted "5" gives 0. EventPriority is not pooled.
                EventPriority _obj = new EventPriority(_priorityNode.intValue());
                _tempTagsPriority = _obj;
            }
            else {
                _tempTagsPriority = null;
            }

            // EventTagType is pooled after its version, so its key already holds the shared
            // Version.
            EventTagType _obj = new EventTagType(_tempTagsVersion,
                                                     _tempTagsDeprecated,
                                                     _tempTagsPriority);
            if (objPool.containsKey(_obj))
                _obj = (EventTagType)objPool.get(_obj);
            else
                objPool.put(_obj, _obj);
            _tags = (EventTagType)objPool.get(_obj);
        }
        else {
            _tags = null;
        }

        long _sequenceNumber;
        // A missing sequenceNumber and an explicit 0 both give 0, so downstream code cannot tell
        // them apart.
        if (root.hasNonNull("sequenceNumber")) {
            _sequenceNumber = root.get("sequenceNumber").asLong(0);
        }
        else {
            _sequenceNumber = 0;
        }

        final String _packageName;
        // packageName is the only top-level string and is stored as a bare pooled String.
        if (root.hasNonNull("packageName")) {
            String _tempStr;
            _tempStr = root.get("packageName").textValue();
            // Интернируем при необходимости
            if (stringPool.containsKey(_tempStr)) {
                _tempStr = stringPool.get(_tempStr);
            }
            else {
                stringPool.put(_tempStr, _tempStr);
            }

            _packageName = _tempStr;
        }
        else {
            _packageName = null;
        }

        boolean _fromRecommended;
        // Defaults to false when absent, the same value as an explicit false.
        if (root.hasNonNull("fromRecommended")) {
            _fromRecommended = root.get("fromRecommended").asBoolean(false);
        }
        else {
            _fromRecommended = false;
        }

        // Each field is set once on a fresh builder; build() creates the event, which is returned
        // under its BaseEvent type.
        WidgetAppClickEvent$Builder _builder = new WidgetAppClickEvent$Builder();
        _builder.source(_source);
        _builder.timeContext(_timeContext);
        _builder.tags(_tags);
        _builder.sequenceNumber(_sequenceNumber);
        _builder.packageName(_packageName);
        _builder.fromRecommended(_fromRecommended);
        return _builder.build();
    }
}
