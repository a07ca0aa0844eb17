/*
 * Serializes one PushToken event into a single nested JSON object on the given Writer, using a
 * Jackson streaming generator built from the shared LogJsonParser.JSON_FACTORY. The decode method
 * walks the object tree top-down: the event-type label first, then source (sender identifiers and
 * the application with its version), timeContext, tags, sequenceNumber and finally token. Nested
 * parts that are null are written as explicit JSON nulls, while null leaf values are left out, so
 * the output tells an absent nested part (key with null) apart from an absent leaf (no key).
 * Nothing is kept between calls; each call creates and closes its own generator.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.PushToken;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class PushTokenJsonSer {
    
    /**
     * Writes exactly one top-level JSON object per call, with keys in a fixed order. The "type"
     * value comes from ete, not from obj, so the caller decides which event label appears. obj and
     * ete are dereferenced without checks and must not be null. For an event with no source, time
     * context, tags or token and sequence number 7, the output is
     * {"type":...,"source":null,"timeContext":null,"tags":null,"sequenceNumber":7}.
     */
    public static void decode(PushToken obj, EventTypeEnum ete, Writer out) throws IOException {
        // The generator lives only for this call; try-with-resources closes it whether the method
        // returns or throws, and closing also flushes whatever text the generator still buffers
        // into out.
        try (final JsonGenerator json_generator = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            
            json_generator.writeStartObject();
            
            // The event label is taken from ete.toString(), not name() as for the enum fields
            // below; this top-level "type" is separate from the "type" written inside the
            // application object.
            json_generator.writeObjectField("type", ete.toString());
            
            final ApplicationSource source = obj.getSource();
            if (source != null) {
                // Opens the nested "source" object; every writeObjectFieldStart here is matched by
                // a writeEndObject before the next sibling field, and the order of these calls
                // decides which object each field lands in.
                json_generator.writeObjectFieldStart("source");
                
                final UserId sender = source.getSender();
                if (sender != null) {
                    // Each identifier is written only when its wrapper is non-null, so a sender
                    // with all six wrappers null still produces "sender":{}, which differs from
                    // "sender":null for a missing sender. Example: only uuid set to "u1" gives
                    // "sender":{"uuid":"u1"}.
                    json_generator.writeObjectFieldStart("sender");
                    
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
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
                    // writeNullField keeps the key present with a JSON null, marking the sender as
                    // missing rather than empty.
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
                        json_generator.writeObjectFieldStart("version");
                        
                        // The four version numbers are written with no null check whenever the
                        // version object exists.
                        json_generator.writeNumberField("majorVersion", version.getMajorVersion());
                        
                        json_generator.writeNumberField("minorVersion", version.getMinorVersion());
                        
                        json_generator.writeNumberField("revision", version.getRevision());
                        
                        json_generator.writeNumberField("build", version.getBuild());
                        
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            json_generator.writeObjectFieldStart("versionTag");
                            
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum values are written by name(), so the JSON carries the
                                // constant's declared name and renaming a constant changes the
                                // output.
                                json_generator.writeObjectField("tagType", tagType.name());
                            }
                            
                            // tagIndex is written even when tagType is null, so a versionTag
                            // object always holds at least this key.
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
                        // This "type" sits inside the application object and holds the application
                        // type, not the event label.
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
                    // The timestamp is written as a JSON number; tz goes through writeObjectField,
                    // and each key is skipped when its wrapper is null.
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
                
                // The tags version repeats the layout used under source.application, so both
                // versions serialize with the same keys.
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
                
                // deprecated has no null check and is written on every non-null tags object.
                json_generator.writeBooleanField("deprecated", tags.getDeprecated());
                
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    json_generator.writeNumberField("priority", priority.getEventPriority());
                }
                
                json_generator.writeEndObject();
            } else {
                json_generator.writeNullField("tags");
            }
            
            // sequenceNumber is written on every event, even when all nested parts are null.
            json_generator.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            
            final String token = obj.getToken();
            if (token != null) {
                // A null token drops the key instead of writing null, unlike the nested objects
                // above.
                json_generator.writeObjectField("token", token);
            }
            
            // Closes the top-level object opened at the start, ending the single JSON value this
            // call writes.
            json_generator.writeEndObject();
            
        }
    }
}
