/*
 * Builds an AllServicesNativeClickEvent from a JSON event node, using a ParsingHelper as the
 * fallback source for every value. Each value is taken from the event's own nested JSON if present
 * and non-null, otherwise from a helper header with the same leaf key. For object-valued parts, if
 * neither exists, the parser asks the helper for a registered instance of that type, and finally
 * for a macro expansion of the parent node. Parsing goes top-down: source (sender and
 * application), then timeContext, then tags, then three scalar fields. Each part is passed to the
 * builder only when it is non-null, or non-zero for the numeric scalars, so a missing part leaves
 * that builder field untouched.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AllServicesNativeClickEvent;
import ru.yandex.se.log.AllServicesNativeClickEvent$Builder;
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
 * Holds only a static parse method and declares no fields, so separate calls share no state here
 * beyond what the passed helper holds.
 */
public class AllServicesNativeClickEventJsonDeser2 {

    // Each field is read from the event node first, then from the helper's headers;
    // composite fields fall back to a registered type or to macro expansion.
    public static BaseEvent parseAllServicesNativeClickEvent(JsonNode baseEvent, ParsingHelper helper) {

        // The builder is filled piecemeal below and built once at the end. Each setter is reached
        // only when its value was found, so defaults for skipped parts are whatever the builder
        // itself uses.
        AllServicesNativeClickEvent$Builder eventBuilder = new AllServicesNativeClickEvent$Builder();
        // Assigned in exactly one of three branches below. If the chosen branch yields null, the
        // builder never receives a source.
        UiSource uiSource;

        {
            // Uses hasNonNull, so a key that is present with a JSON null value counts as absent
            // and the header is consulted instead. If either the inline object or a "source"
            // header exists, the UiSource is assembled field by field; otherwise a registered
            // UiSource, then a macro expansion, is tried.
            if (((baseEvent != null && baseEvent.hasNonNull("source")) || helper.hasHeader("source"))) {

                UserId sender;

                {
                    JsonNode source;
                    // The event's own "source" wins over the header. This branch is reached only
                    // because one of them exists, but the header node itself may lack any sender
                    // or application keys.
                    if ((baseEvent != null && baseEvent.hasNonNull("source"))) source = baseEvent.get("source");
                    else source = helper.getHeader("source");

                    // Headers are keyed by leaf name only, so a "sender" header is used whenever
                    // the source object has no non-null "sender", even if the source came from the
                    // event itself.
                    if (((source != null && source.hasNonNull("sender")) || helper.hasHeader("sender"))) {

                        JsonNode sender2;
                        if ((source != null && source.hasNonNull("sender"))) sender2 = source.get("sender");
                        else sender2 = helper.getHeader("sender");


                        UniversalUserId uuid;

                        // Example: sender {"uuid":"a"} with a "yuid" header of "b" yields uuid "a"
                        // and yuid "b", while pid, did, fuid and pid2 stay null unless their own
                        // headers exist.
                        if (((sender2 != null && sender2.hasNonNull("uuid")) || helper.hasHeader("uuid"))) {
                            JsonNode uuid_;
                            if ((sender2 != null && sender2.hasNonNull("uuid"))) uuid_ = sender2.get("uuid");
                            else uuid_ = helper.getHeader("uuid");
                            // asText turns any scalar into text, so a numeric uuid such as 42
                            // becomes "42" rather than failing.
                            uuid = new UniversalUserId(uuid_.asText());
                        } else {
                            uuid = null;
                        }


                        YandexUserId yuid;

                        if (((sender2 != null && sender2.hasNonNull("yuid")) || helper.hasHeader("yuid"))) {
                            JsonNode yuid_;
                            if ((sender2 != null && sender2.hasNonNull("yuid"))) yuid_ = sender2.get("yuid");
                            else yuid_ = helper.getHeader("yuid");
                            yuid = new YandexUserId(yuid_.asText());
                        } else {
                            yuid = null;
                        }


                        PlatformId pid;

                        if (((sender2 != null && sender2.hasNonNull("pid")) || helper.hasHeader("pid"))) {
                            JsonNode pid_;
                            if ((sender2 != null && sender2.hasNonNull("pid"))) pid_ = sender2.get("pid");
                            else pid_ = helper.getHeader("pid");
                            // Same node-then-header rule as uuid. A missing pid gives null rather
                            // than an empty PlatformId.
                            pid = new PlatformId(pid_.asText());
                        } else {
                            pid = null;
                        }


                        DeviceId did;

                        if (((sender2 != null && sender2.hasNonNull("did")) || helper.hasHeader("did"))) {
                            JsonNode did_;
                            if ((sender2 != null && sender2.hasNonNull("did"))) did_ = sender2.get("did");
                            else did_ = helper.getHeader("did");
                            did = new DeviceId(did_.asText());
                        } else {
                            did = null;
                        }


                        FlashId fuid;

                        if (((sender2 != null && sender2.hasNonNull("fuid")) || helper.hasHeader("fuid"))) {
                            JsonNode fuid_;
                            if ((sender2 != null && sender2.hasNonNull("fuid"))) fuid_ = sender2.get("fuid");
                            else fuid_ = helper.getHeader("fuid");
                            fuid = new FlashId(fuid_.asText());
                        } else {
                            fuid = null;
                        }


                        PlatformId2 pid2;

                        if (((sender2 != null && sender2.hasNonNull("pid2")) || helper.hasHeader("pid2"))) {
                            JsonNode pid2_;
                            if ((sender2 != null && sender2.hasNonNull("pid2"))) pid2_ = sender2.get("pid2");
                            else pid2_ = helper.getHeader("pid2");
                            pid2 = new PlatformId2(pid2_.asText());
                        } else {
                            pid2 = null;
                        }

                        // Built even when every id is null, for example from an empty sender
                        // object {} with no matching headers, so an empty sender still yields a
                        // non-null UserId.
                        sender = new UserId(uuid, yuid, pid, did, fuid, pid2);

                    } else if (helper.hasType(UserId.class, "sender")) {

                        sender = helper.getType(UserId.class, "sender");

                    } else {

                        // The macro receives the source node, which is the parent of the missing
                        // sender, not the sender itself; source may be a header node here.
                        sender = helper.expandMacro(UserId.class, source);

                    }
                }


                Application application;

                {
                    // Re-resolves source with the same precedence as the sender block, so both
                    // blocks read from the same node.
                    JsonNode source;
                    if ((baseEvent != null && baseEvent.hasNonNull("source"))) source = baseEvent.get("source");
                    else source = helper.getHeader("source");

                    // Application follows the same three-way rule: inline object or "application"
                    // header, then a registered Application, then a macro over source.
                    if (((source != null && source.hasNonNull("application")) || helper.hasHeader("application"))) {

                        JsonNode application2;
                        if ((source != null && source.hasNonNull("application")))
                            application2 = source.get("application");
                        else application2 = helper.getHeader("application");


                        String name;

                        if (((application2 != null && application2.hasNonNull("name")) || helper.hasHeader("name"))) {
                            JsonNode name_;
                            if ((application2 != null && application2.hasNonNull("name")))
                                name_ = application2.get("name");
                            else name_ = helper.getHeader("name");
                            // A missing name stays null. A present but non-textual value is
                            // stringified by asText.
                            name = name_.asText();
                        } else {
                            name = null;
                        }


                        Version version;

                        {
                            JsonNode applicationNode;
                            // Resolves the same node as application2 above; this separate variable
                            // is what the nested version and versionTag lookups read from.
                            if ((source != null && source.hasNonNull("application"))) applicationNode = source.get("application");
                            else applicationNode = helper.getHeader("application");

                            // The "version" header key is shared with tags.version further down. A
                            // single header therefore feeds both versions whenever neither node
                            // has its own non-null version.
                            if (((applicationNode != null && applicationNode.hasNonNull("version")) || helper.hasHeader("version"))) {

                                JsonNode version2;
                                if ((applicationNode != null && applicationNode.hasNonNull("version")))
                                    version2 = applicationNode.get("version");
                                else version2 = helper.getHeader("version");


                                int majorVersion;

                                if (((version2 != null && version2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion"))) {
                                    JsonNode majorVersion_;
                                    if ((version2 != null && version2.hasNonNull("majorVersion")))
                                        majorVersion_ = version2.get("majorVersion");
                                    else majorVersion_ = helper.getHeader("majorVersion");
                                    // asInt yields 0 both for a missing value and for one Jackson
                                    // cannot convert. For example, "3" becomes 3 while "x" becomes
                                    // 0, so 0 cannot be told apart from absence.
                                    majorVersion = majorVersion_.asInt();
                                } else {
                                    majorVersion = 0;
                                }


                                int minorVersion;

                                if (((version2 != null && version2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion"))) {
                                    JsonNode minorVersion_;
                                    if ((version2 != null && version2.hasNonNull("minorVersion")))
                                        minorVersion_ = version2.get("minorVersion");
                                    else minorVersion_ = helper.getHeader("minorVersion");
                                    minorVersion = minorVersion_.asInt();
                                } else {
                                    minorVersion = 0;
                                }


                                int revision;

                                // Revision and build follow the same rule; the four integers
                                // default to 0 independently, so a version with only majorVersion
                                // 2 becomes 2.0.0.0.
                                if (((version2 != null && version2.hasNonNull("revision")) || helper.hasHeader("revision"))) {
                                    JsonNode revision_;
                                    if ((version2 != null && version2.hasNonNull("revision")))
                                        revision_ = version2.get("revision");
                                    else revision_ = helper.getHeader("revision");
                                    revision = revision_.asInt();
                                } else {
                                    revision = 0;
                                }


                                int build;

                                if (((version2 != null && version2.hasNonNull("build")) || helper.hasHeader("build"))) {
                                    JsonNode build_;
                                    if ((version2 != null && version2.hasNonNull("build")))
                                        build_ = version2.get("build");
                                    else build_ = helper.getHeader("build");
                                    build = build_.asInt();
                                } else {
                                    build = 0;
                                }


                                VersionTag versionTag;

                                {
                                    JsonNode versionNode;
                                    // Resolved again from applicationNode with the same
                                    // precedence, giving the same node as version2.
                                    if ((applicationNode != null && applicationNode.hasNonNull("version")))
                                        versionNode = applicationNode.get("version");
                                    else versionNode = helper.getHeader("version");

                                    // A versionTag object or header builds the tag inline;
                                    // otherwise a registered VersionTag, then a macro over the
                                    // version node, supplies it.
                                    if (((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag"))) {

                                        JsonNode versionTag2;
                                        if ((versionNode != null && versionNode.hasNonNull("versionTag")))
                                            versionTag2 = versionNode.get("versionTag");
                                        else versionTag2 = helper.getHeader("versionTag");


                                        VersionMeta tagType;

                                        if (((versionTag2 != null && versionTag2.hasNonNull("tagType")) || helper.hasHeader("tagType"))) {
                                            JsonNode tagType_;
                                            if ((versionTag2 != null && versionTag2.hasNonNull("tagType")))
                                                tagType_ = versionTag2.get("tagType");
                                            else tagType_ = helper.getHeader("tagType");
                                            // toUpperCase uses the root locale, and valueOf
                                            // throws IllegalArgumentException for an unknown name.
                                            // One bad tagType aborts the whole event parse.
                                            tagType = VersionMeta.valueOf(tagType_.asText().toUpperCase(java.util.Locale.ROOT));
                                        } else {
                                            tagType = null;
                                        }


                                        int tagIndex;

                                        if (((versionTag2 != null && versionTag2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex"))) {
                                            JsonNode tagIndex_;
                                            if ((versionTag2 != null && versionTag2.hasNonNull("tagIndex")))
                                                tagIndex_ = versionTag2.get("tagIndex");
                                            else tagIndex_ = helper.getHeader("tagIndex");
                                            // A missing tagIndex gives 0, so a tag with only a
                                            // tagType still gets index 0.
                                            tagIndex = tagIndex_.asInt();
                                        } else {
                                            tagIndex = 0;
                                        }

                                        // tagType may be null here while tagIndex is 0, giving a
                                        // tag with no type.
                                        versionTag = new VersionTag(tagType, tagIndex);

                                    } else if (helper.hasType(VersionTag.class, "versionTag")) {

                                        versionTag = helper.getType(VersionTag.class, "versionTag");

                                    } else {

                                        // The macro gets versionNode, the parent version object,
                                        // which may itself have come from a header.
                                        versionTag = helper.expandMacro(VersionTag.class, versionNode);

                                    }
                                }

                                // The version always carries some VersionTag reference, possibly
                                // null if the registered lookup or macro returns null.
                                version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                            } else if (helper.hasType(Version.class, "version")) {

                                version = helper.getType(Version.class, "version");

                            } else {

                                // Falls back to a macro over the application object, the parent of
                                // the missing version.
                                version = helper.expandMacro(Version.class, application2);

                            }
                        }


                        ApplicationType type;

                        if (((application2 != null && application2.hasNonNull("type")) || helper.hasHeader("type"))) {
                            JsonNode type_;
                            if ((application2 != null && application2.hasNonNull("type")))
                                type_ = application2.get("type");
                            else type_ = helper.getHeader("type");
                            // The text is upper-cased with the root locale before the enum lookup,
                            // and ApplicationType.valueOf throws IllegalArgumentException for a
                            // name it does not know, which ends the whole parse.
                            type = ApplicationType.valueOf(type_.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            type = null;
                        }

                        // Any of the three parts may be null; Application is built regardless once
                        // an application node or header was found.
                        application = new Application(name, version, type);

                    } else if (helper.hasType(Application.class, "application")) {

                        application = helper.getType(Application.class, "application");

                    } else {

                        application = helper.expandMacro(Application.class, source);

                    }
                }

                // Sender and application were resolved independently, so one can come from the
                // event and the other from a header, a registered type or a macro.
                uiSource = new UiSource(sender, application);

            } else if (helper.hasType(UiSource.class, "source")) {

                uiSource = helper.getType(UiSource.class, "source");

            } else {

                // The macro gets the whole event node, which can be null when the method is called
                // with a null baseEvent.
                uiSource = helper.expandMacro(UiSource.class, baseEvent);

            }
        }

        // Null means none of the three branches produced a source, so the builder's source stays
        // unset.
        if (uiSource != null) eventBuilder.source(uiSource);
        TimeContext context;

        {
            // timeContext follows the same three-way rule, with the event node as the macro's
            // input.
            if (((baseEvent != null && baseEvent.hasNonNull("timeContext")) || helper.hasHeader("timeContext"))) {

                JsonNode timeContext;
                if ((baseEvent != null && baseEvent.hasNonNull("timeContext")))
                    timeContext = baseEvent.get("timeContext");
                else timeContext = helper.getHeader("timeContext");


                Timestamp timestamp;

                if (((timeContext != null && timeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp"))) {
                    JsonNode timestamp2;
                    if ((timeContext != null && timeContext.hasNonNull("timestamp")))
                        timestamp2 = timeContext.get("timestamp");
                    else timestamp2 = helper.getHeader("timestamp");
                    // asLong gives 0 for a value it cannot convert, so such a timestamp becomes
                    // Timestamp(0) rather than null. Only a missing key gives null.
                    timestamp = new Timestamp(timestamp2.asLong());
                } else {
                    timestamp = null;
                }


                TimeZone tz;

                if (((timeContext != null && timeContext.hasNonNull("tz")) || helper.hasHeader("tz"))) {
                    JsonNode tz_;
                    if ((timeContext != null && timeContext.hasNonNull("tz"))) tz_ = timeContext.get("tz");
                    else tz_ = helper.getHeader("tz");
                    // The zone is kept as text exactly as asText renders it; no validation happens
                    // here.
                    tz = new TimeZone(tz_.asText());
                } else {
                    tz = null;
                }

                // Either field may be null, for example an empty timeContext object gives
                // TimeContext(null, null).
                context = new TimeContext(timestamp, tz);

            } else if (helper.hasType(TimeContext.class, "timeContext")) {

                context = helper.getType(TimeContext.class, "timeContext");

            } else {

                context = helper.expandMacro(TimeContext.class, baseEvent);

            }
        }

        // Set only when a TimeContext was produced.
        if (context != null) eventBuilder.timeContext(context);
        EventTagType eventTags;

        {
            // Tags follow the same rule; a "tags" header stands in for a missing or null tags
            // object.
            if (((baseEvent != null && baseEvent.hasNonNull("tags")) || helper.hasHeader("tags"))) {

                JsonNode tags;
                if ((baseEvent != null && baseEvent.hasNonNull("tags"))) tags = baseEvent.get("tags");
                else tags = helper.getHeader("tags");


                Version version;

                {
                    JsonNode tags_;
                    // Re-resolves tags with the same precedence, so tags_ and tags refer to the
                    // same node.
                    if ((baseEvent != null && baseEvent.hasNonNull("tags"))) tags_ = baseEvent.get("tags");
                    else tags_ = helper.getHeader("tags");

                    // Shares the "version" header with the application version, so the same header
                    // value can fill both.
                    if (((tags_ != null && tags_.hasNonNull("version")) || helper.hasHeader("version"))) {

                        JsonNode version2;
                        if ((tags_ != null && tags_.hasNonNull("version"))) version2 = tags_.get("version");
                        else version2 = helper.getHeader("version");


                        int majorVersion;

                        if (((version2 != null && version2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion"))) {
                            JsonNode majorVersion_;
                            if ((version2 != null && version2.hasNonNull("majorVersion")))
                                majorVersion_ = version2.get("majorVersion");
                            else majorVersion_ = helper.getHeader("majorVersion");
                            majorVersion = majorVersion_.asInt();
                        } else {
                            majorVersion = 0;
                        }


                        int minorVersion;

                        if (((version2 != null && version2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion"))) {
                            JsonNode minorVersion_;
                            if ((version2 != null && version2.hasNonNull("minorVersion")))
                                minorVersion_ = version2.get("minorVersion");
                            else minorVersion_ = helper.getHeader("minorVersion");
                            minorVersion = minorVersion_.asInt();
                        } else {
                            minorVersion = 0;
                        }


                        int revision;

                        if (((version2 != null && version2.hasNonNull("revision")) || helper.hasHeader("revision"))) {
                            JsonNode revision_;
                            if ((version2 != null && version2.hasNonNull("revision")))
                                revision_ = version2.get("revision");
                            else revision_ = helper.getHeader("revision");
                            revision = revision_.asInt();
                        } else {
                            revision = 0;
                        }


                        int build;

                        if (((version2 != null && version2.hasNonNull("build")) || helper.hasHeader("build"))) {
                            JsonNode build_;
                            if ((version2 != null && version2.hasNonNull("build"))) build_ = version2.get("build");
                            else build_ = helper.getHeader("build");
                            build = build_.asInt();
                        } else {
                            build = 0;
                        }


                        VersionTag versionTag;

                        {
                            JsonNode versionNode;
                            // Same node as version2, re-read for the versionTag lookup.
                            if ((tags_ != null && tags_.hasNonNull("version"))) versionNode = tags_.get("version");
                            else versionNode = helper.getHeader("version");

                            if (((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag"))) {

                                JsonNode versionTag2;
                                if ((versionNode != null && versionNode.hasNonNull("versionTag")))
                                    versionTag2 = versionNode.get("versionTag");
                                else versionTag2 = helper.getHeader("versionTag");


                                VersionMeta tagType;

                                if (((versionTag2 != null && versionTag2.hasNonNull("tagType")) || helper.hasHeader("tagType"))) {
                                    JsonNode tagType_;
                                    if ((versionTag2 != null && versionTag2.hasNonNull("tagType")))
                                        tagType_ = versionTag2.get("tagType");
                                    else tagType_ = helper.getHeader("tagType");
                                    // Same upper-case and valueOf rule as the application
                                    // versionTag: an unknown name throws and stops the parse.
                                    tagType = VersionMeta.valueOf(tagType_.asText().toUpperCase(java.util.Locale.ROOT));
                                } else {
                                    tagType = null;
                                }


                                int tagIndex;

                                if (((versionTag2 != null && versionTag2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex"))) {
                                    JsonNode tagIndex_;
                                    if ((versionTag2 != null && versionTag2.hasNonNull("tagIndex")))
                                        tagIndex_ = versionTag2.get("tagIndex");
                                    else tagIndex_ = helper.getHeader("tagIndex");
                                    tagIndex = tagIndex_.asInt();
                                } else {
                                    tagIndex = 0;
                                }

                                versionTag = new VersionTag(tagType, tagIndex);

                            } else if (helper.hasType(VersionTag.class, "versionTag")) {

                                versionTag = helper.getType(VersionTag.class, "versionTag");

                            } else {

                                versionTag = helper.expandMacro(VersionTag.class, versionNode);

                            }
                        }

                        // Built from the four integers, which default to 0, and the tag resolved
                        // above.
                        version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                    } else if (helper.hasType(Version.class, "version")) {

                        version = helper.getType(Version.class, "version");

                    } else {

                        // The macro gets the tags object, the parent of the missing version.
                        version = helper.expandMacro(Version.class, tags_);

                    }
                }


                boolean deprecated;

                if (((tags != null && tags.hasNonNull("deprecated")) || helper.hasHeader("deprecated"))) {
                    JsonNode deprecated_;
                    if ((tags != null && tags.hasNonNull("deprecated"))) deprecated_ = tags.get("deprecated");
                    else deprecated_ = helper.getHeader("deprecated");
                    // asBoolean follows Jackson's conversion, so a text "true" or a non-zero
                    // number reads as true and anything unconvertible reads as false. This is the
                    // same result as a missing key.
                    deprecated = deprecated_.asBoolean();
                } else {
                    deprecated = false;
                }


                EventPriority priority;

                if (((tags != null && tags.hasNonNull("priority")) || helper.hasHeader("priority"))) {
                    JsonNode priority_;
                    if ((tags != null && tags.hasNonNull("priority"))) priority_ = tags.get("priority");
                    else priority_ = helper.getHeader("priority");
                    // Unlike the version integers, a missing priority becomes null instead of a
                    // priority of 0; a present but unconvertible one becomes EventPriority(0).
                    priority = new EventPriority(priority_.asInt());
                } else {
                    priority = null;
                }

                // deprecated is always a concrete boolean, while version and priority may be null.
                eventTags = new EventTagType(version, deprecated, priority);

            } else if (helper.hasType(EventTagType.class, "tags")) {

                eventTags = helper.getType(EventTagType.class, "tags");

            } else {

                eventTags = helper.expandMacro(EventTagType.class, baseEvent);

            }
        }

        // Set only when tags were produced by one of the three branches.
        if (eventTags != null) eventBuilder.tags(eventTags);
        long seqNumber;

        if (((baseEvent != null && baseEvent.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber"))) {
            JsonNode sequenceNumber;
            if ((baseEvent != null && baseEvent.hasNonNull("sequenceNumber")))
                sequenceNumber = baseEvent.get("sequenceNumber");
            else sequenceNumber = helper.getHeader("sequenceNumber");
            // Scalar fields have no registered-type or macro fallback; only the event node and the
            // header are consulted.
            seqNumber = sequenceNumber.asLong();
        } else {
            seqNumber = 0l;
        }

        // Zero is treated as unset, so sequenceNumber 0, a missing one and an unconvertible one
        // all leave the builder untouched, while 7 is passed through as 7.
        if (seqNumber != 0l) eventBuilder.sequenceNumber(seqNumber);
        int positionValue;

        if (((baseEvent != null && baseEvent.hasNonNull("position")) || helper.hasHeader("position"))) {
            JsonNode position;
            if ((baseEvent != null && baseEvent.hasNonNull("position"))) position = baseEvent.get("position");
            else position = helper.getHeader("position");
            // asInt narrows the value; a missing or unconvertible position gives 0.
            positionValue = position.asInt();
        } else {
            positionValue = 0;
        }

        // As with the sequence number, position 0 is never passed to the builder, so 0 and absent
        // produce the same event.
        if (positionValue != 0) eventBuilder.position(positionValue);
        String itemTypeValue;

        if (((baseEvent != null && baseEvent.hasNonNull("itemType")) || helper.hasHeader("itemType"))) {
            JsonNode itemType;
            if ((baseEvent != null && baseEvent.hasNonNull("itemType"))) itemType = baseEvent.get("itemType");
            else itemType = helper.getHeader("itemType");
            // An empty string is still non-null and is passed to the builder; only a missing or
            // JSON-null itemType with no header is skipped.
            itemTypeValue = itemType.asText();
        } else {
            itemTypeValue = null;
        }

        if (itemTypeValue != null) eventBuilder.itemType(itemTypeValue);

        // Builds once after all parts are resolved; any exception from an enum lookup above means
        // this line is never reached.
        AllServicesNativeClickEvent event = eventBuilder.build();
        return event;
    }
}
