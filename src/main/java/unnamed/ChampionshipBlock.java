/*
 * Abstract base for the card's event blocks. It stores three extra strings beside the two team
 * captions and the action passed up to CaptionedItem. ChampionshipCardItem assigns ScoreBlock,
 * TableBlock and plain event blocks to this type.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

abstract class ChampionshipBlock extends CaptionedItem {
    final String title2;
    final String subtitle2;
    final String description;

    public ChampionshipBlock(Caption team1,
                             Caption team2,
                             Actionable actionable,
                             String title2, String subtitle2,
                             String description) {
        super(team1, team2, actionable);
        this.title2 = title2;
        this.subtitle2 = subtitle2;
        this.description = description;
    }
}
