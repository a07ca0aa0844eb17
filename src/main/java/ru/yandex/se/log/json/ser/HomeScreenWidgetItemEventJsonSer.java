/*
 * Writes one HomeScreenWidgetItemEvent to a caller-supplied Writer as a single nested JSON object,
 * using a Jackson generator made by the shared LogJsonParser.JSON_FACTORY. The one static method
 * walks the event from the top down in a fixed order: the type tag, source (sender, then
 * application), timeContext, tags, six plain numbers, and finally widgetApp. A null composite
 * value becomes an explicit null under its key, while a null leaf wrapper (an id, name, timestamp,
 * priority or enum) is left out, so readers see a missing key and a null key as different cases.
 * Each writeObjectFieldStart is closed by the writeEndObject placed just after the brace block
 * that follows it. Those braces only scope locals, so the indentation does not show the JSON
 * nesting.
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
import ru.yandex.se.log.HomeScreenWidgetItemEvent;
import ru.yandex.se.log.LogJsonParser;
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
 * Класс сериализации HomeScreenWidgetItemEvent в JSON
 *
 */
public class HomeScreenWidgetItemEventJsonSer {
    
    /**
     * Emits exactly one JSON object per call. Both event and ete are dereferenced before any null
     * check, so neither may be null. Each call builds its own generator over the writer, so
     * nothing is shared between calls.
     */
    public static void decode(HomeScreenWidgetItemEvent event, EventTypeEnum ete, Writer writer) throws IOException  {
        // try-with-resources closes the generator on normal return and when an exception escapes.
        // Closing is what flushes the generator's buffered text into the writer, so the writer may
        // hold only part of the object until the method returns.
        try(JsonGenerator pp = LogJsonParser.JSON_FACTORY.createGenerator(writer)) 
        {

            
            pp.writeStartObject();
            // The event kind comes from the caller's enum, not from the event, and is written
            // through toString. A constant whose toString is X gives "type":"X" as the first
            // member.
            pp.writeObjectField("type", ete.toString());
            UiSource source  = event.getSource();
            
            
            // A null source gives "source":null rather than dropping the key, unlike the leaf
            // values written further down.
            if(source != null) {
                
                // Opens the source object. Its matching writeEndObject sits after the scoping
                // block below, so moving either call unbalances the nesting.
                pp.writeObjectFieldStart("source");
            {
                UserId sender = source.getSender();
                if(sender != null) {
                
                    pp.writeObjectFieldStart("sender");
                {
                    // Each of the six sender ids is written only when its wrapper exists, as the
                    // unwrapped value. A sender with no ids set therefore serialises as
                    // "sender":{}.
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
                    pp.writeEndObject();
                }
                else {
                    pp.writeNullField("sender");
                }
                
                
                // The application object carries name, version and type in that order. A null
                // application gives "application":null.
                Application application = source.getApplication();
                if(application != null) {
                
                    pp.writeObjectFieldStart("application");
                {
                    String name = application.getName();
                    if(name != null) {
                        pp.writeObjectField("name", name);
                    }
                    
                    
                    Version version = application.getVersion();
                    if(version != null) {
                    
                        pp.writeObjectFieldStart("version");
                {
                    // The four version numbers have no null check, unlike the wrappers around
                    // them, so they are always written whenever a Version exists.
                    pp.writeNumberField("majorVersion", version.getMajorVersion());
                    
                    
                    pp.writeNumberField("minorVersion", version.getMinorVersion());
                    
                    
                    pp.writeNumberField("revision", version.getRevision());
                    
                    
                    pp.writeNumberField("build", version.getBuild());
                    
                    
                    // The optional tag follows the numbers. When present it gives
                    // {"tagType":...,"tagIndex":n}; when absent it gives "versionTag":null.
                    VersionTag versionTag = version.getVersionTag();
                    if(versionTag != null) {
                    
                        pp.writeObjectFieldStart("versionTag");
                {
                    VersionMeta tagType = versionTag.getTagType();
                    if(tagType != null) {
                        // Enums are written by name(), so the JSON text follows the constant
                        // identifiers and not any toString override.
                        pp.writeObjectField("tagType", tagType.name());
                    }
                    
                    
                    // tagIndex is written even when tagType is null, so a tag with no type still
                    // appears as {"tagIndex":n}.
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
                    
                    
                    // This "type" sits inside the application object, so it does not clash with
                    // the event-level "type" written first.
                    ApplicationType type = application.getType();
                    if(type != null) {
                        pp.writeObjectField("type", type.name());
                    }
                    
                    
                }
                    pp.writeEndObject();
                }
                else {
                    pp.writeNullField("application");
                }
                
                
            }
                pp.writeEndObject();
            }
            else {
                pp.writeNullField("source");
            }
            
            
            // The time context follows source. A null context gives "timeContext":null, and an
            // existing one with neither part set gives {}.
            TimeContext timeContext  = event.getTimeContext();
            
            
            if(timeContext != null) {
                
                pp.writeObjectFieldStart("timeContext");
            {
                Timestamp timestamp = timeContext.getTimestamp();
                if(timestamp != null) {
                    // timestamp goes out as a JSON number. tz goes through writeObjectField, so
                    // its JSON form depends on the type that getTimeZone returns.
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
            
            
            // Tags come after timeContext and hold version, deprecated and priority in that order.
            EventTagType tags  = event.getTags();
            
            
            if(tags != null) {
                
                pp.writeObjectFieldStart("tags");
            {
                // This version block repeats the one under application field for field, and the
                // same block is written again under widgetApp. A change to how versions are
                // written must be made in all three copies to keep them alike.
                Version version = tags.getVersion();
                if(version != null) {
                
                    pp.writeObjectFieldStart("version");
                {
                    pp.writeNumberField("majorVersion", version.getMajorVersion());
                    
                    
                    pp.writeNumberField("minorVersion", version.getMinorVersion());
                    
                    
                    pp.writeNumberField("revision", version.getRevision());
                    
                    
                    pp.writeNumberField("build", version.getBuild());
                    
                    
                    VersionTag versionTag = version.getVersionTag();
                    if(versionTag != null) {
                    
                        pp.writeObjectFieldStart("versionTag");
                {
                    VersionMeta tagType = versionTag.getTagType();
                    if(tagType != null) {
                        pp.writeObjectField("tagType", tagType.name());
                    }
                    
                    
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
                
                
                // deprecated is always written as a JSON boolean whenever tags exist.
                pp.writeBooleanField("deprecated", tags.getDeprecated());
                
                
                EventPriority priority = tags.getPriority();
                if(priority != null) {
                    // priority is written as a number only when its wrapper exists; otherwise the
                    // key is absent.
                    pp.writeNumberField("priority", priority.getEventPriority());
                }
                
                
            }
                pp.writeEndObject();
            }
            else {
                pp.writeNullField("tags");
            }
            
            
            // These six top-level numbers are written unconditionally, in this fixed order, with
            // no range check. Zero or negative values from the getters reach the output unchanged.
            pp.writeNumberField("sequenceNumber", event.getSequenceNumber());
            
            
            pp.writeNumberField("screenId", event.getScreenId());
            
            
            pp.writeNumberField("cellX", event.getCellX());
            
            
            pp.writeNumberField("cellY", event.getCellY());
            
            
            pp.writeNumberField("spanX", event.getSpanX());
            
            
            pp.writeNumberField("spanY", event.getSpanY());
            
            
            // widgetApp uses the same shape as source.application: name, version with its optional
            // versionTag, then type. A null widgetApp gives "widgetApp":null.
            Application widgetApp = event.getWidgetApp();
            if(widgetApp != null) {
                
                pp.writeObjectFieldStart("widgetApp");
            {
                String name = widgetApp.getName();
                if(name != null) {
                    pp.writeObjectField("name", name);
                }
                
                
                Version version = widgetApp.getVersion();
                if(version != null) {
                
                    pp.writeObjectFieldStart("version");
                {
                    pp.writeNumberField("majorVersion", version.getMajorVersion());
                    
                    
                    pp.writeNumberField("minorVersion", version.getMinorVersion());
                    
                    
                    pp.writeNumberField("revision", version.getRevision());
                    
                    
                    pp.writeNumberField("build", version.getBuild());
                    
                    
                    VersionTag versionTag = version.getVersionTag();
                    if(versionTag != null) {
                    
                        pp.writeObjectFieldStart("versionTag");
                {
                    VersionMeta tagType = versionTag.getTagType();
                    if(tagType != null) {
                        pp.writeObjectField("tagType", tagType.name());
                    }
                    
                    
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
                    
                    
                    ApplicationType type = widgetApp.getType();
                    if(type != null) {
                        pp.writeObjectField("type", type.name());
                    }
                    
                    
                }
                    // Closes widgetApp. It pairs with the writeObjectFieldStart("widgetApp")
                    // above, not with the brace that precedes it.
                    pp.writeEndObject();
                }
                else {
                    pp.writeNullField("widgetApp");
                }
                
                
            
            // Closes the root object opened at the top. It must stay the last write so that every
            // member lands inside the object.
            pp.writeEndObject();
        }    
    }
    
    
}
