/*
 * Maps a ChannelRubricCard to and from JSON. The "title" key holds a single TvRubricTitleBlock
 * handled by readField and writeField. The "events" key holds a list of TvEventBlock handled by
 * readList and writeList. Card-level data is processed by PartJsonHelper.readCard and writeCard
 * once both fields are done.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class ChannelRubricCardMapper implements JsonNodeMapper<ChannelRubricCard> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ChannelRubricCard";
    

    @Override
    public ChannelRubricCard read(JsonNode json) throws JsonMappingException {
        TvRubricTitleBlock title = ViewportCodec.readField(json, "title", TvRubricTitleBlock.class);
        // readList takes the element class TvEventBlock, and the resulting List goes straight into
        // the card's events field.
        List<TvEventBlock> events = ViewportCodec.readList(json, "events", TvEventBlock.class);
        
        // The argument order, title then events, matches the field order in ChannelRubricCard that
        // the Lombok constructor follows.
        ChannelRubricCard part = new ChannelRubricCard(title, events);
        PartJsonHelper.readCard(part, json);
        return part;
    }

    @Override
    public void write(ChannelRubricCard part, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "title", part.getTitle());
        // The list is written through writeList under the same key that readList reads.
        ViewportCodec.writeList(json, "events", part.getEvents());
        PartJsonHelper.writeCard(json, part);
    }
}
