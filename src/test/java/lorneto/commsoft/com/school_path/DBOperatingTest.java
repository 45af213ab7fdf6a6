/*
 * Checks the SQLite access layer: which row counts as already present for each table, that the
 * existence checks close their cursors, where the database file goes, and department queries with
 * their classes nested. It also checks mobile-number validation and the MD5 fields that the login
 * and forgotten-password request beans send. Every test shares one application context, and the
 * rows come from the small cv helper.
 */
package lorneto.commsoft.com.school_path;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

import java.util.List;

import lorneto.commsoft.com.school_path.bean.SchoolDepBean;
import lorneto.commsoft.com.school_path.db.DBOperating;
import lorneto.commsoft.com.school_path.db.YJTDBHelper;
import lorneto.commsoft.com.school_path.net.netbean.ForgetPwdNetBean;
import lorneto.commsoft.com.school_path.net.netbean.LoginNetBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;
import lorneto.commsoft.com.school_path.utils.Tools;

@RunWith(RobolectricTestRunner.class)
public class DBOperatingTest {
    /**
     * Shared by every database call; YJTDBHelper.getDbHelper(ctx) gives the helper behind
     * DBOperating.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Called only for its effects; the returned server is not used.
        TestSupport.server();
    }

    private static ContentValues cv(String... kv) {
        ContentValues v = new ContentValues();
        // Alternating keys and values: cv("a","1","b","2") gives {a=1, b=2}. An odd count of
        // arguments fails at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) v.put(kv[i], kv[i + 1]);
        return v;
    }

    private int count(String table) {
        return (int) android.database.DatabaseUtils.queryNumEntries(YJTDBHelper.getDbHelper(ctx).getWritableDatabase(), table);
    }

    @Test
    public void insertsOnlyWhatIsAbsentByItsKey() throws Exception {
        String[] school = {"provinceno", "11", "provincename", "P", "schoolid", "1001", "schoolno", "1", "name", "A", "logo", "l1"};
        DBOperating.insertSchool(cv(school), ctx);
        // The same row twice is stored once; once logo (index 11) changes, a second row is added,
        // so logo takes part in the check.
        DBOperating.insertSchool(cv(school), ctx);
        assertEquals(1, count("school"));
        school[11] = "l2";
        DBOperating.insertSchool(cv(school), ctx);
        assertEquals(2, count("school"));

        DBOperating.insertSchoolInfo(cv("schoolid", "1001", "name", "A", "logo", "l1", "weburl", "u"), ctx);
        DBOperating.insertSchoolInfo(cv("schoolid", "1001", "name", "A", "logo", "l1", "weburl", "u"), ctx);
        assertEquals(1, count("schoolinfo"));
        DBOperating.insertSchoolInfo(cv("schoolid", "1001", "name", "A", "logo", "l2", "weburl", "u"), ctx);
        assertEquals(2, count("schoolinfo"));

        DBOperating.insertSchoolDep(cv("schoolid", "1001", "deptid", "D01", "deptname", "Old"), ctx);
        // Departments count as equal by school and department id: the new name is dropped and
        // "Old" stays, while the same department id under another school is added.
        DBOperating.insertSchoolDep(cv("schoolid", "1001", "deptid", "D01", "deptname", "New"), ctx);
        DBOperating.insertSchoolDep(cv("schoolid", "1002", "deptid", "D01", "deptname", "Other"), ctx);
        assertEquals(2, count("schooldep"));
        assertEquals("Old", DBOperating.querySchoolDep(ctx, "1001", "D01").get(0).getDeptname());

        DBOperating.insertSchoolClass(cv("schoolid", "1001", "deptid", "D01", "classid", "C1", "classname", "c1"), ctx);
        DBOperating.insertSchoolClass(cv("schoolid", "1001", "deptid", "D01", "classid", "C1", "classname", "c1"), ctx);
        // classname takes part in the class check, so "c1b" adds a row.
        DBOperating.insertSchoolClass(cv("schoolid", "1001", "deptid", "D01", "classid", "C1", "classname", "c1b"), ctx);
        assertEquals(2, count("schoolclass"));

        DBOperating.insertUserInfo(cv("userid", "U1", "nickname", "a"), ctx);
        // User rows match by userid alone; the second nickname is dropped.
        DBOperating.insertUserInfo(cv("userid", "U1", "nickname", "b"), ctx);
        DBOperating.insertUserInfo(cv("userid", "U2", "nickname", "a"), ctx);
        assertEquals(2, count("userinfo"));
        assertEquals("a", DBOperating.queryUserInfo(ctx, "U1").get(0).getNickname());
    }

    @Test
    public void insertChecksCloseTheirCursors() {
        List<Cursor> cursors = new ArrayList<>();
        // The factory records every cursor opened. Five inserts giving five cursors means each
        // insert runs one existence query, and each of those cursors must be closed.
        YJTDBHelper.getDbHelper(ctx).setOpenParams(new SQLiteDatabase.OpenParams.Builder()
                .setCursorFactory((db, driver, table, query) -> {
                    Cursor c = new SQLiteCursor(driver, table, query);
                    cursors.add(c);
                    return c;
                }).build());
        DBOperating.insertSchool(cv("provinceno", "11", "schoolid", "1001"), ctx);
        DBOperating.insertSchoolInfo(cv("schoolid", "1001", "name", "A"), ctx);
        DBOperating.insertSchoolClass(cv("schoolid", "1001", "deptid", "D01", "classid", "C1"), ctx);
        DBOperating.insertSchoolDep(cv("schoolid", "1001", "deptid", "D01"), ctx);
        DBOperating.insertUserInfo(cv("userid", "U1"), ctx);
        assertEquals(5, cursors.size());
        for (Cursor c : cursors) assertTrue(c.isClosed());
    }

    @Test
    public void databasePathOnMountedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // On mounted storage the file keeps its name, and its directory exists after the call.
        File f = YJTDBHelper.getDatabasePath("TX.db", ctx);
        assertEquals("TX.db", f.getName());
        assertTrue(f.getParentFile().isDirectory());
    }

    @Test
    public void queriesDepartmentsWithClassesAndSchools() throws Exception {
        DBOperating.insertSchoolDep(cv("schoolid", "1001", "deptid", "D01", "deptname", "d1"), ctx);
        DBOperating.insertSchoolDep(cv("schoolid", "1001", "deptid", "D02", "deptname", "d2"), ctx);
        DBOperating.insertSchoolDep(cv("schoolid", "1002", "deptid", "D11", "deptname", "d11"), ctx);
        DBOperating.insertSchoolClass(cv("schoolid", "1001", "deptid", "D01", "classid", "C0101", "classname", "c1"), ctx);
        DBOperating.insertSchoolClass(cv("schoolid", "1001", "deptid", "D01", "classid", "C0102", "classname", "c2"), ctx);
        DBOperating.insertSchoolClass(cv("schoolid", "1001", "deptid", "D02", "classid", "C0201", "classname", "c3"), ctx);
        // Both null and a blank department id return every department of the school; the first
        // entry is D01 with its two classes.
        for (String none : new String[]{null, " "}) {
            List<SchoolDepBean> all = DBOperating.querySchoolDep(ctx, "1001", none);
            assertEquals(2, all.size());
            assertEquals(2, all.get(0).getSchoolClassBeans().size());
        }
        List<SchoolDepBean> one = DBOperating.querySchoolDep(ctx, "1001", "D02");
        assertEquals(1, one.size());
        assertEquals("d2", one.get(0).getDeptname());
        assertEquals("C0201", one.get(0).getSchoolClassBeans().get(0).getClassid());

        DBOperating.insertSchoolInfo(cv("schoolid", "1001", "name", "A", "logo", "l", "weburl", "u"), ctx);
        assertEquals("u", DBOperating.querySchoolsInfo(ctx, "1001").get(0).getWeburl());
        // An unknown school gives an empty list, but a failed query, here on the dropped table,
        // gives null.
        assertTrue(DBOperating.querySchoolsInfo(ctx, "1009").isEmpty());
        YJTDBHelper.getDbHelper(ctx).getWritableDatabase().execSQL("DROP TABLE schoolinfo");
        assertNull(DBOperating.querySchoolsInfo(ctx, "1001"));
    }

    @Test
    public void mobileNumbersAndMd5Fields() throws Exception {
        assertTrue(Tools.isMobileNO("13800138000"));
        // Only 11 digits pass; 10 and 12 fail.
        assertFalse(Tools.isMobileNO("1380013800"));
        assertFalse(Tools.isMobileNO("138001380000"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.getMD5("123456"));
        LoginNetBean login = new LoginNetBean();
        login.setPhone("13800138000");
        login.setLoginpwd("123456");
        login.setImei("I");
        JSONObject j = new JSONObject(login.getSendMsg());
        // The password is sent as its MD5 and equals what the server stores for this phone.
        assertEquals(MD5.getMD5("123456"), j.getString("loginpwd"));
        assertEquals(schoolserver.SchoolServer.start().password("13800138000"), j.getString("loginpwd"));
        // mac is the MD5 of a fixed prefix, the phone, the hashed password, the IMEI and the
        // shared key, joined in that order.
        assertEquals(MD5.getMD5("10011003" + "13800138000" + MD5.getMD5("123456") + "I" + Gloabs.GLOAB_MD5_KEY), j.getString("mac"));
        ForgetPwdNetBean forget = new ForgetPwdNetBean();
        forget.setPhone("13800138000");
        forget.setNewpwd("abc");
        forget.setSmscode("1");
        j = new JSONObject(forget.getSendMsg());
        // The forgotten-password mac uses a different prefix and puts the SMS code between the
        // hashed new password and the key.
        assertEquals(MD5.getMD5("10011034" + "13800138000" + MD5.getMD5("abc") + "1" + Gloabs.GLOAB_MD5_KEY), j.getString("mac"));
    }
}
