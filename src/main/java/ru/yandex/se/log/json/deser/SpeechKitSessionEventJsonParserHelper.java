/*
 * Turns one event object parsed as a nested JSON tree into a SpeechKitSessionEvent. Three optional
 * sub-objects ("source", "timeContext", "tags") are read depth-first, and scalar timing fields are
 * read straight off the root. Every string read passes through the caller's `unique` map, and most
 * composite values pass through `arrayUnique`, so repeated values across many calls end up sharing
 * one instance. Both maps are owned by the caller and grow with each new distinct value. An absent
 * or JSON-null sub-object leaves its part of the event null, while absent scalars fall back to 0,
 * false or null.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SpeechKitSessionEvent;
import ru.yandex.se.log.SpeechKitSessionEvent$Builder;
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
 * Keeps no state of its own; everything that persists between calls lives in the two maps the
 * caller passes to `parse`.
 */
public final class SpeechKitSessionEventJsonParserHelper {
    /**
     * Reads the tree top-down and returns the built event. `unique` maps each string to its
     * canonical instance, and `arrayUnique` maps each composite value to its canonical instance.
     * Both maps are read and written here, so one pair of maps shared across many calls lets later
     * events reuse objects that earlier events created. Lookups rely on each type's equals and
     * hashCode, as any Map does.
     */
    public static BaseEvent parse(final JsonNode nestedParser, final Map<String, String> unique,
                                  final Map<Object, Object> arrayUnique) {
        // `hasNonNull` is false both when the field is missing and when it is JSON null, so either
        // case leaves the whole source null instead of building an empty one.
        ApplicationSource obj$Source = null;
        if (nestedParser.hasNonNull("source")) {
            JsonNode parser$Source = nestedParser.get("source");
            UserId obj$Source$Sender = null;
            if (parser$Source.hasNonNull("sender")) {
                JsonNode parser$Source$Sender = parser$Source.get("sender");
                UniversalUserId obj$Source$Sender$Uuid = null;
                if (parser$Source$Sender.hasNonNull("uuid")) {
                    // `textValue()` returns the string only for a JSON string node; a number such
                    // as 42 gives null here rather than "42".
                    String obj$Source$Sender$Uuid$Id = parser$Source$Sender.get("uuid").textValue();
                    // String interning: the first occurrence of a value is stored as its own key
                    // and value. A later equal string from any field or event is swapped for that
                    // stored instance. For example, two events with uuid "abc" end up holding the
                    // same String object.
                    if (unique.containsKey(obj$Source$Sender$Uuid$Id))
                        obj$Source$Sender$Uuid$Id = unique.get(obj$Source$Sender$Uuid$Id);
                    else
                        unique.put(obj$Source$Sender$Uuid$Id, obj$Source$Sender$Uuid$Id);
                    obj$Source$Sender$Uuid = new UniversalUserId(obj$Source$Sender$Uuid$Id);
                }
                YandexUserId obj$Source$Sender$Yuid = null;
                if (parser$Source$Sender.hasNonNull("yuid")) {
                    String obj$Source$Sender$Yuid$Id = parser$Source$Sender.get("yuid").textValue();
                    if (unique.containsKey(obj$Source$Sender$Yuid$Id))
                        obj$Source$Sender$Yuid$Id = unique.get(obj$Source$Sender$Yuid$Id);
                    else
                        unique.put(obj$Source$Sender$Yuid$Id, obj$Source$Sender$Yuid$Id);
                    obj$Source$Sender$Yuid = new YandexUserId(obj$Source$Sender$Yuid$Id);
                }
                PlatformId obj$Source$Sender$Pid = null;
                if (parser$Source$Sender.hasNonNull("pid")) {
                    String obj$Source$Sender$Pid$Id = parser$Source$Sender.get("pid").textValue();
                    if (unique.containsKey(obj$Source$Sender$Pid$Id))
                        obj$Source$Sender$Pid$Id = unique.get(obj$Source$Sender$Pid$Id);
                    else
                        unique.put(obj$Source$Sender$Pid$Id, obj$Source$Sender$Pid$Id);
                    obj$Source$Sender$Pid = new PlatformId(obj$Source$Sender$Pid$Id);
                }
                DeviceId obj$Source$Sender$Did = null;
                if (parser$Source$Sender.hasNonNull("did")) {
                    String obj$Source$Sender$Did$Id = parser$Source$Sender.get("did").textValue();
                    if (unique.containsKey(obj$Source$Sender$Did$Id))
                        obj$Source$Sender$Did$Id = unique.get(obj$Source$Sender$Did$Id);
                    else
                        unique.put(obj$Source$Sender$Did$Id, obj$Source$Sender$Did$Id);
                    obj$Source$Sender$Did = new DeviceId(obj$Source$Sender$Did$Id);
                }
                FlashId obj$Source$Sender$Fuid = null;
                if (parser$Source$Sender.hasNonNull("fuid")) {
                    String obj$Source$Sender$Fuid$Id = parser$Source$Sender.get("fuid").textValue();
                    if (unique.containsKey(obj$Source$Sender$Fuid$Id))
                        obj$Source$Sender$Fuid$Id = unique.get(obj$Source$Sender$Fuid$Id);
                    else
                        unique.put(obj$Source$Sender$Fuid$Id, obj$Source$Sender$Fuid$Id);
                    obj$Source$Sender$Fuid = new FlashId(obj$Source$Sender$Fuid$Id);
                }
                PlatformId2 obj$Source$Sender$Pid2 = null;
                if (parser$Source$Sender.hasNonNull("pid2")) {
                    String obj$Source$Sender$Pid2$Id = parser$Source$Sender.get("pid2").textValue();
                    if (unique.containsKey(obj$Source$Sender$Pid2$Id))
                        obj$Source$Sender$Pid2$Id = unique.get(obj$Source$Sender$Pid2$Id);
                    else
                        unique.put(obj$Source$Sender$Pid2$Id, obj$Source$Sender$Pid2$Id);
                    obj$Source$Sender$Pid2 = new PlatformId2(obj$Source$Sender$Pid2$Id);
                }
                // Built whenever "sender" is present, even if all six ids are absent, in which
                // case every argument is null.
                obj$Source$Sender = new UserId(obj$Source$Sender$Uuid, obj$Source$Sender$Yuid,
                        obj$Source$Sender$Pid, obj$Source$Sender$Did,
                        obj$Source$Sender$Fuid, obj$Source$Sender$Pid2);
                // Interns the composite. If an equal UserId was seen before, the stored one
                // replaces the fresh one; otherwise the fresh one becomes the canonical entry.
                if (arrayUnique.containsKey(obj$Source$Sender))
                    obj$Source$Sender = (UserId) arrayUnique.get(obj$Source$Sender);
                else
                    arrayUnique.put(obj$Source$Sender, obj$Source$Sender);

                // Either branch above leaves the map holding a value for this key, so this read
                // returns the canonical instance.
                obj$Source$Sender = (UserId) arrayUnique.get(obj$Source$Sender);
            }
            Application obj$Source$Application = null;
            if (parser$Source.hasNonNull("application")) {
                JsonNode parser$Source$Application = parser$Source.get("application");
                String obj$Source$Application$Name = null;
                if (parser$Source$Application.hasNonNull("name")) {
                    obj$Source$Application$Name = parser$Source$Application.get("name").textValue();
                    if (unique.containsKey(obj$Source$Application$Name))
                        obj$Source$Application$Name = unique.get(obj$Source$Application$Name);
                    else
                        unique.put(obj$Source$Application$Name, obj$Source$Application$Name);
                }
                Version obj$Source$Application$Version = null;
                if (parser$Source$Application.hasNonNull("version")) {
                    JsonNode parser$Source$Application$Version = parser$Source$Application.get("version");
                    // Each version part defaults to 0. `asInt(0)` also converts numeric text, so
                    // "7" gives 7, while text such as "abc", or an object node, gives 0.
                    int obj$Source$Application$Version$MajorVersion = 0;
                    if (parser$Source$Application$Version.hasNonNull("majorVersion"))
                        obj$Source$Application$Version$MajorVersion = parser$Source$Application$Version.get("majorVersion").asInt(0);
                    int obj$Source$Application$Version$MinorVersion = 0;
                    if (parser$Source$Application$Version.hasNonNull("minorVersion"))
                        obj$Source$Application$Version$MinorVersion = parser$Source$Application$Version.get("minorVersion").asInt(0);
                    int obj$Source$Application$Version$Revision = 0;
                    if (parser$Source$Application$Version.hasNonNull("revision"))
                        obj$Source$Application$Version$Revision = parser$Source$Application$Version.get("revision").asInt(0);
                    int obj$Source$Application$Version$Build = 0;
                    if (parser$Source$Application$Version.hasNonNull("build"))
                        obj$Source$Application$Version$Build = parser$Source$Application$Version.get("build").asInt(0);
                    VersionTag obj$Source$Application$Version$VersionTag = null;
                    if (parser$Source$Application$Version.hasNonNull("versionTag")) {
                        JsonNode parser$Source$Application$Version$VersionTag = parser$Source$Application$Version.get("versionTag");
                        VersionMeta obj$Source$Application$Version$VersionTag$TagType = null;
                        // The tag type is resolved by passing the node's string to
                        // `VersionMeta.valueOf`. A non-string node passes null to it because of
                        // `textValue()`.
                        if (parser$Source$Application$Version$VersionTag.hasNonNull("tagType"))
                            obj$Source$Application$Version$VersionTag$TagType = VersionMeta.valueOf(parser$Source$Application$Version$VersionTag.get("tagType").textValue());
                        int obj$Source$Application$Version$VersionTag$TagIndex = 0;
                        if (parser$Source$Application$Version$VersionTag.hasNonNull("tagIndex"))
                            obj$Source$Application$Version$VersionTag$TagIndex = parser$Source$Application$Version$VersionTag.get("tagIndex").asInt(0);
                        // The tag is interned before the Version is built, so the Version that is
                        // stored holds the shared VersionTag instance.
                        obj$Source$Application$Version$VersionTag = new VersionTag(obj$Source$Application$Version$VersionTag$TagType, obj$Source$Application$Version$VersionTag$TagIndex);
                        if (arrayUnique.containsKey(obj$Source$Application$Version$VersionTag))
                            obj$Source$Application$Version$VersionTag = (VersionTag) arrayUnique.get(obj$Source$Application$Version$VersionTag);
                        else
                            arrayUnique.put(obj$Source$Application$Version$VersionTag, obj$Source$Application$Version$VersionTag);

                        obj$Source$Application$Version$VersionTag = (VersionTag) arrayUnique.get(obj$Source$Application$Version$VersionTag);
                    }
                    obj$Source$Application$Version = new Version(obj$Source$Application$Version$MajorVersion, obj$Source$Application$Version$MinorVersion, obj$Source$Application$Version$Revision, obj$Source$Application$Version$Build, obj$Source$Application$Version$VersionTag);
                    if (arrayUnique.containsKey(obj$Source$Application$Version))
                        obj$Source$Application$Version = (Version) arrayUnique.get(obj$Source$Application$Version);
                    else
                        arrayUnique.put(obj$Source$Application$Version, obj$Source$Application$Version);

                    obj$Source$Application$Version = (Version) arrayUnique.get(obj$Source$Application$Version);
                }
                ApplicationType obj$Source$Application$Type = null;
                if (parser$Source$Application.hasNonNull("type"))
                    obj$Source$Application$Type = ApplicationType.valueOf(parser$Source$Application.get("type").textValue());
                // Built from the interned name string and the interned Version, then interned as a
                // whole. Any of its three parts may be null if the corresponding field was absent.
                obj$Source$Application = new Application(obj$Source$Application$Name, obj$Source$Application$Version, obj$Source$Application$Type);
                if (arrayUnique.containsKey(obj$Source$Application))
                    obj$Source$Application = (Application) arrayUnique.get(obj$Source$Application);
                else
                    arrayUnique.put(obj$Source$Application, obj$Source$Application);

                obj$Source$Application = (Application) arrayUnique.get(obj$Source$Application);
            }
            // Unlike the objects inside it, the source itself is not put in `arrayUnique`, so each
            // call creates a fresh ApplicationSource. Its sender or application may be null.
            obj$Source = new ApplicationSource(obj$Source$Sender, obj$Source$Application);
        }
        TimeContext obj$TimeContext = null;
        if (nestedParser.hasNonNull("timeContext")) {
            JsonNode parser$TimeContext = nestedParser.get("timeContext");
            Timestamp obj$TimeContext$Timestamp = null;
            if (parser$TimeContext.hasNonNull("timestamp")) {
                JsonNode parser$TimeContext$Timestamp = parser$TimeContext.get("timestamp");
                // Reads the "timestamp" node itself as a number. `asLong(0L)` turns 1500 or the
                // text "1500" into 1500, and any non-numeric text into 0.
                obj$TimeContext$Timestamp = new Timestamp(parser$TimeContext$Timestamp.asLong(0L));
            }
            TimeZone obj$TimeContext$Tz = null;
            if (parser$TimeContext.hasNonNull("tz")) {
                String obj$TimeContext$Tz$Id = parser$TimeContext.get("tz").textValue();
                if (unique.containsKey(obj$TimeContext$Tz$Id))
                    obj$TimeContext$Tz$Id = unique.get(obj$TimeContext$Tz$Id);
                else
                    unique.put(obj$TimeContext$Tz$Id, obj$TimeContext$Tz$Id);
                // The tz string is interned first, so equal zone ids share one String inside their
                // TimeZone objects.
                obj$TimeContext$Tz = new TimeZone(obj$TimeContext$Tz$Id);
            }
            // Built whenever "timeContext" is present, even if both fields are absent (both
            // arguments then null), and then interned.
            obj$TimeContext = new TimeContext(obj$TimeContext$Timestamp, obj$TimeContext$Tz);
            if (arrayUnique.containsKey(obj$TimeContext))
                obj$TimeContext = (TimeContext) arrayUnique.get(obj$TimeContext);
            else
                arrayUnique.put(obj$TimeContext, obj$TimeContext);

            obj$TimeContext = (TimeContext) arrayUnique.get(obj$TimeContext);
        }
        EventTagType obj$Tags = null;
        if (nestedParser.hasNonNull("tags")) {
            JsonNode parser$Tags = nestedParser.get("tags");
            // Same version parsing as the application's version above, but read from
            // "tags.version". The resulting Version lands in the same `arrayUnique` map, so an
            // equal application version and tag version share one instance.
            Version obj$Tags$Version = null;
            if (parser$Tags.hasNonNull("version")) {
                JsonNode parser$Tags$Version = parser$Tags.get("version");
                int obj$Tags$Version$MajorVersion = 0;
                if (parser$Tags$Version.hasNonNull("majorVersion"))
                    obj$Tags$Version$MajorVersion = parser$Tags$Version.get("majorVersion").asInt(0);
                int obj$Tags$Version$MinorVersion = 0;
                if (parser$Tags$Version.hasNonNull("minorVersion"))
                    obj$Tags$Version$MinorVersion = parser$Tags$Version.get("minorVersion").asInt(0);
                int obj$Tags$Version$Revision = 0;
                if (parser$Tags$Version.hasNonNull("revision"))
                    obj$Tags$Version$Revision = parser$Tags$Version.get("revision").asInt(0);
                int obj$Tags$Version$Build = 0;
                if (parser$Tags$Version.hasNonNull("build"))
                    obj$Tags$Version$Build = parser$Tags$Version.get("build").asInt(0);
                VersionTag obj$Tags$Version$VersionTag = null;
                if (parser$Tags$Version.hasNonNull("versionTag")) {
                    JsonNode parser$Tags$Version$VersionTag = parser$Tags$Version.get("versionTag");
                    VersionMeta obj$Tags$Version$VersionTag$TagType = null;
                    if (parser$Tags$Version$VersionTag.hasNonNull("tagType"))
                        obj$Tags$Version$VersionTag$TagType = VersionMeta.valueOf(parser$Tags$Version$VersionTag.get("tagType").textValue());
                    int obj$Tags$Version$VersionTag$TagIndex = 0;
                    if (parser$Tags$Version$VersionTag.hasNonNull("tagIndex"))
                        obj$Tags$Version$VersionTag$TagIndex = parser$Tags$Version$VersionTag.get("tagIndex").asInt(0);
                    obj$Tags$Version$VersionTag = new VersionTag(obj$Tags$Version$VersionTag$TagType, obj$Tags$Version$VersionTag$TagIndex);
                    if (arrayUnique.containsKey(obj$Tags$Version$VersionTag))
                        obj$Tags$Version$VersionTag = (VersionTag) arrayUnique.get(obj$Tags$Version$VersionTag);
                    else
                        arrayUnique.put(obj$Tags$Version$VersionTag, obj$Tags$Version$VersionTag);

                    obj$Tags$Version$VersionTag = (VersionTag) arrayUnique.get(obj$Tags$Version$VersionTag);
                }
                obj$Tags$Version = new Version(obj$Tags$Version$MajorVersion, obj$Tags$Version$MinorVersion, obj$Tags$Version$Revision, obj$Tags$Version$Build, obj$Tags$Version$VersionTag);
                if (arrayUnique.containsKey(obj$Tags$Version))
                    obj$Tags$Version = (Version) arrayUnique.get(obj$Tags$Version);
                else
                    arrayUnique.put(obj$Tags$Version, obj$Tags$Version);

                obj$Tags$Version = (Version) arrayUnique.get(obj$Tags$Version);
            }
            boolean obj$Tags$Deprecated = false;
            // `asBoolean(false)` gives true for a JSON true, for a nonzero number, or for the text
            // "true", and false for anything else.
            if (parser$Tags.hasNonNull("deprecated"))
                obj$Tags$Deprecated = parser$Tags.get("deprecated").asBoolean(false);
            EventPriority obj$Tags$Priority = null;
            if (parser$Tags.hasNonNull("priority")) {
                JsonNode parser$Tags$Priority = parser$Tags.get("priority");
                // Uses `intValue()` rather than `asInt`, so only numeric nodes count: 5 gives 5,
                // but the text "5" gives 0.
                obj$Tags$Priority = new EventPriority(parser$Tags$Priority.intValue());
            }
            // The deprecated flag is always a definite boolean, while the version and priority may
            // be null. The result is interned like the other composites.
            obj$Tags = new EventTagType(obj$Tags$Version, obj$Tags$Deprecated, obj$Tags$Priority);
            if (arrayUnique.containsKey(obj$Tags))
                obj$Tags = (EventTagType) arrayUnique.get(obj$Tags);
            else
                arrayUnique.put(obj$Tags, obj$Tags);

            obj$Tags = (EventTagType) arrayUnique.get(obj$Tags);
        }
        // Each timing field defaults to 0 when missing or JSON null. `asLong(0L)` accepts numbers
        // or numeric text, so 0 can mean either absent or a real zero.
        long obj$SequenceNumber = 0L;
        if (nestedParser.hasNonNull("sequenceNumber"))
            obj$SequenceNumber = nestedParser.get("sequenceNumber").asLong(0L);
        long obj$RecordingStopped = 0L;
        if (nestedParser.hasNonNull("recordingStopped"))
            obj$RecordingStopped = nestedParser.get("recordingStopped").asLong(0L);
        long obj$FirstSoundBufferSent = 0L;
        if (nestedParser.hasNonNull("firstSoundBufferSent"))
            obj$FirstSoundBufferSent = nestedParser.get("firstSoundBufferSent").asLong(0L);
        long obj$FirstDataReceived = 0L;
        if (nestedParser.hasNonNull("firstDataReceived"))
            obj$FirstDataReceived = nestedParser.get("firstDataReceived").asLong(0L);
        long obj$LastSoundBufferSent = 0L;
        if (nestedParser.hasNonNull("lastSoundBufferSent"))
            obj$LastSoundBufferSent = nestedParser.get("lastSoundBufferSent").asLong(0L);
        long obj$EndWithResult = 0L;
        if (nestedParser.hasNonNull("endWithResult"))
            obj$EndWithResult = nestedParser.get("endWithResult").asLong(0L);
        long obj$StartVoiceAnswer = 0L;
        if (nestedParser.hasNonNull("startVoiceAnswer"))
            obj$StartVoiceAnswer = nestedParser.get("startVoiceAnswer").asLong(0L);
        String obj$PartialResults = null;
        if (nestedParser.hasNonNull("partialResults")) {
            // The partial results are kept as one string, not parsed further. They are interned
            // like the ids, and a non-string node yields null.
            obj$PartialResults = nestedParser.get("partialResults").textValue();
            if (unique.containsKey(obj$PartialResults))
                obj$PartialResults = unique.get(obj$PartialResults);
            else
                unique.put(obj$PartialResults, obj$PartialResults);
        }
        // Every builder setter is called, including with null sub-objects and zero timings, so the
        // event reflects exactly what was or was not found in the tree.
        return new SpeechKitSessionEvent$Builder()
                .source(obj$Source)
                .timeContext(obj$TimeContext)
                .tags(obj$Tags)
                .sequenceNumber(obj$SequenceNumber)
                .recordingStopped(obj$RecordingStopped)
                .firstSoundBufferSent(obj$FirstSoundBufferSent)
                .firstDataReceived(obj$FirstDataReceived)
                .lastSoundBufferSent(obj$LastSoundBufferSent)
                .endWithResult(obj$EndWithResult)
                .startVoiceAnswer(obj$StartVoiceAnswer)
                .partialResults(obj$PartialResults)
                .build();
    }
}
