/*
 * One bridge row: the entry data bound into its view, plus its action.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

public interface BridgeItem {
    BridgeEntry getItemData();

    Actionable getAction();
}
