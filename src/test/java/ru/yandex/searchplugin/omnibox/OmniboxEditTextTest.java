/*
 * Robolectric tests of OmniboxEditText. One test checks that the focused-by-user listener fires
 * once across two taps, with focus requested between them. The other checks that a back key while
 * the soft keyboard is shown reports only a close to the hide-keyboard listener. Each test builds
 * the view directly on the test application and calls its event methods itself, with no activity
 * around it.
 */
package ru.yandex.searchplugin.omnibox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.OmniboxActionCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OmniboxEditTextTest {
    @Test
    public void onlyTheTapThatFocusesTheFieldIsReported() {
        OmniboxEditText omnibox = new OmniboxEditText(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda count, since a local captured by a lambda must be
        // effectively final.
        int[] taps = {0};
        omnibox.setOnFocusedByUserListener(() -> taps[0]++);
        // Only one of these two taps may be reported; requestFocus between them makes sure the
        // field is focused before the second tap, whether or not the first one focused it.
        tap(omnibox);
        omnibox.requestFocus();
        tap(omnibox);
        assertEquals(1, taps[0]);
    }

    @Test
    public void backThatHidesTheKeyboardReportsItClosed() {
        Application app = RuntimeEnvironment.getApplication();
        OmniboxEditText omnibox = new OmniboxEditText(app);
        StringBuilder told = new StringBuilder();
        omnibox.setOnHideKeyboardListener(new OmniboxActionCallback() {
            @Override
            public void onOpen() {
                told.append("open");
            }

            @Override
            public void onClose() {
                told.append("close");
            }
        });
        ((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(omnibox, 0);
        omnibox.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling the main looper lets any callback the view posted run before the record is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("close", told.toString());
    }

    private static void tap(OmniboxEditText view) {
        long now = SystemClock.uptimeMillis();
        // A DOWN then an UP at the same time and point, with no move between, form a tap; both go
        // straight to onTouchEvent, not through a parent's dispatch.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
