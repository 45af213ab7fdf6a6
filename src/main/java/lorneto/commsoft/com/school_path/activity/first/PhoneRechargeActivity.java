/*
 * Shows a phone recharge screen with two tabs, each a label with an underline, and a content panel
 * for each tab. onCreate injects the views, and initDate then selects the rechargeMsg tab.
 * Selecting a tab gives its label chooseColor and shows its underline and panel; the other tab
 * gets unChooseColor and its underline and panel are hidden. initDate and toRechargeMsg apply the
 * same state, so a change to that tab's look must be made in both.
 */
package lorneto.commsoft.com.school_path.activity.first;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import lorneto.commsoft.com.school_path.R;

@ContentView(R.layout.phone)
public class PhoneRechargeActivity extends Activity {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.mainTitle)
    private TextView mainTitle;

    /**
     * The label and underline of each tab are switched together, so only one underline shows at a
     * time.
     */
    @ViewInject(R.id.rechargeMsg)
    private TextView rechargeMsg;
    @ViewInject(R.id.rechargeMsgLine)
    private View rechargeMsgLine;
    @ViewInject(R.id.rechargeM)
    private TextView rechargeM;
    @ViewInject(R.id.rechargeMLine)
    private View rechargeMLine;

    /**
     * ll is the panel for the rechargeM tab and th the panel for the rechargeMsg tab; exactly one
     * of them is visible.
     */
    @ViewInject(R.id.ll)
    private LinearLayout ll;
    @ViewInject(R.id.th)
    private LinearLayout th;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏,必须在setContentView之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);   //初始化
        initDate();
    }

    public void initDate(){
        mainTitle.setText("手机充值");
        rechargeMsg.setTextColor(getResources().getColor(R.color.chooseColor));
        rechargeM.setTextColor(getResources().getColor(R.color.unChooseColor));
        rechargeMsgLine.setVisibility(View.VISIBLE);
        rechargeMLine.setVisibility(View.GONE);
        th.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }

    @OnClick(R.id.back)
    public void back(View view){
        this.finish();
    }

    /**
     * Bound to the rechargeMsgLL container, so a tap anywhere on that tab area switches to it.
     */
    @OnClick(R.id.rechargeMsgLL)
    public void toRechargeMsg(View view){
        rechargeMsg.setTextColor(getResources().getColor(R.color.chooseColor));
        rechargeM.setTextColor(getResources().getColor(R.color.unChooseColor));
        rechargeMsgLine.setVisibility(View.VISIBLE);
        rechargeMLine.setVisibility(View.GONE);
        th.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }

    /**
     * Mirror of toRechargeMsg: highlights the rechargeM label and shows its underline and the ll
     * panel.
     */
    @OnClick(R.id.rechargeMLL)
    public void toRrechargeM(View view){
        rechargeM.setTextColor(getResources().getColor(R.color.chooseColor));
        rechargeMsg.setTextColor(getResources().getColor(R.color.unChooseColor));
        rechargeMLine.setVisibility(View.VISIBLE);
        rechargeMsgLine.setVisibility(View.GONE);
        ll.setVisibility(View.VISIBLE);
        th.setVisibility(View.GONE);
    }
}
