package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Вьюхи блока ТВ
 */

public final class TvBlockViews {
    final TextView titleView;
    final ViewGroup contentContainer;

    /**
     * Закэшировать вьюхи для эфиров.
     * @param rootView корневая вьюха
     */
    /*package*/ TvBlockViews(final ViewGroup rootView) {
        titleView = (TextView) rootView.findViewById(R.id.tv_block_title);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.tv_list);
    }
}
