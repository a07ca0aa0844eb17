package ru.yandex.viewport.path;

/**
 * The path builders, by the type they serve.
 */
public interface PathBuilderLibrary {
}
