/*
 * Builds a GameProgressBlock from a state string and a Role, both copied in build; the state
 * defaults to null and the role to a new Role created with the builder.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.Role;
import ru.yandex.se.viewport.blocks.GameProgressBlock;

public class GameProgressBlockBuilder {
    private String state;
    private Role role = new Role();

    private GameProgressBlockBuilder() {
    }

    public static GameProgressBlockBuilder aGameProgressBlock() {
        return new GameProgressBlockBuilder();
    }

    public GameProgressBlockBuilder withState(String state) {
        this.state = state;
        return this;
    }

    /**
     * Replaces the default role outright, so passing null leaves the block with no role.
     */
    public GameProgressBlockBuilder withRole(Role role) {
        this.role = role;
        return this;
    }

    public GameProgressBlock build() {
        GameProgressBlock sportGameProgressBlock = new GameProgressBlock();
        sportGameProgressBlock.setState(state);
        sportGameProgressBlock.setRole(role);
        return sportGameProgressBlock;
    }
}
