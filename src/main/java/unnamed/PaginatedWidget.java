/*
 * Base for paginators: applyPagination returns the views unchanged for a page count of 0 or 1 and
 * otherwise hands them, with the card and request id, to paginate.
 */
package unnamed;

import android.widget.RemoteViews;

import ru.yandex.se.viewport.Card;

public abstract class PaginatedWidget {
	
	public abstract int getPageCount();
	
	public abstract void setPageCount(int page);
	
	public final RemoteViews applyPagination(RemoteViews rv, Card card, int pageCount, String id) {
		return pageCount > 1 ? paginate(rv, card, id, pageCount) : rv;
	}
	
	protected abstract RemoteViews paginate(RemoteViews rv, Card card, String id, int page);
}
