/*
 * Wraps the list of extra actions as one visitable block; accept routes it to visitExtras.
 */
package unnamed;

import java.util.List;

final class ExtrasBlock implements Visitable {
    final List<ActionInfo> items;

    ExtrasBlock(List<ActionInfo> items) {
        this.items = items;
    }

    @Override
    public final void accept(BlockVisitor visitor) {
        visitor.visitExtras(this);
    }
}
