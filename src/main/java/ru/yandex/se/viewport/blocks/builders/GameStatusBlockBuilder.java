/*
 * Builds a GameStatusBlock from a GameStatusBlock$Status value and a Role. The status starts null
 * and the role starts as a new Role, so a block built with only withStatus still carries a role
 * object. Instances come only from aSportGameStatusBlock, since the constructor is private.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.Role;
import ru.yandex.se.viewport.blocks.GameStatusBlock;
import ru.yandex.se.viewport.blocks.GameStatusBlock$Status;

public class GameStatusBlockBuilder {

    private GameStatusBlock$Status status;
    private Role role = new Role();

    private GameStatusBlockBuilder() {
    }

    public static GameStatusBlockBuilder aSportGameStatusBlock() {
        return new GameStatusBlockBuilder();
    }

    public GameStatusBlockBuilder withStatus(GameStatusBlock$Status status) {
        this.status = status;
        return this;
    }

    public GameStatusBlockBuilder withRole(Role role) {
        this.role = role;
        return this;
    }

    public GameStatusBlock build() {
        GameStatusBlock sportGameProgressBlock = new GameStatusBlock();
        sportGameProgressBlock.setStatus(status);
        sportGameProgressBlock.setRole(role);
        return sportGameProgressBlock;
    }
}
