/*
 * Maps a Point to and from a JSON tree as two double keys, x and y. Unlike the block mappers, it
 * reads and writes no shared block attributes, so the JSON holds only the coordinates.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class PointMapper implements JsonNodeMapper<Point> {

    public static final String TYPE = "ru.yandex.se.viewport.Point";

    @Override
    public Point read(JsonNode source) throws JsonMappingException {
        double x = JsonNodeUtils.getDouble(source, "x");
        double y = JsonNodeUtils.getDouble(source, "y");
        return new Point(x, y);
    }

    @Override
    public void write(Point source, ObjectNode target) {
        JsonNodeUtils.putDouble(target, "x", source.getX());
        JsonNodeUtils.putDouble(target, "y", source.getY());
    }
}
