/*
 * Builds a browser toolbar from an inflated layout: a title, back, forward, bookmark and
 * sites-menu buttons, and a thin progress bar. Button clicks go to a BrowserToolbarListener. The
 * bookmark click passes the flag last given to setBookmarked, and the sites-menu click sends an
 * event before showing the popup built by setupSitesMenu. Page progress arrives in percent, is
 * scaled to the bar's range of 10000 and animated; reaching 100 fades the bar out.
 * progressAnimator is shared: setProgress cancels whatever animation is stored there, and
 * SlowProgressListener replaces it with a slow creep.
 */
package ru.yandex.searchplugin.expbrowser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.IDN;

import ru.yandex.searchplugin.R;
import unnamed.BackClickListener;
import unnamed.BrowserToolbarListener;
import unnamed.ForwardClickListener;
import unnamed.Prefs;

public class BrowserToolbar extends FrameLayout {
    /**
     * Created only by setupSitesMenu, which also attaches the menu button's click listener, so the
     * popup exists whenever that listener runs.
     */
    PopupMenu sitesMenu;

    private TextView titleView;
    private ImageButton menuButton;
    private ImageButton bookmarkButton;
    private ImageButton backButton;
    private ImageButton forwardButton;

    public ProgressBar progressBar;
    /**
     * Current progress animation, started by setProgress or SlowProgressListener, kept so the next
     * setProgress can cancel it.
     */
    public ObjectAnimator progressAnimator;

    /**
     * Read by BookmarkClickListener at click time, so the listener receives the state last set
     * through setBookmarked.
     */
    boolean bookmarked = false;

    public BrowserToolbar(final Context context) {
        super(context);
        // No attribute set here, so the progress drawable stays as the layout defines it.
        initViews();
    }

    public BrowserToolbar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyStyleAttributes(context, attrs);
    }

    public BrowserToolbar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyStyleAttributes(context, attrs);
    }

    private void initViews() {
        inflate(getContext(), R.layout.exp_browser_toolbar_layout, this);
        titleView = (TextView) findViewById(R.id.exp_txt_view_title);
        progressBar = (ProgressBar) findViewById(R.id.exp_prog_bar);
        menuButton = (ImageButton) findViewById(R.id.exp_button_menu);
        bookmarkButton = (ImageButton) findViewById(R.id.exp_button_bookmark);
        backButton = (ImageButton) findViewById(R.id.button_back);
        forwardButton = (ImageButton) findViewById(R.id.button_forward);
        // A range of 10000 lets setProgress map each percent to 100 steps.
        progressBar.setMax(10000);
    }

    private void applyStyleAttributes(final Context context, final AttributeSet attrs) {
        // Only the progress drawable is read from the styled attributes.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BrowserToolbar, 0, 0);
        try {
            final Drawable progressBarDrawable = a.getDrawable(R.styleable.BrowserToolbar_browserProgressDrawable);

            if (progressBarDrawable != null) {
                setProgressBarDrawable(progressBarDrawable);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the drawable
            // throws.
            a.recycle();
        }
    }

    public final void setupSitesMenu(final int menuRes, final PopupMenu.OnMenuItemClickListener listener) {
        sitesMenu = new PopupMenu(progressBar.getContext(), progressBar, 5, R.attr.sitesMenuStyle, 0);
        sitesMenu.inflate(menuRes);
        sitesMenu.setOnMenuItemClickListener(listener);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(new SitesMenuClickListener(this));
    }

    public void setOnToolbarClickListener(final BrowserToolbarListener listener) {
        // A null listener clears all three button handlers rather than leaving old ones attached.
        if (listener != null) {
            bookmarkButton.setOnClickListener(new BookmarkClickListener(this, listener));
            backButton.setOnClickListener(BackClickListener.create(listener));
            forwardButton.setOnClickListener(ForwardClickListener.create(listener));
        } else {
            bookmarkButton.setOnClickListener(null);
            backButton.setOnClickListener(null);
            forwardButton.setOnClickListener(null);
        }
    }

    public Toolbar getToolbar() {
        return null;
    }

    public void setToolbarColor(final int color) {
        setBackgroundColor(color);

        final ShapeDrawable shape = new ShapeDrawable(new RectShape());
        int colorVariation;
        // Opaque black has HSV value 0 and cannot get darker, so it is lightened by 0.2 instead.
        // Every other colour is darkened by 0.1 for the progress fill.
        if (color == 0xff000000) {
            colorVariation = adjustBrightness(color, .2f);
        } else {
            colorVariation = adjustBrightness(color, -.1f);
        }

        shape.getPaint().setColor(colorVariation);

        // Clipped horizontally from the start edge, so the bar's level reveals the shape in
        // proportion to progress. This replaces any drawable set from attributes.
        final ClipDrawable clipDrawable = new ClipDrawable(shape, Gravity.START,
                ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleVisibility(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setProgress(int progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        // Starts from the bar's current value, so a new update continues from where the cancelled
        // animation stopped. For example, setProgress(40) animates towards 4000 over 100 ms.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{progressBar.getProgress(), progress * 100});
        progressAnimator.setDuration(100);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        // At 100 the bar fades after the animation. Lower values restore full opacity in case an
        // earlier fade hid it.
        if (progress == 100) {
            progressAnimator.addListener(new ProgressFadeOutListener(this));
        } else {
            progressBar.setAlpha(1.0f);
        }
        progressAnimator.start();
    }


    public void setTitle(String url) {
        // IDN.toUnicode turns ASCII-compatible encoded host labels into readable Unicode; null
        // passes through as null.
        final String decodedUrl = url != null ? IDN.toUnicode(url) : url;
        titleView.setText(decodedUrl);
    }

    private void setProgressBarDrawable(final Drawable progressBarDrawable) {
        progressBar.setProgressDrawable(progressBarDrawable);
    }

    /**
     * @param brightness values from 0 to 1 will lighten the color. values from -1 to 0 will darken the color
     */
    private static int adjustBrightness(final int color, final float brightness) {
        final float[] hsv = new float[3];
        // Adds the amount to the HSV value component only, keeping hue and saturation. HSVToColor
        // returns a fully opaque colour, so any input alpha is dropped.
        Color.colorToHSV(color, hsv);
        hsv[2] += brightness;
        return Color.HSVToColor(hsv);
    }

    public final void setButtonsVisible(final boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        // Only the menu and bookmark buttons are affected; back and forward keep their own
        // visibility.
        menuButton.setVisibility(visibility);
        bookmarkButton.setVisibility(visibility);
    }

    public final void setBookmarked(final boolean bookmarked) {
        if (bookmarked) {
            bookmarkButton.setImageResource(R.drawable.exp_bookmark_added_icon);
        } else {
            bookmarkButton.setImageResource(R.drawable.exp_bookmark_icon);
        }
        this.bookmarked = bookmarked;
    }

    public final void setBackVisible(final boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Visibility changes first because the margin is chosen from the current state of both
        // buttons.
        updateTitleMargin();
    }

    public final void setForwardVisible(final boolean visible) {
        forwardButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateTitleMargin();
    }

    private void updateTitleMargin() {
        // With both navigation buttons gone the title gets the larger left margin. The cast
        // requires the title's parent to be a LinearLayout.
        if (forwardButton.getVisibility() == GONE && backButton.getVisibility() == GONE) {
            ((LinearLayout.LayoutParams) titleView.getLayoutParams()).leftMargin = (int) getResources().getDimension(R.dimen.margin_large);
        } else {
            ((LinearLayout.LayoutParams) titleView.getLayoutParams()).leftMargin = (int) getResources().getDimension(R.dimen.margin_normal);
        }
    }

    /**
     * Static helpers that forward to the listener's back and forward callbacks.
     */
    public static void goBack(final BrowserToolbarListener listener) {
        listener.onBackClick();
    }

    public static void goForward(final BrowserToolbarListener listener) {
        listener.onForwardClick();
    }

    static final class SitesMenuClickListener implements View.OnClickListener {
        final BrowserToolbar toolbar;

        SitesMenuClickListener(final BrowserToolbar toolbar) {
            this.toolbar = toolbar;
        }

        @Override
        public final void onClick(final View v) {
            // The event is sent on every click, before the popup shows.
            Prefs.sendEvent(toolbar.getContext(), "event.sites.menu", false);
            toolbar.sitesMenu.show();
        }
    }

    static final class BookmarkClickListener implements View.OnClickListener {
        final BrowserToolbar toolbar;
        final BrowserToolbarListener listener;

        BookmarkClickListener(final BrowserToolbar browserToolbar,
                         final BrowserToolbarListener browserToolbarListener) {
            toolbar = browserToolbar;
            listener = browserToolbarListener;
        }

        @Override
        public final void onClick(final View v) {
            listener.onBookmarkIconClick(toolbar.bookmarked);
        }
    }

    static final class ProgressFadeOutListener extends AnimatorListenerAdapter {
        final BrowserToolbar toolbar;
        /**
         * Set on cancel because an Animator also calls onAnimationEnd after a cancel; the flag
         * keeps a superseded animation from fading the bar.
         */
        private boolean cancelled = false;

        ProgressFadeOutListener(final BrowserToolbar BrowserToolbar) {
            toolbar = BrowserToolbar;
        }

        @Override
        public final void onAnimationCancel(final Animator animation) {
            super.onAnimationCancel(animation);
            cancelled = true;
        }

        @Override
        public final void onAnimationEnd(final Animator animation) {
            super.onAnimationEnd(animation);
            if (!cancelled) {
                // The ViewPropertyAnimator starts by itself and fades the bar over 200 ms; a later
                // setProgress below 100 restores the alpha.
                toolbar.progressBar.animate().alpha(0).setDuration(200);
            }
        }
    }

    public static final class SlowProgressListener extends AnimatorListenerAdapter {
        final BrowserToolbar toolbar;
        private boolean cancelled = false;

        public SlowProgressListener(final BrowserToolbar browserToolbar) {
            toolbar = browserToolbar;
        }

        @Override
        public final void onAnimationCancel(final Animator animation) {
            super.onAnimationCancel(animation);
            cancelled = true;
        }

        @Override
        public final void onAnimationEnd(final Animator animation) {
            super.onAnimationEnd(animation);
            if (!cancelled) {
                // After an uncancelled animation ends, this starts a 30-second decelerating move
                // towards 8500 of 10000, which is 85 percent. It is stored in progressAnimator so
                // the next setProgress cancels it.
                toolbar.progressAnimator = ObjectAnimator.ofInt(toolbar.progressBar, "progress", new int[]{toolbar.progressBar.getProgress(), 8500});
                toolbar.progressAnimator.setDuration(30000);
                toolbar.progressAnimator.setInterpolator(new DecelerateInterpolator(2));
                toolbar.progressAnimator.start();
            }
        }
    }
}
