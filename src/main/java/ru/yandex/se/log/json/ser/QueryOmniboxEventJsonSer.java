/*
 * Serializes one QueryOmniboxEvent into a single nested JSON object on the given Writer through a
 * Jackson streaming generator from LogJsonParser.JSON_FACTORY. decode writes the event-type label,
 * then a "source" object holding the sender's identifiers and the application with its version and
 * version tag, then timeContext, tags, sequenceNumber, scope and eventType. It carries the same
 * information as the flat serializer for this event, but as nested objects rather than dotted
 * keys. Null nested parts become explicit null fields and null leaves are dropped. Each call owns
 * its own generator and keeps no state.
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

public class QueryOmniboxEventJsonSer {
    
    /**
     * obj and ete are used without checks and must not be null; the event label comes from ete
     * rather than obj. For an event with every nested part, scope and eventType null and sequence
     * number n, the result is
     * {"type":...,"source":null,"timeContext":null,"tags":null,"sequenceNumber":n}.
     */
    public static void decode(QueryOmniboxEvent obj, EventTypeEnum ete, Writer out) throws IOException {
        // try-with-resources closes the generator on both normal return and exceptions, and the
        // close flushes the generator's remaining buffered text into out.
        try (final JsonGenerator json_generator = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            
            json_generator.writeStartObject();
            
            json_generator.writeObjectField("type", ete.toString());
            
            final UiSource source = obj.getSource();
            if (source != null) {
                // Each object opened with writeObjectFieldStart is closed by the writeEndObject at
                // the end of its if-branch; moving a field write past that call would place the
                // field in the parent object instead.
                json_generator.writeObjectFieldStart("source");
                
                final UserId sender = source.getSender();
                if (sender != null) {
                    // A sender whose six identifier wrappers are all null is still written, as
                    // "sender":{}, while a missing sender is written as "sender":null.
                    json_generator.writeObjectFieldStart("sender");
                    
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each identifier is unwrapped from its wrapper type and emitted only when
                        // the wrapper is non-null.
                        json_generator.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        json_generator.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        json_generator.writeObjectField("pid", pid.getPlatformId());
                    }
                    
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        json_generator.writeObjectField("did", did.getDeviceId());
                    }
                    
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        json_generator.writeObjectField("fuid", fuid.getFlashId());
                    }
                    
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        json_generator.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    
                    json_generator.writeEndObject();
                } else {
                    json_generator.writeNullField("sender");
                }
                
                final Application application = source.getApplication();
                if (application != null) {
                    json_generator.writeObjectFieldStart("application");
                    
                    final String name = application.getName();
                    if (name != null) {
                        json_generator.writeObjectField("name", name);
                    }
                    
                    final Version version = application.getVersion();
                    if (version != null) {
                        // The version block writes its four numbers without null checks, then the
                        // versionTag either as an object or as an explicit null.
                        json_generator.writeObjectFieldStart("version");
                        
                        json_generator.writeNumberField("majorVersion", version.getMajorVersion());
                        
                        json_generator.writeNumberField("minorVersion", version.getMinorVersion());
                        
                        json_generator.writeNumberField("revision", version.getRevision());
                        
                        json_generator.writeNumberField("build", version.getBuild());
                        
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            json_generator.writeObjectFieldStart("versionTag");
                            
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // The tag type is written by enum name(), so renaming a constant
                                // changes the output.
                                json_generator.writeObjectField("tagType", tagType.name());
                            }
                            
                            // tagIndex appears even if tagType is null, so the versionTag object
                            // is never empty.
                            json_generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                            
                            json_generator.writeEndObject();
                        } else {
                            json_generator.writeNullField("versionTag");
                        }
                        
                        json_generator.writeEndObject();
                    } else {
                        json_generator.writeNullField("version");
                    }
                    
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // Inside the application object this "type" is the application type,
                        // distinct from the event label written first at the top level.
                        json_generator.writeObjectField("type", type.name());
                    }
                    
                    json_generator.writeEndObject();
                } else {
                    json_generator.writeNullField("application");
                }
                
                json_generator.writeEndObject();
            } else {
                json_generator.writeNullField("source");
            }
            
            final TimeContext timeContext = obj.getTimeContext();
            if (timeContext != null) {
                json_generator.writeObjectFieldStart("timeContext");
                
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp goes out as a JSON number; tz is written through writeObjectField,
                    // and both keys are skipped when their wrappers are null.
                    json_generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    json_generator.writeObjectField("tz", tz.getTimeZone());
                }
                
                json_generator.writeEndObject();
            } else {
                json_generator.writeNullField("timeContext");
            }
            
            final EventTagType tags = obj.getTags();
            if (tags != null) {
                json_generator.writeObjectFieldStart("tags");
                
                // The tags version repeats the layout of the application version, so both versions
                // have the same keys.
                final Version version = tags.getVersion();
                if (version != null) {
                    json_generator.writeObjectFieldStart("version");
                    
                    json_generator.writeNumberField("majorVersion", version.getMajorVersion());
                    
                    json_generator.writeNumberField("minorVersion", version.getMinorVersion());
                    
                    json_generator.writeNumberField("revision", version.getRevision());
                    
                    json_generator.writeNumberField("build", version.getBuild());
                    
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        json_generator.writeObjectFieldStart("versionTag");
                        
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            json_generator.writeObjectField("tagType", tagType.name());
                        }
                        
                        json_generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        
                        json_generator.writeEndObject();
                    } else {
                        json_generator.writeNullField("versionTag");
                    }
                    
                    json_generator.writeEndObject();
                } else {
                    json_generator.writeNullField("version");
                }
                
                // deprecated has no null check and is emitted for every non-null tags object.
                json_generator.writeBooleanField("deprecated", tags.getDeprecated());
                
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    json_generator.writeNumberField("priority", priority.getEventPriority());
                }
                
                json_generator.writeEndObject();
            } else {
                json_generator.writeNullField("tags");
            }
            
            // sequenceNumber is present on every output object.
            json_generator.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            
            final ScopeType scope = obj.getScope();
            if (scope != null) {
                // scope and eventType are written by name(); a null value leaves the key out
                // rather than writing null.
                json_generator.writeObjectField("scope", scope.name());
            }
            
            final QueryOmniboxEventType eventType = obj.getEventType();
            if (eventType != null) {
                json_generator.writeObjectField("eventType", eventType.name());
            }
            
            // Closes the top-level object opened at the start, ending the single JSON value this
            // call writes.
            json_generator.writeEndObject();
            
        }
    }
}
