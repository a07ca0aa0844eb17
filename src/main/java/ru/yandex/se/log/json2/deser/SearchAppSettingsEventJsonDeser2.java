/*
 * Builds a SearchAppSettingsEvent from a Jackson JSON tree, reading fields in a fixed order:
 * source, timeContext, tags, sequenceNumber, then five settings flags. At every nesting level,
 * each field is looked up first as a non-null member of the current JSON object. If that fails, it
 * is looked up as a ParsingHelper header of the same bare name. A composite value found neither
 * way comes from helper.getType when hasType matches the class and field name, or otherwise from
 * helper.expandMacro on the parent node. Only non-null objects, a non-zero sequence number and
 * true flags are passed to the builder, and the result of build() is returned.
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
import ru.yandex.se.log.SearchAppSettingsEvent;
import ru.yandex.se.log.SearchAppSettingsEvent$Builder;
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
 * Keeps no fields, so no state is shared between calls to its single static method.
 */
public class SearchAppSettingsEventJsonDeser2 {

    /**
     * treeNode may be null, since every tree lookup is guarded by a null check; with a null tree,
     * each field comes from headers, registered types or macros. An unknown tagType or type text
     * makes Enum.valueOf throw IllegalArgumentException, which ends the whole parse.
     */
    public static BaseEvent parseSearchAppSettingsEvent(
            final JsonNode treeNode,
            final ParsingHelper helper) {
        // The builder is filled one field at a time, and setters are skipped for absent or default
        // values, so any default the builder holds stays in place for those fields.
        final SearchAppSettingsEvent$Builder builder = new SearchAppSettingsEvent$Builder();

        ApplicationSource source;

        // A JSON null "source" counts as absent because hasNonNull is false for it. In that case,
        // a "source" header, if present, becomes the object whose sub-fields are read.
        if (((treeNode != null && treeNode.hasNonNull("source")) || helper.hasHeader("source"))) {
            JsonNode node;
            if (treeNode != null && treeNode.hasNonNull("source")) {
                node = treeNode.get("source");
            } else {
                node = helper.getHeader("source");
            }

            UserId sender;

            // Sender fields are read from node, which is either the tree's source object or the
            // source header. Its inner lookups fall back to headers by bare names such as "uuid",
            // so the same header is used whatever object it would belong to.
            if (((node != null && node.hasNonNull("sender")) || helper.hasHeader("sender"))) {
                JsonNode node0;
                if (node != null && node.hasNonNull("sender")) {
                    node0 = node.get("sender");
                } else {
                    node0 = helper.getHeader("sender");
                }

                // Each of the six ids stays null when neither node0 nor the headers carry it; leaf
                // values have no getType or macro step. asText turns a numeric JSON value into its
                // decimal text, so a uuid of 123 becomes "123".
                UniversalUserId uuid = null;
                if (((node0 != null && node0.hasNonNull("uuid")) || helper.hasHeader("uuid"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("uuid")) {
                        node1 = node0.get("uuid");
                    } else {
                        node1 = helper.getHeader("uuid");
                    }
                    uuid = new UniversalUserId(node1.asText());
                }
                YandexUserId yuid = null;
                if (((node0 != null && node0.hasNonNull("yuid")) || helper.hasHeader("yuid"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("yuid")) {
                        node1 = node0.get("yuid");
                    } else {
                        node1 = helper.getHeader("yuid");
                    }
                    yuid = new YandexUserId(node1.asText());
                }
                PlatformId pid = null;
                if (((node0 != null && node0.hasNonNull("pid")) || helper.hasHeader("pid"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("pid")) {
                        node1 = node0.get("pid");
                    } else {
                        node1 = helper.getHeader("pid");
                    }
                    pid = new PlatformId(node1.asText());
                }
                DeviceId did = null;
                if (((node0 != null && node0.hasNonNull("did")) || helper.hasHeader("did"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("did")) {
                        node1 = node0.get("did");
                    } else {
                        node1 = helper.getHeader("did");
                    }
                    did = new DeviceId(node1.asText());
                }
                FlashId fuid = null;
                if (((node0 != null && node0.hasNonNull("fuid")) || helper.hasHeader("fuid"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("fuid")) {
                        node1 = node0.get("fuid");
                    } else {
                        node1 = helper.getHeader("fuid");
                    }
                    fuid = new FlashId(node1.asText());
                }
                PlatformId2 pid2 = null;
                if (((node0 != null && node0.hasNonNull("pid2")) || helper.hasHeader("pid2"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("pid2")) {
                        node1 = node0.get("pid2");
                    } else {
                        node1 = helper.getHeader("pid2");
                    }
                    pid2 = new PlatformId2(node1.asText());
                }
                // A UserId is constructed even when all six ids are null, as long as a sender
                // object or sender header was found.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // Macro expansion receives the parent source node, not a sender node, because none
                // was found; that parent may itself be the header value or null.
                sender = helper.expandMacro(UserId.class, node);
            }

            Application application;

            // Application follows the same chain: a non-null "application" member, then an
            // "application" header, then a registered type, then a macro on the source node.
            if (((node != null && node.hasNonNull("application")) || helper.hasHeader("application"))) {
                JsonNode node0;
                if (node != null && node.hasNonNull("application")) {
                    node0 = node.get("application");
                } else {
                    node0 = helper.getHeader("application");
                }

                // name stays null when missing, and any present scalar is converted to text.
                String name = null;
                if (((node0 != null && node0.hasNonNull("name")) || helper.hasHeader("name"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("name")) {
                        node1 = node0.get("name");
                    } else {
                        node1 = helper.getHeader("name");
                    }
                    name = node1.asText();
                }
                Version version;

                // The header key "version" is also used by the tags block below. When neither JSON
                // object has its own version, one "version" header therefore feeds both the
                // Application version and the EventTagType version.
                if (((node0 != null && node0.hasNonNull("version")) || helper.hasHeader("version"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("version")) {
                        node1 = node0.get("version");
                    } else {
                        node1 = helper.getHeader("version");
                    }

                    // Each numeric part defaults to 0 when absent. asInt parses numeric text and
                    // returns 0 for text that is not a number, so "7" gives 7 and "x" gives 0.
                    int majorVersion = 0;
                    if (((node1 != null && node1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion"))) {
                        JsonNode node2;
                        if (node1 != null && node1.hasNonNull("majorVersion")) {
                            node2 = node1.get("majorVersion");
                        } else {
                            node2 = helper.getHeader("majorVersion");
                        }
                        majorVersion = node2.asInt();
                    }
                    int minorVersion = 0;
                    if (((node1 != null && node1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion"))) {
                        JsonNode node2;
                        if (node1 != null && node1.hasNonNull("minorVersion")) {
                            node2 = node1.get("minorVersion");
                        } else {
                            node2 = helper.getHeader("minorVersion");
                        }
                        minorVersion = node2.asInt();
                    }
                    int revision = 0;
                    if (((node1 != null && node1.hasNonNull("revision")) || helper.hasHeader("revision"))) {
                        JsonNode node2;
                        if (node1 != null && node1.hasNonNull("revision")) {
                            node2 = node1.get("revision");
                        } else {
                            node2 = helper.getHeader("revision");
                        }
                        revision = node2.asInt();
                    }
                    int build = 0;
                    if (((node1 != null && node1.hasNonNull("build")) || helper.hasHeader("build"))) {
                        JsonNode node2;
                        if (node1 != null && node1.hasNonNull("build")) {
                            node2 = node1.get("build");
                        } else {
                            node2 = helper.getHeader("build");
                        }
                        build = node2.asInt();
                    }
                    VersionTag versionTag;
                    // versionTag is a nested object whose two parts are read from node2, with the
                    // same header fallback by bare name.
                    if (((node1 != null && node1.hasNonNull("versionTag")) || helper.hasHeader("versionTag"))) {
                        JsonNode node2;
                        if (node1 != null && node1.hasNonNull("versionTag")) {
                            node2 = node1.get("versionTag");
                        } else {
                            node2 = helper.getHeader("versionTag");
                        }
                        // The text is upper-cased with Locale.ROOT before Enum.valueOf, so letter
                        // case in the JSON is ignored and the result does not depend on the
                        // default locale. Under a Turkish locale, for example, a lowercase "i"
                        // would otherwise map to a dotted capital and fail to match.
                        VersionMeta tagType = null;
                        if (((node2 != null && node2.hasNonNull("tagType")) || helper.hasHeader("tagType"))) {
                            JsonNode node3;
                            if (node2 != null && node2.hasNonNull("tagType")) {
                                node3 = node2.get("tagType");
                            } else {
                                node3 = helper.getHeader("tagType");
                            }
                            tagType = VersionMeta.valueOf(node3.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // tagIndex defaults to 0; a present but non-numeric value also yields 0.
                        int tagIndex = 0;
                        if (((node2 != null && node2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex"))) {
                            JsonNode node3;
                            if (node2 != null && node2.hasNonNull("tagIndex")) {
                                node3 = node2.get("tagIndex");
                            } else {
                                node3 = helper.getHeader("tagIndex");
                            }
                            tagIndex = node3.asInt();
                        }
                        // A VersionTag is built even with a null tagType and index 0 whenever a
                        // versionTag object or header exists.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro receives the version node, because no versionTag node was
                        // found in it.
                        versionTag = helper.expandMacro(VersionTag.class, node1);
                    }
                    // The four numbers are passed in declaration order: major, minor, revision,
                    // build.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // The macro here receives the application node, the parent of the missing
                    // version.
                    version = helper.expandMacro(Version.class, node0);
                }
                // The application type uses the same Locale.ROOT upper-casing and enum lookup as
                // tagType, and it throws on an unmatched name.
                ApplicationType type = null;
                if (((node0 != null && node0.hasNonNull("type")) || helper.hasHeader("type"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("type")) {
                        node1 = node0.get("type");
                    } else {
                        node1 = helper.getHeader("type");
                    }
                    type = ApplicationType.valueOf(node1.asText().toUpperCase(java.util.Locale.ROOT));
                }
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, node);
            }
            // Each part of the source comes from its own precedence chain, so one part may come
            // from JSON while the other comes from a registered type or macro.
            source = new ApplicationSource(sender, application);
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            // When no source object, source header or registered type exists, the macro receives
            // the whole tree, which may be null.
            source = helper.expandMacro(ApplicationSource.class, treeNode);
        }

        // A null source leaves the builder untouched rather than setting an explicit null.
        if (source != null) {
            builder.source(source);

        }

        TimeContext timeContext;

        // timeContext is resolved with the same four-step precedence as source: tree member,
        // header, registered type, macro.
        if (((treeNode != null && treeNode.hasNonNull("timeContext")) || helper.hasHeader("timeContext"))) {
            JsonNode node;
            if (treeNode != null && treeNode.hasNonNull("timeContext")) {
                node = treeNode.get("timeContext");
            } else {
                node = helper.getHeader("timeContext");
            }

            Timestamp timestamp = null;
            if (((node != null && node.hasNonNull("timestamp")) || helper.hasHeader("timestamp"))) {
                JsonNode node0;
                if (node != null && node.hasNonNull("timestamp")) {
                    node0 = node.get("timestamp");
                } else {
                    node0 = helper.getHeader("timestamp");
                }
                // asLong keeps the full 64-bit range. Numeric text such as "1000" gives 1000, and
                // non-numeric text gives 0, which is still wrapped in a Timestamp rather than left
                // null.
                timestamp = new Timestamp(node0.asLong());
            }

            TimeZone tz = null;
            if (((node != null && node.hasNonNull("tz")) || helper.hasHeader("tz"))) {
                JsonNode node0;
                if (node != null && node.hasNonNull("tz")) {
                    node0 = node.get("tz");
                } else {
                    node0 = helper.getHeader("tz");
                }
                // tz is kept as raw text with no validation here; a number such as 3 becomes "3".
                tz = new TimeZone(node0.asText());
            }
            // Either part may be null when its member and header are both missing; the TimeContext
            // is still created.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // As with source, the macro gets the top-level tree because no timeContext node
            // exists.
            timeContext = helper.expandMacro(TimeContext.class, treeNode);
        }

        if (timeContext != null) {
            builder.timeContext(timeContext);

        }

        EventTagType tags;

        // tags is resolved with the same precedence: tree member, header, registered type, macro.
        if (((treeNode != null && treeNode.hasNonNull("tags")) || helper.hasHeader("tags"))) {
            JsonNode node;
            if (treeNode != null && treeNode.hasNonNull("tags")) {
                node = treeNode.get("tags");
            } else {
                node = helper.getHeader("tags");
            }

            // Version is read the same way as in the application block, here from the tags object.
            // Header fallbacks use the same bare names, so a single "majorVersion" header can fill
            // both versions when neither object has the field.
            Version version;

            if (((node != null && node.hasNonNull("version")) || helper.hasHeader("version"))) {
                JsonNode node0;
                if (node != null && node.hasNonNull("version")) {
                    node0 = node.get("version");
                } else {
                    node0 = helper.getHeader("version");
                }

                int majorVersion = 0;
                if (((node0 != null && node0.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("majorVersion")) {
                        node1 = node0.get("majorVersion");
                    } else {
                        node1 = helper.getHeader("majorVersion");
                    }
                    majorVersion = node1.asInt();
                }
                int minorVersion = 0;
                if (((node0 != null && node0.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("minorVersion")) {
                        node1 = node0.get("minorVersion");
                    } else {
                        node1 = helper.getHeader("minorVersion");
                    }
                    minorVersion = node1.asInt();
                }
                int revision = 0;
                if (((node0 != null && node0.hasNonNull("revision")) || helper.hasHeader("revision"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("revision")) {
                        node1 = node0.get("revision");
                    } else {
                        node1 = helper.getHeader("revision");
                    }
                    revision = node1.asInt();
                }
                int build = 0;
                if (((node0 != null && node0.hasNonNull("build")) || helper.hasHeader("build"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("build")) {
                        node1 = node0.get("build");
                    } else {
                        node1 = helper.getHeader("build");
                    }
                    build = node1.asInt();
                }
                VersionTag versionTag;
                if (((node0 != null && node0.hasNonNull("versionTag")) || helper.hasHeader("versionTag"))) {
                    JsonNode node1;
                    if (node0 != null && node0.hasNonNull("versionTag")) {
                        node1 = node0.get("versionTag");
                    } else {
                        node1 = helper.getHeader("versionTag");
                    }
                    VersionMeta tagType = null;
                    if (((node1 != null && node1.hasNonNull("tagType")) || helper.hasHeader("tagType"))) {
                        JsonNode node2;
                        if (node1 != null && node1.hasNonNull("tagType")) {
                            node2 = node1.get("tagType");
                        } else {
                            node2 = helper.getHeader("tagType");
                        }
                        tagType = VersionMeta.valueOf(node2.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if (((node1 != null && node1.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex"))) {
                        JsonNode node2;
                        if (node1 != null && node1.hasNonNull("tagIndex")) {
                            node2 = node1.get("tagIndex");
                        } else {
                            node2 = helper.getHeader("tagIndex");
                        }
                        tagIndex = node2.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // The macro is given the version node of the tags object.
                    versionTag = helper.expandMacro(VersionTag.class, node0);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // The macro is given the tags node, because the tags object had no usable version.
                version = helper.expandMacro(Version.class, node);
            }

            // asBoolean gives true for JSON true, for the text "true" and for non-zero integers;
            // anything else, and absence, gives false.
            boolean deprecated = false;
            if (((node != null && node.hasNonNull("deprecated")) || helper.hasHeader("deprecated"))) {
                JsonNode node0;
                if (node != null && node.hasNonNull("deprecated")) {
                    node0 = node.get("deprecated");
                } else {
                    node0 = helper.getHeader("deprecated");
                }
                deprecated = node0.asBoolean();
            }

            // priority stays null only when absent. A present non-numeric value becomes an
            // EventPriority of 0 through asInt.
            EventPriority priority = null;
            if (((node != null && node.hasNonNull("priority")) || helper.hasHeader("priority"))) {
                JsonNode node0;
                if (node != null && node.hasNonNull("priority")) {
                    node0 = node.get("priority");
                } else {
                    node0 = helper.getHeader("priority");
                }
                priority = new EventPriority(node0.asInt());
            }
            // version, deprecated and priority are combined; only version can come from a
            // registered type or macro, while the other two are plain reads.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // With no tags member, header or registered type, the macro receives the top-level
            // tree.
            tags = helper.expandMacro(EventTagType.class, treeNode);
        }

        if (tags != null) {
            builder.tags(tags);

        }

        // 0l serves as both the default and the absence marker, so an explicit 0 in JSON cannot be
        // told apart from a missing field, and neither one calls the setter. For example,
        // "sequenceNumber": "15" parses to 15 and is set, while "abc" parses to 0 and is skipped.
        long sequenceNumber = 0l;
        if (((treeNode != null && treeNode.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber"))) {
            JsonNode node;
            if (treeNode != null && treeNode.hasNonNull("sequenceNumber")) {
                node = treeNode.get("sequenceNumber");
            } else {
                node = helper.getHeader("sequenceNumber");
            }

            sequenceNumber = node.asLong();
        }

        if (sequenceNumber != 0l) {
            builder.sequenceNumber(sequenceNumber);

        }

        // Each of the five flags below has no registered-type or macro step; it is a plain
        // tree-then-header boolean read.
        boolean saveHistory = false;
        if (((treeNode != null && treeNode.hasNonNull("saveHistory")) || helper.hasHeader("saveHistory"))) {
            JsonNode node;
            if (treeNode != null && treeNode.hasNonNull("saveHistory")) {
                node = treeNode.get("saveHistory");
            } else {
                node = helper.getHeader("saveHistory");
            }

            saveHistory = node.asBoolean();
        }

        // The setter is called only for true, so an explicit false and a missing flag both leave
        // the builder's default.
        if (saveHistory) {
            builder.saveHistory(saveHistory);

        }

        // A value of 1 gives true through asBoolean, while 0 or "yes" gives false.
        boolean searchBarEnabled = false;
        if (((treeNode != null && treeNode.hasNonNull("searchBarEnabled")) || helper.hasHeader("searchBarEnabled"))) {
            JsonNode node;
            if (treeNode != null && treeNode.hasNonNull("searchBarEnabled")) {
                node = treeNode.get("searchBarEnabled");
            } else {
                node = helper.getHeader("searchBarEnabled");
            }

            searchBarEnabled = node.asBoolean();
        }

        // As with saveHistory, only a true value reaches the builder.
        if (searchBarEnabled) {
            builder.searchBarEnabled(searchBarEnabled);

        }

        // reportWeather reads a "reportWeather" header when the tree lacks the member or has it as
        // JSON null.
        boolean reportWeather = false;
        if (((treeNode != null && treeNode.hasNonNull("reportWeather")) || helper.hasHeader("reportWeather"))) {
            JsonNode node;
            if (treeNode != null && treeNode.hasNonNull("reportWeather")) {
                node = treeNode.get("reportWeather");
            } else {
                node = helper.getHeader("reportWeather");
            }

            reportWeather = node.asBoolean();
        }

        if (reportWeather) {
            builder.reportWeather(reportWeather);

        }

        // reportTraffic follows the same rule: text "true" or a non-zero integer gives true, and
        // everything else gives false.
        boolean reportTraffic = false;
        if (((treeNode != null && treeNode.hasNonNull("reportTraffic")) || helper.hasHeader("reportTraffic"))) {
            JsonNode node;
            if (treeNode != null && treeNode.hasNonNull("reportTraffic")) {
                node = treeNode.get("reportTraffic");
            } else {
                node = helper.getHeader("reportTraffic");
            }

            reportTraffic = node.asBoolean();
        }

        if (reportTraffic) {
            builder.reportTraffic(reportTraffic);

        }

        // reportRates is read only at the top level of the tree, never inside source or tags.
        boolean reportRates = false;
        if (((treeNode != null && treeNode.hasNonNull("reportRates")) || helper.hasHeader("reportRates"))) {
            JsonNode node;
            if (treeNode != null && treeNode.hasNonNull("reportRates")) {
                node = treeNode.get("reportRates");
            } else {
                node = helper.getHeader("reportRates");
            }

            reportRates = node.asBoolean();
        }

        if (reportRates) {
            builder.reportRates(reportRates);

        }

        // collectUserData is the last field read, after all composite objects have been resolved.
        boolean collectUserData = false;
        if (((treeNode != null && treeNode.hasNonNull("collectUserData")) || helper.hasHeader("collectUserData"))) {
            JsonNode node;
            if (treeNode != null && treeNode.hasNonNull("collectUserData")) {
                node = treeNode.get("collectUserData");
            } else {
                node = helper.getHeader("collectUserData");
            }

            collectUserData = node.asBoolean();
        }

        if (collectUserData) {
            builder.collectUserData(collectUserData);

        }

        // build() is called exactly once per parse, and fields that were never set keep whatever
        // defaults the builder holds.
        return builder.build();
    }

}
