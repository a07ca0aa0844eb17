/*
 * Serializes an application-update-suggest shown event into one flat JSON object with dotted keys,
 * written to the given Writer through the shared factory in LogJsonParser. The keys match the flat
 * click-event serializer one for one, except that no accepted key is written and the object ends
 * after showTime. The event's blocks are visited in a fixed order: source, then timeContext, then
 * tags. An absent block writes its path as null, and an absent leaf value writes no key.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestShownEvent;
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

public class ApplicationUpdateSuggestShownEventFlatJsonSer {

    /**
     * Emits exactly one JSON object for e, whose first key is type, taken from evt's toString.
     */
    public static void decode(ApplicationUpdateSuggestShownEvent e, EventTypeEnum evt, Writer w) throws IOException {
        // Try-with-resources closes the generator even if a write throws, which flushes its
        // buffered text into w.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            gen.writeStartObject();
            gen.writeObjectField("type", evt.toString());
            UiSource source = e.getSource();
            // With a null source the whole source.* group collapses to a single "source": null
            // key.
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuidValue = sender.getUuid();
                    // Identifiers are written only when present. A sender carrying only a did, for
                    // instance, yields just source.sender.did, whereas a null sender yields
                    // source.sender as null.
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
                    gen.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                // A null application writes source.application as null; the sender keys already
                // written are unaffected.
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
                                // The tag type is written by enum name(), and tagIndex follows
                                // whenever the tag object exists, even when tagType is null and
                                // its key is omitted.
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagTypeValue.name());
                            }
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType typeValue = application.getType();
                    if (typeValue != null) {
                        // The application type is also written by name(), and only when non-null.
                        gen.writeObjectField("source.application.type", typeValue.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = e.getTimeContext();
            // A null time context writes "timeContext": null; otherwise timestamp is written as a
            // number and tz as returned by getTimeZone, each only when its wrapper is non-null.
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
                // Uses the same version flattening as the application, under the tags.version
                // prefix.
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
                // deprecated is unboxed for writeBooleanField, so getDeprecated must not return
                // null or a NullPointerException ends the write midway.
                gen.writeBooleanField("tags.deprecated", deprecatedValue);
                EventPriority priorityValue = tags.getPriority();
                if (priorityValue != null) {
                    gen.writeNumberField("tags.priority", priorityValue.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber and showTime are primitive longs written for every event; unlike the
            // click event, nothing follows them.
            long sequenceNumber = e.getSequenceNumber();
            gen.writeNumberField("sequenceNumber", sequenceNumber);
            long showTime = e.getShowTime();
            gen.writeNumberField("showTime", showTime);
            // Closes the only object opened, since every nested value above was flattened into
            // top-level keys.
            gen.writeEndObject();
        }
    }
}
