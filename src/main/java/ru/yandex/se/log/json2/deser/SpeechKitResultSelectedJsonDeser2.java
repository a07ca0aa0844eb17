/*
 * Builds a speech-kit "result selected" event from one JSON node by filling up to five builder
 * fields in fixed order: source, timeContext, tags, sequenceNumber and position. Each composite
 * field is assembled bottom-up: its leaf values are read first, then its constructor runs, and the
 * result becomes an argument to the enclosing constructor. Values come from the node, from headers
 * held by the ParsingHelper, or from the helper's registered types and macro expansions. The
 * helper is the only state the steps share. The field blocks do not depend on each other, and
 * build() runs once after all of them.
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
import ru.yandex.se.log.SpeechKitResultSelected$Builder;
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
 * Holds no state. Its single static method builds a new builder on every call, so calls do not
 * affect one another.
 */
public class SpeechKitResultSelectedJsonDeser2 {
    /**
     * Returns the built event. curRootNode may be null; every "curRootNode != null" guard then
     * fails, and each field comes only from headers, registered types or macro expansions. The
     * helper is only queried and never written here.
     */
    public static BaseEvent parseSpeechKitResultSelected(
            JsonNode curRootNode,
            ParsingHelper parsingHelper
    ) {
        // Receives only values that were found (non-null objects, non-zero numbers), so a field
        // with no value keeps whatever default the builder itself has.
        SpeechKitResultSelected$Builder builder = new SpeechKitResultSelected$Builder();
        // Each field is read from the node or else from a header of the same name;
        // a missing composite field falls back to a registered type or a macro expansion.
        UiSource fieldSource = null;
        // hasNonNull treats a JSON null the same as a missing key, so {"source": null} is looked
        // up in the headers instead of being read as null.
        boolean hasSource = (curRootNode != null && curRootNode.hasNonNull("source")) || parsingHelper.hasHeader("source");
        if (hasSource) {
            JsonNode headerSource = null;
            // The node takes precedence over a header of the same name. With both a "source" key
            // and a "source" header, the header is ignored here.
            if (curRootNode != null && curRootNode.hasNonNull("source")) {
                headerSource = curRootNode.get("source");
            } else {
                headerSource = parsingHelper.getHeader("source");
            }
            UserId fieldSourceSender = null;
            // Child lookups fall back to headers by the bare leaf name, not by a path. A header
            // "sender" is therefore used whenever the source node lacks one, even if that source
            // node itself came from the JSON.
            boolean hasSourceSender = (headerSource != null && headerSource.hasNonNull("sender")) || parsingHelper.hasHeader("sender");
            if (hasSourceSender) {
                JsonNode headerSourceSender = null;
                if (headerSource != null && headerSource.hasNonNull("sender")) {
                    headerSourceSender = headerSource.get("sender");
                } else {
                    headerSourceSender = parsingHelper.getHeader("sender");
                }
                UniversalUserId fieldSourceSenderUuid = null;
                // Leaf fields mix sources independently. For a sender node {"yuid":"1"} with a
                // "uuid" header present, yuid comes from the node and uuid from the header.
                boolean hasSourceSenderUuid = (headerSourceSender != null && headerSourceSender.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid");
                JsonNode headerSourceSenderUuid = null;
                if (hasSourceSenderUuid) {
                    if (headerSourceSender != null && headerSourceSender.hasNonNull("uuid")) {
                        headerSourceSenderUuid = headerSourceSender.get("uuid");
                    } else {
                        headerSourceSenderUuid = parsingHelper.getHeader("uuid");
                    }
                    // asText on an object or array node yields an empty string in Jackson, so a
                    // non-scalar "uuid" still produces an id, just with empty text.
                    fieldSourceSenderUuid = new UniversalUserId(headerSourceSenderUuid.asText());
                }
                // Leaf values such as these ids have no type or macro fallback. When neither the
                // node nor a header has them they stay null and reach the UserId constructor as
                // null.
                YandexUserId fieldSourceSenderYuid = null;
                boolean hasSourceSenderYuid = (headerSourceSender != null && headerSourceSender.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid");
                JsonNode headerSourceSenderYuid = null;
                if (hasSourceSenderYuid) {
                    if (headerSourceSender != null && headerSourceSender.hasNonNull("yuid")) {
                        headerSourceSenderYuid = headerSourceSender.get("yuid");
                    } else {
                        headerSourceSenderYuid = parsingHelper.getHeader("yuid");
                    }
                    fieldSourceSenderYuid = new YandexUserId(headerSourceSenderYuid.asText());
                }
                PlatformId fieldSourceSenderPid = null;
                boolean hasSourceSenderPid = (headerSourceSender != null && headerSourceSender.hasNonNull("pid")) || parsingHelper.hasHeader("pid");
                JsonNode headerSourceSenderPid = null;
                if (hasSourceSenderPid) {
                    if (headerSourceSender != null && headerSourceSender.hasNonNull("pid")) {
                        headerSourceSenderPid = headerSourceSender.get("pid");
                    } else {
                        headerSourceSenderPid = parsingHelper.getHeader("pid");
                    }
                    fieldSourceSenderPid = new PlatformId(headerSourceSenderPid.asText());
                }
                DeviceId fieldSourceSenderDid = null;
                boolean hasSourceSenderDid = (headerSourceSender != null && headerSourceSender.hasNonNull("did")) || parsingHelper.hasHeader("did");
                JsonNode headerSourceSenderDid = null;
                if (hasSourceSenderDid) {
                    if (headerSourceSender != null && headerSourceSender.hasNonNull("did")) {
                        headerSourceSenderDid = headerSourceSender.get("did");
                    } else {
                        headerSourceSenderDid = parsingHelper.getHeader("did");
                    }
                    fieldSourceSenderDid = new DeviceId(headerSourceSenderDid.asText());
                }
                FlashId fieldSourceSenderFuid = null;
                boolean hasSourceSenderFuid = (headerSourceSender != null && headerSourceSender.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid");
                JsonNode headerSourceSenderFuid = null;
                if (hasSourceSenderFuid) {
                    if (headerSourceSender != null && headerSourceSender.hasNonNull("fuid")) {
                        headerSourceSenderFuid = headerSourceSender.get("fuid");
                    } else {
                        headerSourceSenderFuid = parsingHelper.getHeader("fuid");
                    }
                    fieldSourceSenderFuid = new FlashId(headerSourceSenderFuid.asText());
                }
                // Note "pid2" is its own key and header, separate from "pid"; both can be present
                // and both are passed on.
                PlatformId2 fieldSourceSenderPid2 = null;
                boolean hasSourceSenderPid2 = (headerSourceSender != null && headerSourceSender.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2");
                JsonNode headerSourceSenderPid2 = null;
                if (hasSourceSenderPid2) {
                    if (headerSourceSender != null && headerSourceSender.hasNonNull("pid2")) {
                        headerSourceSenderPid2 = headerSourceSender.get("pid2");
                    } else {
                        headerSourceSenderPid2 = parsingHelper.getHeader("pid2");
                    }
                    fieldSourceSenderPid2 = new PlatformId2(headerSourceSenderPid2.asText());
                }
                // Any subset of the six ids may be null here. Argument order is uuid, yuid, pid,
                // did, fuid, pid2, matching the read order above.
                fieldSourceSender = new UserId(fieldSourceSenderUuid, fieldSourceSenderYuid, fieldSourceSenderPid, fieldSourceSenderDid, fieldSourceSenderFuid, fieldSourceSenderPid2);
            } else if (parsingHelper.hasType(UserId.class, "sender")) {
                fieldSourceSender = parsingHelper.getType(UserId.class, "sender");
            } else {
                // The macro gets the enclosing source node, not the root, so an expansion can work
                // from sibling values of the missing sender.
                fieldSourceSender = parsingHelper.expandMacro(UserId.class, headerSource);
            }
            Application fieldSourceApplication = null;
            // Same three-way lookup as sender: node key, then "application" header, then
            // registered type or macro.
            boolean hasSourceApplication = (headerSource != null && headerSource.hasNonNull("application")) || parsingHelper.hasHeader("application");
            if (hasSourceApplication) {
                JsonNode headerSourceApplication = null;
                if (headerSource != null && headerSource.hasNonNull("application")) {
                    headerSourceApplication = headerSource.get("application");
                } else {
                    headerSourceApplication = parsingHelper.getHeader("application");
                }
                String fieldSourceApplicationName = null;
                // The application name stays a plain String; a missing name is passed to
                // Application as null.
                boolean hasSourceApplicationName = (headerSourceApplication != null && headerSourceApplication.hasNonNull("name")) || parsingHelper.hasHeader("name");
                JsonNode headerSourceApplicationName = null;
                if (hasSourceApplicationName) {
                    if (headerSourceApplication != null && headerSourceApplication.hasNonNull("name")) {
                        headerSourceApplicationName = headerSourceApplication.get("name");
                    } else {
                        headerSourceApplicationName = parsingHelper.getHeader("name");
                    }
                    fieldSourceApplicationName = headerSourceApplicationName.asText();
                }
                Version fieldSourceApplicationVersion = null;
                // The header name "version" is shared with tags.version below. A single "version"
                // header therefore feeds both whenever neither node carries its own version.
                boolean hasSourceApplicationVersion = (headerSourceApplication != null && headerSourceApplication.hasNonNull("version")) || parsingHelper.hasHeader("version");
                if (hasSourceApplicationVersion) {
                    JsonNode headerSourceApplicationVersion = null;
                    if (headerSourceApplication != null && headerSourceApplication.hasNonNull("version")) {
                        headerSourceApplicationVersion = headerSourceApplication.get("version");
                    } else {
                        headerSourceApplicationVersion = parsingHelper.getHeader("version");
                    }
                    // Integer parts default to 0 when absent. Jackson's asInt parses numeric text,
                    // so "7" gives 7, while non-numeric text such as "abc" falls back to 0.
                    int fieldSourceApplicationVersionMajorVersion = 0;
                    boolean hasSourceApplicationVersionMajorVersion = (headerSourceApplicationVersion != null && headerSourceApplicationVersion.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion");
                    JsonNode headerSourceApplicationVersionMajorVersion = null;
                    if (hasSourceApplicationVersionMajorVersion) {
                        if (headerSourceApplicationVersion != null && headerSourceApplicationVersion.hasNonNull("majorVersion")) {
                            headerSourceApplicationVersionMajorVersion = headerSourceApplicationVersion.get("majorVersion");
                        } else {
                            headerSourceApplicationVersionMajorVersion = parsingHelper.getHeader("majorVersion");
                        }
                        fieldSourceApplicationVersionMajorVersion = headerSourceApplicationVersionMajorVersion.asInt();
                    }
                    int fieldSourceApplicationVersionMinorVersion = 0;
                    boolean hasSourceApplicationVersionMinorVersion = (headerSourceApplicationVersion != null && headerSourceApplicationVersion.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion");
                    JsonNode headerSourceApplicationVersionMinorVersion = null;
                    if (hasSourceApplicationVersionMinorVersion) {
                        if (headerSourceApplicationVersion != null && headerSourceApplicationVersion.hasNonNull("minorVersion")) {
                            headerSourceApplicationVersionMinorVersion = headerSourceApplicationVersion.get("minorVersion");
                        } else {
                            headerSourceApplicationVersionMinorVersion = parsingHelper.getHeader("minorVersion");
                        }
                        fieldSourceApplicationVersionMinorVersion = headerSourceApplicationVersionMinorVersion.asInt();
                    }
                    int fieldSourceApplicationVersionRevision = 0;
                    boolean hasSourceApplicationVersionRevision = (headerSourceApplicationVersion != null && headerSourceApplicationVersion.hasNonNull("revision")) || parsingHelper.hasHeader("revision");
                    JsonNode headerSourceApplicationVersionRevision = null;
                    if (hasSourceApplicationVersionRevision) {
                        if (headerSourceApplicationVersion != null && headerSourceApplicationVersion.hasNonNull("revision")) {
                            headerSourceApplicationVersionRevision = headerSourceApplicationVersion.get("revision");
                        } else {
                            headerSourceApplicationVersionRevision = parsingHelper.getHeader("revision");
                        }
                        fieldSourceApplicationVersionRevision = headerSourceApplicationVersionRevision.asInt();
                    }
                    int fieldSourceApplicationVersionBuild = 0;
                    boolean hasSourceApplicationVersionBuild = (headerSourceApplicationVersion != null && headerSourceApplicationVersion.hasNonNull("build")) || parsingHelper.hasHeader("build");
                    JsonNode headerSourceApplicationVersionBuild = null;
                    if (hasSourceApplicationVersionBuild) {
                        if (headerSourceApplicationVersion != null && headerSourceApplicationVersion.hasNonNull("build")) {
                            headerSourceApplicationVersionBuild = headerSourceApplicationVersion.get("build");
                        } else {
                            headerSourceApplicationVersionBuild = parsingHelper.getHeader("build");
                        }
                        fieldSourceApplicationVersionBuild = headerSourceApplicationVersionBuild.asInt();
                    }
                    VersionTag fieldSourceApplicationVersionVersionTag = null;
                    // versionTag is itself composite, so unlike the integer parts it gets the type
                    // and macro fallbacks when missing.
                    boolean hasSourceApplicationVersionVersionTag = (headerSourceApplicationVersion != null && headerSourceApplicationVersion.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag");
                    if (hasSourceApplicationVersionVersionTag) {
                        JsonNode headerSourceApplicationVersionVersionTag = null;
                        if (headerSourceApplicationVersion != null && headerSourceApplicationVersion.hasNonNull("versionTag")) {
                            headerSourceApplicationVersionVersionTag = headerSourceApplicationVersion.get("versionTag");
                        } else {
                            headerSourceApplicationVersionVersionTag = parsingHelper.getHeader("versionTag");
                        }
                        VersionMeta fieldSourceApplicationVersionVersionTagTagType = null;
                        boolean hasSourceApplicationVersionVersionTagTagType = (headerSourceApplicationVersionVersionTag != null && headerSourceApplicationVersionVersionTag.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType");
                        JsonNode headerSourceApplicationVersionVersionTagTagType = null;
                        if (hasSourceApplicationVersionVersionTagTagType) {
                            if (headerSourceApplicationVersionVersionTag != null && headerSourceApplicationVersionVersionTag.hasNonNull("tagType")) {
                                headerSourceApplicationVersionVersionTagTagType = headerSourceApplicationVersionVersionTag.get("tagType");
                            } else {
                                headerSourceApplicationVersionVersionTagTagType = parsingHelper.getHeader("tagType");
                            }
                            // Upper-casing with Locale.ROOT makes the mapping independent of the
                            // JVM's default locale. Text "beta" is looked up as "BETA" in every
                            // locale, including those with special i/I rules.
                            fieldSourceApplicationVersionVersionTagTagType = VersionMeta.valueOf(headerSourceApplicationVersionVersionTagTagType.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // tagIndex defaults to 0, so an absent index and an explicit 0 are
                        // indistinguishable in the built VersionTag.
                        int fieldSourceApplicationVersionVersionTagTagIndex = 0;
                        boolean hasSourceApplicationVersionVersionTagTagIndex = (headerSourceApplicationVersionVersionTag != null && headerSourceApplicationVersionVersionTag.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex");
                        JsonNode headerSourceApplicationVersionVersionTagTagIndex = null;
                        if (hasSourceApplicationVersionVersionTagTagIndex) {
                            if (headerSourceApplicationVersionVersionTag != null && headerSourceApplicationVersionVersionTag.hasNonNull("tagIndex")) {
                                headerSourceApplicationVersionVersionTagTagIndex = headerSourceApplicationVersionVersionTag.get("tagIndex");
                            } else {
                                headerSourceApplicationVersionVersionTagTagIndex = parsingHelper.getHeader("tagIndex");
                            }
                            fieldSourceApplicationVersionVersionTagTagIndex = headerSourceApplicationVersionVersionTagTagIndex.asInt();
                        }
                        // Runs whenever a versionTag node or header exists, even if it holds
                        // neither key. {"versionTag":{}} therefore gives a VersionTag with null
                        // type and index 0, not a fallback.
                        fieldSourceApplicationVersionVersionTag = new VersionTag(fieldSourceApplicationVersionVersionTagTagType, fieldSourceApplicationVersionVersionTagTagIndex);
                    } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        fieldSourceApplicationVersionVersionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro gets the version node being read, which may be null when that
                        // version came from a header lookup that returned none.
                        fieldSourceApplicationVersionVersionTag = parsingHelper.expandMacro(VersionTag.class, headerSourceApplicationVersion);
                    }
                    // Argument order is major, minor, revision, build, tag. For
                    // {"majorVersion":2,"build":15} this builds Version(2, 0, 0, 15, tag).
                    fieldSourceApplicationVersion = new Version(fieldSourceApplicationVersionMajorVersion, fieldSourceApplicationVersionMinorVersion, fieldSourceApplicationVersionRevision, fieldSourceApplicationVersionBuild, fieldSourceApplicationVersionVersionTag);
                } else if (parsingHelper.hasType(Version.class, "version")) {
                    fieldSourceApplicationVersion = parsingHelper.getType(Version.class, "version");
                } else {
                    // The macro gets the application node, so it can derive a version from other
                    // application fields.
                    fieldSourceApplicationVersion = parsingHelper.expandMacro(Version.class, headerSourceApplication);
                }
                ApplicationType fieldSourceApplicationType = null;
                boolean hasSourceApplicationType = (headerSourceApplication != null && headerSourceApplication.hasNonNull("type")) || parsingHelper.hasHeader("type");
                JsonNode headerSourceApplicationType = null;
                if (hasSourceApplicationType) {
                    if (headerSourceApplication != null && headerSourceApplication.hasNonNull("type")) {
                        headerSourceApplicationType = headerSourceApplication.get("type");
                    } else {
                        headerSourceApplicationType = parsingHelper.getHeader("type");
                    }
                    // Same Locale.ROOT upper-casing as tagType. Text "mobile" is looked up as
                    // "MOBILE". A missing type stays null rather than getting a default constant.
                    fieldSourceApplicationType = ApplicationType.valueOf(headerSourceApplicationType.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Name, version and type may each be null here; only version can have come from a
                // registered type or macro.
                fieldSourceApplication = new Application(fieldSourceApplicationName, fieldSourceApplicationVersion, fieldSourceApplicationType);
            } else if (parsingHelper.hasType(Application.class, "application")) {
                fieldSourceApplication = parsingHelper.getType(Application.class, "application");
            } else {
                // The macro gets the source node; when source came from a header, that header node
                // is passed instead.
                fieldSourceApplication = parsingHelper.expandMacro(Application.class, headerSource);
            }
            // Built whenever a source node or header exists, so sender and application values
            // resolved by fallback end up inside it.
            fieldSource = new UiSource(fieldSourceSender, fieldSourceApplication);
        } else if (parsingHelper.hasType(UiSource.class, "source")) {
            fieldSource = parsingHelper.getType(UiSource.class, "source");
        } else {
            // The top-level macro gets the root node itself, which is null when the method was
            // called without one.
            fieldSource = parsingHelper.expandMacro(UiSource.class, curRootNode);
        }
        // Guards against a null registered type or macro result, so the builder's source is set
        // only with a real value.
        if (fieldSource != null) {
            builder.source(fieldSource);
        }

        TimeContext fieldTimeContext = null;
        // timeContext follows the same node, then header, then type or macro order as source.
        boolean hasTimeContext = (curRootNode != null && curRootNode.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext");
        if (hasTimeContext) {
            JsonNode headerTimeContext = null;
            if (curRootNode != null && curRootNode.hasNonNull("timeContext")) {
                headerTimeContext = curRootNode.get("timeContext");
            } else {
                headerTimeContext = parsingHelper.getHeader("timeContext");
            }
            Timestamp fieldTimeContextTimestamp = null;
            boolean hasTimeContextTimestamp = (headerTimeContext != null && headerTimeContext.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp");
            JsonNode headerTimeContextTimestamp = null;
            if (hasTimeContextTimestamp) {
                if (headerTimeContext != null && headerTimeContext.hasNonNull("timestamp")) {
                    headerTimeContextTimestamp = headerTimeContext.get("timestamp");
                } else {
                    headerTimeContextTimestamp = parsingHelper.getHeader("timestamp");
                }
                // asLong parses numeric text the same way asInt does. A present but non-numeric
                // timestamp yields a Timestamp of 0, not null.
                fieldTimeContextTimestamp = new Timestamp(headerTimeContextTimestamp.asLong());
            }
            TimeZone fieldTimeContextTz = null;
            // The "tz" header is consulted only when the timeContext node lacks a non-null "tz",
            // so a node value always wins.
            boolean hasTimeContextTz = (headerTimeContext != null && headerTimeContext.hasNonNull("tz")) || parsingHelper.hasHeader("tz");
            JsonNode headerTimeContextTz = null;
            if (hasTimeContextTz) {
                if (headerTimeContext != null && headerTimeContext.hasNonNull("tz")) {
                    headerTimeContextTz = headerTimeContext.get("tz");
                } else {
                    headerTimeContextTz = parsingHelper.getHeader("tz");
                }
                // The zone text is wrapped as given, with no validation or normalisation here.
                fieldTimeContextTz = new TimeZone(headerTimeContextTz.asText());
            }
            // Built even when both parts are missing: {"timeContext":{}} gives a TimeContext with
            // null timestamp and null zone.
            fieldTimeContext = new TimeContext(fieldTimeContextTimestamp, fieldTimeContextTz);
        } else if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
            fieldTimeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        } else {
            // The macro gets the root node, the parent of the missing timeContext.
            fieldTimeContext = parsingHelper.expandMacro(TimeContext.class, curRootNode);
        }
        if (fieldTimeContext != null) {
            builder.timeContext(fieldTimeContext);
        }

        EventTagType fieldTags = null;
        // tags decodes to an EventTagType of version, deprecated flag and priority, with the same
        // fallback chain as the other composites.
        boolean hasTags = (curRootNode != null && curRootNode.hasNonNull("tags")) || parsingHelper.hasHeader("tags");
        if (hasTags) {
            JsonNode headerTags = null;
            if (curRootNode != null && curRootNode.hasNonNull("tags")) {
                headerTags = curRootNode.get("tags");
            } else {
                headerTags = parsingHelper.getHeader("tags");
            }
            Version fieldTagsVersion = null;
            // Shares header names with the application version above. Headers such as
            // "majorVersion" or "build" fill both versions alike when their nodes lack those keys.
            boolean hasTagsVersion = (headerTags != null && headerTags.hasNonNull("version")) || parsingHelper.hasHeader("version");
            if (hasTagsVersion) {
                JsonNode headerTagsVersion = null;
                if (headerTags != null && headerTags.hasNonNull("version")) {
                    headerTagsVersion = headerTags.get("version");
                } else {
                    headerTagsVersion = parsingHelper.getHeader("version");
                }
                int fieldTagsVersionMajorVersion = 0;
                boolean hasTagsVersionMajorVersion = (headerTagsVersion != null && headerTagsVersion.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion");
                JsonNode headerTagsVersionMajorVersion = null;
                if (hasTagsVersionMajorVersion) {
                    if (headerTagsVersion != null && headerTagsVersion.hasNonNull("majorVersion")) {
                        headerTagsVersionMajorVersion = headerTagsVersion.get("majorVersion");
                    } else {
                        headerTagsVersionMajorVersion = parsingHelper.getHeader("majorVersion");
                    }
                    fieldTagsVersionMajorVersion = headerTagsVersionMajorVersion.asInt();
                }
                int fieldTagsVersionMinorVersion = 0;
                boolean hasTagsVersionMinorVersion = (headerTagsVersion != null && headerTagsVersion.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion");
                JsonNode headerTagsVersionMinorVersion = null;
                if (hasTagsVersionMinorVersion) {
                    if (headerTagsVersion != null && headerTagsVersion.hasNonNull("minorVersion")) {
                        headerTagsVersionMinorVersion = headerTagsVersion.get("minorVersion");
                    } else {
                        headerTagsVersionMinorVersion = parsingHelper.getHeader("minorVersion");
                    }
                    fieldTagsVersionMinorVersion = headerTagsVersionMinorVersion.asInt();
                }
                int fieldTagsVersionRevision = 0;
                boolean hasTagsVersionRevision = (headerTagsVersion != null && headerTagsVersion.hasNonNull("revision")) || parsingHelper.hasHeader("revision");
                JsonNode headerTagsVersionRevision = null;
                if (hasTagsVersionRevision) {
                    if (headerTagsVersion != null && headerTagsVersion.hasNonNull("revision")) {
                        headerTagsVersionRevision = headerTagsVersion.get("revision");
                    } else {
                        headerTagsVersionRevision = parsingHelper.getHeader("revision");
                    }
                    fieldTagsVersionRevision = headerTagsVersionRevision.asInt();
                }
                int fieldTagsVersionBuild = 0;
                boolean hasTagsVersionBuild = (headerTagsVersion != null && headerTagsVersion.hasNonNull("build")) || parsingHelper.hasHeader("build");
                JsonNode headerTagsVersionBuild = null;
                if (hasTagsVersionBuild) {
                    if (headerTagsVersion != null && headerTagsVersion.hasNonNull("build")) {
                        headerTagsVersionBuild = headerTagsVersion.get("build");
                    } else {
                        headerTagsVersionBuild = parsingHelper.getHeader("build");
                    }
                    fieldTagsVersionBuild = headerTagsVersionBuild.asInt();
                }
                // Same rules as the application versionTag: built even from an empty object, and
                // falls back only when no versionTag node or header exists.
                VersionTag fieldTagsVersionVersionTag = null;
                boolean hasTagsVersionVersionTag = (headerTagsVersion != null && headerTagsVersion.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag");
                if (hasTagsVersionVersionTag) {
                    JsonNode headerTagsVersionVersionTag = null;
                    if (headerTagsVersion != null && headerTagsVersion.hasNonNull("versionTag")) {
                        headerTagsVersionVersionTag = headerTagsVersion.get("versionTag");
                    } else {
                        headerTagsVersionVersionTag = parsingHelper.getHeader("versionTag");
                    }
                    VersionMeta fieldTagsVersionVersionTagTagType = null;
                    boolean hasTagsVersionVersionTagTagType = (headerTagsVersionVersionTag != null && headerTagsVersionVersionTag.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType");
                    JsonNode headerTagsVersionVersionTagTagType = null;
                    if (hasTagsVersionVersionTagTagType) {
                        if (headerTagsVersionVersionTag != null && headerTagsVersionVersionTag.hasNonNull("tagType")) {
                            headerTagsVersionVersionTagTagType = headerTagsVersionVersionTag.get("tagType");
                        } else {
                            headerTagsVersionVersionTagTagType = parsingHelper.getHeader("tagType");
                        }
                        // Same locale-independent upper-casing as the application tag type, e.g.
                        // "rc" becomes "RC".
                        fieldTagsVersionVersionTagTagType = VersionMeta.valueOf(headerTagsVersionVersionTagTagType.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int fieldTagsVersionVersionTagTagIndex = 0;
                    boolean hasTagsVersionVersionTagTagIndex = (headerTagsVersionVersionTag != null && headerTagsVersionVersionTag.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex");
                    JsonNode headerTagsVersionVersionTagTagIndex = null;
                    if (hasTagsVersionVersionTagTagIndex) {
                        if (headerTagsVersionVersionTag != null && headerTagsVersionVersionTag.hasNonNull("tagIndex")) {
                            headerTagsVersionVersionTagTagIndex = headerTagsVersionVersionTag.get("tagIndex");
                        } else {
                            headerTagsVersionVersionTagTagIndex = parsingHelper.getHeader("tagIndex");
                        }
                        fieldTagsVersionVersionTagTagIndex = headerTagsVersionVersionTagTagIndex.asInt();
                    }
                    // Argument order is tag type then index, matching the application path above.
                    fieldTagsVersionVersionTag = new VersionTag(fieldTagsVersionVersionTagTagType, fieldTagsVersionVersionTagTagIndex);
                } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    fieldTagsVersionVersionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                } else {
                    // The macro gets the tags version node, not the application one, so the same
                    // macro can yield different tags for the two versions.
                    fieldTagsVersionVersionTag = parsingHelper.expandMacro(VersionTag.class, headerTagsVersion);
                }
                // Argument order is major, minor, revision, build, tag, as in the application
                // path.
                fieldTagsVersion = new Version(fieldTagsVersionMajorVersion, fieldTagsVersionMinorVersion, fieldTagsVersionRevision, fieldTagsVersionBuild, fieldTagsVersionVersionTag);
            } else if (parsingHelper.hasType(Version.class, "version")) {
                fieldTagsVersion = parsingHelper.getType(Version.class, "version");
            } else {
                // The macro gets the tags node itself, the parent of the missing version.
                fieldTagsVersion = parsingHelper.expandMacro(Version.class, headerTags);
            }
            // deprecated defaults to false. Jackson's asBoolean gives true for JSON true, for the
            // text "true" and for a non-zero integer, and false for anything else, e.g. "yes".
            boolean fieldTagsDeprecated = false;
            boolean hasTagsDeprecated = (headerTags != null && headerTags.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated");
            JsonNode headerTagsDeprecated = null;
            if (hasTagsDeprecated) {
                if (headerTags != null && headerTags.hasNonNull("deprecated")) {
                    headerTagsDeprecated = headerTags.get("deprecated");
                } else {
                    headerTagsDeprecated = parsingHelper.getHeader("deprecated");
                }
                fieldTagsDeprecated = headerTagsDeprecated.asBoolean();
            }
            // priority is an object wrapper, so when absent it stays null instead of becoming 0.
            EventPriority fieldTagsPriority = null;
            boolean hasTagsPriority = (headerTags != null && headerTags.hasNonNull("priority")) || parsingHelper.hasHeader("priority");
            JsonNode headerTagsPriority = null;
            if (hasTagsPriority) {
                if (headerTags != null && headerTags.hasNonNull("priority")) {
                    headerTagsPriority = headerTags.get("priority");
                } else {
                    headerTagsPriority = parsingHelper.getHeader("priority");
                }
                // Non-numeric priority text becomes EventPriority(0) through asInt's default, not
                // null.
                fieldTagsPriority = new EventPriority(headerTagsPriority.asInt());
            }
            // Built whenever a tags node or header exists. {"tags":{}} gives a null version
            // (unless a type or macro supplies one), false and null priority.
            fieldTags = new EventTagType(fieldTagsVersion, fieldTagsDeprecated, fieldTagsPriority);
        } else if (parsingHelper.hasType(EventTagType.class, "tags")) {
            fieldTags = parsingHelper.getType(EventTagType.class, "tags");
        } else {
            // The macro gets the root node, as for source and timeContext.
            fieldTags = parsingHelper.expandMacro(EventTagType.class, curRootNode);
        }
        // A null registered type or macro result leaves the builder's tags untouched.
        if (fieldTags != null) {
            builder.tags(fieldTags);
        }

        // A long, so sequence numbers above the int range survive. Non-numeric text parses to 0.
        long fieldSequenceNumber = 0;
        boolean hasSequenceNumber = (curRootNode != null && curRootNode.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber");
        JsonNode headerSequenceNumber = null;
        if (hasSequenceNumber) {
            if (curRootNode != null && curRootNode.hasNonNull("sequenceNumber")) {
                headerSequenceNumber = curRootNode.get("sequenceNumber");
            } else {
                headerSequenceNumber = parsingHelper.getHeader("sequenceNumber");
            }
            fieldSequenceNumber = headerSequenceNumber.asLong();
        }
        // Zero doubles as "absent": an explicit {"sequenceNumber": 0} never reaches the builder,
        // so the built value is whatever the builder defaults to.
        if (fieldSequenceNumber != 0) {
            builder.sequenceNumber(fieldSequenceNumber);
        }

        // Read with asInt, so a value outside the int range is narrowed by Jackson's conversion
        // rather than rejected.
        int fieldPosition = 0;
        boolean hasPosition = (curRootNode != null && curRootNode.hasNonNull("position")) || parsingHelper.hasHeader("position");
        JsonNode headerPosition = null;
        if (hasPosition) {
            if (curRootNode != null && curRootNode.hasNonNull("position")) {
                headerPosition = curRootNode.get("position");
            } else {
                headerPosition = parsingHelper.getHeader("position");
            }
            fieldPosition = headerPosition.asInt();
        }
        // Same zero-as-absent rule: {"position": 0} leaves the builder's position unset.
        if (fieldPosition != 0) {
            builder.position(fieldPosition);
        }

        // Called once after every field block, so each field set above is in the event and unset
        // fields keep the builder's defaults.
        return builder.build();
    }
}
