/*
 * One news row: action, title, subtitle, and a pinned flag that swaps the title for a pin view.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

public interface NewsItem {

    public Actionable getAction();

    public String getTitle();

    public String getSubtitle();

    public boolean isPinned();
}
