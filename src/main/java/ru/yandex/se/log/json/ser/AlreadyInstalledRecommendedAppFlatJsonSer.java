/*
 * Serializes an AlreadyInstalledRecommendedApp into a single flat JSON object. Instead of nesting,
 * each leaf gets a dotted key that spells its path, such as source.sender.uuid or
 * tags.version.build. A static method drives one Jackson JsonGenerator from
 * LogJsonParser.JSON_FACTORY, and only the outer object is ever opened or closed. When an
 * intermediate part is null, only its path prefix is written, with a null value, and none of its
 * leaves appear. AlreadyInstalledRecommendedAppJsonSer writes the same data in nested form.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AlreadyInstalledRecommendedApp;
import ru.yandex.se.log.Application;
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

public class AlreadyInstalledRecommendedAppFlatJsonSer {

    /**
     * The "type" key comes from ete, not from the event, and a null value or ete throws
     * NullPointerException. Example: with only a sender uuid u1 set, the output is
     * {"type":...,"source.sender.uuid":"u1","source.application":null,"timeContext":null,"tags":null,"sequenceNumber":N}.
     */
    public static void decode(AlreadyInstalledRecommendedApp value, EventTypeEnum ete, Writer sw) throws IOException {
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(sw)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString());

            ApplicationSource source = value.getSource();
            // A non-null source writes no key of its own; it shows up only through its children's
            // dotted keys.
            if (source!=null) {

                UserId sender = source.getSender();
                // A null sender yields "source.sender": null. A sender whose ids are all null
                // contributes no key at all, so the two cases look different to a reader.
                if (sender!=null) {

                    UniversalUserId uUserId =  sender.getUuid();
                    if (uUserId!=null) {
                        // Jackson treats the dots as ordinary key characters, so a consumer has to
                        // split on them to rebuild the nesting.
                        g.writeObjectField("source.sender.uuid", uUserId.getUniversalUserId());
                    }

                    YandexUserId yUserId =  sender.getYuid();
                    if (yUserId!=null) {
                        g.writeObjectField("source.sender.yuid", yUserId.getYandexUserId());
                    }

                    PlatformId pid =  sender.getPid();
                    if (pid!=null) {
                        g.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }

                    DeviceId did =  sender.getDid();
                    if (did!=null) {
                        g.writeObjectField("source.sender.did", did.getDeviceId());
                    }

                    FlashId fuid =  sender.getFuid();
                    if (fuid!=null) {
                        g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 =  sender.getPid2();
                    if (pid2!=null) {
                        g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }

                }   else {
                    g.writeNullField("source.sender");
                }

                Application app = source.getApplication();
                if (app!=null) {

                    String name =  app.getName();
                    if (name!=null) {
                        g.writeObjectField("source.application.name", name);
                    }

                    Version version =  app.getVersion();
                    if (version!=null) {
                        // The four numbers are written unconditionally whenever the version
                        // exists.
                        g.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        g.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        g.writeNumberField("source.application.version.revision", version.getRevision());
                        g.writeNumberField("source.application.version.build", version.getBuild());


                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag!=null) {

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType!=null) {
                                // Enum constants are written with name(), giving the declared
                                // constant name.
                                g.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType was null and skipped.
                            g.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        }   else {
                            // A null versionTag gives "source.application.version.versionTag":
                            // null, placed alongside the four number keys already written.
                            g.writeNullField("source.application.version.versionTag");
                        }
                    }   else {
                        g.writeNullField("source.application.version");
                    }

                    ApplicationType type = app.getType();
                    if (type!=null) {
                        // This key differs from the top-level "type", which holds the ete label.
                        g.writeObjectField("source.application.type", type.name());
                    }
                }   else {
                    g.writeNullField("source.application");
                }

            }   else {
                g.writeNullField("source");
            }

            TimeContext timeContext = value.getTimeContext();
            if (timeContext!=null) {

                Timestamp timestamp =  timeContext.getTimestamp();
                if (timestamp!=null) {
                    // The timestamp is a number and tz a generic value. Both are skipped when
                    // null, so a timeContext with neither set leaves no key.
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz =  timeContext.getTz();
                if (tz!=null) {
                    g.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            }   else {
                g.writeNullField("timeContext");
            }

            EventTagType tags = value.getTags();
            if (tags!=null) {

                Version version =  tags.getVersion();
                if (version!=null) {
                    // Same key layout as the application version, with the tags. prefix.
                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", version.getRevision());
                    g.writeNumberField("tags.version.build", version.getBuild());


                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag!=null) {

                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType!=null) {
                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    }   else {
                        g.writeNullField("tags.version.versionTag");
                    }
                }   else {
                    g.writeNullField("tags.version");
                }

                // Whenever tags exist, tags.deprecated is written without a check.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());

                EventPriority priority =  tags.getPriority();
                if (priority!=null) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }
            }   else {
                g.writeNullField("tags");
            }

            // sequenceNumber is always present. packageName, in contrast, is omitted when null
            // rather than written as null.
            g.writeNumberField("sequenceNumber", value.getSequenceNumber());
            String packageName =  value.getPackageName();
            if (packageName!=null) {
                g.writeObjectField("packageName", packageName);
            }
            // No inner object is ever opened, so this single call balances the writeStartObject at
            // the top of the try block.
            g.writeEndObject();
        }
    }


}
