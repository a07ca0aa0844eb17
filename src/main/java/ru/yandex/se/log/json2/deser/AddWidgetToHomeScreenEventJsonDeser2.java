/*
 * Builds an add-widget-to-home-screen event from a JSON tree by filling a builder field by field
 * and calling build at the end. Every field, nested ones included, is resolved in the same order:
 * the value under the current JSON node, then a header with the same bare name from the parsing
 * helper. Composite types add two more fallbacks: a typed value looked up by class and field name,
 * and finally a macro expanded over the enclosing node. The helper is the only outside state, and
 * it is only read here. Composite fields reach the builder only when non-null and top-level
 * numbers only when non-zero, so the builder's defaults stand for anything missing.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AddWidgetToHomeScreenEvent$Builder;
import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; all work happens in the static method below, so each call depends only on its
 * arguments and on the helper's contents.
 */
public class AddWidgetToHomeScreenEventJsonDeser2 {
    /**
     * root may be null: every read of root is guarded, so a null root makes each top-level field
     * come from headers, typed values or macros alone. parsingHelper is used for every field
     * without a null check, so it must be non-null.
     */
    public static BaseEvent parseAddWidgetToHomeScreenEvent(JsonNode root, ParsingHelper parsingHelper) {
        // The builder receives only the fields that were found; the ones left unset keep whatever
        // defaults the builder gives them.
        AddWidgetToHomeScreenEvent$Builder builder1 = new AddWidgetToHomeScreenEvent$Builder();
        UiSource source;
        // A non-null "source" in root wins, and the header is used only when root is null or its
        // "source" is missing. A JSON null counts as missing because hasNonNull is false for it,
        // so {"source": null} falls through to the header, then to the typed value, then to the
        // macro.
        if ((root != null && root.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            // When the header branch is taken, sourceNode is the header's node, so the nested
            // lookups below search inside it first. If sourceNode is null, every child lookup goes
            // straight to headers.
            JsonNode sourceNode = root != null && root.hasNonNull("source") ? root.get("source") : parsingHelper.getHeader("source");
            UserId sender;
            // Same pattern one level down. The header consulted is named just "sender", not a
            // path, so one header value serves wherever a field of that name appears.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : parsingHelper.getHeader("sender");
                UniversalUserId uuid;
                // Each of the six identifiers is resolved on its own, and a missing one becomes
                // null in UserId rather than stopping the parse. asText turns a numeric JSON value
                // into its text, so {"uuid": 123} yields the id "123".
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode uuidNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : parsingHelper.getHeader("uuid");
                    uuid = new UniversalUserId(uuidNode.asText());
                } else {
                    uuid = null;
                }
                YandexUserId yuid;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode yuidNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : parsingHelper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                } else {
                    yuid = null;
                }
                PlatformId platformId;
                // The JSON key and the header are both "pid", while the local is named platformId.
                if ((senderNode != null && senderNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode pidNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : parsingHelper.getHeader("pid");
                    platformId = new PlatformId(pidNode.asText());
                } else {
                    platformId = null;
                }
                DeviceId did;
                // did and fuid follow the same rule: the text is wrapped in its id type with no
                // check of its form here.
                if ((senderNode != null && senderNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode didNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : parsingHelper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                } else {
                    did = null;
                }
                FlashId fuid;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode fuidNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : parsingHelper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                } else {
                    fuid = null;
                }
                PlatformId2 pid2;
                // "pid2" is a separate key from "pid"; with only "pid" present, pid2 stays null.
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode pid2Node = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : parsingHelper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                } else {
                    pid2 = null;
                }
                // A UserId is built even when all six values are null; nothing here requires at
                // least one identifier to exist.
                sender = new UserId(uuid, yuid, platformId, did, fuid, pid2);
            } else if (parsingHelper.hasType(UserId.class, "sender")) {
                sender = parsingHelper.getType(UserId.class, "sender");
            } else {
                // The macro is expanded over sourceNode, the enclosing node, not over the missing
                // child. Whatever it returns, null included, goes into UiSource as the sender
                // without a check.
                sender = parsingHelper.expandMacro(UserId.class, sourceNode);
            }
            Application application;
            // Application uses the same three-stage fallback. When a leaf is absent, its name and
            // type come out null and its version numbers come out 0.
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
                JsonNode applicationNode = sourceNode != null && sourceNode.hasNonNull("application") ? sourceNode.get("application") : parsingHelper.getHeader("application");
                String name;
                if ((applicationNode != null && applicationNode.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
                    JsonNode nameNode = applicationNode != null && applicationNode.hasNonNull("name") ? applicationNode.get("name") : parsingHelper.getHeader("name");
                    name = nameNode.asText();
                } else {
                    name = null;
                }
                Version version;
                // A version node yields four ints that default to 0, plus a tag. asInt gives 0 for
                // text that is not a number, so "majorVersion": "x" and a missing majorVersion
                // both become 0, while "7" becomes 7.
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                    JsonNode versionNode = applicationNode != null && applicationNode.hasNonNull("version") ? applicationNode.get("version") : parsingHelper.getHeader("version");
                    int majorVersion;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                        majorVersion = majorVersionNode.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                        minorVersion = minorVersionNode.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : parsingHelper.getHeader("revision");
                        revision = revisionNode.asInt();
                    } else {
                        revision = 0;
                    }
                    int build;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : parsingHelper.getHeader("build");
                        build = buildNode.asInt();
                    } else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    // The version tag is itself composite, so it has its own typed and macro
                    // fallbacks. The four numbers fall back only to headers and then to 0.
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");
                        VersionMeta tagType;
                        // The value is read from versionTagNode, or from the "tagType" header when
                        // versionTagNode has no tagType.
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                            JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }
                        int tagIndex;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                            // An absent tagIndex becomes 0, the same value as an explicit 0.
                            tagIndex = tagIndexNode.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // A VersionTag is built even when both parts are defaults, which gives a
                        // tag with a null type and index 0 rather than a null tag.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        // This macro receives versionNode as the enclosing node.
                        versionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                    }
                    // For example, {"majorVersion":2,"minorVersion":5} with nothing else gives
                    // Version(2, 5, 0, 0, tag), where tag comes from the fallbacks above.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (parsingHelper.hasType(Version.class, "version")) {
                    version = parsingHelper.getType(Version.class, "version");
                } else {
                    // Reached when no "version" is found in applicationNode or in the headers and
                    // no typed Version is registered under that name.
                    version = parsingHelper.expandMacro(Version.class, applicationNode);
                }
                ApplicationType type;
                // Like tagType, the value is read from applicationNode, or from a "type" header
                // when it has none. The result goes through upper-case and valueOf, so an unknown
                // name throws.
                if ((applicationNode != null && applicationNode.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
                    JsonNode typeNode = applicationNode != null && applicationNode.hasNonNull("type") ? applicationNode.get("type") : parsingHelper.getHeader("type");
                    type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                // Application gets null for any missing name or type; its version is whatever the
                // chain above returned.
                application = new Application(name, version, type);
            } else if (parsingHelper.hasType(Application.class, "application")) {
                application = parsingHelper.getType(Application.class, "application");
            } else {
                application = parsingHelper.expandMacro(Application.class, sourceNode);
            }
            // Both sender and application went through their own fallbacks, so either may be null
            // here while source itself is not.
            source = new UiSource(sender, application);
        } else if (parsingHelper.hasType(UiSource.class, "source")) {
            source = parsingHelper.getType(UiSource.class, "source");
        } else {
            // Only this branch and the typed lookup can leave source null, and in that case the
            // builder's source is never set.
            source = parsingHelper.expandMacro(UiSource.class, root);
        }
        // The null check keeps the builder's default when the typed lookup or the macro gave
        // nothing.
        if (source!= null) {
            builder1.source(source);
        }
        TimeContext timeContext;
        // timeContext follows the same pattern as source, with two leaves.
        if ((root != null && root.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextNode = root != null && root.hasNonNull("timeContext") ? root.get("timeContext") : parsingHelper.getHeader("timeContext");
            Timestamp timestamp;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : parsingHelper.getHeader("timestamp");
                // asLong on the node: a numeric string such as "1500" gives 1500, and a
                // non-numeric string gives 0. The Timestamp is still built around that 0.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : parsingHelper.getHeader("tz");
                // The time zone is kept as text; its form is not checked here.
                tz = new TimeZone(tzNode.asText());
            } else {
                tz = null;
            }
            // Built even when both parts are null, so an empty "timeContext": {} still sets a
            // TimeContext with a null timestamp and a null zone.
            timeContext = new TimeContext(timestamp, tz);
        } else if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
            timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = parsingHelper.expandMacro(TimeContext.class, root);
        }
        if (timeContext!= null) {
            builder1.timeContext(timeContext);
        }
        EventTagType tags;
        // tags holds a second Version, parsed by the same steps as the application version above.
        // Both look up a header named "version" when their own node lacks one, so a single
        // "version" header feeds every place whose JSON has no version of its own.
        if ((root != null && root.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode tagsNode = root != null && root.hasNonNull("tags") ? root.get("tags") : parsingHelper.getHeader("tags");
            Version version;
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : parsingHelper.getHeader("version");
                int majorVersion;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }
                int revision;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : parsingHelper.getHeader("revision");
                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }
                int build;
                if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : parsingHelper.getHeader("build");
                    build = buildNode.asInt();
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");
                    VersionMeta tagType;
                    // Same enum conversion as for the application's tag: upper-cased under
                    // Locale.ROOT, and an unknown name throws.
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (parsingHelper.hasType(Version.class, "version")) {
                version = parsingHelper.getType(Version.class, "version");
            } else {
                // The macro here is expanded over tagsNode, the enclosing node of the missing
                // version.
                version = parsingHelper.expandMacro(Version.class, tagsNode);
            }
            boolean deprecated;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : parsingHelper.getHeader("deprecated");
                // JSON true, the text "true" and non-zero numbers give true. An absent value gives
                // false, the same as an explicit false.
                deprecated = deprecatedNode.asBoolean();
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : parsingHelper.getHeader("priority");
                // The priority is wrapped in EventPriority. An absent priority stays null rather
                // than becoming 0, unlike the plain int fields.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }
            // EventTagType is built even when every part is a default.
            tags = new EventTagType(version, deprecated, priority);
        } else if (parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        } else {
            tags = parsingHelper.expandMacro(EventTagType.class, root);
        }
        if (tags!= null) {
            builder1.tags(tags);
        }
        // sequenceNumber and the int fields after it have no typed or macro fallback; a missing
        // value becomes zero.
        long sequenceNumber;
        if ((root != null && root.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = root != null && root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // Zero is treated as "not given": a real 0 in the JSON and a missing field both leave the
        // builder's value untouched. For example, "sequenceNumber": 0 is never passed to the
        // builder, while 42 is.
        if (sequenceNumber!= 0L) {
            builder1.sequenceNumber(sequenceNumber);
        }
        int screenId;
        if ((root != null && root.hasNonNull("screenId")) || parsingHelper.hasHeader("screenId")) {
            JsonNode screenIdNode = root != null && root.hasNonNull("screenId") ? root.get("screenId") : parsingHelper.getHeader("screenId");
            // screenId follows the same rule: non-numeric text and 0 both end up leaving the
            // builder's default.
            screenId = screenIdNode.asInt();
        } else {
            screenId = 0;
        }
        if (screenId!= 0) {
            builder1.screenId(screenId);
        }
        // cellX, cellY, spanX and spanY are each read and set on their own. For example, {"cellX":
        // 3} sets only cellX, while cellY, spanX and spanY keep the builder's defaults.
        int cellX;
        if ((root != null && root.hasNonNull("cellX")) || parsingHelper.hasHeader("cellX")) {
            JsonNode cellXNode = root != null && root.hasNonNull("cellX") ? root.get("cellX") : parsingHelper.getHeader("cellX");
            cellX = cellXNode.asInt();
        } else {
            cellX = 0;
        }
        if (cellX!= 0) {
            builder1.cellX(cellX);
        }
        int cellY;
        if ((root != null && root.hasNonNull("cellY")) || parsingHelper.hasHeader("cellY")) {
            JsonNode cellYNode = root != null && root.hasNonNull("cellY") ? root.get("cellY") : parsingHelper.getHeader("cellY");
            cellY = cellYNode.asInt();
        } else {
            cellY = 0;
        }
        if (cellY!= 0) {
            builder1.cellY(cellY);
        }
        int spanX;
        if ((root != null && root.hasNonNull("spanX")) || parsingHelper.hasHeader("spanX")) {
            JsonNode spanXNode = root != null && root.hasNonNull("spanX") ? root.get("spanX") : parsingHelper.getHeader("spanX");
            // Negative values are passed through as they are; only zero is skipped.
            spanX = spanXNode.asInt();
        } else {
            spanX = 0;
        }
        if (spanX!= 0) {
            builder1.spanX(spanX);
        }
        int spanY;
        if ((root != null && root.hasNonNull("spanY")) || parsingHelper.hasHeader("spanY")) {
            JsonNode spanYNode = root != null && root.hasNonNull("spanY") ? root.get("spanY") : parsingHelper.getHeader("spanY");
            spanY = spanYNode.asInt();
        } else {
            spanY = 0;
        }
        if (spanY!= 0) {
            builder1.spanY(spanY);
        }
        Application widgetApp;
        // widgetApp is a second Application, parsed like the application inside source but from
        // the top-level "widgetApp" key. Its "name", "version" and "type" leaves share header
        // names with that application, so one "name" header fills both when neither JSON object
        // has a name.
        if ((root != null && root.hasNonNull("widgetApp")) || parsingHelper.hasHeader("widgetApp")) {
            JsonNode widgetAppNode = root != null && root.hasNonNull("widgetApp") ? root.get("widgetApp") : parsingHelper.getHeader("widgetApp");
            String name;
            if ((widgetAppNode != null && widgetAppNode.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
                JsonNode nameNode = widgetAppNode != null && widgetAppNode.hasNonNull("name") ? widgetAppNode.get("name") : parsingHelper.getHeader("name");
                name = nameNode.asText();
            } else {
                name = null;
            }
            Version version;
            if ((widgetAppNode != null && widgetAppNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode versionNode = widgetAppNode != null && widgetAppNode.hasNonNull("version") ? widgetAppNode.get("version") : parsingHelper.getHeader("version");
                int majorVersion;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }
                int revision;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : parsingHelper.getHeader("revision");
                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }
                int build;
                if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : parsingHelper.getHeader("build");
                    build = buildNode.asInt();
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");
                    VersionMeta tagType;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");
                        // The same upper-casing and valueOf conversion as for the other two
                        // version tags applies here.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (parsingHelper.hasType(Version.class, "version")) {
                version = parsingHelper.getType(Version.class, "version");
            } else {
                // The macro is expanded over widgetAppNode when no version is found for the widget
                // app.
                version = parsingHelper.expandMacro(Version.class, widgetAppNode);
            }
            ApplicationType type;
            // The value is read from widgetAppNode, or from a "type" header when it has none. The
            // value is upper-cased before valueOf, and unknown names throw.
            if ((widgetAppNode != null && widgetAppNode.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
                JsonNode typeNode = widgetAppNode != null && widgetAppNode.hasNonNull("type") ? widgetAppNode.get("type") : parsingHelper.getHeader("type");
                type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                type = null;
            }
            widgetApp = new Application(name, version, type);
        } else if (parsingHelper.hasType(Application.class, "widgetApp")) {
            widgetApp = parsingHelper.getType(Application.class, "widgetApp");
        } else {
            // The last fallback expands a macro over root, as for the other top-level composite
            // fields.
            widgetApp = parsingHelper.expandMacro(Application.class, root);
        }
        if (widgetApp!= null) {
            builder1.widgetApp(widgetApp);
        }
        // build runs once, after every field has been resolved. An exception thrown earlier, such
        // as one from an unknown enum name, means no event is built.
        return builder1.build();
    }
}
