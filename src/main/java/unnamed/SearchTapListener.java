/*
 * A gesture callback for the results view: every single tap-up calls releasePointer on the
 * SearchView.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yandex.android.websearch.ui.SearchView;

/** Taps on the results view: a tap hands the pointer back to the page flow if a page had captured it. */
public final class SearchTapListener extends GestureDetector.SimpleOnGestureListener {
    private final SearchView view;

    /**
     * The byte argument is ignored.
     */
    public SearchTapListener(SearchView view, byte unused) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        view.releasePointer();
        // Returning false does not report the tap as consumed.
        return false;
    }
}
