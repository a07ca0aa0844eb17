/*
 * Registers ImageCell with the path machinery and stores the given path on the container
 * unchanged.
 */
package ru.yandex.viewport.cells;

import ru.yandex.viewport.path.PathBuilder;
import ru.yandex.viewport.path.PathBuilderLibrary;
import ru.yandex.viewport.path.PathContainer;

public class ImageCellPathBuilder implements PathBuilder {
    @Override
    public Class getSupportedType() {
        return ImageCell.class;
    }

    /**
     * The library argument is not consulted.
     */
    @Override
    public void setPath(PathContainer container, String path, PathBuilderLibrary library) {
        container.setPath(path);
    }
}
