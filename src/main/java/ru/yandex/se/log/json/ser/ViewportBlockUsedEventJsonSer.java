/*
 * Serializes a ViewportBlockUsedEvent into one nested JSON object on the given Writer, through a
 * JsonGenerator from LogJsonParser.JSON_FACTORY. It emits the same fields, in the same order, as
 * ViewportBlockUsedEventFlatJsonSer (type, timeContext, tags, requestId, userId, blockId,
 * elementId), but it keeps the tree shape by opening a JSON object for each sub-object and closing
 * it when that branch ends. A missing sub-object becomes an explicit null, a missing leaf is
 * omitted, and the numeric and boolean fields are unboxed, so they must be set whenever their
 * parent exists.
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

/**
 * Stateless holder for the static decode method; each call writes one complete JSON object.
 */
public class ViewportBlockUsedEventJsonSer {

    /**
     * Writes event as a nested JSON object led by ete.toString() under "type". A null ete or event
     * throws NullPointerException, and IOExceptions from writer pass through to the caller.
     */
    public static void decode(ViewportBlockUsedEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator when the method returns and also when it throws.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            {
                final TimeContext timeContext_0 = event.getTimeContext();
                if (timeContext_0 != null) {
                    {
                        // The object is opened only when timeContext exists. If both timestamp and
                        // tz are missing, the output keeps "timeContext":{}, which marks that the
                        // object was present, unlike the flat form, which writes nothing for it.
                        generator.writeObjectFieldStart("timeContext");
                        {
                            final Timestamp timestamp_2 = timeContext_0.getTimestamp();
                            if (timestamp_2 != null) {
                                {
                                    final Long timestamp_4 = timestamp_2.getTimestamp();
                                    // The Long is unboxed, so a Timestamp wrapper holding null
                                    // throws NullPointerException, while a missing wrapper only
                                    // omits the key.
                                    generator.writeNumberField("timestamp", timestamp_4);
                                }
                            }
                        }
                        {
                            final TimeZone tz_2 = timeContext_0.getTz();
                            if (tz_2 != null) {
                                {
                                    generator.writeObjectField("tz", tz_2.getTimeZone());
                                }
                            }
                        }
                        generator.writeEndObject();
                    }
                } else {
                    {
                        // A missing timeContext is written as an explicit null, so the key is
                        // always present.
                        generator.writeNullField("timeContext");
                    }
                }
            }
            {
                final EventTagType tags_0 = event.getTags();
                if (tags_0 != null) {
                    {
                        generator.writeObjectFieldStart("tags");
                        {
                            final Version version_2 = tags_0.getVersion();
                            if (version_2 != null) {
                                {
                                    // Version holds four required numbers plus an optional
                                    // versionTag. For example, 2.0.1 build 7 with tag index 1 and
                                    // no tag type renders as
                                    // {"majorVersion":2,"minorVersion":0,"revision":1,"build":7,"versionTag":{"tagIndex":1}}.
                                    generator.writeObjectFieldStart("version");
                                    {
                                        final Integer majorVersion_4 = version_2.getMajorVersion();
                                        // Unboxing to int chooses writeNumberField(String, int); a
                                        // null number throws NullPointerException, and the same
                                        // holds for the three numbers that follow.
                                        generator.writeNumberField("majorVersion", majorVersion_4);
                                    }
                                    {
                                        final Integer minorVersion_4 = version_2.getMinorVersion();
                                        generator.writeNumberField("minorVersion", minorVersion_4);
                                    }
                                    {
                                        final Integer revision_4 = version_2.getRevision();
                                        generator.writeNumberField("revision", revision_4);
                                    }
                                    {
                                        final Integer build_4 = version_2.getBuild();
                                        generator.writeNumberField("build", build_4);
                                    }
                                    {
                                        final VersionTag versionTag_4 = version_2.getVersionTag();
                                        if (versionTag_4 != null) {
                                            {
                                                generator.writeObjectFieldStart("versionTag");
                                                {
                                                    final VersionMeta tagType_6 = versionTag_4.getTagType();
                                                    if (tagType_6 != null) {
                                                        {
                                                            // The enum is written by name(); a null tag type
                                                            // omits the key, leaving only tagIndex in
                                                            // versionTag.
                                                            generator.writeObjectField("tagType", tagType_6.name());
                                                        }
                                                    }
                                                }
                                                {
                                                    final Integer tagIndex_6 = versionTag_4.getTagIndex();
                                                    generator.writeNumberField("tagIndex", tagIndex_6);
                                                }
                                                // Closes versionTag. The version object is closed
                                                // right after, and the two ends must stay in this
                                                // order to keep the nesting balanced.
                                                generator.writeEndObject();
                                            }
                                        } else {
                                            {
                                                generator.writeNullField("versionTag");
                                            }
                                        }
                                    }
                                    // Closes version before deprecated and priority are written,
                                    // because those two keys belong to tags, not to version.
                                    generator.writeEndObject();
                                }
                            } else {
                                {
                                    generator.writeNullField("version");
                                }
                            }
                        }
                        {
                            final Boolean deprecated_2 = tags_0.getDeprecated();
                            // deprecated is unboxed and written without a null check, so it
                            // appears in every tags object, and a null Boolean throws.
                            generator.writeBooleanField("deprecated", deprecated_2);
                        }
                        {
                            final EventPriority priority_2 = tags_0.getPriority();
                            if (priority_2 != null) {
                                {
                                    final Integer eventPriority_4 = priority_2.getEventPriority();
                                    // The priority wrapper is flattened to its integer, so
                                    // priority 5 becomes "priority":5.
                                    generator.writeNumberField("priority", eventPriority_4);
                                }
                            }
                        }
                        // Closes tags so that requestId and the keys after it are written at the
                        // root level.
                        generator.writeEndObject();
                    }
                } else {
                    {
                        generator.writeNullField("tags");
                    }
                }
            }
            {
                final RequestId requestId_0 = event.getRequestId();
                if (requestId_0 != null) {
                    {
                        final String requestId_2 = requestId_0.getRequestId();
                        // A missing RequestId omits the key, while a wrapper holding a null string
                        // writes "requestId": null.
                        generator.writeObjectField("requestId", requestId_2);
                    }
                }
            }
            {
                final UserId userId_0 = event.getUserId();
                if (userId_0 != null) {
                    {
                        // Each identifier inside userId is unwrapped from its holder, and a key
                        // appears only for holders that exist, so a UserId with no identifiers
                        // still yields "userId":{}.
                        generator.writeObjectFieldStart("userId");
                        {
                            final UniversalUserId uuid_2 = userId_0.getUuid();
                            if (uuid_2 != null) {
                                {
                                    final String universalUserId_4 = uuid_2.getUniversalUserId();
                                    // Jackson writes a null inner string as "uuid": null. The
                                    // yuid, pid, did, fuid and pid2 blocks below follow the same
                                    // rule.
                                    generator.writeObjectField("uuid", universalUserId_4);
                                }
                            }
                        }
                        {
                            final YandexUserId yuid_2 = userId_0.getYuid();
                            if (yuid_2 != null) {
                                {
                                    final String yandexUserId_4 = yuid_2.getYandexUserId();
                                    generator.writeObjectField("yuid", yandexUserId_4);
                                }
                            }
                        }
                        {
                            final PlatformId pid_2 = userId_0.getPid();
                            if (pid_2 != null) {
                                {
                                    final String platformId_4 = pid_2.getPlatformId();
                                    generator.writeObjectField("pid", platformId_4);
                                }
                            }
                        }
                        {
                            final DeviceId did_2 = userId_0.getDid();
                            if (did_2 != null) {
                                {
                                    final String deviceId_4 = did_2.getDeviceId();
                                    generator.writeObjectField("did", deviceId_4);
                                }
                            }
                        }
                        {
                            final FlashId fuid_2 = userId_0.getFuid();
                            if (fuid_2 != null) {
                                {
                                    final String flashId_4 = fuid_2.getFlashId();
                                    generator.writeObjectField("fuid", flashId_4);
                                }
                            }
                        }
                        {
                            final PlatformId2 pid2_2 = userId_0.getPid2();
                            if (pid2_2 != null) {
                                {
                                    final String platformId2_4 = pid2_2.getPlatformId2();
                                    generator.writeObjectField("pid2", platformId2_4);
                                }
                            }
                        }
                        // Closes userId; the remaining keys are root-level strings.
                        generator.writeEndObject();
                    }
                } else {
                    {
                        // A missing userId becomes "userId": null rather than a missing key.
                        generator.writeNullField("userId");
                    }
                }
            }
            {
                final String blockId_0 = event.getBlockId();
                if (blockId_0 != null) {
                    {
                        // blockId is a plain String and is omitted when null.
                        generator.writeObjectField("blockId", blockId_0);
                    }
                }
            }
            {
                final String elementId_0 = event.getElementId();
                if (elementId_0 != null) {
                    {
                        // elementId is likewise omitted when null.
                        generator.writeObjectField("elementId", elementId_0);
                    }
                }
            }
            // Closes the root object before try-with-resources closes the generator.
            generator.writeEndObject();
        }
    }
}
