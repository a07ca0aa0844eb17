/*
 * Block carrying a single GameStatusBlock$Status value; the field stays null until setStatus is
 * called.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

public class GameStatusBlock extends Block {

    private GameStatusBlock$Status status;

    public GameStatusBlock$Status getStatus() {
        return status;
    }

    public void setStatus(GameStatusBlock$Status status) {
        this.status = status;
    }

}
