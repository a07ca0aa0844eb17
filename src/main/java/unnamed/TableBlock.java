/*
 * A SimpleBlock that also carries a two-dimensional string table and a footer string; accept
 * routes it to visitTable. ChampionshipCardItem builds it only when both the teams and the table
 * could be built.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

final class TableBlock extends SimpleBlock {
    final String[][] table;
    final String footer;

    public TableBlock(Caption team1,
                      Caption team2,
                      Actionable actionable,
                      String title2,
                      String subtitle2,
                      String description,
                      String[][] table,
                      String footer) {
        super(team1, team2, actionable, title2, subtitle2, description);
        this.table = table;
        this.footer = footer;
    }

    @Override
    public final void accept(BlockVisitor visitor) {
        visitor.visitTable(this);
    }
}
