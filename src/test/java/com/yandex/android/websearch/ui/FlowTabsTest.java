/*
 * Tests the results page view and its tab strip in Robolectric. The tab strip's item-selected
 * listener moves the page flow, and the flow's switch listener reports the page that is shown.
 * Other tests check that saved state survives a Parcel round trip, that an empty adapter lays out,
 * and that a data change with non-recycled views leaves the expected children. Every test uses
 * Pages, an adapter whose tab titles measure a fixed 100 by 20 pixels, so the geometry does not
 * depend on fonts.
 */
package com.yandex.android.websearch.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.android.websearch.net.MetaInfo$Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import unnamed.StyleRegistry;
import unnamed.PageShowTrigger;
import unnamed.SerpAdapter;
import unnamed.TextPartRenderer;

/** Results pages view: tapping a tab shows its page; saved state keeps the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowTabsTest {
    @Test
    public void tappingATabShowsItsPage() {
        // setup() takes the activity to the resumed state, so the views added below are attached
        // to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowView flow = new FlowView(activity);
        FlowTabsView tabs = new FlowTabsView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The tabs take 100 pixels and the flow 800 pixels, stacked vertically. That totals 900,
        // the height given to measure below.
        root.addView(tabs, new LinearLayout.LayoutParams(600, 100));
        root.addView(flow, new LinearLayout.LayoutParams(600, 800));
        activity.setContentView(root);
        new StyleRegistry(activity).addListener(tabs::setStyle);
        // A one-element array lets the lambda write the result; the value -1 means no switch has
        // been reported yet.
        final int[] switched = {-1};
        // wired as SearchView wires them
        tabs.setOnItemSelectedListener(position -> flow.setSelectionWithSwitchType(position, PageShowTrigger.HEADER_CLICK));
        flow.setHeaderScrollDelegate(tabs.getScrollDelegate());
        flow.setOnViewSwitchListener((view, position, previous, trigger) -> switched[0] = position);
        // The same adapter feeds both views, so tab index and page position refer to the same
        // page.
        Pages pages = new Pages("Sites", "Images", "Video");
        flow.setAdapter(pages);
        tabs.setAdapter(pages);
        // Measuring and laying out explicitly gives the views real sizes, so tab offsets and page
        // widths exist before the tap.
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 900);

        // The tap lands 5 pixels right of where getTabOffset places the tab at index 2, so it
        // falls inside that tab.
        tap(tabs, tabs.getTabOffset(2) + 5);
        // The page change may run as a scroll over time. Each pass advances the main looper by 20
        // ms and steps computeScroll. There are at most 50 passes, about one emulated second, and
        // the loop stops as soon as page 2 is selected.
        for (int i = 0; i < 50 && flow.getSelection() != 2; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            flow.computeScroll();
        }
        assertEquals(2, flow.getSelection());
        // This checks that the switch listener fired for position 2, not only that the selection
        // field changed.
        assertEquals(2, switched[0]);
    }

    /** The page flow's saved state brings back the page that was shown. */
    @Test
    public void savedStateRestoresTheShownPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowView flow = new FlowView(activity);
        flow.setAdapter(new Pages("Sites", "Images", "Video"));
        flow.setSelection(2);
        // The state is written into a Parcel and read back the way the system stores it.
        // setDataPosition(0) rewinds before reading, and FlowView's class loader lets its
        // saved-state class be found.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(flow.onSaveInstanceState(), 0);
        parcel.setDataPosition(0);
        Parcelable saved = parcel.readParcelable(FlowView.class.getClassLoader());
        parcel.recycle();

        FlowView restored = new FlowView(activity);
        // The new view is given the same three pages before the state is applied, so position 2 is
        // in range.
        restored.setAdapter(new Pages("Sites", "Images", "Video"));
        restored.onRestoreInstanceState(saved);
        assertEquals(2, restored.getSelection());
    }

    /** A reply whose adapter has no pages yet: the tab strip is laid out without a crash. */
    @Test
    public void emptyAdapterLaysOutTheTabs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowTabsView tabs = new FlowTabsView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(tabs, new LinearLayout.LayoutParams(600, 100));
        activity.setContentView(root);
        new StyleRegistry(activity).addListener(tabs::setStyle);
        // Pages() with no titles has a count of 0.
        tabs.setAdapter(new Pages());
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 100);
        // With no tabs there is nothing to scroll to, so the strip must stay at x 0.
        assertEquals(0, tabs.getScrollX());
    }

    /** An adapter that makes a new page view instead of reusing the offered one can change its data. */
    @Test
    public void pagesRebuiltWithNewViewsAfterADataChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowView flow = new FlowView(activity);
        activity.setContentView(flow);
        // Ignoring convertView means that after notifyDataSetChanged none of the earlier page
        // views can be reused.
        Pages pages = new Pages("Sites", "Images", "Video") {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return new TextView(parent.getContext());
            }
        };
        flow.setAdapter(pages);
        layout(flow);
        pages.notifyDataSetChanged();
        layout(flow);
        // The child count must be the same 2 after the rebuild; more children would mean views
        // from before the change stayed attached.
        assertEquals(2, flow.getChildCount());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 800);
    }

    /**
     * Sends DOWN and then UP 10 ms later at the same point, with y 50 in the middle of the
     * 100-pixel strip. The events go straight to onTouchEvent instead of through dispatch.
     */
    private static void tap(View view, int x) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 50, 0));
    }

    /** Three text pages with fixed-width titles. */
    private static class Pages extends SerpAdapter {
        private final String[] titles;

        Pages(String... titles) {
            this.titles = titles;
        }

        @Override
        public TextPartRenderer getSectionRenderer(int section) {
            return new TextPartRenderer() {
                @Override
                public int measureWidth(TextPaint paint, int transform) {
                    return 100;
                }

                @Override
                public float measureHeight(TextPaint paint, int transform) {
                    return 20;
                }

                @Override
                public void drawText(Canvas canvas, TextPaint paint, float left, float baseline, int transform) {
                }
            };
        }

        @Override
        public CharSequence getSectionTitle(int section) {
            // The section index is used as the page position, so a section beyond the titles
            // throws.
            return titles[section];
        }

        @Override
        public MetaInfo$Page getPage(int position) {
            return null;
        }

        @Override
        public int indexOfPage(String pageId) {
            return -1;
        }

        @Override
        public void onItemAttached(View view, int position) {
        }

        @Override
        public void onBindSection(int section, View view, int position) {
        }

        @Override
        public void onItemDetached(View view, int position) {
        }

        @Override
        public void onItemRecycled(View view, int position) {
        }

        @Override
        public void onItemShown(View view, int position) {
        }

        @Override
        public void onItemHidden(View view, int position) {
        }

        @Override
        public void reload() {
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as stable item ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A TextView offered for reuse is rebound instead of being replaced.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setText(titles[position]);
            return view;
        }
    }
}
