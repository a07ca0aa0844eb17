/*
 * Builds a JSApiTechEvent from a JSON object, taking each field from the object or, failing that,
 * from a header of the same name held by the ParsingHelper. The single static method walks the
 * nested structure depth first: source with its sender ids, then timeContext, then tags with
 * version and versionTag, then two sequence counters. Leaf values are built before the composite
 * that holds them. When a composite is absent from both the JSON and the headers, the method asks
 * the helper for a ready typed value under that name, and otherwise for a macro expansion of the
 * enclosing node. Null composites are left off the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JSApiTechEvent$Builder;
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
 * Has no state or instances; all the work is done in the static parse method.
 */
public class JSApiTechEventJsonDeser2 {

    /**
     * The object may be null, in which case every value comes from headers, typed entries or macro
     * expansion. The headers must not be null, because hasHeader is called on them whenever a JSON
     * key is missing. Each test reads as (node has a non-null key) OR (header present), and the
     * ternary then prefers the JSON value, so JSON overrides a header of the same name. Headers
     * are keyed by leaf name only, so a "tz" header supplies tz wherever a timeContext lacks it.
     */
    public static BaseEvent parseJSApiTechEvent(JsonNode object, ParsingHelper headers) {
        final JSApiTechEvent$Builder b = new JSApiTechEvent$Builder();
        final ClientSource source;
        // This branch needs source itself to be present, either in the object or as a header. When
        // it comes from the header, sourceNode is that header node and the sender lookup runs
        // against it.
        if (object != null && object.hasNonNull("source") || headers.hasHeader("source")) {
            final JsonNode sourceNode = object != null && object.hasNonNull("source") ? object.get("source") : headers.getHeader("source");
            final UserId sender;
            // The six id fields are read only when sender is present. Each missing id becomes
            // null, so a sender that has no id fields still yields a UserId holding six nulls.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || headers.hasHeader("sender")) {
                final JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : headers.getHeader("sender");
                final UniversalUserId uuid;
                if (senderNode != null && senderNode.hasNonNull("uuid") || headers.hasHeader("uuid")) {
                    final JsonNode uuidNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : headers.getHeader("uuid");
                    // asText turns any scalar node into text, so a numeric uuid such as 42 becomes
                    // "42" before it is wrapped.
                    uuid = new UniversalUserId(uuidNode.asText());
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if (senderNode != null && senderNode.hasNonNull("yuid") || headers.hasHeader("yuid")) {
                    final JsonNode yuidNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : headers.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (senderNode != null && senderNode.hasNonNull("pid") || headers.hasHeader("pid")) {
                    final JsonNode pidNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : headers.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (senderNode != null && senderNode.hasNonNull("did") || headers.hasHeader("did")) {
                    final JsonNode didNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : headers.getHeader("did");
                    did = new DeviceId(didNode.asText());
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (senderNode != null && senderNode.hasNonNull("fuid") || headers.hasHeader("fuid")) {
                    final JsonNode fuidNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : headers.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (senderNode != null && senderNode.hasNonNull("pid2") || headers.hasHeader("pid2")) {
                    final JsonNode pid2Node = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : headers.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                } else {
                    pid2 = null;
                }
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // The fallback order is a typed UserId registered under "sender" first, then a
                // macro expansion against sourceNode, the node that lacked the key.
                if (headers.hasType(UserId.class, "sender")) {
                    sender = headers.getType(UserId.class, "sender");
                } else {
                    sender = headers.expandMacro(UserId.class, sourceNode);
                }
            }
            // The ClientSource wraps whichever sender value the JSON, typed or macro route
            // produced.
            source = new ClientSource(sender);
        } else {
            // This is the same fallback one level up: a typed ClientSource first, then a macro
            // expansion against the top-level object.
            if (headers.hasType(ClientSource.class, "source")) {
                source = headers.getType(ClientSource.class, "source");
            } else {
                source = headers.expandMacro(ClientSource.class, object);
            }
        }
        // A null from the fallbacks is not passed to the builder, which leaves source unset there.
        if (source != null) {
            b.source(source);
        }
        final TimeContext timeContext;
        if (object != null && object.hasNonNull("timeContext") || headers.hasHeader("timeContext")) {
            final JsonNode timeContextNode = object != null && object.hasNonNull("timeContext") ? object.get("timeContext") : headers.getHeader("timeContext");
            final Timestamp timestamp;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || headers.hasHeader("timestamp")) {
                final JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : headers.getHeader("timestamp");
                // Timestamp takes a long through asLong. For example,
                // {"timeContext":{"timestamp":1500}} with no tz anywhere yields
                // TimeContext(Timestamp(1500), null). Text that is not a number makes asLong
                // return 0 instead of throwing.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || headers.hasHeader("tz")) {
                final JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : headers.getHeader("tz");
                tz = new TimeZone(tzNode.asText());
            } else {
                tz = null;
            }
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if (headers.hasType(TimeContext.class, "timeContext")) {
                timeContext = headers.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = headers.expandMacro(TimeContext.class, object);
            }
        }
        if (timeContext != null) {
            b.timeContext(timeContext);
        }
        final EventTagType tags;
        if (object != null && object.hasNonNull("tags") || headers.hasHeader("tags")) {
            final JsonNode tagsNode = object != null && object.hasNonNull("tags") ? object.get("tags") : headers.getHeader("tags");
            final Version version;
            if (tagsNode != null && tagsNode.hasNonNull("version") || headers.hasHeader("version")) {
                final JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : headers.getHeader("version");
                final int majorVersion;
                // Numeric version parts default to 0 when absent, and asInt also parses numbers
                // given as text. So {"majorVersion":2,"minorVersion":"3"} gives 2 and 3, with
                // revision and build set to 0.
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || headers.hasHeader("majorVersion")) {
                    final JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : headers.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || headers.hasHeader("minorVersion")) {
                    final JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : headers.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (versionNode != null && versionNode.hasNonNull("revision") || headers.hasHeader("revision")) {
                    final JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : headers.getHeader("revision");
                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }
                final int build;
                if (versionNode != null && versionNode.hasNonNull("build") || headers.hasHeader("build")) {
                    final JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : headers.getHeader("build");
                    build = buildNode.asInt();
                } else {
                    build = 0;
                }
                final VersionTag versionTag;
                // versionTag is the deepest level: its tagType and tagIndex come from the
                // versionTag node or from the tagType and tagIndex headers, and tagIndex defaults
                // to 0.
                if (versionNode != null && versionNode.hasNonNull("versionTag") || headers.hasHeader("versionTag")) {
                    final JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : headers.getHeader("versionTag");
                    final VersionMeta tagType;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || headers.hasHeader("tagType")) {
                        final JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : headers.getHeader("tagType");
                        // valueOf throws IllegalArgumentException for text that matches no
                        // VersionMeta constant after upper-casing, so an unknown tag type aborts
                        // the whole parse. toUpperCase uses the root locale.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || headers.hasHeader("tagIndex")) {
                        final JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : headers.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    // With no versionTag in either the JSON or the headers, a typed VersionTag or
                    // a macro over versionNode supplies it. The Version is still built from the
                    // four ints already read.
                    if (headers.hasType(VersionTag.class, "versionTag")) {
                        versionTag = headers.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = headers.expandMacro(VersionTag.class, versionNode);
                    }
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                // Here a typed or macro Version stands in for the whole version, so the int
                // defaults above play no part.
                if (headers.hasType(Version.class, "version")) {
                    version = headers.getType(Version.class, "version");
                } else {
                    version = headers.expandMacro(Version.class, tagsNode);
                }
            }
            final boolean deprecated;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || headers.hasHeader("deprecated")) {
                final JsonNode deprecatedNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : headers.getHeader("deprecated");
                // asBoolean is true for a boolean true, for the text "true" and for a non-zero
                // number. Anything else reads as false, which is the same as absent.
                deprecated = deprecatedNode.asBoolean();
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || headers.hasHeader("priority")) {
                final JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : headers.getHeader("priority");
                // priority is wrapped in EventPriority only when present. When absent it stays
                // null, unlike the int fields, which fall back to 0.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }
            // deprecated is assigned on both paths, so EventTagType always receives a concrete
            // boolean, false when neither the JSON nor the headers have it.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            // This uses the same typed-then-macro fallback, with the top-level object as the macro
            // context.
            if (headers.hasType(EventTagType.class, "tags")) {
                tags = headers.getType(EventTagType.class, "tags");
            } else {
                tags = headers.expandMacro(EventTagType.class, object);
            }
        }
        if (tags != null) {
            b.tags(tags);
        }
        final long sequenceNumber;
        if (object != null && object.hasNonNull("sequenceNumber") || headers.hasHeader("sequenceNumber")) {
            final JsonNode sequenceNumberNode = object != null && object.hasNonNull("sequenceNumber") ? object.get("sequenceNumber") : headers.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // A sequenceNumber of 0, whether explicit or defaulted, is not set on the builder, so an
        // explicit 0 is treated exactly like a missing value.
        if (sequenceNumber != 0L) {
            b.sequenceNumber(sequenceNumber);
        }
        final long relatedEventSequenceId;
        if (object != null && object.hasNonNull("relatedEventSequenceId") || headers.hasHeader("relatedEventSequenceId")) {
            final JsonNode relatedEventSequenceIdNode = object != null && object.hasNonNull("relatedEventSequenceId") ? object.get("relatedEventSequenceId") : headers.getHeader("relatedEventSequenceId");
            relatedEventSequenceId = relatedEventSequenceIdNode.asLong();
        } else {
            relatedEventSequenceId = 0L;
        }
        // Like sequenceNumber, a zero relatedEventSequenceId is left off the builder.
        if (relatedEventSequenceId != 0L) {
            b.relatedEventSequenceId(relatedEventSequenceId);
        }
        // build() is called only after every field has been resolved, and its result is returned
        // typed as BaseEvent.
        return b.build();
    }
}
