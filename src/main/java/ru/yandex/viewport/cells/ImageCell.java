/*
 * Holds an image as a Cell: a source URI and/or raw bytes, with optional title, height, width and
 * type. Cells are made by the full constructor, the builder, a copy constructor, or fromString,
 * which takes only a URI string. Equality and hashing compare every field, the byte array by
 * content, and canEqual lets a subclass refuse the equals check. Emptiness depends only on the
 * source, the data and the type.
 */
package ru.yandex.viewport.cells;

import java.net.URI;
import java.util.Arrays;

import lombok.ToString;
import ru.yandex.viewport.Cell;

@ToString
public class ImageCell extends Cell {
    /**
     * A shared empty array used as data by the no-argument and string constructors, so cells made
     * that way have non-null data.
     */
    private static final byte[] ZERO_ARRAY = {};
    private final URI src;
    private final byte[] data;
    private final String title;
    private final Integer height;
    private final Integer width;
    private final String type;

    public ImageCell(URI src, byte[] data, String title, Integer height, Integer width, String type) {
        this.src = src;
        this.data = data;
        this.title = title;
        this.height = height;
        this.width = width;
        this.type = type;
    }

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof ImageCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImageCell)) {
            return false;
        }
        ImageCell other = (ImageCell) o;
        if (!other.canEqual(this)) {
            return false;
        }
        URI src = getSrc();
        URI otherSrc = other.getSrc();
        if (src == null ? otherSrc != null : !src.equals(otherSrc)) {
            return false;
        }
        // Arrays.equals compares contents, so two cells holding equal bytes in distinct arrays are
        // equal. A null array equals only another null array.
        if (!Arrays.equals(getData(), other.getData())) {
            return false;
        }
        String title = getTitle();
        String otherTitle = other.getTitle();
        if (title == null ? otherTitle != null : !title.equals(otherTitle)) {
            return false;
        }
        Integer height = getHeight();
        Integer otherHeight = other.getHeight();
        if (height == null ? otherHeight != null : !height.equals(otherHeight)) {
            return false;
        }
        Integer width = getWidth();
        Integer otherWidth = other.getWidth();
        if (width == null ? otherWidth != null : !width.equals(otherWidth)) {
            return false;
        }
        String type = getType();
        String otherType = other.getType();
        return type == null ? otherType == null : type.equals(otherType);
    }

    @Override
    public int hashCode() {
        int result = 1;
        URI src = getSrc();
        result = result * 59 + (src == null ? 0 : src.hashCode());
        // Arrays.hashCode gives 0 for null data and 1 for an empty array, matching equals, which
        // tells these two apart.
        result = result * 59 + Arrays.hashCode(getData());
        String title = getTitle();
        result = result * 59 + (title == null ? 0 : title.hashCode());
        Integer height = getHeight();
        result = result * 59 + (height == null ? 0 : height.hashCode());
        Integer width = getWidth();
        result = result * 59 + (width == null ? 0 : width.hashCode());
        String type = getType();
        result = result * 59 + (type == null ? 0 : type.hashCode());
        return result;
    }

    public URI getSrc() {
        return src;
    }

    /**
     * Returns the stored array itself, so changes made to it show through this cell.
     */
    public byte[] getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public String getType() {
        return type;
    }

    public ImageCell() {
        src = null;
        data = ZERO_ARRAY;
        title = null;
        height = null;
        width = null;
        type = null;
    }

    /**
     * Title, height and width are ignored, so a cell with only a title still counts as empty. A
     * builder cell with null data and the no-argument cell are both empty, though equals tells
     * them apart.
     */
    @Override
    public boolean isEmpty() {
        return src == null && (data == null || data.length == 0) && type == null;
    }

    /**
     * URI.create throws IllegalArgumentException for text that is not a valid URI and
     * NullPointerException for null.
     */
    public ImageCell(String src) {
        this.src = URI.create(src);
        this.data = ZERO_ARRAY;
        this.title = null;
        this.height = null;
        this.width = null;
        this.type = null;
    }

    /**
     * Shares the data array with the source cell instead of copying it.
     */
    public ImageCell(ImageCell that) {
        src = that.src;
        data = that.data;
        title = that.title;
        height = that.height;
        width = that.width;
        type = that.type;
    }

    public static ImageCell fromString(String s) {
        // Null maps to the empty no-argument cell, so fromString never passes null to URI.create.
        return s != null ? new ImageCell(s) : new ImageCell();
    }

    public static ImageCellBuilder builder() {
        return new ImageCellBuilder();
    }

    @ToString
    public static class ImageCellBuilder {
        private URI src;
        private byte[] data;
        private String title;
        private Integer height;
        private Integer width;
        private String type;


        ImageCellBuilder() {
        }

        public ImageCellBuilder data(byte[] data) {
            this.data = data;
            return this;
        }

        public ImageCellBuilder height(Integer height) {
            this.height = height;
            return this;
        }

        public ImageCellBuilder src(URI src) {
            this.src = src;
            return this;
        }

        public ImageCellBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ImageCellBuilder type(String type) {
            this.type = type;
            return this;
        }

        public ImageCellBuilder width(Integer width) {
            this.width = width;
            return this;
        }

        /**
         * Fields never set stay null, including data, unlike the constructors that use the shared
         * empty array.
         */
        public ImageCell build() {
            return new ImageCell(src, data, title, height, width, type);
        }
    }
}
