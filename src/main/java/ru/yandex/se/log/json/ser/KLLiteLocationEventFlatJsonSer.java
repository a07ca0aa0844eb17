/*
 * Serializes a KLLiteLocationEvent into one flat JSON object whose keys are dot-joined paths such
 * as "source.sender.uuid". It writes onto the caller's Writer through a JsonGenerator from the
 * shared LogJsonParser.JSON_FACTORY. The single static method walks the event top-down in a fixed
 * order: event type, source (sender, then application), time context, tags, then sequence number,
 * date and coordinates. A missing intermediate object is recorded as an explicit null under its
 * path prefix, while a missing leaf value is simply left out, so a reader can tell "no sender"
 * from "sender without uuid".
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.KLLiteLocationEvent;
import ru.yandex.se.log.LogJsonParser;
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
 * Holds no fields; each call creates its own generator, so all writing state lives inside one
 * call.
 */
public class KLLiteLocationEventFlatJsonSer {

    /**
     * Writes obj as a single JSON object labelled with ete. Both obj and ete are dereferenced
     * without a null check, so neither may be null. The generator is closed when the try block
     * ends, also when a write throws, so whatever was already written may be left in w after an
     * IOException.
     */
    public static void decode(final KLLiteLocationEvent obj, final EventTypeEnum ete,
                               final Writer w)throws IOException {
        // No nested objects are opened in this layout: after writeStartObject every field goes
        // into the same object, and nesting exists only in the key names.
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jg.writeStartObject();
            // The "type" value comes from the ete argument's toString(), not from obj, so the
            // label is whatever event type the caller passes in.
            jg.writeObjectField("type", ete.toString());
            {
                final ApplicationSource source = obj.getSource();
                // A null source produces the single field "source": null and no "source.*" keys; a
                // present source produces no "source" key of its own, only its dotted children.
                if(source != null) {
                    {
                        final UserId sender = source.getSender();
                        // A null sender writes "source.sender": null, but each of the six
                        // identifier wrappers below is optional and is omitted when null; a sender
                        // with all six null therefore leaves no trace in the output. Each wrapper
                        // is unwrapped through its getter, so the JSON holds the inner value.
                        if(sender != null) {
                            {
                                final UniversalUserId uuid = sender.getUuid();
                                if(uuid != null)
                                    jg.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                            }
                            {
                                final YandexUserId yuid = sender.getYuid();
                                if(yuid != null)
                                    jg.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                            }
                            {
                                final PlatformId pid = sender.getPid();
                                if(pid != null)
                                    jg.writeObjectField("source.sender.pid", pid.getPlatformId());
                            }
                            {
                                final DeviceId did = sender.getDid();
                                if(did != null)
                                    jg.writeObjectField("source.sender.did", did.getDeviceId());
                            }
                            {
                                final FlashId fuid = sender.getFuid();
                                if(fuid != null)
                                    jg.writeObjectField("source.sender.fuid", fuid.getFlashId());
                            }
                            {
                                final PlatformId2 pid2 = sender.getPid2();
                                if(pid2 != null)
                                    jg.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                            }
                        } else {
                            jg.writeNullField("source.sender");
                        }
                    }
                    {
                        final Application application = source.getApplication();
                        if(application != null) {
                            {
                                final String name = application.getName();
                                if(name != null)
                                    jg.writeObjectField("source.application.name", name);
                            }
                            {
                                final Version version = application.getVersion();
                                if(version != null) {
                                    jg.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                    jg.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                    jg.writeNumberField("source.application.version.revision", version.getRevision());
                                    jg.writeNumberField("source.application.version.build", version.getBuild());
                                    {
                                        final VersionTag versionTag = version.getVersionTag();
                                        // A present versionTag always writes tagIndex, but tagType
                                        // only when non-null and as the enum constant's name(); a
                                        // null versionTag writes
                                        // "source.application.version.versionTag": null instead.
                                        if(versionTag != null) {
                                            {
                                                final VersionMeta tagType = versionTag.getTagType();
                                                if(tagType != null)
                                                    jg.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                            }
                                            jg.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                        } else {
                                            jg.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    jg.writeNullField("source.application.version");
                                }
                            }
                            {
                                final ApplicationType type = application.getType();
                                // Written by name(), so renaming an ApplicationType constant
                                // changes the output string.
                                if(type != null)
                                    jg.writeObjectField("source.application.type", type.name());
                            }
                        } else {
                            jg.writeNullField("source.application");
                        }
                    }
                } else {
                    jg.writeNullField("source");
                }
            }
            {
                final TimeContext timeContext = obj.getTimeContext();
                // timestamp and tz are independent optional leaves: a timeContext with both null
                // writes nothing, whereas a null timeContext writes "timeContext": null.
                if(timeContext != null) {
                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        if(timestamp != null)
                            jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    {
                        final TimeZone tz = timeContext.getTz();
                        if(tz != null)
                            jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                final EventTagType tags = obj.getTags();
                // Tags repeat the application's version layout under the "tags.version" prefix;
                // deprecated is written whenever tags is present, and priority only when non-null.
                if(tags != null) {
                    {
                        final Version version = tags.getVersion();
                        if(version != null) {
                            jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            jg.writeNumberField("tags.version.revision", version.getRevision());
                            jg.writeNumberField("tags.version.build", version.getBuild());
                            {
                                final VersionTag versionTag = version.getVersionTag();
                                if(versionTag != null) {
                                    {
                                        final VersionMeta tagType = versionTag.getTagType();
                                        if(tagType != null)
                                            jg.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                    }
                                    jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                } else {
                                    jg.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            jg.writeNullField("tags.version");
                        }
                    }
                    jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    {
                        final EventPriority priority = tags.getPriority();
                        if(priority != null)
                            jg.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                } else {
                    jg.writeNullField("tags");
                }
            }
            // sequenceNumber, latitude, longitude and accuracy are written with no presence check,
            // unlike date, which is omitted when null.
            jg.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            {
                final Timestamp date = obj.getDate();
                if(date != null)
                    jg.writeNumberField("date", date.getTimestamp());
            }
            jg.writeNumberField("latitude", obj.getLatitude());
            jg.writeNumberField("longitude", obj.getLongitude());
            jg.writeNumberField("accuracy", obj.getAccuracy());
            // Closes the only object this layout opens, so this single end call balances
            // writeStartObject.
            jg.writeEndObject();
        }

    }

}
