/*
 * Holds an immutable geographic point, with latitude and longitude as doubles plus an optional
 * name and color, as a kind of Cell. Instances come from the full constructor, the builder, the
 * copy constructor, or fromString, which parses a comma-separated pair through the builder.
 * Equality and hashing cover all four fields, and canEqual lets a subclass that overrides it
 * refuse the equals check. The no-argument constructor marks an unset point with NaN coordinates.
 */
package ru.yandex.viewport.cells;

import lombok.ToString;
import ru.yandex.viewport.Cell;

/**
 * Ячейка для хранения географического положения
 */
@ToString
public class GeoPointCell extends Cell {
    private final double latitude;
    private final double longitude;
    private final String name;
    private final String color;

    public GeoPointCell(double latitude, double longitude, String name, String color) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.color = color;
    }

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof GeoPointCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GeoPointCell)) {
            return false;
        }
        GeoPointCell other = (GeoPointCell) o;
        // Asking the other object rather than this one keeps equals symmetric when a subclass
        // narrows canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN, so two default-constructed points are equal,
        // while 0.0 and -0.0 count as different.
        if (Double.compare(getLatitude(), other.getLatitude()) != 0) {
            return false;
        }
        if (Double.compare(getLongitude(), other.getLongitude()) != 0) {
            return false;
        }
        String name = getName();
        String otherName = other.getName();
        if (name == null ? otherName != null : !name.equals(otherName)) {
            return false;
        }
        String color = getColor();
        String otherColor = other.getColor();
        return color == null ? otherColor == null : color.equals(otherColor);
    }

    @Override
    public int hashCode() {
        int result = 1;
        // doubleToLongBits follows the same rules as the Double.compare checks in equals, so equal
        // coordinates hash alike; XOR folds the high and low 32 bits together.
        long latitudeBits = Double.doubleToLongBits(getLatitude());
        result = result * 59 + (int) (latitudeBits ^ (latitudeBits >>> 32));
        long longitudeBits = Double.doubleToLongBits(getLongitude());
        result = result * 59 + (int) (longitudeBits ^ (longitudeBits >>> 32));
        String name = getName();
        result = result * 59 + (name == null ? 0 : name.hashCode());
        String color = getColor();
        result = result * 59 + (color == null ? 0 : color.hashCode());
        return result;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    /**
     * A builder left unset yields 0.0, 0.0, but this gives NaN coordinates with null name and
     * color.
     */
    public GeoPointCell() {
        this.latitude = Double.NaN;
        this.longitude = Double.NaN;
        this.name = null;
        this.color = null;
    }

    /**
     * Copies field by field, and sharing the String references is enough because strings are
     * immutable.
     */
    public GeoPointCell(GeoPointCell that) {
        name = that.name;
        color = that.color;
        latitude = that.latitude;
        longitude = that.longitude;
    }

    /**
     * Разбирает строку вида «широта,долгота»
     */
    public static GeoPointCell fromString(String s) {
        try {
            // Only the first comma splits the string: "55.75, 37.61" gives 55.75 and 37.61 after
            // trimming, while "1,2,3" leaves "2,3" for longitude, which fails to parse.
            int delimiter = s.indexOf(",");
            if (delimiter < 0) {
                // No comma at all raises IllegalArgumentException with no cause. A null string
                // raises NullPointerException from indexOf, which is not caught.
                throw new IllegalArgumentException();
            }
            double latitude = Double.parseDouble(s.substring(0, delimiter).trim());
            double longitude = Double.parseDouble(s.substring(delimiter + 1).trim());
            // Name and color stay null for parsed points.
            return builder().latitude(latitude).longitude(longitude).build();
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static GeoPointCellBuilder builder() {
        return new GeoPointCellBuilder();
    }

    @ToString
    public static class GeoPointCellBuilder {
        private double latitude;
        private double longitude;
        private String name;
        private String color;

        GeoPointCellBuilder() {
        }

        public GeoPointCellBuilder color(String color) {
            this.color = color;
            return this;
        }

        public GeoPointCellBuilder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public GeoPointCellBuilder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public GeoPointCellBuilder name(String name) {
            this.name = name;
            return this;
        }

        public GeoPointCell build() {
            return new GeoPointCell(latitude, longitude, name, color);
        }
    }
}
