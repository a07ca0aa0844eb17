/*
 * Inflates the voice-search layout into this frame and prepares a looping animation that drives
 * the level of the volume image's ClipDrawable, so the visible slice of that image pulses. Each of
 * the three constructors runs the same inflate-then-build sequence. The animator is built here but
 * not started; whoever holds the public levelAnimator field starts and stops it.
 */
package ru.yandex.searchplugin.omnibox;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ru.yandex.searchplugin.R;

public class VoiceSearchView extends FrameLayout {
    /**
     * Assigned once in whichever constructor runs, after the layout has been inflated so that the
     * image view exists.
     */
    public ObjectAnimator levelAnimator;

    public VoiceSearchView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.voice_search_view, this);
        levelAnimator = createLevelAnimator((ImageView) findViewById(R.id.volumeImageView));
    }

    public VoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.voice_search_view, this);
        levelAnimator = createLevelAnimator((ImageView) findViewById(R.id.volumeImageView));
    }

    public VoiceSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.voice_search_view, this);
        levelAnimator = createLevelAnimator((ImageView) findViewById(R.id.volumeImageView));
    }

    /**
     * The image's drawable must be a ClipDrawable or the cast throws. With the 2000 ms duration,
     * level is 0 at the start, 1000 at 100 ms, 500 at 200 ms, 3500 at 300 ms, and back to 0 at 500
     * ms. It then stays 0 for the remaining 1.5 s before repeating. On ClipDrawable's 0–10000
     * scale, 3500 reveals 35% of the image.
     */
    private static ObjectAnimator createLevelAnimator(final ImageView imageView) {
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                (ClipDrawable) imageView.getDrawable(),
                PropertyValuesHolder.ofKeyframe("level",
                        Keyframe.ofInt(0.00f, 0),
                        Keyframe.ofInt(0.05f, 1000),
                        Keyframe.ofInt(0.10f, 500),
                        Keyframe.ofInt(0.15f, 3500),
                        Keyframe.ofInt(0.25f, 0),
                        Keyframe.ofInt(1.00f, 0)));
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }

}
