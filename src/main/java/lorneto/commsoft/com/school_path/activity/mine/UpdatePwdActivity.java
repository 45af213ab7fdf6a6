/*
 * Lets a student change their password by checking three input fields locally and then sending the
 * old and new password, with the student's user id and type, to the school's web URL through
 * SynHttp. The reply comes back through the NetReturnInterface callbacks. Only a success reply
 * clears the form. The netError, error and loaderror callbacks and a parse failure all show the
 * same error toast. ViewUtils.inject must run in onCreate before initDate, because initDate uses
 * the injected views.
 */
package lorneto.commsoft.com.school_path.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import lorneto.commsoft.com.school_path.net.netbean.UpdatePwdNetBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;

@ContentView(R.layout.updatepwd)
public class UpdatePwdActivity extends Activity{
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	
	@ViewInject(R.id.newPwd)
	private EditText newPwd;//新的密码
	@ViewInject(R.id.newPwdAgain)
	private EditText newPwdAgain;//再次输入新的密码
	@ViewInject(R.id.oldPwd)
	private EditText oldPwd;//老的密码
	@ViewInject(R.id.ok_bt)
	private TextView ok_bt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, and here the @ContentView
		// layout is applied by the inject call that follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		initDate();
	}
	/**返回
	 * @param view
	 */
	@OnClick(R.id.back)
	public void back(View view){
		finish();
	}
	
	private void initDate(){
		mainTitle.setText("修改密码");
		
		// The confirm button is wired here rather than by @OnClick; each click re-reads all three
		// fields.
		ok_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    sendUpdatePwd();
			}
		});
	}
	
	@SuppressLint("NewApi")
	private void sendUpdatePwd(){
	    // Trimming means input made only of spaces counts as empty, e.g. "   " becomes "" and
	    // triggers the empty-password toast.
	    String pwd=newPwd.getText().toString().trim();
	    String againPwd=newPwdAgain.getText().toString().trim();
	    String old=oldPwd.getText().toString().trim();
		// Checks run in a fixed order: the new fields are checked for empty first, then whether
		// they match, then the old field. An empty new field and an empty old field show the same
		// message.
		if(pwd.isEmpty()||againPwd.isEmpty()){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.again_pwd_null), Toast.LENGTH_SHORT).show();
			return;
		}else if(!againPwd.equals(pwd)){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.again_pwd_error), Toast.LENGTH_SHORT).show();
			return;
		}else if(old.isEmpty()){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.again_pwd_null), Toast.LENGTH_SHORT).show();
			return;
		}		
		UpdatePwdNetBean up=new UpdatePwdNetBean();
		up.setOldpwd(old);
		up.setUserid(Gloabs.STUDENT.getUserid());
		up.setNewpwd(pwd);
		up.setUsertype(Gloabs.USER_TYPE_STUDENT);
		// The bean's send message is the whole request payload posted to the web URL.
		String params=up.getSendMsg();

		SynHttp sh=new SynHttp();
		sh.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, this, new NetReturnInterface() {
			
			@Override
			public void success(String arg) {
				JSONObject js=null;
				try {
					js=new JSONObject(arg);
					// Only the success recode clears the fields. Any other recode leaves them
					// filled and shows no toast.
					if(js.getString("recode").equals("000000")){
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.updatepwd_sucess), Toast.LENGTH_SHORT).show();
						newPwd.setText("");
						newPwdAgain.setText("");
						oldPwd.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.updatepwd_err), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void netError(String arg) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.updatepwd_err), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void error(String arg) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.updatepwd_err), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void loaderror(String arg) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.updatepwd_err), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void is_update(String arg) {
				// An update signal from the server starts the app version check with this activity
				// instead of reporting a password result.
				UpdateAppVersion updateAppVersion = new UpdateAppVersion();
				updateAppVersion.sendUpdateVersionLog(UpdatePwdActivity.this);
			}
		});
	}
}
