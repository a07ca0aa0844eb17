/*
 * Writes a call-state record as one flat JSON object with dotted keys, using the same key scheme
 * as the flat menu-press writer. The order is type, source, timeContext, tags, sequenceNumber,
 * then the call fields incomingNum and state. Only the sender is read from the source, so no
 * "source.application" keys appear, and the record ends with incomingNum and state instead of
 * scope. Absent branches become one null field named by their dotted path, and absent leaves are
 * skipped.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CallState;
import ru.yandex.se.log.CallStateInfo;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class CallStateInfoFlatJsonSer {

    /**
     * Each call writes exactly one JSON object for the record, with the given enum's toString() as
     * its type value, through a generator from the shared factory.
     */
    public static void decode(CallStateInfo value, EventTypeEnum enumValue, Writer writer) throws IOException {
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", enumValue.toString());
            {
                // Only the sender of this source is serialized, giving keys from
                // "source.sender.uuid" through "source.sender.pid2".
                final SysSource elem = value.getSource();
                if (elem != null) {
                    final UserId innerElem = elem.getSender();
                    if (innerElem != null) {
                        final UniversalUserId item = innerElem.getUuid();
                        if (item != null) {
                            generator.writeObjectField("source.sender.uuid", item.getUniversalUserId());
                        }
                    }
                    if (innerElem != null) {
                        final YandexUserId item = innerElem.getYuid();
                        if (item != null) {
                            generator.writeObjectField("source.sender.yuid", item.getYandexUserId());
                        }
                    }
                    if (innerElem != null) {
                        final PlatformId item = innerElem.getPid();
                        if (item != null) {
                            generator.writeObjectField("source.sender.pid", item.getPlatformId());
                        }
                    }
                    if (innerElem != null) {
                        final DeviceId item = innerElem.getDid();
                        if (item != null) {
                            generator.writeObjectField("source.sender.did", item.getDeviceId());
                        }
                    }
                    if (innerElem != null) {
                        final FlashId item = innerElem.getFuid();
                        if (item != null) {
                            generator.writeObjectField("source.sender.fuid", item.getFlashId());
                        }
                    }
                    if (innerElem != null) {
                        final PlatformId2 item = innerElem.getPid2();
                        if (item != null) {
                            generator.writeObjectField("source.sender.pid2", item.getPlatformId2());
                        }
                    }
                    // The three source cases give three outputs. A missing source writes "source":
                    // null, and a missing sender writes "source.sender": null. A sender with all
                    // six identifiers null writes no source key at all.
                    if (innerElem == null) {
                        generator.writeNullField("source.sender");
                    }
                }
                if (elem == null) {
                    generator.writeNullField("source");
                }
            }
            {
                // timestamp and tz each need a non-null wrapper. A present timeContext with both
                // null therefore leaves no timeContext key.
                final TimeContext elem = value.getTimeContext();
                if (elem != null) {
                    final Timestamp item = elem.getTimestamp();
                    if (item != null) {
                        generator.writeNumberField("timeContext.timestamp", item.getTimestamp());
                    }
                }
                if (elem != null) {
                    final TimeZone item = elem.getTz();
                    if (item != null) {
                        generator.writeObjectField("timeContext.tz", item.getTimeZone());
                    }
                }
                if (elem == null) {
                    generator.writeNullField("timeContext");
                }
            }
            {
                // The tags block writes the four version numbers unconditionally once version
                // exists. tagIndex is written whenever a version tag exists, even without tagType,
                // and a missing tag or version becomes a single dotted null key.
                final EventTagType elem = value.getTags();
                if (elem != null) {
                    final Version innerElem = elem.getVersion();
                    if (innerElem != null) {
                        generator.writeNumberField("tags.version.majorVersion", innerElem.getMajorVersion());
                        generator.writeNumberField("tags.version.minorVersion", innerElem.getMinorVersion());
                        generator.writeNumberField("tags.version.revision", innerElem.getRevision());
                        generator.writeNumberField("tags.version.build", innerElem.getBuild());
                        final VersionTag innerElem0 = innerElem.getVersionTag();
                        if (innerElem0 != null) {
                            final VersionMeta item = innerElem0.getTagType();
                            if (item != null) {
                                generator.writeObjectField("tags.version.versionTag.tagType", item.name());
                            }
                        }
                        if (innerElem0 != null) {
                            generator.writeNumberField("tags.version.versionTag.tagIndex", innerElem0.getTagIndex());
                        }
                        if (innerElem0 == null) {
                            generator.writeNullField("tags.version.versionTag");
                        }
                    }
                    if (innerElem == null) {
                        generator.writeNullField("tags.version");
                    }
                }
                if (elem != null) {
                    // deprecated is written as a boolean whenever tags exist, unlike priority,
                    // which needs its wrapper.
                    generator.writeBooleanField("tags.deprecated", elem.getDeprecated());
                }
                if (elem != null) {
                    final EventPriority item = elem.getPriority();
                    if (item != null) {
                        generator.writeNumberField("tags.priority", item.getEventPriority());
                    }
                }
                if (elem == null) {
                    generator.writeNullField("tags");
                }
            }
            // sequenceNumber is unguarded and always present at the top level.
            generator.writeNumberField("sequenceNumber", value.getSequenceNumber());
            {
                // incomingNum is written as the string it holds, even if empty, and omitted when
                // null.
                final String item = value.getIncomingNum();
                if (item != null) {
                    generator.writeObjectField("incomingNum", item);
                }
            }
            {
                // state is written by enum constant name through name(), not toString(), and
                // omitted when null.
                final CallState item = value.getState();
                if (item != null) {
                    generator.writeObjectField("state", item.name());
                }
            }
            // Closes the single top-level object; flat output opens no nested objects that would
            // need closing here.
            generator.writeEndObject();
        }
    }
}
