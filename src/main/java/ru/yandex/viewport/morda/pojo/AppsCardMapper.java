/*
 * Reads and writes AppsCard as JSON. title holds a single TitleBlock and apps a list of AppBlock,
 * and the card-level properties are handled by PartJsonHelper after the fields.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class AppsCardMapper implements JsonNodeMapper<AppsCard> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.AppsCard";

    @Override
    public AppsCard read(JsonNode node) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(node, "title", TitleBlock.class);
        List<AppBlock> apps = ViewportCodec.readList(node, "apps", AppBlock.class);
        AppsCard part = new AppsCard(title, apps);
        // Called on the finished card because it needs an instance to set the shared card
        // properties on; by then the constructor has already fixed the fields.
        PartJsonHelper.readCard(part, node);
        return part;
    }

    @Override
    public void write(AppsCard value, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "title", value.getTitle());
        ViewportCodec.writeList(node, "apps", value.getApps());
        PartJsonHelper.writeCard(node, value);
    }
}
