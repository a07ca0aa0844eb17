/*
 * Variant of the Text format for Serp output. It applies Text.configure first, then sets a textual
 * date pattern and maps image and video cells to Serp$UriSrcCell, so their src is written without
 * its scheme.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.text.SimpleDateFormat;

import ru.yandex.viewport.cells.ImageCell;
import ru.yandex.viewport.cells.VideoCell;

public enum Serp {
    ;

    /**
     * {@link ObjectMapper} configuration:
     *
     * <ul>
     *     <li>Text serialization config
     *     <li>{@link SimpleModule} load
     *     <li>{@link ImageCell} & {@link VideoCell} src serialization
     *         to the URI's scheme-specific part
     * </ul>
     */
    public static ObjectMapper configure(final ObjectMapper mapper) {
        Text.configure(mapper);

        // The pattern ends with a numeric zone offset such as +0300.
        mapper.setDateFormat(
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        );

        mapper.registerModule(new SimpleModule("SimpleModule",
                new Version(1, 0, 0, null, null, null)));

        // Serp$UriSrcCell extends Text$Cell, so these cells keep the cell "@id" and the base rules
        // alongside the src change.
        mapper.addMixIn(ImageCell.class, Serp$UriSrcCell.class);
        mapper.addMixIn(VideoCell.class, Serp$UriSrcCell.class);

        return mapper;
    }
}
