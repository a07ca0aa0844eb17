/*
 * One setter through which a container receives its path string.
 */
package ru.yandex.viewport.path;

/**
 * Something placed at a path from the viewport's root.
 */
public interface PathContainer {

    void setPath(String path);
}
