/*
 * Converts a MovieCard to and from JSON, with a title field holding a TitleBlock and a movies
 * array of MovieBlock, then hands the shared card properties to PartJsonHelper in both directions.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class MovieCardMapper implements JsonNodeMapper<MovieCard> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.MovieCard";

    @Override
    public MovieCard read(JsonNode node) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(node, "title", TitleBlock.class);
        // Each array element is decoded against MovieBlock, the same class the card's list holds.
        List<MovieBlock> movies = ViewportCodec.readList(node, "movies", MovieBlock.class);
        MovieCard p = new MovieCard(title, movies);

        PartJsonHelper.readCard(p, node);

        return p;
    }

    @Override
    public void write(MovieCard p, ObjectNode rootNode) throws JsonMappingException {
        ViewportCodec.writeField(rootNode, "title", p.getTitle());
        ViewportCodec.writeList(rootNode, "movies", p.getMovies());

        // Writes the shared card properties after the two fields, onto the same rootNode.
        PartJsonHelper.writeCard(rootNode, p);
    }

}
