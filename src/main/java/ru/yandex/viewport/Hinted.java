/*
 * Exposes the hints as an EnumSet and, separately, a single size Hint.
 */
package ru.yandex.viewport;

import java.util.EnumSet;

/**
 * A part with display hints.
 */
public interface Hinted {

    EnumSet<Hint> getHints();

    Hint getSize();
}
