/*
 * Serializes an application-update-suggest click event as nested JSON to the given Writer,
 * mirroring the event's object graph. Inside it, source holds sender and application, application
 * holds version, version holds versionTag, and tags holds its own version. Each sub-object is
 * opened and closed within the same non-null branch, so a null sub-object is written as an
 * explicit null under its own key. A null leaf value simply omits its key. The key order and null
 * handling match the flat click-event serializer, which writes the same data under dotted keys.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestClickEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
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

public class ApplicationUpdateSuggestClickEventJsonSer {

    /**
     * Produces one top-level JSON object for e; evt supplies only the type label.
     */
    public static void decode(ApplicationUpdateSuggestClickEvent e, EventTypeEnum evt, Writer w) throws IOException {
        // Closing the generator in try-with-resources flushes its buffered output to w even if a
        // write fails partway.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            gen.writeStartObject();
            // The type key is written first from evt's toString, before any part of e is read.
            gen.writeObjectField("type", evt.toString());
            UiSource source = e.getSource();
            if (source != null) {
                // Opens the source object, which stays open until the matching writeEndObject
                // after the application branch; both sender and application are written inside it.
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuidValue = sender.getUuid();
                    // Leaf identifiers are written only when non-null, so a sender with just a
                    // uuid becomes {"uuid": ...} with no other keys.
                    if (uuidValue != null) {
                        gen.writeObjectField("uuid", uuidValue.getUniversalUserId());
                    }
                    YandexUserId yuidValue = sender.getYuid();
                    if (yuidValue != null) {
                        gen.writeObjectField("yuid", yuidValue.getYandexUserId());
                    }
                    PlatformId pidValue = sender.getPid();
                    if (pidValue != null) {
                        gen.writeObjectField("pid", pidValue.getPlatformId());
                    }
                    DeviceId didValue = sender.getDid();
                    if (didValue != null) {
                        gen.writeObjectField("did", didValue.getDeviceId());
                    }
                    FlashId fuidValue = sender.getFuid();
                    if (fuidValue != null) {
                        gen.writeObjectField("fuid", fuidValue.getFlashId());
                    }
                    PlatformId2 pid2Value = sender.getPid2();
                    if (pid2Value != null) {
                        gen.writeObjectField("pid2", pid2Value.getPlatformId2());
                    }
                    // Closes sender before application is read, so application becomes a sibling
                    // of sender inside source rather than a child.
                    gen.writeEndObject();
                } else {
                    // A null sender still leaves the source object open, and the application
                    // branch continues inside it.
                    gen.writeNullField("sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    gen.writeObjectFieldStart("application");
                    String nameValue = application.getName();
                    if (nameValue != null) {
                        gen.writeObjectField("name", nameValue);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeObjectFieldStart("version");
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                        gen.writeNumberField("revision", version.getRevision());
                        gen.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta tagTypeValue = versionTag.getTagType();
                            if (tagTypeValue != null) {
                                // Enum values are written by name(), so the constant names are the
                                // logged text.
                                gen.writeObjectField("tagType", tagTypeValue.name());
                            }
                            // tagIndex is written whenever versionTag exists, even if tagType was
                            // null and omitted.
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }
                        // Closes version, so the application's type key that follows lands in
                        // application and not in version.
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    ApplicationType typeValue = application.getType();
                    if (typeValue != null) {
                        gen.writeObjectField("type", typeValue.name());
                    }
                    // Closes application; the next end call closes source, and the order of these
                    // two calls must match the order of the opens.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = e.getTimeContext();
            if (timeContext != null) {
                // An absent time context writes "timeContext": null; a present one gets its own
                // object containing only its non-null timestamp and tz.
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestampValue = timeContext.getTimestamp();
                if (timestampValue != null) {
                    gen.writeNumberField("timestamp", timestampValue.getTimestamp());
                }
                TimeZone tzValue = timeContext.getTz();
                if (tzValue != null) {
                    gen.writeObjectField("tz", tzValue.getTimeZone());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = e.getTags();
            if (tags != null) {
                // The tags object nests its version the same way as the application version, with
                // its own open and close pair.
                gen.writeObjectFieldStart("tags");
                Version versionValue = tags.getVersion();
                if (versionValue != null) {
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", versionValue.getMajorVersion());
                    gen.writeNumberField("minorVersion", versionValue.getMinorVersion());
                    gen.writeNumberField("revision", versionValue.getRevision());
                    gen.writeNumberField("build", versionValue.getBuild());
                    VersionTag versionTag = versionValue.getVersionTag();
                    if (versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");
                        VersionMeta tagTypeValue = versionTag.getTagType();
                        if (tagTypeValue != null) {
                            gen.writeObjectField("tagType", tagTypeValue.name());
                        }
                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                Boolean deprecatedValue = tags.getDeprecated();
                // The Boolean is unboxed, so getDeprecated must be non-null; a null throws
                // NullPointerException with the tags object still open.
                gen.writeBooleanField("deprecated", deprecatedValue);
                EventPriority priorityValue = tags.getPriority();
                if (priorityValue != null) {
                    gen.writeNumberField("priority", priorityValue.getEventPriority());
                }
                // Closes tags so that the remaining scalar keys go back to the top-level object.
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            long sequenceNumber = e.getSequenceNumber();
            // The sequenceNumber and showTime longs are primitives and are written for every
            // event.
            gen.writeNumberField("sequenceNumber", sequenceNumber);
            long showTime = e.getShowTime();
            gen.writeNumberField("showTime", showTime);
            Boolean acceptedValue = e.getAccepted();
            // accepted is unboxed just like deprecated, so a null from getAccepted throws instead
            // of writing a JSON null.
            gen.writeBooleanField("accepted", acceptedValue);
            // Closes the top-level object; by this point every nested object opened above has
            // already been closed in its own branch.
            gen.writeEndObject();
        }
    }
}
