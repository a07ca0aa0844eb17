/*
 * Turns one nested JSON object into a data-refresh widget event, reading each field only when it
 * is present and not JSON null. Objects found under source, timeContext and tags are built
 * bottom-up. The innermost values (identifier strings, version tags) are settled first, then the
 * objects that contain them. String leaves go through the intern map and composite value objects
 * through intern2, so equal values parsed across calls can share one instance. A section that is
 * absent leaves its part null, and the finished parts go to the event builder in one chain.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DataRefreshWidgetEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

//CHECKSTYLE:OFF
public final class DataRefreshWidgetEventJsonParserHelper {

    // Strings and value objects are deduplicated through the intern maps.
    public static BaseEvent parse(JsonNode node, Map<String, String> intern, Map<Object, Object> intern2) {
        //CHECKSTYLE:ON
        ApplicationSource src = null;

        // The whole source section is optional: without it src stays null and the builder receives
        // a null source; with it, sender and application are each built only if their own keys are
        // present.
        if (node.hasNonNull("source")) {
        JsonNode sourceNode = node.get("source");
        UserId sender = null;
        if (sourceNode.hasNonNull("sender")) {
        JsonNode senderNode = sourceNode.get("sender");
        UniversalUserId uuid = null;
        if (senderNode.hasNonNull("uuid")) {
        String uuidValue = senderNode.get("uuid").textValue();
        // First sighting stores the string as both key and value; every later equal string is
        // swapped for that stored instance, so a thousand events carrying the same uuid end up
        // holding one String object.
        if (intern.containsKey(uuidValue)) {
            uuidValue = intern.get(uuidValue);
        } else {
            intern.put(uuidValue, uuidValue);
        }
        uuid = new UniversalUserId(uuidValue);
        }
        YandexUserId yuid = null;
        if (senderNode.hasNonNull("yuid")) {
        String yuidValue = senderNode.get("yuid").textValue();
        if (intern.containsKey(yuidValue)) {
            yuidValue = intern.get(yuidValue);
        } else {
            intern.put(yuidValue, yuidValue);
        }
        yuid = new YandexUserId(yuidValue);
        }
        PlatformId pid = null;
        if (senderNode.hasNonNull("pid")) {
        String pidValue = senderNode.get("pid").textValue();
        if (intern.containsKey(pidValue)) {
            pidValue = intern.get(pidValue);
        } else {
            intern.put(pidValue, pidValue);
        }
        pid = new PlatformId(pidValue);
        }
        DeviceId did = null;
        if (senderNode.hasNonNull("did")) {
        String didValue = senderNode.get("did").textValue();
        if (intern.containsKey(didValue)) {
            didValue = intern.get(didValue);
        } else {
            intern.put(didValue, didValue);
        }
        did = new DeviceId(didValue);
        }
        FlashId fuid = null;
        if (senderNode.hasNonNull("fuid")) {
        String fuidValue = senderNode.get("fuid").textValue();
        if (intern.containsKey(fuidValue)) {
            fuidValue = intern.get(fuidValue);
        } else {
            intern.put(fuidValue, fuidValue);
        }
        fuid = new FlashId(fuidValue);
        }
        PlatformId2 pid2 = null;
        if (senderNode.hasNonNull("pid2")) {
        String pid2Value = senderNode.get("pid2").textValue();
        if (intern.containsKey(pid2Value)) {
            pid2Value = intern.get(pid2Value);
        } else {
            intern.put(pid2Value, pid2Value);
        }
        pid2 = new PlatformId2(pid2Value);
        }
        // Ids that were missing stay null, so a sender object with no known keys still yields a
        // UserId whose six fields are all null, and that value is interned like any other.
        UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        // intern2 applies the same first-wins rule to value objects and depends on their equals
        // and hashCode; because the string leaves were interned first, equal UserIds also point at
        // the same id strings.
        if (intern2.containsKey(userId)) {
        userId = (UserId)intern2.get(userId);
        } else {
        intern2.put(userId, userId);
        }
        // After either branch the map holds an entry equal to userId, so this lookup returns the
        // canonical instance.
        sender = (UserId)intern2.get(userId);
        }
        Application application = null;
        if (sourceNode.hasNonNull("application")) {
        JsonNode applicationNode = sourceNode.get("application");
        String name = null;
        if (applicationNode.hasNonNull("name")) {
        String nameValue = applicationNode.get("name").textValue();
        if (intern.containsKey(nameValue)) {
            nameValue = intern.get(nameValue);
        } else {
            intern.put(nameValue, nameValue);
        }
        name = nameValue;
        }
        Version version = null;
        if (applicationNode.hasNonNull("version")) {
        JsonNode versionNode = applicationNode.get("version");
        // Each version number defaults to 0; asInt(0) accepts a JSON number or numeric text, so
        // "3" gives 3 while "beta" gives 0.
        int major = 0;
        if (versionNode.hasNonNull("majorVersion")) {
        major = versionNode.get("majorVersion").asInt(0);
        }
        int minor = 0;
        if (versionNode.hasNonNull("minorVersion")) {
        minor = versionNode.get("minorVersion").asInt(0);
        }
        int revision = 0;
        if (versionNode.hasNonNull("revision")) {
        revision = versionNode.get("revision").asInt(0);
        }
        int build = 0;
        if (versionNode.hasNonNull("build")) {
        build = versionNode.get("build").asInt(0);
        }
        VersionTag versionTag = null;
        if (versionNode.hasNonNull("versionTag")) {
        JsonNode versionTagNode = versionNode.get("versionTag");
        VersionMeta tagType = null;
        if (versionTagNode.hasNonNull("tagType")) {
        // The text must spell a VersionMeta constant exactly, otherwise valueOf throws
        // IllegalArgumentException and the whole event fails to parse.
        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
        }
        int tagIndex = 0;
        if (versionTagNode.hasNonNull("tagIndex")) {
        tagIndex = versionTagNode.get("tagIndex").asInt(0);
        }
        VersionTag tag = new VersionTag(tagType, tagIndex);
        if (intern2.containsKey(tag)) {
        tag = (VersionTag)intern2.get(tag);
        } else {
        intern2.put(tag, tag);
        }
        versionTag = (VersionTag)intern2.get(tag);
        }
        Version ver = new Version(major, minor, revision, build, versionTag);
        if (intern2.containsKey(ver)) {
        ver = (Version)intern2.get(ver);
        } else {
        intern2.put(ver, ver);
        }
        version = (Version)intern2.get(ver);
        }
        ApplicationType type = null;
        if (applicationNode.hasNonNull("type")) {
        // As with VersionMeta, an unknown application type name makes valueOf throw and aborts the
        // parse.
        type = ApplicationType.valueOf(applicationNode.get("type").textValue());
        }
        Application app = new Application(name, version, type);
        if (intern2.containsKey(app)) {
        app = (Application)intern2.get(app);
        } else {
        intern2.put(app, app);
        }
        application = (Application)intern2.get(app);
        }
        // The ApplicationSource wrapper is not interned, so each event gets a fresh one, although
        // its sender and application may be shared instances.
        ApplicationSource appSource = new ApplicationSource(sender, application);
        src = appSource;
        }
        TimeContext tctx = null;
        if (node.hasNonNull("timeContext")) {
        JsonNode timeContextNode = node.get("timeContext");
        Timestamp timestamp = null;
        if (timeContextNode.hasNonNull("timestamp")) {
        JsonNode timestampNode = timeContextNode.get("timestamp");
        // asLong(0l) takes a number or numeric text; any other text gives timestamp 0 rather than
        // an error.
        Timestamp ts = new Timestamp(timestampNode.asLong(0l));
        timestamp = ts;
        }
        TimeZone zone = null;
        if (timeContextNode.hasNonNull("tz")) {
        String tz = timeContextNode.get("tz").textValue();
        if (intern.containsKey(tz)) {
            tz = intern.get(tz);
        } else {
            intern.put(tz, tz);
        }
        zone = new TimeZone(tz);
        }
        // A time context with only tz, or only timestamp, is still built, with the missing part
        // null, and is then interned.
        TimeContext timeContext = new TimeContext(timestamp, zone);
        if (intern2.containsKey(timeContext)) {
        timeContext = (TimeContext)intern2.get(timeContext);
        } else {
        intern2.put(timeContext, timeContext);
        }
        tctx = (TimeContext)intern2.get(timeContext);
        }
        EventTagType tgs = null;
        if (node.hasNonNull("tags")) {
        JsonNode tagsNode = node.get("tags");
        // tags.version is decoded by the same steps as application.version, into separate locals,
        // and lands in the same intern2 map, so equal versions from both places become one
        // instance.
        Version tagVersion = null;
        if (tagsNode.hasNonNull("version")) {
        JsonNode tagVersionNode = tagsNode.get("version");
        int major = 0;
        if (tagVersionNode.hasNonNull("majorVersion")) {
        major = tagVersionNode.get("majorVersion").asInt(0);
        }
        int minor = 0;
        if (tagVersionNode.hasNonNull("minorVersion")) {
        minor = tagVersionNode.get("minorVersion").asInt(0);
        }
        int revision = 0;
        if (tagVersionNode.hasNonNull("revision")) {
        revision = tagVersionNode.get("revision").asInt(0);
        }
        int build = 0;
        if (tagVersionNode.hasNonNull("build")) {
        build = tagVersionNode.get("build").asInt(0);
        }
        VersionTag versionTag = null;
        if (tagVersionNode.hasNonNull("versionTag")) {
        JsonNode versionTagNode = tagVersionNode.get("versionTag");
        VersionMeta tagType = null;
        if (versionTagNode.hasNonNull("tagType")) {
        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
        }
        int tagIndex = 0;
        if (versionTagNode.hasNonNull("tagIndex")) {
        tagIndex = versionTagNode.get("tagIndex").asInt(0);
        }
        VersionTag tag = new VersionTag(tagType, tagIndex);
        if (intern2.containsKey(tag)) {
        tag = (VersionTag)intern2.get(tag);
        } else {
        intern2.put(tag, tag);
        }
        versionTag = (VersionTag)intern2.get(tag);
        }
        Version ver = new Version(major, minor, revision, build, versionTag);
        if (intern2.containsKey(ver)) {
        ver = (Version)intern2.get(ver);
        } else {
        intern2.put(ver, ver);
        }
        tagVersion = (Version)intern2.get(ver);
        }
        boolean deprecated = false;
        if (tagsNode.hasNonNull("deprecated")) {
        // asBoolean(false) maps true and the text "true" to true; other text such as "yes" gives
        // false.
        deprecated = tagsNode.get("deprecated").asBoolean(false);
        }
        EventPriority priority = null;
        if (tagsNode.hasNonNull("priority")) {
        JsonNode priorityNode = tagsNode.get("priority");
        // intValue does not parse text, unlike asInt above: a priority written as "5" becomes 0,
        // while the number 5 stays 5.
        EventPriority prio = new EventPriority(priorityNode.intValue());
        priority = prio;
        }
        // The tag object is interned only when the tags key exists; otherwise tgs stays null.
        EventTagType eventTags = new EventTagType(tagVersion, deprecated, priority);
        if (intern2.containsKey(eventTags)) {
        eventTags = (EventTagType)intern2.get(eventTags);
        } else {
        intern2.put(eventTags, eventTags);
        }
        tgs = (EventTagType)intern2.get(eventTags);
        }
        long sn = 0l;
        if (node.hasNonNull("sequenceNumber")) {
        // A missing or null sequenceNumber leaves 0.
        sn = node.get("sequenceNumber").asLong(0l);
        }
        ScopeType sc = null;
        if (node.hasNonNull("scope")) {
        // scope and size, like the other enums, must match a constant name exactly or valueOf
        // throws.
        sc = ScopeType.valueOf(node.get("scope").textValue());
        }
        WidgetSize sz = null;
        if (node.hasNonNull("size")) {
        sz = WidgetSize.valueOf(node.get("size").textValue());
        }
        boolean auto = false;
        if (node.hasNonNull("automatically")) {
        auto = node.get("automatically").asBoolean(false);
        }
        // Every part goes to the builder even when null, so any check on required parts happens in
        // build().
        return new DataRefreshWidgetEvent$Builder().source(src).timeContext(tctx).tags(tgs).sequenceNumber(sn).scope(sc).size(sz).automatically(auto).build();
    }
}
