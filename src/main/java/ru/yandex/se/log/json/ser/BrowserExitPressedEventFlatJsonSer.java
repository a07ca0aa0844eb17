/*
 * Writes one browser-exit-pressed event to a caller's Writer as a single flat JSON object. Each
 * nested value becomes a top-level field whose key is the dotted path to it, such as
 * "source.application.version.build". The one static method walks the sections in a fixed order:
 * source, time context, tags, sequence number, then scope. Fields therefore appear in that order
 * after the leading "type" field. A missing intermediate object becomes an explicit null under its
 * own path, while a missing leaf value is simply left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BrowserExitPressedEvent;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class BrowserExitPressedEventFlatJsonSer {

    /**
     * Emits exactly one JSON object per call. The event type comes from the caller rather than
     * from the message, and its toString() form becomes the value of "type". Any IOException from
     * the generator or the writer reaches the caller.
     */
    public static void decode(final BrowserExitPressedEvent msg, final EventTypeEnum ete, final Writer writer) throws IOException {
        // A new generator is made from the shared factory on every call and closed by
        // try-with-resources, which pushes its buffered text to the writer. Whether the writer
        // itself is also closed depends on how that factory is configured.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            gen.writeObjectField("type", ete.toString());

            {
                // Each section sits in its own brace block, so its local variables end with it.
                // The dotted keys are spelled out by hand, so renaming a nested field means
                // editing every string under that path.
                final UiSource sourceValue = msg.getSource();
                if (sourceValue != null) {
                    final UserId sourceSender = sourceValue.getSender();
                    // If the sender exists but every identifier in it is null, no
                    // "source.sender..." key is written at all. That output differs from a null
                    // sender, which writes "source.sender": null.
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
                        // Example: a source whose sender is null and whose application has name
                        // "app" and no version yields "source.sender": null,
                        // "source.application.name": "app" and "source.application.version": null.
                        // It also yields "source.application.type" only when the type is set.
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
                            // Once the version object exists, its four numbers are written with no
                            // check. A record therefore carries either all four version keys or
                            // the single null "source.application.version" key.
                            gen.writeNumberField("source.application.version.majorVersion", sourceApplicationVersion.getMajorVersion());
                            gen.writeNumberField("source.application.version.minorVersion", sourceApplicationVersion.getMinorVersion());
                            gen.writeNumberField("source.application.version.revision", sourceApplicationVersion.getRevision());
                            gen.writeNumberField("source.application.version.build", sourceApplicationVersion.getBuild());
                            final VersionTag sourceApplicationVersionVersionTag = sourceApplicationVersion.getVersionTag();
                            if (sourceApplicationVersionVersionTag != null) {
                                final VersionMeta sourceApplicationVersionVersionTagTagType = sourceApplicationVersionVersionTag.getTagType();
                                if (sourceApplicationVersionVersionTagTagType != null) {
                                    // Enum values are written with name(), so renaming a constant
                                    // changes the text in the output.
                                    gen.writeObjectField("source.application.version.versionTag.tagType", sourceApplicationVersionVersionTagTagType.name());
                                }
                                // tagIndex is written even when tagType is null, so a present
                                // version tag always yields at least this key.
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
                    // levels follow the same rule, each writing a null under its own path.
                    gen.writeNullField("source");
                }
            }

            {
                final TimeContext timeContextValue = msg.getTimeContext();
                if (timeContextValue != null) {
                    final Timestamp timeContextTimestamp = timeContextValue.getTimestamp();
                    if (timeContextTimestamp != null) {
                        // Timestamp and time zone are each optional. When the context exists but
                        // both are null, nothing at all is written for it.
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
                    // The deprecated flag is written for every non-null tags object without a null
                    // check, unlike the priority that follows.
                    gen.writeBooleanField("tags.deprecated", tagsValue.getDeprecated());
                    final EventPriority tagsPriority = tagsValue.getPriority();
                    if (tagsPriority != null) {
                        gen.writeNumberField("tags.priority", tagsPriority.getEventPriority());
                    }
                } else {
                    gen.writeNullField("tags");
                }
            }

            // The sequence number is the only top-level value written with no presence check.
            gen.writeNumberField("sequenceNumber", msg.getSequenceNumber());

            {
                final ScopeType scopeValue = msg.getScope();
                if (scopeValue != null) {
                    // A null scope writes no key, unlike the other sections, which write an
                    // explicit null when absent.
                    gen.writeObjectField("scope", scopeValue.name());
                }
            }

            // Closes the single object opened at the start. Every dotted key above was written
            // straight into it, so no other end call is needed.
            gen.writeEndObject();
        }

    }
}
