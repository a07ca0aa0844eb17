/*
 * Builds an OmniboxSwipeEvent from a JSON node by filling a builder with source, timeContext,
 * tags, sequenceNumber and scope. Each value comes from jsonNode when it has a non-null member of
 * that name, and otherwise from a ParsingHelper header with the same bare name. Header lookups
 * therefore ignore nesting, so one "version" header can feed both application.version and
 * tags.version. A composite value found in neither place falls back to a typed value registered on
 * the helper, then to the helper's macro expansion of the enclosing node. Nested objects are built
 * bottom-up before their parents.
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
import ru.yandex.se.log.OmniboxSwipeEvent;
import ru.yandex.se.log.OmniboxSwipeEvent$Builder;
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
 * Holds no state; its one static method works only from its two arguments.
 */
public class OmniboxSwipeEventJsonDeser2 {

    /**
     * jsonNode may be null, because every lookup tests it first, so an event can be built wholly
     * from helper headers, types and macros. ph is dereferenced without a check. An unknown enum
     * text in tagType, application type or scope throws IllegalArgumentException before build() is
     * reached.
     */
    public static BaseEvent parseOmniboxSwipeEvent(JsonNode jsonNode, ParsingHelper ph) {
        OmniboxSwipeEvent$Builder builder = new OmniboxSwipeEvent$Builder();

        // Parse source
        final UiSource source_src_object;
        // By operator precedence this reads as (jsonNode has a non-null source) OR (a "source"
        // header exists). When both exist the JSON member wins, and the header is used only when
        // the member is missing or JSON null.
        if (jsonNode != null && jsonNode.hasNonNull("source") || ph.hasHeader("source")) {
            JsonNode node = jsonNode != null && jsonNode.hasNonNull("source")
                ? jsonNode.get("source")
                : ph.getHeader("source");

            final UserId sender_obj;
            // The same two-way choice repeats at every level. node's own sender member beats a
            // "sender" header, and that header is keyed by the leaf name alone, whatever its
            // parent path.
            if (node != null && node.hasNonNull("sender") || ph.hasHeader("sender")) {
                JsonNode node2 = node != null && node.hasNonNull("sender")
                    ? node.get("sender")
                    : ph.getHeader("sender");

                final UniversalUserId universalUserId_obj;
                if (node2 != null && node2.hasNonNull("uuid") || ph.hasHeader("uuid")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("uuid")
                        ? node2.get("uuid")
                        : ph.getHeader("uuid");

                    // asText gives the member's text form, so a numeric uuid such as 42 becomes
                    // the string "42".
                    universalUserId_obj = new UniversalUserId(node3.asText());
                } else {
                    universalUserId_obj = null;
                }

                final YandexUserId yandexUserId_obj;
                if (node2 != null && node2.hasNonNull("yuid") || ph.hasHeader("yuid")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("yuid")
                        ? node2.get("yuid")
                        : ph.getHeader("yuid");

                    yandexUserId_obj = new YandexUserId(node3.asText());
                } else {
                    yandexUserId_obj = null;
                }

                final PlatformId platformId_obj;
                if (node2 != null && node2.hasNonNull("pid") || ph.hasHeader("pid")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("pid")
                        ? node2.get("pid")
                        : ph.getHeader("pid");

                    platformId_obj = new PlatformId(node3.asText());
                } else {
                    platformId_obj = null;
                }

                final DeviceId deviceId_obj;
                if (node2 != null && node2.hasNonNull("did") || ph.hasHeader("did")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("did")
                        ? node2.get("did")
                        : ph.getHeader("did");

                    deviceId_obj = new DeviceId(node3.asText());
                } else {
                    deviceId_obj = null;
                }

                final FlashId flashId_obj;
                if (node2 != null && node2.hasNonNull("fuid") || ph.hasHeader("fuid")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("fuid")
                        ? node2.get("fuid")
                        : ph.getHeader("fuid");

                    flashId_obj = new FlashId(node3.asText());
                } else {
                    flashId_obj = null;
                }

                final PlatformId2 platformId2_obj;
                if (node2 != null && node2.hasNonNull("pid2") || ph.hasHeader("pid2")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("pid2")
                        ? node2.get("pid2")
                        : ph.getHeader("pid2");

                    platformId2_obj = new PlatformId2(node3.asText());
                } else {
                    platformId2_obj = null;
                }

                // Ids that are not found stay null. A sender object with none of the six members
                // still yields a UserId holding six nulls, not a missing sender.
                sender_obj = new UserId(universalUserId_obj, yandexUserId_obj, platformId_obj, deviceId_obj, flashId_obj, platformId2_obj);
            } else if (ph.hasType(UserId.class, "sender")) {
                // Reached only when neither JSON nor a header supplies sender. A UserId registered
                // on the helper under "sender" is tried next.
                sender_obj = ph.getType(UserId.class, "sender");
            } else {
                // Last resort: the macro is expanded against the enclosing source node, because no
                // sender member exists at this point.
                sender_obj = ph.expandMacro(UserId.class, node);
            }

            final Application application_obj;
            if (node != null && node.hasNonNull("application") || ph.hasHeader("application")) {
                JsonNode node2 = node != null && node.hasNonNull("application")
                    ? node.get("application")
                    : ph.getHeader("application");

                final String name_val;
                // The application name is a plain string, so it has no typed or macro fallback and
                // is simply null when absent.
                if (node2 != null && node2.hasNonNull("name") || ph.hasHeader("name")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("name")
                        ? node2.get("name")
                        : ph.getHeader("name");

                    name_val = node3.asText();
                } else {
                    name_val = null;
                }

                final Version version_obj;
                if (node2 != null && node2.hasNonNull("version") || ph.hasHeader("version")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("version")
                        ? node2.get("version")
                        : ph.getHeader("version");

                    final int majorVersion_val;
                    if (node3 != null && node3.hasNonNull("majorVersion") || ph.hasHeader("majorVersion")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("majorVersion")
                            ? node3.get("majorVersion")
                            : ph.getHeader("majorVersion");

                        // A missing member and one that asInt cannot read as a number both end up
                        // as 0. For example, {"majorVersion":"x"} and {} give the same
                        // majorVersion.
                        majorVersion_val = node4.asInt();
                    } else {
                        majorVersion_val = 0;
                    }

                    final int minorVersion_val;
                    if (node3 != null && node3.hasNonNull("minorVersion") || ph.hasHeader("minorVersion")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("minorVersion")
                            ? node3.get("minorVersion")
                            : ph.getHeader("minorVersion");

                        minorVersion_val = node4.asInt();
                    } else {
                        minorVersion_val = 0;
                    }

                    final int revision_val;
                    if (node3 != null && node3.hasNonNull("revision") || ph.hasHeader("revision")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("revision")
                            ? node3.get("revision")
                            : ph.getHeader("revision");

                        revision_val = node4.asInt();
                    } else {
                        revision_val = 0;
                    }

                    final int build_val;
                    if (node3 != null && node3.hasNonNull("build") || ph.hasHeader("build")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("build")
                            ? node3.get("build")
                            : ph.getHeader("build");

                        build_val = node4.asInt();
                    } else {
                        build_val = 0;
                    }

                    // versionTag is the deepest composite here. Its two members are resolved
                    // first, and then wrapped in a VersionTag.
                    final VersionTag versionTag_obj;
                    if (node3 != null && node3.hasNonNull("versionTag") || ph.hasHeader("versionTag")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("versionTag")
                            ? node3.get("versionTag")
                            : ph.getHeader("versionTag");

                        final VersionMeta tagType_val;
                        if (node4 != null && node4.hasNonNull("tagType") || ph.hasHeader("tagType")) {
                            JsonNode node5 = node4 != null && node4.hasNonNull("tagType")
                                ? node4.get("tagType")
                                : ph.getHeader("tagType");

                            // valueOf needs an exact constant name after upper-casing, so
                            // "release" becomes RELEASE. Any other text throws
                            // IllegalArgumentException, which escapes this method and aborts the
                            // whole event. toUpperCase uses the root locale, so the result does not
                            // vary with the default locale.
                            tagType_val = VersionMeta.valueOf(node5.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType_val = null;
                        }

                        final int tagIndex_val;
                        if (node4 != null && node4.hasNonNull("tagIndex") || ph.hasHeader("tagIndex")) {
                            JsonNode node5 = node4 != null && node4.hasNonNull("tagIndex")
                                ? node4.get("tagIndex")
                                : ph.getHeader("tagIndex");

                            // For example, {"tagType":"release","tagIndex":3} under a VersionMeta
                            // that has a RELEASE constant gives VersionTag(RELEASE, 3). Without
                            // tagIndex the index is 0.
                            tagIndex_val = node5.asInt();
                        } else {
                            tagIndex_val = 0;
                        }

                        // Built whenever versionTag was found, even if it has neither member, in
                        // which case it is VersionTag(null, 0).
                        versionTag_obj = new VersionTag(tagType_val, tagIndex_val);
                    } else if (ph.hasType(VersionTag.class, "versionTag")) {
                        // Used only when versionTag is absent from both the version node and the
                        // headers.
                        versionTag_obj = ph.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro receives the version node (node3), the parent of the missing
                        // versionTag.
                        versionTag_obj = ph.expandMacro(VersionTag.class, node3);
                    }

                    // For example, {"majorVersion":2,"minorVersion":1} gives Version(2, 1, 0, 0,
                    // tag), where tag comes from the helper's type or macro because versionTag was
                    // absent.
                    version_obj = new Version(majorVersion_val, minorVersion_val, revision_val, build_val, versionTag_obj);
                } else if (ph.hasType(Version.class, "version")) {
                    version_obj = ph.getType(Version.class, "version");
                } else {
                    // The macro is expanded against the application node, the parent of the
                    // missing version.
                    version_obj = ph.expandMacro(Version.class, node2);
                }

                final ApplicationType type_val;
                if (node2 != null && node2.hasNonNull("type") || ph.hasHeader("type")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("type")
                        ? node2.get("type")
                        : ph.getHeader("type");

                    // Matched the same way as tagType. An unmatched application type aborts the
                    // whole event.
                    type_val = ApplicationType.valueOf(node3.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type_val = null;
                }

                application_obj = new Application(name_val, version_obj, type_val);
            } else if (ph.hasType(Application.class, "application")) {
                application_obj = ph.getType(Application.class, "application");
            } else {
                // Falls back to expanding against the source node when application is neither in
                // JSON, in a header, nor registered as a type.
                application_obj = ph.expandMacro(Application.class, node);
            }

            // Pairs the sender and application resolved above. Each one came from JSON or a
            // header, a registered type, or a macro, in that order.
            source_src_object = new UiSource(sender_obj, application_obj);
        } else if (ph.hasType(UiSource.class, "source")) {
            source_src_object = ph.getType(UiSource.class, "source");
        } else {
            // Expanded against the top-level jsonNode, which may itself be null here.
            source_src_object = ph.expandMacro(UiSource.class, jsonNode);
        }
        // Only a non-null source reaches the builder, so a null from the helper leaves the
        // builder's own default in place.
        if (source_src_object != null) {
            builder.source(source_src_object);
        }

        // Parse timeContext
        final TimeContext timeContext_src_object;
        // Same resolution order as source: a JSON member or header first, then a registered
        // TimeContext, then a macro over the whole jsonNode.
        if (jsonNode != null && jsonNode.hasNonNull("timeContext") || ph.hasHeader("timeContext")) {
            JsonNode node = jsonNode != null && jsonNode.hasNonNull("timeContext")
                ? jsonNode.get("timeContext")
                : ph.getHeader("timeContext");

            final Timestamp timestamp_obj;
            if (node != null && node.hasNonNull("timestamp") || ph.hasHeader("timestamp")) {
                JsonNode node2 = node != null && node.hasNonNull("timestamp")
                    ? node.get("timestamp")
                    : ph.getHeader("timestamp");

                // Read as a long so that values beyond the int range, such as 3000000000, are kept
                // intact.
                timestamp_obj = new Timestamp(node2.asLong());
            } else {
                timestamp_obj = null;
            }

            final TimeZone timeZone_obj;
            if (node != null && node.hasNonNull("tz") || ph.hasHeader("tz")) {
                JsonNode node2 = node != null && node.hasNonNull("tz")
                    ? node.get("tz")
                    : ph.getHeader("tz");

                timeZone_obj = new TimeZone(node2.asText());
            } else {
                timeZone_obj = null;
            }

            // Unlike the composite members, timestamp and tz have no typed or macro fallback. A
            // timeContext object with neither member becomes TimeContext(null, null).
            timeContext_src_object = new TimeContext(timestamp_obj, timeZone_obj);
        } else if (ph.hasType(TimeContext.class, "timeContext")) {
            timeContext_src_object = ph.getType(TimeContext.class, "timeContext");
        } else {
            timeContext_src_object = ph.expandMacro(TimeContext.class, jsonNode);
        }
        if (timeContext_src_object != null) {
            builder.timeContext(timeContext_src_object);
        }

        // Parse tags
        final EventTagType tags_src_object;
        // tags nests a second, independent Version. It resolves through the same header names
        // ("version", "majorVersion", "versionTag" and so on) that application.version uses.
        if (jsonNode != null && jsonNode.hasNonNull("tags") || ph.hasHeader("tags")) {
            JsonNode node = jsonNode != null && jsonNode.hasNonNull("tags")
                ? jsonNode.get("tags")
                : ph.getHeader("tags");

            final Version version_obj;
            if (node != null && node.hasNonNull("version") || ph.hasHeader("version")) {
                JsonNode node2 = node != null && node.hasNonNull("version")
                    ? node.get("version")
                    : ph.getHeader("version");

                final int majorVersion_val;
                if (node2 != null && node2.hasNonNull("majorVersion") || ph.hasHeader("majorVersion")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("majorVersion")
                        ? node2.get("majorVersion")
                        : ph.getHeader("majorVersion");

                    majorVersion_val = node3.asInt();
                } else {
                    majorVersion_val = 0;
                }

                final int minorVersion_val;
                if (node2 != null && node2.hasNonNull("minorVersion") || ph.hasHeader("minorVersion")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("minorVersion")
                        ? node2.get("minorVersion")
                        : ph.getHeader("minorVersion");

                    minorVersion_val = node3.asInt();
                } else {
                    minorVersion_val = 0;
                }

                final int revision_val;
                if (node2 != null && node2.hasNonNull("revision") || ph.hasHeader("revision")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("revision")
                        ? node2.get("revision")
                        : ph.getHeader("revision");

                    revision_val = node3.asInt();
                } else {
                    revision_val = 0;
                }

                final int build_val;
                if (node2 != null && node2.hasNonNull("build") || ph.hasHeader("build")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("build")
                        ? node2.get("build")
                        : ph.getHeader("build");

                    build_val = node3.asInt();
                } else {
                    build_val = 0;
                }

                final VersionTag versionTag_obj;
                // Identical to the versionTag handling under application, except that its
                // fallbacks expand against this tags version node.
                if (node2 != null && node2.hasNonNull("versionTag") || ph.hasHeader("versionTag")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("versionTag")
                        ? node2.get("versionTag")
                        : ph.getHeader("versionTag");

                    final VersionMeta tagType_val;
                    if (node3 != null && node3.hasNonNull("tagType") || ph.hasHeader("tagType")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("tagType")
                            ? node3.get("tagType")
                            : ph.getHeader("tagType");

                        tagType_val = VersionMeta.valueOf(node4.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType_val = null;
                    }

                    final int tagIndex_val;
                    if (node3 != null && node3.hasNonNull("tagIndex") || ph.hasHeader("tagIndex")) {
                        JsonNode node4 = node3 != null && node3.hasNonNull("tagIndex")
                            ? node3.get("tagIndex")
                            : ph.getHeader("tagIndex");

                        tagIndex_val = node4.asInt();
                    } else {
                        tagIndex_val = 0;
                    }

                    versionTag_obj = new VersionTag(tagType_val, tagIndex_val);
                } else if (ph.hasType(VersionTag.class, "versionTag")) {
                    versionTag_obj = ph.getType(VersionTag.class, "versionTag");
                } else {
                    // Expanded against node2, the tags version node, because versionTag is missing
                    // from it.
                    versionTag_obj = ph.expandMacro(VersionTag.class, node2);
                }

                version_obj = new Version(majorVersion_val, minorVersion_val, revision_val, build_val, versionTag_obj);
            } else if (ph.hasType(Version.class, "version")) {
                version_obj = ph.getType(Version.class, "version");
            } else {
                // Expanded against the tags node when no version member, header or registered
                // Version exists.
                version_obj = ph.expandMacro(Version.class, node);
            }

            final boolean deprecated_val;
            if (node != null && node.hasNonNull("deprecated") || ph.hasHeader("deprecated")) {
                JsonNode node2 = node != null && node.hasNonNull("deprecated")
                    ? node.get("deprecated")
                    : ph.getHeader("deprecated");

                // A JSON false, or a value that asBoolean does not read as true, gives the same
                // false as an absent member.
                deprecated_val = node2.asBoolean();
            } else {
                deprecated_val = false;
            }

            final EventPriority priority_obj;
            if (node != null && node.hasNonNull("priority") || ph.hasHeader("priority")) {
                JsonNode node2 = node != null && node.hasNonNull("priority")
                    ? node.get("priority")
                    : ph.getHeader("priority");

                // Unlike deprecated, priority has no numeric default: when it is absent the
                // EventPriority itself is null, not a wrapper around 0.
                priority_obj = new EventPriority(node2.asInt());
            } else {
                priority_obj = null;
            }

            // Built whenever tags was found. Missing parts arrive as a null version from the
            // helper, false, and a null priority.
            tags_src_object = new EventTagType(version_obj, deprecated_val, priority_obj);
        } else if (ph.hasType(EventTagType.class, "tags")) {
            tags_src_object = ph.getType(EventTagType.class, "tags");
        } else {
            // A null here, like for source and timeContext, is not passed to the builder.
            tags_src_object = ph.expandMacro(EventTagType.class, jsonNode);
        }
        if (tags_src_object != null) {
            builder.tags(tags_src_object);
        }

        final long sequenceNumber_val;
        if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber") || ph.hasHeader("sequenceNumber")) {
            JsonNode node = jsonNode != null && jsonNode.hasNonNull("sequenceNumber")
                ? jsonNode.get("sequenceNumber")
                : ph.getHeader("sequenceNumber");

            // A sequenceNumber given as non-numeric text is read by asLong as 0.
            sequenceNumber_val = node.asLong();
        } else {
            sequenceNumber_val = 0;
        }
        // Zero stands for "no value". An explicit 0, an absent member and unreadable text all
        // leave the builder's sequenceNumber unset.
        if (sequenceNumber_val != 0) {
            builder.sequenceNumber(sequenceNumber_val);
        }

        final ScopeType scope_val;
        if (jsonNode != null && jsonNode.hasNonNull("scope") || ph.hasHeader("scope")) {
            JsonNode node = jsonNode != null && jsonNode.hasNonNull("scope")
                ? jsonNode.get("scope")
                : ph.getHeader("scope");

            // Upper-cased and matched the same way as the other enum fields. scope has no typed or
            // macro fallback, so when it is absent it stays null and unset.
            scope_val = ScopeType.valueOf(node.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            scope_val = null;
        }
        if (scope_val != null) {
            builder.scope(scope_val);
        }

        // Fields never set above are left to the builder's defaults. Whether build() rejects a
        // missing required field depends on OmniboxSwipeEvent$Builder.
        return builder.build();
    }

}
