/*
 * Builds a BrowserMenuPressedEvent from a Jackson JSON tree by reading each event field and its
 * nested records, then passing the results to the event builder. Each leaf value is looked up
 * first in the current JSON object. When that object is null, lacks the key or holds JSON null
 * there, the value comes from the ParsingHelper's headers under the same bare field name. A nested
 * record found in neither place is taken from a value the helper has registered for that class and
 * field name. Failing that, it comes from the helper's macro expansion of the enclosing node.
 * Fields are read in a fixed order (source, timeContext, tags, sequenceNumber, scope), and build
 * is called once at the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserMenuPressedEvent;
import ru.yandex.se.log.BrowserMenuPressedEvent$Builder;

/**
 * Holds only the static parse method, so it is never instantiated to be used.
 */
public class BrowserMenuPressedEventJsonDeser2 {

    /**
     * The node may be null, in which case every value comes from headers, registered typed values
     * or macro expansion. Enum fields whose text names no constant make valueOf throw
     * IllegalArgumentException, which leaves this method without a result.
     */
    public static BaseEvent parseBrowserMenuPressedEvent(JsonNode node, ParsingHelper helper) {
        BrowserMenuPressedEvent$Builder builder = new BrowserMenuPressedEvent$Builder();
        
        // The source is assembled from a UserId and an Application. When "source" exists, node1 is
        // either the JSON object or the "source" header, and every nested lookup below reads from
        // that node1.
        ru.yandex.se.log.UiSource source;
        if((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode node1 = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            ru.yandex.se.log.UserId user_id;
            // Header names are bare leaf names, not paths, so a "sender" header stands in for the
            // sender object whenever the source object has none.
            if((node1 != null && node1.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode node2 = node1 != null && node1.hasNonNull("sender") ? node1.get("sender") : helper.getHeader("sender");
                // Each id stays null when neither the sender node nor the headers carry it. For
                // example, sender {"uuid":"a"} with no headers builds a UserId whose universal id
                // wraps "a" and whose other five parts are null.
                ru.yandex.se.log.UniversalUserId universal_user_id = null;
                if((node2 != null && node2.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("uuid") ? node2.get("uuid") : helper.getHeader("uuid");
                    // asText turns a numeric JSON value into its decimal text, so ids written as
                    // numbers still become string-based ids.
                    universal_user_id = new ru.yandex.se.log.UniversalUserId(node3.asText());
                }
                ru.yandex.se.log.YandexUserId yandex_user_id = null;
                if((node2 != null && node2.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("yuid") ? node2.get("yuid") : helper.getHeader("yuid");
                    yandex_user_id = new ru.yandex.se.log.YandexUserId(node3.asText());
                }
                ru.yandex.se.log.PlatformId platform_id = null;
                if((node2 != null && node2.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("pid") ? node2.get("pid") : helper.getHeader("pid");
                    platform_id = new ru.yandex.se.log.PlatformId(node3.asText());
                }
                ru.yandex.se.log.DeviceId device_id = null;
                if((node2 != null && node2.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("did") ? node2.get("did") : helper.getHeader("did");
                    device_id = new ru.yandex.se.log.DeviceId(node3.asText());
                }
                ru.yandex.se.log.FlashId flash_id = null;
                if((node2 != null && node2.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("fuid") ? node2.get("fuid") : helper.getHeader("fuid");
                    flash_id = new ru.yandex.se.log.FlashId(node3.asText());
                }
                ru.yandex.se.log.PlatformId2 platform_id2 = null;
                if((node2 != null && node2.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("pid2") ? node2.get("pid2") : helper.getHeader("pid2");
                    platform_id2 = new ru.yandex.se.log.PlatformId2(node3.asText());
                }
                user_id = new ru.yandex.se.log.UserId(universal_user_id, yandex_user_id, platform_id, device_id, flash_id, platform_id2);
            } else {
                // With no sender object or header, a UserId registered in the helper under
                // "sender" wins. Otherwise expandMacro receives the source node (node1), not a
                // sender node, and node1 may itself be null here.
                user_id = helper.hasType(ru.yandex.se.log.UserId.class, "sender") ? helper.getType(ru.yandex.se.log.UserId.class, "sender") : helper.expandMacro(ru.yandex.se.log.UserId.class, node1);
            }
            ru.yandex.se.log.Application application;
            // The application is built from name, version and type. As with sender, a missing
            // object falls back to an "application" header before the typed-value and macro paths.
            if((node1 != null && node1.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode node2 = node1 != null && node1.hasNonNull("application") ? node1.get("application") : helper.getHeader("application");
                // The name stays null unless the application node or a "name" header supplies it.
                java.lang.String name = null;
                if((node2 != null && node2.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("name") ? node2.get("name") : helper.getHeader("name");
                    name = node3.asText();
                }
                // Unlike the leaf fields, version has no null default: it is always assigned,
                // either built here or taken from the helper.
                ru.yandex.se.log.Version version;
                if((node2 != null && node2.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("version") ? node2.get("version") : helper.getHeader("version");
                    // The integer parts default to 0 when absent, and asInt also yields 0 for text
                    // that is not a number. For example, {"majorVersion":3,"minorVersion":1} with
                    // no matching headers gives parts 3, 1, 0, 0.
                    int major_version = 0;
                    if((node3 != null && node3.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("majorVersion") ? node3.get("majorVersion") : helper.getHeader("majorVersion");
                        major_version = node4.asInt();
                    }
                    int minor_version = 0;
                    if((node3 != null && node3.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("minorVersion") ? node3.get("minorVersion") : helper.getHeader("minorVersion");
                        minor_version = node4.asInt();
                    }
                    int revision = 0;
                    if((node3 != null && node3.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("revision") ? node3.get("revision") : helper.getHeader("revision");
                        revision = node4.asInt();
                    }
                    int build = 0;
                    if((node3 != null && node3.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("build") ? node3.get("build") : helper.getHeader("build");
                        build = node4.asInt();
                    }
                    ru.yandex.se.log.VersionTag version_tag;
                    if((node3 != null && node3.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("versionTag") ? node3.get("versionTag") : helper.getHeader("versionTag");
                        // The tag type stays null and the tag index stays 0 when neither the
                        // versionTag node nor the headers provide them.
                        ru.yandex.se.log.VersionMeta tag_type = null;
                        if((node4 != null && node4.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode node5 = node4 != null && node4.hasNonNull("tagType") ? node4.get("tagType") : helper.getHeader("tagType");
                            // The text is upper-cased with the root locale before valueOf, so
                            // lower-case input matches an upper-case constant name. A name with no
                            // matching constant throws IllegalArgumentException.
                            tag_type = ru.yandex.se.log.VersionMeta.valueOf(node5.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tag_index = 0;
                        if((node4 != null && node4.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode node5 = node4 != null && node4.hasNonNull("tagIndex") ? node4.get("tagIndex") : helper.getHeader("tagIndex");
                            tag_index = node5.asInt();
                        }
                        version_tag = new ru.yandex.se.log.VersionTag(tag_type, tag_index);
                    } else {
                        // With no versionTag object or header, expandMacro is given the version
                        // node (node3), the nearest enclosing object.
                        version_tag = helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag") ? helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag") : helper.expandMacro(ru.yandex.se.log.VersionTag.class, node3);
                    }
                    version = new ru.yandex.se.log.Version(major_version, minor_version, revision, build, version_tag);
                } else {
                    // Without a version object or header, expandMacro receives the application
                    // node, so a macro there can supply the whole Version.
                    version = helper.hasType(ru.yandex.se.log.Version.class, "version") ? helper.getType(ru.yandex.se.log.Version.class, "version") : helper.expandMacro(ru.yandex.se.log.Version.class, node2);
                }
                ru.yandex.se.log.ApplicationType type = null;
                if((node2 != null && node2.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("type") ? node2.get("type") : helper.getHeader("type");
                    // The same case rule as the tag type applies: the value is upper-cased with
                    // the root locale, and an unknown name throws IllegalArgumentException.
                    type = ru.yandex.se.log.ApplicationType.valueOf(node3.asText().toUpperCase(java.util.Locale.ROOT));
                }
                application = new ru.yandex.se.log.Application(name, version, type);
            } else {
                // If neither JSON nor headers have "application", a registered Application for
                // that name is used, else expandMacro on the source node.
                application = helper.hasType(ru.yandex.se.log.Application.class, "application") ? helper.getType(ru.yandex.se.log.Application.class, "application") : helper.expandMacro(ru.yandex.se.log.Application.class, node1);
            }
            source = new ru.yandex.se.log.UiSource(user_id, application);
        } else {
            // With no "source" in JSON or headers, expandMacro gets the top-level node, which may
            // be null.
            source = helper.hasType(ru.yandex.se.log.UiSource.class, "source") ? helper.getType(ru.yandex.se.log.UiSource.class, "source") : helper.expandMacro(ru.yandex.se.log.UiSource.class, node);
        }
        // Only a non-null source reaches the builder, so a null from getType or expandMacro leaves
        // the builder's source untouched instead of overwriting it with null.
        if(source != null) {
            builder.source(source);
        }
        ru.yandex.se.log.TimeContext timeContext;
        // The time context has the same shape as the other records: an object or header is parsed
        // field by field, otherwise the typed-value or macro fallback applies.
        if((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode node1 = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            ru.yandex.se.log.Timestamp timestamp = null;
            if((node1 != null && node1.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode node2 = node1 != null && node1.hasNonNull("timestamp") ? node1.get("timestamp") : helper.getHeader("timestamp");
                // asLong yields 0 for a value it cannot read as a number, so such a timestamp
                // becomes Timestamp(0) rather than staying null.
                timestamp = new ru.yandex.se.log.Timestamp(node2.asLong());
            }
            ru.yandex.se.log.TimeZone tz = null;
            if((node1 != null && node1.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode node2 = node1 != null && node1.hasNonNull("tz") ? node1.get("tz") : helper.getHeader("tz");
                // The time zone is kept as the raw text form of the node and is not checked here.
                tz = new ru.yandex.se.log.TimeZone(node2.asText());
            }
            timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
        } else {
            timeContext = helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext") ? helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext") : helper.expandMacro(ru.yandex.se.log.TimeContext.class, node);
        }
        // The null guard keeps a missing time context from clearing the builder's value.
        if(timeContext != null) {
            builder.timeContext(timeContext);
        }
        ru.yandex.se.log.EventTagType tags;
        // The tags record repeats the version parsing used for the application, but it reads from
        // the tags node.
        if((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode node1 = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
            ru.yandex.se.log.Version version;
            // Because headers are keyed by bare name, a single "version" header feeds both the
            // application version and the tags version whenever either JSON object lacks
            // "version". The same holds for the majorVersion, versionTag and other nested headers.
            if((node1 != null && node1.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode node2 = node1 != null && node1.hasNonNull("version") ? node1.get("version") : helper.getHeader("version");
                int major_version = 0;
                if((node2 != null && node2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("majorVersion") ? node2.get("majorVersion") : helper.getHeader("majorVersion");
                    major_version = node3.asInt();
                }
                int minor_version = 0;
                if((node2 != null && node2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("minorVersion") ? node2.get("minorVersion") : helper.getHeader("minorVersion");
                    minor_version = node3.asInt();
                }
                int revision = 0;
                if((node2 != null && node2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("revision") ? node2.get("revision") : helper.getHeader("revision");
                    revision = node3.asInt();
                }
                int build = 0;
                if((node2 != null && node2.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("build") ? node2.get("build") : helper.getHeader("build");
                    build = node3.asInt();
                }
                ru.yandex.se.log.VersionTag version_tag;
                if((node2 != null && node2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("versionTag") ? node2.get("versionTag") : helper.getHeader("versionTag");
                    ru.yandex.se.log.VersionMeta tag_type = null;
                    if((node3 != null && node3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("tagType") ? node3.get("tagType") : helper.getHeader("tagType");
                        tag_type = ru.yandex.se.log.VersionMeta.valueOf(node4.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tag_index = 0;
                    if((node3 != null && node3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("tagIndex") ? node3.get("tagIndex") : helper.getHeader("tagIndex");
                        tag_index = node4.asInt();
                    }
                    version_tag = new ru.yandex.se.log.VersionTag(tag_type, tag_index);
                } else {
                    // The macro fallback here receives the tags version node (node2), mirroring
                    // the application branch.
                    version_tag = helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag") ? helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag") : helper.expandMacro(ru.yandex.se.log.VersionTag.class, node2);
                }
                version = new ru.yandex.se.log.Version(major_version, minor_version, revision, build, version_tag);
            } else {
                // Without a version object or header, a registered Version named "version" is
                // shared with the application branch's lookup of the same key.
                version = helper.hasType(ru.yandex.se.log.Version.class, "version") ? helper.getType(ru.yandex.se.log.Version.class, "version") : helper.expandMacro(ru.yandex.se.log.Version.class, node1);
            }
            // deprecated defaults to false. asBoolean also gives false for most values it cannot
            // read as true, so malformed input reads as not deprecated.
            boolean deprecated = false;
            if((node1 != null && node1.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode node2 = node1 != null && node1.hasNonNull("deprecated") ? node1.get("deprecated") : helper.getHeader("deprecated");
                deprecated = node2.asBoolean();
            }
            ru.yandex.se.log.EventPriority priority = null;
            if((node1 != null && node1.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode node2 = node1 != null && node1.hasNonNull("priority") ? node1.get("priority") : helper.getHeader("priority");
                // The priority wraps asInt of the node, so non-numeric text becomes priority 0
                // rather than null.
                priority = new ru.yandex.se.log.EventPriority(node2.asInt());
            }
            tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
        } else {
            // If "tags" is in neither JSON nor headers, the fallback mirrors source: the typed
            // value under "tags", else expandMacro on the top-level node.
            tags = helper.hasType(ru.yandex.se.log.EventTagType.class, "tags") ? helper.getType(ru.yandex.se.log.EventTagType.class, "tags") : helper.expandMacro(ru.yandex.se.log.EventTagType.class, node);
        }
        if(tags != null) {
            builder.tags(tags);
        }
        // Primitive long with a 0 default, so an absent sequence number and an explicit 0 end up
        // identical.
        long sequence_number = 0;
        if((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode node1 = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequence_number = node1.asLong();
        }
        // A sequence number of 0 is never passed to the builder. Downstream code therefore sees
        // the builder's own default for both a missing value and a real 0.
        if(sequence_number != 0) {
            builder.sequenceNumber(sequence_number);
        }
        ru.yandex.se.log.ScopeType scope = null;
        // Scope has no typed-value or macro fallback, unlike the record fields. It stays null
        // unless the top-level node or a "scope" header names it.
        if((node != null && node.hasNonNull("scope")) || helper.hasHeader("scope")) {
            JsonNode node1 = node != null && node.hasNonNull("scope") ? node.get("scope") : helper.getHeader("scope");
            // An unknown scope name throws IllegalArgumentException. Upper-casing uses the root
            // locale, so names containing "i" match under any default locale.
            scope = ru.yandex.se.log.ScopeType.valueOf(node1.asText().toUpperCase(java.util.Locale.ROOT));
        }
        // Only a parsed scope is set, so the builder keeps its default when none was found.
        if(scope != null) {
            builder.scope(scope);
        }
        // Every builder setter runs before this single build call, and fields never set keep
        // whatever defaults the builder holds.
        return builder.build();
    }
}
