/*
 * Turns championship card data into plain values for the card views: colors and texts from the
 * card's info block, team captions, a score line, a combined status, goal entries and a
 * three-by-three standings table. Cells are read through GeoIdParser. The event-card builders
 * check that required fields are present and return null for the whole result when one is missing,
 * while the score and status builders fall back to empty values. The instance form only supplies a
 * context for the gradient colors; every other member is static.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.mordav3.pojo.ChampionshipCard;
import ru.yandex.viewport.mordav3.pojo.ChampionshipEventCard;
import ru.yandex.viewport.mordav3.pojo.ChampionshipEventInfoBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipGoalBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipInfoBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipPushInfoBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipResultBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipTableBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipTeamBlock;

public final class ChampionshipCardUtils {
    private static boolean initialized = false;
    final Context context;

    public ChampionshipCardUtils(Context context) {
        this.context = context;
    }

    final static ChampionshipInfoBlock infoOf(final ChampionshipCard card) {
        return card.getInfo();
    }

    /**
     * Two colors, start then end, in that order.
     */
    final int[] getGradientColors() {
        return new int[] {ContextCompat.getColor(this.context, R.color.championship_gradient_start), ContextCompat.getColor(this.context, R.color.championship_gradient_end)};
    }

    public static int getTextColor(ChampionshipCard card) {
        // Stays -1 when the card has no info block or its text color cell yields no integer.
        int color = -1;
        ChampionshipInfoBlock info = infoOf(card);
        if (info != null) {
            Integer textColor = GeoIdParser.getInteger(info.getText_color());
            if (textColor != null) {
                color = textColor.intValue();
            }
        }
        return color;
    }

    /**
     * This and the next two text getters return null when the card has no info block; otherwise
     * they return whatever GeoIdParser yields for the cell.
     */
    public static String getDescription(ChampionshipCard card) {
        ChampionshipInfoBlock info = infoOf(card);
        return info == null ? null : GeoIdParser.getText(info.getDescription());
    }

    public static String getMinimizedText(ChampionshipCard card) {
        ChampionshipInfoBlock info = infoOf(card);
        return info == null ? null : GeoIdParser.getText(info.getMinimized_text());
    }

    public static String getChampionshipType(ChampionshipCard card) {
        ChampionshipInfoBlock info = infoOf(card);
        return info == null ? null : GeoIdParser.getText(info.getChampionship_type());
    }

    public static String getTeamId(ChampionshipCard card) {
        String teamId = null;
        ChampionshipPushInfoBlock push_info = card.getPush_info();
        if (push_info != null) {
            String text = GeoIdParser.getText(push_info.getTeam_id());
            // An empty id is reported as null, as is a missing push info block.
            if (!TextUtils.isEmpty(text)) {
                teamId = text;
            }
        }
        return teamId;
    }

    static SimpleBlock buildEventCard(Context context, ChampionshipEventCard card) {
        // Both teams are required; a card with fewer than two named teams produces no block.
        Caption[] buildTeams = buildTeams(card);
        if (buildTeams == null) {
            return null;
        }
        String buildScoreText = buildScoreText(context, card);
        ChampionshipEventInfoBlock info = card.getInfo();
        // buildStatus handles a null info block by returning EventStatus.EMPTY.
        EventStatus buildStatus = buildStatus(info);
        return new SimpleBlock(buildTeams[0], buildTeams[1], info, buildStatus.statusText, buildStatus.scoreModifier, buildScoreText);
    }

    static List<ListEntry> buildGoals(ChampionshipEventCard card) {
        List<ChampionshipGoalBlock> goals = card.getGoals();
        CollectionUtils.isNotEmpty(goals);
        List<ListEntry> linkedList = new ArrayList(goals.size());
        int size = goals.size();
        for (int i = 0; i < size; i++) {
            ChampionshipGoalBlock championshipGoalBlock = goals.get(i);
            String text = GeoIdParser.getText(championshipGoalBlock.getPlayer_name());
            String text2 = GeoIdParser.getText(championshipGoalBlock.getTime());
            String text3 = GeoIdParser.getText(championshipGoalBlock.getTeam());
            // An entry is kept only when its team text is exactly "0" or "1" and both the player
            // name and time are non-empty; otherwise null is passed in place of an entry. For
            // example, team "2", or team "1" with no time, yields null.
            CollectionUtils.addNonNull(linkedList, ("0".equals(text3) || "1".equals(text3)) && TextHelper.isNotEmpty(text) && TextHelper.isNotEmpty(text2) ? new ListEntry(text3, text, text2) : null);
        }
        return linkedList;
    }

    static String buildScoreText(Context context, ChampionshipEventCard card) {
        // Both scores stay empty unless the result block has at least two goal cells; with only
        // one cell, the line is formatted from two empty strings.
        String score1 = "";
        String score2 = score1;

        ChampionshipResultBlock eventResult = card.getEvent_result();
        if (eventResult != null && !CollectionUtils.isEmpty(eventResult.getGoals())) {
            final List<QuantityCell> goals = eventResult.getGoals();
            if (goals.size() >= 2) {
                score1 = GeoIdParser.getQuantityString(goals.get(0));
                score2 = GeoIdParser.getQuantityString(goals.get(1));
            }
        }

        return context.getString(R.string.mm_championships_score, new Object[]{score1, score2});
    }

    static EventStatus buildStatus(ChampionshipEventInfoBlock championshipEventInfoBlock) {
        if (championshipEventInfoBlock == null) {
            return EventStatus.EMPTY;
        }
        String text = GeoIdParser.getText(championshipEventInfoBlock.getStatus_text1());
        String text2 = GeoIdParser.getText(championshipEventInfoBlock.getStatus_text2());
        // Joins the two status lines: with both present, the first is followed by a newline and
        // the second; with only the first, it is used alone; with no first line, the second is
        // used as it is, empty or not.
        if (!TextUtils.isEmpty(text)) {
            text2 = TextUtils.isEmpty(text2) ? text : text + "\n" + text2;
        }
        String text3 = GeoIdParser.getText(championshipEventInfoBlock.getMeetings_stats());
        // The score modifier and meetings stats are passed through unchanged.
        return new EventStatus(text2, GeoIdParser.getText(championshipEventInfoBlock.getScore_modifier()), text3);
    }

    /**
     * Row 0 holds the table name and the first two headers; rows 1 and 2 hold the first two teams
     * as place-and-name, games and points. Any missing piece discards the whole table.
     */
    static String[][] buildTable(Context context, ChampionshipEventCard event) {
        ChampionshipTableBlock table = event.getTable();
        final List<TextCell> infoHeader = table.getHeaders();

        String[][] result;
        if (CollectionUtils.isEmpty(infoHeader)
                || infoHeader.size() < 2) {
            result = null;
        } else {
            result = new String[3][3];
            final String eventName = GeoIdParser.getText(table.getName());

            if (TextUtils.isEmpty(eventName)) {
                result = null;
            } else {
                result[0][0] = eventName;
                for (int i = 1; i < 3; ++i) {
                    final String textHeader = GeoIdParser.getText(infoHeader.get(i - 1));
                    if (TextUtils.isEmpty(textHeader)) {
                        // An empty header aborts the whole table.
                        return null;
                    }
                    result[0][i] = textHeader;
                }

                final List<ChampionshipTeamBlock> championshipTeams = event.getTeams();
                if (CollectionUtils.isEmpty(championshipTeams)) {
                    new StringBuilder("No teams specified in event card [").append(event).append("]");
                    result = null;
                } else if (championshipTeams.size() < 2) {
                    result = null;
                } else {
                    // One scratch row is shared by both team rows; fillTableRow copies it into the
                    // result and clears it after each success.
                    final String[] newLine = new String[3];
                    if (!fillTableRow(context, result[1], championshipTeams.get(0), newLine)) {
                        result = null;
                    } else {
                        if (!fillTableRow(context, result[2], championshipTeams.get(1), newLine)) {
                            result = null;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns false, leaving the row untouched, when the team is null or its cells are incomplete.
     */
    private static boolean fillTableRow(Context context, String[] row, ChampionshipTeamBlock data, String[] buffer) {
        String[] bufferOrNull =
                (data == null)
                ? null
                : fillTableRowInner(context, data, buffer);
        boolean result = bufferOrNull != null;

        if (result) {
            System.arraycopy(bufferOrNull, 0, row, 0, 3);
            Arrays.fill(buffer, null);
        }
        return result;
    }

    private static String[] fillTableRowInner(Context context, ChampionshipTeamBlock data, String[] buffer) {
        String[] result;
        String textName = GeoIdParser.getText(data.getName_text());

        if (TextUtils.isEmpty(textName)) {
            result = null;
        } else {
            // With a place, the name cell is formatted from the place and the name through the
            // table-place resource; without one, it is the bare name.
            final String textPlace = GeoIdParser.getText(data.getTable_place());
            if (!TextUtils.isEmpty(textPlace)) {
                buffer[0] = context.getString(R.string.mm_championships_table_place_team, new Object[]{textPlace, textName});
            } else {
                buffer[0] = textName;
            }

            buffer[1] = GeoIdParser.getQuantityString(data.getTable_games());
            buffer[2] = GeoIdParser.getQuantityString(data.getTable_points());
            // The row is rejected only when games and points are both empty; one of them is
            // enough.
            if (TextUtils.isEmpty(buffer[1])) {
                if (TextUtils.isEmpty(buffer[2])) {
                    result = null;
                    return result;
                }
            }

            result = buffer;
        }
        return result;
    }

    /**
     * Only the first two teams are used; more are ignored, and a missing name on either one yields
     * null.
     */
    static Caption[] buildTeams(ChampionshipEventCard card) {
        Caption[] result;
        final List<ChampionshipTeamBlock> teamBlocks = card.getTeams();
        if (CollectionUtils.isEmpty(teamBlocks)) {
            new StringBuilder("No teams specified in event card [").append(card).append("]");
            result = null;
        } else if (teamBlocks.size() < 2) {
            result = null;
        } else {
            final ChampionshipTeamBlock teamBlock1 = teamBlocks.get(0);
            final Caption firstTeam = buildTeam(teamBlock1);
            if (firstTeam == null) {
                result = null;
            } else {
                final ChampionshipTeamBlock teamBlock2 = teamBlocks.get(1);
                final Caption secondTeam = buildTeam(teamBlock2);
                if (secondTeam == null) {
                    result = null;
                } else {
                    result = new Caption[]{firstTeam, secondTeam};
                }
            }
        }
        return result;
    }

    private static Caption buildTeam(ChampionshipTeamBlock teamBlock) {
        Caption result;
        if (teamBlock == null) {
            result = null;
        } else {
            final String teamName = GeoIdParser.getText(teamBlock.getName_text());
            // The logo URL may be null; only the name is required.
            final String teamLogoUrl = GeoIdParser.getUrl(teamBlock.getIcon());
            if (TextHelper.isNotEmpty(teamName)) {
                result = new CaptionImpl(teamName, teamLogoUrl);
            } else {
                result = null;
            }
        }
        return result;
    }
}
