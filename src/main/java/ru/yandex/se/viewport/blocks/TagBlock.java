/*
 * Block holding four strings: a tag, a user nickname, a sentence and a review URL. They can be set
 * together through the four-argument constructor, or one at a time through the setters after the
 * no-argument constructor.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

public class TagBlock extends Block {

    private String tag;
    private String userNickname;
    private String sentence;
    private String reviewUrl;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public TagBlock() {}

    /**
     * Stores the arguments in field order without any checks; null arguments are kept as null.
     */
    public TagBlock(String tag, String userNickname, String sentence, String reviewUrl) {
        this.tag = tag;
        this.userNickname = userNickname;
        this.sentence = sentence;
        this.reviewUrl = reviewUrl;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getSentence() {
        return sentence;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }
}
