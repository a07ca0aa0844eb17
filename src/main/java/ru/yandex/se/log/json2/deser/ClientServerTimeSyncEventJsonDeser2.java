/*
 * Turns one JSON object into a client–server time-sync event by reading five top-level parts
 * (source, timeContext, tags, sequenceNumber and serverTimeContext) in that order, handing each to
 * a ClientServerTimeSyncEvent$Builder before build() is called. Every value is looked up first in
 * its own enclosing node. When that node lacks a non-null entry, it is taken from the
 * ParsingHelper's headers under the bare field name, so one header can fill that name at any
 * nesting depth. Composite parts found in neither place go back to the helper by class and name
 * through hasType/getType, or otherwise through expandMacro with the enclosing node. Leaf values
 * left unfound stay null, zero or false, and top-level results that are null (or zero for
 * sequenceNumber) are not passed to the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientServerTimeSyncEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
 * Has no fields and one static entry point, so calls share only what the ParsingHelper passed to
 * each of them carries.
 */
public class ClientServerTimeSyncEventJsonDeser2 {
    /**
     * A null jsonNode is accepted because every lookup checks it first; the whole event can then
     * come from headers, registered types or macro expansion. A node entry beats a header: with
     * both a "source" object and a "source" header, the object is used. A JSON null counts as
     * missing because hasNonNull is false for it, so { "sequenceNumber": null } falls through to
     * the header. A tagType or type name matching no enum constant throws out of this method, and
     * nothing is built.
     */
    public static BaseEvent parseClientServerTimeSyncEvent(JsonNode jsonNode, ParsingHelper parsingHelper) {
        ClientServerTimeSyncEvent$Builder builder = new ClientServerTimeSyncEvent$Builder();
        ApplicationSource tempApplicationSource0;
        // Every field repeats this three-way test. The current node must be non-null and hold a
        // non-null key, otherwise a header with that key is accepted; only when both fail does the
        // else branch run.
        if ((((jsonNode != null) && jsonNode.hasNonNull("source")) || parsingHelper.hasHeader("source"))) {
            // The ternary repeats the node test so the header is read only when the node has no
            // usable entry. If the header wins, the nested lookups below read children of that
            // header node instead.
            JsonNode applicationSourceNode = ((((jsonNode != null) && jsonNode.hasNonNull("source"))) ? (jsonNode.get("source")) : (parsingHelper.getHeader("source")));
            UserId tempUserId1;
            if ((((applicationSourceNode != null) && applicationSourceNode.hasNonNull("sender")) || parsingHelper.hasHeader("sender"))) {
                JsonNode userIdNode = ((((applicationSourceNode != null) && applicationSourceNode.hasNonNull("sender"))) ? (applicationSourceNode.get("sender")) : (parsingHelper.getHeader("sender")));
                // Each identifier starts as null and stays null when neither the sender node nor a
                // header supplies it, so the UserId can hold any mix of the six parts, including
                // none.
                UniversalUserId tempUniversalUserId2 = null;
                if ((((userIdNode != null) && userIdNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid"))) {
                    JsonNode universalUserIdNode = ((((userIdNode != null) && userIdNode.hasNonNull("uuid"))) ? (userIdNode.get("uuid")) : (parsingHelper.getHeader("uuid")));
                    // asText turns a numeric node into its text form, so "uuid": 123 becomes the
                    // identifier text 123 rather than failing.
                    tempUniversalUserId2 = new UniversalUserId(universalUserIdNode.asText());
                }
                YandexUserId tempYandexUserId3 = null;
                if ((((userIdNode != null) && userIdNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid"))) {
                    JsonNode yandexUserIdNode = ((((userIdNode != null) && userIdNode.hasNonNull("yuid"))) ? (userIdNode.get("yuid")) : (parsingHelper.getHeader("yuid")));
                    tempYandexUserId3 = new YandexUserId(yandexUserIdNode.asText());
                }
                PlatformId tempPlatformId4 = null;
                if ((((userIdNode != null) && userIdNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid"))) {
                    JsonNode platformIdNode = ((((userIdNode != null) && userIdNode.hasNonNull("pid"))) ? (userIdNode.get("pid")) : (parsingHelper.getHeader("pid")));
                    tempPlatformId4 = new PlatformId(platformIdNode.asText());
                }
                DeviceId tempDeviceId5 = null;
                if ((((userIdNode != null) && userIdNode.hasNonNull("did")) || parsingHelper.hasHeader("did"))) {
                    JsonNode deviceIdNode = ((((userIdNode != null) && userIdNode.hasNonNull("did"))) ? (userIdNode.get("did")) : (parsingHelper.getHeader("did")));
                    tempDeviceId5 = new DeviceId(deviceIdNode.asText());
                }
                FlashId tempFlashId6 = null;
                if ((((userIdNode != null) && userIdNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid"))) {
                    JsonNode flashIdNode = ((((userIdNode != null) && userIdNode.hasNonNull("fuid"))) ? (userIdNode.get("fuid")) : (parsingHelper.getHeader("fuid")));
                    tempFlashId6 = new FlashId(flashIdNode.asText());
                }
                PlatformId2 tempPlatformId27 = null;
                if ((((userIdNode != null) && userIdNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2"))) {
                    JsonNode platformId2Node = ((((userIdNode != null) && userIdNode.hasNonNull("pid2"))) ? (userIdNode.get("pid2")) : (parsingHelper.getHeader("pid2")));
                    tempPlatformId27 = new PlatformId2(platformId2Node.asText());
                }
                // Assembled only after all six lookups, in the order uuid, yuid, pid, did, fuid,
                // pid2, with each part possibly null.
                tempUserId1 = new UserId(tempUniversalUserId2, tempYandexUserId3, tempPlatformId4, tempDeviceId5, tempFlashId6, tempPlatformId27);
            }
            else {
                // Without a sender node or header, a UserId registered in the helper as sender is
                // preferred. Failing that, expandMacro receives the source node, the parent of the
                // missing sender.
                tempUserId1 = (((parsingHelper.hasType(UserId.class, "sender"))) ? (parsingHelper.getType(UserId.class, "sender")) : (parsingHelper.expandMacro(UserId.class, applicationSourceNode)));
            }
            Application tempApplication8;
            // The application block follows the same precedence. Its name, version and type are
            // each resolved separately, so they may come from different places, for example the
            // name from the node and the version from a header.
            if ((((applicationSourceNode != null) && applicationSourceNode.hasNonNull("application")) || parsingHelper.hasHeader("application"))) {
                JsonNode applicationNode = ((((applicationSourceNode != null) && applicationSourceNode.hasNonNull("application"))) ? (applicationSourceNode.get("application")) : (parsingHelper.getHeader("application")));
                // The name is kept as plain text with no wrapper; when absent it stays null.
                String tempString9 = null;
                if ((((applicationNode != null) && applicationNode.hasNonNull("name")) || parsingHelper.hasHeader("name"))) {
                    JsonNode applicationNameNode = ((((applicationNode != null) && applicationNode.hasNonNull("name"))) ? (applicationNode.get("name")) : (parsingHelper.getHeader("name")));
                    tempString9 = applicationNameNode.asText();
                }
                Version tempVersion10;
                if ((((applicationNode != null) && applicationNode.hasNonNull("version")) || parsingHelper.hasHeader("version"))) {
                    JsonNode versionNode = ((((applicationNode != null) && applicationNode.hasNonNull("version"))) ? (applicationNode.get("version")) : (parsingHelper.getHeader("version")));
                    // Version numbers default to 0 when missing. asInt also turns non-numeric text
                    // into 0, so "majorVersion": "x" reads the same as no majorVersion, while
                    // "majorVersion": "3" gives 3.
                    int tempInt11 = 0;
                    if ((((versionNode != null) && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion"))) {
                        JsonNode applicationMajorVersion2Node = ((((versionNode != null) && versionNode.hasNonNull("majorVersion"))) ? (versionNode.get("majorVersion")) : (parsingHelper.getHeader("majorVersion")));
                        tempInt11 = applicationMajorVersion2Node.asInt();
                    }
                    int tempInt12 = 0;
                    if ((((versionNode != null) && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion"))) {
                        JsonNode minorVersion3Node = ((((versionNode != null) && versionNode.hasNonNull("minorVersion"))) ? (versionNode.get("minorVersion")) : (parsingHelper.getHeader("minorVersion")));
                        tempInt12 = minorVersion3Node.asInt();
                    }
                    int tempInt13 = 0;
                    if ((((versionNode != null) && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision"))) {
                        JsonNode revision4Node = ((((versionNode != null) && versionNode.hasNonNull("revision"))) ? (versionNode.get("revision")) : (parsingHelper.getHeader("revision")));
                        tempInt13 = revision4Node.asInt();
                    }
                    int tempInt14 = 0;
                    if ((((versionNode != null) && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build"))) {
                        JsonNode build5Node = ((((versionNode != null) && versionNode.hasNonNull("build"))) ? (versionNode.get("build")) : (parsingHelper.getHeader("build")));
                        tempInt14 = build5Node.asInt();
                    }
                    // Unlike the integer parts, versionTag is a composite, so a missing one goes
                    // through the registered-type and macro path instead of defaulting to null.
                    VersionTag _tempVersionTag15;
                    if ((((versionNode != null) && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag"))) {
                        JsonNode versionTagNode = ((((versionNode != null) && versionNode.hasNonNull("versionTag"))) ? (versionNode.get("versionTag")) : (parsingHelper.getHeader("versionTag")));
                        VersionMeta tempVersionMeta16 = null;
                        if ((((versionTagNode != null) && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType"))) {
                            JsonNode versionMetaNode = ((((versionTagNode != null) && versionTagNode.hasNonNull("tagType"))) ? (versionTagNode.get("tagType")) : (parsingHelper.getHeader("tagType")));
                            // Enum names are matched after upper-casing, so "beta" and "BETA" give
                            // the same constant. An unknown name makes valueOf throw
                            // IllegalArgumentException, which aborts the whole event.
                            // toUpperCase uses the root locale, so even under a Turkish default
                            // locale "i" becomes "I" and matches.
                            tempVersionMeta16 = VersionMeta.valueOf(versionMetaNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // tagIndex defaults to 0, so a tag that has a tagType but no index is
                        // built with index 0.
                        int tempInt17 = 0;
                        if ((((versionTagNode != null) && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex"))) {
                            JsonNode tagIndex6Node = ((((versionTagNode != null) && versionTagNode.hasNonNull("tagIndex"))) ? (versionTagNode.get("tagIndex")) : (parsingHelper.getHeader("tagIndex")));
                            tempInt17 = tagIndex6Node.asInt();
                        }
                        // Either half may be at its default: { "tagIndex": 2 } alone yields a tag
                        // with null meta and index 2.
                        _tempVersionTag15 = new VersionTag(tempVersionMeta16, tempInt17);
                    }
                    else {
                        // The registered-type key is versionTag; expandMacro receives the version
                        // node, which is the parent of the missing tag.
                        _tempVersionTag15 = (((parsingHelper.hasType(VersionTag.class, "versionTag"))) ? (parsingHelper.getType(VersionTag.class, "versionTag")) : (parsingHelper.expandMacro(VersionTag.class, versionNode)));
                    }
                    // For { "majorVersion": 1, "minorVersion": 4 } with no other keys or headers,
                    // this builds 1, 4, 0, 0 plus whatever the versionTag step produced.
                    tempVersion10 = new Version(tempInt11, tempInt12, tempInt13, tempInt14, _tempVersionTag15);
                }
                else {
                    // A missing version inside application asks the helper for a Version
                    // registered as version, else expands against the application node.
                    tempVersion10 = (((parsingHelper.hasType(Version.class, "version"))) ? (parsingHelper.getType(Version.class, "version")) : (parsingHelper.expandMacro(Version.class, applicationNode)));
                }
                ApplicationType tempApplicationType18 = null;
                if ((((applicationNode != null) && applicationNode.hasNonNull("type")) || parsingHelper.hasHeader("type"))) {
                    JsonNode applicationTypeNode = ((((applicationNode != null) && applicationNode.hasNonNull("type"))) ? (applicationNode.get("type")) : (parsingHelper.getHeader("type")));
                    // Uses the same case folding and the same failure on an unknown name as the
                    // tagType conversion above; a missing type leaves null.
                    tempApplicationType18 = ApplicationType.valueOf(applicationTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                tempApplication8 = new Application(tempString9, tempVersion10, tempApplicationType18);
            }
            else {
                // With no application entry or header, a registered Application named application
                // is used, else expandMacro runs on the source node.
                tempApplication8 = (((parsingHelper.hasType(Application.class, "application"))) ? (parsingHelper.getType(Application.class, "application")) : (parsingHelper.expandMacro(Application.class, applicationSourceNode)));
            }
            // Both halves may be null here, for instance when the helper offers nothing for sender
            // or application; the ApplicationSource is still constructed from them.
            tempApplicationSource0 = new ApplicationSource(tempUserId1, tempApplication8);
        }
        else {
            // When no source is found anywhere, expandMacro receives the whole event node, which
            // may itself be null.
            tempApplicationSource0 = (((parsingHelper.hasType(ApplicationSource.class, "source"))) ? (parsingHelper.getType(ApplicationSource.class, "source")) : (parsingHelper.expandMacro(ApplicationSource.class, jsonNode)));
        }
        // Only a non-null source reaches the builder; otherwise source is never set on it.
        if ((tempApplicationSource0 != null)) {
            builder.source(tempApplicationSource0);
        }
        TimeContext tempTimeContext19;
        // The client time context is resolved with the same precedence; its timestamp and tz are
        // looked up inside whichever node was chosen.
        if ((((jsonNode != null) && jsonNode.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext"))) {
            JsonNode timeContextNode = ((((jsonNode != null) && jsonNode.hasNonNull("timeContext"))) ? (jsonNode.get("timeContext")) : (parsingHelper.getHeader("timeContext")));
            Timestamp tempTimestamp20 = null;
            if ((((timeContextNode != null) && timeContextNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp"))) {
                JsonNode timestamp7Node = ((((timeContextNode != null) && timeContextNode.hasNonNull("timestamp"))) ? (timeContextNode.get("timestamp")) : (parsingHelper.getHeader("timestamp")));
                // asLong turns a numeric string such as "1234" into 1234 and non-numeric text into
                // 0, which is still wrapped as a Timestamp.
                tempTimestamp20 = new Timestamp(timestamp7Node.asLong());
            }
            TimeZone tempTimeZone21 = null;
            if ((((timeContextNode != null) && timeContextNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz"))) {
                JsonNode tz8Node = ((((timeContextNode != null) && timeContextNode.hasNonNull("tz"))) ? (timeContextNode.get("tz")) : (parsingHelper.getHeader("tz")));
                // The zone is kept as the node's text with no parsing or validation here.
                tempTimeZone21 = new TimeZone(tz8Node.asText());
            }
            tempTimeContext19 = new TimeContext(tempTimestamp20, tempTimeZone21);
        }
        else {
            // The registered-type key here is timeContext, while the server block below uses
            // serverTimeContext, though both build a TimeContext.
            tempTimeContext19 = (((parsingHelper.hasType(TimeContext.class, "timeContext"))) ? (parsingHelper.getType(TimeContext.class, "timeContext")) : (parsingHelper.expandMacro(TimeContext.class, jsonNode)));
        }
        // A null context leaves timeContext unset on the builder.
        if ((tempTimeContext19 != null)) {
            builder.timeContext(tempTimeContext19);
        }
        EventTagType tempEventTagType22;
        if ((((jsonNode != null) && jsonNode.hasNonNull("tags")) || parsingHelper.hasHeader("tags"))) {
            JsonNode eventTagTypeNode = ((((jsonNode != null) && jsonNode.hasNonNull("tags"))) ? (jsonNode.get("tags")) : (parsingHelper.getHeader("tags")));
            Version tempVersion23;
            // Header fallback goes by key only, so a "version" header feeds both this tags version
            // and the application version above. The majorVersion through build headers and the
            // versionTag, tagType and tagIndex headers are shared in the same way.
            if ((((eventTagTypeNode != null) && eventTagTypeNode.hasNonNull("version")) || parsingHelper.hasHeader("version"))) {
                JsonNode versionNode = ((((eventTagTypeNode != null) && eventTagTypeNode.hasNonNull("version"))) ? (eventTagTypeNode.get("version")) : (parsingHelper.getHeader("version")));
                int tempInt24 = 0;
                if ((((versionNode != null) && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion"))) {
                    JsonNode applicationMajorVersionNode = ((((versionNode != null) && versionNode.hasNonNull("majorVersion"))) ? (versionNode.get("majorVersion")) : (parsingHelper.getHeader("majorVersion")));
                    // The same defaults apply as in the application version: 0 when missing or not
                    // numeric.
                    tempInt24 = applicationMajorVersionNode.asInt();
                }
                int tempInt25 = 0;
                if ((((versionNode != null) && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion"))) {
                    JsonNode minorVersionNode = ((((versionNode != null) && versionNode.hasNonNull("minorVersion"))) ? (versionNode.get("minorVersion")) : (parsingHelper.getHeader("minorVersion")));
                    tempInt25 = minorVersionNode.asInt();
                }
                int tempInt26 = 0;
                if ((((versionNode != null) && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision"))) {
                    JsonNode revisionNode = ((((versionNode != null) && versionNode.hasNonNull("revision"))) ? (versionNode.get("revision")) : (parsingHelper.getHeader("revision")));
                    tempInt26 = revisionNode.asInt();
                }
                int tempInt27 = 0;
                if ((((versionNode != null) && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build"))) {
                    JsonNode buildNode = ((((versionNode != null) && versionNode.hasNonNull("build"))) ? (versionNode.get("build")) : (parsingHelper.getHeader("build")));
                    tempInt27 = buildNode.asInt();
                }
                VersionTag _tempVersionTag28;
                if ((((versionNode != null) && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag"))) {
                    JsonNode versionTagNode = ((((versionNode != null) && versionNode.hasNonNull("versionTag"))) ? (versionNode.get("versionTag")) : (parsingHelper.getHeader("versionTag")));
                    VersionMeta tempVersionMeta29 = null;
                    if ((((versionTagNode != null) && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType"))) {
                        JsonNode tagTypeNode = ((((versionTagNode != null) && versionTagNode.hasNonNull("tagType"))) ? (versionTagNode.get("tagType")) : (parsingHelper.getHeader("tagType")));
                        tempVersionMeta29 = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tempInt30 = 0;
                    if ((((versionTagNode != null) && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex"))) {
                        JsonNode tagIndexNode = ((((versionTagNode != null) && versionTagNode.hasNonNull("tagIndex"))) ? (versionTagNode.get("tagIndex")) : (parsingHelper.getHeader("tagIndex")));
                        tempInt30 = tagIndexNode.asInt();
                    }
                    _tempVersionTag28 = new VersionTag(tempVersionMeta29, tempInt30);
                }
                else {
                    // The registered-type fallback uses the same versionTag key as the application
                    // version, so one registered VersionTag can fill both places.
                    _tempVersionTag28 = (((parsingHelper.hasType(VersionTag.class, "versionTag"))) ? (parsingHelper.getType(VersionTag.class, "versionTag")) : (parsingHelper.expandMacro(VersionTag.class, versionNode)));
                }
                tempVersion23 = new Version(tempInt24, tempInt25, tempInt26, tempInt27, _tempVersionTag28);
            }
            else {
                // Here expandMacro receives the tags node, not the top-level event or the
                // application node.
                tempVersion23 = (((parsingHelper.hasType(Version.class, "version"))) ? (parsingHelper.getType(Version.class, "version")) : (parsingHelper.expandMacro(Version.class, eventTagTypeNode)));
            }
            // deprecated is a primitive boolean and defaults to false. asBoolean gives true for a
            // JSON true, for the text "true" and for any number other than 0.
            boolean tempBoolean31 = false;
            if ((((eventTagTypeNode != null) && eventTagTypeNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated"))) {
                JsonNode deprecatedNode = ((((eventTagTypeNode != null) && eventTagTypeNode.hasNonNull("deprecated"))) ? (eventTagTypeNode.get("deprecated")) : (parsingHelper.getHeader("deprecated")));
                tempBoolean31 = deprecatedNode.asBoolean();
            }
            EventPriority tempEventPriority32 = null;
            if ((((eventTagTypeNode != null) && eventTagTypeNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority"))) {
                JsonNode priorityNode = ((((eventTagTypeNode != null) && eventTagTypeNode.hasNonNull("priority"))) ? (eventTagTypeNode.get("priority")) : (parsingHelper.getHeader("priority")));
                // The priority is wrapped only when present; "priority": "high" becomes
                // EventPriority(0) because asInt falls back to 0.
                tempEventPriority32 = new EventPriority(priorityNode.asInt());
            }
            // The tag set is built even when every part was defaulted: null version, false and
            // null priority.
            tempEventTagType22 = new EventTagType(tempVersion23, tempBoolean31, tempEventPriority32);
        }
        else {
            // With no tags entry or header, a registered EventTagType named tags is used, else
            // expandMacro runs on the whole event node.
            tempEventTagType22 = (((parsingHelper.hasType(EventTagType.class, "tags"))) ? (parsingHelper.getType(EventTagType.class, "tags")) : (parsingHelper.expandMacro(EventTagType.class, jsonNode)));
        }
        if ((tempEventTagType22 != null)) {
            builder.tags(tempEventTagType22);
        }
        // sequenceNumber is a primitive long, and 0 stands for absent. "sequenceNumber": 17 yields
        // 17; "sequenceNumber": "abc" parses to 0.
        long tempLong33 = 0l;
        if ((((jsonNode != null) && jsonNode.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber"))) {
            JsonNode sequenceNumberNode = ((((jsonNode != null) && jsonNode.hasNonNull("sequenceNumber"))) ? (jsonNode.get("sequenceNumber")) : (parsingHelper.getHeader("sequenceNumber")));
            tempLong33 = sequenceNumberNode.asLong();
        }
        // An explicit 0 is treated exactly like a missing field, so the builder's sequenceNumber
        // is never called with 0.
        if ((tempLong33 != 0l)) {
            builder.sequenceNumber(tempLong33);
        }
        TimeContext tempTimeContext35;
        // The server-side context is read from its own key, but its children use the same lookup
        // code as the client context.
        if ((((jsonNode != null) && jsonNode.hasNonNull("serverTimeContext")) || parsingHelper.hasHeader("serverTimeContext"))) {
            JsonNode timeContext9Node = ((((jsonNode != null) && jsonNode.hasNonNull("serverTimeContext"))) ? (jsonNode.get("serverTimeContext")) : (parsingHelper.getHeader("serverTimeContext")));
            Timestamp tempTimestamp36 = null;
            // The timestamp and tz header fallbacks are the same headers the client timeContext
            // uses. If both contexts lack a timestamp and a timestamp header exists, both receive
            // that header's value.
            if ((((timeContext9Node != null) && timeContext9Node.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp"))) {
                JsonNode timestamp10Node = ((((timeContext9Node != null) && timeContext9Node.hasNonNull("timestamp"))) ? (timeContext9Node.get("timestamp")) : (parsingHelper.getHeader("timestamp")));
                tempTimestamp36 = new Timestamp(timestamp10Node.asLong());
            }
            TimeZone tempTimeZone37 = null;
            if ((((timeContext9Node != null) && timeContext9Node.hasNonNull("tz")) || parsingHelper.hasHeader("tz"))) {
                JsonNode tz11Node = ((((timeContext9Node != null) && timeContext9Node.hasNonNull("tz"))) ? (timeContext9Node.get("tz")) : (parsingHelper.getHeader("tz")));
                tempTimeZone37 = new TimeZone(tz11Node.asText());
            }
            tempTimeContext35 = new TimeContext(tempTimestamp36, tempTimeZone37);
        }
        else {
            // expandMacro again receives the whole event node, as in the client timeContext
            // fallback; the two calls differ only in the registered-type key passed to hasType and
            // getType.
            tempTimeContext35 = (((parsingHelper.hasType(TimeContext.class, "serverTimeContext"))) ? (parsingHelper.getType(TimeContext.class, "serverTimeContext")) : (parsingHelper.expandMacro(TimeContext.class, jsonNode)));
        }
        if ((tempTimeContext35 != null)) {
            builder.serverTimeContext(tempTimeContext35);
        }
        // build() runs only after all five parts were tried, and any of them may have been left
        // unset on the builder.
        return builder.build();
    }
}
