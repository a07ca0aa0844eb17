/*
 * Builds a SolicitedUiEvent from a JSON tree by walking a fixed hierarchy of fields: source
 * (sender and application), time context, tags, sequence number and request id. Each resolved
 * value goes to a builder. Every field is looked up in its parent node first. When the key is
 * absent or JSON null there, it is looked up in the helper's headers under its bare name.
 * Composite fields that neither place supplies come from a typed value the helper holds under the
 * field name, and failing that from the helper's macro expansion of the enclosing node. Values
 * that end up null, and a zero sequence number, are never handed to the builder.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SolicitedUiEvent$Builder;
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
 * A class to deserialize the .json format of a SolicitedUiEvent.
 */
public class SolicitedUiEventJsonDeser2 {

    /**
     * Each field is read from the given node first, falling back to the helper's headers;
     * missing composite fields are taken from the helper's known types or macro expansion.
     */
    public static BaseEvent parseSolicitedUiEvent(JsonNode node, ParsingHelper helper) {
        // The builder only receives fields that resolved to something, and build() runs once at
        // the very end. Any exception while reading a field, such as an unknown enum name,
        // therefore means no event is returned at all.
        SolicitedUiEvent$Builder builder = new SolicitedUiEvent$Builder();

        // The source block shows the pattern every composite follows. An inline node or header
        // becomes a branch whose children are resolved one by one; otherwise a typed value
        // registered under "source" is used; otherwise the macro expansion of the parent node.
        UiSource source = null;
        // hasNonNull treats a key that is present but explicitly null like a missing key, so the
        // header is consulted instead. When the key holds a value in the node, any header with the
        // same name is ignored.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode branch = (node != null && node.hasNonNull("source")) ? node.get("source") : helper.getHeader("source");
            UserId sender = null;
            if ((branch != null && branch.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode branch2 = (branch != null && branch.hasNonNull("sender")) ? branch.get("sender") : helper.getHeader("sender");
                UniversalUserId uuid = null;
                // Each id leaf is resolved on its own, so a partial inline sender is merged with
                // headers. For node {"source":{"sender":{"uuid":"u1"}}} and a header yuid of "y1",
                // the sender becomes UserId(u1, y1, null, null, null, null). Unlike composites,
                // leaves missing from both places just stay null, with no typed-value or macro
                // fallback.
                if ((branch2 != null && branch2.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("uuid")) ? branch2.get("uuid") : helper.getHeader("uuid");
                    // asText gives the text form of any scalar, so a numeric uuid 42 becomes "42".
                    // For an object or array node Jackson returns an empty string rather than
                    // failing.
                    uuid = new UniversalUserId(leaf.asText());
                }
                YandexUserId yuid = null;
                if ((branch2 != null && branch2.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("yuid")) ? branch2.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(leaf.asText());
                }
                PlatformId pid = null;
                if ((branch2 != null && branch2.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("pid")) ? branch2.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(leaf.asText());
                }
                DeviceId did = null;
                if ((branch2 != null && branch2.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("did")) ? branch2.get("did") : helper.getHeader("did");
                    did = new DeviceId(leaf.asText());
                }
                FlashId fuid = null;
                if ((branch2 != null && branch2.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("fuid")) ? branch2.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(leaf.asText());
                }
                PlatformId2 pid2 = null;
                if ((branch2 != null && branch2.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("pid2")) ? branch2.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(leaf.asText());
                }
                // The UserId is constructed even when all six ids resolved to null, for example
                // for an empty "sender" object with no matching headers.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // The macro receives the source branch, the node that lacked "sender". When source
                // itself came from a header, this is that header node.
                sender = helper.expandMacro(UserId.class, branch);
            }
            Application application = null;
            if ((branch != null && branch.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode branch2 = (branch != null && branch.hasNonNull("application")) ? branch.get("application") : helper.getHeader("application");
                String name = null;
                // Headers are keyed by bare names such as "name", "version" and "type", not by
                // path. One header therefore serves every place that asks for that name: a
                // "version" header feeds both the application version here and the tags version
                // below when neither is inline.
                if ((branch2 != null && branch2.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("name")) ? branch2.get("name") : helper.getHeader("name");
                    name = leaf.asText();
                }
                Version version = null;
                if ((branch2 != null && branch2.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode branch3 = (branch2 != null && branch2.hasNonNull("version")) ? branch2.get("version") : helper.getHeader("version");
                    // Integer parts default to 0 when missing. asInt also parses numeric text and
                    // yields 0 for other text, so {"majorVersion":"7","minorVersion":"x"} gives
                    // major 7 and minor 0.
                    int majorVersion = 0;
                    if ((branch3 != null && branch3.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode leaf  = (branch3 != null && branch3.hasNonNull("majorVersion")) ? branch3.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = leaf.asInt();
                    }
                    int minorVersion = 0;
                    if ((branch3 != null && branch3.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode leaf  = (branch3 != null && branch3.hasNonNull("minorVersion")) ? branch3.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = leaf.asInt();
                    }
                    int revision = 0;
                    if ((branch3 != null && branch3.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode leaf  = (branch3 != null && branch3.hasNonNull("revision")) ? branch3.get("revision") : helper.getHeader("revision");
                        revision = leaf.asInt();
                    }
                    int build = 0;
                    if ((branch3 != null && branch3.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode leaf  = (branch3 != null && branch3.hasNonNull("build")) ? branch3.get("build") : helper.getHeader("build");
                        build = leaf.asInt();
                    }
                    // versionTag is a composite three levels deep and gets the full fallback
                    // chain. Its macro is fed the version branch.
                    VersionTag versionTag = null;
                    if ((branch3 != null && branch3.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode branch4 = (branch3 != null && branch3.hasNonNull("versionTag")) ? branch3.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        if ((branch4 != null && branch4.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode leaf  = (branch4 != null && branch4.hasNonNull("tagType")) ? branch4.get("tagType") : helper.getHeader("tagType");
                            // The name is upper-cased before valueOf, so "alpha" and "ALPHA" both
                            // match. An unknown name throws IllegalArgumentException and aborts
                            // the whole event. Upper-casing uses the root locale.
                            tagType = VersionMeta.valueOf(leaf.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        if ((branch4 != null && branch4.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode leaf  = (branch4 != null && branch4.hasNonNull("tagIndex")) ? branch4.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = leaf.asInt();
                        }
                        // A VersionTag is built whenever a versionTag branch exists, even with a
                        // null tagType and index 0.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = helper.expandMacro(VersionTag.class, branch3);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // Fallback for the application version, reached when the application branch
                    // has no "version" key and no "version" header exists. The macro gets the
                    // application branch.
                    version = helper.expandMacro(Version.class, branch2);
                }
                ApplicationType type = null;
                if ((branch2 != null && branch2.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("type")) ? branch2.get("type") : helper.getHeader("type");
                    // Same case-insensitive enum lookup as tagType, so an unrecognised application
                    // type also throws and no event is produced.
                    type = ApplicationType.valueOf(leaf.asText().toUpperCase(java.util.Locale.ROOT));
                }
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, branch);
            }
            // Whenever a source branch exists, a UiSource is constructed, even if both of its
            // parts came from typed values or macros.
            source = new UiSource(sender, application);
        } else if (helper.hasType(UiSource.class, "source")) {
            source = helper.getType(UiSource.class, "source");
        } else {
            // At top level the macro fallback is given the event node itself, which may be null
            // when the caller passed none.
            source = helper.expandMacro(UiSource.class, node);
        }
        // A null source leaves the source unset on the builder instead of passing null to it.
        if (source != null) {
            builder.source(source);
        }

        // Same pattern with two leaves: a timestamp read as a long and a time zone read as text.
        TimeContext timeContext = null;
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode branch = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((branch != null && branch.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode leaf  = (branch != null && branch.hasNonNull("timestamp")) ? branch.get("timestamp") : helper.getHeader("timestamp");
                // asLong keeps the full 64-bit value, so 123456789012 is not truncated. Numeric
                // text is parsed; other text yields 0, which still produces a Timestamp object.
                timestamp = new Timestamp(leaf.asLong());
            }
            TimeZone tz = null;
            if ((branch != null && branch.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode leaf  = (branch != null && branch.hasNonNull("tz")) ? branch.get("tz") : helper.getHeader("tz");
                tz = new TimeZone(leaf.asText());
            }
            // Built even when both leaves are null, as happens for an empty "timeContext" object
            // with no matching headers.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        // The tags version is parsed exactly like the application version, using the same bare
        // header names. Headers such as "majorVersion" or "tagType" therefore fill both versions
        // whenever they are not given inline.
        EventTagType tags = null;
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode branch = (node != null && node.hasNonNull("tags")) ? node.get("tags") : helper.getHeader("tags");
            Version version = null;
            if ((branch != null && branch.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode branch2 = (branch != null && branch.hasNonNull("version")) ? branch.get("version") : helper.getHeader("version");
                int majorVersion = 0;
                if ((branch2 != null && branch2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("majorVersion")) ? branch2.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = leaf.asInt();
                }
                int minorVersion = 0;
                if ((branch2 != null && branch2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("minorVersion")) ? branch2.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = leaf.asInt();
                }
                int revision = 0;
                if ((branch2 != null && branch2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("revision")) ? branch2.get("revision") : helper.getHeader("revision");
                    revision = leaf.asInt();
                }
                int build = 0;
                if ((branch2 != null && branch2.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode leaf  = (branch2 != null && branch2.hasNonNull("build")) ? branch2.get("build") : helper.getHeader("build");
                    build = leaf.asInt();
                }
                VersionTag versionTag = null;
                if ((branch2 != null && branch2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode branch3 = (branch2 != null && branch2.hasNonNull("versionTag")) ? branch2.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if ((branch3 != null && branch3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode leaf  = (branch3 != null && branch3.hasNonNull("tagType")) ? branch3.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(leaf.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((branch3 != null && branch3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode leaf  = (branch3 != null && branch3.hasNonNull("tagIndex")) ? branch3.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = leaf.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = helper.expandMacro(VersionTag.class, branch2);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // Here the macro fallback receives the tags branch, not the event node.
                version = helper.expandMacro(Version.class, branch);
            }
            boolean deprecated = false;
            if ((branch != null && branch.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode leaf  = (branch != null && branch.hasNonNull("deprecated")) ? branch.get("deprecated") : helper.getHeader("deprecated");
                // In Jackson, asBoolean is true for JSON true, the text "true" and non-zero
                // integers. Anything else gives false, which is indistinguishable from a missing
                // key.
                deprecated = leaf.asBoolean();
            }
            EventPriority priority = null;
            if ((branch != null && branch.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode leaf  = (branch != null && branch.hasNonNull("priority")) ? branch.get("priority") : helper.getHeader("priority");
                // A priority is always wrapped once the key or header exists. Non-numeric text
                // becomes priority 0 rather than staying null.
                priority = new EventPriority(leaf.asInt());
            }
            // An EventTagType is built even when every part came from defaults, such as for
            // "tags": {}.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // Only reached when tags is absent inline and in headers and no typed value is
            // registered. The macro gets the event node.
            tags = helper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }

        // Zero acts as the "absent" marker. An explicit 0 in the JSON is therefore treated like a
        // missing field, while negative numbers are passed through.
        long sequenceNumber = 0l;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode leaf  = (node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = leaf.asLong();
        }
        // Only a non-zero number reaches the builder, so an event with sequence number 0 keeps
        // whatever the builder holds by itself.
        if (sequenceNumber != 0l) {
            builder.sequenceNumber(sequenceNumber);
        }

        RequestId requestId = null;
        if ((node != null && node.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
            JsonNode leaf  = (node != null && node.hasNonNull("requestId")) ? node.get("requestId") : helper.getHeader("requestId");
            // The request id has no typed-value or macro fallback; it is either read from the node
            // or header, or left null.
            requestId = new RequestId(leaf.asText());
        }
        if (requestId != null) {
            builder.requestId(requestId);
        }

        // The result is typed as BaseEvent, so callers can handle all parsed events through one
        // return type regardless of the builder used.
        return builder.build();
    }
}
