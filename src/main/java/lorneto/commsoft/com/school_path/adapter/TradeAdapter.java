package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.TradeInfo;

/**
 * Card trade rows: card number, time, fee and type.
 */
public class TradeAdapter extends BaseAdapter {

    private Context context;
    private int layoutResId;
    private List<TradeInfo> tradeList;

    public TradeAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public void setTradeList(List<TradeInfo> tradeList) {
        this.tradeList = tradeList;
    }

    @Override
    public int getCount() {
        return tradeList == null ? 0 : tradeList.size();
    }

    @Override
    public Object getItem(int position) {
        return tradeList.get(position);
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
        TradeInfo info = tradeList.get(position);
        ((TextView) convertView.findViewById(R.id.cardno)).setText(info.getCardno());
        ((TextView) convertView.findViewById(R.id.time)).setText(info.getTime());
        ((TextView) convertView.findViewById(R.id.fee)).setText(info.getTradefee());
        ((TextView) convertView.findViewById(R.id.type)).setText(info.getType());
        return convertView;
    }
}
