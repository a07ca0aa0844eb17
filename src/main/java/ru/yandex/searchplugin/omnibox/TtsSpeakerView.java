/*
 * Speaker indicator that inflates its layout and pulses two arcs by fading their alpha in a
 * looping animation set. Visibility changes start or cancel the set, attaching starts it if the
 * view is visible and idle, and detaching cancels it, so it runs only while shown on a window.
 */
package ru.yandex.searchplugin.omnibox;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ru.yandex.searchplugin.R;


public class TtsSpeakerView extends LinearLayout {
    /**
     * Alpha stays 0 for the first 20% of each cycle, then rises to 1; at 800 ms the red arc is
     * clear for 160 ms and fades in over 640 ms.
     */
    private static final PropertyValuesHolder delayedFadeIn = PropertyValuesHolder.ofKeyframe("alpha", new Keyframe[]{
            Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.2f, 0.0f), Keyframe.ofFloat(1.0f, 1.0f)});
    /**
     * Alpha stays 0 for half of each cycle, then rises to 1; at 800 ms the front arc is clear for
     * 400 ms and fades in over the last 400 ms.
     */
    private static final PropertyValuesHolder lateFadeIn = PropertyValuesHolder.ofKeyframe("alpha", new Keyframe[]{
            Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.5f, 0.0f), Keyframe.ofFloat(1.0f, 1.0f)});
    /**
     * Built once per view in the constructor from its two inflated arcs and reused for every start
     * and cancel.
     */
    private AnimatorSet animatorSet;

    public TtsSpeakerView(final Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.tts_speaker, this);
        animatorSet = createAnimations(findViewById(R.id.tts_red_arc), findViewById(R.id.progress_initial));
    }

    public TtsSpeakerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.tts_speaker, this);
        animatorSet = createAnimations(findViewById(R.id.tts_red_arc), findViewById(R.id.progress_initial));
    }

    public TtsSpeakerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.tts_speaker, this);
        animatorSet = createAnimations(findViewById(R.id.tts_red_arc), findViewById(R.id.progress_initial));
    }

    /**
     * Both animators share one 800 ms cycle and start together, so the late arc always appears
     * after the red one within the cycle.
     */
    private static AnimatorSet createAnimations(final View redArc, final View frontArc) {
        final long animDuration = 800;
        final ObjectAnimator delayedAnimation = ObjectAnimator.ofPropertyValuesHolder(redArc, new PropertyValuesHolder[]{delayedFadeIn});
        delayedAnimation.setDuration(animDuration);
        // An INFINITE repeat count keeps the animation repeating until the set is cancelled.
        delayedAnimation.setRepeatCount(ValueAnimator.INFINITE);

        final ObjectAnimator lateAnimation = ObjectAnimator.ofPropertyValuesHolder(frontArc, new PropertyValuesHolder[]{lateFadeIn});
        lateAnimation.setDuration(animDuration);
        lateAnimation.setRepeatCount(ValueAnimator.INFINITE);

        final AnimatorSet result = new AnimatorSet();
        result.playTogether(delayedAnimation, lateAnimation);
        return result;
    }

    @Override
    public void setVisibility(final int visibility) {
        // Acts only when visibility changes. A repeated call does not restart or cancel the
        // animation; attaching starts it when the view is already visible.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            // GONE and INVISIBLE stop the pulse; VISIBLE starts it.
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                animatorSet.cancel();
            } else {
                animatorSet.start();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only when visible and not already running, so attaching a visible view does not
        // restart a running set.
        if (getVisibility() == View.VISIBLE && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching so the repeating animation does not keep running while the
        // view is off the window.
        animatorSet.cancel();
        super.onDetachedFromWindow();
    }
}
