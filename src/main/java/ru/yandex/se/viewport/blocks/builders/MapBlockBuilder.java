/*
 * Builds a MapBlock from points given either as a whole collection or one at a time. withPoints
 * swaps in the caller's collection and drops points added before, and later withPoint calls add
 * into that same collection; when mixing the two, call withPoints first.
 */
package ru.yandex.se.viewport.blocks.builders;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.se.viewport.Point;
import ru.yandex.se.viewport.blocks.MapBlock;

public class MapBlockBuilder {
    Collection<Point> points = new ArrayList<Point>();

    private MapBlockBuilder() {
    }

    public static MapBlockBuilder aMapBlock() {
        return new MapBlockBuilder();
    }

    public MapBlockBuilder withPoints(Collection<Point> points) {
        this.points = points;
        return this;
    }

    public MapBlockBuilder withPoint(Point point) {
        this.points.add(point);
        return this;
    }

    public MapBlockBuilder withPoint(double lat, double lon) {
        this.points.add(new Point(lat, lon));
        return this;
    }

    public MapBlock build() {
        MapBlock mapBlock = new MapBlock();
        mapBlock.setPoints(points);
        return mapBlock;
    }
}
