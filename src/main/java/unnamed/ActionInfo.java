/*
 * Read-only view of a titled, counted entry with its action.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

interface ActionInfo {
    String getTitle();
    int getCount();
    Actionable getAction();
}
