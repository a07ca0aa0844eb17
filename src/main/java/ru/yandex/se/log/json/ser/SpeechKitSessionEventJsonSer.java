/*
 * Writes one SpeechKitSessionEvent as a single nested JSON object onto the given Writer, with the
 * top-level type label supplied by the EventTypeEnum argument. decode builds the same source,
 * timeContext and tags tree, with the same null rules, as the shown results-shown serializer.
 * After sequenceNumber it writes six session timing numbers and an optional partialResults value
 * instead of scope. A missing grouping object appears as an explicit null under its key, and a
 * missing leaf wrapper or enum drops its key. Its keys match the dotted paths of
 * SpeechKitSessionEventFlatJsonSer read as nesting, so "source.sender.uuid" there is source →
 * sender → uuid here.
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
 * Serialize events into JSON
 */
public class SpeechKitSessionEventJsonSer {

    /**
     * To JSON
     */
    public static void decode(SpeechKitSessionEvent s, EventTypeEnum ete, Writer os) throws IOException {

        // The generator wraps os through LogJsonParser's shared factory and is closed by
        // try-with-resources when the method leaves, normally or by exception.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(os)) {
            gen.writeStartObject();
            // "type" is taken from ete.toString(), so the same event can be labelled differently
            // by different callers.
            gen.writeObjectField("type", ete.toString());

            ApplicationSource source = s.getSource();

            // Either the source object or "source": null is written, never neither, so the key is
            // always present at the top level.
            if (source != null) {

                gen.writeObjectFieldStart("source");


                if (source.getSender() != null) {

                    gen.writeObjectFieldStart("sender");


                    // Each of the six sender ids is written only when its wrapper is non-null, by
                    // the wrapper's own getter, so an all-null sender gives "sender": {}.
                    if (source.getSender().getUuid() != null ) { 
                        gen.writeObjectField("uuid", 
                                source.getSender().getUuid().getUniversalUserId()
                        );
                    }


                    if (source.getSender().getYuid() != null ) { 
                        gen.writeObjectField("yuid", 
                                source.getSender().getYuid().getYandexUserId()
                        );
                    }


                    if (source.getSender().getPid() != null ) { 
                        gen.writeObjectField("pid", 
                                source.getSender().getPid().getPlatformId()
                        );
                    }


                    if (source.getSender().getDid() != null ) { 
                        gen.writeObjectField("did", 
                                source.getSender().getDid().getDeviceId()
                        );
                    }


                    if (source.getSender().getFuid() != null ) { 
                        gen.writeObjectField("fuid", 
                                source.getSender().getFuid().getFlashId()
                        );
                    }


                    if (source.getSender().getPid2() != null ) { 
                        gen.writeObjectField("pid2", 
                                source.getSender().getPid2().getPlatformId2()
                        );
                    }


                    gen.writeEndObject();
                } else {
                    // A null sender becomes "sender": null inside source, and the application
                    // branch below still runs.
                    gen.writeNullField("sender");
                }


                if (source.getApplication() != null) {

                    gen.writeObjectFieldStart("application");


                    if (source.getApplication().getName() != null ) { 
                        gen.writeObjectField("name", 
                                source.getApplication().getName()
                        );
                    }


                    // Example: version 2.0.5 with build 7 and a tag whose type is null and whose
                    // index is 1 gives
                    // "version":{"majorVersion":2,"minorVersion":0,"revision":5,"build":7,"versionTag":{"tagIndex":1}}.
                    if (source.getApplication().getVersion() != null) {

                        gen.writeObjectFieldStart("version");


                        // The four numeric version parts are written with no null checks of their
                        // own, so a written version object always has all of them.
                        gen.writeNumberField("majorVersion", 
                                source.getApplication().getVersion().getMajorVersion()
                        );


                        gen.writeNumberField("minorVersion", 
                                source.getApplication().getVersion().getMinorVersion()
                        );


                        gen.writeNumberField("revision", 
                                source.getApplication().getVersion().getRevision()
                        );


                        gen.writeNumberField("build", 
                                source.getApplication().getVersion().getBuild()
                        );


                        if (source.getApplication().getVersion().getVersionTag() != null) {

                            gen.writeObjectFieldStart("versionTag");


                            // tagType is written by enum name only when non-null; tagIndex is
                            // unconditional.
                            if (source.getApplication().getVersion().getVersionTag().getTagType() != null) {
                               gen.writeObjectField("tagType", source.getApplication().getVersion().getVersionTag().getTagType().name());
                            }


                            gen.writeNumberField("tagIndex", 
                                    source.getApplication().getVersion().getVersionTag().getTagIndex()
                            );


                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }


                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }


                    // The application type goes out under "type" inside application, by enum name,
                    // and is left out when null.
                    if (source.getApplication().getType() != null ) { 
                        gen.writeObjectField("type", 
                                source.getApplication().getType().name()
                        );
                    }


                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }


                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }


            // Either a timeContext object or "timeContext": null is written; inside it, timestamp
            // and tz are each written only when their wrapper is non-null.
            if (s.getTimeContext() != null) {

                gen.writeObjectFieldStart("timeContext");


                if (s.getTimeContext().getTimestamp() != null ) { 
                    gen.writeNumberField("timestamp", 
                            s.getTimeContext().getTimestamp().getTimestamp()
                    );
                }


                if (s.getTimeContext().getTz() != null ) { 
                    gen.writeObjectField("tz", 
                            s.getTimeContext().getTz().getTimeZone()
                    );
                }


                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }


            if (s.getTags() != null) {

                gen.writeObjectFieldStart("tags");


                // The tags version block has the same layout as the application version block, so
                // both nested version objects share one shape.
                if (s.getTags().getVersion() != null) {

                    gen.writeObjectFieldStart("version");


                    gen.writeNumberField("majorVersion", 
                            s.getTags().getVersion().getMajorVersion()
                    );


                    gen.writeNumberField("minorVersion", 
                            s.getTags().getVersion().getMinorVersion()
                    );


                    gen.writeNumberField("revision", 
                            s.getTags().getVersion().getRevision()
                    );


                    gen.writeNumberField("build", 
                            s.getTags().getVersion().getBuild()
                    );


                    if (s.getTags().getVersion().getVersionTag() != null) {

                        gen.writeObjectFieldStart("versionTag");


                        if (s.getTags().getVersion().getVersionTag().getTagType() != null) {
                           gen.writeObjectField("tagType", s.getTags().getVersion().getVersionTag().getTagType().name());
                        }


                        gen.writeNumberField("tagIndex", 
                                s.getTags().getVersion().getVersionTag().getTagIndex()
                        );


                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }


                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }


                // deprecated is written as a boolean on every non-null tags object, since no null
                // check guards it.
                gen.writeBooleanField("deprecated", 
                        s.getTags().getDeprecated()
                );


                // priority is the numeric event priority and is omitted when its wrapper is null.
                if (s.getTags().getPriority() != null ) { 
                    gen.writeNumberField("priority", 
                            s.getTags().getPriority().getEventPriority()
                    );
                }


                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }


            // From here on, the fields sit at the top level; sequenceNumber and the six timing
            // values carry no null checks and are always written as numbers.
            gen.writeNumberField("sequenceNumber", 
                    s.getSequenceNumber()
            );


            // The timing values follow in the fixed order recordingStopped, firstSoundBufferSent,
            // firstDataReceived, lastSoundBufferSent, endWithResult, startVoiceAnswer.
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


            // partialResults is the only optional top-level field here; it is passed whole to
            // writeObjectField, so its shape comes from the generator's general object writing,
            // and its key is omitted when null.
            if (s.getPartialResults() != null ) { 
                gen.writeObjectField("partialResults", 
                        s.getPartialResults()
                );
            }


            // Closes the top-level object; every nested object opened above has already been
            // closed within its own branch, so the output is balanced on every null path.
            gen.writeEndObject();
        }
    }
}
