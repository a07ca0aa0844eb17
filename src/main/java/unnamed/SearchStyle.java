/*
 * Describes a style by id, gap, text and icon sizes, row and column counts and scale, and builds
 * its StyleKey.
 */
package unnamed;

public interface SearchStyle {

    int getId();

    StyleKey createKey(int[] scratchInts, int key);

    int getGap();

    int getTextSize();

    int getIconSize();

    int getRowCount();

    int getColumnCount();

    float getScale();
}
