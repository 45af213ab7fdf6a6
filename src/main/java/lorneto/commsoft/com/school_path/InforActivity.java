/*
 * Shows an information screen whose two buttons both simply close it: ok_bt first shows a
 * "completed" toast, while save closes without one, and back also finishes. Nothing entered on the
 * screen is read or stored by this code.
 */
package lorneto.commsoft.com.school_path;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.infor)
public class InforActivity extends Activity  {
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	@ViewInject(R.id.ok_bt)
	private TextView ok_bt;
	@ViewInject(R.id.save)
	private TextView save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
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
				Toast.makeText(InforActivity.this, "完善信息成功", Toast.LENGTH_SHORT).show();
				InforActivity.this.finish();
			}
		});
		// Despite its name, save only closes the screen and shows no confirmation.
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InforActivity.this.finish();
			}
		});
	}


}
