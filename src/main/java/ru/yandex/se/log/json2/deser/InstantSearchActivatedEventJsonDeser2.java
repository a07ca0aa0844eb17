/*
 * Builds a BaseEvent for an instant-search activation from one JSON tree, filling the builder's
 * source, timeContext, tags, sequenceNumber, scope and reason in that order. Each value, at every
 * nesting depth, is taken first from a non-null child of its parent node and otherwise from a
 * helper header keyed by the bare field name, so one header can serve as a fallback at several
 * depths. Composite values found in neither place come from a type registered in the helper under
 * the field name, or else from a macro expansion applied to the parent node. The helper is the
 * only input besides the tree, and the builder receives a field only when its parsed value is
 * non-null or, for sequenceNumber, non-zero.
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
import ru.yandex.se.log.InstantSearchActivatedEvent$Builder;
import ru.yandex.se.log.InstantSearchActivationReason;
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
 * Holds a single static entry point and no state, so concurrent calls share nothing but the helper
 * they are given.
 */
public class InstantSearchActivatedEventJsonDeser2 {
    /**
     * The tree may be null: every tree access is guarded by a null check, so a null tree yields an
     * event built entirely from headers, registered types and macro expansions.
     */
    public static BaseEvent parseInstantSearchActivatedEvent(JsonNode tree, ParsingHelper helper) {
        // The builder accumulates only the fields set below; what build() does with unset fields
        // is decided by the builder, not here.
        InstantSearchActivatedEvent$Builder builder = new InstantSearchActivatedEvent$Builder();

        // Fields are read from the node when present there, otherwise from the header of the same name;
        // missing composite fields fall back to a registered type or a macro expansion.
        UiSource mdfield_source;
        // hasNonNull treats an explicit JSON null the same as a missing key. For example, with
        // "source": null in the tree, the lookup moves on to a header named "source".
        if ((tree != null && tree.hasNonNull("source")) || helper.hasHeader("source")) {
            // When both the tree and a header supply "source", the tree wins, because it is tested
            // first.
            JsonNode compositeNode = null;
            if (tree != null && tree.hasNonNull("source")) {
                compositeNode = tree.get("source");
            } else {
                compositeNode = helper.getHeader("source");
            }

            UserId lmdfield_sender;
            // The sender lookup uses the header key "sender", not a path such as "source.sender".
            // A header therefore fills in a sender for any source node that lacks one, including a
            // source that itself came from a header.
            if ((compositeNode != null && compositeNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode compositeNode_1 = null;
                if (compositeNode != null && compositeNode.hasNonNull("sender")) {
                    compositeNode_1 = compositeNode.get("sender");
                } else {
                    compositeNode_1 = helper.getHeader("sender");
                }

                UniversalUserId lmdfield_sender_uuid;
                // The identifier fields below each resolve independently. For example, with
                // {"sender":{"uuid":"u1"}} and a header "yuid" present, uuid comes from the node
                // as "u1", yuid from the header, and pid, did, fuid and pid2 stay null.
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("uuid")) {
                        propertyNode = compositeNode_1.get("uuid");
                    } else {
                        propertyNode = helper.getHeader("uuid");
                    }

                    // asText on a numeric node yields its decimal text, so an id sent as the
                    // number 42 becomes the string "42".
                    String valuetext = propertyNode.asText();
                    lmdfield_sender_uuid = new UniversalUserId(valuetext);
                } else {
                    lmdfield_sender_uuid = null;
                }

                YandexUserId lmdfield_sender_yuid;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("yuid")) {
                        propertyNode = compositeNode_1.get("yuid");
                    } else {
                        propertyNode = helper.getHeader("yuid");
                    }

                    String valuetext = propertyNode.asText();
                    lmdfield_sender_yuid = new YandexUserId(valuetext);
                } else {
                    lmdfield_sender_yuid = null;
                }

                PlatformId lmdfield_sender_pid;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("pid")) {
                        propertyNode = compositeNode_1.get("pid");
                    } else {
                        propertyNode = helper.getHeader("pid");
                    }

                    String valuetext = propertyNode.asText();
                    lmdfield_sender_pid = new PlatformId(valuetext);
                } else {
                    lmdfield_sender_pid = null;
                }


                DeviceId lmdfield_sender_did;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("did")) {
                        propertyNode = compositeNode_1.get("did");
                    } else {
                        propertyNode = helper.getHeader("did");
                    }

                    String valuetext = propertyNode.asText();
                    lmdfield_sender_did = new DeviceId(valuetext);
                } else {
                    lmdfield_sender_did = null;
                }


                FlashId lmdfield_sender_fuid;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("fuid")) {
                        propertyNode = compositeNode_1.get("fuid");
                    } else {
                        propertyNode = helper.getHeader("fuid");
                    }

                    String valuetext = propertyNode.asText();
                    lmdfield_sender_fuid = new FlashId(valuetext);
                } else {
                    lmdfield_sender_fuid = null;
                }


                PlatformId2 lmdfield_sender_pid2;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("pid2")) {
                        propertyNode = compositeNode_1.get("pid2");
                    } else {
                        propertyNode = helper.getHeader("pid2");
                    }

                    String valuetext = propertyNode.asText();
                    lmdfield_sender_pid2 = new PlatformId2(valuetext);
                } else {
                    lmdfield_sender_pid2 = null;
                }

                // A UserId is created whenever a sender node or header exists, even if all six ids
                // inside it resolved to null.
                lmdfield_sender = new UserId(lmdfield_sender_uuid, lmdfield_sender_yuid, lmdfield_sender_pid, lmdfield_sender_did, lmdfield_sender_fuid, lmdfield_sender_pid2);
            } else {
                // This branch runs only when neither the source node nor the headers contain
                // "sender". A type registered under the name "sender" takes priority over macro
                // expansion.
                if (helper.hasType(UserId.class, "sender")) {
                    lmdfield_sender = helper.getType(UserId.class, "sender");
                } else {
                    // The macro receives the enclosing source node, not a sender node, and may
                    // receive null if the source came from a header that returned null.
                    lmdfield_sender = helper.expandMacro(UserId.class, compositeNode);
                }
            }


            Application lmdfield_application;
            // The application is resolved in the same way as the sender. Its three parts are name,
            // version and type, with version nested two further levels.
            if ((compositeNode != null && compositeNode.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode compositeNode_1 = null;
                if (compositeNode != null && compositeNode.hasNonNull("application")) {
                    compositeNode_1 = compositeNode.get("application");
                } else {
                    compositeNode_1 = helper.getHeader("application");
                }

                String lmdfield_application_name;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("name")) {
                        propertyNode = compositeNode_1.get("name");
                    } else {
                        propertyNode = helper.getHeader("name");
                    }

                    String valuetext = propertyNode.asText();
                    // The name is kept as raw text with no wrapper type. When it is absent, it
                    // stays null instead of becoming an empty string.
                    lmdfield_application_name = valuetext;
                } else {
                    lmdfield_application_name = null;
                }


                Version lmdfield_application_version;
                // The header key "version" is shared with tags.version below. If neither the
                // application nor the tags node carries "version", both Version values are parsed
                // from the same header node.
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode compositeNode_2 = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("version")) {
                        compositeNode_2 = compositeNode_1.get("version");
                    } else {
                        compositeNode_2 = helper.getHeader("version");
                    }

                    int lmdfield_application_version_majorVersion;
                    if ((compositeNode_2 != null && compositeNode_2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode propertyNode = null;
                        if (compositeNode_2 != null && compositeNode_2.hasNonNull("majorVersion")) {
                            propertyNode = compositeNode_2.get("majorVersion");
                        } else {
                            propertyNode = helper.getHeader("majorVersion");
                        }

                        // asInt truncates fractional numbers and parses numeric text. For example,
                        // 3.7 gives 3 and "12" gives 12, while non-numeric text gives 0.
                        int valuetext = propertyNode.asInt();
                        lmdfield_application_version_majorVersion = valuetext;
                    } else {
                        // An absent number defaults to 0, so a missing majorVersion cannot be told
                        // apart from an explicit 0 in the resulting Version.
                        lmdfield_application_version_majorVersion = 0;
                    }


                    int lmdfield_application_version_minorVersion;
                    if ((compositeNode_2 != null && compositeNode_2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode propertyNode = null;
                        if (compositeNode_2 != null && compositeNode_2.hasNonNull("minorVersion")) {
                            propertyNode = compositeNode_2.get("minorVersion");
                        } else {
                            propertyNode = helper.getHeader("minorVersion");
                        }

                        int valuetext = propertyNode.asInt();
                        lmdfield_application_version_minorVersion = valuetext;
                    } else {
                        lmdfield_application_version_minorVersion = 0;
                    }


                    int lmdfield_application_version_revision;
                    if ((compositeNode_2 != null && compositeNode_2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode propertyNode = null;
                        if (compositeNode_2 != null && compositeNode_2.hasNonNull("revision")) {
                            propertyNode = compositeNode_2.get("revision");
                        } else {
                            propertyNode = helper.getHeader("revision");
                        }

                        int valuetext = propertyNode.asInt();
                        lmdfield_application_version_revision = valuetext;
                    } else {
                        lmdfield_application_version_revision = 0;
                    }


                    int lmdfield_application_version_build;
                    if ((compositeNode_2 != null && compositeNode_2.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode propertyNode = null;
                        if (compositeNode_2 != null && compositeNode_2.hasNonNull("build")) {
                            propertyNode = compositeNode_2.get("build");
                        } else {
                            propertyNode = helper.getHeader("build");
                        }

                        int valuetext = propertyNode.asInt();
                        lmdfield_application_version_build = valuetext;
                    } else {
                        lmdfield_application_version_build = 0;
                    }


                    VersionTag lmdfield_application_version_versionTag;
                    if ((compositeNode_2 != null && compositeNode_2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode compositeNode_3 = null;
                        if (compositeNode_2 != null && compositeNode_2.hasNonNull("versionTag")) {
                            compositeNode_3 = compositeNode_2.get("versionTag");
                        } else {
                            compositeNode_3 = helper.getHeader("versionTag");
                        }

                        VersionMeta lmdfield_application_version_versionTag_tagType;
                        // Values for tagType, from either the node or the header, must name a
                        // VersionMeta constant once upper-cased, or valueOf throws
                        // IllegalArgumentException and the whole parse fails.
                        if ((compositeNode_3 != null && compositeNode_3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode propertyNode = null;
                            if (compositeNode_3 != null && compositeNode_3.hasNonNull("tagType")) {
                                propertyNode = compositeNode_3.get("tagType");
                            } else {
                                propertyNode = helper.getHeader("tagType");
                            }

                            String valuetext = propertyNode.asText();
                            lmdfield_application_version_versionTag_tagType = VersionMeta.valueOf(valuetext.toUpperCase(java.util.Locale.ROOT));
                        } else {
                            lmdfield_application_version_versionTag_tagType = null;
                        }


                        int lmdfield_application_version_versionTag_tagIndex;
                        if ((compositeNode_3 != null && compositeNode_3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode propertyNode = null;
                            if (compositeNode_3 != null && compositeNode_3.hasNonNull("tagIndex")) {
                                propertyNode = compositeNode_3.get("tagIndex");
                            } else {
                                propertyNode = helper.getHeader("tagIndex");
                            }

                            int valuetext = propertyNode.asInt();
                            lmdfield_application_version_versionTag_tagIndex = valuetext;
                        } else {
                            // A missing tagIndex defaults to 0, like the other integer fields in
                            // this method.
                            lmdfield_application_version_versionTag_tagIndex = 0;
                        }

                        // A VersionTag is created whenever a versionTag node or header exists,
                        // even with a null tagType and a 0 tagIndex.
                        lmdfield_application_version_versionTag = new VersionTag(lmdfield_application_version_versionTag_tagType, lmdfield_application_version_versionTag_tagIndex);
                    } else {
                        // The registry lookup uses the key "versionTag" alone, so the same
                        // registered value serves application.version and tags.version.
                        if (helper.hasType(VersionTag.class, "versionTag")) {
                            lmdfield_application_version_versionTag = helper.getType(VersionTag.class, "versionTag");
                        } else {
                            // The macro gets the enclosing version node as its context, mirroring
                            // how every composite fallback passes its parent node.
                            lmdfield_application_version_versionTag = helper.expandMacro(VersionTag.class, compositeNode_2);
                        }
                    }

                    // The four integers and the tag are passed positionally, so the constructor's
                    // parameter order must match major, minor, revision, build, tag.
                    lmdfield_application_version = new Version(lmdfield_application_version_majorVersion, lmdfield_application_version_minorVersion, lmdfield_application_version_revision, lmdfield_application_version_build, lmdfield_application_version_versionTag);
                } else {
                    // Reached only when no "version" child or header exists, so a registered
                    // Version, and then a macro on the application node, supply the value.
                    if (helper.hasType(Version.class, "version")) {
                        lmdfield_application_version = helper.getType(Version.class, "version");
                    } else {
                        lmdfield_application_version = helper.expandMacro(Version.class, compositeNode_1);
                    }
                }


                ApplicationType lmdfield_application_type;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("type")) {
                        propertyNode = compositeNode_1.get("type");
                    } else {
                        propertyNode = helper.getHeader("type");
                    }

                    String valuetext = propertyNode.asText();
                    // The application type follows the same rule as tagType: text is upper-cased
                    // with Locale.ROOT and must match an ApplicationType constant, or valueOf
                    // throws.
                    lmdfield_application_type = ApplicationType.valueOf(valuetext.toUpperCase(java.util.Locale.ROOT));
                } else {
                    lmdfield_application_type = null;
                }

                // The Application is built from whatever was resolved, so any of its three parts
                // may be null.
                lmdfield_application = new Application(lmdfield_application_name, lmdfield_application_version, lmdfield_application_type);
            } else {
                if (helper.hasType(Application.class, "application")) {
                    lmdfield_application = helper.getType(Application.class, "application");
                } else {
                    lmdfield_application = helper.expandMacro(Application.class, compositeNode);
                }
            }


            // The source combines sender and application. Either part may have come from the tree,
            // a header, the registry or a macro.
            mdfield_source = new UiSource(lmdfield_sender, lmdfield_application);
        } else {
            // Reached only when no "source" exists in the tree or headers. The registry is checked
            // before the macro, which receives the whole tree and therefore possibly null.
            if (helper.hasType(UiSource.class, "source")) {
                mdfield_source = helper.getType(UiSource.class, "source");
            } else {
                mdfield_source = helper.expandMacro(UiSource.class, tree);
            }
        }

        // A null source, which only the registry or macro paths can produce here, leaves the
        // builder's source unset instead of passing null.
        if (mdfield_source != null) {
            builder.source(mdfield_source);
        }

        TimeContext mdfield_timeContext;
        // timeContext is resolved like source. It holds a timestamp and a zone, each with its own
        // tree-then-header fallback.
        if ((tree != null && tree.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode compositeNode = null;
            if (tree != null && tree.hasNonNull("timeContext")) {
                compositeNode = tree.get("timeContext");
            } else {
                compositeNode = helper.getHeader("timeContext");
            }

            Timestamp lmdfield_timeContext_timestamp;
            if ((compositeNode != null && compositeNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode propertyNode = null;
                if (compositeNode != null && compositeNode.hasNonNull("timestamp")) {
                    propertyNode = compositeNode.get("timestamp");
                } else {
                    propertyNode = helper.getHeader("timestamp");
                }

                // asLong keeps the full 64-bit range, so timestamps beyond the int range are not
                // truncated. Non-numeric text yields 0 and is wrapped as Timestamp(0), not null.
                long valuetext = propertyNode.asLong();
                lmdfield_timeContext_timestamp = new Timestamp(valuetext);
            } else {
                lmdfield_timeContext_timestamp = null;
            }


            TimeZone lmdfield_timeContext_tz;
            // The zone text is wrapped unparsed. No check is made here that it names a real time
            // zone.
            if ((compositeNode != null && compositeNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode propertyNode = null;
                if (compositeNode != null && compositeNode.hasNonNull("tz")) {
                    propertyNode = compositeNode.get("tz");
                } else {
                    propertyNode = helper.getHeader("tz");
                }

                String valuetext = propertyNode.asText();
                lmdfield_timeContext_tz = new TimeZone(valuetext);
            } else {
                lmdfield_timeContext_tz = null;
            }


            // A TimeContext is created whenever a timeContext node or header exists, even if both
            // parts are null.
            mdfield_timeContext = new TimeContext(lmdfield_timeContext_timestamp, lmdfield_timeContext_tz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                mdfield_timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                // With no timeContext anywhere, the registry and then a macro over the whole tree
                // provide it.
                mdfield_timeContext = helper.expandMacro(TimeContext.class, tree);
            }
        }

        // A null here can come only from the registry or macro fallback, and it leaves the builder
        // field unset.
        if (mdfield_timeContext != null) {
            builder.timeContext(mdfield_timeContext);
        }

        EventTagType mdfield_tags;
        // tags is the third composite. Its version subtree repeats the application version logic
        // and shares the same header and registry keys.
        if ((tree != null && tree.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode compositeNode = null;
            if (tree != null && tree.hasNonNull("tags")) {
                compositeNode = tree.get("tags");
            } else {
                compositeNode = helper.getHeader("tags");
            }

            Version lmdfield_tags_version;
            // A "version" header used by application.version above also applies here when the tags
            // node has no version of its own.
            if ((compositeNode != null && compositeNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode compositeNode_1 = null;
                if (compositeNode != null && compositeNode.hasNonNull("version")) {
                    compositeNode_1 = compositeNode.get("version");
                } else {
                    compositeNode_1 = helper.getHeader("version");
                }

                int lmdfield_tags_version_majorVersion;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("majorVersion")) {
                        propertyNode = compositeNode_1.get("majorVersion");
                    } else {
                        propertyNode = helper.getHeader("majorVersion");
                    }

                    int valuetext = propertyNode.asInt();
                    lmdfield_tags_version_majorVersion = valuetext;
                } else {
                    lmdfield_tags_version_majorVersion = 0;
                }


                int lmdfield_tags_version_minorVersion;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("minorVersion")) {
                        propertyNode = compositeNode_1.get("minorVersion");
                    } else {
                        propertyNode = helper.getHeader("minorVersion");
                    }

                    int valuetext = propertyNode.asInt();
                    lmdfield_tags_version_minorVersion = valuetext;
                } else {
                    lmdfield_tags_version_minorVersion = 0;
                }


                int lmdfield_tags_version_revision;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("revision")) {
                        propertyNode = compositeNode_1.get("revision");
                    } else {
                        propertyNode = helper.getHeader("revision");
                    }

                    int valuetext = propertyNode.asInt();
                    lmdfield_tags_version_revision = valuetext;
                } else {
                    lmdfield_tags_version_revision = 0;
                }


                int lmdfield_tags_version_build;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode propertyNode = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("build")) {
                        propertyNode = compositeNode_1.get("build");
                    } else {
                        propertyNode = helper.getHeader("build");
                    }

                    int valuetext = propertyNode.asInt();
                    lmdfield_tags_version_build = valuetext;
                } else {
                    lmdfield_tags_version_build = 0;
                }


                // The versionTag fallback here also reads the shared "versionTag" header and
                // registry entry, so both version trees can resolve to the same tag.
                VersionTag lmdfield_tags_version_versionTag;
                if ((compositeNode_1 != null && compositeNode_1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode compositeNode_2 = null;
                    if (compositeNode_1 != null && compositeNode_1.hasNonNull("versionTag")) {
                        compositeNode_2 = compositeNode_1.get("versionTag");
                    } else {
                        compositeNode_2 = helper.getHeader("versionTag");
                    }

                    VersionMeta lmdfield_tags_version_versionTag_tagType;
                    if ((compositeNode_2 != null && compositeNode_2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode propertyNode = null;
                        if (compositeNode_2 != null && compositeNode_2.hasNonNull("tagType")) {
                            propertyNode = compositeNode_2.get("tagType");
                        } else {
                            propertyNode = helper.getHeader("tagType");
                        }

                        String valuetext = propertyNode.asText();
                        lmdfield_tags_version_versionTag_tagType = VersionMeta.valueOf(valuetext.toUpperCase(java.util.Locale.ROOT));
                    } else {
                        lmdfield_tags_version_versionTag_tagType = null;
                    }


                    int lmdfield_tags_version_versionTag_tagIndex;
                    if ((compositeNode_2 != null && compositeNode_2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode propertyNode = null;
                        if (compositeNode_2 != null && compositeNode_2.hasNonNull("tagIndex")) {
                            propertyNode = compositeNode_2.get("tagIndex");
                        } else {
                            propertyNode = helper.getHeader("tagIndex");
                        }

                        int valuetext = propertyNode.asInt();
                        lmdfield_tags_version_versionTag_tagIndex = valuetext;
                    } else {
                        lmdfield_tags_version_versionTag_tagIndex = 0;
                    }

                    lmdfield_tags_version_versionTag = new VersionTag(lmdfield_tags_version_versionTag_tagType, lmdfield_tags_version_versionTag_tagIndex);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        lmdfield_tags_version_versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro context is the tags version node, or null if that node came
                        // from a header lookup that returned null.
                        lmdfield_tags_version_versionTag = helper.expandMacro(VersionTag.class, compositeNode_1);
                    }
                }

                // The argument order matches the application Version construction above. Both
                // sites must change together if Version's constructor changes.
                lmdfield_tags_version = new Version(lmdfield_tags_version_majorVersion, lmdfield_tags_version_minorVersion, lmdfield_tags_version_revision, lmdfield_tags_version_build, lmdfield_tags_version_versionTag);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    lmdfield_tags_version = helper.getType(Version.class, "version");
                } else {
                    // The macro here receives the tags node. The application path passes the
                    // application node instead.
                    lmdfield_tags_version = helper.expandMacro(Version.class, compositeNode);
                }
            }


            boolean lmdfield_tags_deprecated;
            // The deprecated flag is resolved from the tags node first, then from a header named
            // "deprecated".
            if ((compositeNode != null && compositeNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode propertyNode = null;
                if (compositeNode != null && compositeNode.hasNonNull("deprecated")) {
                    propertyNode = compositeNode.get("deprecated");
                } else {
                    propertyNode = helper.getHeader("deprecated");
                }

                // asBoolean is true only for a JSON true, the text "true" or a non-zero integer.
                // Other values, such as "yes", give false.
                boolean valuetext = propertyNode.asBoolean();
                lmdfield_tags_deprecated = valuetext;
            } else {
                // An absent flag defaults to false, the same value an explicit false produces.
                lmdfield_tags_deprecated = false;
            }


            EventPriority lmdfield_tags_priority;
            if ((compositeNode != null && compositeNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode propertyNode = null;
                if (compositeNode != null && compositeNode.hasNonNull("priority")) {
                    propertyNode = compositeNode.get("priority");
                } else {
                    propertyNode = helper.getHeader("priority");
                }

                // Priority is read as an int and wrapped. A non-numeric value becomes
                // EventPriority(0), not null, because only absence leads to the null branch.
                int valuetext = propertyNode.asInt();
                lmdfield_tags_priority = new EventPriority(valuetext);
            } else {
                lmdfield_tags_priority = null;
            }


            // The EventTagType carries version, the deprecated flag and the priority. The flag is
            // primitive, so it is never null.
            mdfield_tags = new EventTagType(lmdfield_tags_version, lmdfield_tags_deprecated, lmdfield_tags_priority);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                mdfield_tags = helper.getType(EventTagType.class, "tags");
            } else {
                // Without tags in the tree or headers, the registry entry "tags" is tried before a
                // macro over the whole tree.
                mdfield_tags = helper.expandMacro(EventTagType.class, tree);
            }
        }

        // As with source and timeContext, only a non-null result is handed to the builder.
        if (mdfield_tags != null) {
            builder.tags(mdfield_tags);
        }

        long mdfield_sequenceNumber;
        if ((tree != null && tree.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode propertyNode = null;
            if (tree != null && tree.hasNonNull("sequenceNumber")) {
                propertyNode = tree.get("sequenceNumber");
            } else {
                propertyNode = helper.getHeader("sequenceNumber");
            }

            // sequenceNumber is a top-level long read with asLong. For example, the text "17"
            // gives 17 and non-numeric text gives 0.
            long valuetext = propertyNode.asLong();
            mdfield_sequenceNumber = valuetext;
        } else {
            // 0 stands for absent, and the check below relies on that.
            mdfield_sequenceNumber = 0;
        }

        // A sequence number of 0, whether absent, explicit or unparsable, is never passed to the
        // builder, so it stays at the builder's own default.
        if (mdfield_sequenceNumber != 0) {
            builder.sequenceNumber(mdfield_sequenceNumber);
        }

        ScopeType mdfield_scope;
        if ((tree != null && tree.hasNonNull("scope")) || helper.hasHeader("scope")) {
            JsonNode propertyNode = null;
            if (tree != null && tree.hasNonNull("scope")) {
                propertyNode = tree.get("scope");
            } else {
                propertyNode = helper.getHeader("scope");
            }

            String valuetext = propertyNode.asText();
            // The scope text is upper-cased and must match a ScopeType constant. An unknown value
            // makes valueOf throw instead of leaving the scope unset.
            mdfield_scope = ScopeType.valueOf(valuetext.toUpperCase(java.util.Locale.ROOT));
        } else {
            mdfield_scope = null;
        }

        // The scope is set only when present, because the absent branch above yields null.
        if (mdfield_scope != null) {
            builder.scope(mdfield_scope);
        }

        InstantSearchActivationReason mdfield_reason;
        if ((tree != null && tree.hasNonNull("reason")) || helper.hasHeader("reason")) {
            JsonNode propertyNode = null;
            if (tree != null && tree.hasNonNull("reason")) {
                propertyNode = tree.get("reason");
            } else {
                propertyNode = helper.getHeader("reason");
            }

            String valuetext = propertyNode.asText();
            // The reason follows the same enum rule. For example, the text "abc" would be looked
            // up as ABC, and if no such constant exists the parse fails with
            // IllegalArgumentException.
            mdfield_reason = InstantSearchActivationReason.valueOf(valuetext.toUpperCase(java.util.Locale.ROOT));
        } else {
            mdfield_reason = null;
        }

        if (mdfield_reason != null) {
            // The reason is the event-specific field. It is optional here, like every other field
            // in this method.
            builder.reason(mdfield_reason);
        }

        // The return is typed as BaseEvent. Callers receive whatever build() produces from the
        // fields set above, after all fallbacks have been applied.
        return builder.build();
    }
}
