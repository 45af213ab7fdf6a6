/*
 * Trade record screen showing the card balance and one month's transactions in a list. On creation
 * it shows the current month, then requests the balance and that month's trades from the school
 * URL held in Gloabs. Choosing a month in the date dialog rewrites the shared date field and
 * queries again. Both requests are skipped unless a login has filled Gloabs.STUDENT and
 * Gloabs.SCHOOL_INFO. Trade replies refill the same tradeList object the adapter holds, so each
 * reply clears the earlier rows first.
 */
package lorneto.commsoft.com.school_path.activity.first;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.adapter.TradeAdapter;
import lorneto.commsoft.com.school_path.bean.TradeInfo;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.QryAccountInfoBean;
import lorneto.commsoft.com.school_path.net.netbean.ReQryAccountInfoBean;
import lorneto.commsoft.com.school_path.net.netbean.ReTradeQryNetBean;
import lorneto.commsoft.com.school_path.net.netbean.TradeBean;
import lorneto.commsoft.com.school_path.net.netbean.TradeQryNetBean;
import lorneto.commsoft.com.school_path.utils.DateUtil;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.view.DoubleDatePickerDialog;
import lorneto.commsoft.com.school_path.view.ToastUtils;

@ContentView(R.layout.book)
public class BookActivity extends Activity {

	@ViewInject(R.id.booklist)
	private ListView booklist;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.amount_tx)
	private TextView amount_tx;
	@ViewInject(R.id.time_tx)
	private TextView time_tx;
	/**
	 * Month sent to the server; after a pick it is the year followed by a two-digit month, for
	 * example month 3 gives the year then "03".
	 */
	private String date;
	@ViewInject(R.id.dateTime)
	private LinearLayout dateTime;

	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	private TradeAdapter adapter;
	/**
	 * Shared with the adapter from initDate on, and cleared and refilled in place by each trade
	 * reply.
	 */
	private List<TradeInfo> tradeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		mainTitle.setText("交易记录");
		initDate();
	}

	private void initDate() {
		tradeList = new ArrayList<TradeInfo>();
		adapter = new TradeAdapter(BookActivity.this, R.layout.book_item);
		adapter.setTradeList(tradeList);
		booklist.setAdapter(adapter);
		dateTime.setOnClickListener(new View.OnClickListener() {
			// Created along with the listener, so the dialog opens on the day initDate ran, not
			// the day of the click.
			Calendar c = Calendar.getInstance();
			@Override
			public void onClick(View v) {
				DoubleDatePickerDialog datePickerDialog = new DoubleDatePickerDialog(BookActivity.this,
						0, new DoubleDatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
						// The picker's month is zero-based: index 2 becomes 3 and is padded to
						// "03" for date, while index 10 becomes 11 with no padding.
						startMonthOfYear ++ ;
						Log.i("LorneTo", "LorneTo:"+ startYear + ","  +startMonthOfYear);
						time_tx.setText(startYear + "年" + startMonthOfYear + "月");
						date = startYear + "" + (startMonthOfYear < 10? ("0"+ startMonthOfYear) : startMonthOfYear);
						qryTrade();
					}
               }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false);
               datePickerDialog.show();	
			}
		});
		date = DateUtil.getTime();
		// Assumes getTime's text starts with four year digits and then two month digits; date
		// itself is sent unchanged, whatever its length.
		time_tx.setText( date.substring(0, 4) + "年" + date.substring(4, 6) + "月");
		// 查询账户信息
		sendAccountInfo();
		
		// 查询交易记录
		qryTrade();
	}

	@OnClick(R.id.back)
	public void back(View view) {
		finish();
	}

	// 查询账户信息
	@SuppressLint("NewApi")
	private void sendAccountInfo() {
			// Without a login no request is sent, and the balance keeps its layout text.
			if (Gloabs.STUDENT == null || Gloabs.SCHOOL_INFO == null
				|| Gloabs.SCHOOL_INFO.getWeburl() == null){
			return;
		}

		QryAccountInfoBean bean = new QryAccountInfoBean();
		bean.setUserid(Gloabs.STUDENT.getUserid());
		// The user type is fixed to the student constant.
		bean.setUsertype(Gloabs.USER_TYPE_STUDENT);

		String params = bean.getSendMsg();
		SynHttp http = new SynHttp();
		http.setWaiteFlag(false);
		http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, BookActivity.this,
				new NetReturnInterface() {

					@Override
					public void success(String arg0) {
						try {
							JSONObject jsonObject = new JSONObject(arg0);
							String recode = jsonObject.getString("recode");
							String result = jsonObject.getString("result");
							// Only code "000000" updates the balance; other codes and parse errors
							// leave the screen unchanged.
							if (recode.equals("000000")) {
								GsonBuilder builder = new GsonBuilder();
								Gson gson = builder.create();
								ReQryAccountInfoBean bean = gson.fromJson(result,
										new TypeToken<ReQryAccountInfoBean>() {
										}.getType());
							
								amount_tx.setText(bean.getUsableleft());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void netError(String arg0) {
					}

					@Override
					public void loaderror(String arg0) {
					}

					@Override
					public void is_update(String arg0) {
						UpdateAppVersion updateAppVersion = new UpdateAppVersion();
						updateAppVersion.sendUpdateVersionLog(BookActivity.this);
					}

					@Override
					public void error(String arg0) {
					}
				});
	}
	// 查询月交易记录
	private void qryTrade() {
	
		// date must already hold a month, which initDate sets before its first call here.
		if (Gloabs.STUDENT == null || Gloabs.SCHOOL_INFO == null
				|| Gloabs.SCHOOL_INFO.getWeburl() == null) {
			return;
		}

		TradeQryNetBean bean = new TradeQryNetBean();
		bean.setUserid(Gloabs.STUDENT.getUserid());
		bean.setUsertype(Gloabs.USER_TYPE_STUDENT);
		bean.setMonth(date);
		Log.i("LorneTo", "school send:" + bean.getSendMsg());

		SynHttp synHttp = new SynHttp();
		synHttp.setWaiteFlag(false);
		synHttp.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), bean.getSendMsg(), BookActivity.this, new NetReturnInterface() {
					@Override
					public void error(String arg0) {
						// Both error paths only show a toast with the message, and the list keeps
						// its earlier rows.
						ToastUtils.showToast(BookActivity.this,"没有数据:" + arg0);
					}

					@Override
					public void netError(String arg0) {
						ToastUtils.showToast(BookActivity.this,"没有数据:" + arg0);
					}

					@Override
					public void success(String arg0) {
						// Clearing before parsing means a failed or empty reply leaves an empty
						// list, which the notify calls below then display.
						tradeList.clear();
						try {
							JSONObject jsonObject = new JSONObject(arg0);
							// Unlike the balance reply, the recode is not checked here; the result
							// is parsed whatever the code.
							String result = jsonObject.getString("result");

							GsonBuilder builder = new GsonBuilder();
							Gson gson = builder.create();
							ReTradeQryNetBean bean = gson.fromJson(result,
									new TypeToken<ReTradeQryNetBean>() {
									}.getType());

							// A missing result or result list shows the now-empty list and stops.
							if(bean == null || bean.getResultlist() == null){
								
								adapter.notifyDataSetChanged();
								
								return;
							}
							if (bean.getResultlist() != null && bean.getResultlist().size() > 0) {
								TradeBean tmp;
								int size = bean.getResultlist().size();
								for (int i = 0; i < size; i++) {
									tmp = bean.getResultlist().get(i);
									TradeInfo tradeInfo = new TradeInfo();
									tradeInfo.setCardno(tmp.getCardsn()); //卡号
									// Transfer time is reformatted by DateUtil.getStringDate for
									// display; fee and type are copied as received.
									tradeInfo.setTime(DateUtil.getStringDate(tmp.getTransfertime()));//时间
									tradeInfo.setTradefee(tmp.getFee()); //金额
									tradeInfo.setType(tmp.getType()); //类型
									tradeList.add(tradeInfo);
								}
							}
							// Passes back the same list object the adapter already holds.
							adapter.setTradeList(tradeList);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
							// Refreshes the view so the rows cleared above disappear even when
							// parsing fails.
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void loaderror(String arg0) {
					}

					@Override
					public void is_update(String arg0) {
						// Same update handling as the balance request: the update check goes to
						// UpdateAppVersion for this screen.
						UpdateAppVersion updateAppVersion = new UpdateAppVersion();
						updateAppVersion.sendUpdateVersionLog(BookActivity.this);
					}
				});
	}

}
