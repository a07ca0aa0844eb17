/*
 * Serializes a ViewportBlockUsedEvent into a single-level JSON object written to the given Writer,
 * through a JsonGenerator from LogJsonParser.JSON_FACTORY. Instead of opening nested objects, it
 * builds each key by joining the path with dots, so the time context's timestamp is written as
 * "timeContext.timestamp". Fields are visited in a fixed order: type, timeContext, tags,
 * requestId, userId, blockId, elementId. When a whole sub-object is missing, only its prefix is
 * written, as null (for example "tags": null), while missing leaves are skipped, so the set of
 * keys varies from event to event.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportBlockUsedEvent;
import ru.yandex.se.log.YandexUserId;

// Writes nested fields flattened into dotted key names.
public class ViewportBlockUsedEventFlatJsonSer {

    /**
     * Produces the flat form of event, led by ete.toString() under "type". No nested object is
     * opened after writeStartObject, so the writeEndObject at the end is the only one needed.
     */
    public static void decode(ViewportBlockUsedEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is closed by try-with-resources on both normal return and exception.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            {
                final TimeContext timeContext_4 = event.getTimeContext();
                // If timeContext is present but both its timestamp and its tz are missing, no
                // timeContext key is written at all. The nested serializer would instead write an
                // empty object in that case.
                if (timeContext_4 != null) {
                    {
                        {
                            final Timestamp timestamp_6 = timeContext_4.getTimestamp();
                            if (timestamp_6 != null) {
                                {
                                    final Long timestamp_8 = timestamp_6.getTimestamp();
                                    // The dotted key is assembled from its path segments. The
                                    // timestamp is unboxed to long, so a Timestamp wrapper holding
                                    // null throws NullPointerException, while a missing wrapper
                                    // only skips the key.
                                    generator.writeNumberField(("timeContext" + "." + "timestamp"), timestamp_8);
                                }
                            }
                        }
                        {
                            final TimeZone tz_6 = timeContext_4.getTz();
                            if (tz_6 != null) {
                                {
                                    generator.writeObjectField(("timeContext" + "." + "tz"), tz_6.getTimeZone());
                                }
                            }
                        }
                    }
                } else {
                    {
                        // A missing timeContext writes the bare prefix as null, so a reader sees
                        // either "timeContext": null or the dotted timeContext keys, never both.
                        generator.writeNullField("timeContext");
                    }
                }
            }
            {
                final EventTagType tags_4 = event.getTags();
                if (tags_4 != null) {
                    {
                        {
                            final Version version_6 = tags_4.getVersion();
                            if (version_6 != null) {
                                {
                                    {
                                        final Integer majorVersion_8 = version_6.getMajorVersion();
                                        // Each version number gets its full three-part path, so
                                        // major version 3 becomes "tags.version.majorVersion":3.
                                        // The Integer is unboxed, so a null number throws
                                        // NullPointerException.
                                        generator.writeNumberField(("tags" + "." + "version" + "." + "majorVersion"), majorVersion_8);
                                    }
                                    {
                                        final Integer minorVersion_8 = version_6.getMinorVersion();
                                        generator.writeNumberField(("tags" + "." + "version" + "." + "minorVersion"), minorVersion_8);
                                    }
                                    {
                                        final Integer revision_8 = version_6.getRevision();
                                        generator.writeNumberField(("tags" + "." + "version" + "." + "revision"), revision_8);
                                    }
                                    {
                                        final Integer build_8 = version_6.getBuild();
                                        generator.writeNumberField(("tags" + "." + "version" + "." + "build"), build_8);
                                    }
                                    {
                                        final VersionTag versionTag_8 = version_6.getVersionTag();
                                        if (versionTag_8 != null) {
                                            {
                                                {
                                                    final VersionMeta tagType_10 = versionTag_8.getTagType();
                                                    if (tagType_10 != null) {
                                                        {
                                                            // The deepest keys have four segments; for example
                                                            // "tags.version.versionTag.tagType" holds the enum
                                                            // constant's name().
                                                            generator.writeObjectField(("tags" + "." + "version" + "." + "versionTag" + "." + "tagType"), tagType_10.name());
                                                        }
                                                    }
                                                }
                                                {
                                                    final Integer tagIndex_10 = versionTag_8.getTagIndex();
                                                    // tagIndex is unboxed with no null check, so it must
                                                    // be set whenever a VersionTag exists.
                                                    generator.writeNumberField(("tags" + "." + "version" + "." + "versionTag" + "." + "tagIndex"), tagIndex_10);
                                                }
                                            }
                                        } else {
                                            {
                                                // A missing versionTag is marked by null under its
                                                // own path, "tags.version.versionTag", while the
                                                // sibling version numbers above have already been
                                                // written.
                                                generator.writeNullField(("tags" + "." + "version" + "." + "versionTag"));
                                            }
                                        }
                                    }
                                }
                            } else {
                                {
                                    // A missing version writes only "tags.version": null. The
                                    // deprecated and priority keys of tags still follow.
                                    generator.writeNullField(("tags" + "." + "version"));
                                }
                            }
                        }
                        {
                            final Boolean deprecated_6 = tags_4.getDeprecated();
                            // Whenever tags exist, "tags.deprecated" is always written; the
                            // Boolean is unboxed, so a null throws NullPointerException.
                            generator.writeBooleanField(("tags" + "." + "deprecated"), deprecated_6);
                        }
                        {
                            final EventPriority priority_6 = tags_4.getPriority();
                            if (priority_6 != null) {
                                {
                                    final Integer eventPriority_8 = priority_6.getEventPriority();
                                    // The priority wrapper is reduced to its integer, so priority
                                    // 5 becomes "tags.priority":5.
                                    generator.writeNumberField(("tags" + "." + "priority"), eventPriority_8);
                                }
                            }
                        }
                    }
                } else {
                    {
                        // A missing tags object collapses to one key, "tags": null, in place of
                        // all the dotted tags keys.
                        generator.writeNullField("tags");
                    }
                }
            }
            {
                final RequestId requestId_4 = event.getRequestId();
                if (requestId_4 != null) {
                    {
                        final String requestId_6 = requestId_4.getRequestId();
                        // requestId needs no path prefix because only its wrapper is unwrapped. A
                        // wrapper holding a null string writes "requestId": null.
                        generator.writeObjectField("requestId", requestId_6);
                    }
                }
            }
            {
                final UserId userId_4 = event.getUserId();
                if (userId_4 != null) {
                    {
                        {
                            final UniversalUserId uuid_6 = userId_4.getUuid();
                            if (uuid_6 != null) {
                                {
                                    final String universalUserId_10 = uuid_6.getUniversalUserId();
                                    // User identifiers go under "userId.<name>"; for example, a
                                    // uuid wrapper holding abc becomes "userId.uuid":"abc". A
                                    // wrapper holding null writes a null value, while a missing
                                    // wrapper skips the key. The same rule holds for the five
                                    // identifiers below.
                                    generator.writeObjectField(("userId" + "." + "uuid"), universalUserId_10);
                                }
                            }
                        }
                        {
                            final YandexUserId yuid_6 = userId_4.getYuid();
                            if (yuid_6 != null) {
                                {
                                    final String yandexUserId_10 = yuid_6.getYandexUserId();
                                    generator.writeObjectField(("userId" + "." + "yuid"), yandexUserId_10);
                                }
                            }
                        }
                        {
                            final PlatformId pid_6 = userId_4.getPid();
                            if (pid_6 != null) {
                                {
                                    final String platformId_10 = pid_6.getPlatformId();
                                    generator.writeObjectField(("userId" + "." + "pid"), platformId_10);
                                }
                            }
                        }
                        {
                            final DeviceId did_6 = userId_4.getDid();
                            if (did_6 != null) {
                                {
                                    final String deviceId_10 = did_6.getDeviceId();
                                    generator.writeObjectField(("userId" + "." + "did"), deviceId_10);
                                }
                            }
                        }
                        {
                            final FlashId fuid_6 = userId_4.getFuid();
                            if (fuid_6 != null) {
                                {
                                    final String flashId_10 = fuid_6.getFlashId();
                                    generator.writeObjectField(("userId" + "." + "fuid"), flashId_10);
                                }
                            }
                        }
                        {
                            final PlatformId2 pid2_6 = userId_4.getPid2();
                            if (pid2_6 != null) {
                                {
                                    final String platformId2_10 = pid2_6.getPlatformId2();
                                    generator.writeObjectField(("userId" + "." + "pid2"), platformId2_10);
                                }
                            }
                        }
                    }
                } else {
                    {
                        // A missing userId writes "userId": null. A present userId with no
                        // identifiers writes no userId key at all.
                        generator.writeNullField("userId");
                    }
                }
            }
            {
                final String blockId_4 = event.getBlockId();
                if (blockId_4 != null) {
                    {
                        // blockId is a plain String written under its own name, and it is left out
                        // when null.
                        generator.writeObjectField("blockId", blockId_4);
                    }
                }
            }
            {
                final String elementId_4 = event.getElementId();
                if (elementId_4 != null) {
                    {
                        // elementId follows the same rule: it is written only when not null.
                        generator.writeObjectField("elementId", elementId_4);
                    }
                }
            }
            // Closes the single root object; no other object was opened in between.
            generator.writeEndObject();
        }
    }
}
