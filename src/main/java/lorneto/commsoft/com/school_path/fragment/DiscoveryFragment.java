/*
 * Shows the campus events list, fetched from the school's web URL, together with two fold-out
 * filter panels, type and distance. Each onResume either sends the user back to the first tab when
 * Gloabs.STUDENT is null, or runs initDate: both panels are closed, a fresh empty advertList is
 * bound to a new DiscoveryTwoAdapter, and sendCampusEvents is called. The success callback refills
 * that same advertList with one Advert per returned event and refreshes the adapter. itemClick
 * reads advertList by row position. The click handlers share typeExpend and distanceExpend, and
 * together they keep at most one panel open.
 */
package lorneto.commsoft.com.school_path.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import lorneto.commsoft.com.school_path.LoadPostURLActivity;
import lorneto.commsoft.com.school_path.MainActivity;
import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.adapter.DiscoveryTwoAdapter;
import lorneto.commsoft.com.school_path.bean.Advert;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.CampusEventsBean;
import lorneto.commsoft.com.school_path.net.netbean.CampusEventsQryNetBean;
import lorneto.commsoft.com.school_path.net.netbean.JumpDiscoveryNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReCampusEventsQryNetBean;
import lorneto.commsoft.com.school_path.utils.DateUtil;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;

public class DiscoveryFragment extends Fragment {
	
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;

	/**
	 * Holds the rows shown by adapter and read by itemClick. initDate replaces it, and the network
	 * callback clears and refills it, so row positions always index into this list.
	 */
	private List<Advert> advertList;
	private DiscoveryTwoAdapter adapter;
	@ViewInject(R.id.discoverylist)
	private ListView discoverylist;
	@ViewInject(R.id.distance)
	private LinearLayout distance;
	@ViewInject(R.id.distanceAll)
	private TextView distanceAll;
	@ViewInject(R.id.distanceView)
	private LinearLayout distanceView;
	@ViewInject(R.id.type)
	private LinearLayout type;
	@ViewInject(R.id.typeAll)
	private TextView typeAll;
	@ViewInject(R.id.typeView)
	private LinearLayout typeView;
	/**
	 * Mirrors whether typeView is visible. Every handler changes the flag and the visibility
	 * together, so a tap can decide whether to open or close from the flag alone.
	 */
	private boolean typeExpend = false;
	private boolean distanceExpend = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.discovery, container,  false);
		ViewUtils.inject(this, view);
		// Sets the shared title bar text inside the inflated discovery layout.
		mainTitle.setText("发现");
		return view;
	}

	@Override
	public void onResume() {
		Log.i("LorneTo", "dis onresume");
		// With no logged-in student the tab host goes to tab 0, and no events are requested. The
		// cast assumes the host activity is a MainActivity.
		if(Gloabs.STUDENT == null){
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.getmTabHost().setCurrentTab(0);
		}else{
			initDate();
		}
		
		super.onResume();
	}

	private void initDate() {
		typeExpend = false;
		distanceExpend = false;
		typeView.setVisibility(View.GONE);
		distanceView.setVisibility(View.GONE);
		// A new empty list on every resume means rows from an earlier visit disappear until the
		// new reply arrives.
		advertList = new ArrayList<Advert>();
		adapter = new DiscoveryTwoAdapter(getActivity(), advertList, R.layout.discovery_item_two);
		discoverylist.setAdapter(adapter);
		if(Gloabs.STUDENT != null){
			sendCampusEvents();
		}
	}

	@OnClick(R.id.type) 
	public void chooseType(View view){
		// The first tap opens type and closes distance. A second tap closes both, so the two
		// panels are never visible at the same time.
		if(!typeExpend){
			typeExpend = true;
			typeView.setVisibility(View.VISIBLE);
			distanceExpend = false;
			distanceView.setVisibility(View.GONE);
		}else{
			typeExpend = false;
			typeView.setVisibility(View.GONE);
			distanceExpend = false;
			distanceView.setVisibility(View.GONE);
		}
	}
	
	@OnClick(R.id.distance) 
	public void chooseDistance(View view){
		// This is the same toggle as chooseType with the roles swapped. Opening distance always
		// closes type.
		if(!distanceExpend){
			typeExpend = false;
			typeView.setVisibility(View.GONE);
			distanceExpend = true;
			distanceView.setVisibility(View.VISIBLE);
		}else{
			typeExpend = false;
			typeView.setVisibility(View.GONE);
			distanceExpend = false;
			distanceView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides the panel and marks it closed, so the next tap on type opens it again.
	 */
	@OnClick(R.id.typeAll) 
	public void clickTypeAll(View view){
		typeExpend = false;
		typeView.setVisibility(View.GONE);
	}
	/**
	 * This only closes the distance panel and resets its flag. The type panel is left as it is.
	 */
	@OnClick(R.id.distanceAll) 
	public void clickDistanceAll(View view){
		distanceExpend = false;
		distanceView.setVisibility(View.GONE);
	}
	
	@OnItemClick(R.id.discoverylist)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
		i.setClass(getActivity(), LoadPostURLActivity.class);
		i.putExtra("URL", Gloabs.SCHOOL_INFO.getWeburl());
		i.putExtra("title", advertList.get(position).getName());
		i.putExtra("POSTDATA", advertList.get(position).getJumpUrl());
		startActivity(i);
		Log.i("LorneTo", "title:ur;"+advertList.get(position).getName()+advertList.get(position).getJumpUrl());
	}
	
	@SuppressLint("NewApi")
	private void sendCampusEvents() {
		CampusEventsQryNetBean bean = new CampusEventsQryNetBean();
		String params = bean.getSendMsg();
		SynHttp synHttp = new SynHttp();
		synHttp.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, getActivity(),
				new NetReturnInterface() {

					@Override
					public void success(String arg) {
						ReCampusEventsQryNetBean bean;
						try {
							// The list is cleared before parsing. Any reply that reaches success
							// therefore drops the earlier rows, even if parsing fails or the
							// recode differs.
							advertList.clear();
							JSONObject resultJson = new JSONObject(arg);
							String recode = resultJson.getString("recode");
							String result = resultJson.getString("result");
							// Only a recode of "000000" goes on to parsing. The "result" field's
							// text is read by Gson as a ReCampusEventsQryNetBean.
							if (recode.equals("000000")) {
								GsonBuilder builder = new GsonBuilder();
								Gson gson = builder.create();
								bean = gson.fromJson(result,
										new TypeToken<ReCampusEventsQryNetBean>() {
										}.getType());
								List<CampusEventsBean> resultist = bean
										.getResultlist();
								// A null or empty resultlist adds no rows, but the adapter is
								// still given the now-empty list below.
								if (resultist != null && resultist.size() > 0) {
									int num = resultist.size();
									for (int i = 0; i < num; i++) {
										CampusEventsBean tmpBean = resultist
												.get(i);
										Advert advert = new Advert();
										// Each event gets its own JumpDiscoveryNetBean carrying
										// the event id. Its getSendMsg text becomes the Advert's
										// jumpUrl, which itemClick sends as POSTDATA.
										JumpDiscoveryNetBean jumpDiscoveryNetBean = new JumpDiscoveryNetBean();
										jumpDiscoveryNetBean.setActiveid(tmpBean.getId());
										advert.setJumpUrl(jumpDiscoveryNetBean.getSendMsg());
										advert.setName(tmpBean.getName());
										// picUrl and simgpath both receive the event's simgpath
										// value.
										advert.setPicUrl(tmpBean.getSimgpath());
										advert.setSimgpath(tmpBean.getSimgpath());
										advert.setBimgpath(tmpBean.getBimgpath());
										advert.setContent(tmpBean.getContent());
										// The raw publish time is passed through
										// DateUtil.changeTime before it is stored.
										advert.setPublishtime(DateUtil.changeTime(tmpBean.getPublishtime()));
										// Every Advert built here gets state 1.
										advert.setState(1);
										advertList.add(advert);	
										// This only logs the event's external URL with the query
										// string appended. Nothing is stored.
										Log.i("LorneTo",
												"compan:"
														+ tmpBean.getExternalurl()
														+ "?serviceno=10011020"
														+ "&activeid="
														+ tmpBean.getId());
									}
								}	
								adapter.setAdvertList(advertList);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							// Missing JSON keys, a Gson mismatch or a null bean all end up here.
							// The list keeps whatever rows were added before the failure.
							e.printStackTrace();
						}
					}

					@Override
					public void netError(String arg) {

					}

					@Override
					public void is_update(String arg) {
						// An is_update reply triggers UpdateAppVersion's sendUpdateVersionLog with
						// this fragment's activity.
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
