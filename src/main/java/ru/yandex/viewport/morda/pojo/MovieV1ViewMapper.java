/*
 * Converts a MovieV1View to and from a Jackson JSON tree. read pulls the "movie" object out of the
 * node, builds the view around it, and then lets PartJsonHelper fill in the properties shared by
 * views. write mirrors this, emitting "movie" before the shared view properties.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class MovieV1ViewMapper implements JsonNodeMapper<MovieV1View> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.MovieV1View";

    @Override
    public MovieV1View read(JsonNode node) throws JsonMappingException {
        MovieCard movie = ViewportCodec.readField(node, "movie", MovieCard.class);
        MovieV1View v = new MovieV1View(movie);
        PartJsonHelper.readView(v, node);
        return v;
    }

    @Override
    public void write(MovieV1View v, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "movie", v.getMovie());
        PartJsonHelper.writeView(node, v);
    }
}
