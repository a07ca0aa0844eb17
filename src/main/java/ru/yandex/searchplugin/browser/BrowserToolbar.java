/*
 * Wraps an inflated toolbar layout in a FrameLayout that shows a title, a load progress bar and a
 * menu button, with colors set from code or from the browserProgressDrawable attribute. The
 * toolbar, menuButton and popupMenu fields are package-private because BrowserActivity reaches
 * into them directly to wire the action bar and the popup menu.
 */
package ru.yandex.searchplugin.browser;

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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BrowserToolbar extends FrameLayout {

    Toolbar toolbar;
    private TextView titleView;
    private ProgressBar progressBar;
    ImageButton menuButton;
    PopupMenu popupMenu;

    /**
     * This constructor reads no XML attributes, so no custom progress drawable is applied.
     */
    public BrowserToolbar(Context context) {
        super(context);
        initViews();
    }

    public BrowserToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyAttributes(context, attrs);
    }

    public BrowserToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyAttributes(context, attrs);
    }

    private void initViews() {
        inflate(getContext(), R.layout.toolbar_browser, this);
        toolbar = (Toolbar) findViewById(R.id.browser_toolbar);
        titleView = (TextView) findViewById(R.id.title_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        menuButton = (ImageButton) findViewById(R.id.menu_btn);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.BrowserToolbar,
                0, 0);
        // The TypedArray is recycled in finally so it is returned even if reading the drawable
        // throws.
        try {
            Drawable progressBarDrawable = array.getDrawable(R.styleable.BrowserToolbar_browserProgressDrawable);
            if (progressBarDrawable != null) {
                setProgressBarDrawable(progressBarDrawable);
            }

        } finally {
            array.recycle();
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Also replaces the progress drawable, so any drawable set from the XML attribute is lost once
     * this is called.
     */
    public void setToolbarColor(int color) {
        setBackgroundColor(color);

        // progress bar is drawn in a slightly lighter or darker shade of the toolbar color
        ShapeDrawable progressBarMask = new ShapeDrawable(new RectShape());
        // Pure black has HSV value 0, and HSVToColor pins out-of-range values, so darkening it
        // would change nothing; it is lightened by 0.1 instead. Every other color is darkened, for
        // example value 0.5 becomes 0.4 and white's 1.0 becomes 0.9.
        int progressBarMaskColor = color == Color.BLACK ?
                adjustBrightness(color, 0.1f) : adjustBrightness(color, -0.1f);
        progressBarMask.getPaint().setColor(progressBarMaskColor);
        // The solid rectangle is clipped horizontally from the start edge, so the bar's level
        // shows as the filled width.
        ClipDrawable progressBarDrawable = new ClipDrawable(progressBarMask, Gravity.START, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(progressBarDrawable);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the title's space, so the layout does not shift.
        titleView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);

        // At 100 the bar fades out over 200 ms; any lower value makes it fully opaque again at
        // once, so a new load shows immediately.
        if (progress == 100) {
            progressBar.animate().alpha(0.0f).setDuration(200L);
        } else {
            progressBar.setAlpha(1.0f);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void setProgressBarDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }

    private static int adjustBrightness(int color, float brightness) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] += brightness;
        return Color.HSVToColor(hsv);
    }
}
