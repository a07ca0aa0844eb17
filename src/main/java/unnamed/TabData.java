/*
 * Tab model: a strip title, an optional header action, and a hook that receives Resources before
 * the title is read.
 */
package unnamed;

import android.content.res.Resources;

import ru.yandex.viewport.Actionable;

public interface TabData {
    String getTitle();

    Actionable getAction();

    void applyResources(Resources config);
}
