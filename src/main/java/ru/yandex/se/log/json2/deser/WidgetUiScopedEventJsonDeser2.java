/*
 * Builds a widget UI scoped event from a JSON node by walking a fixed tree of fields: source
 * (sender and application), timeContext, tags, sequenceNumber, scope and size. Each field is taken
 * from the current JSON node first and otherwise from the parsing helper's header with the same
 * bare name. When a composite field has neither, the helper is asked for a registered instance and
 * then for a macro expansion of the enclosing node. Parsed values go into a single builder, and
 * build() runs once after all fields are read.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiScopedEvent;
import ru.yandex.se.log.WidgetUiScopedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; all work happens in the one static method, so it can be called for many events
 * with different helpers.
 */
public class WidgetUiScopedEventJsonDeser2 {
    // Each field is read from the event node, falling back to the helper's headers,
    // and for composite fields then to a registered type or a macro expansion.
    public static BaseEvent parseWidgetUiScopedEvent(JsonNode eventData, ParsingHelper parsingHelper) {
        // The builder is the only place results collect. Fields that resolve to null, or a
        // sequence number of 0, are never passed to it, so those fields keep whatever default the
        // builder has.
        WidgetUiScopedEvent$Builder builder = new WidgetUiScopedEvent$Builder();

        // A null source stays null only if the helper's fallbacks return null; the null check
        // before builder.source handles that case.
        UiSource _source = null;
        // hasNonNull treats an explicit JSON null the same as a missing key, so {"source": null}
        // falls through to the header and then to the registered-type or macro branch. A null
        // eventData skips straight to the headers.
        if ((eventData != null && eventData.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            // The header is looked up by the leaf name alone, not by a path. Any header called
            // "source" is therefore used as the whole source object, and its children are read
            // from that header node.
            JsonNode __source = eventData != null && eventData.hasNonNull("source") ? eventData.get("source") : parsingHelper.getHeader("source");
            UserId ___sender = null;
            // This is the same pattern one level down. If the source came from a header, __source
            // is that header node. Sender subfields are then looked up inside it before falling
            // back to top-level headers.
            if ((__source != null && __source.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode ____sender = __source != null && __source.hasNonNull("sender") ? __source.get("sender") : parsingHelper.getHeader("sender");
                UniversalUserId _____uuid = null;
                if ((____sender != null && ____sender.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode ______uuid = ____sender != null && ____sender.hasNonNull("uuid") ? ____sender.get("uuid") : parsingHelper.getHeader("uuid");
                    // Each identifier wraps the node's text form. Nothing checks the format here,
                    // so the wrapper types get whatever text the JSON or header holds.
                    _____uuid = new UniversalUserId(______uuid.asText());
                }
                YandexUserId _____yuid = null;
                if ((____sender != null && ____sender.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode ______yuid = ____sender != null && ____sender.hasNonNull("yuid") ? ____sender.get("yuid") : parsingHelper.getHeader("yuid");
                    _____yuid = new YandexUserId(______yuid.asText());
                }
                PlatformId _____pid = null;
                if ((____sender != null && ____sender.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode ______pid = ____sender != null && ____sender.hasNonNull("pid") ? ____sender.get("pid") : parsingHelper.getHeader("pid");
                    _____pid = new PlatformId(______pid.asText());
                }
                DeviceId _____did = null;
                if ((____sender != null && ____sender.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode ______did = ____sender != null && ____sender.hasNonNull("did") ? ____sender.get("did") : parsingHelper.getHeader("did");
                    _____did = new DeviceId(______did.asText());
                }
                FlashId _____fuid = null;
                if ((____sender != null && ____sender.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode ______fuid = ____sender != null && ____sender.hasNonNull("fuid") ? ____sender.get("fuid") : parsingHelper.getHeader("fuid");
                    _____fuid = new FlashId(______fuid.asText());
                }
                PlatformId2 _____pid2 = null;
                if ((____sender != null && ____sender.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode ______pid2 = ____sender != null && ____sender.hasNonNull("pid2") ? ____sender.get("pid2") : parsingHelper.getHeader("pid2");
                    _____pid2 = new PlatformId2(______pid2.asText());
                }
                // A UserId is built whenever a sender node or header exists, even if all six
                // identifiers resolved to null. In that case it is a UserId with all-null parts,
                // not a missing sender.
                ___sender = new UserId(_____uuid, _____yuid, _____pid, _____did, _____fuid, _____pid2);
            } else {
                // The macro is expanded against the enclosing source node, not the event. If
                // eventData was null and the source came from a header, that header node is what
                // gets passed.
                ___sender = parsingHelper.hasType(UserId.class, "sender")
                        ? parsingHelper.getType(UserId.class, "sender")
                        : parsingHelper.expandMacro(UserId.class, __source);
            }

            // The application follows the same three-way order as the sender: explicit node or
            // header, then registered instance, then macro. Its own children (name, version, type)
            // fall back independently to headers.
            Application ___application = null;
            if ((__source != null && __source.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
                JsonNode ____application = __source != null && __source.hasNonNull("application") ? __source.get("application") : parsingHelper.getHeader("application");
                String _____name = null;
                if ((____application != null && ____application.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
                    JsonNode ______name = ____application != null && ____application.hasNonNull("name") ? ____application.get("name") : parsingHelper.getHeader("name");
                    _____name = ______name.asText();
                }
                Version _____version = null;
                if ((____application != null && ____application.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                    JsonNode ______version = ____application != null && ____application.hasNonNull("version") ? ____application.get("version") : parsingHelper.getHeader("version");
                    // Numeric parts default to 0 when absent. For example, {"majorVersion": 3,
                    // "minorVersion": 1} yields Version(3, 1, 0, 0, tag), where the tag comes from
                    // a node, header, registered type or macro.
                    int _______majorVersion = 0;
                    if ((______version != null && ______version.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode ________majorVersion = ______version != null && ______version.hasNonNull("majorVersion") ? ______version.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                        _______majorVersion = ________majorVersion.asInt();
                    }
                    int _______minorVersion = 0;
                    if ((______version != null && ______version.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode ________minorVersion = ______version != null && ______version.hasNonNull("minorVersion") ? ______version.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                        _______minorVersion = ________minorVersion.asInt();
                    }
                    int _______revision = 0;
                    if ((______version != null && ______version.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        JsonNode ________revision = ______version != null && ______version.hasNonNull("revision") ? ______version.get("revision") : parsingHelper.getHeader("revision");
                        _______revision = ________revision.asInt();
                    }
                    int _______build = 0;
                    if ((______version != null && ______version.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        JsonNode ________build = ______version != null && ______version.hasNonNull("build") ? ______version.get("build") : parsingHelper.getHeader("build");
                        _______build = ________build.asInt();
                    }
                    // The headers "version", "versionTag", "tagType" and the numeric parts are
                    // shared by name between the application version and the tags version. One
                    // header therefore supplies both whenever the event lacks its own node.
                    VersionTag _______versionTag = null;
                    if ((______version != null && ______version.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode ________versionTag = ______version != null && ______version.hasNonNull("versionTag") ? ______version.get("versionTag") : parsingHelper.getHeader("versionTag");
                        VersionMeta _________tagType = null;
                        if ((________versionTag != null && ________versionTag.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                            JsonNode __________tagType = ________versionTag != null && ________versionTag.hasNonNull("tagType") ? ________versionTag.get("tagType") : parsingHelper.getHeader("tagType");
                            // Enum text is upper-cased with Locale.ROOT so the mapping does not
                            // depend on the JVM's default locale. A value of "beta" is looked up
                            // as the constant named BETA. Any text with no matching constant makes
                            // valueOf throw IllegalArgumentException, which aborts the whole
                            // event.
                            _________tagType = VersionMeta.valueOf(__________tagType.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int _________tagIndex = 0;
                        if ((________versionTag != null && ________versionTag.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode __________tagIndex = ________versionTag != null && ________versionTag.hasNonNull("tagIndex") ? ________versionTag.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                            _________tagIndex = __________tagIndex.asInt();
                        }
                        // The tag index defaults to 0, so a tag node with only tagType still
                        // produces a VersionTag with index 0.
                        _______versionTag = new VersionTag(_________tagType, _________tagIndex);
                    } else {
                        // Even when no versionTag is present, the helper is consulted. A
                        // registered VersionTag under the name "versionTag" therefore fills in
                        // tags for every version that lacks one.
                        _______versionTag = parsingHelper.hasType(VersionTag.class, "versionTag")
                                ? parsingHelper.getType(VersionTag.class, "versionTag")
                                : parsingHelper.expandMacro(VersionTag.class, ______version);
                    }
                    // Every version built from a node or header carries a tag from one of the four
                    // sources. A null tag only results if the helper's fallbacks return null.
                    _____version = new Version(_______majorVersion, _______minorVersion, _______revision, _______build, _______versionTag);
                } else {
                    // The registered type is keyed by class and the name "version". This lookup is
                    // shared with the tags branch below, so one registration serves both places.
                    _____version = parsingHelper.hasType(Version.class, "version")
                            ? parsingHelper.getType(Version.class, "version")
                            : parsingHelper.expandMacro(Version.class, ____application);
                }
                ApplicationType _____type = null;
                if ((____application != null && ____application.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
                    JsonNode ______type = ____application != null && ____application.hasNonNull("type") ? ____application.get("type") : parsingHelper.getHeader("type");
                    // This uses the same upper-casing and valueOf rule as tagType: an unknown
                    // application type string throws rather than leaving the type null.
                    _____type = ApplicationType.valueOf(______type.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Name and type may be null here. Only the version has a fallback beyond headers.
                ___application = new Application(_____name, _____version, _____type);
            } else {
                ___application = parsingHelper.hasType(Application.class, "application")
                        ? parsingHelper.getType(Application.class, "application")
                        : parsingHelper.expandMacro(Application.class, __source);
            }
            // The source is built from whatever the sender and application branches produced,
            // including nulls from the helper.
            _source = new UiSource(___sender, ___application);
        } else {
            // The macro for source is expanded against eventData itself, which may be null when
            // the event was given only headers and registrations.
            _source = parsingHelper.hasType(UiSource.class, "source")
                    ? parsingHelper.getType(UiSource.class, "source")
                    : parsingHelper.expandMacro(UiSource.class, eventData);
        }
        if (_source != null) {
            builder.source(_source);
        }

        // The time context is resolved the same way as source. When its node or a "timeContext"
        // header exists, the timestamp and time zone are each optional and stay null when absent.
        TimeContext _timeContext = null;
        if ((eventData != null && eventData.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode __timeContext = eventData != null && eventData.hasNonNull("timeContext") ? eventData.get("timeContext") : parsingHelper.getHeader("timeContext");
            Timestamp ___timestamp = null;
            if ((__timeContext != null && __timeContext.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode ____timestamp = __timeContext != null && __timeContext.hasNonNull("timestamp") ? __timeContext.get("timestamp") : parsingHelper.getHeader("timestamp");
                // The timestamp is read as a long, so epoch values beyond int range survive. A
                // non-numeric text value goes through Jackson's asLong conversion rather than
                // raising an error.
                ___timestamp = new Timestamp(____timestamp.asLong());
            }
            TimeZone ___tz = null;
            if ((__timeContext != null && __timeContext.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode ____tz = __timeContext != null && __timeContext.hasNonNull("tz") ? __timeContext.get("tz") : parsingHelper.getHeader("tz");
                ___tz = new TimeZone(____tz.asText());
            }
            // A TimeContext is created whenever the timeContext node or header exists, even if
            // both parts are null.
            _timeContext = new TimeContext(___timestamp, ___tz);
        } else {
            // The registered type or macro is used only when neither an event node nor a header
            // named "timeContext" exists.
            _timeContext = parsingHelper.hasType(TimeContext.class, "timeContext")
                    ? parsingHelper.getType(TimeContext.class, "timeContext")
                    : parsingHelper.expandMacro(TimeContext.class, eventData);
        }
        if (_timeContext != null) {
            builder.timeContext(_timeContext);
        }

        // The tags object repeats the full version parsing from the application branch. It differs
        // only in the node it reads from and where the macro falls back to.
        EventTagType _tags = null;
        if ((eventData != null && eventData.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode __tags = eventData != null && eventData.hasNonNull("tags") ? eventData.get("tags") : parsingHelper.getHeader("tags");
            // Here the version is looked up inside the tags node. The header fallback still uses
            // the bare name "version", the same one the application version uses.
            Version ___version = null;
            if ((__tags != null && __tags.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode ____version = __tags != null && __tags.hasNonNull("version") ? __tags.get("version") : parsingHelper.getHeader("version");
                int _____majorVersion = 0;
                if ((____version != null && ____version.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode ______majorVersion = ____version != null && ____version.hasNonNull("majorVersion") ? ____version.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                    _____majorVersion = ______majorVersion.asInt();
                }
                int _____minorVersion = 0;
                if ((____version != null && ____version.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode ______minorVersion = ____version != null && ____version.hasNonNull("minorVersion") ? ____version.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                    _____minorVersion = ______minorVersion.asInt();
                }
                int _____revision = 0;
                if ((____version != null && ____version.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode ______revision = ____version != null && ____version.hasNonNull("revision") ? ____version.get("revision") : parsingHelper.getHeader("revision");
                    _____revision = ______revision.asInt();
                }
                int _____build = 0;
                if ((____version != null && ____version.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode ______build = ____version != null && ____version.hasNonNull("build") ? ____version.get("build") : parsingHelper.getHeader("build");
                    _____build = ______build.asInt();
                }
                VersionTag _____versionTag = null;
                if ((____version != null && ____version.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode ______versionTag = ____version != null && ____version.hasNonNull("versionTag") ? ____version.get("versionTag") : parsingHelper.getHeader("versionTag");
                    VersionMeta _______tagType = null;
                    if ((______versionTag != null && ______versionTag.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode ________tagType = ______versionTag != null && ______versionTag.hasNonNull("tagType") ? ______versionTag.get("tagType") : parsingHelper.getHeader("tagType");
                        _______tagType = VersionMeta.valueOf(________tagType.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int _______tagIndex = 0;
                    if ((______versionTag != null && ______versionTag.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode ________tagIndex = ______versionTag != null && ______versionTag.hasNonNull("tagIndex") ? ______versionTag.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                        _______tagIndex = ________tagIndex.asInt();
                    }
                    _____versionTag = new VersionTag(_______tagType, _______tagIndex);
                } else {
                    _____versionTag = parsingHelper.hasType(VersionTag.class, "versionTag")
                            ? parsingHelper.getType(VersionTag.class, "versionTag")
                            : parsingHelper.expandMacro(VersionTag.class, ____version);
                }
                ___version = new Version(_____majorVersion, _____minorVersion, _____revision, _____build, _____versionTag);
            } else {
                // When the tags lack a version, the macro is expanded against the tags node. The
                // application branch passes the application node instead.
                ___version = parsingHelper.hasType(Version.class, "version")
                        ? parsingHelper.getType(Version.class, "version")
                        : parsingHelper.expandMacro(Version.class, __tags);
            }
            // Deprecated defaults to false, so an absent flag and an explicit false look the same
            // to EventTagType.
            boolean ___deprecated = false;
            if ((__tags != null && __tags.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode ____deprecated = __tags != null && __tags.hasNonNull("deprecated") ? __tags.get("deprecated") : parsingHelper.getHeader("deprecated");
                ___deprecated = ____deprecated.asBoolean();
            }
            EventPriority ___priority = null;
            if ((__tags != null && __tags.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode ____priority = __tags != null && __tags.hasNonNull("priority") ? __tags.get("priority") : parsingHelper.getHeader("priority");
                // The priority wraps asInt, so a missing value inside a present node is impossible
                // here. An absent priority stays null rather than becoming 0.
                ___priority = new EventPriority(____priority.asInt());
            }
            // An EventTagType is built whenever a tags node or header exists. Deprecated is always
            // a concrete boolean; version and priority may be null.
            _tags = new EventTagType(___version, ___deprecated, ___priority);
        } else {
            // This is the final fallback for tags, keyed by EventTagType and "tags". The macro
            // receives the event node.
            _tags = parsingHelper.hasType(EventTagType.class, "tags")
                    ? parsingHelper.getType(EventTagType.class, "tags")
                    : parsingHelper.expandMacro(EventTagType.class, eventData);
        }
        if (_tags != null) {
            builder.tags(_tags);
        }

        // The sequence number uses 0 both as the default and as the "unset" marker.
        long _sequenceNumber = 0;
        if ((eventData != null && eventData.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode __sequenceNumber = eventData != null && eventData.hasNonNull("sequenceNumber") ? eventData.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");
            _sequenceNumber = __sequenceNumber.asLong();
        }
        // An explicit sequenceNumber of 0 is dropped here, exactly like a missing one. For
        // example, {"sequenceNumber": 0} leaves the builder's own default in place, while 7 is
        // passed through.
        if (_sequenceNumber != 0) {
            builder.sequenceNumber(_sequenceNumber);
        }

        // The scope has no registered-type or macro fallback. It comes only from the node or a
        // "scope" header and otherwise stays unset.
        ScopeType _scope = null;
        if ((eventData != null && eventData.hasNonNull("scope")) || parsingHelper.hasHeader("scope")) {
            JsonNode _scope_ = eventData != null && eventData.hasNonNull("scope") ? eventData.get("scope") : parsingHelper.getHeader("scope");
            // Scope text such as "global" is looked up as the constant named GLOBAL. Unknown text
            // throws IllegalArgumentException from valueOf, so a bad scope fails the whole parse.
            _scope = ScopeType.valueOf(_scope_.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (_scope != null) {
            builder.scope(_scope);
        }

        // The size follows the same rule as scope: node or header only, with no helper types or
        // macros.
        WidgetSize _size = null;
        if ((eventData != null && eventData.hasNonNull("size")) || parsingHelper.hasHeader("size")) {
            JsonNode _size_ = eventData != null && eventData.hasNonNull("size") ? eventData.get("size") : parsingHelper.getHeader("size");
            // The same Locale.ROOT upper-casing applies, so "small" and "SMALL" both map to the
            // constant named SMALL, and any unmatched text throws.
            _size = WidgetSize.valueOf(_size_.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (_size != null) {
            builder.size(_size);
        }

        // build() runs once after every field has been resolved. Any checks on missing required
        // fields would happen inside the builder, and the result is returned as a BaseEvent.
        return builder.build();
    }
}
