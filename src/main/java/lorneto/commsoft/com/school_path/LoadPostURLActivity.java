package lorneto.commsoft.com.school_path;

import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

/**
 * Posts extra "POSTDATA" to extra "URL" as the form field param (as SynHttp does) and shows the
 * returned page under the title from extra "title". The post is made here, not by WebView.postUrl,
 * so the page shows in any WebView host.
 */
public class LoadPostURLActivity extends LoadURLActivity {

    /**
     * Overrides the plain loadUrl so the page comes from a POST. The WebView stays empty until the
     * response arrives.
     */
    @Override
    protected void load(final WebView webView, final String url) {
        RequestParams params = new RequestParams();
        params.add("param", getIntent().getStringExtra("POSTDATA"));
        new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Passing url as the base URL makes relative links and resources in the
                    // returned page resolve against the posted address.
                    webView.loadDataWithBaseURL(url, new String(responseBody, "UTF-8"), "text/html", "UTF-8", null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure nothing is loaded into the WebView; only the stack trace is logged.
                error.printStackTrace();
            }
        });
    }
}
