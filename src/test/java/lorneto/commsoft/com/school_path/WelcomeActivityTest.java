/*
 * Checks that WelcomeActivity fills the local school tables from the server's school list and
 * departments, then finishes no sooner than five seconds after start and opens MainActivity.
 * tables flattens the database into one string that the test compares with the expected list.
 */
package lorneto.commsoft.com.school_path;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorneto.commsoft.com.school_path.bean.SchoolClassBean;
import lorneto.commsoft.com.school_path.bean.SchoolDepBean;
import lorneto.commsoft.com.school_path.db.DBOperating;
import lorneto.commsoft.com.school_path.net.netbean.SchoolBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Builds one string per school: "id name weburl", then " deptid deptname" for each department
     * and ",classid classname" for each of its classes, with no spaces inside those pairs, and a
     * closing ';'.
     */
    private static String tables(Context c) {
        StringBuilder s = new StringBuilder();
        try {
            for (SchoolBean sb : DBOperating.queryAllSchoolsInfo(c)) {
                s.append(sb.getSchoolid()).append(' ').append(sb.getName()).append(' ').append(sb.getWeburl());
                for (SchoolDepBean d : DBOperating.querySchoolDep(c, sb.getSchoolid(), null)) {
                    s.append(' ').append(d.getDeptid()).append(d.getDeptname());
                    for (SchoolClassBean k : d.getSchoolClassBeans()) s.append(',').append(k.getClassid()).append(k.getClassname());
                }
                s.append(';');
            }
        } catch (Exception e) {
            // A database error becomes an AssertionError, which fails the test.
            throw new AssertionError(e);
        }
        return s.toString();
    }

    @Test
    public void fillsSchoolTablesThenOpensMain() {
        String u = TestSupport.server().url() + "/school/";
        // A school the server does not list is stored before start; the expected string lacks
        // 1003, so the screen must drop it.
        ContentValues gone = new ContentValues();
        gone.put("schoolid", "1003");
        gone.put("name", "旧校区");
        DBOperating.insertSchoolInfo(gone, RuntimeEnvironment.getApplication());
        long start = System.currentTimeMillis();
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Each weburl is the server address plus /school/<schoolid>/mobile.do, the form the server
        // puts in its school-list reply.
        String want = "1001 星海大学 " + u + "1001/mobile.do D01计算机学院,C0101软件工程1班,C0102网络工程1班 D02经济管理学院,C0201会计1班;"
                + "1002 明德学院 " + u + "1002/mobile.do D11机械工程系,C1101机械设计1班;";
        TestSupport.waitFor(() -> tables(w).equals(want));
        assertEquals("1.0.0", Gloabs.APP_VERSION);

        TestSupport.waitFor(w::isFinishing);
        // At least 5000 ms must pass between creating the activity and its finishing.
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertEquals(MainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }
}
