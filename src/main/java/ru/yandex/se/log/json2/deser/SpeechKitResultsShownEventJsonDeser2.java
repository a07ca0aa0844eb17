/*
 * Builds a SpeechKitResultsShownEvent from a JSON tree by filling its source, timeContext, tags,
 * sequenceNumber and scope parts in that order. Each leaf value is read from the event node when
 * that node has it as non-null, and otherwise from a helper header with the same bare field name.
 * When a composite part is missing from both, the helper supplies a value registered under that
 * name, or else one expanded from the enclosing node. Only parts that end up non-null are handed
 * to the builder (for sequenceNumber, only a non-zero value), and the built event is returned as a
 * BaseEvent.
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
import ru.yandex.se.log.SpeechKitResultsShownEvent;
import ru.yandex.se.log.SpeechKitResultsShownEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds one static parse routine and keeps no state; all working state lives in the local builder
 * and in the helper passed in.
 */
public class SpeechKitResultsShownEventJsonDeser2 {

    /**
     * object may be null, and then every value comes from helper headers, registered types or
     * macro expansion. Header lookups use only the leaf key, never the path. One header such as
     * "version" can therefore fill both application.version and tags.version whenever those nodes
     * lack it.
     */
    public static BaseEvent parseSpeechKitResultsShownEvent(JsonNode object, ParsingHelper helper) {
        SpeechKitResultsShownEvent$Builder builder = new SpeechKitResultsShownEvent$Builder();
        // Stays null only if the source-level fallback below yields null, and in that case the
        // builder never receives a source.
        ApplicationSource source = null;
        // An explicit JSON null under "source" counts as missing, because hasNonNull is false for
        // it, so the "source" header or the fallback is used instead.
        if ((object != null && object.hasNonNull("source")) || helper.hasHeader("source")) {
            // Prefers the event's own source node over the header node, and every nested lookup in
            // this block then reads from whichever node was chosen.
            JsonNode stypeTypeSource = (object != null && object.hasNonNull("source")) ? object.get("source") : helper.getHeader("source");
            UserId sender = null;
            // Leaf headers such as "uuid" are consulted only after this check passes. If neither a
            // sender node nor a "sender" header exists, a "uuid" header is ignored and the typed
            // or macro fallback below is used instead.
            if ((stypeTypeSource != null && stypeTypeSource.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode styleTypeSender = (stypeTypeSource != null && stypeTypeSource.hasNonNull("sender")) ? stypeTypeSource.get("sender") : helper.getHeader("sender");
                UniversalUserId uuid = null;
                if ((styleTypeSender != null && styleTypeSender.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode ttype = (styleTypeSender != null && styleTypeSender.hasNonNull("uuid")) ? styleTypeSender.get("uuid") : helper.getHeader("uuid");
                    // Each of the six ids is read the same way and stays null when both the sender
                    // node and its header lack it. Example: sender {"uuid":"abc"} plus a "yuid"
                    // header gives a UserId with uuid "abc", yuid taken from the header, and the
                    // other four ids null.
                    uuid = new UniversalUserId(ttype.asText());
                }
                YandexUserId yuid = null;
                if ((styleTypeSender != null && styleTypeSender.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode ttype = (styleTypeSender != null && styleTypeSender.hasNonNull("yuid")) ? styleTypeSender.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(ttype.asText());
                }
                PlatformId pid = null;
                if ((styleTypeSender != null && styleTypeSender.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode ttype = (styleTypeSender != null && styleTypeSender.hasNonNull("pid")) ? styleTypeSender.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(ttype.asText());
                }
                DeviceId did = null;
                if ((styleTypeSender != null && styleTypeSender.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode ttype = (styleTypeSender != null && styleTypeSender.hasNonNull("did")) ? styleTypeSender.get("did") : helper.getHeader("did");
                    did = new DeviceId(ttype.asText());
                }
                FlashId fuid = null;
                if ((styleTypeSender != null && styleTypeSender.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode ttype = (styleTypeSender != null && styleTypeSender.hasNonNull("fuid")) ? styleTypeSender.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(ttype.asText());
                }
                PlatformId2 pid2 = null;
                if ((styleTypeSender != null && styleTypeSender.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode ttype = (styleTypeSender != null && styleTypeSender.hasNonNull("pid2")) ? styleTypeSender.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(ttype.asText());
                }
                // Constructed even when every id is null, so a present sender node, even an empty
                // one, still produces a UserId.
                sender = new UserId(uuid, yuid ,pid, did, fuid, pid2);
            } else {
                // A value registered under "sender" wins over macro expansion, and expandMacro
                // receives the enclosing source node rather than a sender node.
                sender = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, stypeTypeSource);
            }
            Application application = null;
            // The application block follows the same node, then header, then fallback order as the
            // sender block, reading from the chosen source node.
            if ((stypeTypeSource != null && stypeTypeSource.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode styleTypeApplication = (stypeTypeSource != null && stypeTypeSource.hasNonNull("application")) ? stypeTypeSource.get("application") : helper.getHeader("application");
                String name = null;
                if ((styleTypeApplication != null && styleTypeApplication.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode ttype = (styleTypeApplication != null && styleTypeApplication.hasNonNull("name")) ? styleTypeApplication.get("name") : helper.getHeader("name");
                    name = ttype.asText();
                }
                Version version = null;
                if ((styleTypeApplication != null && styleTypeApplication.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode stypeVersion = (styleTypeApplication != null && styleTypeApplication.hasNonNull("version")) ? styleTypeApplication.get("version") : helper.getHeader("version");
                    // Numeric version parts default to 0 when absent, so a missing component and
                    // an explicit 0 give the same Version. Example: {"majorVersion":3,"build":7}
                    // yields 3, 0, 0, 7.
                    int majorVersion = 0;
                    if ((stypeVersion != null && stypeVersion.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode ttype = (stypeVersion != null && stypeVersion.hasNonNull("majorVersion")) ? stypeVersion.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = ttype.asInt();
                    }
                    int minorVersion = 0;
                    if ((stypeVersion != null && stypeVersion.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode ttype = (stypeVersion != null && stypeVersion.hasNonNull("minorVersion")) ? stypeVersion.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = ttype.asInt();
                    }
                    int revision = 0;
                    if ((stypeVersion != null && stypeVersion.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode ttype = (stypeVersion != null && stypeVersion.hasNonNull("revision")) ? stypeVersion.get("revision") : helper.getHeader("revision");
                        revision = ttype.asInt();
                    }
                    int build = 0;
                    if ((stypeVersion != null && stypeVersion.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode ttype = (stypeVersion != null && stypeVersion.hasNonNull("build")) ? stypeVersion.get("build") : helper.getHeader("build");
                        build = ttype.asInt();
                    }
                    VersionTag versionTag = null;
                    // The tag's own fields default the same way: a null type and an index of 0
                    // when neither the tag node nor a header has them.
                    if ((stypeVersion != null && stypeVersion.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode styleTypeVersionTag = (stypeVersion != null && stypeVersion.hasNonNull("versionTag")) ? stypeVersion.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        if ((styleTypeVersionTag != null && styleTypeVersionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode ttype = (styleTypeVersionTag != null && styleTypeVersionTag.hasNonNull("tagType")) ? styleTypeVersionTag.get("tagType") : helper.getHeader("tagType");
                            // Text is upper-cased with Locale.ROOT so the enum lookup does not
                            // depend on the default locale. Example: text "x" is looked up as "X".
                            // valueOf throws IllegalArgumentException for a name that matches no
                            // constant, which aborts the whole parse.
                            tagType = VersionMeta.valueOf(ttype.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        if ((styleTypeVersionTag != null && styleTypeVersionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode ttype = (styleTypeVersionTag != null && styleTypeVersionTag.hasNonNull("tagIndex")) ? styleTypeVersionTag.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = ttype.asInt();
                        }
                        // Created whenever the tag node or a "versionTag" header exists, even if
                        // both fields kept their defaults.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // The fallback expands from the version node, matching how every composite
                        // falls back to its parent node.
                        versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, stypeVersion);
                    }
                    // Assembled from the four integers and the tag, whether each came from the
                    // node, a header or a default.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // Uses the same fallback order as the other composites: a registered "version"
                    // value first, then expansion of the application node.
                    version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, styleTypeApplication);
                }
                ApplicationType type = null;
                if ((styleTypeApplication != null && styleTypeApplication.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode ttype = (styleTypeApplication != null && styleTypeApplication.hasNonNull("type")) ? styleTypeApplication.get("type") : helper.getHeader("type");
                    // Uses the same upper-casing rule as the tag type, and an unknown name throws
                    // IllegalArgumentException here too.
                    type = ApplicationType.valueOf(ttype.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Built even if name, version and type are all null.
                application = new Application(name, version, type);
            } else {
                // When there is no application node or header, a registered "application" value is
                // used first, then expansion of the source node.
                application = helper.hasType(Application.class, "application") ? helper.getType(Application.class, "application") : helper.expandMacro(Application.class, stypeTypeSource);
            }
            // Pairs sender and application, either of which may be null if its fallback returned
            // null.
            source = new ApplicationSource(sender, application);
        } else {
            // With no source node and no header, the whole ApplicationSource comes from a
            // registered "source" value or from expanding the event node itself.
            source = helper.hasType(ApplicationSource.class, "source") ? helper.getType(ApplicationSource.class, "source") : helper.expandMacro(ApplicationSource.class, object);
        }
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext = null;
        // timeContext follows the same node, then header, then fallback scheme as source.
        if ((object != null && object.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode stypeTypeTimeContext = (object != null && object.hasNonNull("timeContext")) ? object.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((stypeTypeTimeContext != null && stypeTypeTimeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode ttype = (stypeTypeTimeContext != null && stypeTypeTimeContext.hasNonNull("timestamp")) ? stypeTypeTimeContext.get("timestamp") : helper.getHeader("timestamp");
                // asLong reads the value as a 64-bit number and returns 0 for text Jackson cannot
                // convert. A missing timestamp leaves the Timestamp null rather than 0.
                timestamp = new Timestamp(ttype.asLong());
            }
            TimeZone tz = null;
            if ((stypeTypeTimeContext != null && stypeTypeTimeContext.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode ttype = (stypeTypeTimeContext != null && stypeTypeTimeContext.hasNonNull("tz")) ? stypeTypeTimeContext.get("tz") : helper.getHeader("tz");
                tz = new TimeZone(ttype.asText());
            }
            // Created whenever the node or a "timeContext" header exists, even if both parts are
            // null.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            timeContext = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, object);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags = null;
        // The tags block repeats the Version parsing done for the application, but reads from the
        // tags node. The two copies are independent, so a change to one does not carry over to the
        // other.
        if ((object != null && object.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode stypeTypeTags = (object != null && object.hasNonNull("tags")) ? object.get("tags") : helper.getHeader("tags");
            Version version = null;
            if ((stypeTypeTags != null && stypeTypeTags.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode styleTypeVersion = (stypeTypeTags != null && stypeTypeTags.hasNonNull("version")) ? stypeTypeTags.get("version") : helper.getHeader("version");
                int majorVersion = 0;
                if ((styleTypeVersion != null && styleTypeVersion.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode ttype = (styleTypeVersion != null && styleTypeVersion.hasNonNull("majorVersion")) ? styleTypeVersion.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = ttype.asInt();
                }
                int minorVersion = 0;
                if ((styleTypeVersion != null && styleTypeVersion.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode ttype = (styleTypeVersion != null && styleTypeVersion.hasNonNull("minorVersion")) ? styleTypeVersion.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = ttype.asInt();
                }
                int revision = 0;
                if ((styleTypeVersion != null && styleTypeVersion.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode ttype = (styleTypeVersion != null && styleTypeVersion.hasNonNull("revision")) ? styleTypeVersion.get("revision") : helper.getHeader("revision");
                    revision = ttype.asInt();
                }
                int build = 0;
                if ((styleTypeVersion != null && styleTypeVersion.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode ttype = (styleTypeVersion != null && styleTypeVersion.hasNonNull("build")) ? styleTypeVersion.get("build") : helper.getHeader("build");
                    build = ttype.asInt();
                }
                VersionTag versionTag = null;
                if ((styleTypeVersion != null && styleTypeVersion.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode styleTypeVersionTag = (styleTypeVersion != null && styleTypeVersion.hasNonNull("versionTag")) ? styleTypeVersion.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if ((styleTypeVersionTag != null && styleTypeVersionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode ttype = (styleTypeVersionTag != null && styleTypeVersionTag.hasNonNull("tagType")) ? styleTypeVersionTag.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(ttype.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((styleTypeVersionTag != null && styleTypeVersionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode ttype = (styleTypeVersionTag != null && styleTypeVersionTag.hasNonNull("tagIndex")) ? styleTypeVersionTag.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = ttype.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, styleTypeVersion);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                // Here the fallback expands the tags node as the enclosing node.
                version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, stypeTypeTags);
            }
            // Defaults to false when absent, so absence and an explicit false give the same tag.
            boolean deprecated = false;
            if ((stypeTypeTags != null && stypeTypeTags.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode ttype = (stypeTypeTags != null && stypeTypeTags.hasNonNull("deprecated")) ? stypeTypeTags.get("deprecated") : helper.getHeader("deprecated");
                deprecated = ttype.asBoolean();
            }
            EventPriority priority = null;
            if ((stypeTypeTags != null && stypeTypeTags.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode ttype = (stypeTypeTags != null && stypeTypeTags.hasNonNull("priority")) ? stypeTypeTags.get("priority") : helper.getHeader("priority");
                // Unlike the primitive fields, priority stays null when absent, so a missing
                // priority can be told apart from 0.
                priority = new EventPriority(ttype.asInt());
            }
            // Built whenever the tags node or a "tags" header exists, even if all three parts are
            // defaults.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            // Falls back to a registered "tags" value, then to expansion of the event node.
            tags = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, object);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // Unlike the composite parts, sequenceNumber has no typed or macro fallback; without a
        // node value or header it stays 0.
        long sequenceNumber = 0L;
        if ((object != null && object.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode ttype = (object != null && object.hasNonNull("sequenceNumber")) ? object.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = ttype.asLong();
        }
        // A value of 0, whether read or defaulted, is never passed to the builder, so an explicit
        // 0 in the JSON has the same effect as leaving the field out.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        ScopeType scope = null;
        if ((object != null && object.hasNonNull("scope")) || helper.hasHeader("scope")) {
        	JsonNode ttype = (object != null && object.hasNonNull("scope")) ? object.get("scope") : helper.getHeader("scope");
        	// Like sequenceNumber, scope has no typed or macro fallback and stays null without a
        	// node value or header. The text is upper-cased with Locale.ROOT, and an unknown name
        	// throws IllegalArgumentException.
        	scope = ScopeType.valueOf(ttype.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (scope != null) {
            builder.scope(scope);
        }
        // Any part not set above is left at whatever the builder supplies when it builds.
        return builder.build();
    }

}
