/*
 * Converts an AppsV3View to and from a Jackson JSON tree. read pulls the "apps" field as an
 * AppsCard, builds the view from it, then hands the view to PartJsonHelper for the shared view
 * properties; write follows the same order. Both directions must use the same "apps" key so that
 * written JSON reads back.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;
import unnamed.ViewportCodec;

public class AppsV3ViewMapper implements JsonNodeMapper<AppsV3View> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.AppsV3View";

    @Override
    public AppsV3View read(JsonNode json) throws JsonMappingException {
        val apps = ViewportCodec.readField(json, "apps", AppsCard.class);
        val view = new AppsV3View(apps);
        PartJsonHelper.readView(view, json);
        return view;
    }

    @Override
    public void write(AppsV3View view, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "apps", view.getApps());
        PartJsonHelper.writeView(json, view);
    }
}
