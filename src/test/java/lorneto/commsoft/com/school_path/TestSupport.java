package lorneto.commsoft.com.school_path;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import lorneto.commsoft.com.school_path.db.YJTDBHelper;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.LoginNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReLoginNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolBean;
import lorneto.commsoft.com.school_path.utils.Constant;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import schoolserver.SchoolServer;

/** Shared steps of the tests: the server stand-in, waiting on the main looper, a logged-in student. */
public final class TestSupport {
    /** The seeded student of school 1001 and the password the stand-in's data file gives them. */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";
    public static final String SCHOOL_ID = "1001";

    private TestSupport() {
    }

    /** Starts (once) and re-seeds the stand-in, and clears the app's global login state. */
    public static SchoolServer server() {
        SchoolServer server = SchoolServer.start();
        server.reset();
        Gloabs.STUDENT = null;
        Gloabs.SCHOOL_INFO = null;
        Gloabs.GLOAB_SESSIONID = null;
        Constant.ISLOGIN = false;
        // YJTDBHelper keeps its helper in a static, which would reopen the previous test's TX.db.
        try {
            java.lang.reflect.Field f = YJTDBHelper.class.getDeclaredField("dbHelper");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Runs the main looper (where SynHttp delivers replies) until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Runs the main looper for about ms milliseconds of real time, so requests in flight are answered. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's school 1001 as the school list gives it. */
    public static SchoolBean school(SchoolServer server) {
        SchoolBean school = new SchoolBean();
        school.setSchoolid(SCHOOL_ID);
        school.setName("星海大学");
        school.setWeburl(server.url() + "/school/" + SCHOOL_ID + "/mobile.do");
        return school;
    }

    /** Logs the seeded student in through the app's own request bean and SynHttp, as LoginActivity does. */
    public static ReLoginNetBean login(Context context, SchoolServer server) {
        final SchoolBean school = school(server);
        LoginNetBean bean = new LoginNetBean();
        bean.setPhone(PHONE);
        bean.setLoginpwd(PASSWORD);
        bean.setImei("");
        final String[] reply = new String[1];
        SynHttp http = new SynHttp();
        http.setWaiteFlag(false);
        http.sendsyn(school.getWeburl(), bean.getSendMsg(), context, new NetReturnInterface() {
            @Override public void success(String s) { reply[0] = s; }
            @Override public void netError(String s) { reply[0] = "netError " + s; }
            @Override public void loaderror(String s) { reply[0] = "loaderror " + s; }
            @Override public void is_update(String s) { reply[0] = "is_update " + s; }
            @Override public void error(String s) { reply[0] = "error " + s; }
        });
        waitFor(() -> reply[0] != null);
        try {
            String result = new JSONObject(reply[0]).getString("result");
            Gloabs.STUDENT = new Gson().fromJson(result, ReLoginNetBean.class);
        } catch (Exception e) {
            throw new AssertionError("login failed: " + reply[0], e);
        }
        Gloabs.GLOAB_SESSIONID = Gloabs.STUDENT.getSessionid();
        Gloabs.SCHOOL_INFO = school;
        Constant.ISLOGIN = true;
        return Gloabs.STUDENT;
    }
}
