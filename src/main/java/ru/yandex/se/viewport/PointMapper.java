package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.JsonUtils2;

/**
 * Maps a Point to JSON as numeric "x" and "y" fields; no block attributes, since Point is not a
 * block.
 */
public class PointMapper implements JsonNodeMapper<Point> {

    public static final String TYPE = "ru.yandex.se.viewport.Point";

    @Override
    public Point read(JsonNode source) throws JsonMappingException {
        double x = JsonUtils2.getDouble(source, "x");
        double y = JsonUtils2.getDouble(source, "y");
        return new Point(x, y);
    }

    @Override
    public void write(Point source, ObjectNode target) {
        JsonUtils2.putDouble(target, "x", source.getX());
        JsonUtils2.putDouble(target, "y", source.getY());
    }
}
