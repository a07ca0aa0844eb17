/*
 * Maps MovieBlock to and from a Jackson tree with the keys title, genres, premiere and poster.
 * genres goes through ViewportCodec's list methods and the others through its single-field
 * methods. read passes the built block and the node to PartJsonHelper.readBlock, and write ends
 * with PartJsonHelper.writeBlock.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;
import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class MovieBlockMapper implements JsonNodeMapper<MovieBlock> {

    public static final String TYPE = "ru.yandex.viewport.morda.pojo.MovieBlock";

    @Override
    public MovieBlock read(JsonNode node) throws JsonMappingException {
        TextCell title = ViewportCodec.readField(node, "title", TextCell.class);
        List<TextCell> genres = ViewportCodec.readList(node, "genres", TextCell.class);
        TextCell premiere = ViewportCodec.readField(node, "premiere", TextCell.class);
        ImageCell2 poster = ViewportCodec.readField(node, "poster", ImageCell2.class);

        // title and premiere are both TextCell, so swapping them in this positional call would
        // compile and exchange their values. The order follows MovieBlock's field declarations.
        MovieBlock result = new MovieBlock(title, genres, premiere, poster);
        PartJsonHelper.readBlock(result, node);
        return result;
    }

    @Override
    public void write(MovieBlock value, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "title", value.getTitle());
        // writeList pairs with the readList call in read, so the genres key is written the way
        // read expects to find it.
        ViewportCodec.writeList(node, "genres", value.getGenres());
        ViewportCodec.writeField(node, "premiere", value.getPremiere());
        ViewportCodec.writeField(node, "poster", value.getPoster());

        PartJsonHelper.writeBlock(node, value);
    }
}
