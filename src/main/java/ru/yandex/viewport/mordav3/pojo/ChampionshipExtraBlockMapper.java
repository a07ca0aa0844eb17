/*
 * Maps a ChampionshipExtraBlock to and from a Jackson tree. read passes the color and text keys as
 * TextCell values into the all-args constructor, then hands the block and node to
 * PartJsonHelper.readBlock. write puts the same keys and then calls PartJsonHelper.writeBlock.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class ChampionshipExtraBlockMapper implements JsonNodeMapper<ChampionshipExtraBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipExtraBlock";

    public ChampionshipExtraBlockMapper() {}

    @Override
    public ChampionshipExtraBlock read(JsonNode node) throws JsonMappingException {
        // Lombok's all-args constructor takes color then text, in declaration order. Both are
        // TextCell, so swapping either the fields or these reads would compile but exchange the
        // values.
        ChampionshipExtraBlock value = new ChampionshipExtraBlock(
            ViewportCodec.readField(node, "color", TextCell.class)
        ,
            ViewportCodec.readField(node, "text", TextCell.class)

        );
        PartJsonHelper.readBlock(value, node);
        return value;
    }

    @Override
    public void write(ChampionshipExtraBlock value, ObjectNode node) throws JsonMappingException {

        ViewportCodec.writeField(node, "color", value.getColor());
        ViewportCodec.writeField(node, "text", value.getText());

        PartJsonHelper.writeBlock(node, value);
    }


}
