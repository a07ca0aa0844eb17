/*
 * Gives a FrameLayout clip bounds on every API level. On Lollipop and later each call goes to the
 * platform's own View clip bounds. Below Lollipop, setClipBounds stores the rectangle in a private
 * field and drawChild applies it to the canvas before each child is drawn. The getters read back
 * from whichever of these two stores the running API level uses.
 */
package com.yandex.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Provides support for clip bounds on Android versions below Lollipop
 * by clipping the canvas before each child is drawn.
 */
public class FrameLayoutWithClipBoundsSupport extends FrameLayout {
    /**
     * Clip store used below Lollipop. An empty rect means no clipping, and a null argument to
     * setClipBounds also produces that.
     */
    private final Rect clipBounds = new Rect();

    public FrameLayoutWithClipBoundsSupport(Context context) {
        super(context);
    }

    public FrameLayoutWithClipBoundsSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutWithClipBoundsSupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrameLayoutWithClipBoundsSupport(Context context, AttributeSet attrs, int defStyle1, int defStyle2) {
        super(context, attrs, defStyle1, defStyle2);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final boolean drawn;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawn = super.drawChild(canvas, child, drawingTime);
        } else {
            // REPLACE discards the canvas's current clip instead of intersecting with it, so each
            // child is clipped to exactly these bounds. For example, bounds (0,0,100,50) restrict
            // every child to that 100x50 area.
            if (!clipBounds.isEmpty()) {
                canvas.clipRect(clipBounds, Region.Op.REPLACE);
            }
            drawn = super.drawChild(canvas, child, drawingTime);
        }
        return drawn;
    }

    /**
     * Delegates to setClipBounds, which picks the path for the running API level.
     */
    public void setClipBoundsSafe(Rect clipBounds) {
        setClipBounds(clipBounds);
    }

    @Override
    public void setClipBounds(Rect newBounds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setClipBounds(newBounds);
        } else {
            if (newBounds == null) {
                clipBounds.setEmpty();
            } else {
                clipBounds.set(newBounds);
            }
        }
    }

    @Override
    public boolean getClipBounds(Rect bounds) {
        final boolean ok;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ok = super.getClipBounds(bounds);
        } else {
            // Below Lollipop this always reports success, even when the bounds are empty, and the
            // caller's rect receives a copy of them.
            bounds.set(clipBounds);
            ok = true;
        }
        return ok;
    }

    @Override
    public Rect getClipBounds() {
        // Below Lollipop a new Rect is returned, so callers cannot change the stored bounds
        // through it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? super.getClipBounds() : new Rect(clipBounds);
    }
}
