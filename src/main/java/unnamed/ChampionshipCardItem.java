/*
 * Converts a championship card into an ordered list of Visitable blocks, plus the colors and texts
 * used to draw them. Each event becomes at most one block: a ScoreBlock when it has goals, a
 * TableBlock when it has table headers, and otherwise a plain event block. The plain block is also
 * the fallback whenever the richer build fails. Non-empty extras then add one ExtrasBlock, and a
 * push info with a team id adds a TeamPushItem last. The card counts as active only with a title,
 * a footer and at least one block.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.mordav3.pojo.ChampionshipCard;
import ru.yandex.viewport.mordav3.pojo.ChampionshipEventCard;
import ru.yandex.viewport.mordav3.pojo.ChampionshipEventInfoBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipExtraBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipInfoBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipPushInfoBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipTableBlock;

public final class ChampionshipCardItem extends CardItemImpl<ChampionshipCard> {
    /**
     * Holds the event blocks first, then at most one ExtrasBlock, then at most one TeamPushItem,
     * in that order.
     */
    final List<Visitable> blocks;
    /**
     * Two colors, top then bottom, taken either both from the card info or both from the default
     * gradient.
     */
    final int[] gradientColors;
    final int textColor;

    String titleText;
    final String headerText;
    final String footerText;
    final String summary;

    public ChampionshipCardItem(Context context, ChampionshipCard card) {
        super(card);

        final ChampionshipCardUtils cardUtils = new ChampionshipCardUtils(context);
        final List<Visitable> objects = new ArrayList<>();

        List<ChampionshipEventCard> events = card.getEvents();
        if (CollectionUtils.isNotEmpty(events)) {
            for (int i = 0, eventsSize = events.size(); i < eventsSize; i++) {
                ChampionshipEventCard event = events.get(i);

                ChampionshipBlock block = null;
                final Context context1 = cardUtils.context;
                // A null event yields no block, and addNonNull below then skips it.
                if (event != null) {
                    if (CollectionUtils.isNotEmpty(event.getGoals())) {
                        // пытаемся сделать блок со счетом или со статус эвентом
                        target:
                        {
                            // Any break out of target leaves block null, so the plain event block
                            // below is built instead; for example, goals that give an empty score
                            // list fall back that way.
                            final Caption[] team = ChampionshipCardUtils.buildTeams(event);
                            if (team == null) {
                                break target;
                            }

                            final String scoreText = ChampionshipCardUtils.buildScoreText(context1, event);
                            List<ListEntry> score = ChampionshipCardUtils.buildGoals(event);
                            if (CollectionUtils.isEmpty(score)) {
                                break target;
                            }
                            final ChampionshipEventInfoBlock info = event.getInfo();
                            final EventStatus status = ChampionshipCardUtils.buildStatus(info);

                            block = new ScoreBlock(
                                    team[0],
                                    team[1],
                                    info,
                                    status.statusText,
                                    status.scoreModifier,
                                    scoreText,
                                    score);
                        }
                        //если у нас не получился блок с разметкой, пытаемся сделать блок без разметки
                        if (block == null) {
                            block = ChampionshipCardUtils.buildEventCard(context1, event);
                        }
                    } else {
                        final ChampionshipTableBlock tableBlock = event.getTable();
                        // A table is tried only when the event has no goals and its table has at
                        // least one header; otherwise the plain event block is built.
                        if (tableBlock != null && CollectionUtils.isNotEmpty(tableBlock.getHeaders())) {
                            // пытаемся сделать блок с таблицей
                            target:
                            {
                                final Caption[] team = ChampionshipCardUtils.buildTeams(event);
                                if (team == null) {
                                    break target;
                                }

                                // Unlike the score path, here a null table aborts rather than an
                                // empty list, and TableBlock also receives the status's
                                // meetingsStats as its footer.
                                final String[][] table = ChampionshipCardUtils.buildTable(context1, event);
                                if (table == null) {
                                    break target;
                                }
                                final String scoreText = ChampionshipCardUtils.buildScoreText(context1, event);
                                final ChampionshipEventInfoBlock info = event.getInfo();
                                final EventStatus status = ChampionshipCardUtils.buildStatus(info);

                                block = new TableBlock(
                                        team[0],
                                        team[1],
                                        info,
                                        status.statusText,
                                        status.scoreModifier,
                                        scoreText,
                                        table,
                                        status.meetingsStats);
                            }
                            //если у нас не получился блок с разметкой, пытаемся сделать блок без разметки
                            if (block == null) {
                                block = ChampionshipCardUtils.buildEventCard(context1, event);
                            }
                        } else {
                            block = ChampionshipCardUtils.buildEventCard(context1, event);
                        }
                    }
                }
                // The block is added only when one was built, so events that produce nothing leave
                // no gap in the list.
                CollectionUtils.addNonNull(objects, block);
            }
        }

        List<ChampionshipExtraBlock> extra_info = card.getExtras();
        if (CollectionUtils.isNotEmpty(extra_info)) {
            // The extras become one ExtrasBlock that holds every entry with non-empty text, in
            // input order; null entries and empty texts are skipped.
            final List<ActionInfo> extras = new ArrayList<>(extra_info.size());
            for (int i = 0, extra_infoSize = extra_info.size(); i < extra_infoSize; i++) {
                ChampionshipExtraBlock extra = extra_info.get(i);
                ActionInfo extraInfo = null;
                final Context context1 = cardUtils.context;
                if (extra != null) {
                    final String title = GeoIdParser.getText(extra.getText());
                    if (!TextUtils.isEmpty(title)) {
                        // count holds the parsed color; when none parses, the
                        // championship_score_win color resource is used.
                        Integer count = GeoIdParser.getInteger(extra.getColor());
                        if (count == null) {
                            count = ContextCompat.getColor(context1, R.color.championship_score_win);
                        }

                        extraInfo = new ActionInfoImpl(title, count, extra);
                    }
                }
                CollectionUtils.addNonNull(extras, extraInfo);
            }
            // No ExtrasBlock is added when every extra was dropped.
            if (!extras.isEmpty()) {
                objects.add(new ExtrasBlock(extras));
            }
        }

        final ChampionshipPushInfoBlock push = card.getPush_info();
        TeamPushItem info = null;
        if (push != null) {
            final String id = GeoIdParser.getText(push.getTeam_id());
            // Without a team id no push item is made. The push text is taken as parsed and may be
            // empty, and ChampionshipRenderer then hides its label.
            if (!TextUtils.isEmpty(id)) {
                final String text = GeoIdParser.getText(push.getPush_text());

                info = new TeamPushItem(id, text);
            }
        }

        CollectionUtils.addNonNull(objects, info);

        this.blocks = objects;

        int[] gradientColors;
        ChampionshipInfoBlock info1 = ChampionshipCardUtils.infoOf(card);
        // Custom colors are used only when the card info exists and both the top and the bottom
        // colors parse; if either is missing, the default pair is used.
        if (info1 == null) {
            gradientColors = cardUtils.getGradientColors();
        } else {
            Integer topColor = GeoIdParser.getInteger(info1.getBackground_color_top());
            Integer bottomColor = GeoIdParser.getInteger(info1.getBackground_color_bottom());
            if (bottomColor != null && topColor != null) {
                gradientColors = new int[]{topColor, bottomColor};
            } else {
                gradientColors = cardUtils.getGradientColors();
            }
        }

        this.gradientColors = gradientColors;
        this.textColor = ChampionshipCardUtils.getTextColor(card);
        this.titleText = ChampionshipCardUtils.getDescription(card);
        this.headerText = ChampionshipCardUtils.getMinimizedText(card);
        this.footerText = ChampionshipCardUtils.getChampionshipType(card);
        this.summary = ChampionshipCardUtils.getTeamId(card);
    }

    @Override
    public final List<RequestBuilder> getItems(ImageLoader imageloader) {
        return null;
    }

    @Override
    public final boolean isActive() {
        return TextHelper.isNotEmpty(titleText) &&
               !blocks.isEmpty() &&
               TextHelper.isNotEmpty(footerText);
    }
}
