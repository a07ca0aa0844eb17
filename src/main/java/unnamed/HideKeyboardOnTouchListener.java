/*
 * Hides the soft keyboard whenever the suggestion list is touched. The fragment's activity may be
 * null once the fragment is detached, in which case nothing is hidden. Returning false leaves the
 * event unconsumed, so the list still scrolls and handles taps.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final AppPickerFragment fragment;
    HideKeyboardOnTouchListener(final AppPickerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        @SuppressWarnings("deprecation")
        final Activity activity = fragment.getActivity();
        if(activity != null) {
            final InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }
}
