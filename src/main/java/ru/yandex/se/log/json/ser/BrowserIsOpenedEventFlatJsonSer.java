/*
 * Writes one browser-is-opened event to a caller's Writer as a single flat JSON object. Each
 * nested value becomes a top-level field keyed by its dotted path, such as
 * "tags.version.versionTag.tagIndex". The event's source is an ApplicationSource, whose sender and
 * application are read the same way as any other source. The static method walks source, time
 * context, tags, sequence number and scope in that order, after a leading "type" field. A missing
 * intermediate object becomes an explicit null under its path, while a missing leaf is left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BrowserIsOpenedEvent;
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
import ru.yandex.se.log.YandexUserId;

public class BrowserIsOpenedEventFlatJsonSer {

    /**
     * Emits exactly one JSON object per call. The event type comes from the caller, and its
     * toString() form becomes "type". Any IOException from the generator or the writer reaches the
     * caller.
     */
    public static void decode(final BrowserIsOpenedEvent msg, final EventTypeEnum ete, final Writer writer) throws IOException {
        // A generator is created from the shared factory for each call and closed by
        // try-with-resources, which pushes its buffered text to the writer. Whether the writer
        // closes too depends on that factory's configuration.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            gen.writeObjectField("type", ete.toString());

            {
                // Each section is wrapped in its own block so its locals do not leak. Because the
                // dotted keys are written as literal strings, renaming a nested field means
                // editing every key under that path.
                final ApplicationSource sourceValue = msg.getSource();
                if (sourceValue != null) {
                    final UserId sourceSender = sourceValue.getSender();
                    // If the sender exists but every identifier is null, no "source.sender..." key
                    // appears at all. That output differs from a null sender, which writes
                    // "source.sender": null.
                    if (sourceSender != null) {
                        final UniversalUserId sourceSenderUuid = sourceSender.getUuid();
                        if (sourceSenderUuid != null) {
                            gen.writeObjectField("source.sender.uuid", sourceSenderUuid.getUniversalUserId());
                        }
                        final YandexUserId sourceSenderYuid = sourceSender.getYuid();
                        if (sourceSenderYuid != null) {
                            gen.writeObjectField("source.sender.yuid", sourceSenderYuid.getYandexUserId());
                        }
                        final PlatformId sourceSenderPid = sourceSender.getPid();
                        if (sourceSenderPid != null) {
                            gen.writeObjectField("source.sender.pid", sourceSenderPid.getPlatformId());
                        }
                        final DeviceId sourceSenderDid = sourceSender.getDid();
                        if (sourceSenderDid != null) {
                            gen.writeObjectField("source.sender.did", sourceSenderDid.getDeviceId());
                        }
                        final FlashId sourceSenderFuid = sourceSender.getFuid();
                        if (sourceSenderFuid != null) {
                            gen.writeObjectField("source.sender.fuid", sourceSenderFuid.getFlashId());
                        }
                        final PlatformId2 sourceSenderPid2 = sourceSender.getPid2();
                        if (sourceSenderPid2 != null) {
                            gen.writeObjectField("source.sender.pid2", sourceSenderPid2.getPlatformId2());
                        }
                    } else {
                        // Example: a source with a null sender and an application named "app" with
                        // no version produces "source.sender": null, "source.application.name":
                        // "app" and "source.application.version": null.
                        gen.writeNullField("source.sender");
                    }
                    final Application sourceApplication = sourceValue.getApplication();
                    if (sourceApplication != null) {
                        final String sourceApplicationName = sourceApplication.getName();
                        if (sourceApplicationName != null) {
                            gen.writeObjectField("source.application.name", sourceApplicationName);
                        }
                        final Version sourceApplicationVersion = sourceApplication.getVersion();
                        if (sourceApplicationVersion != null) {
                            // The four version numbers are written with no check once the version
                            // exists. A record therefore holds either all four keys or the single
                            // null version key.
                            gen.writeNumberField("source.application.version.majorVersion", sourceApplicationVersion.getMajorVersion());
                            gen.writeNumberField("source.application.version.minorVersion", sourceApplicationVersion.getMinorVersion());
                            gen.writeNumberField("source.application.version.revision", sourceApplicationVersion.getRevision());
                            gen.writeNumberField("source.application.version.build", sourceApplicationVersion.getBuild());
                            final VersionTag sourceApplicationVersionVersionTag = sourceApplicationVersion.getVersionTag();
                            if (sourceApplicationVersionVersionTag != null) {
                                final VersionMeta sourceApplicationVersionVersionTagTagType = sourceApplicationVersionVersionTag.getTagType();
                                if (sourceApplicationVersionVersionTagTagType != null) {
                                    // Enum values are written with name(), so renaming a constant
                                    // changes the output text.
                                    gen.writeObjectField("source.application.version.versionTag.tagType", sourceApplicationVersionVersionTagTagType.name());
                                }
                                // tagIndex is written even when tagType is null, so a present
                                // version tag always yields this key.
                                gen.writeNumberField("source.application.version.versionTag.tagIndex", sourceApplicationVersionVersionTag.getTagIndex());
                            } else {
                                gen.writeNullField("source.application.version.versionTag");
                            }
                        } else {
                            gen.writeNullField("source.application.version");
                        }
                        final ApplicationType sourceApplicationType = sourceApplication.getType();
                        if (sourceApplicationType != null) {
                            gen.writeObjectField("source.application.type", sourceApplicationType.name());
                        }
                    } else {
                        gen.writeNullField("source.application");
                    }
                } else {
                    // Only a null source collapses the whole subtree to one "source" key. Deeper
                    // missing objects each write a null under their own dotted path instead.
                    gen.writeNullField("source");
                }
            }

            {
                final TimeContext timeContextValue = msg.getTimeContext();
                if (timeContextValue != null) {
                    final Timestamp timeContextTimestamp = timeContextValue.getTimestamp();
                    if (timeContextTimestamp != null) {
                        // Timestamp and time zone are each optional. A context with both null
                        // writes nothing for itself.
                        gen.writeNumberField("timeContext.timestamp", timeContextTimestamp.getTimestamp());
                    }
                    final TimeZone timeContextTz = timeContextValue.getTz();
                    if (timeContextTz != null) {
                        gen.writeObjectField("timeContext.tz", timeContextTz.getTimeZone());
                    }
                } else {
                    gen.writeNullField("timeContext");
                }
            }

            {
                final EventTagType tagsValue = msg.getTags();
                if (tagsValue != null) {
                    final Version tagsVersion = tagsValue.getVersion();
                    if (tagsVersion != null) {
                        gen.writeNumberField("tags.version.majorVersion", tagsVersion.getMajorVersion());
                        gen.writeNumberField("tags.version.minorVersion", tagsVersion.getMinorVersion());
                        gen.writeNumberField("tags.version.revision", tagsVersion.getRevision());
                        gen.writeNumberField("tags.version.build", tagsVersion.getBuild());
                        final VersionTag tagsVersionVersionTag = tagsVersion.getVersionTag();
                        if (tagsVersionVersionTag != null) {
                            final VersionMeta tagsVersionVersionTagTagType = tagsVersionVersionTag.getTagType();
                            if (tagsVersionVersionTagTagType != null) {
                                gen.writeObjectField("tags.version.versionTag.tagType", tagsVersionVersionTagTagType.name());
                            }
                            gen.writeNumberField("tags.version.versionTag.tagIndex", tagsVersionVersionTag.getTagIndex());
                        } else {
                            gen.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("tags.version");
                    }
                    // The deprecated flag is written for every non-null tags object with no null
                    // check, unlike priority.
                    gen.writeBooleanField("tags.deprecated", tagsValue.getDeprecated());
                    final EventPriority tagsPriority = tagsValue.getPriority();
                    if (tagsPriority != null) {
                        gen.writeNumberField("tags.priority", tagsPriority.getEventPriority());
                    }
                } else {
                    gen.writeNullField("tags");
                }
            }

            // The sequence number is written with no presence check, unlike every other top-level
            // section.
            gen.writeNumberField("sequenceNumber", msg.getSequenceNumber());

            {
                final ScopeType scopeValue = msg.getScope();
                if (scopeValue != null) {
                    // A null scope leaves no key behind, whereas the other sections write an
                    // explicit null.
                    gen.writeObjectField("scope", scopeValue.name());
                }
            }

            // Closes the only object opened in this method. All dotted keys were written directly
            // into it, so this single end call balances the start.
            gen.writeEndObject();
        }

    }
}
