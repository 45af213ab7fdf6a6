/*
 * Lists pay types by name. Only the row whose position equals selectItem gets check_yes; every
 * other row gets check_none.
 */
package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.PayTypeBean;

/**
 * Pay type (bank) rows; the selected row shows a checked mark.
 */
public class PayTypeAdapter extends RowAdapter<PayTypeBean> {

    /**
     * -1 means no row is selected, because no position equals it.
     */
    private int selectItem = -1;

    public PayTypeAdapter(Context context, List<PayTypeBean> payTypeList, int layoutResId) {
        super(context, payTypeList, layoutResId);
    }

    public void setPayTypeList(List<PayTypeBean> payTypeList) {
        this.list = payTypeList;
    }

    public void setSelectItem(int position) {
        this.selectItem = position;
        // Redraws every row, so the old row loses its mark and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    protected void fill(View row, PayTypeBean bean, int position) {
        text(row, R.id.bank, bean.getName());
        ((ImageView) row.findViewById(R.id.ischeck)).setImageResource(
                position == selectItem ? R.mipmap.check_yes : R.mipmap.check_none);
    }
}
