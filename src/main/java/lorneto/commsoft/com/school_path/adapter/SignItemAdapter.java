package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.SignBean;

/**
 * Today's course rows to sign. signType "1" is a sign-in row, "2" a sign-out row; signAllowFlag
 * is the course's onstatus/offstatus ("1" done, otherwise not yet).
 */
public class SignItemAdapter extends BaseAdapter {

    private Context context;
    private List<SignBean> signBeanList;
    private int layoutResId;

    public SignItemAdapter(Context context, List<SignBean> signBeanList, int layoutResId) {
        this.context = context;
        this.signBeanList = signBeanList;
        this.layoutResId = layoutResId;
    }

    public void setSignBeanList(List<SignBean> signBeanList) {
        this.signBeanList = signBeanList;
    }

    @Override
    public int getCount() {
        return signBeanList == null ? 0 : signBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return signBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        SignBean bean = signBeanList.get(position);
        String action = "1".equals(bean.getSignType()) ? "签到" : "签退";
        ((TextView) convertView.findViewById(R.id.signName)).setText(bean.getSignName());
        ((TextView) convertView.findViewById(R.id.teacher)).setText(bean.getTeacher());
        ((TextView) convertView.findViewById(R.id.address)).setText(bean.getAddress());
        ((TextView) convertView.findViewById(R.id.startTime)).setText(bean.getStarttime() + "-" + bean.getEndtime());
        ((TextView) convertView.findViewById(R.id.sign_type)).setText(action);
        ((TextView) convertView.findViewById(R.id.info)).setText(("1".equals(bean.getSignAllowFlag()) ? "已" : "未") + action);
        return convertView;
    }
}
