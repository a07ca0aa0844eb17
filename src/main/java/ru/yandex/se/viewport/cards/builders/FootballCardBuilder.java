/*
 * Builds a football card whose blocks all share one deep-link action derived from the match url.
 * The constructor fixes the url, and each setter creates a fresh block and stamps it with that
 * action. build then passes whatever blocks were set, with null for any setter never called.
 * Calling a setter twice replaces the earlier block.
 */
package ru.yandex.se.viewport.cards.builders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ru.yandex.se.viewport.blocks.GameProgressBlock;
import ru.yandex.se.viewport.blocks.GameScoreBlock;
import ru.yandex.se.viewport.blocks.GameStatusBlock;
import ru.yandex.se.viewport.blocks.GameStatusBlock$Status;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.blocks.TimeBlock;
import ru.yandex.se.viewport.cards.FootballCard;

public final class FootballCardBuilder {
    private static final String ACTION = "sport://sportEvent?url=";

    private final String url;
    private TimeBlock startTime;
    private TextBlock team1;
    private TextBlock team2;
    private ImageBlock flag1;
    private ImageBlock flag2;
    private GameScoreBlock score;
    private GameStatusBlock status;
    private GameProgressBlock progress;

    public FootballCardBuilder(String url) {
        this.url = url.toString().replace("http://", "");

    }

    private String getAction() {
        try {
            return ACTION + URLEncoder.encode(url.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as the two-argument form, with no local description.
     */
    public final FootballCardBuilder startTime(long time) {
        return startTime(time, null);
    }

    public final FootballCardBuilder startTime(long time, String description) {
        startTime = new TimeBlock();
        startTime.setTimestamp(time);
        startTime.setAction(getAction());
        startTime.setLocalDescription(description);

        return this;
    }

    public final FootballCardBuilder team1(String name) {
        team1 = new TextBlock();
        team1.setText(name);
        team1.setAction(getAction());
        return this;
    }

    public final FootballCardBuilder team2(String name) {
        team2 = new TextBlock();
        team2.setText(name);
        team2.setAction(getAction());
        return this;
    }

    /**
     * The flag image url is separate from the card url that feeds the action. Width and height go
     * to their own setters.
     */
    public final FootballCardBuilder flag1(String url, int width, int height) {
        flag1 = new ImageBlock();
        flag1.setUrl(url);
        flag1.setHeight(height);
        flag1.setWidth(width);
        flag1.setAction(getAction());
        return this;
    }

    public final FootballCardBuilder flag2(String url, int width, int height) {
        flag2 = new ImageBlock();
        flag2.setUrl(url);
        flag2.setHeight(height);
        flag2.setWidth(width);
        flag2.setAction(getAction());
        return this;
    }

    public final FootballCardBuilder score(int team1Score, int team2Score, String description) {
        score = new GameScoreBlock();
        score.setTeam1Score(team1Score);
        score.setTeam2Score(team2Score);
        score.setDescription(description);
        score.setAction(getAction());
        return this;
    }

    public final FootballCardBuilder status(GameStatusBlock$Status status) {
        this.status = new GameStatusBlock();
        this.status.setStatus(status);
        this.status.setAction(getAction());
        return this;
    }

    public final FootballCardBuilder progress(String progress) {
        this.progress = new GameProgressBlock();
        this.progress.setState(progress);
        this.progress.setAction(getAction());
        return this;
    }


    /**
     * Blocks are passed in this order: start time, both teams, both flags, score, status,
     * progress. It must match FootballCard's constructor.
     */
    public final FootballCard build() {
        return new FootballCard(startTime, team1, team2, flag1, flag2, score, status, progress);
    }
}
