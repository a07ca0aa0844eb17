/*
 * Writes a HwButtonPressed event to a Writer as one nested JSON object, with source.sender,
 * timeContext and tags.version.versionTag as real sub-objects. The single static method emits
 * type, source, timeContext, tags, sequenceNumber and buttonType in that order, the same members
 * that HwButtonPressedFlatJsonSer writes under dotted keys. A null composite becomes an explicit
 * null under its own key, while a null leaf wrapper is left out. Every writeObjectFieldStart is
 * closed by the writeEndObject that follows the brace block after it. Those braces only scope
 * locals, so the indentation does not match the JSON nesting.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HwButtonPressed;
import ru.yandex.se.log.HwButtonType;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * Класс сериализации HwButtonPressed в JSON
 *
 */
public class HwButtonPressedJsonSer {
    
    /**
     * Both pressed and ete are dereferenced before any check, so neither may be null. Each call
     * creates its own generator over the writer and emits one object.
     */
    public static void decode(HwButtonPressed pressed, EventTypeEnum ete, Writer writer) throws IOException  {
        // try-with-resources closes the generator even when a write throws, and that close flushes
        // the buffered JSON into the writer.
        try(JsonGenerator pp = LogJsonParser.JSON_FACTORY.createGenerator(writer)) 
        {

            
            pp.writeStartObject();
            // The kind tag comes from the caller's enum via toString, not from the event itself.
            pp.writeObjectField("type", ete.toString());
            SysSource source  = pressed.getSource();
            
            
            if(source != null) {
                
                // Opens source. Its writeEndObject sits after the scoping block below; moving
                // either call breaks the pairing, and the JSON nesting with it.
                pp.writeObjectFieldStart("source");
            {
                UserId sender = source.getSender();
                if(sender != null) {
                
                    pp.writeObjectFieldStart("sender");
                {
                    // Each id is written unwrapped, and only when its wrapper exists. A sender
                    // with none of the six ids serialises as "sender":{}.
                    UniversalUserId uuid = sender.getUuid();
                    if(uuid != null) {
                        pp.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    
                    
                    YandexUserId yuid = sender.getYuid();
                    if(yuid != null) {
                        pp.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    
                    
                    PlatformId pid = sender.getPid();
                    if(pid != null) {
                        pp.writeObjectField("pid", pid.getPlatformId());
                    }
                    
                    
                    DeviceId did = sender.getDid();
                    if(did != null) {
                        pp.writeObjectField("did", did.getDeviceId());
                    }
                    
                    
                    FlashId fuid = sender.getFuid();
                    if(fuid != null) {
                        pp.writeObjectField("fuid", fuid.getFlashId());
                    }
                    
                    
                    PlatformId2 pid2 = sender.getPid2();
                    if(pid2 != null) {
                        pp.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    
                    
                }
                    // Closes sender. A null sender instead gives "sender":null inside source.
                    pp.writeEndObject();
                }
                else {
                    pp.writeNullField("sender");
                }
                
                
            }
                pp.writeEndObject();
            }
            else {
                pp.writeNullField("source");
            }
            
            
            TimeContext timeContext  = pressed.getTimeContext();
            
            
            if(timeContext != null) {
                
                // Opens timeContext. An existing context with neither timestamp nor tz comes out
                // as {}.
                pp.writeObjectFieldStart("timeContext");
            {
                Timestamp timestamp = timeContext.getTimestamp();
                if(timestamp != null) {
                    // The timestamp is a JSON number, while tz goes through writeObjectField with
                    // whatever type getTimeZone returns.
                    pp.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                
                
                TimeZone tz = timeContext.getTz();
                if(tz != null) {
                    pp.writeObjectField("tz", tz.getTimeZone());
                }
                
                
            }
                pp.writeEndObject();
            }
            else {
                pp.writeNullField("timeContext");
            }
            
            
            EventTagType tags  = pressed.getTags();
            
            
            if(tags != null) {
                
                // Opens tags, which hold version, deprecated and priority in that order.
                pp.writeObjectFieldStart("tags");
            {
                Version version = tags.getVersion();
                if(version != null) {
                
                    pp.writeObjectFieldStart("version");
                {
                    // The four version numbers have no null check and are always written inside an
                    // existing version object.
                    pp.writeNumberField("majorVersion", version.getMajorVersion());
                    
                    
                    pp.writeNumberField("minorVersion", version.getMinorVersion());
                    
                    
                    pp.writeNumberField("revision", version.getRevision());
                    
                    
                    pp.writeNumberField("build", version.getBuild());
                    
                    
                    VersionTag versionTag = version.getVersionTag();
                    if(versionTag != null) {
                    
                        // Opens versionTag. A missing tag gives "versionTag":null inside version.
                        pp.writeObjectFieldStart("versionTag");
                {
                    VersionMeta tagType = versionTag.getTagType();
                    if(tagType != null) {
                        // The tag type is written by enum name(), so the JSON text follows the
                        // constant identifiers.
                        pp.writeObjectField("tagType", tagType.name());
                    }
                    
                    
                    // tagIndex is written even when tagType is null, giving {"tagIndex":n} for a
                    // tag without a type.
                    pp.writeNumberField("tagIndex", versionTag.getTagIndex());
                    
                    
                }
                    pp.writeEndObject();
                }
                else {
                    pp.writeNullField("versionTag");
                }
                    
                    
                }
                    pp.writeEndObject();
                }
                else {
                    pp.writeNullField("version");
                }
                
                
                // deprecated is always present as a boolean whenever tags exist. priority appears
                // only when its wrapper is set.
                pp.writeBooleanField("deprecated", tags.getDeprecated());
                
                
                EventPriority priority = tags.getPriority();
                if(priority != null) {
                    pp.writeNumberField("priority", priority.getEventPriority());
                }
                
                
            }
                pp.writeEndObject();
            }
            else {
                pp.writeNullField("tags");
            }
            
            
            // sequenceNumber is written for every event, with no null check.
            pp.writeNumberField("sequenceNumber", pressed.getSequenceNumber());
            
            
            HwButtonType buttonType = pressed.getButtonType();
            if(buttonType != null) {
                // The button type is written by enum name(), and the key is absent when no type is
                // set.
                pp.writeObjectField("buttonType", buttonType.name());
            }
            
            
            // Closes the root object. It must be the last write so that every member above falls
            // inside it.
            pp.writeEndObject();
        }    
    }
    
    
}
