/*
 * Animates rain, sleet or snow on a canvas. The constructor builds 20 styles graded from u = 0 to
 * 1 and a fixed pool of particles. Each draw places the particles at random after a pause longer
 * than a second. It then asks each particle's style for its position, sends particles that fell
 * off the bottom back to the top, and draws each one through its style.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.util.Random;

public final class PrecipitationRenderer {
    private final PointF m_tmpPoint;
    private final Particle[] m_particles;
    private final Random m_random;
    private final ParticleStyle[] m_styles;
    private long m_lastUpdateTime;

    public PrecipitationRenderer(DisplayMetrics metrics, int precipitationType, int particleCount, float alphaWeight) {
        this.m_random = new Random();
        // Twenty styles spread u evenly from 0 to 1 in steps of 1/19, so each particle picks one
        // of 20 sizes and speeds.
        this.m_styles = new ParticleStyle[20];
        switch(precipitationType) {
            case PrecipitationType.RAIN:
                for(int i = 0; i < 20; i++) {
                    this.m_styles[i] = new RainDropStyle(metrics, ((float) i) / 19f, alphaWeight);
                }
                break;

            case PrecipitationType.SLEET:
            case PrecipitationType.SNOW:
                for(int i = 0; i < 20; i++) {
                    // Sleet uses snow styles with the strong-rain flag set, which gives a rain
                    // fall speed and no sway.
                    this.m_styles[i] = new SnowFlakeStyle(metrics, ((float) i) / 19f, alphaWeight, precipitationType == PrecipitationType.SLEET);
                }
                break;

            // For any other type the styles stay null, so each particle gets a null style and draw
            // skips it.
            default:
                break;
        }

        this.m_particles = new Particle[particleCount];
        for(int i = 0; i < this.m_particles.length; i++) {
            this.m_particles[i] = new Particle((byte) 0);
        }
        this.m_tmpPoint = new PointF();
    }

    public final void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // m_lastUpdateTime starts at 0, so the first draw scatters the particles whenever uptime
        // exceeds one second. Width and height must be positive, because Random.nextInt throws for
        // a bound of zero.
        long currTime = SystemClock.uptimeMillis();
        // After a long pause, scatter all particles across the canvas again
        if(currTime - this.m_lastUpdateTime > 1000L) {
            Particle[] particles = this.m_particles;
            int count;
            int i = 0;
            for(count = particles.length; i < count; i++) {
                float y;
                Particle particle = particles[i];
                particle.style = this.m_styles[this.m_random.nextInt(this.m_styles.length)];
                particle.x = (float) this.m_random.nextInt(width);
                y = (float) this.m_random.nextInt(height);
                particle.y = y;
                particle.startTime = currTime;
            }
        }

        // Updated on every frame, so the scatter happens only after draws stop for more than a
        // second, not on each frame.
        this.m_lastUpdateTime = currTime;
        Particle[] particles = this.m_particles;
        int count;
        int i = 0;
        for(count = particles.length; i < count; i++) {
            Particle particle = particles[i];
            if(particle.style != null) {
                particle.style.move(particle, currTime, this.m_tmpPoint);
                // A particle that fell below the canvas restarts at the top
                if(this.m_tmpPoint.y >= ((float) canvas.getHeight())) {
                    float y;
                    particle.style = this.m_styles[this.m_random.nextInt(this.m_styles.length)];
                    particle.x = (float) this.m_random.nextInt(width);
                    // Restarts at y = 0. Rain styles then add their negative startOffset, so the
                    // drop enters from above the top edge.
                    y = 0.0f;
                    particle.y = y;
                    particle.startTime = currTime;
                }

                // Uses m_tmpPoint as computed before any restart, so the frame still draws the
                // particle below the edge, where the style's bottom fade has taken its alpha to
                // zero.
                canvas.save();
                canvas.translate(this.m_tmpPoint.x, this.m_tmpPoint.y);
                particle.style.draw(canvas, this.m_tmpPoint);
                canvas.restore();
            }

        }

    }
}
