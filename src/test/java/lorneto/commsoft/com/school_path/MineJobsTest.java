/*
 * Robolectric tests for the mine tab of MainActivity and for the settings, about and task screens.
 * mineTab() builds MainActivity, switches it to tab 3 and flushes fragment transactions so the
 * tab's views can be found on the activity. The static helpers text() and res() read a TextView's
 * string and the resource a drawable was created from, and ProfileJobsTest reuses text(). The
 * tests check the logged-in student's fields and photo download, the navigation rows, the fallback
 * to tab 0 without a login, and the on/off toggles in SettActivity.
 */
package lorneto.commsoft.com.school_path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorneto.commsoft.com.school_path.activity.mine.AboutActivity;
import lorneto.commsoft.com.school_path.activity.mine.CommentActivity;
import lorneto.commsoft.com.school_path.activity.mine.SettActivity;
import lorneto.commsoft.com.school_path.activity.mine.TaskActivity;
import lorneto.commsoft.com.school_path.activity.mine.UseActivity;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** MainActivity with the mine tab (tab 3) shown and resumed. */
    static MainActivity mineTab() {
        // setup() takes the activity through create, start and resume before the tab is switched.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.getmTabHost().setCurrentTab(3);
        // Without flushing pending transactions, the mine fragment's views would not be attached
        // yet, and findViewById on the activity would return null.
        a.getSupportFragmentManager().executePendingTransactions();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mineTabShowsStudentAndOpensItsScreens() {
        // Login goes to the application context, and the photo is pointed at the test server so
        // the tab has a real image to download.
        TestSupport.login(RuntimeEnvironment.getApplication(), server).setPhoto(server.url() + "/img/me.png");
        MainActivity a = mineTab();
        assertEquals("小明", text(a, R.id.username));
        assertEquals("星海大学", text(a, R.id.school));
        assertEquals("100", text(a, R.id.jf));
        assertEquals("version " + Gloabs.APP_VERSION, text(a, R.id.version));
        ImageView photo = (ImageView) a.findViewById(R.id.userImg);
        // The head placeholder is shown at first, and the test then polls until the downloaded
        // image replaces it.
        assertEquals(R.mipmap.head, res(photo));
        TestSupport.waitFor(() -> res(photo) != R.mipmap.head);
        int[] rows = {R.id.infor, R.id.more, R.id.myTask, R.id.sett, R.id.comment, R.id.about};
        // The two arrays are parallel, so rows[i] must open screens[i]. Both infor and more lead
        // to UseActivity.
        Class<?>[] screens = {UseActivity.class, UseActivity.class, TaskActivity.class, SettActivity.class,
                CommentActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void mineTabWithoutStudentGoesBackToFirstTab() {
        // This test never calls TestSupport.login, and the tab is expected to end up on index 0
        // instead of staying on 3.
        MainActivity a = mineTab();
        assertEquals(0, a.getmTabHost().getCurrentTab());
    }

    @Test
    public void settingsTogglesFlipAndScreensCloseOnBack() {
        SettActivity s = Robolectric.buildActivity(SettActivity.class).setup().get();
        assertEquals("提醒设置", text(s, R.id.mainTitle));
        // The image and state arrays are parallel, so imgs[i] is the switch for the label
        // states[i].
        int[] imgs = {R.id.userImg1, R.id.userImg2, R.id.userImg3}, states = {R.id.state1, R.id.state2, R.id.state3};
        for (int i = 0; i < 3; i++) {
            ImageView img = (ImageView) s.findViewById(imgs[i]);
            // Each switch starts off. One click turns on both its label and its image, and a
            // second click turns both back off.
            assertEquals("关", text(s, states[i]));
            assertEquals(R.mipmap.rectangle, res(img));
            img.performClick();
            assertEquals("开", text(s, states[i]));
            assertEquals(R.mipmap.rectangle2, res(img));
            img.performClick();
            assertEquals("关", text(s, states[i]));
            assertEquals(R.mipmap.rectangle, res(img));
        }
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Activity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
        assertEquals("关于校园里", text(about, R.id.mainTitle));
        assertEquals("今日任务", text(task, R.id.mainTitle));
        // The back button on each of the three screens is expected to finish its activity.
        for (Activity x : new Activity[] {s, about, task}) {
            x.findViewById(R.id.back).performClick();
            assertTrue(x.isFinishing());
        }
    }
}
