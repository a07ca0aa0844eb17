/*
 * Replays a list of SVG-style path commands into an android.graphics.Path. It tracks the pen
 * position, the last control point and the start of the current sub-path across nodes. Upper-case
 * commands take absolute coordinates and lower-case ones take offsets from the current point. Each
 * node may carry several coordinate groups, processed in strides of the command's parameter count.
 * Smooth curve commands reflect the previous control point only when the preceding command was the
 * matching curve kind, and the copy constructor gives the new instance nodes taken through
 * PathNode.deepCopy.
 */
package unnamed;

import android.graphics.Path;

class VectorPath {
    /**
     * When null, drawPath leaves the path empty after its reset.
     */
    protected PathNode[] pathNodes = null;
    String name;
    int id;

    public boolean isRenderable() {
        return false;
    }

    public VectorPath() {

    }

    public final void drawPath(Path path) {
        // Reset first so repeated calls rebuild the path instead of appending to the previous
        // result.
        path.reset();
        if (pathNodes != null) {
            PathNode[] nodes = pathNodes;
            // current point, last control point and start of the current sub-path, kept between nodes
            float[] lastDrawParams = new float[6];
            // Starts as 'm' so a leading smooth command finds no curve before it and uses the
            // current point as its control point.
            char lastC = 'm';
            for (int j = 0; j < nodes.length; j++) {
                char cmd = nodes[j].type;
                float[] params = nodes[j].params;
                // State is pulled into locals and written back to lastDrawParams after all of the
                // node's groups are drawn.
                float cX = lastDrawParams[0];
                float cY = lastDrawParams[1];
                float nx1 = lastDrawParams[2];
                float ny1 = lastDrawParams[3];
                float mX = lastDrawParams[4];
                float mY = lastDrawParams[5];
                int paramsCnt;
                // Stride per command, matching the SVG argument counts; unknown letters fall back
                // to 2 and draw nothing.
                switch (cmd) {
                    case 'A':
                    case 'a':
                        paramsCnt = 7;
                        break;
                    case 'C':
                    case 'c':
                        paramsCnt = 6;
                        break;
                    case 'H':
                    case 'V':
                    case 'h':
                    case 'v':
                        paramsCnt = 1;
                        break;
                    case 'L':
                    case 'M':
                    case 'T':
                    case 'l':
                    case 'm':
                    case 't':
                        paramsCnt = 2;
                        break;
                    case 'Q':
                    case 'S':
                    case 'q':
                    case 's':
                        paramsCnt = 4;
                        break;
                    case 'Z':
                    case 'z':
                        // Close, then move to the sub-path start so the next command, relative or
                        // not, begins there; pen and control point both become that start. Any
                        // coordinates given with Z are stepped over in pairs and ignored by the
                        // inner switch.
                        path.close();
                        path.moveTo(mX, mY);
                        ny1 = mY;
                        nx1 = mX;
                        cY = mY;
                        cX = mX;
                        paramsCnt = 2;
                        break;
                    default:
                        paramsCnt = 2;
                        break;
                }

                // params.length must be a multiple of the stride: a C node with 8 values reaches
                // i=6 and reads params[8], which throws.
                for (int i = 0; i < params.length; i += paramsCnt) {
                    float ncX;
                    float ncY;
                    switch (cmd) {
                        case 'A':
                            // SVG arc arguments are rx, ry, x-axis rotation, large-arc flag, sweep
                            // flag, end x, end y. Here the end point is passed first, and any
                            // non-zero flag counts as true.
                            PathNode.drawArc(path, cX, cY, params[i + 5], params[i + 6], params[i + 0],
                                    params[i + 1], params[i + 2], params[i + 3] != 0f, params[i + 4] != 0f);
                            nx1 = params[i + 5];
                            ny1 = params[i + 6];
                            cY = ny1;
                            cX = nx1;
                            break;
                        case 'C':
                            path.cubicTo(params[i + 0], params[i + 1], params[i + 2], params[i + 3], params[i + 4], params[i + 5]);
                            // The second control point is kept for a following S or s to reflect.
                            cX = params[i + 4];
                            cY = params[i + 5];
                            nx1 = params[i + 2];
                            ny1 = params[i + 3];
                            break;
                        case 'H':
                            path.lineTo(params[i + 0], cY);
                            cX = params[i + 0];
                            break;
                        case 'L':
                            path.lineTo(params[i + 0], params[i + 1]);
                            cX = params[i + 0];
                            cY = params[i + 1];
                            break;
                        case 'M':
                            // Coordinate pairs after the first in an M node are implicit line-tos
                            // and do not move the sub-path start.
                            if (i > 0) {
                                path.lineTo(params[i + 0], params[i + 1]);
                                cX = params[i + 0];
                                cY = params[i + 1];
                                break;
                            }
                            path.moveTo(params[i + 0], params[i + 1]);
                            cX = params[i + 0];
                            cY = params[i + 1];
                            mX = cX;
                            mY = cY;
                            break;
                        case 'Q':
                            path.quadTo(params[i + 0], params[i + 1], params[i + 2], params[i + 3]);
                            nx1 = params[i + 0];
                            ny1 = params[i + 1];
                            cX = params[i + 2];
                            cY = params[i + 3];
                            break;
                        case 'S':
                            // Reflects the previous second control point through the current
                            // point: at (10,10) with control (8,6), the new first control is
                            // (12,14). Otherwise the current point itself serves as the control.
                            if (lastC == 'c' || lastC == 's' || lastC == 'C' || lastC == 'S') {
                                cY = 2f * cY - ny1;
                                cX = 2f * cX - nx1;
                            }
                            // cX and cY hold the control point at this call and are overwritten
                            // with the end point just below.
                            path.cubicTo(cX, cY, params[i + 0], params[i + 1], params[i + 2], params[i + 3]);
                            nx1 = params[i + 0];
                            ny1 = params[i + 1];
                            cX = params[i + 2];
                            cY = params[i + 3];
                            break;
                        case 'T':
                            if (lastC == 'q' || lastC == 't' || lastC == 'Q' || lastC == 'T') {
                                cX = 2f * cX - nx1;
                                cY = 2f * cY - ny1;
                            }
                            path.quadTo(cX, cY, params[i + 0], params[i + 1]);
                            // Stores the control actually used so a chain of T commands keeps
                            // reflecting: at (4,4) after control (2,0) it uses (6,8), which
                            // becomes the next one to reflect.
                            ny1 = cY;
                            nx1 = cX;
                            cX = params[i + 0];
                            cY = params[i + 1];
                            break;
                        case 'V':
                            path.lineTo(cX, params[i + 0]);
                            cY = params[i + 0];
                            break;
                        case 'a':
                            // Relative arc: the end offset is added to the current point, because
                            // drawArc receives absolute coordinates as in the A case.
                            PathNode.drawArc(path, cX, cY, params[i + 5] + cX, params[i + 6] + cY, params[i + 0],
                                    params[i + 1], params[i + 2], params[i + 3] != 0f, params[i + 4] != 0f);
                            nx1 = cX + params[i + 5];
                            ny1 = cY + params[i + 6];
                            cY = ny1;
                            cX = nx1;
                            break;
                        case 'c':
                            path.rCubicTo(params[i + 0], params[i + 1], params[i + 2], params[i + 3], params[i + 4], params[i + 5]);
                            // The control point is kept in absolute terms, computed from the pen
                            // before it moves, so later reflection works the same after absolute
                            // and relative commands.
                            nx1 = cX + params[i + 2];
                            ny1 = cY + params[i + 3];
                            cX += params[i + 4];
                            cY += params[i + 5];
                            break;
                        case 'h':
                            path.rLineTo(params[i + 0], 0f);
                            cX += params[i + 0];
                            break;
                        case 'l':
                            path.rLineTo(params[i + 0], params[i + 1]);
                            cX += params[i + 0];
                            cY += params[i + 1];
                            break;
                        case 'm':
                            // In the fresh state the pen is at (0,0), so a leading m 5,5 acts like
                            // M 5,5.
                            ncX = cX + params[i + 0];
                            ncY = cY + params[i + 1];
                            if (i > 0) {
                                path.rLineTo(params[i + 0], params[i + 1]);
                                cX = ncX;
                                cY = ncY;
                                break;
                            }
                            path.rMoveTo(params[i + 0], params[i + 1]);
                            cX = ncX;
                            cY = ncY;
                            mX = ncX;
                            mY = ncY;
                            break;
                        case 'q':
                            path.rQuadTo(params[i + 0], params[i + 1], params[i + 2], params[i + 3]);
                            nx1 = cX + params[i + 0];
                            ny1 = cY + params[i + 1];
                            cX += params[i + 2];
                            cY += params[i + 3];
                            break;
                        case 's':
                            ncX = 0f;
                            ncY = 0f;
                            // rCubicTo needs the first control as an offset, so the reflection 2c
                            // - n becomes c - n relative to the pen: pen (10,10) with control
                            // (8,6) gives offset (2,4).
                            if (lastC == 'c' || lastC == 's' || lastC == 'C' || lastC == 'S') {
                                ncY = cY - ny1;
                                ncX = cX - nx1;
                            }
                            path.rCubicTo(ncX, ncY, params[i + 0], params[i + 1], params[i + 2], params[i + 3]);
                            nx1 = cX + params[i + 0];
                            ny1 = cY + params[i + 1];
                            cX += params[i + 2];
                            cY += params[i + 3];
                            break;
                        case 't':
                            ncX = 0f;
                            ncY = 0f;
                            // Same reflection as s, but for quadratics; with no preceding
                            // quadratic the offset stays (0,0) and the control is the pen itself.
                            if (lastC == 'q' || lastC == 't' || lastC == 'Q' || lastC == 'T') {
                                ncY = cY - ny1;
                                ncX = cX - nx1;
                            }
                            path.rQuadTo(ncX, ncY, params[i + 0], params[i + 1]);
                            // Stores the absolute control used, pen plus offset, for the next t or
                            // T to reflect.
                            nx1 = cX + ncX;
                            ny1 = cY + ncY;
                            cX += params[i + 0];
                            cY += params[i + 1];
                            break;
                        case 'v':
                            path.rLineTo(0f, params[i + 0]);
                            cY += params[i + 0];
                            break;
                        default:
                            break;
                    }
                    // Updated per group so later groups within one S or T node reflect from the
                    // previous group.
                    lastC = cmd;
                }
                // Saves state for the next node, including the reset that Z made before the group
                // loop.
                lastDrawParams[0] = cX;
                lastDrawParams[1] = cY;
                lastDrawParams[2] = nx1;
                lastDrawParams[3] = ny1;
                lastDrawParams[4] = mX;
                lastDrawParams[5] = mY;
                // Set even when the node had no coordinates, so an empty node such as a bare Z
                // still stops a following smooth command from reflecting.
                lastC = nodes[j].type;
            }
        }
    }

    /**
     * Name and id are copied as values, while the nodes go through PathNode.deepCopy instead of
     * being assigned directly.
     */
    public VectorPath(VectorPath path) {
        name = path.name;
        id = path.id;
        pathNodes = PathNode.deepCopy(path.pathNodes);
    }

}
