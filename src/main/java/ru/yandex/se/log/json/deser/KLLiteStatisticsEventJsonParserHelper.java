/*
 * Turns one nested JSON object into a KLLiteStatisticsEvent. It walks the source, timeContext and
 * tags sub-objects field by field, then reads the top-level sequence number, date and two
 * statistic strings. Any absent or JSON-null field becomes null, 0 or false rather than an error.
 * Two caller-owned maps are shared across calls: stringPool canonicalises repeated text, and
 * objectPool canonicalises value objects such as user ids, versions and time contexts. Events
 * parsed with the same maps therefore reuse one instance per distinct value, and each nested part
 * is built bottom-up before being handed to the event builder.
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
import ru.yandex.se.log.KLLiteStatisticsEvent;
import ru.yandex.se.log.KLLiteStatisticsEvent$Builder;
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

public final class KLLiteStatisticsEventJsonParserHelper {

    /**
     * Checks nothing beyond field presence: hasNonNull treats a missing key and an explicit JSON
     * null alike, and unknown keys are ignored. Both pools are mutated in place and grow with
     * every new distinct value, so the caller decides how long they live. Passing the same maps to
     * many calls is what makes the deduplication pay off.
     */
    public static BaseEvent parse(final JsonNode value, final Map<String, String> stringPool, final Map<Object, Object> objectPool) {
        final ApplicationSource applicationSource;
        // A missing source object leaves the whole application source null; it is not replaced by
        // an empty one.
        if (value.hasNonNull("source")) {
            final JsonNode source = value.get("source");
            final ru.yandex.se.log.UserId userId;
            if (source.hasNonNull("sender")) {
                final JsonNode sender = source.get("sender");
                final UniversalUserId uuid;
                if (sender.hasNonNull("uuid")) {
                    // textValue yields null when the node is not a JSON string, so a numeric uuid
                    // produces null text rather than its digits, and that null is then used as the
                    // pool key.
                    String text = sender.get("uuid").textValue();
                    // String interning: the first occurrence of a text is stored as both key and
                    // value, and later equal texts are swapped for that stored instance, so
                    // repeated ids across events share one String.
                    if (stringPool.containsKey(text)) {
                        text = stringPool.get(text);
                    }
                    else {
                        stringPool.put(text, text);
                    }
                    uuid = new UniversalUserId(text);
                }
                else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if (sender.hasNonNull("yuid")) {
                    String text = sender.get("yuid").textValue();
                    if (stringPool.containsKey(text)) {
                        text = stringPool.get(text);
                    }
                    else {
                        stringPool.put(text, text);
                    }
                    yuid = new YandexUserId(text);
                }
                else {
                    yuid = null;
                }
                final PlatformId pid;
                if (sender.hasNonNull("pid")) {
                    String text = sender.get("pid").textValue();
                    if (stringPool.containsKey(text)) {
                        text = stringPool.get(text);
                    }
                    else {
                        stringPool.put(text, text);
                    }
                    pid = new PlatformId(text);
                }
                else {
                    pid = null;
                }
                final DeviceId did;
                if (sender.hasNonNull("did")) {
                    String text = sender.get("did").textValue();
                    if (stringPool.containsKey(text)) {
                        text = stringPool.get(text);
                    }
                    else {
                        stringPool.put(text, text);
                    }
                    did = new DeviceId(text);
                }
                else {
                    did = null;
                }
                final FlashId fuid;
                if (sender.hasNonNull("fuid")) {
                    String text = sender.get("fuid").textValue();
                    if (stringPool.containsKey(text)) {
                        text = stringPool.get(text);
                    }
                    else {
                        stringPool.put(text, text);
                    }
                    fuid = new FlashId(text);
                }
                else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (sender.hasNonNull("pid2")) {
                    String text = sender.get("pid2").textValue();
                    if (stringPool.containsKey(text)) {
                        text = stringPool.get(text);
                    }
                    else {
                        stringPool.put(text, text);
                    }
                    pid2 = new PlatformId2(text);
                }
                else {
                    pid2 = null;
                }
                // The id is built whenever a sender object exists, even if all six fields were
                // absent; that gives a UserId of six nulls rather than a null userId.
                ru.yandex.se.log.UserId newUserId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
                // Object interning by equality: a structurally equal UserId already in the pool
                // replaces the fresh one, otherwise the fresh one becomes the canonical entry.
                // This relies on the equality defined by UserId itself.
                if (objectPool.containsKey(newUserId)) {
                    newUserId = (ru.yandex.se.log.UserId) objectPool.get(newUserId);
                }
                else {
                    objectPool.put(newUserId, newUserId);
                }
                // Reads the pool again instead of using newUserId; after the branch above both
                // refer to the same canonical entry.
                userId = (ru.yandex.se.log.UserId) objectPool.get(newUserId);
            }
            else {
                userId = null;
            }
            final Application application;
            if (source.hasNonNull("application")) {
                final JsonNode application1 = source.get("application");
                final String name;
                if (application1.hasNonNull("name")) {
                    String text = application1.get("name").textValue();
                    if (stringPool.containsKey(text)) {
                        text = stringPool.get(text);
                    }
                    else {
                        stringPool.put(text, text);
                    }
                    name = text;
                }
                else {
                    name = null;
                }
                final Version version;
                if (application1.hasNonNull("version")) {
                    final JsonNode version1 = application1.get("version");
                    final int majorVersion;
                    if (version1.hasNonNull("majorVersion")) {
                        // asInt(0) converts numbers and numeric strings, so 3.7 gives 3 and "12"
                        // gives 12. Text such as "abc" falls back to 0, the same as an absent
                        // field, so a version part of 0 cannot tell missing from malformed.
                        majorVersion = version1.get("majorVersion").asInt(0);
                    }
                    else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (version1.hasNonNull("minorVersion")) {
                        minorVersion = version1.get("minorVersion").asInt(0);
                    }
                    else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (version1.hasNonNull("revision")) {
                        revision = version1.get("revision").asInt(0);
                    }
                    else {
                        revision = 0;
                    }
                    final int build;
                    if (version1.hasNonNull("build")) {
                        build = version1.get("build").asInt(0);
                    }
                    else {
                        build = 0;
                    }
                    final VersionTag versionTag;
                    if (version1.hasNonNull("versionTag")) {
                        final JsonNode tag = version1.get("versionTag");
                        final VersionMeta tagType;
                        if (tag.hasNonNull("tagType")) {
                            // Unlike the numeric fields there is no fallback value: the raw text
                            // is passed straight to VersionMeta.valueOf.
                            tagType = VersionMeta.valueOf(tag.get("tagType").textValue());
                        }
                        else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if (tag.hasNonNull("tagIndex")) {
                            tagIndex = tag.get("tagIndex").asInt(0);
                        }
                        else {
                            tagIndex = 0;
                        }
                        // The innermost value is pooled first, so the Version built next holds the
                        // canonical VersionTag and can itself match an equal Version already in
                        // the pool.
                        VersionTag newVersionTag = new VersionTag(tagType, tagIndex);
                        if (objectPool.containsKey(newVersionTag)) {
                            newVersionTag = (VersionTag) objectPool.get(newVersionTag);
                        }
                        else {
                            objectPool.put(newVersionTag, newVersionTag);
                        }
                        versionTag = (VersionTag) objectPool.get(newVersionTag);
                    }
                    else {
                        versionTag = null;
                    }
                    Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectPool.containsKey(newVersion)) {
                        newVersion = (Version) objectPool.get(newVersion);
                    }
                    else {
                        objectPool.put(newVersion, newVersion);
                    }
                    version = (Version) objectPool.get(newVersion);
                }
                else {
                    version = null;
                }
                final ApplicationType type;
                if (application1.hasNonNull("type")) {
                    // Same direct valueOf lookup on the raw text as tagType, again with no
                    // fallback.
                    type = ApplicationType.valueOf(application1.get("type").textValue());
                }
                else {
                    type = null;
                }
                Application newApplication = new Application(name, version, type);
                if (objectPool.containsKey(newApplication)) {
                    newApplication = (Application) objectPool.get(newApplication);
                }
                else {
                    objectPool.put(newApplication, newApplication);
                }
                application = (Application) objectPool.get(newApplication);
            }
            else {
                application = null;
            }
            // ApplicationSource itself is not pooled, unlike its two parts; each event gets a new
            // wrapper around the shared UserId and Application.
            applicationSource = new ApplicationSource(userId, application);
        }
        else {
            applicationSource = null;
        }
        final TimeContext timeContext;
        if (value.hasNonNull("timeContext")) {
            final JsonNode timeContext1 = value.get("timeContext");
            final Timestamp timestamp;
            if (timeContext1.hasNonNull("timestamp")) {
                final JsonNode timestamp1 = timeContext1.get("timestamp");
                // asLong(0) turns a present but non-numeric timestamp into Timestamp(0) rather
                // than null, while "1500" or 1500 both give 1500. The Timestamp is not pooled.
                timestamp = new Timestamp(timestamp1.asLong(0));
            }
            else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContext1.hasNonNull("tz")) {
                String text = timeContext1.get("tz").textValue();
                if (stringPool.containsKey(text)) {
                    text = stringPool.get(text);
                }
                else {
                    stringPool.put(text, text);
                }
                tz = new TimeZone(text);
            }
            else {
                tz = null;
            }
            // A timeContext object with neither field still yields a pooled TimeContext of two
            // nulls.
            TimeContext newTimeContext = new TimeContext(timestamp, tz);
            if (objectPool.containsKey(newTimeContext)) {
                newTimeContext = (TimeContext) objectPool.get(newTimeContext);
            }
            else {
                objectPool.put(newTimeContext, newTimeContext);
            }
            timeContext = (TimeContext) objectPool.get(newTimeContext);
        }
        else {
            timeContext = null;
        }
        final EventTagType tags;
        if (value.hasNonNull("tags")) {
            final JsonNode tags1 = value.get("tags");
            final Version version2;
            if (tags1.hasNonNull("version")) {
                // The tags version is parsed by the same steps as the application version and
                // lands in the same objectPool, so equal versions from either place resolve to one
                // shared instance.
                final JsonNode version3 = tags1.get("version");
                final int majorVersion1;
                if (version3.hasNonNull("majorVersion")) {
                    majorVersion1 = version3.get("majorVersion").asInt(0);
                }
                else {
                    majorVersion1 = 0;
                }
                final int minorVersion1;
                if (version3.hasNonNull("minorVersion")) {
                    minorVersion1 = version3.get("minorVersion").asInt(0);
                }
                else {
                    minorVersion1 = 0;
                }
                final int revision1;
                if (version3.hasNonNull("revision")) {
                    revision1 = version3.get("revision").asInt(0);
                }
                else {
                    revision1 = 0;
                }
                final int build1;
                if (version3.hasNonNull("build")) {
                    build1 = version3.get("build").asInt(0);
                }
                else {
                    build1 = 0;
                }
                final VersionTag versionTag1;
                if (version3.hasNonNull("versionTag")) {
                    final JsonNode tag1 = version3.get("versionTag");
                    final VersionMeta tagType1;
                    if (tag1.hasNonNull("tagType")) {
                        tagType1 = VersionMeta.valueOf(tag1.get("tagType").textValue());
                    }
                    else {
                        tagType1 = null;
                    }
                    final int tagIndex1;
                    if (tag1.hasNonNull("tagIndex")) {
                        tagIndex1 = tag1.get("tagIndex").asInt(0);
                    }
                    else {
                        tagIndex1 = 0;
                    }
                    VersionTag newVersionTag1 = new VersionTag(tagType1, tagIndex1);
                    if (objectPool.containsKey(newVersionTag1)) {
                        newVersionTag1 = (VersionTag) objectPool.get(newVersionTag1);
                    }
                    else {
                        objectPool.put(newVersionTag1, newVersionTag1);
                    }
                    versionTag1 = (VersionTag) objectPool.get(newVersionTag1);
                }
                else {
                    versionTag1 = null;
                }
                Version newVersion1 = new Version(majorVersion1, minorVersion1, revision1, build1, versionTag1);
                if (objectPool.containsKey(newVersion1)) {
                    newVersion1 = (Version) objectPool.get(newVersion1);
                }
                else {
                    objectPool.put(newVersion1, newVersion1);
                }
                version2 = (Version) objectPool.get(newVersion1);
            }
            else {
                version2 = null;
            }
            final boolean deprecated;
            if (tags1.hasNonNull("deprecated")) {
                // asBoolean(false) yields true for JSON true, the text "true" and non-zero
                // numbers; anything else, such as "yes", is false.
                deprecated = tags1.get("deprecated").asBoolean(false);
            }
            else {
                deprecated = false;
            }
            final EventPriority priority;
            if (tags1.hasNonNull("priority")) {
                final JsonNode priority1 = tags1.get("priority");
                // intValue, unlike the asInt calls, does no text conversion. A numeric priority
                // such as 5.7 is truncated to 5, but the string "5" gives 0 and still produces an
                // EventPriority.
                priority = new EventPriority(priority1.intValue());
            }
            else {
                priority = null;
            }
            EventTagType newTags = new EventTagType(version2, deprecated, priority);
            if (objectPool.containsKey(newTags)) {
                newTags = (EventTagType) objectPool.get(newTags);
            }
            else {
                objectPool.put(newTags, newTags);
            }
            tags = (EventTagType) objectPool.get(newTags);
        }
        else {
            tags = null;
        }
        final long sequenceNumber;
        if (value.hasNonNull("sequenceNumber")) {
            // An absent sequence number and a non-numeric one both become 0.
            sequenceNumber = value.get("sequenceNumber").asLong(0);
        }
        else {
            sequenceNumber = 0;
        }
        final Timestamp date;
        if (value.hasNonNull("date")) {
            final JsonNode date1 = value.get("date");
            // Like the timestamp, the date is not pooled and becomes Timestamp(0) when present but
            // not numeric.
            date = new Timestamp(date1.asLong(0));
        }
        else {
            date = null;
        }
        final String statEventName;
        if (value.hasNonNull("statEventName")) {
            // Both statistic strings go through the same string pool as the ids, so a frequent
            // event name is stored once; non-string JSON values give null text.
            String text = value.get("statEventName").textValue();
            if (stringPool.containsKey(text)) {
                text = stringPool.get(text);
            }
            else {
                stringPool.put(text, text);
            }
            statEventName = text;
        }
        else {
            statEventName = null;
        }
        final String statEventContent;
        if (value.hasNonNull("statEventContent")) {
            String text = value.get("statEventContent").textValue();
            if (stringPool.containsKey(text)) {
                text = stringPool.get(text);
            }
            else {
                stringPool.put(text, text);
            }
            statEventContent = text;
        }
        else {
            statEventContent = null;
        }
        // Every parsed value is handed to the builder, including nulls for absent parts.
        return new KLLiteStatisticsEvent$Builder()
                .source(applicationSource)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .date(date)
                .statEventName(statEventName)
                .statEventContent(statEventContent)
                .build();
    }
}
