/*
 * Builds a yellow-skin back-pressed event from a JSON object and a parsing helper. The method
 * reads the source, time context, tags, sequence number, scope and back action in that order and
 * passes each value it finds to an event builder. It looks up every key first on the current JSON
 * node and then as a helper header with the same bare key name, so header values act as defaults
 * at any nesting depth. When neither supplies a composite value, the method takes a type
 * registered with the helper under that key, or else calls the helper's macro expansion on the
 * enclosing node. The helper is the only shared state, and the method keeps none between calls.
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
import ru.yandex.se.log.YandexUserId;
import ru.yandex.se.log.YellowSkinBackAction;
import ru.yandex.se.log.YellowSkinBackPressedEvent$Builder;

/**
 * Stateless holder for one static parse method; it has no fields and nothing to initialise, so
 * separate calls share only what the helper itself shares.
 */
public class YellowSkinBackPressedEventJsonDeser2 {

    // Each field is read from the JSON node, falling back to the helper's headers;
    // composite fields missing from both come from registered types or macro expansion.
    public static BaseEvent parseYellowSkinBackPressedEvent(JsonNode root, ParsingHelper helper) {
        // Fields are set on this builder only when a usable value was found, so anything left
        // unset keeps whatever default the builder applies at build time.
        YellowSkinBackPressedEvent$Builder eventBuilder = new YellowSkinBackPressedEvent$Builder();

        UiSource nodeSource;
        // The condition here and the choice on the next line apply the same test: a non-null JSON
        // value wins, and the header is used only when the JSON key is absent or JSON null. With
        // root null, for example, the whole source comes from the "source" header and its children
        // are then looked up inside that header value.
        if ((root != null && root.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode node = root != null && root.hasNonNull("source") ? root.get("source") : helper.getHeader("source");
            UserId nodeSourceSender;
            if ((node != null && node.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode node1 = node != null && node.hasNonNull("sender") ? node.get("sender") : helper.getHeader("sender");
                // Scalar parts start at null, or at 0 for ints and false for booleans, so a key
                // missing from both the node and the headers leaves that part empty instead of
                // failing.
                UniversalUserId nodeSourceSenderUuid = null;
                if ((node1 != null && node1.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("uuid") ? node1.get("uuid") : helper.getHeader("uuid");
                    // Header keys are matched by leaf name only: a "uuid" header fills this slot
                    // when the sender object lacks one, even though the header is not nested under
                    // source or sender.
                    nodeSourceSenderUuid = new UniversalUserId(node2.asText());
                }

                YandexUserId nodeSourceSenderYuid = null;
                if ((node1 != null && node1.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("yuid") ? node1.get("yuid") : helper.getHeader("yuid");
                    nodeSourceSenderYuid = new YandexUserId(node2.asText());
                }

                PlatformId nodeSourceSenderPid = null;
                if ((node1 != null && node1.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("pid") ? node1.get("pid") : helper.getHeader("pid");
                    nodeSourceSenderPid = new PlatformId(node2.asText());
                }

                DeviceId nodeSourceSenderDid = null;
                if ((node1 != null && node1.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("did") ? node1.get("did") : helper.getHeader("did");
                    nodeSourceSenderDid = new DeviceId(node2.asText());
                }

                FlashId nodeSourceSenderFuid = null;
                if ((node1 != null && node1.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("fuid") ? node1.get("fuid") : helper.getHeader("fuid");
                    nodeSourceSenderFuid = new FlashId(node2.asText());
                }

                PlatformId2 nodeSourceSenderPid2 = null;
                if ((node1 != null && node1.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("pid2") ? node1.get("pid2") : helper.getHeader("pid2");
                    nodeSourceSenderPid2 = new PlatformId2(node2.asText());
                }

                // A UserId is built whenever a sender object or header exists, even if all six
                // identifiers stayed null; in that case the registered-type and macro fallbacks
                // below are not consulted.
                nodeSourceSender = new UserId(nodeSourceSenderUuid, nodeSourceSenderYuid, nodeSourceSenderPid, nodeSourceSenderDid, nodeSourceSenderFuid, nodeSourceSenderPid2);
            } else {
                // Registered types are keyed by both class and key name, so this lookup uses the
                // pair UserId and "sender".
                if (helper.hasType(UserId.class, "sender")) {
                    nodeSourceSender = helper.getType(UserId.class, "sender");
                } else {
                    // The macro expansion receives the enclosing source node, because no sender
                    // node exists at this point.
                    nodeSourceSender = helper.expandMacro(UserId.class, node);
                }
            }

            Application nodeSourceApplication;
            if ((node != null && node.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode node1 = node != null && node.hasNonNull("application") ? node.get("application") : helper.getHeader("application");
                String nodeSourceApplicationName = null;
                if ((node1 != null && node1.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("name") ? node1.get("name") : helper.getHeader("name");
                    // asText gives the text form of the value, so a numeric name such as 5 becomes
                    // "5".
                    nodeSourceApplicationName = node2.asText();
                }

                Version nodeSourceApplicationVersion;
                if ((node1 != null && node1.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("version") ? node1.get("version") : helper.getHeader("version");
                    // Version parts default to 0, so a version object holding only majorVersion 2
                    // yields the numbers 2, 0, 0, 0.
                    int nodeSourceApplicationVersionMajorVersion = 0;
                    if ((node2 != null && node2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode node3 = node2 != null && node2.hasNonNull("majorVersion") ? node2.get("majorVersion") : helper.getHeader("majorVersion");
                        // asInt converts with Jackson's lenient rules: a number or numeric text
                        // such as "7" gives 7, while text that cannot be parsed gives 0 rather
                        // than an error.
                        nodeSourceApplicationVersionMajorVersion = node3.asInt();
                    }

                    int nodeSourceApplicationVersionMinorVersion = 0;
                    if ((node2 != null && node2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode node3 = node2 != null && node2.hasNonNull("minorVersion") ? node2.get("minorVersion") : helper.getHeader("minorVersion");
                        nodeSourceApplicationVersionMinorVersion = node3.asInt();
                    }

                    int nodeSourceApplicationVersionRevision = 0;
                    if ((node2 != null && node2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode node3 = node2 != null && node2.hasNonNull("revision") ? node2.get("revision") : helper.getHeader("revision");
                        nodeSourceApplicationVersionRevision = node3.asInt();
                    }

                    int nodeSourceApplicationVersionBuild = 0;
                    if ((node2 != null && node2.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode node3 = node2 != null && node2.hasNonNull("build") ? node2.get("build") : helper.getHeader("build");
                        nodeSourceApplicationVersionBuild = node3.asInt();
                    }

                    VersionTag nodeSourceApplicationVersionVersionTag;
                    if ((node2 != null && node2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode node3 = node2 != null && node2.hasNonNull("versionTag") ? node2.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta nodeSourceApplicationVersionVersionTagTagType = null;
                        if ((node3 != null && node3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode node4 = node3 != null && node3.hasNonNull("tagType") ? node3.get("tagType") : helper.getHeader("tagType");
                            // Enum text is upper-cased with the root locale so that case mapping
                            // does not depend on the default locale. The result must then match a
                            // constant name exactly, or valueOf throws IllegalArgumentException
                            // and the whole parse fails; for example "abc" is looked up as "ABC".
                            nodeSourceApplicationVersionVersionTagTagType = VersionMeta.valueOf(node4.asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        int nodeSourceApplicationVersionVersionTagTagIndex = 0;
                        if ((node3 != null && node3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode node4 = node3 != null && node3.hasNonNull("tagIndex") ? node3.get("tagIndex") : helper.getHeader("tagIndex");
                            nodeSourceApplicationVersionVersionTagTagIndex = node4.asInt();
                        }

                        // tagIndex defaults to 0 and tagType to null, so a versionTag object that
                        // is present but empty still yields a VersionTag.
                        nodeSourceApplicationVersionVersionTag = new VersionTag(nodeSourceApplicationVersionVersionTagTagType, nodeSourceApplicationVersionVersionTagTagIndex);
                    } else {
                        if (helper.hasType(VersionTag.class, "versionTag")) {
                            nodeSourceApplicationVersionVersionTag = helper.getType(VersionTag.class, "versionTag");
                        } else {
                            nodeSourceApplicationVersionVersionTag = helper.expandMacro(VersionTag.class, node2);
                        }
                    }

                    nodeSourceApplicationVersion = new Version(nodeSourceApplicationVersionMajorVersion, nodeSourceApplicationVersionMinorVersion, nodeSourceApplicationVersionRevision, nodeSourceApplicationVersionBuild, nodeSourceApplicationVersionVersionTag);
                } else {
                    if (helper.hasType(Version.class, "version")) {
                        nodeSourceApplicationVersion = helper.getType(Version.class, "version");
                    } else {
                        // When neither the application node nor the headers carry a version, the
                        // helper first checks for a registered Version under "version", then
                        // expands a macro on the application node.
                        nodeSourceApplicationVersion = helper.expandMacro(Version.class, node1);
                    }
                }

                ApplicationType nodeSourceApplicationType = null;
                if ((node1 != null && node1.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("type") ? node1.get("type") : helper.getHeader("type");
                    // Same upper-case rule as for tagType; an unknown type name throws and aborts
                    // the parse.
                    nodeSourceApplicationType = ApplicationType.valueOf(node2.asText().toUpperCase(java.util.Locale.ROOT));
                }

                nodeSourceApplication = new Application(nodeSourceApplicationName, nodeSourceApplicationVersion, nodeSourceApplicationType);
            } else {
                if (helper.hasType(Application.class, "application")) {
                    nodeSourceApplication = helper.getType(Application.class, "application");
                } else {
                    nodeSourceApplication = helper.expandMacro(Application.class, node);
                }
            }

            // UiSource is assembled from whichever sender and application were resolved; either
            // may be null if the helper's fallbacks produced null.
            nodeSource = new UiSource(nodeSourceSender, nodeSourceApplication);
        } else {
            if (helper.hasType(UiSource.class, "source")) {
                nodeSource = helper.getType(UiSource.class, "source");
            } else {
                // With no source key or header and no registered type, the macro expansion works
                // from the root node, which may itself be null.
                nodeSource = helper.expandMacro(UiSource.class, root);
            }
        }

        // A null result from the fallbacks leaves the builder's source unset rather than setting
        // it to null.
        if (nodeSource != null) {
            eventBuilder.source(nodeSource);
        }

        TimeContext nodeTimeContext;
        if ((root != null && root.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode node = root != null && root.hasNonNull("timeContext") ? root.get("timeContext") : helper.getHeader("timeContext");
            Timestamp nodeTimeContextTimestamp = null;
            if ((node != null && node.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode node1 = node != null && node.hasNonNull("timestamp") ? node.get("timestamp") : helper.getHeader("timestamp");
                // asLong reads the timestamp as a 64-bit value, so values beyond the int range are
                // kept whole; text that cannot be converted gives 0.
                nodeTimeContextTimestamp = new Timestamp(node1.asLong());
            }

            TimeZone nodeTimeContextTz = null;
            if ((node != null && node.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode node1 = node != null && node.hasNonNull("tz") ? node.get("tz") : helper.getHeader("tz");
                nodeTimeContextTz = new TimeZone(node1.asText());
            }

            // A TimeContext is built once the object or header exists, even if both timestamp and
            // tz stayed null.
            nodeTimeContext = new TimeContext(nodeTimeContextTimestamp, nodeTimeContextTz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                nodeTimeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                // Fallback order mirrors the source: first a registered TimeContext under
                // "timeContext", then macro expansion on root.
                nodeTimeContext = helper.expandMacro(TimeContext.class, root);
            }
        }

        if (nodeTimeContext != null) {
            eventBuilder.timeContext(nodeTimeContext);
        }

        EventTagType nodeTags;
        if ((root != null && root.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode node = root != null && root.hasNonNull("tags") ? root.get("tags") : helper.getHeader("tags");
            Version nodeTagsVersion;
            // This reads the same "version" header, and the same nested headers, as the
            // application version above. When neither JSON object has its own version, one header
            // set therefore fills both versions.
            if ((node != null && node.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode node1 = node != null && node.hasNonNull("version") ? node.get("version") : helper.getHeader("version");
                int nodeTagsVersionMajorVersion = 0;
                if ((node1 != null && node1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("majorVersion") ? node1.get("majorVersion") : helper.getHeader("majorVersion");
                    nodeTagsVersionMajorVersion = node2.asInt();
                }

                int nodeTagsVersionMinorVersion = 0;
                if ((node1 != null && node1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("minorVersion") ? node1.get("minorVersion") : helper.getHeader("minorVersion");
                    nodeTagsVersionMinorVersion = node2.asInt();
                }

                int nodeTagsVersionRevision = 0;
                if ((node1 != null && node1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("revision") ? node1.get("revision") : helper.getHeader("revision");
                    nodeTagsVersionRevision = node2.asInt();
                }

                int nodeTagsVersionBuild = 0;
                if ((node1 != null && node1.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("build") ? node1.get("build") : helper.getHeader("build");
                    nodeTagsVersionBuild = node2.asInt();
                }

                VersionTag nodeTagsVersionVersionTag;
                if ((node1 != null && node1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode node2 = node1 != null && node1.hasNonNull("versionTag") ? node1.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta nodeTagsVersionVersionTagTagType = null;
                    if ((node2 != null && node2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode node3 = node2 != null && node2.hasNonNull("tagType") ? node2.get("tagType") : helper.getHeader("tagType");
                        nodeTagsVersionVersionTagTagType = VersionMeta.valueOf(node3.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int nodeTagsVersionVersionTagTagIndex = 0;
                    if ((node2 != null && node2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode node3 = node2 != null && node2.hasNonNull("tagIndex") ? node2.get("tagIndex") : helper.getHeader("tagIndex");
                        nodeTagsVersionVersionTagTagIndex = node3.asInt();
                    }

                    nodeTagsVersionVersionTag = new VersionTag(nodeTagsVersionVersionTagTagType, nodeTagsVersionVersionTagTagIndex);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        nodeTagsVersionVersionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro receives the tags' version node, matching how the application
                        // branch passes its own version node.
                        nodeTagsVersionVersionTag = helper.expandMacro(VersionTag.class, node1);
                    }
                }

                nodeTagsVersion = new Version(nodeTagsVersionMajorVersion, nodeTagsVersionMinorVersion, nodeTagsVersionRevision, nodeTagsVersionBuild, nodeTagsVersionVersionTag);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    nodeTagsVersion = helper.getType(Version.class, "version");
                } else {
                    nodeTagsVersion = helper.expandMacro(Version.class, node);
                }
            }

            // deprecated defaults to false. A JSON boolean is read directly and the text "true"
            // also counts as true, while an absent key leaves false.
            boolean nodeTagsDeprecated = false;
            if ((node != null && node.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode node1 = node != null && node.hasNonNull("deprecated") ? node.get("deprecated") : helper.getHeader("deprecated");
                nodeTagsDeprecated = node1.asBoolean();
            }

            EventPriority nodeTagsPriority = null;
            if ((node != null && node.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode node1 = node != null && node.hasNonNull("priority") ? node.get("priority") : helper.getHeader("priority");
                // priority stays null unless given; when given, asInt converts it, so text that
                // cannot be parsed becomes a priority of 0.
                nodeTagsPriority = new EventPriority(node1.asInt());
            }

            // EventTagType is built here whenever tags exist, carrying a version that may have
            // come from the helper's fallbacks.
            nodeTags = new EventTagType(nodeTagsVersion, nodeTagsDeprecated, nodeTagsPriority);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                nodeTags = helper.getType(EventTagType.class, "tags");
            } else {
                // Fallback mirrors source and timeContext: a registered EventTagType under "tags"
                // first, then macro expansion on root.
                nodeTags = helper.expandMacro(EventTagType.class, root);
            }
        }

        if (nodeTags != null) {
            eventBuilder.tags(nodeTags);
        }

        // Zero doubles as the missing marker, so an explicit sequenceNumber of 0 and an absent one
        // both leave the builder untouched at the check below.
        long nodeSequenceNumber = 0L;
        if ((root != null && root.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode node = root != null && root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            nodeSequenceNumber = node.asLong();
        }

        // Only non-zero values reach the builder; for example 42 is set and 0 is skipped.
        if (nodeSequenceNumber != 0L) {
            eventBuilder.sequenceNumber(nodeSequenceNumber);
        }

        ScopeType nodeScope = null;
        if ((root != null && root.hasNonNull("scope")) || helper.hasHeader("scope")) {
            JsonNode node = root != null && root.hasNonNull("scope") ? root.get("scope") : helper.getHeader("scope");
            // scope and backAction have no registered-type or macro fallback; a value missing from
            // both node and header stays null and is not set.
            nodeScope = ScopeType.valueOf(node.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (nodeScope != null) {
            eventBuilder.scope(nodeScope);
        }

        YellowSkinBackAction nodeBackAction = null;
        if ((root != null && root.hasNonNull("backAction")) || helper.hasHeader("backAction")) {
            JsonNode node = root != null && root.hasNonNull("backAction") ? root.get("backAction") : helper.getHeader("backAction");
            // Unknown backAction text throws IllegalArgumentException from valueOf, so the event
            // is never built.
            nodeBackAction = YellowSkinBackAction.valueOf(node.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (nodeBackAction != null) {
            eventBuilder.backAction(nodeBackAction);
        }

        // The event is built only after every field is resolved, so an exception in any earlier
        // step means no event is returned.
        return eventBuilder.build();
    }

}
