/*
 * Renders a tree of vector groups and paths onto a Canvas, scaling viewport coordinates to the
 * requested pixel width and height. draw starts a recursive walk at the root group with the
 * identity matrix. Each group combines its parent's matrix with its own, and each path is either
 * used as a clip or filled and stroked with Paint objects that are created lazily and then reused.
 * The paths, temp matrix and PathMeasure are scratch state shared across draws, while a copy gets
 * its own scratch objects and tracker.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Region;

final class VectorRenderer {
    private static final Matrix identityMatrix = new Matrix();
    private final Path path;
    final VectorGroup rootGroup;
    float baseX = 0.0F;
    float baseY = 0.0F;
    float viewportWidth = 0.0F;
    float viewportHeight = 0.0F;

    int baseAlpha = 255;
    String rootName = null;
    /**
     * Name-to-object map handed to the VectorGroup copy constructor; the renderer's copy
     * constructor also maps rootName to the new renderer itself.
     */
    final ArrayMap<String, Object> tracker;
    private PathMeasure pathMeasure;
    private final Path renderPath;
    private final Matrix tempMatrix;
    private int changingConfigurations;
    Paint fillPaint;
    Paint strokePaint;

    public VectorRenderer() {
        this.tempMatrix = new Matrix();
        this.tracker = new ArrayMap();
        this.rootGroup = new VectorGroup();
        this.path = new Path();
        this.renderPath = new Path();
    }

    /**
     * Copies the group tree and both paths. The Paints and the PathMeasure are not copied and are
     * recreated lazily on the copy's first draw that needs them.
     */
    public VectorRenderer(VectorRenderer copy) {
        this.tempMatrix = new Matrix();
        this.tracker = new ArrayMap();
        this.rootGroup = new VectorGroup(copy.rootGroup, this.tracker);
        this.path = new Path(copy.path);
        this.renderPath = new Path(copy.renderPath);
        this.baseX = copy.baseX;
        this.baseY = copy.baseY;
        this.viewportWidth = copy.viewportWidth;
        this.viewportHeight = copy.viewportHeight;
        this.changingConfigurations = copy.changingConfigurations;
        this.baseAlpha = copy.baseAlpha;
        this.rootName = copy.rootName;
        if(copy.rootName != null) {
            this.tracker.put(copy.rootName, this);
        }

    }

    private void drawGroup(VectorGroup group, Matrix concatMat, Canvas canvas, int w, int h, ColorFilter filter) {
        // Combined matrix = parent matrix × group matrix, so the group's own transform applies
        // first and the parent's after it. The result is stored in the group and passed down to
        // its children.
        group.localMatrix.set(concatMat);
        group.localMatrix.preConcat(group.stackedMatrix);

        for(int i = 0; i < group.children.size(); ++i) {
            Object child = group.children.get(i);
            if(child instanceof VectorGroup) {
                VectorGroup childGroup = (VectorGroup)child;
                this.drawGroup(childGroup, group.localMatrix, canvas, w, h, filter);
            } else if(child instanceof VectorPath) {
                VectorPath childPath = (VectorPath)child;
                // Viewport-to-pixel scale per axis; for example, a 24×24 viewport drawn at 48×48
                // gives 2 on both axes.
                float scaleX = w / this.viewportWidth;
                float scaleY = h / this.viewportHeight;
                float minScale = Math.min(scaleX, scaleY);
                Matrix stackedMatrix = group.localMatrix;
                this.tempMatrix.set(stackedMatrix);
                this.tempMatrix.postScale(scaleX, scaleY);
                // Maps the unit vectors (0,1) and (1,0) through the group matrix to measure its
                // scale; the cross product of the results is the matrix determinant.
                float[] unitVectors = new float[]{0.0F, 1.0F, 1.0F, 0.0F};
                stackedMatrix.mapVectors(unitVectors);
                float scaleX1 = (float)Math.hypot(unitVectors[0], unitVectors[1]);
                float scaleY1 = (float)Math.hypot(unitVectors[2], unitVectors[3]);
                float crossProduct = unitVectors[0] * unitVectors[3] - unitVectors[1] * unitVectors[2];
                float maxScale = Math.max(scaleX1, scaleY1);
                float strokeScale = 0.0F;
                // strokeScale = |determinant| / larger axis scale. A uniform scale of 2 gives
                // vectors (0,2) and (2,0), determinant -4 and max 2, so strokeScale is 2. Scaling
                // by 2 on x only gives determinant -2 and max 2, so strokeScale is 1.
                if(maxScale > 0.0F) {
                    strokeScale = Math.abs(crossProduct) / maxScale;
                }

                // A zero determinant flattens the shape to a line or point, so the child is
                // skipped without clipping or painting.
                if(strokeScale != 0.0F) {
                    childPath.drawPath(this.path);
                    Path fullPath = this.path;
                    this.renderPath.reset();
                    if(childPath.isRenderable()) {
                        this.renderPath.addPath(fullPath, this.tempMatrix);
                        // Renderable paths are not painted; they replace the canvas clip with the
                        // transformed path, which then limits later drawing on this canvas.
                        canvas.clipPath(this.renderPath, Region.Op.REPLACE);
                    } else {
                        // Any other VectorPath is cast to VectorFullPath, so the tree may hold
                        // only these two kinds of path.
                        VectorFullPath childPath1 = (VectorFullPath)childPath;
                        // Trimming runs only when start or end differs from 0 or 1; an offset on
                        // its own does not trim.
                        if(childPath1.trimPathStart != 0.0F || childPath1.trimPathEnd != 1.0F) {
                            // Fractions wrap with % 1: start 0.25, end 0.75 and offset 0.5 give
                            // start 0.75 and end 0.25.
                            float start = (childPath1.trimPathStart + childPath1.trimPathOffset) % 1.0F;
                            float end = (childPath1.trimPathEnd + childPath1.trimPathOffset) % 1.0F;
                            if(this.pathMeasure == null) {
                                this.pathMeasure = new PathMeasure();
                            }

                            this.pathMeasure.setPath(this.path, false);
                            float len = this.pathMeasure.getLength();
                            start *= len;
                            end *= len;
                            fullPath.reset();
                            // A wrapped range joins two segments; on a path of length 100, the
                            // example above takes 75–100 and then 0–25.
                            if(start > end) {
                                this.pathMeasure.getSegment(start, len, fullPath, true);
                                this.pathMeasure.getSegment(0.0F, end, fullPath, true);
                            } else {
                                this.pathMeasure.getSegment(start, end, fullPath, true);
                            }

                            fullPath.rLineTo(0.0F, 0.0F);
                        }

                        this.renderPath.addPath(fullPath, this.tempMatrix);
                        Paint paint;
                        // A fill color of 0 skips the fill. The fill uses strokePaint, which is
                        // set up once with FILL style and anti-aliasing.
                        if(childPath1.fillColor != 0) {
                            if(this.strokePaint == null) {
                                this.strokePaint = new Paint();
                                this.strokePaint.setStyle(Paint.Style.FILL);
                                this.strokePaint.setAntiAlias(true);
                            }

                            paint = this.strokePaint;
                            paint.setColor(VectorDrawableWrapper.applyAlpha(childPath1.fillColor, childPath1.fillAlpha));
                            paint.setColorFilter(filter);
                            canvas.drawPath(this.renderPath, paint);
                        }

                        // A stroke color of 0 skips the stroke. fillPaint carries the STROKE
                        // style, and join and cap keep their earlier values when this path leaves
                        // them null.
                        if(childPath1.strokeColor != 0) {
                            if(this.fillPaint == null) {
                                this.fillPaint = new Paint();
                                this.fillPaint.setStyle(Paint.Style.STROKE);
                                this.fillPaint.setAntiAlias(true);
                            }

                            paint = this.fillPaint;
                            if(childPath1.strokeLineJoin != null) {
                                paint.setStrokeJoin(childPath1.strokeLineJoin);
                            }

                            if(childPath1.strokeLineCap != null) {
                                paint.setStrokeCap(childPath1.strokeLineCap);
                            }

                            paint.setStrokeMiter(childPath1.strokeMiterLimit);
                            paint.setColor(VectorDrawableWrapper.applyAlpha(childPath1.strokeColor, childPath1.strokeAlpha));
                            paint.setColorFilter(filter);
                            // Width is scaled by both the matrix stroke scale and the smaller
                            // viewport scale: width 2 with minScale 2 and strokeScale 1 draws 4
                            // pixels.
                            paint.setStrokeWidth(strokeScale * minScale * childPath1.strokeWidth);
                            canvas.drawPath(this.renderPath, paint);
                        }
                    }
                }
            }
        }

    }

    /**
     * Passes a null ColorFilter, which clears any filter left on the reused paints by earlier
     * draws.
     */
    public final void draw(Canvas canvas, int w, int h) {
        drawGroup(rootGroup, identityMatrix, canvas, w, h, null);
    }
}
