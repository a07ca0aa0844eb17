/*
 * Parses an omnibox view-click event from a flat JSON object in which every nested field sits
 * under a dotted key, such as "source.sender.uuid", on one node. It builds the event with
 * OmniboxViewClickEvent$Builder. The parse method reads source, timeContext, tags, sequenceNumber,
 * scope and view in that order, and interns strings and value objects in the caller's maps.
 * Because there is no parent object that could be missing, every composite value is always
 * constructed, with its parts defaulting to null, 0 or false. Most scalars are read as text and
 * then parsed, so a number and its string form give the same result.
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
import ru.yandex.se.log.OmniboxViewClickEvent$Builder;
import ru.yandex.se.log.OmniboxViewType;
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
 * Has no fields. All shared state is held in the maps passed to parse.
 */
public final class OmniboxViewClickEventFlatJsonParserHelper {

    // flat variant: nested fields are read from dotted keys on a single node;
    // strings and objects act as intern caches, so equal values share one instance
    public static BaseEvent parse(JsonNode node, Map<String,String> strings, Map<Object, Object> objects) {
        UniversalUserId tmp_0=null;
        // The dotted name is looked up as one literal key, not as a path, so a nested
        // {"source":{"sender":...}} object is never seen by this code.
        if (node.hasNonNull("source.sender.uuid")) {
            JsonNode p_0=node.get("source.sender.uuid");
            // asText turns any scalar into text, so a numeric uuid 42 becomes "42". Application
            // name below uses textValue instead, which gives null for a non-string node.
            String str_0=p_0.asText();
            // The first time a string is seen it is stored as both key and value, and later equal
            // strings reuse that stored instance.
            if (strings.containsKey(str_0)) {
                str_0=strings.get(str_0);
            } else {
                strings.put(str_0, str_0);
            }
            UniversalUserId val_0=new UniversalUserId(str_0);
            tmp_0=val_0;
        }
        UniversalUserId f_0=tmp_0;
        YandexUserId tmp_1=null;
        if (node.hasNonNull("source.sender.yuid")) {
            JsonNode p_1=node.get("source.sender.yuid");
            String str_1=p_1.asText();
            if (strings.containsKey(str_1)) {
                str_1=strings.get(str_1);
            } else {
                strings.put(str_1, str_1);
            }
            YandexUserId val_1=new YandexUserId(str_1);
            tmp_1=val_1;
        }
        YandexUserId f_1=tmp_1;
        PlatformId tmp_2=null;
        if (node.hasNonNull("source.sender.pid")) {
            JsonNode p_2=node.get("source.sender.pid");
            String str_2=p_2.asText();
            if (strings.containsKey(str_2)) {
                str_2=strings.get(str_2);
            } else {
                strings.put(str_2, str_2);
            }
            PlatformId val_2=new PlatformId(str_2);
            tmp_2=val_2;
        }
        PlatformId f_2=tmp_2;
        DeviceId tmp_3=null;
        if (node.hasNonNull("source.sender.did")) {
            JsonNode p_3=node.get("source.sender.did");
            String str_3=p_3.asText();
            if (strings.containsKey(str_3)) {
                str_3=strings.get(str_3);
            } else {
                strings.put(str_3, str_3);
            }
            DeviceId val_3=new DeviceId(str_3);
            tmp_3=val_3;
        }
        DeviceId f_3=tmp_3;
        FlashId tmp_4=null;
        if (node.hasNonNull("source.sender.fuid")) {
            JsonNode p_4=node.get("source.sender.fuid");
            String str_4=p_4.asText();
            if (strings.containsKey(str_4)) {
                str_4=strings.get(str_4);
            } else {
                strings.put(str_4, str_4);
            }
            FlashId val_4=new FlashId(str_4);
            tmp_4=val_4;
        }
        FlashId f_4=tmp_4;
        PlatformId2 tmp_5=null;
        if (node.hasNonNull("source.sender.pid2")) {
            JsonNode p_5=node.get("source.sender.pid2");
            String str_5=p_5.asText();
            if (strings.containsKey(str_5)) {
                str_5=strings.get(str_5);
            } else {
                strings.put(str_5, str_5);
            }
            PlatformId2 val_5=new PlatformId2(str_5);
            tmp_5=val_5;
        }
        PlatformId2 f_5=tmp_5;
        // Built and interned on every call, even when no sender key exists. That gives a UserId of
        // six nulls, which all such events then share.
        UserId val_6=new UserId(f_0, f_1, f_2, f_3, f_4, f_5);
        if (objects.containsKey(val_6)) {
            val_6=(UserId)objects.get(val_6);
        } else {
            objects.put(val_6, val_6);
        }
        // Reading the map again gives the stored instance, which val_6 already refers to after the
        // branch above.
        UserId tmp_6=(UserId)objects.get(val_6);
        UserId f_6=tmp_6;
        String tmp_7=null;
        if (node.hasNonNull("source.application.name")) {
            JsonNode p_6=node.get("source.application.name");
            String str_6=p_6.textValue();
            if (strings.containsKey(str_6)) {
                str_6=strings.get(str_6);
            } else {
                strings.put(str_6, str_6);
            }
            tmp_7=str_6;
        }
        String f_7=tmp_7;
        int tmp_8=0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            JsonNode p_7=node.get("source.application.version.majorVersion");
            // Integers are read as text, parsed with Long.parseLong and cast to int, and the cast
            // keeps only the low 32 bits. So "3000000000" becomes -1294967296, while "1.0" or
            // "abc" throws NumberFormatException.
            tmp_8=(int)Long.parseLong(p_7.asText());
        }
        int f_8=tmp_8;
        int tmp_9=0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            JsonNode p_8=node.get("source.application.version.minorVersion");
            tmp_9=(int)Long.parseLong(p_8.asText());
        }
        int f_9=tmp_9;
        int tmp_10=0;
        if (node.hasNonNull("source.application.version.revision")) {
            JsonNode p_9=node.get("source.application.version.revision");
            tmp_10=(int)Long.parseLong(p_9.asText());
        }
        int f_10=tmp_10;
        int tmp_11=0;
        if (node.hasNonNull("source.application.version.build")) {
            JsonNode p_10=node.get("source.application.version.build");
            tmp_11=(int)Long.parseLong(p_10.asText());
        }
        int f_11=tmp_11;
        VersionMeta tmp_12=null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            JsonNode p_11=node.get("source.application.version.versionTag.tagType");
            // valueOf needs an exact constant name and throws on any other text. A non-string node
            // gives a null textValue, which also throws.
            VersionMeta val_7=VersionMeta.valueOf(p_11.textValue());
            tmp_12=val_7;
        }
        VersionMeta f_12=tmp_12;
        int tmp_13=0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            JsonNode p_12=node.get("source.application.version.versionTag.tagIndex");
            tmp_13=(int)Long.parseLong(p_12.asText());
        }
        int f_13=tmp_13;
        // Always created, so with neither tag key present it is VersionTag(null, 0), and that
        // value is interned like any other.
        VersionTag val_8=new VersionTag(f_12, f_13);
        if (objects.containsKey(val_8)) {
            val_8=(VersionTag)objects.get(val_8);
        } else {
            objects.put(val_8, val_8);
        }
        VersionTag tmp_14=(VersionTag)objects.get(val_8);
        VersionTag f_14=tmp_14;
        // Always built from the four numbers and the tag. A row with no version keys yields
        // Version(0, 0, 0, 0, VersionTag(null, 0)) rather than null.
        Version val_9=new Version(f_8, f_9, f_10, f_11, f_14);
        if (objects.containsKey(val_9)) {
            val_9=(Version)objects.get(val_9);
        } else {
            objects.put(val_9, val_9);
        }
        Version tmp_15=(Version)objects.get(val_9);
        Version f_15=tmp_15;
        ApplicationType tmp_16=null;
        if (node.hasNonNull("source.application.type")) {
            JsonNode p_13=node.get("source.application.type");
            ApplicationType val_10=ApplicationType.valueOf(p_13.textValue());
            tmp_16=val_10;
        }
        ApplicationType f_16=tmp_16;
        // Constructed even when no application key is present, because every input above has a
        // default.
        Application val_11=new Application(f_7, f_15, f_16);
        if (objects.containsKey(val_11)) {
            val_11=(Application)objects.get(val_11);
        } else {
            objects.put(val_11, val_11);
        }
        Application tmp_17=(Application)objects.get(val_11);
        Application f_17=tmp_17;
        // Always non-null here and not interned, so each event gets its own UiSource around shared
        // parts.
        UiSource val_12=new UiSource(f_6, f_17);
        UiSource p_14=val_12;
        Timestamp tmp_18=null;
        // When the key is absent, Timestamp is null but the TimeContext is still built.
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode p_15=node.get("timeContext.timestamp");
            // A fractional value such as "1.5" throws.
            Timestamp val_13=new Timestamp(Long.parseLong(p_15.asText()));
            tmp_18=val_13;
        }
        Timestamp f_18=tmp_18;
        TimeZone tmp_19=null;
        if (node.hasNonNull("timeContext.tz")) {
            JsonNode p_16=node.get("timeContext.tz");
            String str_7=p_16.asText();
            if (strings.containsKey(str_7)) {
                str_7=strings.get(str_7);
            } else {
                strings.put(str_7, str_7);
            }
            TimeZone val_14=new TimeZone(str_7);
            tmp_19=val_14;
        }
        TimeZone f_19=tmp_19;
        // Always built and interned, so a row without time keys gives TimeContext(null, null).
        TimeContext val_15=new TimeContext(f_18, f_19);
        if (objects.containsKey(val_15)) {
            val_15=(TimeContext)objects.get(val_15);
        } else {
            objects.put(val_15, val_15);
        }
        TimeContext tmp_20=(TimeContext)objects.get(val_15);
        TimeContext p_17=tmp_20;
        int tmp_21=0;
        // The tag version uses the same text-to-long-to-int conversion as the application version,
        // with the same truncation and exceptions.
        if (node.hasNonNull("tags.version.majorVersion")) {
            JsonNode p_18=node.get("tags.version.majorVersion");
            tmp_21=(int)Long.parseLong(p_18.asText());
        }
        int f_20=tmp_21;
        int tmp_22=0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            JsonNode p_19=node.get("tags.version.minorVersion");
            tmp_22=(int)Long.parseLong(p_19.asText());
        }
        int f_21=tmp_22;
        int tmp_23=0;
        if (node.hasNonNull("tags.version.revision")) {
            JsonNode p_20=node.get("tags.version.revision");
            tmp_23=(int)Long.parseLong(p_20.asText());
        }
        int f_22=tmp_23;
        int tmp_24=0;
        if (node.hasNonNull("tags.version.build")) {
            JsonNode p_21=node.get("tags.version.build");
            tmp_24=(int)Long.parseLong(p_21.asText());
        }
        int f_23=tmp_24;
        VersionMeta tmp_25=null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            JsonNode p_22=node.get("tags.version.versionTag.tagType");
            VersionMeta val_16=VersionMeta.valueOf(p_22.textValue());
            tmp_25=val_16;
        }
        VersionMeta f_24=tmp_25;
        int tmp_26=0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            JsonNode p_23=node.get("tags.version.versionTag.tagIndex");
            tmp_26=(int)Long.parseLong(p_23.asText());
        }
        int f_25=tmp_26;
        VersionTag val_17=new VersionTag(f_24, f_25);
        if (objects.containsKey(val_17)) {
            val_17=(VersionTag)objects.get(val_17);
        } else {
            objects.put(val_17, val_17);
        }
        VersionTag tmp_27=(VersionTag)objects.get(val_17);
        VersionTag f_26=tmp_27;
        Version val_18=new Version(f_20, f_21, f_22, f_23, f_26);
        if (objects.containsKey(val_18)) {
            val_18=(Version)objects.get(val_18);
        } else {
            objects.put(val_18, val_18);
        }
        Version tmp_28=(Version)objects.get(val_18);
        Version f_27=tmp_28;
        boolean tmp_29=false;
        if (node.hasNonNull("tags.deprecated")) {
            JsonNode p_24=node.get("tags.deprecated");
            // Boolean.parseBoolean returns true only for "true" in any letter case. Any other
            // text, including "1" or "yes", gives false, and no input throws.
            tmp_29=Boolean.parseBoolean(p_24.asText());
        }
        boolean f_28=tmp_29;
        EventPriority tmp_30=null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode p_25=node.get("tags.priority");
            // Also parsed as a long and cast, so an out-of-range priority wraps around instead of
            // failing.
            EventPriority val_19=new EventPriority((int)Long.parseLong(p_25.asText()));
            tmp_30=val_19;
        }
        EventPriority f_29=tmp_30;
        // Always built, so tags is never null for the builder even if no tags key exists.
        EventTagType val_20=new EventTagType(f_27, f_28, f_29);
        if (objects.containsKey(val_20)) {
            val_20=(EventTagType)objects.get(val_20);
        } else {
            objects.put(val_20, val_20);
        }
        EventTagType tmp_31=(EventTagType)objects.get(val_20);
        EventTagType p_26=tmp_31;
        long tmp_32=0;
        if (node.hasNonNull("sequenceNumber")) {
            JsonNode p_27=node.get("sequenceNumber");
            // Parsed as a long with no cast, so the full 64-bit range is kept. Absent gives 0.
            tmp_32=Long.parseLong(p_27.asText());
        }
        long p_28=tmp_32;
        ScopeType tmp_33=null;
        if (node.hasNonNull("scope")) {
            JsonNode p_29=node.get("scope");
            ScopeType val_21=ScopeType.valueOf(p_29.textValue());
            tmp_33=val_21;
        }
        ScopeType p_30=tmp_33;
        OmniboxViewType tmp_34=null;
        // A field the nested swipe parser does not have. When it is absent, null is passed to
        // view().
        if (node.hasNonNull("view")) {
            JsonNode p_31=node.get("view");
            OmniboxViewType val_22=OmniboxViewType.valueOf(p_31.textValue());
            tmp_34=val_22;
        }
        OmniboxViewType p_32=tmp_34;
        // The builder calls are chained, and each returned builder feeds the next, ending with
        // view before build.
        OmniboxViewClickEvent$Builder builder_0=new OmniboxViewClickEvent$Builder();
        OmniboxViewClickEvent$Builder builder_1=builder_0.source(p_14);
        OmniboxViewClickEvent$Builder builder_2=builder_1.timeContext(p_17);
        OmniboxViewClickEvent$Builder builder_3=builder_2.tags(p_26);
        OmniboxViewClickEvent$Builder builder_4=builder_3.sequenceNumber(p_28);
        OmniboxViewClickEvent$Builder builder_5=builder_4.scope(p_30);
        OmniboxViewClickEvent$Builder builder_6=builder_5.view(p_32);
        BaseEvent builder_7=builder_6.build();
        return builder_7;
    }

}
