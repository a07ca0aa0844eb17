/*
 * Reacts to web view scrolls by running one of two 300 ms animators between the header height and
 * zero, and by telling an optional listener. Scrolls are measured from an anchor that moves only
 * when the position has travelled more than the header height away from it. Reactions are skipped
 * within 50 ms of the last animation start, and also while suppressed is set; a touch on the web
 * view clears that flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.FrameLayout;

public final class HeaderVisibilityController implements ScrollDetector {
    @NonNull   /* package */ WebView webView;
    private int headerHeight;
    private ValueAnimator shrinkAnimator;
    private ValueAnimator expandAnimator;
    @NonNull /* package */ FrameLayout.LayoutParams layoutParams;

    @Nullable private ExpansionListener callback;
                   private long lastShrinkTime = 0;
                   private long lastTime       = 0;
    public boolean suppressed;

    /* package */ int scrollPos;

    public HeaderVisibilityController(@NonNull WebView webView, int headerHeight, @Nullable ExpansionListener callback) {
        this.webView = webView;
        this.headerHeight = headerHeight;
        // The web view must already carry FrameLayout params, or this cast fails.
        layoutParams = (FrameLayout.LayoutParams) this.webView.getLayoutParams();
        this.callback = callback;

        // Replaces any touch listener the web view already had.
        this.webView.setOnTouchListener(InteractionResetListener.create(this));

        // Both animators share one update listener.
        ValueAnimator.AnimatorUpdateListener marginAnimatorListener = MarginAnimatorListener.create(this);

        this.shrinkAnimator = ValueAnimator.ofInt(this.headerHeight, 0);
        this.shrinkAnimator.setDuration(300);
        this.shrinkAnimator.addUpdateListener(marginAnimatorListener);

        this.expandAnimator = ValueAnimator.ofInt(0, this.headerHeight);
        this.expandAnimator.setDuration(300);
        this.expandAnimator.addUpdateListener(marginAnimatorListener);
    }

    private boolean isAtTop() {
        return layoutParams.topMargin == 0;
    }

    @Override
    public final void onScrolled(final int scrollY, final int oldScrollY) {
        lastTime = System.currentTimeMillis();

        // Example with headerHeight 100 and anchor 0: scrollY 150 passes the down test, because 0
        // < 50, and the anchor becomes 150; after that, scrollY 40 passes the up test, because 150
        // - 100 = 50 > 40, while any value from 50 to 250 changes nothing.
        if(lastTime - 50  >= lastShrinkTime && !suppressed) {
            if (scrollPos < scrollY - headerHeight) {
                scrollPos = scrollY;
                notifyExpanded();
                if (!isAtTop()) {
                    playAnimation(expandAnimator, shrinkAnimator);
                    // Recorded so that scroll events in the next 50 ms are ignored.
                    lastShrinkTime = System.currentTimeMillis();
                    notifyExpanded();
                }
            } else if (scrollPos - headerHeight > scrollY) {
                notifyShrunk();
                scrollPos = scrollY;
                if (isAtTop()) {
                    showHeader();
                }
            }
        }
    }

    public final void showHeader() {
        // Ends a running shrink at its final value before the expand starts.
        playAnimation(shrinkAnimator, expandAnimator);
        expandAnimator.start();
        lastShrinkTime = System.currentTimeMillis();
        notifyShrunk();
    }

    private void notifyShrunk() {
        if (callback != null) {
            callback.onShrinked();
        }
    }

    /**
     * end() moves the other animator to its final value first; a show animator that is already
     * running keeps going.
     */
    private static void playAnimation(@NonNull final Animator hideAnimator, @NonNull final Animator showAnimator) {
        hideAnimator.end();
        if(!showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    private void notifyExpanded() {
        if (callback != null) {
            callback.onExpanded();
        }
    }
}
