/*
 * Mutable state for one falling particle: its start position, its start time and the style that
 * turns these into a current position.
 */
package unnamed;

final class Particle {
    public float x;
    public float y;
    public long startTime;
    public ParticleStyle style;

    private Particle() {
        super();
    }

    Particle(byte b) {
        this();
    }

}
