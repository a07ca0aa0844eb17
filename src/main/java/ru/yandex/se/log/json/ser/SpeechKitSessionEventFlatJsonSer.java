/*
 * Writes one SpeechKitSessionEvent as a single flat JSON object, where every nested value becomes
 * a top-level key whose name joins its path with dots, such as "source.sender.uuid" or
 * "tags.version.build". decode visits the same groups in the same order as
 * SpeechKitSessionEventJsonSer: type, source, timeContext, tags, sequenceNumber, six session
 * timing numbers, then partialResults. It never calls writeObjectFieldStart, so the output is one
 * level deep apart from whatever partialResults itself turns into. A missing group becomes a null
 * under its dotted path, such as "source.application.version": null, while a missing leaf wrapper
 * simply drops its key.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.SpeechKitSessionEvent;

/**
 * Serializes events with dot delimited tag names
 */
public class SpeechKitSessionEventFlatJsonSer {

    /**
     * To flat JSON
     */
    public static void decode(SpeechKitSessionEvent s, EventTypeEnum ete, Writer os) throws IOException {

        // One generator per call, taken from LogJsonParser's shared factory and closed by
        // try-with-resources whether the writes finish or throw.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(os)) {
            gen.writeStartObject();
            // The event kind comes from ete, not from the event, and is written as the plain key
            // "type", which stays distinct from the dotted "source.application.type" further down.
            gen.writeObjectField("type", ete.toString());

            ApplicationSource source = s.getSource();

            // A present source opens nothing by itself; only the inner branches write keys, each
            // carrying the full "source." prefix.
            if (source != null) {


                if (source.getSender() != null) {


                    // A sender whose id wrappers are all null writes no "source.sender.*" key at
                    // all, so in the flat form such a sender leaves no trace in the output.
                    if (source.getSender().getUuid() != null ) { 
                        gen.writeObjectField("source.sender.uuid", 
                                source.getSender().getUuid().getUniversalUserId()
                        );
                    }


                    if (source.getSender().getYuid() != null ) { 
                        gen.writeObjectField("source.sender.yuid", 
                                source.getSender().getYuid().getYandexUserId()
                        );
                    }


                    if (source.getSender().getPid() != null ) { 
                        gen.writeObjectField("source.sender.pid", 
                                source.getSender().getPid().getPlatformId()
                        );
                    }


                    if (source.getSender().getDid() != null ) { 
                        gen.writeObjectField("source.sender.did", 
                                source.getSender().getDid().getDeviceId()
                        );
                    }


                    if (source.getSender().getFuid() != null ) { 
                        gen.writeObjectField("source.sender.fuid", 
                                source.getSender().getFuid().getFlashId()
                        );
                    }


                    if (source.getSender().getPid2() != null ) { 
                        gen.writeObjectField("source.sender.pid2", 
                                source.getSender().getPid2().getPlatformId2()
                        );
                    }


                } else {
                    // A null sender becomes the single key "source.sender" with value null, so the
                    // output holds either this key or some "source.sender.*" keys, never both.
                    gen.writeNullField("source.sender");
                }


                if (source.getApplication() != null) {


                    if (source.getApplication().getName() != null ) { 
                        gen.writeObjectField("source.application.name", 
                                source.getApplication().getName()
                        );
                    }


                    // Example: version 1.2.3 with build 4 and no tag writes
                    // "source.application.version.majorVersion": 1, "...minorVersion": 2,
                    // "...revision": 3, "...build": 4, then
                    // "source.application.version.versionTag": null.
                    if (source.getApplication().getVersion() != null) {


                        gen.writeNumberField("source.application.version.majorVersion", 
                                source.getApplication().getVersion().getMajorVersion()
                        );


                        gen.writeNumberField("source.application.version.minorVersion", 
                                source.getApplication().getVersion().getMinorVersion()
                        );


                        gen.writeNumberField("source.application.version.revision", 
                                source.getApplication().getVersion().getRevision()
                        );


                        gen.writeNumberField("source.application.version.build", 
                                source.getApplication().getVersion().getBuild()
                        );


                        if (source.getApplication().getVersion().getVersionTag() != null) {


                            // tagType is written by enum name and skipped when null; the tagIndex
                            // key after it is always written once a versionTag exists.
                            if (source.getApplication().getVersion().getVersionTag().getTagType() != null) {
                               gen.writeObjectField("source.application.version.versionTag.tagType", source.getApplication().getVersion().getVersionTag().getTagType().name());
                            }


                            gen.writeNumberField("source.application.version.versionTag.tagIndex", 
                                    source.getApplication().getVersion().getVersionTag().getTagIndex()
                            );


                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }


                    } else {
                        gen.writeNullField("source.application.version");
                    }


                    if (source.getApplication().getType() != null ) { 
                        gen.writeObjectField("source.application.type", 
                                source.getApplication().getType().name()
                        );
                    }


                } else {
                    gen.writeNullField("source.application");
                }


            } else {
                // A null source collapses to one "source": null key, and no deeper source key
                // appears in that case.
                gen.writeNullField("source");
            }


            // The timeContext keys use the "timeContext." prefix; timestamp is numeric, tz is
            // whatever getTimeZone returns, and each is skipped when its wrapper is null.
            if (s.getTimeContext() != null) {


                if (s.getTimeContext().getTimestamp() != null ) { 
                    gen.writeNumberField("timeContext.timestamp", 
                            s.getTimeContext().getTimestamp().getTimestamp()
                    );
                }


                if (s.getTimeContext().getTz() != null ) { 
                    gen.writeObjectField("timeContext.tz", 
                            s.getTimeContext().getTz().getTimeZone()
                    );
                }


            } else {
                gen.writeNullField("timeContext");
            }


            if (s.getTags() != null) {


                // The tags version keys mirror the application version keys under the shorter
                // "tags.version." prefix, with the same null rules.
                if (s.getTags().getVersion() != null) {


                    gen.writeNumberField("tags.version.majorVersion", 
                            s.getTags().getVersion().getMajorVersion()
                    );


                    gen.writeNumberField("tags.version.minorVersion", 
                            s.getTags().getVersion().getMinorVersion()
                    );


                    gen.writeNumberField("tags.version.revision", 
                            s.getTags().getVersion().getRevision()
                    );


                    gen.writeNumberField("tags.version.build", 
                            s.getTags().getVersion().getBuild()
                    );


                    if (s.getTags().getVersion().getVersionTag() != null) {


                        if (s.getTags().getVersion().getVersionTag().getTagType() != null) {
                           gen.writeObjectField("tags.version.versionTag.tagType", s.getTags().getVersion().getVersionTag().getTagType().name());
                        }


                        gen.writeNumberField("tags.version.versionTag.tagIndex", 
                                s.getTags().getVersion().getVersionTag().getTagIndex()
                        );


                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }


                } else {
                    gen.writeNullField("tags.version");
                }


                // "tags.deprecated" has no null check, so it appears whenever tags is non-null;
                // "tags.priority" is optional.
                gen.writeBooleanField("tags.deprecated", 
                        s.getTags().getDeprecated()
                );


                if (s.getTags().getPriority() != null ) { 
                    gen.writeNumberField("tags.priority", 
                            s.getTags().getPriority().getEventPriority()
                    );
                }


            } else {
                gen.writeNullField("tags");
            }


            // sequenceNumber and the six timing values below have no null checks and are written
            // as plain top-level numbers with undotted names.
            gen.writeNumberField("sequenceNumber", 
                    s.getSequenceNumber()
            );


            // recordingStopped, firstSoundBufferSent, firstDataReceived, lastSoundBufferSent,
            // endWithResult and startVoiceAnswer follow in this fixed order, each as one number.
            gen.writeNumberField("recordingStopped", 
                    s.getRecordingStopped()
            );


            gen.writeNumberField("firstSoundBufferSent", 
                    s.getFirstSoundBufferSent()
            );


            gen.writeNumberField("firstDataReceived", 
                    s.getFirstDataReceived()
            );


            gen.writeNumberField("lastSoundBufferSent", 
                    s.getLastSoundBufferSent()
            );


            gen.writeNumberField("endWithResult", 
                    s.getEndWithResult()
            );


            gen.writeNumberField("startVoiceAnswer", 
                    s.getStartVoiceAnswer()
            );


            // partialResults is handed whole to writeObjectField, so its JSON form comes from the
            // generator's general object writing rather than being flattened into dotted keys; the
            // key is omitted when null.
            if (s.getPartialResults() != null ) { 
                gen.writeObjectField("partialResults", 
                        s.getPartialResults()
                );
            }


            // Closes the only object this method opens; with every value written as a flat key, no
            // other end call is needed.
            gen.writeEndObject();
        }
    }
}
