/*
 * Serializes one AppBindEvent into a single flat JSON object on the given Writer. Instead of
 * nesting, every nested value becomes a top-level key named by its dotted path, such as
 * "source.application.version.build". The static decode method writes the event type first, then
 * walks source (sender identifiers and application), time context, tags, the sequence number and
 * the info application, in that fixed order. When an intermediate structure is null, one key
 * carrying that structure's path is written with a null value and none of its children appear;
 * when a leaf wrapper is null, its key is simply left out. AppBindEventJsonSer produces the nested
 * layout of the same data with the same field order and null rules.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AppBindEvent;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class AppBindEventFlatJsonSer {
    /**
     * Writes msg as one JSON object with no nested objects. msg and type must be non-null, since
     * type.toString() and msg.getSource() are called without checks. The generator is closed when
     * the try block ends, even if a write throws, and any IOException reaches the caller.
     */
    public static void decode(AppBindEvent msg, EventTypeEnum type, Writer output) throws IOException {
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(output);) {
            jg.writeStartObject();
            jg.writeObjectField("type", type.toString());
            {
                // A present source writes no key of its own, only the dotted keys of its children;
                // an absent one writes "source": null. A reader therefore sees either that null
                // key or keys beginning with "source.", never both.
                ApplicationSource v = msg.getSource();
                if (v != null) {
                    {
                        UserId vv = v.getSender();
                        // For example, a sender holding only a uuid and a did yields exactly
                        // "source.sender.uuid" and "source.sender.did", with the other four
                        // identifier keys absent. A null sender yields the single key
                        // "source.sender" with a null value.
                        if (vv != null) {
                            {
                                UniversalUserId vvv = vv.getUuid();
                                if(vvv != null) {
                                    jg.writeObjectField("source.sender.uuid", vvv.getUniversalUserId());
                                }
                            }
                            {
                                YandexUserId vvv = vv.getYuid();
                                if(vvv != null) {
                                    jg.writeObjectField("source.sender.yuid", vvv.getYandexUserId());
                                }
                            }
                            {
                                PlatformId vvv = vv.getPid();
                                if(vvv != null) {
                                    jg.writeObjectField("source.sender.pid", vvv.getPlatformId());
                                }
                            }
                            {
                                DeviceId vvv = vv.getDid();
                                if(vvv != null) {
                                    jg.writeObjectField("source.sender.did", vvv.getDeviceId());
                                }
                            }
                            {
                                FlashId vvv = vv.getFuid();
                                if(vvv != null) {
                                    jg.writeObjectField("source.sender.fuid", vvv.getFlashId());
                                }
                            }
                            {
                                PlatformId2 vvv = vv.getPid2();
                                if(vvv != null) {
                                    jg.writeObjectField("source.sender.pid2", vvv.getPlatformId2());
                                }
                            }
                        } else {
                            jg.writeNullField("source.sender");
                        }
                    }
                    {
                        // The application block is built the same way as info below, but with the
                        // "source.application." prefix, so both can sit in one flat object without
                        // key clashes.
                        Application vv = v.getApplication();
                        if (vv != null) {
                            {
                                String vvv = vv.getName();
                                if(vvv != null) {
                                    jg.writeObjectField("source.application.name", vvv);
                                }
                            }
                            {
                                // Once the version is present, all four numbers are written
                                // unconditionally, so a non-null version always contributes at
                                // least these four keys. A null version contributes only
                                // "source.application.version": null.
                                Version vvv = vv.getVersion();
                                if (vvv != null) {
                                    {
                                        jg.writeNumberField("source.application.version.majorVersion", vvv.getMajorVersion());
                                    }
                                    {
                                        jg.writeNumberField("source.application.version.minorVersion", vvv.getMinorVersion());
                                    }
                                    {
                                        jg.writeNumberField("source.application.version.revision", vvv.getRevision());
                                    }
                                    {
                                        jg.writeNumberField("source.application.version.build", vvv.getBuild());
                                    }
                                    {
                                        VersionTag vvvv = vvv.getVersionTag();
                                        // The version tag flattens to two keys. A null tagType
                                        // drops only the "...versionTag.tagType" key while
                                        // tagIndex is still written, so the presence of tagIndex
                                        // says nothing about tagType.
                                        if (vvvv != null) {
                                            {
                                                VersionMeta vvvvv = vvvv.getTagType();
                                                if(vvvvv != null) {
                                                    jg.writeObjectField("source.application.version.versionTag.tagType", vvvvv.name());
                                                }
                                            }
                                            {
                                                jg.writeNumberField("source.application.version.versionTag.tagIndex", vvvv.getTagIndex());
                                            }
                                        } else {
                                            jg.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    jg.writeNullField("source.application.version");
                                }
                            }
                            {
                                ApplicationType vvv = vv.getType();
                                if(vvv != null) {
                                    // The application type is written as the string from name().
                                    // It is omitted when null, with no null marker, because it is
                                    // a leaf.
                                    jg.writeObjectField("source.application.type", vvv.name());
                                }
                            }
                        } else {
                            jg.writeNullField("source.application");
                        }
                    }
                } else {
                    jg.writeNullField("source");
                }
            }
            {
                TimeContext v = msg.getTimeContext();
                // A present time context with neither timestamp nor tz contributes no keys at all.
                // Only a null context leaves a trace, as "timeContext": null. This differs from
                // the nested serializer, where such a context appears as an empty object.
                if (v != null) {
                    {
                        Timestamp vv = v.getTimestamp();
                        if(vv != null) {
                            jg.writeNumberField("timeContext.timestamp", vv.getTimestamp());
                        }
                    }
                    {
                        TimeZone vv = v.getTz();
                        if(vv != null) {
                            jg.writeObjectField("timeContext.tz", vv.getTimeZone());
                        }
                    }
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                EventTagType v = msg.getTags();
                if (v != null) {
                    {
                        Version vv = v.getVersion();
                        // The tags version repeats the application version layout under the
                        // "tags.version." prefix, with the same null handling at version and
                        // versionTag level.
                        if (vv != null) {
                            {
                                jg.writeNumberField("tags.version.majorVersion", vv.getMajorVersion());
                            }
                            {
                                jg.writeNumberField("tags.version.minorVersion", vv.getMinorVersion());
                            }
                            {
                                jg.writeNumberField("tags.version.revision", vv.getRevision());
                            }
                            {
                                jg.writeNumberField("tags.version.build", vv.getBuild());
                            }
                            {
                                VersionTag vvv = vv.getVersionTag();
                                if (vvv != null) {
                                    {
                                        VersionMeta vvvv = vvv.getTagType();
                                        if(vvvv != null) {
                                            jg.writeObjectField("tags.version.versionTag.tagType", vvvv.name());
                                        }
                                    }
                                    {
                                        jg.writeNumberField("tags.version.versionTag.tagIndex", vvv.getTagIndex());
                                    }
                                } else {
                                    jg.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            jg.writeNullField("tags.version");
                        }
                    }
                    {
                        // getDeprecated yields a Boolean, which is unboxed for writeBooleanField.
                        // A null value therefore raises a NullPointerException here rather than
                        // writing or skipping "tags.deprecated".
                        Boolean vv = v.getDeprecated();
                        jg.writeBooleanField("tags.deprecated", vv);
                    }
                    {
                        EventPriority vv = v.getPriority();
                        // Priority is a leaf, so a null priority leaves no "tags.priority" key at
                        // all.
                        if(vv != null) {
                            jg.writeNumberField("tags.priority", vv.getEventPriority());
                        }
                    }
                } else {
                    jg.writeNullField("tags");
                }
            }
            {
                // The sequence number is written with no null check and no prefix, so every output
                // that completes carries a top-level "sequenceNumber" key.
                jg.writeNumberField("sequenceNumber", msg.getSequenceNumber());
            }
            {
                // info uses the same Application layout as source.application, prefixed with
                // "info.". Its "info.type" key holds the application type and is distinct from the
                // top-level "type" that holds the event type.
                Application v = msg.getInfo();
                if (v != null) {
                    {
                        String vv = v.getName();
                        if(vv != null) {
                            jg.writeObjectField("info.name", vv);
                        }
                    }
                    {
                        Version vv = v.getVersion();
                        if (vv != null) {
                            {
                                jg.writeNumberField("info.version.majorVersion", vv.getMajorVersion());
                            }
                            {
                                jg.writeNumberField("info.version.minorVersion", vv.getMinorVersion());
                            }
                            {
                                jg.writeNumberField("info.version.revision", vv.getRevision());
                            }
                            {
                                jg.writeNumberField("info.version.build", vv.getBuild());
                            }
                            {
                                VersionTag vvv = vv.getVersionTag();
                                if (vvv != null) {
                                    {
                                        VersionMeta vvvv = vvv.getTagType();
                                        if(vvvv != null) {
                                            jg.writeObjectField("info.version.versionTag.tagType", vvvv.name());
                                        }
                                    }
                                    {
                                        jg.writeNumberField("info.version.versionTag.tagIndex", vvv.getTagIndex());
                                    }
                                } else {
                                    jg.writeNullField("info.version.versionTag");
                                }
                            }
                        } else {
                            jg.writeNullField("info.version");
                        }
                    }
                    {
                        ApplicationType vv = v.getType();
                        if(vv != null) {
                            jg.writeObjectField("info.type", vv.name());
                        }
                    }
                } else {
                    jg.writeNullField("info");
                }
            }
            // This method opens only one object, so this end call closes the whole document.
            jg.writeEndObject();
        }
    }
}
