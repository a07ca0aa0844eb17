/*
 * Builds a push-dismissed event from a Jackson JSON tree by filling source, time context, tags,
 * sequence number and id on a PushDismissed$Builder, then calling build. Each field is resolved in
 * the same order. First comes the non-null child under its key in the current JSON node. Failing
 * that, a header of the same key held by ph is used. For composite values only, a typed value
 * registered in ph under that key comes next, and finally ph.expandMacro on the enclosing node.
 * Nested objects are assembled bottom-up from their resolved parts. Header lookups use only the
 * leaf key name, never a path, so one header can feed fields at several depths.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.PushDismissed$Builder;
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
 * Holds only the static parser below; it has no fields and keeps no state between calls.
 */
public class PushDismissedJsonDeser2 {
  /**
   * tree may be null: every JSON lookup is guarded, so a null tree sends each field to the header,
   * typed-value or macro fallbacks. Exceptions from enum lookups or from ph propagate to the
   * caller unchanged.
   */
  public static BaseEvent parsePushDismissed(JsonNode tree, ParsingHelper ph) {

    // Only values that resolved to non-null (or non-zero for sequenceNumber) are passed to the
    // builder; everything else is left at whatever the builder holds by default.
    PushDismissed$Builder builder = new PushDismissed$Builder();

        UiSource source = null;
        // The JSON key wins over the header: with tree {"source":{...}} and a "source" header both
        // present, the JSON object is used and the header is ignored.
        if ((tree != null && tree.hasNonNull("source")) || ph.hasHeader("source")) {

            JsonNode subTree = (tree != null && tree.hasNonNull("source")) ? tree.get("source") : ph.getHeader("source");
        UserId sender = null;
        // Child lookups consult ph headers even when the parent node came from JSON, so a "uuid"
        // header fills the sender's uuid when the JSON sender object lacks one.
        if ((subTree != null && subTree.hasNonNull("sender")) || ph.hasHeader("sender")) {

            JsonNode subTree1 = (subTree != null && subTree.hasNonNull("sender")) ? subTree.get("sender") : ph.getHeader("sender");
        UniversalUserId uuid = null;
        if ((subTree1 != null && subTree1.hasNonNull("uuid")) || ph.hasHeader("uuid")) {

            JsonNode subTreeUuid = (subTree1 != null && subTree1.hasNonNull("uuid")) ? subTree1.get("uuid") : ph.getHeader("uuid");
            // asText takes the node's text form, so a numeric uuid such as 12345 becomes the
            // string "12345".
            uuid = new UniversalUserId(subTreeUuid.asText());
        }
        YandexUserId yuid = null;
        if ((subTree1 != null && subTree1.hasNonNull("yuid")) || ph.hasHeader("yuid")) {

            JsonNode subTreeYuid = (subTree1 != null && subTree1.hasNonNull("yuid")) ? subTree1.get("yuid") : ph.getHeader("yuid");
            yuid = new YandexUserId(subTreeYuid.asText());
        }
        PlatformId pid = null;
        if ((subTree1 != null && subTree1.hasNonNull("pid")) || ph.hasHeader("pid")) {

            JsonNode subTreePid = (subTree1 != null && subTree1.hasNonNull("pid")) ? subTree1.get("pid") : ph.getHeader("pid");
            pid = new PlatformId(subTreePid.asText());
        }
        DeviceId did = null;
        if ((subTree1 != null && subTree1.hasNonNull("did")) || ph.hasHeader("did")) {

            JsonNode subTreeDid = (subTree1 != null && subTree1.hasNonNull("did")) ? subTree1.get("did") : ph.getHeader("did");
            did = new DeviceId(subTreeDid.asText());
        }
        FlashId fuid = null;
        if ((subTree1 != null && subTree1.hasNonNull("fuid")) || ph.hasHeader("fuid")) {

            JsonNode subTreeFuid = (subTree1 != null && subTree1.hasNonNull("fuid")) ? subTree1.get("fuid") : ph.getHeader("fuid");
            fuid = new FlashId(subTreeFuid.asText());
        }
        PlatformId2 pid2 = null;
        if ((subTree1 != null && subTree1.hasNonNull("pid2")) || ph.hasHeader("pid2")) {

            JsonNode subTreePid2 = (subTree1 != null && subTree1.hasNonNull("pid2")) ? subTree1.get("pid2") : ph.getHeader("pid2");
            pid2 = new PlatformId2(subTreePid2.asText());
        }
            // The sender is built whenever a "sender" key or header exists, even if all six ids
            // stay null.
            sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        } else if (ph.hasType(UserId.class, "sender")) {
            sender = ph.<UserId>getType(UserId.class, "sender");
        } else {
            // No sender node exists on this path, so the macro receives the enclosing source node
            // instead.
            sender = ph.expandMacro(UserId.class, subTree);
        }
        Application application = null;
        if ((subTree != null && subTree.hasNonNull("application")) || ph.hasHeader("application")) {

            JsonNode subTree2 = (subTree != null && subTree.hasNonNull("application")) ? subTree.get("application") : ph.getHeader("application");
        String name = null;
        if ((subTree2 != null && subTree2.hasNonNull("name")) || ph.hasHeader("name")) {

            JsonNode subTreeName = (subTree2 != null && subTree2.hasNonNull("name")) ? subTree2.get("name") : ph.getHeader("name");
            name = subTreeName.asText();
        }
        Version version = null;
        if ((subTree2 != null && subTree2.hasNonNull("version")) || ph.hasHeader("version")) {

            JsonNode subTreeVersion = (subTree2 != null && subTree2.hasNonNull("version")) ? subTree2.get("version") : ph.getHeader("version");
        // Missing and unconvertible numbers look the same here: asInt turns 7 or "7" into 7 but a
        // text such as "x" into 0, the same as an absent key.
        int majorVersion = 0;
        if ((subTreeVersion != null && subTreeVersion.hasNonNull("majorVersion")) || ph.hasHeader("majorVersion")) {

            JsonNode subTreeMajorVersion = (subTreeVersion != null && subTreeVersion.hasNonNull("majorVersion")) ? subTreeVersion.get("majorVersion") : ph.getHeader("majorVersion");
            majorVersion = subTreeMajorVersion.asInt();
        }
        int minorVersion = 0;
        if ((subTreeVersion != null && subTreeVersion.hasNonNull("minorVersion")) || ph.hasHeader("minorVersion")) {

            JsonNode subTreeMinorVersion = (subTreeVersion != null && subTreeVersion.hasNonNull("minorVersion")) ? subTreeVersion.get("minorVersion") : ph.getHeader("minorVersion");
            minorVersion = subTreeMinorVersion.asInt();
        }
        int revision = 0;
        if ((subTreeVersion != null && subTreeVersion.hasNonNull("revision")) || ph.hasHeader("revision")) {

            JsonNode subTreeRevision = (subTreeVersion != null && subTreeVersion.hasNonNull("revision")) ? subTreeVersion.get("revision") : ph.getHeader("revision");
            revision = subTreeRevision.asInt();
        }
        int build = 0;
        if ((subTreeVersion != null && subTreeVersion.hasNonNull("build")) || ph.hasHeader("build")) {

            JsonNode subTreeBuild = (subTreeVersion != null && subTreeVersion.hasNonNull("build")) ? subTreeVersion.get("build") : ph.getHeader("build");
            build = subTreeBuild.asInt();
        }
        VersionTag versionTag = null;
        if ((subTreeVersion != null && subTreeVersion.hasNonNull("versionTag")) || ph.hasHeader("versionTag")) {

            JsonNode subTreeVersionTag = (subTreeVersion != null && subTreeVersion.hasNonNull("versionTag")) ? subTreeVersion.get("versionTag") : ph.getHeader("versionTag");
        VersionMeta tagType = null;
        if ((subTreeVersionTag != null && subTreeVersionTag.hasNonNull("tagType")) || ph.hasHeader("tagType")) {

            JsonNode subTreeTagType = (subTreeVersionTag != null && subTreeVersionTag.hasNonNull("tagType")) ? subTreeVersionTag.get("tagType") : ph.getHeader("tagType");
                // Upper-casing with Locale.ROOT keeps the enum name independent of the default
                // locale, so "beta" becomes "BETA" everywhere before valueOf. A name with no
                // matching constant makes valueOf throw IllegalArgumentException, which aborts the
                // whole parse.
                tagType = VersionMeta.valueOf(subTreeTagType.asText().toUpperCase(java.util.Locale.ROOT));
        }
        int tagIndex = 0;
        if ((subTreeVersionTag != null && subTreeVersionTag.hasNonNull("tagIndex")) || ph.hasHeader("tagIndex")) {

            JsonNode subTreeTagIndex = (subTreeVersionTag != null && subTreeVersionTag.hasNonNull("tagIndex")) ? subTreeVersionTag.get("tagIndex") : ph.getHeader("tagIndex");
            tagIndex = subTreeTagIndex.asInt();
        }
            // tagType stays null and tagIndex stays 0 when their keys and headers are both absent.
            versionTag = new VersionTag(tagType, tagIndex);
        } else if (ph.hasType(VersionTag.class, "versionTag")) {
            versionTag = ph.<VersionTag>getType(VersionTag.class, "versionTag");
        } else {
            versionTag = ph.expandMacro(VersionTag.class, subTreeVersion);
        }
            // Example: {"majorVersion":3,"minorVersion":1} yields Version(3, 1, 0, 0, versionTag),
            // where versionTag came from the typed-value or macro fallback.
            version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        } else if (ph.hasType(Version.class, "version")) {
            version = ph.<Version>getType(Version.class, "version");
        } else {
            // The macro is given the application node, since no version node exists on this path.
            version = ph.expandMacro(Version.class, subTree2);
        }
        ApplicationType type = null;
        if ((subTree2 != null && subTree2.hasNonNull("type")) || ph.hasHeader("type")) {

            JsonNode subTree3 = (subTree2 != null && subTree2.hasNonNull("type")) ? subTree2.get("type") : ph.getHeader("type");
            // Same case rule as tagType: text is upper-cased with Locale.ROOT and looked up by
            // name, throwing on an unknown name.
            type = ApplicationType.valueOf(subTree3.asText().toUpperCase(java.util.Locale.ROOT));
        }
            // Any of name, version or type may be null here; Application receives them as
            // resolved.
            application = new Application(name, version, type);
        } else if (ph.hasType(Application.class, "application")) {
            application = ph.<Application>getType(Application.class, "application");
        } else {
            application = ph.expandMacro(Application.class, subTree);
        }
            source = new UiSource(sender, application);
        } else if (ph.hasType(UiSource.class, "source")) {
            source = ph.<UiSource>getType(UiSource.class, "source");
        } else {
            // With neither a "source" key nor a header nor a registered UiSource, the top-level
            // tree is handed to the macro expander.
            source = ph.expandMacro(UiSource.class, tree);
        }
        // A null source leaves the builder's source untouched rather than setting it to null.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext = null;
        if ((tree != null && tree.hasNonNull("timeContext")) || ph.hasHeader("timeContext")) {

            JsonNode subTree4 = (tree != null && tree.hasNonNull("timeContext")) ? tree.get("timeContext") : ph.getHeader("timeContext");
        Timestamp timestamp = null;
        if ((subTree4 != null && subTree4.hasNonNull("timestamp")) || ph.hasHeader("timestamp")) {

            JsonNode subTreeTimestamp = (subTree4 != null && subTree4.hasNonNull("timestamp")) ? subTree4.get("timestamp") : ph.getHeader("timestamp");
            // asLong accepts numbers and numeric text, so "1000" and 1000 both give a Timestamp of
            // 1000; other text gives 0.
            timestamp = new Timestamp(subTreeTimestamp.asLong());
        }
        TimeZone tz = null;
        if ((subTree4 != null && subTree4.hasNonNull("tz")) || ph.hasHeader("tz")) {

            JsonNode subTreeTz = (subTree4 != null && subTree4.hasNonNull("tz")) ? subTree4.get("tz") : ph.getHeader("tz");
            tz = new TimeZone(subTreeTz.asText());
        }
            // timestamp and tz may each be null when their keys and headers are missing.
            timeContext = new TimeContext(timestamp, tz);
        } else if (ph.hasType(TimeContext.class, "timeContext")) {
            timeContext = ph.<TimeContext>getType(TimeContext.class, "timeContext");
        } else {
            timeContext = ph.expandMacro(TimeContext.class, tree);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags = null;
        if ((tree != null && tree.hasNonNull("tags")) || ph.hasHeader("tags")) {

            JsonNode subTree5 = (tree != null && tree.hasNonNull("tags")) ? tree.get("tags") : ph.getHeader("tags");
        // This block reads the same header names as the application version, so a "majorVersion"
        // header feeds both versions when neither JSON object carries that key.
        Version version = null;
        if ((subTree5 != null && subTree5.hasNonNull("version")) || ph.hasHeader("version")) {

            JsonNode subTreeVersion = (subTree5 != null && subTree5.hasNonNull("version")) ? subTree5.get("version") : ph.getHeader("version");
        int majorVersion = 0;
        if ((subTreeVersion != null && subTreeVersion.hasNonNull("majorVersion")) || ph.hasHeader("majorVersion")) {

            JsonNode subTreeMajorVersion = (subTreeVersion != null && subTreeVersion.hasNonNull("majorVersion")) ? subTreeVersion.get("majorVersion") : ph.getHeader("majorVersion");
            majorVersion = subTreeMajorVersion.asInt();
        }
        int minorVersion = 0;
        if ((subTreeVersion != null && subTreeVersion.hasNonNull("minorVersion")) || ph.hasHeader("minorVersion")) {

            JsonNode subTreeMinorVersion = (subTreeVersion != null && subTreeVersion.hasNonNull("minorVersion")) ? subTreeVersion.get("minorVersion") : ph.getHeader("minorVersion");
            minorVersion = subTreeMinorVersion.asInt();
        }
        int revision = 0;
        if ((subTreeVersion != null && subTreeVersion.hasNonNull("revision")) || ph.hasHeader("revision")) {

            JsonNode subTreeRevision = (subTreeVersion != null && subTreeVersion.hasNonNull("revision")) ? subTreeVersion.get("revision") : ph.getHeader("revision");
            revision = subTreeRevision.asInt();
        }
        int build = 0;
        if ((subTreeVersion != null && subTreeVersion.hasNonNull("build")) || ph.hasHeader("build")) {

            JsonNode subTreeBuild = (subTreeVersion != null && subTreeVersion.hasNonNull("build")) ? subTreeVersion.get("build") : ph.getHeader("build");
            build = subTreeBuild.asInt();
        }
        VersionTag versionTag = null;
        if ((subTreeVersion != null && subTreeVersion.hasNonNull("versionTag")) || ph.hasHeader("versionTag")) {

            JsonNode subTreeVersionTag = (subTreeVersion != null && subTreeVersion.hasNonNull("versionTag")) ? subTreeVersion.get("versionTag") : ph.getHeader("versionTag");
        VersionMeta tagType = null;
        if ((subTreeVersionTag != null && subTreeVersionTag.hasNonNull("tagType")) || ph.hasHeader("tagType")) {

            JsonNode subTreeTagType = (subTreeVersionTag != null && subTreeVersionTag.hasNonNull("tagType")) ? subTreeVersionTag.get("tagType") : ph.getHeader("tagType");
                tagType = VersionMeta.valueOf(subTreeTagType.asText().toUpperCase(java.util.Locale.ROOT));
        }
        int tagIndex = 0;
        if ((subTreeVersionTag != null && subTreeVersionTag.hasNonNull("tagIndex")) || ph.hasHeader("tagIndex")) {

            JsonNode subTreeTagIndex = (subTreeVersionTag != null && subTreeVersionTag.hasNonNull("tagIndex")) ? subTreeVersionTag.get("tagIndex") : ph.getHeader("tagIndex");
            tagIndex = subTreeTagIndex.asInt();
        }
            versionTag = new VersionTag(tagType, tagIndex);
        } else if (ph.hasType(VersionTag.class, "versionTag")) {
            versionTag = ph.<VersionTag>getType(VersionTag.class, "versionTag");
        } else {
            versionTag = ph.expandMacro(VersionTag.class, subTreeVersion);
        }
            version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        } else if (ph.hasType(Version.class, "version")) {
            version = ph.<Version>getType(Version.class, "version");
        } else {
            // The macro receives the tags node here, not the top-level tree.
            version = ph.expandMacro(Version.class, subTree5);
        }
        boolean deprecated = false;
        if ((subTree5 != null && subTree5.hasNonNull("deprecated")) || ph.hasHeader("deprecated")) {

            JsonNode subTree6 = (subTree5 != null && subTree5.hasNonNull("deprecated")) ? subTree5.get("deprecated") : ph.getHeader("deprecated");
            // asBoolean gives true for JSON true, for the text "true" and for a non-zero number.
            // It gives false for anything else, which is also the value used when the key is
            // absent.
            deprecated = subTree6.asBoolean();
        }
        EventPriority priority = null;
        if ((subTree5 != null && subTree5.hasNonNull("priority")) || ph.hasHeader("priority")) {

            JsonNode subTreePriority = (subTree5 != null && subTree5.hasNonNull("priority")) ? subTree5.get("priority") : ph.getHeader("priority");
            // Unlike the plain ints above, a missing priority leaves null rather than a wrapped 0.
            priority = new EventPriority(subTreePriority.asInt());
        }
            // The tags object is built whenever a "tags" key or header exists, even if its parts
            // stayed null, 0 or false.
            tags = new EventTagType(version, deprecated, priority);
        } else if (ph.hasType(EventTagType.class, "tags")) {
            tags = ph.<EventTagType>getType(EventTagType.class, "tags");
        } else {
            // As with source and timeContext, the macro fallback gets the top-level tree.
            tags = ph.expandMacro(EventTagType.class, tree);
        }
        if (tags != null) {
            builder.tags(tags);
        }

        long sequenceNumber = 0;
        if ((tree != null && tree.hasNonNull("sequenceNumber")) || ph.hasHeader("sequenceNumber")) {

            JsonNode subTree7 = (tree != null && tree.hasNonNull("sequenceNumber")) ? tree.get("sequenceNumber") : ph.getHeader("sequenceNumber");
            sequenceNumber = subTree7.asLong();
        }
        // Zero marks "unset": {"sequenceNumber":0}, a missing key and {"sequenceNumber":"abc"}
        // (asLong gives 0) all leave the builder's sequence number untouched, while
        // {"sequenceNumber":42} sets 42.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        String id = null;
        if ((tree != null && tree.hasNonNull("id")) || ph.hasHeader("id")) {

            JsonNode subTree8 = (tree != null && tree.hasNonNull("id")) ? tree.get("id") : ph.getHeader("id");
            // asText means a numeric id such as 5 is stored as "5".
            id = subTree8.asText();
        }
        // Unlike sequenceNumber, any present id is set, whatever its text.
        if (id != null) {
            builder.id(id);
        }
    // The builder is built once all five fields have been resolved.
    return builder.build();
  }
}
