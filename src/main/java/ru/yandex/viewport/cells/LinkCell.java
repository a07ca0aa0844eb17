/*
 * Wraps a single URL as a deprecated Cell kind, with equality, hashing and emptiness all based on
 * that one URI. Cells come from the constructors, the builder, or fromString.
 */
package ru.yandex.viewport.cells;

import java.net.URI;

import lombok.ToString;
import ru.yandex.viewport.Cell;

@ToString
@Deprecated
public class LinkCell extends Cell {
    private final URI url;

    public LinkCell(URI url) {
        this.url = url;
    }

    /**
     * A subclass that overrides canEqual can make equals refuse its instances in both directions.
     */
    @Override
    protected boolean canEqual(Object o) {
        return o instanceof LinkCell;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LinkCell)) {
            return false;
        }
        LinkCell other = (LinkCell) o;
        if (!other.canEqual(this)) {
            return false;
        }
        URI url = getUrl();
        URI otherUrl = other.getUrl();
        return url == null ? otherUrl == null : url.equals(otherUrl);
    }

    @Override
    public int hashCode() {
        int result = 1;
        URI url = getUrl();
        // With a null URL the hash is 1 * 59 + 0 = 59.
        result = result * 59 + (url == null ? 0 : url.hashCode());
        return result;
    }

    public URI getUrl() {
        return url;
    }

    /**
     * The URL is null, so isEmpty reports true.
     */
    public LinkCell() {
        url = null;
    }

    @Override
    public boolean isEmpty() {
        return url == null;
    }

    public LinkCell(LinkCell that) {
        url = that.url;
    }

    /**
     * Unlike ImageCell.fromString, this does not map null to an empty cell: URI.create throws
     * NullPointerException for null and IllegalArgumentException for invalid syntax.
     */
    public static LinkCell fromString(String s) {
        return LinkCell.builder()
            .url(URI.create(s))
            .build();
    }

    public static LinkCellBuilder builder() {
        return new LinkCellBuilder();
    }

    @ToString
    public static class LinkCellBuilder {
        private URI url;


        LinkCellBuilder() {
        }

        public LinkCellBuilder url(URI url) {
            this.url = url;
            return this;
        }

        public LinkCell build() {
            return new LinkCell(url);
        }
    }
}
