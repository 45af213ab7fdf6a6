/*
 * Shows the page named by the "URL" extra in a WebView, under the text of the "title" extra, with
 * a back button that finishes the activity. onCreate builds the whole screen first and calls the
 * overridable load last, so a subclass can change only how the page is fetched.
 */
package lorneto.commsoft.com.school_path;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows a web page (extra "URL") under the title from extra "title".
 */
public class LoadURLActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web);
        ((TextView) findViewById(R.id.mainTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing the URL
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Called after JavaScript and the client are set, so the very first page load already uses
        // both.
        load(webView, getIntent().getStringExtra("URL"));
    }

    /** Opens the page at url in the WebView. */
    protected void load(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
