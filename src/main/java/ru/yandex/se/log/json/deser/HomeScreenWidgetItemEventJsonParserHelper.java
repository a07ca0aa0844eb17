/*
 * Turns one nested JSON object into a HomeScreenWidgetItemEvent. It reads the shared event header
 * first (source, timeContext, tags, sequenceNumber), then the widget's screen and cell placement,
 * then the application that owns the widget. Every string it reads goes through the caller's
 * strings map, and most composite values (UserId, VersionTag, Version, Application, TimeContext,
 * EventTagType) go through the objects map, so equal values share one instance. Both maps are
 * changed in place and grow with each call, so a caller that reuses them across events also shares
 * instances between events. A key that is missing or JSON null leaves the Java default: null for
 * objects, 0 for numbers, false for booleans.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HomeScreenWidgetItemEvent;
import ru.yandex.se.log.HomeScreenWidgetItemEvent$Builder;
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

@SuppressWarnings("all")
public final class HomeScreenWidgetItemEventJsonParserHelper {

    /**
     * jsonTree is the event object, strings maps each string to its canonical instance, and
     * objects maps each value object to its canonical equal instance. Fields are read top to
     * bottom and handed to the builder at the end. Only enum names are checked: an unknown tagType
     * or type text makes valueOf throw IllegalArgumentException and ends the parse, and any
     * entries already added to the two maps stay there.
     */
    public static BaseEvent parse(
        final JsonNode jsonTree,
        final Map<String, String> strings,
        final Map<Object, Object> objects
    ) {
        // Stays null when "source" is absent or JSON null. The UiSource built below is never put
        // into objects, unlike the other composites, so each event gets its own.
        UiSource source = null;

        if (jsonTree.hasNonNull("source")) {
            final JsonNode sourceNode = jsonTree.get("source");

            UserId sourceNodeSender = null;

            // Each of the six sender ids is optional and is read the same way: text, then
            // interned, then wrapped in its id type.
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId universalUserId = null;

                if (senderNode.hasNonNull("uuid")) {
                    // textValue, unlike asText, yields null for a non-text node, so only JSON
                    // strings carry their text into the id here.
                    final String uuidStr = senderNode.get("uuid").textValue();
                    final String uuidStrTmpl;
                    
                    // Interning: the first sighting of a string is stored as its own canonical
                    // value, and later equal strings are swapped for that first instance. For
                    // example, two events whose uuid is "a1" end up holding the same String
                    // object.
                    if (strings.containsKey(uuidStr)) {
                        uuidStrTmpl = strings.get(uuidStr);
                    } else {
                        strings.put(uuidStr, uuidStr);
                        uuidStrTmpl = uuidStr;
                    }
                    
                    universalUserId = new UniversalUserId(uuidStrTmpl);
                }

                YandexUserId yandexUserId = null;

                if (senderNode.hasNonNull("yuid")) {
                    final String yuidStr = senderNode.get("yuid").textValue();
                    final String yuidStrTmpl;
                    
                    if (strings.containsKey(yuidStr)) {
                        yuidStrTmpl = strings.get(yuidStr);
                    } else {
                        strings.put(yuidStr, yuidStr);
                        yuidStrTmpl = yuidStr;
                    }
                    
                    yandexUserId = new YandexUserId(yuidStrTmpl);
                }

                PlatformId platformId = null;

                if (senderNode.hasNonNull("pid")) {
                    final String pidStr = senderNode.get("pid").textValue();
                    final String pidStrTmpl;
                    
                    if (strings.containsKey(pidStr)) {
                        pidStrTmpl = strings.get(pidStr);
                    } else {
                        strings.put(pidStr, pidStr);
                        pidStrTmpl = pidStr;
                    }
                    
                    platformId = new PlatformId(pidStrTmpl);
                }

                DeviceId deviceId = null;

                if (senderNode.hasNonNull("did")) {
                    final String didStr = senderNode.get("did").textValue();
                    final String didStrTmpl;
                    
                    if (strings.containsKey(didStr)) {
                        didStrTmpl = strings.get(didStr);
                    } else {
                        strings.put(didStr, didStr);
                        didStrTmpl = didStr;
                    }
                    
                    deviceId = new DeviceId(didStrTmpl);
                }

                FlashId flashId = null;

                if (senderNode.hasNonNull("fuid")) {
                    final String fuidStr = senderNode.get("fuid").textValue();
                    final String fuidStrTmpl;
                    
                    if (strings.containsKey(fuidStr)) {
                        fuidStrTmpl = strings.get(fuidStr);
                    } else {
                        strings.put(fuidStr, fuidStr);
                        fuidStrTmpl = fuidStr;
                    }
                    
                    flashId = new FlashId(fuidStrTmpl);
                }

                PlatformId2 platformId2 = null;

                if (senderNode.hasNonNull("pid2")) {
                    final String pid_2Str = senderNode.get("pid2").textValue();
                    final String pid_2StrTmpl;
                    
                    if (strings.containsKey(pid_2Str)) {
                        pid_2StrTmpl = strings.get(pid_2Str);
                    } else {
                        strings.put(pid_2Str, pid_2Str);
                        pid_2StrTmpl = pid_2Str;
                    }
                    
                    platformId2 = new PlatformId2(pid_2StrTmpl);
                }

                // Built from whichever ids were present. An empty "sender" object still produces a
                // UserId with all six parts null.
                UserId senderStruct = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                
                // Canonicalises by equality: if an equal UserId was stored before, that stored
                // instance replaces the fresh one, otherwise the fresh one becomes the canonical
                // entry.
                if (objects.containsKey(senderStruct)) {
                    senderStruct = (UserId)objects.get(senderStruct);
                } else {
                    objects.put(senderStruct, senderStruct);
                }

                // After the if/else, senderStruct is already the canonical instance, so this
                // lookup returns that same object.
                sourceNodeSender = (UserId)objects.get(senderStruct);
            }

            Application sourceNodeApplication = null;

            if (sourceNode.hasNonNull("application")) {
                final JsonNode applicationNode = sourceNode.get("application");
                String applicationNodeName = null;

                // The application name is interned as a plain String, with no wrapper type.
                if (applicationNode.hasNonNull("name")) {
                    final String nameStr = applicationNode.get("name").textValue();
                    final String nameStrTmpl;
                    
                    if (strings.containsKey(nameStr)) {
                        nameStrTmpl = strings.get(nameStr);
                    } else {
                        strings.put(nameStr, nameStr);
                        nameStrTmpl = nameStr;
                    }
                    
                    applicationNodeName = nameStrTmpl;
                }

                Version applicationNodeVersion = null;

                // Components default to 0 and versionTag to null when their keys are missing. For
                // example, {"majorVersion":3,"minorVersion":"7"} gives Version(3, 7, 0, 0, null).
                if (applicationNode.hasNonNull("version")) {
                    final JsonNode versionNode = applicationNode.get("version");
                    int versionNodeMajorVersion = 0;

                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) also parses numeric text, so "7" becomes 7, while text that is
                        // not a number, such as "7a", falls back to 0.
                        versionNodeMajorVersion = versionNode.get("majorVersion").asInt(0);
                    }

                    int versionNodeMinorVersion = 0;

                    if (versionNode.hasNonNull("minorVersion")) {
                        versionNodeMinorVersion = versionNode.get("minorVersion").asInt(0);
                    }

                    int versionNodeRevision = 0;

                    if (versionNode.hasNonNull("revision")) {
                        versionNodeRevision = versionNode.get("revision").asInt(0);
                    }

                    int versionNodeBuild = 0;

                    if (versionNode.hasNonNull("build")) {
                        versionNodeBuild = versionNode.get("build").asInt(0);
                    }

                    VersionTag versionNodeVersionTag = null;

                    if (versionNode.hasNonNull("versionTag")) {
                        final JsonNode version_tagNode = versionNode.get("versionTag");
                        VersionMeta version_tagNodeTagType = null;

                        if (version_tagNode.hasNonNull("tagType")) {
                            // The text must match a VersionMeta constant name exactly. A non-text
                            // node gives null from textValue, and valueOf(null) throws
                            // NullPointerException.
                            version_tagNodeTagType = VersionMeta.valueOf(version_tagNode.get("tagType").textValue());
                        }

                        int version_tagNodeTagIndex = 0;

                        if (version_tagNode.hasNonNull("tagIndex")) {
                            version_tagNodeTagIndex = version_tagNode.get("tagIndex").asInt(0);
                        }

                        // Inner parts are canonicalised before the outer value is built, so the
                        // Version made next holds the shared VersionTag instance.
                        VersionTag version_tagStruct = new VersionTag(
                            version_tagNodeTagType,
                            version_tagNodeTagIndex
                        );
                        
                        if (objects.containsKey(version_tagStruct)) {
                            version_tagStruct = (VersionTag)objects.get(version_tagStruct);
                        } else {
                            objects.put(version_tagStruct, version_tagStruct);
                        }

                        versionNodeVersionTag = (VersionTag)objects.get(version_tagStruct);
                    }

                    Version versionStruct = new Version(
                        versionNodeMajorVersion,
                        versionNodeMinorVersion,
                        versionNodeRevision,
                        versionNodeBuild,
                        versionNodeVersionTag
                    );
                    
                    if (objects.containsKey(versionStruct)) {
                        versionStruct = (Version)objects.get(versionStruct);
                    } else {
                        objects.put(versionStruct, versionStruct);
                    }

                    applicationNodeVersion = (Version)objects.get(versionStruct);
                }

                ApplicationType applicationNodeType = null;

                if (applicationNode.hasNonNull("type")) {
                    // The same exact-name rule as tagType applies, with ApplicationType constants.
                    applicationNodeType = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }

                Application applicationStruct = new Application(
                    applicationNodeName,
                    applicationNodeVersion,
                    applicationNodeType
                );
                
                // Because Application is canonicalised, a source application and a widgetApp with
                // equal name, version and type resolve to one shared instance.
                if (objects.containsKey(applicationStruct)) {
                    applicationStruct = (Application)objects.get(applicationStruct);
                } else {
                    objects.put(applicationStruct, applicationStruct);
                }

                sourceNodeApplication = (Application)objects.get(applicationStruct);
            }

            // Either part may be null, for example when "source" holds neither "sender" nor
            // "application".
            UiSource sourceStruct = new UiSource(
                sourceNodeSender,
                sourceNodeApplication
            );
            
            source = sourceStruct;
        }

        TimeContext timeContext = null;

        if (jsonTree.hasNonNull("timeContext")) {
            final JsonNode time_contextNode = jsonTree.get("timeContext");
            Timestamp time_contextNodeTimestamp = null;

            if (time_contextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = time_contextNode.get("timestamp");
                // asLong(0) accepts a number or numeric text. A present but unparseable value
                // yields Timestamp(0) rather than a null timestamp.
                time_contextNodeTimestamp = new Timestamp(timestampNode.asLong(0));
            }

            TimeZone time_contextNodeTz = null;

            if (time_contextNode.hasNonNull("tz")) {
                final String tzStr = time_contextNode.get("tz").textValue();
                final String tzStrTmpl;
                
                if (strings.containsKey(tzStr)) {
                    tzStrTmpl = strings.get(tzStr);
                } else {
                    strings.put(tzStr, tzStr);
                    tzStrTmpl = tzStr;
                }
                
                time_contextNodeTz = new TimeZone(tzStrTmpl);
            }

            TimeContext time_contextStruct = new TimeContext(
                time_contextNodeTimestamp,
                time_contextNodeTz
            );
            
            // The TimeContext is canonicalised even when both of its parts are null.
            if (objects.containsKey(time_contextStruct)) {
                time_contextStruct = (TimeContext)objects.get(time_contextStruct);
            } else {
                objects.put(time_contextStruct, time_contextStruct);
            }

            timeContext = (TimeContext)objects.get(time_contextStruct);
        }

        EventTagType tags = null;

        if (jsonTree.hasNonNull("tags")) {
            final JsonNode tagsNode = jsonTree.get("tags");
            Version tagsNodeVersion = null;

            // This version block repeats the application version parse line for line. A change to
            // how versions are read has to be made in all three copies: the source application,
            // tags and widgetApp.
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                int versionNodeMajorVersion = 0;

                if (versionNode.hasNonNull("majorVersion")) {
                    versionNodeMajorVersion = versionNode.get("majorVersion").asInt(0);
                }

                int versionNodeMinorVersion = 0;

                if (versionNode.hasNonNull("minorVersion")) {
                    versionNodeMinorVersion = versionNode.get("minorVersion").asInt(0);
                }

                int versionNodeRevision = 0;

                if (versionNode.hasNonNull("revision")) {
                    versionNodeRevision = versionNode.get("revision").asInt(0);
                }

                int versionNodeBuild = 0;

                if (versionNode.hasNonNull("build")) {
                    versionNodeBuild = versionNode.get("build").asInt(0);
                }

                VersionTag versionNodeVersionTag = null;

                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode version_tagNode = versionNode.get("versionTag");
                    VersionMeta version_tagNodeTagType = null;

                    if (version_tagNode.hasNonNull("tagType")) {
                        version_tagNodeTagType = VersionMeta.valueOf(version_tagNode.get("tagType").textValue());
                    }

                    int version_tagNodeTagIndex = 0;

                    if (version_tagNode.hasNonNull("tagIndex")) {
                        version_tagNodeTagIndex = version_tagNode.get("tagIndex").asInt(0);
                    }

                    VersionTag version_tagStruct = new VersionTag(
                        version_tagNodeTagType,
                        version_tagNodeTagIndex
                    );
                    
                    if (objects.containsKey(version_tagStruct)) {
                        version_tagStruct = (VersionTag)objects.get(version_tagStruct);
                    } else {
                        objects.put(version_tagStruct, version_tagStruct);
                    }

                    versionNodeVersionTag = (VersionTag)objects.get(version_tagStruct);
                }

                Version versionStruct = new Version(
                    versionNodeMajorVersion,
                    versionNodeMinorVersion,
                    versionNodeRevision,
                    versionNodeBuild,
                    versionNodeVersionTag
                );
                
                if (objects.containsKey(versionStruct)) {
                    versionStruct = (Version)objects.get(versionStruct);
                } else {
                    objects.put(versionStruct, versionStruct);
                }

                tagsNodeVersion = (Version)objects.get(versionStruct);
            }

            boolean tagsNodeDeprecated = false;

            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for JSON true or the text "true"; a key that is
                // absent or null leaves false.
                tagsNodeDeprecated = tagsNode.get("deprecated").asBoolean(false);
            }

            EventPriority tagsNodePriority = null;

            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue does not parse text, unlike asInt. A string such as "5" gives
                // EventPriority(0), not null and not 5.
                tagsNodePriority = new EventPriority(priorityNode.intValue());
            }

            EventTagType tagsStruct = new EventTagType(
                tagsNodeVersion,
                tagsNodeDeprecated,
                tagsNodePriority
            );
            
            // Canonicalised like the other composites, so events with equal version, deprecated
            // flag and priority share one EventTagType.
            if (objects.containsKey(tagsStruct)) {
                tagsStruct = (EventTagType)objects.get(tagsStruct);
            } else {
                objects.put(tagsStruct, tagsStruct);
            }

            tags = (EventTagType)objects.get(tagsStruct);
        }

        // sequenceNumber and the five placement ints below are primitives. They are not interned
        // and read as 0 when absent or null.
        long sequenceNumber = 0L;

        if (jsonTree.hasNonNull("sequenceNumber")) {
            sequenceNumber = jsonTree.get("sequenceNumber").asLong(0);
        }

        // The placement values are passed through as read, with no range check, so negative or
        // zero spans reach the event unchanged.
        int screenId = 0;

        if (jsonTree.hasNonNull("screenId")) {
            screenId = jsonTree.get("screenId").asInt(0);
        }

        int cellX = 0;

        if (jsonTree.hasNonNull("cellX")) {
            cellX = jsonTree.get("cellX").asInt(0);
        }

        int cellY = 0;

        if (jsonTree.hasNonNull("cellY")) {
            cellY = jsonTree.get("cellY").asInt(0);
        }

        int spanX = 0;

        if (jsonTree.hasNonNull("spanX")) {
            spanX = jsonTree.get("spanX").asInt(0);
        }

        int spanY = 0;

        if (jsonTree.hasNonNull("spanY")) {
            spanY = jsonTree.get("spanY").asInt(0);
        }

        Application widgetApp = null;

        // Parsed exactly like "source.application", so an equal widget application shares the
        // canonical Application instance from the objects map.
        if (jsonTree.hasNonNull("widgetApp")) {
            final JsonNode widget_appNode = jsonTree.get("widgetApp");
            String widget_appNodeName = null;

            if (widget_appNode.hasNonNull("name")) {
                final String nameStr = widget_appNode.get("name").textValue();
                final String nameStrTmpl;
                
                if (strings.containsKey(nameStr)) {
                    nameStrTmpl = strings.get(nameStr);
                } else {
                    strings.put(nameStr, nameStr);
                    nameStrTmpl = nameStr;
                }
                
                widget_appNodeName = nameStrTmpl;
            }

            Version widget_appNodeVersion = null;

            if (widget_appNode.hasNonNull("version")) {
                final JsonNode versionNode = widget_appNode.get("version");
                int versionNodeMajorVersion = 0;

                if (versionNode.hasNonNull("majorVersion")) {
                    versionNodeMajorVersion = versionNode.get("majorVersion").asInt(0);
                }

                int versionNodeMinorVersion = 0;

                if (versionNode.hasNonNull("minorVersion")) {
                    versionNodeMinorVersion = versionNode.get("minorVersion").asInt(0);
                }

                int versionNodeRevision = 0;

                if (versionNode.hasNonNull("revision")) {
                    versionNodeRevision = versionNode.get("revision").asInt(0);
                }

                int versionNodeBuild = 0;

                if (versionNode.hasNonNull("build")) {
                    versionNodeBuild = versionNode.get("build").asInt(0);
                }

                VersionTag versionNodeVersionTag = null;

                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode version_tagNode = versionNode.get("versionTag");
                    VersionMeta version_tagNodeTagType = null;

                    if (version_tagNode.hasNonNull("tagType")) {
                        version_tagNodeTagType = VersionMeta.valueOf(version_tagNode.get("tagType").textValue());
                    }

                    int version_tagNodeTagIndex = 0;

                    if (version_tagNode.hasNonNull("tagIndex")) {
                        version_tagNodeTagIndex = version_tagNode.get("tagIndex").asInt(0);
                    }

                    VersionTag version_tagStruct = new VersionTag(
                        version_tagNodeTagType,
                        version_tagNodeTagIndex
                    );
                    
                    if (objects.containsKey(version_tagStruct)) {
                        version_tagStruct = (VersionTag)objects.get(version_tagStruct);
                    } else {
                        objects.put(version_tagStruct, version_tagStruct);
                    }

                    versionNodeVersionTag = (VersionTag)objects.get(version_tagStruct);
                }

                Version versionStruct = new Version(
                    versionNodeMajorVersion,
                    versionNodeMinorVersion,
                    versionNodeRevision,
                    versionNodeBuild,
                    versionNodeVersionTag
                );
                
                if (objects.containsKey(versionStruct)) {
                    versionStruct = (Version)objects.get(versionStruct);
                } else {
                    objects.put(versionStruct, versionStruct);
                }

                widget_appNodeVersion = (Version)objects.get(versionStruct);
            }

            ApplicationType widget_appNodeType = null;

            if (widget_appNode.hasNonNull("type")) {
                widget_appNodeType = ApplicationType.valueOf(widget_appNode.get("type").textValue());
            }

            Application widget_appStruct = new Application(
                widget_appNodeName,
                widget_appNodeVersion,
                widget_appNodeType
            );
            
            if (objects.containsKey(widget_appStruct)) {
                widget_appStruct = (Application)objects.get(widget_appStruct);
            } else {
                objects.put(widget_appStruct, widget_appStruct);
            }

            widgetApp = (Application)objects.get(widget_appStruct);
        }

        // The builder receives all ten fields, including any that stayed null or 0.
        HomeScreenWidgetItemEvent event = new HomeScreenWidgetItemEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .screenId(screenId)
            .cellX(cellX)
            .cellY(cellY)
            .spanX(spanX)
            .spanY(spanY)
            .widgetApp(widgetApp)
            .build();
        
        return event;
    }

}
