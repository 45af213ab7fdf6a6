/*
 * Shows the logged-in student's nickname, school, points and photo plus the app version, and turns
 * each row tap into a move to another screen or a version check. onCreateView inflates
 * R.layout.mine, and xUtils ViewUtils.inject then fills the @ViewInject fields and binds the
 * @OnClick methods, so no field or click handler works before that call. onResume rereads the
 * shared Gloabs.STUDENT every time the tab comes back to the front. When no student is set, it
 * sends the host MainActivity back to tab 0 instead of filling the views.
 */
package lorneto.commsoft.com.school_path.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import lorneto.commsoft.com.school_path.MainActivity;
import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.activity.mine.AboutActivity;
import lorneto.commsoft.com.school_path.activity.mine.CommentActivity;
import lorneto.commsoft.com.school_path.activity.mine.SettActivity;
import lorneto.commsoft.com.school_path.activity.mine.TaskActivity;
import lorneto.commsoft.com.school_path.activity.mine.UseActivity;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.view.CircularImage;

public class MineFragment extends Fragment {
	/**
	 * Each injected field stays null until ViewUtils.inject runs in onCreateView.
	 */
	@ViewInject(R.id.userImg)  
    private CircularImage userImg;
	@ViewInject(R.id.ll)  
    private LinearLayout ll;
	@ViewInject(R.id.about)  
    private TableRow about;
	@ViewInject(R.id.comment)  
    private TableRow comment;
	@ViewInject(R.id.myTask)  
    private TableRow myTask;
	@ViewInject(R.id.invite)  
    private TableRow invite;
	@ViewInject(R.id.sett)  
    private TableRow sett;
	@ViewInject(R.id.updateversion)  
    private TableRow updateversion;
	@ViewInject(R.id.version)  
    private TextView version;
	
	@ViewInject(R.id.username)  
    private TextView username;
	@ViewInject(R.id.school)  
    private TextView school;
	@ViewInject(R.id.infor)  
    private LinearLayout infor;
	@ViewInject(R.id.jf)  
    private TextView jf;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine, container,false);
		// Inject must come after inflate, because it looks the ids up in the inflated tree; it is
		// also what registers every @OnClick method below.
		ViewUtils.inject(this, view); //注入view和事件
		
		return view;
	}
	/**
	 * Values are read on each resume, so changes made to Gloabs.STUDENT while another activity was
	 * open show up on return.
	 */
	public void onResume() {
		if(Gloabs.STUDENT==null){
			// The cast assumes the host is MainActivity; any other host throws ClassCastException
			// here.
			MainActivity mainActivity=(MainActivity)getActivity();
			mainActivity.getmTabHost().setCurrentTab(0);
		}else{
			username.setText(Gloabs.STUDENT.getNickname());
			school.setText(Gloabs.STUDENT.getSchoolname());
			jf.setText(Gloabs.STUDENT.getJifen());

			// A null or blank URL is skipped ("  " trims to length 0), leaving whatever image the
			// view already holds.
			if(Gloabs.STUDENT.getPhoto()!=null&&Gloabs.STUDENT.getPhoto().trim().length()>0){
				// A new BitmapUtils is built on each resume, and the head mipmap is shown while
				// the download runs.
				BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
				bitmapUtils.configDefaultLoadingImage(R.mipmap.head);
				bitmapUtils.display(userImg, Gloabs.STUDENT.getPhoto());		
			}
			
		}
	
		
		// The label is set whether or not a student is present; for example, APP_VERSION "1.2"
		// gives "version 1.2".
		version.setText("version "+Gloabs.APP_VERSION);
		
		super.onResume();
	}
	  /**
     * 更多 
     * */
    @OnClick(R.id.more)
	public void personInfor(View view){
		// 跳转到个人信息页面
    	Intent i = new Intent();
		i.setClass(getActivity(), UseActivity.class);
		startActivity(i);
	}
    /**
     * 我的任务
     * */
    @OnClick(R.id.myTask)
	public void toMyTask(View view){
		Intent i = new Intent();
		i.setClass(getActivity(), TaskActivity.class);
		startActivity(i);
	}
    /**
     * 邀请好友
     * */
    @OnClick(R.id.invite)
	public void toInvite(View view){
	}
    /**
     * 个人设置
     * */
    @OnClick(R.id.sett)
	public void toSett(View view){
		Intent i = new Intent();
		i.setClass(getActivity(), SettActivity.class);
		startActivity(i);
	}
    /**
     * 评价应用
     * */
    @OnClick(R.id.comment)
	public void toComment(View view){
		Intent i = new Intent();
		i.setClass(getActivity(), CommentActivity.class);
		startActivity(i);
	}
    /**
     * 关于我们
     * */
    @OnClick(R.id.about)
	public void toAbout(View view){
		Intent i = new Intent();
		i.setClass(getActivity(), AboutActivity.class);
		startActivity(i);
	}
    
    /**
     * 个人信息
     * */
    @OnClick(R.id.infor)
	public void info(View view){
		// Tapping the info area opens the same UseActivity as the more button.
		Intent i = new Intent();
		i.setClass(getActivity(), UseActivity.class);
		startActivity(i);
	}
    /**
     * updateversion
     * */
    @OnClick(R.id.updateversion)
	public void update(View view){
		// Each click builds a fresh UpdateAppVersion, so no state carries over from one check to
		// the next.
		UpdateAppVersion updateAppVersion = new UpdateAppVersion();
		updateAppVersion.setFlag(true); // 点击按钮弹框显示最新版本文本框
		updateAppVersion.sendUpdateVersionLog(getActivity());
	}

}
