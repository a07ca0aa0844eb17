/*
 * Immutable name and value pair with a flag marking it internal, which Part.getMetaData uses to
 * leave it out. The no-argument constructor gives an empty name, a null value and an external
 * flag, so isEmpty reports that instance as empty. Equality and hash cover all three fields, and
 * because the class is final no canEqual check is needed.
 */
package ru.yandex.viewport;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class Meta {

    private final String name;
    private final String value;
    private final boolean internal;

    public Meta() {
        this("", null, false);
    }

    public Meta(String name, String value, boolean internal) {
        this.name = name;
        this.value = value;
        this.internal = internal;
    }

    public Meta(String name, String value) {
        this(name, value, false);
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean isInternal() {
        return this.internal;
    }

    /**
     * @return true if {@link #value} is null.
     */
    public final boolean isEmpty() {
        // Only the value decides emptiness, so an entry with a name but a null value is still
        // empty.
        return this.value == null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Meta)) return false;
        final Meta other = (Meta) o;
        final String this$name = getName();
        final String other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final String this$value = getValue();
        final String other$value = other.getValue();
        if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
        if (isInternal() != other.isInternal()) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final String $name = getName();
        result = result * PRIME + ($name == null ? 0 : $name.hashCode());
        final String $value = getValue();
        result = result * PRIME + ($value == null ? 0 : $value.hashCode());
        // The two distinct constants make pairs that differ only in the flag hash differently.
        result = result * PRIME + (isInternal() ? 79 : 97);
        return result;
    }
}
