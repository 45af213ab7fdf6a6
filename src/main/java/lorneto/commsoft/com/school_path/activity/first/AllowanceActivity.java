/*
 * Card screen that sets its title and fills the list with an AllowanceAdapter built from this
 * context, the number 5 and the item layout; the back button only closes it. Nothing is loaded
 * from the network or the database here.
 */
package lorneto.commsoft.com.school_path.activity.first;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.adapter.AllowanceAdapter;

@ContentView(R.layout.allowance)
public class AllowanceActivity extends Activity {

	@ViewInject(R.id.allowance)
	private ListView allowance;
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	
	@ViewInject(R.id.back)
	private ImageView back;
	AllowanceAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before inject, which sets the layout from @ContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		initDate();
	}
	@OnClick(R.id.back)
	public void back(View view){
		finish();
	}
	
	private void initDate(){
		mainTitle.setText("校园卡");
		adapter=new AllowanceAdapter(AllowanceActivity.this,5, R.layout.allowance_item);
		allowance.setAdapter(adapter);
	}
}
