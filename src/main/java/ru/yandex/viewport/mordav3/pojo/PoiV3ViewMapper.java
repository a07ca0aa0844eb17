/*
 * Maps PoiV3View to and from JSON. read decodes the "poi" card, builds the view, then calls
 * PartJsonHelper.readView. write emits "poi" and then the shared view data via writeView.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class PoiV3ViewMapper
        implements JsonNodeMapper<PoiV3View> {

    /**
     * Equals the fully qualified name of PoiV3View.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.PoiV3View";
    

    @Override
    public PoiV3View read (final JsonNode node) throws JsonMappingException {
        PoiCard poi = ViewportCodec.readField(node, "poi", PoiCard.class);
        PoiV3View $ = new PoiV3View(poi);
        // Runs after the constructor because readView receives the built view.
        PartJsonHelper.readView($, node);
        return $;
    }


    @Override
    public void write (final PoiV3View userSettings, final ObjectNode to) throws JsonMappingException {
        ViewportCodec.writeField(to, "poi", userSettings.getPoi());
        PartJsonHelper.writeView(to, userSettings);
    }
}
