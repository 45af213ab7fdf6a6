/*
 * Robolectric tests for the home tab of MainActivity, run against the test school server that
 * TestSupport provides. Each test calls home(), which can log in first, builds MainActivity and
 * returns the root view of the fragment tagged "first". Assertions then read that view's widgets,
 * the toasts, and the intents the activity starts. The tests cover the logged-out prompt and
 * Bluetooth switching, the news list, the banner timing on the main looper, the card, phone and
 * exit shortcuts, and the static list-height helper. The main field is written by home() and read
 * by next() and by pause/resume, so each test must call home() before using them.
 */
package lorneto.commsoft.com.school_path;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import lorneto.commsoft.com.school_path.activity.first.SchoolCardActivity;
import lorneto.commsoft.com.school_path.activity.mine.SchoolRollActivity;
import lorneto.commsoft.com.school_path.fragment.FirstFragment;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A fresh server is obtained in setUp before each test, so no test depends on another's
     * requests.
     */
    private SchoolServer server;
    /**
     * This field is null until home() runs, so next() and main.pause() may only be called after
     * home().
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    private View home(boolean login) {
        // Login runs before MainActivity is built, so the fragment already sees the logged-in
        // state when it creates its views. A plain throwaway Activity is used only as the context
        // for the login.
        if (login) TestSupport.login(Robolectric.buildActivity(Activity.class).setup().get(), server);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment f = main.get().getSupportFragmentManager().findFragmentByTag("first");
        // This fails fast if the tab tagged "first" holds some other fragment, before any cast or
        // view lookup.
        assertTrue(f instanceof FirstFragment);
        return f.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private Intent next() {
        // Each call consumes the queued intent and returns null when nothing was started. Because
        // of this, a null result shows that the last click started no screen.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void notLoggedInHomeAsksToLogInAndTurnsBluetoothOnWhenResumed() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // The adapter is switched off before MainActivity is built, so the next assertion shows
        // that the fragment turned it on during setup.
        shadowOf(bt).setEnabled(false);
        View v = home(false);
        assertEquals("未登录，请先登录", text(v, R.id.welcome));
        assertEquals(View.GONE, v.findViewById(R.id.school).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.userInfo).getVisibility());
        assertTrue(bt.isEnabled());
        // Bluetooth is switched off again and then the activity is paused and resumed. This shows
        // it is re-enabled on resume as well as at creation.
        shadowOf(bt).setEnabled(false);
        main.pause().resume();
        assertTrue(bt.isEnabled());
        v.findViewById(R.id.welcome).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The earlier next() call already consumed the login intent. The null at the end therefore
        // shows that the card click only showed a toast and opened nothing.
        v.findViewById(R.id.card).performClick();
        assertEquals("未登录请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void loggedInHomeListsNewsTurnsBannerAndOpensNewsPage() {
        View v = home(true);
        assertEquals("小明", text(v, R.id.username));
        assertEquals("欢迎你，星海大学", text(v, R.id.welcome));
        assertEquals(View.VISIBLE, v.findViewById(R.id.school).getVisibility());
        ListView list = v.findViewById(R.id.discoverylist);
        // The news arrives asynchronously from the server, so the test polls until the adapter
        // holds three rows before reading row 1.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("图书馆开放时间调整", text(list.getAdapter().getView(1, null, list), R.id.title));
        // The list's height is set to a concrete pixel value after the news loads, instead of
        // being left as a wrap or match constant.
        assertTrue(list.getLayoutParams().height > 0);
        ViewPager pager = v.findViewById(R.id.vPager);
        assertEquals(0, pager.getCurrentItem());
        // The banner steps every 5 seconds. At 4900 ms it is still on page 0, at 5000 ms it
        // reaches page 1, and 5 more seconds bring page 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, pager.getCurrentItem());

        // This clicks row 1, with position 1 and id 1, which is the same news item whose title was
        // checked above.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent i = next();
        assertEquals(LoadURLActivity.class.getName(), i.getComponent().getClassName());
        // LoadURLActivity is built from the captured intent, so its title and URL come only from
        // the extras the click put there.
        Activity page = Robolectric.buildActivity(LoadURLActivity.class, i).setup().get();
        assertEquals("图书馆开放时间调整", text(page.getWindow().getDecorView(), R.id.mainTitle));
        assertEquals(server.url() + "/school/1001/news/1",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // a tick that falls due while paused is dropped; resuming starts the banner again
        main.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        main.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The pager was on page 2 before the pause. Reaching 3 means exactly one step came from
        // the 5 seconds after resume, and none came from the 10 paused seconds.
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void cardShortcutPhoneAndExit() throws Exception {
        View v = home(true);
        v.findViewById(R.id.card).performClick();
        assertEquals(SchoolCardActivity.class.getName(), next().getComponent().getClassName());
        // With the one-card flag set to "0", the same card click shows a toast and opens
        // SchoolRollActivity instead of SchoolCardActivity.
        Gloabs.STUDENT.setIsbandykt("0");
        v.findViewById(R.id.card).performClick();
        assertEquals("请完善用户学籍信息，才能绑定一卡通", ShadowToast.getTextOfLatestToast());
        assertEquals(SchoolRollActivity.class.getName(), next().getComponent().getClassName());
        v.findViewById(R.id.phone).performClick();
        assertEquals("手机流量充值服务即将开通，请等待", ShadowToast.getTextOfLatestToast());

        // A school id is stored first so the last assertion can show that exit clears it.
        main.get().getSharedPreferences("LOGIN", 0).edit().putString("schoolid", "1001").commit();
        SecurityManager old = System.getSecurityManager();
        // This security manager allows every permission but turns System.exit into a
        // SecurityException. The JVM running the tests therefore survives, and the fail() line
        // catches an exit that never happened.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            v.findViewById(R.id.exit).performClick();
            fail("exit did not end the process");
        } catch (SecurityException expected) {
        } finally {
            // The previous manager is restored in finally, so later tests never run with exits
            // blocked.
            System.setSecurityManager(old);
        }
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // A null default is passed, so getting "" proves the key was overwritten with an empty
        // string rather than removed.
        assertEquals("", main.get().getSharedPreferences("LOGIN", 0).getString("schoolid", null));
    }

    @Test
    public void listHeightIsRowsPlusDividers() {
        // A ListView with no adapter checks the helper's empty case. The height stays at
        // WRAP_CONTENT (-2).
        ListView lv = new ListView(Robolectric.buildActivity(Activity.class).setup().get());
        lv.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        FirstFragment.setListViewHeightBasedOnChildren(lv);
        assertEquals(-2, lv.getLayoutParams().height);
        // Each row is a bare View whose minimum height is its item value, so the rows measure 100,
        // 50 and 30.
        lv.setAdapter(new ArrayAdapter<Integer>(lv.getContext(), 0, Arrays.asList(100, 50, 30)) {
            @Override public View getView(int i, View c, ViewGroup p) {
                View row = new View(getContext());
                row.setMinimumHeight(getItem(i));
                return row;
            }
        });
        lv.setDividerHeight(2);
        FirstFragment.setListViewHeightBasedOnChildren(lv);
        // 100 + 50 + 30 = 180 for the rows, plus 2 dividers between 3 rows at height 2, gives 4
        // more, for 184.
        assertEquals(184, lv.getLayoutParams().height);
    }
}
