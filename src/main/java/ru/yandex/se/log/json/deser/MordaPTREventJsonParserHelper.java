/*
 * Builds a MordaPTR event from nested JSON, walking the objects source, sender and application,
 * version and versionTag, then timeContext and tags. Each object is read only when it is present
 * and non-null. A missing object yields null for the whole value it stands for, while a missing
 * scalar inside a present object falls back to null or 0. Like the flat variant, it shares state
 * across calls through two caller-owned maps: internalizeStrings returns the first String instance
 * seen for each text, and canonizationMap returns the first equal instance of each value object.
 * Inner values are canonized before the object that holds them is built.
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
import ru.yandex.se.log.MordaPTREvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * The class is a stateless holder for the static parse method; all state shared across calls lives
 * in the maps passed in.
 */
public final class MordaPTREventJsonParserHelper {
    /**
     * This differs from the flat parser in two ways. Absent groups become null instead of objects
     * with empty parts. Most numbers are read with asInt or asLong with a default of 0, so
     * non-numeric text yields 0 instead of an exception.
     */
    public static BaseEvent parse(final JsonNode root, final Map<String, String> internalizeStrings,
                                  final Map<Object, Object> canonizationMap) {
        final UiSource source;
        // Without "source", both userId and application are skipped and the event's source is
        // null. An empty "source" object still yields a UiSource of (null, null).
        if (root.hasNonNull("source")) {
            JsonNode sourceNode = root.get("source");
            UserId userId;
            // When sender is present, each of the six ids is read, interned and wrapped. When it
            // is absent, userId is null and nothing is canonized for it.
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                final UniversalUserId universalUserId;
                if (senderNode.hasNonNull("uuid")) {
                    JsonNode valueNode = senderNode.get("uuid");
                    // textValue gives text only for JSON strings, unlike the asText in the flat
                    // parser, so a numeric uuid does not arrive as its digits.
                    String value = valueNode.textValue();
                    // If an equal string was seen earlier, the stored instance replaces this one;
                    // otherwise this one is stored as both key and value. Every id and name below
                    // uses the same steps.
                    if (internalizeStrings.containsKey(value)) {
                        value = internalizeStrings.get(value);
                    } else {
                        internalizeStrings.put(value, value);
                    }
                    universalUserId = new UniversalUserId(value);
                } else {
                    universalUserId = null;
                }

                final YandexUserId yandexUserId;
                if (senderNode.hasNonNull("yuid")) {
                    JsonNode valueNode = senderNode.get("yuid");
                    String value = valueNode.textValue();
                    if (internalizeStrings.containsKey(value)) {
                        value = internalizeStrings.get(value);
                    } else {
                        internalizeStrings.put(value, value);
                    }
                    yandexUserId = new YandexUserId(value);
                } else {
                    yandexUserId = null;
                }

                final PlatformId platformId;
                if (senderNode.hasNonNull("pid")) {
                    JsonNode valueNode = senderNode.get("pid");
                    String value = valueNode.textValue();
                    if (internalizeStrings.containsKey(value)) {
                        value = internalizeStrings.get(value);
                    } else {
                        internalizeStrings.put(value, value);
                    }
                    platformId = new PlatformId(value);
                } else {
                    platformId = null;
                }

                final DeviceId deviceId;
                if (senderNode.hasNonNull("did")) {
                    JsonNode valueNode = senderNode.get("did");
                    String value = valueNode.textValue();
                    if (internalizeStrings.containsKey(value)) {
                        value = internalizeStrings.get(value);
                    } else {
                        internalizeStrings.put(value, value);
                    }
                    deviceId = new DeviceId(value);
                } else {
                    deviceId = null;
                }

                final FlashId flashId;
                if (senderNode.hasNonNull("fuid")) {
                    JsonNode valueNode = senderNode.get("fuid");
                    String value = valueNode.textValue();
                    if (internalizeStrings.containsKey(value)) {
                        value = internalizeStrings.get(value);
                    } else {
                        internalizeStrings.put(value, value);
                    }
                    flashId = new FlashId(value);
                } else {
                    flashId = null;
                }

                final PlatformId2 platformId2;
                if (senderNode.hasNonNull("pid2")) {
                    JsonNode valueNode = senderNode.get("pid2");
                    String value = valueNode.textValue();
                    if (internalizeStrings.containsKey(value)) {
                        value = internalizeStrings.get(value);
                    } else {
                        internalizeStrings.put(value, value);
                    }
                    platformId2 = new PlatformId2(value);
                } else {
                    platformId2 = null;
                }

                // The six ids are combined and looked up by value, so the map holds each distinct
                // UserId once and userId points to that single instance.
                UserId newUserId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId,
                        platformId2);
                if (canonizationMap.containsKey(newUserId)) {
                    userId = (UserId) canonizationMap.get(newUserId);
                } else {
                    canonizationMap.put(newUserId, newUserId);
                    userId = newUserId;
                }
            } else {
                userId = null;
            }

            final Application application;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
                String applicationName;
                if (applicationNode.hasNonNull("name")) {
                    JsonNode nameNode = applicationNode.get("name");
                    String nameValue = nameNode.textValue();
                    if (internalizeStrings.containsKey(nameValue)) {
                        nameValue = internalizeStrings.get(nameValue);
                    } else {
                        internalizeStrings.put(nameValue, nameValue);
                    }

                    applicationName = nameValue;
                } else {
                    applicationName = null;
                }

                Version version;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");
                    // asInt(0) also converts numeric text, so "7" gives 7 and "x" gives 0 without
                    // throwing. A missing part is 0 as well.
                    int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                    int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                    int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                    int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                    final VersionTag versionTag;
                    // Unlike the flat parser, a missing versionTag leaves the Version's tag null
                    // instead of (null, 0).
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta versionMeta;
                        if (versionTagNode.hasNonNull("tagType")) {
                            JsonNode tagTypeNode = versionTagNode.get("tagType");
                            String tagTypeValue = tagTypeNode.textValue();
                            // The tag type is looked up by name through valueOf; a value it does
                            // not accept fails the whole parse rather than falling back to null.
                            versionMeta = VersionMeta.valueOf(tagTypeValue);
                        } else {
                            versionMeta = null;
                        }

                        int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                        VersionTag newVersionTag = new VersionTag(versionMeta, tagIndex);
                        // The tag is canonized before the Version is built, so equal versions that
                        // are looked up next already hold the same tag instance.
                        if (canonizationMap.containsKey(newVersionTag)) {
                            newVersionTag = (VersionTag) canonizationMap.get(newVersionTag);
                        } else {
                            canonizationMap.put(newVersionTag, newVersionTag);
                        }

                        versionTag = newVersionTag;
                    } else {
                        versionTag = null;
                    }

                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (canonizationMap.containsKey(version)) {
                        version = (Version) canonizationMap.get(version);
                    } else {
                        canonizationMap.put(version, version);
                    }
                } else {
                    version = null;
                }

                final ApplicationType applicationType;
                if (applicationNode.hasNonNull("type")) {
                    JsonNode typeNode = applicationNode.get("type");
                    String typeValue = typeNode.textValue();
                    // The application type is looked up by name the same way as the tag type, and
                    // a missing type leaves it null.
                    applicationType = ApplicationType.valueOf(typeValue);
                } else {
                    applicationType = null;
                }

                // Application is built even when name, version and type are all absent, as long as
                // the "application" object itself is there.
                Application newApplication = new Application(applicationName, version, applicationType);
                if (canonizationMap.containsKey(newApplication)) {
                    application = (Application) canonizationMap.get(newApplication);
                } else {
                    canonizationMap.put(newApplication, newApplication);
                    application = newApplication;
                }
            } else {
                application = null;
            }

            // UiSource itself is not canonized; only its parts are shared.
            source = new UiSource(userId, application);
        } else {
            source = null;
        }

        final TimeContext timeContext;
        if (root.hasNonNull("timeContext")) {
            JsonNode timeContextNode = root.get("timeContext");
            Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) turns a numeric string into its value and unparseable text into 0, so
                // a bad timestamp becomes Timestamp(0) instead of failing.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            } else {
                timestamp = null;
            }

            String timeZoneName;
            if (timeContextNode.hasNonNull("tz")) {
                JsonNode timeZoneNode = timeContextNode.get("tz");
                timeZoneName = timeZoneNode.textValue();
                if (internalizeStrings.containsKey(timeZoneName)) {
                    timeZoneName = internalizeStrings.get(timeZoneName);
                } else {
                    internalizeStrings.put(timeZoneName, timeZoneName);
                }
            } else {
                timeZoneName = null;
            }

            // This tests the tz node again, so the TimeZone exists exactly when the tz key is
            // present and non-null.
            TimeZone timeZone = timeContextNode.hasNonNull("tz") ? new TimeZone(timeZoneName) : null;
            // TimeContext is built from whichever of timestamp and zone exist and then canonized,
            // so events with the same instant and zone share one TimeContext.
            TimeContext newTimeContext = new TimeContext(timestamp, timeZone);
            if (canonizationMap.containsKey(newTimeContext)) {
                newTimeContext = (TimeContext) canonizationMap.get(newTimeContext);
            } else {
                canonizationMap.put(newTimeContext, newTimeContext);
            }

            timeContext = newTimeContext;
        } else {
            timeContext = null;
        }

        final EventTagType tags;
        if (root.hasNonNull("tags")) {
            JsonNode tagsNode = root.get("tags");
            final Version tagsVersion;
            // The tags version follows the application version rules: asInt defaults of 0, an
            // optional canonized VersionTag, then a canonized Version. A missing "version" leaves
            // tagsVersion null.
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                final VersionTag versionTag;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta versionMeta;
                    if (versionTagNode.hasNonNull("tagType")) {
                        JsonNode tagTypeNode = versionTagNode.get("tagType");
                        String tagTypeValue = tagTypeNode.textValue();
                        versionMeta = VersionMeta.valueOf(tagTypeValue);
                    } else {
                        versionMeta = null;
                    }

                    int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                    VersionTag newVersionTag = new VersionTag(versionMeta, tagIndex);
                    if (canonizationMap.containsKey(newVersionTag)) {
                        newVersionTag = (VersionTag) canonizationMap.get(newVersionTag);
                    } else {
                        canonizationMap.put(newVersionTag, newVersionTag);
                    }
                    versionTag = newVersionTag;
                } else {
                    versionTag = null;
                }

                Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (canonizationMap.containsKey(newVersion)) {
                    newVersion = (Version) canonizationMap.get(newVersion);
                } else {
                    canonizationMap.put(newVersion, newVersion);
                }

                tagsVersion = newVersion;
            } else {
                tagsVersion = null;
            }

            // A missing or null flag is false. A present one goes through asBoolean with false as
            // the fallback, not through the flat parser's Boolean.parseBoolean.
            boolean deprecated = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
            EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, does not parse text, so a string priority such as "5"
                // gives EventPriority(0), while a JSON number 5 gives 5.
                priority = new EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }

            // EventTagType is built whenever a "tags" object is present, even with nothing in it,
            // as (null, false, null), and is then canonized.
            EventTagType newTags = new EventTagType(tagsVersion, deprecated, priority);
            if (canonizationMap.containsKey(newTags)) {
                newTags = (EventTagType) canonizationMap.get(newTags);
            } else {
                canonizationMap.put(newTags, newTags);
            }

            tags = newTags;
        } else {
            tags = null;
        }

        // Through asLong(0L), a missing, null or non-numeric sequence number all read as 0.
        long sequenceNumber = root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber").asLong(0L) : 0L;
        // The scope name goes through ScopeType.valueOf, so a name it does not accept fails the
        // parse, while a missing one leaves scope null.
        ScopeType scope = root.hasNonNull("scope") ? ScopeType.valueOf(root.get("scope").textValue()) : null;
        // The builder receives the same five fields as in the flat parser, but here source,
        // timeContext and tags may each be null as a whole.
        return (new MordaPTREvent$Builder())
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }
}
