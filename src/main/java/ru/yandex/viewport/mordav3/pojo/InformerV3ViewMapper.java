/*
 * Maps an InformerV3View to and from JSON under the single key informer, decoding that value as an
 * InformerCard, with the view-level properties handled by PartJsonHelper after the card.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class InformerV3ViewMapper implements JsonNodeMapper<InformerV3View> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.InformerV3View";

    @Override
    public InformerV3View read(JsonNode node) throws JsonMappingException {
        InformerCard informer = ViewportCodec.readField(node, "informer", InformerCard.class);
        InformerV3View p = new InformerV3View(informer);

        // Called on the already built view, so the view-level properties land on the same instance
        // that is returned.
        PartJsonHelper.readView(p, node);

        return p;
    }

    @Override
    public void write(InformerV3View p, ObjectNode rootNode) throws JsonMappingException {
        ViewportCodec.writeField(rootNode, "informer", p.getInformer());

        PartJsonHelper.writeView(rootNode, p);
    }

}
