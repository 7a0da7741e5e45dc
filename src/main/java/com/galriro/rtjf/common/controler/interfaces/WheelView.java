/*
 * A vertical LinearLayout that shows five adapter rows centred on currentItem and rebuilds them
 * all whenever the item or adapter changes. setCurrentItem clamps the index and notifies the
 * changing listeners, and drags and taps both go through it; setViewAdapter and the data observer
 * only clamp, without notifying. NumericAdapter supplies the number ranges used by the date
 * picker.
 */
package com.galriro.rtjf.common.controler.interfaces;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows the current item in the middle of a few rows. Dragging by one row
 * height moves the current item by one; tapping a row selects it.
 */
public class WheelView extends LinearLayout {
	private static final int VISIBLE_ITEMS = 5;
	private WheelViewAdapter adapter;
	private int currentItem;
	private float lastY;
	private boolean scrolling;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
			rebuild();
		}
	};

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = viewAdapter;
		adapter.registerDataSetObserver(observer);
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With no adapter or no items the clamp gives 0 and the method returns before touching
		// currentItem.
		index = Math.max(0, Math.min(index, count - 1));
		if (count == 0 || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		// A copy is iterated so a listener may add listeners during its callback.
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void rebuild() {
		removeAllViews();
		int count = adapter.getItemsCount();
		// Two rows either side of the current item, e.g. current 0 covers slots -2 to 2, and the
		// first two get the adapter's empty item.
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			View row = i >= 0 && i < count ? adapter.getItem(i, null, this) : adapter.getEmptyItem(null, this);
			if (row == null) {
				// A null row becomes a blank View, so the layout always holds five slots.
				row = new View(getContext());
			}
			row.setAlpha(i == currentItem ? 1f : 0.4f);
			// Height 0 with weight 1 gives each row a fifth of the height, the row height
			// onTouchEvent assumes.
			addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || getHeight() == 0) {
			return false;
		}
		float rowHeight = getHeight() / (float) VISIBLE_ITEMS;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			scrolling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// E.g. with 40 px rows, a 90 px drag down gives 2 steps and moves the item back by 2;
			// lastY moves 80 px, so the 10 px left over carries into the next move.
			int steps = (int) ((event.getY() - lastY) / rowHeight);
			if (steps != 0) {
				scrolling = true;
				lastY += steps * rowHeight;
				setCurrentItem(currentItem - steps);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!scrolling) {
				// Maps the tapped slot to its item, e.g. a tap in the bottom slot (4) with current
				// item 10 selects 12.
				int index = currentItem - VISIBLE_ITEMS / 2 + (int) (event.getY() / rowHeight);
				if (index >= 0 && index < adapter.getItemsCount()) {
					setCurrentItem(index);
				}
			}
			break;
		}
		return true;
	}

	/** Adapter of the numbers min..max, each shown as a centred text row. */
	public static class NumericAdapter implements WheelViewAdapter {
		private final int min, max;
		private final String format;

		public NumericAdapter(int min, int max, String format) {
			this.min = min;
			this.max = max;
			this.format = format;
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView text = (TextView) getEmptyItem(convertView, parent);
			text.setText(String.format(format, min + index));
			return text;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			// rebuild passes null here, so each row gets a new TextView.
			TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			text.setGravity(Gravity.CENTER);
			text.setTextSize(18);
			text.setTextColor(0xFF333333);
			text.setText("");
			return text;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
		}
	}
}
