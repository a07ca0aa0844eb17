/*
 * Search-field EditText that reports keyboard and touch events to listeners set by its owner.
 * Releasing the back key with no selection asks the input method to hide the keyboard and passes a
 * shared result receiver. The receiver's listener matches the hide-keyboard listener while the
 * view is attached and is cleared on detach. A tap on the field while it is not yet focused fires
 * the focused-by-user listener, and pasted text is reduced to plain text.
 */
package ru.yandex.searchplugin.omnibox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import unnamed.ActionListener;
import unnamed.KeyboardHiddenListener;
import unnamed.OmniboxActionCallback;

public class OmniboxEditText extends EditText {
    /**
     * Told onClose directly when the hide request returns false; the same object is the receiver's
     * listener for later results.
     */
    private OmniboxActionCallback hideKeyboardListener;
    private ActionListener focusedByUserListener;
    private KeyboardHiddenListener keyboardHiddenWithBackButtonListener;
    /**
     * One receiver is reused for every hide request, so its listener field must be kept in step
     * with hideKeyboardListener.
     */
    private final OmniboxEditText$KeyboardSwitchResultReceiver keyboardSwitchResultReceiver = new OmniboxEditText$KeyboardSwitchResultReceiver();
    /**
     * True from ACTION_DOWN until the matching ACTION_UP or ACTION_CANCEL, so only a complete
     * press counts as a tap.
     */
    private boolean touchInProgress = false;

    public OmniboxEditText(final Context context) {
        super(context);
    }

    public OmniboxEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public OmniboxEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardHiddenListener getOnKeyboardHiddenWithBackButtonListener() {
        return keyboardHiddenWithBackButtonListener;
    }

    public void setOnKeyboardHiddenWithBackButtonListener(final KeyboardHiddenListener listener) {
        keyboardHiddenWithBackButtonListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        final boolean result = super.onTextContextMenuItem(id);
        // Setting the field to its own toString() replaces pasted content with plain characters,
        // dropping any spans the paste brought in.
        if (id == android.R.id.paste) {
            setText(getText().toString());
        }
        return result;
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        final boolean result;
        // Only the release of back is handled here; a press, any other key, or back while text is
        // selected goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !hasSelection() && event.getAction() == KeyEvent.ACTION_UP) {
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // When the call returns false, the hide listener is told onClose at once; when it
            // returns true, the back-button listener is told and the receiver reports the outcome
            // later.
            if (!imm.hideSoftInputFromWindow(getWindowToken(), 0, keyboardSwitchResultReceiver)) {
                if (hideKeyboardListener != null) {
                    hideKeyboardListener.onClose();
                }
            } else if (keyboardHiddenWithBackButtonListener != null) {
                keyboardHiddenWithBackButtonListener.onKeyboardHidden();
            }
            // Returning true consumes the back event, so it goes no further.
            result = true;
        } else {
            result = super.onKeyPreIme(keyCode, event);
        }
        return result;
    }

    public void setOnHideKeyboardListener(OmniboxActionCallback hideKeyboardListener) {
        this.hideKeyboardListener = hideKeyboardListener;
        // The receiver's listener is updated too, so results of a hide request already sent reach
        // the new listener.
        keyboardSwitchResultReceiver.listener = hideKeyboardListener;
    }

    public void setOnFocusedByUserListener(final ActionListener listener) {
        focusedByUserListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the link cleared on detach, so a view attached again receives results.
        keyboardSwitchResultReceiver.listener = hideKeyboardListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before detaching so a result arriving later calls no listener of a view that is
        // off the window.
        keyboardSwitchResultReceiver.listener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInProgress = true;
                break;
            case MotionEvent.ACTION_UP:
                if (touchInProgress) {
                    // The check runs before super.onTouchEvent, so isFocused still reflects the
                    // state before this tap; a tap on an already focused field does not fire the
                    // listener.
                    if (!isFocused() && focusedByUserListener != null) {
                        focusedByUserListener.onAction();
                    }
                    touchInProgress = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInProgress = false;
        }
        // Always passed on, so cursor placement and focus still work whatever the tracking above
        // decides.
        return super.onTouchEvent(event);
    }
}
