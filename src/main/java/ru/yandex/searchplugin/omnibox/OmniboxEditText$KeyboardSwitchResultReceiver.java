package ru.yandex.searchplugin.omnibox;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import unnamed.OmniboxActionCallback;

/**
 * Receives the result of hideSoftInputFromWindow on the main thread and passes it on as onOpen or
 * onClose.
 */
@SuppressLint("ParcelCreator")
class OmniboxEditText$KeyboardSwitchResultReceiver extends ResultReceiver {
    OmniboxActionCallback listener;

    public OmniboxEditText$KeyboardSwitchResultReceiver() {
        // The main looper is used, so onReceiveResult always runs on the UI thread.
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    protected void onReceiveResult(final int resultCode, final Bundle resultData) {
        // listener is null while the owning view is detached. Results that arrive then are
        // dropped.
        if (listener != null) {
            // RESULT_UNCHANGED_SHOWN (the keyboard stayed open) leads to onOpen. Every other result
            // code of the hide request leads to onClose.
            if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN) {
                listener.onOpen();
            } else {
                listener.onClose();
            }
        }
    }
}
