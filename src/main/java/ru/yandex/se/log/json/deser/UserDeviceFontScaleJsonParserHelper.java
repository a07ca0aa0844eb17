/*
 * Builds a UserDeviceFontScale event from a nested JSON object by walking the "source",
 * "timeContext" and "tags" subobjects and reading the top-level "sequenceNumber" and "fontScale"
 * fields. Strings are interned through stringsPool, and each composite part is replaced by an
 * equal instance taken from objectsPool, so the caller's maps carry canonical values between
 * calls. A subobject is built only when its key is present and not null; otherwise the event
 * receives null for it, and scalar fields default to zero or false. Numbers are read with
 * Jackson's lenient conversions rather than with string parsing.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserDeviceFontScale;
import ru.yandex.se.log.UserDeviceFontScale$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder of the static parse method; the two pool maps passed in hold all shared state.
 */
public final class UserDeviceFontScaleJsonParserHelper {

    /**
     * Depth-first: ids, version tags and versions are pooled before the sender, application, time
     * context or tags that hold them are built. Both maps are read and written on every call.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringsPool, Map<Object, Object> objectsPool) {
        ApplicationSource source = null;
        // A missing source leaves source null. A present one always yields an ApplicationSource,
        // even when both sender and application are absent.
        if (node.hasNonNull("source")) {
            JsonNode tmp = node.get("source");
            UserId sender = null;
            if (tmp.hasNonNull("sender")) {
                JsonNode tmp2 = tmp.get("sender");
                UniversalUserId uuid = null;
                if (tmp2.hasNonNull("uuid")) {
                    // textValue is null when the id is not a JSON string, for example a number,
                    // whereas the flat parser converts such values with asText.
                    String val = tmp2.get("uuid").textValue();
                    if (stringsPool.containsKey(val)) {
                        val = stringsPool.get(val);
                    } else {
                        stringsPool.put(val, val);
                    }
                    uuid = new UniversalUserId(val);
                }

                YandexUserId yuid = null;
                if (tmp2.hasNonNull("yuid")) {
                    String val = tmp2.get("yuid").textValue();
                    if (stringsPool.containsKey(val)) {
                        val = stringsPool.get(val);
                    } else {
                        stringsPool.put(val, val);
                    }
                    yuid = new YandexUserId(val);
                }

                PlatformId pid = null;
                if (tmp2.hasNonNull("pid")) {
                    String val = tmp2.get("pid").textValue();
                    if (stringsPool.containsKey(val)) {
                        val = stringsPool.get(val);
                    } else {
                        stringsPool.put(val, val);
                    }
                    pid = new PlatformId(val);
                }

                DeviceId did = null;
                if (tmp2.hasNonNull("did")) {
                    String val = tmp2.get("did").textValue();
                    if (stringsPool.containsKey(val)) {
                        val = stringsPool.get(val);
                    } else {
                        stringsPool.put(val, val);
                    }
                    did = new DeviceId(val);
                }

                FlashId fuid = null;
                if (tmp2.hasNonNull("fuid")) {
                    String val = tmp2.get("fuid").textValue();
                    if (stringsPool.containsKey(val)) {
                        val = stringsPool.get(val);
                    } else {
                        stringsPool.put(val, val);
                    }
                    fuid = new FlashId(val);
                }

                PlatformId2 pid2 = null;
                if (tmp2.hasNonNull("pid2")) {
                    String val = tmp2.get("pid2").textValue();
                    if (stringsPool.containsKey(val)) {
                        val = stringsPool.get(val);
                    } else {
                        stringsPool.put(val, val);
                    }
                    pid2 = new PlatformId2(val);
                }

                // Built only when a sender object exists; an empty sender object gives a UserId of
                // six nulls.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectsPool.containsKey(sender)) {
                    sender = (UserId) objectsPool.get(sender);
                } else {
                    objectsPool.put(sender, sender);
                }

                // The pooled UserId, not the freshly built one, is what the source receives.
                sender = (UserId) objectsPool.get(sender);
            }

            Application application_2 = null;
            if (tmp.hasNonNull("application")) {
                JsonNode tmp3 = tmp.get("application");
                String appName = null;
                if (tmp3.hasNonNull("name")) {
                    // A non-string name node gives null here.
                    appName = tmp3.get("name").textValue();
                    if (stringsPool.containsKey(appName)) {
                        appName = stringsPool.get(appName);
                    } else {
                        stringsPool.put(appName, appName);
                    }
                }

                Version version_2 = null;
                if (tmp3.hasNonNull("version")) {
                    JsonNode tmp4 = tmp3.get("version");
                    int majorVersion_2 = 0;
                    if (tmp4.hasNonNull("majorVersion")) {
                        // asInt(0) converts numeric nodes and numeric text such as "7"; other text
                        // such as "x" gives 0 instead of throwing.
                        majorVersion_2 = tmp4.get("majorVersion").asInt(0);
                    }

                    int minorVersion_2 = 0;
                    if (tmp4.hasNonNull("minorVersion")) {
                        minorVersion_2 = tmp4.get("minorVersion").asInt(0);
                    }

                    int revision_2 = 0;
                    if (tmp4.hasNonNull("revision")) {
                        revision_2 = tmp4.get("revision").asInt(0);
                    }

                    int build_2 = 0;
                    if (tmp4.hasNonNull("build")) {
                        build_2 = tmp4.get("build").asInt(0);
                    }

                    // Left null when no versionTag object is present, so a nested version can
                    // carry a null tag, which the flat form never produces.
                    VersionTag versionTag_2 = null;
                    if (tmp4.hasNonNull("versionTag")) {
                        JsonNode tmp5 = tmp4.get("versionTag");
                        VersionMeta tagType_2 = null;
                        if (tmp5.hasNonNull("tagType")) {
                            // valueOf throws on an unknown name, aborting the whole parse.
                            tagType_2 = VersionMeta.valueOf(tmp5.get("tagType").textValue());
                        }

                        int tagIndex_2 = 0;
                        if (tmp5.hasNonNull("tagIndex")) {
                            tagIndex_2 = tmp5.get("tagIndex").asInt(0);
                        }

                        versionTag_2 = new VersionTag(tagType_2, tagIndex_2);
                        if (objectsPool.containsKey(versionTag_2)) {
                            versionTag_2 = (VersionTag) objectsPool.get(versionTag_2);
                        } else {
                            objectsPool.put(versionTag_2, versionTag_2);
                        }

                        versionTag_2 = (VersionTag) objectsPool.get(versionTag_2);
                    }

                    version_2 = new Version(majorVersion_2, minorVersion_2, revision_2, build_2, versionTag_2);
                    if (objectsPool.containsKey(version_2)) {
                        version_2 = (Version) objectsPool.get(version_2);
                    } else {
                        objectsPool.put(version_2, version_2);
                    }

                    version_2 = (Version) objectsPool.get(version_2);
                }

                ApplicationType type_3 = null;
                if (tmp3.hasNonNull("type")) {
                    type_3 = ApplicationType.valueOf(tmp3.get("type").textValue());
                }

                // The application version may be null here when the version object is missing.
                application_2 = new Application(appName, version_2, type_3);
                if (objectsPool.containsKey(application_2)) {
                    application_2 = (Application) objectsPool.get(application_2);
                } else {
                    objectsPool.put(application_2, application_2);
                }

                application_2 = (Application) objectsPool.get(application_2);
            }

            // The source itself is not pooled; only its sender and application are.
            source = new ApplicationSource(sender, application_2);
        }

        TimeContext timeContext_1 = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode tmp = node.get("timeContext");
            Timestamp timestamp_1 = null;
            if (tmp.hasNonNull("timestamp")) {
                JsonNode tmp3 = tmp.get("timestamp");
                // asLong(0) also accepts numeric text; text that cannot be converted yields a
                // timestamp of 0 rather than null.
                timestamp_1 = new Timestamp(tmp3.asLong(0));
            }

            TimeZone tz = null;
            if (tmp.hasNonNull("tz")) {
                String val = tmp.get("tz").textValue();
                if (stringsPool.containsKey(val)) {
                    val = stringsPool.get(val);
                } else {
                    stringsPool.put(val, val);
                }
                // The time zone text is interned just like the ids.
                tz = new TimeZone(val);
            }

            timeContext_1 = new TimeContext(timestamp_1, tz);
            if (objectsPool.containsKey(timeContext_1)) {
                timeContext_1 = (TimeContext) objectsPool.get(timeContext_1);
            } else {
                objectsPool.put(timeContext_1, timeContext_1);
            }

            timeContext_1 = (TimeContext) objectsPool.get(timeContext_1);
        }

        // Tags are built only when a "tags" object is present; otherwise the event gets null tags.
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode tmp = node.get("tags");
            // Same version, version-tag and pooling steps as the application version, applied to
            // tags.version.
            Version version_3 = null;
            if (tmp.hasNonNull("version")) {
                JsonNode tmp2 = tmp.get("version");
                int majorVersion_2 = 0;
                if (tmp2.hasNonNull("majorVersion")) {
                    majorVersion_2 = tmp2.get("majorVersion").asInt(0);
                }

                int minorVersion_2 = 0;
                if (tmp2.hasNonNull("minorVersion")) {
                    minorVersion_2 = tmp2.get("minorVersion").asInt(0);
                }

                int revision_2 = 0;
                if (tmp2.hasNonNull("revision")) {
                    revision_2 = tmp2.get("revision").asInt(0);
                }

                int build_2 = 0;
                if (tmp2.hasNonNull("build")) {
                    build_2 = tmp2.get("build").asInt(0);
                }

                VersionTag versionTag_2 = null;
                if (tmp2.hasNonNull("versionTag")) {
                    JsonNode tmp3 = tmp2.get("versionTag");
                    VersionMeta tagType_2 = null;
                    if (tmp3.hasNonNull("tagType")) {
                        tagType_2 = VersionMeta.valueOf(tmp3.get("tagType").textValue());
                    }

                    int tagIndex_2 = 0;
                    if (tmp3.hasNonNull("tagIndex")) {
                        tagIndex_2 = tmp3.get("tagIndex").asInt(0);
                    }

                    versionTag_2 = new VersionTag(tagType_2, tagIndex_2);
                    if (objectsPool.containsKey(versionTag_2)) {
                        versionTag_2 = (VersionTag) objectsPool.get(versionTag_2);
                    } else {
                        objectsPool.put(versionTag_2, versionTag_2);
                    }

                    versionTag_2 = (VersionTag) objectsPool.get(versionTag_2);
                }

                version_3 = new Version(majorVersion_2, minorVersion_2, revision_2, build_2, versionTag_2);
                if (objectsPool.containsKey(version_3)) {
                    version_3 = (Version) objectsPool.get(version_3);
                } else {
                    objectsPool.put(version_3, version_3);
                }

                version_3 = (Version) objectsPool.get(version_3);
            }

            boolean deperesated = false;
            if (tmp.hasNonNull("deprecated")) {
                // asBoolean(false) accepts a JSON boolean or the text "true"; a number gives true
                // when it is non-zero.
                deperesated = tmp.get("deprecated").asBoolean(false);
            }

            EventPriority priority_1 = null;
            if (tmp.hasNonNull("priority")) {
                JsonNode tmp2 = tmp.get("priority");
                // intValue, unlike asInt, gives 0 for a non-numeric node, so a priority written as
                // the text "5" becomes EventPriority(0).
                priority_1 = new EventPriority(tmp2.intValue());
            }

            tags = new EventTagType(version_3, deperesated, priority_1);
            if (objectsPool.containsKey(tags)) {
                tags = (EventTagType) objectsPool.get(tags);
            } else {
                objectsPool.put(tags, tags);
            }

            tags = (EventTagType) objectsPool.get(tags);
        }

        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // A missing key and text that cannot be converted both give 0.
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        }

        float fontScale = 0;
        if (node.hasNonNull("fontScale")) {
            // asDouble(0) is narrowed to float, so digits beyond float precision are dropped.
            fontScale = (float) node.get("fontScale").asDouble(0);
        }

        // Any part left null above reaches the builder as null.
        return new UserDeviceFontScale$Builder()
                .source(source)
                .timeContext(timeContext_1)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .fontScale(fontScale)
                .build()
        ;
    }

}
