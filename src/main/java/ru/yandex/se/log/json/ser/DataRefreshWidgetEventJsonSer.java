/*
 * Writes one DataRefreshWidgetEvent to a caller-supplied Writer as a nested JSON object, using a
 * generator from LogJsonParser.JSON_FACTORY. The method walks source (holding sender and
 * application), timeContext and tags. It opens a child object for each group that is present and
 * writes a named null for each group that is absent. It then appends sequenceNumber, scope, size
 * and automatically at the top level. Optional leaves such as identifiers, tz, tag type and
 * priority are left out when absent rather than nulled. DataRefreshWidgetEventFlatJsonSer writes
 * the same values under dotted keys instead of nested objects.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DataRefreshWidgetEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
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
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

public class DataRefreshWidgetEventJsonSer
{
    /**
     * The type key comes first and holds eventType's toString form, not a value read from the
     * event. A null eventType throws after the opening brace has been written.
     */
    public static void decode(final DataRefreshWidgetEvent event, final EventTypeEnum eventType, final Writer writer) throws IOException {
        // The try-with-resources closes the generator on any exit, which pushes its buffered text
        // out to the writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", eventType.toString());

            final ApplicationSource source = event.getSource();
            if (source != null) {
                // Each writeObjectFieldStart opens a scope that the writeEndObject in the same
                // branch must close. The generator tracks this nesting, so a lost or extra end
                // call makes later writes fail or produce malformed JSON. The deepest scope here
                // is four levels down: source, application, version, versionTag.
                jg.writeObjectFieldStart("source");

                final UserId sender = source.getSender();
                if (sender != null) {
                    jg.writeObjectFieldStart("sender");

                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // A missing identifier is omitted entirely, whereas a missing sender
                        // becomes "sender": null inside source.
                        jg.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jg.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jg.writeObjectField("pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        jg.writeObjectField("did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jg.writeObjectField("fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jg.writeObjectField("pid2", pid2.getPlatformId2());
                    }

                    jg.writeEndObject();
                } else {
                    jg.writeNullField("sender");
                }

                final Application application = source.getApplication();
                if (application != null) {
                    // For example, an application with only a name produces
                    // "application":{"name":...,"version":null}. The absent version is nulled
                    // because it is a group, while the absent type is simply skipped.
                    jg.writeObjectFieldStart("application");

                    final String n = application.getName();
                    if (n != null) {
                        jg.writeObjectField("name", n);
                    }

                    final Version version2 = application.getVersion();
                    if (version2 != null) {
                        jg.writeObjectFieldStart("version");

                        // Once a version exists, all four version numbers are written with no
                        // presence checks.
                        jg.writeNumberField("majorVersion", version2.getMajorVersion());
                        jg.writeNumberField("minorVersion", version2.getMinorVersion());
                        jg.writeNumberField("revision", version2.getRevision());
                        jg.writeNumberField("build", version2.getBuild());

                        final VersionTag versionTag = version2.getVersionTag();
                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");

                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jg.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is absent, and tagType appears
                            // as its enum constant name.
                            jg.writeNumberField("tagIndex", versionTag.getTagIndex());

                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("versionTag");
                        }

                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("version");
                    }

                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" holds the application type's enum name. It lives inside the
                        // application object, so it does not collide with the top-level "type"
                        // from eventType.
                        jg.writeObjectField("type", type.name());
                    }

                    jg.writeEndObject();
                } else {
                    jg.writeNullField("application");
                }

                // This closes source. It must follow both the sender and application branches so
                // that application stays nested inside source.
                jg.writeEndObject();
            } else {
                jg.writeNullField("source");
            }

            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                jg.writeObjectFieldStart("timeContext");

                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jg.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    // tz is written through writeObjectField, so its JSON form depends on what
                    // getTimeZone returns, while timestamp above is a plain number.
                    jg.writeObjectField("tz", tz.getTimeZone());
                }

                jg.writeEndObject();
            } else {
                jg.writeNullField("timeContext");
            }

            final EventTagType tags = event.getTags();
            if (tags != null) {
                jg.writeObjectFieldStart("tags");

                final Version version = tags.getVersion();
                if (version != null) {
                    // The tags version is held in version, apart from version2 for the application
                    // version, and is written with the same shape.
                    jg.writeObjectFieldStart("version");

                    jg.writeNumberField("majorVersion", version.getMajorVersion());
                    jg.writeNumberField("minorVersion", version.getMinorVersion());
                    jg.writeNumberField("revision", version.getRevision());
                    jg.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag2 = version.getVersionTag();
                    if (versionTag2 != null) {
                        jg.writeObjectFieldStart("versionTag");

                        final VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            jg.writeObjectField("tagType", tagType2.name());
                        }
                        jg.writeNumberField("tagIndex", versionTag2.getTagIndex());

                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("versionTag");
                    }

                    jg.writeEndObject();
                } else {
                    jg.writeNullField("version");
                }

                // deprecated is written whenever tags exist, while priority below is skipped when
                // absent.
                jg.writeBooleanField("deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }

                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }

            // These trailing fields sit at the top level after every group. sequenceNumber and
            // automatically are always written, while scope and size appear by enum name only when
            // present.
            jg.writeNumberField("sequenceNumber", event.getSequenceNumber());

            final ScopeType scope = event.getScope();
            if (scope != null) {
                jg.writeObjectField("scope", scope.name());
            }

            final WidgetSize size = event.getSize();
            if (size != null) {
                jg.writeObjectField("size", size.name());
            }

            jg.writeBooleanField("automatically", event.getAutomatically());

            // This closes the outer object opened first, and the try block then closes the
            // generator.
            jg.writeEndObject();
        }
    }
}
