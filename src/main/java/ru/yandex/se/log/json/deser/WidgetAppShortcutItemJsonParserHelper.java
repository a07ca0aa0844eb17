/*
 * Turns one nested JSON object into a WidgetAppShortcutItem event. It walks the source,
 * timeContext and tags sub-objects, reads the top-level sequenceNumber and app fields, and hands
 * every value to the event builder. Two maps owned by the caller are shared across calls and only
 * added to here. The interner map swaps each parsed string for the first equal string it has
 * stored, and the canonicalizer map does the same for composed value objects such as UserId,
 * Version and TimeContext. Nested values pass through the maps innermost first, so an outer object
 * is built from parts that are already shared. A missing or JSON-null sub-object leaves its whole
 * component null, while a missing leaf takes 0, false or null.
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
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetAppShortcutItem;
import ru.yandex.se.log.WidgetAppShortcutItem$Builder;
import ru.yandex.se.log.YandexUserId;

/** A helper class for deserialization of WidgetAppShortcutItem events from nested JSON */
public final class WidgetAppShortcutItemJsonParserHelper {

    /**
     * Each field is read with hasNonNull, which is false both for an absent key and for an
     * explicit JSON null, so both cases fall to the same default. Both maps are written during the
     * call, so callers sharing them across threads need maps that tolerate concurrent writes.
     */
    public static BaseEvent parse(
        final JsonNode root,
        final Map<String, String> interner,
        final Map<Object, Object> canonicalizer) {

        // Stays null when root has no non-null source object, and in that case neither sender nor
        // application is read.
        ApplicationSource source = null;
        if (root.hasNonNull("source")) {
            final JsonNode node1 = root.get("source");

            UserId sender = null;
            if (node1.hasNonNull("sender")) {
                final JsonNode node2 = node1.get("sender");

                UniversalUserId uuid = null;
                if (node2.hasNonNull("uuid")) {
                    final JsonNode node3 = node2.get("uuid");
                    // textValue gives the string only for a JSON string node. The interning below
                    // keeps one instance per distinct value, so two events carrying the same uuid
                    // text end up pointing at the same String object.
                    String value = node3.textValue();
                    if (interner.containsKey(value)) {
                        value = interner.get(value);
                    } else {
                        interner.put(value, value);
                    }
                    uuid = new UniversalUserId(value);
                }
                YandexUserId yuid = null;
                if (node2.hasNonNull("yuid")) {
                    final JsonNode node3 = node2.get("yuid");
                    String value = node3.textValue();
                    if (interner.containsKey(value)) {
                        value = interner.get(value);
                    } else {
                        interner.put(value, value);
                    }
                    yuid = new YandexUserId(value);
                }
                PlatformId pid = null;
                if (node2.hasNonNull("pid")) {
                    final JsonNode node3 = node2.get("pid");
                    String value = node3.textValue();
                    if (interner.containsKey(value)) {
                        value = interner.get(value);
                    } else {
                        interner.put(value, value);
                    }
                    pid = new PlatformId(value);
                }
                DeviceId did = null;
                if (node2.hasNonNull("did")) {
                    final JsonNode node3 = node2.get("did");
                    String value = node3.textValue();
                    if (interner.containsKey(value)) {
                        value = interner.get(value);
                    } else {
                        interner.put(value, value);
                    }
                    did = new DeviceId(value);
                }
                FlashId fuid = null;
                if (node2.hasNonNull("fuid")) {
                    final JsonNode node3 = node2.get("fuid");
                    String value = node3.textValue();
                    if (interner.containsKey(value)) {
                        value = interner.get(value);
                    } else {
                        interner.put(value, value);
                    }
                    fuid = new FlashId(value);
                }
                PlatformId2 pid2 = null;
                if (node2.hasNonNull("pid2")) {
                    final JsonNode node3 = node2.get("pid2");
                    String value = node3.textValue();
                    if (interner.containsKey(value)) {
                        value = interner.get(value);
                    } else {
                        interner.put(value, value);
                    }
                    pid2 = new PlatformId2(value);
                }
                // The six ids, each possibly null, are wrapped into one UserId and passed through
                // canonicalizer. A sender given as an empty object {} still yields a UserId whose
                // parts are all null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if(canonicalizer.containsKey(sender)) {
                    sender = (UserId) canonicalizer.get(sender);
                } else {
                    canonicalizer.put(sender, sender);
                }
                // Looking the key up again after the if/else returns the map's stored instance in
                // both branches, so sender is the shared copy from here on.
                sender = (UserId) canonicalizer.get(sender);
            }
            Application application = null;
            if (node1.hasNonNull("application")) {
                final JsonNode node2 = node1.get("application");

                String name = null;
                if (node2.hasNonNull("name")) {
                    final JsonNode node3 = node2.get("name");
                    name = node3.textValue();
                    if (interner.containsKey(name)) {
                        name = interner.get(name);
                    } else {
                        interner.put(name, name);
                    }
                }
                Version version = null;
                if (node2.hasNonNull("version")) {
                    final JsonNode node3 = node2.get("version");

                    // Each version number defaults to 0 when absent. asInt(0) converts numeric
                    // nodes and parses numeric text such as "3" to 3, and it falls back to 0 when
                    // conversion fails.
                    int majorVersion = 0;
                    if (node3.hasNonNull("majorVersion")) {
                        final JsonNode node4 = node3.get("majorVersion");
                        majorVersion = node4.asInt(0);
                    }
                    int minorVersion = 0;
                    if (node3.hasNonNull("minorVersion")) {
                        final JsonNode node4 = node3.get("minorVersion");
                        minorVersion = node4.asInt(0);
                    }
                    int revision = 0;
                    if (node3.hasNonNull("revision")) {
                        final JsonNode node4 = node3.get("revision");
                        revision = node4.asInt(0);
                    }
                    int build = 0;
                    if (node3.hasNonNull("build")) {
                        final JsonNode node4 = node3.get("build");
                        build = node4.asInt(0);
                    }
                    VersionTag versionTag = null;
                    if (node3.hasNonNull("versionTag")) {
                        final JsonNode node4 = node3.get("versionTag");

                        VersionMeta tagtype = null;
                        if (node4.hasNonNull("tagType")) {
                            final JsonNode node5 = node4.get("tagType");
                            final String enumString = node5.textValue();
                            // Enum valueOf needs the exact constant name. An unknown name throws
                            // IllegalArgumentException, and a tagType that is not a string (so
                            // textValue is null) throws NullPointerException; either one aborts
                            // the whole parse.
                            tagtype = VersionMeta.valueOf(enumString);
                        }
                        int tagindex = 0;
                        if (node4.hasNonNull("tagIndex")) {
                            final JsonNode node5 = node4.get("tagIndex");
                            tagindex = node5.asInt(0);
                        }
                        // The tag goes through canonicalizer before the enclosing Version is
                        // built, so the Version receives the stored tag instance rather than the
                        // one just created.
                        versionTag = new VersionTag(tagtype, tagindex);
                        if(canonicalizer.containsKey(versionTag)) {
                            versionTag = (VersionTag) canonicalizer.get(versionTag);
                        } else {
                            canonicalizer.put(versionTag, versionTag);
                        }
                        versionTag = (VersionTag) canonicalizer.get(versionTag);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if(canonicalizer.containsKey(version)) {
                        version = (Version) canonicalizer.get(version);
                    } else {
                        canonicalizer.put(version, version);
                    }
                    version = (Version) canonicalizer.get(version);
                }
                ApplicationType type = null;
                if (node2.hasNonNull("type")) {
                    final JsonNode node3 = node2.get("type");
                    final String enumString = node3.textValue();
                    // The same exact-name rule as tagType applies here, so an unrecognised
                    // application type stops the parse with an exception.
                    type = ApplicationType.valueOf(enumString);
                }
                application = new Application(name, version, type);
                if(canonicalizer.containsKey(application)) {
                    application = (Application) canonicalizer.get(application);
                } else {
                    canonicalizer.put(application, application);
                }
                application = (Application) canonicalizer.get(application);
            }
            // ApplicationSource itself is created fresh on each call and is not put in
            // canonicalizer, although its sender and application are shared instances.
            source = new ApplicationSource(sender, application);
        }
        TimeContext timeContext = null;
        if (root.hasNonNull("timeContext")) {
            final JsonNode node1 = root.get("timeContext");

            Timestamp timestamp = null;
            if (node1.hasNonNull("timestamp")) {
                final JsonNode node2 = node1.get("timestamp");
                // asLong(0L) accepts numbers or numeric text. A value that cannot be converted
                // becomes timestamp 0 rather than an error.
                timestamp = new Timestamp(node2.asLong(0L));
            }
            TimeZone timezone = null;
            if (node1.hasNonNull("tz")) {
                final JsonNode node2 = node1.get("tz");
                String value = node2.textValue();
                if (interner.containsKey(value)) {
                    value = interner.get(value);
                } else {
                    interner.put(value, value);
                }
                timezone = new TimeZone(value);
            }
            // The context is built even when both parts are null, so an empty timeContext object
            // gives a non-null TimeContext holding two nulls.
            timeContext = new TimeContext(timestamp, timezone);
            if(canonicalizer.containsKey(timeContext)) {
                timeContext = (TimeContext) canonicalizer.get(timeContext);
            } else {
                canonicalizer.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) canonicalizer.get(timeContext);
        }
        EventTagType tags = null;
        if (root.hasNonNull("tags")) {
            final JsonNode node1 = root.get("tags");

            // Reads the event's tag version the same way as the application version above. Both
            // use one canonicalizer, so a tag version equal, as that map judges it, to one already
            // stored resolves to the stored object.
            Version version = null;
            if (node1.hasNonNull("version")) {
                final JsonNode node2 = node1.get("version");

                int majorVersion = 0;
                if (node2.hasNonNull("majorVersion")) {
                    final JsonNode node3 = node2.get("majorVersion");
                    majorVersion = node3.asInt(0);
                }
                int minorVersion = 0;
                if (node2.hasNonNull("minorVersion")) {
                    final JsonNode node3 = node2.get("minorVersion");
                    minorVersion = node3.asInt(0);
                }
                int revision = 0;
                if (node2.hasNonNull("revision")) {
                    final JsonNode node3 = node2.get("revision");
                    revision = node3.asInt(0);
                }
                int build = 0;
                if (node2.hasNonNull("build")) {
                    final JsonNode node3 = node2.get("build");
                    build = node3.asInt(0);
                }
                VersionTag versionTag = null;
                if (node2.hasNonNull("versionTag")) {
                    final JsonNode node3 = node2.get("versionTag");

                    VersionMeta tagtype = null;
                    if (node3.hasNonNull("tagType")) {
                        final JsonNode node4 = node3.get("tagType");
                        final String enumString = node4.textValue();
                        tagtype = VersionMeta.valueOf(enumString);
                    }
                    int tagindex = 0;
                    if (node3.hasNonNull("tagIndex")) {
                        final JsonNode node4 = node3.get("tagIndex");
                        tagindex = node4.asInt(0);
                    }
                    versionTag = new VersionTag(tagtype, tagindex);
                    if(canonicalizer.containsKey(versionTag)) {
                        versionTag = (VersionTag) canonicalizer.get(versionTag);
                    } else {
                        canonicalizer.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag) canonicalizer.get(versionTag);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if(canonicalizer.containsKey(version)) {
                    version = (Version) canonicalizer.get(version);
                } else {
                    canonicalizer.put(version, version);
                }
                version = (Version) canonicalizer.get(version);
            }
            boolean deprecated = false;
            if (node1.hasNonNull("deprecated")) {
                final JsonNode node2 = node1.get("deprecated");
                // asBoolean(false) gives false whenever the node cannot be read as a boolean.
                deprecated = node2.asBoolean(false);
            }
            EventPriority priority = null;
            if (node1.hasNonNull("priority")) {
                final JsonNode node2 = node1.get("priority");
                // Unlike asInt, intValue does not parse text and yields 0 for non-numeric nodes.
                // So "priority": "5" becomes EventPriority(0), while "priority": 5 becomes
                // EventPriority(5).
                priority = new EventPriority(node2.intValue());
            }
            tags = new EventTagType(version, deprecated, priority);
            if(canonicalizer.containsKey(tags)) {
                tags = (EventTagType) canonicalizer.get(tags);
            } else {
                canonicalizer.put(tags, tags);
            }
            tags = (EventTagType) canonicalizer.get(tags);
        }
        // This is a primitive long, so the builder receives 0 both when sequenceNumber is absent
        // and when it is written as 0.
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            final JsonNode node1 = root.get("sequenceNumber");
            sequenceNumber = node1.asLong(0L);
        }
        String app = null;
        if (root.hasNonNull("app")) {
            final JsonNode node1 = root.get("app");
            // Interned like the id strings, so repeated app values share one String.
            app = node1.textValue();
            if (interner.containsKey(app)) {
                app = interner.get(app);
            } else {
                interner.put(app, app);
            }
        }

        // Every component is passed to the builder, including the nulls for absent sections; what
        // build() requires or rejects is decided there.
        return new WidgetAppShortcutItem$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .app(app)
            .build();

    }
}
