/*
 * Builds an ApplicationUpdateSuggestShownEvent from one JSON object, using header values and
 * registered instances held by a ParsingHelper as fallbacks. Each field is resolved the same way.
 * A non-null field of that name in the current JSON object wins; otherwise a header with the bare
 * field name is used, and composite values are built by descending into the chosen node with the
 * same rule. If a composite field is missing from both, the helper is asked for a registered
 * instance of that type by field name, and failing that expandMacro receives the parent node. The
 * five top-level results feed one builder, which is built once at the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestShownEvent;
import ru.yandex.se.log.ApplicationUpdateSuggestShownEvent$Builder;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds a single static entry point and no state, so it can be called from any thread as far as
 * this class is concerned; all per-call data lives in the node and the helper.
 */
public class ApplicationUpdateSuggestShownEventJsonDeser2 {

        /**
         * Top-level fields are resolved in a fixed order: source, timeContext, tags,
         * sequenceNumber, showTime. Each result goes to the builder only when it is non-null or
         * non-zero. node may be null, in which case every value comes from headers, registered
         * types or expandMacro.
         */
        public static BaseEvent parseApplicationUpdateSuggestShownEvent(JsonNode node, ParsingHelper helper) {
                // The single builder collects the five top-level fields; nothing else in this
                // method is stored outside local variables.
                ApplicationUpdateSuggestShownEvent$Builder b0 = new ApplicationUpdateSuggestShownEvent$Builder();
        
        UiSource tmp0;

        // Java binds && tighter than ||, so this reads as (node has a non-null "source") or (a
        // "source" header exists). A field that is present but JSON null counts as absent, because
        // hasNonNull is false for it.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            JsonNode node0;
            // The JSON field takes precedence over the header even when both exist; the header is
            // consulted only when the object lacks the field.
            if (node != null && node.hasNonNull("source")) {
                node0 = node.get("source");
            } else {
                node0 = helper.getHeader("source");
            }
        
            
        // Left without an initializer because each of the three branches below assigns it, whether
        // from JSON, a registered type or expandMacro.
        UserId tmp1;

        // Header keys are flat: the lookup uses the bare name "sender", not a path under "source",
        // so any header named "sender" applies here.
        if (node0 != null && node0.hasNonNull("sender") || helper.hasHeader("sender")) {
            JsonNode node1;
            if (node0 != null && node0.hasNonNull("sender")) {
                node1 = node0.get("sender");
            } else {
                node1 = helper.getHeader("sender");
            }
        
            
        // Starts as null, so a sender with no uuid in JSON or headers passes null into the UserId
        // constructor.
        UniversalUserId tmp2 = null;


        if (node1 != null && node1.hasNonNull("uuid") || helper.hasHeader("uuid")) {
            JsonNode node2;
            if (node1 != null && node1.hasNonNull("uuid")) {
                node2 = node1.get("uuid");
            } else {
                node2 = helper.getHeader("uuid");
            }
            // asText gives the textual form of any scalar node, so a numeric uuid such as 42
            // becomes the string "42" rather than failing.
            final String text_001 = node2.asText();
            tmp2 = new UniversalUserId(text_001);
        
            }
            

            // The six identifier parts (uuid, yuid, pid, did, fuid, pid2) are each resolved
            // independently with the same node-then-header rule; any subset may end up null.
            YandexUserId tmp3 = null;


        if (node1 != null && node1.hasNonNull("yuid") || helper.hasHeader("yuid")) {
            JsonNode node3;
            if (node1 != null && node1.hasNonNull("yuid")) {
                node3 = node1.get("yuid");
            } else {
                node3 = helper.getHeader("yuid");
            }
            final String text_002 = node3.asText();
            tmp3 = new YandexUserId(text_002);
        
            }
            

            PlatformId tmp4 = null;


        if (node1 != null && node1.hasNonNull("pid") || helper.hasHeader("pid")) {
            JsonNode node4;
            if (node1 != null && node1.hasNonNull("pid")) {
                node4 = node1.get("pid");
            } else {
                node4 = helper.getHeader("pid");
            }
            final String text_003 = node4.asText();
            tmp4 = new PlatformId(text_003);
        
            }
            

            DeviceId tmp5 = null;


        if (node1 != null && node1.hasNonNull("did") || helper.hasHeader("did")) {
            JsonNode node5;
            if (node1 != null && node1.hasNonNull("did")) {
                node5 = node1.get("did");
            } else {
                node5 = helper.getHeader("did");
            }
            final String text_004 = node5.asText();
            tmp5 = new DeviceId(text_004);
        
            }
            

            FlashId tmp6 = null;


        if (node1 != null && node1.hasNonNull("fuid") || helper.hasHeader("fuid")) {
            JsonNode node6;
            if (node1 != null && node1.hasNonNull("fuid")) {
                node6 = node1.get("fuid");
            } else {
                node6 = helper.getHeader("fuid");
            }
            final String text_005 = node6.asText();
            tmp6 = new FlashId(text_005);
        
            }
            

            PlatformId2 tmp7 = null;


        if (node1 != null && node1.hasNonNull("pid2") || helper.hasHeader("pid2")) {
            JsonNode node7;
            if (node1 != null && node1.hasNonNull("pid2")) {
                node7 = node1.get("pid2");
            } else {
                node7 = helper.getHeader("pid2");
            }
            final String text_006 = node7.asText();
            tmp7 = new PlatformId2(text_006);
        
            }
            

            // Built from all six parts even when every one is null; an empty sender object still
            // yields a UserId instance.
            tmp1 = new UserId(tmp2, tmp3, tmp4, tmp5, tmp6, tmp7);
        
            } else if(helper.hasType(UserId.class, "sender")){
                tmp1 = helper.getType(UserId.class, "sender");
            } else {
                // Last resort; the parent source node node0 is passed, not a sender node, since
                // none was found.
                tmp1 = helper.expandMacro(UserId.class, node0);
            }
            

            Application tmp8;

        // Looked up in node0, the resolved source node, which may itself have come from a "source"
        // header rather than from node.
        if (node0 != null && node0.hasNonNull("application") || helper.hasHeader("application")) {
            JsonNode node8;
            if (node0 != null && node0.hasNonNull("application")) {
                node8 = node0.get("application");
            } else {
                node8 = helper.getHeader("application");
            }
        
            
        // The application name stays null when absent; no empty-string default is applied.
        String tmp9 = null;


        if (node8 != null && node8.hasNonNull("name") || helper.hasHeader("name")) {
            JsonNode node9;
            if (node8 != null && node8.hasNonNull("name")) {
                node9 = node8.get("name");
            } else {
                node9 = helper.getHeader("name");
            }
            final String text_007 = node9.asText();
            tmp9 = text_007;
        
            }
            

            Version tmp10;

        // This "version" header key is also used for the version under tags, so a single header
        // fills both when both JSON objects lack it.
        if (node8 != null && node8.hasNonNull("version") || helper.hasHeader("version")) {
            JsonNode node10;
            if (node8 != null && node8.hasNonNull("version")) {
                node10 = node8.get("version");
            } else {
                node10 = helper.getHeader("version");
            }
        
            
        // Version numbers default to 0 when absent, so a missing component and an explicit 0
        // produce the same Version.
        int tmp11 = 0;


        if (node10 != null && node10.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
            JsonNode node11;
            if (node10 != null && node10.hasNonNull("majorVersion")) {
                node11 = node10.get("majorVersion");
            } else {
                node11 = helper.getHeader("majorVersion");
            }
            // Jackson's asInt coerces where it can: a textual "7" gives 7, while non-numeric text
            // such as "x" gives the default 0 rather than throwing.
            final int int_001 = node11.asInt();
            tmp11 = int_001;
        
            }
            

            int tmp12 = 0;


        if (node10 != null && node10.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
            JsonNode node12;
            if (node10 != null && node10.hasNonNull("minorVersion")) {
                node12 = node10.get("minorVersion");
            } else {
                node12 = helper.getHeader("minorVersion");
            }
            final int int_002 = node12.asInt();
            tmp12 = int_002;
        
            }
            

            int tmp13 = 0;


        if (node10 != null && node10.hasNonNull("revision") || helper.hasHeader("revision")) {
            JsonNode node13;
            if (node10 != null && node10.hasNonNull("revision")) {
                node13 = node10.get("revision");
            } else {
                node13 = helper.getHeader("revision");
            }
            final int int_003 = node13.asInt();
            tmp13 = int_003;
        
            }
            

            int tmp14 = 0;


        if (node10 != null && node10.hasNonNull("build") || helper.hasHeader("build")) {
            JsonNode node14;
            if (node10 != null && node10.hasNonNull("build")) {
                node14 = node10.get("build");
            } else {
                node14 = helper.getHeader("build");
            }
            final int int_004 = node14.asInt();
            tmp14 = int_004;
        
            }
            

            VersionTag tmp15;

        // The nested tag follows the same three-way choice as its parents; its fallbacks are the
        // "versionTag" header, a registered VersionTag, then expandMacro with the version node
        // node10.
        if (node10 != null && node10.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
            JsonNode node15;
            if (node10 != null && node10.hasNonNull("versionTag")) {
                node15 = node10.get("versionTag");
            } else {
                node15 = helper.getHeader("versionTag");
            }
        
            
        // Stays null when tagType is absent, and VersionTag is then built with a null meta.
        VersionMeta tmp16 = null;


        if (node15 != null && node15.hasNonNull("tagType") || helper.hasHeader("tagType")) {
            JsonNode node16;
            if (node15 != null && node15.hasNonNull("tagType")) {
                node16 = node15.get("tagType");
            } else {
                node16 = helper.getHeader("tagType");
            }
            // Like the other fields, tagType comes from node15 when present there, otherwise from
            // the header. The text is upper-cased before valueOf, so "beta"
            // matches BETA; a name outside VersionMeta throws IllegalArgumentException.
            final String string_005 = node16.asText().toUpperCase(java.util.Locale.ROOT);
            tmp16 = VersionMeta.valueOf(string_005);
        
            }
            

            int tmp17 = 0;


        if (node15 != null && node15.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
            JsonNode node17;
            if (node15 != null && node15.hasNonNull("tagIndex")) {
                node17 = node15.get("tagIndex");
            } else {
                node17 = helper.getHeader("tagIndex");
            }
            // A missing tagIndex gives 0; for example a tag of {"tagType":"beta"} yields
            // VersionTag(BETA, 0).
            final int int_005 = node17.asInt();
            tmp17 = int_005;
        
            }
            

            // Reached only on the JSON or header path; the registered-type and macro paths skip
            // the field-by-field reads above.
            tmp15 = new VersionTag(tmp16, tmp17);
        
            } else if(helper.hasType(VersionTag.class, "versionTag")){
                tmp15 = helper.getType(VersionTag.class, "versionTag");
            } else {
                tmp15 = helper.expandMacro(VersionTag.class, node10);
            }
            

            // Combines the four integers and the tag; for {"majorVersion":2,"minorVersion":1} the
            // result is Version(2, 1, 0, 0, tag).
            tmp10 = new Version(tmp11, tmp12, tmp13, tmp14, tmp15);
        
            } else if(helper.hasType(Version.class, "version")){
                tmp10 = helper.getType(Version.class, "version");
            } else {
                // Passes node8, the application node, because no version node was found beneath it
                // or in headers.
                tmp10 = helper.expandMacro(Version.class, node8);
            }
            

            // Null when the type is absent; the upper-casing below runs only when a value was
            // found.
            ApplicationType tmp18 = null;


        if (node8 != null && node8.hasNonNull("type") || helper.hasHeader("type")) {
            JsonNode node18;
            if (node8 != null && node8.hasNonNull("type")) {
                node18 = node8.get("type");
            } else {
                node18 = helper.getHeader("type");
            }
            // Same shape as tagType: the value is read from node8 when present there, otherwise
            // from the header. Upper-casing lets "browser"
            // match BROWSER; unknown names throw from valueOf.
            final String string_006 = node18.asText().toUpperCase(java.util.Locale.ROOT);
            tmp18 = ApplicationType.valueOf(string_006);
        
            }
            

            // Name and type may be null here, while the version is whatever the branches above
            // produced, including a possible result of expandMacro.
            tmp8 = new Application(tmp9, tmp10, tmp18);
        
            } else if(helper.hasType(Application.class, "application")){
                tmp8 = helper.getType(Application.class, "application");
            } else {
                // Passes node0, the source node, as the parent of the missing application field.
                tmp8 = helper.expandMacro(Application.class, node0);
            }
            

            // The source combines the sender and application resolved above, each by its own
            // fallback chain.
            tmp0 = new UiSource(tmp1, tmp8);
        
            } else if(helper.hasType(UiSource.class, "source")){
                tmp0 = helper.getType(UiSource.class, "source");
            } else {
                // Passes node itself, which may be null when the method was called with no JSON
                // object.
                tmp0 = helper.expandMacro(UiSource.class, node);
            }
            
        // A null source is not given to the builder, so the builder's own default for source
        // applies.
        if(tmp0 != null){
            b0.source(tmp0);
        }

        TimeContext tmp19;

        // Resolved from the top-level node just like source, independently of anything found under
        // source.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode node19;
            if (node != null && node.hasNonNull("timeContext")) {
                node19 = node.get("timeContext");
            } else {
                node19 = helper.getHeader("timeContext");
            }
        
            
        Timestamp tmp20 = null;


        if (node19 != null && node19.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
            JsonNode node20;
            if (node19 != null && node19.hasNonNull("timestamp")) {
                node20 = node19.get("timestamp");
            } else {
                node20 = helper.getHeader("timestamp");
            }
            // asLong keeps the full 64-bit value; a non-numeric timestamp text becomes 0 and is
            // still wrapped in a Timestamp.
            final long long_007 = node20.asLong();
            tmp20 = new Timestamp(long_007);
        
            }
            

            TimeZone tmp21 = null;


        // The time zone is kept as raw text and wrapped in TimeZone without any parsing here.
        if (node19 != null && node19.hasNonNull("tz") || helper.hasHeader("tz")) {
            JsonNode node21;
            if (node19 != null && node19.hasNonNull("tz")) {
                node21 = node19.get("tz");
            } else {
                node21 = helper.getHeader("tz");
            }
            final String text_008 = node21.asText();
            tmp21 = new TimeZone(text_008);
        
            }
            

            // Either part may be null; both null still yields a TimeContext.
            tmp19 = new TimeContext(tmp20, tmp21);
        
            } else if(helper.hasType(TimeContext.class, "timeContext")){
                tmp19 = helper.getType(TimeContext.class, "timeContext");
            } else {
                // Last resort for timeContext, with the top-level node as parent.
                tmp19 = helper.expandMacro(TimeContext.class, node);
            }
            
        // Only a non-null context reaches the builder.
        if(tmp19 != null){
            b0.timeContext(tmp19);
        }

        EventTagType tmp22;

        // Tags live at the top level beside source and timeContext; their version subtree repeats
        // the application version logic with separate locals.
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode node22;
            if (node != null && node.hasNonNull("tags")) {
                node22 = node.get("tags");
            } else {
                node22 = helper.getHeader("tags");
            }
        
            
        Version tmp23;

        // Shares the header key "version" with the application version, so header-supplied values
        // are the same for both unless the JSON overrides one of them.
        if (node22 != null && node22.hasNonNull("version") || helper.hasHeader("version")) {
            JsonNode node23;
            if (node22 != null && node22.hasNonNull("version")) {
                node23 = node22.get("version");
            } else {
                node23 = helper.getHeader("version");
            }
        
            
        int tmp24 = 0;


        // Same defaults as the application version: each missing or non-numeric component becomes
        // 0.
        if (node23 != null && node23.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
            JsonNode node24;
            if (node23 != null && node23.hasNonNull("majorVersion")) {
                node24 = node23.get("majorVersion");
            } else {
                node24 = helper.getHeader("majorVersion");
            }
            final int int_008 = node24.asInt();
            tmp24 = int_008;
        
            }
            

            int tmp25 = 0;


        if (node23 != null && node23.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
            JsonNode node25;
            if (node23 != null && node23.hasNonNull("minorVersion")) {
                node25 = node23.get("minorVersion");
            } else {
                node25 = helper.getHeader("minorVersion");
            }
            final int int_009 = node25.asInt();
            tmp25 = int_009;
        
            }
            

            int tmp26 = 0;


        if (node23 != null && node23.hasNonNull("revision") || helper.hasHeader("revision")) {
            JsonNode node26;
            if (node23 != null && node23.hasNonNull("revision")) {
                node26 = node23.get("revision");
            } else {
                node26 = helper.getHeader("revision");
            }
            final int int_010 = node26.asInt();
            tmp26 = int_010;
        
            }
            

            int tmp27 = 0;


        if (node23 != null && node23.hasNonNull("build") || helper.hasHeader("build")) {
            JsonNode node27;
            if (node23 != null && node23.hasNonNull("build")) {
                node27 = node23.get("build");
            } else {
                node27 = helper.getHeader("build");
            }
            final int int_011 = node27.asInt();
            tmp27 = int_011;
        
            }
            

            VersionTag tmp28;

        // Header fallback again uses the flat "versionTag" key, the same one read for the
        // application version tag.
        if (node23 != null && node23.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
            JsonNode node28;
            if (node23 != null && node23.hasNonNull("versionTag")) {
                node28 = node23.get("versionTag");
            } else {
                node28 = helper.getHeader("versionTag");
            }
        
            
        VersionMeta tmp29 = null;


        if (node28 != null && node28.hasNonNull("tagType") || helper.hasHeader("tagType")) {
            JsonNode node29;
            if (node28 != null && node28.hasNonNull("tagType")) {
                node29 = node28.get("tagType");
            } else {
                node29 = helper.getHeader("tagType");
            }
            // Resolved as the application tagType: from node28 when present there, otherwise from
            // the header.
            final String string_012 = node29.asText().toUpperCase(java.util.Locale.ROOT);
            tmp29 = VersionMeta.valueOf(string_012);
        
            }
            

            int tmp30 = 0;


        if (node28 != null && node28.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
            JsonNode node30;
            if (node28 != null && node28.hasNonNull("tagIndex")) {
                node30 = node28.get("tagIndex");
            } else {
                node30 = helper.getHeader("tagIndex");
            }
            final int int_013 = node30.asInt();
            tmp30 = int_013;
        
            }
            

            // The tag under tags is built from node28's values, or from shared headers when node28
            // lacks them.
            tmp28 = new VersionTag(tmp29, tmp30);
        
            } else if(helper.hasType(VersionTag.class, "versionTag")){
                tmp28 = helper.getType(VersionTag.class, "versionTag");
            } else {
                tmp28 = helper.expandMacro(VersionTag.class, node23);
            }
            

            // The tags version is assembled the same way as the application version but from
            // node23.
            tmp23 = new Version(tmp24, tmp25, tmp26, tmp27, tmp28);
        
            } else if(helper.hasType(Version.class, "version")){
                tmp23 = helper.getType(Version.class, "version");
            } else {
                // Passes node22, the tags node, as parent for macro expansion.
                tmp23 = helper.expandMacro(Version.class, node22);
            }
            

            // Defaults to false, which is also the result for an absent "deprecated".
            boolean tmp31 = false;


        if (node22 != null && node22.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
            JsonNode node31;
            if (node22 != null && node22.hasNonNull("deprecated")) {
                node31 = node22.get("deprecated");
            } else {
                node31 = helper.getHeader("deprecated");
            }
            // asBoolean maps JSON true and the text "true" to true; other values such as 1 or
            // "yes" may not, and then give false.
            final boolean boolean_009 = node31.asBoolean();
            tmp31 = boolean_009;
        
            }
            

            EventPriority tmp32 = null;


        // Priority stays null when absent, so EventTagType can tell a missing priority from
        // priority 0.
        if (node22 != null && node22.hasNonNull("priority") || helper.hasHeader("priority")) {
            JsonNode node32;
            if (node22 != null && node22.hasNonNull("priority")) {
                node32 = node22.get("priority");
            } else {
                node32 = helper.getHeader("priority");
            }
            final int int_014 = node32.asInt();
            // A present but non-numeric priority still produces an EventPriority, wrapping 0.
            tmp32 = new EventPriority(int_014);
        
            }
            

            // Combines the tags version, the deprecated flag and the possibly null priority.
            tmp22 = new EventTagType(tmp23, tmp31, tmp32);
        
            } else if(helper.hasType(EventTagType.class, "tags")){
                tmp22 = helper.getType(EventTagType.class, "tags");
            } else {
                // Last resort for tags, with the top-level node as parent.
                tmp22 = helper.expandMacro(EventTagType.class, node);
            }
            
        // Only a non-null tag set reaches the builder.
        if(tmp22 != null){
            b0.tags(tmp22);
        }

        // Primitive long with 0 standing for absent; there is no separate flag.
        long tmp33 = 0L;


        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode node33;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                node33 = node.get("sequenceNumber");
            } else {
                node33 = helper.getHeader("sequenceNumber");
            }
            final long long_015 = node33.asLong();
            tmp33 = long_015;
        
            }
            
        // An explicit sequenceNumber of 0 is skipped exactly like a missing one, leaving the
        // builder's default in place.
        if(tmp33 != 0L){
            b0.sequenceNumber(tmp33);
        }

        // Same pattern as sequenceNumber but read as an int.
        int tmp34 = 0;


        if (node != null && node.hasNonNull("showTime") || helper.hasHeader("showTime")) {
            JsonNode node34;
            if (node != null && node.hasNonNull("showTime")) {
                node34 = node.get("showTime");
            } else {
                node34 = helper.getHeader("showTime");
            }
            // asInt truncates a long value to 32 bits, and non-numeric text gives 0, which the
            // check below then drops.
            final int int_016 = node34.asInt();
            tmp34 = int_016;
        
            }
            
        // A showTime of 0, whether given or defaulted, is not passed to the builder.
        if(tmp34 != 0){
            b0.showTime(tmp34);
        }
        

            // The builder is built once, after all fields are resolved; any field skipped above
            // keeps the builder's own default.
            return b0.build();
        }
    
}
