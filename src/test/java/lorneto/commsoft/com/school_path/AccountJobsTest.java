/*
 * Robolectric tests that drive the account screens end to end against the test SchoolServer. They
 * cover automatic login at start from saved credentials, login with a picked school and the
 * remember switch, registration with an SMS code, and password reset followed by login. setUp
 * seeds two schools into the local database before each test. The tests act on views by id and
 * wait for toasts, dialogs or started-activity intents through TestSupport.waitFor. Results are
 * checked through the Gloabs globals, the LOGIN shared preferences and the stored user rows.
 */
package lorneto.commsoft.com.school_path;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lorneto.commsoft.com.school_path.db.DBOperating;
import lorneto.commsoft.com.school_path.utils.Constant;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;
import lorneto.commsoft.com.school_path.utils.WheelView;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SchoolServer server;

    /** The school list as an earlier start of WelcomeActivity stored it. */
    @Before
    public void setUp() {
        // The server is obtained first so its URL can build the logo and weburl values for the
        // seeded rows.
        server = TestSupport.server();
        // The tests expect wheel index 0 to show school 1001 and index 1 to show school 1002, and
        // choose relies on that order.
        for (String[] s : new String[][]{{"1001", "星海大学"}, {"1002", "明德学院"}}) {
            ContentValues v = new ContentValues();
            v.put("schoolid", s[0]);
            v.put("name", s[1]);
            v.put("logo", server.url() + "/img/logo-" + s[0] + ".png");
            v.put("weburl", server.url() + "/school/" + s[0] + "/mobile.do");
            DBOperating.insertSchoolInfo(v, app);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Clicks the view, then waits until the most recent toast shows exactly the expected text.
     */
    private void click(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String str(int id) {
        return app.getString(id);
    }

    /**
     * The one-slot array lets the lambda keep the intent it found, because getNextStartedActivity
     * removes each intent from the queue as it returns it. The null check stops a second poll from
     * replacing the found intent.
     */
    private static Intent next(Activity a) {
        Intent[] i = new Intent[1];
        TestSupport.waitFor(() -> i[0] != null || (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Opens the school dialog, settles the wheel on the item at index as a scroll would, and closes the dialog. */
    private static void choose(Activity a, int id, int index) {
        a.findViewById(id).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Idles the main looper for 300 ms so the dialog lays out and the wheel's 100 ms settle
        // runnable has run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        WheelView wv = d.findViewById(R.id.wheel_view_wv);
        ViewGroup rows = (ViewGroup) wv.getChildAt(0);
        // The scroll distance runs from the first real row (child 1, after one blank row) to the
        // row at 1 + index. With rows 40 px tall, index 1 scrolls to y = 40.
        wv.scrollTo(0, rows.getChildAt(1 + index).getTop() - rows.getChildAt(1).getTop());
        // Another 300 ms lets the settle runnable snap to the row and report the selection before
        // the dialog closes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Button ok = d.getButton(AlertDialog.BUTTON_POSITIVE);
        // When a dialog has no visible OK button, back is pressed instead. The assert below
        // requires either path to close the dialog.
        if (ok.getVisibility() == View.VISIBLE) ok.performClick();
        else d.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    /** Asks for the SMS code, checks the reply left the code field as it was, and types the texted code. */
    private String typeSmsCode(Activity a, String phone) {
        // The field text is saved first so the test can check that requesting a code does not fill
        // or clear the field.
        String before = text(a, R.id.yanzheng_ed);
        a.findViewById(R.id.yanzhegn_bt).performClick();
        // Waits for the progress dialog opened by the request to close, then idles briefly so the
        // reply is fully handled.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        TestSupport.idle(50);
        assertEquals(before, text(a, R.id.yanzheng_ed));
        set(a, R.id.yanzheng_ed, server.smsCode(phone));
        // Returns the same code that was typed, so a caller can put it back after trying a wrong
        // one.
        return server.smsCode(phone);
    }

    /**
     * Checks that MainActivity was started with is_login_success set to "1", and that the global
     * student, school and session id match the expected values and each other.
     */
    private static void assertLoggedIn(Intent i, String userid, String schoolid) {
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("is_login_success"));
        assertEquals(userid, Gloabs.STUDENT.getUserid());
        assertEquals(schoolid, Gloabs.SCHOOL_INFO.getSchoolid());
        assertNotNull(Gloabs.GLOAB_SESSIONID);
        assertEquals(Gloabs.STUDENT.getSessionid(), Gloabs.GLOAB_SESSIONID);
    }

    @Test
    public void startLogsInWithTheRememberedAccountThenOpensMain() throws Exception {
        // commit writes synchronously, so the saved account is in place before the activity below
        // is built.
        app.getSharedPreferences("LOGIN", 0).edit().putString("loginusername", TestSupport.PHONE)
                .putString("loginpassword", TestSupport.PASSWORD).putString("schoolid", "1001").commit();
        // Cleared so the next assert shows that starting WelcomeActivity sets the version itself.
        Gloabs.APP_VERSION = null;
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("1.0.0", Gloabs.APP_VERSION);
        // Login completes asynchronously, so the test waits for the student global to be filled.
        TestSupport.waitFor(() -> Gloabs.STUDENT != null);
        assertEquals("U10001", Gloabs.STUDENT.getUserid());
        assertEquals("星海大学", Gloabs.SCHOOL_INFO.getName());
        assertEquals(Gloabs.STUDENT.getSessionid(), Gloabs.GLOAB_SESSIONID);
        // The user's row is saved under userid with the phone that was used to log in.
        assertEquals(TestSupport.PHONE, DBOperating.queryUserInfo(app, "U10001").get(0).getPhone());
        Intent i = next(w);
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // Creating MainActivity from that intent is what the ISLOGIN assert checks.
        Robolectric.buildActivity(MainActivity.class, i).create();
        assertTrue(Constant.ISLOGIN);
    }

    @Test
    public void loginWithAPickedSchoolRemembersTheAccount() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checks run in this order: school first, then empty phone or password, then the server's
        // rejection of a wrong password.
        click(a, R.id.login_bt, "请选择学校");
        choose(a, R.id.choose, 1);
        assertEquals("明德学院", text(a, R.id.schoolView));
        click(a, R.id.login_bt, str(R.string.phoneno_pwd_null));
        set(a, R.id.name_ed, "13900139000");
        set(a, R.id.pwd_ed, "000000");
        // The server rejects 000000; the working password for this phone is 654321.
        click(a, R.id.login_bt, "密码错误");
        set(a, R.id.pwd_ed, "654321");
        // One click switches remember on, so the phone, password and school are saved after the
        // login succeeds.
        a.findViewById(R.id.remember).performClick();
        a.findViewById(R.id.login_bt).performClick();
        assertLoggedIn(next(a), "U10002", "1002");
        assertTrue(a.isFinishing());
        SharedPreferences p = app.getSharedPreferences("LOGIN", 0);
        assertEquals("13900139000", p.getString("loginusername", null));
        assertEquals("654321", p.getString("loginpassword", null));
        assertEquals("1002", p.getString("schoolid", null));
        assertEquals("13900139000", DBOperating.queryUserInfo(app, "U10002").get(0).getPhone());
        // A fresh login screen fills the password back in from the saved preferences.
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("654321", text(b, R.id.pwd_ed));
        choose(b, R.id.choose, 1);
        // Remember starts on here, so this click turns it off, and the successful login then
        // removes the saved name and password.
        b.findViewById(R.id.remember).performClick();
        b.findViewById(R.id.login_bt).performClick();
        assertLoggedIn(next(b), "U10002", "1002");
        assertFalse(p.contains("loginpassword") || p.contains("loginusername"));
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Checks run in this order: phone_ed and pwd_ed emptiness, then the 10-digit phone
        // (rejected with phoneno_error), then the SMS code field, then the school.
        click(a, R.id.ok_bt, str(R.string.phoneno_pwd_null));
        set(a, R.id.phone_ed, "1370013700");
        click(a, R.id.ok_bt, str(R.string.again_pwd_null));
        set(a, R.id.pwd_ed, "abc123");
        click(a, R.id.ok_bt, str(R.string.phoneno_error));
        set(a, R.id.phone_ed, "13700137000");
        click(a, R.id.ok_bt, str(R.string.smscode_null));
        set(a, R.id.yanzheng_ed, "x");
        click(a, R.id.ok_bt, "请选择学校");
        choose(a, R.id.schoolView, 0);
        assertEquals("星海大学", text(a, R.id.schoolView));
        // The real code is typed first, then swapped for "bad" to see the rejection, then restored
        // before the successful submit.
        String code = typeSmsCode(a, "13700137000");
        set(a, R.id.yanzheng_ed, "bad");
        click(a, R.id.ok_bt, "验证码错误");
        set(a, R.id.yanzheng_ed, code);
        a.findViewById(R.id.ok_bt).performClick();
        // The expected userid is read from the server's new account, because it is assigned at
        // registration.
        assertLoggedIn(next(a), (String) server.account("13700137000").get("userid"), "1001");
        assertEquals("13700137000", Gloabs.STUDENT.getPhone());
        // The password the server stores must equal the MD5 hex of the typed password "abc123".
        assertEquals(MD5.getMD5("abc123"), server.password("13700137000"));
        // toLogin opens the login screen.
        a.findViewById(R.id.toLogin).performClick();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Index 0 selects school 1001.
        choose(f, R.id.choose, 0);
        set(f, R.id.phone_ed, TestSupport.PHONE);
        typeSmsCode(f, TestSupport.PHONE);
        set(f, R.id.pwd_ed, "abcdef");
        set(f, R.id.again_pwd_ed, "abcdeg");
        click(f, R.id.ok_bt, str(R.string.again_pwd_error));
        set(f, R.id.again_pwd_ed, "abcdef");
        // Matching passwords pass the check, and the success toast appears.
        click(f, R.id.ok_bt, str(R.string.forgetpwd_sucess));
        // A successful reset closes the screen.
        assertTrue(f.isFinishing());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        choose(a, R.id.choose, 0);
        set(a, R.id.name_ed, TestSupport.PHONE);
        set(a, R.id.pwd_ed, "abcdef");
        a.findViewById(R.id.login_bt).performClick();
        // The new password logs in to account U10001 at school 1001.
        assertLoggedIn(next(a), "U10001", "1001");
    }
}
