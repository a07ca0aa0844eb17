/*
 * Writes one menu-press event as nested JSON that mirrors the event's object graph: source,
 * timeContext and tags become JSON objects, with sender, application, version and versionTag
 * nested inside them. It visits the same fields in the same order as the flat writer. The two
 * outputs differ in shape: a null sub-object becomes a null field under its short name, and a
 * present object whose members are all null appears here as {} where the flat form writes no key.
 * Every nested object is opened with writeObjectFieldStart and closed with writeEndObject inside
 * the same non-null branch.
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

public class BrowserMenuPressedEventJsonSer {

    /**
     * Each call writes exactly one top-level JSON object to the writer, using a generator from the
     * shared factory in LogJsonParser.
     */
    public static void decode(BrowserMenuPressedEvent value, EventTypeEnum enumValue, Writer writer) throws IOException {
        // Closing the generator at the end of the block flushes it and, with Jackson's default
        // auto-close behaviour, also closes the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", enumValue.toString());
            {
                final UiSource elem = value.getSource();
                if (elem != null) {
                    generator.writeObjectFieldStart("source");
                    final UserId innerElem = elem.getSender();
                    if (innerElem != null) {
                        // Inside sender, each identifier writes a key only when its wrapper is
                        // non-null. A sender with all six null becomes "sender": {} rather than
                        // being omitted or written as null.
                        generator.writeObjectFieldStart("sender");
                        final UniversalUserId item = innerElem.getUuid();
                        if (item != null) {
                            generator.writeObjectField("uuid", item.getUniversalUserId());
                        }
                        final YandexUserId item0 = innerElem.getYuid();
                        if (item0 != null) {
                            generator.writeObjectField("yuid", item0.getYandexUserId());
                        }
                        final PlatformId item1 = innerElem.getPid();
                        if (item1 != null) {
                            generator.writeObjectField("pid", item1.getPlatformId());
                        }
                        final DeviceId item2 = innerElem.getDid();
                        if (item2 != null) {
                            generator.writeObjectField("did", item2.getDeviceId());
                        }
                        final FlashId item3 = innerElem.getFuid();
                        if (item3 != null) {
                            generator.writeObjectField("fuid", item3.getFlashId());
                        }
                        final PlatformId2 item4 = innerElem.getPid2();
                        if (item4 != null) {
                            generator.writeObjectField("pid2", item4.getPlatformId2());
                        }
                        // Closes sender. It must stay inside this branch, paired with the
                        // writeObjectFieldStart above; otherwise the generator's object nesting
                        // would end one level off and the output would be malformed.
                        generator.writeEndObject();
                    }
                    // A missing sender is written as "sender": null inside source, the nested
                    // counterpart of the flat "source.sender": null.
                    if (innerElem == null) {
                        generator.writeNullField("sender");
                    }
                    final Application innerElem0 = elem.getApplication();
                    if (innerElem0 != null) {
                        generator.writeObjectFieldStart("application");
                        final String item = innerElem0.getName();
                        if (item != null) {
                            generator.writeObjectField("name", item);
                        }
                        final Version innerElem1 = innerElem0.getVersion();
                        if (innerElem1 != null) {
                            // The four version numbers are written unconditionally once version
                            // exists, in the same order as in the flat writer.
                            generator.writeObjectFieldStart("version");
                            generator.writeNumberField("majorVersion", innerElem1.getMajorVersion());
                            generator.writeNumberField("minorVersion", innerElem1.getMinorVersion());
                            generator.writeNumberField("revision", innerElem1.getRevision());
                            generator.writeNumberField("build", innerElem1.getBuild());
                            final VersionTag innerElem2 = innerElem1.getVersionTag();
                            if (innerElem2 != null) {
                                generator.writeObjectFieldStart("versionTag");
                                final VersionMeta item0 = innerElem2.getTagType();
                                if (item0 != null) {
                                    generator.writeObjectField("tagType", item0.name());
                                }
                                // tagIndex is written even when tagType is null, so a present
                                // versionTag is never an empty object.
                                generator.writeNumberField("tagIndex", innerElem2.getTagIndex());
                                generator.writeEndObject();
                            }
                            if (innerElem2 == null) {
                                generator.writeNullField("versionTag");
                            }
                            // Closes version. The versionTag object or null must be finished
                            // first, because versionTag is a child of this object.
                            generator.writeEndObject();
                        }
                        if (innerElem1 == null) {
                            generator.writeNullField("version");
                        }
                        // The application's own type is written after version, so the key order
                        // inside "application" is name, version, type. This nested "type" key is
                        // separate from the top-level "type".
                        final ApplicationType item0 = innerElem0.getType();
                        if (item0 != null) {
                            generator.writeObjectField("type", item0.name());
                        }
                        generator.writeEndObject();
                    }
                    if (innerElem0 == null) {
                        generator.writeNullField("application");
                    }
                    // Closes source only after sender and application have each written either an
                    // object or a null, so a present source always carries both keys.
                    generator.writeEndObject();
                }
                // An absent source is written as "source": null at the top level.
                if (elem == null) {
                    generator.writeNullField("source");
                }
            }
            {
                final TimeContext elem = value.getTimeContext();
                if (elem != null) {
                    // timeContext is opened before its members are checked. If timestamp and tz
                    // are both null, the output is "timeContext": {}.
                    generator.writeObjectFieldStart("timeContext");
                    final Timestamp item = elem.getTimestamp();
                    if (item != null) {
                        generator.writeNumberField("timestamp", item.getTimestamp());
                    }
                    final TimeZone item0 = elem.getTz();
                    if (item0 != null) {
                        generator.writeObjectField("tz", item0.getTimeZone());
                    }
                    generator.writeEndObject();
                }
                if (elem == null) {
                    generator.writeNullField("timeContext");
                }
            }
            {
                final EventTagType elem = value.getTags();
                if (elem != null) {
                    generator.writeObjectFieldStart("tags");
                    final Version innerElem = elem.getVersion();
                    if (innerElem != null) {
                        generator.writeObjectFieldStart("version");
                        generator.writeNumberField("majorVersion", innerElem.getMajorVersion());
                        generator.writeNumberField("minorVersion", innerElem.getMinorVersion());
                        generator.writeNumberField("revision", innerElem.getRevision());
                        generator.writeNumberField("build", innerElem.getBuild());
                        final VersionTag innerElem0 = innerElem.getVersionTag();
                        if (innerElem0 != null) {
                            generator.writeObjectFieldStart("versionTag");
                            final VersionMeta item = innerElem0.getTagType();
                            if (item != null) {
                                generator.writeObjectField("tagType", item.name());
                            }
                            generator.writeNumberField("tagIndex", innerElem0.getTagIndex());
                            generator.writeEndObject();
                        }
                        if (innerElem0 == null) {
                            generator.writeNullField("versionTag");
                        }
                        generator.writeEndObject();
                    }
                    if (innerElem == null) {
                        generator.writeNullField("version");
                    }
                    // deprecated is written whenever tags exist, after version and before
                    // priority, so a present tags object always holds at least version and
                    // deprecated.
                    generator.writeBooleanField("deprecated", elem.getDeprecated());
                    final EventPriority item = elem.getPriority();
                    if (item != null) {
                        generator.writeNumberField("priority", item.getEventPriority());
                    }
                    generator.writeEndObject();
                }
                if (elem == null) {
                    generator.writeNullField("tags");
                }
            }
            // sequenceNumber is written at the top level with no null guard, after the three
            // nested blocks.
            generator.writeNumberField("sequenceNumber", value.getSequenceNumber());
            {
                final ScopeType item = value.getScope();
                if (item != null) {
                    generator.writeObjectField("scope", item.name());
                }
            }
            // Closes the top-level object opened at the start; every nested object must already be
            // closed by this point.
            generator.writeEndObject();
        }
    }
}
