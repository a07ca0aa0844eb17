/*
 * Builds the omnibox field alone and counts its focused-by-user callbacks over two taps. The tap
 * on the unfocused field is reported, but the one after requestFocus is not, so the count must be
 * 1.
 */
package ru.yandex.searchplugin.omnibox;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OmniboxEditTextTest {
    @Test
    public void onlyTheTapThatFocusesTheFieldIsReported() {
        OmniboxEditText omnibox = new OmniboxEditText(RuntimeEnvironment.getApplication());
        int[] taps = {0};
        omnibox.setOnFocusedByUserListener(() -> taps[0]++);
        tap(omnibox);
        omnibox.requestFocus();
        tap(omnibox);
        assertEquals(1, taps[0]);
    }

    private static void tap(OmniboxEditText view) {
        long now = SystemClock.uptimeMillis();
        // A tap is DOWN then UP at point (1, 1), with the same timestamp and no meta state, fed
        // straight to onTouchEvent.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
