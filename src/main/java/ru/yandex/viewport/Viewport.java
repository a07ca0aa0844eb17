/*
 * Viewport is a layout container; its Adapter gives subclasses an empty layout, ignores layout
 * changes and reports no child containers.
 */
package ru.yandex.viewport;

import java.util.Collection;
import java.util.Collections;

public interface Viewport extends LayoutContainer {
    abstract class Adapter implements Viewport {

        @Override
        public String getLayout() {
            return "";
        }

        @Override
        public void setLayout(String s) {

        }

        @Override
        public Collection<LayoutContainer> getLayoutContainers() {
            return Collections.emptyList();
        }

    }
}
