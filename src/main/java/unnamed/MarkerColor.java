/*
 * Fixed marker colors, each pairing a small index with an ARGB value; EMPTY is transparent, and
 * every other color is fully opaque.
 */
package unnamed;

import android.graphics.Color;

public enum MarkerColor {
    EMPTY(0, Color.TRANSPARENT),
    YELLOW(1, 0xfffac832),
    GREEN(2, 0xff28b43c),
    BLUE(3, 0xff4283f2),
    BROWN(4, 0xff825046),
    RED(5, 0xffe6001e),
    MAGENTA(6, 0xffd63ff3),
    GRAY(7, 0xff161515);

    public final int index;
    public final int color;

    private MarkerColor(int index, int color) {
        this.index = index;
        this.color = color;
    }
}
