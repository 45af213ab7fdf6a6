package lorneto.commsoft.com.school_path.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A month calendar: a row of week day names, then 6 rows of 7 day cells (weeks start on Sunday).
 * Each day cell is a TextView tagged with its date "yyyy-MM-dd"; cells outside the month are blank.
 */
public class KCalendar extends LinearLayout {

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * 42 cells are enough for any month, since at most 6 weeks can touch one month.
	 */
	private final TextView[] cells = new TextView[42];
	private final LinearLayout[] rows = new LinearLayout[6];
	// remembered day backgrounds and marks, by "yyyy-MM-dd"
	private final Map<String, Integer> dayBgs = new HashMap<String, Integer>();
	/**
	 * A mark id of 0 still counts as marked: the day is underlined with no drawable.
	 */
	private final Map<String, Integer> marks = new HashMap<String, Integer>();
	private OnCalendarDateChangedListener listener;
	private int calendarYear, calendarMonth;

	public KCalendar(Context context) {
		this(context, null);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		LinearLayout head = new LinearLayout(context);
		for (String w : WEEK) {
			head.addView(newCell(context, pad, w));
		}
		addView(head);
		for (int r = 0; r < 6; r++) {
			rows[r] = new LinearLayout(context);
			for (int c = 0; c < 7; c++) {
				cells[r * 7 + c] = newCell(context, pad, "");
				rows[r].addView(cells[r * 7 + c]);
			}
			addView(rows[r]);
		}
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is 0-based while this class uses 1-12, hence the + 1.
		showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	private TextView newCell(Context context, int pad, String text) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, pad, 0, pad);
		tv.setText(text);
		tv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return tv;
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	/** month 1-12 */
	public int getCalendarMonth() {
		return calendarMonth;
	}

	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		Calendar cal = Calendar.getInstance();
		// clear drops the current time fields, so only the date set here counts.
		cal.clear();
		cal.set(year, month - 1, 1);
		// The column of day 1, with 0 for Sunday; a month starting on a Wednesday gives 3.
		int first = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < cells.length; i++) {
			TextView cell = cells[i];
			// Cell i holds day i - first + 1, so with first 3, cell 3 is day 1. Days below 1 or
			// past the month end get a blank cell and a null tag.
			int day = i - first + 1;
			// Locale.US keeps ASCII digits, so tags match the "yyyy-MM-dd" keys in any device
			// locale.
			String date = day >= 1 && day <= days ? String.format(Locale.US, "%04d-%02d-%02d", year, month, day) : null;
			cell.setTag(date);
			cell.setText(date == null ? "" : String.valueOf(day));
			Integer bg = date == null ? null : dayBgs.get(date);
			// Resource 0 removes the background, so a reused cell loses any background left from
			// the month shown before.
			cell.setBackgroundResource(bg == null ? 0 : bg);
			applyMark(cell, date == null ? null : marks.get(date));
		}
		for (int r = 0; r < 6; r++) {
			// A row shows only if its first cell is in the month; 28 days with first 0 gives 4
			// rows.
			rows[r].setVisibility(r * 7 - first + 1 <= days ? VISIBLE : GONE);
		}
	}

	private void applyMark(TextView cell, Integer id) {
		if (id == null) {
			// Cells are reused across months, so an unmarked day must lose both the underline and
			// the drawable.
			cell.setPaintFlags(cell.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
			cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			// a marked day is underlined, with the given drawable below it when there is one
			cell.setPaintFlags(cell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, id);
		}
	}

	public void lastMonth() {
		if (calendarMonth == 1) {
			moveTo(calendarYear - 1, 12);
		} else {
			moveTo(calendarYear, calendarMonth - 1);
		}
	}

	public void nextMonth() {
		if (calendarMonth == 12) {
			moveTo(calendarYear + 1, 1);
		} else {
			moveTo(calendarYear, calendarMonth + 1);
		}
	}

	/**
	 * Only lastMonth and nextMonth notify the listener; a direct showCalendar call does not.
	 */
	private void moveTo(int year, int month) {
		showCalendar(year, month);
		if (listener != null) {
			listener.onCalendarDateChanged(year, month);
		}
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		this.listener = listener;
	}

	/** Sets the background of the cell for date ("yyyy-MM-dd"), also when the month is shown again. */
	public void setCalendarDayBgColor(String date, int drawableResId) {
		dayBgs.put(date, drawableResId);
		// The cell is found only when date is in the shown month; otherwise only the map changes,
		// and it applies when that month is shown.
		TextView cell = (TextView) findViewWithTag(date);
		if (cell != null) {
			cell.setBackgroundResource(drawableResId);
		}
	}

	/** Marks the cells of the dates ("yyyy-MM-dd"); id is a drawable shown below the day, or 0 for none. */
	public void addMarks(List<String> dates, int id) {
		for (String date : dates) {
			marks.put(date, id);
			TextView cell = (TextView) findViewWithTag(date);
			if (cell != null) {
				applyMark(cell, id);
			}
		}
	}
}
