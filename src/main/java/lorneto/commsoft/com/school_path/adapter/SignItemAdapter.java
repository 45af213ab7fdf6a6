/*
 * Fills a row to sign from a SignBean and derives the action and status labels from its two flags.
 */
package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.SignBean;

/**
 * Today's course rows to sign. signType "1" is a sign-in row, "2" a sign-out row; signAllowFlag
 * is the course's onstatus/offstatus ("1" done, otherwise not yet).
 */
public class SignItemAdapter extends RowAdapter<SignBean> {

    public SignItemAdapter(Context context, List<SignBean> signBeanList, int layoutResId) {
        super(context, signBeanList, layoutResId);
    }

    public void setSignBeanList(List<SignBean> signBeanList) {
        this.list = signBeanList;
    }

    @Override
    protected void fill(View row, SignBean bean, int position) {
        // Any signType other than "1", null included, is treated as sign-out.
        String action = "1".equals(bean.getSignType()) ? "签到" : "签退";
        text(row, R.id.signName, bean.getSignName());
        text(row, R.id.teacher, bean.getTeacher());
        text(row, R.id.address, bean.getAddress());
        text(row, R.id.startTime, bean.getStarttime() + "-" + bean.getEndtime());
        text(row, R.id.sign_type, action);
        // The prefix follows signAllowFlag: signType "2" with flag "1" gives "已签退", and with any
        // other flag gives "未签退".
        text(row, R.id.info, ("1".equals(bean.getSignAllowFlag()) ? "已" : "未") + action);
    }
}
