/*
 * Shows a reminder settings screen with three on/off toggles, each made of a flag, a state label
 * and an image. initDate draws every toggle from its flag, and each image click flips its flag and
 * redraws that row's label and image. The flags live only in this instance's fields and all start
 * false, so every new screen opens with all three off.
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

@ContentView(R.layout.sett)
public class SettActivity extends Activity {
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;// 标题
	@ViewInject(R.id.userImg1)
	private ImageView userImg1;
	@ViewInject(R.id.userImg2)
	private ImageView userImg2;
	@ViewInject(R.id.userImg3)
	private ImageView userImg3;
	@ViewInject(R.id.state1)
	private TextView state1;
	@ViewInject(R.id.state2)
	private TextView state2;
	@ViewInject(R.id.state3)
	private TextView state3;
	/**
	 * True shows 开 with rectangle2 and false shows 关 with rectangle; nothing in this class saves
	 * or loads these values.
	 */
	private boolean flag1=false,flag2=false,flag3=false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before ViewUtils.inject, which adds the content view.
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

		mainTitle.setText("提醒设置");
		// Runs once on create, when every flag is still false, so each row starts as 关 with the
		// plain rectangle.
		if(flag1){
			state1.setText("开");
			userImg1.setImageResource(R.mipmap.rectangle2);
		}else{
			 
			state1.setText("关");
			userImg1.setImageResource(R.mipmap.rectangle);
		}
		 if(flag2){
			 state2.setText("开");
			 userImg2.setImageResource(R.mipmap.rectangle2);
				
			}else{
				state2.setText("关");
				userImg2.setImageResource(R.mipmap.rectangle);
				
			}
			 if(flag3){
				 state3.setText("开");
				 userImg3.setImageResource(R.mipmap.rectangle2);
					
				}else{
					state3.setText("关");
					userImg3.setImageResource(R.mipmap.rectangle);
					
				}
	}
	
	/**
	 * Flips flag1 and redraws to match the new value; starting from false, one tap shows 开 with
	 * rectangle2 and a second tap returns to 关.
	 */
	@OnClick(R.id.userImg1)
	public void changeUserImage1(View v){
		if(flag1){
			flag1=false;
			state1.setText("关");
				userImg1.setImageResource(R.mipmap.rectangle);
			}else{
				flag1=true;
				state1.setText("开");
				userImg1.setImageResource(R.mipmap.rectangle2);
			}
	}
	/**
	 * Same toggle as the first row, for the second flag.
	 */
	@OnClick(R.id.userImg2)
	public void changeUserImage2(View v){
		if(flag2){
			flag2=false;
			state2.setText("关");
				userImg2.setImageResource(R.mipmap.rectangle);
			}else{
				flag2=true;
				state2.setText("开");
				userImg2.setImageResource(R.mipmap.rectangle2);
			}
	}
	/**
	 * Same toggle again, for the third flag.
	 */
	@OnClick(R.id.userImg3)
	public void changeUserImage3(View v){
		if(flag3){
			flag3=false;
			state3.setText("关");
				userImg3.setImageResource(R.mipmap.rectangle);
			}else{
				flag3=true;
				state3.setText("开");
				userImg3.setImageResource(R.mipmap.rectangle2);
			}
	}
}
