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

    /**
     * Silently ignored before the first inflate.
     */
    public final void setVisibility(final int visibility) {
        if (mView != null) {
            mView.setVisibility(visibility);
        }
    }

    /**
     * Inflates only once; later calls return false and leave the existing views and listener
     * untouched.
     */
    public final boolean inflate(final View.OnClickListener clickListener) {
        boolean result = false;
        if (mView == null) {
            mView = mViewStub.inflate();
            mView.findViewById(2131755470).setOnClickListener(clickListener);
            mTitleView = (TextView) mView.findViewById(2131755468);
            mMessageView = (TextView) mView.findViewById(2131755469);
            result = true;
        }
        return result;
    }

    public final void showSomethingWrong() {
        setText(2131296406, 2131296407);
    }

    public final void showConnectionError() {
        setText(2131296404, 2131296405);
    }

    /**
     * Does nothing until inflate has run, so call inflate before either show method.
     */
    private void setText(final int titleResId, final int messageResId) {
        if (mTitleView != null && mMessageView != null) {
            mTitleView.setText(titleResId);
            mMessageView.setText(messageResId);
        }
    }
}
