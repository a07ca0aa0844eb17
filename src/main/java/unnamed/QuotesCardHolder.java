/*
 * Renders a quotes card. Bind inflates one view per list item (separator, header, resource row or
 * index row) into the quotes group. It measures each data row with no width limit to record the
 * widest child per column in a ColumnWidthCounter. It then waits for the parent's first pre-draw
 * with a real size and shrinks the text if the summed widths do not fit. Each data row gets a
 * click handler that logs its running index among data rows only.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import ru.yandex.viewport.mordav3.pojo.QuotesCard;

public final class QuotesCardHolder extends BaseCardHolder<QuotesCard> {

    static final MordaCardLogger tracker = new MordaCardLogger(QuotesCard.class);

    /**
     * A size of 0 with UNSPECIFIED lets measure report each child's natural width, unconstrained
     * by the screen.
     */
    private static final int unspecifiedMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    private final View rootView;

    // Scales down the four-column rows when their summed width exceeds the parent's content width.
    static boolean fitColumns(final ViewGroup parent, ViewGroup group, int contentWidth) {
        // Example: a width of 1080 with 40 px of padding on each side gives 1000; a content width
        // of 1250 gives a ratio of 0.8 and an adjusted ratio of 0.72, so 40 px text becomes 28.8
        // px and a right padding of 20 becomes floor(14.4) = 14.
        int availableWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (contentWidth > availableWidth) {
            float ratio = (float) availableWidth / contentWidth;
            for (int i = 0, rowCount = group.getChildCount(); i < rowCount; i++) {
                ViewGroup row = (ViewGroup) group.getChildAt(i);
                // Only rows whose id matches these two cases are scaled, and each must have at
                // least four TextView children; any other row keeps its size.
                switch (row.getId()) {
                    case R.id.quote_begin:
                    case R.id.quote_index:
                        float adjustedRatio = 0.9f * ratio;
                        for (int j = 0; j < 4; j++) {
                            TextView view = (TextView) row.getChildAt(j);
                            view.setPadding(
                                    view.getPaddingLeft(),
                                    view.getPaddingTop(),
                                    (int) Math.floor(view.getPaddingRight() * adjustedRatio),
                                    view.getPaddingBottom()
                            );
                            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * adjustedRatio);
                        }
                        break;

                    default:
                        break;
                }
            }
            // Returning false cancels the current draw pass after scaling, so the frame is drawn
            // again with the smaller text; true lets the draw go ahead unchanged.
            return false;
        }
        return true;
    }

    public QuotesCardHolder(ViewGroup rootGroup) {
        rootView = ViewUtils3.inflateGroup(rootGroup, R.layout.quotes_card);
    }

    @Override
    public void bind(CardItem<QuotesCard> cardRecord) {
        // Cleared on every bind so that rebinding replaces the rows instead of adding to them.
        final ViewGroup group = (ViewGroup) rootView.findViewById(R.id.quotes);
        QuotesBlock item = (QuotesBlock) cardRecord;
        TextView title = (TextView) rootView.findViewById(R.id.title);
        ViewUtils.setTextOrHide(title, GeoIdParser.getTitleText(item.card.getTitle()));
        ViewUtils.setClickListener(title, item.card.getTitle(), new CardTitleClickListener(tracker));
        group.removeAllViews();
        // A fresh counter per bind, so widths and indices from an earlier card do not carry over.
        final ColumnWidthCounter widthCounter = new ColumnWidthCounter();
        for (int i = 0, n = item.items.size(); i < n; i++) {
            final View line;
            // Assigned only for data rows and final so the click listener can capture it; for
            // separator, header, row, row, the two rows get 0 and 1.
            final int columnIndex;
            QuoteListItem lineItem = item.items.get(i);
            if (lineItem instanceof QuoteSeparator) {
                line = ViewUtils3.inflateGroup(group, R.layout.quote_separator);
            } else if (lineItem instanceof QuoteHeader) {
                QuoteHeader header = (QuoteHeader) lineItem;
                line = ViewUtils3.inflateGroup(group, R.layout.quote_begin);
                ((TextView) line.findViewById(R.id.quote_title)).setText(header.name);
                // A null value leaves the layout's own text in that view.
                if (header.value != null) {
                    ((TextView) line.findViewById(R.id.quote_begin_prefix)).setText(header.value);
                }
                if (header.valueAlt != null) {
                    ((TextView) line.findViewById(R.id.quote_begin_suffix)).setText(header.valueAlt);
                }
            } else if (lineItem instanceof QuoteRow) {
                QuoteRow row = (QuoteRow) lineItem;
                ViewGroup rowView = ViewUtils3.inflateGroup(group, R.layout.quote_index);
                ((TextView) rowView.findViewById(R.id.index_title)).setText(row.name);
                ((TextView) rowView.findViewById(R.id.index_value)).setText(row.value);
                ((TextView) rowView.findViewById(R.id.index_change)).setText(row.change);
                if (row.trend != null) {
                    Resources res = group.getResources();
                    TextView trend = (TextView) rowView.findViewById(R.id.index_trend);
                    trend.setText(padWithSpacing(row.trend));
                    trend.setTextColor(getTrendColor(res, row.trend));
                }
                columnIndex = widthCounter.nextIndex();
                ViewUtils.setClickListener(rowView, row.actionable, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Prefs.sendStocksEvent(v.getContext());
                        tracker.logViewEvent(v, columnIndex, "resource_line");
                    }
                });
                // Measured after its texts are set so the widths reflect the content; the row is
                // not yet attached to the group.
                updateColumnWidths(widthCounter, rowView);
                line = rowView;
            } else if (lineItem instanceof QuoteItemRow) {
                QuoteItemRow row = (QuoteItemRow) lineItem;
                ViewGroup rowView = ViewUtils3.inflateGroup(group, R.layout.quote_item);
                ((TextView) rowView.findViewById(R.id.quote_name)).setText(row.name);
                ((TextView) rowView.findViewById(R.id.quote_value)).setText(row.value);
                if (row.extra != null) {
                    ((TextView) rowView.findViewById(R.id.quote_extra_value)).setText(row.extra);
                }
                if (row.trend != null) {
                    TextView trend = (TextView) rowView.findViewById(R.id.quote_trend);
                    trend.setText(padWithSpacing(row.trend));
                    trend.setTextColor(getTrendColor(group.getResources(), row.trend));
                }
                columnIndex = widthCounter.nextIndex();
                ViewUtils.setClickListener(rowView, row.actionable, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Prefs.sendStocksEvent(v.getContext());
                        tracker.logViewEvent(v, columnIndex, "index_line");
                    }
                });
                updateColumnWidths(widthCounter, rowView);
                line = rowView;
            } else {
                // Any unhandled list item type stops the bind with an exception.
                throw new IllegalStateException("Unknown implementation of QuotesLine!");
            }
            group.addView(line);
        }
        // The sum of each column's widest child, for example [120, 200, 90, 60] gives 470.
        final int totalWidth = IntArrays.sum(widthCounter.columnWidths);
        final ViewGroup parent = (ViewGroup) group.getParent();
        parent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Until the parent has a non-zero size, every draw is cancelled; the listener
                // removes itself before scaling so the fit runs once per bind.
                if (parent.getWidth() > 0 && parent.getHeight() > 0) {
                    parent.getViewTreeObserver().removeOnPreDrawListener(this);
                    return fitColumns(parent, group, totalWidth);
                }
                return false;
            }
        });
    }

    public boolean isFullWidth() {
        return false;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Writes one slot per child into the four-slot array, so a row must have at most four
     * children; each slot keeps the maximum over all rows.
     */
    private static void updateColumnWidths(ColumnWidthCounter widthCounter, ViewGroup line) {
        line.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec);
        for (int i = 0, n = line.getChildCount(); i < n; i++) {
            widthCounter.columnWidths[i] = Math.max(widthCounter.columnWidths[i], line.getChildAt(i).getMeasuredWidth());
        }
    }

    /**
     * A sign of 1 uses the filled colour, -1 the empty colour, and any other result the zero-trend
     * colour.
     */
    private static int getTrendColor(Resources res, String trend) {
        switch (TextHelper.signOf(trend)) {
            case 1:
                return res.getColor(R.color.ugc_rating_filled);
            case -1:
                return res.getColor(R.color.ugc_rating_empty);
            default:
                return res.getColor(R.color.quote_trend_zero);
        }
    }

    /**
     * A trend whose sign is 0 gets two narrow Unicode space characters in front of it; a signed
     * trend is returned unchanged.
     */
    private static String padWithSpacing(String trend) {
        return TextHelper.signOf(trend) == 0
                ? "\u2004\u2005" + trend : trend;
    }
}
