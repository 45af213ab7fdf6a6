/*
 * Drives the discovery tab of MainActivity against the local SchoolServer. The tab opens only for
 * a logged-in user; its list is filled from the server's events, and tapping an event starts
 * LoadPostURLActivity with the event's URL and a JSON POST body. That page then shows the event's
 * title and its HTML in a WebView.
 */
package lorneto.commsoft.com.school_path;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import lorneto.commsoft.com.school_path.bean.Advert;
import lorneto.commsoft.com.school_path.net.netbean.CampusEventsDetailsQryNetBean;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {
    private SchoolServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Switches to tab 2, runs pending fragment transactions and lets queued work finish. It
     * returns null when the tab host stays on another tab, as it does before login.
     */
    private View discovery() {
        TabHost tabs = main.getmTabHost();
        tabs.setCurrentTab(2);
        main.getSupportFragmentManager().executePendingTransactions();
        TestSupport.idle(0);
        return tabs.getCurrentTab() == 2 ? main.getSupportFragmentManager().findFragmentByTag("discovery").getView() : null;
    }

    @Test
    public void discoveryListsEventsAndTogglesPanels() {
        assertNull(discovery());
        assertEquals(0, main.getmTabHost().getCurrentTab());
        TestSupport.login(main, server);
        View v = discovery();
        ListView list = v.findViewById(R.id.discoverylist);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        Advert a = (Advert) list.getAdapter().getItem(0);
        assertEquals("春季运动会", a.getName());
        // Picture URLs are built from the server's base URL.
        assertEquals(server.url() + "/img/E01-s.png", a.getPicUrl());
        // The row is built straight from the adapter to check that the compact event time shows
        // with dashes.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2024-04-10 14:00:00", ((TextView) row.findViewById(R.id.time)).getText().toString());

        View type = v.findViewById(R.id.type), distance = v.findViewById(R.id.distance);
        View typeView = v.findViewById(R.id.typeView), distanceView = v.findViewById(R.id.distanceView);
        // Opening one panel hides the other, and clicking the open panel's button again closes it.
        type.performClick();
        assertEquals(View.VISIBLE, typeView.getVisibility());
        assertEquals(View.GONE, distanceView.getVisibility());
        distance.performClick();
        assertEquals(View.GONE, typeView.getVisibility());
        assertEquals(View.VISIBLE, distanceView.getVisibility());
        distance.performClick();
        assertEquals(View.GONE, distanceView.getVisibility());
        type.performClick();
        type.performClick();
        assertEquals(View.GONE, typeView.getVisibility());
        assertEquals(View.GONE, distanceView.getVisibility());
    }

    @Test
    public void eventItemPostsRequestAndShowsEventPage() throws Exception {
        TestSupport.login(main, server);
        ListView list = discovery().findViewById(R.id.discoverylist);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the second event, "E02".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadPostURLActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(server.url() + "/school/1001/mobile.do", i.getStringExtra("URL"));
        // The POST body carries the event id, just as the details request bean builds it.
        assertEquals("E02", new JSONObject(i.getStringExtra("POSTDATA")).getString("activeid"));
        CampusEventsDetailsQryNetBean details = new CampusEventsDetailsQryNetBean();
        details.setActiveid("E02");
        assertEquals("E02", new JSONObject(details.getSendMsg()).getString("activeid"));
        // The page is built from the captured intent, then waits for the WebView to receive the
        // event's HTML.
        Activity page = Robolectric.buildActivity(LoadPostURLActivity.class, i).setup().get();
        assertEquals("校园歌手大赛", ((TextView) page.findViewById(R.id.mainTitle)).getText().toString());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        TestSupport.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("校园歌手大赛初赛在大学生活动中心举行。"));
    }
}
