/*
 * Converts MovieCard to and from JSON. title is a single TitleBlock and movies is a list of
 * MovieBlock handled through readList and writeList. PartJsonHelper's card-level step then runs on
 * the same node.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class MovieCardMapper implements JsonNodeMapper<MovieCard> {

    public static final String TYPE = "ru.yandex.viewport.morda.pojo.MovieCard";

    @Override
    public MovieCard read(JsonNode node) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(node, "title", TitleBlock.class);
        List<MovieBlock> movies = ViewportCodec.readList(node, "movies", MovieBlock.class);

        // The arguments follow MovieCard's field order. The two types differ, so a reversed call
        // fails to compile.
        MovieCard result = new MovieCard(title, movies);
        PartJsonHelper.readCard(result, node);
        return result;
    }

    @Override
    public void write(MovieCard value, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "title", value.getTitle());
        // Uses the same key names as read, so a written node reads back into the same fields.
        ViewportCodec.writeList(node, "movies", value.getMovies());

        PartJsonHelper.writeCard(node, value);
    }
}
