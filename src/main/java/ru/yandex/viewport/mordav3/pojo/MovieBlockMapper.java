/*
 * Maps a MovieBlock to and from JSON using the keys title, genres, premiere and poster, with
 * genres as an array of text cells and the rest as single cells. Read builds the block first and
 * then lets PartJsonHelper add the common block properties. Write emits the four keys before those
 * properties.
 */
package ru.yandex.viewport.mordav3.pojo;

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

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.MovieBlock";

    @Override
    public MovieBlock read(JsonNode node) throws JsonMappingException {
        TextCell title = ViewportCodec.readField(node, "title", TextCell.class);
        // Decoded through readList to match the List field, while the other three keys use
        // readField.
        List<TextCell> genres = ViewportCodec.readList(node, "genres", TextCell.class);
        TextCell premiere = ViewportCodec.readField(node, "premiere", TextCell.class);
        ImageCell2 poster = ViewportCodec.readField(node, "poster", ImageCell2.class);
        MovieBlock p = new MovieBlock(title, genres, premiere, poster);

        PartJsonHelper.readBlock(p, node);

        return p;
    }

    @Override
    public void write(MovieBlock p, ObjectNode rootNode) throws JsonMappingException {
        ViewportCodec.writeField(rootNode, "title", p.getTitle());
        // List counterpart of the writeField calls, mirroring readList in read.
        ViewportCodec.writeList(rootNode, "genres", p.getGenres());
        ViewportCodec.writeField(rootNode, "premiere", p.getPremiere());
        ViewportCodec.writeField(rootNode, "poster", p.getPoster());

        PartJsonHelper.writeBlock(rootNode, p);
    }

}
