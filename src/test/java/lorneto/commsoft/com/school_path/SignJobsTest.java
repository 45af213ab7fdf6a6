/*
 * Drives the sign flows of SignNewActivity and of PathFragment2: course signs made by a beacon
 * scan, plus dorm and school-gate signs. Each test checks three things: the row's state text, the
 * toast or popup the user sees, and the record the server stores for student U. The course list
 * loads asynchronously, so every course test first waits for its four rows. Scan timing runs on
 * the main looper's clock: idleFor of 2 s reaches the poll that sends a sign, and 62 s reaches the
 * point where the scan gives up. setUp logs the student in first, so every screen opens logged in.
 */
package lorneto.commsoft.com.school_path;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import lorneto.commsoft.com.school_path.activity.path.SignNewActivity;
import lorneto.commsoft.com.school_path.fragment.PathFragment2;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {
    /**
     * The student id under which the server keys the sign records of the logged-in student.
     */
    static final String U = "U10001";
    SchoolServer server;
    /**
     * In yyyyMMdd form, the date the server's sign records are expected to carry after the course
     * id and sign type.
     */
    String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login(RuntimeEnvironment.getApplication(), server);
    }

    /**
     * Asks the adapter for a fresh row view and reads its R.id.info text, so it reflects the
     * adapter's data and not a row already on screen.
     */
    static String info(ListView lv, int i) {
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.info)).getText().toString();
    }

    /**
     * The row index is passed as both position and id.
     */
    static void tap(ListView lv, int i) {
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The course list comes from a request, so this waits until all four rows are in the adapter.
     */
    static ListView list(View root) {
        ListView lv = (ListView) root.findViewById(R.id.coursepathList);
        TestSupport.waitFor(() -> lv.getAdapter().getCount() == 4);
        return lv;
    }

    /**
     * Hosts the fragment in a bare FragmentActivity. executePendingTransactions makes its view
     * exist before it is returned.
     */
    static View host(PathFragment2 f) {
        FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        TestSupport.idle(50);
        return f.getView();
    }

    /**
     * Waits for the latest popup to show and checks that its logo was drawn from the given mipmap
     * resource. It then clicks the content and returns the message, after asserting the click
     * dismissed the popup.
     */
    static String pop(int picture) {
        TestSupport.waitFor(() -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing();
        });
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = p.getContentView();
        assertEquals(picture, shadowOf(v.findViewById(R.id.logo_im).getBackground()).getCreatedFromResId());
        String msg = ((TextView) v.findViewById(R.id.message)).getText().toString();
        v.performClick();
        assertFalse(p.isShowing());
        return msg;
    }

    /** Taps the row, a beacon of the course comes in range, and the poll 2 s later sends the sign. */
    static void signByBeacon(ListView lv, int row, int minor) {
        ShadowBluetoothAdapter ad = BeaconTest.adapter();
        tap(lv, row);
        BeaconTest.beacon(ad, BeaconTest.UUID, 1, minor);
        // Advancing the looper clock by 2 s runs the poll that finds the beacon just added and
        // sends the sign.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void signNewCourseSignByBeacon() {
        SignNewActivity a = Robolectric.setupActivity(SignNewActivity.class);
        ListView lv = list(a.getWindow().getDecorView());
        assertEquals("未签到", info(lv, 0));
        assertEquals("未签退", info(lv, 1));
        // Row 0 is course CC01's sign-in, recorded with type 1; row 1 is its sign-out, type 2.
        signByBeacon(lv, 0, 101);
        TestSupport.waitFor(() -> "已签到".equals(info(lv, 0)));
        assertEquals("签到成功", toast());
        assertEquals("未签退", info(lv, 1));
        assertTrue(server.courseSigns(U).stream().anyMatch(s -> s.startsWith("CC01 1 " + today)));

        // Each later scan starts afresh: no beacon in range is reported after the full wait, not at 2 s.
        tap(lv, 3);
        // With no beacon in range, only the 62 s wait reaches the failure toast.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals("没有发现签到蓝牙", toast());
        ShadowToast.reset();
        // After the reset, a new tap followed by 2 s shows no toast, so the wait restarted rather
        // than carrying on from the earlier scan.
        tap(lv, 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(toast());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void signNewNoBeaconInRangeOrNone() {
        server.clearBeacons("CC02");
        ListView lv = list(Robolectric.setupActivity(SignNewActivity.class).getWindow().getDecorView());
        // This tap comes before BeaconTest.adapter() and after CC02's beacons were cleared, and it
        // is refused at once with a toast.
        tap(lv, 2);
        assertEquals("没有找到蓝牙设备，不能进行签到", toast());
        BeaconTest.adapter();
        tap(lv, 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals("没有发现签到蓝牙", toast());
        TestSupport.idle(300);
        // The extra 300 ms lets a late request land, so the missing CC03 sign-out record shows
        // that nothing was sent.
        assertFalse(server.courseSigns(U).stream().anyMatch(s -> s.startsWith("CC03 2 " + today)));
    }

    /** A course without a bluetooth list in the reply, then a refresh that answers without courses. */
    @Test
    public void signNewRepliesWithoutLists() throws Exception {
        server.dropBeaconList("CC02");
        ListView lv = list(Robolectric.setupActivity(SignNewActivity.class).getWindow().getDecorView());
        // The stand-in answers the sign only once let go; the courses are gone before its reply starts the refresh.
        synchronized (server) {
            signByBeacon(lv, 3, 305);
        }
        // Polls the server directly for up to 2000 × 10 ms = 20 s until the CC03 sign-out record
        // is stored.
        for (int i = 0; i < 2000 && server.courseSigns(U).stream().noneMatch(s -> s.startsWith("CC03 2 " + today)); i++) Thread.sleep(10);
        // Clearing the courses makes the refresh that follows the sign reply answer with no
        // courses.
        server.clearCourses();
        final boolean[] redrawn = {false};
        lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { redrawn[0] = true; }
        });
        // The adapter's change notification marks the moment the refresh has been applied to the
        // list.
        TestSupport.waitFor(() -> redrawn[0]);
        assertEquals("签到成功", toast());
        tap(lv, 0);
        // After that empty refresh, tapping row 0 is refused.
        assertEquals("无法签到", toast());
    }

    @Test
    public void signNewDormAndDoorSigns() {
        SignNewActivity a = Robolectric.setupActivity(SignNewActivity.class);
        // The dorm button shows the dorm panel, and the school button hides it again.
        a.findViewById(R.id.dorm_sign_Button).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.dorm_sign).getVisibility());
        a.findViewById(R.id.in_dorm).performClick();
        TestSupport.waitFor(() -> "宿舍签到成功".equals(toast()));
        assertTrue(server.dormSigns(U).stream().anyMatch(s -> s.startsWith(today)));
        a.findViewById(R.id.school_sign_Button).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.dorm_sign).getVisibility());
        a.findViewById(R.id.in_school).performClick();
        TestSupport.waitFor(() -> "校园签到成功".equals(toast()));
        // Resetting makes the next wait see the out-school toast rather than the in-school one
        // already shown.
        ShadowToast.reset();
        a.findViewById(R.id.out_school).performClick();
        TestSupport.waitFor(() -> "校园签到成功".equals(toast()));
        // Entries 2 and 3 must be the in-school sign (type 1) followed by the out-school sign
        // (type 2).
        assertTrue(server.doorSigns(U).get(2).startsWith("1 " + today));
        assertTrue(server.doorSigns(U).get(3).startsWith("2 " + today));
    }

    @Test
    public void pathFragment2CourseSign() {
        server.clearBeacons("CC03");
        ListView lv = list(host(new PathFragment2()));
        tap(lv, 3);
        assertEquals("没有找到蓝牙设备，不能进行签到", toast());
        BeaconTest.adapter();
        tap(lv, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(62));
        // In the fragment, a failed scan is reported in a popup with the failure picture instead
        // of a toast.
        assertEquals("没有发现签到蓝牙", pop(R.mipmap.fail_futao));
        signByBeacon(lv, 1, 101);
        TestSupport.waitFor(() -> "已签退".equals(info(lv, 1)));
        assertEquals("签到成功", toast());
        assertTrue(server.courseSigns(U).stream().anyMatch(s -> s.startsWith("CC01 2 " + today)));
    }

    /** The tab's view is built while no student is logged in, and the host goes back to its first tab. */
    @Test
    public void pathFragment2WithoutStudent() {
        // Clears the student that setUp logged in, so the fragment builds its view with no
        // student, hosted in MainActivity.
        Gloabs.STUDENT = null;
        MainActivity m = Robolectric.setupActivity(MainActivity.class);
        PathFragment2 f = new PathFragment2();
        m.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        m.getSupportFragmentManager().executePendingTransactions();
        assertEquals("足迹", ((TextView) f.getView().findViewById(R.id.mainTitle)).getText().toString());
        assertEquals(0, m.getmTabHost().getCurrentTab());
    }

    @Test
    public void pathFragment2DormAndDoorSigns() {
        // Unlike SignNewActivity, the fragment shows the school-gate results in popups with the
        // success picture, while the dorm result is still a toast.
        View v = host(new PathFragment2());
        v.findViewById(R.id.in_dorm).performClick();
        TestSupport.waitFor(() -> "宿舍签到成功".equals(toast()));
        assertTrue(server.dormSigns(U).stream().anyMatch(s -> s.startsWith(today)));
        v.findViewById(R.id.in_school).performClick();
        assertEquals("校园签到成功", pop(R.mipmap.success_futao));
        v.findViewById(R.id.out_school).performClick();
        assertEquals("校园签到成功", pop(R.mipmap.success_futao));
        assertTrue(server.doorSigns(U).get(2).startsWith("1 " + today));
        assertTrue(server.doorSigns(U).get(3).startsWith("2 " + today));
    }
}
