/*
 * Wraps an ErrorView. The view starts hidden, and setState picks the title, message and
 * retry-button visibility for a code. Retry clicks reach whichever LoadCallback is set at the
 * moment of the click.
 */
package unnamed;

import android.view.View;

import com.yandex.android.websearch.ui.ErrorView;

/**
 * Shows the error screen for a state code and hands its retry button to a listener. 0 hides the
 * screen; 6 is "nothing found" for {@link #query} (no retry); 7 is offline; the other codes are
 * failures that a retry may mend (4 a page that didn't load, 8 the network, the rest the server).
 */
public final class ErrorViewState {
    private final ErrorView view;
    private LoadCallback listener;
    public String query;

    public ErrorViewState(ErrorView view) {
        this.view = view;
        // The view gets one permanent callback that forwards to the current listener.
        // setUpdateListener can then swap the listener or clear it with null without touching the
        // view, and a retry with no listener is dropped.
        view.setOnUpdateListener(new LoadCallback() {
            @Override
            public void onRetry() {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        view.setVisibility(View.GONE);
    }

    public final void setUpdateListener(LoadCallback listener) {
        this.listener = listener;
    }

    public final void setState(int state) {
        // State 0 returns before the switch, so title, message and button keep their old values
        // until the next non-zero state overwrites them.
        if (state == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        switch (state) {
            case 6:
                view.setErrorTitle(R.string.search_error_not_found_title);
                // query is read at this point, so setting it after setState(6) does not change the
                // message already shown.
                view.setErrorMessage(view.getResources().getString(R.string.search_error_not_found_message, query));
                break;
            case 7:
                view.setErrorTitle(R.string.search_error_offline_title);
                view.setErrorMessage(R.string.search_error_offline_message);
                break;
            case 4:
            case 8:
                view.setErrorTitle(R.string.search_error_network_title);
                view.setErrorMessage(R.string.search_error_network_message);
                break;
            default:
                view.setErrorTitle(R.string.search_error_server_title);
                view.setErrorMessage(R.string.search_error_server_message);
                break;
        }
        // Only 6 hides retry. For example, 7 (offline) and 3 (falls to default, server) both show
        // it.
        view.setUpdateButtonVisibility(state == 6 ? View.GONE : View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }
}
