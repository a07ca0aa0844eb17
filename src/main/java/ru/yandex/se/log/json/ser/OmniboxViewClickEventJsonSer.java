/*
 * Writes one OmniboxViewClickEvent to the given writer as nested JSON that mirrors the event's
 * object graph. Source holds sender and application, application holds version, version holds
 * versionTag, and tags holds its own version. The single static method visits source, time
 * context, tags, sequence number, scope and view in a fixed order through one Jackson generator
 * from the shared LogJsonParser.JSON_FACTORY. Every non-null group is opened with
 * writeObjectFieldStart and closed with a matching writeEndObject, a null group becomes an
 * explicit null field, and a null leaf is dropped. The field set matches the flat serializer's,
 * but each dotted key there is a nesting path here.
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
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.OmniboxViewClickEvent;
import ru.yandex.se.log.OmniboxViewType;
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

public class OmniboxViewClickEventJsonSer {
    /**
     * ete supplies the top-level "type" value via toString(). It does not clash with application's
     * own "type" key, because that one lives inside the nested application object.
     */
    public static void decode(OmniboxViewClickEvent o, EventTypeEnum ete, Writer writer) throws IOException {
        // Closing the generator at the end of the try block flushes the JSON to writer. Under
        // Jackson's default settings it also closes writer itself.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            gen.writeObjectField("type", ete.toString());
            // serialize ru.yandex.se.log.UiSource
            UiSource source = o.getSource();
            if (source != null) {
                // Each writeObjectFieldStart here must be paired with the writeEndObject at the
                // end of its branch before the next sibling is written. Dropping one would nest
                // every later field, such as timeContext, inside source.
                gen.writeObjectFieldStart("source");
                UserId sourceSender = source.getSender();
                if (sourceSender != null) {
                    // Sender is opened only when it is non-null. The else branch writes "sender":
                    // null inside source, so the nesting depth is the same on both paths and the
                    // closing calls below still balance.
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId senderUuid = sourceSender.getUuid();
                    if (senderUuid != null) {
                        // Identifier fields are independent and optional. With only yuid and did
                        // set, sender comes out as an object holding just those two keys.
                        gen.writeObjectField("uuid", senderUuid.getUniversalUserId());
                    }
                    YandexUserId senderYuid = sourceSender.getYuid();
                    if (senderYuid != null) {
                        gen.writeObjectField("yuid", senderYuid.getYandexUserId());
                    }
                    PlatformId senderPid = sourceSender.getPid();
                    if (senderPid != null) {
                        gen.writeObjectField("pid", senderPid.getPlatformId());
                    }
                    DeviceId senderDid = sourceSender.getDid();
                    if (senderDid != null) {
                        gen.writeObjectField("did", senderDid.getDeviceId());
                    }
                    FlashId senderFuid = sourceSender.getFuid();
                    if (senderFuid != null) {
                        gen.writeObjectField("fuid", senderFuid.getFlashId());
                    }
                    PlatformId2 senderPid2 = sourceSender.getPid2();
                    if (senderPid2 != null) {
                        gen.writeObjectField("pid2", senderPid2.getPlatformId2());
                    }
                    gen.writeEndObject();
                }
                else {
                    gen.writeNullField("sender");
                }
                Application sourceApplication = source.getApplication();
                if (sourceApplication != null) {
                    gen.writeObjectFieldStart("application");
                    String applicationName = sourceApplication.getName();
                    if (applicationName != null) {
                        gen.writeObjectField("name", applicationName);
                    }
                    Version applicationVersion = sourceApplication.getVersion();
                    if (applicationVersion != null) {
                        gen.writeObjectFieldStart("version");
                        gen.writeNumberField("majorVersion", applicationVersion.getMajorVersion());
                        gen.writeNumberField("minorVersion", applicationVersion.getMinorVersion());
                        gen.writeNumberField("revision", applicationVersion.getRevision());
                        gen.writeNumberField("build", applicationVersion.getBuild());
                        VersionTag tag = applicationVersion.getVersionTag();
                        if (tag != null) {
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta type = tag.getTagType();
                            if (type != null) {
                                gen.writeObjectField("tagType", type.name());
                            }
                            // tagIndex is written even if tagType was null, so a written
                            // versionTag object always holds at least tagIndex.
                            gen.writeNumberField("tagIndex", tag.getTagIndex());
                            gen.writeEndObject();
                        }
                        else {
                            gen.writeNullField("versionTag");
                        }
                        // This end closes version, not versionTag. The end for versionTag sits
                        // inside its own branch, because only the non-null path opened an object.
                        gen.writeEndObject();
                    }
                    else {
                        gen.writeNullField("version");
                    }
                    ApplicationType applicationType = sourceApplication.getType();
                    if (applicationType != null) {
                        gen.writeObjectField("type", applicationType.name());
                    }
                    // Closes application after type, so type is always the last key written inside
                    // it.
                    gen.writeEndObject();
                }
                else {
                    gen.writeNullField("application");
                }
                // Closes source, which returns the generator to the top level before timeContext
                // is written.
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("source");
            }
            // serialize ru.yandex.se.log.TimeContext
            TimeContext timeContext = o.getTimeContext();
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                Timestamp timeContextTimestamp = timeContext.getTimestamp();
                if (timeContextTimestamp != null) {
                    gen.writeNumberField("timestamp", timeContextTimestamp.getTimestamp());
                }
                TimeZone timeContextTz = timeContext.getTz();
                if (timeContextTz != null) {
                    gen.writeObjectField("tz", timeContextTz.getTimeZone());
                }
                // timeContext ends up as an empty object {} when both timestamp and tz are null.
                // That differs from the "timeContext": null written for a missing context.
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("timeContext");
            }
            // serialize ru.yandex.se.log.EventTagType
            EventTagType tags = o.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                Version tagsVersion = tags.getVersion();
                if (tagsVersion != null) {
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", tagsVersion.getMajorVersion());
                    gen.writeNumberField("minorVersion", tagsVersion.getMinorVersion());
                    gen.writeNumberField("revision", tagsVersion.getRevision());
                    gen.writeNumberField("build", tagsVersion.getBuild());
                    VersionTag tag = tagsVersion.getVersionTag();
                    if (tag != null) {
                        gen.writeObjectFieldStart("versionTag");
                        VersionMeta type = tag.getTagType();
                        if (type != null) {
                            gen.writeObjectField("tagType", type.name());
                        }
                        gen.writeNumberField("tagIndex", tag.getTagIndex());
                        gen.writeEndObject();
                    }
                    else {
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                }
                else {
                    gen.writeNullField("version");
                }
                // deprecated is always present in a written tags object, as true or false.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority tagsPriority = tags.getPriority();
                if (tagsPriority != null) {
                    gen.writeNumberField("priority", tagsPriority.getEventPriority());
                }
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally at the top level, after tags has been
            // closed or written as null.
            gen.writeNumberField("sequenceNumber", o.getSequenceNumber());
            // serialize ru.yandex.se.log.ScopeType
            ScopeType scope = o.getScope();
            // Optional enums are omitted when null and written by name() otherwise, so renaming a
            // constant changes the output text.
            if (scope != null) {
                gen.writeObjectField("scope", scope.name());
            }
            // serialize ru.yandex.se.log.OmniboxViewType
            OmniboxViewType view = o.getView();
            if (view != null) {
                gen.writeObjectField("view", view.name());
            }
            // Ends the top-level object opened at the start. The starts and ends above balance on
            // every branch, so this always closes the outermost level.
            gen.writeEndObject();
        }
    }
}
