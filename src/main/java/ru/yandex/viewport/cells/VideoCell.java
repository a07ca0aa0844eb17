/*
 * A cell holding a URI; it is empty only when that URI is null, which is what the no-argument
 * constructor produces.
 */
package ru.yandex.viewport.cells;

import java.net.URI;

import lombok.ToString;
import ru.yandex.viewport.Cell;

/**
 * A cell pointing at a video by its address.
 */
@ToString
public class VideoCell extends Cell {
    private final URI src;

    public VideoCell(URI src) {
        this.src = src;
    }

    public VideoCell() {
        this.src = null;
    }

    public URI getSrc() {
        return src;
    }

    @Override
    public boolean isEmpty() {
        return src == null;
    }
}
