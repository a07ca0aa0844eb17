/*
 * Row data: title, icon type, image URL, action, bold flag.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

public interface LayoutItem {
    String getTitle();
    String getIconType();

    Actionable getAction();

    String getImageUrl();

    boolean isBold();
}
