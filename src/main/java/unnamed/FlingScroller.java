/*
 * Animates one scroll coordinate as a chain of segments, each with its own mode, origin, target,
 * duration and start time. fling chooses the first segment: a spline fling clamped to [min, max],
 * a curve or target from the callback, or, when starting past an edge, a deceleration or a bounce
 * back. computeScrollOffset sets currX and currVelocity from the time elapsed since startTime and
 * returns false once the segment has run past its duration; continueScroll then starts the next
 * segment from the state the last one left, returning false when none follows. springBack and
 * startScroll start single segments directly.
 */
package unnamed;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

public final class FlingScroller {
    // Spline fling computed from the initial velocity
    static final int AUTO_CODE = 0;
    // Cubic bounce back to a target position
    private static final int CUBIC_CODE = 1;
    // Constant deceleration past an edge
    private static final int FLING_SPRING = 2;
    // Motion driven by a curve supplied through the callback
    private static final int EXTERNAL_CODE = 4;
    /**
     * Magnitude of the constant deceleration for bounces and overscroll, in units per second
     * squared; getFlingDeceleration gives it the sign opposite to the motion.
     */
    private static final float FLING_GRAVITY = 2000.0f;
    /**
     * Splits the spline exponent: fling's duration uses 1/(rate − 1) and the distance uses
     * rate/(rate − 1).
     */
    private static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
    /**
     * Both tables sample time fractions 0, 0.01 … 1; computeScrollOffset interpolates
     * splinePositions for the share of distance covered, while adjustDuration interpolates
     * splineVelocities at a distance share.
     */
    private static final float[] splinePositions = new float[101];
    private static final float[] splineVelocities = new float[101];
    public ScrollCallbacks callback;
    private float currVelocity;
    private int currX;
    private FlingCurve customCurve;
    /**
     * fling stores the overscroll limit here, or the curve's springDistance in external mode;
     * startDeceleration caps the stopping distance by it and then stores the distance actually
     * travelled, and startBounce stores the gap to cover.
     */
    private int distance;
    private int duration;
    private int finalX;
    private boolean finished;
    private int mode;
    private float physicalCoeff;
    private float scrollFriction;
    private float sldeceleration;
    private int splineDistance;
    /**
     * Full length of the spline fling; duration falls below it when fling clamped the end, and
     * continueScroll uses that to go on into overscroll.
     */
    private int splineDuration;
    /**
     * Origin of the current segment; currX is start plus the computed offset.
     */
    private int start;
    /**
     * Start of the current segment in AnimationUtils time; chained segments add the previous
     * duration, so time stays continuous across segments.
     */
    private long startTime;
    /**
     * Opaque object reported through onTagUpdate and onTagFinished; it is only ever set from a
     * callback result, so callback is non-null whenever tag is.
     */
    private Object tag;
    /**
     * Signed starting velocity of the current segment in units per second; startBounce stores
     * -delta here, so for bounces only its sign is used.
     */
    private int velocity;

    // Precomputes the spline position and velocity tables by bisection
    static {
        // The lower bounds are not reset for each index, so each bisection starts at the previous
        // root; this relies on both cubics rising with x on [0, 1].
        float velocityMin = 0.0f;
        float positionMin = 0.0f;
        // For each time fraction alpha = i/100, one cubic is inverted by bisection to within 1e-5
        // and the other cubic is evaluated at that root; the position and velocity tables swap
        // which cubic is inverted.
        for (int i = 0; i < 100; i++) {
            float alpha = i / 100.0f;
            float positionMax = 1.0f;
            float x;
            float coef;
            while (true) {
                x = ((positionMax - positionMin) / 2.0f) + positionMin;
                coef = 3.0f * x * (1.0f - x);
                float tx = (((1.0f - x) * 0.175f) + (0.35000002f * x)) * coef + x * x * x;
                if (Math.abs(tx - alpha) < 1.0E-5d) {
                    break;
                } else if (tx > alpha) {
                    positionMax = x;
                } else {
                    positionMin = x;
                }
            }
            splinePositions[i] = x * (x * x) + coef * (((1.0f - x) * 0.5f) + x);
            float velocityMax = 1.0f;
            float y;
            float velocityCoef;
            while (true) {
                y = ((velocityMax - velocityMin) / 2.0f) + velocityMin;
                velocityCoef = 3.0f * y * (1.0f - y);
                float dy = (((1.0f - y) * 0.5f) + y) * velocityCoef + y * y * y;
                if (Math.abs(dy - alpha) < 1.0E-5d) {
                    break;
                } else if (dy > alpha) {
                    velocityMax = y;
                } else {
                    velocityMin = y;
                }
            }
            splineVelocities[i] = y * (y * y) + (((1.0f - y) * 0.175f) + (0.35000002f * y)) * velocityCoef;
        }
        // Both curves reach 1 when all the time has passed, so the last entries are set exactly
        // instead of searched.
        splineVelocities[100] = 1.0f;
        splinePositions[100] = 1.0f;
    }

    /**
     * Static accessors read the given scroller's fields without computing anything.
     */
    public static boolean isFinished(FlingScroller fScroller) {
        return fScroller.finished;
    }

    public static int getCurrX(FlingScroller fScroller) {
        return fScroller.currX;
    }

    public static float getCurrVelocity(FlingScroller fScroller) {
        return fScroller.currVelocity;
    }

    public static int getFinalX(FlingScroller fScroller) {
        return fScroller.finalX;
    }

    public static int getDuration(FlingScroller fScroller) {
        return fScroller.duration;
    }

    public static long getStartTime(FlingScroller fScroller) {
        return fScroller.startTime;
    }

    FlingScroller(Context context) {
        this.scrollFriction = ViewConfiguration.getScrollFriction();
        this.finished = true;
        this.mode = AUTO_CODE;
        this.tag = null;
        // Scales spline lengths to screen density; the spline formulas use it multiplied by
        // scrollFriction.
        this.physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
    }

    public final void updatePosition(float fAbsoluteFraction) {
        // Linear interpolation: start 100, finalX 300 and fraction 0.25 give 100 + round(50) =
        // 150.
        this.currX = this.start + Math.round(((float) (this.finalX - this.start)) * fAbsoluteFraction);
    }

    private static float getFlingDeceleration(int velocity) {
        // The sign is opposite to the given value, so motion slows; zero counts as non-positive
        // and gets +2000.
        if (velocity > 0) {
            return -FLING_GRAVITY;
        }
        return FLING_GRAVITY;
    }

    private void adjustDuration(int iStart, int iEnd, int iNew) {
        // p is the share of the spline distance travelled up to the clamp point iNew, and the
        // duration is scaled by splineVelocities interpolated at p. Example: start 0, unclamped
        // end 1000 and clamp 250 give p 0.25, index 25, duration times splineVelocities[25]. fling
        // calls this only with iEnd outside [min, max] and iStart inside, so the divisor is
        // nonzero; at p of 1 or more the duration is kept.
        float p = Math.abs(((float) (iNew - iStart)) / (iEnd - iStart));
        int index = (int) (100.0f * p);
        if (index < 100) {
            float p2 = ((float) index) / 100.0f;
            float nextp = ((float) (index + 1)) / 100.0f;
            float vel = splineVelocities[index];
            this.duration = (int) (((((p - p2) / (nextp - p2)) * (splineVelocities[index + 1] - vel)) + vel) * this.duration);
        }
    }

    /**
     * Starts a 250 ms move from what to what + delta with zero velocity and deceleration; mode is
     * not set here.
     */
    public final void startScroll(int what, int delta) {
        this.finished = false;
        this.start = what;
        this.finalX = what + delta;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.duration = 250;
        this.sldeceleration = 0.0f;
        this.velocity = 0;
    }

    public final void forceFinished() {
        // Jumps to the target and marks the scroll finished without reporting the tag.
        this.currX = this.finalX;
        this.finished = true;
    }

    final boolean springBack(int iPos, int iMax) {
        // finished starts true and only a started bounce clears it, so the return value tells
        // whether any motion was set up. The callback is asked after the edge checks, so its
        // target replaces an edge bounce; tag is assigned after startBounce because startBounce
        // clears it. Example: iPos -30, iMax 500 and no callback bounce from -30 to 0 and return
        // true.
        this.finished = true;
        this.finalX = iPos;
        this.start = iPos;
        this.velocity = 0;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.duration = 0;
        if (iPos < 0) {
            startBounce(iPos, 0);
        } else if (iPos > iMax) {
            startBounce(iPos, iMax);
        }
        if (this.callback != null) {
            ScrollTargetPosition target = this.callback.findSpringbackTarget(iPos, iMax);
            if (target != null) {
                startBounce(iPos, target.newPosition);
                this.tag = target.tag;
            }
        }
        if (this.finished) {
            return false;
        }
        return true;
    }

    private void startBounce(int position, int end) {
        this.finished = false;
        this.mode = CUBIC_CODE;
        this.start = position;
        this.finalX = end;
        // Duration is the time to cover |delta| under the constant 2000 deceleration: delta 50
        // gives sqrt(100/2000) s, cast to 223 ms, and -50 gives the same because sldeceleration
        // takes its sign from delta; delta 0 gives duration 0.
        int delta = position - end;
        this.sldeceleration = getFlingDeceleration(delta);
        this.velocity = -delta;
        this.distance = Math.abs(delta);
        this.duration = (int) (Math.sqrt(delta * -2.0d / this.sldeceleration) * 1000.0d);
        this.tag = null;
    }

    public final void fling(int start, int velocity, int min, int max, int overScroll) {
        int edge;
        // Loops at most twice when min <= max: the only way back to the top moves the bound behind
        // start onto start, which puts start inside the range on the next pass.
        while (true) {
            // Each pass resets the segment state; distance holds the overscroll limit until a
            // segment overwrites it.
            this.distance = overScroll;
            this.finished = false;
            this.velocity = velocity;
            this.currVelocity = (float) velocity;
            this.splineDuration = 0;
            this.duration = 0;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.start = start;
            this.currX = start;
            if (start <= max && start >= min) {
                // With a callback, target choice is delegated: a FlingScrollResult supplies a
                // curve for external mode, and any other result is treated as a
                // ScrollTargetPosition to bounce to.
                if (this.callback != null) {
                    ScrollTarget target = this.callback.findFlingTarget(start, velocity, min, max);
                    if (target instanceof FlingScrollResult) {
                        FlingScrollResult result = (FlingScrollResult) target;
                        this.mode = EXTERNAL_CODE;
                        this.customCurve = result.curve;
                        this.distance = result.springDistance;
                        this.duration = result.springDuration;
                        this.finalX = result.newPosition;
                        this.tag = result.tag;
                    } else {
                        startBounce(start, ((ScrollTargetPosition) target).newPosition);
                    }
                } else {
                    // Spline fling: duration and distance grow with |velocity| through
                    // getSplineDeceleration, and zero velocity leaves finalX at start with
                    // duration 0. An end beyond min or max is clamped, and adjustDuration shortens
                    // the duration to match.
                    this.mode = AUTO_CODE;
                    double totalDistance = 0.0d;
                    if (velocity != 0) {
                        this.duration = this.splineDuration = (int) (Math.exp(getSplineDeceleration(velocity) / (decelerationRate - 1.0d)) * 1000.0d);
                        totalDistance = getSplineFlingDistance(velocity);
                    }
                    this.splineDistance = (int) (totalDistance * Math.signum(velocity));
                    this.finalX = this.splineDistance + start;
                    if (this.finalX < min) {
                        adjustDuration(this.start, this.finalX, min);
                        this.finalX = min;
                    }
                    if (this.finalX > max) {
                        adjustDuration(this.start, this.finalX, max);
                        this.finalX = max;
                    }
                    this.tag = null;
                }
                return;
            }
            if (start > min && start < max) {
                this.finished = true;
                return;
            }
            // start lies beyond an edge; positive means above max, and delta is the signed
            // overshoot past that edge.
            boolean positive = start > max;
            edge = positive ? max : min;
            int delta = start - edge;
            // Moving further out, or at rest: the motion is rebuilt as a launch from the edge. t1
            // is the time for the current velocity to stop, t2 the time to stop when launched from
            // the edge across the extra |edge - start|; startTime moves back by t2 - t1 and the
            // launch velocity is -sldeceleration * t2. Example with overScroll of at least 50:
            // velocity 0 at max + 50 gives sldeceleration -2000, t2 about 0.224 s, startTime 223
            // ms earlier and velocity 447, so the deceleration is at its peak now.
            if (delta * velocity >= 0) {
                this.sldeceleration = getFlingDeceleration(velocity == 0 ? start - edge : velocity);
                float t1 = -velocity / this.sldeceleration;
                float t2 = (float) Math.sqrt((velocity * velocity / 2.0f / Math.abs(this.sldeceleration) + Math.abs(edge - start)) * 2.0d / Math.abs(this.sldeceleration));
                this.startTime -= (long) ((int) ((t2 - t1) * 1000.0f));
                this.start = edge;
                this.velocity = (int) (-this.sldeceleration * t2);
                startDeceleration();
                return;
            }
            // Moving back toward the range: if a spline fling would carry past the edge (always
            // true when the mode left by the previous segment is external), the fling is retried
            // from inside the widened range; otherwise it bounces back to the edge.
            if (!((this.mode == EXTERNAL_CODE ? Double.MAX_VALUE : getSplineFlingDistance(velocity)) > Math.abs(delta))) {
                break;
            }
            if (!positive) {
                min = start;
            }
            if (positive) {
                max = start;
            }
            overScroll = this.distance;
        }
        startBounce(start, edge);
    }

    /**
     * Natural log of 0.35·|velocity| over scrollFriction·physicalCoeff; both spline calls in fling
     * happen only with nonzero velocity, so the log never sees 0.
     */
    private double getSplineDeceleration(int velocity) {
        return Math.log(0.35f * Math.abs(velocity) / (this.scrollFriction * this.physicalCoeff));
    }

    /**
     * Distance is scrollFriction·physicalCoeff·exp(rate/(rate − 1)·ln(...)), and fling's duration
     * in seconds is exp(ln(...)/(rate − 1)), so both are powers of
     * 0.35·|velocity|/(scrollFriction·physicalCoeff).
     */
    private double getSplineFlingDistance(int iVelocity) {
        return ((double) (this.scrollFriction * this.physicalCoeff)) * Math.exp((((double) decelerationRate) / (((double) decelerationRate) - 1.0d)) * getSplineDeceleration(iVelocity));
    }

    private void startDeceleration() {
        // Stopping distance under constant deceleration is v²/(2|a|); when it exceeds the allowed
        // distance, the deceleration is raised so motion stops exactly at that limit. Example:
        // velocity 1000 with -2000 needs 250; with a limit of 100 the deceleration becomes -5000,
        // finalX is start + 100 and duration 1000·1000/5000 = 200 ms.
        float distance = this.velocity * this.velocity / (Math.abs(this.sldeceleration) * 2.0f);
        float signum = Math.signum(this.velocity);
        if (distance > ((float) this.distance)) {
            this.sldeceleration = -signum * this.velocity * this.velocity / (this.distance * 2.0f);
            distance = (float) this.distance;
        }
        this.distance = (int) distance;
        this.mode = FLING_SPRING;
        this.finalX = ((int) (this.velocity <= 0 ? -distance : distance)) + this.start;
        // Time to stop, |v/a| in milliseconds; it is positive because sldeceleration opposes
        // velocity.
        this.duration = -((int) (1000.0f * this.velocity / this.sldeceleration));
        this.tag = null;
    }

    /**
     * Picks the next segment from the mode of the one just ended, moving startTime on by its
     * duration: a spline clamped short of its natural duration continues into overscroll
     * deceleration from the edge with the current velocity, a deceleration bounces back to its
     * origin, and an external curve decelerates from its end. A cubic bounce or an unclamped
     * spline ends the chain with false; otherwise the new segment's position is computed at once.
     */
    public final boolean continueScroll() {
        switch (this.mode) {
            case AUTO_CODE:
                if (this.duration < this.splineDuration) {
                    this.start = this.finalX;
                    this.velocity = (int) this.currVelocity;
                    this.sldeceleration = getFlingDeceleration(this.velocity);
                    this.startTime += (long) this.duration;
                    startDeceleration();
                    break;
                }
                return false;
            case CUBIC_CODE:
                return false;
            case FLING_SPRING:
                this.startTime += (long) this.duration;
                startBounce(this.finalX, this.start);
                break;
            case EXTERNAL_CODE:
                this.start = this.finalX;
                this.velocity = (int) this.currVelocity;
                this.sldeceleration = getFlingDeceleration(this.velocity);
                this.startTime += (long) this.duration;
                startDeceleration();
                break;
            default:
                break;
        }
        computeScrollOffset();
        return true;
    }

    public final boolean computeScrollOffset() {
        // nMillLeft holds the milliseconds elapsed since startTime.
        long nMillLeft = AnimationUtils.currentAnimationTimeMillis() - this.startTime;
        // Past the end nothing is updated: currX keeps its last value and false is returned, and
        // the tag is reported as finished on every such call.
        if (nMillLeft > this.duration) {
            if (this.tag != null) {
                this.callback.onTagFinished(this.tag, this.currX);
            }
            return false;
        }
        double nDistance = 0.0d;
        switch (this.mode) {
            case AUTO_CODE: {
                // frac is the share of splineDuration elapsed; the offset is linear interpolation
                // in splinePositions and velocityCoef is its slope, converted to units per second
                // by splineDistance / splineDuration · 1000. At frac 1 or more the whole
                // splineDistance is covered with zero velocity.
                float nFrac = ((float) nMillLeft) / this.splineDuration;
                int index = (int) (100.0f * nFrac);
                float distanceCoef = 1.0f;
                float velocityCoef = 0.0f;
                if (index < 100) {
                    float fXInf = ((float) index) / 100.0f;
                    float fXSup = ((float) (index + 1)) / 100.0f;
                    float fYInf = splinePositions[index];
                    velocityCoef = (splinePositions[index + 1] - fYInf) / (fXSup - fXInf);
                    distanceCoef = (nFrac - fXInf) * velocityCoef + fYInf;
                }
                nDistance = distanceCoef * this.splineDistance;
                this.currVelocity = velocityCoef * this.splineDistance / this.splineDuration * 1000.0f;
                break;
            }
            case CUBIC_CODE: {
                // 3f² − 2f³ eases from 0 at the start to 1 at the end, so the offset covers
                // distance in the direction of velocity's sign and lands on finalX.
                float nFrac = ((float) nMillLeft) / this.duration;
                float nFracSquared = nFrac * nFrac;
                float signum = Math.signum(this.velocity);
                nDistance = this.distance * signum * (3.0f * nFracSquared - 2.0f * nFrac * nFracSquared);
                this.currVelocity = (-nFrac + nFracSquared) * (signum * this.distance * 6.0f);
                break;
            }
            case FLING_SPRING: {
                // Constant acceleration with t in seconds: offset v·t + a·t²/2 and velocity v +
                // a·t.
                float nSeconds = nMillLeft / 1000.0f;
                this.currVelocity = this.velocity + this.sldeceleration * nSeconds;
                float linear = this.velocity * nSeconds;
                nDistance = nSeconds * (this.sldeceleration * nSeconds) / 2.0f + linear;
                break;
            }
            case EXTERNAL_CODE:
                nDistance = this.customCurve.getPosition(nMillLeft);
                this.currVelocity = this.customCurve.getVelocity();
                break;
            default:
                break;
        }
        // The tag update receives the currX from before this frame, since currX is only set on the
        // next line.
        if (this.tag != null) {
            this.callback.onTagUpdate(this.tag, this.currX);
        }
        this.currX = ((int) Math.round(nDistance)) + this.start;
        return true;
    }

    public final void notifyScrollChanged(int i) {
        if (this.callback != null) {
            this.callback.onScrollChanged(i);
        }
    }
}
