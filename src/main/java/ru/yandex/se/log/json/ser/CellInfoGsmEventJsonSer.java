/*
 * Turns one CellInfoGsmEvent into a single nested JSON object, written through a Jackson generator
 * that wraps the caller's writer. The static decode method reads the event's getters in a fixed
 * order. It writes the type string first, then the source, timeContext and tags groups as nested
 * objects, then the GSM cell numbers at the top level. A null group becomes an explicit JSON null,
 * a null optional wrapper leaf is left out, and every primitive is always written. The only state
 * involved is LogJsonParser's shared JSON_FACTORY; each call creates and closes its own generator.
 */
package ru.yandex.se.log.json.ser;

import ru.yandex.se.log.CellInfoGsmEvent;
import ru.yandex.se.log.EventTypeEnum;

public class CellInfoGsmEventJsonSer {

    @lombok.SneakyThrows
    public static void decode(CellInfoGsmEvent evt, EventTypeEnum ete, java.io.Writer writer) throws java.io.IOException { try (com.fasterxml.jackson.core.JsonGenerator jsonGenerator = ru.yandex.se.log.LogJsonParser.JSON_FACTORY.createGenerator(writer)) { {
                // Opens the root object. Each start call below is paired with exactly one
                // writeEndObject inside the same else branch. Jackson throws when an end has no
                // matching start, so moving an end call outside its branch breaks serialization.
                jsonGenerator.writeStartObject();

                // The type value comes from the ete argument, not from evt, so the first key shows
                // whatever kind the caller passes.
                jsonGenerator.writeObjectField("type", ete.toString());

                {
                    ru.yandex.se.log.SysSource fld = evt.getSource();
                    // A missing source is written as "source": null rather than skipped, so a
                    // reader can tell a missing group apart from an empty one.
                    if (fld == null) {
                        jsonGenerator.writeNullField("source");
                    } else {
                        jsonGenerator.writeObjectFieldStart("source");
                        
                        {
                            ru.yandex.se.log.UserId subfld = fld.getSender();
                            // A present source with no sender still gives "source": {"sender":
                            // null}.
                            if (subfld == null) {
                                jsonGenerator.writeNullField("sender");
                            } else {
                                jsonGenerator.writeObjectFieldStart("sender");
                                
                                {
                                    ru.yandex.se.log.UniversalUserId x = subfld.getUuid();
                                    // Id wrappers are optional, and a null wrapper drops its key.
                                    // A sender whose six ids are all null therefore becomes
                                    // "sender": {}. Only the wrapper's inner value is written; if
                                    // that inner value is itself null, writeObjectField writes the
                                    // key with JSON null.
                                    if (x != null) {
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

                                // The two end calls in a row close sender first and then source,
                                // unwinding both levels opened above.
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
                                // The timestamp is written with writeNumberField, so it lands as a
                                // JSON number. The tz value goes through writeObjectField, which
                                // picks its JSON form from the value's runtime class.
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
                                    // The four version parts are primitives read without checks,
                                    // so each one appears even when it is zero. For example, major
                                    // 2 with the rest 0 gives
                                    // {"majorVersion":2,"minorVersion":0,"revision":0,"build":0,...}.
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
                                                // The tag type is written as its name() string and
                                                // is skipped when null. tagIndex is primitive and
                                                // follows whenever versionTag exists.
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
                            // deprecated is a primitive boolean, so true or false is written
                            // whenever tags is present, even when version was null.
                            jsonGenerator.writeBooleanField("deprecated", x);
                        }

                        {
                            ru.yandex.se.log.EventPriority x = fld.getPriority();
                            if (x != null) {
                                // The priority key is left out when its wrapper is null; otherwise
                                // the value is written as a number.
                                jsonGenerator.writeNumberField("priority", x.getEventPriority());
                            }
                        }
                        jsonGenerator.writeEndObject();
                    }
                }

                {
                    // The event's own fields follow at the top level, always written in this
                    // order: sequenceNumber as a long, then dB, cid, lac, mcc and mnc as ints.
                    long fld = evt.getSequenceNumber();
                    jsonGenerator.writeNumberField("sequenceNumber", fld);
                }

                {
                    int fld = evt.getDB();
                    jsonGenerator.writeNumberField("dB", fld);
                }

                {
                    int fld = evt.getCid();
                    jsonGenerator.writeNumberField("cid", fld);
                }

                {
                    int fld = evt.getLac();
                    jsonGenerator.writeNumberField("lac", fld);
                }

                {
                    int fld = evt.getMcc();
                    jsonGenerator.writeNumberField("mcc", fld);
                }

                {
                    int fld = evt.getMnc();
                    jsonGenerator.writeNumberField("mnc", fld);
                }
                // Closes the root object. Closing the generator afterwards pushes the finished
                // text to the writer.
                jsonGenerator.writeEndObject();
            }
        }
    }
}
