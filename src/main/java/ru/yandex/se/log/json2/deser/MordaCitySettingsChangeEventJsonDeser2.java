/*
 * Turns one JSON event node into a BaseEvent carrying a source, time context, tags, sequence
 * number, city id and auto-region flag. It reads each field and sub-field, builds value objects
 * from the innermost parts outward, and hands them to a builder. Every lookup follows one
 * precedence: a non-null child of the current node wins, then a helper header with the same leaf
 * name, then a default. Headers are matched by leaf name only, so a single "version" or
 * "majorVersion" header can fill both the application version and the tags version. Top-level
 * fields are resolved in a fixed order and passed to the builder only when they hold a non-default
 * value, and build() runs last.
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
import ru.yandex.se.log.MordaCitySettingsChangeEvent$Builder;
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
 * Has no fields, so a call's only state is its local builder plus whatever the helper supplies;
 * nothing carries over between calls.
 */
public class MordaCitySettingsChangeEventJsonDeser2 {

    // Each field is taken from the node if present, otherwise from the helper's headers;
    // missing composite values fall back to registered types or macro expansion.
    public static BaseEvent parseMordaCitySettingsChangeEvent(JsonNode node,
                                                              ParsingHelper helper) {
        // A fresh builder per call; because the setters below are skipped for null, zero and
        // false, any field left unset keeps whatever default the builder itself applies.
        MordaCitySettingsChangeEvent$Builder builder = new MordaCitySettingsChangeEvent$Builder();

        final ApplicationSource source;
        // Java binds && tighter than ||, so this reads (node has non-null "source") || (helper has
        // a "source" header). A null node therefore falls through to the header check instead of
        // throwing, and every later condition in the method has this same shape.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            final JsonNode sourceNode;
            // The node field is tested again here so that a value present in the JSON always beats
            // a header of the same name; the header is used only when the field is absent or JSON
            // null.
            if (node != null && node.hasNonNull("source")) {
                sourceNode = node.get("source");
            } else {
                // sourceNode can come from a header rather than the event, and the nested lookups
                // below still fall back to headers leaf by leaf, so one source may mix JSON fields
                // and header values.
                sourceNode = helper.getHeader("source");
            }

            final UserId sender;
            // sourceNode is null-tested before hasNonNull, so a null sourceNode skips straight to
            // the "sender" header check rather than failing.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                final JsonNode senderNode;
                if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = helper.getHeader("sender");
                }

                final UniversalUserId uuid;
                if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    final JsonNode uuidNode;
                    if (senderNode != null && senderNode.hasNonNull("uuid")) {
                        uuidNode = senderNode.get("uuid");
                    } else {
                        uuidNode = helper.getHeader("uuid");
                    }

                    // asText turns the chosen node into the identifier string, so a numeric uuid
                    // 123 becomes "123"; no format check happens here and the wrapper receives the
                    // text as is.
                    uuid = new UniversalUserId(uuidNode.asText());
                } else {
                    uuid = null;
                }
                // Each identifier part is resolved independently with the same pattern as uuid, so
                // a sender with only yuid and did yields a UserId whose other four parts are null.
                final YandexUserId yuid;
                if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    final JsonNode yuidNode;
                    if (senderNode != null && senderNode.hasNonNull("yuid")) {
                        yuidNode = senderNode.get("yuid");
                    } else {
                        yuidNode = helper.getHeader("yuid");
                    }

                    yuid = new YandexUserId(yuidNode.asText());
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                    final JsonNode pidNode;
                    if (senderNode != null && senderNode.hasNonNull("pid")) {
                        pidNode = senderNode.get("pid");
                    } else {
                        pidNode = helper.getHeader("pid");
                    }

                    pid = new PlatformId(pidNode.asText());
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                    final JsonNode didNode;
                    if (senderNode != null && senderNode.hasNonNull("did")) {
                        didNode = senderNode.get("did");
                    } else {
                        didNode = helper.getHeader("did");
                    }

                    did = new DeviceId(didNode.asText());
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    final JsonNode fuidNode;
                    if (senderNode != null && senderNode.hasNonNull("fuid")) {
                        fuidNode = senderNode.get("fuid");
                    } else {
                        fuidNode = helper.getHeader("fuid");
                    }

                    fuid = new FlashId(fuidNode.asText());
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    final JsonNode pid2Node;
                    if (senderNode != null && senderNode.hasNonNull("pid2")) {
                        pid2Node = senderNode.get("pid2");
                    } else {
                        pid2Node = helper.getHeader("pid2");
                    }

                    pid2 = new PlatformId2(pid2Node.asText());
                } else {
                    pid2 = null;
                }
                // The six parts are passed positionally as uuid, yuid, pid, did, fuid, pid2, so
                // this order has to match the UserId constructor; a sender field or header always
                // yields a UserId here, even if every part is null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // With neither a sender field nor a sender header, a UserId registered with the
                // helper under "sender" takes priority; otherwise expandMacro receives the
                // enclosing sourceNode, since no sender node exists.
                sender = helper.hasType(UserId.class, "sender")?
                        helper.getType(UserId.class, "sender"):
                        helper.expandMacro(UserId.class, sourceNode);
            }

            final Application application;
            if (sourceNode != null && sourceNode.hasNonNull("application") || helper.hasHeader("application")) {
                final JsonNode applicationNode;
                if (sourceNode != null && sourceNode.hasNonNull("application")) {
                    applicationNode = sourceNode.get("application");
                } else {
                    applicationNode = helper.getHeader("application");
                }

                // name is kept as a plain String with no wrapper and stays null when absent.
                final String name;
                if (applicationNode != null && applicationNode.hasNonNull("name") || helper.hasHeader("name")) {
                    final JsonNode nameNode;
                    if (applicationNode != null && applicationNode.hasNonNull("name")) {
                        nameNode = applicationNode.get("name");
                    } else {
                        nameNode = helper.getHeader("name");
                    }

                    name = nameNode.asText();
                } else {
                    name = null;
                }
                final Version version;
                // The header key is the leaf name "version", not a path, so the same header would
                // also feed the tags version resolved further down.
                if (applicationNode != null && applicationNode.hasNonNull("version") || helper.hasHeader("version")) {
                    final JsonNode versionNode;
                    if (applicationNode != null && applicationNode.hasNonNull("version")) {
                        versionNode = applicationNode.get("version");
                    } else {
                        versionNode = helper.getHeader("version");
                    }

                    final int majorVersion;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        final JsonNode majorVersionNode;
                        if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                            majorVersionNode = versionNode.get("majorVersion");
                        } else {
                            majorVersionNode = helper.getHeader("majorVersion");
                        }

                        // asInt also converts numeric text, so "3" gives 3, while text that is not
                        // a number gives 0, the same as an absent field.
                        majorVersion = majorVersionNode.asInt();
                    } else {
                        // Integer parts default to 0 when neither the version node nor a header
                        // supplies them.
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion") ||
                            helper.hasHeader("minorVersion")) {
                        final JsonNode minorVersionNode;
                        if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                            minorVersionNode = versionNode.get("minorVersion");
                        } else {
                            minorVersionNode = helper.getHeader("minorVersion");
                        }

                        minorVersion = minorVersionNode.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                        final JsonNode revisionNode;
                        if (versionNode != null && versionNode.hasNonNull("revision")) {
                            revisionNode = versionNode.get("revision");
                        } else {
                            revisionNode = helper.getHeader("revision");
                        }

                        revision = revisionNode.asInt();
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                        final JsonNode buildNode;
                        if (versionNode != null && versionNode.hasNonNull("build")) {
                            buildNode = versionNode.get("build");
                        } else {
                            buildNode = helper.getHeader("build");
                        }

                        build = buildNode.asInt();
                    } else {
                        build = 0;
                    }
                    final VersionTag versionTag;
                    if (versionNode != null && versionNode.hasNonNull("versionTag") ||
                            helper.hasHeader("versionTag")) {
                        final JsonNode versionTagNode;
                        if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                            versionTagNode = versionNode.get("versionTag");
                        } else {
                            versionTagNode = helper.getHeader("versionTag");
                        }

                        final VersionMeta tagType;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType") ||
                                helper.hasHeader("tagType")) {
                            final JsonNode tagTypeNode;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                                tagTypeNode = versionTagNode.get("tagType");
                            } else {
                                tagTypeNode = helper.getHeader("tagType");
                            }

                            // Upper-casing with Locale.ROOT keeps the lookup independent of the
                            // default locale (for example the Turkish dotted i); valueOf throws
                            // IllegalArgumentException when no VersionMeta constant matches, and
                            // nothing in this method catches it, so it propagates to the caller.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            // An absent tagType stays null, but tagIndex is still read and a
                            // VersionTag is still built.
                            tagType = null;
                        }
                        final int tagIndex;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ||
                                helper.hasHeader("tagIndex")) {
                            final JsonNode tagIndexNode;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                                tagIndexNode = versionTagNode.get("tagIndex");
                            } else {
                                tagIndexNode = helper.getHeader("tagIndex");
                            }

                            tagIndex = tagIndexNode.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // Whenever a versionTag field or header exists, a VersionTag is built even
                        // if it holds neither part, which gives VersionTag(null, 0).
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // Reached only when versionTag is missing from both the version node and
                        // the headers: a registered type comes first, then expandMacro over the
                        // version node.
                        versionTag = helper.hasType(VersionTag.class, "versionTag")?
                                helper.getType(VersionTag.class, "versionTag"):
                                helper.expandMacro(VersionTag.class, versionNode);
                    }

                    // Example: the version node {"majorVersion":2,"minorVersion":5} with no
                    // matching headers gives Version(2, 5, 0, 0, tag), where tag comes from the
                    // registered "versionTag" type or from a macro expansion of that version node.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // The macro context here is applicationNode, the parent of the missing
                    // version.
                    version = helper.hasType(Version.class, "version")?
                            helper.getType(Version.class, "version"):
                            helper.expandMacro(Version.class, applicationNode);
                }

                final ApplicationType type;
                if (applicationNode != null && applicationNode.hasNonNull("type") || helper.hasHeader("type")) {
                    final JsonNode typeNode;
                    if (applicationNode != null && applicationNode.hasNonNull("type")) {
                        typeNode = applicationNode.get("type");
                    } else {
                        typeNode = helper.getHeader("type");
                    }

                    // This uses the same upper-case enum lookup as tagType; an unknown type name
                    // throws IllegalArgumentException out of this method.
                    type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                // name and type are null when absent, and version is whatever the branch above
                // produced.
                application = new Application(name, version, type);
            } else {
                // With no application field or header, a registered Application wins; otherwise
                // the source node is expanded.
                application = helper.hasType(Application.class, "application")?
                        helper.getType(Application.class, "application"):
                        helper.expandMacro(Application.class, sourceNode);
            }

            // This is constructed even if both parts are null, so once a source field or header
            // exists the builder always receives a non-null ApplicationSource.
            source = new ApplicationSource(sender, application);
        } else {
            // Only this path can leave source null, because the constructor path above always
            // yields an object; the null check below exists for this case.
            if (helper.hasType(ApplicationSource.class, "source")) {
                source = helper.getType(ApplicationSource.class, "source");
            } else {
                source = helper.expandMacro(ApplicationSource.class, node);
            }
        }

        // The setter is skipped for a null source so the builder keeps its own default.
        if (source != null) {
            builder.source(source);
        }

        // timeContext follows the same precedence; when neither a field nor a header exists, the
        // whole event node is the macro context.
        final TimeContext timeContext;
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            final JsonNode timeContextNode;
            if (node != null && node.hasNonNull("timeContext")) {
                timeContextNode = node.get("timeContext");
            } else {
                timeContextNode = helper.getHeader("timeContext");
            }

            final Timestamp timestamp;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") ||
                    helper.hasHeader("timestamp")) {
                final JsonNode timestampNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = helper.getHeader("timestamp");
                }

                // asLong reads a 64-bit number, so 42 and "42" both give Timestamp(42); no unit
                // conversion happens here.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            final TimeZone timeZone;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                final JsonNode tzNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = helper.getHeader("tz");
                }

                // The tz value is kept as raw text, and no zone check happens in this method.
                timeZone = new TimeZone(tzNode.asText());
            } else {
                timeZone = null;
            }
            // Both parts may be null, so a timeContext field holding neither timestamp nor tz
            // gives TimeContext(null, null).
            timeContext = new TimeContext(timestamp, timeZone);
        } else {
            timeContext = helper.hasType(TimeContext.class, "timeContext")?
                    helper.getType(TimeContext.class, "timeContext"):
                    helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        final EventTagType tags;
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            final JsonNode tagsNode;
            if (node != null && node.hasNonNull("tags")) {
                tagsNode = node.get("tags");
            } else {
                tagsNode = helper.getHeader("tags");
            }

            // This repeats the application-version logic but reads from tagsNode. Because headers
            // are keyed by leaf name, a "version" or "majorVersion" header fills both versions
            // identically whenever the JSON lacks them.
            final Version version;
            if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
                final JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }

                final int majorVersion;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") ||
                        helper.hasHeader("majorVersion")) {
                    final JsonNode majorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = helper.getHeader("majorVersion");
                    }

                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") ||
                        helper.hasHeader("minorVersion")) {
                    final JsonNode minorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = helper.getHeader("minorVersion");
                    }

                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                    final JsonNode revisionNode;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = helper.getHeader("revision");
                    }

                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }
                final int build;
                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                    final JsonNode buildNode;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = helper.getHeader("build");
                    }

                    build = buildNode.asInt();
                } else {
                    build = 0;
                }
                final VersionTag versionTag;
                if (versionNode != null && versionNode.hasNonNull("versionTag") ||
                        helper.hasHeader("versionTag")) {
                    final JsonNode versionTagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = helper.getHeader("versionTag");
                    }

                    final VersionMeta tagType;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") ||
                            helper.hasHeader("tagType")) {
                        final JsonNode tagTypeNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                            tagTypeNode = versionTagNode.get("tagType");
                        } else {
                            tagTypeNode = helper.getHeader("tagType");
                        }

                        // This is the same Locale.ROOT upper-casing and valueOf lookup as in the
                        // application version, with the same exception on an unknown name.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ||
                            helper.hasHeader("tagIndex")) {
                        final JsonNode tagIndexNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = helper.getHeader("tagIndex");
                        }

                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    versionTag = helper.hasType(VersionTag.class, "versionTag")?
                            helper.getType(VersionTag.class, "versionTag"):
                            helper.expandMacro(VersionTag.class, versionNode);
                }

                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                // The macro context here is tagsNode, not applicationNode.
                version = helper.hasType(Version.class, "version")?
                        helper.getType(Version.class, "version"):
                        helper.expandMacro(Version.class, tagsNode);
            }

            final boolean deprecated;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") ||
                    helper.hasHeader("deprecated")) {
                final JsonNode deprecatedNode;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = helper.getHeader("deprecated");
                }

                // asBoolean returns the value of a JSON boolean, and Jackson also maps the text
                // "true" and non-zero numbers to true; anything else, like absence, gives false,
                // which EventTagType receives directly.
                deprecated = deprecatedNode.asBoolean();
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                final JsonNode priorityNode;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = helper.getHeader("priority");
                }

                // An absent priority stays null rather than becoming EventPriority(0), so
                // EventTagType receives a different value for a missing priority than for a
                // priority of zero.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }
            // tags is never null on this path, so it reaches the builder whenever a tags field or
            // header exists.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            tags = helper.hasType(EventTagType.class, "tags")?
                    helper.getType(EventTagType.class, "tags"):
                    helper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }

        final long sequenceNumber;
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            final JsonNode sequenceNumberNode;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                sequenceNumberNode = node.get("sequenceNumber");
            } else {
                sequenceNumberNode = helper.getHeader("sequenceNumber");
            }

            // Example: a sequenceNumber of 17 is kept as 17L, while 0 or non-numeric text gives
            // 0L.
            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // Zero doubles as "absent": an explicit sequenceNumber of 0 is never set on the builder,
        // which leaves the builder's default in place.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        final int cityId;
        if (node != null && node.hasNonNull("cityId") || helper.hasHeader("cityId")) {
            final JsonNode cityIdNode;
            if (node != null && node.hasNonNull("cityId")) {
                cityIdNode = node.get("cityId");
            } else {
                cityIdNode = helper.getHeader("cityId");
            }

            // A non-numeric cityId text reads as 0, the same as a missing field.
            cityId = cityIdNode.asInt();
        } else {
            cityId = 0;
        }
        // This follows the same convention: 0, whether read or defaulted, is not passed on, so
        // city 0 cannot be told apart from a missing cityId.
        if (cityId != 0) {
            builder.cityId(cityId);
        }
        final boolean isAutoRegion;
        if (node != null && node.hasNonNull("isAutoRegion") || helper.hasHeader("isAutoRegion")) {
            final JsonNode isAutoRegionNode;
            if (node != null && node.hasNonNull("isAutoRegion")) {
                isAutoRegionNode = node.get("isAutoRegion");
            } else {
                isAutoRegionNode = helper.getHeader("isAutoRegion");
            }

            isAutoRegion = isAutoRegionNode.asBoolean();
        } else {
            isAutoRegion = false;
        }
        // Only true is forwarded; an explicit false is treated exactly like an absent flag.
        if (isAutoRegion) {
            builder.isAutoRegion(isAutoRegion);
        }

        // This runs after all six optional setters; fields skipped above carry whatever the
        // builder uses by default.
        return builder.build();
    }
}
