/*
 * Turns one nested JSON event tree into a NetworkRequestEvent. It reads the optional source,
 * timeContext, tags, sequenceNumber and url members and passes them to the event builder. At every
 * depth a member is read only when hasNonNull finds it, so a missing key and an explicit JSON null
 * both become null for objects, 0 for numbers and false for the flag. Strings are interned through
 * the caller's stringCache, and most composite values through objectCache, so equal values across
 * many calls share one instance. Nested parts are built from the inside out: leaf ids and numbers
 * first, then their wrapper objects, then the builder call at the end.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.NetworkRequestEvent;
import ru.yandex.se.log.NetworkRequestEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;

/**
 * Holds only a static entry point and no fields; the only state it touches lives in the two maps
 * the caller passes in.
 */
public final class NetworkRequestEventJsonParserHelper {

    /**
     * Reads rootNode without changing it and returns a built event. stringCache maps each string
     * to the first equal instance seen, and objectCache does the same for value objects; both are
     * read and written here. Nothing removes entries, so the maps grow with every distinct value
     * and their lifetime is the caller's choice. Any exception from a valueOf lookup propagates
     * out of parse, and then no event is returned.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        final ApplicationSource source;
        // When present, source has an optional sender and an optional application, so a built
        // source may hold two nulls.
        if (rootNode.hasNonNull("source")) {
            final JsonNode sourceNode = rootNode.get("source");
            final ru.yandex.se.log.UserId sender;
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                final ru.yandex.se.log.UniversalUserId uuid;
                if (senderNode.hasNonNull("uuid")) {
                    final JsonNode uuidNode = senderNode.get("uuid");
                    // textValue gives the string only for a JSON text node; for other node kinds,
                    // such as a number, it gives null. The interning below either swaps in the
                    // equal instance already stored in stringCache or records this one, so later
                    // equal strings get it.
                    String uuid_string = uuidNode.textValue();
                    if (stringCache.containsKey(uuid_string)) {
                        uuid_string = stringCache.get(uuid_string);
                    } else {
                        stringCache.put(uuid_string, uuid_string);
                    }
                    uuid = new ru.yandex.se.log.UniversalUserId(uuid_string);
                } else {
                    uuid = null;
                }
                // The yuid, pid, did, fuid and pid2 blocks repeat the uuid steps: read the text,
                // intern it, wrap it in its own id type, or leave the id null when the key is
                // absent or null.
                final ru.yandex.se.log.YandexUserId yuid;
                if (senderNode.hasNonNull("yuid")) {
                    final JsonNode yuidNode = senderNode.get("yuid");
                    String yuid_string = yuidNode.textValue();
                    if (stringCache.containsKey(yuid_string)) {
                        yuid_string = stringCache.get(yuid_string);
                    } else {
                        stringCache.put(yuid_string, yuid_string);
                    }
                    yuid = new ru.yandex.se.log.YandexUserId(yuid_string);
                } else {
                    yuid = null;
                }
                final ru.yandex.se.log.PlatformId pid;
                if (senderNode.hasNonNull("pid")) {
                    final JsonNode pidNode = senderNode.get("pid");
                    String pid_string = pidNode.textValue();
                    if (stringCache.containsKey(pid_string)) {
                        pid_string = stringCache.get(pid_string);
                    } else {
                        stringCache.put(pid_string, pid_string);
                    }
                    pid = new ru.yandex.se.log.PlatformId(pid_string);
                } else {
                    pid = null;
                }
                final ru.yandex.se.log.DeviceId did;
                if (senderNode.hasNonNull("did")) {
                    final JsonNode didNode = senderNode.get("did");
                    String did_string = didNode.textValue();
                    if (stringCache.containsKey(did_string)) {
                        did_string = stringCache.get(did_string);
                    } else {
                        stringCache.put(did_string, did_string);
                    }
                    did = new ru.yandex.se.log.DeviceId(did_string);
                } else {
                    did = null;
                }
                final ru.yandex.se.log.FlashId fuid;
                if (senderNode.hasNonNull("fuid")) {
                    final JsonNode fuidNode = senderNode.get("fuid");
                    String fuid_string = fuidNode.textValue();
                    if (stringCache.containsKey(fuid_string)) {
                        fuid_string = stringCache.get(fuid_string);
                    } else {
                        stringCache.put(fuid_string, fuid_string);
                    }
                    fuid = new ru.yandex.se.log.FlashId(fuid_string);
                } else {
                    fuid = null;
                }
                final ru.yandex.se.log.PlatformId2 pid2;
                if (senderNode.hasNonNull("pid2")) {
                    final JsonNode pid2Node = senderNode.get("pid2");
                    String pid2_string = pid2Node.textValue();
                    if (stringCache.containsKey(pid2_string)) {
                        pid2_string = stringCache.get(pid2_string);
                    } else {
                        stringCache.put(pid2_string, pid2_string);
                    }
                    pid2 = new ru.yandex.se.log.PlatformId2(pid2_string);
                } else {
                    pid2 = null;
                }
                // The sender is built from all six ids whenever the sender object is present, even
                // if every id inside it is null. The map lookup relies on UserId's equals and
                // hashCode, and the first instance stored is the one every later equal sender
                // resolves to.
                ru.yandex.se.log.UserId cast_sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectCache.containsKey(cast_sender)) {
                    cast_sender = (ru.yandex.se.log.UserId) objectCache.get(cast_sender);
                } else {
                    objectCache.put(cast_sender, cast_sender);
                }
                // After either branch cast_sender is already the stored instance, so this lookup
                // returns that same canonical object. A returned sender may be shared with events
                // parsed earlier, so a change to it would show in all of them.
                sender = (ru.yandex.se.log.UserId) objectCache.get(cast_sender);
            } else {
                sender = null;
            }
            final ru.yandex.se.log.Application app;
            if (sourceNode.hasNonNull("application")) {
                final JsonNode applicationNode = sourceNode.get("application");
                final String name;
                if (applicationNode.hasNonNull("name")) {
                    final JsonNode nameNode = applicationNode.get("name");
                    String name_string = nameNode.textValue();
                    if (stringCache.containsKey(name_string)) {
                        name_string = stringCache.get(name_string);
                    } else {
                        stringCache.put(name_string, name_string);
                    }
                    name = name_string;
                } else {
                    name = null;
                }
                final ru.yandex.se.log.Version version;
                if (applicationNode.hasNonNull("version")) {
                    final JsonNode versionNode = applicationNode.get("version");
                    final int major;
                    // Version parts use asInt(0), which accepts a JSON number or numeric text and
                    // yields 0 when it cannot convert. For example,
                    // {"majorVersion":3,"minorVersion":"7"} gives major 3 and minor 7, and with
                    // the other keys absent, revision 0 and build 0.
                    if (versionNode.hasNonNull("majorVersion")) {
                        final JsonNode majorNode = versionNode.get("majorVersion");
                        int major_num = majorNode.asInt(0);
                        major = major_num;
                    } else {
                        major = 0;
                    }
                    final int minor;
                    if (versionNode.hasNonNull("minorVersion")) {
                        final JsonNode minorNode = versionNode.get("minorVersion");
                        int minor_num = minorNode.asInt(0);
                        minor = minor_num;
                    } else {
                        minor = 0;
                    }
                    final int revision;
                    if (versionNode.hasNonNull("revision")) {
                        final JsonNode revisionNode = versionNode.get("revision");
                        int revision_num = revisionNode.asInt(0);
                        revision = revision_num;
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (versionNode.hasNonNull("build")) {
                        final JsonNode buildNode = versionNode.get("build");
                        int build_num = buildNode.asInt(0);
                        build = build_num;
                    } else {
                        build = 0;
                    }
                    final ru.yandex.se.log.VersionTag versionTag;
                    if (versionNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagNode = versionNode.get("versionTag");
                        final ru.yandex.se.log.VersionMeta tagType;
                        if (versionTagNode.hasNonNull("tagType")) {
                            final JsonNode tagTypeNode = versionTagNode.get("tagType");
                            String tagType_string = tagTypeNode.textValue();
                            // The tag type is looked up by exact name with valueOf and its text is
                            // not interned. Nothing here catches a failed lookup, so a name that
                            // does not match ends the whole parse with whatever valueOf throws.
                            tagType = ru.yandex.se.log.VersionMeta.valueOf(tagType_string);
                        } else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            final JsonNode tagIndexNode = versionTagNode.get("tagIndex");
                            int tagIndex_num = tagIndexNode.asInt(0);
                            tagIndex = tagIndex_num;
                        } else {
                            tagIndex = 0;
                        }
                        // A VersionTag is built only when the versionTag key is present. Inside
                        // it, a missing tagType becomes null and a missing tagIndex becomes 0, and
                        // the result is interned like the sender.
                        ru.yandex.se.log.VersionTag cast_versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                        if (objectCache.containsKey(cast_versionTag)) {
                            cast_versionTag = (ru.yandex.se.log.VersionTag) objectCache.get(cast_versionTag);
                        } else {
                            objectCache.put(cast_versionTag, cast_versionTag);
                        }
                        versionTag = (ru.yandex.se.log.VersionTag) objectCache.get(cast_versionTag);
                    } else {
                        versionTag = null;
                    }
                    // The version is interned after its tag, so the tag passed in is already the
                    // shared instance. A version object present with no keys yields Version(0, 0,
                    // 0, 0, null).
                    ru.yandex.se.log.Version cast_version = new ru.yandex.se.log.Version(major, minor, revision, build, versionTag);
                    if (objectCache.containsKey(cast_version)) {
                        cast_version = (ru.yandex.se.log.Version) objectCache.get(cast_version);
                    } else {
                        objectCache.put(cast_version, cast_version);
                    }
                    version = (ru.yandex.se.log.Version) objectCache.get(cast_version);
                } else {
                    version = null;
                }
                final ru.yandex.se.log.ApplicationType type;
                if (applicationNode.hasNonNull("type")) {
                    final JsonNode typeNode = applicationNode.get("type");
                    String type_string = typeNode.textValue();
                    // The application type is resolved the same way as tagType: exact-name
                    // valueOf, no interning, and any failure propagates.
                    type = ru.yandex.se.log.ApplicationType.valueOf(type_string);
                } else {
                    type = null;
                }
                // An application object with none of its keys still becomes Application(null,
                // null, null) and is interned.
                ru.yandex.se.log.Application cast_app = new ru.yandex.se.log.Application(name, version, type);
                if (objectCache.containsKey(cast_app)) {
                    cast_app = (ru.yandex.se.log.Application) objectCache.get(cast_app);
                } else {
                    objectCache.put(cast_app, cast_app);
                }
                app = (ru.yandex.se.log.Application) objectCache.get(cast_app);
            } else {
                app = null;
            }
            // Unlike its parts, the ApplicationSource is not placed in objectCache, so each call
            // creates a new one even when its sender and application are shared instances.
            ApplicationSource cast_source = new ApplicationSource(sender, app);
            source = cast_source;
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if (rootNode.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = rootNode.get("timeContext");
            final Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) takes a JSON number or numeric text and falls back to 0 when it
                // cannot convert, so the text "abc" gives Timestamp(0) rather than an error.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContextNode.hasNonNull("tz")) {
                final JsonNode tzNode = timeContextNode.get("tz");
                String tz_string = tzNode.textValue();
                if (stringCache.containsKey(tz_string)) {
                    tz_string = stringCache.get(tz_string);
                } else {
                    stringCache.put(tz_string, tz_string);
                }
                tz = new TimeZone(tz_string);
            } else {
                tz = null;
            }
            // A timeContext object with neither key becomes TimeContext(null, null), and that
            // value is interned and shared as well.
            TimeContext cast_timeContext = new TimeContext(timestamp, tz);
            if (objectCache.containsKey(cast_timeContext)) {
                cast_timeContext = (TimeContext) objectCache.get(cast_timeContext);
            } else {
                objectCache.put(cast_timeContext, cast_timeContext);
            }
            timeContext = (TimeContext) objectCache.get(cast_timeContext);
        } else {
            timeContext = null;
        }
        final ru.yandex.se.log.EventTagType tags;
        if (rootNode.hasNonNull("tags")) {
            final JsonNode tagsNode = rootNode.get("tags");
            // The tags version is read under the same rules as the application version above, into
            // separately named locals. Both go through the same objectCache, so equal versions
            // from either place resolve to one instance.
            final ru.yandex.se.log.Version version_0_3_0;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode tagsVersionNode = tagsNode.get("version");
                final int major_0_3_0_0;
                if (tagsVersionNode.hasNonNull("majorVersion")) {
                    final JsonNode tagsMajorNode = tagsVersionNode.get("majorVersion");
                    int major_num_0_3_0_0 = tagsMajorNode.asInt(0);
                    major_0_3_0_0 = major_num_0_3_0_0;
                } else {
                    major_0_3_0_0 = 0;
                }
                final int minor_0_3_0_1;
                if (tagsVersionNode.hasNonNull("minorVersion")) {
                    final JsonNode tagsMinorNode = tagsVersionNode.get("minorVersion");
                    int minor_num_0_3_0_1 = tagsMinorNode.asInt(0);
                    minor_0_3_0_1 = minor_num_0_3_0_1;
                } else {
                    minor_0_3_0_1 = 0;
                }
                final int revision_0_3_0_2;
                if (tagsVersionNode.hasNonNull("revision")) {
                    final JsonNode tagsRevisionNode = tagsVersionNode.get("revision");
                    int revision_num_0_3_0_2 = tagsRevisionNode.asInt(0);
                    revision_0_3_0_2 = revision_num_0_3_0_2;
                } else {
                    revision_0_3_0_2 = 0;
                }
                final int build_0_3_0_3;
                if (tagsVersionNode.hasNonNull("build")) {
                    final JsonNode tagsBuildNode = tagsVersionNode.get("build");
                    int build_num_0_3_0_3 = tagsBuildNode.asInt(0);
                    build_0_3_0_3 = build_num_0_3_0_3;
                } else {
                    build_0_3_0_3 = 0;
                }
                final ru.yandex.se.log.VersionTag versionTag_0_3_0_4;
                if (tagsVersionNode.hasNonNull("versionTag")) {
                    final JsonNode tagsVersionTagNode = tagsVersionNode.get("versionTag");
                    final ru.yandex.se.log.VersionMeta tagType_0_3_0_4_0;
                    if (tagsVersionTagNode.hasNonNull("tagType")) {
                        final JsonNode tagsTagTypeNode = tagsVersionTagNode.get("tagType");
                        String tagType_string_0_3_0_4_0 = tagsTagTypeNode.textValue();
                        tagType_0_3_0_4_0 = ru.yandex.se.log.VersionMeta.valueOf(tagType_string_0_3_0_4_0);
                    } else {
                        tagType_0_3_0_4_0 = null;
                    }
                    final int tagIndex_0_3_0_4_1;
                    if (tagsVersionTagNode.hasNonNull("tagIndex")) {
                        final JsonNode tagsTagIndexNode = tagsVersionTagNode.get("tagIndex");
                        int tagIndex_num_0_3_0_4_1 = tagsTagIndexNode.asInt(0);
                        tagIndex_0_3_0_4_1 = tagIndex_num_0_3_0_4_1;
                    } else {
                        tagIndex_0_3_0_4_1 = 0;
                    }
                    ru.yandex.se.log.VersionTag cast_versionTag_0_3_0_4 = new ru.yandex.se.log.VersionTag(tagType_0_3_0_4_0, tagIndex_0_3_0_4_1);
                    if (objectCache.containsKey(cast_versionTag_0_3_0_4)) {
                        cast_versionTag_0_3_0_4 = (ru.yandex.se.log.VersionTag) objectCache.get(cast_versionTag_0_3_0_4);
                    } else {
                        objectCache.put(cast_versionTag_0_3_0_4, cast_versionTag_0_3_0_4);
                    }
                    versionTag_0_3_0_4 = (ru.yandex.se.log.VersionTag) objectCache.get(cast_versionTag_0_3_0_4);
                } else {
                    versionTag_0_3_0_4 = null;
                }
                ru.yandex.se.log.Version cast_version_0_3_0 = new ru.yandex.se.log.Version(major_0_3_0_0, minor_0_3_0_1, revision_0_3_0_2, build_0_3_0_3, versionTag_0_3_0_4);
                if (objectCache.containsKey(cast_version_0_3_0)) {
                    cast_version_0_3_0 = (ru.yandex.se.log.Version) objectCache.get(cast_version_0_3_0);
                } else {
                    objectCache.put(cast_version_0_3_0, cast_version_0_3_0);
                }
                version_0_3_0 = (ru.yandex.se.log.Version) objectCache.get(cast_version_0_3_0);
            } else {
                version_0_3_0 = null;
            }
            final boolean deprecated;
            if (tagsNode.hasNonNull("deprecated")) {
                final JsonNode deprecatedNode = tagsNode.get("deprecated");
                // asBoolean(false) gives true for JSON true, the text "true" and nonzero numbers.
                // Anything it cannot read as a boolean gives false, the same result as an absent
                // key.
                boolean deprecated_bool = deprecatedNode.asBoolean(false);
                deprecated = deprecated_bool;
            } else {
                deprecated = false;
            }
            final ru.yandex.se.log.EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // Unlike the asInt calls, intValue does not parse text: the JSON number 5 gives
                // priority 5, while the string "5" gives 0. A present priority key always produces
                // an EventPriority object.
                priority = new ru.yandex.se.log.EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }
            // The EventPriority is not interned on its own, but the whole EventTagType holding
            // version, flag and priority is.
            ru.yandex.se.log.EventTagType cast_tags = new ru.yandex.se.log.EventTagType(version_0_3_0, deprecated, priority);
            if (objectCache.containsKey(cast_tags)) {
                cast_tags = (ru.yandex.se.log.EventTagType) objectCache.get(cast_tags);
            } else {
                objectCache.put(cast_tags, cast_tags);
            }
            tags = (ru.yandex.se.log.EventTagType) objectCache.get(cast_tags);
        } else {
            tags = null;
        }
        final long sequenceNumber;
        if (rootNode.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumberNode = rootNode.get("sequenceNumber");
            // Absent, null and unconvertible values all give 0, so a result of 0 cannot be told
            // apart from a real zero.
            long sequenceNumber_num = sequenceNumberNode.asLong(0L);
            sequenceNumber = sequenceNumber_num;
        } else {
            sequenceNumber = 0L;
        }
        final String url;
        if (rootNode.hasNonNull("url")) {
            final JsonNode urlNode = rootNode.get("url");
            // The url is interned as a plain String and passed on without any wrapper type.
            String url_string = urlNode.textValue();
            if (stringCache.containsKey(url_string)) {
                url_string = stringCache.get(url_string);
            } else {
                stringCache.put(url_string, url_string);
            }
            url = url_string;
        } else {
            url = null;
        }
        // All five values go to a fresh builder. Any of the object-valued ones may be null, while
        // sequenceNumber always carries a number.
        return new NetworkRequestEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .url(url)
            .build();
    }
}
