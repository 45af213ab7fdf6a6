/*
 * One page of a history pager, and only the page made with index 0 does anything beyond inflating
 * its layout. That page keeps a chosen date in year, a 0-based month as Calendar gives it, and
 * day, and shows it as yyyy-MM-dd. Tapping the date opens a DatePickerDialog; a picked date is
 * stored, shown, and sent to the host as yyyyMMdd. Attendance totals may arrive before or after
 * the view exists, so setCourseTotoal stores them and showTotals draws them once both the view and
 * the totals are present.
 */
package lorneto.commsoft.com.school_path.activity.path;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import lorneto.commsoft.com.school_path.R;

/**
 * One page of the sign history pager. Page 0 (course) shows the chosen date, lets the user pick
 * another one (reported to the host as yyyyMMdd) and shows the attendance totals; pages 1 and 2
 * only show their layout.
 */
public class PathHisFragment extends Fragment {

    private int index;
    private int layoutResId;
    private YMDTimeInterface host;
    private View view;
    private String[] totals;
    /**
     * A year of -1 means no date has been chosen yet, so the first onCreateView takes today's
     * date. The fields outlive the view, so a picked date is kept when the view is created again.
     */
    private int year = -1, month, day;

    public PathHisFragment() {
    }

    /**
     * The host and layout go straight into fields rather than into arguments, so only instances
     * made with this constructor have them.
     */
    public PathHisFragment(int index, int layoutResId, YMDTimeInterface host) {
        this.index = index;
        this.layoutResId = layoutResId;
        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layoutResId, container, false);
        if (index == 0) {
            if (year < 0) {
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            }
            final TextView dateTx = (TextView) view.findViewById(R.id.date_tx);
            // month is 0-based, so 1 is added: month 0 with day 5 shows as 01-05. Locale.US keeps
            // the digits ASCII.
            dateTx.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            dateTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens on the stored date, which is the last one picked or else
                    // today.
                    new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker picker, int y, int m, int d) {
                            year = y;
                            month = m;
                            day = d;
                            dateTx.setText(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d));
                            // host is null on instances made with the no-argument constructor, and
                            // the callback is then skipped.
                            if (host != null) {
                                // The same date without dashes: month 11 with day 3 ends in 1203.
                                host.noticeYMD(String.format(Locale.US, "%04d%02d%02d", y, m + 1, d));
                            }
                        }
                    }, year, month, day).show();
                }
            });
            // Draws any totals that arrived before this view was created.
            showTotals();
        }
        return view;
    }

    /**
     * Argument order decides the placement: actual goes to num_tx_1, then leave-early, late and
     * absent go to num_tx_2 to num_tx_4.
     */
    public void setCourseTotoal(String actual, String leaveEarly, String late, String absent) {
        totals = new String[]{actual, leaveEarly, late, absent};
        showTotals();
    }

    private void showTotals() {
        // Returns quietly until the view exists, and always returns on pages other than 0. Totals
        // stored before the view exists are drawn by onCreateView.
        if (view == null || totals == null || index != 0) {
            return;
        }
        ((TextView) view.findViewById(R.id.num_tx_1)).setText(totals[0]);
        ((TextView) view.findViewById(R.id.num_tx_2)).setText(totals[1]);
        ((TextView) view.findViewById(R.id.num_tx_3)).setText(totals[2]);
        ((TextView) view.findViewById(R.id.num_tx_4)).setText(totals[3]);
    }
}
