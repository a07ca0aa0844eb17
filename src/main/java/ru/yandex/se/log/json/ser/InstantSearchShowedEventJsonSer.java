/*
 * Writes one InstantSearchShowedEvent to a Writer as a single nested JSON object, using a Jackson
 * generator made by LogJsonParser.JSON_FACTORY. The static decode method visits the event in a
 * fixed order: type, source (sender, then application), timeContext, tags, sequenceNumber, scope.
 * Each non-null part opens its own JSON object, which is closed before the next part starts. A
 * missing part is written as an explicit JSON null, while a missing leaf value is left out. The
 * generator is closed by try-with-resources once the outer object ends.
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
import ru.yandex.se.log.InstantSearchShowedEvent;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class InstantSearchShowedEventJsonSer {
    /**
     * Output keys appear in the order the code writes them. The "type" value comes from ete rather
     * than from the event, so the caller chooses the label. A null ete throws NullPointerException
     * at ete.toString(), after the opening brace has already been written.
     */
    public static void decode(InstantSearchShowedEvent instantSearchShowedEvent, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes and flushes the generator even when a write throws. Whether
        // the Writer itself is closed depends on how JSON_FACTORY is configured.
        try (JsonGenerator sourceGen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            // Object start
            sourceGen.writeStartObject();
            // This top-level "type" is separate from the "type" key written later inside
            // "application".
            sourceGen.writeObjectField("type", ete.toString());
            {
                ApplicationSource source = instantSearchShowedEvent.getSource();
                // A null source still produces the key, as "source": null, so a reader always
                // finds "source" in the output.
                if (source != null) {
                    // Opens "source": { ... }. It is matched by the writeEndObject that closes
                    // source, and each nested start below is paired with an end in the same
                    // branch. Dropping one of those ends leaves the generator in the wrong scope
                    // for every later field.
                    sourceGen.writeObjectFieldStart("source");
                    {
                        UserId sender = source.getSender();
                        if (sender != null) {
                            sourceGen.writeObjectFieldStart("sender");
                            {
                                UniversalUserId uuid = sender.getUuid();
                                // The six identifiers are leaves: any null one is skipped with no
                                // key, so a sender whose identifiers are all null is written as
                                // "sender": {}.
                                if (uuid != null) {
                                    sourceGen.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    sourceGen.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    sourceGen.writeObjectField("pid", pid.getPlatformId());
                                }
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    sourceGen.writeObjectField("did", did.getDeviceId());
                                }
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    sourceGen.writeObjectField("fuid", fuid.getFlashId());
                                }
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    sourceGen.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            // Closes "sender" so that "application" is written as a sibling inside
                            // "source", not inside "sender".
                            sourceGen.writeEndObject();
                        } else {
                            // A missing sender becomes an explicit null, unlike the identifier
                            // leaves above, which are omitted.
                            sourceGen.writeNullField("sender");
                        }
                    }
                    {
                        Application application = source.getApplication();
                        if (application != null) {
                            sourceGen.writeObjectFieldStart("application");
                            {
                                String applicationName = application.getName();
                                if (applicationName != null) {
                                    sourceGen.writeObjectField("name", applicationName);
                                }
                                Version version = application.getVersion();
                                if (version != null) {
                                    sourceGen.writeObjectFieldStart("version");
                                    {
                                        sourceGen.writeNumberField("majorVersion", version.getMajorVersion());
                                        sourceGen.writeNumberField("minorVersion", version.getMinorVersion());
                                        sourceGen.writeNumberField("revision", version.getRevision());
                                        sourceGen.writeNumberField("build", version.getBuild());
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            sourceGen.writeObjectFieldStart("versionTag");
                                            {
                                                VersionMeta versionMeta = versionTag.getTagType();
                                                if (versionMeta != null) {
                                                    // The enum is written by name(), so the output text
                                                    // matches the constant identifier and ignores any
                                                    // toString override.
                                                    sourceGen.writeObjectField("tagType", versionMeta.name());
                                                }
                                                // tagIndex is written even when tagType was null and
                                                // skipped.
                                                sourceGen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            }
                                            sourceGen.writeEndObject();
                                        } else {
                                            // A version with no tag still carries the key, as
                                            // "versionTag": null.
                                            sourceGen.writeNullField("versionTag");
                                        }
                                    }
                                    sourceGen.writeEndObject();
                                } else {
                                    sourceGen.writeNullField("version");
                                }
                                ApplicationType applicationType = application.getType();
                                if (applicationType != null) {
                                    // The application type is written by enum name() and omitted
                                    // when null. It is the last key in the application object.
                                    sourceGen.writeObjectField("type", applicationType.name());
                                }
                            }
                            sourceGen.writeEndObject();
                        } else {
                            sourceGen.writeNullField("application");
                        }
                    }
                    // Closes "source"; after this the generator is back at the top level of the
                    // event object.
                    sourceGen.writeEndObject();
                }
                else {
                    sourceGen.writeNullField("source");
                }
            }
            {
                TimeContext timeContext = instantSearchShowedEvent.getTimeContext();
                if (timeContext != null) {
                    sourceGen.writeObjectFieldStart("timeContext");
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            // A null timestamp or tz is skipped, so timeContext can be written as
                            // {} when both are missing.
                            sourceGen.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            sourceGen.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    sourceGen.writeEndObject();
                } else {
                    sourceGen.writeNullField("timeContext");
                }
            }
            {
                // tags repeats the version layout used under application, with the same null
                // rules, and adds deprecated and priority.
                EventTagType tags = instantSearchShowedEvent.getTags();
                if (tags != null) {
                    sourceGen.writeObjectFieldStart("tags");
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            sourceGen.writeObjectFieldStart("version");
                            {
                                sourceGen.writeNumberField("majorVersion", version.getMajorVersion());
                                sourceGen.writeNumberField("minorVersion", version.getMinorVersion());
                                sourceGen.writeNumberField("revision", version.getRevision());
                                sourceGen.writeNumberField("build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    sourceGen.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta versionMeta = versionTag.getTagType();
                                        if (versionMeta != null) {
                                            sourceGen.writeObjectField("tagType", versionMeta.name());
                                        }
                                        sourceGen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    }
                                    sourceGen.writeEndObject();
                                } else {
                                    sourceGen.writeNullField("versionTag");
                                }
                            }
                            sourceGen.writeEndObject();
                        } else {
                            sourceGen.writeNullField("version");
                        }
                        // deprecated is always written as a boolean; it has no null branch.
                        sourceGen.writeBooleanField("deprecated", tags.getDeprecated());
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            // A null priority is omitted rather than written as null.
                            sourceGen.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
                    sourceGen.writeEndObject();
                } else {
                    sourceGen.writeNullField("tags");
                }
            }
            // sequenceNumber is always written, between tags and scope.
            sourceGen.writeNumberField("sequenceNumber", instantSearchShowedEvent.getSequenceNumber());
            {
                ScopeType scopeType = instantSearchShowedEvent.getScope();
                if (scopeType != null) {
                    // scope is omitted when null, unlike source, timeContext and tags, which
                    // become explicit nulls. It is the last field before the outer object closes.
                    sourceGen.writeObjectField("scope", scopeType.name());
                }
            }
            // Object end
            sourceGen.writeEndObject();
        }
    }
}
