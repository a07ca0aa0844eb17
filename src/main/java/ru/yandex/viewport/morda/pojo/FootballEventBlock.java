/*
 * Describes one football match: the championship name, date and time, full and short names for
 * both teams, each team's goals, and the stage. getParts reports all nine cells in declaration
 * order. FootballEventBlockMapper creates instances through the nine-argument constructor, whose
 * parameters follow that same order.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class FootballEventBlock extends Block {
    /**
     * The team1 fields describe one side and the team2 fields the other; names, short names and
     * goals are kept per team in parallel fields.
     */
    private TextCell championshipName;
    /**
     * dateTime is the only DateCell; every other field, the goals included, is a TextCell.
     */
    private DateCell dateTime;
    private TextCell team1Name;
    private TextCell team2Name;
    private TextCell team1ShortName;
    private TextCell team2ShortName;
    private TextCell team1goals;
    private TextCell team2goals;
    private TextCell stage;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Builds a new list with nine single entries; a field left out here would not be reported
        // as a part.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(championshipName));
        parts.add(OneOrMany.one(dateTime));
        parts.add(OneOrMany.one(team1Name));
        parts.add(OneOrMany.one(team2Name));
        parts.add(OneOrMany.one(team1ShortName));
        parts.add(OneOrMany.one(team2ShortName));
        parts.add(OneOrMany.one(team1goals));
        parts.add(OneOrMany.one(team2goals));
        parts.add(OneOrMany.one(stage));

        return parts;
    }

    public TextCell getChampionshipName() { return championshipName; }

    public DateCell getDateTime() { return dateTime; }

    public TextCell getTeam1Name() { return team1Name; }

    public TextCell getTeam2Name() { return team2Name; }

    public TextCell getTeam1ShortName() { return team1ShortName; }

    public TextCell getTeam2ShortName() { return team2ShortName; }

    public TextCell getTeam1goals() { return team1goals; }

    public TextCell getTeam2goals() { return team2goals; }

    public TextCell getStage() { return stage; }

    @Override
public String toString() {
        // Lists all nine fields through their getters, in the same order as getParts.
        return "FootballEventBlock(championshipName=" + getChampionshipName()
                + ", dateTime=" + getDateTime()
                + ", team1Name=" + getTeam1Name()
                + ", team2Name=" + getTeam2Name()
                + ", team1ShortName=" + getTeam1ShortName()
                + ", team2ShortName=" + getTeam2ShortName()
                + ", team1goals=" + getTeam1goals()
                + ", team2goals=" + getTeam2goals()
                + ", stage=" + getStage() + ")";
	}


    /**
     * Eight of the nine parameters are TextCell, so passing them in the wrong order still
     * compiles. For example, swapping team1goals and team2goals would silently flip the score.
     */
    public FootballEventBlock(TextCell championshipName, DateCell dateTime, TextCell team1Name, TextCell team2Name, TextCell team1ShortName, TextCell team2ShortName, TextCell team1goals, TextCell team2goals, TextCell stage) {
        this.championshipName = championshipName;
        this.dateTime = dateTime;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.team1ShortName = team1ShortName;
        this.team2ShortName = team2ShortName;
        this.team1goals = team1goals;
        this.team2goals = team2goals;
        this.stage = stage;
    }

    /**
     * Leaves all nine fields null.
     */
    public FootballEventBlock() {
    }
}
