/*
 * Builds an ApplicationListSyncEvent from a nested JSON object, walking source.sender,
 * timeContext, tags.version.versionTag and application.version.versionTag as child objects. A
 * level is entered only when its node is present and not JSON null. Otherwise the value for that
 * whole level stays null, and primitives stay 0 or false. Inner values are built before the
 * structs that hold them: leaf strings pass through stringCache, and each composite (UserId,
 * TimeContext, VersionTag, Version, EventTagType, Application) is swapped for an equal instance
 * from structCache. Both maps belong to the caller and are only added to here, and the finished
 * parts go to the event builder in one chain at the end.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationListSyncEvent;
import ru.yandex.se.log.ApplicationListSyncEvent$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * Holds only the static parse method and no fields, so all state shared between calls lives in the
 * two maps passed in.
 */
public final class ApplicationListSyncEventJsonParserHelper {

    // Strings and structures go through the caches so that equal values share one instance.
    public static BaseEvent parse(JsonNode payload, Map<String, String> stringCache, Map<Object, Object> structCache) {
        // source stays null when the key is missing or JSON null. When source is present but
        // sender is not, a SysSource with a null sender is built instead.
        SysSource sourceLocalUnionVar = null;
        if(payload.hasNonNull("source")) {
            JsonNode sourceNode = payload.get("source");

            UserId senderLocalUnionVar = null;
            if(sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");

                UniversalUserId universalUserIdLocalUnionVar = null;
                if(senderNode.hasNonNull("uuid")) {
                    // textValue returns the string only for a JSON text node. A number such as 42
                    // gives null here, whereas asText would give "42".
                    String localString = senderNode.get("uuid").textValue();
                    // An equal string seen before, in this call or an earlier one, is replaced by
                    // the stored instance; otherwise this string becomes the stored one. The five
                    // ids below repeat these steps.
                    if(stringCache.containsKey(localString)) {
                        localString = stringCache.get(localString);
                    } else {
                        stringCache.put(localString, localString);
                    }
                    universalUserIdLocalUnionVar = new UniversalUserId(localString);
                }
                YandexUserId yandexUserIdLocalUnionVar = null;
                if(senderNode.hasNonNull("yuid")) {
                    String localString = senderNode.get("yuid").textValue();
                    if(stringCache.containsKey(localString)) {
                        localString = stringCache.get(localString);
                    } else {
                        stringCache.put(localString, localString);
                    }
                    yandexUserIdLocalUnionVar = new YandexUserId(localString);
                }
                PlatformId platformIdLocalUnionVar = null;
                if(senderNode.hasNonNull("pid")) {
                    String localString = senderNode.get("pid").textValue();
                    if(stringCache.containsKey(localString)) {
                        localString = stringCache.get(localString);
                    } else {
                        stringCache.put(localString, localString);
                    }
                    platformIdLocalUnionVar = new PlatformId(localString);
                }
                DeviceId deviceIdLocalUnionVar = null;
                if(senderNode.hasNonNull("did")) {
                    String localString = senderNode.get("did").textValue();
                    if(stringCache.containsKey(localString)) {
                        localString = stringCache.get(localString);
                    } else {
                        stringCache.put(localString, localString);
                    }
                    deviceIdLocalUnionVar = new DeviceId(localString);
                }
                FlashId flashIdLocalUnionVar = null;
                if(senderNode.hasNonNull("fuid")) {
                    String localString = senderNode.get("fuid").textValue();
                    if(stringCache.containsKey(localString)) {
                        localString = stringCache.get(localString);
                    } else {
                        stringCache.put(localString, localString);
                    }
                    flashIdLocalUnionVar = new FlashId(localString);
                }
                PlatformId2 platformId2LocalUnionVar = null;
                if(senderNode.hasNonNull("pid2")) {
                    String localString = senderNode.get("pid2").textValue();
                    if(stringCache.containsKey(localString)) {
                        localString = stringCache.get(localString);
                    } else {
                        stringCache.put(localString, localString);
                    }
                    platformId2LocalUnionVar = new PlatformId2(localString);
                }

                // All six ids may be null; the UserId is still built once a sender object exists.
                UserId tempStruct = new UserId(
                    universalUserIdLocalUnionVar,
                    yandexUserIdLocalUnionVar,
                    platformIdLocalUnionVar,
                    deviceIdLocalUnionVar,
                    flashIdLocalUnionVar,
                    platformId2LocalUnionVar
                );
                // An equal UserId already cached by an earlier event replaces this new one.
                // Otherwise this one is stored, and later equal ones resolve to it.
                if(structCache.containsKey(tempStruct)) {
                    tempStruct = (UserId) structCache.get(tempStruct);
                } else {
                    structCache.put(tempStruct, tempStruct);
                }

                // Reading back after the branch gives the cached instance either way.
                senderLocalUnionVar = (UserId) structCache.get(tempStruct);
            }

            // SysSource itself is not cached, so each event gets a new one.
            sourceLocalUnionVar = new SysSource(senderLocalUnionVar);
        }
        TimeContext timeContextLocalUnionVar = null;
        if(payload.hasNonNull("timeContext")) {
            JsonNode timeContextNode = payload.get("timeContext");

            Timestamp timestampLocalUnionVar = null;
            if(timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) converts a numeric string such as "123" as well as a number. Text it
                // cannot parse gives 0 instead of failing, and a fractional number is truncated
                // toward zero.
                timestampLocalUnionVar = new Timestamp(timestampNode.asLong(0));
            }
            TimeZone tzLocalUnionVar = null;
            if(timeContextNode.hasNonNull("tz")) {
                String localString = timeContextNode.get("tz").textValue();
                if(stringCache.containsKey(localString)) {
                    localString = stringCache.get(localString);
                } else {
                    stringCache.put(localString, localString);
                }
                tzLocalUnionVar = new TimeZone(localString);
            }

            // A timeContext object with neither child still yields a TimeContext holding two
            // nulls. That differs from the null produced when timeContext itself is absent.
            TimeContext tempStruct2 = new TimeContext(
                timestampLocalUnionVar,
                tzLocalUnionVar
            );
            if(structCache.containsKey(tempStruct2)) {
                tempStruct2 = (TimeContext) structCache.get(tempStruct2);
            } else {
                structCache.put(tempStruct2, tempStruct2);
            }

            timeContextLocalUnionVar = (TimeContext) structCache.get(tempStruct2);
        }
        EventTagType tagsLocalUnionVar = null;
        if(payload.hasNonNull("tags")) {
            JsonNode tagsNode = payload.get("tags");

            Version versionLocalUnionVar = null;
            if(tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");

                // Version numbers default to 0, and asInt(0) also yields 0 for text that is not a
                // number. For a number beyond int range it keeps only the low 32 bits, so
                // 4294967298 becomes 2.
                int majorVersionLocalUnionVar = 0;
                if(versionNode.hasNonNull("majorVersion")) {
                    majorVersionLocalUnionVar = versionNode.get("majorVersion").asInt(0);
                }
                int minorVersionLocalUnionVar = 0;
                if(versionNode.hasNonNull("minorVersion")) {
                    minorVersionLocalUnionVar = versionNode.get("minorVersion").asInt(0);
                }
                int revisionLocalUnionVar = 0;
                if(versionNode.hasNonNull("revision")) {
                    revisionLocalUnionVar = versionNode.get("revision").asInt(0);
                }
                int buildLocalUnionVar = 0;
                if(versionNode.hasNonNull("build")) {
                    buildLocalUnionVar = versionNode.get("build").asInt(0);
                }

                // versionTag stays null when its child object is absent. A version with no tag
                // therefore differs from one whose tag object is empty, which gives a null type
                // and index 0.
                VersionTag versionTagLocalUnionVar = null;
                if(versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");

                    VersionMeta versionMetaLocalUnionVar = null;
                    if(versionTagNode.hasNonNull("tagType")) {
                        // The tagType text goes to VersionMeta.valueOf unchanged; a non-text value
                        // reaches it as null.
                        versionMetaLocalUnionVar = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndexLocalUnionVar = 0;
                    if(versionTagNode.hasNonNull("tagIndex")) {
                        tagIndexLocalUnionVar = versionTagNode.get("tagIndex").asInt(0);
                    }

                    VersionTag tempStruct3 = new VersionTag(
                        versionMetaLocalUnionVar,
                        tagIndexLocalUnionVar
                    );
                    if(structCache.containsKey(tempStruct3)) {
                        tempStruct3 = (VersionTag) structCache.get(tempStruct3);
                    } else {
                        structCache.put(tempStruct3, tempStruct3);
                    }

                    versionTagLocalUnionVar = (VersionTag) structCache.get(tempStruct3);
                }

                // The Version is built after the tag has been swapped for its cached instance, so
                // equal versions are compared with the shared tag inside.
                Version tempStruct4 = new Version(
                    majorVersionLocalUnionVar,
                    minorVersionLocalUnionVar,
                    revisionLocalUnionVar,
                    buildLocalUnionVar,
                    versionTagLocalUnionVar
                );
                if(structCache.containsKey(tempStruct4)) {
                    tempStruct4 = (Version) structCache.get(tempStruct4);
                } else {
                    structCache.put(tempStruct4, tempStruct4);
                }

                versionLocalUnionVar = (Version) structCache.get(tempStruct4);
            }
            boolean deprecatedLocalUnionVar = false;
            if(tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) turns the text "true" into true. Values it cannot read as a
                // boolean give false, the same as an absent key.
                deprecatedLocalUnionVar = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority priorityLocalUnionVar = null;
            if(tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // Unlike the asInt calls above, intValue does not convert text: a priority written
                // as the string "5" gives 0, not 5.
                priorityLocalUnionVar = new EventPriority(priorityNode.intValue());
            }

            // Built whenever tags exists, even when it holds no version, deprecated flag or
            // priority.
            EventTagType tempStruct5 = new EventTagType(
                versionLocalUnionVar,
                deprecatedLocalUnionVar,
                priorityLocalUnionVar
            );
            if(structCache.containsKey(tempStruct5)) {
                tempStruct5 = (EventTagType) structCache.get(tempStruct5);
            } else {
                structCache.put(tempStruct5, tempStruct5);
            }

            tagsLocalUnionVar = (EventTagType) structCache.get(tempStruct5);
        }
        // Stays 0 when absent, and asLong(0) also gives 0 for text it cannot parse.
        long sequenceNumberLocalUnionVar = 0;
        if(payload.hasNonNull("sequenceNumber")) {
            sequenceNumberLocalUnionVar = payload.get("sequenceNumber").asLong(0);
        }
        Application applicationLocalUnionVar = null;
        if(payload.hasNonNull("application")) {
            JsonNode applicationNode = payload.get("application");

            String nameLocalUnionVar = null;
            if(applicationNode.hasNonNull("name")) {
                // The name is interned like the ids. A non-text name becomes null from textValue
                // before it reaches stringCache.
                nameLocalUnionVar = applicationNode.get("name").textValue();
                if(stringCache.containsKey(nameLocalUnionVar)) {
                    nameLocalUnionVar = stringCache.get(nameLocalUnionVar);
                } else {
                    stringCache.put(nameLocalUnionVar, nameLocalUnionVar);
                }
            }
            // Same steps as the tags version, under application. Because structCache is shared, an
            // application version equal to the tags version resolves to the same Version instance.
            Version versionLocalUnionVar2 = null;
            if(applicationNode.hasNonNull("version")) {
                JsonNode versionNode2 = applicationNode.get("version");

                int majorVersionLocalUnionVar2 = 0;
                if(versionNode2.hasNonNull("majorVersion")) {
                    majorVersionLocalUnionVar2 = versionNode2.get("majorVersion").asInt(0);
                }
                int minorVersionLocalUnionVar2 = 0;
                if(versionNode2.hasNonNull("minorVersion")) {
                    minorVersionLocalUnionVar2 = versionNode2.get("minorVersion").asInt(0);
                }
                int revisionLocalUnionVar2 = 0;
                if(versionNode2.hasNonNull("revision")) {
                    revisionLocalUnionVar2 = versionNode2.get("revision").asInt(0);
                }
                int buildLocalUnionVar2 = 0;
                if(versionNode2.hasNonNull("build")) {
                    buildLocalUnionVar2 = versionNode2.get("build").asInt(0);
                }

                VersionTag versionTagLocalUnionVar2 = null;
                if(versionNode2.hasNonNull("versionTag")) {
                    JsonNode versionTagNode2 = versionNode2.get("versionTag");

                    VersionMeta versionMetaLocalUnionVar2 = null;
                    if(versionTagNode2.hasNonNull("tagType")) {
                        versionMetaLocalUnionVar2 = VersionMeta.valueOf(versionTagNode2.get("tagType").textValue());
                    }
                    int tagIndexLocalUnionVar2 = 0;
                    if(versionTagNode2.hasNonNull("tagIndex")) {
                        tagIndexLocalUnionVar2 = versionTagNode2.get("tagIndex").asInt(0);
                    }

                    VersionTag tempStruct6 = new VersionTag(
                        versionMetaLocalUnionVar2,
                        tagIndexLocalUnionVar2
                    );
                    if(structCache.containsKey(tempStruct6)) {
                        tempStruct6 = (VersionTag) structCache.get(tempStruct6);
                    } else {
                        structCache.put(tempStruct6, tempStruct6);
                    }

                    versionTagLocalUnionVar2 = (VersionTag) structCache.get(tempStruct6);
                }

                Version tempStruct7 = new Version(
                    majorVersionLocalUnionVar2,
                    minorVersionLocalUnionVar2,
                    revisionLocalUnionVar2,
                    buildLocalUnionVar2,
                    versionTagLocalUnionVar2
                );
                if(structCache.containsKey(tempStruct7)) {
                    tempStruct7 = (Version) structCache.get(tempStruct7);
                } else {
                    structCache.put(tempStruct7, tempStruct7);
                }

                versionLocalUnionVar2 = (Version) structCache.get(tempStruct7);
            }
            ApplicationType typeLocalUnionVar = null;
            if(applicationNode.hasNonNull("type")) {
                // ApplicationType.valueOf gets the raw text, and a non-text type reaches it as
                // null. Any exception it throws ends the whole parse, since nothing here catches
                // it.
                typeLocalUnionVar = ApplicationType.valueOf(applicationNode.get("type").textValue());
            }

            // Built from whatever parts are present; an application object with only a name yields
            // a null version and a null type.
            Application tempStruct8 = new Application(
                nameLocalUnionVar,
                versionLocalUnionVar2,
                typeLocalUnionVar
            );
            if(structCache.containsKey(tempStruct8)) {
                tempStruct8 = (Application) structCache.get(tempStruct8);
            } else {
                structCache.put(tempStruct8, tempStruct8);
            }

            applicationLocalUnionVar = (Application) structCache.get(tempStruct8);
        }


        // Every part is passed whether or not its section was present, so absent sections reach
        // the builder as null and a missing sequenceNumber as 0.
        return new ApplicationListSyncEvent$Builder()
            .source(sourceLocalUnionVar)
            .timeContext(timeContextLocalUnionVar)
            .tags(tagsLocalUnionVar)
            .sequenceNumber(sequenceNumberLocalUnionVar)
            .application(applicationLocalUnionVar)
            .build();

    }
}
