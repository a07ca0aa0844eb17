/*
 * Mutable block holding a collection of Point values; the no-arg constructor leaves it null, and
 * the other keeps the caller's collection by reference.
 */
package ru.yandex.se.viewport.blocks;

import java.util.Collection;

import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.Point;

/**
 * Points on a map.
 */
public class MapBlock extends Block {
    private Collection<Point> points;

    public MapBlock() {
    }

    public MapBlock(Collection<Point> points) {
        this.points = points;
    }

    public Collection<Point> getPoints() {
        return points;
    }

    public void setPoints(Collection<Point> points) {
        this.points = points;
    }
}
