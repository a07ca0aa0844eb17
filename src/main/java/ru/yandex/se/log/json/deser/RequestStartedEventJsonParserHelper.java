/*
 * Builds a request-started event from JSON whose data sits in nested objects, walking from root
 * through source, sender, application, version and versionTag, and from root into timeContext and
 * tags. Each level is read only when its parent key holds a non-null value; otherwise the whole
 * composite at that level is null, unlike the flat-key parser, where every composite is always
 * built. Strings go through the shared interner map, and every composite except SearchSource goes
 * through the shared objectPool, so repeated values across calls collapse to one instance. Numbers
 * use Jackson's lenient asInt, asLong and intValue with a 0 fallback instead of Long.parseLong, so
 * bad numeric text yields 0 rather than an exception.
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
import ru.yandex.se.log.RequestStartedEvent$Builder;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.SearchSource;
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
 * Holds only the static parse method and no state; anything kept between calls lives in the
 * caller's two maps.
 */
public final class RequestStartedEventJsonParserHelper {

    /**
     * Returns the built event. Enum fields still fail hard, because valueOf throws
     * IllegalArgumentException for an unknown name, while the numeric reads here never throw. Both
     * maps receive put calls for each new string or value, so they must accept writes.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> interner, Map<Object, Object> objectPool) {
        final SearchSource source;
        final TimeContext timeContext;
        final EventTagType tags;
        final long sequenceNumber;
        final RequestType requestType;

        {
            final SearchSource cell;
            // A missing or JSON null "source" leaves the event's source null, not a SearchSource
            // of nulls.
            if (root.hasNonNull("source")) {
                JsonNode child = root.get("source");
                final UserId sender;
                // Likewise, sender stays null when absent, while an empty sender object {} still
                // yields a pooled UserId of six nulls.
                if (child.hasNonNull("sender")) {
                    JsonNode grandchild = child.get("sender");
                    final UniversalUserId uuid;
                    if (grandchild.hasNonNull("uuid")) {
                        // textValue returns the string only for a JSON text node; a number such as
                        // 42 gives null here, whereas the flat parser's asText would give "42".
                        String strValue = grandchild.get("uuid").textValue();
                        // Interning: the first equal string seen becomes canonical and later equal
                        // strings are replaced by it, so all events with the same id share one
                        // String. The map is never trimmed here.
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        uuid = new UniversalUserId(strValue);
                    } else {
                        uuid = null;
                    }
                    // The yuid, pid, did, fuid and pid2 blocks repeat the uuid steps, each with
                    // its own key and wrapper type.
                    final YandexUserId yuid;
                    if (grandchild.hasNonNull("yuid")) {
                        String strValue = grandchild.get("yuid").textValue();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        yuid = new YandexUserId(strValue);
                    } else {
                        yuid = null;
                    }
                    final PlatformId pid;
                    if (grandchild.hasNonNull("pid")) {
                        String strValue = grandchild.get("pid").textValue();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        pid = new PlatformId(strValue);
                    } else {
                        pid = null;
                    }
                    final DeviceId did;
                    if (grandchild.hasNonNull("did")) {
                        String strValue = grandchild.get("did").textValue();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        did = new DeviceId(strValue);
                    } else {
                        did = null;
                    }
                    final FlashId fuid;
                    if (grandchild.hasNonNull("fuid")) {
                        String strValue = grandchild.get("fuid").textValue();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        fuid = new FlashId(strValue);
                    } else {
                        fuid = null;
                    }
                    final PlatformId2 pid2;
                    if (grandchild.hasNonNull("pid2")) {
                        String strValue = grandchild.get("pid2").textValue();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        pid2 = new PlatformId2(strValue);
                    } else {
                        pid2 = null;
                    }
                    // The UserId is pooled by equals and hashCode. The get after put returns the
                    // canonical instance either way, so equal sender ids from many events share
                    // one object.
                    UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
                    if (objectPool.containsKey(userId)) {
                        userId = (UserId) objectPool.get(userId);
                    } else {
                        objectPool.put(userId, userId);
                    }
                    sender = (UserId) objectPool.get(userId);
                } else {
                    sender = null;
                }
                final Application application;
                if (child.hasNonNull("application")) {
                    JsonNode grandchild = child.get("application");
                    final String applicationName;
                    if (grandchild.hasNonNull("name")) {
                        String strValue = grandchild.get("name").textValue();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        applicationName = strValue;
                    } else {
                        applicationName = null;
                    }
                    final Version applicationVersion;
                    // Without a version object the application's version is null; the flat parser
                    // would instead give a Version of zeros.
                    if (grandchild.hasNonNull("version")) {
                        JsonNode grandgrandchild = grandchild.get("version");
                        final int majorVersion;
                        if (grandgrandchild.hasNonNull("majorVersion")) {
                            // asInt(0) takes the number from a numeric node and parses a text
                            // node, so 7 and "7" both give 7, while "seven" gives 0 just like a
                            // missing key.
                            majorVersion = grandgrandchild.get("majorVersion").asInt(0);
                        } else {
                            majorVersion = 0;
                        }
                        final int minorVersion;
                        if (grandgrandchild.hasNonNull("minorVersion")) {
                            minorVersion = grandgrandchild.get("minorVersion").asInt(0);
                        } else {
                            minorVersion = 0;
                        }
                        final int revision;
                        if (grandgrandchild.hasNonNull("revision")) {
                            revision = grandgrandchild.get("revision").asInt(0);
                        } else {
                            revision = 0;
                        }
                        final int build;
                        if (grandgrandchild.hasNonNull("build")) {
                            build = grandgrandchild.get("build").asInt(0);
                        } else {
                            build = 0;
                        }
                        final VersionTag versionTag;
                        // versionTag is null when the key is absent, whereas an empty {} object
                        // yields a pooled VersionTag(null, 0).
                        if (grandgrandchild.hasNonNull("versionTag")) {
                            JsonNode grandgrandgrandchild = grandgrandchild.get("versionTag");
                            final VersionMeta tagType;
                            if (grandgrandgrandchild.hasNonNull("tagType")) {
                                // tagType must match a constant name exactly, and other text
                                // throws IllegalArgumentException. A non-text node gives a null
                                // name, which Enum.valueOf rejects with NullPointerException.
                                tagType = VersionMeta.valueOf(grandgrandgrandchild.get("tagType").textValue());
                            } else {
                                tagType = null;
                            }
                            final int tagIndex;
                            if (grandgrandgrandchild.hasNonNull("tagIndex")) {
                                tagIndex = grandgrandgrandchild.get("tagIndex").asInt(0);
                            } else {
                                tagIndex = 0;
                            }
                            VersionTag version = new VersionTag(tagType, tagIndex);
                            if (objectPool.containsKey(version)) {
                                version = (VersionTag) objectPool.get(version);
                            } else {
                                objectPool.put(version, version);
                            }
                            versionTag = (VersionTag) objectPool.get(version);
                        } else {
                            versionTag = null;
                        }
                        // The version is built after its tag is pooled, so canonical versions
                        // point to canonical tags.
                        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                        if (objectPool.containsKey(version)) {
                            version = (Version) objectPool.get(version);
                        } else {
                            objectPool.put(version, version);
                        }
                        applicationVersion = (Version) objectPool.get(version);
                    } else {
                        applicationVersion = null;
                    }
                    final ApplicationType type;
                    if (grandchild.hasNonNull("type")) {
                        type = ApplicationType.valueOf(grandchild.get("type").textValue());
                    } else {
                        type = null;
                    }
                    // Pooled as a whole, so equal name, canonical version and type share one
                    // Application.
                    Application app = new Application(applicationName, applicationVersion, type);
                    if (objectPool.containsKey(app)) {
                        app = (Application) objectPool.get(app);
                    } else {
                        objectPool.put(app, app);
                    }
                    application = (Application) objectPool.get(app);
                } else {
                    application = null;
                }
                // SearchSource is not pooled; each event gets its own, possibly holding a null
                // sender or application.
                cell = new SearchSource(sender, application);
            } else {
                cell = null;
            }
            source = cell;
        }
        {
            final TimeContext cell;
            // timeContext is null when the key is missing, not a context of two nulls.
            if (root.hasNonNull("timeContext")) {
                JsonNode child = root.get("timeContext");
                final Timestamp timestamp;
                if (child.hasNonNull("timestamp")) {
                    JsonNode grandchild = child.get("timestamp");
                    // asLong(0) keeps the whole long. A non-numeric text timestamp becomes 0, and
                    // the Timestamp is still created.
                    timestamp = new Timestamp(grandchild.asLong(0));
                } else {
                    timestamp = null;
                }
                final TimeZone mayTz;
                if (child.hasNonNull("tz")) {
                    // Only a JSON string yields a zone string here, since textValue gives null for
                    // other node types.
                    String strValue = child.get("tz").textValue();
                    if (interner.containsKey(strValue)) {
                        strValue = interner.get(strValue);
                    } else {
                        interner.put(strValue, strValue);
                    }
                    mayTz = new TimeZone(strValue);
                } else {
                    mayTz = null;
                }
                TimeContext tctx = new TimeContext(timestamp, mayTz);
                if (objectPool.containsKey(tctx)) {
                    tctx = (TimeContext) objectPool.get(tctx);
                } else {
                    objectPool.put(tctx, tctx);
                }
                cell = (TimeContext) objectPool.get(tctx);
            } else {
                cell = null;
            }
            timeContext = cell;
        }
        {
            final EventTagType cell;
            if (root.hasNonNull("tags")) {
                JsonNode child = root.get("tags");
                final Version tagsVersion;
                // The tag version repeats the application version steps one level shallower and
                // shares the same pool, so equal versions from either place are the same instance.
                if (child.hasNonNull("version")) {
                    JsonNode grandchild = child.get("version");
                    final int majorVersion;
                    if (grandchild.hasNonNull("majorVersion")) {
                        majorVersion = grandchild.get("majorVersion").asInt(0);
                    } else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (grandchild.hasNonNull("minorVersion")) {
                        minorVersion = grandchild.get("minorVersion").asInt(0);
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (grandchild.hasNonNull("revision")) {
                        revision = grandchild.get("revision").asInt(0);
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (grandchild.hasNonNull("build")) {
                        build = grandchild.get("build").asInt(0);
                    } else {
                        build = 0;
                    }
                    final VersionTag versionTag;
                    if (grandchild.hasNonNull("versionTag")) {
                        JsonNode grandgrandchild = grandchild.get("versionTag");
                        final VersionMeta tagType;
                        if (grandgrandchild.hasNonNull("tagType")) {
                            tagType = VersionMeta.valueOf(grandgrandchild.get("tagType").textValue());
                        } else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if (grandgrandchild.hasNonNull("tagIndex")) {
                            tagIndex = grandgrandchild.get("tagIndex").asInt(0);
                        } else {
                            tagIndex = 0;
                        }
                        VersionTag version = new VersionTag(tagType, tagIndex);
                        if (objectPool.containsKey(version)) {
                            version = (VersionTag) objectPool.get(version);
                        } else {
                            objectPool.put(version, version);
                        }
                        versionTag = (VersionTag) objectPool.get(version);
                    } else {
                        versionTag = null;
                    }
                    Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectPool.containsKey(version)) {
                        version = (Version) objectPool.get(version);
                    } else {
                        objectPool.put(version, version);
                    }
                    tagsVersion = (Version) objectPool.get(version);
                } else {
                    tagsVersion = null;
                }
                final boolean deprecated;
                if (child.hasNonNull("deprecated")) {
                    // asBoolean(false) is true for JSON true or the text "true", and false for
                    // other text such as "yes".
                    deprecated = child.get("deprecated").asBoolean(false);
                } else {
                    deprecated = false;
                }
                final EventPriority priority;
                if (child.hasNonNull("priority")) {
                    JsonNode grandchild = child.get("priority");
                    // intValue does not parse text, unlike asInt: numeric 5 gives 5 but the string
                    // "5" gives 0, and the EventPriority is created either way.
                    priority = new EventPriority(grandchild.intValue());
                } else {
                    priority = null;
                }
                // Pooled even when version and priority are null and deprecated is false, as
                // happens for an empty tags object.
                EventTagType et = new EventTagType(tagsVersion, deprecated, priority);
                if (objectPool.containsKey(et)) {
                    et = (EventTagType) objectPool.get(et);
                } else {
                    objectPool.put(et, et);
                }
                cell = (EventTagType) objectPool.get(et);
            } else {
                cell = null;
            }
            tags = cell;
        }
        {
            final long cell;
            if (root.hasNonNull("sequenceNumber")) {
                // asLong(0) reads numbers and numeric text; other text gives 0, as does a missing
                // key.
                cell = root.get("sequenceNumber").asLong(0);
            } else {
                cell = 0;
            }
            sequenceNumber = cell;
        }
        {
            final RequestType cell;
            if (root.hasNonNull("requestType")) {
                // requestType stays null when absent and throws IllegalArgumentException for an
                // unknown name.
                cell = RequestType.valueOf(root.get("requestType").textValue());
            } else {
                cell = null;
            }
            requestType = cell;
        }
        // Any of source, timeContext, tags and requestType may be null here, and sequenceNumber is
        // 0 when absent.
        return new RequestStartedEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).requestType(requestType).build();
    }

}
