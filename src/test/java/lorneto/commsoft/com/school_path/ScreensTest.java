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

import lorneto.commsoft.com.school_path.activity.first.*;
import lorneto.commsoft.com.school_path.activity.mine.*;
import lorneto.commsoft.com.school_path.activity.path.*;
import lorneto.commsoft.com.school_path.fragment.*;
import lorneto.commsoft.com.school_path.net.netbean.JumpDiscoveryNetBean;
import lorneto.commsoft.com.school_path.utils.Constant;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i == null ? new Intent() : i).setup().get();
        TestSupport.idle(150);
        return a;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.mainTitle)).getText().toString();
    }

    @Test
    public void everyActivityInTheManifestOpens() throws Exception {
        TestSupport.login(RuntimeEnvironment.getApplication(), server);
        Map<Class<? extends Activity>, String> titles = new LinkedHashMap<>();
        titles.put(LoginActivity.class, "登录");
        titles.put(RegisterActivity.class, "注册");
        titles.put(AllowanceActivity.class, "校园卡");
        titles.put(BookActivity.class, "交易记录");
        titles.put(LoseActivity.class, "校园卡");
        titles.put(OrderActivity.class, "一卡通土豪榜");
        titles.put(PhoneRechargeActivity.class, "手机充值");
        titles.put(RechargeActivity.class, "在线充值");
        titles.put(SchoolCardActivity.class, "校园卡");
        titles.put(TotalActivity.class, "消费分析");
        titles.put(AboutActivity.class, "关于校园里");
        titles.put(ChangePhoneNum.class, "修改手机号");
        titles.put(ChangeUserName.class, "修改用户名");
        titles.put(CommentActivity.class, "意见反馈");
        titles.put(SchoolRollActivity.class, "学籍管理");
        titles.put(SettActivity.class, "提醒设置");
        titles.put(TaskActivity.class, "今日任务");
        titles.put(UpdatePwdActivity.class, "修改密码");
        titles.put(UseActivity.class, "个人资料");
        titles.put(PathPulishActivity.class, "发布");
        titles.put(SignNewActivity.class, "签到");
        for (Map.Entry<Class<? extends Activity>, String> e : titles.entrySet())
            assertEquals(e.getKey().getName(), e.getValue(), title(open(e.getKey(), null)));

        assertNotNull(open(ForgetPwdActivity.class, null).findViewById(R.id.phone_ed));
        assertNotNull(open(InforActivity.class, null).findViewById(R.id.ok_bt));
        assertNotNull(open(MainActivity.class, null).findViewById(R.id.realtabcontent));
        PathHisActivity his = open(PathHisActivity.class, null);
        assertEquals(3, ((ViewPager) his.findViewById(R.id.pager)).getAdapter().getCount());

        String news = server.url() + "/school/1001/news/1";
        Activity web = open(LoadURLActivity.class, new Intent().putExtra("URL", news).putExtra("title", "通知").putExtra("URLFLAG", "1"));
        assertEquals("通知", title(web));
        assertEquals(news, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        JumpDiscoveryNetBean jump = new JumpDiscoveryNetBean();
        jump.setActiveid("E01");
        Activity post = open(LoadPostURLActivity.class, new Intent().putExtra("URL", TestSupport.school(server).getWeburl())
                .putExtra("title", "春季运动会").putExtra("POSTDATA", jump.getSendMsg()));
        assertEquals("春季运动会", title(post));
        WebView pv = (WebView) post.findViewById(R.id.webView);
        TestSupport.waitFor(() -> shadowOf(pv).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(pv).getLastLoadDataWithBaseURL().data.contains("运动会"));

        // Every activity of the tree is declared (WelcomeActivity, the launcher, is opened by WelcomeActivityTest).
        Set<String> declared = new HashSet<>();
        for (ActivityInfo ai : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("lorneto.commsoft.com.school_path", PackageManager.GET_ACTIVITIES).activities)
            declared.add(ai.name);
        Set<String> opened = new HashSet<>();
        for (Class<?> c : titles.keySet()) opened.add(c.getName());
        for (Class<?> c : new Class<?>[]{ForgetPwdActivity.class, InforActivity.class, MainActivity.class, PathHisActivity.class,
                LoadURLActivity.class, LoadPostURLActivity.class, WelcomeActivity.class}) opened.add(c.getName());
        assertEquals(opened, declared);
    }

    private static TextView text(MainActivity m, int id) {
        return (TextView) m.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView().findViewById(id);
    }

    @Test
    public void mainActivityTabs() {
        MainActivity m = open(MainActivity.class, null);
        assertFalse(Constant.ISLOGIN);
        TabHost tabs = m.getmTabHost();
        assertEquals("未登录，请先登录", text(m, R.id.welcome).getText().toString());
        for (int t = 1; t < 4; t++) {
            tabs.setCurrentTab(t);
            TestSupport.idle(50);
            assertEquals(0, tabs.getCurrentTab());
            assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof FirstFragment);
        }

        TestSupport.login(RuntimeEnvironment.getApplication(), server);
        Constant.ISLOGIN = false;
        m = open(MainActivity.class, new Intent().putExtra("is_login_success", "1"));
        assertTrue(Constant.ISLOGIN);
        tabs = m.getmTabHost();
        assertEquals("欢迎你，星海大学", text(m, R.id.welcome).getText().toString());
        Class<?>[] shown = {FirstFragment.class, PathFragment.class, DiscoveryFragment.class, MineFragment.class};
        for (int t = 1; t < 4; t++) {
            tabs.setCurrentTab(t);
            TestSupport.idle(50);
            assertEquals(t, tabs.getCurrentTab());
            assertTrue(shown[t].isInstance(m.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)));
        }
        assertEquals("小明", text(m, R.id.username).getText().toString());
    }
}
