/*
 * Writes one SpeechKitResultsShownEvent as a single nested JSON object onto the given Writer,
 * taking the top-level type label from the separate EventTypeEnum argument rather than from the
 * event. The static decode walks the event top-down in a fixed order: type, source (sender, then
 * application), timeContext, tags, sequenceNumber and scope. Two null rules hold throughout. A
 * missing grouping object (source, sender, application, version, versionTag, timeContext, tags) is
 * still written as an explicit JSON null under its key. A missing leaf wrapper or enum is left out
 * entirely. Enums are written by their name().
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.SpeechKitResultsShownEvent;

/**
 * Serialize events into JSON
 */
public class SpeechKitResultsShownEventJsonSer {

    /**
     * To JSON
     */
    public static void decode(SpeechKitResultsShownEvent s, EventTypeEnum ete, Writer os) throws IOException {

        // The generator comes from the shared factory on LogJsonParser, and try-with-resources
        // closes it once the object is written or a write throws; whether closing also flushes or
        // closes os depends on that factory's settings.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(os)) {
            gen.writeStartObject();
            // The top-level "type" key holds ete.toString(), so the caller decides the label; it
            // cannot clash with the application's own "type" key below because that one sits
            // inside the nested application object.
            gen.writeObjectField("type", ete.toString());

            ApplicationSource source = s.getSource();

            // A null source is written as "source": null, so the key is always present; every
            // nested group below follows the same pattern of an opened object or a null field
            // under the same key.
            if (source != null) {

                gen.writeObjectFieldStart("source");


                if (source.getSender() != null) {

                    gen.writeObjectFieldStart("sender");


                    // Each sender id is written only when its wrapper is non-null, so a sender
                    // whose six wrappers are all null still yields an empty "sender": {} object
                    // rather than a null.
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
                    gen.writeNullField("sender");
                }


                if (source.getApplication() != null) {

                    gen.writeObjectFieldStart("application");


                    if (source.getApplication().getName() != null ) { 
                        gen.writeObjectField("name", 
                                source.getApplication().getName()
                        );
                    }


                    // Example: an application version 1.2.3 with build 4 and no tag gives
                    // "version":{"majorVersion":1,"minorVersion":2,"revision":3,"build":4,"versionTag":null}.
                    if (source.getApplication().getVersion() != null) {

                        gen.writeObjectFieldStart("version");


                        // The four numeric parts have no null check of their own, so any version
                        // object that is written always carries all four.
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


                            // tagType is optional and written by enum name, while the tagIndex
                            // beside it is written unconditionally, so every versionTag object
                            // holds at least tagIndex.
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


                    // The application type is written last inside application, by enum name, and
                    // is omitted rather than nulled when absent.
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


            // timeContext follows the same scheme: timestamp as a number and tz as whatever
            // getTimeZone returns, each dropped when its wrapper is null, while a missing
            // timeContext becomes "timeContext": null.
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


                // The tags version block repeats the application version layout key for key, so
                // both version objects have the same shape and null handling.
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


                // deprecated has no null check, so every tags object that is written carries it as
                // a boolean, whereas priority after it is optional.
                gen.writeBooleanField("deprecated", 
                        s.getTags().getDeprecated()
                );


                if (s.getTags().getPriority() != null ) { 
                    gen.writeNumberField("priority", 
                            s.getTags().getPriority().getEventPriority()
                    );
                }


                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }


            // sequenceNumber is written unconditionally as a top-level number after all the
            // groups.
            gen.writeNumberField("sequenceNumber", 
                    s.getSequenceNumber()
            );


            // scope is the last field and the only optional top-level one; when null its key is
            // omitted, not nulled.
            if (s.getScope() != null ) { 
                gen.writeObjectField("scope", 
                        s.getScope().name()
                );
            }


            // Closes the top-level object; each writeObjectFieldStart above is matched by a
            // writeEndObject in the same branch, which keeps the generator's nesting balanced
            // whichever null paths were taken.
            gen.writeEndObject();
        }
    }
}
