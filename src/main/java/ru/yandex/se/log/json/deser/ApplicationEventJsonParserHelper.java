/*
 * Builds an ApplicationEvent from a nested JSON object by walking source, with sender and
 * application, plus timeContext and tags as child nodes. A group that is absent or JSON null
 * yields null for its object, instead of one built from defaults, so a missing group stays
 * distinct from a group of zeros. Within a present group, missing leaves fall back to null or 0.
 * Most scalars go through Jackson's lenient asInt, asLong and asBoolean, which return the given
 * default on unparseable text instead of throwing. Strings are interned through strings, and the
 * UserId, VersionTag, Version, Application, TimeContext and EventTagType objects through
 * canonicals; both maps belong to the caller and persist across calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationEvent;
import ru.yandex.se.log.ApplicationEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; the two maps passed to parse carry all sharing between calls.
 */
public final class ApplicationEventJsonParserHelper {
    // Equal strings and value objects are shared through the given maps.
    public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> canonicals) {
        final ApplicationSource applicationSource;
        // A present source always produces an ApplicationSource, even if it has neither sender nor
        // application; both of its parts are then null.
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");

            final UserId userId;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");

                final UniversalUserId uuid;
                // textValue returns the string only for a JSON string node, so a numeric uuid
                // yields null here. The flat parser's asText would turn it into its decimal text
                // instead. Non-null text is replaced by the first equal string already in strings,
                // or becomes that first one.
                if (senderNode.hasNonNull("uuid")) {
                    String value = senderNode.get("uuid").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    uuid = new UniversalUserId(value);
                } else {
                    uuid = null;
                }

                final YandexUserId yuid;
                if (senderNode.hasNonNull("yuid")) {
                    String value = senderNode.get("yuid").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    yuid = new YandexUserId(value);
                } else {
                    yuid = null;
                }

                final PlatformId pid;
                if (senderNode.hasNonNull("pid")) {
                    String value = senderNode.get("pid").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    pid = new PlatformId(value);
                } else {
                    pid = null;
                }

                final DeviceId did;
                if (senderNode.hasNonNull("did")) {
                    String value = senderNode.get("did").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    did = new DeviceId(value);
                } else {
                    did = null;
                }

                final FlashId fuid;
                if (senderNode.hasNonNull("fuid")) {
                    String value = senderNode.get("fuid").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    fuid = new FlashId(value);
                } else {
                    fuid = null;
                }

                final PlatformId2 pid2;
                if (senderNode.hasNonNull("pid2")) {
                    String value = senderNode.get("pid2").textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    pid2 = new PlatformId2(value);
                } else {
                    pid2 = null;
                }

                // All six IDs are null when sender is an empty object. That all-null UserId is
                // still interned, so every such event shares one instance.
                UserId canonicalUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (canonicals.containsKey(canonicalUserId)) {
                    canonicalUserId = (UserId) canonicals.get(canonicalUserId);
                } else {
                    canonicals.put(canonicalUserId, canonicalUserId);
                }
                // The branch above leaves canonicals mapping canonicalUserId to itself, so this
                // read yields the shared instance.
                userId = (UserId) canonicals.get(canonicalUserId);
            } else {
                userId = null;
            }

            final Application app;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");

                String applicationName;
                if (applicationNode.hasNonNull("name")) {
                    // Names are interned like the sender IDs, so repeated application names across
                    // events point at one String.
                    applicationName = applicationNode.get("name").textValue();
                    if (strings.containsKey(applicationName)) {
                        applicationName = strings.get(applicationName);
                    } else {
                        strings.put(applicationName, applicationName);
                    }
                } else {
                    applicationName = null;
                }

                final Version appVersion;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");

                    // asInt(0) gives a numeric node's value and parses numeric text, so "3"
                    // becomes 3. Text like "beta" falls back to 0 instead of throwing, and a
                    // missing key also gives 0.
                    int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;

                    int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;

                    int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;

                    int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;

                    final VersionTag versionTag;
                    // Without a versionTag object, the Version carries a null tag. The flat parser
                    // always supplies a VersionTag of (null, 0), so the two parsers build unequal
                    // Version keys for the same input that has no tag.
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");

                        final VersionMeta tagType = versionTagNode.hasNonNull("tagType") ? VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;

                        int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;

                        VersionTag canonicalVersionTag = new VersionTag(tagType, tagIndex);
                        if (canonicals.containsKey(canonicalVersionTag)) {
                            canonicalVersionTag = (VersionTag) canonicals.get(canonicalVersionTag);
                        } else {
                            canonicals.put(canonicalVersionTag, canonicalVersionTag);
                        }
                        versionTag = (VersionTag) canonicals.get(canonicalVersionTag);
                    } else {
                        versionTag = null;
                    }

                    // The version is interned after its tag, so an equal version from any earlier
                    // event is reused, including one that came from a tags section.
                    Version canonicalAppVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (canonicals.containsKey(canonicalAppVersion)) {
                        canonicalAppVersion = (Version) canonicals.get(canonicalAppVersion);
                    } else {
                        canonicals.put(canonicalAppVersion, canonicalAppVersion);
                    }
                    appVersion = (Version) canonicals.get(canonicalAppVersion);
                } else {
                    appVersion = null;
                }

                // A missing type gives null; a present one is resolved by name through
                // ApplicationType.valueOf.
                final ApplicationType appType = applicationNode.hasNonNull("type") ? ApplicationType.valueOf(applicationNode.get("type").textValue()) : null;

                // The Application is interned even when name, version and type are all null, as
                // happens with an empty application object.
                Application canonicalApp = new Application(applicationName, appVersion, appType);
                if (canonicals.containsKey(canonicalApp)) {
                    canonicalApp = (Application) canonicals.get(canonicalApp);
                } else {
                    canonicals.put(canonicalApp, canonicalApp);
                }
                app = (Application) canonicals.get(canonicalApp);
            } else {
                app = null;
            }
            applicationSource = new ApplicationSource(userId, app);
        } else {
            applicationSource = null;
        }

        final TimeContext timeContext;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = node.get("timeContext");

            final Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) turns unparseable text into 0, so a malformed timestamp becomes
                // Timestamp(0) rather than an error. A missing timestamp gives null instead.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            } else {
                timestamp = null;
            }

            final TimeZone zone;
            if (timeContextNode.hasNonNull("tz")) {
                // Same textValue rule as the sender IDs: only a JSON string yields a zone name,
                // and it is interned through strings.
                String value = timeContextNode.get("tz").textValue();
                if (strings.containsKey(value)) {
                    value = strings.get(value);
                } else {
                    strings.put(value, value);
                }
                zone = new TimeZone(value);
            } else {
                zone = null;
            }

            // Interned so that events with the same timestamp and zone share one TimeContext; an
            // empty timeContext object interns as (null, null).
            TimeContext canonicalTimeContext = new TimeContext(timestamp, zone);
            if (canonicals.containsKey(canonicalTimeContext)) {
                canonicalTimeContext = (TimeContext) canonicals.get(canonicalTimeContext);
            } else {
                canonicals.put(canonicalTimeContext, canonicalTimeContext);
            }
            timeContext = (TimeContext) canonicals.get(canonicalTimeContext);
        } else {
            timeContext = null;
        }

        final EventTagType tags;
        if (node.hasNonNull("tags")) {
            JsonNode tagsNode = node.get("tags");

            final Version tagsVersion;
            // The tags version repeats the application-version logic against the same canonicals
            // map. A present version without versionTag again carries a null tag.
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");

                int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;

                int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;

                int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;

                int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;

                final VersionTag versionTag;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");

                    final VersionMeta tagType = versionTagNode.hasNonNull("tagType") ? VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;

                    int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;

                    VersionTag canonicalVersionTag = new VersionTag(tagType, tagIndex);
                    if (canonicals.containsKey(canonicalVersionTag)) {
                        canonicalVersionTag = (VersionTag) canonicals.get(canonicalVersionTag);
                    } else {
                        canonicals.put(canonicalVersionTag, canonicalVersionTag);
                    }
                    versionTag = (VersionTag) canonicals.get(canonicalVersionTag);
                } else {
                    versionTag = null;
                }

                Version canonicalTagsVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (canonicals.containsKey(canonicalTagsVersion)) {
                    canonicalTagsVersion = (Version) canonicals.get(canonicalTagsVersion);
                } else {
                    canonicals.put(canonicalTagsVersion, canonicalTagsVersion);
                }
                tagsVersion = (Version) canonicals.get(canonicalTagsVersion);
            } else {
                tagsVersion = null;
            }

            // asBoolean(false) is true for JSON true or the text "true"; other text yields false,
            // as does a missing key.
            final boolean deprecated = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;

            final EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike the asInt calls above, does not parse text: a priority given as
                // the string "5" becomes 0. A missing key gives a null priority rather than 0.
                priority = new EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }

            // EventTagType is interned with whatever version and priority were found, including
            // the (null, false, null) combination that an empty tags object produces.
            EventTagType canonicalTags = new EventTagType(tagsVersion, deprecated, priority);
            if (canonicals.containsKey(canonicalTags)) {
                canonicalTags = (EventTagType) canonicals.get(canonicalTags);
            } else {
                canonicals.put(canonicalTags, canonicalTags);
            }
            tags = (EventTagType) canonicals.get(canonicalTags);
        } else {
            tags = null;
        }

        // A non-numeric sequenceNumber becomes 0 through asLong, the same as a missing one.
        long sequenceNumber = node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber").asLong(0L) : 0L;

        // Any of source, timeContext and tags may be null here when its group was absent or JSON
        // null.
        return new ApplicationEvent$Builder()
                .source(applicationSource)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .build();
    }
}
