/*
 * Turns one CellInfoWcdmaEvent into a single flat JSON object, with the nested groups spelled out
 * as dotted key names instead of JSON sub-objects. decode writes the type string, then the source,
 * timeContext and tags paths, then the WCDMA cell numbers at the top level, using a generator from
 * LogJsonParser's shared JSON_FACTORY. A null group writes its path as JSON null, a null optional
 * wrapper leaves its key out, and primitives are always written.
 */
package ru.yandex.se.log.json.ser;

import ru.yandex.se.log.CellInfoWcdmaEvent;
import ru.yandex.se.log.EventTypeEnum;

public class CellInfoWcdmaEventFlatJsonSer {

    /**
     * evt and ete must be non-null, because they are dereferenced without checks. The generator is
     * closed by try-with-resources on every exit, which flushes the buffered JSON into the writer.
     */
    @lombok.SneakyThrows
    public static void decode(CellInfoWcdmaEvent evt, EventTypeEnum ete, java.io.Writer writer) throws java.io.IOException { try (com.fasterxml.jackson.core.JsonGenerator jsonGenerator = ru.yandex.se.log.LogJsonParser.JSON_FACTORY.createGenerator(writer)) { {
                // The root is the only object this method opens, so the one writeEndObject at the
                // end balances it.
                jsonGenerator.writeStartObject();

                jsonGenerator.writeObjectField("type", ete.toString());

                {
                    ru.yandex.se.log.SysSource fld = evt.getSource();
                    // A present source emits nothing itself, only dotted child keys. If its sender
                    // exists but all six ids are null, the source leaves no trace in the output at
                    // all.
                    if (fld == null) {
                        jsonGenerator.writeNullField("source");
                    } else {
                        
                        {
                            ru.yandex.se.log.UserId subfld = fld.getSender();
                            if (subfld == null) {
                                // A null sender writes "source.sender": null, which is the only
                                // key a present source can add without a leaf value.
                                jsonGenerator.writeNullField("source.sender");
                            } else {
                                
                                {
                                    ru.yandex.se.log.UniversalUserId x = subfld.getUuid();
                                    if (x != null) {
                                        // Keys carry the whole path from the root. For example, a
                                        // did value D becomes "source.sender.did": D, and a null
                                        // wrapper skips its key.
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
                        jsonGenerator.writeNullField("timeContext");
                    } else {
                        
                        {
                            ru.yandex.se.log.Timestamp x = fld.getTimestamp();
                            if (x != null) {
                                // timestamp is written as a number under "timeContext.timestamp";
                                // a null wrapper for it or for tz omits that key.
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
                                        // A null versionTag writes this path as null. Otherwise
                                        // only its tagType and tagIndex leaves appear.
                                        jsonGenerator.writeNullField("tags.version.versionTag");
                                    } else {
                                        
                                        {
                                            ru.yandex.se.log.VersionMeta x = subsubfld.getTagType();
                                            if (x != null) {
                                                // tagType is written as its name() string and
                                                // omitted when null; tagIndex is primitive and
                                                // always follows.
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
                            // deprecated is written whenever tags exists, even when version was
                            // null.
                            jsonGenerator.writeBooleanField("tags.deprecated", x);
                        }

                        {
                            ru.yandex.se.log.EventPriority x = fld.getPriority();
                            if (x != null) {
                                // tags.priority appears only when its wrapper is non-null.
                                jsonGenerator.writeNumberField("tags.priority", x.getEventPriority());
                            }
                        }
                    }
                }

                {
                    long fld = evt.getSequenceNumber();
                    // The WCDMA fields follow without prefixes, each always written:
                    // sequenceNumber as a long; dB, identity, lac, mcc, mnc and psc as ints.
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

                {
                    int fld = evt.getPsc();
                    jsonGenerator.writeNumberField("psc", fld);
                }
                // Ends the root. Because the dotted names are ordinary JSON keys, any reader that
                // needs the group structure has to split them on the dots.
                jsonGenerator.writeEndObject();
            }
        }
    }
}
