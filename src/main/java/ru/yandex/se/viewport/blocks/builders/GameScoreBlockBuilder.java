/*
 * Accumulates two team scores and a description and writes them into a new GameScoreBlock in
 * build. The scores are primitive ints, so a team whose score is never set shows 0; for example,
 * withTeam1Score(3) alone builds a block with 3 and 0. The description stays null unless set.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.GameScoreBlock;

public class GameScoreBlockBuilder {
    private int team1Score;
    private int team2Score;
    private String description;

    private GameScoreBlockBuilder() {
    }

    public static GameScoreBlockBuilder aGameScoreBlock() {
        return new GameScoreBlockBuilder();
    }

    public GameScoreBlockBuilder withTeam1Score(int team1Score) {
        this.team1Score = team1Score;
        return this;
    }

    public GameScoreBlockBuilder withTeam2Score(int team2Score) {
        this.team2Score = team2Score;
        return this;
    }

    public GameScoreBlockBuilder withDescription(String description) {
        this.description = description;
        return this;
    }

    public GameScoreBlock build() {
        GameScoreBlock gameScoreBlock = new GameScoreBlock();
        gameScoreBlock.setTeam1Score(team1Score);
        gameScoreBlock.setTeam2Score(team2Score);
        gameScoreBlock.setDescription(description);
        return gameScoreBlock;
    }
}
