/*
 * Reads an event laid out as nested JSON objects (source with sender and application, versions
 * with a versionTag, timeContext, tags) and builds a BrowserCookieHijackerRedirectStatus returned
 * as a BaseEvent. It uses the same sharing scheme as the flat helper: strings go through the
 * caller's value map and composite values through the ref map, and both persist across calls. Each
 * level is checked with hasNonNull, and a missing object makes that part null instead of a
 * default-filled object. Numbers and booleans use Jackson's lenient as* conversions with defaults,
 * so malformed scalars become 0 or false rather than throwing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserCookieHijackerRedirectStatus$Builder;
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
 * Holds only a static method and no fields; all shared state belongs to the maps passed into
 * parse.
 */
public final class BrowserCookieHijackerRedirectStatusJsonParserHelper {

    /**
     * Parses an event from nested JSON objects.
     * Strings are interned through {@code value}, value objects through {@code ref}.
     */
    public static BaseEvent parse(JsonNode jsonEvent,
                            Map<String, String> value,
                            Map<Object, Object> ref) {
        ApplicationSource source;
        // A missing or JSON-null "source" makes the whole ApplicationSource null. A source without
        // "sender" still yields an ApplicationSource, just with a null sender.
        if (jsonEvent.hasNonNull("source")) {
            JsonNode sourceSrc = jsonEvent.get("source");
            UserId sourceSender;
            if (sourceSrc.hasNonNull("sender")) {
                JsonNode senderSrc = sourceSrc.get("sender");
                UniversalUserId senderUUID;
                if (senderSrc.hasNonNull("uuid")) {
                    // textValue returns the string only for a text node, so a numeric id such as
                    // 42 yields null here, whereas the flat helper turns it into "42".
                    String uuid = senderSrc.get("uuid").textValue();
                    // The first occurrence of a string becomes the canonical copy, and later equal
                    // strings are replaced by it, so repeated ids share one String object.
                    if (value.containsKey(uuid)) {
                        uuid = value.get(uuid);
                    } else {
                        value.put(uuid, uuid);
                    }
                    senderUUID = new UniversalUserId(uuid);
                } else {
                    senderUUID = null;
                }
                YandexUserId senderYUID;
                if (senderSrc.hasNonNull("yuid")) {
                    String uuid = senderSrc.get("yuid").textValue();
                    if (value.containsKey(uuid)) {
                        uuid = value.get(uuid);
                    } else {
                        value.put(uuid, uuid);
                    }
                    senderYUID = new YandexUserId(uuid);
                } else {
                    senderYUID = null;
                }
                PlatformId senderPID;
                if (senderSrc.hasNonNull("pid")) {
                    String uuid = senderSrc.get("pid").textValue();
                    if (value.containsKey(uuid)) {
                        uuid = value.get(uuid);
                    } else {
                        value.put(uuid, uuid);
                    }
                    senderPID = new PlatformId(uuid);
                } else {
                    senderPID = null;
                }
                DeviceId senderDID;
                if (senderSrc.hasNonNull("did")) {
                    String uuid = senderSrc.get("did").textValue();
                    if (value.containsKey(uuid)) {
                        uuid = value.get(uuid);
                    } else {
                        value.put(uuid, uuid);
                    }
                    senderDID = new DeviceId(uuid);
                } else {
                    senderDID = null;
                }
                FlashId senderFUID;
                if (senderSrc.hasNonNull("fuid")) {
                    String uuid = senderSrc.get("fuid").textValue();
                    if (value.containsKey(uuid)) {
                        uuid = value.get(uuid);
                    } else {
                        value.put(uuid, uuid);
                    }
                    senderFUID = new FlashId(uuid);
                } else {
                    senderFUID = null;
                }
                PlatformId2 senderPID2;
                if (senderSrc.hasNonNull("pid2")) {
                    String uuid = senderSrc.get("pid2").textValue();
                    if (value.containsKey(uuid)) {
                        uuid = value.get(uuid);
                    } else {
                        value.put(uuid, uuid);
                    }
                    senderPID2 = new PlatformId2(uuid);
                } else {
                    senderPID2 = null;
                }
                // The sender is built from whichever ids were present and then swapped for the
                // first equal UserId already in ref. Matching relies on UserId's equals and
                // hashCode.
                UserId ref$Sender = new UserId(senderUUID, senderYUID, senderPID, senderDID, senderFUID, senderPID2);
                if (ref.containsKey(ref$Sender)) {
                    ref$Sender = (UserId) ref.get(ref$Sender);
                } else {
                    ref.put(ref$Sender, ref$Sender);
                }
                ref$Sender = (UserId) ref.get(ref$Sender);
                sourceSender = ref$Sender;
            } else {
                sourceSender = null;
            }
            Application sourceApplication;
            if (sourceSrc.hasNonNull("application")) {
                JsonNode applicationSrc = sourceSrc.get("application");
                String applicationName;
                if (applicationSrc.hasNonNull("name")) {
                    String uuid = applicationSrc.get("name").textValue();
                    if (value.containsKey(uuid)) {
                        uuid = value.get(uuid);
                    } else {
                        value.put(uuid, uuid);
                    }
                    applicationName = uuid;
                } else {
                    applicationName = null;
                }
                Version applicationVersion;
                if (applicationSrc.hasNonNull("version")) {
                    JsonNode versionSrc = applicationSrc.get("version");
                    int versionMajorVersion;
                    if (versionSrc.hasNonNull("majorVersion")) {
                        // asInt(0) converts leniently. A number node gives its value, a text node
                        // "12" is parsed to 12, and unparsable text such as "x" falls back to 0
                        // instead of throwing.
                        versionMajorVersion = versionSrc.get("majorVersion").asInt(0);
                    } else {
                        versionMajorVersion = 0;
                    }
                    int versionMinorVersion;
                    if (versionSrc.hasNonNull("minorVersion")) {
                        versionMinorVersion = versionSrc.get("minorVersion").asInt(0);
                    } else {
                        versionMinorVersion = 0;
                    }
                    int versionRevision;
                    if (versionSrc.hasNonNull("revision")) {
                        versionRevision = versionSrc.get("revision").asInt(0);
                    } else {
                        versionRevision = 0;
                    }
                    int versionBuild;
                    if (versionSrc.hasNonNull("build")) {
                        versionBuild = versionSrc.get("build").asInt(0);
                    } else {
                        versionBuild = 0;
                    }
                    VersionTag versionVersionTag;
                    // Without a "versionTag" object the Version holds a null tag, while the flat
                    // helper always builds a VersionTag with null type and index 0.
                    if (versionSrc.hasNonNull("versionTag")) {
                        JsonNode versionTagSrc = versionSrc.get("versionTag");
                        VersionMeta versionTagTagType;
                        if (versionTagSrc.hasNonNull("tagType")) {
                            String tagType = versionTagSrc.get("tagType").textValue();
                            // The tag type is resolved from its exact text through valueOf.
                            versionTagTagType = VersionMeta.valueOf(tagType);
                        } else {
                            versionTagTagType = null;
                        }
                        int versionTagTagIndex;
                        if (versionTagSrc.hasNonNull("tagIndex")) {
                            versionTagTagIndex = versionTagSrc.get("tagIndex").asInt(0);
                        } else {
                            versionTagTagIndex = 0;
                        }
                        // The tag is canonicalized before the Version is built, so the Version
                        // stored in ref refers to the shared tag. Every composite below follows
                        // this inner-first order.
                        VersionTag ref$VersionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
                        if (ref.containsKey(ref$VersionTag)) {
                            ref$VersionTag = (VersionTag) ref.get(ref$VersionTag);
                        } else {
                            ref.put(ref$VersionTag, ref$VersionTag);
                        }
                        ref$VersionTag = (VersionTag) ref.get(ref$VersionTag);
                        versionVersionTag = ref$VersionTag;
                    } else {
                        versionVersionTag = null;
                    }

                    Version ref$Version = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
                    if (ref.containsKey(ref$Version)) {
                        ref$Version = (Version) ref.get(ref$Version);
                    } else {
                        ref.put(ref$Version, ref$Version);
                    }
                    ref$Version = (Version) ref.get(ref$Version);
                    applicationVersion = ref$Version;
                } else {
                    applicationVersion = null;
                }
                ApplicationType applicationType;
                if (applicationSrc.hasNonNull("type")) {
                    String type = applicationSrc.get("type").textValue();
                    // The application type is looked up by its exact text; when the key is absent
                    // the type stays null.
                    applicationType = ApplicationType.valueOf(type);
                } else {
                    applicationType = null;
                }

                // The Application is canonicalized after its name and version are already shared
                // values, so equal applications across events collapse to one object.
                Application ref$Application = new Application(applicationName, applicationVersion, applicationType);
                if (ref.containsKey(ref$Application)) {
                    ref$Application = (Application) ref.get(ref$Application);
                } else {
                    ref.put(ref$Application, ref$Application);
                }
                ref$Application = (Application) ref.get(ref$Application);
                sourceApplication = ref$Application;
            } else {
                sourceApplication = null;
            }
            // ApplicationSource is not interned; each event gets its own wrapper around the shared
            // sender and application.
            source = new ApplicationSource(sourceSender, sourceApplication);
        } else {
            source = null;
        }

        TimeContext timeContext;
        if (jsonEvent.hasNonNull("timeContext")) {
            JsonNode timeContextSrc = jsonEvent.get("timeContext");
            Timestamp timeContextTimestamp;
            if (timeContextSrc.hasNonNull("timestamp")) {
                JsonNode timestamp = timeContextSrc.get("timestamp");
                // asLong(0) accepts a number or a numeric string. Non-numeric text gives
                // Timestamp(0) rather than a null timestamp.
                timeContextTimestamp = new Timestamp(timestamp.asLong(0));
            } else {
                timeContextTimestamp = null;
            }
            TimeZone timeContextTZ;
            if (timeContextSrc.hasNonNull("tz")) {
                // The time zone id is interned like the sender ids and then wrapped in a TimeZone.
                String uuid = timeContextSrc.get("tz").textValue();
                if (value.containsKey(uuid)) {
                    uuid = value.get(uuid);
                } else {
                    value.put(uuid, uuid);
                }
                timeContextTZ = new TimeZone(uuid);
            } else {
                timeContextTZ = null;
            }

            // The TimeContext is interned even when both parts are null, so every event lacking
            // both shares one such instance.
            TimeContext ref$TimeContext = new TimeContext(timeContextTimestamp, timeContextTZ);
            if (ref.containsKey(ref$TimeContext)) {
                ref$TimeContext = (TimeContext) ref.get(ref$TimeContext);
            } else {
                ref.put(ref$TimeContext, ref$TimeContext);
            }
            ref$TimeContext = (TimeContext) ref.get(ref$TimeContext);
            timeContext = ref$TimeContext;
        } else {
            timeContext = null;
        }
        EventTagType tags;
        if (jsonEvent.hasNonNull("tags")) {
            JsonNode tagsSrc = jsonEvent.get("tags");
            Version tagsVersion;
            // This block reads the tags version the same way as the application version, including
            // the nested versionTag and the null result when "version" is missing.
            if (tagsSrc.hasNonNull("version")) {
                JsonNode versionSrc = tagsSrc.get("version");
                int versionMajorVersion;
                if (versionSrc.hasNonNull("majorVersion")) {
                    versionMajorVersion = versionSrc.get("majorVersion").asInt(0);
                } else {
                    versionMajorVersion = 0;
                }
                int versionMinorVersion;
                if (versionSrc.hasNonNull("minorVersion")) {
                    versionMinorVersion = versionSrc.get("minorVersion").asInt(0);
                } else {
                    versionMinorVersion = 0;
                }
                int versionRevision;
                if (versionSrc.hasNonNull("revision")) {
                    versionRevision = versionSrc.get("revision").asInt(0);
                } else {
                    versionRevision = 0;
                }
                int versionBuild;
                if (versionSrc.hasNonNull("build")) {
                    versionBuild = versionSrc.get("build").asInt(0);
                } else {
                    versionBuild = 0;
                }
                VersionTag versionVersionTag;
                if (versionSrc.hasNonNull("versionTag")) {
                    JsonNode versionTagSrc = versionSrc.get("versionTag");
                    VersionMeta versionTagTagType;
                    if (versionTagSrc.hasNonNull("tagType")) {
                        String tagType = versionTagSrc.get("tagType").textValue();
                        versionTagTagType = VersionMeta.valueOf(tagType);
                    } else {
                        versionTagTagType = null;
                    }

                    int versionTagTagIndex;
                    if (versionTagSrc.hasNonNull("tagIndex")) {
                        versionTagTagIndex = versionTagSrc.get("tagIndex").asInt(0);
                    } else {
                        versionTagTagIndex = 0;
                    }

                    VersionTag ref$VersionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
                    if (ref.containsKey(ref$VersionTag)) {
                        ref$VersionTag = (VersionTag) ref.get(ref$VersionTag);
                    } else {
                        ref.put(ref$VersionTag, ref$VersionTag);
                    }
                    ref$VersionTag = (VersionTag) ref.get(ref$VersionTag);
                    versionVersionTag = ref$VersionTag;
                } else {
                    versionVersionTag = null;
                }

                Version ref$Version = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
                if (ref.containsKey(ref$Version)) {
                    ref$Version = (Version) ref.get(ref$Version);
                } else {
                    ref.put(ref$Version, ref$Version);
                }
                ref$Version = (Version) ref.get(ref$Version);
                tagsVersion = ref$Version;
            } else {
                tagsVersion = null;
            }
            boolean tagsDeprecated;
            if (tagsSrc.hasNonNull("deprecated")) {
                // asBoolean(false) returns a boolean node's own value, reads text "true" or
                // "false", treats a non-zero number as true, and falls back to false for anything
                // else.
                tagsDeprecated = tagsSrc.get("deprecated").asBoolean(false);
            } else {
                tagsDeprecated = false;
            }
            EventPriority tagsPriority;
            if (tagsSrc.hasNonNull("priority")) {
                JsonNode priority = tagsSrc.get("priority");
                // intValue, unlike asInt, does no text conversion. A numeric priority 5 gives 5,
                // but a quoted "5" gives 0, producing EventPriority(0) rather than a null
                // priority.
                tagsPriority = new EventPriority(priority.intValue());
            } else {
                tagsPriority = null;
            }

            // The tag set is canonicalized after its version, so equal tag sets across events
            // share one EventTagType.
            EventTagType ref$EventTagType = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            if (ref.containsKey(ref$EventTagType)) {
                ref$EventTagType = (EventTagType) ref.get(ref$EventTagType);
            } else {
                ref.put(ref$EventTagType, ref$EventTagType);
            }
            ref$EventTagType = (EventTagType) ref.get(ref$EventTagType);
            tags = ref$EventTagType;
        } else {
            tags = null;
        }
        long sequenceNumber;
        if (jsonEvent.hasNonNull("sequenceNumber")) {
            // A missing key and an explicit 0 both give 0, so the two cases cannot be told apart
            // afterwards; non-numeric text also lands on 0.
            sequenceNumber = jsonEvent.get("sequenceNumber").asLong((long) 0);
        } else {
            sequenceNumber = (long) 0;
        }
        boolean succeed;
        if (jsonEvent.hasNonNull("succeed")) {
            // The same lenient boolean rule as "deprecated" applies here: only a true boolean,
            // text "true" or a non-zero number gives true.
            succeed = jsonEvent.get("succeed").asBoolean(false);
        } else {
            succeed = false;
        }

        // Unlike the flat helper, source, timeContext and tags may reach the builder as null when
        // their objects are absent from the input.
        return new BrowserCookieHijackerRedirectStatus$Builder().source(source).timeContext(timeContext).tags(tags)
                .sequenceNumber(sequenceNumber).succeed(succeed).build();
    }

}
