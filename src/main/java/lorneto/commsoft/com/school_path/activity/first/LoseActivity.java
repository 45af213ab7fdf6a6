/*
 * Shows the logged-in student's campus cards in a list and lets the user report one as lost. On
 * creation the views are injected, the list is bound to an adapter over the shared cardList, and a
 * card query is sent to the school's web URL. A successful reply refills that list and refreshes
 * the adapter. Tapping loss on a row opens a yes/no dialog that calls sendLose. A successful
 * report posts message 999 to myHandler, which shows a notice and queries the cards again so the
 * list shows their new state. Both requests read the user and the server address from the global
 * Gloabs state and send nothing if any of it is missing.
 */
package lorneto.commsoft.com.school_path.activity.first;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.adapter.LoseAdapter;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.CardBean;
import lorneto.commsoft.com.school_path.net.netbean.CardQryNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReCardQryNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReportLossNetBean;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.view.ToastUtils;

@ContentView(R.layout.lose)
public class LoseActivity extends Activity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.mainTitle)
    private TextView mainTitle;
    @ViewInject(R.id.lose)
    private ListView lose;
    LoseAdapter adapter;

    /**
     * The adapter holds this same list instance; the card query clears and refills it in place
     * rather than replacing it.
     */
    private List<CardBean> cardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏,必须在setContentView之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Also wires the @OnClick back handler; the injected fields are null until this runs, so
        // initDate must come after it.
        ViewUtils.inject(this);   //初始化
        initDate();
    }

    @OnClick(R.id.back)
    public void back(View view) {
        this.finish();
    }

    private void initDate() {
        cardList = new ArrayList<CardBean>();
        mainTitle.setText("校园卡"); 
        // The adapter calls loss with a row's card number; the report is sent only when the user
        // presses 是, and 否 just closes the dialog.
        adapter = new LoseAdapter(this, R.layout.lose_item, new LoseAdapter.CardManageInterface() {
            @Override
            public void loss(final String cardNo) {
                new  AlertDialog.Builder(LoseActivity.this)  
                .setTitle("确认")  
                .setMessage("确定吗？")  
                .setPositiveButton("是", new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int which) {  
                    	dialog.dismiss();
                    	sendLose(cardNo);
                    }  
                }).setNegativeButton("否", null).show(); 
            }  
        });
        // The list is still empty here, so no rows show until the query reply arrives.
        adapter.setCardList(cardList);
        lose.setAdapter(adapter);
        sendCardQry();
    }

    private void sendCardQry() {
        if (Gloabs.STUDENT != null && Gloabs.SCHOOL_INFO != null && Gloabs.SCHOOL_INFO.getWeburl() != null) {
            if (Gloabs.STUDENT != null) {
                CardQryNetBean bean = new CardQryNetBean();
                bean.setUserid(Gloabs.STUDENT.getUserid());
                bean.setUsertype(Gloabs.USER_TYPE_STUDENT);

                SynHttp http = new SynHttp();
                // The query runs with the wait flag turned off, while sendLose leaves SynHttp at
                // its default.
                http.setWaiteFlag(false);
                http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), bean.getSendMsg(), this, new NetReturnInterface() {
                    @Override
                    public void error(String arg) {
                        // Server errors, network failures and load errors all show the same toast
                        // with the message appended.
                        ToastUtils.showToast(LoseActivity.this, "没有一卡通数据:"+arg);
                    }

                    @Override
                    public void netError(String arg) {
                    	ToastUtils.showToast(LoseActivity.this, "没有一卡通数据:"+arg);
                    }

                    @Override
                    public void success(String arg) {
                        try {
                            JSONObject resultJson = new JSONObject(arg);
                            // getString throws if either key is missing; the catch below then only
                            // prints the trace and the list keeps its old rows.
                            String recode = resultJson.getString("recode");
                            String result = resultJson.getString("result");
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            // The result field holds JSON text that Gson maps onto
                            // ReCardQryNetBean; the entries of its result list become the rows.
                            ReCardQryNetBean bean = gson.fromJson(result, new TypeToken<ReCardQryNetBean>() {
                            }.getType());

                            // A null bean or null list skips the update and keeps the previous
                            // rows, while an empty list clears them.
                            if (bean != null && bean.getResultlist() != null) {
                                int size = bean.getResultlist().size();
                                // Clearing first means a query repeated after a loss replaces the
                                // rows instead of adding duplicates.
                                cardList.clear();
                                for (int i = 0; i < size; i++) {
                                    CardBean tmp = bean.getResultlist().get(i);
                                    cardList.add(tmp);
                                }
                                adapter.setCardList(cardList);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void is_update(String arg) {
                        // When the server signals an update, the version log is sent through
                        // UpdateAppVersion and the list is not touched.
                        UpdateAppVersion updateAppVersion = new UpdateAppVersion();
                        updateAppVersion.sendUpdateVersionLog(LoseActivity.this);
                    }

                    @Override
                    public void loaderror(String arg) {
                    	ToastUtils.showToast(LoseActivity.this, "没有一卡通数据:"+arg);
                    }
                });
            }
        }
    }
	/**
	 * Sends a loss report for one card number, built from the global student id and the student
	 * user type; it is public so the dialog callback can call it.
	 */
	public void sendLose(String cardNo) {
		if (Gloabs.STUDENT != null && Gloabs.SCHOOL_INFO != null && Gloabs.SCHOOL_INFO.getWeburl() != null) {
			if (Gloabs.STUDENT != null) {
				ReportLossNetBean bean = new ReportLossNetBean();
				bean.setUserid(Gloabs.STUDENT.getUserid());
				bean.setUsertype(Gloabs.USER_TYPE_STUDENT);
				bean.setCardsn(cardNo);

				Log.i("devuser", "school send:" + bean.getSendMsg());
				SynHttp http = new SynHttp();
				http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), bean.getSendMsg(), this, new NetReturnInterface() {

					@Override
					public void error(String arg) {
						// Error and network failures show the raw message in a long toast, with no
						// prefix.
						Toast.makeText(LoseActivity.this, arg, Toast.LENGTH_LONG).show();

					}

					@Override
					public void netError(String arg) {
						Toast.makeText(LoseActivity.this, arg, Toast.LENGTH_LONG).show();

					}

					@Override
					public void is_update(String arg) {
						UpdateAppVersion updateAppVersion = new UpdateAppVersion();
						updateAppVersion.sendUpdateVersionLog(LoseActivity.this);
					}

					@Override
					public void loaderror(String arg) {
					}

					@Override
					public void success(String arg) {
						try {
							JSONObject dataJson = new JSONObject(arg);
							String recode = dataJson.getString("recode");// 信息返回码
							Log.i("devuser", "recode:" + recode);
							// Only the code 000000 counts as success; any other code is just
							// logged above and the screen stays as it is.
							if (recode.equals("000000")) {
								Log.i("devuser", "recode2:" + recode);
								// The success dialog is not shown here; it goes through myHandler
								// as message 999.
								Message message = new Message();
								message.what = 999;
								myHandler.sendMessage(message);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
			}
		}

	}

	/**
	 * Created with the activity on the main thread, so this handler runs handleMessage on that
	 * thread and can show dialogs; it reacts only to message 999.
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 999:
				AlertDialog.Builder builder = new AlertDialog.Builder(LoseActivity.this);  
				builder.setMessage("卡号已经挂失");  
				builder.setTitle("提示");  
				builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {  
				    @Override  
				    public void onClick(DialogInterface dialog, int which) {  
				        dialog.dismiss();  
				    }  
				});  
				builder.create().show();
				// Queries again so the list shows the card's new state; the notice dialog stays on
				// top while the reply loads.
				sendCardQry();
				break;
			}
		}
	};


}
