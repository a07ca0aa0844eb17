/*
 * Builds an OpenLinkFromWebViewEvent from a flat JSON object whose field names are full dotted
 * paths, such as "source.sender.uuid" or "tags.version.build". These names are looked up as
 * literal top-level keys, not navigated. The one static parse method reads every leaf
 * independently, then assembles UserId, VersionTag, Version, Application, UiSource, TimeContext
 * and EventTagType bottom-up. Each composite except UiSource is pooled in objectPool, and each
 * string is interned in stringPool. Every composite is created even when none of its keys are
 * present, so missing data yields objects with null or zero parts.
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
import ru.yandex.se.log.OpenLinkFromWebViewEvent;
import ru.yandex.se.log.OpenLinkFromWebViewEvent$Builder;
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

public final class OpenLinkFromWebViewEventFlatJsonParserHelper {

    /**
     * Numbers can arrive as JSON numbers or as text, because each one is read with asText and
     * parsed with Long.parseLong. Text that is not a whole number, such as "1.5" or "abc", throws
     * NumberFormatException and aborts the parse.
     */
    public static BaseEvent parse(final JsonNode eventRoot, final Map<String, String> stringPool, final Map<Object, Object> objectPool) {
        UniversalUserId uuid = null;
        // hasNonNull with a dotted name checks a single field of exactly that name. Jackson does
        // not split it into a path, so a nested {"source":{...}} object is not seen here.
        if (eventRoot.hasNonNull("source.sender.uuid")) {
            // asText converts any scalar to text, so a numeric id such as 42 is interned and
            // wrapped as "42".
            String value = eventRoot.get("source.sender.uuid").asText();
            // First-seen strings are stored as their own key, and equal later strings are replaced
            // by that stored instance, so repeated ids share one String.
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            uuid = new UniversalUserId(value);
        }
        YandexUserId yuid = null;
        if (eventRoot.hasNonNull("source.sender.yuid")) {
            String value = eventRoot.get("source.sender.yuid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            yuid = new YandexUserId(value);
        }
        PlatformId pid = null;
        if (eventRoot.hasNonNull("source.sender.pid")) {
            String value = eventRoot.get("source.sender.pid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            pid = new PlatformId(value);
        }
        DeviceId did = null;
        if (eventRoot.hasNonNull("source.sender.did")) {
            String value = eventRoot.get("source.sender.did").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            did = new DeviceId(value);
        }
        FlashId fuid = null;
        if (eventRoot.hasNonNull("source.sender.fuid")) {
            String value = eventRoot.get("source.sender.fuid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            fuid = new FlashId(value);
        }
        PlatformId2 pid2 = null;
        if (eventRoot.hasNonNull("source.sender.pid2")) {
            String value = eventRoot.get("source.sender.pid2").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            pid2 = new PlatformId2(value);
        }
        
        // The UserId is built unconditionally. With no sender keys at all it is a UserId with all
        // six ids null, and every such event shares that one pooled instance.
        UserId candidate_user = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectPool.containsKey(candidate_user)) {
            candidate_user = (UserId)objectPool.get(candidate_user);
        } else {
            objectPool.put(candidate_user, candidate_user);
        }
        
        UserId user = (UserId)objectPool.get(candidate_user);
        String application_name = null;
        if (eventRoot.hasNonNull("source.application.name")) {
            // The application name and the uri use textValue instead of asText, so these two
            // fields take text only from JSON string nodes.
            String value__name__String = eventRoot.get("source.application.name").textValue();
            if (stringPool.containsKey(value__name__String)) {
                value__name__String = stringPool.get(value__name__String);
            } else {
                stringPool.put(value__name__String, value__name__String);
            }
            application_name = value__name__String;
        }
        int majorversion = 0;
        if (eventRoot.hasNonNull("source.application.version.majorVersion")) {
            
            // The value is parsed as a long and then cast to int, so values outside the int range
            // wrap. For example, "4294967297" (2^32 + 1) becomes 1 rather than failing.
            final int value__majorversion__int = (int)Long.parseLong(eventRoot.get("source.application.version.majorVersion").asText());
            
            majorversion = value__majorversion__int;
        }
        int minorversion = 0;
        if (eventRoot.hasNonNull("source.application.version.minorVersion")) {
            
            final int value__minorversion__int = (int)Long.parseLong(eventRoot.get("source.application.version.minorVersion").asText());
            
            minorversion = value__minorversion__int;
        }
        int revision = 0;
        if (eventRoot.hasNonNull("source.application.version.revision")) {
            
            final int value__revision__int = (int)Long.parseLong(eventRoot.get("source.application.version.revision").asText());
            
            revision = value__revision__int;
        }
        int build = 0;
        if (eventRoot.hasNonNull("source.application.version.build")) {
            
            final int value__build__int = (int)Long.parseLong(eventRoot.get("source.application.version.build").asText());
            
            build = value__build__int;
        }
        VersionMeta tagtype = null;
        if (eventRoot.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf needs the exact constant name. Unknown text throws IllegalArgumentException,
            // which ends the parse.
            final VersionMeta value__tagtype__VersionMeta = VersionMeta.valueOf(eventRoot.get("source.application.version.versionTag.tagType").textValue());
            tagtype = value__tagtype__VersionMeta;
        }
        int tagindex = 0;
        if (eventRoot.hasNonNull("source.application.version.versionTag.tagIndex")) {
            
            final int value__tagindex__int = (int)Long.parseLong(eventRoot.get("source.application.version.versionTag.tagIndex").asText());
            
            tagindex = value__tagindex__int;
        }
        
        // The VersionTag is created even without any tag keys, as VersionTag(null, 0), so every
        // Version built here carries a tag object.
        VersionTag candidate_versiontag = new VersionTag(tagtype, tagindex);
        if (objectPool.containsKey(candidate_versiontag)) {
            candidate_versiontag = (VersionTag)objectPool.get(candidate_versiontag);
        } else {
            objectPool.put(candidate_versiontag, candidate_versiontag);
        }
        
        VersionTag versiontag = (VersionTag)objectPool.get(candidate_versiontag);
        
        // The Version is pooled after its tag, so equal versions from different events resolve to
        // one instance built on the shared tag.
        Version candidate_version = new Version(majorversion, minorversion, revision, build, versiontag);
        if (objectPool.containsKey(candidate_version)) {
            candidate_version = (Version)objectPool.get(candidate_version);
        } else {
            objectPool.put(candidate_version, candidate_version);
        }
        
        Version application_version = (Version)objectPool.get(candidate_version);
        ApplicationType type__application = null;
        if (eventRoot.hasNonNull("source.application.type")) {
            final ApplicationType value__type__application__ApplicationType = ApplicationType.valueOf(eventRoot.get("source.application.type").textValue());
            type__application = value__type__application__ApplicationType;
        }
        
        // The Application is assembled from the pooled name, the pooled version and the enum type,
        // then pooled itself.
        Application candidate_application = new Application(application_name, application_version, type__application);
        if (objectPool.containsKey(candidate_application)) {
            candidate_application = (Application)objectPool.get(candidate_application);
        } else {
            objectPool.put(candidate_application, candidate_application);
        }
        
        Application application = (Application)objectPool.get(candidate_application);
        
        // The UiSource is created fresh and not pooled. It is never null here and is built from
        // the user and application resolved above.
        UiSource source = new UiSource(user, application);
        Timestamp timestamp__timeContext = null;
        if (eventRoot.hasNonNull("timeContext.timestamp")) {
            final JsonNode root__source__timestamp__timeContext = eventRoot.get("timeContext.timestamp");
            
            // No int cast is applied here, so the timestamp keeps the full long range.
            final long value__timestamp__long = Long.parseLong(root__source__timestamp__timeContext.asText());
            
            timestamp__timeContext = new Timestamp(value__timestamp__long);
        }
        TimeZone tz = null;
        if (eventRoot.hasNonNull("timeContext.tz")) {
            String value__tz__String = eventRoot.get("timeContext.tz").asText();
            if (stringPool.containsKey(value__tz__String)) {
                value__tz__String = stringPool.get(value__tz__String);
            } else {
                stringPool.put(value__tz__String, value__tz__String);
            }
            tz = new TimeZone(value__tz__String);
        }
        
        // The TimeContext is always built. With neither key present it is TimeContext(null, null),
        // shared through the pool by every such event.
        TimeContext candidate_timeContext = new TimeContext(timestamp__timeContext, tz);
        if (objectPool.containsKey(candidate_timeContext)) {
            candidate_timeContext = (TimeContext)objectPool.get(candidate_timeContext);
        } else {
            objectPool.put(candidate_timeContext, candidate_timeContext);
        }
        
        TimeContext timeContext = (TimeContext)objectPool.get(candidate_timeContext);
        // The tags block repeats the version logic for the "tags." keys with its own variables. It
        // shares objectPool with the application version, so equal versions from both places
        // become one instance.
        int majorversion__tags = 0;
        if (eventRoot.hasNonNull("tags.version.majorVersion")) {
            
            final int value__majorversion__int = (int)Long.parseLong(eventRoot.get("tags.version.majorVersion").asText());
            
            majorversion__tags = value__majorversion__int;
        }
        int minorversion__tags = 0;
        if (eventRoot.hasNonNull("tags.version.minorVersion")) {
            
            final int value__minorversion__int = (int)Long.parseLong(eventRoot.get("tags.version.minorVersion").asText());
            
            minorversion__tags = value__minorversion__int;
        }
        int revision__tags = 0;
        if (eventRoot.hasNonNull("tags.version.revision")) {
            
            final int value__revision__int = (int)Long.parseLong(eventRoot.get("tags.version.revision").asText());
            
            revision__tags = value__revision__int;
        }
        int build__tags = 0;
        if (eventRoot.hasNonNull("tags.version.build")) {
            
            final int value__build__int = (int)Long.parseLong(eventRoot.get("tags.version.build").asText());
            
            build__tags = value__build__int;
        }
        VersionMeta tagtype__tags = null;
        if (eventRoot.hasNonNull("tags.version.versionTag.tagType")) {
            final VersionMeta value__tagtype__VersionMeta = VersionMeta.valueOf(eventRoot.get("tags.version.versionTag.tagType").textValue());
            tagtype__tags = value__tagtype__VersionMeta;
        }
        int tagindex__tags = 0;
        if (eventRoot.hasNonNull("tags.version.versionTag.tagIndex")) {
            
            final int value__tagindex__int = (int)Long.parseLong(eventRoot.get("tags.version.versionTag.tagIndex").asText());
            
            tagindex__tags = value__tagindex__int;
        }
        
        VersionTag candidate_tags_versiontag = new VersionTag(tagtype__tags, tagindex__tags);
        if (objectPool.containsKey(candidate_tags_versiontag)) {
            candidate_tags_versiontag = (VersionTag)objectPool.get(candidate_tags_versiontag);
        } else {
            objectPool.put(candidate_tags_versiontag, candidate_tags_versiontag);
        }
        
        VersionTag versiontag__tags = (VersionTag)objectPool.get(candidate_tags_versiontag);
        
        Version candidate_tags_version = new Version(majorversion__tags, minorversion__tags, revision__tags, build__tags, versiontag__tags);
        if (objectPool.containsKey(candidate_tags_version)) {
            candidate_tags_version = (Version)objectPool.get(candidate_tags_version);
        } else {
            objectPool.put(candidate_tags_version, candidate_tags_version);
        }
        
        Version version__tags = (Version)objectPool.get(candidate_tags_version);
        boolean deprecated = false;
        if (eventRoot.hasNonNull("tags.deprecated")) {
            
            // Boolean.parseBoolean returns true only for "true" in any letter case. Any other
            // text, including "1" or "yes", gives false, the same as a missing key.
            final boolean value__deprecated__boolean = Boolean.parseBoolean(eventRoot.get("tags.deprecated").asText());
            
            deprecated = value__deprecated__boolean;
        }
        EventPriority priority__tags = null;
        if (eventRoot.hasNonNull("tags.priority")) {
            final JsonNode root__source__priority__tags = eventRoot.get("tags.priority");
            
            // Like the version parts, the priority is parsed as a long and cast to int, so
            // oversized values wrap instead of throwing.
            final int value__priority__int = (int)Long.parseLong(root__source__priority__tags.asText());
            
            priority__tags = new EventPriority(value__priority__int);
        }
        
        EventTagType candidate_tags = new EventTagType(version__tags, deprecated, priority__tags);
        if (objectPool.containsKey(candidate_tags)) {
            candidate_tags = (EventTagType)objectPool.get(candidate_tags);
        } else {
            objectPool.put(candidate_tags, candidate_tags);
        }
        
        EventTagType tags = (EventTagType)objectPool.get(candidate_tags);
        long sequenceNumber = 0;
        if (eventRoot.hasNonNull("sequenceNumber")) {
            
            // The sequence number stays a long, so the full range is kept. 0 stands for a missing
            // value.
            final long value__sequenceNumber__long = Long.parseLong(eventRoot.get("sequenceNumber").asText());
            
            sequenceNumber = value__sequenceNumber__long;
        }
        String uri = null;
        if (eventRoot.hasNonNull("uri")) {
            String value__uri__String = eventRoot.get("uri").textValue();
            if (stringPool.containsKey(value__uri__String)) {
                value__uri__String = stringPool.get(value__uri__String);
            } else {
                stringPool.put(value__uri__String, value__uri__String);
            }
            uri = value__uri__String;
        }
        
        // Unlike the nested parser's result, source, timeContext and tags are always built here.
        // Only uri can be left null by missing data.
        return new OpenLinkFromWebViewEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .uri(uri)
            .build();
    }
}
