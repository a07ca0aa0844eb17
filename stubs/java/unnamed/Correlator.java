/* Stand-in for the ad SDK, which can't be had: the id that ties ads shown together. */
package unnamed;

public final class Correlator {
    public long value;
}
