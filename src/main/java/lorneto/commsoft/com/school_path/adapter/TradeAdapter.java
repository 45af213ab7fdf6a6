/*
 * Lists trade records, one row per TradeInfo, showing the card number, time, fee and type as
 * given.
 */
package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.TradeInfo;

/**
 * Card trade rows: card number, time, fee and type.
 */
public class TradeAdapter extends RowAdapter<TradeInfo> {

    public TradeAdapter(Context context, int layoutResId) {
        // Starts with no list; rows appear only after setTradeList and a redraw.
        super(context, null, layoutResId);
    }

    public void setTradeList(List<TradeInfo> tradeList) {
        this.list = tradeList;
    }

    @Override
    protected void fill(View row, TradeInfo info, int position) {
        text(row, R.id.cardno, info.getCardno());
        text(row, R.id.time, info.getTime());
        text(row, R.id.fee, info.getTradefee());
        text(row, R.id.type, info.getType());
    }
}
