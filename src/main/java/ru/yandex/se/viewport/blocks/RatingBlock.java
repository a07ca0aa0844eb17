/*
 * Mutable rating made of a double value and an int vote count, both 0 until set and neither
 * range-checked.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * A rating and the number of votes it comes from.
 */
public class RatingBlock extends Block {
    private double value;
    private int numberOfVotes;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getNumberOfVotes() {
        return numberOfVotes;
    }

    public void setNumberOfVotes(int numberOfVotes) {
        this.numberOfVotes = numberOfVotes;
    }
}
