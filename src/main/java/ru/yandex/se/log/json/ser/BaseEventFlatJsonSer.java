/*
 * Serializes a BaseEvent into a single-level JSON object whose keys are dotted paths, such as
 * "tags.version.majorVersion", instead of nested objects. The static decode method writes the
 * caller-supplied type, then the timeContext and tags subtrees, and it opens only the top-level
 * object. When an intermediate part is null, one null field named by its path prefix stands in for
 * all of its children, so "tags.version": null replaces every tags.version.* key. Missing leaf
 * values are omitted, while the primitive longs and the deprecated flag are always written.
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
public class BaseEventFlatJsonSer {

    /**
     *  Запись события BaseEvent в JSON-формате с "плоской" структурой[{@link Writer}]
     *  @param event Событие
     *  @param ete Тип события
     *  @param output Выходной поток для записи в JSON-формате
     *  @throws IOException при ошибках ввода-вывода
     */
    public static void decode(final BaseEvent event, final EventTypeEnum ete, final Writer output) throws IOException {
        // Try-with-resources closes the generator on every exit path. Only one object is ever
        // opened, so the final writeEndObject is the only close the layout needs.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(output)) {
            gen.writeStartObject();
              gen.writeObjectField("type", ete.toString());
            // A present timeContext with neither timestamp nor tz writes no timeContext key at
            // all, whereas the nested writer would produce an empty object. A null timeContext
            // writes "timeContext": null.
            final TimeContext timeContextValue = event.getTimeContext();
            if (timeContextValue != null) {
                final Timestamp timestampValue = timeContextValue.getTimestamp();
                if (timestampValue != null) {
                   gen.writeNumberField(
                   "timeContext.timestamp" 
                   , timestampValue.getTimestamp() 
                   );
                }
                final TimeZone tzValue = timeContextValue.getTz();
                if (tzValue != null) {
                   gen.writeObjectField(
                   "timeContext.tz" 
                   , tzValue.getTimeZone() 
                   );
                }
            } else {
              gen.writeNullField("timeContext");
            }
            final EventTagType tagsValue = event.getTags();
            if (tagsValue != null) {
                final Version versionValue = tagsValue.getVersion();
                if (versionValue != null) {
                    final long majorVersionValue = versionValue.getMajorVersion();
                      gen.writeNumberField(
                      "tags.version.majorVersion" 
                      , majorVersionValue 
                      );
                    final long minorVersionValue = versionValue.getMinorVersion();
                      gen.writeNumberField(
                      "tags.version.minorVersion" 
                      , minorVersionValue 
                      );
                    final long revisionValue = versionValue.getRevision();
                      gen.writeNumberField(
                      "tags.version.revision" 
                      , revisionValue 
                      );
                    final long buildValue = versionValue.getBuild();
                      gen.writeNumberField(
                      "tags.version.build" 
                      , buildValue 
                      );
                    final VersionTag versionTagValue = versionValue.getVersionTag();
                    if (versionTagValue != null) {
                        final VersionMeta tagTypeValue = versionTagValue.getTagType();
                        // tagType is written by its enum name() and skipped when null. tagIndex is
                        // a primitive and is written regardless.
                        if (tagTypeValue != null) {
                           gen.writeObjectField(
                           "tags.version.versionTag.tagType" 
                           , tagTypeValue.name() 
                           );
                        }
                        final long tagIndexValue = versionTagValue.getTagIndex();
                          gen.writeNumberField(
                          "tags.version.versionTag.tagIndex" 
                          , tagIndexValue 
                          );
                    } else {
                      gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                  gen.writeNullField("tags.version");
                }
                  // deprecated is written as a boolean with no null check, whether or not version
                  // was present.
                  gen.writeBooleanField(
                  "tags.deprecated" 
                  , tagsValue.getDeprecated() 
                  );
                // priority is omitted when its wrapper is null. A present tags object never gets a
                // "tags" key of its own, only its dotted children.
                final EventPriority priorityValue = tagsValue.getPriority();
                if (priorityValue != null) {
                   gen.writeNumberField(
                   "tags.priority" 
                   , priorityValue.getEventPriority() 
                   );
                }
            } else {
              gen.writeNullField("tags");
            }
            gen.writeEndObject();
        }
    }

}
