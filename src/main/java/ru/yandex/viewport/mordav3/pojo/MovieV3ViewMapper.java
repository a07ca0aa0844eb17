/*
 * Maps a MovieV3View to and from JSON under the single key movie, decoding that value as a
 * MovieCard, with the view-level properties handled by PartJsonHelper after the card.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class MovieV3ViewMapper implements JsonNodeMapper<MovieV3View> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.MovieV3View";

    @Override
    public MovieV3View read(JsonNode node) throws JsonMappingException {
        MovieCard movie = ViewportCodec.readField(node, "movie", MovieCard.class);
        MovieV3View p = new MovieV3View(movie);

        // Applied to the constructed view, so it must follow the constructor call.
        PartJsonHelper.readView(p, node);

        return p;
    }

    @Override
    public void write(MovieV3View p, ObjectNode rootNode) throws JsonMappingException {
        // Uses the same key as read, so a written view reads back with the same card.
        ViewportCodec.writeField(rootNode, "movie", p.getMovie());

        PartJsonHelper.writeView(rootNode, p);
    }

}
