/*
 * Writes one ApplicationClientIdEvent as a single flat JSON object in which each nested value
 * becomes a top-level field keyed by its dotted path, such as "source.application.version.build".
 * The static method walks the event's source, time context and tags in a fixed order, then writes
 * the sequence number, install time and up to four clid strings. A missing intermediate object is
 * written as a null field under its own path, while a missing leaf value is left out entirely.
 * Readers therefore have to tell an absent key apart from a null prefix. The output key order
 * always follows the statement order in the method.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationClientIdEvent;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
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
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no fields, so calls share no state; all the work happens in the static method below.
 */
public class ApplicationClientIdEventFlatJsonSer {

    /**
     * Each call writes exactly one JSON object to writer. The caller supplies the "type" value
     * through ete, so the method does not read that label from the event itself.
     */
    public static void decode(ApplicationClientIdEvent event, EventTypeEnum ete, Writer writer) throws IOException {

        // The generator comes from the shared factory, and try-with-resources closes it even when
        // a write throws. Whether closing it also flushes or closes writer depends on how that
        // factory is configured.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            // The event type is written with toString, while the enums further down are written
            // with name(), so an overridden toString changes only this value.
            gen.writeObjectField("type", ete.toString());

            {
                ApplicationSource source = event.getSource();
                // When source is null, the method writes "source": null and skips every "source.*"
                // key. When source is present, no plain "source" key appears, only its dotted
                // children.
                if (source != null) {
                    {
                        UserId sender = source.getSender();
                        // A sender whose six ids are all null writes no "source.sender.*" key and
                        // no null marker, so it leaves no trace at all. Only a null sender writes
                        // "source.sender": null.
                        if (sender != null) {
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    // Each id wrapper is unwrapped to its inner value and passed
                                    // to writeObjectField, which picks the JSON representation
                                    // from that value's runtime type.
                                    gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                                }
                            }
                            {
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                                }
                            }
                            {
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                                }
                            }
                            {
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    gen.writeObjectField("source.sender.did", did.getDeviceId());
                                }
                            }
                            {
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                                }
                            }
                            {
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                                }
                            }
                        } else {
                            gen.writeNullField("source.sender");
                        }
                    }

                    {
                        Application application = source.getApplication();
                        if (application != null) {
                            {
                                String name = application.getName();
                                if (name != null) {
                                    gen.writeObjectField("source.application.name", name);
                                }
                            }
                            {
                                Version version = application.getVersion();
                                if (version != null) {
                                    {
                                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                                        gen.writeNumberField("source.application.version.build", version.getBuild());
                                    }

                                    {
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                                }
                                            }
                                            // tagIndex is written whenever a tag object exists,
                                            // even when tagType was null and skipped just above.
                                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                        } else {
                                            gen.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    gen.writeNullField("source.application.version");
                                }
                            }
                            {
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    // name() writes the constant's declared identifier, so
                                    // renaming an ApplicationType constant changes the output
                                    // value.
                                    gen.writeObjectField("source.application.type", type.name());
                                }
                            }
                        } else {
                            gen.writeNullField("source.application");
                        }
                    }
                } else {
                    gen.writeNullField("source");
                }
            }

            {
                TimeContext timeContext = event.getTimeContext();
                // A null time context writes "timeContext": null. Otherwise only the timestamp and
                // tz leaves can appear, and each is omitted when its wrapper is null.
                if (timeContext != null) {
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            {
                                gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                            }
                        }
                    }
                    {
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            {
                                gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                            }
                        }
                    }
                } else {
                    gen.writeNullField("timeContext");
                }
            }

            {
                EventTagType tags = event.getTags();
                if (tags != null) {
                    {
                        // The same version layout as under the application is repeated here with
                        // the "tags.version" prefix. The two blocks are separate code, so changing
                        // the version key layout means editing both.
                        Version version = tags.getVersion();
                        if (version != null) {
                            {
                                gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                                gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                                gen.writeNumberField("tags.version.revision", version.getRevision());
                                gen.writeNumberField("tags.version.build", version.getBuild());
                            }

                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                        }
                                    }
                                    gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                } else {
                                    // A present version with no tag writes
                                    // "tags.version.versionTag": null after the four numbers. This
                                    // differs from a missing tagType, which just drops that single
                                    // key.
                                    gen.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            gen.writeNullField("tags.version");
                        }
                    }
                    // deprecated is written whenever tags exist, with no null check. priority, by
                    // contrast, is dropped when its wrapper is null.
                    gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    {
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            {
                                gen.writeNumberField("tags.priority", priority.getEventPriority());
                            }
                        }
                    }
                } else {
                    gen.writeNullField("tags");
                }
            }

            // sequenceNumber and appInstallTime are written for every event with no presence
            // check, so both keys always appear, even when source, time context and tags are all
            // null.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            gen.writeNumberField("appInstallTime", event.getAppInstallTime());

            {
                String startupClid = event.getStartupClid();
                // Each of the four clid strings is written only when it is non-null. An empty
                // string still produces its key, with an empty value.
                if (startupClid != null) {
                    gen.writeObjectField("startupClid", startupClid);
                }
            }

            {
                String widgetClid = event.getWidgetClid();
                if (widgetClid != null) {
                    gen.writeObjectField("widgetClid", widgetClid);
                }
            }

            {
                String searchBarClid = event.getSearchBarClid();
                if (searchBarClid != null) {
                    gen.writeObjectField("searchBarClid", searchBarClid);
                }
            }

            {
                String appClid = event.getAppClid();
                if (appClid != null) {
                    gen.writeObjectField("appClid", appClid);
                }
            }

            // This closes the one object opened at the start. The flat layout never opens a nested
            // object, so this is the only end call.
            gen.writeEndObject();
        }
    }
}
