/*
 * A dialog holding a single DatePicker set to the given date, with OK and cancel buttons. OK
 * reports the picked values to the listener. When showDay is false, the picker's day field is
 * hidden by looking up the platform's internal view id named "day", so only year and month can be
 * chosen.
 */
package lorneto.commsoft.com.school_path.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import lorneto.commsoft.com.school_path.R;

/**
 * A dialog with one DatePicker (layout date_picker_dialog); the day field can be hidden.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	/**
	 * Called only when the positive button is pressed. The month is zero-based, as
	 * DatePicker.getMonth returns it.
	 */
	public interface OnDateSetListener {
		void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth);
	}

	private final DatePicker datePicker;
	private final OnDateSetListener listener;

	public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth, boolean showDay) {
		super(context, theme);
		listener = callBack;
		View view = LayoutInflater.from(getContext()).inflate(R.layout.date_picker_dialog, null);
		setView(view);
		setButton(BUTTON_POSITIVE, "确定", this);
		// The negative button has no listener, so pressing it only dismisses the dialog.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		datePicker = (DatePicker) view.findViewById(R.id.datePickerStart);
		datePicker.init(year, monthOfYear, dayOfMonth, null);
		if (!showDay) {
			// hide the day spinner so only year and month are picked
			datePicker.setCalendarViewShown(false);
			// getIdentifier returns 0 when the platform has no such id. Then no view is looked up
			// and the day field stays visible.
			int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
			View day = dayId == 0 ? null : datePicker.findViewById(dayId);
			if (day != null) {
				day.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && listener != null) {
			// Clearing focus first commits any text still being typed into a spinner, so the
			// values read below include it.
			datePicker.clearFocus();
			listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		}
	}
}
