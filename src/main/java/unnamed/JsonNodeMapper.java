/*
 * The contract that JsonRegistry looks up by class or by "@type" name: it calls read to
 * deserialize, and calls write after it has added "@type" itself.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * read builds a value from a node; write fills a node the caller supplies.
 */
public interface JsonNodeMapper<T>
{
    T read(JsonNode node) throws JsonMappingException;
    void write(T object, ObjectNode node) throws JsonMappingException;
}
