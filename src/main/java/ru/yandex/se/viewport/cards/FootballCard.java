/*
 * Card for a football match, holding a start time, two team names, two flags, a score, a status
 * and a progress block. Every field is final and only getters exist, so a card's blocks are fixed
 * once it is constructed. The no-argument constructor fills each field with a new empty block. The
 * full constructor stores whatever it is given.
 */
package ru.yandex.se.viewport.cards;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.GameProgressBlock;
import ru.yandex.se.viewport.blocks.GameScoreBlock;
import ru.yandex.se.viewport.blocks.GameStatusBlock;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.blocks.TimeBlock;

public class FootballCard extends Card {
    /**
     * Gives every field a fresh empty block, so no getter on a default-built card returns null.
     */
    public FootballCard() {
        startTime = new TimeBlock();
        team1 = new TextBlock();
        team2 = new TextBlock();
        flag1 = new ImageBlock();
        flag2 = new ImageBlock();
        score = new GameScoreBlock();
        status = new GameStatusBlock();
        progress = new GameProgressBlock();
    }

    /**
     * Stores each argument as given, with no null checks. Any null passed in is returned later by
     * the matching getter.
     */
    public FootballCard(TimeBlock startTime, TextBlock team1, TextBlock team2, ImageBlock flag1, ImageBlock flag2, GameScoreBlock score, GameStatusBlock status, GameProgressBlock progress) {
        this.startTime = startTime;
        this.team1 = team1;
        this.team2 = team2;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.score = score;
        this.status = status;
        this.progress = progress;
    }

    /**
     * Final with no setter, so changing any block means building a new card.
     */
    private final TimeBlock startTime;

    private final TextBlock team1;

    private final TextBlock team2;

    private final ImageBlock flag1;

    private final ImageBlock flag2;

    private final GameScoreBlock score;

    private final GameStatusBlock status;

    private final GameProgressBlock progress;

    public TimeBlock getStartTime() {
        return startTime;
    }

    public TextBlock getTeam1() {
        return team1;
    }

    public TextBlock getTeam2() {
        return team2;
    }

    public ImageBlock getFlag1() {
        return flag1;
    }

    public ImageBlock getFlag2() {
        return flag2;
    }

    public GameScoreBlock getScore() {
        return score;
    }

    public GameStatusBlock getStatus() {
        return status;
    }

    public GameProgressBlock getProgress() {
        return progress;
    }
}
