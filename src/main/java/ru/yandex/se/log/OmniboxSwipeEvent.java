/*
 * Subtype of ScopedUiEvent that adds no members of its own.
 */
package ru.yandex.se.log;

public interface OmniboxSwipeEvent extends ScopedUiEvent {
}
