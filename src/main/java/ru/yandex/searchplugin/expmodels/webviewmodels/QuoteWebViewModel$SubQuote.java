/*
 * Holds one displayed quote value and its change as strings; either may be null when the source
 * cell was missing.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

public class QuoteWebViewModel$SubQuote {
    private String mValue;
    private String mDiff;

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getDiff() {
        return mDiff;
    }

    public void setDiff(String diff) {
        mDiff = diff;
    }
}
