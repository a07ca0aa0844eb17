/*
 * Writes one browser-exit-pressed event to a caller's Writer as a JSON object that keeps the
 * event's nesting. Source, sender, application, version, version tag, time context and tags each
 * become their own JSON object. The static method visits the sections in a fixed order: type,
 * source, timeContext, tags, sequenceNumber, scope. Each nested object is opened with
 * writeObjectFieldStart and closed with writeEndObject before its parent continues. A null nested
 * object is written as an explicit null under its own name, and a null leaf is left out. A present
 * object whose fields are all null becomes an empty object.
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

public class BrowserExitPressedEventJsonSer {

    /**
     * Emits exactly one JSON object per call. The event type comes from the caller, not from the
     * message, and its toString() form becomes the top-level "type". Any IOException from the
     * generator or the writer reaches the caller.
     */
    public static void decode(final BrowserExitPressedEvent msg, final EventTypeEnum ete, final Writer writer) throws IOException {
        // A generator is made from the shared factory on every call and closed by
        // try-with-resources, which pushes its buffered text to the writer. Whether the writer
        // itself also closes depends on that factory's settings.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            gen.writeObjectField("type", ete.toString());

            {
                // Each section lives in its own brace block so its locals end with it. Sections
                // write in this order, and the output keeps that order.
                final UiSource sourceValue = msg.getSource();
                if (sourceValue != null) {
                    // Opens "source". Every start call from here down must meet exactly one
                    // writeEndObject on the same branch. Otherwise later fields land in the wrong
                    // object or the generator refuses the call.
                    gen.writeObjectFieldStart("source");

                    final UserId sourceSender = sourceValue.getSender();
                    if (sourceSender != null) {
                        // A sender that exists but has every identifier null still writes
                        // "sender": {}. That output is distinct from a null sender, which writes
                        // "sender": null.
                        gen.writeObjectFieldStart("sender");

                        final UniversalUserId sourceSenderUuid = sourceSender.getUuid();
                        if (sourceSenderUuid != null) {
                            gen.writeObjectField("uuid", sourceSenderUuid.getUniversalUserId());
                        }

                        final YandexUserId sourceSenderYuid = sourceSender.getYuid();
                        if (sourceSenderYuid != null) {
                            gen.writeObjectField("yuid", sourceSenderYuid.getYandexUserId());
                        }

                        final PlatformId sourceSenderPid = sourceSender.getPid();
                        if (sourceSenderPid != null) {
                            gen.writeObjectField("pid", sourceSenderPid.getPlatformId());
                        }

                        final DeviceId sourceSenderDid = sourceSender.getDid();
                        if (sourceSenderDid != null) {
                            gen.writeObjectField("did", sourceSenderDid.getDeviceId());
                        }

                        final FlashId sourceSenderFuid = sourceSender.getFuid();
                        if (sourceSenderFuid != null) {
                            gen.writeObjectField("fuid", sourceSenderFuid.getFlashId());
                        }

                        final PlatformId2 sourceSenderPid2 = sourceSender.getPid2();
                        if (sourceSenderPid2 != null) {
                            gen.writeObjectField("pid2", sourceSenderPid2.getPlatformId2());
                        }

                        // Closes "sender" only on the branch that opened it. The else branch
                        // writes a null field and must not end an object.
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("sender");
                    }

                    final Application sourceApplication = sourceValue.getApplication();
                    if (sourceApplication != null) {
                        gen.writeObjectFieldStart("application");

                        final String sourceApplicationName = sourceApplication.getName();
                        if (sourceApplicationName != null) {
                            gen.writeObjectField("name", sourceApplicationName);
                        }

                        final Version sourceApplicationVersion = sourceApplication.getVersion();
                        if (sourceApplicationVersion != null) {
                            // Example: a version with numbers 1, 2, 3 and 4 and no tag becomes
                            // "version": {"majorVersion": 1, "minorVersion": 2, "revision": 3,
                            // "build": 4, "versionTag": null}.
                            gen.writeObjectFieldStart("version");

                            gen.writeNumberField("majorVersion", sourceApplicationVersion.getMajorVersion());
                            gen.writeNumberField("minorVersion", sourceApplicationVersion.getMinorVersion());
                            gen.writeNumberField("revision", sourceApplicationVersion.getRevision());
                            gen.writeNumberField("build", sourceApplicationVersion.getBuild());
                            final VersionTag sourceApplicationVersionVersionTag = sourceApplicationVersion.getVersionTag();
                            if (sourceApplicationVersionVersionTag != null) {
                                gen.writeObjectFieldStart("versionTag");

                                final VersionMeta sourceApplicationVersionVersionTagTagType = sourceApplicationVersionVersionTag.getTagType();
                                if (sourceApplicationVersionVersionTagTagType != null) {
                                    // Enum values are written with name(), so renaming a constant
                                    // changes the output text.
                                    gen.writeObjectField("tagType", sourceApplicationVersionVersionTagTagType.name());
                                }
                                // tagIndex is written even when tagType is null, and it must come
                                // before this end call so it stays inside "versionTag".
                                gen.writeNumberField("tagIndex", sourceApplicationVersionVersionTag.getTagIndex());
                                gen.writeEndObject();
                            } else {
                                gen.writeNullField("versionTag");
                            }
                            // This end closes "version". It runs after "versionTag" has been
                            // closed or written as null, so the two end calls must keep this
                            // order.
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("version");
                        }

                        final ApplicationType sourceApplicationType = sourceApplication.getType();
                        if (sourceApplicationType != null) {
                            // This "type" sits inside "application" and is separate from the
                            // top-level "type" taken from the event type argument. The same key
                            // can appear at different depths without clashing.
                            gen.writeObjectField("type", sourceApplicationType.name());
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("application");
                    }
                    // Closes "source" after both "sender" and "application" have been settled,
                    // whether as objects or as nulls.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("source");
                }
            }

            {
                final TimeContext timeContextValue = msg.getTimeContext();
                if (timeContextValue != null) {
                    gen.writeObjectFieldStart("timeContext");

                    // Timestamp and time zone are each optional. When both are null, the output
                    // holds "timeContext": {}.
                    final Timestamp timeContextTimestamp = timeContextValue.getTimestamp();
                    if (timeContextTimestamp != null) {
                        gen.writeNumberField("timestamp", timeContextTimestamp.getTimestamp());
                    }

                    final TimeZone timeContextTz = timeContextValue.getTz();
                    if (timeContextTz != null) {
                        gen.writeObjectField("tz", timeContextTz.getTimeZone());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("timeContext");
                }
            }

            {
                final EventTagType tagsValue = msg.getTags();
                if (tagsValue != null) {
                    gen.writeObjectFieldStart("tags");

                    final Version tagsVersion = tagsValue.getVersion();
                    if (tagsVersion != null) {
                        gen.writeObjectFieldStart("version");

                        gen.writeNumberField("majorVersion", tagsVersion.getMajorVersion());
                        gen.writeNumberField("minorVersion", tagsVersion.getMinorVersion());
                        gen.writeNumberField("revision", tagsVersion.getRevision());
                        gen.writeNumberField("build", tagsVersion.getBuild());
                        final VersionTag tagsVersionVersionTag = tagsVersion.getVersionTag();
                        if (tagsVersionVersionTag != null) {
                            gen.writeObjectFieldStart("versionTag");

                            final VersionMeta tagsVersionVersionTagTagType = tagsVersionVersionTag.getTagType();
                            if (tagsVersionVersionTagTagType != null) {
                                gen.writeObjectField("tagType", tagsVersionVersionTagTagType.name());
                            }
                            gen.writeNumberField("tagIndex", tagsVersionVersionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }

                    // The deprecated flag is written for every non-null tags object without a null
                    // check, unlike the priority below.
                    gen.writeBooleanField("deprecated", tagsValue.getDeprecated());

                    final EventPriority tagsPriority = tagsValue.getPriority();
                    if (tagsPriority != null) {
                        gen.writeNumberField("priority", tagsPriority.getEventPriority());
                    }
                    // Closes "tags"; "version" must already be closed or written as null before
                    // this call.
                    gen.writeEndObject();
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

            // Closes the top-level object. By this point every nested start call has been matched.
            gen.writeEndObject();
        }

    }
}
