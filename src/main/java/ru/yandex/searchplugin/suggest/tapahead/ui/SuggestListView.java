/*
 * Lets the list either hand a touch gesture to its parent or keep it, depending on the row under
 * the finger and the drag direction. gestureState is 0 while undecided, 1 to let the parent
 * intercept and 2 to forbid it. The list's own interception result always comes from super.
 */
package ru.yandex.searchplugin.suggest.tapahead.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.CompositeAdapter;

public class SuggestListView extends ListView {

	private CompositeAdapter adapter;

	private float touchSlop;
	private float downX;
	private float downY;
	private int gestureState;

	public SuggestListView(Context context) {
		super(context);
		initTouchSlop(context);
	}

	public SuggestListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop(context);
	}

	public SuggestListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop(context);
	}

	private void initTouchSlop(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter must be a CompositeAdapter or the cast throws; onInterceptTouchEvent asks it
		// which rows are separators.
		this.adapter = (CompositeAdapter) adapter;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		// Events outside any row leave gestureState unchanged.
		if (position == INVALID_POSITION)
			return super.onInterceptTouchEvent(ev);
		boolean isSeparator = adapter.isSeparator(position);

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (!isSeparator) {
				gestureState = 1;
			} else {
				downX = ev.getX();
				downY = ev.getY();
				gestureState = 0;
			}
		}
		else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (gestureState == 0) { // Until a decision is made
				float distance = (float) Math.sqrt((downX - ev.getX()) * (downX - ev
						.getX()) + (downY - ev.getY()) * (downY - ev.getY()));
				if (distance >= touchSlop)
					if (Math.abs(downX - ev.getX()) > Math.abs(downY - ev.getY())) { // Horizontal
						gestureState = 2;
					} else { // Vertical
						gestureState = 1;
					}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			gestureState = 0; // Reset
		}

		if (gestureState == 2)
			requestDisallowInterceptTouchEvent(true);
		else if (gestureState == 1)
			requestDisallowInterceptTouchEvent(false);

		return super.onInterceptTouchEvent(ev);
	}
}
