/*
 * Shows a screen whose only behaviour is setting its title to 今日任务 and closing when back is
 * tapped; the layout comes from @ContentView through ViewUtils.inject.
 */
package lorneto.commsoft.com.school_path.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import lorneto.commsoft.com.school_path.R;

@ContentView(R.layout.task)
public class TaskActivity extends Activity {
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;// 标题
	@ViewInject(R.id.back)
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before inject, because inject adds the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉标题栏
		ViewUtils.inject(this);
		initDate();
	}

	@OnClick(R.id.back)
	public void back(View v) {
		this.finish();
	}

	private void initDate() {

		mainTitle.setText("今日任务");
	}

}
