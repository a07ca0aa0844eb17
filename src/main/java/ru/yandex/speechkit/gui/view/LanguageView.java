/*
 * Shows a horizontal strip of language items, each an icon and a title, inside an inner
 * LinearLayout that is slid by its X translation so the item at currentPosition sits centred.
 * setLanguages builds the items, onConfigurationChanged computes one target translation per item
 * after layout, and initialize calls them in the required order. Drags move the strip through the
 * gesture detector, while taps, flings and releases pick a new currentPosition and animate the
 * translation there. Each translation change runs updateItemsView, which scales and highlights
 * items by their distance from the centre.
 */
package ru.yandex.speechkit.gui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.speechkit.gui.ResourceRegistery;
import ru.yandex.speechkit.gui.SupportedLanguage;

import android.animation.ObjectAnimator;
import android.util.FloatProperty;

public class LanguageView extends LinearLayout implements View.OnClickListener {

    private final static String TAG = LanguageView.class.getSimpleName();

    List<SupportedLanguage> languages;

    LinearLayout container;

    int currentPosition;

    /**
     * Holds the translation of container that centres item i. It is null until the layout pass
     * that follows onConfigurationChanged, so gestures and scrolling depend on that layout having
     * happened.
     */
    List<Float> containerOffsets; // containerOffsets[0] for language[0]

    /**
     * Gives the item width in pixels, which is also the gap between neighbouring offsets and the
     * distance over which an item's highlight fades.
     */
    float itemWidth;

    float maxFlingVelocity;

    private View.OnClickListener onLanguageClickListener;

    private boolean isInit;

    ResourceRegistery R;

    /**
     * Gives the downward pixel shift of a fully centred item's title; setItemState scales it by
     * closeness.
     */
    private int textTranslation;

    int disabledTextColor;

    private ObjectAnimator mCurrentAnimator;

    /**
     * Lets ObjectAnimator drive animate(float) with progress running from 0 to 1; get returns the
     * last progress so the animator can read a starting value.
     */
    private FloatProperty<LanguageView>
            animateProperty = new FloatProperty<LanguageView>("animateProperty") {

        @Override
        public void setValue(LanguageView object, float value) {
            object.animate(value);
        }

        @Override
        public Float get(LanguageView object) {
            return object.animationProgress;
        }
    };

    /**
     * These are fixed by startAnimation for a whole run: the translation when the run began and
     * the offset it ends on.
     */
    private float startPosition;
    private float endPosition;

    /**
     * onDown records the nearest item and one neighbour on each side, clamped at the list ends,
     * and the first scroll event then narrows the range to the direction of the drag.
     */
    GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        private boolean isFirstTouch;
        private int prevPos;
        private int nextPos;
        private int currentPos;

        public boolean onDown(MotionEvent paramMotionEvent) {
            currentPos = getCurrentPositionByOffset();
            // nextPos is the lower index, with the higher offset, and prevPos the higher index,
            // with the lower offset; for example, at item 0 of 3, nextPos is 0 and prevPos is 1.
            nextPos = currentPos > 0 ? currentPos - 1 : currentPos;
            prevPos = currentPos < languages.size() - 1 ? currentPos + 1 : currentPos;
            isScrolling = false;
            isFling = false;
            isFirstTouch = true;
            return false;
        }

        public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float velocityX, float velocityY) {
            // A leftward fling (negative velocity) moves to prevPos if it differs from the start
            // item, and a rightward one moves to nextPos; otherwise the strip snaps to the nearest
            // item.
            if (velocityX < 0.0F && currentPos < prevPos) {
                currentPosition = prevPos;
            } else if (velocityX > 0.0F && currentPos > nextPos) {
                currentPosition = nextPos;
            } else {
                currentPosition = getCurrentPositionByOffset();
            }
            isFling = true;
            scrollToCurrentPosition();
            return true;
        }

        public void onLongPress(MotionEvent paramMotionEvent) {
        }

        public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float distanceX, float distanceY) {
            // On the first scroll, a finger moving left (distanceX >= 0) collapses the upper bound
            // to the start item, so each gesture can drag only one way.
            if (isFirstTouch) {
                if (distanceX >= 0) {
                    nextPos = currentPos;
                } else {
                    prevPos = currentPos;
                }
                isFirstTouch = false;
            }
            // Caps each step at a twentieth of itemWidth, so a fast drag lags the finger; for
            // example, with itemWidth 200 a distanceX of 30 moves only 10 px.
            float dx = distanceX > 0 ? Math.min(itemWidth / 20, distanceX) : Math.max(-itemWidth / 20, distanceX);
            float pos = container.getTranslationX() - dx;
            float min = containerOffsets.get(prevPos);
            float max = containerOffsets.get(nextPos);
            // Steps that would leave the range from prevPos's offset up to nextPos's offset are
            // dropped, not clamped.
            if (pos >= min && pos < max) {
                container.setTranslationX(pos);
                updateItemsView();
            }
            isScrolling = true;
            return true;
        }

        public void onShowPress(MotionEvent paramMotionEvent) {
        }

        public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
            return false;
        }
    });
    /**
     * onDown, onScroll and onFling reset and set these for each gesture; onInterceptTouchEvent
     * reads them to claim the ACTION_UP that ends a drag.
     */
    boolean isFling;
    boolean isScrolling;
    float animationProgress = 0;

    public LanguageView(Context context) {
        super(context);
        init(context);
    }

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        R = ResourceRegistery.getInstance();
        textTranslation = getResources().getDimensionPixelSize(R.get("dimen", "ysk_language_item_text_margin_top"));
        disabledTextColor = Color.parseColor("#DDDDDD");
        itemWidth = getResources().getDimension(R.get("dimen", "ysk_language_item_width"));
    }

    /**
     * Order matters: setLanguages creates the list that selectLanguage searches, and
     * onConfigurationChanged needs currentPosition to place the strip.
     */
    public void initialize(List<SupportedLanguage> languages, SupportedLanguage current, View.OnClickListener onSelectLanguage,
                           int width) {
        onLanguageClickListener = onSelectLanguage;
        setLanguages(languages);
        selectLanguage(current);
        onConfigurationChanged(width);
    }

    public void setOnLanguageClickListener(View.OnClickListener onLanguageClickListener) {
        this.onLanguageClickListener = onLanguageClickListener;
    }

    /**
     * Calls made while an animation runs are ignored rather than retargeting it. The interpolator
     * is linear because callers scale the duration with distance.
     */
    private void startAnimation(long duration) {
        if (!isAnimationRuning()) {
            startPosition = container.getTranslationX();
            endPosition = containerOffsets.get(currentPosition);
            animationProgress = 0;
            mCurrentAnimator = ObjectAnimator.ofFloat(this, animateProperty, 0, 1);
            mCurrentAnimator.setDuration(duration);
            mCurrentAnimator.setInterpolator(new LinearInterpolator());
            mCurrentAnimator.start();
        }
    }

    private boolean isAnimationRuning() {
        return mCurrentAnimator != null && mCurrentAnimator.isRunning();
    }

    final void animate(float value) {
        animationProgress = value;
        // Blends linearly; for example, going from 100 to -100 at value 0.5 gives an offset of 100
        // and a translation of 0.
        final float offset = (startPosition - endPosition) * value;
        container.setTranslationX(startPosition - offset);
        updateItemsView();
    }

    /**
     * Only items within one itemWidth of the translation are updated. p is 1 at an item's own
     * offset and 0 one item away; for example, itemWidth 200 and a distance of 50 give p = 0.75.
     */
    final void updateItemsView() {
        final float pos = container.getTranslationX();
        for (int i = 0, count = containerOffsets.size(); i < count; i++) {
            float off = Math.abs(containerOffsets.get(i) - pos);
            if (off > itemWidth) continue;
            float p = 1 - off / itemWidth;
            setItemState((ViewHolder)container.getChildAt(i).getTag(), p);
        }
    }

    /**
     * At p = 1 the icon scales to about 1.4 and the title to about 1.2 while it moves down by
     * textTranslation; at p = 0 everything is at rest. Selection flips at the midpoint.
     */
    private void setItemState(ViewHolder holder, float p) {
        final float translationY = p * textTranslation;
        final float s1 = 1 + 0.39999998f * p;
        final float s2 = 1 + 0.20000005f * p;
        holder.icon.setScaleX(s1);
        holder.icon.setScaleY(s1);
        holder.title.setTranslationY(translationY);
        holder.title.setScaleX(s2);
        holder.title.setScaleY(s2);
        holder.setSelected(p > .5f);
    }

    /**
     * Null selects index 0. indexOf returns -1 for a language absent from the list, and
     * currentPosition takes that value.
     */
    public void selectLanguage(SupportedLanguage language) {
        if (language == null) {
            currentPosition = 0;
        } else {
            currentPosition = languages.indexOf(language);
        }

    }

    /**
     * Defers the work to the next global layout and removes the listener at once, so it runs once
     * per call. The first offset, (width - itemWidth) / 2, centres item 0; for example, width 1000
     * and itemWidth 200 give offsets 400, 200, 0 and -200.
     */
    public void onConfigurationChanged(int width) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                containerOffsets = getOffsets((width - itemWidth) / 2f);
                container.setTranslationX(containerOffsets.get(currentPosition));
            }
        });
    }

    final List<Float> getOffsets(float offset) {
        final List<Float> list = new ArrayList<>();
        list.add(offset);
        for (int i = 1; i < languages.size(); i++) {
            list.add(offset - i * itemWidth);
        }
        return list;
    }

    /**
     * Rebuilds every child. Each item's view id is its index, which onClick uses as the target
     * position, and its ViewHolder is stored as the tag that updateItemsView and onResume read
     * back.
     */
    public void setLanguages(List<SupportedLanguage> languages) {
        removeAllViews();
        container = new LinearLayout(getContext());
        Resources resources = getResources();
        ResourceRegistery r = ResourceRegistery.getInstance();
        this.languages = languages;
        int height = resources.getDimensionPixelSize(r.get("dimen", "ysk_language_item_height"));
        int width = resources.getDimensionPixelSize(r.get("dimen", "ysk_language_item_width"));
        int id = 0;
        for (final SupportedLanguage lang : languages) {
            final View view = inflate(getContext(), r.get("layout", "ysk_layout_language_item"), null);
            view.setId(id++);

            final ViewHolder holder = new ViewHolder(this, view);
            holder.container.setOnClickListener(this);
            holder.container.setTag(holder);
            final ImageView icon = holder.icon;
            icon.setImageResource(lang.getDrawableRes(r));
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            final TextView title = holder.title;
            title.setText(lang.getTitleRes(r));
            title.setTextColor(disabledTextColor);

            container.addView(view);
            LinearLayout.LayoutParams params = (LayoutParams)view.getLayoutParams();
            params.height = height;
            params.width = width;
        }

        int containerHeight = resources.getDimensionPixelSize(r.get("dimen", "ysk_language_container_height"));
        // Sized to hold every item side by side at its fixed width.
        container.setLayoutParams(new LayoutParams(languages.size() * width, containerHeight));
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container);
    }

    /**
     * Clicks during an animation are ignored. Tapping the centred item forwards the click to the
     * listener; tapping another item animates there at 300 ms per item of distance, so two items
     * away takes 600 ms.
     */
    @Override
    public void onClick(View v) {
        if (!isAnimationRuning()) {
            int id = v.getId();
            if (currentPosition == id) {
                onLanguageClickListener.onClick(v);
            } else {
                int oldPosition = currentPosition;
                currentPosition = id;
                startAnimation((long) 300f * Math.abs(currentPosition - oldPosition));
            }
        }
    }

    /**
     * Fully highlights the selected item, only on the first call, because items are otherwise
     * restyled only when the strip moves.
     */
    public void onResume() {
        if (!isInit) {
            isInit = true;
            ViewHolder holder = (ViewHolder)container.getChildAt(currentPosition).getTag();
            setItemState(holder, 1);
        }
    }

    public SupportedLanguage getLanguage() {
        return languages.get(currentPosition);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the event when the detector consumes it, or when it is the ACTION_UP of a drag
        // that was not a fling, so a child's click does not fire on release after dragging.
        return mGestureDetector.onTouchEvent(ev) || !isFling && isScrolling && ev.getAction() == MotionEvent.ACTION_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are dropped while an animation runs. An ACTION_UP that the detector does not
        // consume snaps to the nearest item, and returning true keeps the rest of the gesture
        // coming here.
        if (isAnimationRuning()) {
            return false;
        }
        if (!mGestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                currentPosition = getCurrentPositionByOffset();
                scrollToCurrentPosition();
            }
        }
        super.onTouchEvent(event);
        return true;
    }

    final void scrollToCurrentPosition() {
        // Duration is 300 ms per itemWidth of remaining distance; for example, half an item left
        // gives 150 ms.
        scrollToCurrentPosition(Math.abs(container.getTranslationX() - containerOffsets.get(currentPosition)) / itemWidth);
    }

    private void scrollToCurrentPosition(float k) {
        startAnimation((long)(300 * k));
    }

    /**
     * Returns the item whose offset lies within half an itemWidth of the translation. With offsets
     * 400 and 200 and itemWidth 200, a translation of 250 maps to item 1, whose range is 100 to
     * 300; a translation outside every range falls back to 0.
     */
    final int getCurrentPositionByOffset() {
        final float pos = container.getTranslationX();
        for (int i = 0; i < containerOffsets.size(); i++) {
            float min = containerOffsets.get(i) - itemWidth / 2;
            if (pos >= min && pos < min + itemWidth) {
                return i;
            }
        }
        return 0;
    }
}
