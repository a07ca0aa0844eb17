/*
 * Builds an ItemPressed event from a Jackson tree in one static pass, resolving five top-level
 * parts in order: the UI source (sender ids plus application name, version and type), the time
 * context, the event tags, the sequence number and the item source. Each composite part comes from
 * the node or a same-named header, else from a value the ParsingHelper already holds under that
 * name, else from the helper's macro expansion of the enclosing node. Resolved parts go into an
 * ItemPressed$Builder, and null results and a zero sequence number are skipped.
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
import ru.yandex.se.log.ItemPressed;
import ru.yandex.se.log.ItemPressed$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiItemSource;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder for the parse method; all inputs arrive as arguments and nothing is kept
 * between calls.
 */
public class ItemPressedJsonDeser2 {
    // Every field is read from the node first and falls back to the helper's header of the same name.
    public static BaseEvent parseItemPressed(final JsonNode jsonNode, final ParsingHelper helper) {
        // Only parts that resolve to a non-null value, or a non-zero sequence number, reach this
        // builder; the rest are left unset rather than set to null.
        final ItemPressed$Builder builder = new ItemPressed$Builder();
        final UiSource source;
        // Precedence groups this as (jsonNode has a non-null source) OR (a source header exists),
        // so a null jsonNode or a JSON null value still falls through to the header; only when
        // both are missing does resolution move to the pre-built value and then the macro.
        if (jsonNode != null && jsonNode.hasNonNull("source") || helper.hasHeader("source")) {
            // The chosen node may itself come from a header, and every nested lookup below then
            // reads that node's children first, with headers again as the fallback at each level.
            final JsonNode sourceNode = (jsonNode != null && jsonNode.hasNonNull("source")) ? jsonNode.get("source") : helper.getHeader("source");
            final UserId sender;
            if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                final JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : helper.getHeader("sender");
                final UniversalUserId uuid;
                // Leaf ids have just two outcomes: the node or header text wrapped in its id type,
                // or null; unlike composite parts they never consult hasType or expandMacro.
                if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    final JsonNode uuidNode = (senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : helper.getHeader("uuid");
                    uuid = new UniversalUserId(uuidNode.asText());
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    final JsonNode yuidNode = (senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                    final JsonNode pidNode = (senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                    final JsonNode didNode = (senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : helper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    final JsonNode fuidNode = (senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    final JsonNode pid2Node = (senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                } else {
                    pid2 = null;
                }
                // The sender is built from whatever subset of ids was found; a sender node holding
                // only uuid yields a UserId whose other five ids are null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                // Reached only when neither the source node nor a header supplies sender; a value
                // the helper already keeps under that name wins over macro expansion.
                sender = helper.getType(UserId.class, "sender");
            } else {
                // Expansion receives the enclosing source node, since no sender node exists on
                // this path.
                sender = helper.expandMacro(UserId.class, sourceNode);
            }
            final Application application;
            // Application follows the same three-way rule as sender, with its children again
            // resolved field by field with header fallback.
            if (sourceNode != null && sourceNode.hasNonNull("application") || helper.hasHeader("application")) {
                final JsonNode applicationNode = (sourceNode != null && sourceNode.hasNonNull("application")) ? sourceNode.get("application") : helper.getHeader("application");
                // Name stays a plain String, null when neither the application node nor a name
                // header has it.
                final String name = (applicationNode != null && applicationNode.hasNonNull("name") || helper.hasHeader("name")) ? ((applicationNode != null && applicationNode.hasNonNull("name")) ? applicationNode.get("name") : helper.getHeader("name")).asText() : null;
                final Version version;
                // Header names are flat, not qualified by path, so one version header is the
                // fallback both here under application and later under tags.
                if (applicationNode != null && applicationNode.hasNonNull("version") || helper.hasHeader("version")) {
                    final JsonNode versionNode = (applicationNode != null && applicationNode.hasNonNull("version")) ? applicationNode.get("version") : helper.getHeader("version");
                    // Missing numeric components default to 0, so an absent component and an
                    // explicit 0 produce the same Version.
                    int major = 0;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        // asInt converts numbers and numeric text, so 3 and "3" both give 3, and
                        // yields 0 for text it cannot parse instead of throwing.
                        major = ((versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                    }
                    int minor = 0;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        minor = ((versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                    }
                    int revision = 0;
                    if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                        revision = ((versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : helper.getHeader("revision")).asInt();
                    }
                    int build = 0;
                    if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                        build = ((versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : helper.getHeader("build")).asInt();
                    }
                    final VersionTag versionTag;
                    if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        final JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                        // Enum text is upper-cased with Locale.ROOT before valueOf, so "abc" is
                        // looked up as ABC whatever the default locale; text matching no
                        // VersionMeta constant makes valueOf throw IllegalArgumentException, which
                        // escapes the whole parse.
                        final VersionMeta tagType = (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) ? VersionMeta.valueOf(((versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                        int tagIndex = 0;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            tagIndex = ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex")).asInt();
                        }
                        // A VersionTag is created even when tagType is missing, then carrying null
                        // and the index 0.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                    // Example: a version node {"majorVersion":2,"build":7} with no versionTag,
                    // header or helper value gives Version(2, 0, 0, 7, tag) with the tag from
                    // macro expansion of that version node.
                    version = new Version(major, minor, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    version = helper.expandMacro(Version.class, applicationNode);
                }
                // Application type uses the same upper-case-then-valueOf conversion as tagType:
                // null when absent, an exception on unknown text.
                final ApplicationType applicationType = (applicationNode != null && applicationNode.hasNonNull("type") || helper.hasHeader("type")) ? ApplicationType.valueOf(((applicationNode != null && applicationNode.hasNonNull("type")) ? applicationNode.get("type") : helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                application = new Application(name, version, applicationType);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, sourceNode);
            }
            source = new UiSource(sender, application);
        } else if (helper.hasType(UiSource.class, "source")) {
            source = helper.getType(UiSource.class, "source");
        } else {
            // At the top level the macro sees the whole event node, which may be null when the
            // caller passes none.
            source = helper.expandMacro(UiSource.class, jsonNode);
        }
        if (source != null) {
            builder.source(source);
        }
        final TimeContext timeContext;
        if (jsonNode != null && jsonNode.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            final JsonNode timeContextNode = (jsonNode != null && jsonNode.hasNonNull("timeContext")) ? jsonNode.get("timeContext") : helper.getHeader("timeContext");
            final Timestamp timestamp;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                final JsonNode timestampNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong turns numeric text into a number and unparseable text into 0 rather than
                // failing.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            final TimeZone zone;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                final JsonNode zoneNode = (timeContextNode != null && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : helper.getHeader("tz");
                // The zone is kept as raw text; nothing here parses or validates it.
                zone = new TimeZone(zoneNode.asText());
            } else {
                zone = null;
            }
            // TimeContext is built even if both timestamp and zone resolved to null.
            timeContext = new TimeContext(timestamp, zone);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = helper.expandMacro(TimeContext.class, jsonNode);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        final EventTagType tags;
        if (jsonNode != null && jsonNode.hasNonNull("tags") || helper.hasHeader("tags")) {
            final JsonNode tagsNode = (jsonNode != null && jsonNode.hasNonNull("tags")) ? jsonNode.get("tags") : helper.getHeader("tags");
            final Version version;
            // Tags repeat the nested Version resolution used under application, reading the same
            // flat header names.
            if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
                final JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : helper.getHeader("version");
                int major = 0;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    major = ((versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                }
                int minor = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    minor = ((versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                }
                int revision = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                    revision = ((versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : helper.getHeader("revision")).asInt();
                }
                int build = 0;
                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                    build = ((versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : helper.getHeader("build")).asInt();
                }
                final VersionTag versionTag;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    final JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    final VersionMeta tagType = (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) ? VersionMeta.valueOf(((versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                    int tagIndex = 0;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        tagIndex = ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex")).asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(major, minor, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                version = helper.expandMacro(Version.class, tagsNode);
            }
            // The && short-circuits, so deprecated is false when neither node nor header has it;
            // otherwise asBoolean maps true or "true" to true and, for numbers, any non-zero value
            // to true.
            final boolean deprecated = ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) && ((tagsNode != null && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : helper.getHeader("deprecated")).asBoolean();
            final EventPriority priority;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                final JsonNode priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : helper.getHeader("priority");
                // A missing priority stays null, but a priority given as non-numeric text becomes
                // EventPriority(0) through asInt.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }
            // Only version and priority can be null here; deprecated is always a concrete boolean.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, jsonNode);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // Unlike the composite parts, sequenceNumber has no hasType or macro fallback: it is the
        // node value, else the header, else 0.
        final long sequenceNumber = (jsonNode != null && jsonNode.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) ? ((jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) ? jsonNode.get("sequenceNumber") : helper.getHeader("sequenceNumber")).asLong() : 0L;
        // 0 acts as the unset marker, so an event whose sequence number really is 0 looks like one
        // without it and never calls the setter.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        // Item source resolves like the other enums: text upper-cased with Locale.ROOT then
        // valueOf, null when absent, an exception on text naming no UiItemSource constant.
        final UiItemSource itemSource = (jsonNode != null && jsonNode.hasNonNull("itemSource") || helper.hasHeader("itemSource")) ? UiItemSource.valueOf(((jsonNode != null && jsonNode.hasNonNull("itemSource")) ? jsonNode.get("itemSource") : helper.getHeader("itemSource")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
        if (itemSource != null) {
            builder.itemSource(itemSource);
        }
        // build runs only after all five parts resolved; an exception from any enum lookup above
        // means no event is returned.
        return builder.build();
    }
}
