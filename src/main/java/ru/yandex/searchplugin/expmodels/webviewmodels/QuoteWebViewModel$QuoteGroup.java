/*
 * Pairs a quote's title with its sub-quotes; the serializer uses the title as a JSON field name
 * and writes the sub-quote list as that field's value.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import java.util.ArrayList;
import java.util.List;

public class QuoteWebViewModel$QuoteGroup {
    private String mTitle;
    private List<QuoteWebViewModel$SubQuote> mSubQuotes = new ArrayList<>();

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<QuoteWebViewModel$SubQuote> getSubQuotes() {
        return mSubQuotes;
    }

    public void setSubQuotes(List<QuoteWebViewModel$SubQuote> subQuotes) {
        mSubQuotes = subQuotes;
    }
}
