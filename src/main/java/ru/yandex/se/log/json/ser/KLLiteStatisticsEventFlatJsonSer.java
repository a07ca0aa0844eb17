/*
 * Serializes a KLLiteStatisticsEvent into one flat JSON object with dot-joined path keys, writing
 * onto the caller's Writer through a generator from LogJsonParser.JSON_FACTORY. It walks the same
 * header as the location event serializers, with the same null rules: type, source, timeContext,
 * tags, sequenceNumber and date. It then appends the statistics event name and content instead of
 * coordinates. A null sub-object is written as null under its path prefix, a null leaf is left
 * out, and the version numbers, tagIndex, deprecated flag and sequence number are written
 * unconditionally.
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
import ru.yandex.se.log.KLLiteStatisticsEvent;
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
 * Holds no fields; each call creates its own generator, so nothing is shared between calls except
 * the factory.
 */
public class KLLiteStatisticsEventFlatJsonSer {

    /**
     * Writes obj as one JSON object labelled with ete; neither may be null, since both are
     * dereferenced without a check. The generator is closed when the try block ends, also on
     * failure, so output already written may remain in w after an IOException.
     */
    public static void decode(final KLLiteStatisticsEvent obj, final EventTypeEnum ete,
                               final Writer w)throws IOException {
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jg.writeStartObject();
            // The label comes from ete.toString(), supplied by the caller, not from the event
            // itself.
            jg.writeObjectField("type", ete.toString());
            {
                final ApplicationSource source = obj.getSource();
                // A null source writes only "source": null; a present source writes no "source"
                // key, only dotted children such as "source.application.name".
                if(source != null) {
                    {
                        final UserId sender = source.getSender();
                        // A null sender writes "source.sender": null, while each of the six
                        // identifier wrappers is omitted when null; a sender whose identifiers are
                        // all null leaves no key at all. Each wrapper is unwrapped through its
                        // getter before writing.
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
                                        // A present versionTag always writes tagIndex and writes
                                        // tagType only when non-null, as the enum constant's
                                        // name(); a null versionTag writes
                                        // "source.application.version.versionTag": null.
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
                                // Written by name(), so the JSON string follows the
                                // ApplicationType constant's declared name.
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
                // A timeContext with both leaves null writes nothing, unlike a null timeContext,
                // which writes "timeContext": null.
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
                // Tags use the version layout under the "tags.version" prefix; a null tags writes
                // "tags": null and none of its children.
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
                    // deprecated has no null branch and is written whenever tags is present;
                    // priority below is optional.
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
            // Written with no presence check, while date just below is omitted when null.
            jg.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            {
                final Timestamp date = obj.getDate();
                if(date != null)
                    jg.writeNumberField("date", date.getTimestamp());
            }
            {
                // statEventName and statEventContent are independent optional strings: for
                // example, name "click" with null content writes only "statEventName": "click".
                final String statEventName = obj.getStatEventName();
                if(statEventName != null)
                    jg.writeObjectField("statEventName", statEventName);
            }
            {
                final String statEventContent = obj.getStatEventContent();
                if(statEventContent != null)
                    jg.writeObjectField("statEventContent", statEventContent);
            }
            // Closes the only object opened in this flat layout, balancing the writeStartObject at
            // the top.
            jg.writeEndObject();
        }

    }

}
