/*
 * Builds a GeoStateChangedDebugEvent from nested JSON by walking source, then sender and
 * application, then version and versionTag, then timeContext, tags, location and the scalar
 * top-level fields. Each nested object is read only when its key is present and non-null;
 * otherwise that part stays null, so an absent "source" gives a null source rather than an empty
 * one. Strings are cached through stringCache and composites through intCache. The caller supplies
 * both maps, which are shared across calls and mutated here. Numbers use Jackson's asInt, asLong
 * and asDouble with defaults, so an unreadable numeric value becomes 0 rather than throwing, while
 * enum names still go through valueOf.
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
import ru.yandex.se.log.GeoDataProviderType;
import ru.yandex.se.log.GeoStateChangedDebugEvent$Builder;
import ru.yandex.se.log.Location;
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
 * Holds no state of its own; everything shared between calls lives in the two maps passed to
 * parse.
 */
public final class GeoStateChangedDebugEventJsonParserHelper {
    /**
     * Returns the built event, which may reference strings and composites cached by earlier calls
     * through the same maps. An enum field holding an unknown constant name throws
     * IllegalArgumentException from valueOf.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> stringCache, Map<Object, Object> intCache) {
        ApplicationSource source = null;
        // hasNonNull treats an absent key and an explicit JSON null alike, so either leaves source
        // null for the builder.
        if (root.hasNonNull("source")) {
            JsonNode source_node = root.get("source");
            UserId sender3 = null;
            // Without a "sender" object, sender3 stays null inside the ApplicationSource built at
            // the end of this block.
            if (source_node.hasNonNull("sender")) {
                JsonNode sender3_node = source_node.get("sender");
                UniversalUserId sender3_uuid_name = null;
                if (sender3_node.hasNonNull("uuid")) {
                    JsonNode sender3_uuid_name_node = sender3_node.get("uuid");
                    // textValue returns text only for string nodes, so a uuid written as a JSON
                    // number does not become its digits here.
                    String name_name_String = sender3_uuid_name_node.textValue();
                    // The first time a string is seen it is stored as both key and value. A later
                    // equal string is replaced by that stored instance, so repeated ids share one
                    // String.
                    if (stringCache.containsKey(name_name_String)) {
                        name_name_String = stringCache.get(name_name_String);
                    } else {
                        stringCache.put(name_name_String, name_name_String);
                    }
                    String name_name = name_name_String;
                    // The wrapper is created only when the uuid key was present; otherwise this
                    // slot of the UserId is null.
                    sender3_uuid_name = new UniversalUserId(name_name);
                }
                YandexUserId sender3_yuid_value = null;
                // The same read-cache-wrap steps repeat for yuid, pid, did, fuid and pid2; only
                // the key and wrapper type differ.
                if (sender3_node.hasNonNull("yuid")) {
                    JsonNode sender3_yuid_value_node = sender3_node.get("yuid");
                    String value_value_String = sender3_yuid_value_node.textValue();
                    if (stringCache.containsKey(value_value_String)) {
                        value_value_String = stringCache.get(value_value_String);
                    } else {
                        stringCache.put(value_value_String, value_value_String);
                    }
                    String value_value = value_value_String;
                    sender3_yuid_value = new YandexUserId(value_value);
                }
                PlatformId sender3_pid_name = null;
                if (sender3_node.hasNonNull("pid")) {
                    JsonNode sender3_pid_name_node = sender3_node.get("pid");
                    String name_name_String = sender3_pid_name_node.textValue();
                    if (stringCache.containsKey(name_name_String)) {
                        name_name_String = stringCache.get(name_name_String);
                    } else {
                        stringCache.put(name_name_String, name_name_String);
                    }
                    String name_name = name_name_String;
                    sender3_pid_name = new PlatformId(name_name);
                }
                DeviceId sender3_did_value = null;
                if (sender3_node.hasNonNull("did")) {
                    JsonNode sender3_did_value_node = sender3_node.get("did");
                    String value_value_String = sender3_did_value_node.textValue();
                    if (stringCache.containsKey(value_value_String)) {
                        value_value_String = stringCache.get(value_value_String);
                    } else {
                        stringCache.put(value_value_String, value_value_String);
                    }
                    String value_value = value_value_String;
                    sender3_did_value = new DeviceId(value_value);
                }
                FlashId sender3_fuid_value = null;
                if (sender3_node.hasNonNull("fuid")) {
                    JsonNode sender3_fuid_value_node = sender3_node.get("fuid");
                    String value_value_String = sender3_fuid_value_node.textValue();
                    if (stringCache.containsKey(value_value_String)) {
                        value_value_String = stringCache.get(value_value_String);
                    } else {
                        stringCache.put(value_value_String, value_value_String);
                    }
                    String value_value = value_value_String;
                    sender3_fuid_value = new FlashId(value_value);
                }
                PlatformId2 sender3_pid2_name = null;
                if (sender3_node.hasNonNull("pid2")) {
                    JsonNode sender3_pid2_name_node = sender3_node.get("pid2");
                    String name_name_String = sender3_pid2_name_node.textValue();
                    if (stringCache.containsKey(name_name_String)) {
                        name_name_String = stringCache.get(name_name_String);
                    } else {
                        stringCache.put(name_name_String, name_name_String);
                    }
                    String name_name = name_name_String;
                    sender3_pid2_name = new PlatformId2(name_name);
                }
                // Once a "sender" object exists, a UserId is built even if it is empty, so {}
                // gives a UserId of six nulls.
                sender3 = new UserId(sender3_uuid_name, sender3_yuid_value, sender3_pid_name, sender3_did_value, sender3_fuid_value, sender3_pid2_name);
                // An equal UserId cached by an earlier call replaces this new one, so reuse
                // depends on how UserId defines equals and hashCode.
                if (intCache.containsKey(sender3)) {
                    sender3 = (UserId)intCache.get(sender3);
                } else {
                    intCache.put(sender3, sender3);
                }
                // Reading back after the if/else yields the cached instance whichever branch ran.
                sender3 = (UserId)intCache.get(sender3);
            }
            Application application3 = null;
            // Without an "application" object, the source carries a null application.
            if (source_node.hasNonNull("application")) {
                JsonNode application3_node = source_node.get("application");
                String application3_name = null;
                if (application3_node.hasNonNull("name")) {
                    JsonNode application3_name_node = application3_node.get("name");
                    String application3_name_String = application3_name_node.textValue();
                    if (stringCache.containsKey(application3_name_String)) {
                        application3_name_String = stringCache.get(application3_name_String);
                    } else {
                        stringCache.put(application3_name_String, application3_name_String);
                    }
                    application3_name = application3_name_String;
                }
                Version application3_version5 = null;
                // A missing "version" leaves the Application's version null, whereas the four
                // numbers inside a present version default to 0.
                if (application3_node.hasNonNull("version")) {
                    JsonNode application3_version5_node = application3_node.get("version");
                    int application3_version5_majorVersion = 0;
                    if (application3_version5_node.hasNonNull("majorVersion")) {
                        JsonNode application3_version5_majorVersion_node = application3_version5_node.get("majorVersion");
                        // asInt(0) returns the value of a numeric node and parses numeric text
                        // such as "7". Text it cannot parse, such as "abc", gives the 0 default
                        // instead of an exception.
                        application3_version5_majorVersion = application3_version5_majorVersion_node.asInt(0);
                    }
                    int application3_version5_minorVersion = 0;
                    if (application3_version5_node.hasNonNull("minorVersion")) {
                        JsonNode application3_version5_minorVersion_node = application3_version5_node.get("minorVersion");
                        application3_version5_minorVersion = application3_version5_minorVersion_node.asInt(0);
                    }
                    int application3_version5_revision = 0;
                    if (application3_version5_node.hasNonNull("revision")) {
                        JsonNode application3_version5_revision_node = application3_version5_node.get("revision");
                        application3_version5_revision = application3_version5_revision_node.asInt(0);
                    }
                    int application3_version5_build = 0;
                    if (application3_version5_node.hasNonNull("build")) {
                        JsonNode application3_version5_build_node = application3_version5_node.get("build");
                        application3_version5_build = application3_version5_build_node.asInt(0);
                    }
                    VersionTag application3_version5_versionTag6 = null;
                    // Without a "versionTag" object the Version gets a null tag.
                    if (application3_version5_node.hasNonNull("versionTag")) {
                        JsonNode application3_version5_versionTag6_node = application3_version5_node.get("versionTag");
                        VersionMeta application3_version5_versionTag6_tagType = null;
                        if (application3_version5_versionTag6_node.hasNonNull("tagType")) {
                            JsonNode application3_version5_versionTag6_tagType_node = application3_version5_versionTag6_node.get("tagType");
                            // The tag type must name a VersionMeta constant exactly; anything else
                            // throws IllegalArgumentException.
                            application3_version5_versionTag6_tagType = VersionMeta.valueOf(application3_version5_versionTag6_tagType_node.textValue());
                        }
                        int application3_version5_versionTag6_tagIndex = 0;
                        if (application3_version5_versionTag6_node.hasNonNull("tagIndex")) {
                            JsonNode application3_version5_versionTag6_tagIndex_node = application3_version5_versionTag6_node.get("tagIndex");
                            application3_version5_versionTag6_tagIndex = application3_version5_versionTag6_tagIndex_node.asInt(0);
                        }
                        // An empty versionTag object still produces VersionTag(null, 0), which is
                        // cached like any other.
                        application3_version5_versionTag6 = new VersionTag(application3_version5_versionTag6_tagType, application3_version5_versionTag6_tagIndex);
                        if (intCache.containsKey(application3_version5_versionTag6)) {
                            application3_version5_versionTag6 = (VersionTag)intCache.get(application3_version5_versionTag6);
                        } else {
                            intCache.put(application3_version5_versionTag6, application3_version5_versionTag6);
                        }
                        // The tag is made canonical before the Version is built, so equal versions
                        // from separate events hold the same tag object.
                        application3_version5_versionTag6 = (VersionTag)intCache.get(application3_version5_versionTag6);
                    }
                    application3_version5 = new Version(application3_version5_majorVersion, application3_version5_minorVersion, application3_version5_revision, application3_version5_build, application3_version5_versionTag6);
                    if (intCache.containsKey(application3_version5)) {
                        application3_version5 = (Version)intCache.get(application3_version5);
                    } else {
                        intCache.put(application3_version5, application3_version5);
                    }
                    // Application version objects and tag version objects share intCache, so equal
                    // values from either place resolve to one instance.
                    application3_version5 = (Version)intCache.get(application3_version5);
                }
                ApplicationType application3_type_value = null;
                if (application3_node.hasNonNull("type")) {
                    JsonNode application3_type_value_node = application3_node.get("type");
                    // The application type must name an ApplicationType constant exactly, or
                    // valueOf throws.
                    application3_type_value = ApplicationType.valueOf(application3_type_value_node.textValue());
                }
                // The name, version and type may each be null here, depending on which keys the
                // application object contained.
                application3 = new Application(application3_name, application3_version5, application3_type_value);
                if (intCache.containsKey(application3)) {
                    application3 = (Application)intCache.get(application3);
                } else {
                    intCache.put(application3, application3);
                }
                application3 = (Application)intCache.get(application3);
            }
            // ApplicationSource itself is not cached, so each event gets a fresh one even when its
            // sender and application are shared.
            source = new ApplicationSource(sender3, application3);
        }
        TimeContext timeContext7 = null;
        // An absent "timeContext" leaves the event's time context null rather than a TimeContext
        // of nulls.
        if (root.hasNonNull("timeContext")) {
            JsonNode timeContext7_node = root.get("timeContext");
            Timestamp timeContext7_timestamp_value = null;
            if (timeContext7_node.hasNonNull("timestamp")) {
                JsonNode timeContext7_timestamp_value_node = timeContext7_node.get("timestamp");
                // With asLong(0L), a present but unreadable timestamp such as "abc" yields
                // Timestamp(0) rather than a null timestamp.
                timeContext7_timestamp_value = new Timestamp(timeContext7_timestamp_value_node.asLong(0L));
            }
            TimeZone timeContext7_tz_name = null;
            if (timeContext7_node.hasNonNull("tz")) {
                JsonNode timeContext7_tz_name_node = timeContext7_node.get("tz");
                String name_name_String = timeContext7_tz_name_node.textValue();
                if (stringCache.containsKey(name_name_String)) {
                    name_name_String = stringCache.get(name_name_String);
                } else {
                    stringCache.put(name_name_String, name_name_String);
                }
                String name_name = name_name_String;
                timeContext7_tz_name = new TimeZone(name_name);
            }
            // A TimeContext is built whenever the object exists, even if both timestamp and tz are
            // missing.
            timeContext7 = new TimeContext(timeContext7_timestamp_value, timeContext7_tz_name);
            if (intCache.containsKey(timeContext7)) {
                timeContext7 = (TimeContext)intCache.get(timeContext7);
            } else {
                intCache.put(timeContext7, timeContext7);
            }
            timeContext7 = (TimeContext)intCache.get(timeContext7);
        }
        EventTagType tags8 = null;
        // Tags are read only when the "tags" object exists; otherwise the event has null tags.
        if (root.hasNonNull("tags")) {
            JsonNode tags8_node = root.get("tags");
            Version tags8_version9 = null;
            // The tag version follows the same steps as the application version, with 0 defaults
            // and a null tag when versionTag is absent.
            if (tags8_node.hasNonNull("version")) {
                JsonNode tags8_version9_node = tags8_node.get("version");
                int tags8_version9_majorVersion = 0;
                if (tags8_version9_node.hasNonNull("majorVersion")) {
                    JsonNode tags8_version9_majorVersion_node = tags8_version9_node.get("majorVersion");
                    tags8_version9_majorVersion = tags8_version9_majorVersion_node.asInt(0);
                }
                int tags8_version9_minorVersion = 0;
                if (tags8_version9_node.hasNonNull("minorVersion")) {
                    JsonNode tags8_version9_minorVersion_node = tags8_version9_node.get("minorVersion");
                    tags8_version9_minorVersion = tags8_version9_minorVersion_node.asInt(0);
                }
                int tags8_version9_revision = 0;
                if (tags8_version9_node.hasNonNull("revision")) {
                    JsonNode tags8_version9_revision_node = tags8_version9_node.get("revision");
                    tags8_version9_revision = tags8_version9_revision_node.asInt(0);
                }
                int tags8_version9_build = 0;
                if (tags8_version9_node.hasNonNull("build")) {
                    JsonNode tags8_version9_build_node = tags8_version9_node.get("build");
                    tags8_version9_build = tags8_version9_build_node.asInt(0);
                }
                VersionTag tags8_version9_versionTag10 = null;
                if (tags8_version9_node.hasNonNull("versionTag")) {
                    JsonNode tags8_version9_versionTag10_node = tags8_version9_node.get("versionTag");
                    VersionMeta tags8_version9_versionTag10_tagType = null;
                    if (tags8_version9_versionTag10_node.hasNonNull("tagType")) {
                        JsonNode tags8_version9_versionTag10_tagType_node = tags8_version9_versionTag10_node.get("tagType");
                        tags8_version9_versionTag10_tagType = VersionMeta.valueOf(tags8_version9_versionTag10_tagType_node.textValue());
                    }
                    int tags8_version9_versionTag10_tagIndex = 0;
                    if (tags8_version9_versionTag10_node.hasNonNull("tagIndex")) {
                        JsonNode tags8_version9_versionTag10_tagIndex_node = tags8_version9_versionTag10_node.get("tagIndex");
                        tags8_version9_versionTag10_tagIndex = tags8_version9_versionTag10_tagIndex_node.asInt(0);
                    }
                    tags8_version9_versionTag10 = new VersionTag(tags8_version9_versionTag10_tagType, tags8_version9_versionTag10_tagIndex);
                    if (intCache.containsKey(tags8_version9_versionTag10)) {
                        tags8_version9_versionTag10 = (VersionTag)intCache.get(tags8_version9_versionTag10);
                    } else {
                        intCache.put(tags8_version9_versionTag10, tags8_version9_versionTag10);
                    }
                    tags8_version9_versionTag10 = (VersionTag)intCache.get(tags8_version9_versionTag10);
                }
                tags8_version9 = new Version(tags8_version9_majorVersion, tags8_version9_minorVersion, tags8_version9_revision, tags8_version9_build, tags8_version9_versionTag10);
                if (intCache.containsKey(tags8_version9)) {
                    tags8_version9 = (Version)intCache.get(tags8_version9);
                } else {
                    intCache.put(tags8_version9, tags8_version9);
                }
                tags8_version9 = (Version)intCache.get(tags8_version9);
            }
            boolean tags8_deprecated_value = false;
            if (tags8_node.hasNonNull("deprecated")) {
                JsonNode tags8_deprecated_value_node = tags8_node.get("deprecated");
                // asBoolean(false) reads a JSON boolean or the text "true", and falls back to
                // false for values it cannot read as a boolean.
                tags8_deprecated_value = tags8_deprecated_value_node.asBoolean(false);
            }
            EventPriority tags8_priority11_value = null;
            if (tags8_node.hasNonNull("priority")) {
                JsonNode tags8_priority11_value_node = tags8_node.get("priority");
                // intValue, unlike asInt, does not parse text: a string such as "5" gives 0 and so
                // EventPriority(0). A missing priority leaves the value null instead.
                tags8_priority11_value = new EventPriority(tags8_priority11_value_node.intValue());
            }
            // The deprecated flag defaults to false, so an absent flag and an explicit false give
            // equal EventTagType objects.
            tags8 = new EventTagType(tags8_version9, tags8_deprecated_value, tags8_priority11_value);
            if (intCache.containsKey(tags8)) {
                tags8 = (EventTagType)intCache.get(tags8);
            } else {
                intCache.put(tags8, tags8);
            }
            tags8 = (EventTagType)intCache.get(tags8);
        }
        long sequenceNumber_value = 0L;
        if (root.hasNonNull("sequenceNumber")) {
            JsonNode sequenceNumber_value_node = root.get("sequenceNumber");
            // Both an absent sequenceNumber and an unreadable one end up as 0.
            sequenceNumber_value = sequenceNumber_value_node.asLong(0L);
        }
        Location location12 = null;
        // An absent "location" leaves the event's location null; coordinates default to 0.0 only
        // inside a present object.
        if (root.hasNonNull("location")) {
            JsonNode location12_node = root.get("location");
            double location12_latitude_value = 0.0;
            if (location12_node.hasNonNull("latitude")) {
                JsonNode location12_latitude_value_node = location12_node.get("latitude");
                // asDouble(0.0) accepts a number or numeric text and falls back to 0.0 for
                // anything it cannot parse.
                location12_latitude_value = location12_latitude_value_node.asDouble(0.0);
            }
            double location12_longitude_value = 0.0;
            if (location12_node.hasNonNull("longitude")) {
                JsonNode location12_longitude_value_node = location12_node.get("longitude");
                location12_longitude_value = location12_longitude_value_node.asDouble(0.0);
            }
            double location12_accuracy_value = 0.0;
            if (location12_node.hasNonNull("accuracy")) {
                JsonNode location12_accuracy_value_node = location12_node.get("accuracy");
                location12_accuracy_value = location12_accuracy_value_node.asDouble(0.0);
            }
            // An equal Location cached by an earlier call, for example one with the same three
            // coordinates, replaces this new object.
            location12 = new Location(location12_latitude_value, location12_longitude_value, location12_accuracy_value);
            if (intCache.containsKey(location12)) {
                location12 = (Location)intCache.get(location12);
            } else {
                intCache.put(location12, location12);
            }
            location12 = (Location)intCache.get(location12);
        }
        Timestamp sampleTime_value = null;
        if (root.hasNonNull("sampleTime")) {
            JsonNode sampleTime_value_node = root.get("sampleTime");
            // As with the timestamp, an unreadable sampleTime becomes Timestamp(0) while an absent
            // one stays null.
            sampleTime_value = new Timestamp(sampleTime_value_node.asLong(0L));
        }
        GeoDataProviderType providerType_value = null;
        if (root.hasNonNull("providerType")) {
            JsonNode providerType_value_node = root.get("providerType");
            // The provider name must match a GeoDataProviderType constant exactly, or valueOf
            // throws.
            providerType_value = GeoDataProviderType.valueOf(providerType_value_node.textValue());
        }
        String algoId_value = null;
        if (root.hasNonNull("algoId")) {
            JsonNode algoId_value_node = root.get("algoId");
            // algoId is read with textValue and cached the same way as the other strings.
            String value_value_String = algoId_value_node.textValue();
            if (stringCache.containsKey(value_value_String)) {
                value_value_String = stringCache.get(value_value_String);
            } else {
                stringCache.put(value_value_String, value_value_String);
            }
            String value_value = value_value_String;
            algoId_value = value_value;
        }
        final GeoStateChangedDebugEvent$Builder jsonObjectBuilder = new GeoStateChangedDebugEvent$Builder();
        // Passes all eight event fields, including nulls for any part whose JSON object or key was
        // missing.
        jsonObjectBuilder.source(source).timeContext(timeContext7).tags(tags8).sequenceNumber(sequenceNumber_value).location(location12).sampleTime(sampleTime_value).providerType(providerType_value).algoId(algoId_value);
        return jsonObjectBuilder.build();
    }
}
