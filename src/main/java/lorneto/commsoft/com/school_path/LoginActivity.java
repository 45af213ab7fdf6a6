/*
 * Runs the login screen. On creation it loads the "LOGIN" preferences to set the remember checkbox
 * and prefill saved credentials. The user must first pick a school through choose(), which reads
 * the local school list into a wheel dialog and sets schoolInfo. sendLogin() then posts the phone
 * number, password and IMEI to that school's weburl. A "000000" reply saves or clears the
 * credentials, stores the parsed user in the database and in Gloabs, and opens MainActivity.
 */
package lorneto.commsoft.com.school_path;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
import lorneto.commsoft.com.school_path.net.netbean.LoginNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReLoginNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.utils.WheelView;
import lorneto.commsoft.com.school_path.view.ToastUtils;

/**
 * 登录界面
 */
@ContentView(R.layout.login)
public class LoginActivity extends Activity
{

	@ViewInject(R.id.name_ed)
	private EditText name_ed;

	@ViewInject(R.id.pwd_ed)
	private EditText pwd_ed;

	@ViewInject(R.id.remember)
	private TextView remember;

	/**
	 * Toggled only in memory by remember() and seeded from the "login" preference. It is read
	 * after a successful login to decide whether the credentials are saved or removed.
	 */
	private boolean shouldRemember = false;

	/**
	 * The "LOGIN" preferences file holds the login flag, username, password, schoolid and userid.
	 */
	private SharedPreferences logAutoPreferences;

	@ViewInject(R.id.forget_bt)
	private TextView forget_bt;

	@ViewInject(R.id.login_bt)
	private TextView login_bt;

	@ViewInject(R.id.register)
	private TextView register;

	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;

	@ViewInject(R.id.schoolView)
	private TextView schoolView;

	@ViewInject(R.id.choose)
	private LinearLayout choose;

	@ViewInject(R.id.back)
	private ImageView back;

	/**
	 * Stays null until choose() finds at least one school. Its weburl is the endpoint for the
	 * login request.
	 */
	private SchoolBean schoolInfo;

	private List<SchoolBean> schoolList = new ArrayList<SchoolBean>();
	/**
	 * Rebuilt on every choose() call, with the same indexes as schoolList.
	 */
	private static String[] schoolNames;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before the @ContentView layout is set by inject, because Android rejects
		// window features once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Binds the layout, the @ViewInject fields and the @OnClick handlers. It has to run before
		// initDate(), which uses those views.
		ViewUtils.inject(this);
		initDate();
	}

	/**
	 * 关闭当前界面
	 * 
	 * @param view
	 */
	@OnClick(R.id.back)
	public void back(View view)
	{
		finish();
	}

	// 自动登录
	@OnClick(R.id.remember)
	public void remember(View view)
	{

		// Only the flag and the icon change here. Nothing is written until a login succeeds.
		if(shouldRemember)
		{
			shouldRemember = false;
			Drawable rembarDrawable = getResources().getDrawable(R.mipmap.check_none);
			// setCompoundDrawables draws using the drawable's bounds, so they must be set first or
			// the icon has zero size.
			rembarDrawable.setBounds(0, 0, rembarDrawable.getMinimumWidth(), rembarDrawable.getMinimumHeight());
			remember.setCompoundDrawables(rembarDrawable, null, null, null);
		}
		else
		{
			shouldRemember = true;
			Drawable rembarDrawable = getResources().getDrawable(R.mipmap.check_yes);
			rembarDrawable.setBounds(0, 0, rembarDrawable.getMinimumWidth(), rembarDrawable.getMinimumHeight());
			remember.setCompoundDrawables(rembarDrawable, null, null, null);
		}
	}

	@SuppressWarnings("deprecation")
	private void initDate()
	{
		mainTitle.setText("登录");
		register.setText("注册");

		logAutoPreferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
		// The global flag and shouldRemember come from the same key and both default to false when
		// nothing has been saved.
		Gloabs.AUTO_LOGIN_FLAG = logAutoPreferences.getBoolean("login", false);
		shouldRemember = logAutoPreferences.getBoolean("login", false);
		Gloabs.AUTO_USERNAME = logAutoPreferences.getString("loginusername", "");
		Gloabs.AUTO_PASSWORD = logAutoPreferences.getString("loginpassword", "");
		// Fields are prefilled only if the last successful login had remember turned on.
		if(Gloabs.AUTO_LOGIN_FLAG)
		{
			Drawable rembarDrawable = getResources().getDrawable(R.mipmap.check_yes);
			rembarDrawable.setBounds(0, 0, rembarDrawable.getMinimumWidth(), rembarDrawable.getMinimumHeight());
			remember.setCompoundDrawables(rembarDrawable, null, null, null);
			name_ed.setText(Gloabs.AUTO_USERNAME);
			pwd_ed.setText(Gloabs.AUTO_PASSWORD);
		}
		else
		{
			Drawable rembarDrawable = getResources().getDrawable(R.mipmap.check_none);
			rembarDrawable.setBounds(0, 0, rembarDrawable.getMinimumWidth(), rembarDrawable.getMinimumHeight());
			remember.setCompoundDrawables(rembarDrawable, null, null, null);

		}
		login_bt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				sendLogin();
			}
		});

		register.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 忘记密码
	 * 
	 * @param v
	 */
	@OnClick(R.id.forget_bt)
	public void forget(View v)
	{
		Intent intent = new Intent(this, ForgetPwdActivity.class);
		startActivity(intent);
		// Finishing here means pressing back on the forgot-password screen does not come back to
		// this one.
		finish();
	}

	/**
	 * 发送登录请求
	 */
	@SuppressLint("NewApi")
	private void sendLogin()
	{
		// A school with a blank weburl is rejected. For example, "  " trims to length 0, so the
		// "请选择学校" toast is shown.
		if((schoolInfo == null) || (schoolInfo.getWeburl() == null) || (schoolInfo.getWeburl().trim().length() < 1))
		{
			Toast.makeText(getApplicationContext(), "请选择学校", Toast.LENGTH_SHORT).show();
			return;
		}

		String phone = name_ed.getText().toString();

		String pwd = pwd_ed.getText().toString();

		// These values are not trimmed, so a password made of one space counts as present.
		if(phone.isEmpty() || (pwd.isEmpty()))
		{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneno_pwd_null), Toast.LENGTH_SHORT).show();
			return;
		}

		LoginNetBean loginNetBean = new LoginNetBean();
		loginNetBean.setPhone(phone);
		loginNetBean.setLoginpwd(pwd);
		loginNetBean.setImei(Gloabs.IMEI);

		String sendMsg = loginNetBean.getSendMsg();

		SynHttp synHttp = new SynHttp();
		// The callback receives the raw response text in success() and an error message in the
		// other methods.
		synHttp.sendsyn(schoolInfo.getWeburl(), sendMsg, LoginActivity.this, new NetReturnInterface()
		{

			@Override
			public void success(String data)
			{

				try
				{
					// 解析返回的数据
					JSONObject resultJson = new JSONObject(data);
					// getString throws if "recode" or "result" is missing, which drops straight to
					// the catch below.
					String recode = resultJson.getString("recode");
					String result = resultJson.getString("result");

					// Only "000000" is treated as success.
					if(recode.equals("000000"))
					{
						//记住密码
						if(shouldRemember)
						{
							// Saves the typed credentials, the login flag and the chosen school
							// id.
							SharedPreferences.Editor editor = logAutoPreferences.edit();
							editor.putString("loginusername", name_ed.getText().toString());
							editor.putString("loginpassword", pwd_ed.getText().toString());
							editor.putBoolean("login", true);
							//记住用户选择的学校
							editor.putString("schoolid", schoolInfo.getSchoolid());

							editor.commit();
						}
						else
						{
							//不记住密码时清除已保存的账号密码
							SharedPreferences.Editor editor = logAutoPreferences.edit();
							editor.putBoolean("login", false);
							editor.remove("loginusername");
							editor.remove("loginpassword");
							editor.commit();
						}
						GsonBuilder builder = new GsonBuilder();
						Gson gson = builder.create();
						// "result" holds JSON text inside the outer object, so Gson parses it a
						// second time into ReLoginNetBean.
						ReLoginNetBean userInfo = gson.fromJson(result, new TypeToken<ReLoginNetBean>()
						{}.getType());

						//登录成功,插入用户信息数据库
						ContentValues values = new ContentValues();
						values.put("nickname", userInfo.getNickname());
						values.put("studentno", userInfo.getStudentno());
						values.put("phone", userInfo.getPhone());
						values.put("idno", userInfo.getIdno());
						values.put("deptid", userInfo.getDeptid());
						values.put("deptname", userInfo.getDeptname());
						values.put("classid", userInfo.getClassid());
						values.put("classname", userInfo.getClassname());
						values.put("photo", userInfo.getPhoto());
						values.put("userid", userInfo.getUserid());
						values.put("sessionid", userInfo.getSessionid());
						values.put("schoolcode", userInfo.getSchoolcode());
						values.put("schoolname", userInfo.getSchoolname());
						values.put("jifen", userInfo.getJifen());
						values.put("isbandykt", userInfo.getIsbandykt());
						values.put("idtype", userInfo.getIdtype());
						values.put("signature", userInfo.getSignature());
						values.put("provinceno", userInfo.getProvinceno());
						values.put("provincename", userInfo.getProvincename());
						values.put("cityno", userInfo.getCityno());
						values.put("cityname", userInfo.getCityname());
						values.put("email", userInfo.getEmail());
						values.put("address", userInfo.getAddress());
						DBOperating.insertUserInfo(values, LoginActivity.this);

						// The userid is saved whether or not remember is on, using a separate
						// editor.
						SharedPreferences.Editor editor = logAutoPreferences.edit();
						editor.putString("userid", userInfo.getUserid());
						editor.commit();

						// The session, user and school are published before MainActivity starts,
						// so the screens that follow can read them.
						Gloabs.GLOAB_SESSIONID = userInfo.getSessionid();
						Gloabs.STUDENT = userInfo;
						// 记录当前登录的学校信息
						Gloabs.SCHOOL_INFO = schoolInfo;

						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						// Sends the same extra as the registration success path.
						intent.putExtra("is_login_success", "1");
						startActivity(intent);
						finish();

					}

				} catch (Exception e)
				{
					// Any parse or database error is only printed, and the user stays on this
					// screen.
					e.printStackTrace();
				}
			}

			@Override
			public void netError(String err)
			{
				ToastUtils.showToast(LoginActivity.this, err);
			}

			@Override
			public void loaderror(String erro)
			{
				ToastUtils.showToast(LoginActivity.this, erro);
			}

			@Override
			public void is_update(String islogin)
			{
				// A version-update reply runs the update check instead of the login result.
				UpdateAppVersion updateAppVersion = new UpdateAppVersion();
				updateAppVersion.sendUpdateVersionLog(LoginActivity.this);
			}

			@Override
			public void error(String err)
			{
				ToastUtils.showToast(LoginActivity.this, err);
			}
		});

	}

	/** 选择院校 */

	@OnClick(R.id.choose)
	public void choose(View v)
	{
		Log.i("liming", "choose...");
		try
		{

			// Reloads the schools from the local database on each tap.
			schoolList = DBOperating.queryAllSchoolsInfo(LoginActivity.this);
			schoolNames = new String[schoolList.size()];
			Log.i("liming", "choose..." + schoolList.size());
			// With no schools, no dialog is shown and schoolInfo keeps its previous value.
			if(schoolList.size() >= 1)
			{
				for(int i = 0; i < schoolList.size(); i++)
				{
					schoolNames[i] = schoolList.get(i).getName();
				}

				View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
				WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);

				// Selects the first school at once, so login works even if the user never scrolls
				// the wheel.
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

						// Subtracts one from the wheel index, which is set with offset 1. For
						// example, selectedIndex 1 gives schoolList.get(0).
						schoolInfo = schoolList.get(selectedIndex - 1);
						schoolView.setText(schoolInfo.getName());
					}
				});

				// The OK button has no listener and only closes the dialog. The selection was
				// already applied by the wheel listener.
				new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setTitle("请选择学校").setView(outerView).setPositiveButton("OK", null).show();
			}

		} catch (Exception e)
		{
		}

	}

}
