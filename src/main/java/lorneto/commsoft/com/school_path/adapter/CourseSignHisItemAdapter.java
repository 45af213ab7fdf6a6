package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.CourseSignHisBean;

/**
 * One row per course of the chosen day, with its sign-in and sign-out state.
 */
public class CourseSignHisItemAdapter extends BaseAdapter {

    private Context context;
    private List<CourseSignHisBean> signBeanList;
    private int layoutResId;

    public CourseSignHisItemAdapter(Context context, List<CourseSignHisBean> signBeanList, int layoutResId) {
        this.context = context;
        this.signBeanList = signBeanList;
        this.layoutResId = layoutResId;
    }

    public void setSignBeanList(List<CourseSignHisBean> signBeanList) {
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
        CourseSignHisBean bean = signBeanList.get(position);
        ((TextView) convertView.findViewById(R.id.signName)).setText(bean.getSignName());
        ((TextView) convertView.findViewById(R.id.teacher)).setText(bean.getTeacher());
        ((TextView) convertView.findViewById(R.id.address)).setText(bean.getAddress());
        ((TextView) convertView.findViewById(R.id.startTime)).setText(bean.getStarttime() + "-" + bean.getEndtime());
        ((TextView) convertView.findViewById(R.id.in_btn)).setText(bean.getIn_info());
        ((TextView) convertView.findViewById(R.id.out_btn)).setText(bean.getOut_info());
        return convertView;
    }
}
