/*
 * Builds an OpenLinksInYaBroShownEvent from a JSON node by filling a builder with four top-level
 * fields: source, timeContext, tags and sequenceNumber. At every nesting depth, each value is read
 * from the current JSON object first and from a helper header of the same bare name second.
 * Headers therefore act as flat defaults, keyed only by the last name segment and not by the path
 * to it. A composite value absent from both places is taken from the helper as a registered typed
 * value or, failing that, by macro expansion of the enclosing node. The single method shares no
 * state between calls except the helper passed in.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.OpenLinksInYaBroShownEvent$Builder;

/**
 * Holds only a static parse method and no fields, so one call cannot affect another except through
 * the ParsingHelper argument.
 */
public class OpenLinksInYaBroShownEventJsonDeser2
{
    /**
     * jsonRoot may be null, in which case every value comes from headers, registered types or
     * macro expansion of null. helper must not be null, because it is dereferenced in the first
     * condition, before any JSON check can skip it. Exceptions from the helper, the builder or a
     * name lookup pass straight out, so no partly built event is returned.
     */
    public static BaseEvent parseOpenLinksInYaBroShownEvent(JsonNode jsonRoot, ParsingHelper helper)
    {
        // Fields are handed to the builder only when non-null (or, for sequenceNumber, non-zero).
        // Otherwise the builder keeps whatever default it has for them.
        OpenLinksInYaBroShownEvent$Builder bld = new OpenLinksInYaBroShownEvent$Builder();

        // Each field comes from the JSON node or, failing that, from the header of the same name;
        // composite fields missing from both are taken from a registered type or a macro expansion.
        ru.yandex.se.log.UiSource tmpUiSource1;
        JsonNode tmpUiSource1Node;
        // hasNonNull treats an explicit JSON null like a missing key, so {"source":null} falls
        // through to a source header. A present JSON value always wins over the header.
        if (
            (jsonRoot != null && jsonRoot.hasNonNull("source")) ||
            helper.hasHeader("source")
        ) {

            // The condition is tested again to choose the node. When it picks the header, every
            // nested lookup below reads sender and application from that header node, still with
            // bare-name header fallbacks.
            tmpUiSource1Node = (jsonRoot != null && jsonRoot.hasNonNull("source")) ?
                jsonRoot.get("source") :
                helper.getHeader("source");

            // The six ids below are independent: each one is looked up on its own and stays null
            // if neither the sender node nor a header supplies it.
            ru.yandex.se.log.UserId tmpUserId1;
            JsonNode tmpUserId1Node;
            if (
                (tmpUiSource1Node != null && tmpUiSource1Node.hasNonNull("sender")) ||
                helper.hasHeader("sender")
            ) {

                tmpUserId1Node = (tmpUiSource1Node != null && tmpUiSource1Node.hasNonNull("sender")) ?
                    tmpUiSource1Node.get("sender") :
                    helper.getHeader("sender");

                // A missing uuid is passed to UserId as null rather than skipped, so UserId always
                // receives all six slots in a fixed order.
                ru.yandex.se.log.UniversalUserId tmpUniversalUserId1 = null;
                if (
                    (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("uuid")) ||
                    helper.hasHeader("uuid")
                ) {

                    // The uuid header is looked up by its bare name. So
                    // {"source":{"sender":{"yuid":"7"}}} plus a uuid header yields a sender
                    // carrying both ids.
                    JsonNode tmpuuidNode = (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("uuid")) ?
                        tmpUserId1Node.get("uuid"):
                        helper.getHeader("uuid");

                    // asText renders any scalar as a string, so a numeric uuid 123 arrives as
                    // "123".
                    tmpUniversalUserId1 = new ru.yandex.se.log.UniversalUserId(tmpuuidNode.asText());
                }

                ru.yandex.se.log.YandexUserId tmpYandexUserId1 = null;
                if (
                    (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("yuid")) ||
                    helper.hasHeader("yuid")
                ) {

                    JsonNode tmpyuidNode = (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("yuid")) ?
                        tmpUserId1Node.get("yuid"):
                        helper.getHeader("yuid");

                    tmpYandexUserId1 = new ru.yandex.se.log.YandexUserId(tmpyuidNode.asText());
                }

                ru.yandex.se.log.PlatformId tmpPlatformId1 = null;
                if (
                    (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("pid")) ||
                    helper.hasHeader("pid")
                ) {

                    JsonNode tmppidNode = (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("pid")) ?
                        tmpUserId1Node.get("pid"):
                        helper.getHeader("pid");

                    // pid and pid2 are separate keys and separate headers, and each gets its own
                    // wrapper type.
                    tmpPlatformId1 = new ru.yandex.se.log.PlatformId(tmppidNode.asText());
                }

                ru.yandex.se.log.DeviceId tmpDeviceId1 = null;
                if (
                    (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("did")) ||
                    helper.hasHeader("did")
                ) {

                    JsonNode tmpdidNode = (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("did")) ?
                        tmpUserId1Node.get("did"):
                        helper.getHeader("did");

                    tmpDeviceId1 = new ru.yandex.se.log.DeviceId(tmpdidNode.asText());
                }

                ru.yandex.se.log.FlashId tmpFlashId1 = null;
                if (
                    (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("fuid")) ||
                    helper.hasHeader("fuid")
                ) {

                    JsonNode tmpfuidNode = (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("fuid")) ?
                        tmpUserId1Node.get("fuid"):
                        helper.getHeader("fuid");

                    tmpFlashId1 = new ru.yandex.se.log.FlashId(tmpfuidNode.asText());
                }

                ru.yandex.se.log.PlatformId2 tmpPlatformId21 = null;
                if (
                    (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("pid2")) ||
                    helper.hasHeader("pid2")
                ) {

                    JsonNode tmppid2Node = (tmpUserId1Node != null && tmpUserId1Node.hasNonNull("pid2")) ?
                        tmpUserId1Node.get("pid2"):
                        helper.getHeader("pid2");

                    tmpPlatformId21 = new ru.yandex.se.log.PlatformId2(tmppid2Node.asText());
                }

                // Argument order must match the constructor's parameter order: uuid, yuid, pid,
                // did, fuid, pid2.
                tmpUserId1 = new ru.yandex.se.log.UserId(
                    tmpUniversalUserId1,
                    tmpYandexUserId1,
                    tmpPlatformId1,
                    tmpDeviceId1,
                    tmpFlashId1,
                    tmpPlatformId21);

            } else {
                // This branch is reached only when neither the source node nor a header has
                // sender. A type registered under the name sender takes priority over expanding a
                // macro against the source node, which may be null or a header node.
                tmpUserId1 =
                    helper.hasType(ru.yandex.se.log.UserId.class, "sender") ?
                        helper.getType(ru.yandex.se.log.UserId.class, "sender") :
                        helper.expandMacro(ru.yandex.se.log.UserId.class, tmpUiSource1Node);
            }

            ru.yandex.se.log.Application tmpApplication1;
            JsonNode tmpApplication1Node;
            if (
                (tmpUiSource1Node != null && tmpUiSource1Node.hasNonNull("application")) ||
                helper.hasHeader("application")
            ) {

                tmpApplication1Node = (tmpUiSource1Node != null && tmpUiSource1Node.hasNonNull("application")) ?
                    tmpUiSource1Node.get("application") :
                    helper.getHeader("application");

                // The application name stays a plain String and is null when absent. The header
                // named name is consulted for it like any other key.
                java.lang.String tmpApplicationName1 = null;
                if (
                    (tmpApplication1Node != null && tmpApplication1Node.hasNonNull("name")) ||
                    helper.hasHeader("name")
                ) {

                    JsonNode tmpnameNode = (tmpApplication1Node != null && tmpApplication1Node.hasNonNull("name")) ?
                        tmpApplication1Node.get("name"):
                        helper.getHeader("name");
                    tmpApplicationName1 = tmpnameNode.asText();
                }

                // The Version built here and the one under tags are parsed by identical steps.
                // Because header fallbacks ignore the path, a single version or majorVersion
                // header can feed both when the JSON lacks them.
                ru.yandex.se.log.Version tmpVersion1;
                JsonNode tmpVersion1Node;
                if (
                    (tmpApplication1Node != null && tmpApplication1Node.hasNonNull("version")) ||
                    helper.hasHeader("version")
                ) {

                    tmpVersion1Node = (tmpApplication1Node != null && tmpApplication1Node.hasNonNull("version")) ?
                        tmpApplication1Node.get("version") :
                        helper.getHeader("version");

                    // Version parts are primitives defaulting to 0, so a missing part and an
                    // explicit 0 look the same. For example, {"majorVersion":3,"build":17} yields
                    // parts 3, 0, 0 and 17.
                    int tmpmajorVersion1 = 0;
                    if (
                        (tmpVersion1Node != null && tmpVersion1Node.hasNonNull("majorVersion")) ||
                        helper.hasHeader("majorVersion")
                    ) {

                        JsonNode tmpmajorVersionNode = (tmpVersion1Node != null && tmpVersion1Node.hasNonNull("majorVersion")) ?
                            tmpVersion1Node.get("majorVersion"):
                            helper.getHeader("majorVersion");
                        // asInt parses numeric text too, so "7" gives 7; Jackson returns 0 for
                        // text it cannot read as a number.
                        tmpmajorVersion1 = tmpmajorVersionNode.asInt();
                    }
                    int tmpminorVersion1 = 0;
                    if (
                        (tmpVersion1Node != null && tmpVersion1Node.hasNonNull("minorVersion")) ||
                        helper.hasHeader("minorVersion")
                    ) {

                        JsonNode tmpminorVersionNode = (tmpVersion1Node != null && tmpVersion1Node.hasNonNull("minorVersion")) ?
                            tmpVersion1Node.get("minorVersion"):
                            helper.getHeader("minorVersion");
                        tmpminorVersion1 = tmpminorVersionNode.asInt();
                    }
                    int tmprevision1 = 0;
                    if (
                        (tmpVersion1Node != null && tmpVersion1Node.hasNonNull("revision")) ||
                        helper.hasHeader("revision")
                    ) {

                        JsonNode tmprevisionNode = (tmpVersion1Node != null && tmpVersion1Node.hasNonNull("revision")) ?
                            tmpVersion1Node.get("revision"):
                            helper.getHeader("revision");
                        tmprevision1 = tmprevisionNode.asInt();
                    }
                    int tmpbuild1 = 0;
                    if (
                        (tmpVersion1Node != null && tmpVersion1Node.hasNonNull("build")) ||
                        helper.hasHeader("build")
                    ) {

                        JsonNode tmpbuildNode = (tmpVersion1Node != null && tmpVersion1Node.hasNonNull("build")) ?
                            tmpVersion1Node.get("build"):
                            helper.getHeader("build");
                        tmpbuild1 = tmpbuildNode.asInt();
                    }

                    // Unlike the integer parts, the tag is a composite, so its absence triggers
                    // the type-or-macro fallback instead of a zero default.
                    ru.yandex.se.log.VersionTag tmpVersionTag1;
                    JsonNode tmpVersionTag1Node;
                    if (
                        (tmpVersion1Node != null && tmpVersion1Node.hasNonNull("versionTag")) ||
                        helper.hasHeader("versionTag")
                    ) {

                        tmpVersionTag1Node = (tmpVersion1Node != null && tmpVersion1Node.hasNonNull("versionTag")) ?
                            tmpVersion1Node.get("versionTag") :
                            helper.getHeader("versionTag");

                        ru.yandex.se.log.VersionMeta tmpVersionMeta1 = null;
                        if (
                            (tmpVersionTag1Node != null && tmpVersionTag1Node.hasNonNull("tagType")) ||
                            helper.hasHeader("tagType")
                        ) {

                            JsonNode tmptagTypeNode = (tmpVersionTag1Node != null && tmpVersionTag1Node.hasNonNull("tagType")) ?
                                tmpVersionTag1Node.get("tagType"):
                                helper.getHeader("tagType");
                            // Upper-casing with Locale.ROOT means "beta" is looked up as BETA
                            // whatever the JVM default locale, where a Turkish default would
                            // otherwise map i to a dotted capital.
                            tmpVersionMeta1 = ru.yandex.se.log.VersionMeta.valueOf(tmptagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // The tag index defaults to 0 when absent, and the tag type to null.
                        int tmptagIndex1 = 0;
                        if (
                            (tmpVersionTag1Node != null && tmpVersionTag1Node.hasNonNull("tagIndex")) ||
                            helper.hasHeader("tagIndex")
                        ) {

                            JsonNode tmptagIndexNode = (tmpVersionTag1Node != null && tmpVersionTag1Node.hasNonNull("tagIndex")) ?
                                tmpVersionTag1Node.get("tagIndex"):
                                helper.getHeader("tagIndex");
                            tmptagIndex1 = tmptagIndexNode.asInt();
                        }

                        // A VersionTag is built whenever versionTag exists in JSON or headers,
                        // even if it holds neither tagType nor tagIndex, giving (null, 0).
                        tmpVersionTag1 = new ru.yandex.se.log.VersionTag(
                            tmpVersionMeta1,
                            tmptagIndex1);

                    } else {
                        // The macro is expanded against the version node, which may be a header
                        // node or null, not against the versionTag node.
                        tmpVersionTag1 =
                            helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag") ?
                                helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag") :
                                helper.expandMacro(ru.yandex.se.log.VersionTag.class, tmpVersion1Node);
                    }

                    tmpVersion1 = new ru.yandex.se.log.Version(
                        tmpmajorVersion1,
                        tmpminorVersion1,
                        tmprevision1,
                        tmpbuild1,
                        tmpVersionTag1);

                } else {
                    // Reached only without a version in JSON or headers. The expansion context is
                    // the application node.
                    tmpVersion1 =
                        helper.hasType(ru.yandex.se.log.Version.class, "version") ?
                            helper.getType(ru.yandex.se.log.Version.class, "version") :
                            helper.expandMacro(ru.yandex.se.log.Version.class, tmpApplication1Node);
                }

                ru.yandex.se.log.ApplicationType tmpApplicationType1 = null;
                if (
                    (tmpApplication1Node != null && tmpApplication1Node.hasNonNull("type")) ||
                    helper.hasHeader("type")
                ) {

                    JsonNode tmptypeNode = (tmpApplication1Node != null && tmpApplication1Node.hasNonNull("type")) ?
                        tmpApplication1Node.get("type"):
                        helper.getHeader("type");
                    // The application type uses the same locale-independent upper-casing, and
                    // stays null when neither JSON nor a type header has it.
                    tmpApplicationType1 = ru.yandex.se.log.ApplicationType.valueOf(tmptypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }

                // Name and type may be null here while version comes from a nested build, a
                // registered type or a macro, so the parts can originate in different places.
                tmpApplication1 = new ru.yandex.se.log.Application(
                    tmpApplicationName1,
                    tmpVersion1,
                    tmpApplicationType1);

            } else {
                // A registered application object is used whole. None of its parts are then read
                // from JSON or headers.
                tmpApplication1 =
                    helper.hasType(ru.yandex.se.log.Application.class, "application") ?
                        helper.getType(ru.yandex.se.log.Application.class, "application") :
                        helper.expandMacro(ru.yandex.se.log.Application.class, tmpUiSource1Node);
            }

            // sender and application are resolved separately. One can come from JSON while the
            // other comes from the helper's type or macro fallback.
            tmpUiSource1 = new ru.yandex.se.log.UiSource(
                tmpUserId1,
                tmpApplication1);

        } else {
            // At root level the macro is expanded against jsonRoot itself, which may be null.
            tmpUiSource1 =
                helper.hasType(ru.yandex.se.log.UiSource.class, "source") ?
                    helper.getType(ru.yandex.se.log.UiSource.class, "source") :
                    helper.expandMacro(ru.yandex.se.log.UiSource.class, jsonRoot);
        }

        // Only a non-null source reaches the builder, so a null result from getType or expandMacro
        // leaves the builder's own source value untouched.
        if (tmpUiSource1 != null) {
            bld.source(
                tmpUiSource1);
        }

        ru.yandex.se.log.TimeContext tmpTimeContext2;
        JsonNode tmpTimeContext2Node;
        if (
            (jsonRoot != null && jsonRoot.hasNonNull("timeContext")) ||
            helper.hasHeader("timeContext")
        ) {

            tmpTimeContext2Node = (jsonRoot != null && jsonRoot.hasNonNull("timeContext")) ?
                jsonRoot.get("timeContext") :
                helper.getHeader("timeContext");

            // The timestamp is wrapped only when found and otherwise passed on as null.
            ru.yandex.se.log.Timestamp tmpTimestamp2 = null;
            if (
                (tmpTimeContext2Node != null && tmpTimeContext2Node.hasNonNull("timestamp")) ||
                helper.hasHeader("timestamp")
            ) {

                JsonNode tmptimestampNode = (tmpTimeContext2Node != null && tmpTimeContext2Node.hasNonNull("timestamp")) ?
                    tmpTimeContext2Node.get("timestamp"):
                    helper.getHeader("timestamp");
                // Read with asLong so values above the int range, such as 3000000000, are kept
                // without truncation.
                tmpTimestamp2 = new ru.yandex.se.log.Timestamp(tmptimestampNode.asLong());
            }

            ru.yandex.se.log.TimeZone tmpTimeZone2 = null;
            if (
                (tmpTimeContext2Node != null && tmpTimeContext2Node.hasNonNull("tz")) ||
                helper.hasHeader("tz")
            ) {

                JsonNode tmptzNode = (tmpTimeContext2Node != null && tmpTimeContext2Node.hasNonNull("tz")) ?
                    tmpTimeContext2Node.get("tz"):
                    helper.getHeader("tz");
                // The zone is kept as the raw text of the tz value and is not checked against any
                // zone list here.
                tmpTimeZone2 = new ru.yandex.se.log.TimeZone(tmptzNode.asText());
            }

            // Both parts may be null. A timeContext object with no keys still yields a TimeContext
            // rather than a fallback.
            tmpTimeContext2 = new ru.yandex.se.log.TimeContext(
                tmpTimestamp2,
                tmpTimeZone2);

        } else {
            // Falls back to a registered timeContext or a macro on jsonRoot when neither JSON nor
            // headers have one.
            tmpTimeContext2 =
                helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext") ?
                    helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext") :
                    helper.expandMacro(ru.yandex.se.log.TimeContext.class, jsonRoot);
        }

        if (tmpTimeContext2 != null) {
            bld.timeContext(
                tmpTimeContext2);
        }

        // tags is resolved like source: fields of the tags node first, then bare-name headers,
        // then a registered type or macro for the whole object.
        ru.yandex.se.log.EventTagType tmpEventTagType3;
        JsonNode tmpEventTagType3Node;
        if (
            (jsonRoot != null && jsonRoot.hasNonNull("tags")) ||
            helper.hasHeader("tags")
        ) {

            tmpEventTagType3Node = (jsonRoot != null && jsonRoot.hasNonNull("tags")) ?
                jsonRoot.get("tags") :
                helper.getHeader("tags");

            ru.yandex.se.log.Version tmpVersion3;
            JsonNode tmpVersion3Node;
            if (
                (tmpEventTagType3Node != null && tmpEventTagType3Node.hasNonNull("version")) ||
                helper.hasHeader("version")
            ) {

                // This version is read from the tags node, not from the application. Only the
                // header fallback is shared with the application's version.
                tmpVersion3Node = (tmpEventTagType3Node != null && tmpEventTagType3Node.hasNonNull("version")) ?
                    tmpEventTagType3Node.get("version") :
                    helper.getHeader("version");

                int tmpmajorVersion3 = 0;
                if (
                    (tmpVersion3Node != null && tmpVersion3Node.hasNonNull("majorVersion")) ||
                    helper.hasHeader("majorVersion")
                ) {

                    JsonNode tmpmajorVersionNode = (tmpVersion3Node != null && tmpVersion3Node.hasNonNull("majorVersion")) ?
                        tmpVersion3Node.get("majorVersion"):
                        helper.getHeader("majorVersion");
                    tmpmajorVersion3 = tmpmajorVersionNode.asInt();
                }
                int tmpminorVersion3 = 0;
                if (
                    (tmpVersion3Node != null && tmpVersion3Node.hasNonNull("minorVersion")) ||
                    helper.hasHeader("minorVersion")
                ) {

                    JsonNode tmpminorVersionNode = (tmpVersion3Node != null && tmpVersion3Node.hasNonNull("minorVersion")) ?
                        tmpVersion3Node.get("minorVersion"):
                        helper.getHeader("minorVersion");
                    tmpminorVersion3 = tmpminorVersionNode.asInt();
                }
                int tmprevision3 = 0;
                if (
                    (tmpVersion3Node != null && tmpVersion3Node.hasNonNull("revision")) ||
                    helper.hasHeader("revision")
                ) {

                    JsonNode tmprevisionNode = (tmpVersion3Node != null && tmpVersion3Node.hasNonNull("revision")) ?
                        tmpVersion3Node.get("revision"):
                        helper.getHeader("revision");
                    tmprevision3 = tmprevisionNode.asInt();
                }
                int tmpbuild3 = 0;
                if (
                    (tmpVersion3Node != null && tmpVersion3Node.hasNonNull("build")) ||
                    helper.hasHeader("build")
                ) {

                    JsonNode tmpbuildNode = (tmpVersion3Node != null && tmpVersion3Node.hasNonNull("build")) ?
                        tmpVersion3Node.get("build"):
                        helper.getHeader("build");
                    // Same 0 default as the other parts; tags {"version":{"majorVersion":2}}
                    // yields parts 2, 0, 0 and 0.
                    tmpbuild3 = tmpbuildNode.asInt();
                }

                ru.yandex.se.log.VersionTag tmpVersionTag3;
                JsonNode tmpVersionTag3Node;
                if (
                    (tmpVersion3Node != null && tmpVersion3Node.hasNonNull("versionTag")) ||
                    helper.hasHeader("versionTag")
                ) {

                    tmpVersionTag3Node = (tmpVersion3Node != null && tmpVersion3Node.hasNonNull("versionTag")) ?
                        tmpVersion3Node.get("versionTag") :
                        helper.getHeader("versionTag");

                    ru.yandex.se.log.VersionMeta tmpVersionMeta3 = null;
                    if (
                        (tmpVersionTag3Node != null && tmpVersionTag3Node.hasNonNull("tagType")) ||
                        helper.hasHeader("tagType")
                    ) {

                        JsonNode tmptagTypeNode = (tmpVersionTag3Node != null && tmpVersionTag3Node.hasNonNull("tagType")) ?
                            tmpVersionTag3Node.get("tagType"):
                            helper.getHeader("tagType");
                        // The same upper-cased lookup as for the application's tag type, applied
                        // to the tags version.
                        tmpVersionMeta3 = ru.yandex.se.log.VersionMeta.valueOf(tmptagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tmptagIndex3 = 0;
                    if (
                        (tmpVersionTag3Node != null && tmpVersionTag3Node.hasNonNull("tagIndex")) ||
                        helper.hasHeader("tagIndex")
                    ) {

                        JsonNode tmptagIndexNode = (tmpVersionTag3Node != null && tmpVersionTag3Node.hasNonNull("tagIndex")) ?
                            tmpVersionTag3Node.get("tagIndex"):
                            helper.getHeader("tagIndex");
                        tmptagIndex3 = tmptagIndexNode.asInt();
                    }

                    tmpVersionTag3 = new ru.yandex.se.log.VersionTag(
                        tmpVersionMeta3,
                        tmptagIndex3);

                } else {
                    tmpVersionTag3 =
                        helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag") ?
                            helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag") :
                            helper.expandMacro(ru.yandex.se.log.VersionTag.class, tmpVersion3Node);
                }

                tmpVersion3 = new ru.yandex.se.log.Version(
                    tmpmajorVersion3,
                    tmpminorVersion3,
                    tmprevision3,
                    tmpbuild3,
                    tmpVersionTag3);

            } else {
                // The expansion context here is the tags node, not jsonRoot.
                tmpVersion3 =
                    helper.hasType(ru.yandex.se.log.Version.class, "version") ?
                        helper.getType(ru.yandex.se.log.Version.class, "version") :
                        helper.expandMacro(ru.yandex.se.log.Version.class, tmpEventTagType3Node);
            }

            // deprecated defaults to false, so a missing flag and an explicit false cannot be told
            // apart.
            boolean tmpdeprecated3 = false;
            if (
                (tmpEventTagType3Node != null && tmpEventTagType3Node.hasNonNull("deprecated")) ||
                helper.hasHeader("deprecated")
            ) {

                JsonNode tmpdeprecatedNode = (tmpEventTagType3Node != null && tmpEventTagType3Node.hasNonNull("deprecated")) ?
                    tmpEventTagType3Node.get("deprecated"):
                    helper.getHeader("deprecated");

                // asBoolean also accepts the text "true", so {"deprecated":"true"} sets the flag.
                tmpdeprecated3 = tmpdeprecatedNode.asBoolean();
            }

            ru.yandex.se.log.EventPriority tmpEventPriority3 = null;
            if (
                (tmpEventTagType3Node != null && tmpEventTagType3Node.hasNonNull("priority")) ||
                helper.hasHeader("priority")
            ) {

                JsonNode tmppriorityNode = (tmpEventTagType3Node != null && tmpEventTagType3Node.hasNonNull("priority")) ?
                    tmpEventTagType3Node.get("priority"):
                    helper.getHeader("priority");
                // Priority is read as an int and wrapped; it stays null when absent instead of
                // defaulting to 0.
                tmpEventPriority3 = new ru.yandex.se.log.EventPriority(tmppriorityNode.asInt());
            }

            // Argument order must match the constructor: version, deprecated flag, then priority.
            tmpEventTagType3 = new ru.yandex.se.log.EventTagType(
                tmpVersion3,
                tmpdeprecated3,
                tmpEventPriority3);

        } else {
            tmpEventTagType3 =
                helper.hasType(ru.yandex.se.log.EventTagType.class, "tags") ?
                    helper.getType(ru.yandex.se.log.EventTagType.class, "tags") :
                    helper.expandMacro(ru.yandex.se.log.EventTagType.class, jsonRoot);
        }

        // As with source and timeContext, a null tags value is never passed to the builder.
        if (tmpEventTagType3 != null) {
            bld.tags(
                tmpEventTagType3);
        }

        // Declared as a primitive long, so 0 doubles as the "not supplied" marker.
        long tmpsequenceNumber4 = 0L;
        if (
            (jsonRoot != null && jsonRoot.hasNonNull("sequenceNumber")) ||
            helper.hasHeader("sequenceNumber")
        ) {

            JsonNode tmpsequenceNumberNode = (jsonRoot != null && jsonRoot.hasNonNull("sequenceNumber")) ?
                jsonRoot.get("sequenceNumber"):
                helper.getHeader("sequenceNumber");

            // asLong reads numeric text as well, so "42" becomes 42, while unreadable text becomes
            // 0.
            tmpsequenceNumber4 = tmpsequenceNumberNode.asLong();
        }

        // A missing field, an explicit 0 and a value asLong reads as 0 all skip the setter. A
        // value such as 42 is passed on.
        if (tmpsequenceNumber4 != 0L) {
            bld.sequenceNumber(
                tmpsequenceNumber4);
        }

        // The builder's result is returned as the BaseEvent supertype.
        return bld.build();
    }

}
