/*
 * Holds one path command as a letter and its parameter array, with helpers to copy node arrays and
 * to add an SVG-style elliptic arc to an android.graphics.Path. The arc code turns the endpoint
 * form into a centre and angles, then draws the arc as cubic Bézier segments.
 */
package unnamed;

import android.graphics.Path;

/**
 * One command of SVG path data (its letter and its numbers, possibly several repetitions) as
 * VectorPath replays it.
 */
final class PathNode {
    char type;
    float[] params;

    PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /**
     * Each params array is cloned, so edits to the copy leave the source nodes untouched; a null
     * array copies to null.
     */
    static PathNode[] deepCopy(PathNode[] source) {
        if (source == null) {
            return null;
        }
        PathNode[] copy = new PathNode[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathNode(source[i].type, source[i].params.clone());
        }
        return copy;
    }

    /**
     * Adds the elliptic arc from (x0, y0) to (x1, y1) with radii a and b, the ellipse turned by
     * theta degrees, as cubic curves of at most a quarter turn each (SVG's endpoint arc: the
     * centre is found from the two flags, radii too small to reach are scaled up).
     */
    static void drawArc(Path path, float x0, float y0, float x1, float y1, float a, float b,
            float theta, boolean isMoreThanHalf, boolean isPositiveArc) {
        // Equal endpoints draw nothing; this also keeps den below from being zero, since px and py
        // would then both be 0.
        if (x0 == x1 && y0 == y1) {
            return;
        }
        double rx = Math.abs(a);
        double ry = Math.abs(b);
        // A zero radius falls back to a straight line, which also avoids dividing by rx or ry
        // below.
        if (rx == 0 || ry == 0) {
            path.lineTo(x1, y1);
            return;
        }
        double cos = Math.cos(Math.toRadians(theta));
        double sin = Math.sin(Math.toRadians(theta));
        double dx = (x0 - x1) / 2.0;
        double dy = (y0 - y1) / 2.0;
        double px = cos * dx + sin * dy;
        double py = -sin * dx + cos * dy;
        // lambda above 1 means the radii cannot span the endpoints, so both are scaled by
        // sqrt(lambda) until the ellipse just reaches them. For (0,0) to (4,0) with radii 1, px =
        // -2 and lambda = 4, so the radii become 2 and the centre lands at the midpoint (2,0).
        double lambda = px * px / (rx * rx) + py * py / (ry * ry);
        if (lambda > 1) {
            rx *= Math.sqrt(lambda);
            ry *= Math.sqrt(lambda);
        }
        double den = rx * rx * py * py + ry * ry * px * px;
        double coef = Math.sqrt(Math.max(0, (rx * rx * ry * ry - den) / den));
        if (isMoreThanHalf == isPositiveArc) {
            coef = -coef;
        }
        double ccx = coef * rx * py / ry;
        double ccy = -coef * ry * px / rx;
        double cx = cos * ccx - sin * ccy + (x0 + x1) / 2.0;
        double cy = sin * ccx + cos * ccy + (y0 + y1) / 2.0;
        double start = Math.atan2((py - ccy) / ry, (px - ccx) / rx);
        double sweep = Math.atan2((-py - ccy) / ry, (-px - ccx) / rx) - start;
        // Forces the sweep to turn the way the flag says. For (0,0) to (2,0), radii 1, theta 0,
        // isMoreThanHalf false and isPositiveArc true, the centre is (1,0), start is π and the raw
        // sweep is -π, so it becomes π.
        if (isPositiveArc && sweep < 0) {
            sweep += 2 * Math.PI;
        } else if (!isPositiveArc && sweep > 0) {
            sweep -= 2 * Math.PI;
        }
        // At most a quarter turn per cubic: a sweep of π gives 2 segments of π/2. The 1e-9 keeps a
        // ratio that rounding pushes just above a whole number from adding a segment.
        int segments = (int) Math.ceil(Math.abs(sweep) / (Math.PI / 2) - 1e-9);
        double step = sweep / segments;
        // This is the tangent length at which a cubic follows a circular arc; for a quarter turn
        // it is about 0.5523.
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        double angle = start;
        for (int i = 0; i < segments; i++) {
            double c0 = Math.cos(angle);
            double s0 = Math.sin(angle);
            double c1 = Math.cos(angle + step);
            double s1 = Math.sin(angle + step);
            // Control points on the unturned ellipse: along the tangents at both ends.
            double ux1 = rx * (c0 - k * s0);
            double uy1 = ry * (s0 + k * c0);
            double ux2 = rx * (c1 + k * s1);
            double uy2 = ry * (s1 - k * c1);
            double ux3 = rx * c1;
            double uy3 = ry * s1;
            path.cubicTo((float) (cx + cos * ux1 - sin * uy1), (float) (cy + sin * ux1 + cos * uy1),
                    (float) (cx + cos * ux2 - sin * uy2), (float) (cy + sin * ux2 + cos * uy2),
                    (float) (cx + cos * ux3 - sin * uy3), (float) (cy + sin * ux3 + cos * uy3));
            angle += step;
        }
    }
}
