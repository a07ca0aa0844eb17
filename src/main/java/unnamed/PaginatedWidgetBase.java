/*
 * Shared paginator for one bar identified by a number. The bar's current page is persisted in
 * widget preferences under that number, read through getPageCount and written through
 * setPageCount. paginate builds a next-page intent whose URI carries the bar number, card id, card
 * class name and request id, and turns it into a pending intent. It then asks the subclass to wrap
 * the contents for the shown page and to attach the intent to its click view.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import ru.yandex.se.viewport.Card;

abstract class PaginatedWidgetBase extends PaginatedWidget {
	
	protected final Context context;
	
	private final int barNumber;
	private final WidgetPreferences settings;

	public PaginatedWidgetBase(Context context, int barNumber) {
		this.context = context.getApplicationContext();
		this.settings = WidgetPreferences.getInstance(context);
		this.barNumber = barNumber;
	}

	@Override
	public final int getPageCount() {
		// Returns the stored current page of this bar, not a total.
		return settings.getBarCurrentPage(barNumber);
	}

	@Override
	public final void setPageCount(int page) {
		settings.setBarCurrentPage(barNumber, page);	
    }

	@Override
	protected final RemoteViews paginate(RemoteViews contents, Card card, String requestId, int pageCount) {
		final AssistantIntentFactory intentFactory = new AssistantIntentFactory(context);
        Intent intent = new Intent("ru.yandex.searchplugin.viewport.ACTION_SHOW_NEXT_PAGE", 
        		new Uri.Builder().authority(context.getPackageName()).encodedPath("assistant")
        		.appendQueryParameter("YANDEX_ASSISTANT_BAR_NUMBER", String.valueOf(barNumber))
        		.appendQueryParameter("card_id", String.valueOf(card.getId()))
        		.appendQueryParameter("card_class", card.getClass().getCanonicalName())
        		.appendQueryParameter("request_id", requestId).build());
        final PendingIntent pi = intentFactory.createPendingIntent(intent);  
        // The stored page plus one is the number shown, while the total comes from the caller; the
        // wrapped views must exist before setClickIntent can target them.
        RemoteViews rv = wrapPage(contents, getPageCount() + 1, pageCount);
        setClickIntent(rv, pi);
        return rv;
	}

	protected abstract RemoteViews wrapPage(RemoteViews contents, int page, int pageCount);
	
	protected abstract void setClickIntent(RemoteViews rv, PendingIntent pi);

}
