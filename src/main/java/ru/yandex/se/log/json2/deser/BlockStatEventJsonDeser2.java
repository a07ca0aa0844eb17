/*
 * Turns a JSON object, which may be null, into a block stat event whose source combines a sender
 * identity and an application description, alongside a timeContext, tags, sequenceNumber and url.
 * Each value is taken from the node if it holds that key as non-null, otherwise from a helper
 * header with the same bare key. A composite value absent from both comes from a type registered
 * with the helper under the field name or, failing that, from a macro the helper expands against
 * the enclosing node. Because header keys are not qualified by their nesting, a single header such
 * as version or versionTag can feed both the application's version and the tags' version. Only
 * non-null results, and a non-zero sequenceNumber, reach the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BlockStatEvent;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchSource;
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
 * The class has no fields; everything the method needs arrives through its two arguments.
 */
public class BlockStatEventJsonDeser2 {

    /**
     * Always returns the BlockStatEvent built by the local builder, typed as BaseEvent. A null
     * node sends every lookup to the helper. helper is dereferenced whenever a key is missing from
     * the node being searched.
     */
    public static BaseEvent parseBlockStatEvent(JsonNode node, ParsingHelper helper) {
        // Each stays null when nothing supplies it, except sequenceNumber, which stays 0. These
        // values are then checked before each builder call.
        SearchSource source;
        TimeContext timeContext;
        EventTagType tags;
        long sequenceNumber;
        String url;

        BlockStatEvent.Builder blockStatEventBuilder = new BlockStatEvent.Builder();

        // A source key mapped to JSON null counts as absent for hasNonNull. The search then moves
        // on to a header named source, then a registered SearchSource, then macro expansion of the
        // event node.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode valueNode;
            if (node != null && node.hasNonNull("source")) {
                valueNode = node.get("source");
            } else {
                valueNode = helper.getHeader("source");
            }

            UserId sender;
            {
                JsonNode valueNode0;
                // The sender is built exactly as in the other event parsers from the six id keys,
                // each read as text. The header fallbacks use bare keys, so a header named uuid
                // fills a sender node that lacks uuid.
                if ((valueNode != null && valueNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                    if (valueNode != null && valueNode.hasNonNull("sender")) {
                        valueNode0 = valueNode.get("sender");
                    } else {
                        valueNode0 = helper.getHeader("sender");
                    }

                    UniversalUserId uuid;
                    YandexUserId yuid;
                    PlatformId pid;
                    DeviceId did;
                    FlashId fuid;
                    PlatformId2 pid2;
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("uuid")) {
                                fieldValue0 = valueNode0.get("uuid");
                            } else {
                                fieldValue0 = helper.getHeader("uuid");
                            }

                            // asText gives the text of a string node and the decimal text of a
                            // number, so 42 becomes "42" before it is wrapped.
                            uuid = new UniversalUserId(fieldValue0.asText());
                        } else {
                            uuid = null;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("yuid")) {
                                fieldValue0 = valueNode0.get("yuid");
                            } else {
                                fieldValue0 = helper.getHeader("yuid");
                            }

                            yuid = new YandexUserId(fieldValue0.asText());
                        } else {
                            yuid = null;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("pid")) || helper.hasHeader("pid")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("pid")) {
                                fieldValue0 = valueNode0.get("pid");
                            } else {
                                fieldValue0 = helper.getHeader("pid");
                            }

                            pid = new PlatformId(fieldValue0.asText());
                        } else {
                            pid = null;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("did")) || helper.hasHeader("did")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("did")) {
                                fieldValue0 = valueNode0.get("did");
                            } else {
                                fieldValue0 = helper.getHeader("did");
                            }

                            did = new DeviceId(fieldValue0.asText());
                        } else {
                            did = null;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("fuid")) {
                                fieldValue0 = valueNode0.get("fuid");
                            } else {
                                fieldValue0 = helper.getHeader("fuid");
                            }

                            fuid = new FlashId(fieldValue0.asText());
                        } else {
                            fuid = null;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("pid2")) {
                                fieldValue0 = valueNode0.get("pid2");
                            } else {
                                fieldValue0 = helper.getHeader("pid2");
                            }

                            pid2 = new PlatformId2(fieldValue0.asText());
                        } else {
                            pid2 = null;
                        }
                    }
                    // A sender node present without any id keys still yields a UserId of six
                    // nulls. Only a missing sender key triggers the type or macro fallback.
                    sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                } else {
                    if (helper.hasType(UserId.class, "sender")) {
                        sender = helper.getType(UserId.class, "sender");
                    } else {
                        // On this branch there is no sender node, so the macro is expanded against
                        // the source node.
                        sender = helper.expandMacro(UserId.class, valueNode);
                    }
                }
            }
            // The application is assembled from name, version and type. It follows the same rule:
            // node first, then header, and only if the application key is missing, a registered
            // Application or macro expansion of the source node.
            Application application;
            {
                JsonNode valueNode0;
                if ((valueNode != null && valueNode.hasNonNull("application")) || helper.hasHeader("application")) {
                    if (valueNode != null && valueNode.hasNonNull("application")) {
                        valueNode0 = valueNode.get("application");
                    } else {
                        valueNode0 = helper.getHeader("application");
                    }

                    String name;
                    Version version;
                    ApplicationType type;
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("name")) || helper.hasHeader("name")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("name")) {
                                fieldValue0 = valueNode0.get("name");
                            } else {
                                fieldValue0 = helper.getHeader("name");
                            }

                            // Unlike the ids, the name is kept as a plain String. A missing name
                            // stays null, while a JSON number becomes its decimal text.
                            name = fieldValue0.asText();
                        } else {
                            name = null;
                        }
                    }
                    {
                        JsonNode valueNode2;
                        // This version lives inside application, but its header fallback uses the
                        // same bare key version as the version under tags. A version header
                        // therefore fills whichever of the two is missing from its node.
                        if ((valueNode0 != null && valueNode0.hasNonNull("version")) || helper.hasHeader("version")) {
                            if (valueNode0 != null && valueNode0.hasNonNull("version")) {
                                valueNode2 = valueNode0.get("version");
                            } else {
                                valueNode2 = helper.getHeader("version");
                            }

                            int majorVersion;
                            int minorVersion;
                            int revision;
                            int build;
                            VersionTag versionTag;
                            {
                                if ((valueNode2 != null && valueNode2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                                    JsonNode fieldValue1;
                                    if (valueNode2 != null && valueNode2.hasNonNull("majorVersion")) {
                                        fieldValue1 = valueNode2.get("majorVersion");
                                    } else {
                                        fieldValue1 = helper.getHeader("majorVersion");
                                    }

                                    // Each of the four numeric parts defaults to 0. A version node
                                    // of {"minorVersion": "3"} gives 0, 3, 0, 0, because asInt
                                    // also parses numeric text.
                                    majorVersion = fieldValue1.asInt();
                                } else {
                                    majorVersion = 0;
                                }
                            }
                            {
                                if ((valueNode2 != null && valueNode2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                                    JsonNode fieldValue1;
                                    if (valueNode2 != null && valueNode2.hasNonNull("minorVersion")) {
                                        fieldValue1 = valueNode2.get("minorVersion");
                                    } else {
                                        fieldValue1 = helper.getHeader("minorVersion");
                                    }

                                    minorVersion = fieldValue1.asInt();
                                } else {
                                    minorVersion = 0;
                                }
                            }
                            {
                                if ((valueNode2 != null && valueNode2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                                    JsonNode fieldValue1;
                                    if (valueNode2 != null && valueNode2.hasNonNull("revision")) {
                                        fieldValue1 = valueNode2.get("revision");
                                    } else {
                                        fieldValue1 = helper.getHeader("revision");
                                    }

                                    revision = fieldValue1.asInt();
                                } else {
                                    revision = 0;
                                }
                            }
                            {
                                if ((valueNode2 != null && valueNode2.hasNonNull("build")) || helper.hasHeader("build")) {
                                    JsonNode fieldValue1;
                                    if (valueNode2 != null && valueNode2.hasNonNull("build")) {
                                        fieldValue1 = valueNode2.get("build");
                                    } else {
                                        fieldValue1 = helper.getHeader("build");
                                    }

                                    build = fieldValue1.asInt();
                                } else {
                                    build = 0;
                                }
                            }
                            {
                                JsonNode valueNode4;
                                if ((valueNode2 != null && valueNode2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                                    if (valueNode2 != null && valueNode2.hasNonNull("versionTag")) {
                                        valueNode4 = valueNode2.get("versionTag");
                                    } else {
                                        valueNode4 = helper.getHeader("versionTag");
                                    }

                                    VersionMeta tagType;
                                    int tagIndex;
                                    {
                                        if ((valueNode4 != null && valueNode4.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                                            JsonNode fieldValue2;
                                            if (valueNode4 != null && valueNode4.hasNonNull("tagType")) {
                                                fieldValue2 = valueNode4.get("tagType");
                                            } else {
                                                fieldValue2 = helper.getHeader("tagType");
                                            }

                                            // The tag type text is upper-cased with Locale.ROOT
                                            // before valueOf, so case does not matter and the
                                            // default locale has no effect. Text with no matching
                                            // VersionMeta constant throws IllegalArgumentException
                                            // out of the method.
                                            tagType = VersionMeta.valueOf(fieldValue2.asText().toUpperCase(java.util.Locale.ROOT));
                                        } else {
                                            tagType = null;
                                        }
                                    }
                                    {
                                        if ((valueNode4 != null && valueNode4.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                                            JsonNode fieldValue2;
                                            if (valueNode4 != null && valueNode4.hasNonNull("tagIndex")) {
                                                fieldValue2 = valueNode4.get("tagIndex");
                                            } else {
                                                fieldValue2 = helper.getHeader("tagIndex");
                                            }

                                            // A missing tagIndex gives 0, the same as an explicit
                                            // 0.
                                            tagIndex = fieldValue2.asInt();
                                        } else {
                                            tagIndex = 0;
                                        }
                                    }
                                    versionTag = new VersionTag(tagType, tagIndex);
                                } else {
                                    if (helper.hasType(VersionTag.class, "versionTag")) {
                                        versionTag = helper.getType(VersionTag.class, "versionTag");
                                    } else {
                                        // When this version node lacks versionTag, the macro is
                                        // expanded against the version node.
                                        versionTag = helper.expandMacro(VersionTag.class, valueNode2);
                                    }
                                }
                            }
                            version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                        } else {
                            if (helper.hasType(Version.class, "version")) {
                                version = helper.getType(Version.class, "version");
                            } else {
                                // When the application node lacks version, the registered Version
                                // under the name version is used if present, so the same
                                // registered object can also serve tags.
                                version = helper.expandMacro(Version.class, valueNode0);
                            }
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("type")) || helper.hasHeader("type")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("type")) {
                                fieldValue0 = valueNode0.get("type");
                            } else {
                                fieldValue0 = helper.getHeader("type");
                            }

                            // The application type text goes through the same upper-casing and
                            // valueOf as the other enums, so unmatched text throws instead of
                            // yielding null.
                            type = ApplicationType.valueOf(fieldValue0.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            type = null;
                        }
                    }
                    // name, version and type may each be null here; the Application is constructed
                    // regardless.
                    application = new Application(name, version, type);
                } else {
                    if (helper.hasType(Application.class, "application")) {
                        application = helper.getType(Application.class, "application");
                    } else {
                        application = helper.expandMacro(Application.class, valueNode);
                    }
                }
            }

            // sender and application are resolved independently, so a source node can carry one
            // and get the other from headers or the helper.
            source = new SearchSource(sender, application);
        } else {
            if (helper.hasType(SearchSource.class, "source")) {
                source = helper.getType(SearchSource.class, "source");
            } else {
                source = helper.expandMacro(SearchSource.class, node);
            }
        }

        // A null source from the type or macro path leaves the builder's source unset.
        if (source != null) {
            blockStatEventBuilder.source(source);
        }

        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode valueNode;
            if (node != null && node.hasNonNull("timeContext")) {
                valueNode = node.get("timeContext");
            } else {
                valueNode = helper.getHeader("timeContext");
            }

            Timestamp timestamp;
            TimeZone tz;
            {
                if ((valueNode != null && valueNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                    JsonNode fieldValue;
                    if (valueNode != null && valueNode.hasNonNull("timestamp")) {
                        fieldValue = valueNode.get("timestamp");
                    } else {
                        fieldValue = helper.getHeader("timestamp");
                    }

                    // asLong parses numbers and numeric text, so 1700 and "1700" both give 1700L.
                    // Unparseable text gives 0, and that is still wrapped because only a missing
                    // key yields null.
                    timestamp = new Timestamp(fieldValue.asLong());
                } else {
                    timestamp = null;
                }
            }
            {
                if ((valueNode != null && valueNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                    JsonNode fieldValue;
                    if (valueNode != null && valueNode.hasNonNull("tz")) {
                        fieldValue = valueNode.get("tz");
                    } else {
                        fieldValue = helper.getHeader("tz");
                    }

                    tz = new TimeZone(fieldValue.asText());
                } else {
                    tz = null;
                }
            }
            // A timeContext node holding neither key gives a TimeContext of two nulls, not the
            // type or macro fallback.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(TimeContext.class, node);
            }
        }

        if (timeContext != null) {
            blockStatEventBuilder.timeContext(timeContext);
        }

        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode valueNode;
            if (node != null && node.hasNonNull("tags")) {
                valueNode = node.get("tags");
            } else {
                valueNode = helper.getHeader("tags");
            }

            Version version;
            {
                JsonNode valueNode0;
                // This lookup and the one inside application read the same version header, so a
                // single header supplies both when neither node has its own version.
                if ((valueNode != null && valueNode.hasNonNull("version")) || helper.hasHeader("version")) {
                    if (valueNode != null && valueNode.hasNonNull("version")) {
                        valueNode0 = valueNode.get("version");
                    } else {
                        valueNode0 = helper.getHeader("version");
                    }

                    int majorVersion;
                    int minorVersion;
                    int revision;
                    int build;
                    VersionTag versionTag;
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("majorVersion")) {
                                fieldValue0 = valueNode0.get("majorVersion");
                            } else {
                                fieldValue0 = helper.getHeader("majorVersion");
                            }

                            // Missing parts give 0. For example, {"majorVersion": 1, "revision":
                            // 4} yields 1, 0, 4, 0.
                            majorVersion = fieldValue0.asInt();
                        } else {
                            majorVersion = 0;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("minorVersion")) {
                                fieldValue0 = valueNode0.get("minorVersion");
                            } else {
                                fieldValue0 = helper.getHeader("minorVersion");
                            }

                            minorVersion = fieldValue0.asInt();
                        } else {
                            minorVersion = 0;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("revision")) || helper.hasHeader("revision")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("revision")) {
                                fieldValue0 = valueNode0.get("revision");
                            } else {
                                fieldValue0 = helper.getHeader("revision");
                            }

                            revision = fieldValue0.asInt();
                        } else {
                            revision = 0;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("build")) || helper.hasHeader("build")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("build")) {
                                fieldValue0 = valueNode0.get("build");
                            } else {
                                fieldValue0 = helper.getHeader("build");
                            }

                            build = fieldValue0.asInt();
                        } else {
                            build = 0;
                        }
                    }
                    {
                        JsonNode valueNode2;
                        if ((valueNode0 != null && valueNode0.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                            if (valueNode0 != null && valueNode0.hasNonNull("versionTag")) {
                                valueNode2 = valueNode0.get("versionTag");
                            } else {
                                valueNode2 = helper.getHeader("versionTag");
                            }

                            VersionMeta tagType;
                            int tagIndex;
                            {
                                if ((valueNode2 != null && valueNode2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                                    JsonNode fieldValue1;
                                    if (valueNode2 != null && valueNode2.hasNonNull("tagType")) {
                                        fieldValue1 = valueNode2.get("tagType");
                                    } else {
                                        fieldValue1 = helper.getHeader("tagType");
                                    }

                                    tagType = VersionMeta.valueOf(fieldValue1.asText().toUpperCase(java.util.Locale.ROOT));
                                } else {
                                    tagType = null;
                                }
                            }
                            {
                                if ((valueNode2 != null && valueNode2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                                    JsonNode fieldValue1;
                                    if (valueNode2 != null && valueNode2.hasNonNull("tagIndex")) {
                                        fieldValue1 = valueNode2.get("tagIndex");
                                    } else {
                                        fieldValue1 = helper.getHeader("tagIndex");
                                    }

                                    tagIndex = fieldValue1.asInt();
                                } else {
                                    tagIndex = 0;
                                }
                            }
                            versionTag = new VersionTag(tagType, tagIndex);
                        } else {
                            if (helper.hasType(VersionTag.class, "versionTag")) {
                                versionTag = helper.getType(VersionTag.class, "versionTag");
                            } else {
                                // The macro receives the tags' version node on this branch.
                                versionTag = helper.expandMacro(VersionTag.class, valueNode0);
                            }
                        }
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    if (helper.hasType(Version.class, "version")) {
                        version = helper.getType(Version.class, "version");
                    } else {
                        // A registered Version under the name version takes precedence here as
                        // well, and it is the same key consulted for the application's version.
                        version = helper.expandMacro(Version.class, valueNode);
                    }
                }
            }
            boolean deprecated;
            {
                if ((valueNode != null && valueNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                    JsonNode fieldValue;
                    if (valueNode != null && valueNode.hasNonNull("deprecated")) {
                        fieldValue = valueNode.get("deprecated");
                    } else {
                        fieldValue = helper.getHeader("deprecated");
                    }

                    // A missing key and an explicit false both give false.
                    deprecated = fieldValue.asBoolean();
                } else {
                    deprecated = false;
                }
            }
            EventPriority priority;
            {
                if ((valueNode != null && valueNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                    JsonNode fieldValue;
                    if (valueNode != null && valueNode.hasNonNull("priority")) {
                        fieldValue = valueNode.get("priority");
                    } else {
                        fieldValue = helper.getHeader("priority");
                    }

                    // Unparseable text gives asInt's 0, which is wrapped all the same; only
                    // absence leaves priority null.
                    priority = new EventPriority(fieldValue.asInt());
                } else {
                    priority = null;
                }
            }
            // A tags node with no usable keys still produces an EventTagType whose version comes
            // from the fallback, with false and a null priority.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                tags = helper.expandMacro(EventTagType.class, node);
            }
        }

        if (tags != null) {
            blockStatEventBuilder.tags(tags);
        }

        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode valueNode;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                valueNode = node.get("sequenceNumber");
            } else {
                valueNode = helper.getHeader("sequenceNumber");
            }

            // When the node and a header both hold a sequenceNumber, the node's value is the one
            // read, for example 5 from the node over 7 from a header.
            sequenceNumber = valueNode.asLong();
        } else {
            sequenceNumber = 0;
        }

        // Because 0 stands for absent, an explicit sequenceNumber of 0 is never passed to the
        // builder.
        if (sequenceNumber != 0) {
            blockStatEventBuilder.sequenceNumber(sequenceNumber);
        }

        if ((node != null && node.hasNonNull("url")) || helper.hasHeader("url")) {
            JsonNode valueNode;
            if (node != null && node.hasNonNull("url")) {
                valueNode = node.get("url");
            } else {
                valueNode = helper.getHeader("url");
            }

            // url is taken as plain text with no further checks; a numeric JSON value becomes its
            // decimal text.
            url = valueNode.asText();
        } else {
            url = null;
        }

        // Only a missing or JSON-null url key, with no url header, leaves the builder's url unset.
        if (url != null) {
            blockStatEventBuilder.url(url);
        }

        BaseEvent result;
        // build() runs however many setters were skipped, so the builder alone decides what a
        // sparse event becomes.
        result = blockStatEventBuilder.build();
        return result;
    }

}
