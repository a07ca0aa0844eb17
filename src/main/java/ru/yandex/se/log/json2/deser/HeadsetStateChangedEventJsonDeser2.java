/*
 * Turns a Jackson JSON tree, plus defaults held by a ParsingHelper, into a headset state change
 * event built through HeadsetStateChangedEvent$Builder. A single static method walks a fixed field
 * tree in a fixed order: source with its sender ids and platform, then timeContext, then tags with
 * version and versionTag, then four flat fields. Each value comes from the event node or the
 * helper's headers. Composite values can also come from a type registered in the helper or from a
 * macro expansion. The helper is only read, through hasHeader/getHeader, hasType/getType and
 * expandMacro. Absent scalars become null, zero or false, and the builder setter is skipped for
 * those.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.HeadsetStateChangedEvent$Builder;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Stateless holder for the parse method; nothing is kept between calls, so the only shared input
 * is the helper passed in.
 */
public class HeadsetStateChangedEventJsonDeser2 {
    // Each field is read from the node first, then from the helper's headers, then from registered types or macros.
    public static ru.yandex.se.log.BaseEvent parseHeadsetStateChangedEvent(JsonNode node, ParsingHelper helper){
        // These locals mirror the builder's seven setters; each is filled by one block below and
        // passed on only if it differs from its empty value.
        ru.yandex.se.log.DeviceSource source;
        ru.yandex.se.log.TimeContext timeContext;
        ru.yandex.se.log.EventTagType tags;
        long sequenceNumber;
        ru.yandex.se.log.HeadphoneState headsetState;
        String name;
        boolean hasMicrophone;
        ru.yandex.se.log.HeadsetStateChangedEvent$Builder builder = new ru.yandex.se.log.HeadsetStateChangedEvent$Builder();
        // hasNonNull is false both when the key is missing and when it holds JSON null, so an
        // explicit "source": null in the event falls through to the header. A null node is
        // allowed: then only headers, registered types and macros can supply values.
        if((node != null && node.hasNonNull("source")) || helper.hasHeader("source")){
            JsonNode node2;
            if(node != null && node.hasNonNull("source")){
                node2 = node.get("source");
            }else{
                // Header keys are bare field names with no path, so one header serves wherever
                // that name appears; the nested lookups below call hasHeader("sender"),
                // hasHeader("uuid") and so on with no link to "source".
                node2 = helper.getHeader("source");
            }
            ru.yandex.se.log.UserId sender;
            // node2 may be a header value or a scalar with no children; hasNonNull then returns
            // false, and the sender can only come from a header, a registered type or a macro.
            if((node2 != null && node2.hasNonNull("sender")) || helper.hasHeader("sender")){
                JsonNode node3;
                if(node2 != null && node2.hasNonNull("sender")){
                    node3 = node2.get("sender");
                }else{
                    node3 = helper.getHeader("sender");
                }
                ru.yandex.se.log.UniversalUserId uuid;
                if((node3 != null && node3.hasNonNull("uuid")) || helper.hasHeader("uuid")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("uuid")){
                        node4 = node3.get("uuid");
                    }else{
                        node4 = helper.getHeader("uuid");
                    }
                    // asText gives the node's text; for an object or array node Jackson returns an
                    // empty string, which is still wrapped, so the id is non-null whenever the key
                    // was found.
                    uuid = new ru.yandex.se.log.UniversalUserId(node4.asText());
                }else{
                    uuid = null;
                }
                ru.yandex.se.log.YandexUserId yuid;
                if((node3 != null && node3.hasNonNull("yuid")) || helper.hasHeader("yuid")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("yuid")){
                        node4 = node3.get("yuid");
                    }else{
                        node4 = helper.getHeader("yuid");
                    }
                    yuid = new ru.yandex.se.log.YandexUserId(node4.asText());
                }else{
                    yuid = null;
                }
                ru.yandex.se.log.PlatformId pid;
                if((node3 != null && node3.hasNonNull("pid")) || helper.hasHeader("pid")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("pid")){
                        node4 = node3.get("pid");
                    }else{
                        node4 = helper.getHeader("pid");
                    }
                    pid = new ru.yandex.se.log.PlatformId(node4.asText());
                }else{
                    pid = null;
                }
                ru.yandex.se.log.DeviceId did;
                if((node3 != null && node3.hasNonNull("did")) || helper.hasHeader("did")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("did")){
                        node4 = node3.get("did");
                    }else{
                        node4 = helper.getHeader("did");
                    }
                    did = new ru.yandex.se.log.DeviceId(node4.asText());
                }else{
                    did = null;
                }
                ru.yandex.se.log.FlashId fuid;
                if((node3 != null && node3.hasNonNull("fuid")) || helper.hasHeader("fuid")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("fuid")){
                        node4 = node3.get("fuid");
                    }else{
                        node4 = helper.getHeader("fuid");
                    }
                    fuid = new ru.yandex.se.log.FlashId(node4.asText());
                }else{
                    fuid = null;
                }
                ru.yandex.se.log.PlatformId2 pid2;
                if((node3 != null && node3.hasNonNull("pid2")) || helper.hasHeader("pid2")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("pid2")){
                        node4 = node3.get("pid2");
                    }else{
                        node4 = helper.getHeader("pid2");
                    }
                    pid2 = new ru.yandex.se.log.PlatformId2(node4.asText());
                }else{
                    pid2 = null;
                }
                // A UserId is built whenever a sender node or header exists, even if every id
                // resolved to null; "sender": {} gives a UserId of six nulls rather than a null
                // sender.
                sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
            }else{
                // Only reached when neither the source node nor a header has "sender"; the lookup
                // key is the bare field name, so a type registered under "sender" serves every
                // event parsed with this helper.
                if(helper.hasType(ru.yandex.se.log.UserId.class, "sender")){
                    sender = helper.getType(ru.yandex.se.log.UserId.class, "sender");
                }else{
                    // The macro receives the enclosing source node, since no sender node exists.
                    sender = helper.expandMacro(ru.yandex.se.log.UserId.class, node2);
                }
            }
            ru.yandex.se.log.Platform platform;
            if((node2 != null && node2.hasNonNull("platform")) || helper.hasHeader("platform")){
                JsonNode node3;
                if(node2 != null && node2.hasNonNull("platform")){
                    node3 = node2.get("platform");
                }else{
                    node3 = helper.getHeader("platform");
                }
                // Upper-casing with Locale.ROOT keeps the result independent of the default
                // locale, so "abc" always becomes "ABC". valueOf throws IllegalArgumentException
                // when no constant has that exact name, which aborts the whole parse.
                platform = ru.yandex.se.log.Platform.valueOf(node3.asText().toUpperCase(java.util.Locale.ROOT));
            }else{
                platform = null;
            }
            // platform is null when absent, and DeviceSource receives it and the sender as they
            // are.
            source = new ru.yandex.se.log.DeviceSource(sender, platform);
        }else{
            if(helper.hasType(ru.yandex.se.log.DeviceSource.class, "source")){
                source = helper.getType(ru.yandex.se.log.DeviceSource.class, "source");
            }else{
                // At top level the macro gets the whole event node, which is null when the caller
                // passed none.
                source = helper.expandMacro(ru.yandex.se.log.DeviceSource.class, node);
            }
        }
        // A null source leaves the builder's own value untouched instead of clearing it.
        if(source != null){
            builder.source(source);
        }
        if((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")){
            JsonNode node2;
            if(node != null && node.hasNonNull("timeContext")){
                node2 = node.get("timeContext");
            }else{
                node2 = helper.getHeader("timeContext");
            }
            ru.yandex.se.log.Timestamp timestamp;
            if((node2 != null && node2.hasNonNull("timestamp")) || helper.hasHeader("timestamp")){
                JsonNode node3;
                if(node2 != null && node2.hasNonNull("timestamp")){
                    node3 = node2.get("timestamp");
                }else{
                    node3 = helper.getHeader("timestamp");
                }
                // asLong converts numbers and numeric text; text that is not a number yields 0, so
                // "timestamp": "soon" gives Timestamp(0) rather than an error.
                timestamp = new ru.yandex.se.log.Timestamp(node3.asLong());
            }else{
                timestamp = null;
            }
            ru.yandex.se.log.TimeZone tz;
            if((node2 != null && node2.hasNonNull("tz")) || helper.hasHeader("tz")){
                JsonNode node3;
                if(node2 != null && node2.hasNonNull("tz")){
                    node3 = node2.get("tz");
                }else{
                    node3 = helper.getHeader("tz");
                }
                tz = new ru.yandex.se.log.TimeZone(node3.asText());
            }else{
                tz = null;
            }
            // A timeContext object with neither key still yields a TimeContext holding two nulls,
            // not a null timeContext.
            timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
        }else{
            if(helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")){
                timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
            }else{
                timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, node);
            }
        }
        if(timeContext != null){
            builder.timeContext(timeContext);
        }
        if((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")){
            JsonNode node2;
            if(node != null && node.hasNonNull("tags")){
                node2 = node.get("tags");
            }else{
                node2 = helper.getHeader("tags");
            }
            ru.yandex.se.log.Version version;
            if((node2 != null && node2.hasNonNull("version")) || helper.hasHeader("version")){
                JsonNode node3;
                if(node2 != null && node2.hasNonNull("version")){
                    node3 = node2.get("version");
                }else{
                    node3 = helper.getHeader("version");
                }
                int majorVersion;
                // The four version numbers default to 0 when absent, so a version object holding
                // only "majorVersion": 2 becomes Version(2, 0, 0, 0, versionTag).
                if((node3 != null && node3.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("majorVersion")){
                        node4 = node3.get("majorVersion");
                    }else{
                        node4 = helper.getHeader("majorVersion");
                    }
                    // asInt returns 0 for text that is not a number, so bad input silently reads
                    // as zero.
                    majorVersion = node4.asInt();
                }else{
                    majorVersion = 0;
                }
                int minorVersion;
                if((node3 != null && node3.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("minorVersion")){
                        node4 = node3.get("minorVersion");
                    }else{
                        node4 = helper.getHeader("minorVersion");
                    }
                    minorVersion = node4.asInt();
                }else{
                    minorVersion = 0;
                }
                int revision;
                if((node3 != null && node3.hasNonNull("revision")) || helper.hasHeader("revision")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("revision")){
                        node4 = node3.get("revision");
                    }else{
                        node4 = helper.getHeader("revision");
                    }
                    revision = node4.asInt();
                }else{
                    revision = 0;
                }
                int build;
                if((node3 != null && node3.hasNonNull("build")) || helper.hasHeader("build")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("build")){
                        node4 = node3.get("build");
                    }else{
                        node4 = helper.getHeader("build");
                    }
                    build = node4.asInt();
                }else{
                    build = 0;
                }
                ru.yandex.se.log.VersionTag versionTag;
                if((node3 != null && node3.hasNonNull("versionTag")) || helper.hasHeader("versionTag")){
                    JsonNode node4;
                    if(node3 != null && node3.hasNonNull("versionTag")){
                        node4 = node3.get("versionTag");
                    }else{
                        node4 = helper.getHeader("versionTag");
                    }
                    ru.yandex.se.log.VersionMeta tagType;
                    // tagType sits one level deeper than any other key, read from the versionTag
                    // node, yet it still falls back to a header of the same bare name.
                    if((node4 != null && node4.hasNonNull("tagType")) || helper.hasHeader("tagType")){
                        JsonNode node5;
                        if(node4 != null && node4.hasNonNull("tagType")){
                            node5 = node4.get("tagType");
                        }else{
                            node5 = helper.getHeader("tagType");
                        }
                        // Same upper-casing and valueOf rule as platform; an unknown tag name
                        // throws.
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(node5.asText().toUpperCase(java.util.Locale.ROOT));
                    }else{
                        tagType = null;
                    }
                    int tagIndex;
                    if((node4 != null && node4.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")){
                        JsonNode node5;
                        if(node4 != null && node4.hasNonNull("tagIndex")){
                            node5 = node4.get("tagIndex");
                        }else{
                            node5 = helper.getHeader("tagIndex");
                        }
                        tagIndex = node5.asInt();
                    }else{
                        tagIndex = 0;
                    }
                    // An empty versionTag object produces VersionTag(null, 0).
                    versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                }else{
                    if(helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")){
                        versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                    }else{
                        // A missing versionTag is expanded against the version node, the nearest
                        // enclosing node.
                        versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, node3);
                    }
                }
                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
            }else{
                if(helper.hasType(ru.yandex.se.log.Version.class, "version")){
                    version = helper.getType(ru.yandex.se.log.Version.class, "version");
                }else{
                    // Likewise, a missing version is expanded against the tags node.
                    version = helper.expandMacro(ru.yandex.se.log.Version.class, node2);
                }
            }
            boolean deprecated;
            if((node2 != null && node2.hasNonNull("deprecated")) || helper.hasHeader("deprecated")){
                JsonNode node3;
                if(node2 != null && node2.hasNonNull("deprecated")){
                    node3 = node2.get("deprecated");
                }else{
                    node3 = helper.getHeader("deprecated");
                }
                // asBoolean is true for JSON true, the text "true" and non-zero numbers; any other
                // value, such as "yes", reads as false without error.
                deprecated = node3.asBoolean();
            }else{
                deprecated = false;
            }
            ru.yandex.se.log.EventPriority priority;
            if((node2 != null && node2.hasNonNull("priority")) || helper.hasHeader("priority")){
                JsonNode node3;
                if(node2 != null && node2.hasNonNull("priority")){
                    node3 = node2.get("priority");
                }else{
                    node3 = helper.getHeader("priority");
                }
                // Non-numeric text gives EventPriority(0), not null; only an absent priority
                // yields null.
                priority = new ru.yandex.se.log.EventPriority(node3.asInt());
            }else{
                priority = null;
            }
            // deprecated is a primitive, so it defaults to false here; priority may be null.
            tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
        }else{
            if(helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")){
                tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
            }else{
                // Same fallback as source and timeContext: a registered EventTagType under "tags",
                // otherwise a macro over the whole event node.
                tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, node);
            }
        }
        if(tags != null){
            builder.tags(tags);
        }
        if((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")){
            JsonNode node2;
            if(node != null && node.hasNonNull("sequenceNumber")){
                node2 = node.get("sequenceNumber");
            }else{
                node2 = helper.getHeader("sequenceNumber");
            }
            // asLong keeps counters beyond int range intact.
            sequenceNumber = node2.asLong();
        }else{
            sequenceNumber = 0;
        }
        // Zero doubles as absent: a real sequence number of 0 is never passed to the builder, so
        // the built event holds the builder's default instead.
        if(sequenceNumber != 0){
            builder.sequenceNumber(sequenceNumber);
        }
        if((node != null && node.hasNonNull("headsetState")) || helper.hasHeader("headsetState")){
            JsonNode node2;
            if(node != null && node.hasNonNull("headsetState")){
                node2 = node.get("headsetState");
            }else{
                node2 = helper.getHeader("headsetState");
            }
            // An unknown state text throws from valueOf like the other enums; an absent state
            // leaves headsetState unset.
            headsetState = ru.yandex.se.log.HeadphoneState.valueOf(node2.asText().toUpperCase(java.util.Locale.ROOT));
        }else{
            headsetState = null;
        }
        if(headsetState != null){
            builder.headsetState(headsetState);
        }
        if((node != null && node.hasNonNull("name")) || helper.hasHeader("name")){
            JsonNode node2;
            if(node != null && node.hasNonNull("name")){
                node2 = node.get("name");
            }else{
                node2 = helper.getHeader("name");
            }
            // A numeric name such as 5 becomes "5"; an empty string is still set because only null
            // is skipped.
            name = node2.asText();
        }else{
            name = null;
        }
        if(name != null){
            builder.name(name);
        }
        if((node != null && node.hasNonNull("hasMicrophone")) || helper.hasHeader("hasMicrophone")){
            JsonNode node2;
            if(node != null && node.hasNonNull("hasMicrophone")){
                node2 = node.get("hasMicrophone");
            }else{
                node2 = helper.getHeader("hasMicrophone");
            }
            hasMicrophone = node2.asBoolean();
        }else{
            hasMicrophone = false;
        }
        // Only true is passed on; false, whether read or defaulted, is indistinguishable from
        // absence at the builder.
        if(hasMicrophone){
            builder.hasMicrophone(hasMicrophone);
        }
        // Any exception thrown above from valueOf propagates to the caller before build is
        // reached.
        return builder.build();
    }
}
