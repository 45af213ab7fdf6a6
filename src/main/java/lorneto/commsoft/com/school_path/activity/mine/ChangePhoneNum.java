/*
 * Lets the logged-in student replace the bound phone number in two steps. The first step requests
 * an SMS verification code for the phone currently stored in the shared Gloabs.STUDENT. The second
 * step checks the new number and the entered code, then posts them with a device id to the
 * school's web URL through SynHttp. Both requests report back through NetReturnInterface
 * callbacks. A reply whose recode is "000000" counts as success. Only a successful change updates
 * Gloabs.STUDENT and closes the screen, so the user must request the code before committing.
 */
package lorneto.commsoft.com.school_path.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.ChangeBindPhoneBean;
import lorneto.commsoft.com.school_path.net.netbean.SmsNetBean;
import lorneto.commsoft.com.school_path.utils.AppUtils;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.Tools;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.view.ToastUtils;

@ContentView(R.layout.update_phone)
public class ChangePhoneNum extends Activity{

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	@ViewInject(R.id.newPhone)
	private EditText newPhone;
	@ViewInject(R.id.localPhone)
	private TextView localPhone;
	@ViewInject(R.id.smsValid)
	private EditText smsValid;
	@ViewInject(R.id.yanzhegn_bt)
	private TextView yanzhegn_bt;
	@ViewInject(R.id.ok_bt)
	private TextView ok_bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this); //注意本行与前一行的顺序。
		initDate();
	}
	
	@OnClick(R.id.back)
	public void back(View v){
		finish();
	}
	
	@OnClick(R.id.yanzhegn_bt)
	public void getSMS(View v){
		sendSmsCode();
	}
	
	@OnClick(R.id.ok_bt)
	public void toCommit(View v){
		changeBindPhone();
	}
	
	private void initDate() {
		mainTitle.setText("修改手机号");
		// Masks the stored number by keeping the first three characters and everything from index
		// 8 on, so "13812345678" shows as "138****5678". The number must have at least 8
		// characters, or substring throws.
		localPhone.setText(Gloabs.STUDENT.getPhone().substring(0, 3) + "****" + Gloabs.STUDENT.getPhone().substring(8));
	}
	
	/**
	 * 发送短信验证码
	 */
	@SuppressLint("NewApi")
	private void sendSmsCode() {
		SmsNetBean bean = new SmsNetBean();
		// The code goes to the currently bound phone, not to the number typed in newPhone, so the
		// user proves they own the old number.
		bean.setPhone(Gloabs.STUDENT.getPhone());
		bean.setType(Gloabs.GLOAB_SMS_BIND);
		String params = bean.getSendMsg();
		SynHttp synHttp = new SynHttp();
		synHttp.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, ChangePhoneNum.this, new NetReturnInterface() {

			@Override
			public void success(String result) {
				try {
					JSONObject resultJson = new JSONObject(result);
					String recode = resultJson.getString("recode");
					String result2 = resultJson.getString("result");
					// On success nothing is shown; any other recode is appended to the sms_err
					// message.
					if (recode.equals("000000")) {
						// 验证码以短信发到当前手机，由用户输入
					} else {
						Toast.makeText(ChangePhoneNum.this.getApplicationContext(), ChangePhoneNum.this.getResources().getString(R.string.sms_err) + recode, Toast.LENGTH_SHORT).show();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void netError(String msg) {
				Toast.makeText(ChangePhoneNum.this.getApplicationContext(), ChangePhoneNum.this.getResources().getString(R.string.sms_err) + msg, Toast.LENGTH_SHORT).show();

			}



			@Override
			public void error(String msg) {
				Toast.makeText(ChangePhoneNum.this.getApplicationContext(), ChangePhoneNum.this.getResources().getString(R.string.sms_err) + msg, Toast.LENGTH_SHORT).show();
			}

			// Load errors from this request are ignored without any message, unlike in
			// changeBindPhone.
			@Override
			public void loaderror(String msg) {

			}

			// The server flagged the app as outdated, so the update flow starts instead of any
			// result handling.
			@Override
			public void is_update(String msg) {
				UpdateAppVersion update = new UpdateAppVersion();
				update.sendUpdateVersionLog(ChangePhoneNum.this);
			}
		});
	}
	
	/**
	 * 修改绑定号码
	 */
	private void changeBindPhone(){
		// Declared final so the success callback can write it into Gloabs.STUDENT after the
		// request completes.
		final String newNumber = newPhone.getText().toString().trim();
		String smsCode = smsValid.getText().toString().trim();
		// Checks run in order (empty, then format via Tools.isMobileNO, then empty code), and only
		// the first failure is toasted before returning without any request.
		if (newNumber.isEmpty()) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_pwd_null), Toast.LENGTH_SHORT).show();
			return;
		} else if (!Tools.isMobileNO(newNumber)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_error), Toast.LENGTH_SHORT).show();
			return;
		} else if (smsCode.isEmpty()) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.smscode_null), Toast.LENGTH_SHORT).show();
			return;
		}
		ChangeBindPhoneBean changeBindPhoneBean = new ChangeBindPhoneBean();
		changeBindPhoneBean.setPhone(newNumber);
		changeBindPhoneBean.setSmscode(smsCode);
		// The device id is sent with the change request.
		changeBindPhoneBean.setPhonemac(AppUtils.getPhoneId(this));
		String params = changeBindPhoneBean.getSendMsg();
		SynHttp synHttp = new SynHttp();
		synHttp.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, ChangePhoneNum.this, new NetReturnInterface() {

			@Override
			public void success(String result) {
				try {
					JSONObject resultJson = new JSONObject(result);
					String recode = resultJson.getString("recode");
					String result2 = resultJson.getString("result");
					// Only a "000000" recode updates the shared student record and closes the
					// screen. Other recodes leave the screen open with no message.
					if (recode.equals("000000")) {
						ToastUtils.showToast(ChangePhoneNum.this, "修改号码成功");
						Gloabs.STUDENT.setPhone(newNumber);
						finish();
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void netError(String msg) {
				ToastUtils.showToast(ChangePhoneNum.this, msg);
			}



			@Override
			public void error(String msg) {
				ToastUtils.showToast(ChangePhoneNum.this, msg);
			}

			@Override
			public void loaderror(String msg) {
				ToastUtils.showToast(ChangePhoneNum.this, msg);
			}

			@Override
			public void is_update(String msg) {
				UpdateAppVersion update = new UpdateAppVersion();
				update.sendUpdateVersionLog(ChangePhoneNum.this);
			}
		});
		
	}

}
