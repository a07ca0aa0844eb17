/*
 * Turns one CellInfoLteEvent into a single flat JSON object. Nested groups are not opened as JSON
 * objects; instead their paths are spelled out in dotted key names such as "tags.version.build".
 * decode writes the type string, then the source, timeContext and tags groups, then the LTE cell
 * numbers, all at one level, through a generator from LogJsonParser's shared JSON_FACTORY. Null
 * handling works as in CellInfoLteEventJsonSer: a null group writes its path with JSON null, a
 * null optional wrapper drops its key, and primitives are always written.
 */
package ru.yandex.se.log.json.ser;

import ru.yandex.se.log.CellInfoLteEvent;
import ru.yandex.se.log.EventTypeEnum;

public class CellInfoLteEventFlatJsonSer {

    /**
     * evt and ete must be non-null, since their getters and toString are called without checks.
     * The generator is closed by try-with-resources even on failure, and that close flushes
     * buffered output into the writer.
     */
    @lombok.SneakyThrows
    public static void decode(CellInfoLteEvent evt, EventTypeEnum ete, java.io.Writer writer) throws java.io.IOException { try (com.fasterxml.jackson.core.JsonGenerator jsonGenerator = ru.yandex.se.log.LogJsonParser.JSON_FACTORY.createGenerator(writer)) { {
                // Only the root object is opened here, because flat groups open nothing. The
                // single writeEndObject at the end is therefore the only end call needed.
                jsonGenerator.writeStartObject();

                // The type value is taken from the ete argument rather than from the event, and it
                // is always the first key.
                jsonGenerator.writeObjectField("type", ete.toString());

                {
                    ru.yandex.se.log.SysSource fld = evt.getSource();
                    // A present source writes no key of its own; it shows up only through its
                    // dotted child keys. So a sender whose six ids are all null adds nothing to
                    // the output, whereas the nested form gives "source": {"sender": {}}.
                    if (fld == null) {
                        jsonGenerator.writeNullField("source");
                    } else {
                        
                        {
                            ru.yandex.se.log.UserId subfld = fld.getSender();
                            if (subfld == null) {
                                // A null sender is the one case where a present source still
                                // leaves a key, written as "source.sender": null.
                                jsonGenerator.writeNullField("source.sender");
                            } else {
                                
                                {
                                    ru.yandex.se.log.UniversalUserId x = subfld.getUuid();
                                    if (x != null) {
                                        // Each id key carries its full path from the root. For
                                        // example, a uuid value U is written as
                                        // "source.sender.uuid": U, and a null wrapper skips the
                                        // key.
                                        jsonGenerator.writeObjectField("source.sender.uuid", x.getUniversalUserId());
                                    }
                                }

                                {
                                    ru.yandex.se.log.YandexUserId x = subfld.getYuid();
                                    if (x != null) {
                                        jsonGenerator.writeObjectField("source.sender.yuid", x.getYandexUserId());
                                    }
                                }

                                {
                                    ru.yandex.se.log.PlatformId x = subfld.getPid();
                                    if (x != null) {
                                        jsonGenerator.writeObjectField("source.sender.pid", x.getPlatformId());
                                    }
                                }

                                {
                                    ru.yandex.se.log.DeviceId x = subfld.getDid();
                                    if (x != null) {
                                        jsonGenerator.writeObjectField("source.sender.did", x.getDeviceId());
                                    }
                                }

                                {
                                    ru.yandex.se.log.FlashId x = subfld.getFuid();
                                    if (x != null) {
                                        jsonGenerator.writeObjectField("source.sender.fuid", x.getFlashId());
                                    }
                                }

                                {
                                    ru.yandex.se.log.PlatformId2 x = subfld.getPid2();
                                    if (x != null) {
                                        jsonGenerator.writeObjectField("source.sender.pid2", x.getPlatformId2());
                                    }
                                }
                            }
                        }
                    }
                }

                {
                    ru.yandex.se.log.TimeContext fld = evt.getTimeContext();
                    if (fld == null) {
                        // A null timeContext gives "timeContext": null. Otherwise only
                        // timeContext.timestamp, as a number, and timeContext.tz appear, each only
                        // when its wrapper is non-null.
                        jsonGenerator.writeNullField("timeContext");
                    } else {
                        
                        {
                            ru.yandex.se.log.Timestamp x = fld.getTimestamp();
                            if (x != null) {
                                jsonGenerator.writeNumberField("timeContext.timestamp", x.getTimestamp());
                            }
                        }

                        {
                            ru.yandex.se.log.TimeZone x = fld.getTz();
                            if (x != null) {
                                jsonGenerator.writeObjectField("timeContext.tz", x.getTimeZone());
                            }
                        }
                    }
                }

                {
                    ru.yandex.se.log.EventTagType fld = evt.getTags();
                    if (fld == null) {
                        jsonGenerator.writeNullField("tags");
                    } else {
                        
                        {
                            ru.yandex.se.log.Version subfld = fld.getVersion();
                            if (subfld == null) {
                                jsonGenerator.writeNullField("tags.version");
                            } else {
                                
                                {
                                    // When version is present its four primitive parts are always
                                    // written. For example, major 3 with the rest 0 gives four
                                    // separate keys, "tags.version.majorVersion":3 through
                                    // "tags.version.build":0.
                                    int x = subfld.getMajorVersion();
                                    jsonGenerator.writeNumberField("tags.version.majorVersion", x);
                                }

                                {
                                    int x = subfld.getMinorVersion();
                                    jsonGenerator.writeNumberField("tags.version.minorVersion", x);
                                }

                                {
                                    int x = subfld.getRevision();
                                    jsonGenerator.writeNumberField("tags.version.revision", x);
                                }

                                {
                                    int x = subfld.getBuild();
                                    jsonGenerator.writeNumberField("tags.version.build", x);
                                }

                                {
                                    ru.yandex.se.log.VersionTag subsubfld = subfld.getVersionTag();
                                    if (subsubfld == null) {
                                        jsonGenerator.writeNullField("tags.version.versionTag");
                                    } else {
                                        
                                        {
                                            ru.yandex.se.log.VersionMeta x = subsubfld.getTagType();
                                            if (x != null) {
                                                // The tag type is written as its name() string and
                                                // is left out when null. The tag index is primitive
                                                // and is always written when versionTag exists.
                                                jsonGenerator.writeObjectField("tags.version.versionTag.tagType", x.name());
                                            }
                                        }

                                        {
                                            int x = subsubfld.getTagIndex();
                                            jsonGenerator.writeNumberField("tags.version.versionTag.tagIndex", x);
                                        }
                                    }
                                }
                            }
                        }

                        {
                            boolean x = fld.getDeprecated();
                            // deprecated is written whenever tags is non-null, even when version
                            // was null. tags.priority is dropped only when its wrapper is null.
                            jsonGenerator.writeBooleanField("tags.deprecated", x);
                        }

                        {
                            ru.yandex.se.log.EventPriority x = fld.getPriority();
                            if (x != null) {
                                jsonGenerator.writeNumberField("tags.priority", x.getEventPriority());
                            }
                        }
                    }
                }

                {
                    long fld = evt.getSequenceNumber();
                    // The LTE fields follow without any prefix, each always present:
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
                // Ends the single root object. To JSON the dotted names are plain key strings, so
                // a reader that needs the hierarchy must split them on the dots itself.
                jsonGenerator.writeEndObject();
            }
        }
    }
}
