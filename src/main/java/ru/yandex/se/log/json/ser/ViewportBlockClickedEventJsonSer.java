/*
 * Serializes a ViewportBlockClickedEvent into one JSON object written to a caller-supplied Writer,
 * through a Jackson JsonGenerator built from the shared LogJsonParser.JSON_FACTORY. The single
 * static method reads the event's getters in a fixed order and mirrors the object tree as nested
 * JSON objects: source (with sender and application), then timeContext and tags, then the
 * root-level fields sequenceNumber, requestId, elementId and intent. A missing sub-object is
 * written as an explicit JSON null, but a missing leaf value is left out, so readers must accept
 * both shapes. Each writeObjectFieldStart is paired with a writeEndObject inside the same block,
 * which keeps the generator's nesting balanced.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.IntentType;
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
import ru.yandex.se.log.ViewportBlockClickedEvent;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; all the work happens in the static decode method, which writes one JSON object
 * per call.
 */
public class ViewportBlockClickedEventJsonSer {

    /**
     * Writes event as a single JSON object into writer, with ete's toString() as the leading
     * "type" key; the event's own getters decide which other keys appear, and ete is not checked
     * against the event. A null ete or event throws NullPointerException, and any IOException from
     * the Writer reaches the caller.
     */
    public static void decode(ViewportBlockClickedEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator when the method returns and also when it throws,
        // and no reference to the generator leaves this method.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The discriminator is the first key of every object. Unlike the enum-valued fields
            // below, which are written with name(), this one uses toString().
            generator.writeObjectField("type", ete.toString());
            {
                final ViewportSource source_0 = event.getSource();
                // A missing source is written as "source": null rather than dropped, so the source
                // key is present in every output, either as an object or as null.
                if (source_0 != null) {
                    {
                        // Opens the source object. The matching writeEndObject is the last
                        // statement of this branch, and a field moved outside that span would land
                        // at a different nesting level.
                        generator.writeObjectFieldStart("source");
                        {
                            final UserId sender_2 = source_0.getSender();
                            if (sender_2 != null) {
                                {
                                    generator.writeObjectFieldStart("sender");
                                    {
                                        final UniversalUserId uuid_4 = sender_2.getUuid();
                                        if (uuid_4 != null) {
                                            {
                                                // An identifier key is written only when its wrapper
                                                // exists. If the wrapper exists but holds a null
                                                // string, Jackson writes "uuid": null, so a null
                                                // value and a missing key mean different things to a
                                                // reader. The same rule holds for yuid, pid, did,
                                                // fuid and pid2 below.
                                                generator.writeObjectField("uuid", uuid_4.getUniversalUserId());
                                            }
                                        }
                                    }
                                    {
                                        final YandexUserId yuid_4 = sender_2.getYuid();
                                        if (yuid_4 != null) {
                                            {
                                                generator.writeObjectField("yuid", yuid_4.getYandexUserId());
                                            }
                                        }
                                    }
                                    {
                                        final PlatformId pid_4 = sender_2.getPid();
                                        if (pid_4 != null) {
                                            {
                                                generator.writeObjectField("pid", pid_4.getPlatformId());
                                            }
                                        }
                                    }
                                    {
                                        final DeviceId did_4 = sender_2.getDid();
                                        if (did_4 != null) {
                                            {
                                                generator.writeObjectField("did", did_4.getDeviceId());
                                            }
                                        }
                                    }
                                    {
                                        final FlashId fuid_4 = sender_2.getFuid();
                                        if (fuid_4 != null) {
                                            {
                                                generator.writeObjectField("fuid", fuid_4.getFlashId());
                                            }
                                        }
                                    }
                                    {
                                        final PlatformId2 pid2_4 = sender_2.getPid2();
                                        if (pid2_4 != null) {
                                            {
                                                generator.writeObjectField("pid2", pid2_4.getPlatformId2());
                                            }
                                        }
                                    }
                                    // Closes sender so that application becomes its sibling inside
                                    // source.
                                    generator.writeEndObject();
                                }
                            } else {
                                {
                                    // As with source, a missing sender becomes an explicit null
                                    // rather than a missing key.
                                    generator.writeNullField("sender");
                                }
                            }
                        }
                        {
                            final Application application_2 = source_0.getApplication();
                            if (application_2 != null) {
                                {
                                    generator.writeObjectFieldStart("application");
                                    {
                                        // The name is a plain String with no wrapper, so a null
                                        // name drops the key entirely instead of writing null.
                                        final String name_4 = application_2.getName();
                                        if (name_4 != null) {
                                            {
                                                generator.writeObjectField("name", name_4);
                                            }
                                        }
                                    }
                                    {
                                        final Version version_4 = application_2.getVersion();
                                        if (version_4 != null) {
                                            {
                                                // The version object carries the four numbers in the
                                                // order majorVersion, minorVersion, revision, build,
                                                // followed by versionTag. For example, version 3.1.0
                                                // build 42 with no tag becomes
                                                // {"majorVersion":3,"minorVersion":1,"revision":0,"build":42,"versionTag":null}.
                                                generator.writeObjectFieldStart("version");
                                                {
                                                    final Integer majorVersion_6 = version_4.getMajorVersion();
                                                    // The Integer is unboxed to select
                                                    // writeNumberField(String, int), so a null here
                                                    // throws NullPointerException partway through the
                                                    // object. Whenever a Version exists, its four
                                                    // numbers must be set.
                                                    generator.writeNumberField("majorVersion", majorVersion_6);
                                                }
                                                {
                                                    final Integer minorVersion_6 = version_4.getMinorVersion();
                                                    generator.writeNumberField("minorVersion", minorVersion_6);
                                                }
                                                {
                                                    final Integer revision_6 = version_4.getRevision();
                                                    generator.writeNumberField("revision", revision_6);
                                                }
                                                {
                                                    final Integer build_6 = version_4.getBuild();
                                                    generator.writeNumberField("build", build_6);
                                                }
                                                {
                                                    final VersionTag versionTag_6 = version_4.getVersionTag();
                                                    if (versionTag_6 != null) {
                                                        {
                                                            generator.writeObjectFieldStart("versionTag");
                                                            {
                                                                final VersionMeta tagType_8 = versionTag_6.getTagType();
                                                                if (tagType_8 != null) {
                                                                    {
                                                                        // The enum is written by name(), so the JSON string
                                                                        // matches the constant exactly: a constant FOO
                                                                        // yields "tagType":"FOO". A null tag type omits the
                                                                        // key.
                                                                        generator.writeObjectField("tagType", tagType_8.name());
                                                                    }
                                                                }
                                                            }
                                                            {
                                                                final Integer tagIndex_8 = versionTag_6.getTagIndex();
                                                                // tagIndex follows the same unboxing rule, so it
                                                                // must be set whenever a VersionTag exists, even
                                                                // when tagType is absent.
                                                                generator.writeNumberField("tagIndex", tagIndex_8);
                                                            }
                                                            generator.writeEndObject();
                                                        }
                                                    } else {
                                                        {
                                                            // A missing versionTag becomes "versionTag": null
                                                            // while the four version numbers are still written.
                                                            generator.writeNullField("versionTag");
                                                        }
                                                    }
                                                }
                                                // Closes version before the application's type key,
                                                // so that key lands at the application level and not
                                                // inside version.
                                                generator.writeEndObject();
                                            }
                                        } else {
                                            {
                                                generator.writeNullField("version");
                                            }
                                        }
                                    }
                                    {
                                        final ApplicationType type_4 = application_2.getType();
                                        if (type_4 != null) {
                                            {
                                                // This "type" is a key of the application object, so
                                                // it does not clash with the top-level event type
                                                // written first.
                                                generator.writeObjectField("type", type_4.name());
                                            }
                                        }
                                    }
                                    generator.writeEndObject();
                                }
                            } else {
                                {
                                    // A missing application is written as null, so source always
                                    // carries both sender and application keys.
                                    generator.writeNullField("application");
                                }
                            }
                        }
                        // Closes source; every field after this point is written at the root
                        // level.
                        generator.writeEndObject();
                    }
                } else {
                    {
                        generator.writeNullField("source");
                    }
                }
            }
            {
                final TimeContext timeContext_0 = event.getTimeContext();
                // When the time context is present but has neither timestamp nor tz, this still
                // writes "timeContext":{}, which tells a reader that the object existed.
                if (timeContext_0 != null) {
                    {
                        generator.writeObjectFieldStart("timeContext");
                        {
                            final Timestamp timestamp_2 = timeContext_0.getTimestamp();
                            if (timestamp_2 != null) {
                                {
                                    final Long timestamp_4 = timestamp_2.getTimestamp();
                                    // The Long is unboxed to long. A missing Timestamp wrapper
                                    // only omits the key, but a wrapper that holds null throws
                                    // NullPointerException.
                                    generator.writeNumberField("timestamp", timestamp_4);
                                }
                            }
                        }
                        {
                            final TimeZone tz_2 = timeContext_0.getTz();
                            if (tz_2 != null) {
                                {
                                    // The zone value is taken from its wrapper and written as it
                                    // is; a wrapper holding null yields "tz": null.
                                    generator.writeObjectField("tz", tz_2.getTimeZone());
                                }
                            }
                        }
                        generator.writeEndObject();
                    }
                } else {
                    {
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
                            // Tags carry the same Version shape as application.version, written by
                            // an identical block, so the two version objects stay alike only if
                            // both blocks are edited together.
                            final Version version_2 = tags_0.getVersion();
                            if (version_2 != null) {
                                {
                                    generator.writeObjectFieldStart("version");
                                    {
                                        final Integer majorVersion_4 = version_2.getMajorVersion();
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
                                                            generator.writeObjectField("tagType", tagType_6.name());
                                                        }
                                                    }
                                                }
                                                {
                                                    final Integer tagIndex_6 = versionTag_4.getTagIndex();
                                                    generator.writeNumberField("tagIndex", tagIndex_6);
                                                }
                                                generator.writeEndObject();
                                            }
                                        } else {
                                            {
                                                generator.writeNullField("versionTag");
                                            }
                                        }
                                    }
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
                            // deprecated is unboxed to boolean and written with no null check, so
                            // the key appears in every tags object, and a null Boolean throws
                            // NullPointerException.
                            generator.writeBooleanField("deprecated", deprecated_2);
                        }
                        {
                            final EventPriority priority_2 = tags_0.getPriority();
                            if (priority_2 != null) {
                                {
                                    final Integer eventPriority_4 = priority_2.getEventPriority();
                                    // The EventPriority wrapper is flattened: its inner integer
                                    // goes directly under "priority", so priority 5 becomes
                                    // "priority":5 rather than a nested object. A missing wrapper
                                    // omits the key.
                                    generator.writeNumberField("priority", eventPriority_4);
                                }
                            }
                        }
                        generator.writeEndObject();
                    }
                } else {
                    {
                        generator.writeNullField("tags");
                    }
                }
            }
            {
                final Long sequenceNumber_0 = event.getSequenceNumber();
                // sequenceNumber is written at the root with no null check. The Long is unboxed,
                // so the event must carry a value or the call throws NullPointerException.
                generator.writeNumberField("sequenceNumber", sequenceNumber_0);
            }
            {
                final RequestId requestId_0 = event.getRequestId();
                if (requestId_0 != null) {
                    {
                        final String requestId_2 = requestId_0.getRequestId();
                        // The RequestId wrapper is reduced to its string. A missing wrapper omits
                        // the key; a wrapper holding a null string writes "requestId": null.
                        generator.writeObjectField("requestId", requestId_2);
                    }
                }
            }
            {
                final String elementId_0 = event.getElementId();
                if (elementId_0 != null) {
                    {
                        // elementId is a plain String, so null omits the key rather than writing
                        // null.
                        generator.writeObjectField("elementId", elementId_0);
                    }
                }
            }
            {
                final IntentType intent_0 = event.getIntent();
                if (intent_0 != null) {
                    {
                        // The intent is written by its enum name(), for example "intent":"FOO" for
                        // a constant FOO; a null intent omits the key.
                        generator.writeObjectField("intent", intent_0.name());
                    }
                }
            }
            // Closes the root object. Try-with-resources then closes the generator itself.
            generator.writeEndObject();
        }
    }
}
