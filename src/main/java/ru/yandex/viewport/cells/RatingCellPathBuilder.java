/*
 * Declares RatingCell as its supported type and stores the given path on the container as is,
 * without consulting the builder library.
 */
package ru.yandex.viewport.cells;

import ru.yandex.viewport.path.PathBuilder;
import ru.yandex.viewport.path.PathBuilderLibrary;
import ru.yandex.viewport.path.PathContainer;

/**
 * Rating cell path builder.
 *
 */
public class RatingCellPathBuilder implements PathBuilder {
    @Override
    public Class getSupportedType() {
        return RatingCell.class;
    }

    @Override
    public void setPath(PathContainer cell, String path, PathBuilderLibrary pathBuilderLibrary) {
        cell.setPath(path);
    }
}
