/*
 * Converts one JSON event object into a MordaPTREvent by walking a fixed tree of nested fields
 * (source with sender and application, timeContext, tags, sequenceNumber and scope) and building
 * each value bottom-up before it is passed to the builder. Every field is resolved the same way:
 * the JSON child wins, a helper header of the same bare name comes next, and composite values also
 * try a registered type and then a macro expansion of the parent node. The helper is the only
 * state shared across the nested lookups, so its headers apply at every depth.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.MordaPTREvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Builds a {@link ru.yandex.se.log.MordaPTREvent} from a JSON node, falling back to the helper's headers, types and macros.
 */
public class MordaPTREventJsonDeser2 {
    /**
     * Works with a null node, because every read of _node is guarded; the event is then assembled
     * only from helper headers, registered types and macro expansions. The helper, by contrast, is
     * dereferenced unconditionally and must be non-null.
     */
    public static BaseEvent parseMordaPTREvent(
        final JsonNode _node,
        final ParsingHelper helper)
    {
        // The builder collects the top-level parts as they are resolved, and only the non-null or
        // non-zero ones are handed to it.
        final ru.yandex.se.log.MordaPTREvent$Builder builder = new ru.yandex.se.log.MordaPTREvent$Builder();
        // Stays null unless one of the three branches below produces a value, in which case it is
        // set on the builder after the block.
        ru.yandex.se.log.UiSource source = null;
        // The header fallback is checked even when the node is present but lacks the key, so a
        // "source" header fills in any event that omits it.
        if ((_node != null && _node.hasNonNull("source")) || helper.hasHeader("source")) {
            // The JSON child is preferred over the header whenever both exist, which is why the
            // same guarded test is repeated here rather than trusting the outer condition.
            final JsonNode _source = _node != null && _node.hasNonNull("source")
                ? _node.get("source")
                : helper.getHeader("source");
            ru.yandex.se.log.UserId sender = null;
            // Lookups inside source use the bare key "sender", not a path, so a header named
            // "sender" serves here regardless of how deep the field sits.
            if ((_source != null && _source.hasNonNull("sender")) || helper.hasHeader("sender")) {
                final JsonNode _sender = _source != null && _source.hasNonNull("sender")
                    ? _source.get("sender")
                    : helper.getHeader("sender");
                // Each identifier starts as null and stays null when neither the sender object nor
                // a header supplies it; for example {"sender":{"uuid":"u1"}} with no other headers
                // yields a UserId whose uuid wraps "u1" and whose other five parts are null.
                ru.yandex.se.log.UniversalUserId uuid = null;
                if ((_sender != null && _sender.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    final JsonNode _uuid = _sender != null && _sender.hasNonNull("uuid")
                        ? _sender.get("uuid")
                        : helper.getHeader("uuid");
                    // asText converts any scalar, so a numeric uuid such as 42 becomes the text
                    // "42" rather than failing.
                    uuid = new ru.yandex.se.log.UniversalUserId(_uuid.asText());
                }
                ru.yandex.se.log.YandexUserId yuid = null;
                if ((_sender != null && _sender.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    final JsonNode _yuid = _sender != null && _sender.hasNonNull("yuid")
                        ? _sender.get("yuid")
                        : helper.getHeader("yuid");
                    yuid = new ru.yandex.se.log.YandexUserId(_yuid.asText());
                }
                ru.yandex.se.log.PlatformId pid = null;
                if ((_sender != null && _sender.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    final JsonNode _pid = _sender != null && _sender.hasNonNull("pid")
                        ? _sender.get("pid")
                        : helper.getHeader("pid");
                    pid = new ru.yandex.se.log.PlatformId(_pid.asText());
                }
                ru.yandex.se.log.DeviceId did = null;
                if ((_sender != null && _sender.hasNonNull("did")) || helper.hasHeader("did")) {
                    final JsonNode _did = _sender != null && _sender.hasNonNull("did")
                        ? _sender.get("did")
                        : helper.getHeader("did");
                    did = new ru.yandex.se.log.DeviceId(_did.asText());
                }
                ru.yandex.se.log.FlashId fuid = null;
                if ((_sender != null && _sender.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    final JsonNode _fuid = _sender != null && _sender.hasNonNull("fuid")
                        ? _sender.get("fuid")
                        : helper.getHeader("fuid");
                    fuid = new ru.yandex.se.log.FlashId(_fuid.asText());
                }
                ru.yandex.se.log.PlatformId2 pid2 = null;
                if ((_sender != null && _sender.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    final JsonNode _pid2 = _sender != null && _sender.hasNonNull("pid2")
                        ? _sender.get("pid2")
                        : helper.getHeader("pid2");
                    pid2 = new ru.yandex.se.log.PlatformId2(_pid2.asText());
                }
                // The six identifier arguments keep this fixed order; the UserId is built even
                // when all of them are null, as long as a sender object or header was present.
                sender = new ru.yandex.se.log.UserId(
                    uuid,
                    yuid,
                    pid,
                    did,
                    fuid,
                    pid2);
            } else if (helper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
                // A value registered on the helper for the UserId type under the key "sender" is
                // used only when no JSON child or header named "sender" exists.
                sender = helper.getType(ru.yandex.se.log.UserId.class, "sender");
            }
            else {
                // The macro is expanded against the parent source node, not the missing sender,
                // and its result, possibly null, is passed into the UiSource unchanged.
                sender = helper.expandMacro(ru.yandex.se.log.UserId.class, _source);
            }
            
            // Application is resolved independently of sender, so one may come from JSON while the
            // other comes from a registered type or macro.
            ru.yandex.se.log.Application application = null;
            if ((_source != null && _source.hasNonNull("application")) || helper.hasHeader("application")) {
                final JsonNode _application = _source != null && _source.hasNonNull("application")
                    ? _source.get("application")
                    : helper.getHeader("application");
                // The key "name" is matched against headers without qualification, so a header
                // called "name" fills any application that lacks one.
                String name = null;
                if ((_application != null && _application.hasNonNull("name")) || helper.hasHeader("name")) {
                    final JsonNode _name = _application != null && _application.hasNonNull("name")
                        ? _application.get("name")
                        : helper.getHeader("name");
                    name = _name.asText();
                }
                // The nested version follows the same JSON, then header, then type, then macro
                // chain, one level deeper than application.
                ru.yandex.se.log.Version version = null;
                if ((_application != null && _application.hasNonNull("version")) || helper.hasHeader("version")) {
                    final JsonNode _version = _application != null && _application.hasNonNull("version")
                        ? _application.get("version")
                        : helper.getHeader("version");
                    // Numeric parts default to 0 when absent, and Jackson's asInt also yields 0
                    // for text that does not parse as a number, so an absent value and a malformed
                    // one are indistinguishable afterwards.
                    int majorVersion = 0;
                    if ((_version != null && _version.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        final JsonNode _majorVersion = _version != null && _version.hasNonNull("majorVersion")
                            ? _version.get("majorVersion")
                            : helper.getHeader("majorVersion");
                        majorVersion = _majorVersion.asInt();
                    }
                    int minorVersion = 0;
                    if ((_version != null && _version.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        final JsonNode _minorVersion = _version != null && _version.hasNonNull("minorVersion")
                            ? _version.get("minorVersion")
                            : helper.getHeader("minorVersion");
                        minorVersion = _minorVersion.asInt();
                    }
                    int revision = 0;
                    if ((_version != null && _version.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        final JsonNode _revision = _version != null && _version.hasNonNull("revision")
                            ? _version.get("revision")
                            : helper.getHeader("revision");
                        revision = _revision.asInt();
                    }
                    int build = 0;
                    if ((_version != null && _version.hasNonNull("build")) || helper.hasHeader("build")) {
                        final JsonNode _build = _version != null && _version.hasNonNull("build")
                            ? _version.get("build")
                            : helper.getHeader("build");
                        build = _build.asInt();
                    }
                    ru.yandex.se.log.VersionTag versionTag = null;
                    if ((_version != null && _version.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        final JsonNode _versionTag = _version != null && _version.hasNonNull("versionTag")
                            ? _version.get("versionTag")
                            : helper.getHeader("versionTag");
                        // tagType stays null when missing, while tagIndex defaults to 0, so a
                        // versionTag object with neither key still produces a VersionTag of null
                        // and 0.
                        ru.yandex.se.log.VersionMeta tagType = null;
                        if ((_versionTag != null && _versionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            final JsonNode _tagType = _versionTag != null && _versionTag.hasNonNull("tagType")
                                ? _versionTag.get("tagType")
                                : helper.getHeader("tagType");
                            // The text is upper-cased with the root locale before the enum lookup,
                            // so "beta" maps to the constant BETA independently of the default
                            // locale; text naming no constant makes Enum.valueOf throw
                            // IllegalArgumentException, which propagates out of this method.
                            tagType = ru.yandex.se.log.VersionMeta.valueOf(_tagType.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        if ((_versionTag != null && _versionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            final JsonNode _tagIndex = _versionTag != null && _versionTag.hasNonNull("tagIndex")
                                ? _versionTag.get("tagIndex")
                                : helper.getHeader("tagIndex");
                            tagIndex = _tagIndex.asInt();
                        }
                        // Built whenever a versionTag object or header exists, even if both of its
                        // parts fell back to their defaults.
                        versionTag = new ru.yandex.se.log.VersionTag(
                            tagType,
                            tagIndex);
                    } else if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                    }
                    else {
                        // The macro receives the version node, which may itself have come from a
                        // header rather than the event JSON.
                        versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, _version);
                    }
                    
                    version = new ru.yandex.se.log.Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag);
                } else if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                    version = helper.getType(ru.yandex.se.log.Version.class, "version");
                }
                else {
                    // Reached when neither a version child, a "version" header nor a registered
                    // Version exists; the application node is the macro's input.
                    version = helper.expandMacro(ru.yandex.se.log.Version.class, _application);
                }
                
                ru.yandex.se.log.ApplicationType type = null;
                if ((_application != null && _application.hasNonNull("type")) || helper.hasHeader("type")) {
                    final JsonNode _type = _application != null && _application.hasNonNull("type")
                        ? _application.get("type")
                        : helper.getHeader("type");
                    // Uses the same root-locale upper-casing as tagType, so "mobile" and "MOBILE"
                    // resolve to the same ApplicationType constant.
                    type = ru.yandex.se.log.ApplicationType.valueOf(_type.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // The application is constructed with whatever mix of null name, resolved version
                // and null type the lookups above produced.
                application = new ru.yandex.se.log.Application(
                    name,
                    version,
                    type);
            } else if (helper.hasType(ru.yandex.se.log.Application.class, "application")) {
                application = helper.getType(ru.yandex.se.log.Application.class, "application");
            }
            else {
                application = helper.expandMacro(ru.yandex.se.log.Application.class, _source);
            }
            
            // Sender and application are combined only on the branch where a source object or
            // header exists; the other two branches supply a complete UiSource directly.
            source = new ru.yandex.se.log.UiSource(
                sender,
                application);
        } else if (helper.hasType(ru.yandex.se.log.UiSource.class, "source")) {
            source = helper.getType(ru.yandex.se.log.UiSource.class, "source");
        }
        else {
            // The macro is expanded against the whole event node, which is null when the method
            // was called without one.
            source = helper.expandMacro(ru.yandex.se.log.UiSource.class, _node);
        }
        
        // A null source is simply left off the builder rather than set explicitly.
        if (source != null) {
            builder.source(source);
        }
        // The time context follows the same resolution order as source, and a "timestamp" or "tz"
        // header fills either part when the JSON omits it.
        ru.yandex.se.log.TimeContext timeContext = null;
        if ((_node != null && _node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            final JsonNode _timeContext = _node != null && _node.hasNonNull("timeContext")
                ? _node.get("timeContext")
                : helper.getHeader("timeContext");
            ru.yandex.se.log.Timestamp timestamp = null;
            if ((_timeContext != null && _timeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                final JsonNode _timestamp = _timeContext != null && _timeContext.hasNonNull("timestamp")
                    ? _timeContext.get("timestamp")
                    : helper.getHeader("timestamp");
                // The timestamp is read as a long, so a millisecond value such as 1700000000000
                // survives without the overflow an int would cause; asLong gives 0 for text that
                // cannot be parsed.
                timestamp = new ru.yandex.se.log.Timestamp(_timestamp.asLong());
            }
            ru.yandex.se.log.TimeZone tz = null;
            if ((_timeContext != null && _timeContext.hasNonNull("tz")) || helper.hasHeader("tz")) {
                final JsonNode _tz = _timeContext != null && _timeContext.hasNonNull("tz")
                    ? _timeContext.get("tz")
                    : helper.getHeader("tz");
                tz = new ru.yandex.se.log.TimeZone(_tz.asText());
            }
            // Built even when both timestamp and tz are null, as long as a timeContext object or
            // header was found.
            timeContext = new ru.yandex.se.log.TimeContext(
                timestamp,
                tz);
        } else if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
            timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
        }
        else {
            // With no JSON child, header or registered TimeContext, the whole event node is handed
            // to the macro expansion.
            timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, _node);
        }
        
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        // The tags block parses its own Version with the same keys as the application version, so
        // a "version" header fills both places when both are absent from the JSON.
        ru.yandex.se.log.EventTagType tags = null;
        if ((_node != null && _node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            final JsonNode _tags = _node != null && _node.hasNonNull("tags")
                ? _node.get("tags")
                : helper.getHeader("tags");
            // This version is independent of the one inside application; the two are resolved
            // separately and may differ.
            ru.yandex.se.log.Version version = null;
            if ((_tags != null && _tags.hasNonNull("version")) || helper.hasHeader("version")) {
                final JsonNode _version = _tags != null && _tags.hasNonNull("version")
                    ? _tags.get("version")
                    : helper.getHeader("version");
                int majorVersion = 0;
                if ((_version != null && _version.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    final JsonNode _majorVersion = _version != null && _version.hasNonNull("majorVersion")
                        ? _version.get("majorVersion")
                        : helper.getHeader("majorVersion");
                    majorVersion = _majorVersion.asInt();
                }
                int minorVersion = 0;
                if ((_version != null && _version.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    final JsonNode _minorVersion = _version != null && _version.hasNonNull("minorVersion")
                        ? _version.get("minorVersion")
                        : helper.getHeader("minorVersion");
                    minorVersion = _minorVersion.asInt();
                }
                int revision = 0;
                if ((_version != null && _version.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    final JsonNode _revision = _version != null && _version.hasNonNull("revision")
                        ? _version.get("revision")
                        : helper.getHeader("revision");
                    revision = _revision.asInt();
                }
                int build = 0;
                if ((_version != null && _version.hasNonNull("build")) || helper.hasHeader("build")) {
                    final JsonNode _build = _version != null && _version.hasNonNull("build")
                        ? _version.get("build")
                        : helper.getHeader("build");
                    build = _build.asInt();
                }
                ru.yandex.se.log.VersionTag versionTag = null;
                if ((_version != null && _version.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    final JsonNode _versionTag = _version != null && _version.hasNonNull("versionTag")
                        ? _version.get("versionTag")
                        : helper.getHeader("versionTag");
                    ru.yandex.se.log.VersionMeta tagType = null;
                    if ((_versionTag != null && _versionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        final JsonNode _tagType = _versionTag != null && _versionTag.hasNonNull("tagType")
                            ? _versionTag.get("tagType")
                            : helper.getHeader("tagType");
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(_tagType.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((_versionTag != null && _versionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        final JsonNode _tagIndex = _versionTag != null && _versionTag.hasNonNull("tagIndex")
                            ? _versionTag.get("tagIndex")
                            : helper.getHeader("tagIndex");
                        tagIndex = _tagIndex.asInt();
                    }
                    versionTag = new ru.yandex.se.log.VersionTag(
                        tagType,
                        tagIndex);
                } else if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                }
                else {
                    versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, _version);
                }
                
                version = new ru.yandex.se.log.Version(
                    majorVersion,
                    minorVersion,
                    revision,
                    build,
                    versionTag);
            } else if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                version = helper.getType(ru.yandex.se.log.Version.class, "version");
            }
            else {
                // The macro is expanded against the tags node, mirroring how the application
                // version falls back to its application node.
                version = helper.expandMacro(ru.yandex.se.log.Version.class, _tags);
            }
            
            // A missing deprecated flag stays false, and asBoolean only yields true for a JSON
            // true or the text "true", so other text such as "yes" also reads as false.
            boolean deprecated = false;
            if ((_tags != null && _tags.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                final JsonNode _deprecated = _tags != null && _tags.hasNonNull("deprecated")
                    ? _tags.get("deprecated")
                    : helper.getHeader("deprecated");
                // Header values pass through the same asBoolean conversion, so a textual "true"
                // header counts as true.
                deprecated = _deprecated.asBoolean();
            }
            ru.yandex.se.log.EventPriority priority = null;
            if ((_tags != null && _tags.hasNonNull("priority")) || helper.hasHeader("priority")) {
                final JsonNode _priority = _tags != null && _tags.hasNonNull("priority")
                    ? _tags.get("priority")
                    : helper.getHeader("priority");
                // The priority wraps the integer value, so a missing key leaves it null while a
                // non-numeric value becomes a priority of 0.
                priority = new ru.yandex.se.log.EventPriority(_priority.asInt());
            }
            tags = new ru.yandex.se.log.EventTagType(
                version,
                deprecated,
                priority);
        } else if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
            tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
        }
        else {
            // When tags cannot be found anywhere else, the event node itself is the macro input,
            // as for source and timeContext.
            tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, _node);
        }
        
        if (tags != null) {
            builder.tags(tags);
        }
        // The sequence number has no type or macro fallback; only the JSON field or a header can
        // supply it.
        long sequenceNumber = 0L;
        if ((_node != null && _node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            final JsonNode _sequenceNumber = _node != null && _node.hasNonNull("sequenceNumber")
                ? _node.get("sequenceNumber")
                : helper.getHeader("sequenceNumber");
            sequenceNumber = _sequenceNumber.asLong();
        }
        // Zero is treated as absent, so an explicit "sequenceNumber": 0 and a missing field both
        // leave the builder untouched.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        ru.yandex.se.log.ScopeType scope = null;
        if ((_node != null && _node.hasNonNull("scope")) || helper.hasHeader("scope")) {
            final JsonNode _scope = _node != null && _node.hasNonNull("scope")
                ? _node.get("scope")
                : helper.getHeader("scope");
            // The scope text is upper-cased with the root locale before the lookup, so "global"
            // selects GLOBAL, while an unknown name makes Enum.valueOf throw and aborts parsing.
            scope = ru.yandex.se.log.ScopeType.valueOf(_scope.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (scope != null) {
            builder.scope(scope);
        }
        // The builder holds only the parts that resolved to non-null values or a non-zero sequence
        // number, and whatever it does with unset parts decides the final event.
        return builder.build();
    }

}
