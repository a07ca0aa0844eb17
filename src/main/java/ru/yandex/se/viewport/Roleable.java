/*
 * Contract for a role string that can be read and replaced.
 */
package ru.yandex.se.viewport;

/**
 * Something that plays a named role in its card.
 */
public interface Roleable {

    String getRole();

    void setRole(String role);
}
