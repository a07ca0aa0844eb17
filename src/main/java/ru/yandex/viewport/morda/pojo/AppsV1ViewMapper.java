/*
 * Maps AppsV1View to and from JSON. The nested AppsCard is read and written under the apps key,
 * and the view-level properties go through PartJsonHelper.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class AppsV1ViewMapper implements JsonNodeMapper<AppsV1View> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.AppsV1View";

    @Override
    public AppsV1View read(JsonNode node) throws JsonMappingException {
        AppsCard apps = ViewportCodec.readField(node, "apps", AppsCard.class);
        AppsV1View part = new AppsV1View(apps);
        PartJsonHelper.readView(part, node);
        return part;
    }

    @Override
    public void write(AppsV1View value, ObjectNode node) throws JsonMappingException {
        // The field is written first and the view properties second, the same order read follows.
        ViewportCodec.writeField(node, "apps", value.getApps());
        PartJsonHelper.writeView(node, value);
    }
}
