/*
 * Bridge whose showHTML, callable from page scripts, logs the given HTML under tag WebHtml.
 */
package lorneto.commsoft.com.school_path.utils;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class MyJavaScript {

		@JavascriptInterface
		public void showHTML(String html) {
			Log.i("WebHtml", html);
		}

}
