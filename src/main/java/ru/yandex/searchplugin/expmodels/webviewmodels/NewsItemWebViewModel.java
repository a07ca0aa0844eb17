/*
 * Holds one news headline's text and link as plain strings, set through its setters when a news
 * rubric is converted.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

public class NewsItemWebViewModel {
    private String mHref;
    private String mText;

    public String getHref() {
        return mHref;
    }

    public void setHref(String href) {
        mHref = href;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
