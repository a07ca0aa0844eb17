/*
 * Mutable block with one free-text state string, null until setState is called.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * The state of a game in progress, as text.
 */
public class GameProgressBlock extends Block {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
