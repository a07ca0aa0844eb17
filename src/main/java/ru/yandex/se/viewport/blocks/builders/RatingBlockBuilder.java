/*
 * Builds a RatingBlock from an average value and a vote count. Both are primitives, so an unset
 * value becomes 0.0 and an unset count becomes 0; withValue(4.5) alone yields 4.5 with 0 votes.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.RatingBlock;

public class RatingBlockBuilder {
    private double value;
    private int numberOfVotes;

    private RatingBlockBuilder() {
    }

    public static RatingBlockBuilder aRatingBlock() {
        return new RatingBlockBuilder();
    }

    public RatingBlockBuilder withValue(double value) {
        this.value = value;
        return this;
    }

    public RatingBlockBuilder withNumberOfVotes(int numberOfVotes) {
        this.numberOfVotes = numberOfVotes;
        return this;
    }

    public RatingBlock build() {
        RatingBlock ratingBlock = new RatingBlock();
        ratingBlock.setValue(value);
        ratingBlock.setNumberOfVotes(numberOfVotes);
        return ratingBlock;
    }
}
