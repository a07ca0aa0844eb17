/*
 * Swaps a web view with an error view and tracks two flags: errorShown stays true until the user
 * taps retry, and needsReset makes onErrorHidden fire once per shown error. In a typical sequence,
 * showError hides the page, retry clears the error and asks for a reload, and the next hideError
 * brings the page back and reports the hide.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.yandex.android.websearch.ui.ErrorView;

public final class ErrorViewController {
    protected final WebView webView;
    protected final ErrorView errorView;
    protected ErrorListener listener;
    protected boolean errorShown = false;
    /**
     * False only between showError and the first hideError after it; this gates the onErrorHidden
     * callback.
     */
    protected boolean needsReset = true;

    public ErrorViewController(final WebView webView, final ErrorView errorView) {
        this.webView = webView;
        this.errorView = errorView;
    }

    public final void showError(final int title, final int message) {
        this.errorView.setErrorTitle(title);
        this.errorView.setErrorMessage(message);
        this.errorView.setUpdateButtonVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the web view's layout space while the error is
        // displayed.
        this.webView.setVisibility(View.INVISIBLE);
        this.errorShown = true;
        this.needsReset = false;
        if (this.listener != null) {
            this.listener.onErrorShown();
        }
    }

    public final void setListener(final ErrorListener listener) {
        this.listener = listener;
        // Clearing the listener also clears the error view's update listener, so the retry
        // callback below is not left calling a null listener.
        if (this.listener == null) {
            this.errorView.setOnUpdateListener(null);
        } else {
            this.errorView.setOnUpdateListener(new LoadCallback() {
                @Override
                public final void onRetry() {
                    // Clearing errorShown before asking for a reload lets the hideError that
                    // follows a successful load swap the views back.
                    ErrorViewController.this.errorShown = false;
                    ErrorViewController.this.errorView.setErrorTitle(null);
                    ErrorViewController.this.errorView.setErrorMessage(null);
                    ErrorViewController.this.errorView.setUpdateButtonVisibility(View.INVISIBLE);
                    ErrorViewController.this.listener.onReloadRequested();
                }
            });
        }
    }

    public final void hideError() {
        // While errorShown is set, hideError does nothing, so only a retry lets a later load
        // dismiss the error. After a show and a retry, the first call sets needsReset and reports
        // onErrorHidden; later calls only set visibility.
        if (!errorShown) {
            if (!this.needsReset) {
                this.needsReset = true;
                if (this.listener != null) {
                    this.listener.onErrorHidden();
                }
            }
            this.webView.setVisibility(View.VISIBLE);
            this.errorView.setVisibility(View.GONE);
        }
    }

    public final boolean isErrorShown() {
        return this.errorShown;
    }
}
