/*
 * Paginator for the news bar: wraps each page in the news pagination layout, shows a visible page
 * counter, and attaches the next-page intent to the click area.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

final class NewsPaginator extends PaginatedWidgetBase {
	
	public NewsPaginator(Context context) {
		super(context, WidgetType.NEWS.id);
	}

	@Override
	protected final RemoteViews wrapPage(RemoteViews contents, int page, int pageCount) {
		RemoteViews ret = new RemoteViews(context.getPackageName(),  R.layout.widget_pagination_news);
		// The page arrives already shifted by one in paginate, so a stored page 0 of 3 is
		// formatted with the values 1 and 3.
		String pageInfo = context.getString(R.string.widget_pagination_info, page, pageCount);
		ret.setViewVisibility(R.id.pagination_info, View.VISIBLE);
		ret.setTextViewText(R.id.pagination_info, pageInfo);
		ret.addView(R.id.pagination_contents, contents);
		return ret;
	}
	
	@Override
	protected final void setClickIntent(RemoteViews rv, PendingIntent pi) {
		rv.setOnClickPendingIntent(R.id.pagination_clx, pi);
	}
}
