/*
 * Declares the raw QuantityCell class, so cells of every unit type share this builder, and stores
 * the path on the container unchanged.
 */
package ru.yandex.viewport.cells;

import ru.yandex.viewport.path.PathBuilder;
import ru.yandex.viewport.path.PathBuilderLibrary;
import ru.yandex.viewport.path.PathContainer;

/**
 * Quantity cell path builder.
 *
 */
public class QuantityCellPathBuilder implements PathBuilder {

    @Override
    public Class getSupportedType() {
        return QuantityCell.class;
    }

    @Override
    public void setPath(PathContainer cell, String path, PathBuilderLibrary pathBuilderLibrary) {
        cell.setPath(path);
    }
}
