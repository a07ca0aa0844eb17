/*
 * Resolves the paginator, if any, for a card class.
 */
package unnamed;

import ru.yandex.se.viewport.Card;

public interface PaginatorProvider {
	
	PaginatedWidget getPaginator(Class<? extends Card> cardCls);
}
