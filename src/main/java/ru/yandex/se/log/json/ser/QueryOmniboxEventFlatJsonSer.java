/*
 * Serializes one QueryOmniboxEvent into a single flat JSON object, where each nested value becomes
 * a top-level key naming its path with dots, such as "source.sender.uuid". The decode method
 * follows the same tree walk as the nested serializer for this event: type label, source,
 * timeContext, tags, sequenceNumber, then scope and eventType. No inner objects are opened, so the
 * only writeStartObject/writeEndObject pair is the outer one. A missing nested part appears as its
 * dotted path with a null value, and missing leaves are omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QueryOmniboxEvent;
import ru.yandex.se.log.QueryOmniboxEventType;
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

public class QueryOmniboxEventFlatJsonSer {
    
    /**
     * obj and ete are dereferenced without checks and must not be null. Example: an event whose
     * source has a sender with only yuid "y1" and no application yields "source.sender.yuid":"y1"
     * and "source.application":null as top-level keys, with no "source" key at all.
     */
    public static void decode(QueryOmniboxEvent obj, EventTypeEnum ete, Writer out) throws IOException {
        try (final JsonGenerator json_generator = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            
            json_generator.writeStartObject();
            
            json_generator.writeObjectField("type", ete.toString());
            
            final UiSource source = obj.getSource();
            // A present source writes no key of its own; its existence shows only through the keys
            // of its children.
            if (source != null) {
                
                final UserId sender = source.getSender();
                // A sender that exists with every identifier wrapper null leaves no key at all,
                // while a null sender writes "source.sender":null, so the lack of sender keys does
                // not by itself mean the sender was null.
                if (sender != null) {
                    
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        json_generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        json_generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        json_generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        json_generator.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        json_generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        json_generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                    
                } else {
                    // The null marker uses the path of the missing node, so "source.sender" can
                    // appear as a key beside "source.application.name" rather than nested under
                    // "source".
                    json_generator.writeNullField("source.sender");
                }
                
                final Application application = source.getApplication();
                if (application != null) {
                    
                    final String name = application.getName();
                    if (name != null) {
                        // The name is written as a JSON string; a null name drops the key.
                        json_generator.writeObjectField("source.application.name", name);
                    }
                    
                    final Version version = application.getVersion();
                    if (version != null) {
                        
                        // Key names are the nested serializer's paths joined with dots; the four
                        // numbers are written with no null check once the version exists.
                        json_generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        
                        json_generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        
                        json_generator.writeNumberField("source.application.version.revision", version.getRevision());
                        
                        json_generator.writeNumberField("source.application.version.build", version.getBuild());
                        
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                json_generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            
                            // tagIndex is written even when tagType is null.
                            json_generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                            
                        } else {
                            // A null versionTag is marked at its own path, after the version's
                            // four numbers have already gone out as sibling keys.
                            json_generator.writeNullField("source.application.version.versionTag");
                        }
                        
                    } else {
                        json_generator.writeNullField("source.application.version");
                    }
                    
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // The full path keeps this application type apart from the top-level
                        // "type" key that holds the event label.
                        json_generator.writeObjectField("source.application.type", type.name());
                    }
                    
                } else {
                    json_generator.writeNullField("source.application");
                }
                
            } else {
                json_generator.writeNullField("source");
            }
            
            final TimeContext timeContext = obj.getTimeContext();
            if (timeContext != null) {
                
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp is written as a number and tz through writeObjectField; each is
                    // omitted, not nulled, when its wrapper is null.
                    json_generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    json_generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
                
            } else {
                json_generator.writeNullField("timeContext");
            }
            
            final EventTagType tags = obj.getTags();
            if (tags != null) {
                
                final Version version = tags.getVersion();
                if (version != null) {
                    
                    // The tags version uses its own "tags.version" prefix, so its keys stay
                    // distinct from "source.application.version" keys with the same suffixes.
                    json_generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    
                    json_generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    
                    json_generator.writeNumberField("tags.version.revision", version.getRevision());
                    
                    json_generator.writeNumberField("tags.version.build", version.getBuild());
                    
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            json_generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        
                        json_generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        
                    } else {
                        json_generator.writeNullField("tags.version.versionTag");
                    }
                    
                } else {
                    json_generator.writeNullField("tags.version");
                }
                
                // tags.deprecated has no null check and is present whenever tags is non-null.
                json_generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    json_generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
                
            } else {
                json_generator.writeNullField("tags");
            }
            
            // sequenceNumber is written on every event regardless of which nested parts are
            // missing.
            json_generator.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            
            final ScopeType scope = obj.getScope();
            if (scope != null) {
                // scope and eventType are written by enum name() and left out when null rather
                // than written as null.
                json_generator.writeObjectField("scope", scope.name());
            }
            
            final QueryOmniboxEventType eventType = obj.getEventType();
            if (eventType != null) {
                json_generator.writeObjectField("eventType", eventType.name());
            }
            
            // Closes the only object this method opens; since all keys are flat, no other end
            // calls are needed.
            json_generator.writeEndObject();
            
        }
    }
}
