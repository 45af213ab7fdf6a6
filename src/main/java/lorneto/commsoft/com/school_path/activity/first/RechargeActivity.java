/*
 * Tops up the student's card balance from one of the user's linked bank accounts. On creation it
 * sends two requests to the school's web URL. One fetches the usable balance shown in the account
 * field. The other fetches the linked banks and fills both bankList and the payTypeList rows shown
 * in the list. Tapping a row stores its position in type, and the confirm button checks that a row
 * is chosen and that the amount is a positive whole number. It then opens a password dialog whose
 * confirm button calls sendPay, which uses type as an index into bankList and refreshes the
 * balance after a successful payment.
 */
package lorneto.commsoft.com.school_path.activity.first;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.adapter.PayTypeAdapter;
import lorneto.commsoft.com.school_path.bean.PayTypeBean;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.BankBean;
import lorneto.commsoft.com.school_path.net.netbean.PayNetBean;
import lorneto.commsoft.com.school_path.net.netbean.QryAccountInfoBean;
import lorneto.commsoft.com.school_path.net.netbean.ReQryAccountInfoBean;
import lorneto.commsoft.com.school_path.net.netbean.ReUserBankQryNetBean;
import lorneto.commsoft.com.school_path.net.netbean.UserBankQryNetBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.PayResult;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.view.ToastUtils;

@ContentView(R.layout.recharge)
public class RechargeActivity extends Activity {
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	@ViewInject(R.id.rechargeList)
	private ListView rechargeList;
	@ViewInject(R.id.sure_btn)
	private Button sure_btn;
	@ViewInject(R.id.infee)
	private EditText infee;
	private PayTypeAdapter adapter;
	/**
	 * -1 means no row chosen; otherwise it is the tapped row position. Rows are built from
	 * bankList in the same order, so sendPay can use it directly as a bankList index.
	 */
	private int type = -1;
	/**
	 * Rows shown by the adapter; every reply to the bank query clears it first, including error
	 * replies.
	 */
	private List<PayTypeBean> payTypeList = new ArrayList<PayTypeBean>();
	/**
	 * Replaced as a whole by the bank query result; sendPay reads the bank account and bank code
	 * from the entry at index type.
	 */
	private List<BankBean> bankList = new ArrayList<BankBean>();
	/**
	 * Password field of the most recently opened dialog; showDialog creates a new one each time
	 * and payClick reads it.
	 */
	private EditText etPwd;
	@ViewInject(R.id.account)
	private TextView account;
	private int selectBank = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the content view is set, which happens inside ViewUtils.inject below;
		// Android rejects window features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets the layout named by @ContentView and binds the @ViewInject fields and the
		// @OnClick/@OnItemClick handlers; the view fields are null until this runs.
		ViewUtils.inject(this);
		mainTitle.setText("在线充值");
		initDate();

	}

	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}

	private void initDate() {
		// The adapter wraps payTypeList, which is still empty here; rows appear only when the bank
		// query succeeds.
		adapter = new PayTypeAdapter(this, payTypeList,
									 R.layout.recharge_item);
		rechargeList.setAdapter(adapter);
		sendAccountInfo();
		sendQryBank();
	}

	@OnItemClick(value = R.id.rechargeList)
	public void itemClick(AdapterView<?> parent, View view, int position,
						  long id) {
		// Kept so that sendPay can pick the matching bankList entry.
		type = position;
		adapter.setSelectItem(position);
		// Forces the list to redraw so the new selection shows.
		adapter.notifyDataSetInvalidated();
	}

	@OnClick(R.id.sure_btn)
	public void sureBtn(View v) {
		String moneyTmp = infee.getText().toString().trim();
		// money stays 0 when parsing fails, for example with empty text, "12.5", letters or a
		// value beyond int range, so the check below rejects it. "12" becomes 12 and passes.
		int money = 0;
		try {
			money = Integer.parseInt(moneyTmp);
		} catch (Exception ex) {

		}
		// The bank choice is checked first, so with no row chosen only this message shows, even if
		// the amount is also invalid.
		if (type == -1) {
			Toast.makeText(getApplicationContext(),
						   getResources().getString(R.string.recharge_type),
						   Toast.LENGTH_SHORT).show();
			return;
		}
		if (money <= 0) {
			Toast.makeText(getApplicationContext(),
						   getResources().getString(R.string.recharge_hint),
						   Toast.LENGTH_SHORT).show();
			return;
		}
		// This method only validates. The amount actually sent is read again from infee when the
		// dialog's confirm button is pressed.
		showDialog();

	}

	/**
	 * Returns without a request when there is no student or school URL, leaving the list empty.
	 */
	private void sendQryBank() {
		if (Gloabs.STUDENT == null) {
			return;
		}
		if (Gloabs.SCHOOL_INFO == null || Gloabs.SCHOOL_INFO.getWeburl() == null) {
			return;
		}
		UserBankQryNetBean bean = new UserBankQryNetBean();
		bean.setUsertype(Gloabs.USER_TYPE_STUDENT);
		bean.setUserid(Gloabs.STUDENT.getUserid());
		Log.i("zhaoming", "school send:" + bean.getSendMsg());
		SynHttp http = new SynHttp();
		http.setWaiteFlag(false);
		http.sendsyn(
				Gloabs.SCHOOL_INFO.getWeburl(),
				bean.getSendMsg(),
				RechargeActivity.this,
				new NetReturnInterface() {

					public void loaderror(String arg) {
						payTypeList.clear();
					}

					@Override
					public void error(String arg) {
						payTypeList.clear();
					}

					@Override
					public void netError(String arg) {
						payTypeList.clear();

					}

					@Override
					public void success(String arg) {
						try {
							// Cleared before parsing so that each reply replaces the rows instead
							// of appending to them.
							payTypeList.clear();
							JSONObject resultJson = new JSONObject(arg);
							// The reply is JSON with a recode and a result string; the result is
							// itself JSON text that Gson parses. Only "000000" fills the list; any
							// other code leaves it empty.
							String recode = resultJson.getString("recode");
							String result = resultJson.getString("result");
							Log.i("zhaoming", "qry bank:" + result);
							if (recode.equals("000000")) {
								GsonBuilder builder = new GsonBuilder();
								Gson gson = builder.create();
								ReUserBankQryNetBean bean = gson
										.fromJson(
												result,
												new TypeToken<ReUserBankQryNetBean>() {
												}.getType());
								// Gson returns null for empty input, which would otherwise fail on
								// getResultlist below.
								if (bean == null) {
									ToastUtils.showToast(RechargeActivity.this,
														 "没有数据,请重试");
									return;
								}
								BankBean tmp;
								// Stored so that indexes used later in sendPay match the rows
								// built below in the same order.
								bankList = bean.getResultlist();

								int size = bean.getResultlist().size();
								PayTypeBean payType;

								for (int i = 0; i < size; i++) {
									tmp = bean.getResultlist().get(i);

									payType = new PayTypeBean();
									payType.setName(tmp.getBankname());
									// paySign is the row index. For example, three banks give rows
									// with paySign 0, 1 and 2.
									payType.setPaySign(i);
									payType
											.setBankCode(tmp.getBankcode());
									payTypeList.add(payType);

								}
								adapter.setPayTypeList(payTypeList);
								adapter.notifyDataSetChanged();
							}

						} catch (Exception e) {
							// A malformed reply is only logged; the list stays cleared.
							e.printStackTrace();
						}
					}

					@Override
					public void is_update(String arg) {
						UpdateAppVersion updateAppVersion = new UpdateAppVersion();
						updateAppVersion
								.sendUpdateVersionLog(RechargeActivity.this);
					}
				});

	}

	/**
	 * Builds a fresh password field each time and stores it in etPwd so payClick can read it.
	 */
	private void showDialog() {
		AlertDialog.Builder bulider = new AlertDialog.Builder(this);
		bulider.setTitle("充值");
		etPwd = new EditText(this);
		etPwd.setHint("请输入交易密码");
		etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		bulider.setView(etPwd);
		// 取消按钮
		bulider.setNegativeButton("取消", null);
		// 确定按钮
		bulider.setPositiveButton("确定", payClick);
		bulider.show();
	}

	/**
	 * Passes the trimmed amount text and the untrimmed password, then closes the dialog once
	 * sendPay returns.
	 */
	DialogInterface.OnClickListener payClick = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			sendPay(infee.getText().toString().trim(),
					etPwd.getText().toString());
			dialog.dismiss();
		}
	};

	private void sendPay(String money, String cardSercet) {
		// A blank or whitespace-only password is rejected, but a non-blank one is sent exactly as
		// typed, including any surrounding spaces.
		if (cardSercet.trim().equals("")) {
			Toast.makeText(this, "充值密码不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		if (Gloabs.STUDENT == null) {
			return;
		}
		if (Gloabs.SCHOOL_INFO == null || Gloabs.SCHOOL_INFO.getWeburl() == null) {
			return;
		}

		PayNetBean bean = new PayNetBean();
		bean.setUserid(Gloabs.STUDENT.getUserid());
		bean.setUsertype(Gloabs.USER_TYPE_STUDENT);
		// type must be a valid bankList index; it comes from a row tap, and rows mirror bankList.
		bean.setBankaccount(bankList.get(type).getBankaccount());
		bean.setTradepwd(cardSercet);
		// Appends "00" to the amount text, so "25" is sent as "2500", that is, 100 times the
		// entered whole number.
		bean.setFee(money + "00");
		bean.setBankcode(bankList.get(type).getBankcode());
		SynHttp http = new SynHttp();
		http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), bean.getSendMsg(),
					 RechargeActivity.this, new NetReturnInterface() {

						 public void loaderror(String arg) {

						 }

						 @Override
						 public void error(String arg) {
							 Toast.makeText(RechargeActivity.this, "充值失败:"
											+ arg, Toast.LENGTH_LONG).show();
						 }

						 @Override
						 public void netError(String arg) {
							 Toast.makeText(RechargeActivity.this, "充值失败:"
											+ arg, Toast.LENGTH_LONG).show();
						 }

						 @Override
						 public void success(String arg) {
							 try {

								 JSONObject resultJson = new JSONObject(arg);
								 String recode = resultJson.getString("recode");
								 // Unlike the query replies, result here is a nested JSON object
								 // that carries a status.
								 JSONObject result = resultJson
										 .getJSONObject("result");
								 String status = result.getString("status");
								 Log.i("zhaoming", "charge bank:" + arg);
								 // Success requires both recode "000000" and status "1"; only then
								 // is the balance requested again.
								 if (recode.equals("000000") && status.equals("1")) {
									 Toast.makeText(RechargeActivity.this,
													"充值成功", Toast.LENGTH_LONG)
											 .show();
									 sendAccountInfo();

								 } else {

									 Toast.makeText(RechargeActivity.this,
													"充值失败", Toast.LENGTH_LONG)
											 .show();
								 }

							 } catch (Exception e) {
								 // Malformed JSON or missing keys are reported to the user as a
								 // failed top-up as well.
								 e.printStackTrace();
								 Toast.makeText(RechargeActivity.this,
												"充值失败", Toast.LENGTH_LONG)
										 .show();
							 }
						 }

						 @Override
						 public void is_update(String arg) {
							 UpdateAppVersion updateAppVersion = new UpdateAppVersion();
							 updateAppVersion
									 .sendUpdateVersionLog(RechargeActivity.this);
						 }
					 });

	}

	/**
	 * Message what 1 carries a result string parsed by PayResult; "8000" is shown as pending, and
	 * any status other than "9000" or "8000" is shown as a failure. Message what 2 shows its
	 * object as text.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					PayResult payResult = new PayResult((String) msg.obj);

					String resultInfo = payResult.getResult();
					Log.i("zhaoming", "resultInfo"+resultInfo);

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(RechargeActivity.this, "支付成功",
									   Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(RechargeActivity.this, "支付结果确认中",
									   Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(RechargeActivity.this, "支付失败",
									   Toast.LENGTH_SHORT).show();

					}
					break;
				case 2: {
					Toast.makeText(RechargeActivity.this, "检查结果为：" + msg.obj,
								   Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		}

		;
	};

	public int getSelectBank() {
		return selectBank;
	}

	public void setSelectBank(int selectBank) {
		this.selectBank = selectBank;
	}

	@SuppressLint("NewApi")
	private void sendAccountInfo() {
		if (Gloabs.STUDENT == null) {
			return;
		}
		if (Gloabs.SCHOOL_INFO == null || Gloabs.SCHOOL_INFO.getWeburl() == null) {
			return;
		}
		QryAccountInfoBean bean = new QryAccountInfoBean();
		bean.setUserid(Gloabs.STUDENT.getUserid());
		bean.setUsertype(Gloabs.USER_TYPE_STUDENT);
		String params = bean.getSendMsg();
		SynHttp http = new SynHttp();
		http.setWaiteFlag(false);
		http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, this,
					 new NetReturnInterface() {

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
							 try {

								 JSONObject resultJson = new JSONObject(arg);
								 String recode = resultJson.getString("recode");
								 String result = resultJson.getString("result");
								 if (recode.equals("000000")) {
									 GsonBuilder builder = new GsonBuilder();
									 Gson gson = builder.create();
									 ReQryAccountInfoBean bean = gson
											 .fromJson(
													 result,
													 new TypeToken<ReQryAccountInfoBean>() {
													 }.getType());
									 // The balance text from the server is shown unformatted.
									 account.setText(bean.getUsableleft());
								 }
							 } catch (Exception e) {
								 e.printStackTrace();
							 }
						 }

						 @Override
						 public void is_update(String arg) {
							 UpdateAppVersion updateAppVersion = new UpdateAppVersion();
							 updateAppVersion
									 .sendUpdateVersionLog(RechargeActivity.this);
						 }
					 });

	}


}
