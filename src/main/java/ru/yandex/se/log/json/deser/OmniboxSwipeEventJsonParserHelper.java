/*
 * Turns one nested JSON tree for an omnibox swipe event into a BaseEvent built by
 * OmniboxSwipeEvent$Builder. The single parse method walks the source object (sender and
 * application), then timeContext and tags, then the top-level sequenceNumber and scope, and passes
 * the five results to the builder in that order. An object or field that is absent or JSON null
 * leaves its value null, 0 or false, and everything beneath a missing parent is skipped. Both
 * caller-supplied maps are read and written during the walk, so sharing of instances only spans
 * calls that pass the same maps. An unknown enum name ends the whole parse with an exception.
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
import ru.yandex.se.log.OmniboxSwipeEvent$Builder;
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

/**
 * Holds no fields, so it keeps no state between calls; everything that persists lives in the two
 * maps the caller passes in.
 */
public final class OmniboxSwipeEventJsonParserHelper {

    // strings and objects act as intern caches, so equal values share one instance
    public static BaseEvent parse(JsonNode node, Map<String,String> strings, Map<Object, Object> objects) {
        // hasNonNull treats a missing key and a JSON null the same way, so in either case UiSource
        // stays null and neither sender nor application is looked for.
        UiSource tmp_0=null;
        if (node.hasNonNull("source")) {
            JsonNode p_0=node.get("source");
            UserId tmp_1=null;
            if (p_0.hasNonNull("sender")) {
                JsonNode p_1=p_0.get("sender");
                // Each sender field below follows one pattern: read the text, intern it, wrap it
                // in its id type, and otherwise leave null.
                UniversalUserId tmp_2=null;
                if (p_1.hasNonNull("uuid")) {
                    JsonNode p_2=p_1.get("uuid");
                    // textValue returns null for a node that is not a JSON string, such as a
                    // number, so a numeric uuid is not turned into text here.
                    String str_0=p_2.textValue();
                    // The first time a string is seen it is stored as both key and value. Later
                    // equal strings are replaced by that stored instance, so repeated ids across
                    // events share one String.
                    if (strings.containsKey(str_0)) {
                        str_0=strings.get(str_0);
                    } else {
                        strings.put(str_0, str_0);
                    }
                    UniversalUserId val_0=new UniversalUserId(str_0);
                    tmp_2=val_0;
                }
                UniversalUserId f_0=tmp_2;
                YandexUserId tmp_3=null;
                if (p_1.hasNonNull("yuid")) {
                    JsonNode p_3=p_1.get("yuid");
                    String str_1=p_3.textValue();
                    if (strings.containsKey(str_1)) {
                        str_1=strings.get(str_1);
                    } else {
                        strings.put(str_1, str_1);
                    }
                    YandexUserId val_1=new YandexUserId(str_1);
                    tmp_3=val_1;
                }
                YandexUserId f_1=tmp_3;
                PlatformId tmp_4=null;
                if (p_1.hasNonNull("pid")) {
                    JsonNode p_4=p_1.get("pid");
                    String str_2=p_4.textValue();
                    if (strings.containsKey(str_2)) {
                        str_2=strings.get(str_2);
                    } else {
                        strings.put(str_2, str_2);
                    }
                    PlatformId val_2=new PlatformId(str_2);
                    tmp_4=val_2;
                }
                PlatformId f_2=tmp_4;
                DeviceId tmp_5=null;
                if (p_1.hasNonNull("did")) {
                    JsonNode p_5=p_1.get("did");
                    String str_3=p_5.textValue();
                    if (strings.containsKey(str_3)) {
                        str_3=strings.get(str_3);
                    } else {
                        strings.put(str_3, str_3);
                    }
                    DeviceId val_3=new DeviceId(str_3);
                    tmp_5=val_3;
                }
                DeviceId f_3=tmp_5;
                FlashId tmp_6=null;
                if (p_1.hasNonNull("fuid")) {
                    JsonNode p_6=p_1.get("fuid");
                    String str_4=p_6.textValue();
                    if (strings.containsKey(str_4)) {
                        str_4=strings.get(str_4);
                    } else {
                        strings.put(str_4, str_4);
                    }
                    FlashId val_4=new FlashId(str_4);
                    tmp_6=val_4;
                }
                FlashId f_4=tmp_6;
                PlatformId2 tmp_7=null;
                if (p_1.hasNonNull("pid2")) {
                    JsonNode p_7=p_1.get("pid2");
                    String str_5=p_7.textValue();
                    if (strings.containsKey(str_5)) {
                        str_5=strings.get(str_5);
                    } else {
                        strings.put(str_5, str_5);
                    }
                    PlatformId2 val_5=new PlatformId2(str_5);
                    tmp_7=val_5;
                }
                PlatformId2 f_5=tmp_7;
                // A UserId is built whenever "sender" is present, even if none of its six keys
                // are. In that case all six arguments are null.
                UserId val_6=new UserId(f_0, f_1, f_2, f_3, f_4, f_5);
                // Whole value objects are interned the same way as strings, which relies on their
                // equals and hashCode. An equal UserId stored by an earlier call is returned
                // instead of the new one.
                if (objects.containsKey(val_6)) {
                    val_6=(UserId)objects.get(val_6);
                } else {
                    objects.put(val_6, val_6);
                }
                // Reading the map again gives the instance stored under this key. After the branch
                // above, that is the same object val_6 already refers to.
                tmp_1=(UserId)objects.get(val_6);
            }
            UserId f_6=tmp_1;
            Application tmp_8=null;
            if (p_0.hasNonNull("application")) {
                JsonNode p_8=p_0.get("application");
                String tmp_9=null;
                if (p_8.hasNonNull("name")) {
                    JsonNode p_9=p_8.get("name");
                    String str_6=p_9.textValue();
                    if (strings.containsKey(str_6)) {
                        str_6=strings.get(str_6);
                    } else {
                        strings.put(str_6, str_6);
                    }
                    tmp_9=str_6;
                }
                String f_7=tmp_9;
                Version tmp_10=null;
                if (p_8.hasNonNull("version")) {
                    JsonNode p_10=p_8.get("version");
                    // Missing version numbers default to 0. asInt(0) also parses numeric text, so
                    // {"majorVersion":3,"minorVersion":"7"} with no revision or build gives 3, 7,
                    // 0, 0. Text that is not a number also gives 0 rather than throwing.
                    int tmp_11=0;
                    if (p_10.hasNonNull("majorVersion")) {
                        JsonNode p_11=p_10.get("majorVersion");
                        tmp_11=p_11.asInt(0);
                    }
                    int f_8=tmp_11;
                    int tmp_12=0;
                    if (p_10.hasNonNull("minorVersion")) {
                        JsonNode p_12=p_10.get("minorVersion");
                        tmp_12=p_12.asInt(0);
                    }
                    int f_9=tmp_12;
                    int tmp_13=0;
                    if (p_10.hasNonNull("revision")) {
                        JsonNode p_13=p_10.get("revision");
                        tmp_13=p_13.asInt(0);
                    }
                    int f_10=tmp_13;
                    int tmp_14=0;
                    if (p_10.hasNonNull("build")) {
                        JsonNode p_14=p_10.get("build");
                        tmp_14=p_14.asInt(0);
                    }
                    int f_11=tmp_14;
                    VersionTag tmp_15=null;
                    if (p_10.hasNonNull("versionTag")) {
                        JsonNode p_15=p_10.get("versionTag");
                        VersionMeta tmp_16=null;
                        if (p_15.hasNonNull("tagType")) {
                            JsonNode p_16=p_15.get("tagType");
                            // Enum.valueOf throws IllegalArgumentException for an unknown name. A
                            // non-string node gives a null textValue, and valueOf then throws
                            // NullPointerException; either one aborts the parse.
                            VersionMeta val_7=VersionMeta.valueOf(p_16.textValue());
                            tmp_16=val_7;
                        }
                        VersionMeta f_12=tmp_16;
                        int tmp_17=0;
                        if (p_15.hasNonNull("tagIndex")) {
                            JsonNode p_17=p_15.get("tagIndex");
                            tmp_17=p_17.asInt(0);
                        }
                        int f_13=tmp_17;
                        // The tag is interned before the Version is constructed, so the Version
                        // below is built around the shared tag instance. A missing tagType with no
                        // tagIndex gives VersionTag(null, 0).
                        VersionTag val_8=new VersionTag(f_12, f_13);
                        if (objects.containsKey(val_8)) {
                            val_8=(VersionTag)objects.get(val_8);
                        } else {
                            objects.put(val_8, val_8);
                        }
                        tmp_15=(VersionTag)objects.get(val_8);
                    }
                    VersionTag f_14=tmp_15;
                    // When "versionTag" is absent, f_14 is null and the Version carries no tag.
                    Version val_9=new Version(f_8, f_9, f_10, f_11, f_14);
                    if (objects.containsKey(val_9)) {
                        val_9=(Version)objects.get(val_9);
                    } else {
                        objects.put(val_9, val_9);
                    }
                    tmp_10=(Version)objects.get(val_9);
                }
                Version f_15=tmp_10;
                ApplicationType tmp_18=null;
                if (p_8.hasNonNull("type")) {
                    JsonNode p_18=p_8.get("type");
                    ApplicationType val_10=ApplicationType.valueOf(p_18.textValue());
                    tmp_18=val_10;
                }
                ApplicationType f_16=tmp_18;
                // All three parts are optional, so an empty "application" object still produces an
                // interned Application(null, null, null).
                Application val_11=new Application(f_7, f_15, f_16);
                if (objects.containsKey(val_11)) {
                    val_11=(Application)objects.get(val_11);
                } else {
                    objects.put(val_11, val_11);
                }
                tmp_8=(Application)objects.get(val_11);
            }
            Application f_17=tmp_8;
            // UiSource itself is not stored in objects, so each call creates a new one even when
            // its UserId and Application are shared.
            UiSource val_12=new UiSource(f_6, f_17);
            tmp_0=val_12;
        }
        UiSource p_19=tmp_0;
        TimeContext tmp_19=null;
        if (node.hasNonNull("timeContext")) {
            JsonNode p_20=node.get("timeContext");
            Timestamp tmp_20=null;
            if (p_20.hasNonNull("timestamp")) {
                JsonNode p_21=p_20.get("timestamp");
                // A missing timestamp leaves Timestamp null. A present but non-numeric one becomes
                // Timestamp(0), because asLong(0L) falls back to its default.
                Timestamp val_13=new Timestamp(p_21.asLong(0L));
                tmp_20=val_13;
            }
            Timestamp f_18=tmp_20;
            TimeZone tmp_21=null;
            if (p_20.hasNonNull("tz")) {
                JsonNode p_22=p_20.get("tz");
                String str_7=p_22.textValue();
                if (strings.containsKey(str_7)) {
                    str_7=strings.get(str_7);
                } else {
                    strings.put(str_7, str_7);
                }
                TimeZone val_14=new TimeZone(str_7);
                tmp_21=val_14;
            }
            TimeZone f_19=tmp_21;
            // Built and interned whenever "timeContext" is present, so an empty object gives
            // TimeContext(null, null).
            TimeContext val_15=new TimeContext(f_18, f_19);
            if (objects.containsKey(val_15)) {
                val_15=(TimeContext)objects.get(val_15);
            } else {
                objects.put(val_15, val_15);
            }
            tmp_19=(TimeContext)objects.get(val_15);
        }
        TimeContext p_23=tmp_19;
        EventTagType tmp_22=null;
        if (node.hasNonNull("tags")) {
            JsonNode p_24=node.get("tags");
            // Decoded exactly like the application version above but read from tags.version. Both
            // paths use the same objects map, so equal versions from either place resolve to one
            // instance.
            Version tmp_23=null;
            if (p_24.hasNonNull("version")) {
                JsonNode p_25=p_24.get("version");
                int tmp_24=0;
                if (p_25.hasNonNull("majorVersion")) {
                    JsonNode p_26=p_25.get("majorVersion");
                    tmp_24=p_26.asInt(0);
                }
                int f_20=tmp_24;
                int tmp_25=0;
                if (p_25.hasNonNull("minorVersion")) {
                    JsonNode p_27=p_25.get("minorVersion");
                    tmp_25=p_27.asInt(0);
                }
                int f_21=tmp_25;
                int tmp_26=0;
                if (p_25.hasNonNull("revision")) {
                    JsonNode p_28=p_25.get("revision");
                    tmp_26=p_28.asInt(0);
                }
                int f_22=tmp_26;
                int tmp_27=0;
                if (p_25.hasNonNull("build")) {
                    JsonNode p_29=p_25.get("build");
                    tmp_27=p_29.asInt(0);
                }
                int f_23=tmp_27;
                VersionTag tmp_28=null;
                if (p_25.hasNonNull("versionTag")) {
                    JsonNode p_30=p_25.get("versionTag");
                    VersionMeta tmp_29=null;
                    if (p_30.hasNonNull("tagType")) {
                        JsonNode p_31=p_30.get("tagType");
                        VersionMeta val_16=VersionMeta.valueOf(p_31.textValue());
                        tmp_29=val_16;
                    }
                    VersionMeta f_24=tmp_29;
                    int tmp_30=0;
                    if (p_30.hasNonNull("tagIndex")) {
                        JsonNode p_32=p_30.get("tagIndex");
                        tmp_30=p_32.asInt(0);
                    }
                    int f_25=tmp_30;
                    VersionTag val_17=new VersionTag(f_24, f_25);
                    if (objects.containsKey(val_17)) {
                        val_17=(VersionTag)objects.get(val_17);
                    } else {
                        objects.put(val_17, val_17);
                    }
                    tmp_28=(VersionTag)objects.get(val_17);
                }
                VersionTag f_26=tmp_28;
                Version val_18=new Version(f_20, f_21, f_22, f_23, f_26);
                if (objects.containsKey(val_18)) {
                    val_18=(Version)objects.get(val_18);
                } else {
                    objects.put(val_18, val_18);
                }
                tmp_23=(Version)objects.get(val_18);
            }
            Version f_27=tmp_23;
            // A missing flag gives false. asBoolean(false) converts other node kinds instead of
            // throwing, and falls back to false when it cannot.
            boolean tmp_31=false;
            if (p_24.hasNonNull("deprecated")) {
                JsonNode p_33=p_24.get("deprecated");
                tmp_31=p_33.asBoolean(false);
            }
            boolean f_28=tmp_31;
            EventPriority tmp_32=null;
            if (p_24.hasNonNull("priority")) {
                JsonNode p_34=p_24.get("priority");
                // intValue is used here rather than asInt. A non-numeric node, such as the text
                // "5", gives 0 instead of being parsed, so the result is EventPriority(0).
                EventPriority val_19=new EventPriority(p_34.intValue());
                tmp_32=val_19;
            }
            EventPriority f_29=tmp_32;
            // Created whenever "tags" is present, even if it is empty. In that case the version
            // and priority are null and deprecated is false.
            EventTagType val_20=new EventTagType(f_27, f_28, f_29);
            if (objects.containsKey(val_20)) {
                val_20=(EventTagType)objects.get(val_20);
            } else {
                objects.put(val_20, val_20);
            }
            tmp_22=(EventTagType)objects.get(val_20);
        }
        EventTagType p_35=tmp_22;
        // A primitive long, so an absent sequenceNumber and an explicit 0 end up the same.
        long tmp_33=0;
        if (node.hasNonNull("sequenceNumber")) {
            JsonNode p_36=node.get("sequenceNumber");
            tmp_33=p_36.asLong(0L);
        }
        long p_37=tmp_33;
        ScopeType tmp_34=null;
        if (node.hasNonNull("scope")) {
            JsonNode p_38=node.get("scope");
            ScopeType val_21=ScopeType.valueOf(p_38.textValue());
            tmp_34=val_21;
        }
        ScopeType p_39=tmp_34;
        // The setters are chained, and each call uses the builder the previous one returned. The
        // code therefore works whether the setters return the same builder or a new one.
        OmniboxSwipeEvent$Builder builder_0=new OmniboxSwipeEvent$Builder();
        OmniboxSwipeEvent$Builder builder_1=builder_0.source(p_19);
        OmniboxSwipeEvent$Builder builder_2=builder_1.timeContext(p_23);
        OmniboxSwipeEvent$Builder builder_3=builder_2.tags(p_35);
        OmniboxSwipeEvent$Builder builder_4=builder_3.sequenceNumber(p_37);
        OmniboxSwipeEvent$Builder builder_5=builder_4.scope(p_39);
        // The built swipe event is returned as its BaseEvent supertype.
        BaseEvent builder_6=builder_5.build();
        return builder_6;
    }

}
