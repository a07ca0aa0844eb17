/*
 * Maps a MoviePremiereCard to and from a JSON tree by passing each of its eight parts to
 * JsonRegistry: seven nested blocks, each read by its key and block class, and one list of
 * ImageBlock posters. read gathers every part first, passes them all to the constructor, and only
 * then applies the shared block attributes. write emits the same eight keys in the same order,
 * followed by those attributes. A JsonMappingException from any nested mapping propagates out of
 * read or write unchanged.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import ru.yandex.se.viewport.blocks.CountryBlock;
import ru.yandex.se.viewport.blocks.DateBlock;
import ru.yandex.se.viewport.blocks.DurationBlock;
import ru.yandex.se.viewport.blocks.GenresBlock;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.RatingBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.cards.MoviePremiereCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class MoviePremiereCardMapper implements JsonNodeMapper<MoviePremiereCard> {

    public static final String TYPE = "ru.yandex.se.viewport.cards.MoviePremiereCard";

    @SuppressWarnings("unchecked")
    @Override
    public MoviePremiereCard read(JsonNode source) throws JsonMappingException {
        TextBlock title = JsonRegistry.readField(source, "title", TextBlock.class);
        DateBlock startDate = JsonRegistry.readField(source, "startDate", DateBlock.class);
        GenresBlock genres = JsonRegistry.readField(source, "genres", GenresBlock.class);
        // posters is the only list-valued part, and readList takes ImageBlock as the element
        // class.
        List<ImageBlock> posters = JsonRegistry.readList(source, "posters", ImageBlock.class);
        // imdbRating and kpRating share the RatingBlock type and differ only in their JSON key, so
        // swapping the keys or the constructor arguments would still compile but would swap the
        // ratings.
        RatingBlock imdbRating = JsonRegistry.readField(source, "imdbRating", RatingBlock.class);
        RatingBlock kpRating = JsonRegistry.readField(source, "kpRating", RatingBlock.class);
        CountryBlock countries = JsonRegistry.readField(source, "countries", CountryBlock.class);
        DurationBlock duration = JsonRegistry.readField(source, "duration", DurationBlock.class);
        MoviePremiereCard result = new MoviePremiereCard(title, startDate, genres, posters, imdbRating, kpRating, countries, duration);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(MoviePremiereCard source, ObjectNode target) throws JsonMappingException {
        JsonRegistry.writeField(target, "title", source.getTitle());
        JsonRegistry.writeField(target, "startDate", source.getStartDate());
        JsonRegistry.writeField(target, "genres", source.getGenres());
        // Written with writeList to match the readList used for posters.
        JsonRegistry.writeList(target, "posters", source.getPosters());
        JsonRegistry.writeField(target, "imdbRating", source.getImdbRating());
        JsonRegistry.writeField(target, "kpRating", source.getKpRating());
        JsonRegistry.writeField(target, "countries", source.getCountries());
        JsonRegistry.writeField(target, "duration", source.getDuration());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
