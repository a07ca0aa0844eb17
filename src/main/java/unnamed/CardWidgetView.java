/*
 * Contract for a card widget: build its RemoteViews, take a page index and bind data through an
 * image callback.
 */
package unnamed;

import android.widget.RemoteViews;

public interface CardWidgetView {
	
	RemoteViews createRemoteViews();
	
	void setPageIndex(int page);
	
	void bindData(ImageCallback cb);

}
