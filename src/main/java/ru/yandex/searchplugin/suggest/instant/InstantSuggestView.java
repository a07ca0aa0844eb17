/*
 * Vertical list that rebuilds all its rows whenever its adapter reports a change: the fact first
 * if there is one, then every item's text. After each rebuild it measures itself at its current
 * width and reports the content height to the listener. The event bus is injected at construction,
 * except in the layout editor.
 */
package ru.yandex.searchplugin.suggest.instant;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import ru.yandex.searchplugin.suggest.instant.model.InstantFact;

import unnamed.SearchComponents;
import unnamed.SuggestAdapterBase;
import unnamed.SuggestViewListener;

/**
 * The instant suggest list: one row a suggestion of its adapter, the fact on top; tells its
 * listener the height of its content whenever the adapter's data changes.
 */
public class InstantSuggestView extends LinearLayout {
    @Inject
    public EventBus eventBus;

    private SuggestAdapterBase adapter;
    private SuggestViewListener listener;

    /**
     * Kept in a field so that the same observer can later be unregistered from a replaced adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindRows();
        }
    };

    public InstantSuggestView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (!isInEditMode()) {
            SearchComponents.getSearchComponent(context).inject(this);
        }
    }

    public void setAdapter(final SuggestAdapterBase adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this view's rows.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        bindRows();
    }

    public void setOnContentHeightChangedListener(final SuggestViewListener listener) {
        this.listener = listener;
    }

    void bindRows() {
        // Every change recreates all rows instead of reusing them, so the cost of a rebuild grows
        // with the number of items.
        removeAllViews();
        if (adapter != null) {
            final InstantFact fact = adapter.getFact();
            if (fact != null) {
                addRow(fact.getText());
            }
            for (int i = 0, count = adapter.getCount(); i < count; i++) {
                addRow(adapter.getItem(i).getText());
            }
        }
        if (listener != null) {
            // An AT_MOST width of the current width, combined with an unspecified height, gives
            // the content's natural height. Before the first layout, getWidth() is 0.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // An empty list reports 0 rather than its measured height.
            listener.onContentHeightChanged(getChildCount() == 0 ? 0 : getMeasuredHeight());
        }
    }

    private void addRow(final String text) {
        final TextView row = new TextView(getContext());
        row.setText(text);
        // The padding is in raw pixels: 24 on the left and right, 16 on the top and bottom.
        row.setPadding(24, 16, 24, 16);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
