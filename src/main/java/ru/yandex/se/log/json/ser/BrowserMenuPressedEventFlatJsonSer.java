/*
 * Writes one menu-press event as a single flat JSON object, spelling nested event data as dotted
 * keys such as "source.application.version.build" instead of nested objects. The method walks the
 * event in a fixed order: type, source, timeContext, tags, sequenceNumber, scope. It emits one
 * field for each leaf value it reaches. A missing branch collapses to one null field named by its
 * dotted path, while a missing leaf is left out, so readers cannot rely on a fixed set of keys.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BrowserMenuPressedEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class BrowserMenuPressedEventFlatJsonSer {

    /**
     * Takes the event, the type tag to stamp on it, and the writer that receives the text, and
     * produces exactly one JSON object per call. The generator comes from the shared factory in
     * LogJsonParser, so output options are whatever that factory is configured with.
     */
    public static void decode(BrowserMenuPressedEvent value, EventTypeEnum enumValue, Writer writer) throws IOException {
        // Try-with-resources closes the generator, which flushes pending output. Under Jackson's
        // default settings, closing the generator also closes the target writer, so the caller
        // should not count on reusing the writer unless the shared factory turns that off.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The type value uses toString() while the enum-valued fields below use name(), so the
            // two can differ if that enum customizes toString().
            generator.writeObjectField("type", enumValue.toString());
            {
                final UiSource elem = value.getSource();
                if (elem != null) {
                    // Sender is read once, and each of its six identifiers gets its own guarded
                    // block. An identifier whose wrapper is null produces no key at all rather
                    // than a null.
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
                    // Only a wholly absent sender is recorded, as "source.sender": null. A sender
                    // whose six identifiers are all null writes nothing, so the two cases look
                    // different downstream.
                    if (innerElem == null) {
                        generator.writeNullField("source.sender");
                    }
                    final Application innerElem0 = elem.getApplication();
                    if (innerElem0 != null) {
                        final String item = innerElem0.getName();
                        if (item != null) {
                            generator.writeObjectField("source.application.name", item);
                        }
                    }
                    if (innerElem0 != null) {
                        final Version innerElem1 = innerElem0.getVersion();
                        if (innerElem1 != null) {
                            // The four version numbers are written whenever the version object
                            // exists, with no null check, unlike the wrapper-typed fields around
                            // them.
                            generator.writeNumberField("source.application.version.majorVersion", innerElem1.getMajorVersion());
                            generator.writeNumberField("source.application.version.minorVersion", innerElem1.getMinorVersion());
                            generator.writeNumberField("source.application.version.revision", innerElem1.getRevision());
                            generator.writeNumberField("source.application.version.build", innerElem1.getBuild());
                            final VersionTag innerElem2 = innerElem1.getVersionTag();
                            if (innerElem2 != null) {
                                final VersionMeta item = innerElem2.getTagType();
                                if (item != null) {
                                    generator.writeObjectField("source.application.version.versionTag.tagType", item.name());
                                }
                            }
                            // tagIndex is written whenever the version tag exists, even if tagType
                            // is null, so a tag can show up as only
                            // "source.application.version.versionTag.tagIndex".
                            if (innerElem2 != null) {
                                generator.writeNumberField("source.application.version.versionTag.tagIndex", innerElem2.getTagIndex());
                            }
                            // A missing tag inside a present version becomes
                            // "source.application.version.versionTag": null, alongside the four
                            // number keys.
                            if (innerElem2 == null) {
                                generator.writeNullField("source.application.version.versionTag");
                            }
                        }
                        if (innerElem1 == null) {
                            generator.writeNullField("source.application.version");
                        }
                    }
                    if (innerElem0 != null) {
                        final ApplicationType item = innerElem0.getType();
                        if (item != null) {
                            generator.writeObjectField("source.application.type", item.name());
                        }
                    }
                    // With source present but no application, this null key is the only
                    // application output. A source holding neither a sender nor an application
                    // therefore gives {"source.sender":null,"source.application":null}.
                    if (innerElem0 == null) {
                        generator.writeNullField("source.application");
                    }
                }
                // A missing source yields a single "source": null and none of the dotted source
                // keys above.
                if (elem == null) {
                    generator.writeNullField("source");
                }
            }
            {
                // timestamp is written as a number and tz through writeObjectField, each only when
                // its wrapper is non-null. A timeContext with both null therefore leaves no
                // timeContext key at all.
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
                // deprecated is written as a boolean whenever tags exist, while priority below
                // needs its own wrapper to be non-null.
                if (elem != null) {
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
            // sequenceNumber has no null guard and is written at the top level of every output.
            generator.writeNumberField("sequenceNumber", value.getSequenceNumber());
            {
                // scope is written by enum constant name and is omitted, not written as null, when
                // absent.
                final ScopeType item = value.getScope();
                if (item != null) {
                    generator.writeObjectField("scope", item.name());
                }
            }
            // Closes the single top-level object; flat output never opens nested objects, so this
            // is the only writeEndObject needed.
            generator.writeEndObject();
        }
    }
}
