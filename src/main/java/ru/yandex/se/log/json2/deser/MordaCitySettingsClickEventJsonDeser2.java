/*
 * Builds a MordaCitySettingsClickEvent from a Jackson JSON tree, filling source, timeContext, tags
 * and sequenceNumber in that order. Each value is looked up first as a non-null child of the
 * current node and, failing that, among the ParsingHelper's headers under the same bare field
 * name; nested objects are read by descending the same way. A nested object found in neither place
 * comes from a preset the helper has registered for that class and name, or else from a macro the
 * helper expands against the enclosing node. The class has no fields, so each call works only from
 * its arguments and the helper.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MordaCitySettingsClickEvent;
import ru.yandex.se.log.MordaCitySettingsClickEvent$Builder;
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
 * Holds no fields; the single static method below is the whole entry point.
 */
public class MordaCitySettingsClickEventJsonDeser2 {
    /**
     * node may be null, in which case every value comes from headers, presets or macros. Nothing
     * here catches exceptions, so an IllegalArgumentException from any enum valueOf below ends the
     * whole parse rather than leaving that one field unset.
     */
    public static BaseEvent parseMordaCitySettingsClickEvent(
            JsonNode node,
            ParsingHelper helper) {
        // The builder only receives the top-level parts that end up non-null, or the sequence
        // number if it is non-zero.
        final MordaCitySettingsClickEvent$Builder builder = new MordaCitySettingsClickEvent$Builder();

        UiSource _source = null;
        // Lookup rule used for every field below: a non-null child of the current node wins,
        // otherwise a header with the same bare name is used. For example, node {} plus a header
        // named source makes _node that header, and the children of source are then looked up
        // inside it.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            // The test is repeated because the condition above may have passed on the header
            // alone. hasNonNull treats an explicit JSON null like a missing key, so
            // {"source":null} falls through to the header.
            JsonNode _node = (node != null && node.hasNonNull("source")) ? node.get("source") : helper.getHeader("source");

            UserId _sender = null;
            // Header names are bare field names, not paths, so a header named sender serves any
            // source that lacks sender. The same holds for uuid, yuid and every other leaf at any
            // depth.
            if ((_node != null && _node.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode __node = (_node != null && _node.hasNonNull("sender")) ? _node.get("sender") : helper.getHeader("sender");

                UniversalUserId _uuid = null;
                if ((__node != null && __node.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("uuid")) ? __node.get("uuid") : helper.getHeader("uuid");
                    // asText accepts non-text values too, so a numeric uuid such as 42 becomes the
                    // string 42 rather than being rejected.
                    _uuid = new UniversalUserId(_value.asText());
                }
                YandexUserId _yuid = null;
                if ((__node != null && __node.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("yuid")) ? __node.get("yuid") : helper.getHeader("yuid");
                    _yuid = new YandexUserId(_value.asText());
                }
                PlatformId _pid = null;
                if ((__node != null && __node.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("pid")) ? __node.get("pid") : helper.getHeader("pid");
                    _pid = new PlatformId(_value.asText());
                }
                DeviceId _did = null;
                if ((__node != null && __node.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("did")) ? __node.get("did") : helper.getHeader("did");
                    _did = new DeviceId(_value.asText());
                }
                FlashId _fuid = null;
                if ((__node != null && __node.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("fuid")) ? __node.get("fuid") : helper.getHeader("fuid");
                    _fuid = new FlashId(_value.asText());
                }
                PlatformId2 _pid2 = null;
                if ((__node != null && __node.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("pid2")) ? __node.get("pid2") : helper.getHeader("pid2");
                    _pid2 = new PlatformId2(_value.asText());
                }
                // Once this branch is entered a UserId is always built, even with all six ids
                // null. For example, sender {} with no matching headers gives a UserId of six
                // nulls.
                _sender = new UserId(_uuid, _yuid, _pid, _did, _fuid, _pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                _sender = helper.getType(UserId.class, "sender");
            } else {
                // The macro receives the enclosing source node, because no sender node exists at
                // this point.
                _sender = helper.expandMacro(UserId.class, _node);
            }
            Application _application = null;
            if ((_node != null && _node.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode __node = (_node != null && _node.hasNonNull("application")) ? _node.get("application") : helper.getHeader("application");

                String _name = null;
                if ((__node != null && __node.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("name")) ? __node.get("name") : helper.getHeader("name");
                    _name = _value.asText();
                }
                Version _version = null;
                if ((__node != null && __node.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode ___node = (__node != null && __node.hasNonNull("version")) ? __node.get("version") : helper.getHeader("version");

                    // Integer parts default to 0 when absent, and asInt also yields 0 for text it
                    // cannot parse. So {"majorVersion":"x"} and a missing key both give 0, while
                    // {"majorVersion":"3"} gives 3.
                    int _majorVersion = 0;
                    if ((___node != null && ___node.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode _value = (___node != null && ___node.hasNonNull("majorVersion")) ? ___node.get("majorVersion") : helper.getHeader("majorVersion");
                        _majorVersion = _value.asInt();
                    }
                    int _minorVersion = 0;
                    if ((___node != null && ___node.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode _value = (___node != null && ___node.hasNonNull("minorVersion")) ? ___node.get("minorVersion") : helper.getHeader("minorVersion");
                        _minorVersion = _value.asInt();
                    }
                    int _revision = 0;
                    if ((___node != null && ___node.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode _value = (___node != null && ___node.hasNonNull("revision")) ? ___node.get("revision") : helper.getHeader("revision");
                        _revision = _value.asInt();
                    }
                    int _build = 0;
                    if ((___node != null && ___node.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode _value = (___node != null && ___node.hasNonNull("build")) ? ___node.get("build") : helper.getHeader("build");
                        _build = _value.asInt();
                    }
                    VersionTag _versionTag = null;
                    if ((___node != null && ___node.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode ____node = (___node != null && ___node.hasNonNull("versionTag")) ? ___node.get("versionTag") : helper.getHeader("versionTag");

                        VersionMeta _tagType = null;
                        if ((____node != null && ____node.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode _value = (____node != null && ____node.hasNonNull("tagType")) ? ____node.get("tagType") : helper.getHeader("tagType");
                            // valueOf throws IllegalArgumentException for any text that, once
                            // upper-cased, names no VersionMeta constant. Upper-casing uses the
                            // root locale, so a default locale with different case rules cannot change
                            // the name being matched.
                            _tagType = VersionMeta.valueOf((_value.asText()).toUpperCase(java.util.Locale.ROOT));
                        }
                        int _tagIndex = 0;
                        if ((____node != null && ____node.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode _value = (____node != null && ____node.hasNonNull("tagIndex")) ? ____node.get("tagIndex") : helper.getHeader("tagIndex");
                            _tagIndex = _value.asInt();
                        }
                        // If tagType is missing from both the node and the headers, the VersionTag
                        // is still built, with a null tagType and a tagIndex that may be 0.
                        _versionTag = new VersionTag(_tagType, _tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        _versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro is expanded against the version node, one level above the
                        // missing versionTag.
                        _versionTag = helper.expandMacro(VersionTag.class, ___node);
                    }
                    _version = new Version(_majorVersion, _minorVersion, _revision, _build, _versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    _version = helper.getType(Version.class, "version");
                } else {
                    // The macro for a missing version gets the application node, not the source
                    // node.
                    _version = helper.expandMacro(Version.class, __node);
                }
                ApplicationType _type = null;
                if ((__node != null && __node.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("type")) ? __node.get("type") : helper.getHeader("type");
                    // Same root-locale upper-casing and valueOf lookup as tagType, so an unknown
                    // application type also aborts the parse.
                    _type = ApplicationType.valueOf((_value.asText()).toUpperCase(java.util.Locale.ROOT));
                }
                // A missing version is not simply null here: it still went through the preset and
                // macro fallbacks above. So application {"name":"m"} gives Application("m",
                // preset-or-macro version, null type) unless a type header exists.
                _application = new Application(_name, _version, _type);
            } else if (helper.hasType(Application.class, "application")) {
                _application = helper.getType(Application.class, "application");
            } else {
                _application = helper.expandMacro(Application.class, _node);
            }
            // Each part of UiSource goes through the same three-way choice. Either part can
            // therefore be non-null even when absent from both node and headers.
            _source = new UiSource(_sender, _application);
        } else if (helper.hasType(UiSource.class, "source")) {
            _source = helper.getType(UiSource.class, "source");
        } else {
            // Macro expansion for source gets the top-level node, which may be null.
            _source = helper.expandMacro(UiSource.class, node);
        }
        // A null source, for example from a macro that yields null, leaves the builder's source
        // unset instead of passing null to it.
        if (_source != null) {
            builder.source(_source);
        }

        TimeContext _timeContext = null;
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode _node = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : helper.getHeader("timeContext");

            Timestamp _timestamp = null;
            if ((_node != null && _node.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode _value = (_node != null && _node.hasNonNull("timestamp")) ? _node.get("timestamp") : helper.getHeader("timestamp");
                // asLong keeps values beyond the int range, so 5000000000 survives intact. A
                // missing timestamp leaves a null Timestamp inside a non-null TimeContext.
                _timestamp = new Timestamp(_value.asLong());
            }
            TimeZone _tz = null;
            if ((_node != null && _node.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode _value = (_node != null && _node.hasNonNull("tz")) ? _node.get("tz") : helper.getHeader("tz");
                _tz = new TimeZone(_value.asText());
            }
            _timeContext = new TimeContext(_timestamp, _tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            _timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // As with source, the macro for a missing timeContext is expanded against the
            // top-level node.
            _timeContext = helper.expandMacro(TimeContext.class, node);
        }
        if (_timeContext != null) {
            builder.timeContext(_timeContext);
        }

        EventTagType _tags = null;
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode _node = (node != null && node.hasNonNull("tags")) ? node.get("tags") : helper.getHeader("tags");

            // This Version is read from tags.version in the same steps as application.version.
            // Both share header names, so a single header named version, or majorVersion, feeds
            // both whenever both are absent from the node.
            Version _version = null;
            if ((_node != null && _node.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode __node = (_node != null && _node.hasNonNull("version")) ? _node.get("version") : helper.getHeader("version");

                int _majorVersion = 0;
                if ((__node != null && __node.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("majorVersion")) ? __node.get("majorVersion") : helper.getHeader("majorVersion");
                    _majorVersion = _value.asInt();
                }
                int _minorVersion = 0;
                if ((__node != null && __node.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("minorVersion")) ? __node.get("minorVersion") : helper.getHeader("minorVersion");
                    _minorVersion = _value.asInt();
                }
                int _revision = 0;
                if ((__node != null && __node.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("revision")) ? __node.get("revision") : helper.getHeader("revision");
                    _revision = _value.asInt();
                }
                int _build = 0;
                if ((__node != null && __node.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode _value = (__node != null && __node.hasNonNull("build")) ? __node.get("build") : helper.getHeader("build");
                    _build = _value.asInt();
                }
                VersionTag _versionTag = null;
                if ((__node != null && __node.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    // The versionTag under tags gets the same nested treatment as the one under
                    // application, with one less level of nesting.
                    JsonNode ___node = (__node != null && __node.hasNonNull("versionTag")) ? __node.get("versionTag") : helper.getHeader("versionTag");

                    VersionMeta _tagType = null;
                    if ((___node != null && ___node.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode _value = (___node != null && ___node.hasNonNull("tagType")) ? ___node.get("tagType") : helper.getHeader("tagType");
                        _tagType = VersionMeta.valueOf((_value.asText()).toUpperCase(java.util.Locale.ROOT));
                    }
                    int _tagIndex = 0;
                    if ((___node != null && ___node.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode _value = (___node != null && ___node.hasNonNull("tagIndex")) ? ___node.get("tagIndex") : helper.getHeader("tagIndex");
                        _tagIndex = _value.asInt();
                    }
                    _versionTag = new VersionTag(_tagType, _tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    _versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // The macro for a missing versionTag gets the tags.version node.
                    _versionTag = helper.expandMacro(VersionTag.class, __node);
                }
                _version = new Version(_majorVersion, _minorVersion, _revision, _build, _versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                _version = helper.getType(Version.class, "version");
            } else {
                // The macro for a missing version gets the tags node.
                _version = helper.expandMacro(Version.class, _node);
            }
            // deprecated stays false unless present. asBoolean returns true for JSON true, the
            // text true or a non-zero number, and false for other text.
            boolean _deprecated = false;
            if ((_node != null && _node.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode _value = (_node != null && _node.hasNonNull("deprecated")) ? _node.get("deprecated") : helper.getHeader("deprecated");
                _deprecated = _value.asBoolean();
            }
            EventPriority _priority = null;
            if ((_node != null && _node.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode _value = (_node != null && _node.hasNonNull("priority")) ? _node.get("priority") : helper.getHeader("priority");
                // Unlike deprecated, priority stays null when absent. A present priority always
                // wraps the result of asInt, so text it cannot parse becomes EventPriority(0).
                _priority = new EventPriority(_value.asInt());
            }
            // The EventTagType is built whenever tags was found, even if version came only from a
            // macro and priority is null.
            _tags = new EventTagType(_version, _deprecated, _priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            _tags = helper.getType(EventTagType.class, "tags");
        } else {
            // The macro for a missing tags object gets the top-level node.
            _tags = helper.expandMacro(EventTagType.class, node);
        }
        if (_tags != null) {
            builder.tags(_tags);
        }

        // Zero doubles as the not-set marker.
        long _sequenceNumber = 0;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode _value = (node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            _sequenceNumber = _value.asLong();
        }
        // An explicit sequenceNumber of 0 and a missing one both skip the builder call, while 17
        // is passed through. A header value counts the same way as one from the node.
        if (_sequenceNumber != 0) {
            builder.sequenceNumber(_sequenceNumber);
        }

        // build() is reached even when nothing was set on the builder. For example, a null node
        // with no headers, with no presets, and with macros that yield null for source,
        // timeContext and tags.
        return builder.build();

    }

}
