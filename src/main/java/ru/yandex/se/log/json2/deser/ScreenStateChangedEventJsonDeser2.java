/*
 * Builds a ScreenStateChangedEvent from a Jackson JSON node, taking each field from the node when
 * it holds a non-null value under that key, otherwise from a header the helper holds under the
 * same bare key. Nested objects (source with its sender, timeContext, tags with version and
 * versionTag) are put together field by field in the same way. When neither the node nor a header
 * holds such an object, the helper is asked for a typed value registered under that name, and
 * failing that for a macro expanded against the enclosing node. Fields that end up null, and a
 * sequence number of zero, are left unset on the builder. The helper is the only state involved;
 * the method itself keeps nothing between calls.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScreenStateChangedEvent;
import ru.yandex.se.log.ScreenStateChangedEvent$Builder;
import ru.yandex.se.log.ScreenStateType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ScreenStateChangedEventJsonDeser2 {

    /**
     * The node may be null, in which case every value comes from headers, typed values or macros.
     * The helper is dereferenced as soon as any key is missing from the node, so it must not be
     * null. Enum fields throw IllegalArgumentException from Enum.valueOf when the text names no
     * constant.
     */
    public static BaseEvent parseScreenStateChangedEvent(JsonNode node, ParsingHelper helper) {
        DeviceSource source;
        TimeContext timeContext;
        EventTagType tags;
        long sequenceNumber;
        ScreenStateType state;
        ScreenStateChangedEvent$Builder builder = new ScreenStateChangedEvent$Builder();

        // Because && binds tighter than ||, this reads as "the node has a non-null source, or the
        // helper has a source header". The node's value wins whenever both exist. The same
        // two-step test guards every field below.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            JsonNode sourceNode;
            if (node != null && node.hasNonNull("source")) {
                sourceNode = node.get("source");
            } else {
                sourceNode = helper.getHeader("source");
            }
            UniversalUserId uuid;
            YandexUserId yuid;
            PlatformId pid;
            DeviceId did;
            FlashId fuid;
            PlatformId2 pid2;
            UserId senderUserID;
            // Header fallbacks use bare keys, not paths. A header named "sender" is used whenever
            // the source object lacks one, and a header named "uuid" below serves any sender that
            // lacks its own uuid.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode senderNode;
                if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = helper.getHeader("sender");
                }
                if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode value;
                    if (senderNode != null && senderNode.hasNonNull("uuid")) {
                        value = senderNode.get("uuid");
                    } else {
                        value = helper.getHeader("uuid");
                    }
                    // asText gives the textual form of any scalar node, so a numeric uuid such as
                    // 42 becomes the string "42".
                    uuid = new UniversalUserId(value.asText());
                } else {
                    uuid = null;
                }
                if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode value;
                    if (senderNode != null && senderNode.hasNonNull("yuid")) {
                        value = senderNode.get("yuid");
                    } else {
                        value = helper.getHeader("yuid");
                    }
                    yuid = new YandexUserId(value.asText());
                } else {
                    yuid = null;
                }
                if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode value;
                    if (senderNode != null && senderNode.hasNonNull("pid")) {
                        value = senderNode.get("pid");
                    } else {
                        value = helper.getHeader("pid");
                    }
                    pid = new PlatformId(value.asText());
                } else {
                    pid = null;
                }
                if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode value;
                    if (senderNode != null && senderNode.hasNonNull("did")) {
                        value = senderNode.get("did");
                    } else {
                        value = helper.getHeader("did");
                    }
                    did = new DeviceId(value.asText());
                } else {
                    did = null;
                }
                if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode value;
                    if (senderNode != null && senderNode.hasNonNull("fuid")) {
                        value = senderNode.get("fuid");
                    } else {
                        value = helper.getHeader("fuid");
                    }
                    fuid = new FlashId(value.asText());
                } else {
                    fuid = null;
                }
                if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode value;
                    if (senderNode != null && senderNode.hasNonNull("pid2")) {
                        value = senderNode.get("pid2");
                    } else {
                        value = helper.getHeader("pid2");
                    }
                    pid2 = new PlatformId2(value.asText());
                } else {
                    pid2 = null;
                }
                // A UserId is built whenever a sender object or header exists, even if all six
                // identifiers came out null.
                senderUserID = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // With no sender object or header, a registered UserId typed value is tried first.
                // The macro is then expanded against the source node, not the top-level node.
                if (helper.hasType(UserId.class, "sender")) {
                    senderUserID = helper.getType(UserId.class, "sender");
                } else {
                    senderUserID = helper.expandMacro(UserId.class, sourceNode);
                }
            }
            Platform platform;
            if (sourceNode != null && sourceNode.hasNonNull("platform") || helper.hasHeader("platform")) {
                // Upper-casing with Locale.ROOT keeps the mapping independent of the default
                // locale, so text such as "abc" is always looked up as the constant name "ABC".
                platform = Platform.valueOf((sourceNode != null && sourceNode.hasNonNull("platform")
                        ? sourceNode.get("platform") : helper.getHeader("platform")).asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                platform = null;
            }
            // The direct branch always yields a non-null DeviceSource, even with a null sender and
            // platform.
            source = new DeviceSource(senderUserID, platform);
        } else {
            if (helper.hasType(DeviceSource.class, "source")) {
                source = helper.getType(DeviceSource.class, "source");
            } else {
                // The source macro is expanded against the whole event node.
                source = helper.expandMacro(DeviceSource.class, node);
            }
        }
        // Only the typed-value or macro branch can leave source null; a null source is then left
        // unset on the builder instead of being passed in.
        if (source != null) {
            builder.source(source);
        }

        // The time context follows the same precedence: node field first, then a timeContext
        // header, then a typed value, then a macro.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode;
            if (node != null && node.hasNonNull("timeContext")) {
                timeContextNode = node.get("timeContext");
            } else {
                timeContextNode = helper.getHeader("timeContext");
            }
            Timestamp timestamp;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode value;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    value = timeContextNode.get("timestamp");
                } else {
                    value = helper.getHeader("timestamp");
                }
                // Jackson's asLong parses numeric text and yields 0 for anything it cannot
                // convert, so a timestamp of "abc" becomes Timestamp(0) rather than failing.
                timestamp = new Timestamp(value.asLong());
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode value;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    value = timeContextNode.get("tz");
                } else {
                    value = helper.getHeader("tz");
                }
                tz = new TimeZone(value.asText());
            } else {
                tz = null;
            }
            // A TimeContext is built whenever a timeContext object or header exists, even if both
            // the timestamp and tz are null.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(TimeContext.class, node);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        // Tags carry a version, a deprecated flag and a priority. Only the version is itself
        // resolved through typed values and macros when absent; the other two fall back to false
        // and null.
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode tagsNode;
            if (node != null && node.hasNonNull("tags")) {
                tagsNode = node.get("tags");
            } else {
                tagsNode = helper.getHeader("tags");
            }
            Version version;
            if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }
                int majorVersion;
                // Each version number defaults to 0 when neither the version object nor a header
                // supplies it. A version of {"majorVersion": 3} yields 3.0.0.0.
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode value;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        value = versionNode.get("majorVersion");
                    } else {
                        value = helper.getHeader("majorVersion");
                    }
                    // asInt also parses numeric text, so "7" becomes 7, while non-numeric text
                    // becomes 0.
                    majorVersion = value.asInt();
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode value;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        value = versionNode.get("minorVersion");
                    } else {
                        value = helper.getHeader("minorVersion");
                    }
                    minorVersion = value.asInt();
                } else {
                    minorVersion = 0;
                }
                int revision;
                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode value;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        value = versionNode.get("revision");
                    } else {
                        value = helper.getHeader("revision");
                    }
                    revision = value.asInt();
                } else {
                    revision = 0;
                }
                int build;
                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode value;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        value = versionNode.get("build");
                    } else {
                        value = helper.getHeader("build");
                    }
                    build = value.asInt();
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                // A versionTag is only looked for inside the resolved version, or in a
                // "versionTag" header.
                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = helper.getHeader("versionTag");
                    }
                    VersionMeta tagType;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        // Tag types are matched like platforms: the text is upper-cased with
                        // Locale.ROOT before Enum.valueOf.
                        tagType = VersionMeta.valueOf((versionTagNode != null && versionTagNode.hasNonNull("tagType")
                                ? versionTagNode.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode value;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            value = versionTagNode.get("tagIndex");
                        } else {
                            value = helper.getHeader("tagIndex");
                        }
                        tagIndex = value.asInt();
                    } else {
                        // A tagIndex of 0 cannot be told apart from an absent one once the
                        // VersionTag is built.
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    // The version-tag macro is expanded against the version node, which may itself
                    // have come from a header.
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                }
                // The four numbers are always ints here, never null, so a Version built on this
                // path always carries them, defaulting to 0.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // When neither tags nor headers give a version, the macro is expanded against
                    // the tags node.
                    version = helper.expandMacro(Version.class, tagsNode);
                }
            }
            boolean deprecated;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode value;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    value = tagsNode.get("deprecated");
                } else {
                    value = helper.getHeader("deprecated");
                }
                // Jackson's asBoolean is true for a true boolean, for the text "true" and for a
                // non-zero number; everything else gives false.
                deprecated = value.asBoolean();
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode value;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    value = tagsNode.get("priority");
                } else {
                    value = helper.getHeader("priority");
                }
                // The priority is wrapped from an int, so priority "5" or 5 both give
                // EventPriority(5). An absent priority stays null.
                priority = new EventPriority(value.asInt());
            } else {
                priority = null;
            }
            // An EventTagType is built whenever a tags object or header exists, whatever its inner
            // fields resolved to.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                // Tags, like source and timeContext, fall back to a typed value and then to a
                // macro expanded against the whole event node.
                tags = helper.expandMacro(EventTagType.class, node);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }

        // The sequence number is a plain field with no typed-value or macro fallback; it defaults
        // to 0.
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode value;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                value = node.get("sequenceNumber");
            } else {
                value = helper.getHeader("sequenceNumber");
            }
            sequenceNumber = value.asLong();
        } else {
            sequenceNumber = 0;
        }
        // Zero is the "absent" marker. An explicit "sequenceNumber": 0 is therefore not forwarded,
        // exactly like a missing one, while 17 is passed to the builder.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        // The screen state is an enum read directly from the event node or a "state" header. Text
        // such as "abc" is looked up as "ABC"; when absent the state stays null.
        if (node != null && node.hasNonNull("state") || helper.hasHeader("state")) {
            state = ScreenStateType.valueOf((node != null && node.hasNonNull("state")
                    ? node.get("state") : helper.getHeader("state")).asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            state = null;
        }
        if (state != null) {
            builder.state(state);
        }

        // Only the fields set above reach the builder; whatever the builder does with unset fields
        // decides the final event.
        return builder.build();
    }
}
