/*
 * Tests SynHttp against a JDK HttpServer on a free local port that answers every path with
 * whatever reply the test set last. It checks two things: which NetReturnInterface callback each
 * reply code reaches with which text, and the form body and headers SynHttp sends. The handler
 * runs on the server's own thread and stores the headers and body of the last request, which is
 * why those fields are volatile.
 */
package lorneto.commsoft.com.school_path;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;

import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.utils.Gloabs;

@RunWith(RobolectricTestRunner.class)
public class SynHttpTest {
    private HttpServer http;
    private String url;
    private volatile String canned;
    private volatile Headers headers;
    private volatile String body;

    @Before
    public void setUp() throws Exception {
        // Called for its reset of the login globals, so the session id starts as null and the
        // first request carries no sessionid header.
        TestSupport.server();
        // Port 0 lets the system pick any free port, which the URL then reads back.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            headers = ex.getRequestHeaders();
            body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            // canned must be set before a request arrives; send always sets it first.
            byte[] out = canned.getBytes(UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/m.do";
    }

    @After
    public void tearDown() {
        http.stop(0);
    }

    /**
     * Each callback records its name plus its argument. waitFor runs the main looper, where
     * SynHttp delivers the reply.
     */
    private String send(String to, String reply) {
        canned = reply;
        final String[] got = new String[1];
        SynHttp s = new SynHttp();
        s.setWaiteFlag(false);
        s.sendsyn(to, "{\"serviceno\":\"1\"}", RuntimeEnvironment.getApplication(), new NetReturnInterface() {
            @Override public void success(String a) { got[0] = "success " + a; }
            @Override public void netError(String a) { got[0] = "netError " + a; }
            @Override public void loaderror(String a) { got[0] = "loaderror " + a; }
            @Override public void is_update(String a) { got[0] = "is_update " + a; }
            @Override public void error(String a) { got[0] = "error " + a; }
        });
        TestSupport.waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void routesByRecode() throws Exception {
        String ok = "{\"recode\":\"000000\",\"remsg\":\"m\",\"result\":{\"a\":1}}";
        // recode 000000 gives success with the whole reply text. 000003, 000099 and 000001 give
        // loaderror, is_update and error, each with remsg.
        assertEquals("success " + ok, send(url, ok));
        assertEquals("loaderror m3", send(url, "{\"recode\":\"000003\",\"remsg\":\"m3\"}"));
        assertEquals("is_update m99", send(url, "{\"recode\":\"000099\",\"remsg\":\"m99\"}"));
        assertEquals("error m1", send(url, "{\"recode\":\"000001\",\"remsg\":\"m1\"}"));
        // A reply that is not JSON still ends in error.
        assertTrue(send(url, "<html>").startsWith("error "));
        int port;
        // The socket is closed as soon as its port is read, so nothing listens there and the
        // request fails as a network error.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        assertTrue(send("http://127.0.0.1:" + port + "/m.do", "").startsWith("netError 网络异常:"));
    }

    @Test
    public void sendsParamAndHeadersAndSessionOnlyWhenSet() throws Exception {
        String ok = "{\"recode\":\"000000\",\"remsg\":\"\",\"result\":{}}";
        send(url, ok);
        // The request goes as form data whose single field param holds the JSON message.
        assertEquals("param=" + "{\"serviceno\":\"1\"}", URLDecoder.decode(body, UTF_8));
        assertEquals(Gloabs.APP_VERSION, headers.getFirst("appversion"));
        assertEquals("1", headers.getFirst("phonetype"));
        assertEquals("1", headers.getFirst("usertype"));
        assertFalse(headers.containsKey("sessionid"));
        // A blank session id is treated like none; only a non-blank value such as S1 is sent as
        // the sessionid header.
        Gloabs.GLOAB_SESSIONID = " ";
        send(url, ok);
        assertFalse(headers.containsKey("sessionid"));
        Gloabs.GLOAB_SESSIONID = "S1";
        send(url, ok);
        assertEquals("S1", headers.getFirst("sessionid"));
    }
}
