/*
 * Holds one news paginator and one local-apps paginator, built once per registry, and returns them
 * by exact card class. Any other class, subclasses included, gets null, so callers need a null
 * check.
 */
package unnamed;

import android.content.Context;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.cards.NewsCard;
import ru.yandex.searchplugin.assistant.cards.LocalAppsCard;

public final class PaginatorRegistry implements PaginatorProvider {
	
	private final NewsPaginator newsPaginator;
	private final LocalAppsPaginator localAppsPaginator;
	
	public PaginatorRegistry(Context context) {
		newsPaginator = new NewsPaginator(context);
		localAppsPaginator = new LocalAppsPaginator(context);
	}
	
	@Override
	public final PaginatedWidget getPaginator(Class<? extends Card> cardCls) {
		return NewsCard.class.equals(cardCls) ? newsPaginator : LocalAppsCard.class.equals(cardCls) ? localAppsPaginator : null;
	}
}
