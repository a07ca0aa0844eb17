/*
 * Path builder for DurationCell values: it reports DurationCell as its supported type and hands
 * the given path unchanged to the container, without using the library.
 */
package ru.yandex.viewport.cells;

import ru.yandex.viewport.path.PathBuilder;
import ru.yandex.viewport.path.PathBuilderLibrary;
import ru.yandex.viewport.path.PathContainer;

public class DurationCellPathBuilder implements PathBuilder {
    @Override
    public Class getSupportedType() {
        return DurationCell.class;
    }

    @Override
    public void setPath(PathContainer pathContainer, String path, PathBuilderLibrary library) {
        pathContainer.setPath(path);
    }
}
