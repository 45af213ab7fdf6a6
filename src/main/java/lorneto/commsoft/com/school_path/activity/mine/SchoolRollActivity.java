/*
 * Lets a logged-in student view and edit enrollment details: ID card number, student number, and a
 * school, department and class. The school, department and class are picked in turn from wheel
 * dialogs. initDate fills the form from the global student record, and loads that record from the
 * local database by the saved user id when it is absent. Schools and departments are queried from
 * the database, while classes are read from the chosen department bean. A pick at a higher level
 * clears lower picks that no longer belong to it. The OK button posts the form to the chosen
 * school's web URL; on success the global student is patched and then refreshed by a follow-up
 * user-info query.
 */
package lorneto.commsoft.com.school_path.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.SchoolClassBean;
import lorneto.commsoft.com.school_path.bean.SchoolDepBean;
import lorneto.commsoft.com.school_path.db.DBOperating;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.QryUserInfoNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReQryUserInfoNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolBean;
import lorneto.commsoft.com.school_path.net.netbean.UpdateClassInfoNetBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.utils.WheelView;
import lorneto.commsoft.com.school_path.view.ToastUtils;

@ContentView(R.layout.schoolroll)
public class SchoolRollActivity extends Activity {
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;// 标题
	@ViewInject(R.id.ok_bt)
	private TextView ok_bt;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.school)
	private TextView school;
	@ViewInject(R.id.school_branch)
	private TextView school_branch;
	@ViewInject(R.id.school_class)
	private TextView school_class;
	@ViewInject(R.id.cardno)
	private EditText cardno;
	@ViewInject(R.id.school_tb)
	private TableRow school_tb;
	@ViewInject(R.id.dep_tb)
	private TableRow dep_tb;
	@ViewInject(R.id.class_tb)
	private TableRow class_tb;
	@ViewInject(R.id.school_studenno)
	private EditText school_studenno;
	/**
	 * The chosen school, department and class beans are what sendUpdate submits; schoolId can be
	 * set from the student record alone, without schoolInfo being changed.
	 */
	private List<SchoolBean> schoolList;
	private SchoolBean schoolInfo;
	private List<SchoolDepBean> SchoolDepList;
	private SchoolDepBean schoolDepInfo;
	private List<SchoolClassBean> SchoolClassList;
	private SchoolClassBean schoolClassInfo;
	/**
	 * Static, so these arrays are shared across instances; each chooser rebuilds its array from a
	 * fresh query before showing the wheel.
	 */
	private static String[] schoolNames;
	private static String[] deptNames;
	private static String[] classNames;
	private String schoolId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before ViewUtils.inject, which sets the content view from @ContentView; Android
		// only accepts window features requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉标题栏
		ViewUtils.inject(this);
		initDate();
	}

	private void initDate() {
		mainTitle.setText("学籍管理");
		ok_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendUpdate();
			}
		});
		// 用户登录信息为空时从本地读取
		if (Gloabs.STUDENT == null) {
			// 读取本地存储的用户id
			SharedPreferences shared = getSharedPreferences("LOGIN",
					Context.MODE_PRIVATE);
			// With no saved id the empty string is queried; an empty result makes get(0) throw,
			// the exception is swallowed and STUDENT stays null, which later makes sendUpdate
			// refuse to send.
			String userid = shared.getString("userid", "");
			try {
				Gloabs.STUDENT = DBOperating.queryUserInfo(this, userid).get(0);
			} catch (Exception e) {

			}
		}
		// The form is prefilled only when both the student and school info are known; the school
		// bean comes from the global, and the department list is scanned so the student's current
		// department becomes the default pick.
		if (Gloabs.STUDENT != null && Gloabs.SCHOOL_INFO != null) {
			cardno.setText(Gloabs.STUDENT.getIdno());
			school_studenno.setText(Gloabs.STUDENT.getStudentno());
			school.setText(Gloabs.STUDENT.getSchoolname());
			school_branch.setText(Gloabs.STUDENT.getDeptname());
			school_class.setText(Gloabs.STUDENT.getClassname());
			schoolInfo = Gloabs.SCHOOL_INFO;
			try {
				schoolId = Gloabs.STUDENT.getSchoolcode();
				SchoolDepList = DBOperating.querySchoolDep(SchoolRollActivity.this,
						schoolId, null);
				// There is no break, so if several departments share the id the last one wins;
				// with no match schoolDepInfo stays null and the class chooser will refuse to
				// open.
				for (int i = 0; i < SchoolDepList.size(); i++) {
					if (Gloabs.STUDENT.getDeptid().trim().equals(SchoolDepList.get(i).getDeptid())) {
						schoolDepInfo = SchoolDepList.get(i);
					}

				}
			} catch (Exception e) {
			}

		}
	}

	public void clickCommit() {
	}

	@OnClick(R.id.back)
	public void back(View v) {
		this.finish();
	}

	@OnClick(R.id.school_tb)
	public void choose(View v) {
		// Any exception here, such as a database failure, is swallowed without a message or log.
		try {
			schoolList = DBOperating.queryAllSchoolsInfo(this);
			int len = schoolList.size();
			schoolNames = new String[len];
			// An empty school list returns quietly without showing a dialog.
			if (len >= 1) {
				for (int i = 0; i < len; i++) {
					schoolNames[i] = schoolList.get(i).getName();
				}
				
			} else {
				return;
			}
			View outerView = LayoutInflater.from(this).inflate(
					R.layout.wheel_view, null);
			WheelView wv = (WheelView) outerView
					.findViewById(R.id.wheel_view_wv);
			// With a school code on the student, that trimmed code becomes schoolId while
			// schoolInfo and the label are left as they are; otherwise the first school is
			// preselected and shown before the user scrolls.
			if (Gloabs.STUDENT != null && 
					Gloabs.STUDENT.getSchoolcode()!= null && Gloabs.STUDENT.getSchoolcode().trim().length() >0) {
				 schoolId = Gloabs.STUDENT.getSchoolcode().trim();
			} else {
				// 设置默认值
				schoolInfo = schoolList.get(0);
				schoolId = schoolInfo.getSchoolid();
				school.setText(schoolInfo.getName());
			}
			// Each listener relies on this offset of 1 when subtracting 1; for example the third
			// name arrives as index 3 and maps to list element 2.
			wv.setOffset(1);
			wv.setItems(Arrays.asList(schoolNames));
			wv.setSeletion(0);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

				@Override
				public void onSelected(int selectedIndex, String item) {

					Log.i("devtag", "selectedIndex:" + selectedIndex + ","
							+ item);
					// 滚轮有1项偏移，下标需减1
					schoolInfo = schoolList.get(selectedIndex - 1);
					school.setText(schoolInfo.getName());
					schoolId=schoolInfo.getSchoolid();
					// 换了学校时清除原来学校的院系和班级
					if (schoolDepInfo != null && !schoolId.equals(schoolDepInfo.getSchoolid())) {
						schoolDepInfo = null;
						schoolClassInfo = null;
						school_branch.setText("");
						school_class.setText("");
					}
				}

			});
			// The OK button has no handler; picks are applied only by the wheel listener, so the
			// button just closes the dialog.
			new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setTitle("请选择学校")
					.setView(outerView)
					.setPositiveButton("OK", null).show();

		} catch (Exception e) {

		}
	}

	@OnClick(R.id.dep_tb)
	public void chooseDepartment(View v) {
		Log.i("devtag", "chooseClass...");
		 
		// A department cannot be chosen until some school id exists, whether it came from the
		// student record or from a school pick.
		if(schoolId==null ||schoolId.trim().length()==0){
			Toast.makeText(SchoolRollActivity.this
		            ,"请选择学校" ,Toast.LENGTH_LONG).show();
			return;
		}
		try {
			SchoolDepList = DBOperating.querySchoolDep(SchoolRollActivity.this,
			schoolId, null);
			int len = SchoolDepList.size();
			deptNames = new String[len];
			Log.i("devtag", "len:" + len+","+schoolId);
			if (len >= 1) {
				for (int i = 0; i < len; i++) {
					deptNames[i] = SchoolDepList.get(i).getDeptname();
				}
			}else{
				return;
			}
			View outerView = LayoutInflater.from(this).inflate(
					R.layout.wheel_view, null);
			WheelView wv = (WheelView) outerView
					.findViewById(R.id.wheel_view_wv);
			// 设置默认值
			if (Gloabs.STUDENT != null && 
					Gloabs.STUDENT.getDeptid()!= null &&
					Gloabs.STUDENT.getDeptid().trim().length() > 0) {
				// Same last-match rule as in initDate; if the student's department id is not in
				// this school's list, schoolDepInfo keeps whatever it held before.
				for (int i = 0; i < SchoolDepList.size(); i++) {
					if (Gloabs.STUDENT.getDeptid().trim()
							.equals(SchoolDepList.get(i).getDeptid())) {
						schoolDepInfo = SchoolDepList.get(i);
					}
				}

			} else {
				// Without a department id on the student, the first department is preselected and
				// its name shown before any scrolling.
				schoolDepInfo = SchoolDepList.get(0);
				school_branch.setText(schoolDepInfo.getDeptname());
			}
			wv.setOffset(1);
			wv.setItems(Arrays.asList(deptNames));
			wv.setSeletion(0);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

				@Override
				public void onSelected(int selectedIndex, String item) {

					Log.i("devtag", "selectedIndex:" + selectedIndex + ","
							+ item);
					schoolDepInfo = SchoolDepList.get(selectedIndex - 1);
					school_branch.setText(schoolDepInfo.getDeptname());
					// A class chosen in another department no longer fits.
					if (schoolClassInfo != null && !schoolDepInfo.getDeptid().equals(schoolClassInfo.getDeptid())) {
						schoolClassInfo = null;
						school_class.setText("");
					}

				}

			});
			new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setTitle("请选择学院")
					.setView(outerView)
					.setPositiveButton("OK", null)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.class_tb)
	public void chooseClass(View v) {
		Log.i("devtag", "chooseClass...");
		// Classes are taken from the department bean rather than queried, so a department must
		// already be picked.
		if (schoolDepInfo == null) {
			Toast.makeText(SchoolRollActivity.this
            ,"请选择院系" ,Toast.LENGTH_LONG).show();
			return;
		}
		try {
			 SchoolClassList = schoolDepInfo.getSchoolClassBeans();
		
			int len = SchoolClassList.size();
			classNames = new String[len];
			if (len >= 1) {
				for (int i = 0; i < len; i++) {
					classNames[i] = SchoolClassList.get(i).getClassname();
				}
			}else{
				return  ;
			}
			View outerView = LayoutInflater.from(this).inflate(
					R.layout.wheel_view, null);
			WheelView wv = (WheelView) outerView
					.findViewById(R.id.wheel_view_wv);
			// When the student already has a class id nothing is preselected and schoolClassInfo
			// keeps any earlier value; otherwise the first class is chosen and shown.
			if (Gloabs.STUDENT != null && 
					Gloabs.STUDENT.getClassid()!= null &&
					Gloabs.STUDENT.getClassid().trim().length() > 0) {
			} else {
				// 设置默认值
				 schoolClassInfo=SchoolClassList.get(0);
				 school_class.setText(schoolClassInfo.getClassname());
			}
			wv.setOffset(1);
			wv.setItems(Arrays.asList(classNames));
			wv.setSeletion(0);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

				@Override
				public void onSelected(int selectedIndex, String item) {

					Log.i("devtag", "selectedIndex:" + selectedIndex + ","
							+ item);
					schoolClassInfo = SchoolClassList.get(selectedIndex - 1);
					school_class.setText( schoolClassInfo.getClassname());
				}

			});
			new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setTitle("请选择班级")
					.setView(outerView)
					.setPositiveButton("OK", null).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交修改数据
	 */
	@SuppressLint("NewApi")
	private void sendUpdate() {

		// A school bean with a non-blank web URL is needed first, since that URL is the endpoint
		// the update is posted to.
		if (schoolInfo == null ||
				schoolInfo.getWeburl() == null ||
				schoolInfo.getWeburl().trim().length() == 0) {
			 
			Toast.makeText(getApplicationContext(), "请选择学校", Toast.LENGTH_SHORT)
			.show();
			return;
		}
		// The remaining checks run in order and only the first failure is reported; a blank ID
		// card or student number is judged after trimming.
		if (schoolId == null || schoolId.trim().length() < 1) {
			Toast.makeText(getApplicationContext(), "请选择学校", Toast.LENGTH_SHORT)
					.show();
		} else if (cardno.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(), "请输入身份证", Toast.LENGTH_SHORT)
					.show();
		} else if (school_studenno.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(), "请输入学号", Toast.LENGTH_SHORT)
					.show();
		} else if (Gloabs.STUDENT == null) {
			Toast.makeText(getApplicationContext(), "未登录请先登录", Toast.LENGTH_SHORT)
					.show();
		}  else {
			UpdateClassInfoNetBean bean = new UpdateClassInfoNetBean();
			// The text is sent untrimmed, while the success handler stores trimmed copies on the
			// student.
			bean.setIdno(cardno.getText().toString());
			bean.setStudentno(school_studenno.getText().toString());
			bean.setUserid(Gloabs.STUDENT.getUserid());
			
			// A missing department or class is sent as an empty string rather than left unset.
			if(schoolDepInfo==null){
				bean.setDeptid("");
			}else{
				bean.setDeptid(schoolDepInfo.getDeptid());
			}
			if(schoolClassInfo==null){
				bean.setClassid("");
			}else{
				bean.setClassid(schoolClassInfo.getClassid());
			}
		
			String params = bean.getSendMsg();
			new SynHttp().sendsyn(schoolInfo.getWeburl(), params,
					this, new NetReturnInterface() {

						@Override
						public void error(String arg0) {

							ToastUtils.showToast(SchoolRollActivity.this, arg0);
						}

						@Override
						public void netError(String arg0) {
							ToastUtils.showToast(SchoolRollActivity.this, arg0);
						}

						@Override
						public void success(String arg0) {
							try {
								// Only recode "000000" counts as success; any other code is
								// ignored without a message, and a reply lacking either key throws
								// and is just logged.
								JSONObject resultJson = new JSONObject(arg0);
								String recode = resultJson.getString("recode");
								String result = resultJson.getString("result");
								if (recode.equals("000000")) {
									Toast.makeText(SchoolRollActivity.this, "修改成功", Toast.LENGTH_LONG).show();
								
									// The local student is patched at once; department and class
									// ids are overwritten only when a pick exists, and their names
									// stay as before until the query below returns.
									Gloabs.STUDENT.setIdno(cardno.getText().toString().trim());
									Gloabs.STUDENT.setStudentno(school_studenno.getText().toString().trim());
									
									if(schoolDepInfo!=null){
										Gloabs.STUDENT.setDeptid(schoolDepInfo.getDeptid());
									}
							
									if(schoolClassInfo!=null){
										Gloabs.STUDENT.setClassid(schoolClassInfo.getClassid());
									}
									// Refreshes the rest of the student record, including names,
									// from the server.
									qryUserInfo();
								}
						
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}

						@Override
						public void is_update(String arg0) {

							UpdateAppVersion updateAppVersion = new UpdateAppVersion();
							updateAppVersion.sendUpdateVersionLog(SchoolRollActivity.this);
						}

						@Override
						public void loaderror(String arg0) {
						}

					});
		}

	}

	
	/**
	 * 用户登录信息查询
	 */
	@SuppressLint("NewApi")
	private void qryUserInfo() {

		// Same URL guard as sendUpdate; without a usable URL the refresh is skipped silently.
		if (schoolInfo == null ||
				schoolInfo.getWeburl() == null ||
				schoolInfo.getWeburl().trim().length() == 0) {
			 
			return;
		}
	
			QryUserInfoNetBean bean = new QryUserInfoNetBean();
			bean.setUserid(Gloabs.STUDENT.getUserid());
			String params = bean.getSendMsg();
			SynHttp synHttp = new SynHttp();
			synHttp.setWaiteFlag(false);
			synHttp.sendsyn(schoolInfo.getWeburl(), params,
					this, new NetReturnInterface() {

						// Errors and network failures are ignored here, leaving the student as
						// patched by sendUpdate.
						@Override
						public void error(String arg0) {
						}

						@Override
						public void netError(String arg0) {
						}

						@Override
						public void success(String arg0) {
							try {
								JSONObject resultJson = new JSONObject(arg0);
								String recode = resultJson.getString("recode");
								String result = resultJson.getString("result");
								if (recode.equals("000000")) {
									GsonBuilder builder = new GsonBuilder();
									Gson gson = builder.create();
									// The result string is parsed with Gson and its values
									// overwrite the student; the ID card and student number are
									// first copied from the form, then replaced by the server's
									// values.
									ReQryUserInfoNetBean bean = gson.fromJson(result,
											new TypeToken<ReQryUserInfoNetBean>() {
											}.getType());
									Toast.makeText(SchoolRollActivity.this, "修改成功", Toast.LENGTH_LONG).show();
								
									Gloabs.STUDENT.setIdno(cardno.getText().toString().trim());
									Gloabs.STUDENT.setStudentno(school_studenno.getText().toString().trim());
									Gloabs.STUDENT.setNickname(bean.getName());
									Gloabs.STUDENT.setClassid(bean.getClassid());
									Gloabs.STUDENT.setClassname(bean.getClassname());
									Gloabs.STUDENT.setDeptid(bean.getDeptid());
									Gloabs.STUDENT.setDeptname(bean.getDeptname());
									Gloabs.STUDENT.setIdno(bean.getIdno());
									Gloabs.STUDENT.setIsbandykt(bean.getIsbandykt());
									Gloabs.STUDENT.setPhone(bean.getPhone());
									// Kept in its own try so a failure setting the photo still
									// lets the student number be updated.
									try{
									Gloabs.STUDENT.setPhoto(bean.getPhoto());
									}catch(Exception ex){
										
									}
									
									Gloabs.STUDENT.setStudentno(bean.getStudentno());
									
									Log.i("devtag", "getIsbandykt:"+bean.getIsbandykt());
								}
						
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}

						@Override
						public void is_update(String arg0) {

						}

						@Override
						public void loaderror(String arg0) {
						}

					});
		
	}
}
