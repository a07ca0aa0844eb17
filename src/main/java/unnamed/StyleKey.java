/*
 * Value key over a style id and a tab width, height, text size and padding; equals compares all
 * five fields, so equal keys always hash alike.
 */
package unnamed;

public final class StyleKey {
    public final int styleId;
    public final int width;
    public final int height;
    public final int textSize;
    public final int padding;

    public StyleKey(int styleType, int tabWidth, int tabHeight, int textSize, int padding) {
        this.styleId = styleType;
        width = tabWidth;
        height = tabHeight;
        this.textSize = textSize;
        this.padding = padding;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed by scale, e.g. id 2, width 100, height 40, text 14 and padding 8 give 2
        // + 140 * 10000 + 22 * 1000000 = 23400002; different keys can share a hash, which equals
        // tells apart.
        return styleId + (width + height) * 10000 + (textSize + padding) * 1000000;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StyleKey)) {
            return false;
        }
        final StyleKey key = (StyleKey) o;
        return styleId == key.styleId && height == key.height && padding == key.padding && width == key.width && textSize == key.textSize;
    }
}
