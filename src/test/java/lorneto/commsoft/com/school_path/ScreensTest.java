/*
 * Opens the app's screens under Robolectric against the local SchoolServer and checks what each
 * shows: most by the text of their title bar, a few by one key view, the two web screens by what
 * their WebView loads. The first test also proves that the set of activities it opened equals the
 * set the manifest declares. The second drives MainActivity's tabs both logged out and logged in,
 * and the third checks the progress dialog's close. Each test starts from re-seeded server data
 * and cleared login globals, and any login goes through TestSupport.login before the screens open.
 */
package lorneto.commsoft.com.school_path;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lorneto.commsoft.com.school_path.activity.first.*;
import lorneto.commsoft.com.school_path.activity.mine.*;
import lorneto.commsoft.com.school_path.activity.path.*;
import lorneto.commsoft.com.school_path.fragment.*;
import lorneto.commsoft.com.school_path.net.netbean.JumpDiscoveryNetBean;
import lorneto.commsoft.com.school_path.view.CustomProgressDialog;
import lorneto.commsoft.com.school_path.utils.Constant;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Replaced before every test, so data a test changes on the server does not leak into the
     * next.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * A null intent becomes an empty one. The 150 ms of looper time lets the replies to requests
     * started while the screen is created arrive before anything is asserted.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i == null ? new Intent() : i).setup().get();
        TestSupport.idle(150);
        return a;
    }

    /**
     * Needs the activity's layout to contain R.id.mainTitle as a TextView, or the cast or lookup
     * fails.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.mainTitle)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityInTheManifestOpens() throws Exception {
        TestSupport.login(RuntimeEnvironment.getApplication(), server);
        // Pairs of activity class and expected title. The loop below steps by two, so the array
        // must keep an even length.
        Object[] titled = {LoginActivity.class, "登录", RegisterActivity.class, "注册", AllowanceActivity.class, "校园卡",
                BookActivity.class, "交易记录", LoseActivity.class, "校园卡", OrderActivity.class, "一卡通土豪榜",
                PhoneRechargeActivity.class, "手机充值", RechargeActivity.class, "在线充值", SchoolCardActivity.class, "校园卡",
                TotalActivity.class, "消费分析", AboutActivity.class, "关于校园里", ChangePhoneNum.class, "修改手机号",
                ChangeUserName.class, "修改用户名", CommentActivity.class, "意见反馈", SchoolRollActivity.class, "学籍管理",
                SettActivity.class, "提醒设置", TaskActivity.class, "今日任务", UpdatePwdActivity.class, "修改密码",
                UseActivity.class, "个人资料", PathPulishActivity.class, "发布", SignNewActivity.class, "签到"};
        // WelcomeActivity, the launcher, is opened by WelcomeActivityTest.
        Set<String> opened = new HashSet<>(Arrays.asList(WelcomeActivity.class.getName(), ForgetPwdActivity.class.getName(),
                InforActivity.class.getName(), MainActivity.class.getName(), PathHisActivity.class.getName(),
                LoadURLActivity.class.getName(), LoadPostURLActivity.class.getName()));
        // For k = 0 the pair is LoginActivity and its title, and the class name is used as the
        // failure message.
        for (int k = 0; k < titled.length; k += 2) {
            Class<? extends Activity> c = (Class<? extends Activity>) titled[k];
            assertEquals(c.getName(), titled[k + 1], title(open(c, null)));
            opened.add(c.getName());
        }
        // These four screens have no title to compare, so only a view from each layout is looked
        // up.
        assertNotNull(open(ForgetPwdActivity.class, null).findViewById(R.id.phone_ed));
        assertNotNull(open(InforActivity.class, null).findViewById(R.id.ok_bt));
        assertNotNull(open(MainActivity.class, null).findViewById(R.id.realtabcontent));
        PathHisActivity his = open(PathHisActivity.class, null);
        // The history screen's pager is expected to hold exactly three pages.
        assertEquals(3, ((ViewPager) his.findViewById(R.id.pager)).getAdapter().getCount());

        String news = server.url() + "/school/1001/news/1";
        Activity web = open(LoadURLActivity.class, new Intent().putExtra("URL", news).putExtra("title", "通知").putExtra("URLFLAG", "1"));
        assertEquals("通知", title(web));
        // The shadow WebView records the last URL given to loadUrl, which must be the URL extra
        // unchanged.
        assertEquals(news, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        JumpDiscoveryNetBean jump = new JumpDiscoveryNetBean();
        jump.setActiveid("E01");
        Activity post = open(LoadPostURLActivity.class, new Intent().putExtra("URL", TestSupport.school(server).getWeburl())
                .putExtra("title", "春季运动会").putExtra("POSTDATA", jump.getSendMsg()));
        assertEquals("春季运动会", title(post));
        WebView pv = (WebView) post.findViewById(R.id.webView);
        // The posted page arrives by a request, so its HTML is only loaded with a base URL after
        // the reply, hence the wait.
        TestSupport.waitFor(() -> shadowOf(pv).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(pv).getLastLoadDataWithBaseURL().data.contains("运动会"));

        Set<String> declared = new HashSet<>();
        for (ActivityInfo ai : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(post.getPackageName(), PackageManager.GET_ACTIVITIES).activities) declared.add(ai.name);
        // Equality fails both ways: when the manifest declares an activity that no check here
        // opened, and when an opened class is not declared.
        assertEquals(opened, declared);
    }

    /**
     * The fragment the tab host currently shows in its content frame.
     */
    private static android.support.v4.app.Fragment tab(MainActivity m) {
        return m.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static String text(MainActivity m, int id) {
        return ((TextView) tab(m).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void mainActivityTabs() {
        MainActivity m = open(MainActivity.class, null);
        // setUp has just cleared the login flag, so MainActivity starts logged out.
        assertFalse(Constant.ISLOGIN);
        TabHost tabs = m.getmTabHost();
        assertEquals("未登录，请先登录", text(m, R.id.welcome));
        // While logged out, choosing tabs 1 to 3 snaps back to tab 0, and the first fragment stays
        // shown.
        for (int t = 1; t < 4; t++) {
            tabs.setCurrentTab(t);
            TestSupport.idle(50);
            assertEquals(0, tabs.getCurrentTab());
            assertTrue(tab(m) instanceof FirstFragment);
        }

        TestSupport.login(RuntimeEnvironment.getApplication(), server);
        // The flag is cleared after logging in so that the check below proves MainActivity sets it
        // from the is_login_success extra.
        Constant.ISLOGIN = false;
        m = open(MainActivity.class, new Intent().putExtra("is_login_success", "1"));
        assertTrue(Constant.ISLOGIN);
        tabs = m.getmTabHost();
        // Three parallel arrays indexed by tab: the fragment type, the view to read and its
        // expected text.
        Class<?>[] shown = {FirstFragment.class, PathFragment.class, DiscoveryFragment.class, MineFragment.class};
        int[] ids = {R.id.welcome, R.id.username, R.id.mainTitle, R.id.username};
        String[] texts = {"欢迎你，星海大学", "小明", "发现", "小明"};
        for (int t = 0; t < 4; t++) {
            tabs.setCurrentTab(t);
            TestSupport.idle(50);
            assertEquals(t, tabs.getCurrentTab());
            assertTrue(shown[t].isInstance(tab(m)) && tab(m).isVisible());
            assertEquals(texts[t], text(m, ids[t]));
        }
    }

    @Test
    public void waitDialogClosesWhetherShownOrNot() {
        // The first call runs with no dialog shown and the last with the dialog already dismissed,
        // so close must cope with both.
        CustomProgressDialog.close();
        CustomProgressDialog.show(open(AboutActivity.class, null), false);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        CustomProgressDialog.close();
        assertFalse(d.isShowing());
        CustomProgressDialog.close();
    }
}
