/*
 * Splash screen that, on creation, records the app version and device ID in Gloabs. It then
 * refreshes the local school table from a central server, and each school's departments and
 * classes from that school's own URL. It also tries an automatic login with the account saved in
 * the LOGIN preferences. A successful login stores the user row and publishes the session ID,
 * student and chosen school in Gloabs, which screens such as the trade record page check before
 * sending requests. Separately from those replies, a Timer opens MainActivity and closes this
 * screen 5000 ms after creation, unless onDestroy cancels it first.
 */
package lorneto.commsoft.com.school_path;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.db.DBOperating;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.LoginNetBean;
import lorneto.commsoft.com.school_path.net.netbean.QrySchoolClassNetBean;
import lorneto.commsoft.com.school_path.net.netbean.QrySchoolInfoNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReLoginNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReQrySchoolClassNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReQrySchoolInfoNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolClass;
import lorneto.commsoft.com.school_path.net.netbean.SchoolDepment;
import lorneto.commsoft.com.school_path.utils.Gloabs;

@ContentView(R.layout.welcome)
public class WelcomeActivity extends Activity{
    /**
     * Replaced as a whole by the list from a successful school query; until then it is a fresh
     * empty list.
     */
    private List<SchoolBean> schoolBeansList = new ArrayList<SchoolBean>();
	/**
	 * The saved school found by sendLogin; it is copied to Gloabs.SCHOOL_INFO only when the login
	 * reply succeeds.
	 */
	private SchoolBean schoolInfo;
	/**
	 * Created in onCreate and cancelled in onDestroy, so onDestroy relies on onCreate having set
	 * it.
	 */
	private Timer timer;
	
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the content view is set, and ViewUtils.inject sets the @ContentView
        // layout, so inject has to follow this call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        
        
		// 版本号
        try {
			// Flag 0 asks for no extra package details; any failure leaves Gloabs.APP_VERSION as
			// it was.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			Gloabs.APP_VERSION = packageInfo.versionName;
		} catch (Exception e) {
		}
	
        // 获取IMEI
		try {
			TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can throw, for example without the phone-state permission; the empty
			// catch then leaves Gloabs.IMEI unchanged, and the login request later sends whatever
			// it holds.
			Gloabs.IMEI = TelephonyMgr.getDeviceId(); // 获取设备ID
		} catch (Exception e) {

		}
        // 查询学校信息: 登录选择学校和校园通首页用相同的逻辑
        qrySchoolInfo();
        // sendLogin looks its school up in the local table, so it only finds a school that some
        // school query has already written there.
        sendLogin();
        timer = new Timer();
		// The task runs on the Timer's own background thread; calling finish() after starting
		// MainActivity keeps Back from returning to this splash screen.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Intent i = new Intent();
				i.setClass(WelcomeActivity.this, MainActivity.class);
				startActivity(i);
				WelcomeActivity.this.finish();
			}
		};
		// Fires once, and the delay does not wait for any of the network replies started above, so
		// MainActivity can open before they arrive.
		timer.schedule(task, 5000); // 5000ms 后执行
    }
 // 查询学校信息: 登录选择学校和校园通首页用相同的逻辑
    public void qrySchoolInfo(){
    	// Asks the central server for the school list; on code "000000" it replaces the whole
    	// local school table with the returned schools, then queries their departments and
    	// classes.
    	QrySchoolInfoNetBean bean=new QrySchoolInfoNetBean();
    	SynHttp synHttp=new SynHttp();
    	synHttp.setWaiteFlag(false);
        synHttp.sendsyn(Gloabs.host("http://203.0.113.10/txiao_phone_zong/mobile.do"), bean.getSendMsg(),WelcomeActivity.this,new NetReturnInterface() {
			
			@Override
			public void success(String arg0) {
				try{
	    			JSONObject resultJson=new JSONObject(arg0);
	        		String recode=resultJson.getString("recode");
	        		String result=resultJson.getString("result");
	        		// Any other code leaves the old table untouched, yet qrySchoolClassInfo below
	        		// still runs against it.
	        		if(recode.equals("000000")){
	        			GsonBuilder builder=new GsonBuilder();
						Gson gson=builder.create();
						ReQrySchoolInfoNetBean bean=gson.fromJson(result, new TypeToken<ReQrySchoolInfoNetBean>(){}.getType());
						// A null result list makes the loop below throw after the delete, leaving
						// the table empty; the catch only prints the trace.
						schoolBeansList=bean.getResultlist();
						// Deleting first means the table afterwards holds only this response's
						// schools.
						DBOperating.deleteSchoolInfo(WelcomeActivity.this);
		        		for (SchoolBean sb : schoolBeansList) {
		        			ContentValues values=new ContentValues();
							values.put("schoolid", sb.getSchoolid());
							values.put("name", sb.getName());
							values.put("logo", sb.getLogo());
							values.put("weburl", sb.getWeburl());
							DBOperating.insertSchoolInfo(values, WelcomeActivity.this);
						}
	        		}
	        		// Reached after any parsed reply whatever its code, but skipped when the JSON
	        		// cannot be read, since the exception jumps straight to the catch.
	        		qrySchoolClassInfo();
	        		
	        	}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void netError(String arg0) {
				
			}
			
			@Override
			public void loaderror(String arg0) {
				
			}
			
			@Override
			public void is_update(String arg0) {
				
			}
			
			@Override
			public void error(String arg0) {
				
			}
		});
    }
    
    /**
     * Reads every stored school and sends one class query to that school's own weburl, handling
     * each reply with a callback tied to its school.
     */
    public void qrySchoolClassInfo() {
    	List<SchoolBean> schoolBeans = null;
    	try {
    		// 获取 所有学校信息
				schoolBeans = DBOperating.queryAllSchoolsInfo(WelcomeActivity.this);			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	// No stored schools, or a failed read, means no requests are sent at all.
    	if(schoolBeans == null || schoolBeans.size() == 0){
			return;
		}
		// 循环学校信息，根据不同地址发送请求
		for (int i = 0; i < schoolBeans.size(); i++) {
			// Final so the anonymous callback can tag this reply's rows with this school's id; the
			// loop index cannot be used inside it.
			final SchoolBean schoolBeanTmp = schoolBeans.get(i);
			Log.i("LorneTo", "school:"+schoolBeanTmp.getWeburl()+","+schoolBeanTmp.getSchoolid());
	    	QrySchoolClassNetBean bean=new QrySchoolClassNetBean();
	    	SynHttp synHttp=new SynHttp();
	        synHttp.sendsyn(schoolBeans.get(i).getWeburl(), bean.getSendMsg(),WelcomeActivity.this,new NetReturnInterface() {
				
				@Override
				public void success(String arg0) {
					try{
		    			JSONObject resultJson=new JSONObject(arg0);
		        		String recode=resultJson.getString("recode");
		        		String result=resultJson.getString("result");
		        		if(recode.equals("000000")){
		        			GsonBuilder builder=new GsonBuilder();
							Gson gson=builder.create();
							ReQrySchoolClassNetBean bean=gson.fromJson(result, new TypeToken<ReQrySchoolClassNetBean>(){}.getType());
							List<SchoolDepment> schoolDepments=bean.getResultlist();
			        		// Each department becomes one row, then one row per class in it, both
			        		// keyed by school id and department id; a null class list throws and
			        		// stops the rest of this reply's rows.
			        		for (SchoolDepment sb : schoolDepments) {
			        			// 插入部门信息
			        			ContentValues values=new ContentValues();
								values.put("schoolid", schoolBeanTmp.getSchoolid());//学校id
								values.put("deptid", sb.getDeptid());             //部门id
								values.put("deptname", sb.getDeptname());           //部门名称
								DBOperating.insertSchoolDep(values, WelcomeActivity.this);
								//插入班级信息
								List<SchoolClass> classList = sb.getClasslist();
				        		for (SchoolClass schoolClass : classList) {
				        			ContentValues values2=new ContentValues();
									values2.put("schoolid", schoolBeanTmp.getSchoolid());//学校id
									values2.put("deptid", sb.getDeptid());             //部门id
									values2.put("classid", schoolClass.getClassid());           //班级id
									values2.put("classname", schoolClass.getClassname());           //班级名称
									DBOperating.insertSchoolClass(values2, WelcomeActivity.this);
								}
							}
		        		}
		        		
		        	}catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void netError(String arg0) {
					
				}
				@Override
				public void loaderror(String arg0) {
					
				}
				
				@Override
				public void is_update(String arg0) {
					
				}

				@Override
				public void error(String arg0) {
					
				}
			});
		}
	}
    
    // 使用保存的账号自动登录
    @SuppressLint("NewApi")
	private void sendLogin() {
		// Reads the saved account; any missing key comes back as an empty string.
		SharedPreferences logAutoPreferences = getSharedPreferences(
				"LOGIN", MODE_PRIVATE);				
		final String name = logAutoPreferences.getString("loginusername", "");
		final String pwd = logAutoPreferences.getString("loginpassword", "");
		final String schoolid = logAutoPreferences.getString("schoolid", "");
		Log.i("LorneTo", "name:"+name+schoolid);
		// A blank or whitespace-only school id means no saved school, so no login is tried.
		if(schoolid != null && !(schoolid.trim().length()<1)){
			// If several rows match, the first is used; if none match, the attempt ends here.
			List<SchoolBean> schoolList = DBOperating.querySchoolsInfo(WelcomeActivity.this,schoolid);
			if (schoolList != null && schoolList.size() != 0) {
				// 设置学校
				schoolInfo = schoolList.get(0);
				//登陆
				if (name.isEmpty() || pwd.isEmpty()) {
					// schoolInfo stays set even when this returns for a missing name or password.
					return;
				}
				final LoginNetBean bean = new LoginNetBean();
				bean.setPhone(name);
				bean.setLoginpwd(pwd);
				// Sends the IMEI read in onCreate, which is still unset if that read failed.
				bean.setImei(Gloabs.IMEI);
				String params = bean.getSendMsg();

				SynHttp synHttp = new SynHttp();
				synHttp.setWaiteFlag(false);
				// The login goes to the chosen school's own URL, not the central one used for the
				// school list.
				synHttp.sendsyn(schoolInfo.getWeburl(), params,
						WelcomeActivity.this, new NetReturnInterface() {

							@Override
							public void success(String arg0) {
								try {
									JSONObject resultJson = new JSONObject(arg0);
									String recode = resultJson.getString("recode");
									String result = resultJson.getString("result");
									if (recode.equals("000000")) {
										GsonBuilder builder = new GsonBuilder();
										Gson gson = builder.create();
										ReLoginNetBean bean = gson.fromJson(result,
												new TypeToken<ReLoginNetBean>() {
												}.getType());
										// 保存用户信息
										ContentValues values = new ContentValues();
										values.put("nickname", bean.getNickname());
										values.put("studentno", bean.getStudentno());
										values.put("phone", bean.getPhone());
										values.put("idno", bean.getIdno());
										values.put("deptid", bean.getDeptid());
										values.put("deptname", bean.getDeptname());
										values.put("classid", bean.getClassid());
										values.put("classname", bean.getClassname());
										values.put("photo", bean.getPhoto());
										values.put("userid", bean.getUserid());
										values.put("sessionid", bean.getSessionid());
										values.put("schoolcode", bean.getSchoolcode());
										values.put("schoolname", bean.getSchoolname());
										values.put("jifen", bean.getJifen());
										values.put("isbandykt", bean.getIsbandykt());
										values.put("idtype", bean.getIdtype());
										values.put("signature", bean.getSignature());
										values.put("provinceno", bean.getProvinceno());
										values.put("provincename",
												bean.getProvincename());
										values.put("cityno", bean.getCityno());
										values.put("cityname", bean.getCityname());
										values.put("email", bean.getEmail());
										values.put("address", bean.getAddress());
										// Stores the profile and session returned by the school
										// server locally before publishing them.
										DBOperating.insertUserInfo(values, WelcomeActivity.this);
										// These three globals are what BookActivity checks before
										// querying balance and trades; any other reply code leaves
										// them as they were.
										Gloabs.GLOAB_SESSIONID = bean.getSessionid();
										Gloabs.STUDENT = bean;
										Gloabs.SCHOOL_INFO = schoolInfo;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void netError(String arg0) {
							}

							@Override
							public void loaderror(String arg0) {
							}

							@Override
							public void is_update(String arg0) {
							}

							@Override
							public void error(String arg0) {
							}
						});
			}
		}
	}
    
    @Override
	protected void onPause() {
		// 数据统计
		try {
			// Failures in the JPush statistics call are ignored so the pause itself still
			// completes.
			JPushInterface.onPause(WelcomeActivity.this);
		} catch (Exception e) {
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// 数据统计
		try {
			JPushInterface.onResume(WelcomeActivity.this);
		} catch (Exception e) {
		}

		super.onResume();
	}

	/**
	 * Cancelling the timer also ends its thread; a launch task that is already running is not
	 * stopped.
	 */
	@Override
	protected void onDestroy() {
		// 页面已关闭(返回或旋转重建)时不再打开主界面
		timer.cancel();
		super.onDestroy();
	}
}
