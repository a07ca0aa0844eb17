/*
 * Writes one ApplicationClientIdEvent as nested JSON that mirrors its object graph: source,
 * sender, application, version, versionTag, timeContext and tags each become a JSON object. Each
 * present sub-object is opened with writeObjectFieldStart and closed with writeEndObject inside
 * the same branch, which keeps the generator's nesting balanced. A missing sub-object becomes a
 * null field named after it, and a missing leaf is omitted. After these blocks, the sequence
 * number, install time and up to four clid strings are written at the top level. The values match
 * those of the flat writer, but they are grouped by nesting instead of dotted keys.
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
 * Holds no fields, so calls share no state; everything is done in the static method below.
 */
public class ApplicationClientIdEventJsonSer {

    /**
     * Each call writes exactly one top-level JSON object to writer, with the caller-supplied ete
     * as its "type". Field order inside each object follows the statement order here.
     */
    public static void decode(ApplicationClientIdEvent event, EventTypeEnum ete, Writer writer) throws IOException {

        // try-with-resources closes the generator even when a write throws. Whether that also
        // flushes or closes writer depends on the shared factory's settings.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            // toString is used for the event type, whereas the nested enums below are written with
            // name().
            gen.writeObjectField("type", ete.toString());

            {
                ApplicationSource source = event.getSource();
                if (source != null) {
                    // This opens the "source" object. Its matching end comes after the application
                    // block, so everything written between the two lands inside source.
                    gen.writeObjectFieldStart("source");
                    {
                        UserId sender = source.getSender();
                        if (sender != null) {
                            // A sender with all six ids null still produces an empty "sender": {}
                            // object. Only a null sender writes "sender": null.
                            gen.writeObjectFieldStart("sender");
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    // Each wrapper is unwrapped to its inner value, and
                                    // writeObjectField chooses the JSON form from that value's
                                    // runtime type.
                                    gen.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                            }
                            {
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    gen.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                            }
                            {
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    gen.writeObjectField("pid", pid.getPlatformId());
                                }
                            }
                            {
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    gen.writeObjectField("did", did.getDeviceId());
                                }
                            }
                            {
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    gen.writeObjectField("fuid", fuid.getFlashId());
                                }
                            }
                            {
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    gen.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            // The sender object has to be closed here, before the application
                            // block starts. If this call moved later, "application" would end up
                            // nested inside "sender".
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("sender");
                        }
                    }

                    {
                        Application application = source.getApplication();
                        if (application != null) {
                            // Inside this object the key "type" refers to the application type. It
                            // does not clash with the top-level "type" because it belongs to a
                            // different JSON object.
                            gen.writeObjectFieldStart("application");
                            {
                                String name = application.getName();
                                if (name != null) {
                                    gen.writeObjectField("name", name);
                                }
                            }
                            {
                                Version version = application.getVersion();
                                if (version != null) {
                                    gen.writeObjectFieldStart("version");
                                    {
                                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                                        gen.writeNumberField("revision", version.getRevision());
                                        gen.writeNumberField("build", version.getBuild());
                                    }

                                    {
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            // The versionTag object always holds tagIndex and
                                            // holds tagType only when it is non-null, so
                                            // {"tagIndex":0} is a possible result.
                                            gen.writeObjectFieldStart("versionTag");
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    gen.writeObjectField("tagType", tagType.name());
                                                }
                                            }
                                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            gen.writeEndObject();
                                        } else {
                                            gen.writeNullField("versionTag");
                                        }
                                    }
                                    // This closes the version object, which was opened only in the
                                    // non-null branch. That is why the end call sits inside the
                                    // branch and not after it.
                                    gen.writeEndObject();
                                } else {
                                    gen.writeNullField("version");
                                }
                            }
                            {
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    gen.writeObjectField("type", type.name());
                                }
                            }
                            // Closes the application object before source is closed, keeping the
                            // order sender, application inside source.
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("application");
                        }
                    }
                    // Ends the "source" object opened at the top of this branch. A null source
                    // skips both the start and this end and writes a null field instead.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("source");
                }
            }

            {
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    // When a time context is present but both its timestamp and tz are null, an
                    // empty "timeContext": {} is written.
                    gen.writeObjectFieldStart("timeContext");
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            {
                                gen.writeNumberField("timestamp", timestamp.getTimestamp());
                            }
                        }
                    }
                    {
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            {
                                gen.writeObjectField("tz", tz.getTimeZone());
                            }
                        }
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("timeContext");
                }
            }

            {
                EventTagType tags = event.getTags();
                if (tags != null) {
                    // The tags object holds version, deprecated and priority, in that order. Only
                    // version and priority can be missing from it.
                    gen.writeObjectFieldStart("tags");
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            // This version object uses the same layout as the application's
                            // version. The code is duplicated, so a change to one needs the
                            // matching change in the other.
                            gen.writeObjectFieldStart("version");
                            {
                                gen.writeNumberField("majorVersion", version.getMajorVersion());
                                gen.writeNumberField("minorVersion", version.getMinorVersion());
                                gen.writeNumberField("revision", version.getRevision());
                                gen.writeNumberField("build", version.getBuild());
                            }

                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    gen.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            gen.writeObjectField("tagType", tagType.name());
                                        }
                                    }
                                    gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    gen.writeEndObject();
                                } else {
                                    gen.writeNullField("versionTag");
                                }
                            }
                            // Closes the tags' version object and returns to the tags level, so
                            // that "deprecated" is written as a sibling of version.
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("version");
                        }
                    }
                    // deprecated is written whenever tags exist, while priority is left out when
                    // its wrapper is null.
                    gen.writeBooleanField("deprecated", tags.getDeprecated());
                    {
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            {
                                gen.writeNumberField("priority", priority.getEventPriority());
                            }
                        }
                    }
                    // Closes "tags". After this the generator is back at the top level for the
                    // scalar fields that follow.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("tags");
                }
            }

            // sequenceNumber and appInstallTime are written for every event with no presence
            // check, so both keys always appear.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            gen.writeNumberField("appInstallTime", event.getAppInstallTime());

            {
                String startupClid = event.getStartupClid();
                // Each of the four clid strings appears only when it is non-null. An empty string
                // still yields the key with an empty value.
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

            // This end matches the writeStartObject at the top. By this point every nested start
            // has already been closed in its own branch.
            gen.writeEndObject();
        }
    }
}
