/*
 * Content part that also keeps an insertion-ordered set of actions. action adds to that set, so an
 * Action equal to one already there (same intent and same data) is dropped. getIntents and
 * getIntentActions read the set in the same order, and getIntentActions rejects two actions that
 * share an intent. Equality and hash extend Part's with the action set, and canEqual keeps a
 * subclass that narrows it from comparing equal in only one direction.
 */
package ru.yandex.viewport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"WeakerAccess"})
public abstract class Block extends Part implements Actionable {

    public static final String CLOSURES_FILE_NAME = "closures.ser";
    /**
     * Действия для блока.
     */
    private final Set<Action> actions = new LinkedHashSet<>(3);

    @Override
    public Collection<Action> getActions() {
        // Returns the live set, so adding through it changes the block, its equality and its hash.
        return this.actions;
    }

    @Override
    public Collection<String> getIntents() {
        List<String> intents = new ArrayList<>();
        for (Action action : this.actions) {
            intents.add(action.getIntent());
        }
        return Collections.unmodifiableList(intents);
    }

    public Map<String, Action> getIntentActions() {
        Map<String, Action> actionMap = new LinkedHashMap<>();
        for (Action action : this.actions) {
            // Actions such as view with page A and view with page B are both kept in the set but
            // collide here: the second put returns the first, which throws duplicate intents:
            // view.
            Action prev = actionMap.put(action.getIntent(), action);
            if (prev != null) {
                throw new IllegalArgumentException("duplicate intents: " + action.getIntent());
            }
        }
        return Collections.unmodifiableMap(actionMap);
    }

    /**
     * Помещает действие в блок.
     *
     * @param action действие, выполняемое при воздействии на блок.
     * @return блок-контейнер.
     */
    public Block action(Action action) {
        this.actions.add(action);
        return this;
    }
    
    public Block meta(Meta meta) {
        // The cast holds because Part.meta returns this, so chained calls stay typed as Block.
        return (Block) super.meta(meta);
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof Block;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Block)) return false;
        final Block other = (Block) o;
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final Collection<Action> this$actions = getActions();
        final Collection<Action> other$actions = other.getActions();
        if (this$actions == null ? other$actions != null : !this$actions.equals(other$actions)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + super.hashCode();
        final Collection<Action> $actions = getActions();
        result = result * PRIME + ($actions == null ? 0 : $actions.hashCode());
        return result;
    }
}
