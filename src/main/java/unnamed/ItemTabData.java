/*
 * A tab that carries the item list its page is filled from.
 */
package unnamed;

import java.util.List;

public interface ItemTabData<ITM> extends TabData {
    List<? extends ITM> getItems();
}
