/*
 * Serializes an application-update-suggest click event into one flat JSON object and writes it to
 * the given Writer through the shared factory in LogJsonParser. Nested parts of the event are
 * flattened into dotted keys such as source.application.version.build instead of nested objects.
 * These parts are the source with its sender and application, the time context and the tags. When
 * a container is null, its dotted path is written with a JSON null. When a leaf value is null, its
 * key is left out, so readers can tell a missing block from a block with missing fields.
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

public class ApplicationUpdateSuggestClickEventFlatJsonSer {

    /**
     * Writes exactly one JSON object for e, with keys in a fixed order: type, the source.* keys,
     * the timeContext.* keys, the tags.* keys, then sequenceNumber, showTime and accepted.
     */
    public static void decode(ApplicationUpdateSuggestClickEvent e, EventTypeEnum evt, Writer w) throws IOException {
        // Try-with-resources closes the generator even when a write throws, which pushes its
        // buffered text into w; whether w itself is closed as well depends on the shared factory's
        // settings.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            gen.writeStartObject();
            // The type label comes from evt's toString rather than from e, so the caller chooses
            // it; it is always the first key.
            gen.writeObjectField("type", evt.toString());
            UiSource source = e.getSource();
            // A null source writes "source": null and no source.* keys; a present source
            // contributes only the dotted keys of its non-null parts.
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuidValue = sender.getUuid();
                    // Each identifier is written only when present, and an absent one leaves no
                    // key. An absent sender is different: it writes source.sender as null. For
                    // example, a sender holding only a uuid produces the single key
                    // source.sender.uuid.
                    if (uuidValue != null) {
                        gen.writeObjectField("source.sender.uuid", uuidValue.getUniversalUserId());
                    }
                    YandexUserId yuidValue = sender.getYuid();
                    if (yuidValue != null) {
                        gen.writeObjectField("source.sender.yuid", yuidValue.getYandexUserId());
                    }
                    PlatformId pidValue = sender.getPid();
                    if (pidValue != null) {
                        gen.writeObjectField("source.sender.pid", pidValue.getPlatformId());
                    }
                    DeviceId didValue = sender.getDid();
                    if (didValue != null) {
                        gen.writeObjectField("source.sender.did", didValue.getDeviceId());
                    }
                    FlashId fuidValue = sender.getFuid();
                    if (fuidValue != null) {
                        gen.writeObjectField("source.sender.fuid", fuidValue.getFlashId());
                    }
                    PlatformId2 pid2Value = sender.getPid2();
                    if (pid2Value != null) {
                        gen.writeObjectField("source.sender.pid2", pid2Value.getPlatformId2());
                    }
                } else {
                    // Reached only when the sender is null; the application keys below are still
                    // written, because the sender branch does not return.
                    gen.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String nameValue = application.getName();
                    if (nameValue != null) {
                        gen.writeObjectField("source.application.name", nameValue);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagTypeValue = versionTag.getTagType();
                            if (tagTypeValue != null) {
                                // Enum values are written by name(), so renaming a VersionMeta
                                // constant changes the logged text.
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagTypeValue.name());
                            }
                            // tagIndex is written whenever the tag object exists, even when
                            // tagType was null and its key omitted.
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType typeValue = application.getType();
                    if (typeValue != null) {
                        gen.writeObjectField("source.application.type", typeValue.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = e.getTimeContext();
            // A null time context writes "timeContext": null; otherwise the timestamp goes out as
            // a number and tz as whatever getTimeZone returns, each only when its wrapper is
            // non-null.
            if (timeContext != null) {
                Timestamp timestampValue = timeContext.getTimestamp();
                if (timestampValue != null) {
                    gen.writeNumberField("timeContext.timestamp", timestampValue.getTimestamp());
                }
                TimeZone tzValue = timeContext.getTz();
                if (tzValue != null) {
                    gen.writeObjectField("timeContext.tz", tzValue.getTimeZone());
                }
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = e.getTags();
            if (tags != null) {
                // Uses the same flattening as the application version, under the tags.version
                // prefix instead.
                Version versionValue = tags.getVersion();
                if (versionValue != null) {
                    gen.writeNumberField("tags.version.majorVersion", versionValue.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", versionValue.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", versionValue.getRevision());
                    gen.writeNumberField("tags.version.build", versionValue.getBuild());
                    VersionTag versionTag = versionValue.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagTypeValue = versionTag.getTagType();
                        if (tagTypeValue != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", tagTypeValue.name());
                        }
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    gen.writeNullField("tags.version");
                }
                Boolean deprecatedValue = tags.getDeprecated();
                // The Boolean is unboxed for writeBooleanField, so getDeprecated must not return
                // null; a null would throw NullPointerException and leave the object unfinished.
                gen.writeBooleanField("tags.deprecated", deprecatedValue);
                EventPriority priorityValue = tags.getPriority();
                if (priorityValue != null) {
                    gen.writeNumberField("tags.priority", priorityValue.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber and showTime are primitive longs, so both keys are written for every
            // event.
            long sequenceNumber = e.getSequenceNumber();
            gen.writeNumberField("sequenceNumber", sequenceNumber);
            long showTime = e.getShowTime();
            gen.writeNumberField("showTime", showTime);
            Boolean acceptedValue = e.getAccepted();
            // accepted is unboxed in the same way as tags.deprecated, so a null from getAccepted
            // throws instead of writing a JSON null.
            gen.writeBooleanField("accepted", acceptedValue);
            // Closes the only object that is opened, because every nested value above was written
            // as a flat key rather than as a sub-object.
            gen.writeEndObject();
        }
    }
}
