/*
 * Builds a MobileSearchRequestEvent from nested JSON, walking source, timeContext and tags as
 * child objects and reading each leaf by its short name. Each level is read only when its key is
 * present and not JSON null; otherwise the whole subtree is null. So, unlike
 * MobileSearchRequestEventFlatJsonParserHelper, a missing parent gives a null part rather than one
 * filled with defaults. Leaves are converted with JsonNode's lenient as* methods, and text is
 * interned through stringCache. Each composite is built from its interned children and then
 * interned through objectCache. The caller owns both maps, which grow with every new distinct
 * value, and the results go to the event builder at the end.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MobileSearchRequestEvent;
import ru.yandex.se.log.MobileSearchRequestEvent$Builder;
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
 * Holds no state of its own; everything shared between calls lives in the maps passed to parse.
 */
public final class MobileSearchRequestEventJsonParserHelper {
    // Strings and value objects are interned through the caches so that equal values share one instance.
    public static BaseEvent parse(JsonNode node,  Map<String,String> stringCache, Map<Object,Object> objectCache ) {
        // Declared up front and assigned in the nested blocks. Each final one is set exactly once
        // on every branch, and the compiler rejects a change that leaves one unassigned.
        UserId source$sender;
        final ApplicationSource source;
        Application source$application;
        Version source$application$version;
        VersionTag source$application$version$versionTag;
        final ApplicationType source$application$type;
        TimeContext timeContext;
        final Timestamp timeContext$timestamp;
        final TimeZone timeContext$tz;
        EventTagType tags;
        Version tags$version;
        VersionTag tags$version$versionTag;
        final boolean tags$deprecated;
        final EventPriority tags$priority;
        final long sequenceNumber;
        final String searchQuery;
        {
            // A missing or null "source" skips the sender and application entirely and leaves
            // source null.
            if ( node.hasNonNull("source") ) {
                JsonNode source$tmp = node.get("source");
                {
                    // Without a sender object the sender is null, but the application is still
                    // read and source is still built.
                    if ( source$tmp.hasNonNull("sender") ) {
                        JsonNode source$sender$tmp = source$tmp.get("sender");
                        {
                            // Each of the six ids follows the same steps: a JSON string is
                            // interned through stringCache and wrapped, and a missing or null key
                            // gives a null id. textValue returns null for non-text nodes, so a
                            // numeric id is not turned into its decimal text as asText would do.
                            UniversalUserId source$sender$uuid;
                            {
                                String cacheValue;
                                if ( source$sender$tmp.hasNonNull("uuid") ) {
                                    cacheValue = source$sender$tmp.get("uuid").textValue();
                                    // Checking containsKey before get keeps the first instance
                                    // seen for each distinct text, and later equal strings resolve
                                    // to it.
                                    if ( stringCache.containsKey(cacheValue) ) {
                                        cacheValue = stringCache.get(cacheValue);
                                    } else {
                                        stringCache.put(cacheValue,cacheValue);
                                    }
                                    source$sender$uuid = new UniversalUserId(cacheValue);
                                } else {
                                    source$sender$uuid = null;
                                }
                            }
                            YandexUserId source$sender$yuid;
                            {
                                String cacheValue;
                                if ( source$sender$tmp.hasNonNull("yuid") ) {
                                    cacheValue = source$sender$tmp.get("yuid").textValue();
                                    if ( stringCache.containsKey(cacheValue) ) {
                                        cacheValue = stringCache.get(cacheValue);
                                    } else {
                                        stringCache.put(cacheValue,cacheValue);
                                    }
                                    source$sender$yuid = new YandexUserId(cacheValue);
                                } else {
                                    source$sender$yuid = null;
                                }
                            }
                            PlatformId source$sender$pid;
                            {
                                String cacheValue;
                                if ( source$sender$tmp.hasNonNull("pid") ) {
                                    cacheValue = source$sender$tmp.get("pid").textValue();
                                    if ( stringCache.containsKey(cacheValue) ) {
                                        cacheValue = stringCache.get(cacheValue);
                                    } else {
                                        stringCache.put(cacheValue,cacheValue);
                                    }
                                    source$sender$pid = new PlatformId(cacheValue);
                                } else {
                                    source$sender$pid = null;
                                }
                            }
                            DeviceId source$sender$did;
                            {
                                String cacheValue;
                                if ( source$sender$tmp.hasNonNull("did") ) {
                                    cacheValue = source$sender$tmp.get("did").textValue();
                                    if ( stringCache.containsKey(cacheValue) ) {
                                        cacheValue = stringCache.get(cacheValue);
                                    } else {
                                        stringCache.put(cacheValue,cacheValue);
                                    }
                                    source$sender$did = new DeviceId(cacheValue);
                                } else {
                                    source$sender$did = null;
                                }
                            }
                            FlashId source$sender$fuid;
                            {
                                String cacheValue;
                                if ( source$sender$tmp.hasNonNull("fuid") ) {
                                    cacheValue = source$sender$tmp.get("fuid").textValue();
                                    if ( stringCache.containsKey(cacheValue) ) {
                                        cacheValue = stringCache.get(cacheValue);
                                    } else {
                                        stringCache.put(cacheValue,cacheValue);
                                    }
                                    source$sender$fuid = new FlashId(cacheValue);
                                } else {
                                    source$sender$fuid = null;
                                }
                            }
                            PlatformId2 source$sender$pid2;
                            {
                                String cacheValue;
                                if ( source$sender$tmp.hasNonNull("pid2") ) {
                                    cacheValue = source$sender$tmp.get("pid2").textValue();
                                    if ( stringCache.containsKey(cacheValue) ) {
                                        cacheValue = stringCache.get(cacheValue);
                                    } else {
                                        stringCache.put(cacheValue,cacheValue);
                                    }
                                    source$sender$pid2 = new PlatformId2(cacheValue);
                                } else {
                                    source$sender$pid2 = null;
                                }
                            }
                            // Built even when the sender object is empty, giving six null ids, and
                            // then interned. An equal UserId already in objectCache replaces this
                            // one; otherwise this one is stored mapped to itself. Equality comes
                            // from the value type's equals and hashCode.
                            UserId source$sender$tmp$tmp = new UserId( source$sender$uuid,source$sender$yuid,source$sender$pid,source$sender$did,source$sender$fuid,source$sender$pid2 );
                            if ( objectCache.containsKey( source$sender$tmp$tmp ) ) {
                                source$sender = (UserId) objectCache.get(source$sender$tmp$tmp);
                            } else {
                                objectCache.put(source$sender$tmp$tmp,source$sender$tmp$tmp);
                                source$sender = source$sender$tmp$tmp;
                            }
                        }
                        // Repeats the lookup; as every stored key maps to itself, the result is
                        // the instance chosen above.
                        source$sender = (UserId) objectCache.get( source$sender );
                    } else {
                        source$sender = null;
                    }
                }
                {
                    String source$application$name;
                    // A missing application object leaves only that half of the source null.
                    if ( source$tmp.hasNonNull("application") ) {
                        JsonNode source$application$tmp = source$tmp.get("application");
                        if ( source$application$tmp.hasNonNull("name") ) {
                            // Read with textValue, so only a JSON string gives a name; it is
                            // interned and kept as the raw string.
                            source$application$name = source$application$tmp.get("name").textValue();
                            if ( stringCache.containsKey( source$application$name) ) {
                                source$application$name = stringCache.get( source$application$name );
                            } else {
                                stringCache.put( source$application$name, source$application$name );
                            }
                        } else {
                            source$application$name = null;
                        }
                        // A missing version object makes the version null; an empty one gives all
                        // four numbers 0 and no tag.
                        if ( source$application$tmp.hasNonNull("version") ) {
                            JsonNode source$application$version$tmp = source$application$tmp.get("version");
                            final int source$application$version$majorVersion;
                            if ( source$application$version$tmp.hasNonNull("majorVersion") ) {
                                // asInt(0) accepts a number, truncating a fractional one (2.9
                                // gives 2), and numeric text ("2" gives 2). It falls back to 0 for
                                // anything it cannot convert, so these reads do not throw. For
                                // example, {"majorVersion":"3","build":4} gives a Version of 3, 0,
                                // 0, 4 with a null tag.
                                source$application$version$majorVersion = source$application$version$tmp.get("majorVersion").asInt(0);
                            } else {
                                source$application$version$majorVersion = 0;
                            }
                            final int source$application$version$minorVersion;
                            if ( source$application$version$tmp.hasNonNull("minorVersion") ) {
                                source$application$version$minorVersion = source$application$version$tmp.get("minorVersion").asInt(0);
                            } else {
                                source$application$version$minorVersion = 0;
                            }
                            final int source$application$version$revision;
                            if ( source$application$version$tmp.hasNonNull("revision") ) {
                                source$application$version$revision = source$application$version$tmp.get("revision").asInt(0);
                            } else {
                                source$application$version$revision = 0;
                            }
                            final int source$application$version$build;
                            if ( source$application$version$tmp.hasNonNull("build") ) {
                                source$application$version$build = source$application$version$tmp.get("build").asInt(0);
                            } else {
                                source$application$version$build = 0;
                            }
                            // The version tag is read only from a versionTag object; if that
                            // object is missing, the Version holds a null tag instead of one built
                            // from defaults.
                            if ( source$application$version$tmp.hasNonNull("versionTag") ) {
                                JsonNode source$application$version$versionTag$tmp = source$application$version$tmp.get("versionTag");
                                {
                                    final VersionMeta source$application$version$versionTag$tagType;
                                    // valueOf needs the exact constant name and throws
                                    // IllegalArgumentException for other text; a missing tagType
                                    // gives null.
                                    if ( source$application$version$versionTag$tmp.hasNonNull("tagType") ) {
                                        source$application$version$versionTag$tagType = VersionMeta.valueOf(source$application$version$versionTag$tmp.get("tagType").textValue());
                                    } else {
                                        source$application$version$versionTag$tagType = null;
                                    }
                                    final int source$application$version$versionTag$tagIndex;
                                    if ( source$application$version$versionTag$tmp.hasNonNull("tagIndex") ) {
                                        // Same lenient read as the version numbers: convertible
                                        // text or a number, else 0.
                                        source$application$version$versionTag$tagIndex = source$application$version$versionTag$tmp.get("tagIndex").asInt(0);
                                    } else {
                                        source$application$version$versionTag$tagIndex = 0;
                                    }
                                    // Interned before it is placed in the Version, so the
                                    // Version's key refers to the canonical tag.
                                    VersionTag source$application$version$versionTag$tmp$tmp = new VersionTag( source$application$version$versionTag$tagType,source$application$version$versionTag$tagIndex );
                                    if ( objectCache.containsKey( source$application$version$versionTag$tmp$tmp ) ) {
                                        source$application$version$versionTag = (VersionTag) objectCache.get(source$application$version$versionTag$tmp$tmp);
                                    } else {
                                        objectCache.put(source$application$version$versionTag$tmp$tmp,source$application$version$versionTag$tmp$tmp);
                                        source$application$version$versionTag = source$application$version$versionTag$tmp$tmp;
                                    }
                                }
                                source$application$version$versionTag = (VersionTag) objectCache.get( source$application$version$versionTag );
                            } else {
                                source$application$version$versionTag = null;
                            }
                            // Built from the interned tag and interned in turn, so equal versions
                            // from different events share one instance.
                            Version source$application$version$tmp$tmp = new Version( source$application$version$majorVersion,source$application$version$minorVersion,source$application$version$revision,source$application$version$build,source$application$version$versionTag );
                            if ( objectCache.containsKey( source$application$version$tmp$tmp ) ) {
                                source$application$version = (Version) objectCache.get(source$application$version$tmp$tmp);
                            } else {
                                objectCache.put(source$application$version$tmp$tmp,source$application$version$tmp$tmp);
                                source$application$version = source$application$version$tmp$tmp;
                            }
                            source$application$version = (Version) objectCache.get( source$application$version );
                        } else {
                            source$application$version = null;
                        }
                        if ( source$application$tmp.hasNonNull("type") ) {
                            // Same exact-name rule as VersionMeta: unknown text throws, and a
                            // missing type is null.
                            source$application$type = ApplicationType.valueOf(source$application$tmp.get("type").textValue());
                        } else {
                            source$application$type = null;
                        }
                        // Built and interned even when name, version and type are all null, as
                        // long as the application object exists.
                        Application source$application$tmp$tmp = new Application( source$application$name,source$application$version,source$application$type );
                        if ( objectCache.containsKey( source$application$tmp$tmp ) ) {
                            source$application = (Application) objectCache.get(source$application$tmp$tmp);
                        } else {
                            objectCache.put(source$application$tmp$tmp,source$application$tmp$tmp);
                            source$application = source$application$tmp$tmp;
                        }
                        source$application = (Application) objectCache.get( source$application );
                    } else {
                        source$application = null;
                    }
                }
                // Not interned: a new ApplicationSource on every call, from the interned sender
                // and application.
                source = new ApplicationSource( source$sender,source$application );
            } else {
                source = null;
            }
        }
        {
            // A missing or null timeContext object leaves timeContext null.
            if ( node.hasNonNull("timeContext") ) {
                JsonNode timeContext$tmp = node.get("timeContext");
                {
                    if ( timeContext$tmp.hasNonNull("timestamp") ) {
                        JsonNode timeContext$timestamp$tmp = timeContext$tmp.get("timestamp");
                        // asLong(0) takes a number or numeric text and gives 0 when neither
                        // applies. So a present but unreadable timestamp becomes a Timestamp of 0,
                        // while a missing one stays null.
                        timeContext$timestamp = new Timestamp(timeContext$timestamp$tmp.asLong(0));
                    } else {
                        timeContext$timestamp = null;
                    }
                    String timeContext$tz$cacheValue;
                    if ( timeContext$tmp.hasNonNull("tz") ) {
                        // The zone must be a JSON string to give text; it is interned and wrapped
                        // in a new TimeZone.
                        timeContext$tz$cacheValue = timeContext$tmp.get("tz").textValue();
                        if ( stringCache.containsKey(timeContext$tz$cacheValue) ) {
                            timeContext$tz$cacheValue = stringCache.get(timeContext$tz$cacheValue);
                        } else {
                            stringCache.put(timeContext$tz$cacheValue,timeContext$tz$cacheValue);
                        }
                        timeContext$tz = new TimeZone(timeContext$tz$cacheValue);
                    } else {
                        timeContext$tz = null;
                    }
                    // Interned as a pair, including the case where both parts are null.
                    TimeContext timeContext$tmp$tmp = new TimeContext( timeContext$timestamp,timeContext$tz );
                    if ( objectCache.containsKey( timeContext$tmp$tmp ) ) {
                        timeContext = (TimeContext) objectCache.get(timeContext$tmp$tmp);
                    } else {
                        objectCache.put(timeContext$tmp$tmp,timeContext$tmp$tmp);
                        timeContext = timeContext$tmp$tmp;
                    }
                }
                // Same repeated lookup as for the sender; it returns the instance chosen just
                // above.
                timeContext = (TimeContext) objectCache.get( timeContext );
            } else {
                timeContext = null;
            }
        }
        {
            // Tags reads its version exactly as source.application.version is read, then adds
            // deprecated and priority; a missing tags object leaves tags null.
            if ( node.hasNonNull("tags") ) {
                JsonNode tags$tmp = node.get("tags");
                {
                    if ( tags$tmp.hasNonNull("version") ) {
                        JsonNode tags$version$tmp = tags$tmp.get("version");
                        final int tags$version$majorVersion;
                        if ( tags$version$tmp.hasNonNull("majorVersion") ) {
                            // For tags {"version":{"majorVersion":2,"minorVersion":"1"}}, this
                            // yields 2 and 1 with revision and build 0 and a null versionTag.
                            tags$version$majorVersion = tags$version$tmp.get("majorVersion").asInt(0);
                        } else {
                            tags$version$majorVersion = 0;
                        }
                        final int tags$version$minorVersion;
                        if ( tags$version$tmp.hasNonNull("minorVersion") ) {
                            tags$version$minorVersion = tags$version$tmp.get("minorVersion").asInt(0);
                        } else {
                            tags$version$minorVersion = 0;
                        }
                        final int tags$version$revision;
                        if ( tags$version$tmp.hasNonNull("revision") ) {
                            tags$version$revision = tags$version$tmp.get("revision").asInt(0);
                        } else {
                            tags$version$revision = 0;
                        }
                        final int tags$version$build;
                        if ( tags$version$tmp.hasNonNull("build") ) {
                            tags$version$build = tags$version$tmp.get("build").asInt(0);
                        } else {
                            tags$version$build = 0;
                        }
                        if ( tags$version$tmp.hasNonNull("versionTag") ) {
                            JsonNode tags$version$versionTag$tmp = tags$version$tmp.get("versionTag");
                            {
                                final VersionMeta tags$version$versionTag$tagType;
                                if ( tags$version$versionTag$tmp.hasNonNull("tagType") ) {
                                    tags$version$versionTag$tagType = VersionMeta.valueOf(tags$version$versionTag$tmp.get("tagType").textValue());
                                } else {
                                    tags$version$versionTag$tagType = null;
                                }
                                final int tags$version$versionTag$tagIndex;
                                // Lenient read as above: a number or convertible text, else 0.
                                if ( tags$version$versionTag$tmp.hasNonNull("tagIndex") ) {
                                    tags$version$versionTag$tagIndex = tags$version$versionTag$tmp.get("tagIndex").asInt(0);
                                } else {
                                    tags$version$versionTag$tagIndex = 0;
                                }
                                VersionTag tags$version$versionTag$tmp$tmp = new VersionTag( tags$version$versionTag$tagType,tags$version$versionTag$tagIndex );
                                if ( objectCache.containsKey( tags$version$versionTag$tmp$tmp ) ) {
                                    tags$version$versionTag = (VersionTag) objectCache.get(tags$version$versionTag$tmp$tmp);
                                } else {
                                    objectCache.put(tags$version$versionTag$tmp$tmp,tags$version$versionTag$tmp$tmp);
                                    tags$version$versionTag = tags$version$versionTag$tmp$tmp;
                                }
                            }
                            tags$version$versionTag = (VersionTag) objectCache.get( tags$version$versionTag );
                        } else {
                            tags$version$versionTag = null;
                        }
                        Version tags$version$tmp$tmp = new Version( tags$version$majorVersion,tags$version$minorVersion,tags$version$revision,tags$version$build,tags$version$versionTag );
                        if ( objectCache.containsKey( tags$version$tmp$tmp ) ) {
                            tags$version = (Version) objectCache.get(tags$version$tmp$tmp);
                        } else {
                            objectCache.put(tags$version$tmp$tmp,tags$version$tmp$tmp);
                            tags$version = tags$version$tmp$tmp;
                        }
                        tags$version = (Version) objectCache.get( tags$version );
                    } else {
                        tags$version = null;
                    }
                    // A missing or null deprecated key gives false.
                    if ( tags$tmp.hasNonNull("deprecated") ) {
                        // asBoolean(false) accepts a JSON boolean, the text "true", or a number,
                        // where non-zero is true; anything else gives false.
                        tags$deprecated = tags$tmp.get("deprecated").asBoolean(false);
                    } else {
                        tags$deprecated = false;
                    }
                    // A missing or null priority leaves the priority null rather than 0.
                    if ( tags$tmp.hasNonNull("priority") ) {
                        JsonNode tags$priority$tmp = tags$tmp.get("priority");
                        // intValue, unlike the asInt reads above, does not parse text. A numeric
                        // priority gives its int value, while a string such as "5" gives 0 and so
                        // a priority of 0, not null.
                        tags$priority = new EventPriority(tags$priority$tmp.intValue());
                    } else {
                        tags$priority = null;
                    }
                    // Interned after its version, so equal tags share their version instance too.
                    EventTagType tags$tmp$tmp = new EventTagType( tags$version,tags$deprecated,tags$priority );
                    if ( objectCache.containsKey( tags$tmp$tmp ) ) {
                        tags = (EventTagType) objectCache.get(tags$tmp$tmp);
                    } else {
                        objectCache.put(tags$tmp$tmp,tags$tmp$tmp);
                        tags = tags$tmp$tmp;
                    }
                }
                tags = (EventTagType) objectCache.get( tags );
            } else {
                tags = null;
            }
        }
        {
            if ( node.hasNonNull("sequenceNumber") ) {
                // Kept as a long with no narrowing; unreadable text or a missing key gives 0.
                sequenceNumber = node.get("sequenceNumber").asLong(0);
            } else {
                sequenceNumber = 0;
            }
        }
        {
            String cacheValue;
            if ( node.hasNonNull("searchQuery") ) {
                // Read with textValue, so only a JSON string gives a query; it is interned and
                // kept as the raw string.
                cacheValue = node.get("searchQuery").textValue();
                if ( stringCache.containsKey(cacheValue) ) {
                    cacheValue = stringCache.get(cacheValue);
                } else {
                    stringCache.put(cacheValue,cacheValue);
                }
                searchQuery = cacheValue;
            } else {
                searchQuery = null;
            }
        }
        // Source, timeContext and tags may each be null here, depending on which objects the input
        // held, and the builder receives them as they are.
        return new MobileSearchRequestEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .searchQuery(searchQuery)
                .build();
    }
}
