/*
 * Converts a quote group card into header strings and quote groups, which the serializer named on
 * the class writes out. Headers come from the card's header name, value and alternate value. Each
 * quote becomes a group titled by its name with two sub-quotes: the first holds the value and
 * change, the second only the alternate value.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.mordav3.pojo.HeaderBlock;
import ru.yandex.viewport.mordav3.pojo.QuoteBlock;
import ru.yandex.viewport.mordav3.pojo.QuoteGroupCard;

@JsonSerialize(using = QuoteWebViewModel$QuotaSerializer.class)
public class QuoteWebViewModel {
    private List<String> mHeaders;
    private List<QuoteWebViewModel$QuoteGroup> mQuoteGroups;

    /**
     * Both lists start empty, so the serializer's loop over getQuoteGroups has a list to iterate.
     */
    public QuoteWebViewModel() {
        mHeaders = new ArrayList<>();
        mQuoteGroups = new ArrayList<>();
    }

    public QuoteWebViewModel(QuoteGroupCard quoteGroupCard) {
        mHeaders = new ArrayList<>();
        mQuoteGroups = new ArrayList<>();
        final HeaderBlock header = quoteGroupCard.getHeader();
        if (header != null) {
            // Keeps the order name, value, alternate value and skips any missing cell or null
            // text, so a header with name "a", no value and alternate "b" gives ["a", "b"].
            for (TextCell headerItem : new TextCell[]{header.getName(), header.getValue(), header.getValueAlt()}) {
                if (headerItem == null || headerItem.getText() == null) {
                    continue;
                }
                mHeaders.add(headerItem.getText());
            }
        }
        for (QuoteBlock quote : quoteGroupCard.getQuotes()) {
            final QuoteWebViewModel$QuoteGroup quoteGroup = new QuoteWebViewModel$QuoteGroup();
            quoteGroup.setTitle(quote.getName().getText());
            final QuoteWebViewModel$SubQuote subQuote1 = new QuoteWebViewModel$SubQuote();
            // A missing change or value cell leaves that sub-quote field null, but the sub-quote
            // is still added.
            if (quote.getChange() != null) {
                subQuote1.setDiff(quote.getChange().getText());
            }
            if (quote.getValue() != null) {
                subQuote1.setValue(quote.getValue().getText());
            }
            quoteGroup.getSubQuotes().add(subQuote1);
            // The second sub-quote never gets a diff, and it is added even when the alternate
            // value is missing.
            final QuoteWebViewModel$SubQuote subQuote2 = new QuoteWebViewModel$SubQuote();
            if (quote.getValueAlt() != null) {
                subQuote2.setValue(quote.getValueAlt().getText());
            }
            quoteGroup.getSubQuotes().add(subQuote2);
            mQuoteGroups.add(quoteGroup);
        }
    }

    public List<String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(List<String> headers) {
        mHeaders = headers;
    }

    public List<QuoteWebViewModel$QuoteGroup> getQuoteGroups() {
        return mQuoteGroups;
    }

    public void setQuoteGroups(List<QuoteWebViewModel$QuoteGroup> quoteGroups) {
        mQuoteGroups = quoteGroups;
    }
}
