/*
 * Builds a MobileSearchRequestEvent from a flat JSON object whose keys are full dotted paths, such
 * as "source.sender.uuid". Every key is read directly from the top-level node, not from nested
 * objects. Each leaf is read with a default when its key is missing or JSON null, and text leaves
 * are interned through stringCache. Each composite value (sender, version tag, version,
 * application, time context, tags) is built bottom-up and interned through objectCache before it
 * is placed in its parent. The caller owns both maps and keeps them across calls, and each new
 * distinct value adds an entry, so they grow over the caller's lifetime. The finished parts go to
 * the event builder in one chain at the end.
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
 * Holds no state of its own; everything shared between calls lives in the two maps passed to
 * parse.
 */
public final class MobileSearchRequestEventFlatJsonParserHelper {
    // Strings and value objects are interned through the caches so that equal values share one instance.
    public static BaseEvent parse(JsonNode node,  Map<String,String> stringCache, Map<Object,Object> objectCache ) {
        // Results of the blocks below. The final ones are assigned exactly once on every path,
        // which the compiler checks, so a new branch that skips an assignment will not compile.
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
            // Each of the six sender ids follows the same steps. When the key is present and not
            // JSON null, its asText form is taken, so a number becomes its decimal text. That text
            // is swapped for the instance already in stringCache, or registered as the canonical
            // one, and then wrapped. Otherwise the id is null.
            UniversalUserId source$sender$uuid;
            {
                String cacheValue;
                if ( node.hasNonNull("source.sender.uuid") ) {
                    cacheValue = node.get("source.sender.uuid").asText();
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
                if ( node.hasNonNull("source.sender.yuid") ) {
                    cacheValue = node.get("source.sender.yuid").asText();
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
                if ( node.hasNonNull("source.sender.pid") ) {
                    cacheValue = node.get("source.sender.pid").asText();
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
                if ( node.hasNonNull("source.sender.did") ) {
                    cacheValue = node.get("source.sender.did").asText();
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
                if ( node.hasNonNull("source.sender.fuid") ) {
                    cacheValue = node.get("source.sender.fuid").asText();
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
                if ( node.hasNonNull("source.sender.pid2") ) {
                    cacheValue = node.get("source.sender.pid2").asText();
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
            // The sender is built even when all six keys are missing, giving a UserId of six
            // nulls, so the sender is never null in this flat form. That all-null sender is
            // interned like any other.
            UserId source$sender$tmp = new UserId( source$sender$uuid,source$sender$yuid,source$sender$pid,source$sender$did,source$sender$fuid,source$sender$pid2 );
            // This is the interning step used for every composite below. A value equal to one
            // already in objectCache is replaced by the stored instance. Otherwise it is stored
            // mapped to itself and becomes the instance that later equal values resolve to.
            // Equality is whatever equals and hashCode of the value type define.
            if ( objectCache.containsKey( source$sender$tmp ) ) {
                source$sender = (UserId) objectCache.get(source$sender$tmp);
            } else {
                objectCache.put(source$sender$tmp,source$sender$tmp);
                source$sender = source$sender$tmp;
            }
        }
        // Looks the interned sender up again; because every stored key maps to itself, this
        // returns the same instance chosen above.
        source$sender = (UserId) objectCache.get( source$sender );
        {
            String source$application$name;
            if ( node.hasNonNull("source.application.name") ) {
                // Uses textValue, unlike the ids above, so only a JSON string yields text here; a
                // number or boolean under this key yields null.
                source$application$name = node.get("source.application.name").textValue();
                if ( stringCache.containsKey( source$application$name) ) {
                    source$application$name = stringCache.get( source$application$name );
                } else {
                    stringCache.put( source$application$name, source$application$name );
                }
            } else {
                source$application$name = null;
            }
            // Integer fields are read as text and parsed as a long before narrowing to int, so
            // both 7 and "7" give 7. A value past the int range keeps only its low 32 bits, so
            // 4294967297 becomes 1. Text that is not a whole number, such as "1.5", makes
            // Long.parseLong throw NumberFormatException.
            final int source$application$version$majorVersion;
            if ( node.hasNonNull("source.application.version.majorVersion") ) {
                source$application$version$majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
            } else {
                // A missing or null component defaults to 0, so a node with no version keys at all
                // still yields a Version with four zero numbers.
                source$application$version$majorVersion = 0;
            }
            final int source$application$version$minorVersion;
            if ( node.hasNonNull("source.application.version.minorVersion") ) {
                source$application$version$minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
            } else {
                source$application$version$minorVersion = 0;
            }
            final int source$application$version$revision;
            if ( node.hasNonNull("source.application.version.revision") ) {
                source$application$version$revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
            } else {
                source$application$version$revision = 0;
            }
            final int source$application$version$build;
            if ( node.hasNonNull("source.application.version.build") ) {
                source$application$version$build = (int) Long.parseLong(node.get("source.application.version.build").asText());
            } else {
                source$application$version$build = 0;
            }
            final VersionMeta source$application$version$versionTag$tagType;
            // valueOf requires the exact constant name and throws IllegalArgumentException for any
            // other text; a missing key gives a null tag type instead.
            if ( node.hasNonNull("source.application.version.versionTag.tagType") ) {
                source$application$version$versionTag$tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
            } else {
                source$application$version$versionTag$tagType = null;
            }
            final int source$application$version$versionTag$tagIndex;
            if ( node.hasNonNull("source.application.version.versionTag.tagIndex") ) {
                source$application$version$versionTag$tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
            } else {
                source$application$version$versionTag$tagIndex = 0;
            }
            // The version tag is always built, even from a null type and index 0. It is interned
            // before the Version is created, so the Version's key holds the canonical tag.
            VersionTag source$application$version$versionTag$tmp = new VersionTag( source$application$version$versionTag$tagType,source$application$version$versionTag$tagIndex );
            if ( objectCache.containsKey( source$application$version$versionTag$tmp ) ) {
                source$application$version$versionTag = (VersionTag) objectCache.get(source$application$version$versionTag$tmp);
            } else {
                objectCache.put(source$application$version$versionTag$tmp,source$application$version$versionTag$tmp);
                source$application$version$versionTag = source$application$version$versionTag$tmp;
            }
            source$application$version$versionTag = (VersionTag) objectCache.get( source$application$version$versionTag );
            // Built from the interned tag and then interned itself, so equal versions read from
            // different events resolve to one instance.
            Version source$application$version$tmp = new Version( source$application$version$majorVersion,source$application$version$minorVersion,source$application$version$revision,source$application$version$build,source$application$version$versionTag );
            if ( objectCache.containsKey( source$application$version$tmp ) ) {
                source$application$version = (Version) objectCache.get(source$application$version$tmp);
            } else {
                objectCache.put(source$application$version$tmp,source$application$version$tmp);
                source$application$version = source$application$version$tmp;
            }
            source$application$version = (Version) objectCache.get( source$application$version );
            if ( node.hasNonNull("source.application.type") ) {
                // Same exact-name rule as VersionMeta: unknown text throws, and a missing key
                // leaves the type null.
                source$application$type = ApplicationType.valueOf(node.get("source.application.type").textValue());
            } else {
                source$application$type = null;
            }
            Application source$application$tmp = new Application( source$application$name,source$application$version,source$application$type );
            if ( objectCache.containsKey( source$application$tmp ) ) {
                source$application = (Application) objectCache.get(source$application$tmp);
            } else {
                objectCache.put(source$application$tmp,source$application$tmp);
                source$application = source$application$tmp;
            }
            source$application = (Application) objectCache.get( source$application );
            // ApplicationSource is not interned: each call creates a new one from the interned
            // sender and application.
            source = new ApplicationSource( source$sender,source$application );
        }
        {
            // The timestamp is parsed from the node's text as a full long. A missing key leaves it
            // null rather than a Timestamp of 0, so absence stays distinguishable from zero.
            if ( node.hasNonNull("timeContext.timestamp") ) {
                JsonNode timeContext$timestamp$tmp = node.get("timeContext.timestamp");
                timeContext$timestamp = new Timestamp(Long.parseLong(timeContext$timestamp$tmp.asText()));
            } else {
                timeContext$timestamp = null;
            }
            String timeContext$tz$cacheValue;
            // The zone text is interned, then wrapped in a new TimeZone, and the TimeContext
            // holding it is interned as a whole.
            if ( node.hasNonNull("timeContext.tz") ) {
                timeContext$tz$cacheValue = node.get("timeContext.tz").asText();
                if ( stringCache.containsKey(timeContext$tz$cacheValue) ) {
                    timeContext$tz$cacheValue = stringCache.get(timeContext$tz$cacheValue);
                } else {
                    stringCache.put(timeContext$tz$cacheValue,timeContext$tz$cacheValue);
                }
                timeContext$tz = new TimeZone(timeContext$tz$cacheValue);
            } else {
                timeContext$tz = null;
            }
            // Built even when both parts are null, so timeContext is never null in this form.
            TimeContext timeContext$tmp = new TimeContext( timeContext$timestamp,timeContext$tz );
            if ( objectCache.containsKey( timeContext$tmp ) ) {
                timeContext = (TimeContext) objectCache.get(timeContext$tmp);
            } else {
                objectCache.put(timeContext$tmp,timeContext$tmp);
                timeContext = timeContext$tmp;
            }
            timeContext = (TimeContext) objectCache.get( timeContext );
        }
        {
            // The tags version repeats the source.application.version steps under the tags.version
            // prefix, with the same parsing, defaults and interning. For example,
            // tags.version.majorVersion "2" with no other keys gives 2, 0, 0, 0 and a tag of null
            // type and index 0.
            final int tags$version$majorVersion;
            if ( node.hasNonNull("tags.version.majorVersion") ) {
                tags$version$majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
            } else {
                tags$version$majorVersion = 0;
            }
            final int tags$version$minorVersion;
            if ( node.hasNonNull("tags.version.minorVersion") ) {
                tags$version$minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
            } else {
                tags$version$minorVersion = 0;
            }
            final int tags$version$revision;
            if ( node.hasNonNull("tags.version.revision") ) {
                tags$version$revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
            } else {
                tags$version$revision = 0;
            }
            final int tags$version$build;
            if ( node.hasNonNull("tags.version.build") ) {
                tags$version$build = (int) Long.parseLong(node.get("tags.version.build").asText());
            } else {
                tags$version$build = 0;
            }
            final VersionMeta tags$version$versionTag$tagType;
            if ( node.hasNonNull("tags.version.versionTag.tagType") ) {
                tags$version$versionTag$tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
            } else {
                tags$version$versionTag$tagType = null;
            }
            final int tags$version$versionTag$tagIndex;
            if ( node.hasNonNull("tags.version.versionTag.tagIndex") ) {
                tags$version$versionTag$tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
            } else {
                tags$version$versionTag$tagIndex = 0;
            }
            VersionTag tags$version$versionTag$tmp = new VersionTag( tags$version$versionTag$tagType,tags$version$versionTag$tagIndex );
            if ( objectCache.containsKey( tags$version$versionTag$tmp ) ) {
                tags$version$versionTag = (VersionTag) objectCache.get(tags$version$versionTag$tmp);
            } else {
                objectCache.put(tags$version$versionTag$tmp,tags$version$versionTag$tmp);
                tags$version$versionTag = tags$version$versionTag$tmp;
            }
            tags$version$versionTag = (VersionTag) objectCache.get( tags$version$versionTag );
            Version tags$version$tmp = new Version( tags$version$majorVersion,tags$version$minorVersion,tags$version$revision,tags$version$build,tags$version$versionTag );
            if ( objectCache.containsKey( tags$version$tmp ) ) {
                tags$version = (Version) objectCache.get(tags$version$tmp);
            } else {
                objectCache.put(tags$version$tmp,tags$version$tmp);
                tags$version = tags$version$tmp;
            }
            tags$version = (Version) objectCache.get( tags$version );
            if ( node.hasNonNull("tags.deprecated") ) {
                // parseBoolean gives true only for the text "true" in any letter case. Anything
                // else, including "1" or "yes", gives false, as does a missing key.
                tags$deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
            } else {
                tags$deprecated = false;
            }
            if ( node.hasNonNull("tags.priority") ) {
                JsonNode tags$priority$tmp = node.get("tags.priority");
                // Priority is parsed like the version numbers, as a long narrowed to int; a
                // missing key leaves it null rather than a priority of 0.
                tags$priority = new EventPriority((int) Long.parseLong(tags$priority$tmp.asText()));
            } else {
                tags$priority = null;
            }
            // Interned after its version is interned, so equal tags share one instance together
            // with their version.
            EventTagType tags$tmp = new EventTagType( tags$version,tags$deprecated,tags$priority );
            if ( objectCache.containsKey( tags$tmp ) ) {
                tags = (EventTagType) objectCache.get(tags$tmp);
            } else {
                objectCache.put(tags$tmp,tags$tmp);
                tags = tags$tmp;
            }
            tags = (EventTagType) objectCache.get( tags );
        }
        {
            if ( node.hasNonNull("sequenceNumber") ) {
                // The full long range is kept here with no narrowing; a missing key gives 0.
                sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
            } else {
                sequenceNumber = 0;
            }
        }
        {
            String cacheValue;
            if ( node.hasNonNull("searchQuery") ) {
                // Read with textValue as for the application name, then interned; the raw string
                // is kept, not wrapped.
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
        // All five event fields are set in one builder chain. Source, timeContext and tags are
        // non-null on every path through this method, while searchQuery may be null.
        return new MobileSearchRequestEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .searchQuery(searchQuery)
                .build();
    }
}
