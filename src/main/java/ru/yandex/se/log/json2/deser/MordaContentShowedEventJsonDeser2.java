/*
 * Builds a MordaContentShowedEvent from a JSON tree, resolving every field through the same lookup
 * order: a non-null child of the current JSON node first, otherwise a header of the same leaf name
 * held by the ParsingHelper. For composite values that neither source supplies, the helper is then
 * asked for a registered object of that class and field name, and failing that for a macro
 * expansion of the enclosing node. Nested objects are built bottom-up: leaf values are read and
 * wrapped first, then passed to constructors. The five top-level results reach the builder only
 * when present. The helper is the only state shared across the walk, so its headers are visible at
 * every depth.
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
import ru.yandex.se.log.MordaContentShowedEvent;
import ru.yandex.se.log.MordaContentShowedEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * Has no fields; all state during a parse lives in local variables and in the ParsingHelper passed
 * by the caller.
 */
public class MordaContentShowedEventJsonDeser2 {
    /**
     * Returns the built event typed as BaseEvent. parent may be null: every child check guards it,
     * so a null parent makes each field come from headers, registered types or macro expansion,
     * and each top-level expandMacro call then receives null. parsingHelper is dereferenced on
     * every branch, so it must not be null. Exceptions from enum valueOf propagate out of this
     * method, and no event is returned.
     */
    public static BaseEvent parseMordaContentShowedEvent(JsonNode parent, ParsingHelper parsingHelper) {
        // The builder is given only the values that were resolved; anything left unresolved keeps
        // whatever default the builder holds.
        MordaContentShowedEvent$Builder builder = new MordaContentShowedEvent$Builder();
        // Stays null only if every route, including the macro expansion, yields null; a null
        // result is then kept off the builder.
        ApplicationSource applicationSource = null;
        // Java binds && tighter than ||, so this reads as (parent non-null and has a non-null
        // "source") or a "source" header exists. A JSON child therefore wins over a header, and a
        // header is still used when parent is null. Every field below repeats this shape.
        if (parent != null && parent.hasNonNull("source") || parsingHelper.hasHeader("source")) {
            JsonNode applicationSourceVal = null;
            // Re-tests the JSON side to learn which of the two sources made the outer test
            // succeed; the header is read only when the JSON child is missing or null.
            if (parent != null && parent.hasNonNull("source"))
                applicationSourceVal = parent.get("source");
            else
                applicationSourceVal = parsingHelper.getHeader("source");
            // sender is looked up inside whichever node supplied source, so a source node taken
            // from a header is searched exactly like one taken from the JSON.
            UserId userId = null;
            if (applicationSourceVal != null && applicationSourceVal.hasNonNull("sender") || parsingHelper.hasHeader("sender")) {
                JsonNode userIdVal = null;
                if (applicationSourceVal != null && applicationSourceVal.hasNonNull("sender"))
                    userIdVal = applicationSourceVal.get("sender");
                else
                    userIdVal = parsingHelper.getHeader("sender");
                // Each of the six id parts is optional; a missing part stays null inside UserId
                // instead of failing the parse.
                UniversalUserId universalUserId = null;
                // Header keys are bare leaf names such as "uuid", not paths, so a "uuid" header
                // fills this field whenever the sender node lacks it, whichever level of the
                // document the header was meant for.
                if (userIdVal != null && userIdVal.hasNonNull("uuid") || parsingHelper.hasHeader("uuid")) {
                    JsonNode universalUserIdVal = null;
                    if (userIdVal != null && userIdVal.hasNonNull("uuid"))
                        universalUserIdVal = userIdVal.get("uuid");
                    else
                        universalUserIdVal = parsingHelper.getHeader("uuid");
                    // asText gives the text form of a scalar, so a numeric uuid of 42 becomes the
                    // string "42" before wrapping.
                    universalUserId = new UniversalUserId(universalUserIdVal.asText());
                }
                YandexUserId yandexUserId = null;
                if (userIdVal != null && userIdVal.hasNonNull("yuid") || parsingHelper.hasHeader("yuid")) {
                    JsonNode yandexUserIdVal = null;
                    if (userIdVal != null && userIdVal.hasNonNull("yuid"))
                        yandexUserIdVal = userIdVal.get("yuid");
                    else
                        yandexUserIdVal = parsingHelper.getHeader("yuid");
                    yandexUserId = new YandexUserId(yandexUserIdVal.asText());
                }
                PlatformId platformId = null;
                if (userIdVal != null && userIdVal.hasNonNull("pid") || parsingHelper.hasHeader("pid")) {
                    JsonNode platformIdVal = null;
                    if (userIdVal != null && userIdVal.hasNonNull("pid"))
                        platformIdVal = userIdVal.get("pid");
                    else
                        platformIdVal = parsingHelper.getHeader("pid");
                    platformId = new PlatformId(platformIdVal.asText());
                }
                DeviceId deviceId = null;
                if (userIdVal != null && userIdVal.hasNonNull("did") || parsingHelper.hasHeader("did")) {
                    JsonNode deviceIdVal = null;
                    if (userIdVal != null && userIdVal.hasNonNull("did"))
                        deviceIdVal = userIdVal.get("did");
                    else
                        deviceIdVal = parsingHelper.getHeader("did");
                    deviceId = new DeviceId(deviceIdVal.asText());
                }
                FlashId flashId = null;
                if (userIdVal != null && userIdVal.hasNonNull("fuid") || parsingHelper.hasHeader("fuid")) {
                    JsonNode flashIdVal = null;
                    if (userIdVal != null && userIdVal.hasNonNull("fuid"))
                        flashIdVal = userIdVal.get("fuid");
                    else
                        flashIdVal = parsingHelper.getHeader("fuid");
                    flashId = new FlashId(flashIdVal.asText());
                }
                PlatformId2 platformId2 = null;
                if (userIdVal != null && userIdVal.hasNonNull("pid2") || parsingHelper.hasHeader("pid2")) {
                    JsonNode platformId2Val = null;
                    if (userIdVal != null && userIdVal.hasNonNull("pid2"))
                        platformId2Val = userIdVal.get("pid2");
                    else
                        platformId2Val = parsingHelper.getHeader("pid2");
                    platformId2 = new PlatformId2(platformId2Val.asText());
                }
                // A UserId is built whenever a sender node or "sender" header existed, even if
                // none of its six parts was found, giving an object with all-null parts.
                userId = new UserId(
                        universalUserId,
                        yandexUserId,
                        platformId,
                        deviceId,
                        flashId,
                        platformId2
                );
            } else if (parsingHelper.hasType(UserId.class, "sender")) {
                // The registered-type route is keyed by both the class and the field name
                // "sender"; only composite values have this route, while leaf ids such as uuid or
                // did have none.
                userId = parsingHelper.getType(UserId.class, "sender");
            } else {
                // The last route hands the enclosing source node, not the missing sender, to
                // expandMacro, and whatever it returns, null included, becomes the sender.
                userId = parsingHelper.expandMacro(UserId.class, applicationSourceVal);
            }
            // application is resolved independently of sender, so one can come from JSON while the
            // other comes from a header, a registered type or a macro.
            Application application = null;
            if (applicationSourceVal != null && applicationSourceVal.hasNonNull("application") || parsingHelper.hasHeader("application")) {
                JsonNode applicationVal = null;
                if (applicationSourceVal != null && applicationSourceVal.hasNonNull("application"))
                    applicationVal = applicationSourceVal.get("application");
                else
                    applicationVal = parsingHelper.getHeader("application");
                // name has no registered-type or macro route; without a JSON child or a "name"
                // header it stays null.
                String name = null;
                if (applicationVal != null && applicationVal.hasNonNull("name") || parsingHelper.hasHeader("name")) {
                    JsonNode nameVal = null;
                    if (applicationVal != null && applicationVal.hasNonNull("name"))
                        nameVal = applicationVal.get("name");
                    else
                        nameVal = parsingHelper.getHeader("name");
                    name = nameVal.asText();
                }
                // The "version" header key is also consulted for tags.version further down, so a
                // single header can feed both versions.
                Version version = null;
                if (applicationVal != null && applicationVal.hasNonNull("version") || parsingHelper.hasHeader("version")) {
                    JsonNode versionVal = null;
                    if (applicationVal != null && applicationVal.hasNonNull("version"))
                        versionVal = applicationVal.get("version");
                    else
                        versionVal = parsingHelper.getHeader("version");
                    // Version parts default to 0 when absent, so a missing part and an explicit
                    // zero look the same. asInt truncates decimals, so a majorVersion of 3.9
                    // becomes 3, and a textual "7" is parsed to 7.
                    int majorVersion = 0;
                    if (versionVal != null && versionVal.hasNonNull("majorVersion") || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode majorVersionVal = null;
                        if (versionVal != null && versionVal.hasNonNull("majorVersion"))
                            majorVersionVal = versionVal.get("majorVersion");
                        else
                            majorVersionVal = parsingHelper.getHeader("majorVersion");
                        majorVersion = majorVersionVal.asInt();
                    }
                    int minorVersion = 0;
                    if (versionVal != null && versionVal.hasNonNull("minorVersion") || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode minorVersionVal = null;
                        if (versionVal != null && versionVal.hasNonNull("minorVersion"))
                            minorVersionVal = versionVal.get("minorVersion");
                        else
                            minorVersionVal = parsingHelper.getHeader("minorVersion");
                        minorVersion = minorVersionVal.asInt();
                    }
                    int revision = 0;
                    if (versionVal != null && versionVal.hasNonNull("revision") || parsingHelper.hasHeader("revision")) {
                        JsonNode revisionVal = null;
                        if (versionVal != null && versionVal.hasNonNull("revision"))
                            revisionVal = versionVal.get("revision");
                        else
                            revisionVal = parsingHelper.getHeader("revision");
                        revision = revisionVal.asInt();
                    }
                    int build = 0;
                    if (versionVal != null && versionVal.hasNonNull("build") || parsingHelper.hasHeader("build")) {
                        JsonNode buildVal = null;
                        if (versionVal != null && versionVal.hasNonNull("build"))
                            buildVal = versionVal.get("build");
                        else
                            buildVal = parsingHelper.getHeader("build");
                        build = buildVal.asInt();
                    }
                    VersionTag versionTag = null;
                    // versionTag is the only composite nested inside Version, and it gets the full
                    // set of routes with versionVal as the macro context.
                    if (versionVal != null && versionVal.hasNonNull("versionTag") || parsingHelper.hasHeader("versionTag")) {
                        JsonNode versionTagVal = null;
                        if (versionVal != null && versionVal.hasNonNull("versionTag"))
                            versionTagVal = versionVal.get("versionTag");
                        else
                            versionTagVal = parsingHelper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagVal != null && versionTagVal.hasNonNull("tagType") || parsingHelper.hasHeader("tagType")) {
                            JsonNode tagTypeVal = null;
                            if (versionTagVal != null && versionTagVal.hasNonNull("tagType"))
                                tagTypeVal = versionTagVal.get("tagType");
                            else
                                tagTypeVal = parsingHelper.getHeader("tagType");
                            // Enum names are matched after toUpperCase, so "release" maps to
                            // RELEASE. valueOf throws IllegalArgumentException for an unknown
                            // name, which aborts the whole event. toUpperCase uses the root
                            // locale, so the default locale cannot change the result for any letter.
                            tagType = VersionMeta.valueOf(tagTypeVal.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // tagIndex defaults to 0, indistinguishable from an explicit 0 in the
                        // input.
                        int tagIndex = 0;
                        if (versionTagVal != null && versionTagVal.hasNonNull("tagIndex") || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode tagIndexVal = null;
                            if (versionTagVal != null && versionTagVal.hasNonNull("tagIndex"))
                                tagIndexVal = versionTagVal.get("tagIndex");
                            else
                                tagIndexVal = parsingHelper.getHeader("tagIndex");
                            tagIndex = tagIndexVal.asInt();
                        }
                        // A VersionTag is built whenever a versionTag node or header existed, even
                        // when neither part was found, in which case it holds a null tagType and
                        // index 0.
                        versionTag = new VersionTag(
                                tagType,
                                tagIndex
                        );
                    } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        // versionVal, the enclosing node, is the macro context here; the result
                        // may be null and is then stored in Version as is.
                        versionTag = parsingHelper.expandMacro(VersionTag.class, versionVal);
                    }
                    // The four int parts are passed positionally in this order; swapping two of
                    // them would still compile because they share a type.
                    version = new Version(
                            majorVersion,
                            minorVersion,
                            revision,
                            build,
                            versionTag
                    );
                } else if (parsingHelper.hasType(Version.class, "version")) {
                    // Checked only after the JSON child and the "version" header are both absent.
                    version = parsingHelper.getType(Version.class, "version");
                } else {
                    // The macro context for a missing version is the application node, not the
                    // version node.
                    version = parsingHelper.expandMacro(Version.class, applicationVal);
                }
                ApplicationType type = null;
                if (applicationVal != null && applicationVal.hasNonNull("type") || parsingHelper.hasHeader("type")) {
                    JsonNode typeVal = null;
                    if (applicationVal != null && applicationVal.hasNonNull("type"))
                        typeVal = applicationVal.get("type");
                    else
                        typeVal = parsingHelper.getHeader("type");
                    // Same upper-casing and valueOf lookup as tagType, so an unknown application
                    // type name also aborts the whole event.
                    type = ApplicationType.valueOf(typeVal.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // name and type may each be null here; version may be null when the macro route
                // returned null.
                application = new Application(
                        name,
                        version,
                        type
                );
            } else if (parsingHelper.hasType(Application.class, "application")) {
                application = parsingHelper.getType(Application.class, "application");
            } else {
                // The source node is the macro context for a missing application, mirroring how
                // sender is expanded.
                application = parsingHelper.expandMacro(Application.class, applicationSourceVal);
            }
            // Pairs the sender and the application, either of which may be null.
            applicationSource = new ApplicationSource(
                    userId,
                    application
            );
        } else if (parsingHelper.hasType(ApplicationSource.class, "source")) {
            applicationSource = parsingHelper.getType(ApplicationSource.class, "source");
        } else {
            // The whole parent node is the macro context when there is no source child, no
            // "source" header and no registered ApplicationSource.
            applicationSource = parsingHelper.expandMacro(ApplicationSource.class, parent);
        }
        if (applicationSource != null)
            builder.source(applicationSource);
        // timeContext follows the same routes as source; its two leaves, timestamp and tz, have no
        // registered-type or macro route.
        TimeContext timeContext = null;
        if (parent != null && parent.hasNonNull("timeContext") || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextVal = null;
            if (parent != null && parent.hasNonNull("timeContext"))
                timeContextVal = parent.get("timeContext");
            else
                timeContextVal = parsingHelper.getHeader("timeContext");
            Timestamp timestamp = null;
            if (timeContextVal != null && timeContextVal.hasNonNull("timestamp") || parsingHelper.hasHeader("timestamp")) {
                JsonNode timestampVal = null;
                if (timeContextVal != null && timeContextVal.hasNonNull("timestamp"))
                    timestampVal = timeContextVal.get("timestamp");
                else
                    timestampVal = parsingHelper.getHeader("timestamp");
                // asLong also parses numeric text, so a timestamp given as the string "1500"
                // becomes 1500. A missing timestamp leaves a null Timestamp, not one holding 0.
                timestamp = new Timestamp(timestampVal.asLong());
            }
            TimeZone timeZone = null;
            if (timeContextVal != null && timeContextVal.hasNonNull("tz") || parsingHelper.hasHeader("tz")) {
                JsonNode timeZoneVal = null;
                if (timeContextVal != null && timeContextVal.hasNonNull("tz"))
                    timeZoneVal = timeContextVal.get("tz");
                else
                    timeZoneVal = parsingHelper.getHeader("tz");
                // tz is passed as its raw text to TimeZone.
                timeZone = new TimeZone(timeZoneVal.asText());
            }
            // Built whenever a timeContext node or header existed, so both parts may be null.
            timeContext = new TimeContext(
                    timestamp,
                    timeZone
            );
        } else if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
            timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = parsingHelper.expandMacro(TimeContext.class, parent);
        }
        if (timeContext != null)
            builder.timeContext(timeContext);
        // tags repeats the Version parsing from the application block, now against the tags node;
        // a change to one copy does not reach the other.
        EventTagType tags = null;
        if (parent != null && parent.hasNonNull("tags") || parsingHelper.hasHeader("tags")) {
            JsonNode tagsVal = null;
            if (parent != null && parent.hasNonNull("tags"))
                tagsVal = parent.get("tags");
            else
                tagsVal = parsingHelper.getHeader("tags");
            // Because header lookups use bare names, "version", "majorVersion" and the other
            // version keys resolve to the same headers here as under application.
            Version version = null;
            if (tagsVal != null && tagsVal.hasNonNull("version") || parsingHelper.hasHeader("version")) {
                JsonNode versionVal = null;
                if (tagsVal != null && tagsVal.hasNonNull("version"))
                    versionVal = tagsVal.get("version");
                else
                    versionVal = parsingHelper.getHeader("version");
                int majorVersion = 0;
                if (versionVal != null && versionVal.hasNonNull("majorVersion") || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode majorVersionVal = null;
                    if (versionVal != null && versionVal.hasNonNull("majorVersion"))
                        majorVersionVal = versionVal.get("majorVersion");
                    else
                        majorVersionVal = parsingHelper.getHeader("majorVersion");
                    majorVersion = majorVersionVal.asInt();
                }
                int minorVersion = 0;
                if (versionVal != null && versionVal.hasNonNull("minorVersion") || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode minorVersionVal = null;
                    if (versionVal != null && versionVal.hasNonNull("minorVersion"))
                        minorVersionVal = versionVal.get("minorVersion");
                    else
                        minorVersionVal = parsingHelper.getHeader("minorVersion");
                    minorVersion = minorVersionVal.asInt();
                }
                int revision = 0;
                if (versionVal != null && versionVal.hasNonNull("revision") || parsingHelper.hasHeader("revision")) {
                    JsonNode revisionVal = null;
                    if (versionVal != null && versionVal.hasNonNull("revision"))
                        revisionVal = versionVal.get("revision");
                    else
                        revisionVal = parsingHelper.getHeader("revision");
                    revision = revisionVal.asInt();
                }
                int build = 0;
                if (versionVal != null && versionVal.hasNonNull("build") || parsingHelper.hasHeader("build")) {
                    JsonNode buildVal = null;
                    if (versionVal != null && versionVal.hasNonNull("build"))
                        buildVal = versionVal.get("build");
                    else
                        buildVal = parsingHelper.getHeader("build");
                    build = buildVal.asInt();
                }
                VersionTag versionTag = null;
                if (versionVal != null && versionVal.hasNonNull("versionTag") || parsingHelper.hasHeader("versionTag")) {
                    JsonNode versionTagVal = null;
                    if (versionVal != null && versionVal.hasNonNull("versionTag"))
                        versionTagVal = versionVal.get("versionTag");
                    else
                        versionTagVal = parsingHelper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagVal != null && versionTagVal.hasNonNull("tagType") || parsingHelper.hasHeader("tagType")) {
                        JsonNode tagTypeVal = null;
                        if (versionTagVal != null && versionTagVal.hasNonNull("tagType"))
                            tagTypeVal = versionTagVal.get("tagType");
                        else
                            tagTypeVal = parsingHelper.getHeader("tagType");
                        // Same enum mapping and failure as the tagType read in the application
                        // block.
                        tagType = VersionMeta.valueOf(tagTypeVal.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if (versionTagVal != null && versionTagVal.hasNonNull("tagIndex") || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode tagIndexVal = null;
                        if (versionTagVal != null && versionTagVal.hasNonNull("tagIndex"))
                            tagIndexVal = versionTagVal.get("tagIndex");
                        else
                            tagIndexVal = parsingHelper.getHeader("tagIndex");
                        tagIndex = tagIndexVal.asInt();
                    }
                    versionTag = new VersionTag(
                            tagType,
                            tagIndex
                    );
                } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = parsingHelper.expandMacro(VersionTag.class, versionVal);
                }
                version = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag
                );
            } else if (parsingHelper.hasType(Version.class, "version")) {
                version = parsingHelper.getType(Version.class, "version");
            } else {
                // tagsVal, the enclosing node, is the macro context for a missing tags version.
                version = parsingHelper.expandMacro(Version.class, tagsVal);
            }
            // deprecated defaults to false; asBoolean turns a JSON true or the text "true" into
            // true and most other text into false.
            boolean deprecated = false;
            if (tagsVal != null && tagsVal.hasNonNull("deprecated") || parsingHelper.hasHeader("deprecated")) {
                JsonNode deprecatedVal = null;
                if (tagsVal != null && tagsVal.hasNonNull("deprecated"))
                    deprecatedVal = tagsVal.get("deprecated");
                else
                    deprecatedVal = parsingHelper.getHeader("deprecated");
                deprecated = deprecatedVal.asBoolean();
            }
            EventPriority priority = null;
            if (tagsVal != null && tagsVal.hasNonNull("priority") || parsingHelper.hasHeader("priority")) {
                JsonNode priorityVal = null;
                if (tagsVal != null && tagsVal.hasNonNull("priority"))
                    priorityVal = tagsVal.get("priority");
                else
                    priorityVal = parsingHelper.getHeader("priority");
                // priority is wrapped from asInt; when absent it stays null rather than becoming a
                // zero priority.
                priority = new EventPriority(priorityVal.asInt());
            }
            // Built whenever a tags node or header existed, with version possibly null, deprecated
            // false and priority null by default.
            tags = new EventTagType(
                    version,
                    deprecated,
                    priority
            );
        } else if (parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        } else {
            tags = parsingHelper.expandMacro(EventTagType.class, parent);
        }
        if (tags != null)
            builder.tags(tags);
        // A primitive starting at 0, which below doubles as the absent marker.
        long sequenceNumber = 0;
        if (parent != null && parent.hasNonNull("sequenceNumber") || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberVal = null;
            if (parent != null && parent.hasNonNull("sequenceNumber"))
                sequenceNumberVal = parent.get("sequenceNumber");
            else
                sequenceNumberVal = parsingHelper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberVal.asLong();
        }
        // Zero counts as absent: an explicit sequenceNumber of 0, or text that asLong maps to 0,
        // never reaches the builder, while a value of 5 would be set.
        if (sequenceNumber != 0)
            builder.sequenceNumber(sequenceNumber);
        // scope has no registered-type or macro route, unlike the composite fields above.
        ScopeType scope = null;
        if (parent != null && parent.hasNonNull("scope") || parsingHelper.hasHeader("scope")) {
            JsonNode scopeVal = null;
            if (parent != null && parent.hasNonNull("scope"))
                scopeVal = parent.get("scope");
            else
                scopeVal = parsingHelper.getHeader("scope");
            // Text such as "abc" is upper-cased to "ABC" before lookup; a name with no matching
            // ScopeType constant throws IllegalArgumentException.
            scope = ScopeType.valueOf(scopeVal.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (scope != null)
            builder.scope(scope);
        // build() runs even when no route supplied any field, so the event then carries only the
        // builder's defaults.
        return builder.build();
    }

}
