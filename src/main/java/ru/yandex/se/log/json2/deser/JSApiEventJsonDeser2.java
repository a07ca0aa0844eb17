/*
 * Builds a JSApiEvent from a Jackson tree in one static pass, resolving in order a client source
 * holding only the sender ids, the time context, the event tags, the sequence number and a markup
 * log string. Composite parts come from the node or a same-named header, else from a value the
 * ParsingHelper already holds for that name, else from the helper's macro expansion of the
 * enclosing node. Each result is checked before it reaches the JSApiEvent$Builder, so null parts
 * and a zero sequence number are left unset.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JSApiEvent;
import ru.yandex.se.log.JSApiEvent$Builder;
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
 * Stateless holder for the parse method; nothing is kept between calls.
 */
public class JSApiEventJsonDeser2 {
    // Every field is read from the node first and falls back to the helper's header of the same name.
    public static BaseEvent parseJSApiEvent(final JsonNode jsonNode, final ParsingHelper helper) {
        // Setters on this builder are reached only for non-null parts and a non-zero sequence
        // number.
        final JSApiEvent$Builder builder = new JSApiEvent$Builder();
        final ClientSource source;
        // Precedence reads this as (non-null source in jsonNode) OR (source header), so a null
        // jsonNode or a JSON null value still allows the header path.
        if (jsonNode != null && jsonNode.hasNonNull("source") || helper.hasHeader("source")) {
            final JsonNode sourceNode = (jsonNode != null && jsonNode.hasNonNull("source")) ? jsonNode.get("source") : helper.getHeader("source");
            final UserId sender;
            // Sender resolution tries six optional ids from the node or headers, then a UserId the
            // helper holds under sender, then macro expansion of the source node.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                final JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : helper.getHeader("sender");
                final UniversalUserId uuid;
                // Each id is either the wrapped text of the node or header value or null, with no
                // helper or macro fallback.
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
                // A sender holding only did and yuid yields a UserId with those two set and the
                // other four null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                sender = helper.expandMacro(UserId.class, sourceNode);
            }
            // ClientSource wraps only the sender, which may be null; there is no application part
            // in this event.
            source = new ClientSource(sender);
        } else if (helper.hasType(ClientSource.class, "source")) {
            source = helper.getType(ClientSource.class, "source");
        } else {
            // With no source anywhere, the macro is applied to the whole event node, which may be
            // null.
            source = helper.expandMacro(ClientSource.class, jsonNode);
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
                // asLong turns numeric text into a number and unparseable text into 0 instead of
                // throwing.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            final TimeZone zone;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                final JsonNode zoneNode = (timeContextNode != null && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : helper.getHeader("tz");
                // Zone text is stored as given; nothing here parses it.
                zone = new TimeZone(zoneNode.asText());
            } else {
                zone = null;
            }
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
            // Header names carry no path, so this version header would match any version lookup,
            // not only the one under tags.
            if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
                final JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : helper.getHeader("version");
                // Each component is 0 when missing; a version node
                // {"majorVersion":1,"minorVersion":4} gives 1, 4, 0, 0, and non-numeric text also
                // reads as 0.
                final int major = (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) ? ((versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion")).asInt() : 0;
                final int minor = (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) ? ((versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion")).asInt() : 0;
                final int revision = (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) ? ((versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : helper.getHeader("revision")).asInt() : 0;
                final int build = (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) ? ((versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : helper.getHeader("build")).asInt() : 0;
                final VersionTag versionTag;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    final JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    // Enum text is upper-cased with Locale.ROOT and passed to valueOf; unknown
                    // text throws IllegalArgumentException out of the whole parse, while a missing
                    // tagType gives null and tagIndex falls back to 0.
                    final VersionMeta tagType = (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) ? VersionMeta.valueOf(((versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                    final int tagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) ? ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex")).asInt() : 0;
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
                // Without a version in the tags node, a header or the helper, expansion is applied
                // to the tags node.
                version = helper.expandMacro(Version.class, tagsNode);
            }
            // deprecated starts false and is overwritten only when a node or header value exists;
            // asBoolean then maps "true" or a non-zero number to true.
            boolean deprecated = false;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                deprecated = ((tagsNode != null && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : helper.getHeader("deprecated")).asBoolean();
            }
            final EventPriority priority;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                final JsonNode priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : helper.getHeader("priority");
                // A missing priority stays null, but non-numeric text becomes EventPriority(0)
                // through asInt.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }
            // Version and priority may be null here; deprecated is always a concrete boolean.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, jsonNode);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // Sequence number has no helper or macro fallback: the node value wins, then the header,
        // then 0.
        final long sequenceNumber = (jsonNode != null && jsonNode.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) ? ((jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) ? jsonNode.get("sequenceNumber") : helper.getHeader("sequenceNumber")).asLong() : 0L;
        // 0 doubles as the unset marker, so a genuine 0 is never passed to the builder.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        // asText yields the node's text form, so a numeric markupLog of 5 is stored as "5"; the
        // value is null only when neither node nor header has it.
        final String markupLog = (jsonNode != null && jsonNode.hasNonNull("markupLog") || helper.hasHeader("markupLog")) ? ((jsonNode != null && jsonNode.hasNonNull("markupLog")) ? jsonNode.get("markupLog") : helper.getHeader("markupLog")).asText() : null;
        if (markupLog != null) {
            builder.markupLog(markupLog);
        }
        // build runs only after every part resolved; an enum lookup that throws above means no
        // event is returned.
        return builder.build();
    }
}
