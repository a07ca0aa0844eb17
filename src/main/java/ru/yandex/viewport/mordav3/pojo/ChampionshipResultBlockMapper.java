/*
 * Converts a ChampionshipResultBlock to and from a Jackson tree. It reads and writes its only
 * field, goals, through readList and writeList rather than the single-value calls, with
 * PartJsonHelper handling the block after construction on read and after the list on write.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.QuantityCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class ChampionshipResultBlockMapper implements JsonNodeMapper<ChampionshipResultBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipResultBlock";

    public ChampionshipResultBlockMapper() {}

    @Override
    public ChampionshipResultBlock read(JsonNode node) throws JsonMappingException {
        // This is the only constructor argument, so there is no ordering risk here, unlike the
        // multi-field mappers.
        ChampionshipResultBlock value = new ChampionshipResultBlock(
            ViewportCodec.readList(node, "goals", QuantityCell.class)

        );
        PartJsonHelper.readBlock(value, node);
        return value;
    }

    @Override
    public void write(ChampionshipResultBlock value, ObjectNode node) throws JsonMappingException {

        // Uses the same "goals" key as read, and writeList to match the list-valued field.
        ViewportCodec.writeList(node, "goals", value.getGoals());

        PartJsonHelper.writeBlock(node, value);
    }


}
