/*
 * Turns one Jackson JSON tree describing an application-updated event into an event object built
 * through ApplicationUpdatedEvent$Builder. The single static parse method walks the top-level keys
 * source, timeContext, tags, sequenceNumber and application, building each nested value bottom-up
 * and leaving it null (or 0/false for primitives) when its key is missing or JSON null. Two
 * caller-supplied maps are shared across calls: stringCache makes equal text values reuse one
 * String instance, and internCache does the same for composite values such as UserId, TimeContext,
 * VersionTag, Version, EventTagType and Application. Because parse only adds entries to these maps
 * and never removes any, reusing them across many events lets identical sub-objects be shared
 * instead of duplicated, and the maps grow with every distinct value seen.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdatedEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * JSON helper class
 */
public final class ApplicationUpdatedEventJsonParserHelper {

    /**
     * Builds the event from rootEl, reading only the keys named below, so any other keys in the
     * JSON are ignored. rootEl is dereferenced unconditionally, and each map is dereferenced as
     * soon as a value needing it is present. An exception from a valueOf lookup leaves parse with
     * no event, but any cache entries added before it stay in place.
     */
    public static BaseEvent parse(final JsonNode rootEl, final Map<String, String> stringCache, final Map<Object, Object> internCache) {
        SysSource source;
        {
            // hasNonNull is false both for a missing key and for an explicit JSON null, so
            // {"source":null} and no source at all both yield a null source.
            if (rootEl.hasNonNull("source")) {
                final JsonNode el = rootEl.get("source");
                {
                    UserId sender;
                    {
                        if (el.hasNonNull("sender")) {
                            final JsonNode elSubIt = el.get("sender");
                            {
                                UniversalUserId uuid;
                                {
                                    // Each identifier follows the same pattern: read the text,
                                    // then swap it for the instance already held in stringCache,
                                    // or register this one as the canonical instance. For example,
                                    // if an earlier event stored uuid "abc", this event's equal
                                    // "abc" is replaced by that earlier String object, so both
                                    // UniversalUserId values hold the same String.
                                    if (elSubIt.hasNonNull("uuid")) {
                                        // textValue returns a string only for a JSON text node; a
                                        // number such as 42 here gives null rather than "42".
                                        String uuid_v = elSubIt.get("uuid").textValue();
                                        if (stringCache.containsKey(uuid_v)) {
                                            uuid_v = stringCache.get(uuid_v);
                                        } else {
                                            stringCache.put(uuid_v, uuid_v);
                                        }
                                        uuid = new UniversalUserId(uuid_v);
                                    } else {
                                        uuid = null;
                                    }
                                }

                                YandexUserId yuid;
                                {
                                    if (elSubIt.hasNonNull("yuid")) {
                                        String yuid_v = elSubIt.get("yuid").textValue();
                                        if (stringCache.containsKey(yuid_v)) {
                                            yuid_v = stringCache.get(yuid_v);
                                        } else {
                                            stringCache.put(yuid_v, yuid_v);
                                        }
                                        yuid = new YandexUserId(yuid_v);
                                    } else {
                                        yuid = null;
                                    }
                                }

                                PlatformId pid;
                                {
                                    if (elSubIt.hasNonNull("pid")) {
                                        String pid_v = elSubIt.get("pid").textValue();
                                        if (stringCache.containsKey(pid_v)) {
                                            pid_v = stringCache.get(pid_v);
                                        } else {
                                            stringCache.put(pid_v, pid_v);
                                        }
                                        pid = new PlatformId(pid_v);
                                    } else {
                                        pid = null;
                                    }
                                }

                                DeviceId did;
                                {
                                    if (elSubIt.hasNonNull("did")) {
                                        String did_v = elSubIt.get("did").textValue();
                                        if (stringCache.containsKey(did_v)) {
                                            did_v = stringCache.get(did_v);
                                        } else {
                                            stringCache.put(did_v, did_v);
                                        }
                                        did = new DeviceId(did_v);
                                    } else {
                                        did = null;
                                    }
                                }

                                FlashId fuid;
                                {
                                    if (elSubIt.hasNonNull("fuid")) {
                                        String fuid_v = elSubIt.get("fuid").textValue();
                                        if (stringCache.containsKey(fuid_v)) {
                                            fuid_v = stringCache.get(fuid_v);
                                        } else {
                                            stringCache.put(fuid_v, fuid_v);
                                        }
                                        fuid = new FlashId(fuid_v);
                                    } else {
                                        fuid = null;
                                    }
                                }

                                PlatformId2 pid2;
                                {
                                    // pid2 is the last of the six sender identifiers; each is read
                                    // independently, so any subset may be present and the rest
                                    // stay null.
                                    if (elSubIt.hasNonNull("pid2")) {
                                        String pid2_v = elSubIt.get("pid2").textValue();
                                        if (stringCache.containsKey(pid2_v)) {
                                            pid2_v = stringCache.get(pid2_v);
                                        } else {
                                            stringCache.put(pid2_v, pid2_v);
                                        }
                                        pid2 = new PlatformId2(pid2_v);
                                    } else {
                                        pid2 = null;
                                    }
                                }


                                // The UserId is built from all six possibly-null identifiers and
                                // then interned: if an equal UserId is already a key in
                                // internCache, that stored instance replaces this new one;
                                // otherwise this one becomes the stored instance.
                                UserId UserId_ = new UserId(uuid, yuid, pid, did, fuid, pid2);
                                if (internCache.containsKey(UserId_)) {
                                    UserId_ = (UserId) internCache.get(UserId_);
                                } else {
                                    internCache.put(UserId_, UserId_);
                                }
                                // Reading back from the map yields the stored instance in either
                                // branch, so sender is the object held in internCache.
                                sender = (UserId) internCache.get(UserId_);
                            }
                        } else {
                            sender = null;
                        }
                    }
                    // SysSource itself is not interned; a fresh one is created per event even when
                    // sender is shared. A present source object without a sender still produces a
                    // SysSource wrapping null.
                    SysSource source_v = new SysSource(sender);
                    source = source_v;
                }
            } else {
                source = null;
            }
        }

        // timeContext is resolved independently of source; the order of these top-level blocks
        // only affects which instance lands first in the shared caches.
        TimeContext timeContext;
        {
            if (rootEl.hasNonNull("timeContext")) {
                final JsonNode el = rootEl.get("timeContext");
                {
                    Timestamp timestamp;
                    {
                        if (el.hasNonNull("timestamp")) {
                            final JsonNode elSubIt = el.get("timestamp");
                            {
                                // asLong(0L) converts numeric nodes and numeric text: 1500 or
                                // "1500" give 1500, while non-numeric text such as "soon" falls
                                // back to 0, so a malformed timestamp becomes Timestamp(0) rather
                                // than null.
                                long timestamp_v = elSubIt.asLong(0L);
                                timestamp = new Timestamp(timestamp_v);
                            }
                        } else {
                            timestamp = null;
                        }
                    }

                    TimeZone tz;
                    {
                        if (el.hasNonNull("tz")) {
                            // The time zone is kept as raw cached text; nothing here checks that
                            // it names a real zone.
                            String tz_v = el.get("tz").textValue();
                            if (stringCache.containsKey(tz_v)) {
                                tz_v = stringCache.get(tz_v);
                            } else {
                                stringCache.put(tz_v, tz_v);
                            }
                            tz = new TimeZone(tz_v);
                        } else {
                            tz = null;
                        }
                    }


                    // TimeContext is interned once both parts are known, so events with the same
                    // timestamp and zone share one TimeContext object; a newly stored one keeps
                    // the Timestamp and TimeZone wrappers created just above.
                    TimeContext TimeContext_ = new TimeContext(timestamp, tz);
                    if (internCache.containsKey(TimeContext_)) {
                        TimeContext_ = (TimeContext) internCache.get(TimeContext_);
                    } else {
                        internCache.put(TimeContext_, TimeContext_);
                    }
                    timeContext = (TimeContext) internCache.get(TimeContext_);
                }
            } else {
                timeContext = null;
            }
        }

        EventTagType tags;
        {
            // The tags object nests a version, a deprecated flag and a priority; each part
            // defaults on its own when absent.
            if (rootEl.hasNonNull("tags")) {
                final JsonNode el = rootEl.get("tags");
                {
                    Version version;
                    {
                        if (el.hasNonNull("version")) {
                            final JsonNode elSubIt = el.get("version");
                            {
                                int majorVersion;
                                {
                                    // Each version component is an int that defaults to 0 when
                                    // absent or null, and asInt(0) also parses numeric text. For
                                    // {"majorVersion":3,"minorVersion":"7"} the result is
                                    // Version(3, 7, 0, 0, null), identical to one with an explicit
                                    // revision 0 and build 0.
                                    if (elSubIt.hasNonNull("majorVersion")) {
                                        majorVersion = elSubIt.get("majorVersion").asInt(0);
                                    } else {
                                        majorVersion = 0;
                                    }
                                }

                                int minorVersion;
                                {
                                    if (elSubIt.hasNonNull("minorVersion")) {
                                        minorVersion = elSubIt.get("minorVersion").asInt(0);
                                    } else {
                                        minorVersion = 0;
                                    }
                                }

                                int revision;
                                {
                                    if (elSubIt.hasNonNull("revision")) {
                                        revision = elSubIt.get("revision").asInt(0);
                                    } else {
                                        revision = 0;
                                    }
                                }

                                int build;
                                {
                                    if (elSubIt.hasNonNull("build")) {
                                        build = elSubIt.get("build").asInt(0);
                                    } else {
                                        build = 0;
                                    }
                                }

                                VersionTag versionTag;
                                {
                                    if (elSubIt.hasNonNull("versionTag")) {
                                        final JsonNode elSubIt_s = elSubIt.get("versionTag");
                                        {
                                            VersionMeta tagType;
                                            {
                                                if (elSubIt_s.hasNonNull("tagType")) {
                                                    // The tagType text is passed as a constant name to
                                                    // VersionMeta.valueOf, so it must match exactly,
                                                    // case included; an unmatched name is not turned
                                                    // into null here, and whatever valueOf throws leaves
                                                    // parse.
                                                    tagType = VersionMeta.valueOf(elSubIt_s.get("tagType").textValue());
                                                } else {
                                                    tagType = null;
                                                }
                                            }

                                            int tagIndex;
                                            {
                                                if (elSubIt_s.hasNonNull("tagIndex")) {
                                                    tagIndex = elSubIt_s.get("tagIndex").asInt(0);
                                                } else {
                                                    tagIndex = 0;
                                                }
                                            }


                                            // VersionTag is interned before Version is built, so
                                            // the Version key compared next already holds the
                                            // canonical tag and equal versions with equal tags
                                            // collapse to one instance.
                                            VersionTag VersionTag_ = new VersionTag(tagType, tagIndex);
                                            if (internCache.containsKey(VersionTag_)) {
                                                VersionTag_ = (VersionTag) internCache.get(VersionTag_);
                                            } else {
                                                internCache.put(VersionTag_, VersionTag_);
                                            }
                                            versionTag = (VersionTag) internCache.get(VersionTag_);
                                        }
                                    } else {
                                        versionTag = null;
                                    }
                                }


                                // This Version goes into the same internCache used for the
                                // application's version further down, so a tag version equal to
                                // the application version resolves to the same object.
                                Version Version_ = new Version(majorVersion, minorVersion, revision, build, versionTag);
                                if (internCache.containsKey(Version_)) {
                                    Version_ = (Version) internCache.get(Version_);
                                } else {
                                    internCache.put(Version_, Version_);
                                }
                                version = (Version) internCache.get(Version_);
                            }
                        } else {
                            version = null;
                        }
                    }

                    boolean deprecated;
                    {
                        if (el.hasNonNull("deprecated")) {
                            // asBoolean(false) accepts JSON booleans, the text "true" or "false",
                            // and numbers where non-zero is true, e.g. 1 gives true; anything else
                            // gives false, as does absence.
                            deprecated = el.get("deprecated").asBoolean(false);
                        } else {
                            deprecated = false;
                        }
                    }

                    EventPriority priority;
                    {
                        if (el.hasNonNull("priority")) {
                            final JsonNode elSubIt = el.get("priority");
                            {
                                // Unlike the other numeric fields, priority uses intValue(), which
                                // does not parse text: a JSON number 5 gives 5, but the text "5"
                                // or a boolean gives 0, and a fractional 2.9 is truncated to 2.
                                // Only absence or JSON null leaves priority null.
                                int priority_v = elSubIt.intValue();
                                priority = new EventPriority(priority_v);
                            }
                        } else {
                            priority = null;
                        }
                    }


                    // EventTagType is interned over version, deprecated and priority, the first
                    // already canonical; if an equal EventTagType was stored earlier, the stored
                    // one and its priority object are kept and this event's new EventPriority is
                    // dropped.
                    EventTagType EventTagType_ = new EventTagType(version, deprecated, priority);
                    if (internCache.containsKey(EventTagType_)) {
                        EventTagType_ = (EventTagType) internCache.get(EventTagType_);
                    } else {
                        internCache.put(EventTagType_, EventTagType_);
                    }
                    tags = (EventTagType) internCache.get(EventTagType_);
                }
            } else {
                tags = null;
            }
        }

        long sequenceNumber;
        {
            if (rootEl.hasNonNull("sequenceNumber")) {
                // sequenceNumber is a primitive, so a missing value, JSON null, non-numeric text
                // and an explicit 0 all arrive downstream as 0.
                sequenceNumber = rootEl.get("sequenceNumber").asLong(0L);
            } else {
                sequenceNumber = 0L;
            }
        }

        // The application object carries its own name, version and type, parsed the same way and
        // into the same caches as the tags above.
        Application application;
        {
            if (rootEl.hasNonNull("application")) {
                final JsonNode el = rootEl.get("application");
                {
                    String name;
                    {
                        if (el.hasNonNull("name")) {
                            // The application name is cached as a plain String with no wrapper
                            // type, unlike the sender identifiers.
                            String name_v = el.get("name").textValue();
                            if (stringCache.containsKey(name_v)) {
                                name_v = stringCache.get(name_v);
                            } else {
                                stringCache.put(name_v, name_v);
                            }
                            name = name_v;
                        } else {
                            name = null;
                        }
                    }

                    Version version;
                    {
                        // This version block repeats the tags version parsing step for step, with
                        // the same defaults, text parsing and interning, so both versions are read
                        // alike.
                        if (el.hasNonNull("version")) {
                            final JsonNode elSubIt = el.get("version");
                            {
                                int majorVersion;
                                {
                                    if (elSubIt.hasNonNull("majorVersion")) {
                                        majorVersion = elSubIt.get("majorVersion").asInt(0);
                                    } else {
                                        majorVersion = 0;
                                    }
                                }

                                int minorVersion;
                                {
                                    if (elSubIt.hasNonNull("minorVersion")) {
                                        minorVersion = elSubIt.get("minorVersion").asInt(0);
                                    } else {
                                        minorVersion = 0;
                                    }
                                }

                                int revision;
                                {
                                    if (elSubIt.hasNonNull("revision")) {
                                        revision = elSubIt.get("revision").asInt(0);
                                    } else {
                                        revision = 0;
                                    }
                                }

                                int build;
                                {
                                    if (elSubIt.hasNonNull("build")) {
                                        build = elSubIt.get("build").asInt(0);
                                    } else {
                                        build = 0;
                                    }
                                }

                                VersionTag versionTag;
                                {
                                    if (elSubIt.hasNonNull("versionTag")) {
                                        final JsonNode elSubIt_s = elSubIt.get("versionTag");
                                        {
                                            VersionMeta tagType;
                                            {
                                                if (elSubIt_s.hasNonNull("tagType")) {
                                                    // As with the tags version, an unmatched tagType
                                                    // name propagates from valueOf instead of becoming
                                                    // null.
                                                    tagType = VersionMeta.valueOf(elSubIt_s.get("tagType").textValue());
                                                } else {
                                                    tagType = null;
                                                }
                                            }

                                            int tagIndex;
                                            {
                                                if (elSubIt_s.hasNonNull("tagIndex")) {
                                                    tagIndex = elSubIt_s.get("tagIndex").asInt(0);
                                                } else {
                                                    tagIndex = 0;
                                                }
                                            }


                                            VersionTag VersionTag_ = new VersionTag(tagType, tagIndex);
                                            if (internCache.containsKey(VersionTag_)) {
                                                VersionTag_ = (VersionTag) internCache.get(VersionTag_);
                                            } else {
                                                internCache.put(VersionTag_, VersionTag_);
                                            }
                                            versionTag = (VersionTag) internCache.get(VersionTag_);
                                        }
                                    } else {
                                        versionTag = null;
                                    }
                                }


                                Version Version_ = new Version(majorVersion, minorVersion, revision, build, versionTag);
                                if (internCache.containsKey(Version_)) {
                                    Version_ = (Version) internCache.get(Version_);
                                } else {
                                    internCache.put(Version_, Version_);
                                }
                                version = (Version) internCache.get(Version_);
                            }
                        } else {
                            version = null;
                        }
                    }

                    ApplicationType type;
                    {
                        if (el.hasNonNull("type")) {
                            // The application type text is likewise looked up by exact constant
                            // name through ApplicationType.valueOf.
                            type = ApplicationType.valueOf(el.get("type").textValue());
                        } else {
                            type = null;
                        }
                    }


                    // Application is interned only after its name, version and type are resolved,
                    // so two events naming the same application at the same version and type share
                    // one Application instance.
                    Application Application_ = new Application(name, version, type);
                    if (internCache.containsKey(Application_)) {
                        Application_ = (Application) internCache.get(Application_);
                    } else {
                        internCache.put(Application_, Application_);
                    }
                    application = (Application) internCache.get(Application_);
                }
            } else {
                application = null;
            }
        }


        // All five values, nulls and zero defaults included, are passed to the builder
        // unconditionally; parse itself enforces no required fields and leaves any handling of
        // null values to build().
        return new ApplicationUpdatedEvent$Builder().
                source(source).
                timeContext(timeContext).
                tags(tags).
                sequenceNumber(sequenceNumber).
                application(application).
                build();
    }
}
