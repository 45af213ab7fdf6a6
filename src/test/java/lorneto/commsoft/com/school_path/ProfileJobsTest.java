/*
 * Robolectric tests for the profile editing screens: photo picking, camera capture and upload,
 * nickname, phone number, password, feedback, and school roll chosen from wheel dialogs backed by
 * local database tables. setUp logs in and snapshots the files in DIR. tearDown deletes only the
 * files added during the test, and removes DIR and its parent if the parent was absent at the
 * start. Server-side effects are checked through the test server's account, password, file and
 * feedback queries, and client-side effects through Gloabs.STUDENT.
 */
package lorneto.commsoft.com.school_path;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import lorneto.commsoft.com.school_path.activity.mine.ChangePhoneNum;
import lorneto.commsoft.com.school_path.activity.mine.ChangeUserName;
import lorneto.commsoft.com.school_path.activity.mine.CommentActivity;
import lorneto.commsoft.com.school_path.activity.mine.SchoolRollActivity;
import lorneto.commsoft.com.school_path.activity.mine.UpdatePwdActivity;
import lorneto.commsoft.com.school_path.activity.mine.UseActivity;
import lorneto.commsoft.com.school_path.db.DBOperating;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.MD5;
import lorneto.commsoft.com.school_path.utils.WheelView;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /** Where UseActivity saves pictures; the test removes what it adds there. */
    private static final File DIR = new File("/sdcard/myImage");
    private SchoolServer server;
    /**
     * Records whether the parent of DIR existed before the test, so tearDown only removes folders
     * the test created.
     */
    private boolean hadSdcard;
    /**
     * The file names present in DIR before the test, used by added() and by tearDown.
     */
    private List<String> before;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login(RuntimeEnvironment.getApplication(), server);
        hadSdcard = DIR.getParentFile().exists();
        before = names();
    }

    @After
    public void tearDown() {
        // Files that were already there are kept, so runs on a machine with real files leave those
        // files untouched.
        for (String n : names()) if (!before.contains(n)) new File(DIR, n).delete();
        if (!hadSdcard) {
            // DIR is deleted before its parent, because File.delete does not remove a directory
            // that still has entries.
            DIR.delete();
            DIR.getParentFile().delete();
        }
    }

    private static List<String> names() {
        String[] l = DIR.list();
        // File.list returns null when DIR does not exist, which is treated as an empty folder.
        return l == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(l));
    }

    private List<String> added() {
        List<String> l = names();
        // What remains after removing the before snapshot are the names this test created.
        l.removeAll(before);
        return l;
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private static String text(Activity a, int id) {
        return MineJobsTest.text(a, id);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String toast() {
        // This reads the latest toast immediately, which is enough for checks the screens make
        // before any network call.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void toast(String s) {
        // This polls until the latest toast equals s, for results that arrive after an
        // asynchronous server call.
        TestSupport.waitFor(() -> s.equals(toast()));
    }

    private Map<String, Object> account(String phone) {
        return server.account(phone);
    }

    @Test
    public void profilePhotoFromGalleryIsUploadedAndRowsOpenScreens() throws Exception {
        // Storage is reported as mounted so UseActivity saves the picture into DIR.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UseActivity u = open(UseActivity.class);
        assertEquals("小明", text(u, R.id.username));
        assertEquals(TestSupport.PHONE, text(u, R.id.phoneNum));
        View getPic = u.findViewById(R.id.getPic), sendPic = u.findViewById(R.id.sendPic);
        click(u, R.id.userImg);
        assertEquals(View.VISIBLE, getPic.getVisibility());
        assertEquals(View.GONE, sendPic.getVisibility());
        click(u, R.id.take_photo);
        ShadowActivity.IntentForResult pick = shadowOf(u).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(View.GONE, getPic.getVisibility());
        assertEquals(View.VISIBLE, sendPic.getVisibility());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The gallery result is faked: the server's image bytes are registered under a media URI,
        // and that URI comes back as the picker's result.
        byte[] png = new URL(server.url() + "/img/pic.png").openStream().readAllBytes();
        shadowOf(u.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        shadowOf(u).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(1, added().size());
        // The picked image is written into DIR as one new .jpg file.
        assertTrue(added().get(0).endsWith(".jpg"));
        // The saved bytes are read now so the upload can be checked byte for byte against what the
        // server stored.
        byte[] jpg = Files.readAllBytes(new File(DIR, added().get(0)).toPath());
        click(u, R.id.send_photo);
        toast("上传成功");
        assertEquals(account(TestSupport.PHONE).get("photo"), Gloabs.STUDENT.getPhoto());
        // The server account's photo path must equal the student's, and the file the server holds
        // must match the local jpg exactly.
        assertArrayEquals(jpg, server.file(Gloabs.STUDENT.getPhoto()));
        assertEquals(View.GONE, getPic.getVisibility());
        assertEquals(View.GONE, sendPic.getVisibility());
        int[] rows = {R.id.username, R.id.changePwd, R.id.phoneNum, R.id.school_roll};
        Class<?>[] screens = {ChangeUserName.class, UpdatePwdActivity.class, ChangePhoneNum.class, SchoolRollActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(u, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cameraShotIsSavedAsJpgCancelSavesNothingFailedUploadIsShown() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UseActivity u = open(UseActivity.class);
        click(u, R.id.userImg);
        click(u, R.id.take_camera);
        ShadowActivity.IntentForResult shot = shadowOf(u).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        shadowOf(u).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        // A cancelled capture with null data must not write a file.
        assertTrue(added().isEmpty());
        Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The camera's thumbnail is passed as a Bitmap in the "data" extra, the way
        // ACTION_IMAGE_CAPTURE returns one when no output URI is given.
        shadowOf(u).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", bm));
        assertEquals(1, added().size());
        assertTrue(added().get(0).endsWith(".jpg"));
        assertTrue(new File(DIR, added().get(0)).length() > 0);
        // The web URL is pointed at port 1 on localhost so the upload's connection fails.
        Gloabs.SCHOOL_INFO.setWeburl("http://127.0.0.1:1/mobile.do");
        click(u, R.id.send_photo);
        toast("上传失败");
        // After the failure, the latest dialog is expected to be closed and not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nicknameIsSavedAndMustNotBeEmpty() {
        ChangeUserName c = open(ChangeUserName.class);
        assertEquals("小明", text(c, R.id.localUserName));
        click(c, R.id.commit);
        // An empty nickname is rejected with a toast before any request is made.
        assertEquals("昵称不能为空", toast());
        type(c, R.id.newUserName, "阿明");
        click(c, R.id.commit);
        toast("修改昵称成功");
        assertTrue(c.isFinishing());
        assertEquals("阿明", Gloabs.STUDENT.getNickname());
        assertEquals("阿明", account(TestSupport.PHONE).get("nickname"));
    }

    @Test
    public void phoneChangesWithCodeSentToCurrentNumber() {
        ChangePhoneNum c = open(ChangePhoneNum.class);
        // The current number is shown in the masked form 138****000.
        assertEquals("138****000", text(c, R.id.localPhone));
        click(c, R.id.yanzhegn_bt);
        // The code request runs behind a dialog. The test waits until the dialog closes and then
        // idles, to show that the code field is still empty.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        TestSupport.idle(50);
        assertEquals("", text(c, R.id.smsValid));
        // The code is read from the test server, as if the user typed the SMS.
        type(c, R.id.smsValid, server.smsCode(TestSupport.PHONE));
        type(c, R.id.newPhone, "13700137000");
        click(c, R.id.ok_bt);
        toast("修改号码成功");
        assertTrue(c.isFinishing());
        assertEquals("13700137000", Gloabs.STUDENT.getPhone());
        // The account moves to the new number with the same userid, and the old number no longer
        // has an account.
        assertEquals("U10001", account("13700137000").get("userid"));
        assertNull(account(TestSupport.PHONE));
    }

    @Test
    public void phoneChangeChecksNumberAndCode() {
        ChangePhoneNum c = open(ChangePhoneNum.class);
        click(c, R.id.ok_bt);
        // Validation order is shown here: an empty number, then a 10-digit number with a bad
        // format, then a missing code. No account exists for the new number afterwards.
        assertEquals("手机号或密码不能为空", toast());
        type(c, R.id.newPhone, "1370013700");
        click(c, R.id.ok_bt);
        assertEquals("手机号格式错误", toast());
        type(c, R.id.newPhone, "13700137000");
        click(c, R.id.ok_bt);
        assertEquals("验证码不能为空", toast());
        assertNull(account("13700137000"));
    }

    @Test
    public void passwordChangesAndFieldsClear() {
        UpdatePwdActivity p = open(UpdatePwdActivity.class);
        type(p, R.id.oldPwd, TestSupport.PASSWORD);
        type(p, R.id.newPwd, "abc123");
        type(p, R.id.newPwdAgain, "abc123");
        click(p, R.id.ok_bt);
        toast("修改密码成功");
        // The server stores an MD5 hex digest. The comparison ignores case because the two hex
        // strings may use different letter cases.
        assertTrue(MD5.getMD5("abc123").equalsIgnoreCase(server.password(TestSupport.PHONE)));
        // After success all three password fields are cleared.
        for (int id : new int[] {R.id.oldPwd, R.id.newPwd, R.id.newPwdAgain}) assertEquals("", text(p, id));
    }

    @Test
    public void passwordChangeChecksFieldsAndOldPassword() {
        UpdatePwdActivity p = open(UpdatePwdActivity.class);
        click(p, R.id.ok_bt);
        assertEquals("密码不能为空", toast());
        type(p, R.id.newPwd, "abc123");
        type(p, R.id.newPwdAgain, "abc124");
        click(p, R.id.ok_bt);
        assertEquals("两次密码不一致", toast());
        type(p, R.id.newPwdAgain, "abc123");
        click(p, R.id.ok_bt);
        // With the new passwords now matching, the old password field is still empty, so the same
        // empty-password toast appears again.
        assertEquals("密码不能为空", toast());
        type(p, R.id.oldPwd, "000000");
        click(p, R.id.ok_bt);
        // A wrong old password reaches the server and fails. The stored digest still matches the
        // original password afterwards.
        toast("修改密码失败");
        assertTrue(MD5.getMD5(TestSupport.PASSWORD).equalsIgnoreCase(server.password(TestSupport.PHONE)));
    }

    @Test
    public void feedbackCountsAndIsSent() {
        CommentActivity c = open(CommentActivity.class);
        assertEquals("0/500", text(c, R.id.totalNum));
        type(c, R.id.insert, "   ");
        // Whitespace-only input counts as 0 characters and is rejected on submit.
        assertEquals("0/500", text(c, R.id.totalNum));
        click(c, R.id.ok_bt);
        assertEquals("请输入", toast());
        type(c, R.id.insert, "界面很好看");
        // Five characters give 5/500.
        assertEquals("5/500", text(c, R.id.totalNum));
        click(c, R.id.ok_bt);
        toast("提交成功");
        // The server records feedback as "userid: text".
        assertEquals(Arrays.asList("U10001: 界面很好看"), server.feedback());
    }

    /** Fills the local school tables the way WelcomeActivity does at start. */
    private void syncSchools() {
        // The activity is created but not set up, so no lifecycle method runs. Only qrySchoolInfo
        // fills the tables.
        Robolectric.buildActivity(WelcomeActivity.class).get().qrySchoolInfo();
        // The wait ends when school 1001 has 2 departments and 1002 has 1, which means the sync
        // has finished.
        TestSupport.waitFor(() -> deps("1001") == 2 && deps("1002") == 1);
    }

    private static int deps(String school) {
        try {
            return DBOperating.querySchoolDep(RuntimeEnvironment.getApplication(), school, null).size();
        } catch (Exception e) {
            // Returning -1 when the query throws keeps waitFor polling until the tables exist.
            return -1;
        }
    }

    /** Turns the latest wheel dialog to item i, lifts the finger there and confirms. */
    private static void pick(String title, int i) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(d).getTitle().toString());
        // A short idle lets the dialog lay out, so its rows have a real height to scroll by.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        WheelView wv = (WheelView) d.findViewById(R.id.wheel_view_wv);
        // The scroll offset is i times the height of one row, taken from the first child of the
        // wheel's inner layout.
        wv.scrollTo(0, i * ((ViewGroup) wv.getChildAt(0)).getChildAt(0).getHeight());
        wv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A down and up touch ends the scroll, so the wheel settles on the row and takes it as
        // selected.
        wv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The final idle runs any work posted by the confirm button before the caller checks the
        // fields.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void schoolRollIsPickedFromLocalTablesSavedAndReloaded() {
        syncSchools();
        SchoolRollActivity s = open(SchoolRollActivity.class);
        // These are the login fixture's roll values, shown before any change is made.
        assertEquals("星海大学", text(s, R.id.school));
        assertEquals("计算机学院", text(s, R.id.school_branch));
        assertEquals("软件工程1班", text(s, R.id.school_class));
        assertEquals("110101200001011234", text(s, R.id.cardno));
        assertEquals("2023010101", text(s, R.id.school_studenno));
        click(s, R.id.school_tb);
        pick("请选择学校", 0);
        click(s, R.id.dep_tb);
        // Department index 1 is 经济管理学院, and its class index 0 is 会计1班.
        pick("请选择学院", 1);
        assertEquals("经济管理学院", text(s, R.id.school_branch));
        click(s, R.id.class_tb);
        pick("请选择班级", 0);
        assertEquals("会计1班", text(s, R.id.school_class));
        type(s, R.id.cardno, "110101200202022222");
        type(s, R.id.school_studenno, "2024020101");
        click(s, R.id.ok_bt);
        TestSupport.waitFor(() -> "会计1班".equals(Gloabs.STUDENT.getClassname()));
        assertEquals("经济管理学院", Gloabs.STUDENT.getDeptname());
        assertEquals("110101200202022222", Gloabs.STUDENT.getIdno());
        Map<String, Object> a = account(TestSupport.PHONE);
        // The server stores department and class ids, D02 and C0201 here, together with the new ID
        // card and student numbers.
        assertEquals(Arrays.asList("D02", "C0201", "110101200202022222", "2024020101"),
                Arrays.asList(a.get("deptid"), a.get("classid"), a.get("idno"), a.get("studentno")));
    }

    @Test
    public void schoolRollNeedsSchoolDepartmentAndNumbers() {
        syncSchools();
        // With no school info, the school field is blank. The department picker then asks for a
        // school first, and the class picker asks for a department.
        Gloabs.SCHOOL_INFO = null;
        SchoolRollActivity s = open(SchoolRollActivity.class);
        assertEquals("", text(s, R.id.school));
        click(s, R.id.dep_tb);
        assertEquals("请选择学校", toast());
        click(s, R.id.class_tb);
        assertEquals("请选择院系", toast());
        // The school info is restored and a new screen is opened, so the number checks below run
        // with a school set.
        Gloabs.SCHOOL_INFO = TestSupport.school(server);
        s = open(SchoolRollActivity.class);
        type(s, R.id.cardno, " ");
        click(s, R.id.ok_bt);
        assertEquals("请输入身份证", toast());
        type(s, R.id.cardno, "110101200202022222");
        type(s, R.id.school_studenno, "");
        click(s, R.id.ok_bt);
        assertEquals("请输入学号", toast());
        // Both failed saves left the server's ID card number unchanged.
        assertEquals("110101200001011234", account(TestSupport.PHONE).get("idno"));
        // With no student set, a save with every field filled is refused with the login prompt.
        Gloabs.STUDENT = null;
        s = open(SchoolRollActivity.class);
        click(s, R.id.school_tb);
        pick("请选择学校", 0);
        type(s, R.id.cardno, "110101200202022222");
        type(s, R.id.school_studenno, "2024020101");
        click(s, R.id.ok_bt);
        assertEquals("未登录请先登录", toast());
    }

    @Test
    public void schoolRollChangesClearTheClassAndDepartmentThatNoLongerFit() {
        syncSchools();
        SchoolRollActivity s = open(SchoolRollActivity.class);
        click(s, R.id.dep_tb);
        pick("请选择学院", 1);
        click(s, R.id.class_tb);
        pick("请选择班级", 0);
        click(s, R.id.dep_tb);
        // Choosing another department clears the class picked under the old one.
        pick("请选择学院", 0);
        assertEquals("", text(s, R.id.school_class));
        click(s, R.id.ok_bt);
        toast("修改成功");
        // The save keeps department D01 even though the class is empty.
        assertEquals("D01", account(TestSupport.PHONE).get("deptid"));
        click(s, R.id.class_tb);
        pick("请选择班级", 1);
        click(s, R.id.school_tb);
        // Switching to another school clears both the department and the class, since they
        // belonged to the previous school.
        pick("请选择学校", 1);
        assertEquals(Arrays.asList("明德学院", "", ""),
                Arrays.asList(text(s, R.id.school), text(s, R.id.school_branch), text(s, R.id.school_class)));
    }
}
