/*
 * Builds the view for a score block: a card with the given background, a match row on top and,
 * when the block has items, a divider, one score row per item and a click handler. The
 * score-column width is measured once and applied to every row so the scores line up.
 * ChampionshipRenderer.visitScore calls it with a background taken from IconCycler.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

final class BlockViewFactory {
    private final MatchBlockFactory helper = new MatchBlockFactory((byte) 0);

    public static ViewGroup createBlock(Context context,
                                        ScoreBlock block,
                                        int backRes,
                                        int textColor) {
        final LinearLayout result = ChampionshipCardHolder.createCardLayout(context, backRes);

        final View matchRow = MatchBlockFactory.createMatchRow(context, block, textColor);
        result.addView(matchRow);

        final List<ListEntry> items = block.items;
        // With null or empty items only the card and match row are returned, and no click listener
        // is set.
        if (!CollectionUtils.isEmpty(items)) {
            final View divider = MatchBlockFactory.createDivider(context, result, textColor);
            result.addView(divider);

            // ширина колонки счёта: maxItemLength цифр плюс отступы с обеих сторон
            final int maxLength = block.maxItemLength;
            // The template row is inflated only to read the score TextView's paint for measuring;
            // it is not added to the card here.
            final View rowTemplate = ViewUtils3.inflateView(context, result, R.layout.mm_championship_score_row);
            final TextView score = (TextView) rowTemplate.findViewById(R.id.score);
            // For example, a "0" measuring 10.5 px with maxItemLength 3 gives 31 after the int
            // cast, and 8 px of padding on each side adds 16, for 47 px.
            int width = (int) (score.getPaint().measureText("0") * maxLength);
            width += context.getResources()
                    .getDimensionPixelSize(R.dimen.mm_championship_score_padding) * 2;

            final int lastIndex = items.size() - 1;
            for (int i = 0; i < lastIndex; i++) {
                final View row = createRow(context, result, items.get(i), width, textColor);
                result.addView(row);
            }

            final View row = createRow(context, result, items.get(items.size() - 1), width, textColor);
            ViewUtils3.setPaddingPixels(row, context.getResources()
                    .getDimensionPixelSize(R.dimen.mm_championship_score_padding_bottom), 1);
            result.addView(row);

            ViewUtils.setClickListener(result, block.action, OngoingClickListener.create(result));
        }

        return result;
    }

    private static View createRow(Context context,
                                  ViewGroup parent,
                                  ListEntry entry,
                                  int minWidth,
                                  int textColor) {
        final View row = ViewUtils3.inflateView(context, parent, R.layout.mm_championship_score_row);

        final TextView name1 = (TextView) row.findViewById(R.id.name_1);
        final TextView name2 = (TextView) row.findViewById(R.id.name_2);
        // A side of "0" fills name_1; any other value, null included, fills name_2.
        if ("0".equals(entry.side)) {
            showText(name1, name2, entry.text, textColor);
        } else {
            showText(name2, name1, entry.text, textColor);
        }

        final TextView score = (TextView) row.findViewById(R.id.score);
        // setWidth fixes the cell at exactly this width, so every row's score column matches.
        score.setWidth(minWidth);
        score.setText(entry.value);
        score.setTextColor(textColor);

        return row;
    }

    /**
     * INVISIBLE, unlike GONE, keeps the hidden slot's space, so the shown name and the score keep
     * their positions whichever side is used.
     */
    private static void showText(TextView visible, TextView invisible, String text, int textColor) {
        invisible.setVisibility(View.INVISIBLE);
        visible.setVisibility(View.VISIBLE);
        visible.setText(text);
        visible.setTextColor(textColor);
    }
}
