/*
 * Creates the pieces of a match block: the head row showing both teams with logos, a highlighted
 * description and a faded header line, and the thin dividers placed between sections. Every color
 * is derived from the block's text color, with the header and divider using reduced alpha.
 */
package unnamed;

import android.content.Context;
import android.support.v4.graphics.ColorUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MatchBlockFactory {
    private MatchBlockFactory() {
    }

    MatchBlockFactory(byte b) {
        this();
    }

    public static View createMatchRow(Context context, ChampionshipBlock block, int textColor) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageLoader imageLoader = SearchComponents.getSearchComponent(context).getImageLoader();
        View row = ViewUtils3.inflateView(context, layout, R.layout.mm_card_championship_block_head);
        // The title caption fills the first team slot and the subtitle caption the second.
        bindTeam(block.title, row.findViewById(R.id.team1), imageLoader, textColor);
        bindTeam(block.subtitle, row.findViewById(R.id.team2), imageLoader, textColor);
        TextView descriptionView = (TextView) row.findViewById(R.id.description);
        String subtitle2 = block.subtitle2;
        String highlight = context.getString(R.string.mm_championships_score_separator);
        // When subtitle2 is present, the description and subtitle2 are formatted into the
        // table-place resource; otherwise the description is used alone.
        String description = TextHelper.isNotEmpty(subtitle2)
                ? context.getString(R.string.mm_championships_table_place_team, block.description, subtitle2)
                : block.description;
        SpannableString descriptionText = new SpannableString(description);
        // One HighlightSpan covers the whole text and is given the score separator string.
        descriptionText.setSpan(new HighlightSpan(highlight), 0, descriptionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.setTextColor(textColor);
        descriptionView.setText(descriptionText, TextView.BufferType.SPANNABLE);
        String title2 = block.title2;
        TextView headerView = (TextView) row.findViewById(R.id.table_header);
        // Alpha 102 of 255 is about 40 percent opacity.
        headerView.setTextColor(ColorUtils.setAlphaComponent(textColor, 102));
        // Without title2, the header keeps whatever text the layout defines.
        if (TextHelper.isNotEmpty(title2)) {
            headerView.setText(title2);
        }
        layout.addView(row);
        return layout;
    }

    private static void bindTeam(Caption team, View root, ImageLoader imageLoader, int textColor) {
        TextView teamView = (TextView) root.findViewById(R.id.team_name);
        teamView.setText(team.getPrimary());
        teamView.setTextColor(textColor);
        ImageView logoView = (ImageView) root.findViewById(R.id.team_logo);
        String teamLogoUrl = team.getSecondary();
        // The caption's primary value is the team name and its secondary value the logo URL; with
        // no URL, no image request is made.
        if (teamLogoUrl != null) {
            ImageGroupQueries.tagImageGroupSmall(imageLoader.createRequest(teamLogoUrl)).placeholder(R.drawable.mm_championship_placeholder).fit().into(logoView);
        }
    }

    protected static View createDivider(Context context, ViewGroup parent, int textColor) {
        View divider = ViewUtils3.inflateView(context, parent, R.layout.mm_championship_divider);
        // Alpha 26 of 255, about 10 percent, is applied to the divider's line view.
        divider.findViewById(R.id.line).setBackgroundColor(ColorUtils.setAlphaComponent(textColor, 26));
        return divider;
    }
}
