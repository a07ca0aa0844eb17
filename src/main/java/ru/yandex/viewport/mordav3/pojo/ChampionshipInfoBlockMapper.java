/*
 * Converts a ChampionshipInfoBlock to and from a Jackson tree. read feeds six TextCell keys into
 * the all-args constructor and then calls PartJsonHelper.readBlock on the result. write mirrors
 * the same six keys and finishes with PartJsonHelper.writeBlock.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class ChampionshipInfoBlockMapper implements JsonNodeMapper<ChampionshipInfoBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipInfoBlock";

    public ChampionshipInfoBlockMapper() {}

    @Override
    public ChampionshipInfoBlock read(JsonNode node) throws JsonMappingException {
        // Arguments bind by position to Lombok's all-args constructor, which follows field
        // declaration order. Every parameter is TextCell, so if background_color_top and
        // background_color_bottom were swapped in the class, this would still compile and each
        // field would receive the other's JSON value.
        ChampionshipInfoBlock value = new ChampionshipInfoBlock(
            ViewportCodec.readField(node, "text_color", TextCell.class)
        ,
            ViewportCodec.readField(node, "background_color_top", TextCell.class)
        ,
            ViewportCodec.readField(node, "background_color_bottom", TextCell.class)
        ,
            ViewportCodec.readField(node, "description", TextCell.class)
        ,
            ViewportCodec.readField(node, "championship_type", TextCell.class)
        ,
            ViewportCodec.readField(node, "minimized_text", TextCell.class)

        );
        // Runs only after every field is set, and receives the same node the fields came from.
        PartJsonHelper.readBlock(value, node);
        return value;
    }

    @Override
    public void write(ChampionshipInfoBlock value, ObjectNode node) throws JsonMappingException {

        // The getter-to-key pairs must use the same strings as read. A key written under a
        // different name here would not repopulate the field on a later read.
        ViewportCodec.writeField(node, "text_color", value.getText_color());
        ViewportCodec.writeField(node, "background_color_top", value.getBackground_color_top());
        ViewportCodec.writeField(node, "background_color_bottom", value.getBackground_color_bottom());
        ViewportCodec.writeField(node, "description", value.getDescription());
        ViewportCodec.writeField(node, "championship_type", value.getChampionship_type());
        ViewportCodec.writeField(node, "minimized_text", value.getMinimized_text());

        PartJsonHelper.writeBlock(node, value);
    }


}
