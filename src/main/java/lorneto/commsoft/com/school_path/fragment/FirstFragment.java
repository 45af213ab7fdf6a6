/*
 * Builds the home tab: an auto-advancing image banner, a header that depends on login state,
 * shortcut buttons and a school news list. onCreateView injects the views and starts the banner.
 * AutoHandler moves the ViewPager one page every 5000 ms while isLoop is true; onResume sets
 * isLoop, and onPause and onDestroy clear it. On every resume, initData either shows the user and
 * requests up to 999 news items, or hides the user section; in both cases it then tries to switch
 * Bluetooth on. newsAndNoticeList is shared by the adapter, the news callback and itemClick.
 * setListViewHeightBasedOnChildren resizes the list after each change so that all rows fit.
 */
package lorneto.commsoft.com.school_path.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.LoadURLActivity;
import lorneto.commsoft.com.school_path.LoginActivity;
import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.activity.first.SchoolCardActivity;
import lorneto.commsoft.com.school_path.activity.mine.SchoolRollActivity;
import lorneto.commsoft.com.school_path.adapter.DiscoveryAdapter;
import lorneto.commsoft.com.school_path.bean.NewsAndNoticeBean;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.ReSchoolNewsQryNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolNewsQryNetBean;
import lorneto.commsoft.com.school_path.utils.Constant;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.Tools;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;

public class FirstFragment extends Fragment {

	@ViewInject(R.id.vPager)
	private ViewPager vPager;
	@ViewInject(R.id.card)
	private TextView card;
	@ViewInject(R.id.phone)
	private TextView phone;
	@ViewInject(R.id.exit)
	private TextView exit;
	@ViewInject(R.id.username)
	private TextView username;
	@ViewInject(R.id.welcome)
	private TextView welcome;
	@ViewInject(R.id.school)
	private LinearLayout school;
	@ViewInject(R.id.userInfo)
	private LinearLayout userInfo;
	@ViewInject(R.id.discoverylist)
	private ListView discoverylist;
	private DiscoveryAdapter adapter;
	private List<NewsAndNoticeBean> newsAndNoticeList;

	/**
	 * Created with the fragment and reused across view creations. Every page shows the same image.
	 */
	private MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
	/**
	 * Read by both AutoHandler.handleMessage and AutoHandler.sleep. While it is false, no new tick
	 * is posted and any queued tick does nothing.
	 */
	private boolean isLoop = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.first, container, false);
		ViewUtils.inject(this, view);
		initViewPager();
		return view;
	}

	@OnClick(R.id.card)
	public void schoolCard(View view) {
		if(Tools.isLogin()){
			if(Gloabs.STUDENT.getIsbandykt() != null && Gloabs.STUDENT.getIsbandykt().trim().equals(Gloabs.CARD_BINGD)){
				Intent i = new Intent();
				i.setClass(getActivity(), SchoolCardActivity.class);
				startActivity(i);
			}else{
				Toast.makeText(getActivity(), "请完善用户学籍信息，才能绑定一卡通", Toast.LENGTH_SHORT).show();
				Intent i = new Intent();
				i.setClass(getActivity(), SchoolRollActivity.class);
				startActivity(i);
			}
		}else{
			Toast.makeText(getActivity(), "未登录请先登录", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.phone)
	public void phoneRecharge(View view) {
		Toast.makeText(getActivity(), "手机流量充值服务即将开通，请等待", Toast.LENGTH_SHORT)
				.show();
	}

	@OnClick(R.id.exit)
	public void exitSys(View view) {
		SharedPreferences logAutoPreferences = getActivity()
				.getSharedPreferences("LOGIN", getActivity().MODE_PRIVATE);
		SharedPreferences.Editor editor = logAutoPreferences.edit();
		editor.putString("schoolid", "");
		editor.commit();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@OnClick(R.id.welcome)
	public void toWelcome(View welcome) {
		if (Constant.ISLOGIN == false) {
			Intent i = new Intent();
			i.setClass(getActivity(), LoginActivity.class);
			startActivity(i);
		}
	}

	@Override
	public void onResume() {
		// 开启轮询
		isLoop = true;
		// A tick dropped while paused is posted again here.
		autoHandler.sleep(5000);
		// Runs on every resume, so the header and list reflect the login state when the user comes
		// back from LoginActivity.
		initData();
		super.onResume();
	}

	private void initData() {
		if(Tools.isLogin()){
			school.setVisibility(View.VISIBLE);
			userInfo.setVisibility(View.VISIBLE);
			username.setText(Gloabs.STUDENT.getNickname());
			if(Gloabs.SCHOOL_INFO != null){
				welcome.setText("欢迎你，" + Gloabs.SCHOOL_INFO.getName());	
			}	
			// A fresh empty list and adapter are bound first, and the height is set for zero rows.
			// The reply in sendSchoolNews then fills the list and resizes it.
			newsAndNoticeList = new ArrayList<NewsAndNoticeBean>();
			adapter = new DiscoveryAdapter(getActivity(), newsAndNoticeList, R.layout.discovery_item);
			discoverylist.setAdapter(adapter);
			setListViewHeightBasedOnChildren(discoverylist);
			sendSchoolNews();
		}else{
			school.setVisibility(View.GONE);
			// INVISIBLE keeps the userInfo block's space in the layout, while GONE removes the
			// school block entirely.
			userInfo.setVisibility(View.INVISIBLE);
			welcome.setText("未登录，请先登录");
		}
		// Runs whether or not the user is logged in.
		openBluth();
	}

	@Override
	public void onDestroy() {
		// 停止轮询
		isLoop = false;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// 停止轮询
		isLoop = false;
		super.onPause();
	}

	private void initViewPager() {
		vPager.setCurrentItem(0);
		vPager.setAdapter(myPagerAdapter);
		// Starts the 5 s banner timer once per view creation; onResume sets isLoop back to true
		// and posts the tick again.
		autoHandler.sleep(5000);
	}

	/**
	 * Drives the banner. sleep schedules the next tick, and handleMessage advances the pager and
	 * schedules another, which forms a loop gated by isLoop.
	 */
	class AutoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Once isLoop is false, a pending tick neither advances nor reschedules, so the loop
			// ends; after a pause onResume starts it again.
			if (isLoop) {
				// Moves one page forward, for example from page 4 to page 5. The adapter's count
				// is Integer.MAX_VALUE, so the index keeps climbing rather than wrapping to 0.
				vPager.setCurrentItem(vPager.getCurrentItem() + 1);
				autoHandler.sleep(5000);
			}
		}

		public void sleep(long delayMillis) {
			if (isLoop) {
				// Removing pending what=0 messages before posting keeps at most one tick queued.
				// Calls from both initViewPager and onResume therefore do not double the speed.
				this.removeMessages(0);
				sendMessageDelayed(obtainMessage(0), delayMillis);
			}

		}
	}

	/**
	 * Assigned during construction, so it already exists when onCreateView and onResume call
	 * sleep.
	 */
	AutoHandler autoHandler = new AutoHandler();

	/**
	 * Presents an effectively endless run of identical pages, so AutoHandler's increments never
	 * reach a last page.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		// 获取当前视图
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new view is inflated for every position and added to the container. It is returned
			// as the page key, which matches the identity check in isViewFromObject.
			View view = View.inflate(getActivity(), R.layout.viewpager_itme,
					null);
			ImageView imageView = (ImageView) view.findViewById(R.id.imgae);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(R.mipmap.example);
			container.addView(view);
			return view;
		}

		// 判断当前视图
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 销毁视图
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added for this page.
			container.removeView((View) object);
		}
	}
	
	 /**
	  * Sets the ListView's height to the sum of all row heights plus the dividers. Each row is
	  * built with getView(i, null, listView) and measured with measure(0, 0), which is UNSPECIFIED
	  * in both directions. A null list or a list with no adapter is left unchanged.
	  */
	 public static void setListViewHeightBasedOnChildren(ListView listView) {  
		    /// 获取listview的adapter
		    if (listView == null) {
		        return;
		    }
		    ListAdapter listAdapter = listView.getAdapter();
		    if (listAdapter == null) {
		        return;
		    }
		    int totalHeight = 0;
		    for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
		        View listItem = listAdapter.getView(i, null, listView);
		        listItem.measure(0, 0);  // 计算子项View 的宽高
		        totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度 
		    }
		    ViewGroup.LayoutParams params = listView.getLayoutParams();
		    // One divider between each pair of rows: for 3 rows of 100 px and a 2 px divider the
		    // height is 300 + 2 × 2 = 304. With 0 rows the height is 0.
		    params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		    /// listView.getDividerHeight()获取子项间分隔符占用的高度
		    // params.height最后得到整个ListView完整显示需要的高度
		    listView.setLayoutParams(params);
		} 
	 
	 @SuppressLint("NewApi")
	private void sendSchoolNews() {
			if(Gloabs.SCHOOL_INFO != null && Gloabs.SCHOOL_INFO.getWeburl() != null){
				SchoolNewsQryNetBean bean = new SchoolNewsQryNetBean();
				bean.setPageNo("1");
				bean.setType("0");
				bean.setPageSize("999");
				String params = bean.getSendMsg();
				SynHttp synHttp = new SynHttp();
				synHttp.setWaiteFlag(false);
				synHttp.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, getActivity(),
						new NetReturnInterface() {
	
							@Override
							public void success(String arg) {
								ReSchoolNewsQryNetBean bean;
								try {
									JSONObject resultJson = new JSONObject(arg);
									String recode = resultJson.getString("recode");
									String result = resultJson.getString("result");
									if (recode.equals("000000")) {
										GsonBuilder builder = new GsonBuilder();
										Gson gson = builder.create();
										bean = gson.fromJson(result,
												new TypeToken<ReSchoolNewsQryNetBean>() {
												}.getType());
										// The parsed list replaces newsAndNoticeList, so itemClick
										// reads the same rows the adapter shows. A null resultlist
										// throws at the size() log call and falls into the catch,
										// leaving the empty list from initData.
										newsAndNoticeList = bean.getResultlist();
										Log.i("LorneTo", "LorneTo bean:"+newsAndNoticeList.size());
										adapter.setNewsAndNoticeList(newsAndNoticeList);
										adapter.notifyDataSetChanged();
										// The row count has just changed, so the list height is
										// recalculated to match.
										setListViewHeightBasedOnChildren(discoverylist);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void netError(String arg) {

							}

							@Override
							public void is_update(String arg) {
								// An is_update reply triggers UpdateAppVersion's
								// sendUpdateVersionLog with this fragment's activity.
								UpdateAppVersion updateAppVersion = new UpdateAppVersion();
								updateAppVersion.sendUpdateVersionLog(getActivity());
							}

							@Override
							public void error(String arg) {

							}

							@Override
							public void loaderror(String arg) {
								
							}
						});
			}
		}
	 
	 @OnItemClick(R.id.discoverylist)
		public void itemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent i = new Intent();
			i.setClass(getActivity(), LoadURLActivity.class);
			i.putExtra("URL", newsAndNoticeList.get(position).getContent());
			i.putExtra("title", newsAndNoticeList.get(position).getTitle());
			i.putExtra("URLFLAG", "1");
			startActivity(i);
		}
	 
	 private void openBluth(){
		    // With no default Bluetooth adapter, a toast is shown and the method returns. If the
		    // adapter is off, enable() is called directly, and this code shows no prompt.
		    BluetoothAdapter mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
	        // 硬件是否支持蓝牙功能
	        if(mBluetoothAdapter==null){
	            Toast.makeText(getActivity(), "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if(!mBluetoothAdapter.isEnabled()){
	            mBluetoothAdapter.enable();
	        }
		}

}
