/*
 * Turns one JSON record into a suggest event by walking a fixed tree of fields: source (sender ids
 * and application with its version), timeContext, tags (a second version, a deprecated flag and a
 * priority), sequenceNumber, three enum fields and query. Each field is taken from the JSON node
 * when present and not JSON null, otherwise from a ParsingHelper header of the same bare name, so
 * one header such as "version" can fill every place that name appears. Nested objects found in
 * neither place are asked of the helper as a registered typed value and, failing that, built by
 * its macro expansion from the parent node. The pieces are assembled bottom-up and set on the
 * event builder only when non-null, or non-zero for the sequence number.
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
import ru.yandex.se.log.SuggestActionType;
import ru.yandex.se.log.SuggestEvent;
import ru.yandex.se.log.SuggestEvent$Builder;
import ru.yandex.se.log.SuggestSourceType;
import ru.yandex.se.log.SuggestType;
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
 * Holds one static entry point and no fields, so separate calls share nothing except the helper
 * passed in.
 */
public class SuggestEventJsonDeser2 {
    /**
     * Reads every field with the same test, (node has a non-null field) or (helper has a header of
     * that name), and the node value wins when both exist. jsonNode may be null, in which case
     * only headers and helper lookups feed the event. Scalars missing from both places fall back
     * to null, 0 or false, and an enum text that matches no constant throws
     * IllegalArgumentException from valueOf, so no event is returned.
     */
    public static BaseEvent parseSuggestEvent(final JsonNode jsonNode, final ParsingHelper ph) {
        // The builder collects fields one by one as each top-level field is resolved, and build is
        // called once at the end.
        final SuggestEvent$Builder builder = new SuggestEvent$Builder();
        final UiSource source;
        // && binds tighter than ||, so this reads (jsonNode non-null and has source) or (source
        // header exists); a null jsonNode goes straight to the header check without a
        // NullPointerException, and hasNonNull treats a JSON null as absent.
        if (jsonNode != null && jsonNode.hasNonNull("source") || ph.hasHeader("source")) {
            final JsonNode sourceNode;
            // The node is preferred and the header is used only when jsonNode lacks a non-null
            // source. Either way sourceNode is the parent for every nested lookup below, so a
            // source object supplied as a header is searched just like one from the record.
            if (jsonNode != null && jsonNode.hasNonNull("source")) {
                sourceNode = jsonNode.get("source");
            } else {
                sourceNode = ph.getHeader("source");
            }
            final UserId userId;
            // sender is optional inside source; when neither sourceNode nor a sender header has
            // it, the helper supplies a whole UserId instead of the six ids being read one by one.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || ph.hasHeader("sender")) {
                final JsonNode senderNode;
                if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = ph.getHeader("sender");
                }
                final UniversalUserId universalUserId;
                // Each of the six ids follows the same pattern: senderNode field first, then a
                // header named after the bare key, here uuid, else null. The header name carries
                // no path, so a uuid header applies wherever a uuid key is read.
                if (senderNode != null && senderNode.hasNonNull("uuid") || ph.hasHeader("uuid")) {
                    final JsonNode uuidNode;
                    if (senderNode != null && senderNode.hasNonNull("uuid")) {
                        uuidNode = senderNode.get("uuid");
                    } else {
                        uuidNode = ph.getHeader("uuid");
                    }
                    // asText gives the text form of whatever node was found; a number such as 42
                    // becomes the string 42 before it is wrapped.
                    universalUserId = new UniversalUserId(uuidNode.asText());
                } else {
                    universalUserId = null;
                }
                final YandexUserId yandexUserId;
                if (senderNode != null && senderNode.hasNonNull("yuid") || ph.hasHeader("yuid")) {
                    final JsonNode yuidNode;
                    if (senderNode != null && senderNode.hasNonNull("yuid")) {
                        yuidNode = senderNode.get("yuid");
                    } else {
                        yuidNode = ph.getHeader("yuid");
                    }
                    yandexUserId = new YandexUserId(yuidNode.asText());
                } else {
                    yandexUserId = null;
                }
                final PlatformId platformId;
                // pid and pid2 are separate keys with separate headers; a pid header does not fill
                // pid2.
                if (senderNode != null && senderNode.hasNonNull("pid") || ph.hasHeader("pid")) {
                    final JsonNode pidNode;
                    if (senderNode != null && senderNode.hasNonNull("pid")) {
                        pidNode = senderNode.get("pid");
                    } else {
                        pidNode = ph.getHeader("pid");
                    }
                    platformId = new PlatformId(pidNode.asText());
                } else {
                    platformId = null;
                }
                final DeviceId deviceId;
                if (senderNode != null && senderNode.hasNonNull("did") || ph.hasHeader("did")) {
                    final JsonNode didNode;
                    if (senderNode != null && senderNode.hasNonNull("did")) {
                        didNode = senderNode.get("did");
                    } else {
                        didNode = ph.getHeader("did");
                    }
                    deviceId = new DeviceId(didNode.asText());
                } else {
                    deviceId = null;
                }
                final FlashId flashId;
                if (senderNode != null && senderNode.hasNonNull("fuid") || ph.hasHeader("fuid")) {
                    final JsonNode fuidNode;
                    if (senderNode != null && senderNode.hasNonNull("fuid")) {
                        fuidNode = senderNode.get("fuid");
                    } else {
                        fuidNode = ph.getHeader("fuid");
                    }
                    flashId = new FlashId(fuidNode.asText());
                } else {
                    flashId = null;
                }
                final PlatformId2 platformId2;
                if (senderNode != null && senderNode.hasNonNull("pid2") || ph.hasHeader("pid2")) {
                    final JsonNode pid2Node;
                    if (senderNode != null && senderNode.hasNonNull("pid2")) {
                        pid2Node = senderNode.get("pid2");
                    } else {
                        pid2Node = ph.getHeader("pid2");
                    }
                    platformId2 = new PlatformId2(pid2Node.asText());
                } else {
                    platformId2 = null;
                }
                // Ids found in neither place are passed as null, so a sender holding only yuid,
                // with no other id headers, gives a UserId with five null parts and the yuid text.
                userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            } else {
                // A UserId registered in the helper under the key sender takes priority over macro
                // expansion.
                if (ph.hasType(UserId.class, "sender")) {
                    userId = ph.getType(UserId.class, "sender");
                } else {
                    // The macro receives sourceNode, the parent object, not the missing sender
                    // node; sourceNode may itself be a header node here.
                    userId = ph.expandMacro(UserId.class, sourceNode);
                }
            }
            final Application application;
            // application is resolved independently of sender, so one can come from the record
            // while the other comes from headers or the helper.
            if (sourceNode != null && sourceNode.hasNonNull("application") || ph.hasHeader("application")) {
                final JsonNode applicationNode;
                if (sourceNode != null && sourceNode.hasNonNull("application")) {
                    applicationNode = sourceNode.get("application");
                } else {
                    applicationNode = ph.getHeader("application");
                }
                final String name;
                // name is a plain string; when absent it stays null rather than empty.
                if (applicationNode != null && applicationNode.hasNonNull("name") || ph.hasHeader("name")) {
                    final JsonNode nameNode;
                    if (applicationNode != null && applicationNode.hasNonNull("name")) {
                        nameNode = applicationNode.get("name");
                    } else {
                        nameNode = ph.getHeader("name");
                    }
                    // The text is taken as found, with no trimming or checking.
                    name = nameNode.asText();
                } else {
                    name = null;
                }
                final Version version;
                // This version block is repeated under tags further down with the same header
                // names, so a version or majorVersion header feeds both places whenever the record
                // lacks them.
                if (applicationNode != null && applicationNode.hasNonNull("version") || ph.hasHeader("version")) {
                    final JsonNode versionNode;
                    if (applicationNode != null && applicationNode.hasNonNull("version")) {
                        versionNode = applicationNode.get("version");
                    } else {
                        versionNode = ph.getHeader("version");
                    }
                    final int majorVersion;
                    // Each of the four numbers defaults to 0 when missing. Example: a version node
                    // {"majorVersion":3,"build":7} with no number headers yields 3, 0, 0, 7.
                    if (versionNode != null && versionNode.hasNonNull("majorVersion") || ph.hasHeader("majorVersion")) {
                        final JsonNode majorVersionNode;
                        if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                            majorVersionNode = versionNode.get("majorVersion");
                        } else {
                            majorVersionNode = ph.getHeader("majorVersion");
                        }
                        // asInt coerces the node: numeric text such as "5" gives 5, while text
                        // that is not a number gives 0, the same as a missing field.
                        majorVersion = majorVersionNode.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion") || ph.hasHeader("minorVersion")) {
                        final JsonNode minorVersionNode;
                        if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                            minorVersionNode = versionNode.get("minorVersion");
                        } else {
                            minorVersionNode = ph.getHeader("minorVersion");
                        }
                        minorVersion = minorVersionNode.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (versionNode != null && versionNode.hasNonNull("revision") || ph.hasHeader("revision")) {
                        final JsonNode revisionNode;
                        if (versionNode != null && versionNode.hasNonNull("revision")) {
                            revisionNode = versionNode.get("revision");
                        } else {
                            revisionNode = ph.getHeader("revision");
                        }
                        revision = revisionNode.asInt();
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (versionNode != null && versionNode.hasNonNull("build") || ph.hasHeader("build")) {
                        final JsonNode buildNode;
                        if (versionNode != null && versionNode.hasNonNull("build")) {
                            buildNode = versionNode.get("build");
                        } else {
                            buildNode = ph.getHeader("build");
                        }
                        build = buildNode.asInt();
                    } else {
                        build = 0;
                    }
                    final VersionTag versionTag;
                    // versionTag is an object; when missing it is not left null but taken from the
                    // helper as a typed value or expanded from versionNode.
                    if (versionNode != null && versionNode.hasNonNull("versionTag") || ph.hasHeader("versionTag")) {
                        final JsonNode versionTagNode;
                        if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                            versionTagNode = versionNode.get("versionTag");
                        } else {
                            versionTagNode = ph.getHeader("versionTag");
                        }
                        final VersionMeta versionMeta;
                        // A missing tagType leaves versionMeta null, yet a VersionTag is still
                        // built around it together with tagIndex.
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || ph.hasHeader("tagType")) {
                            // This reads the tag type from the versionTag node, or else from
                            // the "tagType" header value itself.
                            versionMeta = VersionMeta.valueOf((versionTagNode != null && versionTagNode.hasNonNull("tagType")
                                    ? versionTagNode.get("tagType") : ph.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            versionMeta = null;
                        }
                        final int tagIndex;
                        // tagIndex follows the numeric rule: node, then header, then 0.
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || ph.hasHeader("tagIndex")) {
                            final JsonNode tagIndexNode;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                                tagIndexNode = versionTagNode.get("tagIndex");
                            } else {
                                tagIndexNode = ph.getHeader("tagIndex");
                            }
                            tagIndex = tagIndexNode.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // Example: a versionTag of {"tagIndex":2} with no tagType in the node or
                        // headers gives VersionTag(null, 2).
                        versionTag = new VersionTag(versionMeta, tagIndex);
                    } else {
                        if (ph.hasType(VersionTag.class, "versionTag")) {
                            versionTag = ph.getType(VersionTag.class, "versionTag");
                        } else {
                            // Macro expansion receives versionNode, the parent that holds the
                            // version numbers.
                            versionTag = ph.expandMacro(VersionTag.class, versionNode);
                        }
                    }
                    // The numbers read above are kept even when versionTag came from the helper,
                    // so one Version may mix record, header and helper values.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // Reached only when no version exists in the application node or headers; then
                    // the four numbers are not read at all.
                    if (ph.hasType(Version.class, "version")) {
                        version = ph.getType(Version.class, "version");
                    } else {
                        // applicationNode is the parent passed in, and it may be a header node.
                        version = ph.expandMacro(Version.class, applicationNode);
                    }
                }
                final ApplicationType applicationType;
                if (applicationNode != null && applicationNode.hasNonNull("type") || ph.hasHeader("type")) {
                    // The type is read from the application node, or else the header, upper-cased
                    // and matched to ApplicationType; an unknown name throws
                    // IllegalArgumentException.
                    applicationType = ApplicationType.valueOf((applicationNode != null && applicationNode.hasNonNull("type")
                            ? applicationNode.get("type") : ph.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    // No type in the node or headers leaves applicationType null, and Application
                    // receives it as is.
                    applicationType = null;
                }
                // Application is built from three parts that may each be null: name, version and
                // type.
                application = new Application(name, version, applicationType);
            } else {
                // When no application is present anywhere, an Application registered under the key
                // application is tried before macro expansion from sourceNode.
                if (ph.hasType(Application.class, "application")) {
                    application = ph.getType(Application.class, "application");
                } else {
                    application = ph.expandMacro(Application.class, sourceNode);
                }
            }
            // source is built from the two parts resolved above; nothing here rejects a null
            // userId or application from the helper.
            source = new UiSource(userId, application);
        } else {
            // The whole UiSource is looked up only when neither the record nor a header gives a
            // source; then none of the sender or application keys are read, even if headers exist
            // for them.
            if (ph.hasType(UiSource.class, "source")) {
                source = ph.getType(UiSource.class, "source");
            } else {
                // jsonNode is passed even when it is null.
                source = ph.expandMacro(UiSource.class, jsonNode);
            }
        }
        // source can be null only from the helper branch, since the other branch always constructs
        // one; a null leaves the builder's source unset instead of storing null.
        if (source != null) {
            builder.source(source);
        }
        final TimeContext timeContext;
        // timeContext follows the same three-step rule as source: record, header, then helper.
        if (jsonNode != null && jsonNode.hasNonNull("timeContext") || ph.hasHeader("timeContext")) {
            final JsonNode timeContextNode;
            if (jsonNode != null && jsonNode.hasNonNull("timeContext")) {
                timeContextNode = jsonNode.get("timeContext");
            } else {
                timeContextNode = ph.getHeader("timeContext");
            }
            final Timestamp timestamp;
            // A missing timestamp is passed as null rather than as a zero Timestamp.
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || ph.hasHeader("timestamp")) {
                final JsonNode timestampNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = ph.getHeader("timestamp");
                }
                // asLong reads the full 64-bit range, and text that is not numeric becomes 0.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            final TimeZone timeZone;
            // tz is taken as text and wrapped with no parsing here.
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || ph.hasHeader("tz")) {
                final JsonNode tzNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = ph.getHeader("tz");
                }
                timeZone = new TimeZone(tzNode.asText());
            } else {
                timeZone = null;
            }
            // Example: {"timeContext":{"timestamp":1500}} with no tz header gives
            // TimeContext(Timestamp(1500), null).
            timeContext = new TimeContext(timestamp, timeZone);
        } else {
            if (ph.hasType(TimeContext.class, "timeContext")) {
                timeContext = ph.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = ph.expandMacro(TimeContext.class, jsonNode);
            }
        }
        // Only the helper branch can make timeContext null, and a null leaves the builder
        // untouched.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        final EventTagType eventTagType;
        // tags holds a second version block, a deprecated flag and a priority, each with the
        // node-then-header rule.
        if (jsonNode != null && jsonNode.hasNonNull("tags") || ph.hasHeader("tags")) {
            final JsonNode tagsNode;
            if (jsonNode != null && jsonNode.hasNonNull("tags")) {
                tagsNode = jsonNode.get("tags");
            } else {
                tagsNode = ph.getHeader("tags");
            }
            final Version version;
            // This version is read from tagsNode, not from the application; because header names
            // are shared, one version header can fill both when the record has neither.
            if (tagsNode != null && tagsNode.hasNonNull("version") || ph.hasHeader("version")) {
                final JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = ph.getHeader("version");
                }
                final int majorVersion;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || ph.hasHeader("majorVersion")) {
                    final JsonNode majorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = ph.getHeader("majorVersion");
                    }
                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || ph.hasHeader("minorVersion")) {
                    final JsonNode minorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = ph.getHeader("minorVersion");
                    }
                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (versionNode != null && versionNode.hasNonNull("revision") || ph.hasHeader("revision")) {
                    final JsonNode revisionNode;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = ph.getHeader("revision");
                    }
                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }
                final int build;
                if (versionNode != null && versionNode.hasNonNull("build") || ph.hasHeader("build")) {
                    final JsonNode buildNode;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = ph.getHeader("build");
                    }
                    build = buildNode.asInt();
                } else {
                    build = 0;
                }
                final VersionTag versionTag;
                // Same versionTag rules as the application version: node, header, then helper,
                // with tagType and tagIndex falling back to null and 0.
                if (versionNode != null && versionNode.hasNonNull("versionTag") || ph.hasHeader("versionTag")) {
                    final JsonNode versionTagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = ph.getHeader("versionTag");
                    }
                    final VersionMeta versionMeta;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || ph.hasHeader("tagType")) {
                        versionMeta = VersionMeta.valueOf((versionTagNode != null && versionTagNode.hasNonNull("tagType")
                                ? versionTagNode.get("tagType") : ph.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        versionMeta = null;
                    }
                    final int tagIndex;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || ph.hasHeader("tagIndex")) {
                        final JsonNode tagIndexNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = ph.getHeader("tagIndex");
                        }
                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(versionMeta, tagIndex);
                } else {
                    if (ph.hasType(VersionTag.class, "versionTag")) {
                        versionTag = ph.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = ph.expandMacro(VersionTag.class, versionNode);
                    }
                }
                // The tags version is built independently, so it may differ from the application
                // version in the same event.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (ph.hasType(Version.class, "version")) {
                    version = ph.getType(Version.class, "version");
                } else {
                    // Here the macro parent is tagsNode.
                    version = ph.expandMacro(Version.class, tagsNode);
                }
            }
            final boolean deprecated;
            // deprecated defaults to false, so an absent flag and an explicit false give the same
            // EventTagType.
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || ph.hasHeader("deprecated")) {
                final JsonNode deprecatedNode;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = ph.getHeader("deprecated");
                }
                // asBoolean is true for JSON true, for the text "true" and for a non-zero number;
                // other text such as "yes" gives false.
                deprecated = deprecatedNode.asBoolean();
            } else {
                deprecated = false;
            }
            final EventPriority eventPriority;
            // priority stays null when absent, unlike the version numbers, which fall back to 0.
            if (tagsNode != null && tagsNode.hasNonNull("priority") || ph.hasHeader("priority")) {
                final JsonNode priorityNode;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = ph.getHeader("priority");
                }
                // The priority passes through asInt, so text that is not numeric becomes priority
                // 0 rather than null.
                eventPriority = new EventPriority(priorityNode.asInt());
            } else {
                eventPriority = null;
            }
            // Example: {"tags":{"deprecated":true}} with no version or priority header gives
            // EventTagType(v, true, null), where v is the Version the helper returns for the key
            // version or builds from tagsNode.
            eventTagType = new EventTagType(version, deprecated, eventPriority);
        } else {
            // The helper key here is tags, the JSON name, not the type name.
            if (ph.hasType(EventTagType.class, "tags")) {
                eventTagType = ph.getType(EventTagType.class, "tags");
            } else {
                eventTagType = ph.expandMacro(EventTagType.class, jsonNode);
            }
        }
        // A null from the helper leaves tags unset.
        if (eventTagType != null) {
            builder.tags(eventTagType);
        }
        final long sequenceNumber;
        // sequenceNumber is a plain long with the usual node-then-header order and no helper
        // fallback.
        if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber") || ph.hasHeader("sequenceNumber")) {
            final JsonNode sequenceNumberNode;
            if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) {
                sequenceNumberNode = jsonNode.get("sequenceNumber");
            } else {
                sequenceNumberNode = ph.getHeader("sequenceNumber");
            }
            // asLong turns text such as "12" into 12 and text that is not numeric into 0.
            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // 0 counts as absent: an explicit sequenceNumber of 0, a non-numeric one and a missing one
        // all skip the builder call.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        final SuggestType suggestType;
        if (jsonNode != null && jsonNode.hasNonNull("suggestType") || ph.hasHeader("suggestType")) {
            // The enum is read from the JSON node, or else from the header value. The text is
            // upper-cased before the lookup, and an unrecognised name throws
            // IllegalArgumentException.
            suggestType = SuggestType.valueOf((jsonNode != null && jsonNode.hasNonNull("suggestType")
                    ? jsonNode.get("suggestType") : ph.getHeader("suggestType")).asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            // Unlike the nested objects, the enum fields have no helper fallback; missing means
            // null.
            suggestType = null;
        }
        // The builder is called only with a matched constant, never with null.
        if (suggestType != null) {
            builder.suggestType(suggestType);
        }
        final SuggestActionType suggestActionType;
        if (jsonNode != null && jsonNode.hasNonNull("suggestActionType") || ph.hasHeader("suggestActionType")) {
            // Same rule as suggestType: read from the node or header, upper-cased, and an unknown
            // name stops the parse.
            suggestActionType = SuggestActionType.valueOf((jsonNode != null && jsonNode.hasNonNull("suggestActionType")
                    ? jsonNode.get("suggestActionType") : ph.getHeader("suggestActionType")).asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            suggestActionType = null;
        }
        // As with suggestType, a missing action type leaves the builder field unset.
        if (suggestActionType != null) {
            builder.suggestActionType(suggestActionType);
        }
        final SuggestSourceType suggestSourceType;
        if (jsonNode != null && jsonNode.hasNonNull("suggestSourceType") || ph.hasHeader("suggestSourceType")) {
            // Same rule again for the source type; the header is used when the node lacks it.
            suggestSourceType = SuggestSourceType.valueOf((jsonNode != null && jsonNode.hasNonNull("suggestSourceType")
                    ? jsonNode.get("suggestSourceType") : ph.getHeader("suggestSourceType")).asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            suggestSourceType = null;
        }
        // The three enum fields are independent; any subset may be present.
        if (suggestSourceType != null) {
            builder.suggestSourceType(suggestSourceType);
        }
        final String query;
        // query uses the node-then-header order with no helper fallback.
        if (jsonNode != null && jsonNode.hasNonNull("query") || ph.hasHeader("query")) {
            final JsonNode queryNode;
            if (jsonNode != null && jsonNode.hasNonNull("query")) {
                queryNode = jsonNode.get("query");
            } else {
                queryNode = ph.getHeader("query");
            }
            // asText keeps the node's text form; a number is turned into its digits.
            query = queryNode.asText();
        } else {
            query = null;
        }
        // An empty string from the record is still non-null and is set; only a missing query is
        // skipped.
        if (query != null) {
            builder.query(query);
        }
        // Fields never set on the builder keep whatever defaults SuggestEvent$Builder gives them.
        return builder.build();
    }
}
