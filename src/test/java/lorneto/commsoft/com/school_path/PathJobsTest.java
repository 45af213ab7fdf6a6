/*
 * Robolectric tests for the path tab and its screens: sign-in history with day totals, the dorm
 * and gate calendars, publishing, phone recharge, and the info form. setUp logs in on the
 * application context before each test. The helpers read list rows, find calendar cells by their
 * date tag to check background and underline, and step a calendar to a given month with its
 * buttons. post() sends a record straight to the school's web URL; the calendar is then moved one
 * month back and forward again so that the new data shows.
 */
package lorneto.commsoft.com.school_path;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorneto.commsoft.com.school_path.activity.first.PhoneRechargeActivity;
import lorneto.commsoft.com.school_path.activity.path.PathHisActivity;
import lorneto.commsoft.com.school_path.activity.path.PathPulishActivity;
import lorneto.commsoft.com.school_path.activity.path.SignNewActivity;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.view.KCalendar;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class PathJobsTest {
    SchoolServer server;
    /**
     * JUnit builds a new instance per test, so these dates are fixed for one test. When today is
     * the 1st, yesterday falls in the previous month, and month() steps there with the buttons.
     */
    LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login(RuntimeEnvironment.getApplication(), server);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String row(ListView lv, int i) {
        View r = lv.getAdapter().getView(i, null, lv);
        // A row is flattened to "start sign-in sign-out", which lets one string assertion check
        // all three cells.
        return text(r, R.id.startTime) + " " + text(r, R.id.in_btn) + " " + text(r, R.id.out_btn);
    }

    static int bg(KCalendar k, LocalDate d) {
        View c = k.findViewWithTag(d.toString());
        // Cells are tagged with the ISO date string. A cell with no background reads as 0, and one
        // with a background reads as its drawable resource id.
        return c.getBackground() == null ? 0 : shadowOf(c.getBackground()).getCreatedFromResId();
    }

    static boolean marked(KCalendar k, LocalDate d) {
        // A cell counts as marked when its text paint has the underline flag.
        return (((TextView) k.findViewWithTag(d.toString())).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0;
    }

    /** Moves the panel's calendar to d's month with its last/next month buttons. */
    static KCalendar month(View panel, LocalDate d) {
        KCalendar k = (KCalendar) panel.findViewById(R.id.popupwindow_calendar);
        // Months are counted as year*12+month, so the comparison holds across years. For example,
        // December 2023 is 24288 and January 2024 is 24289.
        int want = d.getYear() * 12 + d.getMonthValue();
        while (k.getCalendarYear() * 12 + k.getCalendarMonth() > want) panel.findViewById(R.id.popupwindow_calendar_last_month).performClick();
        while (k.getCalendarYear() * 12 + k.getCalendarMonth() < want) panel.findViewById(R.id.popupwindow_calendar_next_month).performClick();
        // The header is expected as year, 年, the unpadded month number, then 月.
        assertEquals(d.getYear() + "年" + d.getMonthValue() + "月", text(panel, R.id.popupwindow_calendar_month));
        return k;
    }

    void post(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.school(server).getWeburl()).openConnection();
        // Enabling output makes HttpURLConnection send a POST to the school's web URL.
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            // The JSON is URL-encoded into one form field named param.
            o.write(("param=" + URLEncoder.encode(json, "UTF-8")).getBytes(UTF_8));
        }
        // The post fails the test unless the response body contains 000000.
        assertTrue(new String(c.getInputStream().readAllBytes(), UTF_8).contains("000000"));
    }

    /**
     * Each argument is the expected View visibility for the course list, dorm panel and gate
     * panel, in that order.
     */
    void assertPanels(Activity a, int course, int dorm, int door) {
        assertEquals(course, a.findViewById(R.id.coursepathList).getVisibility());
        assertEquals(dorm, a.findViewById(R.id.dromhis).getVisibility());
        assertEquals(door, a.findViewById(R.id.schoolhis).getVisibility());
    }

    @Test
    public void pathTabShowsStudentAndOpensScreens() {
        // The wait below expects the downloaded photo as a bitmap exactly 1 pixel wide.
        Gloabs.STUDENT.setPhoto(server.url() + "/img/me.png");
        MainActivity m = Robolectric.setupActivity(MainActivity.class);
        m.getmTabHost().setCurrentTab(1);
        // A short idle lets the tab switch create the fragment tagged "path" before its view is
        // read.
        TestSupport.idle(50);
        View v = m.getSupportFragmentManager().findFragmentByTag("path").getView();
        assertEquals("小明", text(v, R.id.username));
        assertEquals("星海大学", text(v, R.id.school));
        ImageView photo = (ImageView) v.findViewById(R.id.my_his);
        TestSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 1);
        int[] ids = {R.id.sign_rel_bt, R.id.publish_rel_bt, R.id.my_his, R.id.info_li};
        // my_his and info_li both open PathHisActivity.
        Class<?>[] opens = {SignNewActivity.class, PathPulishActivity.class, PathHisActivity.class, PathHisActivity.class};
        for (int i = 0; i < ids.length; i++) {
            v.findViewById(ids[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void historyShowsDayRecordsTotalsAndMonthMarks() throws Exception {
        PathHisActivity a = Robolectric.setupActivity(PathHisActivity.class);
        View w = a.getWindow().getDecorView();
        ListView lv = (ListView) a.findViewById(R.id.coursepathList);
        // Today's course list loads asynchronously and is expected to have three rows.
        TestSupport.waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals("10:00-11:40 未签到 不用签退", row(lv, 1));
        assertEquals(today.toString(), text(w, R.id.date_tx));
        a.findViewById(R.id.date_tx).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, hence the -1.
        d.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait needs both the first row to show a sign-in and the four totals to read 2 1 1 1.
        // This ensures yesterday's data has fully replaced today's before the rows are checked.
        TestSupport.waitFor(() -> row(lv, 0).contains("已签到") && "2 1 1 1".equals(text(w, R.id.num_tx_1) + " "
                + text(w, R.id.num_tx_2) + " " + text(w, R.id.num_tx_3) + " " + text(w, R.id.num_tx_4)));
        assertEquals(yesterday.toString(), text(w, R.id.date_tx));
        assertEquals("08:00-09:40 已签到 已签退", row(lv, 0));
        assertEquals("10:00-11:40 未签到 不用签退", row(lv, 1));
        assertEquals("14:00-15:40 不用签到 已签退", row(lv, 2));
        assertPanels(a, View.VISIBLE, View.GONE, View.GONE);

        // Page 1 of the pager shows only the dorm panel.
        page(a, 1);
        assertPanels(a, View.GONE, View.VISIBLE, View.GONE);
        View dorm = a.findViewById(R.id.dromhis);
        KCalendar k = month(dorm, yesterday);
        // The dorm fixture has a record yesterday, so that cell gets the focused background, while
        // today's cell starts with no background.
        TestSupport.waitFor(() -> bg(k, yesterday) == R.drawable.calendar_date_focused);
        assertEquals(0, bg(month(dorm, today), today));
        // After a dorm record for today is posted, the calendar is stepped away and back so it
        // fetches the month again and marks today.
        post("{\"serviceno\":\"10011025\",\"userid\":\"U10001\",\"bluetoothid\":\"2\"}");
        month(dorm, today.minusMonths(1));
        month(dorm, today);
        TestSupport.waitFor(() -> bg(k, today) == R.drawable.calendar_date_focused);

        page(a, 2);
        assertPanels(a, View.GONE, View.GONE, View.VISIBLE);
        View door = a.findViewById(R.id.schoolhis);
        KCalendar s = month(door, yesterday);
        // On the gate calendar, yesterday's record gives both a focused background and an
        // underline.
        TestSupport.waitFor(() -> bg(s, yesterday) == R.drawable.calendar_date_focused && marked(s, yesterday));
        // A type 2 gate record for today is expected to underline the cell but leave it without a
        // background.
        post("{\"serviceno\":\"10011026\",\"userid\":\"U10001\",\"bluetoothid\":\"4\",\"type\":\"2\"}");
        month(door, today.minusMonths(1));
        month(door, today);
        TestSupport.waitFor(() -> marked(s, today));
        assertEquals(0, bg(s, today));
    }

    static void page(Activity a, int page) {
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).setCurrentItem(page);
        // A short idle lets the page change apply the panel visibilities before they are checked.
        TestSupport.idle(20);
    }

    @Test
    public void publishPhoneRechargeAndInfoScreens() {
        PathPulishActivity p = Robolectric.setupActivity(PathPulishActivity.class);
        assertEquals("发布", ((TextView) p.findViewById(R.id.mainTitle)).getText().toString());
        p.findViewById(R.id.back).performClick();
        assertTrue(p.isFinishing());

        PhoneRechargeActivity r = Robolectric.setupActivity(PhoneRechargeActivity.class);
        // on and off are the highlight and normal text colours for the two tabs.
        int on = r.getResources().getColor(R.color.chooseColor), off = r.getResources().getColor(R.color.unChooseColor);
        int[] ids = {R.id.rechargeMsg, R.id.rechargeM, R.id.rechargeMsgLine, R.id.rechargeMLine, R.id.th, R.id.ll};
        r.findViewById(R.id.rechargeMLL).performClick();
        assertEquals(off, ((TextView) r.findViewById(ids[0])).getCurrentTextColor());
        assertEquals(on, ((TextView) r.findViewById(ids[1])).getCurrentTextColor());
        // The views at even indexes 2 and 4 (rechargeMsgLine, th) are hidden, and those at odd
        // indexes 3 and 5 (rechargeMLine, ll) are shown. The second choice flips both groups.
        for (int i = 2; i < 6; i++) assertEquals(i % 2 == 0 ? View.GONE : View.VISIBLE, r.findViewById(ids[i]).getVisibility());
        r.findViewById(R.id.rechargeMsgLL).performClick();
        assertEquals(on, ((TextView) r.findViewById(ids[0])).getCurrentTextColor());
        assertEquals(off, ((TextView) r.findViewById(ids[1])).getCurrentTextColor());
        for (int i = 2; i < 6; i++) assertEquals(i % 2 == 0 ? View.VISIBLE : View.GONE, r.findViewById(ids[i]).getVisibility());

        InforActivity f = Robolectric.setupActivity(InforActivity.class);
        f.findViewById(R.id.ok_bt).performClick();
        assertEquals("完善信息成功", ShadowToast.getTextOfLatestToast());
        // Confirming the info form shows a success toast and finishes the screen.
        assertTrue(f.isFinishing());
    }
}
