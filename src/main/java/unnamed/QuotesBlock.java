/*
 * Turns a quotes card into one flat, read-only list of display items. The constructor walks the
 * card's quote groups in order. A group without a header contributes QuoteRow items, and a group
 * with a header contributes a QuoteHeader followed by QuoteItemRow items. Groups that yield no
 * valid row are dropped, and a QuoteSeparator goes before each kept group after the first.
 * isActive reports whether anything survived.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.viewport.mordav3.pojo.HeaderBlock;
import ru.yandex.viewport.mordav3.pojo.QuoteBlock;
import ru.yandex.viewport.mordav3.pojo.QuoteGroupCard;
import ru.yandex.viewport.mordav3.pojo.QuotesCard;

public final class QuotesBlock extends CardItemImpl<QuotesCard> {

    /**
     * Unmodifiable after construction; empty when the card has no groups or no group produced a
     * row.
     */
    final List<QuoteListItem> items;

    public QuotesBlock(final QuotesCard card) {
        super(card);
        final List<QuoteGroupCard> groups = card.getQuoteGroups();
        List<QuoteListItem> items;
        if (CollectionUtils.isEmpty(groups)) {
            items = Collections.emptyList();
        } else {
            // Scratch list for one group's rows. It is empty at the start of every group, because
            // a group is skipped only while nothing has been added, and a kept group clears it at
            // the end of the loop body.
            final List<QuoteListItem> rows = new ArrayList<>(INITIAL_SIZE);
            items = new ArrayList<>();
            // Becomes true at the first kept group, so separators fall only between kept groups.
            // For example, group A with two valid rows, B with none, and headed C with one row
            // give rowA1, rowA2, separator, headerC, rowC1.
            boolean rowsPresent = false;
            for (int gi = 0, giSize = groups.size(); gi < giSize; gi++) {
                final QuoteGroupCard mc = groups.get(gi);
                final HeaderBlock header = mc.getHeader();
                if (header == null) {
                    final List<QuoteBlock> blocks = mc.getQuotes();
                    if (CollectionUtils.isEmpty(blocks)) {
                        continue;
                    }
                    for (int qi = 0, qiSize = blocks.size(); qi < qiSize; qi++) {
                        final QuoteBlock qb = blocks.get(qi);
                        final String name = GeoIdParser.getText(qb.getName());
                        QuoteRow qi_ = null;
                        // A row needs a non-empty name and value. Change and date may be null, and
                        // the change text passes through replaceMinusSign first.
                        if (!TextUtils.isEmpty(name)) {
                            final String value = GeoIdParser.getText(qb.getValue());
                            if (!TextUtils.isEmpty(value)) {
                                final String change = TextHelper.replaceMinusSign(GeoIdParser.getText(qb.getChange()));
                                final String date = GeoIdParser.getText(qb.getDate());
                                qi_ = new QuoteRow(name, value, date, change, qb);
                            }
                        }
                        if (qi_ != null) {
                            rows.add(qi_);
                        }
                    }
                    if (CollectionUtils.isEmpty(rows)) {
                        continue;
                    }
                    if (rowsPresent) {
                        items.add(new QuoteSeparator());
                    } else {
                        rowsPresent = true;
                    }
                    items.addAll(rows);
                } else {
                    final List<QuoteBlock> blocks = mc.getQuotes();
                    if (CollectionUtils.isEmpty(blocks)) {
                        continue;
                    }
                    final String name = GeoIdParser.getText(header.getName());
                    final String value = GeoIdParser.getText(header.getValue());
                    final String valueAlt = GeoIdParser.getText(header.getValueAlt());
                    // A header is built only when its value is non-null, while name and valueAlt
                    // may be null. Without a header the whole group is dropped even if its quotes
                    // are valid.
                    final QuoteHeader head = value == null ?
                            null : new QuoteHeader(name, value, valueAlt);
                    if (head == null) {
                        continue;
                    }
                    for (int qi = 0, qiSize = blocks.size(); qi < qiSize; qi++) {
                        final QuoteBlock qb = blocks.get(qi);
                        final String name_ = GeoIdParser.getText(qb.getName());
                        QuoteItemRow qi_ = null;
                        if (!TextUtils.isEmpty(name_)) {
                            String value_ = GeoIdParser.getText(qb.getValue());
                            if (!TextUtils.isEmpty(value_)) {
                                final String change = TextHelper.replaceMinusSign(GeoIdParser.getText(qb.getChange()));
                                final String extraVal = GeoIdParser.getText(qb.getValueAlt());
                                // The header decides which columns show. An empty header value
                                // blanks each row's value, and an empty header valueAlt blanks
                                // each row's alternative value.
                                value_ = TextUtils.isEmpty(head.value) ? "" : value_;
                                final String xValue = TextUtils.isEmpty(head.valueAlt) ? "" : extraVal;
                                qi_ = new QuoteItemRow(name_, value_, xValue, change, qb);
                            }
                        }
                        if (qi_ != null) {
                            rows.add(qi_);
                        }
                    }
                    if (CollectionUtils.isEmpty(rows)) {
                        continue;
                    }
                    if (rowsPresent) {
                        items.add(new QuoteSeparator());
                    } else {
                        rowsPresent = true;
                    }
                    // The header goes after any separator and before its own rows.
                    items.add(head);
                    items.addAll(rows);
                }
                rows.clear();
            }
        }
        this.items = Collections.unmodifiableList(items);
    }

    /**
     * Starting capacity of the per-group scratch list only; the list grows if a group has more
     * rows.
     */
    private static final int INITIAL_SIZE = 32;

    @Override
    public boolean isActive() {
        return !items.isEmpty();
    }

    @Override
    public List<RequestBuilder> getItems(final ImageLoader imageLoader) {
        // This card supplies no image requests, and callers get null rather than an empty list.
        return null;
    }
}
