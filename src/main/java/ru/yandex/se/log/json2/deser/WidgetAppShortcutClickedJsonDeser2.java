/*
 * Builds a WidgetAppShortcutClicked event from a JSON node by resolving its fields in turn
 * (source, timeContext, tags, sequenceNumber, clickedApp) and passing each resolved value to the
 * builder. For source, timeContext and tags, and for the nested objects inside them, a value is
 * parsed from the node when the node has a non-null field of that name or the helper has a header
 * of that name; otherwise it comes from a typed value the helper holds under that name, and
 * failing that from helper.expandMacro given the enclosing node. Scalar fields have only the first
 * two choices, node or header. Header lookups use the bare field name and ignore nesting, so one
 * header such as "version" or "build" can supply same-named fields at several levels.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetAppShortcutClicked;
import ru.yandex.se.log.WidgetAppShortcutClicked$Builder;
import ru.yandex.se.log.YandexUserId;

public class WidgetAppShortcutClickedJsonDeser2 {

    /**
     * Only static state is used, so calls are independent; node may be null, in which case every
     * value comes from helper headers, typed values or macros and no node method is called on it.
     */
    public static BaseEvent parseWidgetAppShortcutClicked(JsonNode node, ParsingHelper helper) {
        WidgetAppShortcutClicked$Builder builder = new WidgetAppShortcutClicked$Builder();
        ApplicationSource source = null;
        // hasNonNull treats an explicit JSON null like a missing field, so {"source": null} with
        // no "source" header falls through to the typed value or macro branch rather than building
        // an empty source.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode node1 = null;
            UserId userId = null;
            Application application = null;
            // When node lacks "source" the header node is used instead, and the nested fields
            // below are then read from that header node, each still able to fall back to its own
            // bare-named header.
            node1 = node != null && node.hasNonNull("source") ? node.get("source" + "") : helper.getHeader("source" + "");
            // The sender object is turned into a UserId by the same rule: parse it when present,
            // else a UserId typed value named "sender", else a macro expanded against the source
            // node.
            if ((node1 != null && node1.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode node2 = null;
                UniversalUserId universalUserId = null;
                YandexUserId yandexUserId = null;
                PlatformId platformId = null;
                DeviceId deviceId = null;
                FlashId flashId = null;
                PlatformId2 platformId2 = null;
                node2 = node1 != null && node1.hasNonNull("sender") ? node1.get("sender" + "") : helper.getHeader("sender" + "");
                // Each of the six identifiers is optional; one that is absent from both the sender
                // node and the headers stays null in the UserId.
                if ((node2 != null && node2.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("uuid") ? node2.get("uuid" + "") : helper.getHeader("uuid" + "");
                    // asText on a value node gives its text form, so a numeric uuid such as 42
                    // becomes "42".
                    universalUserId = new UniversalUserId(node3.asText());
                }
                if ((node2 != null && node2.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("yuid") ? node2.get("yuid" + "") : helper.getHeader("yuid" + "");
                    yandexUserId = new YandexUserId(node3.asText());
                }
                if ((node2 != null && node2.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("pid") ? node2.get("pid" + "") : helper.getHeader("pid" + "");
                    platformId = new PlatformId(node3.asText());
                }
                if ((node2 != null && node2.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("did") ? node2.get("did" + "") : helper.getHeader("did" + "");
                    deviceId = new DeviceId(node3.asText());
                }
                if ((node2 != null && node2.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("fuid") ? node2.get("fuid" + "") : helper.getHeader("fuid" + "");
                    flashId = new FlashId(node3.asText());
                }
                if ((node2 != null && node2.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("pid2") ? node2.get("pid2" + "") : helper.getHeader("pid2" + "");
                    platformId2 = new PlatformId2(node3.asText());
                }
                // The UserId is built even when all six identifiers are null, for example when the
                // sender node is an empty object.
                userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            } else if (helper.hasType(UserId.class, "sender")) {
                userId = helper.getType(UserId.class, "sender");
            } else {
                // The macro receives the source node rather than a sender node, since no sender
                // node exists on this path.
                userId = helper.expandMacro(UserId.class, node1);
            }
            // Application follows the same three-way choice, with the macro again given the source
            // node when no application node or header exists.
            if ((node1 != null && node1.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode node2 = null;
                String appName = null;
                Version version = null;
                ApplicationType applicationType = null;
                node2 = node1 != null && node1.hasNonNull("application") ? node1.get("application" + "") : helper.getHeader("application" + "");
                if ((node2 != null && node2.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("name") ? node2.get("name" + "") : helper.getHeader("name" + "");
                    // appName stays null if neither the application node nor a "name" header
                    // supplies it.
                    appName = node3.asText();
                }
                if ((node2 != null && node2.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode node3 = null;
                    // Version parts default to 0 when missing: {"majorVersion": 3, "build": 12}
                    // gives Version(3, 0, 0, 12, tag), where tag comes from the versionTag branch
                    // below.
                    int majorVersion = 0;
                    int minorVersion = 0;
                    int revision = 0;
                    int build = 0;
                    VersionTag versionTag = null;
                    node3 = node2 != null && node2.hasNonNull("version") ? node2.get("version" + "") : helper.getHeader("version" + "");
                    if ((node3 != null && node3.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode node4 = null;
                        node4 = node3 != null && node3.hasNonNull("majorVersion") ? node3.get("majorVersion" + "") : helper.getHeader("majorVersion" + "");
                        // asInt parses numeric text too, so "3" gives 3, while text that is not a
                        // number gives 0.
                        majorVersion = node4.asInt();
                    }
                    if ((node3 != null && node3.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode node4 = null;
                        node4 = node3 != null && node3.hasNonNull("minorVersion") ? node3.get("minorVersion" + "") : helper.getHeader("minorVersion" + "");
                        minorVersion = node4.asInt();
                    }
                    if ((node3 != null && node3.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode node4 = null;
                        node4 = node3 != null && node3.hasNonNull("revision") ? node3.get("revision" + "") : helper.getHeader("revision" + "");
                        revision = node4.asInt();
                    }
                    if ((node3 != null && node3.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode node4 = null;
                        node4 = node3 != null && node3.hasNonNull("build") ? node3.get("build" + "") : helper.getHeader("build" + "");
                        build = node4.asInt();
                    }
                    if ((node3 != null && node3.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode node4 = null;
                        // tagType stays null and tagIndex stays 0 when their fields and headers
                        // are absent, so an empty versionTag object yields VersionTag(null, 0).
                        VersionMeta tagType = null;
                        int tagIndex = 0;
                        node4 = node3 != null && node3.hasNonNull("versionTag") ? node3.get("versionTag" + "") : helper.getHeader("versionTag" + "");
                        if ((node4 != null && node4.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            // Like other fields this takes the node value, or else the "tagType"
                            // header. The text is upper-cased before valueOf, so "beta" matches a
                            // constant BETA, and a name with no matching constant throws
                            // IllegalArgumentException.
                            JsonNode node5 = node4 != null && node4.hasNonNull("tagType") ? node4.get("tagType" + "") : helper.getHeader("tagType" + "");
                            tagType = VersionMeta.valueOf(node5.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        if ((node4 != null && node4.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode node5 = null;
                            node5 = node4 != null && node4.hasNonNull("tagIndex") ? node4.get("tagIndex" + "") : helper.getHeader("tagIndex" + "");
                            tagIndex = node5.asInt();
                        }
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = helper.expandMacro(VersionTag.class, node3);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    version = helper.expandMacro(Version.class, node2);
                }
                if ((node2 != null && node2.hasNonNull("type")) || helper.hasHeader("type")) {
                    // As with tagType, this takes the node value or else the header, and an
                    // unknown name throws after upper-casing.
                    JsonNode node3 = node2 != null && node2.hasNonNull("type") ? node2.get("type" + "") : helper.getHeader("type" + "");
                    // applicationType stays null when neither the node nor a "type" header has it;
                    // note that "type" is a generic header name shared by any field called that.
                    applicationType = ApplicationType.valueOf(node3.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // The Application is built with whichever of name, version and type were found,
                // any of which may be null.
                application = new Application(appName, version, applicationType);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, node1);
            }
            // On this path source is always non-null, even when both userId and application are
            // null.
            source = new ApplicationSource(userId, application);
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            source = helper.expandMacro(ApplicationSource.class, node);
        }
        // Only the typed value and macro paths can leave source null; in that case the builder's
        // source is not set at all.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext = null;
        // timeContext uses the same three-way choice, with the macro given the root event node.
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode node1 = null;
            Timestamp timestamp = null;
            TimeZone timeZone = null;
            node1 = node != null && node.hasNonNull("timeContext") ? node.get("timeContext" + "") : helper.getHeader("timeContext" + "");
            if ((node1 != null && node1.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode node2 = null;
                node2 = node1 != null && node1.hasNonNull("timestamp") ? node1.get("timestamp" + "") : helper.getHeader("timestamp" + "");
                // asLong keeps the full 64-bit range, so a millisecond value such as 1700000000000
                // is not truncated as it would be with asInt.
                timestamp = new Timestamp(node2.asLong());
            }
            if ((node1 != null && node1.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode node2 = null;
                node2 = node1 != null && node1.hasNonNull("tz") ? node1.get("tz" + "") : helper.getHeader("tz" + "");
                // The time zone is kept as raw text without validation.
                timeZone = new TimeZone(node2.asText());
            }
            // Either part of the TimeContext may be null when its field and header are both
            // missing.
            timeContext = new TimeContext(timestamp, timeZone);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags = null;
        // The tags block repeats the version parsing used for the application version; because
        // header names are shared, a "majorVersion" header fills both versions whenever their
        // nodes lack that field.
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode node1 = null;
            Version version = null;
            // deprecated defaults to false and priority to null when absent.
            boolean deprecated = false;
            EventPriority priority = null;
            node1 = node != null && node.hasNonNull("tags") ? node.get("tags" + "") : helper.getHeader("tags" + "");
            if ((node1 != null && node1.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode node2 = null;
                int majorVersion = 0;
                int minorVersion = 0;
                int revision = 0;
                int build = 0;
                VersionTag versionTag = null;
                node2 = node1 != null && node1.hasNonNull("version") ? node1.get("version" + "") : helper.getHeader("version" + "");
                if ((node2 != null && node2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("majorVersion") ? node2.get("majorVersion" + "") : helper.getHeader("majorVersion" + "");
                    majorVersion = node3.asInt();
                }
                if ((node2 != null && node2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("minorVersion") ? node2.get("minorVersion" + "") : helper.getHeader("minorVersion" + "");
                    minorVersion = node3.asInt();
                }
                if ((node2 != null && node2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("revision") ? node2.get("revision" + "") : helper.getHeader("revision" + "");
                    revision = node3.asInt();
                }
                if ((node2 != null && node2.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode node3 = null;
                    node3 = node2 != null && node2.hasNonNull("build") ? node2.get("build" + "") : helper.getHeader("build" + "");
                    build = node3.asInt();
                }
                if ((node2 != null && node2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode node3 = null;
                    VersionMeta tagType = null;
                    int tagIndex = 0;
                    node3 = node2 != null && node2.hasNonNull("versionTag") ? node2.get("versionTag" + "") : helper.getHeader("versionTag" + "");
                    if ((node3 != null && node3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("tagType") ? node3.get("tagType" + "") : helper.getHeader("tagType" + "");
                        // As with the application's version tag, a name with no matching
                        // VersionMeta constant throws IllegalArgumentException and aborts the
                        // whole parse.
                        tagType = VersionMeta.valueOf(node4.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    if ((node3 != null && node3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode node4 = null;
                        node4 = node3 != null && node3.hasNonNull("tagIndex") ? node3.get("tagIndex" + "") : helper.getHeader("tagIndex" + "");
                        tagIndex = node4.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // The macro is given the tags version node, matching the application path that
                    // passes its own version node.
                    versionTag = helper.expandMacro(VersionTag.class, node2);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // Without a version under tags, the fallback checks the same typed value name
                // "version" as the application path, so one typed Version can serve both.
                version = helper.expandMacro(Version.class, node1);
            }
            if ((node1 != null && node1.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode node2 = null;
                node2 = node1 != null && node1.hasNonNull("deprecated") ? node1.get("deprecated" + "") : helper.getHeader("deprecated" + "");
                // asBoolean reads true/false values; a missing field leaves the default false.
                deprecated = node2.asBoolean();
            }
            if ((node1 != null && node1.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode node2 = null;
                node2 = node1 != null && node1.hasNonNull("priority") ? node1.get("priority" + "") : helper.getHeader("priority" + "");
                // The priority is wrapped as given, with no range check on the integer.
                priority = new EventPriority(node2.asInt());
            }
            // EventTagType is built whenever a tags node or header exists, even if every part
            // inside it fell back to its default.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // sequenceNumber has no typed value or macro fallback; only the node field or a header can
        // set it.
        long sequenceNumber = 0L;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode node1 = null;
            node1 = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber" + "") : helper.getHeader("sequenceNumber" + "");
            sequenceNumber = node1.asLong();
        }
        // Zero doubles as "not set": an explicit {"sequenceNumber": 0} is treated like a missing
        // field and the builder keeps its own default, while 5 is passed through.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        String clickedApp = null;
        // clickedApp also has only the node-or-header choice and no typed or macro fallback.
        if ((node != null && node.hasNonNull("clickedApp")) || helper.hasHeader("clickedApp")) {
            JsonNode node1 = null;
            node1 = node != null && node.hasNonNull("clickedApp") ? node.get("clickedApp" + "") : helper.getHeader("clickedApp" + "");
            clickedApp = node1.asText();
        }
        // Only null is skipped, so an empty string from the node is still set on the builder.
        if (clickedApp != null) {
            builder.clickedApp(clickedApp);
        }
        // The builder receives only the values that were resolved, so any field skipped above
        // keeps whatever default the builder applies.
        return builder.build();
    }
}
