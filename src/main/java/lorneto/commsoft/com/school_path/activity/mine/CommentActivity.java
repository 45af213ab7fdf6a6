/*
 * Collects free-text feedback, shows a live character count against a 500-character figure, and
 * posts the trimmed text with the student's user id to the school's web URL through SynHttp.
 * Sending is skipped silently when no school info or web URL is loaded, and blocked with a prompt
 * when the trimmed text is empty. A "000000" recode shows a success toast, but the screen stays
 * open with the text still in place.
 */
package lorneto.commsoft.com.school_path.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import lorneto.commsoft.com.school_path.net.netbean.SendSuggestInfoNetBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;

@ContentView(R.layout.feedback)
public class CommentActivity extends Activity{

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	@ViewInject(R.id.insert)
	private EditText insert;
	@ViewInject(R.id.totalNum)
	private TextView totalNum;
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
	
	private void initDate() {
		mainTitle.setText("意见反馈");
		// The counter starts at zero because the field is empty on open; afterTextChanged keeps it
		// current afterwards.
		totalNum.setText("0/500");
		insert.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text shows 0, but otherwise the untrimmed length is counted, so
				// "  ab" shows 4/500. The 500 is only displayed here; nothing in this method
				// limits the length.
				if (insert.getText().toString().trim() != null
						&& !"".equals(insert.getText().toString().trim())) {
					totalNum.setText(insert.getText().toString().length() + "/500");
				} else {
					totalNum.setText("0/500");
				}
			}
		});
	}
	
	@OnClick(R.id.ok_bt)
	public void commitFeedBack(View v){
		sendComment();
	}
	
	@SuppressLint("NewApi")
	private void sendComment() {
		// Without a loaded school or web URL there is nowhere to send, so the click does nothing
		// and shows no message.
		if ((Gloabs.SCHOOL_INFO == null) || (Gloabs.SCHOOL_INFO.getWeburl() == null)) {
			return;
		} else if (insert.getText().toString().trim().length() < 1) {
			Toast.makeText(CommentActivity.this, "请输入", Toast.LENGTH_SHORT).show();

			return;
		}
		SendSuggestInfoNetBean sendSuggestInfo = new SendSuggestInfoNetBean();
		sendSuggestInfo.setUserid(Gloabs.STUDENT.getUserid());
		// The trimmed text is what the server receives, which can be shorter than the count shown.
		sendSuggestInfo.setContent(insert.getText().toString().trim());
		String params = sendSuggestInfo.getSendMsg();
		SynHttp synHttp = new SynHttp();
		// This screen turns the wait flag off for its request. The other screens leave SynHttp's
		// default in place.
		synHttp.setWaiteFlag(false);
		synHttp.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, CommentActivity.this, new NetReturnInterface() {

			@Override
			public void success(String result) {
				try {
					JSONObject resultJson = new JSONObject(result);
					String recode = resultJson.getString("recode");
					String resultMsg = resultJson.getString("result");
					// A non-"000000" recode gives no feedback, and success neither clears the
					// input nor finishes the activity.
					if (recode.equals("000000")) {
						Toast.makeText(CommentActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void error(String str) {
				Toast.makeText(CommentActivity.this, str, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void netError(String str) {
				Toast.makeText(CommentActivity.this, str, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void loaderror(String msg) {
				Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			// The server reported an outdated app, so the update flow runs in place of the submit
			// result.
			@Override
			public void is_update(String msg) {
				UpdateAppVersion update = new UpdateAppVersion();
				update.sendUpdateVersionLog(CommentActivity.this);
			}
		});

	}

}
