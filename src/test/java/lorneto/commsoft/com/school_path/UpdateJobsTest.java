/*
 * Robolectric tests of the app's update check, each run after logging in against a local
 * SchoolServer whose reported latest version a test sets first. The first test clicks the update
 * row on the Mine tab, accepts the dialog, and waits for the download to finish in an install
 * intent whose file holds the bytes the server serves. The second test checks the same-version
 * toast, then makes the update forced and shows that a nickname change is refused. In that case
 * the app shows an update dialog that cannot be dismissed.
 */
package lorneto.commsoft.com.school_path;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lorneto.commsoft.com.school_path.activity.mine.ChangeUserName;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login(RuntimeEnvironment.getApplication(), server);
    }

    /** Waits for the update dialog ("软件更新") and returns it. */
    static AlertDialog updateDialog() {
        // Polls until the newest dialog carries this title, so an earlier dialog with another
        // title is never returned.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "软件更新".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateRowDownloadsAndInstallsNewerVersion() throws Exception {
        // A version other than the app's counts as newer; not forced, so the dialog keeps its
        // negative button, as checked below.
        server.setLatestVersion("9.9.9", false);
        MainActivity a = MineJobsTest.mineTab();
        a.findViewById(R.id.updateversion).performClick();
        AlertDialog d = updateDialog();
        assertEquals("发现新版本，是否立即更新？", shadowOf(d).getMessage().toString());
        assertEquals(View.VISIBLE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(0);
        // The download dialog opened by the positive click is the newest one; its progress bar is
        // read after the install starts.
        Dialog download = ShadowAlertDialog.getLatestAlertDialog();
        ProgressBar bar = (ProgressBar) download.findViewById(R.id.update_progress);
        Intent[] install = new Intent[1];
        // getNextStartedActivity consumes the started intent, so the left-hand check stops it from
        // being polled again once it has been caught.
        TestSupport.waitFor(() -> install[0] != null || (install[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(100, bar.getProgress());
        assertFalse(download.isShowing());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // server.file looks up only the last path segment, here xyl_student.apk, the package the
        // server seeds on reset.
        assertArrayEquals(server.file("/files/xyl_student.apk"),
                Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }

    @Test
    public void sameVersionSaysLatestAndForcedAnswerStartsCheckWithoutLater() {
        // Reporting the app's own version makes the update row answer with a toast instead of a
        // dialog.
        server.setLatestVersion(Gloabs.APP_VERSION, false);
        MineJobsTest.mineTab().findViewById(R.id.updateversion).performClick();
        TestSupport.waitFor(() -> "版本最新,不用更新".equals(ShadowToast.getTextOfLatestToast()));

        // When forced, the server answers every school request whose appversion header differs
        // from 9.9.9 with recode 000099.
        server.setLatestVersion("9.9.9", true);
        ChangeUserName c = Robolectric.buildActivity(ChangeUserName.class).setup().get();
        ((EditText) c.findViewById(R.id.newUserName)).setText("新名字");
        c.findViewById(R.id.commit).performClick();
        AlertDialog d = updateDialog();
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(d).isCancelable());
        // The nickname keeps its seeded value because the forced-version check rejects the request
        // before the profile is changed.
        assertEquals("小明", server.account(TestSupport.PHONE).get("nickname"));
    }
}
