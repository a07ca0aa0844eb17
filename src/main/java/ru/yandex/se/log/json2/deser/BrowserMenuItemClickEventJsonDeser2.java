/*
 * Reads one browser menu item click event from a Jackson tree and returns it built through
 * BrowserMenuItemClickEvent$Builder. Every field is resolved the same way. A non-null child of the
 * current JSON node wins; otherwise a ParsingHelper header under the field's bare name is used,
 * and nested objects are then read from whichever node was chosen. Composite values that neither
 * place supplies come from a typed value the helper holds under the same name, or else from
 * helper.expandMacro applied to the parent node. Top-level fields are filled in a fixed order:
 * source, timeContext, tags, sequenceNumber, scope, browserMenuItem. Null or zero results are left
 * off the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserMenuItemClickEvent$Builder;
import ru.yandex.se.log.BrowserMenuItemType;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Keeps no state of its own; everything beyond the JSON tree comes from the ParsingHelper passed
 * in.
 */
public class BrowserMenuItemClickEventJsonDeser2 {
    /**
     * root may be null, since every root access is guarded; then all values come from helper
     * headers, typed values or macro expansion. helper must not be null, because it is called
     * unconditionally.
     */
    public static BaseEvent parseBrowserMenuItemClickEvent(JsonNode root, ParsingHelper helper) {
        // The builder is local, so an exception partway through drops it and the caller gets no
        // event at all.
        BrowserMenuItemClickEvent$Builder builder = new BrowserMenuItemClickEvent$Builder();
        UiSource uiSource;
        // hasNonNull treats an explicit JSON null like a missing key, so {"source": null} falls
        // through to the "source" header, then to a typed value, then to macro expansion.
        boolean hasUiSourceNode = root != null && root.hasNonNull("source");
        if (hasUiSourceNode || helper.hasHeader("source")) {
            // When the header supplies the node, all children below are read from that header node
            // instead of from root.
            JsonNode uiSourceNode = hasUiSourceNode ? root.get("source") : helper.getHeader("source");
            // The null guard covers a header node that is itself null; each child field still gets
            // its own header lookup in that case.
            boolean hasUserIdNode = uiSourceNode != null && uiSourceNode.hasNonNull("sender");
            UserId userId;
            // Header keys are bare field names, not paths, so a "sender" header is consulted only
            // when the JSON has no usable sender object.
            if (hasUserIdNode || helper.hasHeader("sender")) {
                JsonNode userIdNode = hasUserIdNode ? uiSourceNode.get("sender") : helper.getHeader("sender");
                UniversalUserId universalUserId;
                boolean hasUniversalUserIdNode = userIdNode != null && userIdNode.hasNonNull("uuid");
                if (hasUniversalUserIdNode || helper.hasHeader("uuid")) {
                    JsonNode universalUserIdNode = hasUniversalUserIdNode ? userIdNode.get("uuid") : helper.getHeader("uuid");
                    // asText returns a textual node's string as is and renders a number such as 42
                    // as "42".
                    universalUserId = new UniversalUserId(universalUserIdNode.asText());
                } else {
                    universalUserId = null;
                }

                YandexUserId yandexUserId;
                boolean hasYandexUserIdNode = userIdNode != null && userIdNode.hasNonNull("yuid");
                if (hasYandexUserIdNode || helper.hasHeader("yuid")) {
                    JsonNode yandexUserIdNode = hasYandexUserIdNode ? userIdNode.get("yuid") : helper.getHeader("yuid");
                    yandexUserId = new YandexUserId(yandexUserIdNode.asText());
                } else {
                    yandexUserId = null;
                }

                PlatformId platformId;
                boolean hasPlatformIdNode = userIdNode != null && userIdNode.hasNonNull("pid");
                if (hasPlatformIdNode || helper.hasHeader("pid")) {
                    JsonNode platformIdNode = hasPlatformIdNode ? userIdNode.get("pid") : helper.getHeader("pid");
                    platformId = new PlatformId(platformIdNode.asText());
                } else {
                    platformId = null;
                }

                DeviceId deviceId;
                boolean hasDeviceIdNode = userIdNode != null && userIdNode.hasNonNull("did");
                if (hasDeviceIdNode || helper.hasHeader("did")) {
                    JsonNode deviceIdNode = hasDeviceIdNode ? userIdNode.get("did") : helper.getHeader("did");
                    deviceId = new DeviceId(deviceIdNode.asText());
                } else {
                    deviceId = null;
                }

                FlashId flashId;
                boolean hasFlashIdNode = userIdNode != null && userIdNode.hasNonNull("fuid");
                if (hasFlashIdNode || helper.hasHeader("fuid")) {
                    JsonNode flashIdNode = hasFlashIdNode ? userIdNode.get("fuid") : helper.getHeader("fuid");
                    flashId = new FlashId(flashIdNode.asText());
                } else {
                    flashId = null;
                }

                PlatformId2 platformId2;
                boolean hasPlatformId2Node = userIdNode != null && userIdNode.hasNonNull("pid2");
                if (hasPlatformId2Node || helper.hasHeader("pid2")) {
                    JsonNode platformId2Node = hasPlatformId2Node ? userIdNode.get("pid2") : helper.getHeader("pid2");
                    platformId2 = new PlatformId2(platformId2Node.asText());
                } else {
                    platformId2 = null;
                }


                // Example: source {"sender": {"uuid": "u1"}} plus a "yuid" header gives a UserId
                // with uuid "u1" and the header's yuid. pid, did, fuid and pid2 are null when
                // those headers are absent.
                userId = new UserId(
                        universalUserId,
                        yandexUserId,
                        platformId,
                        deviceId,
                        flashId,
                        platformId2
                );
            } else if (helper.hasType(UserId.class, "sender")) {
                // Reached only when there is neither a sender object nor a "sender" header; a
                // typed UserId held under "sender" is then used as is.
                userId = helper.getType(UserId.class, "sender");
            } else {
                // As a last resort, expandMacro gets the enclosing source node (which may be null)
                // rather than a sender node, because none was found.
                userId = helper.expandMacro(UserId.class, uiSourceNode);
            }
            Application application;
            // Checks the same uiSourceNode as sender, so sender and application of one source can
            // come from different places, for instance sender from JSON and application from a
            // header.
            boolean hasApplicationNode = uiSourceNode != null && uiSourceNode.hasNonNull("application");
            if (hasApplicationNode || helper.hasHeader("application")) {
                JsonNode applicationNode = hasApplicationNode ? uiSourceNode.get("application") : helper.getHeader("application");
                String name;
                boolean hasNameNode = applicationNode != null && applicationNode.hasNonNull("name");
                if (hasNameNode || helper.hasHeader("name")) {
                    JsonNode nameNode = hasNameNode ? applicationNode.get("name") : helper.getHeader("name");
                    // A missing name stays null rather than becoming some default text.
                    name = nameNode.asText();
                } else {
                    name = null;
                }

                Version version;
                boolean hasVersionNode = applicationNode != null && applicationNode.hasNonNull("version");
                if (hasVersionNode || helper.hasHeader("version")) {
                    JsonNode versionNode = hasVersionNode ? applicationNode.get("version") : helper.getHeader("version");
                    int majorVersion;
                    boolean hasMajorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion");
                    if (hasMajorVersionNode || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode = hasMajorVersionNode ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                        // asInt also parses numeric text, so "7" gives 7. Text that is not a
                        // number gives 0, the same value as an absent field.
                        majorVersion = majorVersionNode.asInt();
                    } else {
                        // With neither a JSON field nor a header, each version part defaults to 0.
                        // So {"majorVersion": 3} yields major 3 and minor, revision and build 0,
                        // absent headers for those.
                        majorVersion = 0;
                    }

                    int minorVersion;
                    boolean hasMinorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion");
                    if (hasMinorVersionNode || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode = hasMinorVersionNode ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = minorVersionNode.asInt();
                    } else {
                        minorVersion = 0;
                    }

                    int revision;
                    boolean hasRevisionNode = versionNode != null && versionNode.hasNonNull("revision");
                    if (hasRevisionNode || helper.hasHeader("revision")) {
                        JsonNode revisionNode = hasRevisionNode ? versionNode.get("revision") : helper.getHeader("revision");
                        revision = revisionNode.asInt();
                    } else {
                        revision = 0;
                    }

                    int build;
                    boolean hasBuildNode = versionNode != null && versionNode.hasNonNull("build");
                    if (hasBuildNode || helper.hasHeader("build")) {
                        JsonNode buildNode = hasBuildNode ? versionNode.get("build") : helper.getHeader("build");
                        build = buildNode.asInt();
                    } else {
                        build = 0;
                    }

                    VersionTag versionTag;
                    boolean hasVersionTagNode = versionNode != null && versionNode.hasNonNull("versionTag");
                    if (hasVersionTagNode || helper.hasHeader("versionTag")) {
                        JsonNode versionTagNode = hasVersionTagNode ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType;
                        boolean hasTagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType");
                        if (hasTagTypeNode || helper.hasHeader("tagType")) {
                            JsonNode tagTypeNode = hasTagTypeNode ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                            // toUpperCase makes the match case-insensitive ("beta" matches BETA).
                            // It uses the root locale, so "i" becomes "I" even under a Turkish
                            // default locale. valueOf throws
                            // IllegalArgumentException for an unknown name, and that aborts the
                            // whole event instead of leaving the field null.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }

                        int tagIndex;
                        boolean hasTagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex");
                        if (hasTagIndexNode || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = hasTagIndexNode ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = tagIndexNode.asInt();
                        } else {
                            tagIndex = 0;
                        }


                        // The VersionTag is created whenever a versionTag node or header exists,
                        // even if it ends up with a null tagType and tagIndex 0.
                        versionTag = new VersionTag(
                                tagType,
                                tagIndex
                        );
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // Macro expansion receives the version node, one level above the missing
                        // versionTag.
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }


                    // Version takes the four numbers and the tag resolved above. No range check is
                    // made here, so negative numbers pass through unchanged.
                    version = new Version(
                            majorVersion,
                            minorVersion,
                            revision,
                            build,
                            versionTag
                    );
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // For a missing version, the application node serves as the macro context.
                    version = helper.expandMacro(Version.class, applicationNode);
                }

                ApplicationType type;
                boolean hasTypeNode = applicationNode != null && applicationNode.hasNonNull("type");
                if (hasTypeNode || helper.hasHeader("type")) {
                    JsonNode typeNode = hasTypeNode ? applicationNode.get("type") : helper.getHeader("type");
                    // Same upper-casing and enum lookup as for tagType, with the same failure on
                    // an unknown name.
                    type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }


                // An Application is built whenever an application node or header exists, even if
                // name, version and type all end up null.
                application = new Application(
                        name,
                        version,
                        type
                );
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, uiSourceNode);
            }


            // UiSource pairs the resolved sender and application. Either one may be null when the
            // chosen fallback yields null.
            uiSource = new UiSource(
                    userId,
                    application
            );
        } else if (helper.hasType(UiSource.class, "source")) {
            uiSource = helper.getType(UiSource.class, "source");
        } else {
            // root may be null here, because a null root makes hasUiSourceNode false.
            uiSource = helper.expandMacro(UiSource.class, root);
        }
        // Only a non-null source reaches the builder, so a null fallback result leaves the
        // builder's own value untouched.
        if (uiSource != null) {
            builder.source(uiSource);
        }
        TimeContext timeContext;
        // timeContext follows the same order as source: JSON node, then header, then typed value,
        // then macro.
        boolean hasTimeContextNode = root != null && root.hasNonNull("timeContext");
        if (hasTimeContextNode || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode = hasTimeContextNode ? root.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp;
            boolean hasTimestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp");
            if (hasTimestampNode || helper.hasHeader("timestamp")) {
                JsonNode timestampNode = hasTimestampNode ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong keeps a number as is (1500 stays 1500) and parses numeric text. Anything
                // else becomes 0 and still produces a Timestamp rather than null.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }

            TimeZone timeZone;
            boolean hasTimeZoneNode = timeContextNode != null && timeContextNode.hasNonNull("tz");
            if (hasTimeZoneNode || helper.hasHeader("tz")) {
                JsonNode timeZoneNode = hasTimeZoneNode ? timeContextNode.get("tz") : helper.getHeader("tz");
                // The zone is kept as raw text; nothing here checks it against known zone ids.
                timeZone = new TimeZone(timeZoneNode.asText());
            } else {
                timeZone = null;
            }


            // TimeContext may hold a null timestamp or a null zone when only one of them is given.
            timeContext = new TimeContext(
                    timestamp,
                    timeZone
            );
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = helper.expandMacro(TimeContext.class, root);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        boolean hasTagsNode = root != null && root.hasNonNull("tags");
        if (hasTagsNode || helper.hasHeader("tags")) {
            JsonNode tagsNode = hasTagsNode ? root.get("tags") : helper.getHeader("tags");
            Version version;
            boolean hasVersionNode = tagsNode != null && tagsNode.hasNonNull("version");
            // This version is looked up with the same keys as the application version. A "version"
            // header or typed Version therefore feeds both whenever the JSON lacks them, and so do
            // the headers for its parts.
            if (hasVersionNode || helper.hasHeader("version")) {
                JsonNode versionNode = hasVersionNode ? tagsNode.get("version") : helper.getHeader("version");
                int majorVersion;
                boolean hasMajorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion");
                if (hasMajorVersionNode || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = hasMajorVersionNode ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }

                int minorVersion;
                boolean hasMinorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion");
                if (hasMinorVersionNode || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = hasMinorVersionNode ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }

                int revision;
                boolean hasRevisionNode = versionNode != null && versionNode.hasNonNull("revision");
                if (hasRevisionNode || helper.hasHeader("revision")) {
                    JsonNode revisionNode = hasRevisionNode ? versionNode.get("revision") : helper.getHeader("revision");
                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }

                int build;
                boolean hasBuildNode = versionNode != null && versionNode.hasNonNull("build");
                if (hasBuildNode || helper.hasHeader("build")) {
                    JsonNode buildNode = hasBuildNode ? versionNode.get("build") : helper.getHeader("build");
                    build = buildNode.asInt();
                } else {
                    build = 0;
                }

                VersionTag versionTag;
                boolean hasVersionTagNode = versionNode != null && versionNode.hasNonNull("versionTag");
                if (hasVersionTagNode || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = hasVersionTagNode ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType;
                    boolean hasTagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType");
                    if (hasTagTypeNode || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode = hasTagTypeNode ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }

                    int tagIndex;
                    boolean hasTagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex");
                    if (hasTagIndexNode || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = hasTagIndexNode ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }


                    versionTag = new VersionTag(
                            tagType,
                            tagIndex
                    );
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }


                version = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag
                );
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // The macro context here is the tags node, unlike the application node used for
                // the other version.
                version = helper.expandMacro(Version.class, tagsNode);
            }

            boolean deprecated;
            boolean hasDeprecatedNode = tagsNode != null && tagsNode.hasNonNull("deprecated");
            if (hasDeprecatedNode || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = hasDeprecatedNode ? tagsNode.get("deprecated") : helper.getHeader("deprecated");
                // asBoolean gives true for JSON true, the text "true" and non-zero numbers;
                // anything else gives false, just like an absent field.
                deprecated = deprecatedNode.asBoolean();
            } else {
                deprecated = false;
            }

            EventPriority priority;
            boolean hasPriorityNode = tagsNode != null && tagsNode.hasNonNull("priority");
            if (hasPriorityNode || helper.hasHeader("priority")) {
                JsonNode priorityNode = hasPriorityNode ? tagsNode.get("priority") : helper.getHeader("priority");
                // A priority that is present but not numeric yields EventPriority(0) rather than
                // null.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }


            // Only an absent priority is left null; deprecated is always a concrete boolean.
            tags = new EventTagType(
                    version,
                    deprecated,
                    priority
            );
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, root);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber;
        boolean hasSequenceNumberNode = root != null && root.hasNonNull("sequenceNumber");
        if (hasSequenceNumberNode || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = hasSequenceNumberNode ? root.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            // Numeric text such as "12" is parsed to 12; non-numeric text becomes 0.
            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0;
        }
        // Zero doubles as absent, so an explicit sequenceNumber of 0, or text that does not parse,
        // is never passed to the builder.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        ScopeType scope;
        boolean hasScopeNode = root != null && root.hasNonNull("scope");
        if (hasScopeNode || helper.hasHeader("scope")) {
            JsonNode scopeNode = hasScopeNode ? root.get("scope") : helper.getHeader("scope");
            // Same upper-casing and enum lookup as for tagType. An absent scope leaves the builder
            // untouched.
            scope = ScopeType.valueOf(scopeNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            scope = null;
        }
        if (scope != null) {
            builder.scope(scope);
        }
        BrowserMenuItemType browserMenuItem;
        boolean hasBrowserMenuItemNode = root != null && root.hasNonNull("browserMenuItem");
        if (hasBrowserMenuItemNode || helper.hasHeader("browserMenuItem")) {
            JsonNode browserMenuItemNode = hasBrowserMenuItemNode ? root.get("browserMenuItem") : helper.getHeader("browserMenuItem");
            // Same upper-casing and enum lookup as for tagType; this event-specific field is
            // resolved last.
            browserMenuItem = BrowserMenuItemType.valueOf(browserMenuItemNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            browserMenuItem = null;
        }
        if (browserMenuItem != null) {
            builder.browserMenuItem(browserMenuItem);
        }

        // build() runs only after every field is resolved. Any exception above ends the call
        // before this point.
        return builder
                .build();
    }
}
