/*
 * Builds the view for one championship match block: a vertical layout with the header row from
 * MatchBlockFactory, then an optional standings table and an optional footer, each preceded by a
 * divider. The layout gives press feedback by running its background's transition while a finger
 * is down and inside the view. A click listener is attached only when the block has a table or a
 * footer to show; a block with only a header gets none.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MatchBlockBuilder {
    private final MatchBlockFactory headerFactory = new MatchBlockFactory((byte) 0);

    private MatchBlockBuilder() {
    }

    MatchBlockBuilder(byte b) {
        this();
    }

    public static ViewGroup buildMatchBlock(Context context, TableBlock tableBlock, int backgroundResource, int textColor) {
        TextView result2;
        // Claims every touch sequence it receives by returning true, so move and up events keep
        // arriving even when no child takes the down event.
        final LinearLayout linearLayout = new LinearLayout(context) {
            @Override
            public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
                super.dispatchTouchEvent(motionEvent);
                return true;
            }
        };
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(backgroundResource);
        linearLayout.setClickable(true);
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            private final Rect touchBounds = new Rect();

            @Override
            @SuppressLint({"ClickableViewAccessibility"})
            public final boolean onTouch(View v, MotionEvent event) {
                // Always returns false, so the layout's own touch handling, and with it the click
                // listener, still runs after the feedback.
                boolean z = false;
                Drawable background = linearLayout.getBackground();
                // Feedback applies only when the background is a TransitionDrawable; otherwise
                // touches pass through unchanged.
                if (background instanceof TransitionDrawable) {
                    TransitionDrawable transitionDrawable = (TransitionDrawable) background;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Records the view's screen bounds at touch-down so that later moves
                            // can be tested against them.
                            v.getGlobalVisibleRect(this.touchBounds);
                            transitionDrawable.startTransition(150);
                            return z;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Raw coordinates are screen-relative, matching the global bounds;
                            // leaving the bounds falls through to the reset below, while staying
                            // inside leaves the transition running.
                            if (!this.touchBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                                break;
                            }
                            return z;
                        default:
                            return z;
                    }
                    // Reached on up, on cancel, or on a move outside the bounds.
                    transitionDrawable.resetTransition();
                }
                return z;
            }
        });
        linearLayout.addView(MatchBlockFactory.createMatchRow(context, tableBlock, textColor));
        String[][] source = tableBlock.table;
        // There are no table views when the table is missing, empty or holds only its header row;
        // a header plus at least one team row is needed.
        List<View> result =
                CollectionUtils.isEmpty(source)
                ? Collections.<View>emptyList()
                : source.length == 1
                ? Collections.<View>emptyList()
                : buildTable(context, linearLayout, textColor, source);

        String footer = tableBlock.footer;

        // A footer view is created only for non-empty footer text.
        result2 = TextUtils.isEmpty(footer) ? null : (TextView) ViewUtils3.inflateView(context, linearLayout, R.layout.mm_championship_block_footer);
        if (result2 != null) {
            result2.setText(footer);
            result2.setTextColor(textColor);
        }

        if (!(CollectionUtils.isEmpty(result) && result2 == null)) {
            if (CollectionUtils.isNotEmpty(result)) {
                // One divider separates the header row from the table, and another separates
                // whatever comes before the footer from the footer itself.
                linearLayout.addView(MatchBlockFactory.createDivider(context, linearLayout, textColor));
                int size = result.size();
                int i = 0;
                while (i < size) {
                    linearLayout.addView(result.get(i));
                    i++;
                }
            }
            if (result2 != null) {
                linearLayout.addView(MatchBlockFactory.createDivider(context, linearLayout, textColor));
                linearLayout.addView(result2);
            }
            ViewUtils.setClickListener(linearLayout, tableBlock.action, DetailsClickListener.create(linearLayout));
        }
        return linearLayout;
    }

    /**
     * Header row first, then one view per three-cell data row; if the header lacks exactly three
     * cells, the whole table is dropped and an empty list is returned.
     */
    private static List<View> buildTable(Context context, LinearLayout parent, int textColor, String[][] rows) {
        List<View> views = new ArrayList<View>(rows.length);
        String[] header = rows[0];
        LinearLayout headerRow;
        if (header.length != 3) {
            headerRow = null;
        } else {
            headerRow = (LinearLayout) ViewUtils3.inflateView(context, parent, R.layout.mm_championship_table_header);
            TextView column1 = (TextView) headerRow.findViewById(R.id.table_header_1);
            column1.setText(header[0]);
            column1.setTextColor(textColor);
            TextView column2 = (TextView) headerRow.findViewById(R.id.table_header_2);
            column2.setText(header[1]);
            column2.setTextColor(textColor);
            TextView column3 = (TextView) headerRow.findViewById(R.id.table_header_3);
            column3.setText(header[2]);
            column3.setTextColor(textColor);
        }
        if (headerRow == null) {
            return Collections.emptyList();
        }
        views.add(headerRow);
        for (int i = 1; i < rows.length; i++) {
            String[] row = rows[i];
            LinearLayout rowView;
            if (row.length != 3) {
                rowView = null;
            } else {
                rowView = (LinearLayout) ViewUtils3.inflateView(context, parent, R.layout.mm_championship_table_row);
                TextView column1 = (TextView) rowView.findViewById(R.id.table_cell_1);
                column1.setText(row[0]);
                column1.setTextColor(textColor);
                TextView column2 = (TextView) rowView.findViewById(R.id.table_cell_2);
                column2.setText(row[1]);
                column2.setTextColor(textColor);
                TextView column3 = (TextView) rowView.findViewById(R.id.table_cell_3);
                column3.setText(row[2]);
                column3.setTextColor(textColor);
            }
            // rows without exactly three cells are skipped
            if (rowView != null) {
                views.add(rowView);
            }
        }
        // The bottom padding goes on the last view added, which is the header itself when no data
        // row has three cells; the list is never empty at this point.
        ViewUtils3.setPaddingDimen(views.get(views.size() - 1), R.dimen.mm_championship_table_padding_bottom, 1);
        return views;
    }
}
