/*
 * Resolves the widget view that renders a given card class.
 */
package unnamed;

import ru.yandex.se.viewport.Card;

public interface CardWidgetProvider {
	
	CardWidgetView getWidget(Class<? extends Card> cardCls);
}
