/*
 * Configured through its setters and listeners, run by start() and ended by finish(); getProgress
 * reports the current 0 to 1 position.
 */
package unnamed;

import android.view.View;

/**
 * A running 0 to 1 animation bound to a view: FrameAnimation steps it on the view's drawing time,
 * FloatAnimationHandle on a ValueAnimator.
 */
public interface AnimationHandle {
    void addFrameListener(SectionListener listener);

    void addUpdateListener(Callback listener);

    float getProgress();

    void setDuration(long duration);

    void setView(View view);

    void finish();

    void start();
}
