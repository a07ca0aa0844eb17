/*
 * Serializes a BaseEvent as nested JSON: the caller-supplied type, a timeContext object and a tags
 * object holding version, deprecated and priority. It writes the same values in the same order as
 * BaseEventFlatJsonSer, but it nests objects where that writer joins keys with dots. Null
 * composites (timeContext, tags, version, versionTag) become explicit null fields, and null leaves
 * are left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;

/**
 *  Класс, содержащий методы записи событий BaseEvent в JSON-формате 
 */
public class BaseEventJsonSer {

    /**
     *  Запись события BaseEvent в JSON-формате [{@link Writer}]
     *  @param event Событие
     *  @param ete Тип события
     *  @param output Выходной поток для записи в JSON-формате
     *  @throws IOException при ошибках ввода-вывода
     */
    public static void decode(final BaseEvent event, final EventTypeEnum ete, final Writer output) throws IOException {
        // Try-with-resources closes the generator even if a getter or a write throws, so buffered
        // output reaches output on every exit path.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(output)) {
            gen.writeStartObject();
              // The type string comes from ete, not from the event, so the same event can be
              // written under whatever type the caller passes.
              gen.writeObjectField("type", ete.toString());
            final TimeContext timeContextValue = event.getTimeContext();
            // A present timeContext whose timestamp and tz are both null still produces
            // "timeContext": {}, whereas the flat writer omits the key in that case.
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
                           // The enum is written by name(), and the field is skipped when null.
                           // tagIndex below is primitive and is always written.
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
                  // deprecated is written unconditionally as a boolean, with no null check.
                  gen.writeBooleanField("deprecated", tagsValue.getDeprecated());
                final EventPriority priorityValue = tagsValue.getPriority();
                // priority is written as a number and omitted, not set to null, when its wrapper
                // is absent.
                if (priorityValue != null) {
                   gen.writeNumberField("priority", priorityValue.getEventPriority());
                }
              gen.writeEndObject();
            } else {
              gen.writeNullField("tags");
            }
            // Closes the top-level object. Each earlier writeObjectFieldStart already has its own
            // matching writeEndObject inside its branch.
            gen.writeEndObject();
        }
    }

}
