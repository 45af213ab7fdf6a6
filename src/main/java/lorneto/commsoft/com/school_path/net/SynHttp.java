/*
 * Posts one form field named param to a server with app headers, and hands the reply to a
 * NetReturnInterface. sendsyn can show a progress dialog, adds headers from Gloabs, and posts with
 * AsyncHttpClient. The response handler closes the dialog and passes the text through myHandler as
 * message what 0 (failure) or 1 (body). handleMessage then parses the body as JSON and picks the
 * callback by its recode.
 */
package lorneto.commsoft.com.school_path.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.view.CustomProgressDialog;

public class SynHttp {

	private NetReturnInterface netReturnInterface;
	
	/**
	 * When true, which is the default, a CustomProgressDialog is shown for the request and closed
	 * on either outcome; set it to false before sendsyn for a silent request.
	 */
	private boolean waiteFlag=true;
	
	public boolean isWaiteFlag() {
		return waiteFlag;
	}

	public void setWaiteFlag(boolean waiteFlag) {
		this.waiteFlag = waiteFlag;
	}

	public SynHttp() {

	}

	public void sendsyn(String url, final String param, Context baseActivity,
			NetReturnInterface netReturnInterface) {
		if(waiteFlag){
			CustomProgressDialog.show(baseActivity, false);
		}
		// The callback is stored because myHandler reads it later; a second sendsyn on the same
		// instance before the first reply arrives replaces it, so both replies reach the later
		// callback.
		this.netReturnInterface = netReturnInterface;
		// A null url falls back to Gloabs.GLOAB_URL.
		if (url == null) {
			url = Gloabs.GLOAB_URL;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		Log.i("req_param", "jsonparam:" +param);
		Log.i("requrl", "请求url是:" +url);
		RequestParams params = new RequestParams();
		// The whole payload travels as a single form field named "param", for example a JSON
		// string.
		params.add("param", param);
		
		
		client.addHeader("appversion", Gloabs.APP_VERSION);
		client.addHeader("phonetype", Gloabs.PHONE_TYPE);
		client.addHeader("usertype", Gloabs.USER_TYPE_STUDENT);
		Log.i("appdev","APP_VERSION:" + Gloabs.APP_VERSION);

		// The sessionid header is sent only when a non-blank session id exists.
		if(Gloabs.GLOAB_SESSIONID!=null && !Gloabs.GLOAB_SESSIONID.trim().equals("")) {
			client.addHeader("sessionid", Gloabs.GLOAB_SESSIONID);
		}
		client.addHeader("phonetype", "1");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				if(waiteFlag){
					CustomProgressDialog.close();
				}
				String errorinfo = error.toString();
				Log.i("NetActivityPlugin", "error NetActivityPlugin2:"
						+ errorinfo);

				// Failures carry error.toString() under the key "param" with what 0, which becomes
				// netError prefixed by 网络异常.
				Message msg = new Message();
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("param", errorinfo);
				msg.setData(bundle);
				myHandler.sendMessage(msg);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(waiteFlag){
					CustomProgressDialog.close();
				}
				// new String(byte[]) decodes the body with the platform default charset.
				String resultinfo = new String(responseBody);
				Log.i("NetActivityPlugin", "NetActivityPlugin——onSuccess:"
						+ resultinfo);
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("param", resultinfo);
				msg.setData(bundle);
				myHandler.sendMessage(msg);

			}

		});
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds SynHttp, so the
	 * callbacks run there, and that thread needs a Looper.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			String param = data.getString("param");
			switch (msg.what) {
			case 0:
				netReturnInterface.netError("网络异常:" + param);
				break;

			case 1:
				try {
					JSONObject resultJson = new JSONObject(param);
					String recode = resultJson.getString("recode");
					// recode picks the callback: "000000" calls success with the whole body;
					// Gloabs.lOAD_ERROR calls loaderror with remsg; Gloabs.IS_UPDATE_CODE calls
					// is_update with remsg; any other code calls error with remsg.
					if (recode.equals("000000")) {
						netReturnInterface.success(param);
						
						
					} else {
						if (recode.equals(Gloabs.lOAD_ERROR)
								) {
							netReturnInterface.loaderror(resultJson
									.getString("remsg"));
						} else if(recode.equals(Gloabs.IS_UPDATE_CODE)){
							netReturnInterface.is_update(resultJson
									.getString("remsg"));
						}else{
							netReturnInterface.error(resultJson
									.getString("remsg"));
						}
					}

				} catch (JSONException e) {
					// A body that is not JSON, or that lacks recode or remsg, ends up here and is
					// reported through error with the exception text.
					e.printStackTrace();
					netReturnInterface.error(e.toString());
				}
				break;

			}

			super.handleMessage(msg);
		}

		
	};

}
