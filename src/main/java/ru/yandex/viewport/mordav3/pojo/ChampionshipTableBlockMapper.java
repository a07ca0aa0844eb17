/*
 * Maps a ChampionshipTableBlock to and from a Jackson tree. It pairs readField and writeField for
 * name with readList and writeList for headers, and calls PartJsonHelper after the fields on both
 * read and write.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class ChampionshipTableBlockMapper implements JsonNodeMapper<ChampionshipTableBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipTableBlock";

    public ChampionshipTableBlockMapper() {}

    @Override
    public ChampionshipTableBlock read(JsonNode node) throws JsonMappingException {
        // The constructor takes name then a list of headers. Because their types differ, TextCell
        // versus List, swapping these two reads fails to compile instead of mixing values.
        ChampionshipTableBlock value = new ChampionshipTableBlock(
            ViewportCodec.readField(node, "name", TextCell.class)
        ,
            ViewportCodec.readList(node, "headers", TextCell.class)

        );
        PartJsonHelper.readBlock(value, node);
        return value;
    }

    @Override
    public void write(ChampionshipTableBlock value, ObjectNode node) throws JsonMappingException {

        // Each key must keep its read counterpart's call kind: single for name, list for headers.
        ViewportCodec.writeField(node, "name", value.getName());
        ViewportCodec.writeList(node, "headers", value.getHeaders());

        PartJsonHelper.writeBlock(node, value);
    }


}
