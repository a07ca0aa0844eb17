/*
 * Reads and writes InformerV1View as JSON with a single informer key holding an InformerCard. It
 * then defers to PartJsonHelper's view-level read or write on the same node.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class InformerV1ViewMapper implements JsonNodeMapper<InformerV1View> {

    public static final String TYPE = "ru.yandex.viewport.morda.pojo.InformerV1View";

    @Override
    public InformerV1View read(JsonNode node) throws JsonMappingException {
        InformerCard informer = ViewportCodec.readField(node, "informer", InformerCard.class);

        InformerV1View result = new InformerV1View(informer);
        // The view variant of the helper is used here, which fits View as the base class; the
        // block and card mappers call readBlock and readCard instead.
        PartJsonHelper.readView(result, node);
        return result;
    }

    @Override
    public void write(InformerV1View value, ObjectNode node) throws JsonMappingException {
        // Uses the same key as read, so a written node reads back into the informer field.
        ViewportCodec.writeField(node, "informer", value.getInformer());

        PartJsonHelper.writeView(node, value);
    }
}
