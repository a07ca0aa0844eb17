/*
 * Returns the two block background drawables in turn, wrapping by modulo, so successive calls
 * yield first, second, first, and so on.
 */
package unnamed;

final class IconCycler {
    private static final int[] icons =
            new int[]{R.drawable.mm_championship_block_background, R.drawable.mm_championship_block_background_alt};

    private int index = 0;

    public final int next() {
        final int result = IconCycler.icons[index];
        index = (index + 1) % IconCycler.icons.length;
        return result;
    }
}
