/*
 * Builds a lock-screen security-settings event from a nested Jackson tree whose objects mirror the
 * event: a source holding sender and application, then timeContext and tags, then the scalar
 * sequenceNumber and accepted. Each id string, the application name and the tz string go through
 * stringPool, so equal strings read across calls share one instance. The composite values UserId,
 * VersionTag, Version, Application, TimeContext and EventTagType go through eventPool the same
 * way, matched by their own equals and hashCode. Both maps are mutated and grow with each new
 * value, so values are shared only across calls that pass the same maps. A missing or JSON-null
 * field leaves its object null, its number 0 and its flag false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.LockScreenNotificationOpenSecuritySettingsEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Holds a single static method and no state of its own; everything that persists between calls
 * lives in the two maps the caller supplies.
 */
public final class LockScreenNotificationOpenSecuritySettingsEventJsonParserHelper {
    /**
     * Reads the tree top-down but constructs each child before the parent that holds it, so a
     * parent is built from children that are already the pooled instances when the parent itself
     * is looked up in eventPool.
     */
    public static BaseEvent parse(
            final JsonNode node,
            final Map<String, String> stringPool,
            final Map<Object, Object> eventPool
            ) {
        final UiSource source;
        // hasNonNull is false both when the key is absent and when it maps to JSON null, so either
        // case gives a null source rather than a source with empty parts.
        if(node.hasNonNull("source")) {
            final JsonNode sourceNode = node.get("source");
            final UserId sender;
            if(sourceNode.hasNonNull("sender")) {
                final JsonNode sourceNode_senderNode = sourceNode.get("sender");
                final UniversalUserId uuid;
                if(sourceNode_senderNode.hasNonNull("uuid")) {
                    // textValue returns the string only for a JSON text node. The lookup below
                    // swaps it for the first equal string recorded in the pool, or records this
                    // one as that first string, so two events with uuid "a" end up holding the
                    // same String object.
                    String value = sourceNode_senderNode.get("uuid").textValue();
                    if (stringPool.containsKey(value))
                        value = stringPool.get(value);
                    else
                        stringPool.put(value, value);
                    uuid = new UniversalUserId(value);
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if(sourceNode_senderNode.hasNonNull("yuid")) {
                    String value = sourceNode_senderNode.get("yuid").textValue();
                    if (stringPool.containsKey(value))
                        value = stringPool.get(value);
                    else
                        stringPool.put(value, value);
                    yuid = new YandexUserId(value);
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if(sourceNode_senderNode.hasNonNull("pid")) {
                    String value = sourceNode_senderNode.get("pid").textValue();
                    if (stringPool.containsKey(value))
                        value = stringPool.get(value);
                    else
                        stringPool.put(value, value);
                    pid = new PlatformId(value);
                } else {
                    pid = null;
                }
                final DeviceId did;
                if(sourceNode_senderNode.hasNonNull("did")) {
                    String value = sourceNode_senderNode.get("did").textValue();
                    if (stringPool.containsKey(value))
                        value = stringPool.get(value);
                    else
                        stringPool.put(value, value);
                    did = new DeviceId(value);
                } else {
                    did = null;
                }
                final FlashId fuid;
                if(sourceNode_senderNode.hasNonNull("fuid")) {
                    String value = sourceNode_senderNode.get("fuid").textValue();
                    if (stringPool.containsKey(value))
                        value = stringPool.get(value);
                    else
                        stringPool.put(value, value);
                    fuid = new FlashId(value);
                } else {
                    fuid = null;
                }
                // The remaining sender ids follow the same pattern: read as text, interned through
                // stringPool, wrapped, or left null when the key is missing or null.
                final PlatformId2 pid2;
                if(sourceNode_senderNode.hasNonNull("pid2")) {
                    String value = sourceNode_senderNode.get("pid2").textValue();
                    if (stringPool.containsKey(value))
                        value = stringPool.get(value);
                    else
                        stringPool.put(value, value);
                    pid2 = new PlatformId2(value);
                } else {
                    pid2 = null;
                }
                
                // A sender object that is present but empty still yields a UserId whose six parts
                // are all null.
                UserId value0 = new UserId(
                    uuid,
                    yuid,
                    pid,
                    did,
                    fuid,
                    pid2
                );
                // If an equal UserId is already pooled, that instance replaces the new one;
                // otherwise the new one becomes the pooled entry. In both branches the get on the
                // next line returns the pooled object.
                if (eventPool.containsKey(value0))
                    value0 = (UserId) eventPool.get(value0);
                else
                    eventPool.put(value0, value0);
                sender = (UserId) eventPool.get(value0);
            } else {
                sender = null;
            }
            final Application application;
            if(sourceNode.hasNonNull("application")) {
                final JsonNode sourceNode_applicationNode = sourceNode.get("application");
                final String name;
                if(sourceNode_applicationNode.hasNonNull("name")) {
                    String value = sourceNode_applicationNode.get("name").textValue();
                    if (stringPool.containsKey(value))
                        value = stringPool.get(value);
                    else
                        stringPool.put(value, value);
                    name = value;
                } else {
                    name = null;
                }
                final Version version;
                if(sourceNode_applicationNode.hasNonNull("version")) {
                    final JsonNode sourceNode_applicationNode_versionNode = sourceNode_applicationNode.get("version");
                    // asInt(0) converts numbers and numeric text and falls back to 0 for anything
                    // it cannot read, so 7 and "7" both give 7, while "x" or a missing key gives
                    // 0.
                    final int majorVersion = sourceNode_applicationNode_versionNode.hasNonNull("majorVersion") ? sourceNode_applicationNode_versionNode.get("majorVersion").asInt(0) : 0;
                    final int minorVersion = sourceNode_applicationNode_versionNode.hasNonNull("minorVersion") ? sourceNode_applicationNode_versionNode.get("minorVersion").asInt(0) : 0;
                    final int revision = sourceNode_applicationNode_versionNode.hasNonNull("revision") ? sourceNode_applicationNode_versionNode.get("revision").asInt(0) : 0;
                    final int build = sourceNode_applicationNode_versionNode.hasNonNull("build") ? sourceNode_applicationNode_versionNode.get("build").asInt(0) : 0;
                    final VersionTag versionTag;
                    if(sourceNode_applicationNode_versionNode.hasNonNull("versionTag")) {
                        final JsonNode sourceNode_applicationNode_versionNode_versionTagNode = sourceNode_applicationNode_versionNode.get("versionTag");
                        final VersionMeta meta;
                        if(sourceNode_applicationNode_versionNode_versionTagNode.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name: an unknown name throws
                            // IllegalArgumentException, and a non-text node makes textValue null,
                            // which makes valueOf throw NullPointerException.
                            meta = VersionMeta.valueOf(sourceNode_applicationNode_versionNode_versionTagNode.get("tagType").textValue());
                        } else {
                            meta = null;
                        }
                        final int tagIndex = sourceNode_applicationNode_versionNode_versionTagNode.hasNonNull("tagIndex") ? sourceNode_applicationNode_versionNode_versionTagNode.get("tagIndex").asInt(0) : 0;
                        
                        // The tag is pooled before the Version that contains it, so equal versions
                        // are built around the same tag instance.
                        VersionTag value0 = new VersionTag(
                            meta,
                            tagIndex
                        );
                        if (eventPool.containsKey(value0))
                            value0 = (VersionTag) eventPool.get(value0);
                        else
                            eventPool.put(value0, value0);
                        versionTag = (VersionTag) eventPool.get(value0);
                    } else {
                        versionTag = null;
                    }
                    
                    // This value0 is a different variable from the VersionTag one in the block
                    // above, whose scope has already closed.
                    Version value0 = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag
                    );
                    if (eventPool.containsKey(value0))
                        value0 = (Version) eventPool.get(value0);
                    else
                        eventPool.put(value0, value0);
                    version = (Version) eventPool.get(value0);
                } else {
                    version = null;
                }
                final ApplicationType type;
                if(sourceNode_applicationNode.hasNonNull("type")) {
                    // Same valueOf rule as tagType: an unrecognised or non-text type throws
                    // instead of yielding null.
                    type = ApplicationType.valueOf(sourceNode_applicationNode.get("type").textValue());
                } else {
                    type = null;
                }
                
                Application value0 = new Application(
                    name,
                    version,
                    type
                );
                if (eventPool.containsKey(value0))
                    value0 = (Application) eventPool.get(value0);
                else
                    eventPool.put(value0, value0);
                application = (Application) eventPool.get(value0);
            } else {
                application = null;
            }
            
            // UiSource is not put in eventPool, so each call creates a new one, although the
            // sender and application inside it are the pooled instances.
            source = new UiSource(
                sender,
                application
            );
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if(node.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = node.get("timeContext");
            final Timestamp timestamp;
            if(timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timeContextNode_timestampNode = timeContextNode.get("timestamp");
                // asLong(0) accepts a number or numeric text, so 1500 and "1500" give the same
                // Timestamp, and unreadable content gives 0.
                timestamp = new Timestamp(
                    timeContextNode_timestampNode.asLong(0)
                );
            } else {
                timestamp = null;
            }
            final TimeZone timezone;
            if(timeContextNode.hasNonNull("tz")) {
                String value = timeContextNode.get("tz").textValue();
                if (stringPool.containsKey(value))
                    value = stringPool.get(value);
                else
                    stringPool.put(value, value);
                timezone = new TimeZone(value);
            } else {
                timezone = null;
            }
            
            TimeContext value0 = new TimeContext(
                timestamp,
                timezone
            );
            // The TimeContext is pooled after its timestamp and tz are built; two events with
            // equal time and zone resolve to one instance.
            if (eventPool.containsKey(value0))
                value0 = (TimeContext) eventPool.get(value0);
            else
                eventPool.put(value0, value0);
            timeContext = (TimeContext) eventPool.get(value0);
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        if(node.hasNonNull("tags")) {
            final JsonNode tagsNode = node.get("tags");
            final Version version;
            // Parses a version exactly as under source.application and against the same eventPool,
            // so a tags version equal to the application version resolves to the same Version
            // object.
            if(tagsNode.hasNonNull("version")) {
                final JsonNode tagsNode_versionNode = tagsNode.get("version");
                final int majorVersion = tagsNode_versionNode.hasNonNull("majorVersion") ? tagsNode_versionNode.get("majorVersion").asInt(0) : 0;
                final int minorVersion = tagsNode_versionNode.hasNonNull("minorVersion") ? tagsNode_versionNode.get("minorVersion").asInt(0) : 0;
                final int revision = tagsNode_versionNode.hasNonNull("revision") ? tagsNode_versionNode.get("revision").asInt(0) : 0;
                final int build = tagsNode_versionNode.hasNonNull("build") ? tagsNode_versionNode.get("build").asInt(0) : 0;
                final VersionTag versionTag;
                if(tagsNode_versionNode.hasNonNull("versionTag")) {
                    final JsonNode tagsNode_versionNode_versionTagNode = tagsNode_versionNode.get("versionTag");
                    final VersionMeta meta;
                    if(tagsNode_versionNode_versionTagNode.hasNonNull("tagType")) {
                        meta = VersionMeta.valueOf(tagsNode_versionNode_versionTagNode.get("tagType").textValue());
                    } else {
                        meta = null;
                    }
                    final int tagIndex = tagsNode_versionNode_versionTagNode.hasNonNull("tagIndex") ? tagsNode_versionNode_versionTagNode.get("tagIndex").asInt(0) : 0;
                    
                    VersionTag value0 = new VersionTag(
                        meta,
                        tagIndex
                    );
                    if (eventPool.containsKey(value0))
                        value0 = (VersionTag) eventPool.get(value0);
                    else
                        eventPool.put(value0, value0);
                    versionTag = (VersionTag) eventPool.get(value0);
                } else {
                    versionTag = null;
                }
                
                Version value0 = new Version(
                    majorVersion,
                    minorVersion,
                    revision,
                    build,
                    versionTag
                );
                if (eventPool.containsKey(value0))
                    value0 = (Version) eventPool.get(value0);
                else
                    eventPool.put(value0, value0);
                version = (Version) eventPool.get(value0);
            } else {
                version = null;
            }
            // asBoolean(false) gives true for JSON true, for the text "true" and for a non-zero
            // number; other values, and a missing key, give false.
            final boolean deprecated = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
            final EventPriority priority;
            if(tagsNode.hasNonNull("priority")) {
                final JsonNode tagsNode_priorityNode = tagsNode.get("priority");
                // intValue does not parse text: a priority of 5 gives 5, but "5" gives 0, because
                // intValue returns 0 for any non-numeric node.
                priority = new EventPriority(
                    tagsNode_priorityNode.intValue()
                );
            } else {
                priority = null;
            }
            
            // deprecated and priority are combined with the version only after all three are
            // final, so the pooled EventTagType is matched on the full triple.
            EventTagType value0 = new EventTagType(
                version,
                deprecated,
                priority
            );
            if (eventPool.containsKey(value0))
                value0 = (EventTagType) eventPool.get(value0);
            else
                eventPool.put(value0, value0);
            tags = (EventTagType) eventPool.get(value0);
        } else {
            tags = null;
        }
        final long sequenceNumber;
        if(node.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumberNode = node.get("sequenceNumber");
            // Read with asLong, so the full 64-bit range is kept and numeric text is accepted;
            // unreadable content becomes 0, the same as a missing key.
            sequenceNumber = sequenceNumberNode.asLong(0);
        } else {
            sequenceNumber = 0;
        }
        final boolean accepted;
        if(node.hasNonNull("accepted")) {
            final JsonNode acceptedNode = node.get("accepted");
            // Same asBoolean rule as deprecated.
            accepted = acceptedNode.asBoolean(false);
        } else {
            accepted = false;
        }
        
        // Every argument passed below may be null or zero; the builder receives each field exactly
        // as parsed above.
        return new ru.yandex.se.log.LockScreenNotificationOpenSecuritySettingsEvent$Builder()
            .source(
                source
            )
            .timeContext(
                timeContext
            )
            .tags(
                tags
            )
            .sequenceNumber(
                sequenceNumber
            )
            .accepted(
                accepted
            )
            .build();
    }
}
