/*
 * Turns one JSON event node, plus the headers and registered values held by ParsingHelper, into a
 * history-clear event through its builder. Four parts are resolved in turn: the application source
 * (sender ids and application name, version, type), the time context, the tags (a second version,
 * a deprecated flag, a priority) and a sequence number. Each composite is built from its own
 * sub-node or a same-named header. Failing both, it comes from the helper's registered type of
 * that name, or else from expanding a macro against the enclosing node. A null node is allowed
 * because every lookup checks it first, so the data can then come only from headers, registered
 * types or macros.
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
import ru.yandex.se.log.HistoryClearEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state. Its single static method is the entry point, so each call works only on the node
 * and helper passed in.
 */
public class HistoryClearEventJsonDeser2 {
    // Every field is taken from the node, or else from a header of the same name;
    // a missing composite falls back to a registered type, then to macro expansion.
    public static BaseEvent parseHistoryClearEvent(JsonNode node, ParsingHelper helper) {
        // The builder only receives parts that were resolved. A part left null, or a zero sequence
        // number, is never passed to it, so build() keeps whatever defaults the builder has for
        // them.
        final HistoryClearEvent$Builder builder = new HistoryClearEvent$Builder();

        // Stays null only if the chosen fallback yields null. The inline branch always constructs
        // a value, though that value may itself hold nulls, such as a sender with every id
        // missing.
        ApplicationSource aSource = null;
        {
            JsonNode iSource = null;
            // An explicit JSON null counts as missing because hasNonNull is false for it. So
            // {"source":null} falls through to a "source" header exactly as if the key were
            // absent.
            if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
                // The node's own value wins over a header when both exist. The header is read only
                // when the node lacks the field, which is why the presence check is repeated here.
                if (node != null && node.hasNonNull("source")) {
                    iSource = node.get("source");
                } else {
                    iSource = helper.getHeader("source");
                }

                // Headers are looked up by bare field name, not by path. So a "uuid" header fills
                // the sender's uuid whenever the node lacks one, and a "sender" header can stand
                // in for the whole object.
                UserId sender = null;
                {
                    JsonNode iSender = null;
                    // When the sender object comes from the node, each of its ids can still fall
                    // back to its own header. For example, a node sender {"uuid":"u1"} plus a
                    // "did" header yields a UserId with both set.
                    if ((iSource != null && iSource.hasNonNull("sender")) || helper.hasHeader("sender")) {
                        if (iSource != null && iSource.hasNonNull("sender")) {
                            iSender = iSource.get("sender");
                        } else {
                            iSender = helper.getHeader("sender");
                        }

                        UniversalUserId uuid = null;
                        // Each id is optional. If it is missing from both the node and the
                        // headers, it stays null and is passed to UserId as null.
                        if ((iSender != null && iSender.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                            JsonNode iiuuid = null;
                            if (iSender != null && iSender.hasNonNull("uuid")) {
                                iiuuid = iSender.get("uuid");
                            } else {
                                iiuuid = helper.getHeader("uuid");
                            }

                            // asText returns the text of a string node or the printed form of a
                            // number, so "uuid":123 becomes the id "123".
                            uuid = new UniversalUserId(iiuuid.asText());
                        }
                        YandexUserId yuid = null;
                        if ((iSender != null && iSender.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                            JsonNode iiyuid = null;
                            if (iSender != null && iSender.hasNonNull("yuid")) {
                                iiyuid = iSender.get("yuid");
                            } else {
                                iiyuid = helper.getHeader("yuid");
                            }

                            yuid = new YandexUserId(iiyuid.asText());
                        }
                        PlatformId pid = null;
                        if ((iSender != null && iSender.hasNonNull("pid")) || helper.hasHeader("pid")) {
                            JsonNode iipid = null;
                            if (iSender != null && iSender.hasNonNull("pid")) {
                                iipid = iSender.get("pid");
                            } else {
                                iipid = helper.getHeader("pid");
                            }

                            pid = new PlatformId(iipid.asText());
                        }
                        DeviceId did = null;
                        if ((iSender != null && iSender.hasNonNull("did")) || helper.hasHeader("did")) {
                            JsonNode iidid = null;
                            if (iSender != null && iSender.hasNonNull("did")) {
                                iidid = iSender.get("did");
                            } else {
                                iidid = helper.getHeader("did");
                            }

                            did = new DeviceId(iidid.asText());
                        }
                        FlashId fuid = null;
                        if ((iSender != null && iSender.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                            JsonNode iifuid = null;
                            if (iSender != null && iSender.hasNonNull("fuid")) {
                                iifuid = iSender.get("fuid");
                            } else {
                                iifuid = helper.getHeader("fuid");
                            }

                            fuid = new FlashId(iifuid.asText());
                        }
                        PlatformId2 pid2 = null;
                        if ((iSender != null && iSender.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                            JsonNode iipid2 = null;
                            if (iSender != null && iSender.hasNonNull("pid2")) {
                                iipid2 = iSender.get("pid2");
                            } else {
                                iipid2 = helper.getHeader("pid2");
                            }

                            pid2 = new PlatformId2(iipid2.asText());
                        }
                        // An empty sender object {} still takes this branch and yields a UserId of
                        // six nulls. The registered type and the macro are consulted only when
                        // neither the node nor a header has "sender".
                        sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                    } else if (helper.hasType(UserId.class, "sender")) {
                        sender = helper.getType(UserId.class, "sender");
                    } else {
                        // The macro is expanded against the source node rather than the event
                        // node, the same scope the inline fields would have been read from.
                        sender = helper.expandMacro(UserId.class, iSource);
                    }
                }

                // Resolved like the sender, in the same order: node field, then header, then
                // registered type, then macro on the source node.
                Application application = null;
                {
                    JsonNode iApplication = null;
                    if ((iSource != null && iSource.hasNonNull("application")) || helper.hasHeader("application")) {
                        if (iSource != null && iSource.hasNonNull("application")) {
                            iApplication = iSource.get("application");
                        } else {
                            iApplication = helper.getHeader("application");
                        }

                        String name = null;
                        // Unlike the wrapped ids, the name is kept as a plain String. So "name":7
                        // gives "7", and an absent name leaves the Application's name null.
                        if ((iApplication != null && iApplication.hasNonNull("name")) || helper.hasHeader("name")) {
                            JsonNode iiname = null;
                            if (iApplication != null && iApplication.hasNonNull("name")) {
                                iiname = iApplication.get("name");
                            } else {
                                iiname = helper.getHeader("name");
                            }

                            name = iiname.asText();
                        }
                        Version version = null;
                        {
                            JsonNode iVersion = null;
                            // The "version" header is also consulted by the tags block below,
                            // since headers are keyed by bare name. One header therefore supplies
                            // both versions when neither node has its own.
                            if ((iApplication != null && iApplication.hasNonNull("version")) || helper.hasHeader("version")) {
                                if (iApplication != null && iApplication.hasNonNull("version")) {
                                    iVersion = iApplication.get("version");
                                } else {
                                    iVersion = helper.getHeader("version");
                                }

                                // Numeric parts default to 0 when missing, so Version cannot tell
                                // an absent part from an explicit 0. For example,
                                // {"majorVersion":2} alone builds Version(2, 0, 0, 0, tag).
                                int majorVersion = 0;
                                if ((iVersion != null && iVersion.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                                    JsonNode iimajorVersion = null;
                                    if (iVersion != null && iVersion.hasNonNull("majorVersion")) {
                                        iimajorVersion = iVersion.get("majorVersion");
                                    } else {
                                        iimajorVersion = helper.getHeader("majorVersion");
                                    }

                                    // asInt converts leniently. A number node gives its int value
                                    // (2.9 truncates to 2), a numeric string such as "5" parses to
                                    // 5, and text that cannot be parsed yields 0 instead of an
                                    // error.
                                    majorVersion = iimajorVersion.asInt();
                                }
                                int minorVersion = 0;
                                if ((iVersion != null && iVersion.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                                    JsonNode iiminorVersion = null;
                                    if (iVersion != null && iVersion.hasNonNull("minorVersion")) {
                                        iiminorVersion = iVersion.get("minorVersion");
                                    } else {
                                        iiminorVersion = helper.getHeader("minorVersion");
                                    }

                                    minorVersion = iiminorVersion.asInt();
                                }
                                int revision = 0;
                                if ((iVersion != null && iVersion.hasNonNull("revision")) || helper.hasHeader("revision")) {
                                    JsonNode iirevision = null;
                                    if (iVersion != null && iVersion.hasNonNull("revision")) {
                                        iirevision = iVersion.get("revision");
                                    } else {
                                        iirevision = helper.getHeader("revision");
                                    }

                                    revision = iirevision.asInt();
                                }
                                int build = 0;
                                if ((iVersion != null && iVersion.hasNonNull("build")) || helper.hasHeader("build")) {
                                    JsonNode iibuild = null;
                                    if (iVersion != null && iVersion.hasNonNull("build")) {
                                        iibuild = iVersion.get("build");
                                    } else {
                                        iibuild = helper.getHeader("build");
                                    }

                                    build = iibuild.asInt();
                                }
                                // Even when a version is present, a missing versionTag is not
                                // simply left null. It goes to the registered "versionTag" type,
                                // then to a macro on this version node, and whatever those return
                                // reaches the Version.
                                VersionTag versionTag = null;
                                {
                                    JsonNode iVersionTag = null;
                                    if ((iVersion != null && iVersion.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                                        if (iVersion != null && iVersion.hasNonNull("versionTag")) {
                                            iVersionTag = iVersion.get("versionTag");
                                        } else {
                                            iVersionTag = helper.getHeader("versionTag");
                                        }

                                        VersionMeta tagType = null;
                                        if ((iVersionTag != null && iVersionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                                            JsonNode iitagType = null;
                                            if (iVersionTag != null && iVersionTag.hasNonNull("tagType")) {
                                                iitagType = iVersionTag.get("tagType");
                                            } else {
                                                iitagType = helper.getHeader("tagType");
                                            }

                                            // An unknown tag type name makes valueOf throw
                                            // IllegalArgumentException, so one bad value fails the
                                            // whole event rather than leaving tagType null.
                                            // toUpperCase uses the root locale, so "meta" style
                                            // names are matched against upper-case enum constants.
                                            tagType = VersionMeta.valueOf(iitagType.asText().toUpperCase(java.util.Locale.ROOT));
                                        }
                                        // tagIndex defaults to 0 and tagType to null, so
                                        // {"versionTag":{}} builds VersionTag(null, 0).
                                        int tagIndex = 0;
                                        if ((iVersionTag != null && iVersionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                                            JsonNode iitagIndex = null;
                                            if (iVersionTag != null && iVersionTag.hasNonNull("tagIndex")) {
                                                iitagIndex = iVersionTag.get("tagIndex");
                                            } else {
                                                iitagIndex = helper.getHeader("tagIndex");
                                            }

                                            tagIndex = iitagIndex.asInt();
                                        }
                                        versionTag = new VersionTag(tagType, tagIndex);
                                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                                        versionTag = helper.getType(VersionTag.class, "versionTag");
                                    } else {
                                        // Expanded against the version node, which is the
                                        // enclosing object of the missing tag.
                                        versionTag = helper.expandMacro(VersionTag.class, iVersion);
                                    }
                                }
                                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                            } else if (helper.hasType(Version.class, "version")) {
                                version = helper.getType(Version.class, "version");
                            } else {
                                // The enclosing application node is passed, matching how each
                                // inner block passes its own parent to the macro.
                                version = helper.expandMacro(Version.class, iApplication);
                            }
                        }
                        ApplicationType type = null;
                        if ((iApplication != null && iApplication.hasNonNull("type")) || helper.hasHeader("type")) {
                            JsonNode iitype = null;
                            if (iApplication != null && iApplication.hasNonNull("type")) {
                                iitype = iApplication.get("type");
                            } else {
                                iitype = helper.getHeader("type");
                            }

                            // The same enum conversion as the tag type applies. A value that does
                            // not match aborts the source and every later part, because the
                            // builder is never reached.
                            type = ApplicationType.valueOf(iitype.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // Name, version and type are each optional, so the Application may carry
                        // nulls in any of them.
                        application = new Application(name, version, type);
                    } else if (helper.hasType(Application.class, "application")) {
                        application = helper.getType(Application.class, "application");
                    } else {
                        application = helper.expandMacro(Application.class, iSource);
                    }
                }

                // Either half is null only when its fallback yielded null; ApplicationSource
                // receives both as they are.
                aSource = new ApplicationSource(sender, application);
            } else if (helper.hasType(ApplicationSource.class, "source")) {
                aSource = helper.getType(ApplicationSource.class, "source");
            } else {
                // Here the event node itself is passed, and it may be null when the caller
                // supplied none.
                aSource = helper.expandMacro(ApplicationSource.class, node);
            }
        }
        // A source is set only when one was resolved; otherwise the builder keeps its own default.
        // The same guard is used for the time context and the tags.
        if (aSource != null) {
            builder.source(aSource);
        }

        TimeContext timeContext = null;
        {
            JsonNode iTimeContext = null;
            if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
                if (node != null && node.hasNonNull("timeContext")) {
                    iTimeContext = node.get("timeContext");
                } else {
                    iTimeContext = helper.getHeader("timeContext");
                }

                Timestamp timestamp = null;
                if ((iTimeContext != null && iTimeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                    JsonNode iitimestamp = null;
                    if (iTimeContext != null && iTimeContext.hasNonNull("timestamp")) {
                        iitimestamp = iTimeContext.get("timestamp");
                    } else {
                        iitimestamp = helper.getHeader("timestamp");
                    }

                    // asLong keeps the full 64-bit range, so a value such as 5000000000, above the
                    // int range, is kept intact, whereas the version parts are read with asInt.
                    timestamp = new Timestamp(iitimestamp.asLong());
                }
                TimeZone tz = null;
                if ((iTimeContext != null && iTimeContext.hasNonNull("tz")) || helper.hasHeader("tz")) {
                    JsonNode iitz = null;
                    if (iTimeContext != null && iTimeContext.hasNonNull("tz")) {
                        iitz = iTimeContext.get("tz");
                    } else {
                        iitz = helper.getHeader("tz");
                    }

                    // The zone is stored as raw text, and nothing here checks its content.
                    tz = new TimeZone(iitz.asText());
                }
                // Example: {"timeContext":{"timestamp":1000}} with no "tz" header gives
                // TimeContext(Timestamp(1000), null).
                timeContext = new TimeContext(timestamp, tz);
            } else if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(TimeContext.class, node);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        // Resolved with the same node, header, registered-type and macro order as the source. Its
        // macro fallback is expanded against the event node.
        EventTagType tags = null;
        {
            JsonNode iTags = null;
            if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
                if (node != null && node.hasNonNull("tags")) {
                    iTags = node.get("tags");
                } else {
                    iTags = helper.getHeader("tags");
                }

                Version version = null;
                {
                    JsonNode iVersion = null;
                    if ((iTags != null && iTags.hasNonNull("version")) || helper.hasHeader("version")) {
                        if (iTags != null && iTags.hasNonNull("version")) {
                            iVersion = iTags.get("version");
                        } else {
                            iVersion = helper.getHeader("version");
                        }

                        // The tags version is parsed by its own copy of the version logic, with
                        // separate locals. A change to version parsing has to be made in both
                        // copies, the application's and this one, to keep them alike.
                        int majorVersion = 0;
                        if ((iVersion != null && iVersion.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                            JsonNode iimajorVersion = null;
                            if (iVersion != null && iVersion.hasNonNull("majorVersion")) {
                                iimajorVersion = iVersion.get("majorVersion");
                            } else {
                                iimajorVersion = helper.getHeader("majorVersion");
                            }

                            majorVersion = iimajorVersion.asInt();
                        }
                        int minorVersion = 0;
                        if ((iVersion != null && iVersion.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                            JsonNode iiminorVersion = null;
                            if (iVersion != null && iVersion.hasNonNull("minorVersion")) {
                                iiminorVersion = iVersion.get("minorVersion");
                            } else {
                                iiminorVersion = helper.getHeader("minorVersion");
                            }

                            minorVersion = iiminorVersion.asInt();
                        }
                        int revision = 0;
                        if ((iVersion != null && iVersion.hasNonNull("revision")) || helper.hasHeader("revision")) {
                            JsonNode iirevision = null;
                            if (iVersion != null && iVersion.hasNonNull("revision")) {
                                iirevision = iVersion.get("revision");
                            } else {
                                iirevision = helper.getHeader("revision");
                            }

                            revision = iirevision.asInt();
                        }
                        int build = 0;
                        if ((iVersion != null && iVersion.hasNonNull("build")) || helper.hasHeader("build")) {
                            JsonNode iibuild = null;
                            if (iVersion != null && iVersion.hasNonNull("build")) {
                                iibuild = iVersion.get("build");
                            } else {
                                iibuild = helper.getHeader("build");
                            }

                            build = iibuild.asInt();
                        }
                        VersionTag versionTag = null;
                        {
                            JsonNode iVersionTag = null;
                            if ((iVersion != null && iVersion.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                                if (iVersion != null && iVersion.hasNonNull("versionTag")) {
                                    iVersionTag = iVersion.get("versionTag");
                                } else {
                                    iVersionTag = helper.getHeader("versionTag");
                                }

                                VersionMeta tagType = null;
                                if ((iVersionTag != null && iVersionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                                    JsonNode iitagType = null;
                                    if (iVersionTag != null && iVersionTag.hasNonNull("tagType")) {
                                        iitagType = iVersionTag.get("tagType");
                                    } else {
                                        iitagType = helper.getHeader("tagType");
                                    }

                                    // The tags version resolves its versionTag separately from the
                                    // application's, but both read the same "versionTag" and
                                    // "tagType" headers when their nodes lack them.
                                    tagType = VersionMeta.valueOf(iitagType.asText().toUpperCase(java.util.Locale.ROOT));
                                }
                                int tagIndex = 0;
                                if ((iVersionTag != null && iVersionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                                    JsonNode iitagIndex = null;
                                    if (iVersionTag != null && iVersionTag.hasNonNull("tagIndex")) {
                                        iitagIndex = iVersionTag.get("tagIndex");
                                    } else {
                                        iitagIndex = helper.getHeader("tagIndex");
                                    }

                                    tagIndex = iitagIndex.asInt();
                                }
                                versionTag = new VersionTag(tagType, tagIndex);
                            } else if (helper.hasType(VersionTag.class, "versionTag")) {
                                versionTag = helper.getType(VersionTag.class, "versionTag");
                            } else {
                                versionTag = helper.expandMacro(VersionTag.class, iVersion);
                            }
                        }
                        version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    } else if (helper.hasType(Version.class, "version")) {
                        version = helper.getType(Version.class, "version");
                    } else {
                        // Expands against the tags node, the parent of the missing version, rather
                        // than the application node used above.
                        version = helper.expandMacro(Version.class, iTags);
                    }
                }
                // deprecated defaults to false. asBoolean gives true for a JSON true, for the text
                // "true" or for a non-zero number, and false for anything else.
                boolean deprecated = false;
                if ((iTags != null && iTags.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                    JsonNode iideprecated = null;
                    if (iTags != null && iTags.hasNonNull("deprecated")) {
                        iideprecated = iTags.get("deprecated");
                    } else {
                        iideprecated = helper.getHeader("deprecated");
                    }

                    deprecated = iideprecated.asBoolean();
                }
                // priority stays null when absent, unlike the zero-defaulting numbers above,
                // because it is wrapped only when a value is found. For example, "priority":"3"
                // gives EventPriority(3).
                EventPriority priority = null;
                if ((iTags != null && iTags.hasNonNull("priority")) || helper.hasHeader("priority")) {
                    JsonNode iipriority = null;
                    if (iTags != null && iTags.hasNonNull("priority")) {
                        iipriority = iTags.get("priority");
                    } else {
                        iipriority = helper.getHeader("priority");
                    }

                    priority = new EventPriority(iipriority.asInt());
                }
                // Example: {"tags":{"deprecated":true}} with no matching headers gives
                // EventTagType(v, true, null). Here v comes from a registered "version" type, or
                // else from a macro on the tags node.
                tags = new EventTagType(version, deprecated, priority);
            } else if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                tags = helper.expandMacro(EventTagType.class, node);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }

        // Read as a long with the same node-then-header lookup. A text value such as "17" parses
        // to 17, and unparsable text gives 0.
        long sequenceNumber = 0;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode iisequenceNumber = null;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                iisequenceNumber = node.get("sequenceNumber");
            } else {
                iisequenceNumber = helper.getHeader("sequenceNumber");
            }

            sequenceNumber = iisequenceNumber.asLong();
        }
        // Zero stands for absent. An explicit "sequenceNumber":0, a missing value and unparsable
        // text all leave the builder's own default in place, while any non-zero value, negatives
        // included, is set.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        // Reached only after every part is resolved. An exception anywhere above, such as an
        // unknown enum name, escapes before this point and no event is returned.
        return builder.build();
    }
}
