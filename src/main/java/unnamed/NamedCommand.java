/*
 * Base for commands that keep the name given at construction.
 */
package unnamed;

public abstract class NamedCommand {
    private String name;

    public NamedCommand(String commandName) {
        this.name = commandName;
    }

    public final void describe() {
        getClass().getSimpleName();
    }
}
