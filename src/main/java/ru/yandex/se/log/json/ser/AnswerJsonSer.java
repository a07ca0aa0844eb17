/*
 * Serializes one Answer message into a single JSON object on the given Writer, using a Jackson
 * generator created from the shared LogJsonParser.JSON_FACTORY. The static decode method writes
 * the event type first. It then walks the message's accessors in a fixed order: time context,
 * tags, request id, user id, experiment, service key, server version and answer payload. The
 * output keys follow that same order. A nested structure becomes a nested JSON object when present
 * and an explicit null field when absent, while a single-value wrapper is simply left out when
 * absent. No state is kept between calls, so each call produces one independent document.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Answer;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.ValidatedExperiment;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class AnswerJsonSer {
    /**
     * Writes msg as one JSON object whose first key is "type", taken from type.toString(). Both
     * msg and type must be non-null, because each is dereferenced before any null check. The
     * generator exists only for this call and is closed when the try block ends, including when a
     * write fails; the IOException then reaches the caller.
     */
    public static void decode(Answer msg, EventTypeEnum type, Writer output) throws IOException {
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(output);) {
            jg.writeStartObject();
            jg.writeObjectField("type", type.toString());
            {
                // A missing time context is written as "timeContext": null rather than skipped, so
                // the key is still there for readers. Its inner timestamp and tz are instead
                // omitted one by one when absent, so a present context with neither comes out as
                // "timeContext": {}.
                TimeContext v = msg.getTimeContext();
                if (v != null) {
                    jg.writeObjectFieldStart("timeContext");
                    {
                        Timestamp vv = v.getTimestamp();
                        if(vv != null) {
                            jg.writeNumberField("timestamp", vv.getTimestamp());
                        }
                    }
                    {
                        TimeZone vv = v.getTz();
                        if(vv != null) {
                            jg.writeObjectField("tz", vv.getTimeZone());
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                // Tags follow the same rule as the time context: an object when present, an
                // explicit null when absent. Inside, version is again an object or an explicit
                // null, while priority is dropped on null.
                EventTagType v = msg.getTags();
                if (v != null) {
                    jg.writeObjectFieldStart("tags");
                    {
                        // Once the version is present, all four numeric parts are written without
                        // null checks, followed by versionTag as an object or an explicit null.
                        // Each writeObjectFieldStart is paired with the writeEndObject in the same
                        // branch, and any write placed after that end call lands in the enclosing
                        // object.
                        Version vv = v.getVersion();
                        if (vv != null) {
                            jg.writeObjectFieldStart("version");
                            {
                                jg.writeNumberField("majorVersion", vv.getMajorVersion());
                            }
                            {
                                jg.writeNumberField("minorVersion", vv.getMinorVersion());
                            }
                            {
                                jg.writeNumberField("revision", vv.getRevision());
                            }
                            {
                                jg.writeNumberField("build", vv.getBuild());
                            }
                            {
                                VersionTag vvv = vv.getVersionTag();
                                if (vvv != null) {
                                    jg.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta vvvv = vvv.getTagType();
                                        // tagType is written as the string returned by name().
                                        // When it is null, only this key is dropped, and tagIndex
                                        // below is still written, so a versionTag can appear as
                                        // {"tagIndex": n} alone.
                                        if(vvvv != null) {
                                            jg.writeObjectField("tagType", vvvv.name());
                                        }
                                    }
                                    {
                                        jg.writeNumberField("tagIndex", vvv.getTagIndex());
                                    }
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("versionTag");
                                }
                            }
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("version");
                        }
                    }
                    {
                        // getDeprecated returns a Boolean, which is unboxed for writeBooleanField.
                        // A null value therefore raises a NullPointerException at this point
                        // rather than writing or skipping "deprecated".
                        Boolean vv = v.getDeprecated();
                        jg.writeBooleanField("deprecated", vv);
                    }
                    {
                        EventPriority vv = v.getPriority();
                        if(vv != null) {
                            jg.writeNumberField("priority", vv.getEventPriority());
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("tags");
                }
            }
            {
                // The request id is a leaf value: when its wrapper is null the key is omitted
                // entirely, unlike the object-valued fields around it, which get an explicit null.
                RequestId v = msg.getRequestId();
                if(v != null) {
                    jg.writeObjectField("requestId", v.getRequestId());
                }
            }
            {
                // Each of the six identifiers inside userId is optional and omitted when null. For
                // example, a user id holding only a uuid yields {"uuid": ...}, and one holding
                // none still yields "userId": {}.
                UserId v = msg.getUserId();
                if (v != null) {
                    jg.writeObjectFieldStart("userId");
                    {
                        UniversalUserId vv = v.getUuid();
                        if(vv != null) {
                            jg.writeObjectField("uuid", vv.getUniversalUserId());
                        }
                    }
                    {
                        YandexUserId vv = v.getYuid();
                        if(vv != null) {
                            jg.writeObjectField("yuid", vv.getYandexUserId());
                        }
                    }
                    {
                        PlatformId vv = v.getPid();
                        if(vv != null) {
                            jg.writeObjectField("pid", vv.getPlatformId());
                        }
                    }
                    {
                        DeviceId vv = v.getDid();
                        if(vv != null) {
                            jg.writeObjectField("did", vv.getDeviceId());
                        }
                    }
                    {
                        FlashId vv = v.getFuid();
                        if(vv != null) {
                            jg.writeObjectField("fuid", vv.getFlashId());
                        }
                    }
                    {
                        PlatformId2 vv = v.getPid2();
                        if(vv != null) {
                            jg.writeObjectField("pid2", vv.getPlatformId2());
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("userId");
                }
            }
            {
                // Once the experiment is present, its three values are written unconditionally, so
                // a non-null experiment always carries experimentId, configId and experimentValid.
                ValidatedExperiment v = msg.getExperiment();
                if (v != null) {
                    jg.writeObjectFieldStart("experiment");
                    {
                        jg.writeNumberField("experimentId", v.getExperimentId());
                    }
                    {
                        jg.writeNumberField("configId", v.getConfigId());
                    }
                    {
                        jg.writeBooleanField("experimentValid", v.getExperimentValid());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("experiment");
                }
            }
            {
                // The service key uses name() like tagType, and it is omitted rather than nulled
                // when absent.
                ServiceKey v = msg.getServiceKey();
                if(v != null) {
                    jg.writeObjectField("serviceKey", v.name());
                }
            }
            {
                // serverVersion repeats the layout of tags.version field for field, so the same
                // Version value produces the same shape under either key.
                Version v = msg.getServerVersion();
                if (v != null) {
                    jg.writeObjectFieldStart("serverVersion");
                    {
                        jg.writeNumberField("majorVersion", v.getMajorVersion());
                    }
                    {
                        jg.writeNumberField("minorVersion", v.getMinorVersion());
                    }
                    {
                        jg.writeNumberField("revision", v.getRevision());
                    }
                    {
                        jg.writeNumberField("build", v.getBuild());
                    }
                    {
                        VersionTag vv = v.getVersionTag();
                        if (vv != null) {
                            jg.writeObjectFieldStart("versionTag");
                            {
                                VersionMeta vvv = vv.getTagType();
                                if(vvv != null) {
                                    jg.writeObjectField("tagType", vvv.name());
                                }
                            }
                            {
                                jg.writeNumberField("tagIndex", vv.getTagIndex());
                            }
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("versionTag");
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("serverVersion");
                }
            }
            {
                JsonedString v = msg.getAnswer();
                // The payload goes through writeBinaryField, which Jackson emits as a Base64
                // string in its default variant; for example, the bytes 1, 2, 3 become "AQID". The
                // key is skipped when either the wrapper or its byte array is null, so no "answer"
                // key appears in that case.
                if(v != null && v.getBytes() != null) {
                    jg.writeBinaryField("answer", v.getBytes());
                }
            }
            // Closes the top-level object. Every nested start above is ended inside its own
            // branch, so this call pairs with the writeStartObject at the top.
            jg.writeEndObject();
        }
    }
}
