/*
 * Writes a HwButtonPressed event to a Writer as one flat JSON object whose keys are dotted paths,
 * such as source.sender.uuid or tags.version.build, in place of nested objects. The single static
 * method visits type, source, timeContext, tags, sequenceNumber and buttonType in that order,
 * matching key for key the nested output of HwButtonPressedJsonSer. A null composite at any level
 * becomes one null key named by its own path, and its children are skipped; a null leaf wrapper is
 * omitted. The root object is the only start/end pair, so member order sets key order but has no
 * nesting rules to keep.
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
 * Класс сериализации HwButtonPressed в плоский JSON (вложенные поля через точку)
 *
 */
public class HwButtonPressedFlatJsonSer {
    
    /**
     * Both pressed and ete are dereferenced without checks, so neither may be null. Exactly one
     * flat object is written per call, through a generator created for that call.
     */
    public static void decode(HwButtonPressed pressed, EventTypeEnum ete, Writer writer) throws IOException  {
        // Closing the generator in try-with-resources flushes its buffered text into the writer,
        // on normal return and on an exception alike.
        try(JsonGenerator pp = LogJsonParser.JSON_FACTORY.createGenerator(writer)) 
        {

            
            pp.writeStartObject();
            pp.writeObjectField("type", ete.toString());
            SysSource source  = pressed.getSource();
            
            
            // When source exists, no plain "source" key is written, only its dotted leaves. A
            // source whose sender holds no ids therefore adds no keys at all.
            if(source != null) {
                UserId sender = source.getSender();
                if(sender != null) {
                    
                    
                    UniversalUserId uuid = sender.getUuid();
                    if(uuid != null) {
                        pp.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    
                    
                    YandexUserId yuid = sender.getYuid();
                    if(yuid != null) {
                        pp.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    
                    
                    PlatformId pid = sender.getPid();
                    if(pid != null) {
                        pp.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    
                    
                    DeviceId did = sender.getDid();
                    if(did != null) {
                        pp.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    
                    
                    FlashId fuid = sender.getFuid();
                    if(fuid != null) {
                        pp.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    
                    
                    PlatformId2 pid2 = sender.getPid2();
                    if(pid2 != null) {
                        pp.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                    
                    
                }
                else {
                    // The null marker uses the parent's path. For example, a source without a
                    // sender yields "source.sender":null and none of the six source.sender.* keys.
                    pp.writeNullField("source.sender");
                }
                
                
            }
            else {
                pp.writeNullField("source");
            }
            
            
            TimeContext timeContext  = pressed.getTimeContext();
            
            
            if(timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if(timestamp != null) {
                    // The timestamp is a JSON number. tz is written as whatever getTimeZone
                    // returns, and each is omitted when its wrapper is null.
                    pp.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                
                
                TimeZone tz = timeContext.getTz();
                if(tz != null) {
                    pp.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
                
                
            }
            else {
                // A null context gives a single "timeContext":null, never the two dotted keys.
                pp.writeNullField("timeContext");
            }
            
            
            EventTagType tags  = pressed.getTags();
            
            
            if(tags != null) {
                Version version = tags.getVersion();
                if(version != null) {
                    
                    
                    // Once a version exists, its four numbers are always written, each under its
                    // full tags.version.* path.
                    pp.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    
                    
                    pp.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    
                    
                    pp.writeNumberField("tags.version.revision", version.getRevision());
                    
                    
                    pp.writeNumberField("tags.version.build", version.getBuild());
                    
                    
                    VersionTag versionTag = version.getVersionTag();
                    if(versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if(tagType != null) {
                            // The tag type is written by enum name(), and only when it is set.
                            pp.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        
                        
                        // tagIndex is written even without a tagType, so a tag with no type still
                        // produces tags.version.versionTag.tagIndex.
                        pp.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        
                        
                    }
                    else {
                        // A missing tag is marked at its own depth, for example
                        // "tags.version.versionTag":null beside the four version numbers.
                        pp.writeNullField("tags.version.versionTag");
                    }
                    
                    
                }
                else {
                    pp.writeNullField("tags.version");
                }
                
                
                // tags.deprecated is always present as a boolean whenever tags exist.
                pp.writeBooleanField("tags.deprecated", tags.getDeprecated());
                
                
                EventPriority priority = tags.getPriority();
                if(priority != null) {
                    pp.writeNumberField("tags.priority", priority.getEventPriority());
                }
                
                
            }
            else {
                pp.writeNullField("tags");
            }
            
            
            // sequenceNumber has no null check and is written for every event.
            pp.writeNumberField("sequenceNumber", pressed.getSequenceNumber());
            
            
            HwButtonType buttonType = pressed.getButtonType();
            if(buttonType != null) {
                // The button type is written by enum name(), and the key is absent when no type is
                // set.
                pp.writeObjectField("buttonType", buttonType.name());
            }
            
            
            pp.writeEndObject();
        }    
    }
    
    
}
