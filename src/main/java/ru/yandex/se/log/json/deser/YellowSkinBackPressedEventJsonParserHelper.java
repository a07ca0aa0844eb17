/*
 * Builds a YellowSkinBackPressedEvent from a nested JSON tree through one static parse method. It
 * reads the source object first (sender ids, then application with its version), followed by
 * timeContext, tags, sequenceNumber, scope and backAction. Each key is read only when present and
 * not JSON null, so partly serialized input still yields an event, with null, 0 or false where
 * data is missing. Two caller-owned maps are shared across calls: stringsCache makes equal strings
 * resolve to one stored instance, and objectsCache does the same for the composed value objects.
 * Events parsed with the same maps therefore share those instances.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
import ru.yandex.se.log.YellowSkinBackAction;
import ru.yandex.se.log.YellowSkinBackPressedEvent;
import ru.yandex.se.log.YellowSkinBackPressedEvent$Builder;

/**
 * Helper класс с реализацией парсера события {@link ru.yandex.se.log.YellowSkinBackPressedEvent}.
 * Обратите особое внимание, что парсер может парсить данные, которые были сериализованы не полностью.
 */
public final class YellowSkinBackPressedEventJsonParserHelper {

    /**
     * Builds the event bottom-up. Leaf values are read first. Each composite (UserId, VersionTag,
     * Version, Application, TimeContext, EventTagType) is then constructed from them and swapped
     * for the equal instance already in objectsCache before it is handed one level up. Both maps
     * are written to, so the caller must pass mutable maps. An unknown name in tagType, type,
     * scope or backAction makes valueOf throw IllegalArgumentException, which aborts the whole
     * parse.
     */
    public static BaseEvent parse(
            final JsonNode node,
            final Map<String, String> stringsCache,
            final Map<Object, Object> objectsCache
    ) {
        // Stays null when source is absent or JSON null. Inside it, sender and application are
        // each optional and are passed to UiSource as null when missing.
        UiSource sourceVar1 = null;
        if (node.hasNonNull("source")) {
            JsonNode sourceTmp1 = node.get("source");
            UserId sourceVar3 = null;
            if (sourceTmp1.hasNonNull("sender")) {
                JsonNode sourceTmp2 = sourceTmp1.get("sender");
                UniversalUserId sourceVar4 = null;
                if (sourceTmp2.hasNonNull("uuid")) {
                    String sourceTmp3 = sourceTmp2.get("uuid").textValue();
                    // Interns the string. The first occurrence is stored as both key and value,
                    // and later equal strings are replaced by that stored instance, so repeated
                    // ids across events share one String. Every string field below follows the
                    // same pattern.
                    if (stringsCache.containsKey(sourceTmp3)) {
                        sourceTmp3 = stringsCache.get(sourceTmp3);
                    } else {
                        stringsCache.put(sourceTmp3, sourceTmp3);
                    }
                    sourceVar4 = new UniversalUserId(sourceTmp3);
                }
                YandexUserId sourceVar5 = null;
                if (sourceTmp2.hasNonNull("yuid")) {
                    String sourceTmp4 = sourceTmp2.get("yuid").textValue();
                    if (stringsCache.containsKey(sourceTmp4)) {
                        sourceTmp4 = stringsCache.get(sourceTmp4);
                    } else {
                        stringsCache.put(sourceTmp4, sourceTmp4);
                    }
                    sourceVar5 = new YandexUserId(sourceTmp4);
                }
                PlatformId sourceVar6 = null;
                if (sourceTmp2.hasNonNull("pid")) {
                    String sourceTmp5 = sourceTmp2.get("pid").textValue();
                    if (stringsCache.containsKey(sourceTmp5)) {
                        sourceTmp5 = stringsCache.get(sourceTmp5);
                    } else {
                        stringsCache.put(sourceTmp5, sourceTmp5);
                    }
                    sourceVar6 = new PlatformId(sourceTmp5);
                }
                DeviceId sourceVar7 = null;
                if (sourceTmp2.hasNonNull("did")) {
                    String sourceTmp6 = sourceTmp2.get("did").textValue();
                    if (stringsCache.containsKey(sourceTmp6)) {
                        sourceTmp6 = stringsCache.get(sourceTmp6);
                    } else {
                        stringsCache.put(sourceTmp6, sourceTmp6);
                    }
                    sourceVar7 = new DeviceId(sourceTmp6);
                }
                FlashId sourceVar8 = null;
                if (sourceTmp2.hasNonNull("fuid")) {
                    String sourceTmp7 = sourceTmp2.get("fuid").textValue();
                    if (stringsCache.containsKey(sourceTmp7)) {
                        sourceTmp7 = stringsCache.get(sourceTmp7);
                    } else {
                        stringsCache.put(sourceTmp7, sourceTmp7);
                    }
                    sourceVar8 = new FlashId(sourceTmp7);
                }
                PlatformId2 sourceVar9 = null;
                if (sourceTmp2.hasNonNull("pid2")) {
                    String sourceTmp8 = sourceTmp2.get("pid2").textValue();
                    if (stringsCache.containsKey(sourceTmp8)) {
                        sourceTmp8 = stringsCache.get(sourceTmp8);
                    } else {
                        stringsCache.put(sourceTmp8, sourceTmp8);
                    }
                    sourceVar9 = new PlatformId2(sourceTmp8);
                }
                // Built whenever sender exists, even if none of its six ids are present, in which
                // case every argument is null. The cache is keyed by the UserId itself, so reuse
                // depends on UserId's equals and hashCode.
                UserId sourceTmp9 = new UserId(sourceVar4, sourceVar5, sourceVar6, sourceVar7, sourceVar8, sourceVar9);
                if (objectsCache.containsKey(sourceTmp9)) {
                    sourceTmp9 = (UserId) objectsCache.get(sourceTmp9);
                } else {
                    objectsCache.put(sourceTmp9, sourceTmp9);
                }
                // After the branch above the cache always holds an entry for this key, so the
                // value read back is the shared instance.
                sourceVar3 = (UserId) objectsCache.get(sourceTmp9);
            }
            Application sourceVar10 = null;
            if (sourceTmp1.hasNonNull("application")) {
                JsonNode sourceTmp11 = sourceTmp1.get("application");
                String sourceTmp12 = null;
                if (sourceTmp11.hasNonNull("name")) {
                    sourceTmp12 = sourceTmp11.get("name").textValue();
                    if (stringsCache.containsKey(sourceTmp12)) {
                        sourceTmp12 = stringsCache.get(sourceTmp12);
                    } else {
                        stringsCache.put(sourceTmp12, sourceTmp12);
                    }
                }
                Version sourceVar11 = null;
                if (sourceTmp11.hasNonNull("version")) {
                    JsonNode sourceTmp13 = sourceTmp11.get("version");
                    // Each version part defaults to 0 when missing. asInt(0) also yields 0 when
                    // the node cannot be converted to an int, for example a non-numeric string.
                    int sourceTmp14 = 0;
                    if (sourceTmp13.hasNonNull("majorVersion")) {
                        sourceTmp14 = sourceTmp13.get("majorVersion").asInt(0);
                    }
                    int sourceTmp15 = 0;
                    if (sourceTmp13.hasNonNull("minorVersion")) {
                        sourceTmp15 = sourceTmp13.get("minorVersion").asInt(0);
                    }
                    int sourceTmp16 = 0;
                    if (sourceTmp13.hasNonNull("revision")) {
                        sourceTmp16 = sourceTmp13.get("revision").asInt(0);
                    }
                    int sourceTmp17 = 0;
                    if (sourceTmp13.hasNonNull("build")) {
                        sourceTmp17 = sourceTmp13.get("build").asInt(0);
                    }
                    VersionTag sourceVar12 = null;
                    // The tag stays null when versionTag is absent, so a Version built here may
                    // carry a null tag.
                    if (sourceTmp13.hasNonNull("versionTag")) {
                        JsonNode sourceTmp18 = sourceTmp13.get("versionTag");
                        VersionMeta sourceTmp19 = null;
                        if (sourceTmp18.hasNonNull("tagType")) {
                            // The text must match a VersionMeta constant name exactly; otherwise
                            // valueOf throws.
                            sourceTmp19 = VersionMeta.valueOf(sourceTmp18.get("tagType").textValue());
                        }
                        int sourceTmp20 = 0;
                        if (sourceTmp18.hasNonNull("tagIndex")) {
                            sourceTmp20 = sourceTmp18.get("tagIndex").asInt(0);
                        }
                        VersionTag sourceTmp21 = new VersionTag(sourceTmp19, sourceTmp20);
                        if (objectsCache.containsKey(sourceTmp21)) {
                            sourceTmp21 = (VersionTag) objectsCache.get(sourceTmp21);
                        } else {
                            objectsCache.put(sourceTmp21, sourceTmp21);
                        }
                        sourceVar12 = (VersionTag) objectsCache.get(sourceTmp21);
                    }
                    // Example: a version of {"majorVersion":2,"build":7} gives Version(2, 0, 0, 7,
                    // null). It is cached after its tag, so equal versions share both levels.
                    Version sourceTmp22 = new Version(sourceTmp14, sourceTmp15, sourceTmp16, sourceTmp17, sourceVar12);
                    if (objectsCache.containsKey(sourceTmp22)) {
                        sourceTmp22 = (Version) objectsCache.get(sourceTmp22);
                    } else {
                        objectsCache.put(sourceTmp22, sourceTmp22);
                    }
                    sourceVar11 = (Version) objectsCache.get(sourceTmp22);
                }
                ApplicationType sourceVar13 = null;
                if (sourceTmp11.hasNonNull("type")) {
                    // ApplicationType follows the same exact-name rule as tagType, and stays null
                    // when type is missing.
                    sourceVar13 = ApplicationType.valueOf(sourceTmp11.get("type").textValue());
                }
                Application sourceTmp23 = new Application(sourceTmp12, sourceVar11, sourceVar13);
                if (objectsCache.containsKey(sourceTmp23)) {
                    sourceTmp23 = (Application) objectsCache.get(sourceTmp23);
                } else {
                    objectsCache.put(sourceTmp23, sourceTmp23);
                }
                sourceVar10 = (Application) objectsCache.get(sourceTmp23);
            }
            // UiSource is not put into objectsCache, so each parse creates a new one even when its
            // UserId and Application are shared.
            sourceVar1 = new UiSource(sourceVar3, sourceVar10);
        }
        TimeContext timeContextLevel1 = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextTmp1 = node.get("timeContext");
            Timestamp timeContextVar1 = null;
            if (timeContextTmp1.hasNonNull("timestamp")) {
                JsonNode timeContextTmp2 = timeContextTmp1.get("timestamp");
                // asLong(0) accepts numeric or numeric-text nodes. A timestamp of 1500 becomes
                // Timestamp(1500), and an unconvertible value becomes Timestamp(0) rather than
                // null.
                timeContextVar1 = new Timestamp(timeContextTmp2.asLong(0));
            }

            TimeZone timeContextVar2 = null;
            if (timeContextTmp1.hasNonNull("tz")) {
                String timeContextTmp3 = timeContextTmp1.get("tz").textValue();
                if (stringsCache.containsKey(timeContextTmp3)) {
                    timeContextTmp3 = stringsCache.get(timeContextTmp3);
                } else {
                    stringsCache.put(timeContextTmp3, timeContextTmp3);
                }
                timeContextVar2 = new TimeZone(timeContextTmp3);
            }

            // Created whenever timeContext exists, even if both timestamp and tz are missing,
            // giving TimeContext(null, null).
            TimeContext timeContextTmp4 = new TimeContext(timeContextVar1, timeContextVar2);
            if (objectsCache.containsKey(timeContextTmp4)) {
                timeContextTmp4 = (TimeContext) objectsCache.get(timeContextTmp4);
            } else {
                objectsCache.put(timeContextTmp4, timeContextTmp4);
            }
            timeContextLevel1 = (TimeContext) objectsCache.get(timeContextTmp4);
        }

        EventTagType tagsLevel1 = null;
        if (node.hasNonNull("tags")) {
            JsonNode tagsTmp1 = node.get("tags");
            Version tagsVar1 = null;
            // Parsed with the same defaults as the application version above. Because both go
            // through objectsCache, a tags version equal to the application version ends up as the
            // same instance.
            if (tagsTmp1.hasNonNull("version")) {
                JsonNode tagsTmp2 = tagsTmp1.get("version");
                int tagsTmp3 = 0;
                if (tagsTmp2.hasNonNull("majorVersion")) {
                    tagsTmp3 = tagsTmp2.get("majorVersion").asInt(0);
                }
                int tagsTmp4 = 0;
                if (tagsTmp2.hasNonNull("minorVersion")) {
                    tagsTmp4 = tagsTmp2.get("minorVersion").asInt(0);
                }
                int tagsTmp5 = 0;
                if (tagsTmp2.hasNonNull("revision")) {
                    tagsTmp5 = tagsTmp2.get("revision").asInt(0);
                }
                int tagsTmp6 = 0;
                if (tagsTmp2.hasNonNull("build")) {
                    tagsTmp6 = tagsTmp2.get("build").asInt(0);
                }
                VersionTag tagsTmp7 = null;
                if (tagsTmp2.hasNonNull("versionTag")) {
                    JsonNode tagsTmp8 = tagsTmp2.get("versionTag");
                    VersionMeta tagsTmp9 = null;
                    if (tagsTmp8.hasNonNull("tagType")) {
                        tagsTmp9 = VersionMeta.valueOf(tagsTmp8.get("tagType").textValue());
                    }
                    int tagsTmp10 = 0;
                    if (tagsTmp8.hasNonNull("tagIndex")) {
                        tagsTmp10 = tagsTmp8.get("tagIndex").asInt(0);
                    }
                    VersionTag tagsTmp11 = new VersionTag(tagsTmp9, tagsTmp10);
                    if (objectsCache.containsKey(tagsTmp11)) {
                        tagsTmp11 = (VersionTag) objectsCache.get(tagsTmp11);
                    } else {
                        objectsCache.put(tagsTmp11, tagsTmp11);
                    }
                    tagsTmp7 = (VersionTag) objectsCache.get(tagsTmp11);
                }
                Version tagsTmp12 = new Version(tagsTmp3, tagsTmp4, tagsTmp5, tagsTmp6, tagsTmp7);
                if (objectsCache.containsKey(tagsTmp12)) {
                    tagsTmp12 = (Version) objectsCache.get(tagsTmp12);
                } else {
                    objectsCache.put(tagsTmp12, tagsTmp12);
                }
                tagsVar1 = (Version) objectsCache.get(tagsTmp12);
            }
            boolean tagsVar2 = false;
            if (tagsTmp1.hasNonNull("deprecated")) {
                // asBoolean(false) returns false for any value it cannot read as a boolean, and
                // the key's absence also leaves false.
                tagsVar2 = tagsTmp1.get("deprecated").asBoolean(false);
            }
            EventPriority tagsVar3 = null;
            if (tagsTmp1.hasNonNull("priority")) {
                JsonNode tagsTmp13 = tagsTmp1.get("priority");
                // Unlike the asInt calls above, intValue does no text conversion: under Jackson's
                // rules a non-numeric node yields 0.
                tagsVar3 = new EventPriority(tagsTmp13.intValue());
            }
            // Created whenever tags exists. With an empty tags object the result is
            // EventTagType(null, false, null).
            EventTagType tagsTmp14 = new EventTagType(tagsVar1, tagsVar2, tagsVar3);
            if (objectsCache.containsKey(tagsTmp14)) {
                tagsTmp14 = (EventTagType) objectsCache.get(tagsTmp14);
            } else {
                objectsCache.put(tagsTmp14, tagsTmp14);
            }
            tagsLevel1 = (EventTagType) objectsCache.get(tagsTmp14);
        }
        // Defaults to 0 when absent. asLong(0) also gives 0 for a value it cannot convert.
        long sequenceNumber = 0;

        if (node.hasNonNull("sequenceNumber")) {
            JsonNode tmp = node.get("sequenceNumber");
            sequenceNumber = tmp.asLong(0);
        }
        ScopeType scope = null;

        // scope and backAction both use valueOf on the raw text, so an unknown name throws and a
        // missing key leaves the field null.
        if (node.hasNonNull("scope")) {
            JsonNode tmp = node.get("scope");
            scope = ScopeType.valueOf(tmp.textValue());
        }
        YellowSkinBackAction backAction = null;

        if (node.hasNonNull("backAction")) {
            JsonNode tmp = node.get("backAction");
            backAction = YellowSkinBackAction.valueOf(tmp.textValue());
        }
        // Every field is handed to the builder, including nulls for missing parts, which is how
        // partly serialized input still reaches build.
        return new YellowSkinBackPressedEvent$Builder()
                .source(sourceVar1)
                .timeContext(timeContextLevel1)
                .tags(tagsLevel1)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .backAction(backAction)
                .build();
    }
}
