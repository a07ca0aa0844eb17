/*
 * Wraps JSON text in ZippedString's compressed storage and adds a parsed view of it. The static
 * block registers a deserializer on the mapper shared with LogJsonParser; it reads any JSON value
 * into a tree, gzips the tree's text as UTF-8 and wraps the bytes. getNode() parses the stored
 * text once and caches the tree. getParsedJsonedString() writes that tree back out once and caches
 * the text, and equals() compares those normalized texts.
 */
package ru.yandex.se.log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * Json-прослойка, для носителей существующих в виде json-строки данных.
 */
public class JsonedString extends ZippedString {
    private static final ObjectMapper mapper;

    static {
        // This is the same object as LogJsonParser.mapper, so registerModule below changes it for
        // every user of that mapper, and only once this class has been initialized.
        mapper = LogJsonParser.mapper;
        SimpleModule module = new SimpleModule();
        module.addDeserializer(JsonedString.class, new JsonDeserializer<JsonedString>() {
            @Override
            public JsonedString deserialize(JsonParser jsonParser, DeserializationContext deserializationContext)
                    throws IOException {
                ByteArrayOutputStream oStream = new ByteArrayOutputStream();
                GZIPOutputStream zipOStream = new GZIPOutputStream(oStream);
                OutputStreamWriter oWriter = new OutputStreamWriter(zipOStream, Charset.forName("UTF-8"));

                // Whatever value the parser is positioned at, object, array or scalar, becomes a
                // tree; if readTree yields null, no JsonedString is made.
                JsonNode node = mapper.readTree(jsonParser);
                if (node == null) {
                    return null;
                } else {
                    // The tree's own text, not the raw input, is compressed, so the input's
                    // whitespace is not kept.
                    oWriter.write(node.toString());
                    // Closing the writer flushes its buffered characters into the gzip stream;
                    // toByteArray only sees complete compressed data after this and finish().
                    oWriter.close();
                    zipOStream.finish();
                    zipOStream.close();
                    return new JsonedString(oStream.toByteArray());
                }
            }
        });
        mapper.registerModule(module);
    }

    private JsonNode node;
    private String parsedJsonedString;

    public static JsonedString fromString(String stringToSerialize) {
        return new JsonedString(stringToSerialize);
    }

    public static JsonedString fromZippedBytes(byte[] zippedBytes) {
        return new JsonedString(zippedBytes);
    }

    public JsonedString(String stringToSerialize) {
        super(stringToSerialize);
    }

    protected JsonedString(byte[] zippedBytes) {
        super(zippedBytes);
    }

    public JsonNode getNode() {
        if (node == null) {
            try {
                JsonFactory factory = mapper.getFactory();
                JsonParser parser = factory.createParser(super.toString());
                if (parser != null) {
                    node = mapper.readTree(parser);
                }
            } catch (IOException e) {
                // The IOException is rethrown unchecked and node stays null, so a later call
                // parses again.
                throw new RuntimeException(e);
            }
        }
        return node;
    }

    public String getParsedJsonedString() {
        if (parsedJsonedString == null) {
            try {
                StringWriter sw = new StringWriter();

                JsonNode node = getNode();

                mapper.writeValue(sw, node);
                parsedJsonedString = sw.toString();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return parsedJsonedString;
    }

    public String getJsonedString() {
        return getParsedJsonedString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null || obj.getClass() != getClass()) {
            return false;
        } else {
            JsonedString other = (JsonedString)obj;
            return new BoolHolder()
                    .append(this.getParsedJsonedString(), other.getParsedJsonedString())
                    .value;
        }
    }

    @Override
    public int hashCode() {
        // The result depends only on super.hashCode() and the accumulator's starting state, not on
        // the normalized text that equals() compares.
        HashAccumulator accumulator = new HashAccumulator((byte) 0);
        accumulator.hash = super.hashCode() + accumulator.hash * accumulator.multiplier;
        return accumulator.hash;
    }
}
