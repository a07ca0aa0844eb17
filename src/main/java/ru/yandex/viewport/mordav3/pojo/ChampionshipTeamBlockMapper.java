/*
 * Converts a ChampionshipTeamBlock to and from a Jackson JSON tree, using one JSON key per field.
 * read passes each of the ten keys to ViewportCodec.readField with the cell class it expects,
 * builds the block with the all-args constructor, and then hands the block and the same node to
 * PartJsonHelper.readBlock. write goes the other way, using ViewportCodec.writeField for each key
 * and then PartJsonHelper.writeBlock. A block written here reads back only while the key strings
 * in read and write stay the same.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;
import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class ChampionshipTeamBlockMapper implements JsonNodeMapper<ChampionshipTeamBlock> {
    /**
     * The fully qualified class name is kept as a plain string literal, so renaming or moving
     * ChampionshipTeamBlock does not update it.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipTeamBlock";
    

    @Override
    public ChampionshipTeamBlock read(JsonNode json) throws JsonMappingException {
        // Each readField call names the JSON key and the cell class it expects: TextCell,
        // QuantityCell or ImageCell2.
        TextCell country_iso = ViewportCodec.readField(json, "country_iso", TextCell.class);
        TextCell name_text = ViewportCodec.readField(json, "name_text", TextCell.class);
        TextCell name_short_text = ViewportCodec.readField(json, "name_short_text", TextCell.class);
        ImageCell2 icon = ViewportCodec.readField(json, "icon", ImageCell2.class);
        QuantityCell table_games = ViewportCodec.readField(json, "table_games", QuantityCell.class);
        TextCell table_group = ViewportCodec.readField(json, "table_group", TextCell.class);
        QuantityCell table_lose = ViewportCodec.readField(json, "table_lose", QuantityCell.class);
        TextCell table_place = ViewportCodec.readField(json, "table_place", TextCell.class);
        QuantityCell table_win = ViewportCodec.readField(json, "table_win", QuantityCell.class);
        QuantityCell table_points = ViewportCodec.readField(json, "table_points", QuantityCell.class);
        
        // The arguments are positional and follow the field declaration order that Lombok's
        // generated constructor uses. Nine of the ten are TextCell or QuantityCell, so swapping
        // table_win and table_lose would still compile but store each count in the other field.
        ChampionshipTeamBlock part = new ChampionshipTeamBlock(country_iso, name_text, name_short_text, icon, table_games, table_group, table_lose, table_place, table_win, table_points);
        // PartJsonHelper.readBlock receives the finished block and the whole node, so it can only
        // run after the constructor.
        PartJsonHelper.readBlock(part, json);
        return part;
    }

    @Override
    public void write(ChampionshipTeamBlock part, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "country_iso", part.getCountry_iso());
        ViewportCodec.writeField(json, "name_text", part.getName_text());
        ViewportCodec.writeField(json, "name_short_text", part.getName_short_text());
        ViewportCodec.writeField(json, "icon", part.getIcon());
        ViewportCodec.writeField(json, "table_games", part.getTable_games());
        ViewportCodec.writeField(json, "table_group", part.getTable_group());
        ViewportCodec.writeField(json, "table_lose", part.getTable_lose());
        ViewportCodec.writeField(json, "table_place", part.getTable_place());
        ViewportCodec.writeField(json, "table_win", part.getTable_win());
        ViewportCodec.writeField(json, "table_points", part.getTable_points());
        // The ten fields are written first, then PartJsonHelper.writeBlock gets the same
        // ObjectNode and the block, mirroring readBlock in read.
        PartJsonHelper.writeBlock(json, part);
    }
}
