/*
 * Converts a ChampionshipEventInfoBlock to and from a Jackson tree. read takes four TextCell
 * values from fixed keys, builds the block, and then passes it with the node to
 * PartJsonHelper.readBlock. write emits the same four keys and ends with
 * PartJsonHelper.writeBlock.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class ChampionshipEventInfoBlockMapper implements JsonNodeMapper<ChampionshipEventInfoBlock> {

    /**
     * Holds the block's fully qualified class name as a plain literal, so moving or renaming that
     * class does not update this string.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipEventInfoBlock";

    public ChampionshipEventInfoBlockMapper() {}

    @Override
    public ChampionshipEventInfoBlock read(JsonNode node) throws JsonMappingException {
        // The arguments are positional and must follow the constructor's parameter order. All four
        // are TextCell, so a mismatch still compiles but puts values in the wrong fields.
        ChampionshipEventInfoBlock value = new ChampionshipEventInfoBlock(
            ViewportCodec.readField(node, "status_text1", TextCell.class)
        ,
            ViewportCodec.readField(node, "status_text2", TextCell.class)
        ,
            ViewportCodec.readField(node, "meetings_stats", TextCell.class)
        ,
            ViewportCodec.readField(node, "score_modifier", TextCell.class)

        );
        PartJsonHelper.readBlock(value, node);
        return value;
    }

    @Override
    public void write(ChampionshipEventInfoBlock value, ObjectNode node) throws JsonMappingException {

        // These keys must stay identical to the ones in read, or written output will not come back
        // into the same fields.
        ViewportCodec.writeField(node, "status_text1", value.getStatus_text1());
        ViewportCodec.writeField(node, "status_text2", value.getStatus_text2());
        ViewportCodec.writeField(node, "meetings_stats", value.getMeetings_stats());
        ViewportCodec.writeField(node, "score_modifier", value.getScore_modifier());

        PartJsonHelper.writeBlock(node, value);
    }


}
