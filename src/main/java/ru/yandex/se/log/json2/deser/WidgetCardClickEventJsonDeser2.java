/*
 * Converts a Jackson JSON tree describing a widget card click into a WidgetCardClickEvent by
 * reading fixed field names and passing each value to the event builder. The single static method
 * handles seven top-level fields in a fixed order: source, timeContext, tags, sequenceNumber,
 * widgetCardType, requestId and position. For nested objects it repeats the same lookup on each
 * child. A ParsingHelper provides two fallbacks: header values looked up by bare key name, and
 * registered or macro-expanded objects for composite values missing from both node and headers. No
 * state is kept between calls; everything lives in locals and in the builder, which is built once
 * at the end.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetCardClickEvent;
import ru.yandex.se.log.WidgetCardClickEvent$Builder;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state and has one static parser, so concurrent calls share nothing here beyond whatever
 * the passed ParsingHelper itself shares.
 */
public class WidgetCardClickEventJsonDeser2 {
        // Every field is taken from the node when present, otherwise from the parsing headers;
        // composite fields missing from both fall back to registered types or macro expansion.
        public static BaseEvent parseWidgetCardClickEvent(JsonNode node, ParsingHelper helper) {

            // A fresh builder for each call. Setters below run only for values that are non-null
            // or non-zero, so any skipped field keeps whatever default the builder has.
            WidgetCardClickEvent$Builder builder = new WidgetCardClickEvent$Builder();
            UiSource source_10;
            // The branch is entered if the node has a non-null "source" or a "source" header
            // exists. hasNonNull makes an explicit JSON null count as absent, so {"source": null}
            // falls through to the header. The node != null checks let the method run with a null
            // node, taking every value from headers or fallbacks.
            if (((node != null) && node.hasNonNull("source")) || helper.hasHeader("source")) {
                UserId source_10_11;
                JsonNode source_26;
                // The node wins when both exist; the header is consulted only when the node field
                // is missing or null.
                if ((node != null) && node.hasNonNull("source")) {
                    JsonNode newNode_4 = node.get("source");
                    source_26 = newNode_4;
                } else {
                    // getHeader is reached only after hasHeader succeeded in the enclosing
                    // condition, so it always asks for a key known to be present.
                    source_26 = helper.getHeader("source");
                }
                Application application_32_37;
                // Header keys are bare names, not paths. A "sender" header is used however deep
                // the field sits, and the same bare-key rule applies to every nested lookup below.
                if (((source_26 != null) && source_26.hasNonNull("sender")) || helper.hasHeader("sender")) {
                    JsonNode senderNode;
                    if ((source_26 != null) && source_26.hasNonNull("sender")) {
                        senderNode = source_26.get("sender");
                    } else {
                        senderNode = helper.getHeader("sender");
                    }
                    // Each of the six id parts defaults to null and is filled on its own. A sender
                    // holding only "uuid" yields a UserId whose other five parts are null.
                    UniversalUserId builtType_3 = null;
                    if (((senderNode != null) && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                        JsonNode node_545;
                        if ((senderNode != null) && senderNode.hasNonNull("uuid")) {
                            node_545 = senderNode.get("uuid");
                        } else {
                            node_545 = helper.getHeader("uuid");
                        }
                        // asText turns any scalar node into text, so a numeric uuid such as 123
                        // becomes "123"; no format check is made here.
                        UniversalUserId value_552 = new UniversalUserId(node_545.asText());
                        builtType_3 = value_552;
                    }
                    YandexUserId builtType_4 = null;
                    if (((senderNode != null) && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                        JsonNode node_559;
                        if ((senderNode != null) && senderNode.hasNonNull("yuid")) {
                            node_559 = senderNode.get("yuid");
                        } else {
                            node_559 = helper.getHeader("yuid");
                        }
                        YandexUserId value_566 = new YandexUserId(node_559.asText());
                        builtType_4 = value_566;
                    }
                    PlatformId builtType_5 = null;
                    if (((senderNode != null) && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                        JsonNode node_573;
                        if ((senderNode != null) && senderNode.hasNonNull("pid")) {
                            node_573 = senderNode.get("pid");
                        } else {
                            node_573 = helper.getHeader("pid");
                        }
                        PlatformId value_580 = new PlatformId(node_573.asText());
                        builtType_5 = value_580;
                    }
                    DeviceId builtType_6 = null;
                    if (((senderNode != null) && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                        JsonNode node_587;
                        if ((senderNode != null) && senderNode.hasNonNull("did")) {
                            node_587 = senderNode.get("did");
                        } else {
                            node_587 = helper.getHeader("did");
                        }
                        DeviceId value_594 = new DeviceId(node_587.asText());
                        builtType_6 = value_594;
                    }
                    FlashId builtType_7 = null;
                    if (((senderNode != null) && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                        JsonNode node_601;
                        if ((senderNode != null) && senderNode.hasNonNull("fuid")) {
                            node_601 = senderNode.get("fuid");
                        } else {
                            node_601 = helper.getHeader("fuid");
                        }
                        FlashId value_608 = new FlashId(node_601.asText());
                        builtType_7 = value_608;
                    }
                    PlatformId2 builtType_8 = null;
                    if (((senderNode != null) && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                        JsonNode node_615;
                        if ((senderNode != null) && senderNode.hasNonNull("pid2")) {
                            node_615 = senderNode.get("pid2");
                        } else {
                            node_615 = helper.getHeader("pid2");
                        }
                        PlatformId2 value_622 = new PlatformId2(node_615.asText());
                        builtType_8 = value_622;
                    }
                    // The UserId is constructed even when all six parts are null, because entering
                    // this branch only proves a sender node or header exists, not that it holds
                    // any ids.
                    UserId value_629 = new UserId(builtType_3, builtType_4, builtType_5, builtType_6, builtType_7, builtType_8);
                    UserId senderValue_4 = value_629;
                    source_10_11 = senderValue_4;
                } else {
                    UserId senderValue_5;
                    // With no sender in node or headers, a registered UserId under the key
                    // "sender" takes precedence. Only without one is a macro expanded, and that
                    // call receives the source node rather than a sender node.
                    if (helper.hasType(UserId.class, "sender")) {
                        senderValue_5 = helper.getType(UserId.class, "sender");
                    } else {
                        senderValue_5 = helper.expandMacro(UserId.class, source_26);
                    }
                    UserId senderValue_6 = senderValue_5;
                    source_10_11 = senderValue_6;
                }
                // Application follows the same three-step order as sender: node field, then
                // "application" header, then registered type or macro expansion on the source
                // node.
                if (((source_26 != null) && source_26.hasNonNull("application")) || helper.hasHeader("application")) {
                    String stringValue_4 = null;
                    JsonNode node_636;
                    if ((source_26 != null) && source_26.hasNonNull("application")) {
                        node_636 = source_26.get("application");
                    } else {
                        node_636 = helper.getHeader("application");
                    }
                    // Because headers match by bare key, a "name" header supplies the application
                    // name whenever the application node lacks one.
                    if (((node_636 != null) && node_636.hasNonNull("name")) || helper.hasHeader("name")) {
                        JsonNode node_643;
                        String builtType_9 = null;
                        if ((node_636 != null) && node_636.hasNonNull("name")) {
                            node_643 = node_636.get("name");
                        } else {
                            node_643 = helper.getHeader("name");
                        }
                        builtType_9 = node_643.asText();
                        stringValue_4 = builtType_9;
                    }
                    Version versionValue_4 = null;
                    // Records whether a version came from node or header. The fallback below runs
                    // only when neither supplied one, and it tests this flag rather than
                    // versionValue_4.
                    boolean choiceValue_33 = false;
                    if (((node_636 != null) && node_636.hasNonNull("version")) || helper.hasHeader("version")) {
                        JsonNode wrappedValue_64;
                        if ((node_636 != null) && node_636.hasNonNull("version")) {
                            wrappedValue_64 = node_636.get("version");
                        } else {
                            wrappedValue_64 = helper.getHeader("version");
                        }
                        // The four numeric parts default to 0, so {"majorVersion": 3,
                        // "minorVersion": 1} with no matching headers gives 3, 1, 0, 0. Jackson's
                        // asInt converts numeric text such as "3" to 3 and gives 0 for text it
                        // cannot parse.
                        int majorVersion_6 = 0;
                        if (((wrappedValue_64 != null) && wrappedValue_64.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                            JsonNode node_650;
                            if ((wrappedValue_64 != null) && wrappedValue_64.hasNonNull("majorVersion")) {
                                node_650 = wrappedValue_64.get("majorVersion");
                            } else {
                                node_650 = helper.getHeader("majorVersion");
                            }
                            majorVersion_6 = node_650.asInt();
                        }
                        int minorVersion_6 = 0;
                        if (((wrappedValue_64 != null) && wrappedValue_64.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                            JsonNode node_657;
                            if ((wrappedValue_64 != null) && wrappedValue_64.hasNonNull("minorVersion")) {
                                node_657 = wrappedValue_64.get("minorVersion");
                            } else {
                                node_657 = helper.getHeader("minorVersion");
                            }
                            minorVersion_6 = node_657.asInt();
                        }
                        int revision_6 = 0;
                        if (((wrappedValue_64 != null) && wrappedValue_64.hasNonNull("revision")) || helper.hasHeader("revision")) {
                            JsonNode node_664;
                            if ((wrappedValue_64 != null) && wrappedValue_64.hasNonNull("revision")) {
                                node_664 = wrappedValue_64.get("revision");
                            } else {
                                node_664 = helper.getHeader("revision");
                            }
                            revision_6 = node_664.asInt();
                        }
                        int build_6 = 0;
                        if (((wrappedValue_64 != null) && wrappedValue_64.hasNonNull("build")) || helper.hasHeader("build")) {
                            JsonNode node_671;
                            if ((wrappedValue_64 != null) && wrappedValue_64.hasNonNull("build")) {
                                node_671 = wrappedValue_64.get("build");
                            } else {
                                node_671 = helper.getHeader("build");
                            }
                            build_6 = node_671.asInt();
                        }
                        VersionTag versionTagValue_6 = null;
                        // Unlike the numeric parts, a missing versionTag does not stay null. It
                        // comes from the registered VersionTag under "versionTag", or from macro
                        // expansion of the version node.
                        if (((wrappedValue_64 != null) && wrappedValue_64.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                            JsonNode node_678;
                            if ((wrappedValue_64 != null) && wrappedValue_64.hasNonNull("versionTag")) {
                                node_678 = wrappedValue_64.get("versionTag");
                            } else {
                                node_678 = helper.getHeader("versionTag");
                            }
                            VersionMeta builtType_10 = null;
                            // tagType stays null when absent, while tagIndex defaults to 0, so a
                            // tag carrying only a type has index 0.
                            if (((node_678 != null) && node_678.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                                JsonNode node_687;
                                if ((node_678 != null) && node_678.hasNonNull("tagType")) {
                                    node_687 = node_678.get("tagType");
                                } else {
                                    node_687 = helper.getHeader("tagType");
                                }
                                String str_15 = node_687.asText();
                                // Upper-casing with Locale.ROOT keeps the result independent of
                                // the JVM default locale, so letters such as i map the same way on
                                // every machine; text "abc" is looked up as "ABC".
                                String str_15Upper = str_15.toUpperCase(java.util.Locale.ROOT);
                                // Enum.valueOf needs an exact constant name and throws
                                // IllegalArgumentException for anything else. An unknown tagType
                                // therefore aborts the whole parse instead of leaving the field
                                // null.
                                VersionMeta enumValue_15 = VersionMeta.valueOf(str_15Upper);
                                builtType_10 = enumValue_15;
                            }
                            int builtType_11 = 0;
                            if (((node_678 != null) && node_678.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                                JsonNode node_694;
                                if ((node_678 != null) && node_678.hasNonNull("tagIndex")) {
                                    node_694 = node_678.get("tagIndex");
                                } else {
                                    node_694 = helper.getHeader("tagIndex");
                                }
                                builtType_11 = node_694.asInt();
                            }
                            VersionTag value_700 = new VersionTag(builtType_10, builtType_11);
                            VersionTag wrappedValue_66 = value_700;
                            versionTagValue_6 = wrappedValue_66;
                        } else {
                            if (helper.hasType(VersionTag.class, "versionTag")) {
                                versionTagValue_6 = helper.getType(VersionTag.class, "versionTag");
                            } else {
                                versionTagValue_6 = helper.expandMacro(VersionTag.class, wrappedValue_64);
                            }
                        }
                        // Setting choiceValue_33 here keeps the type-or-macro fallback further
                        // down from replacing a version that was actually read.
                        Version choiceValue_38 = new Version(majorVersion_6, minorVersion_6, revision_6, build_6, versionTagValue_6);
                        Version choiceValue_37 = choiceValue_38;
                        versionValue_4 = choiceValue_37;
                        choiceValue_33 = true;
                    }
                    ApplicationType builtType_12 = null;
                    // Application type uses the same upper-case then valueOf conversion. Because
                    // the key is bare, a "type" header also counts.
                    if (((node_636 != null) && node_636.hasNonNull("type")) || helper.hasHeader("type")) {
                        JsonNode node_707;
                        if ((node_636 != null) && node_636.hasNonNull("type")) {
                            node_707 = node_636.get("type");
                        } else {
                            node_707 = helper.getHeader("type");
                        }
                        String str_16 = node_707.asText();
                        String str_16Upper = str_16.toUpperCase(java.util.Locale.ROOT);
                        ApplicationType enumValue_16 = ApplicationType.valueOf(str_16Upper);
                        builtType_12 = enumValue_16;
                    }
                    Version optionalValue_4 = null;
                    Version version_25 = versionValue_4;
                    // Reached only when neither node nor header gave a version. A registered
                    // Version under "version" is used if present; otherwise a macro is expanded
                    // against the application node.
                    if (!choiceValue_33) {
                        if (helper.hasType(Version.class, "version")) {
                            version_25 = helper.getType(Version.class, "version");
                        } else {
                            version_25 = helper.expandMacro(Version.class, node_636);
                        }
                    }
                    optionalValue_4 = version_25;
                    // Name and type may each be null here; only the version goes through a
                    // fallback.
                    Application value_729 = new Application(stringValue_4, optionalValue_4, builtType_12);
                    Application choiceValue_32_35 = value_729;
                    application_32_37 = choiceValue_32_35;
                } else {
                    Application choiceValue_38;
                    // Without an application field or header, the value comes from the registered
                    // Application under "application" or from macro expansion of the source node.
                    // Whatever is returned, null included, is passed straight to the UiSource
                    // constructor.
                    if (helper.hasType(Application.class, "application")) {
                        choiceValue_38 = helper.getType(Application.class, "application");
                    } else {
                        choiceValue_38 = helper.expandMacro(Application.class, source_26);
                    }
                    Application choiceValue_38_39 = choiceValue_38;
                    application_32_37 = choiceValue_38_39;
                }
                // Pairs the sender and application resolved above. Each half was resolved on its
                // own, so one can come from the node and the other from a registered type.
                UiSource value_730 = new UiSource(source_10_11, application_32_37);
                UiSource choiceValue_17 = value_730;
                source_10 = choiceValue_17;
            } else {
                UiSource choiceValue_39;
                // With no source at all, the registered UiSource under "source" is preferred.
                // Otherwise a macro is expanded against the top-level node, which may itself be
                // null.
                if (helper.hasType(UiSource.class, "source")) {
                    choiceValue_39 = helper.getType(UiSource.class, "source");
                } else {
                    choiceValue_39 = helper.expandMacro(UiSource.class, node);
                }
                UiSource choiceValue_39_40 = choiceValue_39;
                source_10 = choiceValue_39_40;
            }
            // Only the fallback path can leave source_10 null, since the main branch always
            // constructs a UiSource. A null leaves the builder's source unset.
            if (source_10 != null) {
                builder.source(source_10);
            }
            TimeContext timeContext_15;
            // Time context uses the same node, header, then registered-type-or-macro order. Inside
            // it, both timestamp and zone are optional and stay null when absent.
            if (((node != null) && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
                JsonNode timeContext_25_28;
                if ((node != null) && node.hasNonNull("timeContext")) {
                    JsonNode newNode_7 = node.get("timeContext");
                    timeContext_25_28 = newNode_7;
                } else {
                    timeContext_25_28 = helper.getHeader("timeContext");
                }
                Timestamp timestamp_22_25 = null;
                if (((timeContext_25_28 != null) && timeContext_25_28.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                    JsonNode node_736;
                    if ((timeContext_25_28 != null) && timeContext_25_28.hasNonNull("timestamp")) {
                        node_736 = timeContext_25_28.get("timestamp");
                    } else {
                        node_736 = helper.getHeader("timestamp");
                    }
                    // asLong keeps the full 64-bit value, so a timestamp above Integer.MAX_VALUE,
                    // such as 5000000000, is kept whole.
                    long long_23 = node_736.asLong();
                    Timestamp value_743 = new Timestamp(long_23);
                    timestamp_22_25 = value_743;
                }
                TimeZone timeZone_22_25 = null;
                if (((timeContext_25_28 != null) && timeContext_25_28.hasNonNull("tz")) || helper.hasHeader("tz")) {
                    JsonNode node_750;
                    if ((timeContext_25_28 != null) && timeContext_25_28.hasNonNull("tz")) {
                        node_750 = timeContext_25_28.get("tz");
                    } else {
                        node_750 = helper.getHeader("tz");
                    }
                    // The zone is kept as raw text; no parsing or validation of the zone name
                    // happens here.
                    String str_17 = node_750.asText();
                    TimeZone value_757 = new TimeZone(str_17);
                    timeZone_22_25 = value_757;
                }
                // A TimeContext is constructed whenever a timeContext node or header existed, even
                // if both timestamp and zone are null.
                TimeContext value_764 = new TimeContext(timestamp_22_25, timeZone_22_25);
                timeContext_15 = value_764;
            } else {
                TimeContext timeContext_33;
                if (helper.hasType(TimeContext.class, "timeContext")) {
                    timeContext_33 = helper.getType(TimeContext.class, "timeContext");
                } else {
                    timeContext_33 = helper.expandMacro(TimeContext.class, node);
                }
                TimeContext timeContext_34 = timeContext_33;
                timeContext_15 = timeContext_34;
            }
            if (timeContext_15 != null) {
                builder.timeContext(timeContext_15);
            }
            EventTagType tags_10;
            // Tags repeat the version-building logic of the application branch, but without a
            // flag. Whether the version branch is entered decides directly between building a
            // version and falling back.
            if (((node != null) && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
                JsonNode eventTagType_7_15;
                if ((node != null) && node.hasNonNull("tags")) {
                    JsonNode newNode_9 = node.get("tags");
                    eventTagType_7_15 = newNode_9;
                } else {
                    eventTagType_7_15 = helper.getHeader("tags");
                }
                Version version_23;
                // The "version" header is shared by both version lookups. With no version in
                // either node, that one header feeds both the application version and the tags
                // version.
                if (((eventTagType_7_15 != null) && eventTagType_7_15.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode wrappedValue_67;
                    if ((eventTagType_7_15 != null) && eventTagType_7_15.hasNonNull("version")) {
                        wrappedValue_67 = eventTagType_7_15.get("version");
                    } else {
                        wrappedValue_67 = helper.getHeader("version");
                    }
                    int majorVersion_7 = 0;
                    if (((wrappedValue_67 != null) && wrappedValue_67.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode node_773;
                        if ((wrappedValue_67 != null) && wrappedValue_67.hasNonNull("majorVersion")) {
                            node_773 = wrappedValue_67.get("majorVersion");
                        } else {
                            node_773 = helper.getHeader("majorVersion");
                        }
                        majorVersion_7 = node_773.asInt();
                    }
                    int minorVersion_7 = 0;
                    if (((wrappedValue_67 != null) && wrappedValue_67.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode node_780;
                        if ((wrappedValue_67 != null) && wrappedValue_67.hasNonNull("minorVersion")) {
                            node_780 = wrappedValue_67.get("minorVersion");
                        } else {
                            node_780 = helper.getHeader("minorVersion");
                        }
                        minorVersion_7 = node_780.asInt();
                    }
                    int revision_7 = 0;
                    if (((wrappedValue_67 != null) && wrappedValue_67.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode node_787;
                        if ((wrappedValue_67 != null) && wrappedValue_67.hasNonNull("revision")) {
                            node_787 = wrappedValue_67.get("revision");
                        } else {
                            node_787 = helper.getHeader("revision");
                        }
                        revision_7 = node_787.asInt();
                    }
                    int build_7 = 0;
                    if (((wrappedValue_67 != null) && wrappedValue_67.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode node_794;
                        if ((wrappedValue_67 != null) && wrappedValue_67.hasNonNull("build")) {
                            node_794 = wrappedValue_67.get("build");
                        } else {
                            node_794 = helper.getHeader("build");
                        }
                        build_7 = node_794.asInt();
                    }
                    VersionTag versionTagValue_7 = null;
                    if (((wrappedValue_67 != null) && wrappedValue_67.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode node_801;
                        if ((wrappedValue_67 != null) && wrappedValue_67.hasNonNull("versionTag")) {
                            node_801 = wrappedValue_67.get("versionTag");
                        } else {
                            node_801 = helper.getHeader("versionTag");
                        }
                        VersionMeta builtType_13 = null;
                        if (((node_801 != null) && node_801.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode node_810;
                            if ((node_801 != null) && node_801.hasNonNull("tagType")) {
                                node_810 = node_801.get("tagType");
                            } else {
                                node_810 = helper.getHeader("tagType");
                            }
                            String str_19 = node_810.asText();
                            String str_19Upper = str_19.toUpperCase(java.util.Locale.ROOT);
                            VersionMeta enumValue_18 = VersionMeta.valueOf(str_19Upper);
                            builtType_13 = enumValue_18;
                        }
                        int builtType_14 = 0;
                        if (((node_801 != null) && node_801.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode node_817;
                            if ((node_801 != null) && node_801.hasNonNull("tagIndex")) {
                                node_817 = node_801.get("tagIndex");
                            } else {
                                node_817 = helper.getHeader("tagIndex");
                            }
                            builtType_14 = node_817.asInt();
                        }
                        VersionTag value_823 = new VersionTag(builtType_13, builtType_14);
                        VersionTag wrappedValue_70 = value_823;
                        versionTagValue_7 = wrappedValue_70;
                    } else {
                        if (helper.hasType(VersionTag.class, "versionTag")) {
                            versionTagValue_7 = helper.getType(VersionTag.class, "versionTag");
                        } else {
                            versionTagValue_7 = helper.expandMacro(VersionTag.class, wrappedValue_67);
                        }
                    }
                    Version optionalValue_8 = null;
                    // Built exactly like the application version: missing numbers become 0, and a
                    // missing versionTag goes to the registered type or to a macro on this version
                    // node.
                    optionalValue_8 = new Version(majorVersion_7, minorVersion_7, revision_7, build_7, versionTagValue_7) ;
                    version_23 = optionalValue_8;
                } else {
                    // A missing tags version comes from the registered Version under "version",
                    // the same key the application fallback uses, or from macro expansion of the
                    // tags node.
                    Version version_31;
                    if (helper.hasType(Version.class, "version")) {
                        version_31 = helper.getType(Version.class, "version");
                    } else {
                        version_31 = helper.expandMacro(Version.class, eventTagType_7_15);
                    }
                    version_23 = version_31;
                }
                boolean boolean_26 = false;
                // deprecated defaults to false. asBoolean also returns false for values it cannot
                // convert, so absent and unreadable values look the same.
                if (((eventTagType_7_15 != null) && eventTagType_7_15.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                    JsonNode node_830;
                    if ((eventTagType_7_15 != null) && eventTagType_7_15.hasNonNull("deprecated")) {
                        node_830 = eventTagType_7_15.get("deprecated");
                    } else {
                        node_830 = helper.getHeader("deprecated");
                    }
                    boolean_26 = node_830.asBoolean();
                }
                EventPriority eventPriorityValue_7 = null;
                // Priority stays null when absent rather than being built from 0, so an absent
                // priority and an explicit 0 remain distinguishable.
                if (((eventTagType_7_15 != null) && eventTagType_7_15.hasNonNull("priority")) || helper.hasHeader("priority")) {
                    JsonNode node_837;
                    if ((eventTagType_7_15 != null) && eventTagType_7_15.hasNonNull("priority")) {
                        node_837 = eventTagType_7_15.get("priority");
                    } else {
                        node_837 = helper.getHeader("priority");
                    }
                    int builtType_15 = 0;
                    builtType_15 = node_837.asInt();
                    // The raw int is wrapped without any range check here.
                    EventPriority value_844 = new EventPriority(builtType_15);
                    EventPriority wrappedValue_72 = value_844;
                    eventPriorityValue_7 = wrappedValue_72;
                }
                // The tag set is built whenever a tags node or header exists, even if all three
                // parts are at their defaults.
                EventTagType value_845 = new EventTagType(version_23, boolean_26, eventPriorityValue_7);
                EventTagType wrappedValue_74 = value_845;
                tags_10 = wrappedValue_74;
            } else {
                EventTagType eventTagType_21;
                // Without tags, the registered EventTagType under "tags" is used; otherwise a
                // macro is expanded on the top-level node.
                if (helper.hasType(EventTagType.class, "tags")) {
                    eventTagType_21 = helper.getType(EventTagType.class, "tags");
                } else {
                    eventTagType_21 = helper.expandMacro(EventTagType.class, node);
                }
                EventTagType eventTagType_22 = eventTagType_21;
                tags_10 = eventTagType_22;
            }
            if (tags_10 != null) {
                builder.tags(tags_10);
            }
            // The remaining scalars have no type fallback. A missing field keeps its zero or null
            // default.
            long sequenceNumber_10 = 0;
            if (((node != null) && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
                JsonNode node_852;
                if ((node != null) && node.hasNonNull("sequenceNumber")) {
                    node_852 = node.get("sequenceNumber");
                } else {
                    node_852 = helper.getHeader("sequenceNumber");
                }
                sequenceNumber_10 = node_852.asLong();
            }
            // Zero is the unset marker. {"sequenceNumber": 0} and a missing field both leave the
            // builder untouched, while {"sequenceNumber": 42} calls sequenceNumber(42).
            if (sequenceNumber_10 != 0) {
                builder.sequenceNumber(sequenceNumber_10);
            }
            WidgetCardType widgetCardType_8 = null;
            // Widget card type uses the same upper-case then Enum.valueOf conversion as the other
            // enums, so an unknown name throws rather than leaving the field null.
            if (((node != null) && node.hasNonNull("widgetCardType")) || helper.hasHeader("widgetCardType")) {
                JsonNode node_859;
                if ((node != null) && node.hasNonNull("widgetCardType")) {
                    node_859 = node.get("widgetCardType");
                } else {
                    node_859 = helper.getHeader("widgetCardType");
                }
                String str_20 = node_859.asText();
                String str_20Upper = str_20.toUpperCase(java.util.Locale.ROOT);
                WidgetCardType enumValue_19 = WidgetCardType.valueOf(str_20Upper);
                widgetCardType_8 = enumValue_19;
            }
            if (widgetCardType_8 != null) {
                builder.widgetCardType(widgetCardType_8);
            }
            // requestId is non-null whenever the field or header exists, because asText always
            // returns a string. An object node yields empty text, which is still passed to the
            // builder.
            String requestId_10 = null;
            if (((node != null) && node.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
                JsonNode node_875;
                if ((node != null) && node.hasNonNull("requestId")) {
                    node_875 = node.get("requestId");
                } else {
                    node_875 = helper.getHeader("requestId");
                }
                String str_21 = null;
                str_21 = node_875.asText();
                requestId_10 = str_21;
            }
            if (requestId_10 != null) {
                builder.requestId(requestId_10);
            }
            // Read with asInt, so non-numeric text yields 0 and is then treated as unset.
            int position_10 = 0;
            if (((node != null) && node.hasNonNull("position")) || helper.hasHeader("position")) {
                JsonNode node_882;
                if ((node != null) && node.hasNonNull("position")) {
                    node_882 = node.get("position");
                } else {
                    node_882 = helper.getHeader("position");
                }
                position_10 = node_882.asInt();
            }
            // As with sequenceNumber, a position of 0 cannot be told apart from a missing one.
            // {"position": 3} calls position(3), and negative values are passed on unchanged.
            if (position_10 != 0) {
                builder.position(position_10);
            }
            // Reached only after all seven fields have been offered. An exception from any valueOf
            // above means build is never called.
            WidgetCardClickEvent value_889 = builder.build();
            return value_889;
        }
}
