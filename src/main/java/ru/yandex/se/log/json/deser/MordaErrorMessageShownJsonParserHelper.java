/*
 * Builds a MordaErrorMessageShown event from nested JSON, in which source, timeContext and tags
 * are objects whose members hold the fields. parse walks each object in turn and passes identifier
 * and time-zone strings through the strings map. It swaps every composite value (UserId,
 * VersionTag, Version, Application, TimeContext, EventTagType) for an equal instance kept in
 * canonicalObjects, so calls that share those maps share equal sub-objects. A composite is built
 * only when its JSON object is present and non-null; otherwise the field stays null, whereas the
 * flat-key helper builds every composite. Most numbers are read with Jackson's lenient as*
 * accessors, which fall back to a default instead of throwing.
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
import ru.yandex.se.log.MordaErrorMessageShown;
import ru.yandex.se.log.MordaErrorMessageShown$Builder;
import ru.yandex.se.log.MordaErrorMessageType;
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
 * Holds only the static parse method and keeps no state of its own; the maps passed in carry all
 * sharing between calls.
 */
public final class MordaErrorMessageShownJsonParserHelper {

    /**
     * Returns the built event and adds to both maps any string or composite not already present,
     * keyed by equality. An unknown enum name still throws IllegalArgumentException, but bad
     * numeric input does not throw here.
     */
    public static BaseEvent parse(final JsonNode jsonNode, final Map<String, String> strings, final Map<Object, Object>
            canonicalObjects) {
        ApplicationSource source = null;
        // When source is absent or JSON null, the event gets a null source rather than an
        // ApplicationSource with null parts.
        if (jsonNode.hasNonNull("source")) {
            final JsonNode _node = jsonNode.get("source");
            UserId sourceSender = null;
            if (_node.hasNonNull("sender")) {
                final JsonNode node = _node.get("sender");
                UniversalUserId senderUuid = null;
                if (node.hasNonNull("uuid")) {
                    // textValue returns the string only for a JSON text node; a numeric uuid gives
                    // null, not its printed form as in the flat helper.
                    String value = node.get("uuid").textValue();
                    // Interning step: the first occurrence of a text stores itself, and later
                    // equal texts are swapped for that stored instance.
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    senderUuid = new UniversalUserId(value);
                }
                YandexUserId senderYuid = null;
                if (node.hasNonNull("yuid")) {
                    String value = node.get("yuid").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    senderYuid = new YandexUserId(value);
                }
                PlatformId senderPid = null;
                if (node.hasNonNull("pid")) {
                    String value = node.get("pid").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    senderPid = new PlatformId(value);
                }
                DeviceId senderDid = null;
                if (node.hasNonNull("did")) {
                    String value = node.get("did").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    senderDid = new DeviceId(value);
                }
                FlashId senderFuid = null;
                if (node.hasNonNull("fuid")) {
                    String value = node.get("fuid").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    senderFuid = new FlashId(value);
                }
                PlatformId2 senderPid2 = null;
                if (node.hasNonNull("pid2")) {
                    String value = node.get("pid2").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    senderPid2 = new PlatformId2(value);
                }
                // Built only when the sender object exists; id members that are missing leave
                // those slots null inside it.
                sourceSender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
                // canonicalize object
                if (canonicalObjects.containsKey(sourceSender)) {
                    @SuppressWarnings("SuspiciousMethodCalls")
                    final UserId canonicalValue = (UserId) canonicalObjects.get(sourceSender);
                    sourceSender = canonicalValue;
                } else {
                    canonicalObjects.put(sourceSender, sourceSender);
                }
                // Both branches leave the stored instance in canonicalObjects, so this lookup
                // yields the canonical sender.
                sourceSender = (UserId) canonicalObjects.get(sourceSender);
            }
            Application sourceApplication = null;
            if (_node.hasNonNull("application")) {
                final JsonNode node = _node.get("application");
                String appName = null;
                if (node.hasNonNull("name")) {
                    appName = node.get("name").textValue();
                    if (strings.containsKey(appName)) {
                        appName = strings.get(appName);
                    } else {
                        strings.put(appName, appName);
                    }
                }
                Version appVer = null;
                // A missing version object leaves appVer null, so an Application here can carry a
                // null version.
                if (node.hasNonNull("version")) {
                    final JsonNode _node2 = node.get("version");
                    int appVerMajor = 0;
                    if (_node2.hasNonNull("majorVersion")) {
                        // asInt(0) converts numeric nodes and numeric text such as "3"; text that
                        // does not parse, such as "beta", gives 0 instead of throwing.
                        appVerMajor = _node2.get("majorVersion").asInt(0);
                    }
                    int appVerMinor = 0;
                    if (_node2.hasNonNull("minorVersion")) {
                        appVerMinor = _node2.get("minorVersion").asInt(0);
                    }
                    int appVerRevision = 0;
                    if (_node2.hasNonNull("revision")) {
                        appVerRevision = _node2.get("revision").asInt(0);
                    }
                    int appVerBuild = 0;
                    if (_node2.hasNonNull("build")) {
                        appVerBuild = _node2.get("build").asInt(0);
                    }
                    VersionTag appVerTag = null;
                    // When versionTag is absent the Version gets a null tag, not the (null, 0) tag
                    // the flat helper always builds.
                    if (_node2.hasNonNull("versionTag")) {
                        final JsonNode node2 = _node2.get("versionTag");
                        VersionMeta appVerTagTagType = null;
                        if (node2.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name; any other text throws
                            // IllegalArgumentException, and a non-text node yields a null name,
                            // which is rejected with NullPointerException.
                            appVerTagTagType = VersionMeta.valueOf(node2.get("tagType").textValue());
                        }
                        int appVerTagTagIndex = 0;
                        if (node2.hasNonNull("tagIndex")) {
                            appVerTagTagIndex = node2.get("tagIndex").asInt(0);
                        }
                        appVerTag = new VersionTag(appVerTagTagType, appVerTagTagIndex);
                        // canonicalize object
                        if (canonicalObjects.containsKey(appVerTag)) {
                            @SuppressWarnings("SuspiciousMethodCalls")
                            final VersionTag canonicalValue = (VersionTag) canonicalObjects.get(appVerTag);
                            appVerTag = canonicalValue;
                        } else {
                            canonicalObjects.put(appVerTag, appVerTag);
                        }
                        // The tag is canonicalized before its Version is built, so stored versions
                        // point only at canonical tags.
                        appVerTag = (VersionTag) canonicalObjects.get(appVerTag);
                    }
                    appVer = new Version(appVerMajor, appVerMinor, appVerRevision, appVerBuild, appVerTag);
                    // canonicalize object
                    if (canonicalObjects.containsKey(appVer)) {
                        @SuppressWarnings("SuspiciousMethodCalls")
                        final Version canonicalValue = (Version) canonicalObjects.get(appVer);
                        appVer = canonicalValue;
                    } else {
                        canonicalObjects.put(appVer, appVer);
                    }
                    appVer = (Version) canonicalObjects.get(appVer);
                }
                ApplicationType appType = null;
                if (node.hasNonNull("type")) {
                    // The application type is optional, but when present it must match a constant
                    // name exactly.
                    appType = ApplicationType.valueOf(node.get("type").textValue());
                }
                sourceApplication = new Application(appName, appVer, appType);
                // canonicalize object
                if (canonicalObjects.containsKey(sourceApplication)) {
                    @SuppressWarnings("SuspiciousMethodCalls")
                    final Application canonicalValue = (Application) canonicalObjects.get(sourceApplication);
                    sourceApplication = canonicalValue;
                } else {
                    canonicalObjects.put(sourceApplication, sourceApplication);
                }
                sourceApplication = (Application) canonicalObjects.get(sourceApplication);
            }
            // ApplicationSource itself is not canonicalized, and either part may be null when its
            // member is missing.
            source = new ApplicationSource(sourceSender, sourceApplication);
        }
        TimeContext timeContext = null;
        if (jsonNode.hasNonNull("timeContext")) {
            final JsonNode node = jsonNode.get("timeContext");
            Timestamp timestampTimestamp = null;
            if (node.hasNonNull("timestamp")) {
                final JsonNode node2 = node.get("timestamp");
                // asLong(0) accepts a number or numeric text; an unparseable value gives a
                // timestamp of 0 rather than an error.
                timestampTimestamp = new Timestamp(node2.asLong(0));
            }
            TimeZone timestampTz = null;
            if (node.hasNonNull("tz")) {
                String value = node.get("tz").textValue();
                if (strings.containsKey(value)) {
                    value = strings.get(value);
                } else {
                    strings.put(value, value);
                }
                timestampTz = new TimeZone(value);
            }
            // Built whenever the timeContext object exists, even an empty one, which yields a
            // shared (null, null) instance.
            timeContext = new TimeContext(timestampTimestamp, timestampTz);
            // canonicalize object
            if (canonicalObjects.containsKey(timeContext)) {
                @SuppressWarnings("SuspiciousMethodCalls")
                final TimeContext canonicalValue = (TimeContext) canonicalObjects.get(timeContext);
                timeContext = canonicalValue;
            } else {
                canonicalObjects.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) canonicalObjects.get(timeContext);
        }
        EventTagType tags = null;
        if (jsonNode.hasNonNull("tags")) {
            final JsonNode node = jsonNode.get("tags");
            Version tagsVer = null;
            // The tags.version block repeats the application-version parsing, including the null
            // tag when versionTag is absent.
            if (node.hasNonNull("version")) {
                final JsonNode _node2 = node.get("version");
                int tagsVerMajor = 0;
                if (_node2.hasNonNull("majorVersion")) {
                    tagsVerMajor = _node2.get("majorVersion").asInt(0);
                }
                int tagsVerMinor = 0;
                if (_node2.hasNonNull("minorVersion")) {
                    tagsVerMinor = _node2.get("minorVersion").asInt(0);
                }
                int tagsVerRevision = 0;
                if (_node2.hasNonNull("revision")) {
                    tagsVerRevision = _node2.get("revision").asInt(0);
                }
                int tagsVerBuild = 0;
                if (_node2.hasNonNull("build")) {
                    tagsVerBuild = _node2.get("build").asInt(0);
                }
                VersionTag tagsVerTag = null;
                if (_node2.hasNonNull("versionTag")) {
                    final JsonNode node2 = _node2.get("versionTag");
                    VersionMeta tagsVerTagTagType = null;
                    if (node2.hasNonNull("tagType")) {
                        tagsVerTagTagType = VersionMeta.valueOf(node2.get("tagType").textValue());
                    }
                    int tagsVerTagTagIndex = 0;
                    if (node2.hasNonNull("tagIndex")) {
                        tagsVerTagTagIndex = node2.get("tagIndex").asInt(0);
                    }
                    tagsVerTag = new VersionTag(tagsVerTagTagType, tagsVerTagTagIndex);
                    // canonicalize object
                    if (canonicalObjects.containsKey(tagsVerTag)) {
                        @SuppressWarnings("SuspiciousMethodCalls")
                        final VersionTag canonicalValue = (VersionTag) canonicalObjects.get(tagsVerTag);
                        tagsVerTag = canonicalValue;
                    } else {
                        canonicalObjects.put(tagsVerTag, tagsVerTag);
                    }
                    tagsVerTag = (VersionTag) canonicalObjects.get(tagsVerTag);
                }
                tagsVer = new Version(tagsVerMajor, tagsVerMinor, tagsVerRevision, tagsVerBuild, tagsVerTag);
                // canonicalize object
                if (canonicalObjects.containsKey(tagsVer)) {
                    @SuppressWarnings("SuspiciousMethodCalls")
                    final Version canonicalValue = (Version) canonicalObjects.get(tagsVer);
                    tagsVer = canonicalValue;
                } else {
                    canonicalObjects.put(tagsVer, tagsVer);
                }
                tagsVer = (Version) canonicalObjects.get(tagsVer);
            }
            boolean tagsDeprecated = false;
            if (node.hasNonNull("deprecated")) {
                // asBoolean(false) converts JSON booleans and the text "true"; values it cannot
                // read as a boolean give false.
                tagsDeprecated = node.get("deprecated").asBoolean(false);
            }
            EventPriority tagsPriority = null;
            if (node.hasNonNull("priority")) {
                final JsonNode node2 = node.get("priority");
                // intValue, unlike the asInt calls above, does not parse text: a quoted "5" gives
                // priority 0, while a JSON number such as 5.7 is truncated to 5.
                tagsPriority = new EventPriority(node2.intValue());
            }
            // The tag set is built from the canonical version, flag and priority; a missing
            // version or priority leaves that part null.
            tags = new EventTagType(tagsVer, tagsDeprecated, tagsPriority);
            // canonicalize object
            if (canonicalObjects.containsKey(tags)) {
                @SuppressWarnings("SuspiciousMethodCalls")
                final EventTagType canonicalValue = (EventTagType) canonicalObjects.get(tags);
                tags = canonicalValue;
            } else {
                canonicalObjects.put(tags, tags);
            }
            tags = (EventTagType) canonicalObjects.get(tags);
        }
        long sequenceNumber = 0;
        if (jsonNode.hasNonNull("sequenceNumber")) {
            // sequenceNumber defaults to 0 when absent, and asLong(0) also gives 0 for text that
            // is not a number.
            sequenceNumber = jsonNode.get("sequenceNumber").asLong(0);
        }
        MordaErrorMessageType message = null;
        if (jsonNode.hasNonNull("message")) {
            final String messageText = jsonNode.get("message").textValue();
            // message is optional; an unknown name throws, which aborts parsing of the whole
            // event.
            message = MordaErrorMessageType.valueOf(messageText);
        }
        // All five fields reach the builder as read, nulls included, and the built event is
        // returned as a BaseEvent.
        return new MordaErrorMessageShown$Builder()
        .source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .message(message)
        .build();
    }

}
