/*
 * Maps an InstalledApplicationCard, which wraps one ApplicationPackageBlock, to and from a JSON
 * tree. The nested block sits under the key package and is read and written through JsonRegistry
 * by its class, so this mapper does not handle the nested fields itself. BlockJsonMapper then
 * handles the card's shared attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ApplicationPackageBlock;
import ru.yandex.se.viewport.cards.InstalledApplicationCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class InstalledApplicationCardMapper implements JsonNodeMapper<InstalledApplicationCard> {

    public static final String TYPE = "ru.yandex.se.viewport.cards.InstalledApplicationCard";

    @Override
    public InstalledApplicationCard read(JsonNode source) throws JsonMappingException {
        // The JSON key is package, not applicationPackage, and read and write must agree on it.
        ApplicationPackageBlock applicationPackage = JsonRegistry.readField(source, "package", ApplicationPackageBlock.class);
        InstalledApplicationCard result = new InstalledApplicationCard(applicationPackage);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(InstalledApplicationCard source, ObjectNode target) throws JsonMappingException {
        JsonRegistry.writeField(target, "package", source.getPackage());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
