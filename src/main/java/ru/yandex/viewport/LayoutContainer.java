/*
 * A mutable layout name plus child containers, which together form a tree that callers can walk
 * recursively.
 */
package ru.yandex.viewport;

import java.util.Collection;

/**
 * Something laid out by name, holding other laid out things.
 */
public interface LayoutContainer {

    String getLayout();

    void setLayout(String layout);

    Collection<LayoutContainer> getLayoutContainers();
}
