/*
 * Children added to this row sit side by side, since its only constructor sets horizontal
 * orientation.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that stands in a services informer where other informers show their image.
 */
public final class ServicesListView extends LinearLayout {
    public ServicesListView(final Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
