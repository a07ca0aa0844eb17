/*
 * Maps a MovieCard with no card-specific fields. read creates an empty card and lets
 * BlockJsonMapper fill the shared block attributes from the source. write emits only those shared
 * attributes, so the JSON holds nothing else about the card.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.cards.MovieCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;

public class MovieCardMapper implements JsonNodeMapper<MovieCard> {

    public static final String TYPE = "ru.yandex.se.viewport.cards.MovieCard";

    @Override
    public MovieCard read(JsonNode source) throws JsonMappingException {
        MovieCard result = new MovieCard();
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(MovieCard source, ObjectNode target) {
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
