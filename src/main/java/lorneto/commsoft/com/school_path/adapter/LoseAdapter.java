/*
 * Lists CardBean rows with the card name, number and state text. Each row's sign_btn passes that
 * card's number to the CardManageInterface given at construction.
 */
package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.net.netbean.CardBean;

/**
 * The student's cards; each row's sign_btn reports that card lost through CardManageInterface.
 */
public class LoseAdapter extends RowAdapter<CardBean> {

    public interface CardManageInterface {
        void loss(String cardNo);
    }

    private CardManageInterface cardManageInterface;

    public LoseAdapter(Context context, int layoutResId, CardManageInterface cardManageInterface) {
        // Starts with no list, so getCount is 0 until setCardList is called and the list is
        // redrawn.
        super(context, null, layoutResId);
        this.cardManageInterface = cardManageInterface;
    }

    public void setCardList(List<CardBean> cardList) {
        this.list = cardList;
    }

    @Override
    protected void fill(View row, final CardBean card, int position) {
        text(row, R.id.title, card.getCardname());
        text(row, R.id.cardno, card.getCardsn());
        text(row, R.id.cardSign, card.getState());
        // Set on every bind, because a recycled row must report the card it shows now, not the one
        // it first showed.
        row.findViewById(R.id.sign_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardManageInterface.loss(card.getCardsn());
            }
        });
    }
}
