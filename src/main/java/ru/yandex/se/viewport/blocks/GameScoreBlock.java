/*
 * Mutable block of two int scores and a description; the no-arg constructor leaves the scores at 0
 * and the description null.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * The score of a game between two teams.
 */
public class GameScoreBlock extends Block {
    /**
     * Team 1 and team 2 are told apart only by which field holds the score.
     */
    private int team1Score;
    private int team2Score;
    private String description;

    public GameScoreBlock() {
    }

    /**
     * Arguments go in the order team1Score, team2Score, description; the scores are not checked,
     * so negative values are kept.
     */
    public GameScoreBlock(int team1Score, int team2Score, String description) {
        this.team1Score = team1Score;
        this.team2Score = team2Score;
        this.description = description;
    }

    public int getTeam1Score() {
        return team1Score;
    }

    public void setTeam1Score(int team1Score) {
        this.team1Score = team1Score;
    }

    public int getTeam2Score() {
        return team2Score;
    }

    public void setTeam2Score(int team2Score) {
        this.team2Score = team2Score;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
