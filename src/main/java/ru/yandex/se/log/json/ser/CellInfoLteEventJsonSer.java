/*
 * Turns one CellInfoLteEvent into a single nested JSON object, writing through a Jackson generator
 * created on the caller's writer. decode walks the event in a fixed order: the type string, then
 * the source, timeContext and tags groups as nested objects, then the LTE cell numbers at the top
 * level. A missing group becomes JSON null, a missing optional wrapper leaf is omitted, and every
 * primitive is always written. It produces the same fields as CellInfoLteEventFlatJsonSer, but
 * nested groups stand where that class uses dotted keys. The only shared state is LogJsonParser's
 * JSON_FACTORY; each call owns and closes its own generator.
 */
package ru.yandex.se.log.json.ser;

import ru.yandex.se.log.CellInfoLteEvent;
import ru.yandex.se.log.EventTypeEnum;

public class CellInfoLteEventJsonSer {

    @lombok.SneakyThrows
    public static void decode(CellInfoLteEvent evt, EventTypeEnum ete, java.io.Writer writer) throws java.io.IOException { try (com.fasterxml.jackson.core.JsonGenerator jsonGenerator = ru.yandex.se.log.LogJsonParser.JSON_FACTORY.createGenerator(writer)) { {
                // Starts the root object. Each nested start below has its own writeEndObject
                // inside the same else branch, and the generator throws on an end with no open
                // object, so these pairs must move together.
                jsonGenerator.writeStartObject();

                // The kind is written from ete.toString(), so the output reflects the argument
                // even if it disagrees with the event.
                jsonGenerator.writeObjectField("type", ete.toString());

                {
                    ru.yandex.se.log.SysSource fld = evt.getSource();
                    // A null source is still written as "source": null, keeping the key present,
                    // while a present source always opens an object.
                    if (fld == null) {
                        jsonGenerator.writeNullField("source");
                    } else {
                        jsonGenerator.writeObjectFieldStart("source");
                        
                        {
                            ru.yandex.se.log.UserId subfld = fld.getSender();
                            if (subfld == null) {
                                // When sender is null, the source object holds only "sender": null
                                // and is then closed.
                                jsonGenerator.writeNullField("sender");
                            } else {
                                jsonGenerator.writeObjectFieldStart("sender");
                                
                                {
                                    ru.yandex.se.log.UniversalUserId x = subfld.getUuid();
                                    if (x != null) {
                                        // A null id wrapper omits its key, so a sender with all
                                        // six ids missing becomes an empty object {}. When a
                                        // wrapper holds a null inner value, the key is written
                                        // with JSON null.
                                        jsonGenerator.writeObjectField("uuid", x.getUniversalUserId());
                                    }
                                }

                                {
                                    ru.yandex.se.log.YandexUserId x = subfld.getYuid();
                                    if (x != null) {
                                        jsonGenerator.writeObjectField("yuid", x.getYandexUserId());
                                    }
                                }

                                {
                                    ru.yandex.se.log.PlatformId x = subfld.getPid();
                                    if (x != null) {
                                        jsonGenerator.writeObjectField("pid", x.getPlatformId());
                                    }
                                }

                                {
                                    ru.yandex.se.log.DeviceId x = subfld.getDid();
                                    if (x != null) {
                                        jsonGenerator.writeObjectField("did", x.getDeviceId());
                                    }
                                }

                                {
                                    ru.yandex.se.log.FlashId x = subfld.getFuid();
                                    if (x != null) {
                                        jsonGenerator.writeObjectField("fuid", x.getFlashId());
                                    }
                                }

                                {
                                    ru.yandex.se.log.PlatformId2 x = subfld.getPid2();
                                    if (x != null) {
                                        jsonGenerator.writeObjectField("pid2", x.getPlatformId2());
                                    }
                                }

                                // Ends sender and then source, in that order, matching the two
                                // opens above.
                                jsonGenerator.writeEndObject();
                            }
                        }
                        jsonGenerator.writeEndObject();
                    }
                }

                {
                    ru.yandex.se.log.TimeContext fld = evt.getTimeContext();
                    if (fld == null) {
                        jsonGenerator.writeNullField("timeContext");
                    } else {
                        jsonGenerator.writeObjectFieldStart("timeContext");
                        
                        {
                            ru.yandex.se.log.Timestamp x = fld.getTimestamp();
                            if (x != null) {
                                // timestamp goes out as a JSON number. tz is written through
                                // writeObjectField, whose output depends on the runtime class of
                                // the zone value.
                                jsonGenerator.writeNumberField("timestamp", x.getTimestamp());
                            }
                        }

                        {
                            ru.yandex.se.log.TimeZone x = fld.getTz();
                            if (x != null) {
                                jsonGenerator.writeObjectField("tz", x.getTimeZone());
                            }
                        }
                        jsonGenerator.writeEndObject();
                    }
                }

                {
                    ru.yandex.se.log.EventTagType fld = evt.getTags();
                    if (fld == null) {
                        jsonGenerator.writeNullField("tags");
                    } else {
                        jsonGenerator.writeObjectFieldStart("tags");
                        
                        {
                            ru.yandex.se.log.Version subfld = fld.getVersion();
                            if (subfld == null) {
                                jsonGenerator.writeNullField("version");
                            } else {
                                jsonGenerator.writeObjectFieldStart("version");
                                
                                {
                                    int x = subfld.getMajorVersion();
                                    jsonGenerator.writeNumberField("majorVersion", x);
                                }

                                {
                                    int x = subfld.getMinorVersion();
                                    jsonGenerator.writeNumberField("minorVersion", x);
                                }

                                {
                                    int x = subfld.getRevision();
                                    jsonGenerator.writeNumberField("revision", x);
                                }

                                {
                                    int x = subfld.getBuild();
                                    jsonGenerator.writeNumberField("build", x);
                                }

                                {
                                    ru.yandex.se.log.VersionTag subsubfld = subfld.getVersionTag();
                                    if (subsubfld == null) {
                                        jsonGenerator.writeNullField("versionTag");
                                    } else {
                                        jsonGenerator.writeObjectFieldStart("versionTag");
                                        
                                        {
                                            ru.yandex.se.log.VersionMeta x = subsubfld.getTagType();
                                            if (x != null) {
                                                // tagType is serialized by its name() string and
                                                // dropped when null. tagIndex, a primitive, is
                                                // written every time versionTag exists.
                                                jsonGenerator.writeObjectField("tagType", x.name());
                                            }
                                        }

                                        {
                                            int x = subsubfld.getTagIndex();
                                            jsonGenerator.writeNumberField("tagIndex", x);
                                        }
                                        jsonGenerator.writeEndObject();
                                    }
                                }
                                jsonGenerator.writeEndObject();
                            }
                        }

                        {
                            boolean x = fld.getDeprecated();
                            // The deprecated flag appears whenever tags exists, whether or not
                            // version was present.
                            jsonGenerator.writeBooleanField("deprecated", x);
                        }

                        {
                            ru.yandex.se.log.EventPriority x = fld.getPriority();
                            if (x != null) {
                                // When the priority wrapper is null the key is skipped; otherwise
                                // its value becomes a number.
                                jsonGenerator.writeNumberField("priority", x.getEventPriority());
                            }
                        }
                        jsonGenerator.writeEndObject();
                    }
                }

                {
                    long fld = evt.getSequenceNumber();
                    // The top-level LTE fields follow, unconditionally and in this order:
                    // sequenceNumber and timingAdvance as longs; dB, identity, mcc, mnc, pcid and
                    // tac as ints.
                    jsonGenerator.writeNumberField("sequenceNumber", fld);
                }

                {
                    int fld = evt.getDB();
                    jsonGenerator.writeNumberField("dB", fld);
                }

                {
                    int fld = evt.getIdentity();
                    jsonGenerator.writeNumberField("identity", fld);
                }

                {
                    long fld = evt.getTimingAdvance();
                    jsonGenerator.writeNumberField("timingAdvance", fld);
                }

                {
                    int fld = evt.getMcc();
                    jsonGenerator.writeNumberField("mcc", fld);
                }

                {
                    int fld = evt.getMnc();
                    jsonGenerator.writeNumberField("mnc", fld);
                }

                {
                    int fld = evt.getPcid();
                    jsonGenerator.writeNumberField("pcid", fld);
                }

                {
                    int fld = evt.getTac();
                    jsonGenerator.writeNumberField("tac", fld);
                }
                // Closes the root; the closing of the generator that follows flushes the text to
                // the writer.
                jsonGenerator.writeEndObject();
            }
        }
    }
}
