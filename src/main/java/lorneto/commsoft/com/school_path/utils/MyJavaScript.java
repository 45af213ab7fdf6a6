package lorneto.commsoft.com.school_path.utils;

import android.util.Log;

public class MyJavaScript {

		public void showHTML(String html) {
			Log.i("WebHtml", html);
		}

}
