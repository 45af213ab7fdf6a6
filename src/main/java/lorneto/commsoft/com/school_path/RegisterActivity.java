/*
 * Runs the registration screen. Tapping schoolView loads the schools into a wheel dialog and sets
 * schoolInfo. Both the SMS-code request and the registration request need that school and go to
 * its weburl. The user asks for a code by SMS, then submits the phone number, password and code. A
 * "000000" reply is parsed into ReLoginNetBean, published to Gloabs with the school, and
 * MainActivity is opened, with no database or preference writes here.
 */
package lorneto.commsoft.com.school_path;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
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
import lorneto.commsoft.com.school_path.net.netbean.ReLoginNetBean;
import lorneto.commsoft.com.school_path.net.netbean.RegisterNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolBean;
import lorneto.commsoft.com.school_path.net.netbean.SmsNetBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.Tools;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.utils.WheelView;

/**
 * 注册页面
 */
@ContentView(R.layout.register)
public class RegisterActivity extends Activity
{

	@ViewInject(R.id.phone_ed)
	private EditText phone_ed;

	@ViewInject(R.id.pwd_ed)
	private EditText pwd_ed;

	@ViewInject(R.id.yanzheng_ed)
	private EditText yanzheng_ed;

	@ViewInject(R.id.ok_bt)
	private TextView ok_bt;

	@ViewInject(R.id.yanzhegn_bt)
	private TextView yanzhegn_bt;

	@ViewInject(R.id.back)
	private ImageView back;

	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;

	@ViewInject(R.id.schoolView)
	private TextView schoolView;

	@ViewInject(R.id.choose)
	private LinearLayout choose;

	/**
	 * Stays null until choose() runs. sendSmsCode and sendRegister both refuse to send while it is
	 * null.
	 */
	private SchoolBean schoolInfo;

	private List<SchoolBean> schoolList = new ArrayList<SchoolBean>();
	private static String[] schoolNames;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Has to run before initDate(), which uses the injected views.
		ViewUtils.inject(this);
		initDate();
	}

	/**
	 * 关闭当前窗体
	 * 
	 * @param view
	 *            被点击的控件
	 */
	@OnClick(R.id.back)
	public void back(View view)
	{
		finish();
	}

	/**
	 * 返回登录窗口
	 * 
	 * @param view
	 */
	@OnClick(R.id.toLogin)
	public void toLogin(View view)
	{
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Opens a new login screen and closes this one rather than returning to an earlier
		// instance.
		finish();
	}

	private void initDate()
	{
		mainTitle.setText("注册");

		ok_bt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				sendRegister();
			}
		});

		yanzhegn_bt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				sendSmsCode();
			}
		});
	}

	/**
	 * 发送注册请求
	 */
	@SuppressLint("NewApi")
	private void sendRegister()
	{

		// Every input is trimmed, so fields containing only spaces count as empty.
		String name = phone_ed.getText().toString().trim();

		String pwd = pwd_ed.getText().toString().trim();

		String smscode = yanzheng_ed.getText().toString().trim();

		// The checks run in order and only the first one that fails shows a toast. For example,
		// "abc" with a password entered fails isMobileNO.
		if(name.isEmpty())
		{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_pwd_null), Toast.LENGTH_SHORT).show();
			return;
		}
		else if(pwd.isEmpty())
		{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.again_pwd_null), Toast.LENGTH_SHORT).show();
			return;
		}
		else if(!Tools.isMobileNO(name))
		{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_error), Toast.LENGTH_SHORT).show();
			return;
		}
		else if(smscode.isEmpty())
		{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.smscode_null), Toast.LENGTH_SHORT).show();
			return;
		}
		else if(schoolInfo == null)
		{
			Toast.makeText(getApplicationContext(), "请选择学校", Toast.LENGTH_SHORT).show();
			return;
		}

		RegisterNetBean registerNetBean = new RegisterNetBean();
		registerNetBean.setPhone(name);
		registerNetBean.setLoginpwd(pwd);
		registerNetBean.setSmscode(smscode);
		// The phone number is also sent as the name.
		registerNetBean.setName(name);
		// The IMEI is sent in the mobilemac field.
		registerNetBean.setMobilemac(Gloabs.IMEI);

		String sendMsg = registerNetBean.getSendMsg();

		SynHttp synHttp = new SynHttp();
		synHttp.sendsyn(schoolInfo.getWeburl(), sendMsg, RegisterActivity.this, new NetReturnInterface()
		{

			@Override
			public void success(String data)
			{
				try
				{
					// 解析返回的数据
					JSONObject resultJson = new JSONObject(data);
					// A missing key throws and lands in the catch below.
					String recode = resultJson.getString("recode");
					String result = resultJson.getString("result");

					// Only "000000" counts as success.
					if(recode.equals("000000"))
					{
						GsonBuilder builder = new GsonBuilder();
						Gson gson = builder.create();
						// The inner "result" text is parsed separately by Gson.
						ReLoginNetBean userInfo = gson.fromJson(result, new TypeToken<ReLoginNetBean>()
						{}.getType());

						// Sets the same globals as a login, so MainActivity sees a signed-in user.
						Gloabs.GLOAB_SESSIONID = userInfo.getSessionid();
						Gloabs.STUDENT = userInfo;

						/** 记录学校信息 */

						Gloabs.SCHOOL_INFO = schoolInfo;

						Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
						intent.putExtra("is_login_success", "1");
						startActivity(intent);
						finish();
					}

				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void netError(String err)
			{
				// Network, load and general errors each show their message as a toast.
				Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void loaderror(String erro)
			{
				Toast.makeText(getApplicationContext(), erro, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void is_update(String islogin)
			{
				// A version-update reply starts the update check instead.
				UpdateAppVersion updateAppVersion = new UpdateAppVersion();
				updateAppVersion.sendUpdateVersionLog(RegisterActivity.this);
			}

			@Override
			public void error(String err)
			{
				Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 请求验证码
	 */
	@SuppressLint("NewApi")
	private void sendSmsCode()
	{
		// A code can be requested without a password. It needs only a valid phone number and a
		// chosen school.
		String name = phone_ed.getText().toString().trim();
		if(name.isEmpty())
		{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_null), Toast.LENGTH_SHORT).show();
			return;
		}
		else if(!Tools.isMobileNO(name))
		{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_wrong), Toast.LENGTH_SHORT).show();
			return;
		}
		else if(schoolInfo == null)
		{
			Toast.makeText(getApplicationContext(), "请选择学校", Toast.LENGTH_SHORT).show();
			return;
		}

		// 发送获取验证码请求
		SmsNetBean smsNetBean = new SmsNetBean();
		smsNetBean.setPhone(name);
		// The type constant tells the server this code is for registration.
		smsNetBean.setType(Gloabs.GLOAB_SMS_REGSITER);

		String sendMsg = smsNetBean.getSendMsg();

		SynHttp synHttp = new SynHttp();
		synHttp.sendsyn(schoolInfo.getWeburl(), sendMsg, RegisterActivity.this, new NetReturnInterface()
		{

			@Override
			public void success(String data)
			{
				try
				{
					JSONObject resultJson = new JSONObject(data);
					String recode = resultJson.getString("recode");
					String result = resultJson.getString("result");

					// Nothing is shown on success, because the code arrives by SMS and the user
					// types it into yanzheng_ed.
					if(recode.equals("000000"))
					{
						// 验证码以短信发到该手机，由用户输入
					}
					else
					{
						// The failing recode is added to the end of the sms_err text.
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.sms_err) + recode, Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void netError(String err)
			{
				// Network and general errors use the same sms_err prefix.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.sms_err) + err, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void loaderror(String erro)
			{

			}

			@Override
			public void is_update(String islogin)
			{
				UpdateAppVersion updateAppVersion = new UpdateAppVersion();
				updateAppVersion.sendUpdateVersionLog(RegisterActivity.this);
			}

			@Override
			public void error(String err)
			{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.sms_err) + err, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Bound to schoolView, so tapping the school name opens the picker.
	 */
	@OnClick(R.id.schoolView)
	public void choose(View v)
	{
		try
		{
			schoolList = DBOperating.queryAllSchoolsInfo(RegisterActivity.this);
			// Rebuilt on each tap so the names keep the same indexes as the freshly loaded
			// schoolList.
			schoolNames = new String[schoolList.size()];

			if(schoolList.size() >= 1)
			{
				for(int i = 0; i < schoolList.size(); i++)
				{
					schoolNames[i] = schoolList.get(i).getName();
				}

				View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
				WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);

				// The first school is selected at once, so codes and registration work without
				// scrolling.
				schoolInfo = schoolList.get(0);
				schoolView.setText(schoolInfo.getName());

				wv.setOffset(1);
				wv.setItems(Arrays.asList(schoolNames));
				wv.setSeletion(0);
				wv.setOnWheelViewListener(new WheelView.OnWheelViewListener()
				{
					@Override
					public void onSelected(int selectedIndex, String item)
					{
						Log.i("liming", "selectedIndex:" + selectedIndex + "," + item);

						// The wheel index is set with offset 1, so it is reduced by one. For
						// example, selectedIndex 2 gives schoolList.get(1).
						schoolInfo = schoolList.get(selectedIndex - 1);
						schoolView.setText(schoolInfo.getName());
					}
				});

				// OK only closes the dialog, because the listener has already stored the choice.
				new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setTitle("请选择学校").setView(outerView).setPositiveButton("OK", null).show();
			}

		} catch (Exception e)
		{
		}

	}

}
