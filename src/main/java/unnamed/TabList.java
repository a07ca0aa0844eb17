/*
 * Supplies the ordered tabs that setTabs pushes into the strip and the pager.
 */
package unnamed;

import java.util.List;

public interface TabList<TAB extends TabData> {
    List<? extends TAB> getTabs();
}
