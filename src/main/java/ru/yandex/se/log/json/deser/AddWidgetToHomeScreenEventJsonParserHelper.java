/*
 * Builds an add-widget-to-home-screen event from nested JSON, walking objects such as source,
 * sender, application, version and versionTag one level at a time. A group whose key is missing or
 * JSON null becomes null as a whole, while present groups are filled field by field with zero,
 * false or null defaults. Strings are canonicalized through the canons map and composite value
 * objects are interned through the dedups map, innermost first, so equal structures across events
 * share instances. Numbers and booleans go through Jackson's lenient coercions, so unreadable
 * scalars fall back to defaults instead of throwing. The finished parts are passed to the event
 * builder in one chain.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AddWidgetToHomeScreenEvent$Builder;
import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder for the static parse; the only state is in the maps supplied by the caller.
 */
public final class AddWidgetToHomeScreenEventJsonParserHelper {
    /**
     * Reads a nested event object. Both maps are mutated on each call, so reusing them across
     * calls is what makes equal strings and equal value objects from different events share one
     * instance.
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> canons,
                                  final Map<Object, Object> dedups) {
        // When "source" is absent or null the whole UiSource is null; when present, sender and
        // application are each null independently if their own key is missing.
        final UiSource source;
        if (node.hasNonNull("source")) {
            final UserId source_sender;
            // Each node.get chain restarts from the root, but each is guarded by a hasNonNull
            // check one level up, so the intermediate get calls here find their object.
            if (node.get("source").hasNonNull("sender")) {
                final UniversalUserId source_sender_uuid;
                if (node.get("source").get("sender").hasNonNull("uuid")) {
                    // textValue gives the string only for JSON string nodes. The first occurrence
                    // of a string is stored mapped to itself, and later equal strings are replaced
                    // by that stored instance.
                    String value = node.get("source").get("sender").get("uuid").textValue();
                    if (canons.containsKey(value)) {
                        value = canons.get(value);
                    } else {
                        canons.put(value, value);
                    }
                    source_sender_uuid = new UniversalUserId(value);
                } else {
                    source_sender_uuid = null;
                }
                final YandexUserId source_sender_yuid;
                if (node.get("source").get("sender").hasNonNull("yuid")) {
                    String value = node.get("source").get("sender").get("yuid").textValue();
                    if (canons.containsKey(value)) {
                        value = canons.get(value);
                    } else {
                        canons.put(value, value);
                    }
                    source_sender_yuid = new YandexUserId(value);
                } else {
                    source_sender_yuid = null;
                }
                final PlatformId source_sender_pid;
                // The remaining sender ids use the same string read and canonicalization as uuid,
                // each wrapped in its own id type.
                if (node.get("source").get("sender").hasNonNull("pid")) {
                    String value = node.get("source").get("sender").get("pid").textValue();
                    if (canons.containsKey(value)) {
                        value = canons.get(value);
                    } else {
                        canons.put(value, value);
                    }
                    source_sender_pid = new PlatformId(value);
                } else {
                    source_sender_pid = null;
                }
                final DeviceId source_sender_did;
                if (node.get("source").get("sender").hasNonNull("did")) {
                    String value = node.get("source").get("sender").get("did").textValue();
                    if (canons.containsKey(value)) {
                        value = canons.get(value);
                    } else {
                        canons.put(value, value);
                    }
                    source_sender_did = new DeviceId(value);
                } else {
                    source_sender_did = null;
                }
                final FlashId source_sender_fuid;
                if (node.get("source").get("sender").hasNonNull("fuid")) {
                    String value = node.get("source").get("sender").get("fuid").textValue();
                    if (canons.containsKey(value)) {
                        value = canons.get(value);
                    } else {
                        canons.put(value, value);
                    }
                    source_sender_fuid = new FlashId(value);
                } else {
                    source_sender_fuid = null;
                }
                final PlatformId2 source_sender_pid2;
                if (node.get("source").get("sender").hasNonNull("pid2")) {
                    String value = node.get("source").get("sender").get("pid2").textValue();
                    if (canons.containsKey(value)) {
                        value = canons.get(value);
                    } else {
                        canons.put(value, value);
                    }
                    source_sender_pid2 = new PlatformId2(value);
                } else {
                    source_sender_pid2 = null;
                }
                UserId source_sender2;
                // The UserId is interned by equality: an equal sender from an earlier event is
                // reused, otherwise this one is stored for later events.
                source_sender2 = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
                if (dedups.containsKey(source_sender2)) {
                    source_sender2 = (UserId) dedups.get(source_sender2);
                } else {
                    dedups.put(source_sender2, source_sender2);
                }
                source_sender2 = (UserId) dedups.get(source_sender2);
                source_sender = source_sender2;
            } else {
                source_sender = null;
            }

            final Application source_application;
            if (node.get("source").hasNonNull("application")) {
                final String source_application_name;
                if (node.get("source").get("application").hasNonNull("name")) {
                    // The application name is a plain canonicalized string, not wrapped in an id
                    // type.
                    String value = node.get("source").get("application").get("name").textValue();
                    if (canons.containsKey(value)) {
                        value = canons.get(value);
                    } else {
                        canons.put(value, value);
                    }
                    source_application_name = value;
                } else {
                    source_application_name = null;
                }
                final Version source_application_version;
                if (node.get("source").get("application").hasNonNull("version")) {
                    // asInt(0) reads numeric nodes and numeric text, so 7 and "7" both give 7.
                    // Text that does not parse, such as "abc", gives 0 instead of throwing, and a
                    // missing key also gives 0.
                    final int source_application_version_majorVersion = node.get("source").get("application").get("version").hasNonNull("majorVersion") ? node.get("source").get("application").get("version").get("majorVersion").asInt(0) : 0;
                    final int source_application_version_minorVersion = node.get("source").get("application").get("version").hasNonNull("minorVersion") ? node.get("source").get("application").get("version").get("minorVersion").asInt(0) : 0;
                    final int source_application_version_revision = node.get("source").get("application").get("version").hasNonNull("revision") ? node.get("source").get("application").get("version").get("revision").asInt(0) : 0;
                    final int source_application_version_build = node.get("source").get("application").get("version").hasNonNull("build") ? node.get("source").get("application").get("version").get("build").asInt(0) : 0;
                    final VersionTag source_application_version_versionTag;
                    // A missing versionTag object leaves the tag null inside the Version; no empty
                    // tag is created.
                    if (node.get("source").get("application").get("version").hasNonNull("versionTag")) {
                        final VersionMeta source_application_version_versionTag_tagType;
                        if (node.get("source").get("application").get("version").get("versionTag").hasNonNull("tagType")) {
                            String value = node.get("source").get("application").get("version").get("versionTag").get("tagType").textValue();
                            // valueOf needs the exact constant name; an unknown string throws
                            // IllegalArgumentException and ends the parse.
                            source_application_version_versionTag_tagType = VersionMeta.valueOf(value);
                        } else {
                            source_application_version_versionTag_tagType = null;
                        }
                        final int source_application_version_versionTag_tagIndex = node.get("source").get("application").get("version").get("versionTag").hasNonNull("tagIndex") ? node.get("source").get("application").get("version").get("versionTag").get("tagIndex").asInt(0) : 0;
                        VersionTag source_application_version_versionTag2;
                        // Interned before the Version is built, so the Version holds the shared
                        // tag instance.
                        source_application_version_versionTag2 = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
                        if (dedups.containsKey(source_application_version_versionTag2)) {
                            source_application_version_versionTag2 = (VersionTag) dedups.get(source_application_version_versionTag2);
                        } else {
                            dedups.put(source_application_version_versionTag2, source_application_version_versionTag2);
                        }
                        source_application_version_versionTag2 = (VersionTag) dedups.get(source_application_version_versionTag2);
                        source_application_version_versionTag = source_application_version_versionTag2;
                    } else {
                        source_application_version_versionTag = null;
                    }
                    Version source_application_version2;
                    source_application_version2 = new Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag);
                    if (dedups.containsKey(source_application_version2)) {
                        source_application_version2 = (Version) dedups.get(source_application_version2);
                    } else {
                        dedups.put(source_application_version2, source_application_version2);
                    }
                    source_application_version2 = (Version) dedups.get(source_application_version2);
                    source_application_version = source_application_version2;
                } else {
                    source_application_version = null;
                }
                final ApplicationType source_application_type;
                if (node.get("source").get("application").hasNonNull("type")) {
                    // ApplicationType uses the same exact-name rule; an unknown name throws.
                    String value = node.get("source").get("application").get("type").textValue();
                    source_application_type = ApplicationType.valueOf(value);
                } else {
                    source_application_type = null;
                }
                Application source_application2;
                // Interned after its Version, so equal applications share one instance along with
                // all their parts.
                source_application2 = new Application(source_application_name, source_application_version, source_application_type);
                if (dedups.containsKey(source_application2)) {
                    source_application2 = (Application) dedups.get(source_application2);
                } else {
                    dedups.put(source_application2, source_application2);
                }
                source_application2 = (Application) dedups.get(source_application2);
                source_application = source_application2;
            } else {
                source_application = null;
            }
            UiSource source2;
            // The UiSource itself is not put through dedups; each event gets its own wrapper
            // around the shared sender and application.
            source2 = new UiSource(source_sender, source_application);
            source = source2;
        } else {
            source = null;
        }
        final TimeContext timeContext;
        // When "timeContext" is missing or null the whole TimeContext is null; otherwise each of
        // its two parts may be null on its own.
        if (node.hasNonNull("timeContext")) {
            final Timestamp timeContext_timestamp;
            if (node.get("timeContext").hasNonNull("timestamp")) {
                final JsonNode value = node.get("timeContext").get("timestamp");
                // asLong(0) accepts numbers and numeric text; unreadable text gives a Timestamp of
                // 0 rather than an error, while a missing key gives a null Timestamp.
                timeContext_timestamp = new Timestamp(value.asLong(0));
            } else {
                timeContext_timestamp = null;
            }
            final TimeZone timeContext_tz;
            if (node.get("timeContext").hasNonNull("tz")) {
                // The zone string is canonicalized before being wrapped, so equal zones share one
                // string.
                String value = node.get("timeContext").get("tz").textValue();
                if (canons.containsKey(value)) {
                    value = canons.get(value);
                } else {
                    canons.put(value, value);
                }
                timeContext_tz = new TimeZone(value);
            } else {
                timeContext_tz = null;
            }
            TimeContext timeContext2;
            // Interned by equality, so events with the same timestamp and zone share one
            // TimeContext.
            timeContext2 = new TimeContext(timeContext_timestamp, timeContext_tz);
            if (dedups.containsKey(timeContext2)) {
                timeContext2 = (TimeContext) dedups.get(timeContext2);
            } else {
                dedups.put(timeContext2, timeContext2);
            }
            timeContext2 = (TimeContext) dedups.get(timeContext2);
            timeContext = timeContext2;
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        // The tags group follows the same rule: a missing "tags" gives null, otherwise version,
        // flag and priority are read one by one.
        if (node.hasNonNull("tags")) {
            final Version tags_version;
            if (node.get("tags").hasNonNull("version")) {
                // Tag version numbers use the same lenient asInt(0) reads and zero defaults as the
                // application version.
                final int tags_version_majorVersion = node.get("tags").get("version").hasNonNull("majorVersion") ? node.get("tags").get("version").get("majorVersion").asInt(0) : 0;
                final int tags_version_minorVersion = node.get("tags").get("version").hasNonNull("minorVersion") ? node.get("tags").get("version").get("minorVersion").asInt(0) : 0;
                final int tags_version_revision = node.get("tags").get("version").hasNonNull("revision") ? node.get("tags").get("version").get("revision").asInt(0) : 0;
                final int tags_version_build = node.get("tags").get("version").hasNonNull("build") ? node.get("tags").get("version").get("build").asInt(0) : 0;
                final VersionTag tags_version_versionTag;
                if (node.get("tags").get("version").hasNonNull("versionTag")) {
                    final VersionMeta tags_version_versionTag_tagType;
                    if (node.get("tags").get("version").get("versionTag").hasNonNull("tagType")) {
                        String value = node.get("tags").get("version").get("versionTag").get("tagType").textValue();
                        tags_version_versionTag_tagType = VersionMeta.valueOf(value);
                    } else {
                        tags_version_versionTag_tagType = null;
                    }
                    final int tags_version_versionTag_tagIndex = node.get("tags").get("version").get("versionTag").hasNonNull("tagIndex") ? node.get("tags").get("version").get("versionTag").get("tagIndex").asInt(0) : 0;
                    VersionTag tags_version_versionTag2;
                    // The tag is interned before the Version that holds it, mirroring the
                    // application version.
                    tags_version_versionTag2 = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
                    if (dedups.containsKey(tags_version_versionTag2)) {
                        tags_version_versionTag2 = (VersionTag) dedups.get(tags_version_versionTag2);
                    } else {
                        dedups.put(tags_version_versionTag2, tags_version_versionTag2);
                    }
                    tags_version_versionTag2 = (VersionTag) dedups.get(tags_version_versionTag2);
                    tags_version_versionTag = tags_version_versionTag2;
                } else {
                    tags_version_versionTag = null;
                }
                Version tags_version2;
                // The tag version is interned with equality-based reuse, like the other Version
                // objects.
                tags_version2 = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
                if (dedups.containsKey(tags_version2)) {
                    tags_version2 = (Version) dedups.get(tags_version2);
                } else {
                    dedups.put(tags_version2, tags_version2);
                }
                tags_version2 = (Version) dedups.get(tags_version2);
                tags_version = tags_version2;
            } else {
                tags_version = null;
            }
            final boolean tags_deprecated;
            // asBoolean(false) takes JSON booleans as they are and falls back to false for
            // anything Jackson cannot read as a boolean, as well as for a missing key.
            tags_deprecated = node.get("tags").hasNonNull("deprecated") ? node.get("tags").get("deprecated").asBoolean(false) : false;
            final EventPriority tags_priority;
            if (node.get("tags").hasNonNull("priority")) {
                final JsonNode value = node.get("tags").get("priority");
                // intValue reads only numeric nodes; a non-numeric node such as the string "5"
                // gives 0, whereas a missing key leaves the priority null.
                tags_priority = new EventPriority(value.intValue());
            } else {
                tags_priority = null;
            }
            EventTagType tags2;
            // Built from the interned version and then interned, so equal tag sets across events
            // share one EventTagType.
            tags2 = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (dedups.containsKey(tags2)) {
                tags2 = (EventTagType) dedups.get(tags2);
            } else {
                dedups.put(tags2, tags2);
            }
            tags2 = (EventTagType) dedups.get(tags2);
            tags = tags2;
        } else {
            tags = null;
        }
        final long sequenceNumber;
        // Read as a long with asLong(0), so large sequence numbers are kept; unreadable text and a
        // missing key both give 0.
        sequenceNumber = node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber").asLong(0) : 0;
        final int screenId;
        // Screen, cell and span values use lenient asInt(0), so a missing key, JSON null and
        // unreadable text all collapse to 0.
        screenId = node.hasNonNull("screenId") ? node.get("screenId").asInt(0) : 0;
        final int cellX;
        cellX = node.hasNonNull("cellX") ? node.get("cellX").asInt(0) : 0;
        final int cellY;
        cellY = node.hasNonNull("cellY") ? node.get("cellY").asInt(0) : 0;
        final int spanX;
        spanX = node.hasNonNull("spanX") ? node.get("spanX").asInt(0) : 0;
        final int spanY;
        spanY = node.hasNonNull("spanY") ? node.get("spanY").asInt(0) : 0;
        final Application widgetApp;
        // The widget application is parsed with the same nesting and null rules as the source
        // application, under "widgetApp".
        if (node.hasNonNull("widgetApp")) {
            final String widgetApp_name;
            if (node.get("widgetApp").hasNonNull("name")) {
                String value = node.get("widgetApp").get("name").textValue();
                if (canons.containsKey(value)) {
                    value = canons.get(value);
                } else {
                    canons.put(value, value);
                }
                widgetApp_name = value;
            } else {
                widgetApp_name = null;
            }
            final Version widgetApp_version;
            if (node.get("widgetApp").hasNonNull("version")) {
                // Widget version numbers use asInt(0) with zero defaults, like the other version
                // reads.
                final int widgetApp_version_majorVersion = node.get("widgetApp").get("version").hasNonNull("majorVersion") ? node.get("widgetApp").get("version").get("majorVersion").asInt(0) : 0;
                final int widgetApp_version_minorVersion = node.get("widgetApp").get("version").hasNonNull("minorVersion") ? node.get("widgetApp").get("version").get("minorVersion").asInt(0) : 0;
                final int widgetApp_version_revision = node.get("widgetApp").get("version").hasNonNull("revision") ? node.get("widgetApp").get("version").get("revision").asInt(0) : 0;
                final int widgetApp_version_build = node.get("widgetApp").get("version").hasNonNull("build") ? node.get("widgetApp").get("version").get("build").asInt(0) : 0;
                final VersionTag widgetApp_version_versionTag;
                if (node.get("widgetApp").get("version").hasNonNull("versionTag")) {
                    final VersionMeta widgetApp_version_versionTag_tagType;
                    if (node.get("widgetApp").get("version").get("versionTag").hasNonNull("tagType")) {
                        String value = node.get("widgetApp").get("version").get("versionTag").get("tagType").textValue();
                        widgetApp_version_versionTag_tagType = VersionMeta.valueOf(value);
                    } else {
                        widgetApp_version_versionTag_tagType = null;
                    }
                    final int widgetApp_version_versionTag_tagIndex = node.get("widgetApp").get("version").get("versionTag").hasNonNull("tagIndex") ? node.get("widgetApp").get("version").get("versionTag").get("tagIndex").asInt(0) : 0;
                    VersionTag widgetApp_version_versionTag2;
                    // The tag is interned before the widget Version is built.
                    widgetApp_version_versionTag2 = new VersionTag(widgetApp_version_versionTag_tagType, widgetApp_version_versionTag_tagIndex);
                    if (dedups.containsKey(widgetApp_version_versionTag2)) {
                        widgetApp_version_versionTag2 = (VersionTag) dedups.get(widgetApp_version_versionTag2);
                    } else {
                        dedups.put(widgetApp_version_versionTag2, widgetApp_version_versionTag2);
                    }
                    widgetApp_version_versionTag2 = (VersionTag) dedups.get(widgetApp_version_versionTag2);
                    widgetApp_version_versionTag = widgetApp_version_versionTag2;
                } else {
                    widgetApp_version_versionTag = null;
                }
                Version widgetApp_version2;
                // The widget Version is interned, so an equal version elsewhere in any event is
                // reused.
                widgetApp_version2 = new Version(widgetApp_version_majorVersion, widgetApp_version_minorVersion, widgetApp_version_revision, widgetApp_version_build, widgetApp_version_versionTag);
                if (dedups.containsKey(widgetApp_version2)) {
                    widgetApp_version2 = (Version) dedups.get(widgetApp_version2);
                } else {
                    dedups.put(widgetApp_version2, widgetApp_version2);
                }
                widgetApp_version2 = (Version) dedups.get(widgetApp_version2);
                widgetApp_version = widgetApp_version2;
            } else {
                widgetApp_version = null;
            }
            final ApplicationType widgetApp_type;
            if (node.get("widgetApp").hasNonNull("type")) {
                String value = node.get("widgetApp").get("type").textValue();
                widgetApp_type = ApplicationType.valueOf(value);
            } else {
                widgetApp_type = null;
            }
            Application widgetApp2;
            // Sharing the dedups map means this can be the very same Application instance as the
            // source application when name, version and type are all equal.
            widgetApp2 = new Application(widgetApp_name, widgetApp_version, widgetApp_type);
            if (dedups.containsKey(widgetApp2)) {
                widgetApp2 = (Application) dedups.get(widgetApp2);
            } else {
                dedups.put(widgetApp2, widgetApp2);
            }
            widgetApp2 = (Application) dedups.get(widgetApp2);
            widgetApp = widgetApp2;
        } else {
            widgetApp = null;
        }
        // All ten builder fields are set every time, with nulls or zeros standing for groups and
        // values the input lacked.
        return new AddWidgetToHomeScreenEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .screenId(screenId)
            .cellX(cellX)
            .cellY(cellY)
            .spanX(spanX)
            .spanY(spanY)
            .widgetApp(widgetApp)
            .build();
    }
}
