/*
 * Holds one shared Jackson ObjectMapper that skips unknown JSON properties, turns off automatic
 * detection of creators, fields, getters, is-getters and setters, and ignores annotations.
 * JacksonParser reaches the package-private mapper through the single static instance, so all of
 * its calls share this configuration.
 */
package ru.yandex.searchlib.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonObjectMapperHolderFlavor {

    public static final JacksonObjectMapperHolderFlavor instance = new JacksonObjectMapperHolderFlavor();

    final ObjectMapper mapper = new ObjectMapper();

    private JacksonObjectMapperHolderFlavor() {
        // Unknown properties are skipped instead of failing the whole read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // все варианты автоопределения свойств выключаем
        mapper.setVisibilityChecker(mapper.getVisibilityChecker()
                .withCreatorVisibility(JsonAutoDetect.Visibility.NONE)
                .withFieldVisibility(JsonAutoDetect.Visibility.NONE)
                .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withIsGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
        );

        // отключаем возможность задавать параметры прочитанному объекту через аннотации
        mapper.disable(MapperFeature.USE_ANNOTATIONS);
    }

}
