/*
 * Tests the campus-card screens against a local SchoolServer started fresh for each test, with a
 * session already logged in. The helpers open an activity through its full lifecycle, read
 * TextViews, poll with waitFor for results that arrive after network calls, and press the back
 * button. The server keeps balances in cents while the screens show yuan, so 12550 on the server
 * reads as "125.50". The recharge, book, lose, allowance and order tests go through their screens
 * and then check the server's state; the last two tests cover the Alipay handler path and the
 * parsing of PayResult strings.
 */
package lorneto.commsoft.com.school_path;

import static lorneto.commsoft.com.school_path.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import lorneto.commsoft.com.school_path.activity.first.*;
import lorneto.commsoft.com.school_path.utils.AlipayUtils;
import lorneto.commsoft.com.school_path.utils.PayResult;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    /**
     * Replaced in setUp before every test; the card-state and balance checks read it directly.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Login must come after the server exists, because the session is made against it.
        TestSupport.login(RuntimeEnvironment.getApplication(), server);
    }

    private static <T extends Activity> T open(Class<T> c) {
        // setup() runs create, start and resume, so the views are laid out when the test begins.
        return Robolectric.buildActivity(c).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void waitToast(String s) {
        // Polls, because the toast comes only after the asynchronous request has returned.
        waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void back(Activity a) {
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    private static ListView rows(Activity a, int id, int n) {
        ListView l = a.findViewById(id);
        // Waits for both the adapter count and the laid-out children, because the tests read rows
        // with getChildAt, which gives null until the rows are laid out.
        waitFor(() -> l.getAdapter().getCount() == n && l.getChildCount() == n);
        return l;
    }

    @Test
    public void cardMenuShowsBalanceAndOpensEachScreen() {
        SchoolCardActivity a = open(SchoolCardActivity.class);
        waitFor(() -> text(a, R.id.account).equals("125.50"));
        // ids and to are parallel arrays; the i-th button must start the i-th activity.
        // getNextStartedActivity takes each intent off the queue, so every check sees only its own
        // click.
        int[] ids = {R.id.recharge, R.id.total, R.id.order, R.id.consume, R.id.allowance, R.id.lose};
        Class<?>[] to = {RechargeActivity.class, TotalActivity.class, OrderActivity.class, BookActivity.class,
                AllowanceActivity.class, LoseActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(to[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        back(a);
    }

    private static void payDialog(RechargeActivity a, String pwd) {
        a.findViewById(R.id.sure_btn).performClick();
        // The dialog's custom view is the password EditText.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(pwd);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void rechargeChecksInputsAndPassword() {
        RechargeActivity a = open(RechargeActivity.class);
        waitFor(() -> text(a, R.id.account).equals("125.50"));
        ListView l = rows(a, R.id.rechargeList, 2);
        assertEquals("工商银行", text(l.getChildAt(1), R.id.bank));
        // Checks run in this order: payment method, then amount, then password. These first two
        // toasts come at once, without a request.
        a.findViewById(R.id.sure_btn).performClick();
        assertEquals("请选择充值方式", ShadowToast.getTextOfLatestToast());
        l.performItemClick(l.getChildAt(1), 1, 1);
        waitFor(() -> shadowOf(((ImageView) l.getChildAt(1).findViewById(R.id.ischeck)).getDrawable())
                .getCreatedFromResId() == R.mipmap.check_yes);
        a.findViewById(R.id.sure_btn).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.infee)).setText("20");
        // An empty password is refused before anything is sent.
        payDialog(a, "");
        waitToast("充值密码不能为空");
        // A wrong password leaves the server balance at 12550 cents.
        payDialog(a, "111111");
        waitToast("充值失败");
        assertEquals(12550, server.balance("U10001"));
        // With the right password, 12550 + 2000 = 14550 cents, which shows as "145.50".
        payDialog(a, "888888");
        waitToast("充值成功");
        waitFor(() -> text(a, R.id.account).equals("145.50"));
        // fee went out as cents ("20" + "00") and the MD5 password matched the stand-in's
        assertEquals(14550, server.balance("U10001"));
        // The first field of each recharge record is the amount in cents.
        assertTrue(server.recharges("U10001").stream().anyMatch(r -> r.startsWith("2000 ")));
        back(a);
    }

    @Test
    public void bookShowsMonthTrades() {
        BookActivity a = open(BookActivity.class);
        waitFor(() -> text(a, R.id.amount_tx).equals("125.50"));
        ListView l = rows(a, R.id.booklist, 2);
        Calendar c = Calendar.getInstance();
        // The "<" flag reuses the same argument, so this gives the year and the padded month, for
        // example "2024-04".
        String ym = String.format("%tY-%<tm", c);
        View r = l.getChildAt(0);
        assertEquals("20230101|" + ym + "-01 12:00:00|12.50|消费", text(r, R.id.cardno) + "|" + text(r, R.id.time)
                + "|" + text(r, R.id.fee) + "|" + text(r, R.id.type));
        // In January this steps back into December of the year before; Calendar handles the
        // roll-over.
        c.add(Calendar.MONTH, -1);
        pickMonth(a, c);
        rows(a, R.id.booklist, 1);
        // The title shows the month unpadded; Calendar.MONTH counts from zero, hence the +1.
        assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月", text(a, R.id.time_tx));
        assertEquals("8.00", text(l.getChildAt(0), R.id.fee));
        c.add(Calendar.YEAR, -2);
        pickMonth(a, c);
        // An empty list has no children to wait for, so only the count is checked.
        waitFor(() -> l.getAdapter().getCount() == 0);
        back(a);
    }

    /**
     * DatePicker also counts months from zero, so c's MONTH goes in unchanged; the day is set to
     * 1.
     */
    private static void pickMonth(Activity a, Calendar c) {
        a.findViewById(R.id.dateTime).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.datePickerStart)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void totalShowsAnalysisPage() {
        TotalActivity a = open(TotalActivity.class);
        WebView w = a.findViewById(R.id.webview);
        // Waits for the first loadDataWithBaseURL call; the HTML is passed as the message of the
        // assertion below.
        waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(w).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("消费分析") && html.contains("充值合计：100.00元"));
        back(a);
    }

    @Test
    public void loseReportsCardAfterConfirm() {
        LoseActivity a = open(LoseActivity.class);
        ListView l = rows(a, R.id.lose, 2);
        assertEquals("校园卡 20230101 正常", text(l.getChildAt(0), R.id.title) + " "
                + text(l.getChildAt(0), R.id.cardno) + " " + text(l.getChildAt(0), R.id.cardSign));
        // Cancelling the dialog for the second card must leave it "正常", as the check further down
        // shows.
        l.getChildAt(1).findViewById(R.id.sign_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        l.getChildAt(0).findViewById(R.id.sign_btn).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定吗？", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing message into "null", so the poll keeps going instead of
        // throwing.
        waitFor(() -> "卡号已经挂失".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("已挂失", server.cardState("20230101"));
        // The list refreshes the card's state after the server has changed it.
        waitFor(() -> text(l.getChildAt(0), R.id.cardSign).equals("已挂失"));
        assertEquals("正常", server.cardState("20230102"));
        back(a);
    }

    @Test
    public void allowanceAndOrderShow() {
        AllowanceActivity a = open(AllowanceActivity.class);
        rows(a, R.id.allowance, 5);
        back(a);
        OrderActivity o = open(OrderActivity.class);
        assertEquals("一卡通土豪榜", text(o, R.id.mainTitle));
        back(o);
    }

    @Test
    public void alipayHandsResultToHandler() throws Exception {
        RechargeActivity a = open(RechargeActivity.class);
        // The private handler is read by reflection so that the pay results go to the activity's
        // own toasts.
        Field f = RechargeActivity.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        Handler h = (Handler) f.get(a);
        new AlipayUtils().pay("order", a, h);
        waitToast("支付失败");
        // The paid answer is reset in finally, so that a failed wait does not leave it switched on
        // for later tests.
        PayTask.answerPaidForTest(true);
        try {
            new AlipayUtils().pay("order", a, h);
            waitToast("支付成功");
        } finally {
            PayTask.answerPaidForTest(false);
        }
    }

    @Test
    public void payResultParsing() {
        // Each field keeps everything between its outer braces, including inner braces and quotes;
        // empty braces give empty strings.
        PayResult p = new PayResult("resultStatus={6001};memo={用户取消};result={a=\"1\"&b={x}}");
        assertEquals("6001|用户取消|a=\"1\"&b={x}", p.getResultStatus() + "|" + p.getMemo() + "|" + p.getResult());
        p = new PayResult("resultStatus={9000};memo={};result={}");
        assertEquals("9000||", p.getResultStatus() + "|" + p.getMemo() + "|" + p.getResult());
    }
}
