/*
 * Mutable holder of one role string, null until setRole is called.
 */
package ru.yandex.se.viewport;

/**
 * Holds the role of a block.
 */
public class Role {
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
