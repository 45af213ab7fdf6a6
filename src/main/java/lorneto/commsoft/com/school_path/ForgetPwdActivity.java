/*
 * Lets a user reset a password by phone: the user picks a school from the locally stored list,
 * requests an SMS code, then submits the phone number, the new password twice and the code. Both
 * requests go through SynHttp to the chosen school's weburl and report back through
 * NetReturnInterface callbacks, where a recode of "000000" means success. The selected SchoolBean
 * in schoolInfo is the state shared by all three flows, so choose() must run first: each send
 * method stops while schoolInfo or its weburl is null. A successful reset closes the activity.
 */
package lorneto.commsoft.com.school_path;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.db.DBOperating;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.ForgetPwdNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolBean;
import lorneto.commsoft.com.school_path.net.netbean.SmsNetBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.Tools;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.utils.WheelView;

@ContentView(R.layout.forgetpwd)
public class ForgetPwdActivity extends Activity{
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	@ViewInject(R.id.ok_bt)
	private TextView ok_bt;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.pwd_ed)
	private EditText pwd_ed;
	@ViewInject(R.id.phone_ed)
	private EditText phone_ed;
	@ViewInject(R.id.yanzhegn_bt)
	private TextView yanzhegn_bt;
	@ViewInject(R.id.yanzheng_ed)
	private EditText yanzheng_ed ;
	@ViewInject(R.id.again_pwd_ed)
	private EditText again_pwd_ed ;
	@ViewInject(R.id.choose)
	private LinearLayout choose;
	@ViewInject(R.id.schoolView)
	private TextView schoolView;

	/**
	 * Stays null until choose() runs; it is then set to the first school and later to whatever the
	 * wheel selects.
	 */
	private SchoolBean schoolInfo;
	/**
	 * Replaced by a fresh database query on every choose() call; the wheel listener indexes into
	 * whichever list is current.
	 */
	private List<SchoolBean> schoolList=new ArrayList<SchoolBean>();
	/**
	 * Static, so it is shared by every instance of this activity; it is rebuilt on each choose()
	 * call, in the same order as schoolList.
	 */
	private static  String[] schoolNames ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before ViewUtils.inject, which installs the @ContentView
		// layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Injection fills the @ViewInject fields and binds the @OnClick methods; initDate() needs
		// those fields to be non-null.
		ViewUtils.inject(this);
		initDate();
	}

	@OnClick(R.id.back)
	public void back(View view) {
		finish();
	}

	private void initDate() {
		mainTitle.setText("");
		ok_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendResetPwd();

			}
		});

		yanzhegn_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendSmsCode();
			}
		});

	}

	@SuppressLint("NewApi")
	private void sendResetPwd() {

		// All inputs are trimmed, so a field holding only spaces counts as empty.
		final String name = (phone_ed.getText().toString()).trim();
		final String pwd = (pwd_ed.getText().toString()).trim();
		final String smscode = (yanzheng_ed.getText().toString()).trim();
		final String againPwd = (again_pwd_ed.getText().toString()).trim();

		// The checks run in a fixed order (phone empty, password empty, phone format, confirmation
		// empty, confirmation mismatch, code empty). Only the first one that fails shows a toast,
		// and nothing is sent.
		if(name.isEmpty()){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_null), Toast.LENGTH_SHORT).show();
		}else if(pwd.isEmpty()){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.again_pwd_null), Toast.LENGTH_SHORT).show();
		}else if(!Tools.isMobileNO(name)){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_wrong), Toast.LENGTH_SHORT).show();
		}else if(againPwd.isEmpty()){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.again_pwd_null), Toast.LENGTH_SHORT).show();
		} else if(!againPwd.equals(pwd)){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.again_pwd_error), Toast.LENGTH_SHORT).show();
		}else  if(smscode.isEmpty()){
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.smscode_null), Toast.LENGTH_SHORT).show();
		}else{

			// The school check comes after the field checks because the request needs the school's
			// weburl as its endpoint.
			if(schoolInfo == null || schoolInfo.getWeburl() == null){
				Toast.makeText(getApplicationContext(), "请选择学校", Toast.LENGTH_SHORT).show();
				return;
			}
			ForgetPwdNetBean  bean =  new ForgetPwdNetBean();

			bean.setPhone(name);
			bean.setNewpwd(pwd);
			bean.setSmscode(smscode);

			// The bean's getSendMsg() output is the whole request body posted to the school's
			// server.
			String  params =bean.getSendMsg();
			SynHttp  synHttp = new SynHttp();
			synHttp.sendsyn(schoolInfo.getWeburl(), params, this, new NetReturnInterface() {
				@Override
				public void success(String arg) {
					try {
						JSONObject resultJson = new JSONObject(arg);
						String recode = resultJson.getString("recode");

						// Only "000000" counts as success. Any other recode shows no message, and
						// a JSON parse failure is only printed to the log.
						if(recode.equals("000000")){
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.forgetpwd_sucess), Toast.LENGTH_SHORT).show();
							ForgetPwdActivity.this.finish();
						}

					}catch (Exception ex){
						ex.printStackTrace();
					}

				}

				@Override
				public void loaderror(String arg) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.forgetpwd_err), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void netError(String arg) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.forgetpwd_err), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void error(String arg) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.forgetpwd_err), Toast.LENGTH_SHORT).show();
				}

				// The server can signal that the app needs an update, which starts the version
				// update flow instead of reporting a result.
				@Override
				public void is_update(String arg) {
					UpdateAppVersion updateAppVersion =new UpdateAppVersion();
					updateAppVersion.sendUpdateVersionLog(ForgetPwdActivity.this);
				}
			});

		}
	}

	@SuppressLint("NewApi")
	private void sendSmsCode() {
		// Requesting a code needs only a valid phone number and a chosen school.
		final String name = (phone_ed.getText().toString()).trim();

		if(name.isEmpty()){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_pwd_null), Toast.LENGTH_SHORT).show();
		}else if(!Tools.isMobileNO(name)){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_error), Toast.LENGTH_SHORT).show();
		}else	{
			if(schoolInfo == null || schoolInfo.getWeburl() == null){
				Toast.makeText(getApplicationContext(), "请选择学校", Toast.LENGTH_SHORT).show();
				return;
			}
			SmsNetBean  bean =new SmsNetBean();

			bean.setPhone(name);
			// Gloabs.GLOAB_SMS_FORGET is sent as the type, telling this request apart from other
			// SMS requests.
			bean.setType(Gloabs.GLOAB_SMS_FORGET);

			String  params =bean.getSendMsg();
			SynHttp  synHttp = new SynHttp();
			synHttp.sendsyn(schoolInfo.getWeburl(), params, this, new NetReturnInterface() {
				@Override
				public void success(String arg) {
					try {
						JSONObject resultJson = new JSONObject(arg);
						String recode = resultJson.getString("recode");
						String  result = resultJson.getString("result");

						if(recode.equals("000000")){
							// 验证码以短信发到该手机，由用户输入
						}else{
							// A failing recode is appended to the sms_err text, so the user sees
							// the server's code, for example sms_err followed by the returned
							// code.
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.sms_err) +  recode	, Toast.LENGTH_SHORT).show();
						}

					}catch (Exception ex){
						ex.printStackTrace();
					}

				}

				// Unlike the reset flow, a load error here shows nothing to the user.
				@Override
				public void loaderror(String arg) {

				}

				@Override
				public void netError(String arg) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.sms_err) +  arg	, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void error(String arg) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.sms_err) + arg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void is_update(String arg) {
					UpdateAppVersion updateAppVersion =new UpdateAppVersion();
					updateAppVersion.sendUpdateVersionLog(ForgetPwdActivity.this);
				}
			});

		}
	}

	@OnClick(R.id.choose)
	public void choose(View view) {
		Log.i("dev_user", "choose..." );
		try{
			// The list is reloaded from the local database on every tap, so it matches whatever
			// schools are stored at that moment.
			schoolList =  DBOperating.queryAllSchoolsInfo(ForgetPwdActivity.this);
			schoolNames = new String[schoolList.size()];
			Log.i("dev_user", "choose..." + schoolList.size());
			// With no stored schools the method returns before any dialog appears, and schoolInfo
			// keeps its previous value.
			if(schoolList.size()<1){
				return;
			}
			for (int  i =0;i<schoolList.size();i++){
				schoolNames[i] = schoolList.get(i).getName();
			}

			View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
			WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);

			// The first school is selected at once, so the user can send requests without moving
			// the wheel.
			schoolInfo = schoolList.get(0);
			schoolView.setText(schoolInfo.getName());

			wv.setOffset(1);
			wv.setItems(Arrays.asList(schoolNames));
			wv.setSeletion(0);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					Log.i("dev_user", "selectedIndex:" + selectedIndex + "," + item);
					// With an offset of 1, the reported index is one higher than the schoolList
					// index, so it subtracts 1: a reported 1 maps to schoolList.get(0).
					schoolInfo = schoolList.get(selectedIndex -1);
					schoolView.setText(schoolInfo.getName());
				}
			});

			// The selection is applied live by the listener above, so the button only needs to
			// close the dialog; it has a null listener for that reason.
			new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_DARK)
					.setTitle("")
					.setView(outerView)
					.setPositiveButton("", null)
					.show();
		}catch (Exception e){
		}

	}


}
