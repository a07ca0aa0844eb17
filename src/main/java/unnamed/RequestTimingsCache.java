package unnamed;

/**
 * A cache of request timings indexed by request uuid.
 */
final class RequestTimingsCache extends BoundedCache {

    /**
     * Every entry weighs 1, so the bound of 3 is a plain entry count.
     */
    public RequestTimingsCache() {
        super(3);
    }

    @Override
    protected int sizeOf(final Object item) {
        return 1;
    }
}
