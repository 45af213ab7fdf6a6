package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.PayTypeBean;

/**
 * Pay type (bank) rows; the selected row shows a checked mark.
 */
public class PayTypeAdapter extends BaseAdapter {

    private Context context;
    private List<PayTypeBean> payTypeList;
    private int layoutResId;
    private int selectItem = -1;

    public PayTypeAdapter(Context context, List<PayTypeBean> payTypeList, int layoutResId) {
        this.context = context;
        this.payTypeList = payTypeList;
        this.layoutResId = layoutResId;
    }

    public void setPayTypeList(List<PayTypeBean> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public void setSelectItem(int position) {
        this.selectItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payTypeList == null ? 0 : payTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypeList.get(position);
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
        ((TextView) convertView.findViewById(R.id.bank)).setText(payTypeList.get(position).getName());
        ((ImageView) convertView.findViewById(R.id.ischeck)).setImageResource(
                position == selectItem ? R.mipmap.check_yes : R.mipmap.check_none);
        return convertView;
    }
}
