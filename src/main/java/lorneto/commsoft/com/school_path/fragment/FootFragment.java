/*
 * Inflates the path layout and sets its title bar text. onResume calls initDate each time, but its
 * body is empty, so no data is loaded and nothing changes after the view is created.
 */
package lorneto.commsoft.com.school_path.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import lorneto.commsoft.com.school_path.R;

public class FootFragment extends Fragment {
	
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.path, container,  false);
		ViewUtils.inject(this, view);
		mainTitle.setText("足迹");
		return view;
	}

	@Override
	public void onResume() {
		// Called before super.onResume. Because initDate has an empty body, resuming changes
		// nothing on this screen.
		initDate();
		super.onResume();
	}

	private void initDate() {
		
	}

}
