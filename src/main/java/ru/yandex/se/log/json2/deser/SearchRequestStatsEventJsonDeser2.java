/*
 * Builds a SearchRequestStatsEvent from a JSON description by filling a builder one field at a
 * time and calling build once at the end. Each field is looked up first in the macros object and
 * then in a header of the same name held by the ParsingHelper. A composite field that finds
 * neither falls back to a value registered in the helper for its class and name, and finally to
 * the helper's macro expansion. Nested objects repeat this lookup at every level, and headers are
 * keyed only by the leaf name, so one header can feed several paths. Each block resolves and sets
 * only its own builder field.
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
import ru.yandex.se.log.SearchRequestStatsEvent;
import ru.yandex.se.log.SearchRequestStatsEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SearchRequestStatsEventJsonDeser2 {
    
    /**
     * Single entry point. It resolves every field into local variables and sets it on the builder
     * only when it holds a value. macros may be null: every read of it is guarded, so headers,
     * registered types and macro expansion can still supply values. mapping has no such guard, so
     * a null helper fails on the first lookup.
     */
    public static BaseEvent parseSearchRequestStatsEvent(JsonNode macros, ParsingHelper mapping) {
        // The builder receives only fields that resolved to a non-null object or a non-zero
        // number; the rest are never set.
        SearchRequestStatsEvent$Builder event = new SearchRequestStatsEvent$Builder();
    
        {
            // source: ApplicationSource: ApplicationSource
            ApplicationSource source = null;
            // hasNonNull treats a present JSON null like a missing key, so {"source": null} falls
            // through to the "source" header.
            JsonNode sourceNode = null;
            if ((macros != null && macros.hasNonNull("source")) || mapping.hasHeader("source")) {
                // When both exist, the macros value wins; the header is read only when macros has
                // no non-null "source".
                sourceNode = macros != null && macros.hasNonNull("source") ? macros.get("source") : mapping.getHeader("source");
                UserId sourceSender = null;
                // Header names carry no path, so a "sender" header supplies the sender for a
                // source node that has none of its own.
                if ((sourceNode != null && sourceNode.hasNonNull("sender")) || mapping.hasHeader("sender")) {
                    JsonNode sourceSenderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : mapping.getHeader("sender");
                    UniversalUserId senderUuid = null;
                    // Each id below follows one rule: the nested value, else the header with the
                    // same leaf name, else null. Unlike the composite fields, the ids have no
                    // registered-type or macro fallback. For example, a sender {"uuid":"u1"} plus
                    // a "yuid" header gives a UserId whose uuid comes from the macros and whose
                    // yuid comes from the header, with the other four null.
                    if ((sourceSenderNode != null && sourceSenderNode.hasNonNull("uuid")) || mapping.hasHeader("uuid")) {
                        JsonNode senderUuidNode = sourceSenderNode != null && sourceSenderNode.hasNonNull("uuid") ? sourceSenderNode.get("uuid") : mapping.getHeader("uuid");
                        // asText turns a JSON number into its decimal text, so a uuid of 42
                        // becomes "42" before wrapping.
                        senderUuid = new UniversalUserId(senderUuidNode.asText());
                    }
                    YandexUserId senderYuid = null;
                    if ((sourceSenderNode != null && sourceSenderNode.hasNonNull("yuid")) || mapping.hasHeader("yuid")) {
                        JsonNode senderYuidNode = sourceSenderNode != null && sourceSenderNode.hasNonNull("yuid") ? sourceSenderNode.get("yuid") : mapping.getHeader("yuid");
                        senderYuid = new YandexUserId(senderYuidNode.asText());
                    }
                    PlatformId senderPid = null;
                    if ((sourceSenderNode != null && sourceSenderNode.hasNonNull("pid")) || mapping.hasHeader("pid")) {
                        JsonNode senderPidNode = sourceSenderNode != null && sourceSenderNode.hasNonNull("pid") ? sourceSenderNode.get("pid") : mapping.getHeader("pid");
                        senderPid = new PlatformId(senderPidNode.asText());
                    }
                    DeviceId senderDid = null;
                    if ((sourceSenderNode != null && sourceSenderNode.hasNonNull("did")) || mapping.hasHeader("did")) {
                        JsonNode senderDidNode = sourceSenderNode != null && sourceSenderNode.hasNonNull("did") ? sourceSenderNode.get("did") : mapping.getHeader("did");
                        senderDid = new DeviceId(senderDidNode.asText());
                    }
                    FlashId senderFuid = null;
                    if ((sourceSenderNode != null && sourceSenderNode.hasNonNull("fuid")) || mapping.hasHeader("fuid")) {
                        JsonNode senderFuidNode = sourceSenderNode != null && sourceSenderNode.hasNonNull("fuid") ? sourceSenderNode.get("fuid") : mapping.getHeader("fuid");
                        senderFuid = new FlashId(senderFuidNode.asText());
                    }
                    PlatformId2 senderPid2 = null;
                    if ((sourceSenderNode != null && sourceSenderNode.hasNonNull("pid2")) || mapping.hasHeader("pid2")) {
                        JsonNode senderPid2Node = sourceSenderNode != null && sourceSenderNode.hasNonNull("pid2") ? sourceSenderNode.get("pid2") : mapping.getHeader("pid2");
                        senderPid2 = new PlatformId2(senderPid2Node.asText());
                    }
                    // The UserId is built even when every id resolved to null, for example from a
                    // sender of {}.
                    sourceSender = new UserId(
                        senderUuid,
                        senderYuid,
                        senderPid,
                        senderDid,
                        senderFuid,
                        senderPid2
                    );
                } else if (mapping.hasType(UserId.class, "sender")) {
                    // Reached only when neither a nested sender nor a "sender" header exists; the
                    // value registered for UserId under "sender" is used unchanged.
                    sourceSender = mapping.getType(UserId.class, "sender");
                } else {
                    // Last resort: with no sender node to pass, expansion is given the enclosing
                    // source node as context.
                    sourceSender = mapping.expandMacro(UserId.class, sourceNode);
                }
                Application sourceApplication = null;
                if ((sourceNode != null && sourceNode.hasNonNull("application")) || mapping.hasHeader("application")) {
                    JsonNode sourceApplicationNode = sourceNode != null && sourceNode.hasNonNull("application") ? sourceNode.get("application") : mapping.getHeader("application");
                    String applicationName = null;
                    if ((sourceApplicationNode != null && sourceApplicationNode.hasNonNull("name")) || mapping.hasHeader("name")) {
                        JsonNode applicationNameNode = sourceApplicationNode != null && sourceApplicationNode.hasNonNull("name") ? sourceApplicationNode.get("name") : mapping.getHeader("name");
                        // The name is kept as plain text; it stays null when neither the node nor
                        // a "name" header has it.
                        applicationName = applicationNameNode.asText();
                    }
                    Version applicationVersion = null;
                    if ((sourceApplicationNode != null && sourceApplicationNode.hasNonNull("version")) || mapping.hasHeader("version")) {
                        JsonNode applicationVersionNode = sourceApplicationNode != null && sourceApplicationNode.hasNonNull("version") ? sourceApplicationNode.get("version") : mapping.getHeader("version");
                        // The four numeric parts default to 0 when absent. asInt also yields 0 for
                        // text it cannot parse, so "x" and a missing key give the same result. For
                        // example, {"majorVersion":3,"minorVersion":"2"} gives 3, 2, 0, 0.
                        int versionMajorVersion = 0;
                        if ((applicationVersionNode != null && applicationVersionNode.hasNonNull("majorVersion")) || mapping.hasHeader("majorVersion")) {
                            JsonNode versionMajorVersionNode = applicationVersionNode != null && applicationVersionNode.hasNonNull("majorVersion") ? applicationVersionNode.get("majorVersion") : mapping.getHeader("majorVersion");
                            versionMajorVersion = versionMajorVersionNode.asInt();
                        }
                        int versionMinorVersion = 0;
                        if ((applicationVersionNode != null && applicationVersionNode.hasNonNull("minorVersion")) || mapping.hasHeader("minorVersion")) {
                            JsonNode versionMinorVersionNode = applicationVersionNode != null && applicationVersionNode.hasNonNull("minorVersion") ? applicationVersionNode.get("minorVersion") : mapping.getHeader("minorVersion");
                            versionMinorVersion = versionMinorVersionNode.asInt();
                        }
                        int versionRevision = 0;
                        if ((applicationVersionNode != null && applicationVersionNode.hasNonNull("revision")) || mapping.hasHeader("revision")) {
                            JsonNode versionRevisionNode = applicationVersionNode != null && applicationVersionNode.hasNonNull("revision") ? applicationVersionNode.get("revision") : mapping.getHeader("revision");
                            versionRevision = versionRevisionNode.asInt();
                        }
                        int versionBuild = 0;
                        if ((applicationVersionNode != null && applicationVersionNode.hasNonNull("build")) || mapping.hasHeader("build")) {
                            JsonNode versionBuildNode = applicationVersionNode != null && applicationVersionNode.hasNonNull("build") ? applicationVersionNode.get("build") : mapping.getHeader("build");
                            versionBuild = versionBuildNode.asInt();
                        }
                        VersionTag versionVersionTag = null;
                        if ((applicationVersionNode != null && applicationVersionNode.hasNonNull("versionTag")) || mapping.hasHeader("versionTag")) {
                            JsonNode versionVersionTagNode = applicationVersionNode != null && applicationVersionNode.hasNonNull("versionTag") ? applicationVersionNode.get("versionTag") : mapping.getHeader("versionTag");
                            // The tag type stays null when absent; the tag index below defaults to
                            // 0.
                            VersionMeta versionTagVersionTagType = null;
                            if ((versionVersionTagNode != null && versionVersionTagNode.hasNonNull("tagType")) || mapping.hasHeader("tagType")) {
                                JsonNode versionTagTagTypeNode = versionVersionTagNode != null && versionVersionTagNode.hasNonNull("tagType") ? versionVersionTagNode.get("tagType") : mapping.getHeader("tagType");
                                // The text is upper-cased with Locale.ROOT before valueOf, so
                                // "beta" is looked up as BETA whatever the default locale is. Text
                                // that matches no constant makes valueOf throw
                                // IllegalArgumentException, and this method then returns no event.
                                versionTagVersionTagType = VersionMeta.valueOf(versionTagTagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                            }
                            int versionTagTagIndex = 0;
                            if ((versionVersionTagNode != null && versionVersionTagNode.hasNonNull("tagIndex")) || mapping.hasHeader("tagIndex")) {
                                JsonNode versionTagTagIndexNode = versionVersionTagNode != null && versionVersionTagNode.hasNonNull("tagIndex") ? versionVersionTagNode.get("tagIndex") : mapping.getHeader("tagIndex");
                                versionTagTagIndex = versionTagTagIndexNode.asInt();
                            }
                            versionVersionTag = new VersionTag(
                                versionTagVersionTagType,
                                versionTagTagIndex
                            );
                        } else if (mapping.hasType(VersionTag.class, "versionTag")) {
                            versionVersionTag = mapping.getType(VersionTag.class, "versionTag");
                        } else {
                            // Expansion is given the version node as context, because no
                            // versionTag node exists.
                            versionVersionTag = mapping.expandMacro(VersionTag.class, applicationVersionNode);
                        }
                        // Version is always built in this branch. Absent parts stay 0, and the tag
                        // may be null if expansion returns nothing.
                        applicationVersion = new Version(
                            versionMajorVersion,
                            versionMinorVersion,
                            versionRevision,
                            versionBuild,
                            versionVersionTag
                        );
                    } else if (mapping.hasType(Version.class, "version")) {
                        applicationVersion = mapping.getType(Version.class, "version");
                    } else {
                        // With no version node, expansion is given the application node as
                        // context.
                        applicationVersion = mapping.expandMacro(Version.class, sourceApplicationNode);
                    }
                    ApplicationType applicationApplicationType = null;
                    if ((sourceApplicationNode != null && sourceApplicationNode.hasNonNull("type")) || mapping.hasHeader("type")) {
                        JsonNode applicationApplicationTypeNode = sourceApplicationNode != null && sourceApplicationNode.hasNonNull("type") ? sourceApplicationNode.get("type") : mapping.getHeader("type");
                        // Same rule as the tag type: upper-cased with Locale.ROOT and passed to
                        // valueOf, which throws on an unknown name. If the key is absent, the type
                        // stays null.
                        applicationApplicationType = ApplicationType.valueOf(applicationApplicationTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    // Built even when name, version and type are all null.
                    sourceApplication = new Application(
                        applicationName,
                        applicationVersion,
                        applicationApplicationType
                    );
                } else if (mapping.hasType(Application.class, "application")) {
                    sourceApplication = mapping.getType(Application.class, "application");
                } else {
                    sourceApplication = mapping.expandMacro(Application.class, sourceNode);
                }
                // Both parts may be null here; the ApplicationSource is still created, so source
                // is non-null on this path.
                source = new ApplicationSource(
                    sourceSender,
                    sourceApplication
                );
            } else if (mapping.hasType(ApplicationSource.class, "source")) {
                source = mapping.getType(ApplicationSource.class, "source");
            } else {
                // Top-level fallbacks pass the whole macros object, which may itself be null, as
                // the expansion context.
                source = mapping.expandMacro(ApplicationSource.class, macros);
            }
            // Only a resolved source reaches the builder; when expansion returns null, the
            // builder's source is left untouched.
            if (source != null) {
                event.source(source);
            }
            
        }
        {
            // timeContext: TimeContext: TimeContext
            TimeContext timeContext = null;
            JsonNode timeContextNode = null;
            if ((macros != null && macros.hasNonNull("timeContext")) || mapping.hasHeader("timeContext")) {
                // As with source, the macros object takes priority over the "timeContext" header.
                timeContextNode = macros != null && macros.hasNonNull("timeContext") ? macros.get("timeContext") : mapping.getHeader("timeContext");
                Timestamp timeContextTimestamp = null;
                if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || mapping.hasHeader("timestamp")) {
                    JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : mapping.getHeader("timestamp");
                    // asLong parses numeric text as well, so "1500" gives 1500. Unparseable text
                    // gives 0, which is still wrapped in a Timestamp rather than left null.
                    timeContextTimestamp = new Timestamp(timestampNode.asLong());
                }
                
                TimeZone timeContextTz = null;
                if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || mapping.hasHeader("tz")) {
                    JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : mapping.getHeader("tz");
                    // The zone is kept exactly as given; nothing here checks that it names a real
                    // zone.
                    timeContextTz = new TimeZone(tzNode.asText());
                }
                
                // Created even when both timestamp and zone are null, for example from
                // {"timeContext":{}}.
                timeContext = new TimeContext(
                    timeContextTimestamp,
                    timeContextTz
                );
            } else if (mapping.hasType(TimeContext.class, "timeContext")) {
                timeContext = mapping.getType(TimeContext.class, "timeContext");
            } else {
                // Neither a node, a header nor a registered type exists, so expansion is given the
                // top-level macros as context.
                timeContext = mapping.expandMacro(TimeContext.class, macros);
            }
            if (timeContext != null) {
                event.timeContext(timeContext);
            }
            
        }
        {
            // tags: EventTagType: EventTagType
            EventTagType tags = null;
            JsonNode tagsNode = null;
            if ((macros != null && macros.hasNonNull("tags")) || mapping.hasHeader("tags")) {
                tagsNode = macros != null && macros.hasNonNull("tags") ? macros.get("tags") : mapping.getHeader("tags");
                Version tagsVersion = null;
                // This version is resolved like the application version and reads the same leaf
                // headers. A "majorVersion" header therefore fills both versions whenever neither
                // nested object has its own value.
                if ((tagsNode != null && tagsNode.hasNonNull("version")) || mapping.hasHeader("version")) {
                    JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : mapping.getHeader("version");
                    int versionMajorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || mapping.hasHeader("majorVersion")) {
                        JsonNode versionMajorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : mapping.getHeader("majorVersion");
                        // Missing or unparseable numeric parts become 0, exactly as in the
                        // application version.
                        versionMajorVersion = versionMajorVersionNode.asInt();
                    }
                    int versionMinorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || mapping.hasHeader("minorVersion")) {
                        JsonNode versionMinorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : mapping.getHeader("minorVersion");
                        versionMinorVersion = versionMinorVersionNode.asInt();
                    }
                    int versionRevision = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || mapping.hasHeader("revision")) {
                        JsonNode versionRevisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : mapping.getHeader("revision");
                        versionRevision = versionRevisionNode.asInt();
                    }
                    int versionBuild = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || mapping.hasHeader("build")) {
                        JsonNode versionBuildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : mapping.getHeader("build");
                        versionBuild = versionBuildNode.asInt();
                    }
                    VersionTag versionVersionTag = null;
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || mapping.hasHeader("versionTag")) {
                        JsonNode versionVersionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : mapping.getHeader("versionTag");
                        VersionMeta versionTagVersionTagType = null;
                        if ((versionVersionTagNode != null && versionVersionTagNode.hasNonNull("tagType")) || mapping.hasHeader("tagType")) {
                            JsonNode versionTagTagTypeNode = versionVersionTagNode != null && versionVersionTagNode.hasNonNull("tagType") ? versionVersionTagNode.get("tagType") : mapping.getHeader("tagType");
                            // Upper-cased with Locale.ROOT and passed to valueOf; an unknown tag
                            // type throws and ends parsing.
                            versionTagVersionTagType = VersionMeta.valueOf(versionTagTagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int versionTagTagIndex = 0;
                        if ((versionVersionTagNode != null && versionVersionTagNode.hasNonNull("tagIndex")) || mapping.hasHeader("tagIndex")) {
                            JsonNode versionTagTagIndexNode = versionVersionTagNode != null && versionVersionTagNode.hasNonNull("tagIndex") ? versionVersionTagNode.get("tagIndex") : mapping.getHeader("tagIndex");
                            versionTagTagIndex = versionTagTagIndexNode.asInt();
                        }
                        versionVersionTag = new VersionTag(
                            versionTagVersionTagType,
                            versionTagTagIndex
                        );
                    } else if (mapping.hasType(VersionTag.class, "versionTag")) {
                        versionVersionTag = mapping.getType(VersionTag.class, "versionTag");
                    } else {
                        // Expansion is given the tags' version node, because that node has no
                        // versionTag.
                        versionVersionTag = mapping.expandMacro(VersionTag.class, versionNode);
                    }
                    tagsVersion = new Version(
                        versionMajorVersion,
                        versionMinorVersion,
                        versionRevision,
                        versionBuild,
                        versionVersionTag
                    );
                } else if (mapping.hasType(Version.class, "version")) {
                    tagsVersion = mapping.getType(Version.class, "version");
                } else {
                    // Expansion is given the tags node, because it has no version.
                    tagsVersion = mapping.expandMacro(Version.class, tagsNode);
                }
                boolean tagsDeprecated = false;
                if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || mapping.hasHeader("deprecated")) {
                    JsonNode deprecatedNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : mapping.getHeader("deprecated");
                    // asBoolean gives true for JSON true or the text "true". A missing key leaves
                    // the default false, so absent and false cannot be told apart.
                    tagsDeprecated = deprecatedNode.asBoolean();
                }
                EventPriority tagsPriority = null;
                if ((tagsNode != null && tagsNode.hasNonNull("priority")) || mapping.hasHeader("priority")) {
                    JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : mapping.getHeader("priority");
                    // The priority stays null when absent, but unparseable text is wrapped as
                    // priority 0 instead of null.
                    tagsPriority = new EventPriority(priorityNode.asInt());
                }
                // The deprecated flag is always passed and defaults to false; version and priority
                // may be null.
                tags = new EventTagType(
                    tagsVersion,
                    tagsDeprecated,
                    tagsPriority
                );
            } else if (mapping.hasType(EventTagType.class, "tags")) {
                tags = mapping.getType(EventTagType.class, "tags");
            } else {
                // Last resort for tags: expansion is given the top-level macros object.
                tags = mapping.expandMacro(EventTagType.class, macros);
            }
            if (tags != null) {
                event.tags(tags);
            }
            
        }
        {
            // sequenceNumber: long: long
            long sequenceNumber = 0;
            if ((macros != null && macros.hasNonNull("sequenceNumber")) || mapping.hasHeader("sequenceNumber")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("sequenceNumber") ? macros.get("sequenceNumber") : mapping.getHeader("sequenceNumber");
                // asLong accepts both numbers and numeric text, so "17" gives 17.
                sequenceNumber = macrosNode.asLong();
            }
            // Zero doubles as "not set": an explicit 0, a missing key and non-numeric text all
            // skip the setter, so the built event cannot tell them apart.
            if (sequenceNumber != 0) {
                event.sequenceNumber(sequenceNumber);
            }
            
        }
        {
            // state: String: String
            String state = null;
            if ((macros != null && macros.hasNonNull("state")) || mapping.hasHeader("state")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("state") ? macros.get("state") : mapping.getHeader("state");
                // For strings the test is null, not emptiness, so a present empty value "" is
                // still passed to the builder; only a missing key or a JSON null with no header
                // skips it.
                state = macrosNode.asText();
            }
            if (state != null) {
                event.state(state);
            }
            
        }
        {
            // querySource: String: String
            String querySource = null;
            if ((macros != null && macros.hasNonNull("querySource")) || mapping.hasHeader("querySource")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("querySource") ? macros.get("querySource") : mapping.getHeader("querySource");
                // Same string rule as state: the macros value first, then the "querySource"
                // header, and empty text is still set.
                querySource = macrosNode.asText();
            }
            if (querySource != null) {
                event.querySource(querySource);
            }
            
        }
        {
            // totalTime: long: long
            long totalTime = 0;
            if ((macros != null && macros.hasNonNull("totalTime")) || mapping.hasHeader("totalTime")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("totalTime") ? macros.get("totalTime") : mapping.getHeader("totalTime");
                // Same zero rule as sequenceNumber: a total of 0 is dropped, just like a missing
                // one.
                totalTime = macrosNode.asLong();
            }
            if (totalTime != 0) {
                event.totalTime(totalTime);
            }
            
        }
        {
            // requestStartedTime: long: long
            long requestStartedTime = 0;
            if ((macros != null && macros.hasNonNull("requestStartedTime")) || mapping.hasHeader("requestStartedTime")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("requestStartedTime") ? macros.get("requestStartedTime") : mapping.getHeader("requestStartedTime");
                // Each time field is read on its own. Nothing compares the request, response and
                // page times, so a finish earlier than a start is accepted unchanged.
                requestStartedTime = macrosNode.asLong();
            }
            if (requestStartedTime != 0) {
                event.requestStartedTime(requestStartedTime);
            }
            
        }
        {
            // responseStartedTime: long: long
            long responseStartedTime = 0;
            if ((macros != null && macros.hasNonNull("responseStartedTime")) || mapping.hasHeader("responseStartedTime")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("responseStartedTime") ? macros.get("responseStartedTime") : mapping.getHeader("responseStartedTime");
                // Numeric text is parsed by asLong, and a result of 0 is never set on the builder.
                responseStartedTime = macrosNode.asLong();
            }
            if (responseStartedTime != 0) {
                event.responseStartedTime(responseStartedTime);
            }
            
        }
        {
            // responseFinishedTime: long: long
            long responseFinishedTime = 0;
            if ((macros != null && macros.hasNonNull("responseFinishedTime")) || mapping.hasHeader("responseFinishedTime")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("responseFinishedTime") ? macros.get("responseFinishedTime") : mapping.getHeader("responseFinishedTime");
                // Same zero rule: an unparseable value gives 0 and is left off the event.
                responseFinishedTime = macrosNode.asLong();
            }
            if (responseFinishedTime != 0) {
                event.responseFinishedTime(responseFinishedTime);
            }
            
        }
        {
            // gotMetaJSONTime: long: long
            long gotMetaJSONTime = 0;
            if ((macros != null && macros.hasNonNull("gotMetaJSONTime")) || mapping.hasHeader("gotMetaJSONTime")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("gotMetaJSONTime") ? macros.get("gotMetaJSONTime") : mapping.getHeader("gotMetaJSONTime");
                // Resolved only from the macros object or the "gotMetaJSONTime" header; it has no
                // registered-type or expansion fallback.
                gotMetaJSONTime = macrosNode.asLong();
            }
            if (gotMetaJSONTime != 0) {
                event.gotMetaJSONTime(gotMetaJSONTime);
            }
            
        }
        {
            // pageStartedTime: long: long
            long pageStartedTime = 0;
            if ((macros != null && macros.hasNonNull("pageStartedTime")) || mapping.hasHeader("pageStartedTime")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("pageStartedTime") ? macros.get("pageStartedTime") : mapping.getHeader("pageStartedTime");
                // Read with the same zero rule as the other times.
                pageStartedTime = macrosNode.asLong();
            }
            if (pageStartedTime != 0) {
                event.pageStartedTime(pageStartedTime);
            }
            
        }
        {
            // pageWasReadTime: long: long
            long pageWasReadTime = 0;
            if ((macros != null && macros.hasNonNull("pageWasReadTime")) || mapping.hasHeader("pageWasReadTime")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("pageWasReadTime") ? macros.get("pageWasReadTime") : mapping.getHeader("pageWasReadTime");
                // Read with the same zero rule as the other times; only non-zero values reach the
                // builder.
                pageWasReadTime = macrosNode.asLong();
            }
            if (pageWasReadTime != 0) {
                event.pageWasReadTime(pageWasReadTime);
            }
            
        }
        {
            // request: String: String
            String request = null;
            if ((macros != null && macros.hasNonNull("request")) || mapping.hasHeader("request")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("request") ? macros.get("request") : mapping.getHeader("request");
                // Stored as text, so a JSON object here is turned into whatever asText gives for
                // it rather than rejected.
                request = macrosNode.asText();
            }
            if (request != null) {
                event.request(request);
            }
            
        }
        {
            // connection: String: String
            String connection = null;
            if ((macros != null && macros.hasNonNull("connection")) || mapping.hasHeader("connection")) {
                JsonNode macrosNode = macros != null && macros.hasNonNull("connection") ? macros.get("connection") : mapping.getHeader("connection");
                // Same string rule: any present value, including empty text, is set on the
                // builder.
                connection = macrosNode.asText();
            }
            if (connection != null) {
                event.connection(connection);
            }
            
        }
        

        // build runs once, after every block has set its field, and the event is returned typed as
        // BaseEvent.
        return event.build();
    }
    
}
