/*
 * Serializes a BackPressedEvent as one nested JSON object through a Jackson JsonGenerator created
 * from the shared LogJsonParser.JSON_FACTORY. The single static decode method walks the event from
 * the top down in a fixed order: the caller-supplied type string, then source (sender ids and the
 * application with its version), timeContext, tags, sequenceNumber and scope. A missing composite
 * part becomes an explicit null field, while a missing leaf value is left out. Readers of the
 * output must therefore handle both an absent key and a key set to null. Each call builds and
 * closes its own generator, so calls share no state.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BackPressedEvent;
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

/**
 *  Класс, содержащий методы записи событий BackPressedEvent в JSON-формате 
 */
public class BackPressedEventJsonSer {

    /**
     *  Запись события BackPressedEvent в JSON-формате [{@link Writer}]
     *  @param event Событие
     *  @param ete Тип события
     *  @param output Выходной поток для записи в JSON-формате
     *  @throws IOException при ошибках ввода-вывода
     */
    public static void decode(final BackPressedEvent event, final EventTypeEnum ete, final Writer output) throws IOException {
        // Try-with-resources closes the generator even when a getter or a write throws, so its
        // internal buffer is pushed to output on every exit path, including partial output after a
        // failure.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(output)) {
            gen.writeStartObject();
              // The "type" value comes from the ete argument, not from the event, so the caller
              // alone decides which type name appears in the output.
              gen.writeObjectField("type", ete.toString());
            // A null source collapses the whole subtree to "source": null. Otherwise an object is
            // opened here, and it must be closed by the matching writeEndObject below before any
            // sibling field is written.
            final UiSource sourceValue = event.getSource();
            if (sourceValue != null) {
              gen.writeObjectFieldStart("source");
                final UserId senderValue = sourceValue.getSender();
                // Each of the six sender identifiers is written only when its wrapper is non-null,
                // so a sender with none of them set yields "sender": {} rather than null.
                if (senderValue != null) {
                  gen.writeObjectFieldStart("sender");
                    final UniversalUserId uuidValue = senderValue.getUuid();
                    if (uuidValue != null) {
                       gen.writeObjectField("uuid", uuidValue.getUniversalUserId());
                    }
                    final YandexUserId yuidValue = senderValue.getYuid();
                    if (yuidValue != null) {
                       gen.writeObjectField("yuid", yuidValue.getYandexUserId());
                    }
                    final PlatformId pidValue = senderValue.getPid();
                    if (pidValue != null) {
                       gen.writeObjectField("pid", pidValue.getPlatformId());
                    }
                    final DeviceId didValue = senderValue.getDid();
                    if (didValue != null) {
                       gen.writeObjectField("did", didValue.getDeviceId());
                    }
                    final FlashId fuidValue = senderValue.getFuid();
                    if (fuidValue != null) {
                       gen.writeObjectField("fuid", fuidValue.getFlashId());
                    }
                    final PlatformId2 pid2Value = senderValue.getPid2();
                    if (pid2Value != null) {
                       gen.writeObjectField("pid2", pid2Value.getPlatformId2());
                    }
                  gen.writeEndObject();
                } else {
                  gen.writeNullField("sender");
                }
                // A null application becomes "application": null. Inside it, name and type are
                // optional leaves and are omitted when null, while version is a composite and is
                // written as null when missing.
                final Application applicationValue = sourceValue.getApplication();
                if (applicationValue != null) {
                  gen.writeObjectFieldStart("application");
                    final String nameValue = applicationValue.getName();
                    if (nameValue != null) {
                       gen.writeObjectField("name", nameValue);
                    }
                    final Version versionValue = applicationValue.getVersion();
                    if (versionValue != null) {
                      gen.writeObjectFieldStart("version");
                        final long majorVersionValue = versionValue.getMajorVersion();
                          gen.writeNumberField("majorVersion", majorVersionValue);
                        final long minorVersionValue = versionValue.getMinorVersion();
                          gen.writeNumberField("minorVersion", minorVersionValue);
                        final long revisionValue = versionValue.getRevision();
                          gen.writeNumberField("revision", revisionValue);
                        final long buildValue = versionValue.getBuild();
                          gen.writeNumberField("build", buildValue);
                        final VersionTag versionTagValue = versionValue.getVersionTag();
                        if (versionTagValue != null) {
                          gen.writeObjectFieldStart("versionTag");
                            // tagType is an enum written with name(), so the JSON carries the
                            // constant's declared name. tagIndex is a primitive and is still
                            // written when tagType is missing.
                            final VersionMeta tagTypeValue = versionTagValue.getTagType();
                            if (tagTypeValue != null) {
                               gen.writeObjectField("tagType", tagTypeValue.name());
                            }
                            final long tagIndexValue = versionTagValue.getTagIndex();
                              gen.writeNumberField("tagIndex", tagIndexValue);
                          gen.writeEndObject();
                        } else {
                          gen.writeNullField("versionTag");
                        }
                      gen.writeEndObject();
                    } else {
                      gen.writeNullField("version");
                    }
                    // This "type" key lives inside the application object, so it does not clash
                    // with the top-level event "type" written first.
                    final ApplicationType typeValue = applicationValue.getType();
                    if (typeValue != null) {
                       gen.writeObjectField("type", typeValue.name());
                    }
                  gen.writeEndObject();
                } else {
                  gen.writeNullField("application");
                }
              // Closes "source". Every writeObjectFieldStart must be paired with an end-object
              // call, or later fields would land inside the wrong object.
              gen.writeEndObject();
            } else {
              gen.writeNullField("source");
            }
            // timestamp is written as a number and tz through writeObjectField. Either may be
            // absent, so a time context with neither set produces "timeContext": {}.
            final TimeContext timeContextValue = event.getTimeContext();
            if (timeContextValue != null) {
              gen.writeObjectFieldStart("timeContext");
                final Timestamp timestampValue = timeContextValue.getTimestamp();
                if (timestampValue != null) {
                   gen.writeNumberField("timestamp", timestampValue.getTimestamp());
                }
                final TimeZone tzValue = timeContextValue.getTz();
                if (tzValue != null) {
                   gen.writeObjectField("tz", tzValue.getTimeZone());
                }
              gen.writeEndObject();
            } else {
              gen.writeNullField("timeContext");
            }
            // The tags version repeats the same layout as application.version. A change to how
            // Version is written has to be mirrored in both places and in the other Version
            // writers.
            final EventTagType tagsValue = event.getTags();
            if (tagsValue != null) {
              gen.writeObjectFieldStart("tags");
                final Version versionValue = tagsValue.getVersion();
                if (versionValue != null) {
                  gen.writeObjectFieldStart("version");
                    final long majorVersionValue = versionValue.getMajorVersion();
                      gen.writeNumberField("majorVersion", majorVersionValue);
                    final long minorVersionValue = versionValue.getMinorVersion();
                      gen.writeNumberField("minorVersion", minorVersionValue);
                    final long revisionValue = versionValue.getRevision();
                      gen.writeNumberField("revision", revisionValue);
                    final long buildValue = versionValue.getBuild();
                      gen.writeNumberField("build", buildValue);
                    final VersionTag versionTagValue = versionValue.getVersionTag();
                    if (versionTagValue != null) {
                      gen.writeObjectFieldStart("versionTag");
                        final VersionMeta tagTypeValue = versionTagValue.getTagType();
                        if (tagTypeValue != null) {
                           gen.writeObjectField("tagType", tagTypeValue.name());
                        }
                        final long tagIndexValue = versionTagValue.getTagIndex();
                          gen.writeNumberField("tagIndex", tagIndexValue);
                      gen.writeEndObject();
                    } else {
                      gen.writeNullField("versionTag");
                    }
                  gen.writeEndObject();
                } else {
                  gen.writeNullField("version");
                }
                  // deprecated has no null check and is always written as a boolean, whether or
                  // not version was present.
                  gen.writeBooleanField("deprecated", tagsValue.getDeprecated());
                // priority is written as a number taken from its wrapper, and it is omitted, not
                // written as null, when the wrapper is absent.
                final EventPriority priorityValue = tagsValue.getPriority();
                if (priorityValue != null) {
                   gen.writeNumberField("priority", priorityValue.getEventPriority());
                }
              gen.writeEndObject();
            } else {
              gen.writeNullField("tags");
            }
              // sequenceNumber is a primitive long, so it is always present, including when it is
              // 0.
              final long sequenceNumberValue = event.getSequenceNumber();
                gen.writeNumberField("sequenceNumber", sequenceNumberValue);
            // scope is an optional enum written by name() and omitted when null. The
            // writeEndObject that follows closes the top-level object opened at the start.
            final ScopeType scopeValue = event.getScope();
            if (scopeValue != null) {
               gen.writeObjectField("scope", scopeValue.name());
            }
            gen.writeEndObject();
        }
    }

}
