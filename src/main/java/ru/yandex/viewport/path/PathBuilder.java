/*
 * Each implementation names the container class it handles and sets that container's path.
 */
package ru.yandex.viewport.path;

/**
 * Sets the path of one type of container.
 */
public interface PathBuilder {

    Class getSupportedType();

    void setPath(PathContainer container, String path, PathBuilderLibrary library);
}
