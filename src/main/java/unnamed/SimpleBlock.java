/*
 * ChampionshipBlock that passes all constructor arguments unchanged to its parent and, when
 * visited, dispatches to the visitor's visitHeader method.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

class SimpleBlock extends ChampionshipBlock {
    public SimpleBlock(
            final Caption title,
            final Caption subtitle,
            final Actionable action,
            final String result,
            final String teamId,
            final String iconUrl
    ) {
        super(title, subtitle, action, result, teamId, iconUrl);
    }

    @Override
    public void accept(final BlockVisitor visitor) {
        visitor.visitHeader(this);
    }
}
