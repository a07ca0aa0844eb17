/*
 * Turns one flattened JSON record into a MordaCitySettingsClickEvent; all fields sit on a single
 * level under dotted keys such as "source.sender.uuid". The static parse method reads the keys in
 * a fixed order: sender identifiers, application name, version and type, time context, tags, then
 * sequenceNumber. It builds each nested value from its innermost parts outward. Every string and
 * every built value object is looked up in caller-supplied maps and replaced by the stored
 * instance, so those maps last across calls and grow with each distinct value. Numbers are read as
 * text and then parsed, so a value that is not an integer throws NumberFormatException.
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
import ru.yandex.se.log.MordaCitySettingsClickEvent;
import ru.yandex.se.log.MordaCitySettingsClickEvent$Builder;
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
 * Holds only the static parse method and keeps no state of its own; all sharing goes through the
 * maps the caller passes in.
 */
public final class MordaCitySettingsClickEventFlatJsonParserHelper {
    // Equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        // Built unconditionally: even when no "source.sender.*" key is present, the result is a
        // UserId whose six parts are all null, never a null sender.
        UserId source_sender = null;
        {
            UniversalUserId source_sender_uuid = null;
            // hasNonNull is false both for a missing key and for an explicit JSON null, so either
            // case leaves this part null.
            if (node.hasNonNull("source.sender.uuid")) {
                JsonNode source_sender_uuidNode = node.get("source.sender.uuid");
                // asText turns any scalar into text, so a numeric uuid such as 42 becomes the
                // string "42" instead of being rejected.
                String value = source_sender_uuidNode.asText();
                // Interning step: the first time a string is seen it is stored as its own key.
                // Later equal strings, such as a second "abc" from another record, are swapped for
                // that first instance, so repeated ids share one String object.
                if (stringCache.containsKey(value)) {
                    value = stringCache.get(value);
                } else {
                    stringCache.put(value, value);
                }
                source_sender_uuid = new UniversalUserId(value);
            }
            YandexUserId source_sender_yuid = null;
            // The remaining identifiers follow the same read, intern and wrap steps, each under
            // its own dotted key.
            if (node.hasNonNull("source.sender.yuid")) {
                JsonNode source_sender_yuidNode = node.get("source.sender.yuid");
                String value = source_sender_yuidNode.asText();
                if (stringCache.containsKey(value)) {
                    value = stringCache.get(value);
                } else {
                    stringCache.put(value, value);
                }
                source_sender_yuid = new YandexUserId(value);
            }
            PlatformId source_sender_pid = null;
            if (node.hasNonNull("source.sender.pid")) {
                JsonNode source_sender_pidNode = node.get("source.sender.pid");
                String value = source_sender_pidNode.asText();
                if (stringCache.containsKey(value)) {
                    value = stringCache.get(value);
                } else {
                    stringCache.put(value, value);
                }
                source_sender_pid = new PlatformId(value);
            }
            DeviceId source_sender_did = null;
            if (node.hasNonNull("source.sender.did")) {
                JsonNode source_sender_didNode = node.get("source.sender.did");
                String value = source_sender_didNode.asText();
                if (stringCache.containsKey(value)) {
                    value = stringCache.get(value);
                } else {
                    stringCache.put(value, value);
                }
                source_sender_did = new DeviceId(value);
            }
            FlashId source_sender_fuid = null;
            if (node.hasNonNull("source.sender.fuid")) {
                JsonNode source_sender_fuidNode = node.get("source.sender.fuid");
                String value = source_sender_fuidNode.asText();
                if (stringCache.containsKey(value)) {
                    value = stringCache.get(value);
                } else {
                    stringCache.put(value, value);
                }
                source_sender_fuid = new FlashId(value);
            }
            PlatformId2 source_sender_pid2 = null;
            if (node.hasNonNull("source.sender.pid2")) {
                JsonNode source_sender_pid2Node = node.get("source.sender.pid2");
                String value = source_sender_pid2Node.asText();
                if (stringCache.containsKey(value)) {
                    value = stringCache.get(value);
                } else {
                    stringCache.put(value, value);
                }
                source_sender_pid2 = new PlatformId2(value);
            }
            // The six parts are passed by position, so their order here must match the UserId
            // constructor's parameter order.
            source_sender = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
            // Object-level interning: a UserId that objectCache already holds as an equal key is
            // replaced by the stored instance; otherwise this one becomes the stored instance.
            if (objectCache.containsKey(source_sender)) {
                source_sender = (UserId) objectCache.get(source_sender);
            } else {
                objectCache.put(source_sender, source_sender);
            }
            // This extra lookup returns the cached instance in both branches, so source_sender
            // always ends up as the object held in the map.
            source_sender = (UserId) objectCache.get(source_sender);
        }
        Application source_application = null;
        {
            String source_application_name = null;
            if (node.hasNonNull("source.application.name")) {
                JsonNode source_application_nameNode = node.get("source.application.name");
                // textValue, unlike the asText used for the identifiers, returns null for a
                // non-text node, so a numeric name yields null here rather than its digits.
                source_application_name = source_application_nameNode.textValue();
                if (stringCache.containsKey(source_application_name)) {
                    source_application_name = stringCache.get(source_application_name);
                } else {
                    stringCache.put(source_application_name, source_application_name);
                }
            }
            // Version fields default to 0 when the key is absent or null, so a record with no
            // version keys still yields a Version of 0.0.0.0.
            int source_application_version_majorVersion = 0;
            if (node.hasNonNull("source.application.version.majorVersion")) {
                JsonNode source_application_version_majorVersionNode = node.get("source.application.version.majorVersion");
                // Parsing as long before narrowing accepts values wider than int, and the cast
                // keeps only the low 32 bits: "4294967298" parses to 4294967298 and becomes 2.
                // Text that is not an integer, such as "1.5", throws NumberFormatException.
                long value = Long.parseLong(source_application_version_majorVersionNode.asText());
                source_application_version_majorVersion = (int) value;
            }
            // Minor version, revision and build below use the same parse-then-narrow rule.
            int source_application_version_minorVersion = 0;
            if (node.hasNonNull("source.application.version.minorVersion")) {
                JsonNode source_application_version_minorVersionNode = node.get("source.application.version.minorVersion");
                long value = Long.parseLong(source_application_version_minorVersionNode.asText());
                source_application_version_minorVersion = (int) value;
            }
            int source_application_version_revision = 0;
            if (node.hasNonNull("source.application.version.revision")) {
                JsonNode source_application_version_revisionNode = node.get("source.application.version.revision");
                long value = Long.parseLong(source_application_version_revisionNode.asText());
                source_application_version_revision = (int) value;
            }
            int source_application_version_build = 0;
            if (node.hasNonNull("source.application.version.build")) {
                JsonNode source_application_version_buildNode = node.get("source.application.version.build");
                long value = Long.parseLong(source_application_version_buildNode.asText());
                source_application_version_build = (int) value;
            }
            VersionTag source_application_version_versionTag = null;
            {
                VersionMeta source_application_version_versionTag_tagType = null;
                if (node.hasNonNull("source.application.version.versionTag.tagType")) {
                    JsonNode source_application_version_versionTag_tagTypeNode = node.get("source.application.version.versionTag.tagType");
                    // The tag type is looked up by name with valueOf on the exact text, so its
                    // case and spelling must match a VersionMeta constant.
                    source_application_version_versionTag_tagType = VersionMeta.valueOf(source_application_version_versionTag_tagTypeNode.textValue());
                }
                int source_application_version_versionTag_tagIndex = 0;
                if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
                    JsonNode source_application_version_versionTag_tagIndexNode = node.get("source.application.version.versionTag.tagIndex");
                    long value = Long.parseLong(source_application_version_versionTag_tagIndexNode.asText());
                    source_application_version_versionTag_tagIndex = (int) value;
                }
                // As with the sender, the tag is always built; with no tag keys it holds a null
                // type and index 0. It is cached before the Version that contains it, so the
                // Version holds the shared tag instance.
                source_application_version_versionTag = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
                if (objectCache.containsKey(source_application_version_versionTag)) {
                    source_application_version_versionTag = (VersionTag) objectCache.get(source_application_version_versionTag);
                } else {
                    objectCache.put(source_application_version_versionTag, source_application_version_versionTag);
                }
                source_application_version_versionTag = (VersionTag) objectCache.get(source_application_version_versionTag);
            }
            // The Version is keyed in objectCache by all five parts, so two records that differ
            // only in build number get separate entries.
            Version source_application_version = new Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag);
            if (objectCache.containsKey(source_application_version)) {
                source_application_version = (Version) objectCache.get(source_application_version);
            } else {
                objectCache.put(source_application_version, source_application_version);
            }
            source_application_version = (Version) objectCache.get(source_application_version);
            ApplicationType source_application_type = null;
            if (node.hasNonNull("source.application.type")) {
                JsonNode source_application_typeNode = node.get("source.application.type");
                // The application type, like the tag type, is resolved by exact constant name.
                source_application_type = ApplicationType.valueOf(source_application_typeNode.textValue());
            }
            // Name, version and type are combined and interned in the same way; the name may be
            // null, but the version never is in this parser.
            source_application = new Application(source_application_name, source_application_version, source_application_type);
            if (objectCache.containsKey(source_application)) {
                source_application = (Application) objectCache.get(source_application);
            } else {
                objectCache.put(source_application, source_application);
            }
            source_application = (Application) objectCache.get(source_application);
        }
        // UiSource does not go through objectCache, so each call creates a new one even when its
        // sender and application are shared instances.
        UiSource source = new UiSource(source_sender, source_application);

        TimeContext timeContext = null;
        {
            Timestamp timeContext_timestamp = null;
            if (node.hasNonNull("timeContext.timestamp")) {
                JsonNode timeContext_timestampNode = node.get("timeContext.timestamp");
                // The timestamp is parsed from text to a long; a missing key leaves it null rather
                // than 0, unlike the int fields above.
                timeContext_timestamp = new Timestamp(Long.parseLong(timeContext_timestampNode.asText()));
            }
            ru.yandex.se.log.TimeZone timeContext_tz = null;
            if (node.hasNonNull("timeContext.tz")) {
                JsonNode timeContext_tzNode = node.get("timeContext.tz");
                // The time zone string is interned before it is wrapped, so records in the same
                // zone share one String.
                String value = timeContext_tzNode.asText();
                if (stringCache.containsKey(value)) {
                    value = stringCache.get(value);
                } else {
                    stringCache.put(value, value);
                }
                timeContext_tz = new ru.yandex.se.log.TimeZone(value);
            }
            // TimeContext is always created and cached; two records with the same timestamp and
            // zone resolve to one instance.
            timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
            if (objectCache.containsKey(timeContext)) {
                timeContext = (TimeContext) objectCache.get(timeContext);
            } else {
                objectCache.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objectCache.get(timeContext);
        }
        EventTagType tags = null;
        {
            // The tags version repeats the application version steps under the "tags.version."
            // prefix and uses the same objectCache, so an equal Version read from either place
            // resolves to one instance.
            Version tags_version = null;
            {
                int tags_version_majorVersion = 0;
                if (node.hasNonNull("tags.version.majorVersion")) {
                    JsonNode tags_version_majorVersionNode = node.get("tags.version.majorVersion");
                    long value = Long.parseLong(tags_version_majorVersionNode.asText());
                    tags_version_majorVersion = (int) value;
                }
                int tags_version_minorVersion = 0;
                if (node.hasNonNull("tags.version.minorVersion")) {
                    JsonNode tags_version_minorVersionNode = node.get("tags.version.minorVersion");
                    long value = Long.parseLong(tags_version_minorVersionNode.asText());
                    tags_version_minorVersion = (int) value;
                }
                int tags_version_revision = 0;
                if (node.hasNonNull("tags.version.revision")) {
                    JsonNode tags_version_revisionNode = node.get("tags.version.revision");
                    long value = Long.parseLong(tags_version_revisionNode.asText());
                    tags_version_revision = (int) value;
                }
                int tags_version_build = 0;
                if (node.hasNonNull("tags.version.build")) {
                    JsonNode tags_version_buildNode = node.get("tags.version.build");
                    long value = Long.parseLong(tags_version_buildNode.asText());
                    tags_version_build = (int) value;
                }
                VersionTag tags_version_versionTag = null;
                {
                    VersionMeta tags_version_versionTag_tagType = null;
                    if (node.hasNonNull("tags.version.versionTag.tagType")) {
                        JsonNode tags_version_versionTag_tagTypeNode = node.get("tags.version.versionTag.tagType");
                        tags_version_versionTag_tagType = VersionMeta.valueOf(tags_version_versionTag_tagTypeNode.textValue());
                    }
                    int tags_version_versionTag_tagIndex = 0;
                    if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
                        JsonNode tags_version_versionTag_tagIndexNode = node.get("tags.version.versionTag.tagIndex");
                        long value = Long.parseLong(tags_version_versionTag_tagIndexNode.asText());
                        tags_version_versionTag_tagIndex = (int) value;
                    }
                    tags_version_versionTag = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
                    if (objectCache.containsKey(tags_version_versionTag)) {
                        tags_version_versionTag = (VersionTag) objectCache.get(tags_version_versionTag);
                    } else {
                        objectCache.put(tags_version_versionTag, tags_version_versionTag);
                    }
                    tags_version_versionTag = (VersionTag) objectCache.get(tags_version_versionTag);
                }
                tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
                if (objectCache.containsKey(tags_version)) {
                    tags_version = (Version) objectCache.get(tags_version);
                } else {
                    objectCache.put(tags_version, tags_version);
                }
                tags_version = (Version) objectCache.get(tags_version);
            }
            boolean tags_deprecated = false;
            if (node.hasNonNull("tags.deprecated")) {
                JsonNode tags_deprecatedNode = node.get("tags.deprecated");
                // Boolean.parseBoolean gives true only for the text "true" in any letter case;
                // "1", "yes" or any other text gives false.
                tags_deprecated = Boolean.parseBoolean(tags_deprecatedNode.asText());
            }
            EventPriority tags_priority = null;
            if (node.hasNonNull("tags.priority")) {
                JsonNode tags_priorityNode = node.get("tags.priority");
                // Priority is parsed as a long and narrowed to int before it is wrapped, with the
                // same low-32-bit truncation as the version fields; an absent priority stays null.
                tags_priority = new EventPriority((int) Long.parseLong(tags_priorityNode.asText()));
            }
            // The tags object is cached after its Version, following the same inner-first order
            // used for the application.
            tags = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (objectCache.containsKey(tags)) {
                tags = (EventTagType) objectCache.get(tags);
            } else {
                objectCache.put(tags, tags);
            }
            tags = (EventTagType) objectCache.get(tags);
        }
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            JsonNode sequenceNumberNode = node.get("sequenceNumber");
            // sequenceNumber keeps the full long range; an absent or null value leaves 0.
            sequenceNumber = Long.parseLong(sequenceNumberNode.asText());
        }
        // The builder receives the four top-level values; source, timeContext and tags are never
        // null here because this parser always builds them.
        MordaCitySettingsClickEvent result = (new MordaCitySettingsClickEvent$Builder()).source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).build();
        return result;
    }
}
