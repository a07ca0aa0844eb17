/*
 * Extends VectorPath with the paint state of a drawn path. The defaults are no fill or stroke
 * colour (0), full alphas, a zero stroke width, butt caps, and miter joins with limit 4. The whole
 * path is kept by default: trim 0 to 1 with offset 0. The copy constructor copies every field
 * after the base copy, so a new field must be added there too.
 */
package unnamed;

import android.graphics.Paint;

/**
 * A painted path of a vector tree: fill and stroke colours with their alphas, stroke shape, and
 * the trimmed share of the path that is drawn.
 */
final class VectorFullPath extends VectorPath {
    int fillColor = 0;
    float fillAlpha = 1.0f;
    int strokeColor = 0;
    float strokeAlpha = 1.0f;
    float strokeWidth = 0;
    float strokeMiterLimit = 4;
    Paint.Cap strokeLineCap = Paint.Cap.BUTT;
    Paint.Join strokeLineJoin = Paint.Join.MITER;
    float trimPathStart = 0;
    float trimPathEnd = 1;
    float trimPathOffset = 0;

    VectorFullPath(VectorFullPath copy) {
        super(copy);
        fillColor = copy.fillColor;
        fillAlpha = copy.fillAlpha;
        strokeColor = copy.strokeColor;
        strokeAlpha = copy.strokeAlpha;
        strokeWidth = copy.strokeWidth;
        strokeMiterLimit = copy.strokeMiterLimit;
        strokeLineCap = copy.strokeLineCap;
        strokeLineJoin = copy.strokeLineJoin;
        trimPathStart = copy.trimPathStart;
        trimPathEnd = copy.trimPathEnd;
        trimPathOffset = copy.trimPathOffset;
    }
}
