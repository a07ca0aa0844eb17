/*
 * Writes a MobileSearchRequestEvent as a single flat JSON object whose keys are dotted paths, such
 * as "source.application.version.build", instead of nested sub-objects. The method descends
 * through source (sender ids and application details), then timeContext and tags, then adds
 * sequenceNumber and searchQuery. At each level a null group produces one null key named by its
 * path and stops the descent there, while a null leaf produces no key. Only the root object is
 * ever opened, so the first writeStartObject and the final writeEndObject are the only pair that
 * must match.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.MobileSearchRequestEvent;

public class MobileSearchRequestEventFlatJsonSer {
    /**
     * data and type must be non-null. IOException from writing propagates.
     */
    public static void decode(MobileSearchRequestEvent data, EventTypeEnum type, Writer writer) throws IOException {
        // try-with-resources closes the generator, which flushes buffered text into writer even
        // when a write fails midway.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();
            jgen.writeObjectField("type", type.toString());
            // Example: a source with both sender and application null writes "source.sender":null
            // and "source.application":null. A null source writes only "source":null.
            if (data.getSource() != null) {
                if (data.getSource().getSender() != null) {
                    // If a sender has none of its six ids, no sender keys appear at all.
                    if (data.getSource().getSender().getUuid() != null) {
                        jgen.writeObjectField("source.sender.uuid", data.getSource().getSender().getUuid().getUniversalUserId());
                    }
                    if (data.getSource().getSender().getYuid() != null) {
                        jgen.writeObjectField("source.sender.yuid", data.getSource().getSender().getYuid().getYandexUserId());
                    }
                    if (data.getSource().getSender().getPid() != null) {
                        jgen.writeObjectField("source.sender.pid", data.getSource().getSender().getPid().getPlatformId());
                    }
                    if (data.getSource().getSender().getDid() != null) {
                        jgen.writeObjectField("source.sender.did", data.getSource().getSender().getDid().getDeviceId());
                    }
                    if (data.getSource().getSender().getFuid() != null) {
                        jgen.writeObjectField("source.sender.fuid", data.getSource().getSender().getFuid().getFlashId());
                    }
                    if (data.getSource().getSender().getPid2() != null) {
                        jgen.writeObjectField("source.sender.pid2", data.getSource().getSender().getPid2().getPlatformId2());
                    }
                } else {
                    jgen.writeNullField("source.sender");
                }
                // The application branch does not depend on the sender branch, so either may be
                // null while the other is expanded.
                if (data.getSource().getApplication() != null) {
                    if (data.getSource().getApplication().getName() != null) {
                        // A null name is skipped; otherwise its JSON type follows its runtime
                        // value through writeObjectField.
                        jgen.writeObjectField("source.application.name", data.getSource().getApplication().getName());
                    }
                    if (data.getSource().getApplication().getVersion() != null) {
                        // When a version is present, all four parts are emitted under this prefix.
                        // For example, a majorVersion of 2 becomes
                        // "source.application.version.majorVersion":2.
                        jgen.writeNumberField("source.application.version.majorVersion", data.getSource().getApplication().getVersion().getMajorVersion());
                        jgen.writeNumberField("source.application.version.minorVersion", data.getSource().getApplication().getVersion().getMinorVersion());
                        jgen.writeNumberField("source.application.version.revision", data.getSource().getApplication().getVersion().getRevision());
                        jgen.writeNumberField("source.application.version.build", data.getSource().getApplication().getVersion().getBuild());
                        if (data.getSource().getApplication().getVersion().getVersionTag() != null) {
                            if (data.getSource().getApplication().getVersion().getVersionTag().getTagType() != null) {
                                // tagType, and the application type below, are written via the
                                // enum's name() rather than toString.
                                jgen.writeObjectField("source.application.version.versionTag.tagType", data.getSource().getApplication().getVersion().getVersionTag().getTagType().name());
                            }
                            jgen.writeNumberField("source.application.version.versionTag.tagIndex", data.getSource().getApplication().getVersion().getVersionTag().getTagIndex());
                        } else {
                            // This null marker takes the place of the tagType and tagIndex keys; a
                            // reader sees one form or the other.
                            jgen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        jgen.writeNullField("source.application.version");
                    }
                    if (data.getSource().getApplication().getType() != null) {
                        // type is checked separately from version, so it is still written when
                        // version is null.
                        jgen.writeObjectField("source.application.type", data.getSource().getApplication().getType().name());
                    }
                } else {
                    jgen.writeNullField("source.application");
                }
            } else {
                jgen.writeNullField("source");
            }
            // A present timeContext with neither timestamp nor tz leaves no timeContext key at
            // all, unlike the null case, which writes "timeContext":null.
            if (data.getTimeContext() != null) {
                if (data.getTimeContext().getTimestamp() != null) {
                    jgen.writeNumberField("timeContext.timestamp", data.getTimeContext().getTimestamp().getTimestamp());
                }
                if (data.getTimeContext().getTz() != null) {
                    jgen.writeObjectField("timeContext.tz", data.getTimeContext().getTz().getTimeZone());
                }
            } else {
                jgen.writeNullField("timeContext");
            }
            if (data.getTags() != null) {
                if (data.getTags().getVersion() != null) {
                    // Same layout as the application version, but under the tags.version prefix.
                    jgen.writeNumberField("tags.version.majorVersion", data.getTags().getVersion().getMajorVersion());
                    jgen.writeNumberField("tags.version.minorVersion", data.getTags().getVersion().getMinorVersion());
                    jgen.writeNumberField("tags.version.revision", data.getTags().getVersion().getRevision());
                    jgen.writeNumberField("tags.version.build", data.getTags().getVersion().getBuild());
                    if (data.getTags().getVersion().getVersionTag() != null) {
                        if (data.getTags().getVersion().getVersionTag().getTagType() != null) {
                            jgen.writeObjectField("tags.version.versionTag.tagType", data.getTags().getVersion().getVersionTag().getTagType().name());
                        }
                        jgen.writeNumberField("tags.version.versionTag.tagIndex", data.getTags().getVersion().getVersionTag().getTagIndex());
                    } else {
                        jgen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jgen.writeNullField("tags.version");
                }
                // tags.deprecated is written whenever tags is present; tags.priority appears only
                // when a priority is set.
                jgen.writeBooleanField("tags.deprecated", data.getTags().getDeprecated());
                if (data.getTags().getPriority() != null) {
                    jgen.writeNumberField("tags.priority", data.getTags().getPriority().getEventPriority());
                }
            } else {
                jgen.writeNullField("tags");
            }
            // Always written, as a number.
            jgen.writeNumberField("sequenceNumber", data.getSequenceNumber());
            if (data.getSearchQuery() != null) {
                // A missing searchQuery is omitted, not written as null; its encoding depends on
                // writeObjectField and its runtime type.
                jgen.writeObjectField("searchQuery", data.getSearchQuery());
            }
            // Closes the root object, the only one this method opens.
            jgen.writeEndObject();
        }
    }
}
