/*
 * Shows the student's avatar, nickname and school on the path tab, and opens the history, sign-in
 * and publish activities on tap. onCreateView inflates R.layout.path, injects the fields, and then
 * attaches one anonymous click listener to each tappable view. onResume reads the shared
 * Gloabs.STUDENT: when it is null, MainActivity is sent back to tab 0, and otherwise initDate
 * fills the header.
 */
package lorneto.commsoft.com.school_path.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import lorneto.commsoft.com.school_path.MainActivity;
import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.activity.path.PathHisActivity;
import lorneto.commsoft.com.school_path.activity.path.PathPulishActivity;
import lorneto.commsoft.com.school_path.activity.path.SignNewActivity;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.view.CircularImage;

/**
 * Path (足迹) tab with shortcuts to history, sign-in and publish; every listener uses getActivity, so
 * clicks assume the fragment is attached.
 */
public class PathFragment extends Fragment{
	
	@ViewInject(R.id.my_his)  
    private CircularImage my_his;
	@ViewInject(R.id.sign_rel_bt)  
    private RelativeLayout sign_rel_bt;
	@ViewInject(R.id.publish_rel_bt)  
    private RelativeLayout publish_rel_bt;
	@ViewInject(R.id.info_li)  
    private LinearLayout info_li;
	@ViewInject(R.id.username)  
    private TextView username;
	@ViewInject(R.id.school)  
    private TextView school;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.path, container,false);
		// Injection here fills fields only; there are no @OnClick methods, so the listeners are
		// set by hand below.
		ViewUtils.inject(this, view); //注入view和事件
		
		// The listeners use the injected fields, so they must be attached after inject, or a
		// NullPointerException follows.
		my_his.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				// 跳转到足迹页面				
				Intent intent = new Intent(getActivity(),
						PathHisActivity.class);

				getActivity().startActivity(intent);
			}
		});
		
		sign_rel_bt.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				// 跳转到签到页面				
				Intent intent = new Intent(getActivity(),
						SignNewActivity.class);

				getActivity().startActivity(intent);
			}
		});
		
		publish_rel_bt.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				// 跳转到发布页面				
				Intent intent = new Intent(getActivity(),
						PathPulishActivity.class);

				getActivity().startActivity(intent);
			}
		});
		
		// The info block and the avatar both open PathHisActivity, so a tap on either part of the
		// header reaches the history screen.
		info_li.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				// 跳转到足迹页面				
				Intent intent = new Intent(getActivity(),
						PathHisActivity.class);

				getActivity().startActivity(intent);
			}
		});
		return view;
	}
	@Override
	public void onResume() {
		// A missing student sends the user to tab 0, the same as the mine tab, instead of filling
		// views.
		if(Gloabs.STUDENT==null){
			MainActivity mainActivity=(MainActivity)getActivity();
			mainActivity.getmTabHost().setCurrentTab(0);
		}else{
			initDate();
		}
		super.onResume();
	}
	
	/**
	 * Only called once STUDENT is known to be non-null, which is why the photo check can
	 * dereference it directly.
	 */
	private void initDate(){
		// A null or blank photo URL is skipped; otherwise the head mipmap is shown until the image
		// loads into my_his.
		if(Gloabs.STUDENT.getPhoto()!=null&&Gloabs.STUDENT.getPhoto().trim().length()>0){
			BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
			bitmapUtils.configDefaultLoadingImage(R.mipmap.head);
			bitmapUtils.display(my_his, Gloabs.STUDENT.getPhoto());		
		}
		if(Gloabs.STUDENT!=null){
				username.setText(Gloabs.STUDENT.getNickname());
				school.setText(Gloabs.STUDENT.getSchoolname());
		}
		
		
	}

}
