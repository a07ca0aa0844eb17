/*
 * Builds a welcome-screen event from a Jackson JSON tree by walking the nested source, timeContext
 * and tags objects and the flat sequenceNumber and scope fields. For every key the value comes
 * from the current JSON node when it holds a non-null entry, otherwise from a ParsingHelper header
 * of the same bare key. When an object key is found in neither place, the helper supplies an
 * instance registered under that key or expands a macro against the enclosing node. Leaves become
 * wrapper objects, enums or primitives and are assembled bottom-up into value types that are
 * handed to the event builder.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WelcomeScreenShowedEvent;
import ru.yandex.se.log.WelcomeScreenShowedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields and one static method, so separate calls share no state; callers pass the root
 * event node, which may be null, and the helper that holds headers, registered types and macros.
 */
public class WelcomeScreenShowedEventJsonDeser2 {

    // Every field is taken from the JSON node if present, otherwise from the helper's headers;
    // missing nested objects fall back to registered types or macro expansion.
    public static BaseEvent parseWelcomeScreenShowedEvent(JsonNode parent, ParsingHelper p) {
        // Scratch holder for the current leaf; each use assigns it immediately before reading it,
        // so no value carries over from one field to the next.
        JsonNode _node;
        // Each setter on this builder is called only for a value that is non-null or, for
        // sequenceNumber, non-zero; anything skipped keeps whatever the builder already holds.
        final WelcomeScreenShowedEvent$Builder _builder = new WelcomeScreenShowedEvent$Builder();
        ApplicationSource source = null;
        // A null parent is allowed: the parent checks then fail and only a "source" header can
        // open this branch. Inside, headers are matched by bare leaf key, never by path.
        if ((parent != null && parent.hasNonNull("source")) || p.hasHeader("source")) {
            // JSON takes priority: if parent has a non-null "source", any "source" header is
            // ignored.
            final JsonNode sourceNode = parent != null && parent.hasNonNull("source") ? parent.get("source") : p.getHeader("source");
            UserId sender = null;
            // A "sender" header opens this branch even when sourceNode lacks sender, and each leaf
            // below may then still come from its own header such as "uuid".
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || p.hasHeader("sender")) {
                final JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : p.getHeader("sender");
                UniversalUserId uuid = null;
                // Every leaf uses the same rule: the node's own entry, else the header of that
                // key, else the default. A JSON null counts as missing because hasNonNull rejects
                // it.
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || p.hasHeader("uuid")) {
                    _node = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : p.getHeader("uuid");
                    // asText turns a numeric id such as 123 into the string "123", so ids may
                    // arrive as numbers or strings.
                    uuid = new UniversalUserId(_node.asText());
                }
                YandexUserId yuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || p.hasHeader("yuid")) {
                    _node = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : p.getHeader("yuid");
                    yuid = new YandexUserId(_node.asText());
                }
                PlatformId pid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || p.hasHeader("pid")) {
                    _node = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : p.getHeader("pid");
                    pid = new PlatformId(_node.asText());
                }
                DeviceId did = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || p.hasHeader("did")) {
                    _node = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : p.getHeader("did");
                    did = new DeviceId(_node.asText());
                }
                FlashId fuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || p.hasHeader("fuid")) {
                    _node = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : p.getHeader("fuid");
                    fuid = new FlashId(_node.asText());
                }
                PlatformId2 pid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || p.hasHeader("pid2")) {
                    _node = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : p.getHeader("pid2");
                    pid2 = new PlatformId2(_node.asText());
                }
                // Built from whatever subset was found; a sender of {"uuid":"u1"} with no headers
                // gives UserId("u1", null, null, null, null, null).
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // With no sender in JSON or headers, a type registered as "sender" is used;
                // otherwise the macro gets sourceNode, the enclosing object, since no sender node
                // exists.
                sender = p.hasType(UserId.class, "sender") ? p.getType(UserId.class, "sender") : p.expandMacro(UserId.class, sourceNode);
            }
            Application application = null;
            // Same lookup as sender one level down; application's own fields are parsed only in
            // this branch.
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || p.hasHeader("application")) {
                final JsonNode applicationNode = sourceNode != null && sourceNode.hasNonNull("application") ? sourceNode.get("application") : p.getHeader("application");
                String name = null;
                if ((applicationNode != null && applicationNode.hasNonNull("name")) || p.hasHeader("name")) {
                    _node = applicationNode != null && applicationNode.hasNonNull("name") ? applicationNode.get("name") : p.getHeader("name");
                    name = _node.asText();
                }
                Version version = null;
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || p.hasHeader("version")) {
                    final JsonNode versionNode = applicationNode != null && applicationNode.hasNonNull("version") ? applicationNode.get("version") : p.getHeader("version");
                    // Each integer part defaults to 0, so a version of {"majorVersion":3} yields
                    // 3.0.0.0. asInt also returns 0 for text it cannot convert, so a 0 does not
                    // prove the key was missing.
                    int majorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || p.hasHeader("majorVersion")) {
                        _node = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : p.getHeader("majorVersion");
                        majorVersion = _node.asInt();
                    }
                    int minorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || p.hasHeader("minorVersion")) {
                        _node = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : p.getHeader("minorVersion");
                        minorVersion = _node.asInt();
                    }
                    int revision = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || p.hasHeader("revision")) {
                        _node = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : p.getHeader("revision");
                        revision = _node.asInt();
                    }
                    int build = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || p.hasHeader("build")) {
                        _node = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : p.getHeader("build");
                        build = _node.asInt();
                    }
                    VersionTag versionTag = null;
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || p.hasHeader("versionTag")) {
                        // Reached either from the JSON versionTag object or from a "versionTag"
                        // header, whose node is then read for tagType and tagIndex.
                        final JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : p.getHeader("versionTag");
                        VersionMeta tagType = null;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || p.hasHeader("tagType")) {
                            _node = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : p.getHeader("tagType");
                            // toUpperCase lets JSON use any letter case, so "beta" and "Beta" both
                            // map to the constant BETA. Text that matches no constant makes
                            // valueOf throw IllegalArgumentException, which aborts the whole
                            // event. toUpperCase uses the root locale, so even under a Turkish
                            // default locale "i" becomes "I" and matches the constant.
                            tagType = VersionMeta.valueOf(_node.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // A missing tagIndex stays 0, so a tag of {"tagType":"beta"} becomes
                        // (BETA, 0).
                        int tagIndex = 0;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || p.hasHeader("tagIndex")) {
                            _node = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : p.getHeader("tagIndex");
                            tagIndex = _node.asInt();
                        }
                        // An existing versionTag object always yields a VersionTag, even when
                        // empty: {} gives (null, 0).
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // The macro receives versionNode, the object that should have contained
                        // versionTag.
                        versionTag = p.hasType(VersionTag.class, "versionTag") ? p.getType(VersionTag.class, "versionTag") : p.expandMacro(VersionTag.class, versionNode);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // The registered type and macro are keyed by "version", the same key the tags
                    // section uses below.
                    version = p.hasType(Version.class, "version") ? p.getType(Version.class, "version") : p.expandMacro(Version.class, applicationNode);
                }
                ApplicationType type = null;
                if ((applicationNode != null && applicationNode.hasNonNull("type")) || p.hasHeader("type")) {
                    _node = applicationNode != null && applicationNode.hasNonNull("type") ? applicationNode.get("type") : p.getHeader("type");
                    // Same enum rule as tagType: matching ignores case, and text naming no
                    // constant throws IllegalArgumentException and the whole event is lost.
                    type = ApplicationType.valueOf(_node.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // name and type stay null when absent, unlike the numeric fields, which fall back
                // to 0.
                application = new Application(name, version, type);
            } else {
                // The macro receives sourceNode, the source object that lacked application.
                application = p.hasType(Application.class, "application") ? p.getType(Application.class, "application") : p.expandMacro(Application.class, sourceNode);
            }
            // Only reached when source came from JSON or a header; the helper path is the else
            // branch below.
            source = new ApplicationSource(sender, application);
        } else {
            // The macro receives the whole parent node, which may be null when the method was
            // called with no JSON.
            source = p.hasType(ApplicationSource.class, "source") ? p.getType(ApplicationSource.class, "source") : p.expandMacro(ApplicationSource.class, parent);
        }
        // A source from the helper may be absent; the guard leaves the builder's source unset
        // instead of passing null.
        if (source != null) {
            _builder.source(source);
        }
        TimeContext timeContext = null;
        // Same JSON-then-header lookup as source, applied to the time fields.
        if ((parent != null && parent.hasNonNull("timeContext")) || p.hasHeader("timeContext")) {
            final JsonNode timeContextNode = parent != null && parent.hasNonNull("timeContext") ? parent.get("timeContext") : p.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || p.hasHeader("timestamp")) {
                _node = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : p.getHeader("timestamp");
                // Read as long so millisecond-scale values such as 5000000000, beyond int range,
                // are kept whole; a missing timestamp stays null rather than 0.
                timestamp = new Timestamp(_node.asLong());
            }
            TimeZone tz = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || p.hasHeader("tz")) {
                _node = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : p.getHeader("tz");
                // The zone is kept as raw text from asText, with no parsing or validation here.
                tz = new TimeZone(_node.asText());
            }
            // A present timeContext object yields a TimeContext even if both parts are null.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            // The registered type is keyed "timeContext"; the macro gets parent.
            timeContext = p.hasType(TimeContext.class, "timeContext") ? p.getType(TimeContext.class, "timeContext") : p.expandMacro(TimeContext.class, parent);
        }
        if (timeContext != null) {
            _builder.timeContext(timeContext);
        }
        EventTagType tags = null;
        if ((parent != null && parent.hasNonNull("tags")) || p.hasHeader("tags")) {
            final JsonNode tagsNode = parent != null && parent.hasNonNull("tags") ? parent.get("tags") : p.getHeader("tags");
            // The version parse repeats the application one with its own variables, so the two
            // versions never share values read from JSON.
            Version version2 = null;
            // Headers are keyed by bare names, so one "version" or "majorVersion" header can feed
            // both application.version and tags.version when JSON lacks them.
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || p.hasHeader("version")) {
                final JsonNode versionNode2 = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : p.getHeader("version");
                int majorVersion2 = 0;
                if ((versionNode2 != null && versionNode2.hasNonNull("majorVersion")) || p.hasHeader("majorVersion")) {
                    _node = versionNode2 != null && versionNode2.hasNonNull("majorVersion") ? versionNode2.get("majorVersion") : p.getHeader("majorVersion");
                    majorVersion2 = _node.asInt();
                }
                int minorVersion2 = 0;
                if ((versionNode2 != null && versionNode2.hasNonNull("minorVersion")) || p.hasHeader("minorVersion")) {
                    _node = versionNode2 != null && versionNode2.hasNonNull("minorVersion") ? versionNode2.get("minorVersion") : p.getHeader("minorVersion");
                    minorVersion2 = _node.asInt();
                }
                int revision2 = 0;
                if ((versionNode2 != null && versionNode2.hasNonNull("revision")) || p.hasHeader("revision")) {
                    _node = versionNode2 != null && versionNode2.hasNonNull("revision") ? versionNode2.get("revision") : p.getHeader("revision");
                    revision2 = _node.asInt();
                }
                int build2 = 0;
                if ((versionNode2 != null && versionNode2.hasNonNull("build")) || p.hasHeader("build")) {
                    _node = versionNode2 != null && versionNode2.hasNonNull("build") ? versionNode2.get("build") : p.getHeader("build");
                    build2 = _node.asInt();
                }
                VersionTag versionTag2 = null;
                if ((versionNode2 != null && versionNode2.hasNonNull("versionTag")) || p.hasHeader("versionTag")) {
                    final JsonNode versionTagNode2 = versionNode2 != null && versionNode2.hasNonNull("versionTag") ? versionNode2.get("versionTag") : p.getHeader("versionTag");
                    VersionMeta tagType2 = null;
                    if ((versionTagNode2 != null && versionTagNode2.hasNonNull("tagType")) || p.hasHeader("tagType")) {
                        _node = versionTagNode2 != null && versionTagNode2.hasNonNull("tagType") ? versionTagNode2.get("tagType") : p.getHeader("tagType");
                        tagType2 = VersionMeta.valueOf(_node.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex2 = 0;
                    if ((versionTagNode2 != null && versionTagNode2.hasNonNull("tagIndex")) || p.hasHeader("tagIndex")) {
                        _node = versionTagNode2 != null && versionTagNode2.hasNonNull("tagIndex") ? versionTagNode2.get("tagIndex") : p.getHeader("tagIndex");
                        tagIndex2 = _node.asInt();
                    }
                    versionTag2 = new VersionTag(tagType2, tagIndex2);
                } else {
                    versionTag2 = p.hasType(VersionTag.class, "versionTag") ? p.getType(VersionTag.class, "versionTag") : p.expandMacro(VersionTag.class, versionNode2);
                }
                version2 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
            } else {
                // The macro receives tagsNode, the tags object that lacked version.
                version2 = p.hasType(Version.class, "version") ? p.getType(Version.class, "version") : p.expandMacro(Version.class, tagsNode);
            }
            boolean deprecated = false;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || p.hasHeader("deprecated")) {
                _node = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : p.getHeader("deprecated");
                // Missing means false. asBoolean gives true for JSON true and, per Jackson, for
                // the text "true" or a non-zero number.
                deprecated = _node.asBoolean();
            }
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || p.hasHeader("priority")) {
                _node = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : p.getHeader("priority");
                // Present values are wrapped as given, so 0 becomes a priority of 0; only a
                // missing key leaves priority null.
                priority = new EventPriority(_node.asInt());
            }
            // deprecated is a primitive, so EventTagType always gets true or false here, never
            // null.
            tags = new EventTagType(version2, deprecated, priority);
        } else {
            // Like source and timeContext, an absent tags object falls to the "tags" type or a
            // macro over parent.
            tags = p.hasType(EventTagType.class, "tags") ? p.getType(EventTagType.class, "tags") : p.expandMacro(EventTagType.class, parent);
        }
        if (tags != null) {
            _builder.tags(tags);
        }
        long sequenceNumber = 0L;
        if ((parent != null && parent.hasNonNull("sequenceNumber")) || p.hasHeader("sequenceNumber")) {
            _node = parent != null && parent.hasNonNull("sequenceNumber") ? parent.get("sequenceNumber") : p.getHeader("sequenceNumber");
            // asLong accepts numbers and numeric text; other text yields 0.
            sequenceNumber = _node.asLong();
        }
        // Zero counts as absent: an explicit "sequenceNumber":0 is read but never passed to the
        // builder, matching the missing-key case.
        if (sequenceNumber != 0L) {
            _builder.sequenceNumber(sequenceNumber);
        }
        ScopeType scope = null;
        if ((parent != null && parent.hasNonNull("scope")) || p.hasHeader("scope")) {
            _node = parent != null && parent.hasNonNull("scope") ? parent.get("scope") : p.getHeader("scope");
            // Same case-insensitive enum rule: "global" and "GLOBAL" map to one constant, and
            // unknown text throws before the event is built.
            scope = ScopeType.valueOf(_node.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (scope != null) {
            _builder.scope(scope);
        }
        // Returns the event typed as BaseEvent; fields that were never set keep whatever values
        // the builder holds for them.
        return _builder.build();
    }

}
