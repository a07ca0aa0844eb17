/*
 * Builds an OfficialWebsiteBlock from a url, title, text and a nested LinkBlock, like the link
 * builder but taking the url only as a String. Each field starts null and build copies all four
 * into a new block, so unset ones stay null there.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.LinkBlock;
import ru.yandex.se.viewport.blocks.OfficialWebsiteBlock;

public class OfficialWebsiteBlockBuilder {
    private String url;
    private String title;
    private String text;
    private LinkBlock link;

    private OfficialWebsiteBlockBuilder() {
    }

    public static OfficialWebsiteBlockBuilder anOfficialWebsiteBlock() {
        return new OfficialWebsiteBlockBuilder();
    }

    public OfficialWebsiteBlockBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public OfficialWebsiteBlockBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public OfficialWebsiteBlockBuilder withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Stores the given LinkBlock reference as is; it can be built separately with
     * LinkBlockBuilder.
     */
    public OfficialWebsiteBlockBuilder withLink(LinkBlock link) {
        this.link = link;
        return this;
    }

    public OfficialWebsiteBlock build() {
        OfficialWebsiteBlock officialWebsiteBlock = new OfficialWebsiteBlock();
        officialWebsiteBlock.setUrl(url);
        officialWebsiteBlock.setTitle(title);
        officialWebsiteBlock.setText(text);
        officialWebsiteBlock.setLink(link);
        return officialWebsiteBlock;
    }
}
