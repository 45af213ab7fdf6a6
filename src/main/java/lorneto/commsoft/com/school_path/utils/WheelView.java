package lorneto.commsoft.com.school_path.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel: a vertical list of rows with offset blank rows above and below, showing
 * offset * 2 + 1 rows. When a scroll settles it snaps to the nearest row and reports it.
 */
public class WheelView extends ScrollView {

	public static class OnWheelViewListener {
		/** selectedIndex counts the blank rows above: the first item is at offset. */
		public void onSelected(int selectedIndex, String item) {
		}
	}

	private final LinearLayout views;
	private final int itemHeight;
	private final List<String> items = new ArrayList<String>();
	/**
	 * offset is the number of blank rows above and below. Set it before setItems, since setItems
	 * pads with the offset current at that moment.
	 */
	private int offset = 1;
	/**
	 * A position in items that counts the blank rows, so the first real item is at offset.
	 */
	private int selectedIndex = 1;
	/**
	 * The position to scroll to again at the next layout, or -1 for none.
	 */
	private int pendingSelection = -1;
	private OnWheelViewListener onWheelViewListener;
	private boolean touching;

	private final Runnable settle = new Runnable() {
		@Override
		public void run() {
			if (touching) {
				return; // settles when the finger is lifted
			}
			// Finds the row nearest the scroll: with itemHeight 120 px, scrollY 170 gives 1.42,
			// which rounds to row 1.
			int index = Math.round(getScrollY() / (float) itemHeight);
			if (getScrollY() != index * itemHeight) {
				scrollTo(0, index * itemHeight);
				return; // the scroll change posts this again
			}
			// The row at the top of the window plus offset is the middle row, which is the
			// selected one.
			selectedIndex = index + offset;
			refreshColors();
			if (onWheelViewListener != null) {
				onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		// Rows are 40 dp tall; a density of 3 gives 120 px.
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Pads offset empty strings at each end and rebuilds every row; selectedIndex and the scroll
	 * position are left as they were.
	 */
	public void setItems(List<String> list) {
		items.clear();
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		views.removeAllViews();
		for (String item : items) {
			TextView tv = new TextView(getContext());
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setText(item);
			views.addView(tv);
		}
		refreshColors();
	}

	/** Selects the item at position (0-based in the given list) and scrolls to it. */
	public void setSeletion(int position) {
		// position must lie within the given list.
		selectedIndex = position + offset;
		pendingSelection = position;
		refreshColors();
		// Putting row position at the top places that item in the middle, because offset blank
		// rows sit above it.
		scrollTo(0, position * itemHeight);
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	private void refreshColors() {
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288ce") : Color.GRAY);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is fixed at offset * 2 + 1 rows, whatever the parent allows; offset 1 with
		// 120 px rows gives 360 px.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pendingSelection >= 0) {
			// scrolling before the first layout is clamped to 0, so it is done again here
			int y = pendingSelection * itemHeight;
			pendingSelection = -1;
			if (getScrollY() != y) {
				scrollTo(0, y);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Every scroll step restarts the 100 ms timer, so settle runs only after scrolling has
		// been still that long.
		removeCallbacks(settle);
		postDelayed(settle, 100);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// touching stays true from down through move until up or cancel, and a settle that fires
		// in between does nothing.
		touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		if (!touching) {
			removeCallbacks(settle);
			// Lifting the finger schedules a settle even when the lift causes no further scroll.
			postDelayed(settle, 100);
		}
		return super.onTouchEvent(ev);
	}
}
