/*
 * Draws a horizontal strip for a time span, with labelled bands for each range in a BridgeEntry
 * and plain columns for the gaps between them. setData stores the entry and reloads the shared
 * dimensions and label paint. onMeasure sets the height from paddings and text size. onSizeChanged
 * turns the entry into column specs, lays them out left to right into drawables, drops crowding
 * text and shifts the rest vertically, and onDraw paints what is kept. Dimensions and paints are
 * static, so every instance shares the values from the last initialization. setData must run
 * before the first measure, since onMeasure and onSizeChanged read the entry.
 */
package ru.yandex.searchplugin.morda.cards.bridges.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.BridgeColumn;
import unnamed.BridgeColumnSpec;
import unnamed.BridgeEntry;
import unnamed.BridgeDrawable;
import unnamed.BridgeLabel;
import unnamed.BridgeLayoutHost;
import unnamed.BridgeText;
import unnamed.TimeRange;

public class BridgePictureView extends View implements BridgeLayoutHost {

    private static DisplayMetrics displayMetrics;

    private static int textSize;

    private static int strokeWidth;

    private static Paint labelPaint;

    private static final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final Paint gridPaint;

    private static int topPadding;

    private static int bottomPadding;

    private static final double steepSlope = Math.tan(0.1047197605812206);
    private static final double shallowSlope = Math.tan(0.08726646324990228);

    private int width;
    private int height;

    private BridgeEntry data = null;

    private final List<BridgeColumnSpec> segments = new ArrayList<>();

    private final List<BridgeDrawable> drawables = new ArrayList<>();
    private int labelHeight;

    /**
     * Holds dp per minute across the span, and stays 1 until onSizeChanged computes it from the
     * view width.
     */
    private float scale = 1.0f;

    public static int getLineWidth() {
        return strokeWidth;
    }

    public static int getTextSize() {
        return textSize;
    }

    public static Paint getLabelPaint() {
        return labelPaint;
    }

    public static Paint getBandPaint() {
        return bandPaint;
    }

    public static Paint getGridPaint() {
        return gridPaint;
    }

    // Slope is steeper for values below 120.
    @Override
    public final float computeOffset(float x, int y) {
        // For example, x = 10 with y = 100 gives 10 * steepSlope, and with y = 150 it gives 10 *
        // shallowSlope.
        return (float) (x * (y < 120 ? steepSlope : shallowSlope));
    }

    public void setData(BridgeEntry data) {
        this.data = data;

        // Clearing both statics forces initDimensions below to rebuild them from this view's
        // resources instead of keeping earlier values.
        displayMetrics = null;
        labelPaint = null;

        initDimensions();
    }

    private void initDimensions() {
        if (displayMetrics == null) {
            if (displayMetrics == null) {
                displayMetrics = getResources().getDisplayMetrics();
            }

            topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);
            bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
            strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, displayMetrics);

            if (labelPaint == null) {
                labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                labelPaint.setColor(0xB2FFFFFF);
                labelPaint.setStyle(Paint.Style.FILL);
                labelPaint.setTextSize(textSize);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (BridgeDrawable drawable : drawables) {
            drawable.draw(canvas);
        }
    }

    public BridgePictureView(Context context) {
        super(context);
        initDimensions();
    }

    public BridgePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    @Override
    public final void fillRect(RectF rect) {
        // Horizontal edges arrive in minutes and are scaled to dp, then converted to pixels, while
        // vertical edges are already in dp. For example, a 1080 px wide view at density 3 spanning
        // 720 minutes has scale 0.5, so left = 60 becomes 30 dp, then 90 px.
        rect.left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rect.left * scale, displayMetrics);
        rect.right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rect.right * scale, displayMetrics);
        rect.top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rect.top, displayMetrics);
        rect.bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rect.bottom, displayMetrics);
    }

    @Override
    public final void fillSize(Point size) {
        size.x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.x * scale, displayMetrics);
        size.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.y, displayMetrics);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!data.ranges.isEmpty()) {

            int maxLength = -1;

            for (TimeRange segment : data.ranges) {
                int length = segment.endMinutes - segment.startMinutes;
                if (maxLength == -1) {
                    maxLength = length;
                } else {
                    maxLength = Math.max(maxLength, length);
                }
            }

            // Any range means labels are drawn, so one text line is reserved.
            labelHeight = textSize;
        } else {
            labelHeight = 0;
        }

        // For example, at density and font scale 2 this is 30 + 26 + 20 + 2 = 78 px.
        height = topPadding + labelHeight + bottomPadding + strokeWidth;

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;

        if (width != 0) {
            int length = data.end - data.start;

            scale = (width / displayMetrics.density) / length;

            segments.clear();

            // Alternate gaps and ranges across the whole time span.
            int pos = data.start;
            for (TimeRange segment : data.ranges) {
                int left = segment.startMinutes;
                int right = segment.endMinutes;
                // Ranges are expected sorted and inside [start, end]. Each gap column runs from
                // the previous range end to this range start, and pos then becomes this range end.
                // For example, a span of 0..720 with ranges 100..200 and 300..400 yields widths
                // 100, 100, 100, 100 and a final 320.
                segments.add(new BridgeColumn(this, left - pos));
                int segmentWidth = right - left;
                segments.add(new BridgeLabel(this, segmentWidth, segment.startText, segment.endText, scale));
                pos += left - pos + segmentWidth;
            }

            segments.add(new BridgeColumn(this, data.end - pos));
        }

        int offset = 0;
        List<BridgeDrawable> drawables = new ArrayList<>();
        float maxHeight = 0.0f;

        for (BridgeColumnSpec segment : segments) {
            // Each spec appends its drawables at the running horizontal offset, so later segments
            // sit to the right of earlier ones.
            float h1 = segment.layoutInto(offset, drawables);
            maxHeight = Math.max(maxHeight, h1);
            offset += segment.getWidth();
        }

        filterOverlaps(drawables);

        // Only the kept drawables are shifted, using the measured height and label height.
        for (BridgeDrawable drawable : this.drawables) {
            drawable.offset(height, labelHeight);
        }
    }

    // Drops text items that would overlap the previously kept text.
    private void filterOverlaps(List<BridgeDrawable> source) {
        drawables.clear();

        float lastLabelRight = -1.0f;
        // Non-text drawables are always kept. A text is dropped when it starts less than 2 units
        // past the last kept text's end. The check is skipped while lastLabelRight is not
        // positive, so the first text is always kept. For example, with a previous end of 50, a
        // text at x 51 is dropped and one at x 53 is kept.
        for (BridgeDrawable drawable : source) {
            if (drawable instanceof BridgeText) {
                BridgeText text = (BridgeText) drawable;
                if (lastLabelRight > 0) {
                    if (lastLabelRight + 2 > text.x) {
                        continue;
                    }
                }
                lastLabelRight = text.endX;
            }
            drawables.add(drawable);
        }
    }

    static {
        bandPaint.setColor(0x99FFFFFF);
        bandPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0x66FFFFFF);
        gridPaint.setStyle(Paint.Style.FILL);
    }
}
