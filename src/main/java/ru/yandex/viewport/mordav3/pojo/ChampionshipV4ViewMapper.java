/*
 * Reads and writes a ChampionshipV4View as a JSON object whose "championship" key holds a
 * ChampionshipCard, encoded and decoded through ViewportCodec. In both directions the field is
 * handled first, followed by PartJsonHelper.readView or writeView for the view as a whole.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class ChampionshipV4ViewMapper implements JsonNodeMapper<ChampionshipV4View> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChampionshipV4View";
    

    @Override
    public ChampionshipV4View read(JsonNode json) throws JsonMappingException {
        // The card under "championship" is decoded as a ChampionshipCard, and that value becomes
        // the view's only field.
        ChampionshipCard championship = ViewportCodec.readField(json, "championship", ChampionshipCard.class);
        
        ChampionshipV4View part = new ChampionshipV4View(championship);
        // The view-level helper is used here, not readBlock or readCard, because
        // ChampionshipV4View extends View.
        PartJsonHelper.readView(part, json);
        return part;
    }

    @Override
    public void write(ChampionshipV4View part, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "championship", part.getChampionship());
        PartJsonHelper.writeView(json, part);
    }
}
