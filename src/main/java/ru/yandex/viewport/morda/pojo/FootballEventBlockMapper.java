/*
 * Converts FootballEventBlock to and from JSON. read pulls nine keys through
 * ViewportCodec.readField, each with its cell class, builds the block, then applies the
 * block-level properties with PartJsonHelper. write emits the same nine keys before the shared
 * block data. Each key string equals the field and getter name, including the lowercase g in
 * team1goals and team2goals.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class FootballEventBlockMapper implements JsonNodeMapper<FootballEventBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.FootballEventBlock";

    @Override
    public FootballEventBlock read(JsonNode node) throws JsonMappingException {
        final TextCell championshipName = ViewportCodec.readField(node, "championshipName", TextCell.class);
        // Only dateTime is read as DateCell; the rest use TextCell, matching the field types.
        final DateCell dateTime = ViewportCodec.readField(node, "dateTime", DateCell.class);
        final TextCell team1Name = ViewportCodec.readField(node, "team1Name", TextCell.class);
        final TextCell team2Name = ViewportCodec.readField(node, "team2Name", TextCell.class);
        final TextCell team1ShortName = ViewportCodec.readField(node, "team1ShortName", TextCell.class);
        final TextCell team2ShortName = ViewportCodec.readField(node, "team2ShortName", TextCell.class);
        final TextCell team1goals = ViewportCodec.readField(node, "team1goals", TextCell.class);
        final TextCell team2goals = ViewportCodec.readField(node, "team2goals", TextCell.class);
        final TextCell stage = ViewportCodec.readField(node, "stage", TextCell.class);
                // The argument order must match the constructor exactly. All arguments except
                // dateTime are TextCell, so a swapped pair such as team1Name and team2Name would
                // compile and produce the wrong match.
                final FootballEventBlock res = new FootballEventBlock(
            championshipName,
            dateTime,
            team1Name,
            team2Name,
            team1ShortName,
            team2ShortName,
            team1goals,
            team2goals,
            stage
        );

        // Uses readBlock because this type extends Block. It needs the constructed object, so it
        // runs last.
        PartJsonHelper.readBlock(res, node);

        return res;
    }

    @Override
    public void write(FootballEventBlock block, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "championshipName", block.getChampionshipName());
        ViewportCodec.writeField(node, "dateTime", block.getDateTime());
        ViewportCodec.writeField(node, "team1Name", block.getTeam1Name());
        ViewportCodec.writeField(node, "team2Name", block.getTeam2Name());
        ViewportCodec.writeField(node, "team1ShortName", block.getTeam1ShortName());
        ViewportCodec.writeField(node, "team2ShortName", block.getTeam2ShortName());
        ViewportCodec.writeField(node, "team1goals", block.getTeam1goals());
        ViewportCodec.writeField(node, "team2goals", block.getTeam2goals());
        ViewportCodec.writeField(node, "stage", block.getStage());
                // Shared block data is written after the nine own keys, mirroring read.
                PartJsonHelper.writeBlock(node, block);
    }
}
