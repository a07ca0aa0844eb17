/*
 * Moves a progress value from 0 to 1 over a duration (200 ms by default) by reposting a runnable
 * on the attached view every 16 ms. Each tick computes progress from the view's drawing time and
 * notifies the update listeners. Once progress reaches 1, the tick calls dispatchUpdate, which
 * notifies the frame listeners instead of posting again. setView must be called before start,
 * because start and every tick read the view. Both listener lists are walked from the end, so the
 * listener added last is called first.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class FrameAnimation implements AnimationHandle {
    /**
     * Last computed fraction, kept within 0 to 1; start resets it to 0.
     */
    float progress;
    /**
     * Drawing time of the view captured by start; elapsed time is measured from it.
     */
    long startTime;
    Runnable frameRunnable;
    long duration;
    List<Callback> updateListeners;
    List<SectionListener> frameListeners;
    View view;
    private boolean finished;
    private boolean started;

    public FrameAnimation() {
        this.frameListeners = new ArrayList<SectionListener>();
        this.updateListeners = new ArrayList<Callback>();
        // Milliseconds, the same unit as View.getDrawingTime used by the tick.
        this.duration = 200L;
        this.progress = 0.0f;
        this.started = false;
        this.finished = false;
        this.frameRunnable = new Runnable() {
            @Override
            public final void run() {
                // Example: startTime 1000, drawing time 1100 and duration 200 give (1100 - 1000) /
                // 200 = 0.5.
                float progress = ((FrameAnimation.this.view.getDrawingTime() - FrameAnimation.this.startTime) * 1.0f) / ((float) FrameAnimation.this.duration);
                // a detached view finishes the animation at once
                if (progress > 1.0f || FrameAnimation.this.view.getParent() == null) {
                    progress = 1.0f;
                }
                FrameAnimation.this.progress = progress;
                for (int i = FrameAnimation.this.updateListeners.size() - 1; i >= 0; i--) {
                    FrameAnimation.this.updateListeners.get(i).accept(FrameAnimation.this);
                }
                // Reaching 1 ends the loop: nothing more is posted and the frame listeners get
                // onSectionItem.
                if (FrameAnimation.this.progress >= 1.0f) {
                    FrameAnimation.this.dispatchUpdate();
                } else {
                    FrameAnimation.this.view.postDelayed(FrameAnimation.this.frameRunnable, 16);
                }
            }
        };
    }

    @Override
    public final void addFrameListener(SectionListener listener) {
        this.frameListeners.add(listener);
    }

    @Override
    public final void addUpdateListener(Callback listener) {
        this.updateListeners.add(listener);
    }

    @Override
    public final float getProgress() {
        return this.progress;
    }

    @Override
    public final void setDuration(long duration) {
        // Ignored once started, so a running animation keeps the duration it began with.
        if (!this.started) {
            this.duration = duration;
        }
    }

    @Override
    public final void setView(View v) {
        this.view = v;
    }

    final void dispatchUpdate() {
        for (int i = this.frameListeners.size() - 1; i >= 0; i--) {
            this.frameListeners.get(i).onSectionItem(this);
        }
    }

    @Override
    public final void finish() {
        // The finished flag makes repeated calls notify listeners only once.
        if (!this.finished) {
            this.finished = true;
            // onSectionStart goes out only if start ran before finish.
            if (this.started) {
                for (int i = this.frameListeners.size() - 1; i >= 0; i--) {
                    this.frameListeners.get(i).onSectionStart();
                }
            }
            dispatchUpdate();
        }
    }

    @Override
    public final void start() {
        // A second start does nothing, so startTime and the posted loop are set up only once.
        if (!this.started) {
            this.started = true;
            for (int i = this.frameListeners.size() - 1; i >= 0; i--) {
                this.frameListeners.get(i);
            }
            this.progress = 0.0f;
            this.startTime = this.view.getDrawingTime();
            this.view.postDelayed(this.frameRunnable, 16);
        }
    }
}
