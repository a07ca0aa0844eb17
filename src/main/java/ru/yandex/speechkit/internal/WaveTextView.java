/*
 * Makes each character of the view's text bob upward in a wave. During init the view reads the
 * period, per-character delay and height from XML attributes and wraps every character in its own
 * OffsetSpan. It then gives each span an endlessly repeating translationY animator, each one
 * started later than the one before. All the animators belong to one AnimatorSet, which start and
 * stop run or cancel. Only the first animator asks the view to redraw.
 */
package ru.yandex.speechkit.internal;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

import ru.yandex.speechkit.R$styleable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

public class WaveTextView extends TextView {

    private AnimatorSet animations;

    private int charDelayMs;
    private int periodMs;
    private int waveHeightPx;

    public WaveTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        start();
    }

    public void start() {
        animations.start();
    }

    public void stop() {
        animations.cancel();
    }

    private void init(Context context, final AttributeSet attrs) {
        animations = new AnimatorSet();

        // Without attributes the three settings stay zero, so every animator gets a zero duration
        // and a zero height.
        if (attrs != null) {
            // Indices 0, 1 and 2 read, by position, the styleable's period, character delay and
            // wave height in dp.
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.WaveTextView);
            periodMs = a.getInt(0, 800);
            charDelayMs = a.getInt(1, 300);
            waveHeightPx = dpToPx(a.getInt(2, 8));
            a.recycle();
        }

        String s = getText().toString();

        if (!TextUtils.isEmpty(s)) {
            // The total delay is spread over the string. For example, 300 ms over 5 characters
            // gives 60 ms, so character i starts at 60·i ms. Integer division drops any remainder.
            long charDelay = charDelayMs / s.length();
            ArrayList<Animator> list = new ArrayList<Animator>();
            SpannableString spannable = new SpannableString(s);
            for (int i = 0; i < s.length(); i++) {
                OffsetSpan offsetSpan = new OffsetSpan();
                spannable.setSpan(offsetSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ObjectAnimator animator = createJumpAnimator(offsetSpan, charDelay * i);
                list.add(animator);
            }

            animations.playTogether(list);
            setText(spannable, TextView.BufferType.SPANNABLE);

            // One listener is enough because all the animators share one period, and invalidate
            // redraws every span at once.
            ObjectAnimator propertyAnimator = (ObjectAnimator)list.get(0);
            propertyAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
        }

    }

    private int dpToPx(int dp) {
        Resources r = getContext().getResources();
        // Dividing xdpi by 160 scales dp by the screen's horizontal density. For example, 8 dp at
        // 320 xdpi gives 16 px.
        float px = (r.getDisplayMetrics().xdpi / 160) * dp;
        return Math.round(px);
    }

    private ObjectAnimator createJumpAnimator(OffsetSpan offsetSpan, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(offsetSpan, "translationY", 0f, -waveHeightPx);

        // Only the positive half of a sine period lifts the character, the rest keeps it at rest
        animator.setEvaluator(new TypeEvaluator<Number>() {
            @Override
            public Number evaluate(float fraction, Number startValue, Number endValue) {
                // The end value is -waveHeightPx, so a fraction of 0.25 gives the full negative
                // height, the peak of the jump. Any fraction from 0.5 up gives zero.
                return Math.max(0, Math.sin(fraction * Math.PI * 2)) *
                        (endValue.floatValue() - startValue.floatValue());
            }
        });

        animator.setDuration(periodMs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(delay);
        animator.start();
        return animator;
    }
}
