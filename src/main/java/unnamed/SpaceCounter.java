/*
 * A CharSequence of count spaces that needs no storage; appending it to a StringBuilder adds that
 * many ' ' characters.
 */
package unnamed;

final class SpaceCounter implements CharSequence {
    int count = 0;

    public SpaceCounter() {}

    private SpaceCounter(int count) {
        this.count = count;
    }

    @Override
    public final int length() {
        return count;
    }

    @Override
    public final char charAt(int index) {
        return ' ';
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return new SpaceCounter(end - start);
    }
}
