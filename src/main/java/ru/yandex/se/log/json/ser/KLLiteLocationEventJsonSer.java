/*
 * Serializes a KLLiteLocationEvent into nested JSON that mirrors the event's object graph, writing
 * through a JsonGenerator from LogJsonParser.JSON_FACTORY onto the caller's Writer. Fields come
 * out in a fixed order: type, source with its sender and application objects, timeContext, tags,
 * then sequenceNumber, date and the three location numbers. Each non-null sub-object is opened
 * with writeObjectFieldStart and closed with writeEndObject, so these calls must stay paired and
 * in order for the output to be well formed. A null sub-object becomes an explicit null field,
 * while a null leaf value is omitted.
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
 * Emits the same fields and null rules as KLLiteLocationEventFlatJsonSer, but with short keys
 * scoped by nesting: the sender uuid appears as {"source":{"sender":{"uuid":...}}} rather than
 * "source.sender.uuid".
 */
public class KLLiteLocationEventJsonSer {

    /**
     * obj and ete are dereferenced without a null check and must not be null. The generator is
     * closed when the try block ends, also on failure, so a partial document may remain in w after
     * an IOException.
     */
    public static void decode(final KLLiteLocationEvent obj, final EventTypeEnum ete,
                               final Writer w)throws IOException {
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jg.writeStartObject();
            // This top-level "type" and the "type" written later inside "application" live in
            // different objects, so the two keys do not clash.
            jg.writeObjectField("type", ete.toString());
            {
                final ApplicationSource source = obj.getSource();
                if(source != null) {
                    // Opens "source"; its matching writeEndObject comes after the application
                    // block, so anything added to source must be written between the two.
                    jg.writeObjectFieldStart("source");
                    {
                        final UserId sender = source.getSender();
                        if(sender != null) {
                            // Each of the six identifiers below is optional and omitted when null;
                            // if all are null, sender is still written, as an empty object {},
                            // which differs from the "sender": null written when sender itself is
                            // missing.
                            jg.writeObjectFieldStart("sender");
                            {
                                final UniversalUserId uuid = sender.getUuid();
                                if(uuid != null)
                                    jg.writeObjectField("uuid", uuid.getUniversalUserId());
                            }
                            {
                                final YandexUserId yuid = sender.getYuid();
                                if(yuid != null)
                                    jg.writeObjectField("yuid", yuid.getYandexUserId());
                            }
                            {
                                final PlatformId pid = sender.getPid();
                                if(pid != null)
                                    jg.writeObjectField("pid", pid.getPlatformId());
                            }
                            {
                                final DeviceId did = sender.getDid();
                                if(did != null)
                                    jg.writeObjectField("did", did.getDeviceId());
                            }
                            {
                                final FlashId fuid = sender.getFuid();
                                if(fuid != null)
                                    jg.writeObjectField("fuid", fuid.getFlashId());
                            }
                            {
                                final PlatformId2 pid2 = sender.getPid2();
                                if(pid2 != null)
                                    jg.writeObjectField("pid2", pid2.getPlatformId2());
                            }
                            // Closes "sender"; without it the following "application" field would
                            // be nested inside sender.
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("sender");
                        }
                    }
                    {
                        final Application application = source.getApplication();
                        if(application != null) {
                            jg.writeObjectFieldStart("application");
                            {
                                final String name = application.getName();
                                if(name != null)
                                    jg.writeObjectField("name", name);
                            }
                            {
                                final Version version = application.getVersion();
                                if(version != null) {
                                    jg.writeObjectFieldStart("version");
                                    jg.writeNumberField("majorVersion", version.getMajorVersion());
                                    jg.writeNumberField("minorVersion", version.getMinorVersion());
                                    jg.writeNumberField("revision", version.getRevision());
                                    jg.writeNumberField("build", version.getBuild());
                                    {
                                        final VersionTag versionTag = version.getVersionTag();
                                        if(versionTag != null) {
                                            // A present versionTag always gets tagIndex, and
                                            // tagType only when non-null, written as the enum
                                            // constant's name().
                                            jg.writeObjectFieldStart("versionTag");
                                            {
                                                final VersionMeta tagType = versionTag.getTagType();
                                                if(tagType != null)
                                                    jg.writeObjectField("tagType", tagType.name());
                                            }
                                            jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            jg.writeEndObject();
                                        } else {
                                            jg.writeNullField("versionTag");
                                        }
                                    }
                                    // Closes "version" after its versionTag object has been
                                    // closed; objects are always closed innermost first.
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("version");
                                }
                            }
                            {
                                final ApplicationType type = application.getType();
                                if(type != null)
                                    jg.writeObjectField("type", type.name());
                            }
                            // Closes "application", and the next call closes "source", so both
                            // must follow all of their child fields.
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("application");
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("source");
                }
            }
            {
                final TimeContext timeContext = obj.getTimeContext();
                if(timeContext != null) {
                    // Opens timeContext; with both timestamp and tz null it comes out as
                    // "timeContext":{}, not as null.
                    jg.writeObjectFieldStart("timeContext");
                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        if(timestamp != null)
                            jg.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    {
                        final TimeZone tz = timeContext.getTz();
                        if(tz != null)
                            jg.writeObjectField("tz", tz.getTimeZone());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                final EventTagType tags = obj.getTags();
                if(tags != null) {
                    // Opens "tags"; its version object repeats the application version layout,
                    // deprecated is written whenever tags is present, and priority only when
                    // non-null.
                    jg.writeObjectFieldStart("tags");
                    {
                        final Version version = tags.getVersion();
                        if(version != null) {
                            jg.writeObjectFieldStart("version");
                            jg.writeNumberField("majorVersion", version.getMajorVersion());
                            jg.writeNumberField("minorVersion", version.getMinorVersion());
                            jg.writeNumberField("revision", version.getRevision());
                            jg.writeNumberField("build", version.getBuild());
                            {
                                final VersionTag versionTag = version.getVersionTag();
                                if(versionTag != null) {
                                    jg.writeObjectFieldStart("versionTag");
                                    {
                                        final VersionMeta tagType = versionTag.getTagType();
                                        if(tagType != null)
                                            jg.writeObjectField("tagType", tagType.name());
                                    }
                                    jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("versionTag");
                                }
                            }
                            // Closes tags.version before deprecated is written, so deprecated
                            // lands in "tags" and not inside "version".
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("version");
                        }
                    }
                    jg.writeBooleanField("deprecated", tags.getDeprecated());
                    {
                        final EventPriority priority = tags.getPriority();
                        if(priority != null)
                            jg.writeNumberField("priority", priority.getEventPriority());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("tags");
                }
            }
            // sequenceNumber, latitude, longitude and accuracy are written with no presence check,
            // while date is omitted when null.
            jg.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            {
                final Timestamp date = obj.getDate();
                if(date != null)
                    jg.writeNumberField("date", date.getTimestamp());
            }
            jg.writeNumberField("latitude", obj.getLatitude());
            jg.writeNumberField("longitude", obj.getLongitude());
            jg.writeNumberField("accuracy", obj.getAccuracy());
            // Balances the first writeStartObject; it is reached only after every nested object
            // opened above has been closed.
            jg.writeEndObject();
        }

    }

}
