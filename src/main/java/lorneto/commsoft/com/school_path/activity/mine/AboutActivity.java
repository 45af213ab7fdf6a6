/*
 * Shows a fixed "about" screen with a title and a back button that closes it; the layout and view
 * fields are bound by xUtils annotations when onCreate runs.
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

@ContentView(R.layout.about)
public class AboutActivity extends Activity{

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// xUtils inject sets the content view from @ContentView, and Android only accepts
		// requestWindowFeature before a content view exists, so swapping these lines would fail at
		// runtime.
		ViewUtils.inject(this); //注意本行与前一行的顺序。
		initDate();
	}
	
	@OnClick(R.id.back)
	public void back(View v){
		finish();
	}
	
	private void initDate() {
		mainTitle.setText("关于校园里");
	}

}
