/*
 * Championship block that also carries a list of entries. It sends visitors to visitScore and
 * works out the longest entry text at construction, so the value is not recomputed if the list
 * changes later.
 */
package unnamed;

import java.util.List;

import ru.yandex.viewport.Actionable;

/**
 * List block visited as a score block; the longest entry text is computed once so layout can size
 * for it.
 */
final class ScoreBlock extends ChampionshipBlock {
    final List<ListEntry> items;
    final int maxItemLength;

    public ScoreBlock(
            final Caption title,
            final Caption subtitle,
            final Actionable action,
            final String result,
            final String teamId,
            final String iconUrl,
            final List<ListEntry> items
    ) {
        super(title, subtitle, action, result, teamId, iconUrl);
        this.items = items;
        // Throws on a null list or an entry with null text; an empty list leaves maxItemLength at
        // 0.
        final int size = items.size();
        int maxItemLength = 0;
        for (int i = 0; i < size; i++) {
            // Lengths count UTF-16 chars; the texts "3:1" and "12:10" give 5.
            maxItemLength = Math.max(maxItemLength, items.get(i).text.length());
        }
        this.maxItemLength = maxItemLength;
    }

    @Override
    public final void accept(final BlockVisitor visitor) {
        visitor.visitScore(this);
    }
}
