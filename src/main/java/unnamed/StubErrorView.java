/*
 * Holds the error screen as a ViewStub and inflates it only when first needed. Until inflate has
 * run, setVisibility and the show methods do nothing, since mView and both text views are still
 * null.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

public final class StubErrorView {
    private final ViewStub mViewStub;
    private TextView mTitleView, mMessageView;
    public View  mView;

    public StubErrorView(ViewStub viewStub) {
        mViewStub = viewStub;
    }

    public final void setVisibility(final int visibility) {
        if (mView != null) {
            mView.setVisibility(visibility);
        }
    }

    /**
     * Returns true only on the call that inflates. Later calls change nothing and keep the first
     * click listener.
     */
    public final boolean inflate(final View.OnClickListener clickListener) {
        boolean result = false;
        if (mView == null) {
            mView = mViewStub.inflate();
            // The retry button goes to the given listener; in the home fragment, that listener
            // reloads the cards.
            mView.findViewById(R.id.error_retry).setOnClickListener(clickListener);
            mTitleView = (TextView) mView.findViewById(R.id.error_title);
            mMessageView = (TextView) mView.findViewById(R.id.error_message);
            result = true;
        }
        return result;
    }

    public final void showSomethingWrong() {
        setText(R.string.morda_refresh_error, R.string.morda_refresh_error_message);
    }

    public final void showConnectionError() {
        setText(R.string.morda_refresh_network_error, R.string.morda_refresh_network_error_message);
    }

    private void setText(final int titleResId, final int messageResId) {
        // Only after inflate are both text views set.
        if (mTitleView != null && mMessageView != null) {
            mTitleView.setText(titleResId);
            mMessageView.setText(messageResId);
        }
    }
}
