/*
 * Paginator for the local-apps bar: wraps page contents in the local-apps pagination layout and
 * routes the next-page intent to its click view. Unlike the news paginator, it ignores page and
 * pageCount and shows no counter.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

final class LocalAppsPaginator extends PaginatedWidgetBase {

	public LocalAppsPaginator(Context context) {
		super(context, WidgetType.LOCAL_APPS.id);
	}

	@Override
	protected final RemoteViews wrapPage(RemoteViews contents, int page, int pageCount) {
		RemoteViews ret = new RemoteViews(context.getPackageName(),  R.layout.widget_pagination_local_apps);
		ret.addView(R.id.pagination_contents, contents);
		return ret;
	}

	@Override
	protected final void setClickIntent(RemoteViews rv, PendingIntent pi) {
		rv.setOnClickPendingIntent(R.id.pagination_clx, pi);		
	}

}
