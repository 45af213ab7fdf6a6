/*
 * Edits the logged-in student's nickname. The current name is read from the shared Gloabs.STUDENT,
 * and the new one is posted together with the user id to the school's web URL through SynHttp.
 * Only a reply with recode "000000" writes the new name back into Gloabs.STUDENT and closes the
 * screen, so later screens that read it see the change.
 */
package lorneto.commsoft.com.school_path.activity.mine;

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
import lorneto.commsoft.com.school_path.net.netbean.NickNameBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.view.ToastUtils;

@ContentView(R.layout.change_username)
public class ChangeUserName extends Activity{

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	@ViewInject(R.id.localUserName)
	private TextView localUserName;
	@ViewInject(R.id.newUserName)
	private EditText newUserName;
	@ViewInject(R.id.commit)
	private TextView commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this); //注意本行与前一行的顺序。
		initDate();
	}
	
	private void initDate() {
		mainTitle.setText("修改用户名");
		localUserName.setText(Gloabs.STUDENT.getNickname());
	}
	
	@OnClick(R.id.commit)
	public void clickCommit(View v){
		
		// The input is not trimmed, so only a zero-length entry is rejected. Leading and trailing
		// spaces are sent as typed.
		final String username = newUserName.getText().toString();
		
		if(username.isEmpty()){
			Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
			return ;
		}
		
		NickNameBean nickNameBean = new NickNameBean();
		nickNameBean.setName(username);
		nickNameBean.setUserid(Gloabs.STUDENT.getUserid());
		String params = nickNameBean.getSendMsg();
		SynHttp synHttp = new SynHttp();
		synHttp.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, ChangeUserName.this, new NetReturnInterface() {

			@Override
			public void success(String result) {
				try {
					JSONObject resultJson = new JSONObject(result);
					String recode = resultJson.getString("recode");
					String result2 = resultJson.getString("result");
					// Any other recode leaves the screen open with no message; JSON errors fall to
					// the catch and are only logged.
					if (recode.equals("000000")) {
						ToastUtils.showToast(ChangeUserName.this, "修改昵称成功");
						// Updating the shared record here keeps it in step with the server without
						// a reload.
						Gloabs.STUDENT.setNickname(username);
						finish();
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void netError(String msg) {
				ToastUtils.showToast(ChangeUserName.this, msg);
			}



			@Override
			public void error(String msg) {
				ToastUtils.showToast(ChangeUserName.this, msg);
			}

			@Override
			public void loaderror(String msg) {
				ToastUtils.showToast(ChangeUserName.this, msg);
			}

			@Override
			public void is_update(String msg) {
				UpdateAppVersion update = new UpdateAppVersion();
				update.sendUpdateVersionLog(ChangeUserName.this);
			}
		});
		
	}
	

	@OnClick(R.id.back)
	public void back(View v){
		finish();
	}
	
}
