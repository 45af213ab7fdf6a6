/*
 * Card hub screen: each table row opens a related screen (top-up, consumption analysis, orders,
 * consumption records, allowance and card loss), and the back arrow closes it. On creation it asks
 * the school server for the student's account and shows the usable balance in the account field.
 * Nothing is requested when the school URL or the student is missing. The balance is fetched only
 * in onCreate, so returning from another screen does not update it.
 */
package lorneto.commsoft.com.school_path.activity.first;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.QryAccountInfoBean;
import lorneto.commsoft.com.school_path.net.netbean.ReQryAccountInfoBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;

@ContentView(R.layout.card)
public class SchoolCardActivity extends Activity{
	@ViewInject(R.id.back)
	private ImageView back;
	
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	
	@ViewInject(R.id.recharge)
	private TableRow recharge;
	
	@ViewInject(R.id.total)
	private TableRow total;
	
	@ViewInject(R.id.order)
	private TableRow order;
	
	@ViewInject(R.id.consume)
	private TableRow consume;
	
	@ViewInject(R.id.allowance)
	private TableRow allowance;
	
	@ViewInject(R.id.lose)
	private TableRow lose;
	
	@ViewInject(R.id.account)
	private TextView account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before initDate and sendAccountInfo, because it sets the layout and binds
		// mainTitle and account, which are null until then.
		ViewUtils.inject(this);
		initDate();
		sendAccountInfo();
	
	}
	
	
	@OnClick(R.id.consume)
	public void toConsume(View v) {
		Intent i = new Intent();
		// The consume row opens BookActivity.
		i.setClass(this, BookActivity.class);
		startActivity(i);
		
	}
	
	
	@OnClick(R.id.allowance)
	public void toAllowance(View v) {
		Intent i = new Intent();
		i.setClass(this, AllowanceActivity.class);
		startActivity(i);
		
	}
	
	@OnClick(R.id.lose)
	public void toLose(View v) {
		Intent i=new Intent();
		i.setClass(this, LoseActivity.class);
		startActivity(i);
		
	}
	
	@OnClick(R.id.recharge)
	public void toRecharge(View v) {
		Intent i = new Intent();
		i.setClass(this, RechargeActivity.class);
		startActivity(i);
		
	}
	
	@OnClick(R.id.total)
	public void toTotal(View v) {
		Intent i = new Intent();
		i.setClass(this, TotalActivity.class);
		startActivity(i);
		
	}
	
	@OnClick(R.id.order)
	public void toOrder(View v) {
		Intent i = new Intent();
		i.setClass(this, OrderActivity.class);
		startActivity(i);
		
	}
	
	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}
	
	
	private void initDate() {
		mainTitle.setText("校园卡");
	}
	@SuppressLint("NewApi")
	private void sendAccountInfo() {
		// The school URL is checked before the student here, but both must be present for the
		// request to be sent.
		if(Gloabs.SCHOOL_INFO==null
				||Gloabs.SCHOOL_INFO.getWeburl()==null){return;}
		if(Gloabs.STUDENT==null){return;}
		QryAccountInfoBean bean=new QryAccountInfoBean();
		bean.setUserid(Gloabs.STUDENT.getUserid());
		bean.setUsertype(Gloabs.USER_TYPE_STUDENT);
		String params = bean.getSendMsg();
		SynHttp http = new SynHttp();
		// Unlike the queries in RechargeActivity, setWaiteFlag is not called, so SynHttp keeps its
		// default for this request.
		http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params,
				this, new NetReturnInterface() {
			
			public void loaderror(String arg) {
				
			}

			@Override
			public void error(String arg) {
			}

			@Override
			public void netError(String arg) {
			}

			@Override
			public void success(String arg) {
				try{
			
					JSONObject resultJson = new JSONObject(arg);
					 String recode = resultJson.getString("recode");
					 String result = resultJson.getString("result");
					// Only recode "000000" updates the balance; result is a JSON string that Gson
					// turns into the account bean.
					if (recode.equals("000000") ){
			            GsonBuilder builder = new GsonBuilder();
			            Gson gson = builder.create();
			            ReQryAccountInfoBean bean = gson.fromJson(result, new TypeToken<ReQryAccountInfoBean>() {}.getType());
			            account.setText(bean.getUsableleft());
			      }
			      }catch(Exception e){
			    	  // Parse errors are only logged, and the account field keeps its layout text.
			    	  e.printStackTrace();
			      }
			}

			@Override
			public void is_update(String arg) {
				UpdateAppVersion updateAppVersion=new UpdateAppVersion();
				// Hands the version update to UpdateAppVersion, as the other screens do.
				updateAppVersion.sendUpdateVersionLog(SchoolCardActivity.this);
			}
		});

	}
	}
