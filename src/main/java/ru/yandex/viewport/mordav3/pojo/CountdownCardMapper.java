/*
 * Converts a CountdownCard to and from JSON under the keys "push_info", "title" and "info". Each
 * key is read with the block class of its field and written back from the matching getter.
 * Card-level data then goes through PartJsonHelper.readCard or writeCard.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class CountdownCardMapper implements JsonNodeMapper<CountdownCard> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.CountdownCard";
    

    @Override
    public CountdownCard read(JsonNode json) throws JsonMappingException {
        // Each key is decoded as a different block class, so the three lookups are independent of
        // one another.
        ChampionshipPushInfoBlock push_info = ViewportCodec.readField(json, "push_info", ChampionshipPushInfoBlock.class);
        TitleBlock title = ViewportCodec.readField(json, "title", TitleBlock.class);
        CountdownInfoBlock info = ViewportCodec.readField(json, "info", CountdownInfoBlock.class);
        
        // The arguments are positional and follow the declaration order of push_info, title and
        // info in CountdownCard.
        CountdownCard part = new CountdownCard(push_info, title, info);
        // PartJsonHelper.readCard needs the constructed card, so it runs after all three fields
        // are read.
        PartJsonHelper.readCard(part, json);
        return part;
    }

    @Override
    public void write(CountdownCard part, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "push_info", part.getPush_info());
        ViewportCodec.writeField(json, "title", part.getTitle());
        ViewportCodec.writeField(json, "info", part.getInfo());
        // Card-level data is written last, after the three fields, mirroring the order used in
        // read.
        PartJsonHelper.writeCard(json, part);
    }
}
