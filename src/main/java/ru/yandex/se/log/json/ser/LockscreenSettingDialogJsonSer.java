/*
 * Writes one LockscreenSettingDialog event to a Writer as a single nested JSON object, using a
 * generator from the shared LogJsonParser.JSON_FACTORY. The caller supplies the value of the
 * top-level "type" key. The rest comes from the event's source, timeContext, tags, sequenceNumber
 * and action, written in that order. A null nested object is written as an explicit JSON null
 * under its key. A null leaf value, such as uuid, name, tz or action, is left out entirely, so a
 * reader must handle both absent keys and null objects.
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
import ru.yandex.se.log.LockscreenSettingDialog;
import ru.yandex.se.log.LockscreenSettingDialogActionType;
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

/**
 * Has no fields and is never instantiated by the code shown; all of its work is in the static
 * method below.
 */
public class LockscreenSettingDialogJsonSer
{
    
    public static void decode(LockscreenSettingDialog lockscreenSettingDialog, EventTypeEnum eventJsonType, Writer out)
        throws IOException
    {
        // Try-with-resources closes the generator on both normal return and exception, and closing
        // writes out whatever it still holds in its buffer. Without it, the tail of the object
        // could stay unwritten.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            g.writeStartObject();
            // The "type" value comes from the eventJsonType argument, not from the event itself,
            // so the caller decides how the event is labelled.
            g.writeObjectField("type", eventJsonType.toString());
            final UiSource source = lockscreenSettingDialog.getSource();
            if (source != null) {
                // Each writeObjectFieldStart opens a scope that the matching writeEndObject
                // further down must close. Dropping or reordering either side puts the generator's
                // nesting out of step, and the output is no longer a well-formed object.
                g.writeObjectFieldStart("source");
                final UserId sender = source.getSender();
                if (sender != null) {
                    // Each id inside sender is written only when its wrapper is non-null, so a
                    // sender that carries no ids still produces "sender": {}.
                    g.writeObjectFieldStart("sender");
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    g.writeEndObject();
                } else {
                    // A missing sender is written as "sender": null rather than being left out,
                    // unlike a missing id, which is simply skipped.
                    g.writeNullField("sender");
                }
                final Application application = source.getApplication();
                if (application != null) {
                    g.writeObjectFieldStart("application");
                    final String name = application.getName();
                    if (name != null) {
                        g.writeObjectField("name", name);
                    }
                    final Version version = application.getVersion();
                    if (version != null) {
                        g.writeObjectFieldStart("version");
                        // The four version numbers are written with no null check, so they always
                        // appear together. For example, version 1.2.3 build 4 with no tag produces
                        // {"majorVersion":1,"minorVersion":2,"revision":3,"build":4,"versionTag":null}.
                        g.writeNumberField("majorVersion", version.getMajorVersion());
                        g.writeNumberField("minorVersion", version.getMinorVersion());
                        g.writeNumberField("revision", version.getRevision());
                        g.writeNumberField("build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            g.writeObjectFieldStart("versionTag");
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum values are written through name(), so renaming an enum
                                // constant changes the text that appears in the output.
                                g.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a versionTag
                            // object always has at least this key.
                            g.writeNumberField("tagIndex", versionTag.getTagIndex());
                            g.writeEndObject();
                        } else {
                            g.writeNullField("versionTag");
                        }
                        g.writeEndObject();
                    } else {
                        g.writeNullField("version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" belongs to the application object, one level below the
                        // top-level "type" key, so the two do not clash.
                        g.writeObjectField("type", type.name());
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("application");
                }
                g.writeEndObject();
            } else {
                g.writeNullField("source");
            }
            final TimeContext timeContext = lockscreenSettingDialog.getTimeContext();
            if (timeContext != null) {
                // timestamp is written as a number and tz as a generic value. Either is omitted
                // when its wrapper is null, so a timeContext holding neither still yields
                // "timeContext": {}.
                g.writeObjectFieldStart("timeContext");
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("tz", tz.getTimeZone());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }
            final EventTagType tags = lockscreenSettingDialog.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");
                // Uses the same keys and null rules as the application version block above, but
                // the values come from the tags object.
                final Version tagsVersion = tags.getVersion();
                if (tagsVersion != null) {
                    g.writeObjectFieldStart("version");
                    g.writeNumberField("majorVersion", tagsVersion.getMajorVersion());
                    g.writeNumberField("minorVersion", tagsVersion.getMinorVersion());
                    g.writeNumberField("revision", tagsVersion.getRevision());
                    g.writeNumberField("build", tagsVersion.getBuild());
                    final VersionTag tagsVersionTag = tagsVersion.getVersionTag();
                    if (tagsVersionTag != null) {
                        g.writeObjectFieldStart("versionTag");
                        final VersionMeta tagsTagType = tagsVersionTag.getTagType();
                        if (tagsTagType != null) {
                            g.writeObjectField("tagType", tagsTagType.name());
                        }
                        g.writeNumberField("tagIndex", tagsVersionTag.getTagIndex());
                        g.writeEndObject();
                    } else {
                        g.writeNullField("versionTag");
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("version");
                }
                // deprecated has no null check, so it always appears whenever tags is present.
                g.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    // priority is written as a number from the EventPriority wrapper and left out
                    // when the wrapper is null.
                    g.writeNumberField("priority", priority.getEventPriority());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }
            // sequenceNumber is written at the top level on every call, even when every other part
            // of the event is null.
            g.writeNumberField("sequenceNumber", lockscreenSettingDialog.getSequenceNumber());
            final LockscreenSettingDialogActionType action = lockscreenSettingDialog.getAction();
            if (action != null) {
                // Unlike the null nested objects above, a missing action leaves no "action" key at
                // all.
                g.writeObjectField("action", action.name());
            }
            // Closes the top-level object. It must come last, after every nested scope has been
            // closed.
            g.writeEndObject();
        }
    }
    
}
