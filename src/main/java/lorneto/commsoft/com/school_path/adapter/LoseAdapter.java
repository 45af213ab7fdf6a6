package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.net.netbean.CardBean;

/**
 * The student's cards; each row's sign_btn reports that card lost through CardManageInterface.
 */
public class LoseAdapter extends BaseAdapter {

    public interface CardManageInterface {
        void loss(String cardNo);
    }

    private Context context;
    private int layoutResId;
    private CardManageInterface cardManageInterface;
    private List<CardBean> cardList;

    public LoseAdapter(Context context, int layoutResId, CardManageInterface cardManageInterface) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.cardManageInterface = cardManageInterface;
    }

    public void setCardList(List<CardBean> cardList) {
        this.cardList = cardList;
    }

    @Override
    public int getCount() {
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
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
        final CardBean card = cardList.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(card.getCardname());
        ((TextView) convertView.findViewById(R.id.cardno)).setText(card.getCardsn());
        ((TextView) convertView.findViewById(R.id.cardSign)).setText(card.getState());
        convertView.findViewById(R.id.sign_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardManageInterface.loss(card.getCardsn());
            }
        });
        return convertView;
    }
}
