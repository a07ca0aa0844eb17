/*
 * Maps AppsCard to and from a Jackson tree: "title" through readField and writeField, "apps"
 * through readList and writeList, then PartJsonHelper for the Card-level data.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class AppsCardMapper implements JsonNodeMapper<AppsCard> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.AppsCard";

    @Override
    public AppsCard read(JsonNode n) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(n, "title", TitleBlock.class);
        List<AppBlock> apps = ViewportCodec.readList(n, "apps", AppBlock.class);
        // Both values are read before construction because the card has no setters; the helper
        // then works on the finished card.
        AppsCard p = new AppsCard(title, apps);
        PartJsonHelper.readCard(p, n);
        return p;
    }

    @Override
    public void write(AppsCard p, ObjectNode n) throws JsonMappingException {
        ViewportCodec.writeField(n, "title", p.getTitle());
        ViewportCodec.writeList(n, "apps", p.getApps());
        PartJsonHelper.writeCard(n, p);
    }
}
