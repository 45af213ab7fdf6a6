/*
 * Fills one history row per CourseSignHisBean with the course name, teacher, address, time range
 * and the sign-in and sign-out info texts, shown as given.
 */
package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.CourseSignHisBean;

/**
 * One row per course of the chosen day, with its sign-in and sign-out state.
 */
public class CourseSignHisItemAdapter extends RowAdapter<CourseSignHisBean> {

    public CourseSignHisItemAdapter(Context context, List<CourseSignHisBean> signBeanList, int layoutResId) {
        super(context, signBeanList, layoutResId);
    }

    /**
     * Replaces the list without notifying; the rows change only after notifyDataSetChanged or the
     * next redraw.
     */
    public void setSignBeanList(List<CourseSignHisBean> signBeanList) {
        this.list = signBeanList;
    }

    @Override
    protected void fill(View row, CourseSignHisBean bean, int position) {
        text(row, R.id.signName, bean.getSignName());
        text(row, R.id.teacher, bean.getTeacher());
        text(row, R.id.address, bean.getAddress());
        // Joins the two times with "-", so 08:00 and 09:40 give 08:00-09:40; a null part shows as
        // "null".
        text(row, R.id.startTime, bean.getStarttime() + "-" + bean.getEndtime());
        text(row, R.id.in_btn, bean.getIn_info());
        text(row, R.id.out_btn, bean.getOut_info());
    }
}
