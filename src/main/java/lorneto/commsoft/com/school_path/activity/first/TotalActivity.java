/*
 * Consumption-analysis screen. It asks the school server for the student's trade summary for a
 * date string built by DateUtil, and the reply carries an htmlip address. That page is fetched
 * with a plain HTTP GET on a background thread, then loaded into the WebView as an HTML string on
 * the UI thread. Error replies show a "no data" toast.
 */
package lorneto.commsoft.com.school_path.activity.first;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.QryStudentCardTradeTotalNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReQryStudentCardTradeTotalNetBean;
import lorneto.commsoft.com.school_path.utils.DateUtil;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.view.ToastUtils;

@ContentView(R.layout.total)
public class TotalActivity extends Activity{
	@ViewInject(R.id.back)
	private ImageView back;
	
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	
	@ViewInject(R.id.webview)
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		initDate();
		
	}
	
	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}
	
	
	private void initDate() {
		mainTitle.setText("消费分析");
        // JavaScript is enabled so scripts inside the fetched page run in the WebView.
        WebSettings webSettings = webview.getSettings();   
        webSettings.setJavaScriptEnabled(true);  
        qryTrade();
	}

	/**
	 * Returns the response body only for HTTP 200 and null for any other status. The connect
	 * timeout is 6000 ms and no read timeout is set. The bytes are decoded with the platform
	 * default charset.
	 */
	public static String getHtml(String urlpath) throws Exception {
		URL url = new URL(urlpath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(6000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inputStream = conn.getInputStream();
			byte[] data = readStream(inputStream);
			String html = new String(data);
			Log.i("zhaoming", html);
			return html;
		}
		return null;
	}

	/**
	 * Copies the stream in chunks of up to 1024 bytes until read returns -1, then closes the
	 * input. Closing a ByteArrayOutputStream has no effect, so toByteArray still returns all the
	 * bytes.
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			byteArrayOutputStream.write(buffer, 0, len);
		}
		inputStream.close();
		byteArrayOutputStream.close();
		return byteArrayOutputStream.toByteArray();
	}
	private void qryTrade() {
		if(Gloabs.STUDENT==null){return;}
		if(Gloabs.SCHOOL_INFO==null
				||Gloabs.SCHOOL_INFO.getWeburl()==null){return;}
		
		QryStudentCardTradeTotalNetBean bean=new QryStudentCardTradeTotalNetBean();
		bean.setUserid(Gloabs.STUDENT.getUserid());
		// The date is whatever string DateUtil.getShortYMD() returns.
		bean.setDate(DateUtil.getShortYMD());
		Log.i("zhaoming", "school send:" + bean.getSendMsg());
		SynHttp http = new SynHttp();
		http.setWaiteFlag(false);
		http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), bean.getSendMsg(),
				TotalActivity.this, new NetReturnInterface() {
			
			public void loaderror(String arg) {
				
			}

			@Override
			public void error(String arg) {
				ToastUtils.showToast(TotalActivity.this,"没有数据:"+arg);
			}

			@Override
			public void netError(String arg) {
				ToastUtils.showToast(TotalActivity.this,"没有数据:"+arg);
			}

			@Override
			public void success(String arg) {
				try{
			
					JSONObject resultJson = new JSONObject(arg);
					// Unlike the other screens, recode is not checked; any reply whose result
					// string parses is used.
					String result = resultJson.getString("result");
			            GsonBuilder builder = new GsonBuilder();
			            Gson gson = builder.create();
			            final ReQryStudentCardTradeTotalNetBean bean = gson.fromJson(result, new TypeToken<ReQryStudentCardTradeTotalNetBean>() {}.getType());
			            if(null!=bean){
			            	// A missing or blank address loads nothing and shows no message.
			            	if(null!=bean.getHtmlip()&&bean.getHtmlip().trim().length()>0){
			    			    // Android forbids network access on the main thread, so the fetch
			    			    // runs on a new thread, and the WebView and toasts are touched
			    			    // only through runOnUiThread.
			    			    new Thread() {
			    			    	public void run() {
			    						try {
			    							final String html = getHtml(bean.getHtmlip());
			    							runOnUiThread(new Runnable() {
			    								@Override
			    								public void run() {
			    								       // With a null base URL, relative links in the page
			    								       // have no base to resolve against.
			    								       webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);  
			    								}
			    							});
			 
			    						} catch (final Exception e) {
			    							e.printStackTrace();
			    							runOnUiThread(new Runnable() {
			    								@Override
			    								public void run() {
			    									ToastUtils.showToast(TotalActivity.this,"没有数据:"+e);
			    								}
			    							});
			    						}}}.start();
			            	}
			    			
			            
			      }} catch(Exception e){
			    	  e.printStackTrace();
			      }
				}

			@Override
			public void is_update(String arg) {
				
			}
		});

	
}
}
